/*
 * Supplies multi-check radio tags to a flow layout, one per data model, with 12sp centered text.
 * Each tag is created the first time its position is requested and is then cached in the
 * flow-layout list. Later requests for that position return the cached tag, and the data model it
 * was first bound to stays attached.
 */
package com.rentafen.android.framework.view.customtitle;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;

import java.util.ArrayList;

public class RentHouseRgisterRadioTagFlowLayoutAdapter extends AbsRadioTagFlowLayoutAdapter {
    private Context mContext;
    public RentHouseRgisterRadioTagFlowLayoutAdapter(Context context) {
        super();
        mContext = context;
        // Creates the tag cache when the superclass has not supplied one, so that getRadioTag can
        // read its size.
        if(getFlowLayouts() == null)
            setFlowLayouts(new ArrayList<RadioTagForFlowLayout>());
    }

    @Override
    public int getCount() {
        return getDataModels().size();
    }

    @Override
    public RadioTagForFlowLayout.RadioTagDataModel getDataModel(int position) {
        return getDataModels().get(position);
    }

    @Override
    public RadioTagForFlowLayout getRadioTag(int position) {
        RadioTagForFlowLayout radioTag;
        // A position not yet cached builds a new tag from its model. List.add(index, e) accepts an
        // index only up to the list's size, so positions must first be requested in order from 0.
        if(getFlowLayouts().size() <= position) {
            radioTag = new RadioTagForFlowLayout(mContext);
            radioTag.setmData(getDataModel(position));
            radioTag.setOnRadioStateChangeListener(getRadioStateChangeListener());
            // The initial selected state is copied from the model when the tag is built. A cached
            // tag returns as is and is not refreshed from the model.
            radioTag.setSelected(getDataModel(position).isSelected());
            radioTag.setTextSize(TypedValue.COMPLEX_UNIT_SP,12);
            radioTag.setRadioType(RadioTabFlowLayoutSelf.RadioTabType.MULTI_CHECK);
            radioTag.setGravity(Gravity.CENTER);
            getFlowLayouts().add(position,radioTag);
        }
        else
            radioTag= getFlowLayouts().get(position);
        return radioTag;
    }
}

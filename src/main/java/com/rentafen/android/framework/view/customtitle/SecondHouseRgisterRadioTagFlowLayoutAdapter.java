/*
 * Same behaviour as the rent-house adapter, but with 14sp text: multi-check radio tags for a flow
 * layout, one per data model, centered. Each tag is built on first request for its position, bound
 * to that model, the listener and its selected state, then cached. Later requests for that
 * position return the cached tag unchanged.
 */
package com.rentafen.android.framework.view.customtitle;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;

import java.util.ArrayList;

public class SecondHouseRgisterRadioTagFlowLayoutAdapter extends AbsRadioTagFlowLayoutAdapter {
    private Context mContext;
    public SecondHouseRgisterRadioTagFlowLayoutAdapter(Context context) {
        super();
        mContext = context;
        // Creates the tag cache when the superclass has not supplied one; getRadioTag reads its
        // size.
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
        // A position past the end of the cache builds and stores a new tag. add(position, ...)
        // needs position no larger than the list's size, so tags must first be requested in order
        // from 0.
        if(getFlowLayouts().size() <= position) {
            radioTag = new RadioTagForFlowLayout(mContext);
            radioTag.setmData(getDataModel(position));
            radioTag.setOnRadioStateChangeListener(getRadioStateChangeListener());
            radioTag.setSelected(getDataModel(position).isSelected());
            radioTag.setTextSize(TypedValue.COMPLEX_UNIT_SP,14);
            radioTag.setRadioType(RadioTabFlowLayoutSelf.RadioTabType.MULTI_CHECK);
            radioTag.setGravity(Gravity.CENTER);
            getFlowLayouts().add(position,radioTag);
        }
        else
            radioTag= getFlowLayouts().get(position);
        return radioTag;
    }

}

/*
 * A single-choice filter list over SelectModel items, where filterIndex decides which of three
 * listener callbacks receives a tap.
 */
package com.rentafen.workbench.module.batrelease.fragment.releaselog.view;

import android.content.Context;
import android.databinding.ViewDataBinding;

import com.rentafen.android.framework.http.data.SelectModel;
import com.rentafen.android.framework.listener.OnFilterMenuItemClickListener;
import com.rentafen.android.framework.listener.OnFilterSelectedListener;
import com.rentafen.workbench.module.batrelease.fragment.releaselog.adapter.NormalFilterForLogAdapter;

public class NormalFilterForLogMenu extends BaseFilterMenu<SelectModel> {
    private OnFilterSelectedListener listener;

    /**
     * Field initializers run after the superclass constructor returns, so this cast picks up the
     * adapter passed to super and is set before the click listener below is attached.
     */
    private NormalFilterForLogAdapter filterAdapter = (NormalFilterForLogAdapter) getAdapter();

    public void setListener(OnFilterSelectedListener listener) {
        this.listener = listener;
    }


    public NormalFilterForLogMenu(Context context, final int filterIndex) {
        super(context, new NormalFilterForLogAdapter(context));

        // The listener field is read at click time, so setListener may be called after
        // construction.
        filterAdapter.setClickListener(new OnFilterMenuItemClickListener<SelectModel>() {

            @Override
            public void onFilterMenuItemClick(SelectModel data, ViewDataBinding binding, int position) {
                //清除上次选中数据
                filterAdapter.clearSelection();
                //设置选中状态
                data.setSelected(!data.isSelected());
                filterAdapter.notifyDataSetChanged();

                if (listener != null) {
                    // An index other than 0, 1 or 2 still updates the selection but notifies no
                    // one.
                    switch (filterIndex) {
                        case 0:
                            listener.onFilterFirstSelected(data.getEnumId(), data.getEnumValue());
                            break;
                        case 1:
                            listener.onFilterSecondSelected(data.getEnumId(), data.getEnumValue());
                            break;
                        case 2:
                            listener.onFilterThirdSelected(data.getEnumId(), data.getEnumValue());
                            break;
                    }
                }

            }
        });
    }

}

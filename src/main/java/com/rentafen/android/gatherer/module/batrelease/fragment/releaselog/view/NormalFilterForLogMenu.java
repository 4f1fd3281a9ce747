/*
 * A filter menu whose list shows selectable options through a NormalFilterForLogAdapter. A tap
 * clears the adapter's choices, flips the tapped item, redraws the list, then reports the item's
 * enum id and value to the listener through the method that matches filterType.
 */
package com.rentafen.android.gatherer.module.batrelease.fragment.releaselog.view;

import android.content.Context;
import android.databinding.ViewDataBinding;

import com.rentafen.android.gatherer.http.data.SelectModel;
import com.rentafen.android.gatherer.module.batrelease.fragment.releaselog.adapter.NormalFilterForLogAdapter;
import com.rentafen.android.gatherer.module.batrelease.fragment.releaselog.listenr.OnFilterMenuItemClickListener;
import com.rentafen.android.gatherer.module.batrelease.fragment.releaselog.listenr.OnFilterSelectedListener;

public class NormalFilterForLogMenu extends BaseFilterMenu<SelectModel>  {
    /**
     * The same adapter as the base class's, kept here already cast to its own type.
     */
    private NormalFilterForLogAdapter adapter;
    /**
     * May be null; taps still change the selection but are then reported to no one.
     */
    private OnFilterSelectedListener listener;

    public void setListener(OnFilterSelectedListener listener) {
        this.listener = listener;
    }

    /**
     * 用于管理每一个列表对应的数据源的存储
     *
     * @param context
     * @param filterType site 0 state 1, operation 2
     */
    public NormalFilterForLogMenu(Context context, final int filterType) {
        super(context, new NormalFilterForLogAdapter(context));
        // The cast holds because the constructor above always passes a NormalFilterForLogAdapter.
        adapter = (NormalFilterForLogAdapter) getAdapter();
        adapter.setListener(new OnFilterMenuItemClickListener<SelectModel>() {
            @Override
            public void onItemClick(SelectModel item, ViewDataBinding binding, int position) {
                onFilterItemSelected(item, binding, position);
            }

            public void onFilterItemSelected(final SelectModel item, ViewDataBinding binding, int position) {
                // Choices are reset before the tapped item is flipped, so any earlier choice is
                // cleared first, and the whole list is redrawn to show it.
                adapter.resetChooseStatus();
                item.setSelected(!item.isSelected());
                adapter.notifyDataSetChanged();
                if(listener != null){
                    // Any filterType other than 0, 1 or 2 still changes the selection but calls no
                    // listener method.
                    switch (filterType) {
                        case 0:
                            listener.changeSite(item.getEnumId(), item.getEnumValue());
                            break;
                        case 1:
                            listener.changeState(item.getEnumId(), item.getEnumValue());
                            break;
                        case 2:
                            listener.changeOp(item.getEnumId(), item.getEnumValue());
                            break;
                        default:
                            break;
                    }
                }
            }
        });
    }
}

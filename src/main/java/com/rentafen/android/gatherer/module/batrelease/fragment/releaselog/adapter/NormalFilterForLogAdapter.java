/*
 * Inflates each filter-menu row from the item_log_normal_menu binding for SelectModel items and
 * adds no extra per-row listeners. resetChooseStatus clears the selected flag on every item
 * returned by getData(), so a menu can start again with nothing chosen.
 */
package com.rentafen.android.gatherer.module.batrelease.fragment.releaselog.adapter;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.rentafen.android.gatherer.R;
import com.rentafen.android.gatherer.binding.ItemLogNormalMenuBinding;
import com.rentafen.android.gatherer.http.data.SelectModel;

public class NormalFilterForLogAdapter extends AbsExtendFilterAdapter<SelectModel> {

    public NormalFilterForLogAdapter(Context context) {
        super(context, 22);
    }

    @Override
    public ViewDataBinding inflaterView(LayoutInflater inflater, ViewGroup parent, int viewType) {
        // The row is inflated with attachToRoot false, so it is not added to parent here; parent
        // only supplies layout parameters.
        ItemLogNormalMenuBinding houseNormalMenuBinding = DataBindingUtil.inflate(inflater, R.layout.item_log_normal_menu, parent, false);
        return houseNormalMenuBinding;
    }

    @Override
    protected void addOtherListener(ViewDataBinding binding, SelectModel selectModel, int pos) {
    }

    public void resetChooseStatus() {
        for (SelectModel selectModel : getData()) {
            selectModel.setSelected(false);
        }
    }
}

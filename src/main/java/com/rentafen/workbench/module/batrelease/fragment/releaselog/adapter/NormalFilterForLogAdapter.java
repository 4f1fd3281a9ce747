/*
 * Fills the item_log_normal_menu layout with SelectModel items through the BR.model binding
 * variable. bindItem is empty, so what each row shows comes only from the layout's bindings, and
 * clearSelection resets the models' selected flags.
 */
package com.rentafen.workbench.module.batrelease.fragment.releaselog.adapter;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.rentafen.android.framework.http.data.SelectModel;
import com.rentafen.workbench.BR;
import com.rentafen.workbench.R;
import com.rentafen.workbench.databinding.ItemLogNormalMenuBinding;

public class NormalFilterForLogAdapter extends AbsExtendFilterAdapter<SelectModel> {

    public NormalFilterForLogAdapter(Context context) {
        super(context, BR.model);
    }

    @Override
    public ViewDataBinding createBinding(LayoutInflater inflater, ViewGroup parent, int viewType) {
        return (ItemLogNormalMenuBinding) DataBindingUtil.inflate(inflater, R.layout.item_log_normal_menu, parent, false);
    }

    @Override
    protected void bindItem(ViewDataBinding binding, SelectModel item, int type) {
    }

    /**
     * Clears the selected flag on each model in place; no notify call is made here, so rows
     * already on screen keep their old state until refreshed.
     */
    public void clearSelection(){
        for (SelectModel model : getData()) {
            model.setSelected(false);
        }
    }
}

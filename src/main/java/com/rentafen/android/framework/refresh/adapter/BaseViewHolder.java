/*
 * RecyclerView holder that can carry the data binding of its item view. The binding stays null
 * until setBinding is called, which createBindingViewHolder does right after construction.
 */
package com.rentafen.android.framework.refresh.adapter;

import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 使用databing框架布局创建viewholder
 */
public class BaseViewHolder extends RecyclerView.ViewHolder{
    private ViewDataBinding binding = null;

    public BaseViewHolder(View itemView) {
        super(itemView);
    }

    public ViewDataBinding getBinding() {
        return binding;
    }

    public void setBinding(ViewDataBinding binding) {
        this.binding = binding;
    }
}

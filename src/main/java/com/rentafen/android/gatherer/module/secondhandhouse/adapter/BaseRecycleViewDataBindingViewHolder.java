/*
 * RecyclerView holder that keeps a data-binding object and uses its root view as the item view, so
 * binding code can reach the layout's variables through getDataBinding.
 */
package com.rentafen.android.gatherer.module.secondhandhouse.adapter;

import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;

/**
 * @desc:基础的RecycleViewHolder, 支持DataBinding
 */
public class BaseRecycleViewDataBindingViewHolder<T extends ViewDataBinding> extends RecyclerView.ViewHolder {

    public T getDataBinding() {
        return dataBinding;
    }

    public void setDataBinding(T dataBinding) {
        this.dataBinding = dataBinding;
    }

    private T dataBinding;

    public BaseRecycleViewDataBindingViewHolder(T dataBinding) {
        // dataBinding must be non-null, because its root is read before the field is assigned.
        super(dataBinding.getRoot());
        this.dataBinding = dataBinding;
    }
}

/*
 * Wraps a data-binding object as a RecyclerView holder, using the binding's root as the item view
 * and keeping the binding for later updates.
 */
package com.rentafen.workbench.module.batrelease.fragment.releaselog;

import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;

public class BindingViewHolder<T extends ViewDataBinding> extends RecyclerView.ViewHolder {
    private T binding;

    public BindingViewHolder(T binding) {
        super(binding.getRoot());
        this.binding = binding;
    }

    public T getBinding() {
        return binding;
    }
}

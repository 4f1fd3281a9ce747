package com.rentafen.android.framework.base.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.List;

/**
 * A quick adapter of one row layout whose rows are held by ExtendedViewHolder.
 */
public abstract class BaseRecyclerAdapter<T> extends BaseQuickAdapter<T, ExtendedViewHolder> {

    public BaseRecyclerAdapter(int layoutResId, List<T> data) {
        super(layoutResId, data);
    }

    @Override
    protected ExtendedViewHolder createBaseViewHolder(View view) {
        return new ExtendedViewHolder(view);
    }
}

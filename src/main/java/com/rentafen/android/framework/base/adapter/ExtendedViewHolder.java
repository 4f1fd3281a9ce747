package com.rentafen.android.framework.base.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseViewHolder;

/**
 * The row holder BaseRecyclerAdapter creates for its rows.
 */
public class ExtendedViewHolder extends BaseViewHolder {

    public ExtendedViewHolder(View view) {
        super(view);
    }
}

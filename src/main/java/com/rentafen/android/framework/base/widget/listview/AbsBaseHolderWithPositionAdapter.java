package com.rentafen.android.framework.base.widget.listview;

import android.view.View;
import android.view.ViewGroup;

/**
 * Like AbsBaseHolderAdapter, but the holder is created knowing the position of the row it is
 * built for, so a row may be built differently by position (for example the last row without a
 * divider). Rows are therefore not reused across positions.
 */
public abstract class AbsBaseHolderWithPositionAdapter<T> extends AbsBaseHolderAdapter<T> {

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder<T> holder = createPositionViewHolder(position);
        View view = holder.createView(parent);
        view.setTag(holder);
        holder.bindData(getItem(position));
        return view;
    }

    /**
     * Rows are built by createPositionViewHolder, so this is never used.
     */
    @Override
    protected final ViewHolder<T> createViewHolder() {
        return null;
    }

    /**
     * Creates the holder of the row at the position.
     */
    protected abstract ViewHolder<T> createPositionViewHolder(int position);
}

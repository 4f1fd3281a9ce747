package com.rentafen.android.framework.base.widget.listview;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A list adapter over a list of items whose rows are built and filled by view holders. A
 * subclass only creates its holder; the holder inflates the row once in createView and fills it
 * for every item in bindData. Callers call notifyDataSetChanged themselves after setData or
 * addData.
 */
public abstract class AbsBaseHolderAdapter<T> extends BaseAdapter {

    protected List<T> mData = new ArrayList<T>();

    /**
     * Replaces the items with a copy of the list. Null clears them.
     */
    public void setData(List<T> data) {
        mData.clear();
        if (data != null) {
            mData.addAll(data);
        }
    }

    /**
     * Appends the items after the current ones. Null adds nothing.
     */
    public void addData(List<T> data) {
        if (data != null) {
            mData.addAll(data);
        }
    }

    public List<T> getData() {
        return mData;
    }

    @Override
    public int getCount() {
        return mData == null ? 0 : mData.size();
    }

    @Override
    public T getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    @SuppressWarnings("unchecked")
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder<T> holder;
        if (convertView == null || !(convertView.getTag() instanceof ViewHolder)) {
            holder = createViewHolder();
            convertView = holder.createView(parent);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder<T>) convertView.getTag();
        }
        holder.bindData(getItem(position));
        return convertView;
    }

    /**
     * Creates the holder of one row. Called once per row view; the holder is reused for the
     * items shown in that row later on.
     */
    protected abstract ViewHolder<T> createViewHolder();

    /**
     * Holds the views of one row: createView builds the row, bindData shows an item in it.
     */
    public static abstract class ViewHolder<T> {

        /**
         * Inflates the row and looks up its views. The adapter keeps the holder in the row's tag.
         */
        protected abstract View createView(ViewGroup parent);

        /**
         * Shows the item in the row built by createView.
         */
        protected abstract void bindData(T data);
    }

    /**
     * The holder the list adapters of the app extend.
     */
    public static abstract class BaseViewHolder<T> extends ViewHolder<T> {

        /**
         * Builds the row through createItemView, the hook holders of the app override.
         */
        @Override
        protected View createView(ViewGroup parent) {
            return createItemView(parent);
        }

        /**
         * Inflates the row and looks up its views; holders that override createView instead
         * leave this unused.
         */
        protected View createItemView(ViewGroup parent) {
            return null;
        }

        /**
         * Shows the item through onBindData, the hook holders of the app override.
         */
        @Override
        protected void bindData(T data) {
            onBindData(data);
        }

        /**
         * Shows the item in the row; holders that override bindData instead leave this unused.
         */
        protected void onBindData(T data) {
        }
    }
}

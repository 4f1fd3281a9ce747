/*
 * Base ListView adapter that keeps its items in a public list and leaves view creation and binding
 * to a view holder that subclasses supply. getView creates a holder only when no recycled view is
 * offered, stores the holder as the view's tag, and binds the current item on every call.
 * viewCache is filled by BaseListViewBindingAdapter.
 */
package com.rentafen.android.framework.refresh.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.WeakHashMap;

public abstract class BaseAllAdapter<T> extends BaseAdapter {
    public List<T> dataList = new ArrayList<>();

    public WeakHashMap<Integer,View> viewCache = new WeakHashMap<>();

    @Override
    public int getCount() {
        return dataList != null? dataList.size() : 0;
    }

    @Override
    public T getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position is used as the item id, so ids shift when items are inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        T data = getItem(position);
        BaseViewHolder viewHolder = null;
        View viewContent = convertView;
        if (convertView == null) {
            viewHolder = createViewHolder();
            viewContent = viewHolder.createView(parent);
            viewContent.setTag(viewHolder);
        } else {
            // A recycled view must carry the holder tag set above. Any other view fails this cast.
            viewHolder = (BaseViewHolder) convertView.getTag();
        }
        viewHolder.bindData(data);
        return viewContent;
    }

    //子类需要实现这个方法
    protected abstract BaseViewHolder<T> createViewHolder();

    public abstract static class BaseViewHolder<T> {
        protected abstract View createView(ViewGroup container);

        protected abstract void bindData(T data);
    }
}

/*
 * Adapts a list of items to ListView rows by inflating a data-binding layout for each position and
 * binding the item to one layout variable. The items live in dataList. addData appends to it and
 * setData replaces it, while getCount, getItem and getView all read it. Built rows are kept in
 * viewCache by position, so getView builds a position only once and ignores convertView. setData
 * clears that cache so rows are rebuilt for the new data, but it does not call
 * notifyDataSetChanged itself.
 */
package com.rentafen.android.framework.base.adapter;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.rentafen.android.framework.base.widget.listview.AbsBaseHolderAdapter;
import com.rentafen.android.framework.util.CollectionUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.WeakHashMap;

/**
 * @desc: 基础的ListViewAdapter，支持DataBinding
 */
public class BaseBindingListViewAbsAdapter<T> extends AbsBaseHolderAdapter<T> {

    private Context context;
    private List<T> dataList;
    private int layoutId;
    private int variableId;

    /**
     * The list passed in is stored by reference, not copied, so addData appends to the caller's
     * list until setData replaces it.
     */
    public BaseBindingListViewAbsAdapter(Context context, List<T> dataList, int layoutId, int variableId) {
        this.context = context;
        this.dataList = dataList;
        this.layoutId = layoutId;
        this.variableId = variableId;
    }

    @Override
    public int getCount() {
        return dataList != null ? dataList.size() : 0;
    }

    @Override
    public void addData(List<T> data) {
        // Null or empty input leaves everything untouched. A list is created on demand so that
        // appending also works after constructing with null.
        if (!CollectionUtil.isEmpty(data)) {
            if (dataList == null) {
                dataList = new ArrayList<>();
            }
            dataList.addAll(data);
        }
    }

    @Override
    public void setData(List<T> data) {
        // For empty input the current list is cleared in place rather than replaced, so a list
        // handed to the constructor is emptied as well.
        if (CollectionUtil.isEmpty(data)) {// null data or size==0
            viewCache.clear();
            if (!CollectionUtil.isEmpty(dataList)) {
                dataList.clear();
            }
        } else {
            viewCache.clear(); // clear the cache before setData.
            if (data != null) {
                // A copy is stored, so later changes to the caller's list do not reach the
                // adapter.
                dataList = new ArrayList<>(data);
            }

        }
    }

    @Override
    public List<T> getData() {
        return dataList;
    }

    @Override
    public T getItem(int position) {
        // Position must be in 0 to getCount() - 1 and dataList must be non-null.
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids shift when items are inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Once a position has been built, its cached root is returned, and this continues until
        // setData clears the cache.
        View cache = viewCache.get(position);
        if (cache != null) {
            return (DataBindingUtil.getBinding(cache)).getRoot();
        }

        ViewDataBinding binding = DataBindingUtil.inflate(
                LayoutInflater.from(context),
                layoutId,
                parent, false); // 默认false，不将inflate出来的view加入到parent中去，待调用者决定.

        // set variable
        binding.setVariable(variableId, dataList.get(position));

        // put cache
        viewCache.put(position, binding.getRoot());
        // Bindings run now, so the returned view already shows the item instead of waiting for the
        // next frame.
        binding.executePendingBindings();

        return binding.getRoot();
    }

    @Override
    protected AbsBaseHolderAdapter.ViewHolder<T> createViewHolder() {
        // getView here builds rows itself through data binding, so no holder is supplied.
        return null;
    }

    /**
     * Keys are list positions. The only clear in this class happens in setData.
     */
    WeakHashMap<Integer, View> viewCache = new WeakHashMap<>();
}

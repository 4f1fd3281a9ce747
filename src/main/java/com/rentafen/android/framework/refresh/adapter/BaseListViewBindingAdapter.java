/*
 * ListView adapter that inflates one data-binding layout per position and sets that position's
 * item as the layout variable variableId. It ignores convertView and BaseAllAdapter's view-holder
 * path. Instead it keeps each position's root view in viewCache.
 */
package com.rentafen.android.framework.refresh.adapter;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class BaseListViewBindingAdapter<T> extends BaseAllAdapter<T> {

    private Context context;

    private int layoutId;

    private int variableId;

    public BaseListViewBindingAdapter(Context context, int layoutId, int variableId) {
        this.context = context;
        this.layoutId = layoutId;
        this.variableId = variableId;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A cached view is rebound to the current item before it is returned.
        View cachedView = viewCache.get(position);
        // The cache is keyed by position, so the view stored for position 3 is rebound to whatever
        // item is now at 3 and then reused.
        if (cachedView != null) {
            ViewDataBinding bining = DataBindingUtil.getBinding(cachedView);
            bining.setVariable(variableId, dataList.get(position));
            return bining.getRoot();
        }

        ViewDataBinding binding = DataBindingUtil.inflate(LayoutInflater.from(context), layoutId, parent, false);
        binding.setVariable(variableId, dataList.get(position)); //variableId 对应的就是layout文件里面那个data标签中对应的名称
        viewCache.put(position,binding.getRoot());
        return binding.getRoot();
    }

    @Override
    protected BaseViewHolder createViewHolder() {
        return null;
    }
}

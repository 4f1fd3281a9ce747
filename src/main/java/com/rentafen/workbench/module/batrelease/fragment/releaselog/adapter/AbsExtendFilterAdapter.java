/*
 * Serves as a base RecyclerView adapter that shows each item through data binding.
 * onCreateViewHolder goes through createBindingViewHolder to the subclass's createBinding.
 * onBindViewHolder goes through bindViewHolder, which stores the item in the binding variable
 * variableId and applies it at once. It then attaches a click handler and calls the subclass's
 * bindItem. setData only swaps the list reference and makes no notify call.
 */
package com.rentafen.workbench.module.batrelease.fragment.releaselog.adapter;

import android.content.Context;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.rentafen.android.framework.listener.OnFilterMenuItemClickListener;
import com.rentafen.workbench.module.batrelease.fragment.releaselog.BindingViewHolder;
import com.dortefen.wmda.autobury.WmdaAgent;

import java.util.List;

public abstract class AbsExtendFilterAdapter<T> extends RecyclerView.Adapter {

    private List<T> data;
    private OnFilterMenuItemClickListener<T> clickListener;
    private LayoutInflater layoutInflater;
    private int variableId;
    private Context context;

    public void setClickListener(OnFilterMenuItemClickListener<T> clickListener) {
        this.clickListener = clickListener;
    }

    public List<T> getData() {
        return data;
    }

    public void setData(List<T> data) {
        this.data = data;
    }

    public AbsExtendFilterAdapter(Context context, int variableId) {
        this.context = context;
        this.variableId = variableId;
        layoutInflater = LayoutInflater.from(context);
    }

    /**
     * The viewType passed here is the 1 or 2 from getItemViewType, so a subclass can inflate a
     * different layout for the first row.
     */
    public BindingViewHolder createBindingViewHolder(ViewGroup viewGroup, int viewType) {
        return new BindingViewHolder(createBinding(layoutInflater, viewGroup, viewType));
    }

    public abstract ViewDataBinding createBinding(LayoutInflater inflater, ViewGroup parent, int viewType);

    /**
     * Holders are recycled, so the click handler is set again on every bind to capture this
     * position's item and type. executePendingBindings applies the new item right away instead of
     * on the next frame.
     */
    public void bindViewHolder(BindingViewHolder holder, int position) {
        final T item = data.get(position);
        final int type = getItemViewType(position);
        final ViewDataBinding binding = ((BindingViewHolder<ViewDataBinding>) holder).getBinding();
        ((BindingViewHolder<ViewDataBinding>) holder).getBinding().setVariable(variableId, item);
        ((BindingViewHolder<ViewDataBinding>) holder).getBinding().executePendingBindings();
        ((BindingViewHolder<ViewDataBinding>) holder).getBinding().getRoot().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                WmdaAgent.onViewClick(view);
                // The listener is read when the click happens, so one set after binding still
                // takes effect, and none set means a click is only reported to WmdaAgent.
                if (clickListener != null) {
                    clickListener.onFilterMenuItemClick(item, binding, type);
                }
            }
        });
        bindItem(((BindingViewHolder<ViewDataBinding>) holder).getBinding(), item, getItemViewType(position));
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return createBindingViewHolder(viewGroup, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindViewHolder(((BindingViewHolder) holder), position);

    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter shows nothing before setData is called.
        return data != null ? data.size() : 0;
    }

    protected abstract void bindItem(ViewDataBinding binding, T item, int type);

    /**
     * The first row gets type 1 and every other row type 2. This type reaches createBinding,
     * bindItem and the click listener.
     */
    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return 1;
        } else {
            return 2;
        }
    }


}

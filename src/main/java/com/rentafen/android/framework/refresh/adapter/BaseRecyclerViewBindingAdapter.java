/*
 * RecyclerView adapter built on the refresh library's BaseRecyclerAdapter. It inflates the same
 * data-binding layout for every item and binds each BaseData element as the layout variable
 * variableId. onCreateViewHolder and onBindViewHolder hand off to createBindingViewHolder and
 * bindViewHolder. getViewHolder wraps a given view in a BaseViewHolder that has no binding. Item
 * clicks go to itemClickListener with the holder's adapter position. The list passed to the
 * constructor is kept by reference, so the caller's later changes appear after the adapter is
 * notified.
 */
package com.rentafen.android.framework.refresh.adapter;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.andview.refreshview.recyclerview.BaseRecyclerAdapter;
import com.rentafen.android.framework.listener.OnItemClickListener;
import com.rentafen.android.framework.network.data.BaseData;
import com.dortefen.wmda.autobury.WmdaAgent;

import java.util.List;

public class BaseRecyclerViewBindingAdapter<T extends BaseData> extends BaseRecyclerAdapter {
    private  List<T> dataList;
    private  Context context;
    private int variableId;//databing中对应的变量id
    private int layoutId;////layout的资源
    public OnItemClickListener itemClickListener;

    public BaseRecyclerViewBindingAdapter(Context context, List<T> datas, int layoutId, int variableId) {
        super();
        this.context = context;
        this.dataList = datas;
        this.layoutId = layoutId;
        this.variableId = variableId;
    }
    public  BaseViewHolder createBaseViewHolder(View view)
    {
        return new BaseViewHolder(view);
    }

    public  BaseViewHolder createBindingViewHolder(ViewGroup parent, int viewType, boolean isItem) {
        ViewDataBinding binding = DataBindingUtil.inflate(LayoutInflater.from(context), layoutId, parent, false);
        final BaseViewHolder holder =  new BaseViewHolder(binding.getRoot());
        // The binding is stored on the holder so bindViewHolder can set the variable on it later.
        // Holders from createBaseViewHolder do not have one.
        holder.setBinding(binding);
        //添加item的点击事件
        binding.getRoot().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                WmdaAgent.onViewClick(view);
                if (itemClickListener != null) {
                    // The position is read at click time rather than captured when the holder is
                    // created, so it follows item moves. If the holder has been removed, the
                    // listener receives RecyclerView.NO_POSITION (-1) unchanged.
                    itemClickListener.onItemClick(view, holder.getAdapterPosition());
                }
            }
        });
        return holder;
    }

    public void bindViewHolder(BaseViewHolder holder, int position, boolean isItem) {
        if (holder != null) {
            holder.getBinding().setVariable(variableId, dataList.get(position)); //variableId 对应的就是layout文件里面那个data标签中对应的名称
            // Applies the new variable right away instead of on the next frame, so the row is laid
            // out with its current item.
            holder.getBinding().executePendingBindings();
        }
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem) {
        return createBindingViewHolder(parent, viewType, isItem);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position, boolean isItem) {
        bindViewHolder((BaseViewHolder) viewHolder, position, isItem);
    }

    @Override
    public int getAdapterItemCount() {
        // A null list counts as zero items.
        return dataList != null ? dataList.size() : 0;
    }

    @Override
    public long getItemId(int position) {
        return super.getItemId(position);
    }

    @Override
    public RecyclerView.ViewHolder getViewHolder(View view) {
        return createBaseViewHolder(view);
    }

    /**
     * 设置监听器.
     *
     * @param listener the listener
     */
    public void setOnItemClickListener(final OnItemClickListener listener) {
        itemClickListener = listener;
    }

}

/*
 * Base RecyclerView adapter that holds a replaceable item list, an optional item click listener
 * and an inflater for subclasses to bind rows with.
 */
package com.rentafen.broker.widget.filterbar.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import java.util.List;

public abstract class BaseAdapter<E, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
    protected List<E> mList;
    protected OnItemClickListener<E> itemClickListener;
    protected LayoutInflater mLayoutInflater;

    @Override
    public int getItemCount() {
        // A null list counts as empty, so no rows appear before setList.
        return mList != null ? mList.size() : 0;
    }

    public void setList(List<E> list) {
        // The list is kept by reference; notifyDataSetChanged rebinds every row.
        this.mList = list;
        notifyDataSetChanged();
    }
    public interface OnItemClickListener<E> {
        void onItemClick(View view, int position, E e);
    }
}

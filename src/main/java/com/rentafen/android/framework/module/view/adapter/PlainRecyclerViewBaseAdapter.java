/*
 * A generic RecyclerView adapter base that keeps headers, content rows and footers in one list.
 * addHeader inserts at the front and addFooter appends, each raising a count, and getItemViewType
 * classifies a position against those counts. Subclasses supply one layout id, the view holder and
 * a click listener. onCreateViewHolder inflates that layout and gives each new holder its own
 * listener, and onBindViewHolder passes the row's data and position to both. setData must run
 * before getItemCount, addHeader or addFooter, because the list field starts null.
 */
package com.rentafen.android.framework.module.view.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public abstract class PlainRecyclerViewBaseAdapter <T> extends RecyclerView.Adapter<PlainRecyclerViewBaseAdapter.BaseInnerViewHolder> {

    private Context context;

    /**
     * The header, content and footer flags are the values getItemViewType returns;
     * onCreateViewHolder ignores the view type, so every row inflates the same layout.
     */
    public static final int VIEW_TYPE_STEP = 1;
    public static final int VIEW_TYPE_HEADER_FLAG = 1;
    public static final int VIEW_TYPE_CONTENT_FLAG = 16;
    public static final int VIEW_TYPE_FOOTER_FLAG = 33;

    public PlainRecyclerViewBaseAdapter(Activity context) {
        this.context = context;
    }

    public PlainRecyclerViewBaseAdapter(Context context) {
        this.context = context;
    }

    /**
     * Holds headers first, then content, then footers, all in one list.
     */
    private List<T> myPingItemList;
    private int headerLen = 0;
    private int footerLen = 0;

    /**
     * onClick forwards only the item data and the clicked view, so subclasses that need the
     * position or holder read them through the getters.
     */
    public abstract static class BaseItemClickListener<T> implements View.OnClickListener {

        private BaseInnerViewHolder holder;
        private T itemData;
        private int position;

        public BaseInnerViewHolder getHolder() {
            return holder;
        }

        public void setHolder(BaseInnerViewHolder holder) {
            this.holder = holder;
        }

        public int getPosition() {
            return position;
        }

        public void setPosition(int position) {
            this.position = position;
        }

        public T getItemData() {
            return itemData;
        }

        public void setItemData(T itemData) {
            this.itemData = itemData;
        }

        @Override
        public void onClick(View view) {
            onItemClick(itemData,view);
        }

        public abstract void onItemClick(T item,View view);
    }

    public static abstract class BaseInnerViewHolder<T> extends RecyclerView.ViewHolder {

        /**
         * Public so onCreateViewHolder can assign it directly; onBindViewHolder dereferences it,
         * so it must not be null by bind time.
         */
        public BaseItemClickListener itemListener ;


        public BaseInnerViewHolder(View itemView) {
            super(itemView);
        }



        public BaseItemClickListener getItemClickListener() {
            return itemListener;
        }

        public void setItemListener(BaseItemClickListener itemListener) {
            this.itemListener = itemListener;
        }

        public abstract void bindData(T data,int pos);

    }

    @Override
    public int getItemViewType(int position) {
        // Header check runs first, so a position counted as both header and footer reports as
        // header. Example: with 2 headers, 5 items and 1 footer the size is 8, so positions 0–1
        // are headers, 7 is a footer (8 − 1) and 2–6 are content.
        if(isHasHeader() && position < getHeaderLen()) {
            return VIEW_TYPE_HEADER_FLAG;
        }
        if(isHasFooter() && position >= getItemCount() - getFooterLen()){
            return VIEW_TYPE_FOOTER_FLAG;
        }

        return VIEW_TYPE_CONTENT_FLAG;
    }

    public int getRealStart() {
        return getHeaderLen();
    }

    /**
     * Exclusive end: the index just past the last content row.
     */
    public int getRealEnd() {
        return getItemCount() - getFooterLen();
    }

    public int getRealCount() {
        return getItemCount() - getFooterLen() - getHeaderLen();
    }

    public boolean isHasHeader() {
        return headerLen>0;
    }

    public boolean isHasFooter() {
        return footerLen>0;
    }

    public int getHeaderLen() {
        return headerLen;
    }

    public int getFooterLen() {
        return footerLen;
    }

    public void addHeader(T header) {
        // Each new header goes to index 0, so the most recent header shows first and every
        // existing index shifts by one; no change notification is sent.
        getData().add(0,header);
        headerLen ++;
    }

    public void addFooter(T footer) {
        getData().add(footer);
        footerLen ++;
    }


    public List<T> getData() {
        return myPingItemList;
    }

    /**
     * Replaces only the list; headerLen and footerLen keep their earlier values.
     */
    public void setData(List<T> myPingItemList) {
        this.myPingItemList = myPingItemList;
    }

    public abstract BaseInnerViewHolder createViewHolder(View itemView);
    public abstract BaseItemClickListener createItemClickListener();
    public abstract int getItemLayoutId();

    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    @Override
    public BaseInnerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        BaseInnerViewHolder parentViewHolder = createViewHolder(LayoutInflater.from(getContext()).inflate(getItemLayoutId(),parent,false));
        parentViewHolder.itemListener = createItemClickListener();
        return parentViewHolder;
    }

    @Override
    public void onBindViewHolder(BaseInnerViewHolder holder, int position) {
        // Position indexes the whole list, so header and footer rows also receive their own
        // objects here.
        holder.bindData(getData().get(position),position);
        // Holders are recycled, so the listener's data, position and holder are reset on every
        // bind to match the current row.
        holder.itemListener.setItemData(getData().get(position));
        holder.itemListener.setPosition(position);
        holder.itemListener.setHolder(holder);
    }

    @Override
    public int getItemCount() {
        return myPingItemList.size();
    }
}

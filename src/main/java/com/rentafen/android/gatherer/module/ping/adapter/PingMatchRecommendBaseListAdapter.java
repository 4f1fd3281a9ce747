/*
 * Generic RecyclerView adapter for match and recommendation rows. Subclasses supply the item texts
 * through bindData and the click handling through createViewListener. onCreateViewHolder inflates
 * item_my_ping_buy and gives the holder one listener. onBindViewHolder runs bindData, hides the
 * status, new-flag and close-info views, attaches the listener to the wrapper and stores the item
 * at that position in the listener. The list from setData and the id from setResId are shared by
 * every row.
 */
package com.rentafen.android.gatherer.module.ping.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rentafen.android.gatherer.R;

import java.util.List;

public abstract class PingMatchRecommendBaseListAdapter<T>
        extends RecyclerView.Adapter<PingMatchRecommendBaseListAdapter.InnerViewHolder> {

    /**
     * Set only through setData. getItemCount, getData and onBindViewHolder all read it, so it must
     * be non-null before the RecyclerView asks for the item count.
     */
    private List<T> myPingItemList;

    private Context context;

    /**
     * An adapter-wide id that subclass click listeners read through getResId; it stays 0 until
     * setResId is called.
     */
    private long resId;

    public PingMatchRecommendBaseListAdapter(Activity context) {
        this.context = context;
    }

    public List<T> getData() {
        return myPingItemList;
    }

    /**
     * Only the reference is replaced and no notify call is made here, so the caller must notify
     * the adapter to redraw.
     */
    public void setData(List<T> myPingItemList) {
        this.myPingItemList = myPingItemList;
    }

    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    @Override
    public InnerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row is inflated from item_my_ping_buy, whatever the viewType.
        View v = LayoutInflater.from(context)
                .inflate(R.layout.item_my_ping_buy, parent, false);
        PingMatchRecommendBaseListAdapter.InnerViewHolder holder = new PingMatchRecommendBaseListAdapter.InnerViewHolder(v);
        // The listener is created once per holder and reused across binds; only its item data
        // changes.
        holder.itemListener = createViewListener();
        return holder;
    }

    @Override
    public void onBindViewHolder(InnerViewHolder holder, int position) {
        bindData(holder, position);
        // These three views are hidden after bindData runs, so anything a subclass shows in them
        // is hidden again on every bind.
        holder.status_imageview.setVisibility(View.GONE);
        holder.new_flag_textview.setVisibility(View.GONE);
        holder.close_info_textview.setVisibility(View.GONE);
        holder.item_wrapper_linearlayout.setOnClickListener(holder.itemListener);
        // The item is reset on every bind, so after recycling a click reports the item the row
        // shows now.
        holder.itemListener.setItemData(getData().get(position));
    }

    abstract public void bindData(InnerViewHolder holder, int position);

    public static class InnerViewHolder extends RecyclerView.ViewHolder {

        TextView house_name_textview;

        TextView house_address_textview;

        TextView house_yongjing_textview;

        TextView corpnumber_textview;

        TextView release_user_textview;

        TextView user_company_textview;

        TextView release_time_textview;

        TextView new_flag_textview;

        TextView close_info_textview;

        ImageView status_imageview;

        ItemViewClickListener itemListener;

        LinearLayout item_wrapper_linearlayout;

        public InnerViewHolder(View view) {
            super(view);
            house_name_textview = (TextView) view.findViewById(R.id.house_name_textview);
            house_address_textview = (TextView) view.findViewById(R.id.house_address_textview);
            house_yongjing_textview = (TextView) view.findViewById(R.id.house_yongjing_textview);
            corpnumber_textview = (TextView) view.findViewById(R.id.corpnumber_textview);
            release_user_textview = (TextView) view.findViewById(R.id.release_user_textview);

            user_company_textview = (TextView) view.findViewById(R.id.user_company_textview);
            release_time_textview = (TextView) view.findViewById(R.id.release_time_textview);
            new_flag_textview = (TextView) view.findViewById(R.id.new_flag_textview);
            close_info_textview = (TextView) view.findViewById(R.id.close_info_textview);
            status_imageview = (ImageView) view.findViewById(R.id.status_imageview);
            item_wrapper_linearlayout = (LinearLayout) view.findViewById(R.id.item_wrapper_linearlayout);
        }

    }

    public long getResId() {
        return resId;
    }

    public void setResId(long resId) {
        this.resId = resId;
    }

    @Override
    public int getItemCount() {
        return myPingItemList.size();
    }

    public abstract ItemViewClickListener createViewListener();

    /**
     * Holds the last bound item and passes it, with the clicked view, to itemClicked, so one
     * instance serves every click in its row.
     */
    public static abstract class ItemViewClickListener<T> implements View.OnClickListener {

        private T itemData;

        public T getItemData() {
            return itemData;
        }

        public void setItemData(T itemData) {
            this.itemData = itemData;
        }

        @Override
        public void onClick(View v) {
            itemClicked(itemData, v);
        }

        public abstract void itemClicked(T t, View view);

    }

}

/*
 * A generic RecyclerView adapter base that shows a list of items in one shared row layout and
 * leaves filling the row and handling clicks to subclasses. onCreateViewHolder builds an
 * InnerViewHolder and gives it one listener from createClickListener. onBindViewHolder goes
 * through bindItem, which runs the subclass's fillItem, hides three optional views, wires the row
 * wrapper to the holder's listener and hands that listener the item at the bound position. setData
 * must be called before the list is laid out, because getItemCount reads data.size() directly.
 */
package com.rentafen.discovery.module.ping.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rentafen.discovery.R;
import com.dortefen.wmda.autobury.WmdaAgent;

import java.util.List;

/**
 * T is the item type held in data. The adapter is declared raw, so the holders it receives are
 * typed RecyclerView.ViewHolder and are cast back to InnerViewHolder.
 */
public abstract class PingMatchRecommendBaseListAdapter<T> extends RecyclerView.Adapter {

    /**
     * The caller's list is kept as given rather than copied, so later changes to it show up on the
     * next bind or count.
     */
    private List<T> data;
    /**
     * Kept only for subclasses; the sell-match adapter sends it to the detail screen as the
     * "corp_resourceid" extra.
     */
    private long corpResourceId;
    private Context context;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder always returns the result of
        // createInnerViewHolder; a subclass that overrides creation must still return an
        // InnerViewHolder.
        bindItem((InnerViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return createInnerViewHolder(viewGroup,viewType);
    }

    public PingMatchRecommendBaseListAdapter(Activity context) {
        this.context = context;
    }

    public  List<T> getData() {
        return data;
    }

    public  void setData(List<T> data) {
        this.data = data;
    }

    public Context getContext() {
        return context;
    }

    public InnerViewHolder createInnerViewHolder(ViewGroup viewGroup, int viewType) {
        // Inflating with the parent and attachToRoot false gives the row the parent's layout
        // params, while RecyclerView attaches the view itself.
        View v = LayoutInflater.from(context).inflate(R.layout.item_my_ping_buy,viewGroup,false);
        InnerViewHolder holder = new InnerViewHolder(v);
        // Each holder gets its own listener, created once here; bindItem only swaps the item the
        // listener points at.
        holder.clickListener = createClickListener();
        return holder;
    }

    public void bindItem(InnerViewHolder holder, int pos) {
        // fillItem runs first, so the hiding below overrides anything a subclass sets on those
        // three views.
        fillItem(holder,pos);
        //隐藏以下字段
        holder.statusImage.setVisibility(View.GONE);
        holder.newFlagText.setVisibility(View.GONE);
        holder.closeInfoText.setVisibility(View.GONE);
        holder.itemWrapper.setOnClickListener(holder.clickListener);
        // This must run on every bind because holders are recycled; without it a click would
        // report the item of whichever row last used this holder.
        holder.clickListener.setItem(getData().get(pos));
    }

    public long getCorpResourceId() {
        return corpResourceId;
    }

    public void setCorpResourceId(long corpResourceId) {
        this.corpResourceId = corpResourceId;
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public abstract void fillItem(InnerViewHolder holder, int pos);
    /**
     * 实现创建子类的点击监听器
     */
    public abstract ItemViewClickListener createClickListener();


    /**
     * On click it records the event with WmdaAgent and then forwards the item last given to
     * setItem, which is null until the first bind.
     */
    public static abstract class ItemViewClickListener<T> implements View.OnClickListener{
        private T item;
        public void setItem(T item) {
            this.item = item;
        }

        @Override
        public void onClick(View v) {
            WmdaAgent.onViewClick(v);
            onItemClick(item,v);
        }

        /**
         * item的点击事件
         * @param item    itemData
         * @param view    item的view
         */
        public abstract void onItemClick(T item, View view);


    }


    /**
     * Looks up every row view once, when the holder is built, so binding never searches the view
     * tree; clickListener is left for createInnerViewHolder to set.
     */
    public static class InnerViewHolder extends RecyclerView.ViewHolder {
        //房源名称
        public TextView houseNameText;
        //区域
        public TextView houseAddressText;
        //佣金率
        public TextView houseYongjingText;
        //合作的人数
        public TextView corpNumberText;
        //发布人的名字
        public TextView releaseUserText;
        //公司的名字
        public TextView userCompanyText;
        public TextView releaseTimeText;
        public TextView newFlagText;
        public TextView closeInfoText;
        public ImageView statusImage;
        public ItemViewClickListener clickListener;
        public LinearLayout itemWrapper;

        public InnerViewHolder(View itemView) {
            super(itemView);
            houseNameText = (TextView) itemView.findViewById(R.id.house_name_textview);
            houseAddressText = (TextView) itemView.findViewById(R.id.house_address_textview);
            houseYongjingText = (TextView) itemView.findViewById(R.id.house_yongjing_textview);
            corpNumberText = (TextView) itemView.findViewById(R.id.corpnumber_textview);
            releaseUserText = (TextView) itemView.findViewById(R.id.release_user_textview);
            userCompanyText = (TextView) itemView.findViewById(R.id.user_company_textview);
            releaseTimeText = (TextView) itemView.findViewById(R.id.release_time_textview);
            newFlagText = (TextView) itemView.findViewById(R.id.new_flag_textview);
            closeInfoText = (TextView) itemView.findViewById(R.id.close_info_textview);
            statusImage = (ImageView) itemView.findViewById(R.id.status_imageview);
            itemWrapper = (LinearLayout) itemView.findViewById(R.id.item_wrapper_linearlayout);

        }
    }






}

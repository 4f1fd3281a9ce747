/*
 * Provides the shared row holder and click listener that the sell and buy adapters of the "my"
 * lists build on. Each row inflates item_my_ping_sell, and createView finds its views, then makes
 * one listener per holder through the subclass's createListener and attaches it to the match
 * layout. bindData lets the subclass fill the row through bindItem and then hands the same item to
 * the listener, so a click reports that item. setStateStyle switches a row between the open look
 * and the closed look.
 */
package com.rentafen.discovery.module.ping.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rentafen.android.framework.base.widget.listview.AbsBaseHolderAdapter;
import com.rentafen.android.framework.utils.HouseConstantUtil;
import com.rentafen.discovery.R;
import com.dortefen.wmda.autobury.WmdaAgent;

/**
 * 我的资源列表SellAdapter、BuyAdapter基类
 */
public abstract class MyPingListBaseAdapter<T> extends AbsBaseHolderAdapter<T> {

    /**
     * Subclasses reach the activity through getActivity; context holds the same object and is used
     * here for inflating rows and reading colors.
     */
    private Activity activity;
    private Context context;

    public Activity getActivity() {
        return activity;
    }

    public MyPingListBaseAdapter(Activity activity) {
        this.activity = activity;
        this.context = activity;
    }

    /**
     * Each instance is an inner class of one adapter, and its item is replaced on every bind, so a
     * click reports the item most recently bound to that row.
     */
    public abstract class SubListener<T> implements View.OnClickListener {
        private T item;

        public void setItem(T item) {
            this.item = item;
        }

        @Override
        public void onClick(View view) {
            WmdaAgent.onViewClick(view);
            // Only the match layout id leads to onItemClick; a click from any other view using
            // this listener is ignored.
            switch (view.getId()) {
                case R.id.sell_match_linearlayout:
                    onItemClick(item);
                    break;
            }
        }

        public abstract void onItemClick(T item);
    }

    public abstract class PingViewHolder<T> extends BaseViewHolder<T> {
        public TextView houseNameView;
        public TextView addressView;
        public TextView commissionView;
        public TextView corpNumberView;
        public TextView newFlagView;
        public TextView closeInfoView;
        public ImageView statusImage;
        public LinearLayout sellMatchLayout;

        /**
         * This is a raw type. It is set only in createView, so bindData must not run before
         * createView, or setItem would be called on null.
         */
        public SubListener listener;
        public abstract SubListener createListener();

        @Override
        protected View createView(ViewGroup parent) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_my_ping_sell, parent,false);
            houseNameView = (TextView) view.findViewById(R.id.house_name_textview);
            addressView = (TextView) view.findViewById(R.id.house_address_textview);
            commissionView = (TextView) view.findViewById(R.id.house_yongjing_textview);
            corpNumberView = (TextView) view.findViewById(R.id.corpnumber_textview);
            newFlagView = (TextView) view.findViewById(R.id.new_flag_textview);
            closeInfoView = (TextView) view.findViewById(R.id.close_info_textview);
            statusImage = (ImageView) view.findViewById(R.id.status_imageview);
            sellMatchLayout = (LinearLayout) view.findViewById(R.id.sell_match_linearlayout);

            // The listener is created after the views are found, one per holder, and is attached
            // only to the match layout.
            listener = createListener();
            sellMatchLayout.setOnClickListener(listener);
            return view;
        }

        @Override
        protected void bindData(T item) {
            bindItem(item);
            listener.setItem(item);
        }

        public abstract void bindItem(T item);

        /**
         * A closed row (true) shows the status image, hides the match layout so it can't be
         * tapped, and grays all four texts. An open row hides the image, shows the layout and
         * restores the normal colors, with the count text in pink.
         */
        public void setStateStyle(boolean isClose) {
            if(isClose){//关闭和过期的
                statusImage.setVisibility(View.VISIBLE);
                sellMatchLayout.setVisibility(View.GONE);
                houseNameView.setTextColor(context.getResources().getColor(HouseConstantUtil.h4GrayColor));
                addressView.setTextColor(context.getResources().getColor(HouseConstantUtil.h4GrayColor));
                commissionView.setTextColor(context.getResources().getColor(HouseConstantUtil.h4GrayColor));
                corpNumberView.setTextColor(context.getResources().getColor(HouseConstantUtil.h4GrayColor));
            }else{
                statusImage.setVisibility(View.GONE);
                sellMatchLayout.setVisibility(View.VISIBLE);
                houseNameView.setTextColor(context.getResources().getColor(R.color.jkjH1GYColor));
                addressView.setTextColor(context.getResources().getColor(R.color.jkjH3GYColor));
                commissionView.setTextColor(context.getResources().getColor(R.color.jkjH3GYColor));
                corpNumberView.setTextColor(context.getResources().getColor(R.color.jkjPinkColor));
            }
        }
    }

}

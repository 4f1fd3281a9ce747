/*
 * Binds a list of MyPingSellMatchListItem entries into RecyclerView rows. The caller hands the
 * list over through setData, and getItemCount and onBindViewHolder then read it by position. Each
 * row's child views are looked up once in InnerViewHolder when the row is inflated. Binding turns
 * the price and room ranges, block names, commission rate and cooperation count into display text,
 * falling back to fixed string resources when a field is empty. It also hides the status image,
 * new flag and close-info views on every row.
 */
package com.rentafen.android.gatherer.module.ping.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.rentafen.android.gatherer.R;
import com.rentafen.android.gatherer.http.data.MyPingSellMatchListItem;
import com.rentafen.android.gatherer.utils.HouseConstantUtil;

import java.util.List;

public class PingSellMatchRecommendListAdapter extends RecyclerView.Adapter<PingSellMatchRecommendListAdapter.InnerViewHolder> {

    private Context context;
    private Activity activity;
    /**
     * Held by reference and never copied. setData must run before the RecyclerView asks for the
     * count, because getItemCount reads this list's size directly.
     */
    private List<MyPingSellMatchListItem> myPingItemList;


    public PingSellMatchRecommendListAdapter(Activity context1) {
        activity = context1;
        context = context1;
    }

    public List<MyPingSellMatchListItem> getData() {
        return myPingItemList;
    }


    /**
     * Only swaps the reference and sends no notify call, so the caller must notify the adapter
     * itself for rows to redraw.
     */
    public void setData(List<MyPingSellMatchListItem> source) {
        myPingItemList = source;
    }


    @Override
    public InnerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row uses the item_my_ping_buy layout. attachToRoot is false so that RecyclerView
        // adds the view to the parent itself.
        View v = LayoutInflater.from(context).inflate(R.layout.item_my_ping_buy, parent, false);
        InnerViewHolder vh = new InnerViewHolder(v);

        return vh;
    }

    @Override
    public void onBindViewHolder(InnerViewHolder holder, int position) {


        MyPingSellMatchListItem item = myPingItemList.get(position);

        // With both ranges empty, a single placeholder string is shown. Otherwise each present
        // range is appended with its unit and a trailing space, e.g. price "100-200" with an empty
        // room range gives "100-200万 ".
        if (TextUtils.isEmpty(item.getPriceRange())
                && TextUtils.isEmpty(item.getRoomRange())) {

            holder.house_name_textview.setText(R.string.ping_second_house_system_buynone_price_room);

        } else {

            StringBuilder sb = new StringBuilder();

            if (!TextUtils.isEmpty(item.getPriceRange())) {
                sb.append(item.getPriceRange() + "万 ");
            }
            if (!TextUtils.isEmpty(item.getRoomRange())) {
                sb.append(item.getRoomRange() + "室 ");
            }

            holder.house_name_textview.setText(sb.toString());
        }


        // 地址
        if (item.getBlockNames() == null || item.getBlockNames().size() == 0) {
            // A null list and an empty list both show the same placeholder, so the join below only
            // ever sees at least one name.
            holder.house_address_textview.setText(R.string.ping_second_house_system_sellnone_block);
        } else {
            // The " | " separator and the block names go to HouseConstantUtil.joinNonEmpty, which
            // builds the shown text.
            holder.house_address_textview.setText(HouseConstantUtil.joinNonEmpty(item.getBlockNames(), " | "));
        }

        // 佣金
        if (TextUtils.isEmpty(item.getCommissionRate())) {
            holder.house_yongjing_textview.setText(R.string.ping_second_house_system_sellnone_commission);
        } else {
            // The rate is used as text with no number parsing, e.g. "3" shows as "3%佣金".
            holder.house_yongjing_textview.setText(item.getCommissionRate() + "%佣金");
        }

        // 人合作
        if (item.getType() != 1) {
            // Any type other than 1 shows the cooperator count, e.g. 4 gives "4人合作". Type 1 uses
            // GONE so the view takes no space in the row.
            holder.corpnumber_textview.setText(item.getCooperativeResourceNum() + "人合作");
            holder.corpnumber_textview.setVisibility(View.VISIBLE);
        } else {
            holder.corpnumber_textview.setVisibility(View.GONE);
        }

        // 发布者
        holder.release_user_textview.setText(item.getPublisherName());

        // 帐号所属公司
        holder.user_company_textview.setText(item.getCompanyName());

        // 发布时间
        holder.release_time_textview.setText(HouseConstantUtil.truncateTo14(item.getPublishTime()));

        // These three views are set to GONE on every bind, so a recycled row also keeps them
        // hidden.
        holder.status_imageview.setVisibility(View.GONE);

        holder.new_flag_textview.setVisibility(View.GONE);

        holder.close_info_textview.setVisibility(View.GONE);
    }

    @Override
    public int getItemCount() {
        return myPingItemList.size();
    }


    /**
     * Caches the row's child views once per inflated row so binding never repeats findViewById.
     * The IDs must exist in item_my_ping_buy, or findViewById returns null for that field.
     */
    public class InnerViewHolder extends RecyclerView.ViewHolder {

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

        public InnerViewHolder(View itemView) {

            super(itemView);

            house_name_textview = (TextView) itemView.findViewById(R.id.house_name_textview);
            house_address_textview = (TextView) itemView.findViewById(R.id.house_address_textview);
            house_yongjing_textview = (TextView) itemView.findViewById(R.id.house_yongjing_textview);
            corpnumber_textview = (TextView) itemView.findViewById(R.id.corpnumber_textview);
            release_user_textview = (TextView) itemView.findViewById(R.id.release_user_textview);
            user_company_textview = (TextView) itemView.findViewById(R.id.user_company_textview);
            release_time_textview = (TextView) itemView.findViewById(R.id.release_time_textview);
            new_flag_textview = (TextView) itemView.findViewById(R.id.new_flag_textview);
            close_info_textview = (TextView) itemView.findViewById(R.id.close_info_textview);

            status_imageview = (ImageView) itemView.findViewById(R.id.status_imageview);
        }
    }
}

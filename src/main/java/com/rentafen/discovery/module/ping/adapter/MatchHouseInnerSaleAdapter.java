/*
 * Fills one list row per second-hand sale listing. The holder from createViewHolder inflates the
 * row and caches its text views once, then bindData casts each item and writes community, layout,
 * price, address, commission, cooperation count, publisher, company and elapsed publish time into
 * them.
 */
package com.rentafen.discovery.module.ping.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.rentafen.android.framework.base.adapter.SearchAbsBaseHolderAdapter;
import com.rentafen.android.framework.base.widget.listview.AbsBaseHolderAdapter;
import com.rentafen.android.framework.http.data.MatchSecondHouseSaleListData;
import com.rentafen.android.framework.utils.HouseConstantUtil;
import com.rentafen.discovery.R;

/**
 * 二手房出售
 */

public class MatchHouseInnerSaleAdapter extends SearchAbsBaseHolderAdapter<MatchSecondHouseSaleListData.ResourcesBean> {

    /**
     * Needed for inflating rows and for converting the 16sp count size into pixels.
     */
    private Context context;


    public MatchHouseInnerSaleAdapter(Context context) {
        this.context = context;
    }

    @Override
    protected AbsBaseHolderAdapter.BaseViewHolder<MatchSecondHouseSaleListData.ResourcesBean> createViewHolder() {
        // The anonymous holder's view fields are set in createView and only read in bindBean, so
        // createView must run before any bind.
        return new AbsBaseHolderAdapter.BaseViewHolder() {
            private TextView communityView;
            private TextView roomView;
            private TextView priceView;
            private TextView addressView;
            private TextView commissionView;
            private TextView cooperationNumView;
            private TextView brokerView;
            private TextView departmentView;
            private TextView timeView;


            @Override
            protected void bindData(Object obj) {
                bindBean((MatchSecondHouseSaleListData.ResourcesBean) obj);
            }

            @Override
            protected View createView(ViewGroup parent) {
                // With a null root, no parent layout parameters are applied while inflating; the
                // view is returned as the row.
                View view = LayoutInflater.from(context).inflate(
                        R.layout.item_match_house_inner_sale, null);
                communityView = (TextView) view.findViewById(R.id.community_tv);
                roomView = (TextView) view.findViewById(R.id.room_tv);
                priceView = (TextView) view.findViewById(R.id.price_tv);
                addressView = (TextView) view.findViewById(R.id.address_tv);
                commissionView = (TextView) view.findViewById(R.id.commission_tv);
                cooperationNumView = (TextView) view.findViewById(R.id.cooperation_num_tv);
                brokerView = (TextView) view.findViewById(R.id.broker_tv);
                departmentView = (TextView) view.findViewById(R.id.department_tv);
                timeView = (TextView) view.findViewById(R.id.time_tv);
                return view;
            }

            protected void bindBean(MatchSecondHouseSaleListData.ResourcesBean item) {

                // For a null item nothing is written, so the row keeps its earlier content.
                if (null != item){
                    communityView.setText(item.getCommunity_name());
                    // Builds the layout from room and hall counts; for example, 3 and 2 give
                    // "3室2厅".
                    roomView.setText(item.getRoom() + "室" + item.getHall() + "厅");
                    priceView.setText(item.getPrice() + item.getPrice_unit());
                    addressView.setText(item.getAddress());
                    commissionView.setText(item.getCommission_rate() + "%佣金");

                    // The count's digits are enlarged by a span that stops three characters before
                    // the end, leaving "人合作" at normal size; for example, 5 gives "5人合作" and the
                    // span covers index 0..1.
                    Spannable cooperationText = new SpannableString(item.getCooperative_resource_num() + "人合作");
                    cooperationText.setSpan(new AbsoluteSizeSpan(HouseConstantUtil.spToPx(context, 16.0F)),
                            0, cooperationText.length() - 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    cooperationNumView.setText(cooperationText);
                    brokerView.setText(item.getPublisher_name());
                    departmentView.setText(item.getCompany_name());
                    // formatElapsedTime turns the publish time into relative text for the time
                    // view.
                    String publishTime = HouseConstantUtil.formatElapsedTime(item.getPublish_time());
                    timeView.setText(publishTime);
                }
            }
        };

    }
}

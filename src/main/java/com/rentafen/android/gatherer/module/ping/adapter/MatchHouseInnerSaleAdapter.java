/*
 * Shows sale listings in a match search list, one row per ResourcesBean, through its base
 * adapter's holder pattern: inflateViews looks up the row's nine text views once and bindData
 * fills them for each item. Each row shows the community name, rooms and halls, price with its
 * unit, the address, the commission rate, a cooperation count with its number drawn larger, the
 * publisher, the company and the elapsed publish time.
 */
package com.rentafen.android.gatherer.module.ping.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.rentafen.android.framework.base.widget.listview.AbsBaseHolderAdapter;
import com.rentafen.android.gatherer.R;
import com.rentafen.android.gatherer.http.data.MatchSecondHouseSaleListData;
import com.rentafen.android.gatherer.module.base.search.adapter.SearchAbsBaseHolderAdapter;
import com.rentafen.android.gatherer.utils.HouseConstantUtil;

public class MatchHouseInnerSaleAdapter extends SearchAbsBaseHolderAdapter<MatchSecondHouseSaleListData.ResourcesBean> {

    /**
     * Used to inflate rows and to convert the count span's size from sp to px.
     */
    private Context context;

    public MatchHouseInnerSaleAdapter(Context context) {
        this.context = context;
    }

    @Override
    protected AbsBaseHolderAdapter.ViewHolder<MatchSecondHouseSaleListData.ResourcesBean> createViewHolder() {
        // The holder is built from the raw ViewHolder type, so bindData receives Object and casts
        // it to ResourcesBean; an item of another type would throw ClassCastException.
        return new AbsBaseHolderAdapter.ViewHolder() {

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
            protected void bindData(Object data) {
                MatchSecondHouseSaleListData.ResourcesBean saleResource = (MatchSecondHouseSaleListData.ResourcesBean) data;
                bindSaleResource(saleResource);
            }

            @Override
            protected View inflateViews(ViewGroup parent) {
                // Inflated with no parent; the view lookups run once here and are kept in the
                // holder for each reuse.
                View convertView = LayoutInflater.from(context).inflate(R.layout.item_match_house_inner_sale, null);

                communityView = (TextView) convertView.findViewById(R.id.community_tv);
                roomView = (TextView) convertView.findViewById(R.id.room_tv);
                priceView = (TextView) convertView.findViewById(R.id.price_tv);
                addressView = (TextView) convertView.findViewById(R.id.address_tv);
                commissionView = (TextView) convertView.findViewById(R.id.commission_tv);
                cooperationNumView = (TextView) convertView.findViewById(R.id.cooperation_num_tv);
                brokerView = (TextView) convertView.findViewById(R.id.broker_tv);
                departmentView = (TextView) convertView.findViewById(R.id.department_tv);
                timeView = (TextView) convertView.findViewById(R.id.time_tv);

                return convertView;
            }

            protected void bindSaleResource(MatchSecondHouseSaleListData.ResourcesBean resource) {
                // A null item skips every setText, leaving whatever the views showed before.
                if (resource != null) {
                    communityView.setText(resource.getCommunity_name());
                    // Rooms and halls are joined with their suffixes, e.g. 3 and 2 give "3室2厅".
                    roomView.setText(resource.getRoom() + "室" + resource.getHall() + "厅");
                    // Price and unit are joined with no space between them.
                    priceView.setText(resource.getPrice() + resource.getPrice_unit());
                    addressView.setText(resource.getAddress());
                    commissionView.setText(resource.getCommission_rate() + "%佣金");
                    // The span stops three characters before the end, so only the number is
                    // enlarged: a count of 5 gives "5人合作", length 4, and character 0, "5", is
                    // drawn at 16sp.
                    Spannable spannable = new SpannableString(resource.getCooperative_resource_num() + "人合作");
                    spannable.setSpan(new AbsoluteSizeSpan(HouseConstantUtil.spToPx(context, 16.0F)), 0, spannable.length() - 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    cooperationNumView.setText(spannable);
                    brokerView.setText(resource.getPublisher_name());
                    departmentView.setText(resource.getCompany_name());
                    // Publish time is turned into elapsed-time text by the shared helper.
                    String time = HouseConstantUtil.formatElapsedTime(resource.getPublish_time());
                    timeView.setText(time);
                }
            }
        };
    }
}

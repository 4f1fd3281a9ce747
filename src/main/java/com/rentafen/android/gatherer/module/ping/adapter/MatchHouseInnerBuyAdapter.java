/*
 * Shows buy requests in a match search list, one row per ResourcesBean, through its base adapter's
 * holder pattern: createViewHolder supplies a holder whose inflateViews finds the row's text views
 * once and whose bindData fills them for each item. Each row shows the price range with its unit,
 * the room range, block names joined with " | ", the commission rate, a cooperation count with its
 * number drawn larger, the publisher, the company and the elapsed publish time.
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
import com.rentafen.android.gatherer.http.data.MatchSecondHouseBuyListData;
import com.rentafen.android.gatherer.module.base.search.adapter.SearchAbsBaseHolderAdapter;
import com.rentafen.android.gatherer.utils.HouseConstantUtil;

public class MatchHouseInnerBuyAdapter extends SearchAbsBaseHolderAdapter<MatchSecondHouseBuyListData.ResourcesBean> {

    /**
     * Used to inflate rows and to convert the count span's size from sp to px.
     */
    private Context context;

    public MatchHouseInnerBuyAdapter(Context context) {
        this.context = context;
    }

    @Override
    protected AbsBaseHolderAdapter.ViewHolder<MatchSecondHouseBuyListData.ResourcesBean> createViewHolder() {
        // The holder is built from the raw ViewHolder type, so bindData receives Object and casts
        // it to ResourcesBean; an item of another type would throw ClassCastException.
        return new AbsBaseHolderAdapter.ViewHolder() {

            private TextView priceView;

            private TextView roomView;

            private TextView addressView;

            private TextView commissionView;

            private TextView cooperationNumView;

            private TextView brokerView;

            private TextView departmentView;

            private TextView timeView;

            @Override
            protected void bindData(Object data) {
                MatchSecondHouseBuyListData.ResourcesBean buyResource = (MatchSecondHouseBuyListData.ResourcesBean) data;
                bindBuyResource(buyResource);
            }

            @Override
            protected View inflateViews(ViewGroup parent) {
                // Inflated with no parent; the lookups below run once on the row's own tree and
                // the views are kept in the holder for reuse.
                View convertView = LayoutInflater.from(context).inflate(R.layout.item_match_house_inner_buy, null);
                priceView = (TextView) convertView.findViewById(R.id.price_tv);
                roomView = (TextView) convertView.findViewById(R.id.room_tv);
                addressView = (TextView) convertView.findViewById(R.id.address_tv);
                commissionView = (TextView) convertView.findViewById(R.id.commission_tv);
                cooperationNumView = (TextView) convertView.findViewById(R.id.cooperation_num_tv);
                brokerView = (TextView) convertView.findViewById(R.id.broker_tv);
                departmentView = (TextView) convertView.findViewById(R.id.department_tv);
                timeView = (TextView) convertView.findViewById(R.id.time_tv);

                return convertView;
            }

            protected void bindBuyResource(MatchSecondHouseBuyListData.ResourcesBean resource) {
                // A null item skips every setText, leaving whatever the views showed before.
                if (resource != null) {
                    // Price range and unit are joined with no space between them.
                    priceView.setText(resource.getPrice_range() + resource.getPrice_unit());
                    roomView.setText(resource.getRoom_range() + "室");
                    addressView.setText(HouseConstantUtil.joinNonEmpty(resource.getBlock_names(), " | "));
                    commissionView.setText(resource.getCommission_rate() + "%佣金");
                    // The span covers all but the last three characters, i.e. the number: a count
                    // of 12 gives "12人合作", length 5, so characters 0 and 1, "12", are drawn at
                    // 16sp.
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

/*
 * Lists the user's own buy requests for picking, one row per MyPingBuyListItem, with a check box
 * that mirrors each item's selected flag. The base adapter gets a holder from createViewHolder;
 * its inflateView finds the views once and its bindItem fills them for each item. Nothing in this
 * class changes the flag, so the box changes only when the item's flag changes and the row is
 * bound again.
 */
package com.rentafen.android.gatherer.module.ping.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.rentafen.android.framework.base.widget.listview.AbsBaseHolderWithPositionAdapter;
import com.rentafen.android.gatherer.R;
import com.rentafen.android.gatherer.http.data.MyPingBuyListItem;
import com.rentafen.android.gatherer.utils.HouseConstantUtil;

public class MyBuyResourceSelectAdapter extends AbsBaseHolderWithPositionAdapter<MyPingBuyListItem> {
    private Context context;

    public MyBuyResourceSelectAdapter(Context context) {
        this.context = context;
    }

    @Override
    protected AbsBaseHolderWithPositionAdapter.ViewHolder<MyPingBuyListItem> createViewHolder(int position) {
        // The position argument is not used; the holder is typed to MyPingBuyListItem, so bindItem
        // gets the item without a cast.
        return new AbsBaseHolderWithPositionAdapter.ViewHolder<MyPingBuyListItem>() {

            private TextView priceView;

            private TextView roomView;

            private TextView addressView;

            private TextView commissionView;

            private CheckBox selectBox;

            @Override
            protected View inflateView(ViewGroup parent) {
                // Inflated against the parent without attaching, so the root's XML layout params
                // are resolved for the list.
                View convertView = LayoutInflater.from(context).inflate(R.layout.item_select_my_resource_for_sale, parent, false);

                priceView = (TextView) convertView.findViewById(R.id.price_tv);
                roomView = (TextView) convertView.findViewById(R.id.room_tv);
                addressView = (TextView) convertView.findViewById(R.id.address_tv);
                commissionView = (TextView) convertView.findViewById(R.id.commission_tv);
                selectBox = (CheckBox) convertView.findViewById(R.id.radio_rbtn);

                return convertView;
            }

            @Override
            protected void bindItem(MyPingBuyListItem data) {
                MyPingBuyListItem resource = data;
                // A null item skips every setter, leaving whatever the views showed before.
                if (resource != null) {
                    // The unit is fixed to 万 here rather than read from the item.
                    priceView.setText(resource.getPriceRange() + "万");
                    roomView.setText(resource.getRoomRange() + "室");
                    // Block names are joined with " | " through the shared helper.
                    addressView.setText(HouseConstantUtil.joinNonEmpty(resource.getBlockNames(), " | "));
                    commissionView.setText(resource.getCommissionRate() + "%佣金");
                    // Both branches set the box because rows are recycled and a reused box may
                    // still hold another item's state.
                    if (resource.isSelected()) {
                        selectBox.setChecked(true);
                    } else {
                        selectBox.setChecked(false);
                    }

                }
            }

        };
    }
}

/*
 * Binds cooperation list items into rows of the item_my_ping_sale_cooperation layout and passes
 * each row's call and comment taps to the hosting Context when that Context implements
 * ActionListener. Each holder looks up its views once in inflateViews. bindData then runs the item
 * through fillTexts, which builds the title, address, commission, broker, contact-time and company
 * texts. It then runs updateStatus, which sets colors, the status badge and button visibility from
 * the item's status and resource type. bindData reads the view fields that inflateViews assigns,
 * so inflateViews must have run on the same holder first.
 */
package com.rentafen.android.gatherer.module.ping.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rentafen.android.framework.base.widget.listview.AbsBaseHolderAdapter;
import com.rentafen.android.gatherer.R;
import com.rentafen.android.gatherer.http.data.MyPingSellCooperationItem;
import com.rentafen.android.gatherer.utils.HouseConstantUtil;
import com.rentafen.android.gatherer.view.TextViewDealNull;

public class MyPingBuyCooperationAdapter extends AbsBaseHolderAdapter<MyPingSellCooperationItem>{

    /**
     * Used both to inflate rows and to resolve the color resources applied in updateStatus.
     */
    private Context context;
    /**
     * Stays null when the Context passed in does not implement ActionListener; both click handlers
     * check for null, so taps then do nothing.
     */
    private ActionListener listener;

    public MyPingBuyCooperationAdapter(Context context) {
        super();
        this.context = context;
        if (context instanceof ActionListener) {
            listener = (ActionListener) context;
        }
    }

    /**
     * Callbacks for the two row buttons, which are shown only for status 1 items; each receives
     * the item that was bound when the row was last filled.
     */
    public interface ActionListener {
        void onCallAction(MyPingSellCooperationItem item);
        void onCommentAction(MyPingSellCooperationItem item);
    }

    @Override
    protected ViewHolder<MyPingSellCooperationItem> createViewHolder() {
        return new ViewHolder<MyPingSellCooperationItem>() {

            private TextViewDealNull titleView;
            private TextViewDealNull addressView;
            private TextViewDealNull commissionView;

            private TextView brokerView;
            private TextView timeView;
            private TextView departmentView;

            private ImageView systemImage;
            private ImageView statusImage;

            private LinearLayout callLayout;
            private LinearLayout commentLayout;
            private LinearLayout operationLayout;

            // Item status codes compared in updateStatus; they must stay compile-time constants
            // because they are used as switch case labels.
            private final int levelOne = 1;
            private final int levelTwo = 2;
            private final int levelThree = 3;
            private final int levelFour = 4;

            // Resource type codes; only kindOne is compared, and it turns the system badge on.
            private final int kindOne = 1;
            private final int kindTwo = 2;

            @Override
            protected void bindData(MyPingSellCooperationItem myPingSellCooperationItem) {
                fillData(myPingSellCooperationItem);
            }

            @Override
            protected View inflateViews(ViewGroup viewGroup) {
                View convertView = LayoutInflater.from(context).inflate(R.layout.item_my_ping_sale_cooperation, viewGroup ,false);

                titleView = (TextViewDealNull) convertView.findViewById(R.id.title_tv);
                addressView = (TextViewDealNull) convertView.findViewById(R.id.address_tv);
                commissionView = (TextViewDealNull) convertView.findViewById(R.id.commission_tv);

                brokerView = (TextView) convertView.findViewById(R.id.broker_tv);
                timeView = (TextView) convertView.findViewById(R.id.time_tv);
                departmentView = (TextView) convertView.findViewById(R.id.department_tv);

                statusImage = (ImageView) convertView.findViewById(R.id.status_iv);
                systemImage = (ImageView) convertView.findViewById(R.id.system_iv);

                callLayout = (LinearLayout) convertView.findViewById(R.id.call_ll);
                commentLayout = (LinearLayout) convertView.findViewById(R.id.comment_ll);
                operationLayout = (LinearLayout) convertView.findViewById(R.id.operation_ll);

                return convertView;
            }

            // A null item leaves every view untouched, so a recycled row keeps whatever the
            // previous item showed.
            protected void fillData(final MyPingSellCooperationItem item) {
                if (item != null) {
                    fillTexts(item);
                    updateStatus(item);
                }
            }

            private void fillTexts(MyPingSellCooperationItem item){
                //title
                if (TextUtils.isEmpty(item.getPrice()) && item.getRoom() <= 0 && item.getHall() <= 0){
                    // The placeholder is used only when there is no price, no room count and no
                    // hall count; the community name is then dropped even if it is present.
                    titleView.setText(R.string.ping_second_house_system_buynone_price_room);
                } else {
                    // Each part is added only when present. Example: community "A", room 2, hall
                    // 1, price "300", unit "万" gives "A 2室1厅 300万"; with room 0 the same item
                    // gives "A 1厅 300万".
                    StringBuilder builder = new StringBuilder();
                    if (!TextUtils.isEmpty(item.getCommunityName())) {
                        builder.append(item.getCommunityName() + " ");
                    }
                    if (item.getRoom() > 0) {
                        builder.append(item.getRoom() + "室");
                    }
                    if (item.getHall() > 0) {
                        builder.append(item.getHall() + "厅 ");
                    }
                    if (!TextUtils.isEmpty(item.getPrice())) {
                        builder.append(item.getPrice() + item.getPriceUnit());
                    }
                    titleView.setText(builder.toString());
                }

                //address
                if (item.getBlockName() == null || TextUtils.isEmpty(item.getBlockName())){
                    // A null or empty block name takes the placeholder whatever the district is; a
                    // block with no district shows the block alone, otherwise the text is
                    // "district - block".
                    addressView.setText(R.string.ping_second_house_system_sellnone_block);
                }else if (TextUtils.isEmpty(item.getDistrictName())){
                    addressView.setText(item.getBlockName());
                }else{
                    addressView.setText(item.getDistrictName() + " - " + item.getBlockName());
                }

                //commission
                if (TextUtils.isEmpty(item.getCommissionRate())){
                    commissionView.setText(R.string.ping_second_house_system_sellnone_commission);
                }else{
                    // The rate string is shown as given with a percent suffix, so "2.5" becomes
                    // "2.5%佣金".
                    commissionView.setText(item.getCommissionRate() + "%佣金");
                }

                //broker
                brokerView.setText(item.getPublisherName());

                //time
                if (item.getContactTime() == 0){
                    // A contact time of 0 means no recorded contact; any other value is formatted
                    // by HouseConstantUtil.formatTime and followed by a fixed suffix.
                    timeView.setText("尚未联系");
                }else{
                    timeView.setText(HouseConstantUtil.formatTime(item.getContactTime()) + "联系过");
                }

                //department
                departmentView.setText(item.getCompanyName());
            }

            private void updateStatus(final MyPingSellCooperationItem item) {
                // Status 1 keeps the normal colors and the action buttons. Statuses 2 and 3 share
                // greyed text with the pic_ygb badge, because case levelTwo falls through to
                // levelThree. Status 4 uses greyed text with the pic_ysc badge.
                switch (item.getStatus()) {
                    case levelOne:
                        titleView.setTextColor(context.getResources().getColor(R.color.jkjH1GYColor));
                        addressView.setTextColor(context.getResources().getColor(R.color.jkjH3GYColor));
                        commissionView.setTextColor(context.getResources().getColor(R.color.jkjH3GYColor));
                        statusImage.setVisibility(View.GONE);

                        // Shown here for status 1; the check after the switch hides it again for
                        // any status of 2 or more.
                        operationLayout.setVisibility(View.VISIBLE);
                        // Listeners are reattached on every bind, so a recycled row forwards the
                        // item it currently shows rather than the one it was first bound to.
                        callLayout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (listener != null){
                                    listener.onCallAction(item);
                                }
                            }
                        });
                        commentLayout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (listener != null){
                                    listener.onCommentAction(item);
                                }
                            }
                        });

                        break;
                    case levelTwo:

                    case levelThree:
                        titleView.setTextColor(context.getResources().getColor(R.color.jkjH4GYColor));
                        addressView.setTextColor(context.getResources().getColor(R.color.jkjH4GYColor));
                        commissionView.setTextColor(context.getResources().getColor(R.color.jkjH4GYColor));
                        statusImage.setVisibility(View.VISIBLE);
                        statusImage.setBackgroundResource(R.drawable.pic_ygb);

                        break;
                    case levelFour:
                        titleView.setTextColor(context.getResources().getColor(R.color.jkjH4GYColor));
                        addressView.setTextColor(context.getResources().getColor(R.color.jkjH4GYColor));
                        commissionView.setTextColor(context.getResources().getColor(R.color.jkjH4GYColor));
                        statusImage.setVisibility(View.VISIBLE);
                        statusImage.setBackgroundResource(R.drawable.pic_ysc);

                        break;

                }
                // Hides the call and comment buttons for status 2, 3, 4 and any larger value.
                if (item.getStatus() >= levelTwo){
                    operationLayout.setVisibility(View.GONE);
                }
                // Only resource type 1 shows the system badge; any other value, including kindTwo,
                // hides it.
                if (item.getResourceType() == kindOne){
                    systemImage.setVisibility(View.VISIBLE);
                }else{
                    systemImage.setVisibility(View.GONE);
                }
            }
        };
    }
}

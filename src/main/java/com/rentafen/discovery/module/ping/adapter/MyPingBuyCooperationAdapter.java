/*
 * Fills one row per cooperation item. Each row shows a title, an address, commission, publisher,
 * contact time and company, styled by the item's status. createView caches the row's views, and
 * bindItem first writes the texts, then applies status colors, icons and the call/comment actions.
 * Call and comment taps go to an ActionListener, and one is only present if the adapter's Context
 * implements it.
 */
package com.rentafen.discovery.module.ping.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rentafen.android.framework.base.widget.listview.AbsBaseHolderAdapter;
import com.rentafen.android.framework.model.ping.MyPingSellCooperationItem;
import com.rentafen.android.framework.utils.HouseConstantUtil;
import com.rentafen.android.framework.view.TextViewDealNull;
import com.rentafen.discovery.R;
import com.dortefen.wmda.autobury.WmdaAgent;

public  class MyPingBuyCooperationAdapter extends AbsBaseHolderAdapter<MyPingSellCooperationItem> {

    private Context context;
    /**
     * Stays null unless the constructor's context implements ActionListener, in which case call
     * and comment taps only reach WmdaAgent.
     */
    private ActionListener actionListener;

    public MyPingBuyCooperationAdapter(Context context) {
        this.context = context;
        if(context instanceof ActionListener){
            actionListener = (ActionListener)context;
        }
    }

    @Override
    protected BaseViewHolder<MyPingSellCooperationItem> createViewHolder() {
        return new BaseViewHolder() {
            private TextViewDealNull titleView;
            private TextViewDealNull addressView;
            private TextView brokerView;
            private TextView timeView;
            private TextView departmentView;
            private TextViewDealNull commissionView;

            private ImageView statusIcon;
            private ImageView systemIcon;
            private LinearLayout callLayout;
            private LinearLayout commentLayout;

            private LinearLayout operationLayout;


            // Matched against item.getStatus() in applyStatus: 1 is active, 2 and 3 share one
            // greyed look, and 4 has its own icon.
            private final int STATUS_ACTIVE = 1;
            private final int CLOSED = 2;
            private final int STATUS_THREE = 3;
            private final int STATUS_FOUR = 4;
            // A resourceType of 1 shows the system icon; any other value hides it.
            private final int RESOURCE_TYPE_SYSTEM = 1;
            private final int RESOURCE_TYPE_OTHER = 2;

            @Override
            protected void bindData(Object obj) {
                bindItem((MyPingSellCooperationItem) obj);
            }

            @Override
            protected View createView(ViewGroup parent) {
                // Inflated against the parent for its layout parameters, but not attached, because
                // the list adds the row itself.
                View view = LayoutInflater.from(context).inflate(
                        R.layout.item_my_ping_sale_cooperation, parent, false);
                titleView = (TextViewDealNull) view.findViewById(R.id.title_tv);
                addressView = (TextViewDealNull) view.findViewById(R.id.address_tv);
                commissionView = (TextViewDealNull) view.findViewById(R.id.commission_tv);
                brokerView = (TextView) view.findViewById(R.id.broker_tv);
                timeView = (TextView) view.findViewById(R.id.time_tv);
                departmentView = (TextView) view.findViewById(R.id.department_tv);
                statusIcon = (ImageView) view.findViewById(R.id.status_iv);
                systemIcon = (ImageView) view.findViewById(R.id.system_iv);

                callLayout = (LinearLayout) view.findViewById(R.id.call_ll);
                commentLayout = (LinearLayout) view.findViewById(R.id.comment_ll);
                operationLayout = (LinearLayout) view.findViewById(R.id.operation_ll);

                return view;
            }

            // A null item leaves the row untouched. Texts are written before status styling, and
            // the styling only changes colors, icons and visibility.
            protected void bindItem(final MyPingSellCooperationItem item) {
                if (null != item) {
                    bindTexts(item);
                    applyStatus(item);

                }
            }

            private void bindTexts(MyPingSellCooperationItem item){
                // The placeholder is used only when price, room and hall are all missing.
                // Otherwise the title is built from whichever parts exist: community "X", room 3,
                // hall 2, price "500" and unit "万" give "X 3室2厅 500万".
                if (TextUtils.isEmpty(item.getPrice()) && item.getRoom() <= 0 && item.getHall() <= 0) {
                    titleView.setText(R.string.ping_second_house_system_buynone_price_room);
                } else {
                    StringBuilder titleStrBuilder = new StringBuilder();
                    if (!TextUtils.isEmpty(item.getCommunityName())) {
                        titleStrBuilder.append(item.getCommunityName() + " ");
                    }
                    if (item.getRoom() > 0) {
                        titleStrBuilder.append(item.getRoom() + "室");
                    }
                    if (item.getHall() > 0) {
                        titleStrBuilder.append(item.getHall() + "厅 ");
                    }
                    if (!TextUtils.isEmpty(item.getPrice())) {
                        titleStrBuilder.append(item.getPrice() + item.getPriceUnit());
                    }
                    titleView.setText(titleStrBuilder.toString());
                }
                // TextUtils.isEmpty already covers null, so this test is true for a null or empty
                // block name.
                if (item.getBlockName() == null || TextUtils.isEmpty(item.getBlockName())) {
                    addressView.setText(R.string.ping_second_house_system_sellnone_block);
                } else {
                    // With a district, the text reads district, " - ", block, for example "D - B";
                    // without one, only the block is shown.
                    if (TextUtils.isEmpty(item.getDistrictName())) {
                        addressView.setText(item.getBlockName());
                    } else {
                        addressView.setText(item.getDistrictName()+ " - " + item.getBlockName());
                    }
                }
                // An empty or null commission shows the placeholder string; otherwise the rate is
                // followed by "%佣金".
                if (TextUtils.isEmpty(item.getCommissionRate())){
                    commissionView.setText(R.string.ping_second_house_system_sellnone_commission);
                }else {
                    commissionView.setText(item.getCommissionRate()+ "%佣金");
                }
                brokerView.setText(item.getPublisherName());
                // A contact time of 0 means no contact yet and shows "尚未联系"; any other value shows
                // the elapsed text followed by "联系过".
                if (item.getContactTime() == 0) {
                    timeView.setText("尚未联系");
                } else {
                    String contactTimeStr = HouseConstantUtil.formatElapsedTime(item.getContactTime());
                    timeView.setText(contactTimeStr + "联系过");
                }
                departmentView.setText(item.getCompanyName());

            }

            private void applyStatus(final MyPingSellCooperationItem item){
                // Statuses outside 1–4 match no case, so they change no colors and no status icon
                // here.
                switch (item.getStatus()) {
                    case STATUS_ACTIVE:
                        titleView.setTextColor(context.getResources().getColor(R.color.jkjH1GYColor));
                        addressView.setTextColor(context.getResources().getColor(R.color.jkjH3GYColor));
                        commissionView.setTextColor(context.getResources().getColor(R.color.jkjH3GYColor));
                        statusIcon.setVisibility(View.GONE);
                        operationLayout.setVisibility(View.VISIBLE);
                        // New listeners are made on every bind so that each captures the item now
                        // shown in the row. WmdaAgent records the click before it is passed on.
                        callLayout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                WmdaAgent.onViewClick(view);
                                if (actionListener!= null){
                                    actionListener.onCallClick(item);
                                }
                            }
                        });

                        commentLayout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                WmdaAgent.onViewClick(view);
                                if (actionListener!= null){
                                    actionListener.onCommentClick(item);
                                }
                            }
                        });
                        break;
                    case CLOSED:
                    // Status 2 falls through to 3, so both get the greyed colors and the pic_ygb
                    // icon.
                    case STATUS_THREE:
                        titleView.setTextColor(context.getResources().getColor(R.color.jkjH4GYColor));
                        addressView.setTextColor(context.getResources().getColor(R.color.jkjH4GYColor));
                        commissionView.setTextColor(context.getResources().getColor(R.color.jkjH4GYColor));
                        statusIcon.setVisibility(View.VISIBLE);
                        statusIcon.setBackgroundResource(R.drawable.pic_ygb);
                        break;
                    case STATUS_FOUR:
                        titleView.setTextColor(context.getResources().getColor(R.color.jkjH4GYColor));
                        addressView.setTextColor(context.getResources().getColor(R.color.jkjH4GYColor));
                        commissionView.setTextColor(context.getResources().getColor(R.color.jkjH4GYColor));
                        statusIcon.setVisibility(View.VISIBLE);
                        statusIcon.setBackgroundResource(R.drawable.pic_ysc);
                        break;
                }

                // Status 1 makes the operation row visible in the switch; every status from 2 up
                // hides it here, including values above 4 that match no case.
                if (item.getStatus() >= 2){
                    operationLayout.setVisibility(View.GONE);
                }

                if (item.getResourceType() == RESOURCE_TYPE_SYSTEM) {
                    systemIcon.setVisibility(View.VISIBLE);
                } else {
                    systemIcon.setVisibility(View.GONE);
                }

            }
        };
    }

    /**
     * Implemented by the host Context. Each callback receives the item bound to the row whose call
     * or comment area was tapped.
     */
    public interface ActionListener{
        void onCallClick(MyPingSellCooperationItem item);
        void onCommentClick(MyPingSellCooperationItem item);
    }


}

/*
 * Shows buyer resources offered for cooperation, one row per bean, and forwards row actions to the
 * hosting context. The constructor keeps the context and uses it as the action listener only when
 * it implements OnClickOperationListener. Each row comes from an anonymous holder. Its createView
 * finds the views, and its bindData casts the item and runs bindBean, which writes the texts first
 * and then applies the status look and the click handlers.
 */
package com.rentafen.discovery.module.ping.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rentafen.android.framework.base.widget.listview.AbsBaseHolderAdapter;
import com.rentafen.android.framework.http.data.CooperationBuyResourceBean;
import com.rentafen.android.framework.listener.OnClickOperationListener;
import com.rentafen.android.framework.utils.HouseConstantUtil;
import com.rentafen.android.framework.view.TextViewDealNull;
import com.rentafen.discovery.R;
import com.dortefen.wmda.autobury.WmdaAgent;

// 客源列表
public class MyPingSaleCooperationAdapter extends AbsBaseHolderAdapter<CooperationBuyResourceBean> {
    private Context context;
    /**
     * This is null when the context does not implement the callback interface; the click handlers
     * check for that and then do nothing.
     */
    private OnClickOperationListener operationListener;

    public MyPingSaleCooperationAdapter(Context context) {
        this.context = context;
        if (context instanceof OnClickOperationListener){
            operationListener = (OnClickOperationListener) context;
        }
    }

    @Override
    protected BaseViewHolder<CooperationBuyResourceBean> createViewHolder() {
        return new BaseViewHolder() {
            // These are compared with bean.getStatus(): 1 open, 2 closed, 3 dealt, 4 expired. Any
            // other value matches no branch of the switch.
            private final int STATUS_ONLINE = 1;
            private final int CLOSED = 2;
            private final int STATUS_DEALT = 3;
            private final int STATUS_EXPIRED = 4;
            // Resource type 1 marks a system resource and shows the system badge.
            private final int RESOURCE_TYPE_SYSTEM = 1;
            private final int RESOURCE_TYPE_USER =2;
            private TextViewDealNull titleView;
            private TextViewDealNull addressView;
            private TextViewDealNull commissionView;
            private TextView brokerView;
            private TextView timeView;
            private TextView departmentView;
            private LinearLayout operationLayout,callLayout,commentLayout;
            private ImageView statusImage;
            private ImageView systemImage;

            @Override
            protected void bindData(Object obj) {
                // The raw holder type hands over the item as Object, and it is cast here, so the
                // list must hold only CooperationBuyResourceBean items.
                bindBean((CooperationBuyResourceBean)obj);
            }

            @Override
            protected View createView(ViewGroup parent) {
                View contentView = LayoutInflater.from(context).inflate(R.layout.item_my_ping_sale_cooperation,parent,false);
                titleView = (TextViewDealNull)contentView.findViewById(R.id.title_tv);
                addressView = (TextViewDealNull)contentView.findViewById(R.id.address_tv);
                commissionView = (TextViewDealNull)contentView.findViewById(R.id.commission_tv);
                brokerView = (TextView)contentView.findViewById(R.id.broker_tv);
                timeView = (TextView)contentView.findViewById(R.id.time_tv);
                departmentView = (TextView)contentView.findViewById(R.id.department_tv);
                statusImage = (ImageView)contentView.findViewById(R.id.status_iv);
                systemImage = (ImageView)contentView.findViewById(R.id.system_iv);
                callLayout = (LinearLayout)contentView.findViewById(R.id.call_ll);
                commentLayout = (LinearLayout)contentView.findViewById(R.id.comment_ll);
                operationLayout = (LinearLayout)contentView.findViewById(R.id.operation_ll);
                return contentView;
            }
            protected void bindBean(final CooperationBuyResourceBean bean){
               // A null bean returns before any view is written.
               if (bean == null){
                   return;
               }
                setContentText(bean);
                updateStatusStyle(bean);
            }
            /**设置文字内容*/
            private void setContentText(CooperationBuyResourceBean bean){
                // The title stays null unless a price range exists, and the room range is added
                // only after a price range. Example: "200-300", unit "万" and rooms "3" give
                // "200-300万  3室"; a room range with no price range gives a null title.
                String title = null,pricerange = bean.getPrice_range(),roomRange = bean.getRoom_range();
                if(pricerange != null){
                    title = pricerange+bean.getPrice_unit();
                    if(roomRange != null){
                        title = title + "  " + roomRange+"室";
                    }
                }
                titleView.setText(title);
                addressView.setText(HouseConstantUtil.joinNonEmpty(bean.getBlock_names()," | "));

                // The commission text is set when a rate is present and cleared otherwise.
                if(bean.getCommission_rate() != null){
                    commissionView.setText(bean.getCommission_rate()+"%佣金");
                }else {
                    commissionView.setText(null);
                }
                brokerView.setText(bean.getPublisher_name());
                // A contact time of 0 shows "尚未联系". Any other value is passed to formatElapsedTime
                // and followed by "联系过".
                if (bean.getContact_time() == 0){
                    timeView.setText("尚未联系");
                }else {
                    timeView.setText(HouseConstantUtil.formatElapsedTime(bean.getContact_time())+"联系过");
                }
                departmentView.setText(bean.getCompany_name());
            }
            /**设置状态样式*/
            private void updateStatusStyle(final CooperationBuyResourceBean bean) {
                // Only the online status shows the operation area and installs its handlers.
                // Closed, dealt and expired gray the texts, show the status image and hide the
                // operations.
                switch (bean.getStatus()){
                    case STATUS_ONLINE:
                        titleView.setTextColor(context.getResources().getColor(R.color.jkjH1GYColor));
                        addressView.setTextColor(context.getResources().getColor(R.color.jkjH3GYColor));
                        commissionView.setTextColor(context.getResources().getColor(R.color.jkjH3GYColor));
                        statusImage.setVisibility(View.GONE);
                        operationLayout.setVisibility(View.VISIBLE);
                        // The handlers are set again on every bind and capture the final bean, so
                        // a reused row reports the bean it shows now.
                        callLayout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                WmdaAgent.onViewClick(view);
                                // The call area reports the bean as selected, and the comment area
                                // reports it as dismissed.
                                if (operationListener != null){
                                    operationListener.onBuyResourceSelected(bean);
                                }
                            }
                        });
                        commentLayout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                WmdaAgent.onViewClick(view);
                                if (operationListener != null){
                                    operationListener.onBuyResourceDismissed(bean);
                                }
                            }
                        });
                        break;
                    case CLOSED:
                    case STATUS_DEALT:
                        titleView.setTextColor(context.getResources().getColor(R.color.jkjH4GYColor));
                        addressView.setTextColor(context.getResources().getColor(R.color.jkjH4GYColor));
                        commissionView.setTextColor(context.getResources().getColor(R.color.jkjH4GYColor));
                        statusImage.setVisibility(View.VISIBLE);
                        // Closed and dealt share this image; expired uses a different one below.
                        statusImage.setBackgroundResource(R.drawable.pic_ygb);
                        operationLayout.setVisibility(View.GONE);
                        break;
                    case STATUS_EXPIRED:
                        titleView.setTextColor(context.getResources().getColor(R.color.jkjH4GYColor));
                        addressView.setTextColor(context.getResources().getColor(R.color.jkjH4GYColor));
                        commissionView.setTextColor(context.getResources().getColor(R.color.jkjH4GYColor));
                        statusImage.setVisibility(View.VISIBLE);
                        statusImage.setBackgroundResource(R.drawable.pic_ysc);
                        operationLayout.setVisibility(View.GONE);
                        break;
                }
                // The system badge is decided apart from status, so it shows for a system resource
                // in any state.
                int resourceType = bean.getResource_type();
                if (resourceType == RESOURCE_TYPE_SYSTEM){
                    systemImage.setVisibility(View.VISIBLE);
                }else {
                    systemImage.setVisibility(View.GONE);
                }
            }
        };
    }
}

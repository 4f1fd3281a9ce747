/*
 * Binds cooperation buy-resource beans to list rows through an anonymous holder returned by
 * createViewHolder. The holder's inflateViews looks up the row views once. Each later bindData
 * casts the item and runs fillTexts and then applyStatus, so the texts are written before the
 * status colors, badge and operation bar are set. Call and comment taps go to the context when it
 * implements OnClickOperationListener; otherwise the listener stays null and taps do nothing.
 * applyStatus handles status values 1 to 4, and resource type 1 shows the system icon.
 */
package com.rentafen.android.gatherer.module.ping.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rentafen.android.framework.base.widget.listview.AbsBaseHolderAdapter;
import com.rentafen.android.gatherer.R;
import com.rentafen.android.gatherer.http.data.CooperationBuyResourceBean;
import com.rentafen.android.gatherer.listener.OnClickOperationListener;
import com.rentafen.android.gatherer.utils.HouseConstantUtil;
import com.rentafen.android.gatherer.view.TextViewDealNull;

public class MyPingSaleCooperationAdapter extends AbsBaseHolderAdapter<CooperationBuyResourceBean> {

    /**
     * Set only by the constructor and may stay null, so each click handler checks it before
     * calling.
     */
    private OnClickOperationListener listener;
    private Context context;

    public MyPingSaleCooperationAdapter(Context context) {
        this.context = context;
        if (context instanceof OnClickOperationListener) {
            listener = (OnClickOperationListener) context;
        }
    }

    @Override
    protected AbsBaseHolderAdapter.Holder<CooperationBuyResourceBean> createViewHolder() {
        // Each call returns a new holder with its own view fields; inflateViews writes these
        // fields and bindItem reads them.
        return new AbsBaseHolderAdapter.Holder() {
            private TextViewDealNull titleTv;
            private TextViewDealNull addressTv;
            private TextViewDealNull commissionTv;
            private TextView brokerTv;
            private TextView timeTv;
            private TextView departmentTv;
            private ImageView statusIv;
            private ImageView systemIv;
            private LinearLayout callLl;
            private LinearLayout commentLl;
            private LinearLayout operationLl;

            // These must stay final with constant initializers, because switch case labels accept
            // only compile-time constants; applyStatus would not compile otherwise.
            private final int typeOne = 1;
            private final int typeTwo = 2;
            private final int typeThree = 3;
            private final int typeFour = 4;
            // typeFive is compared against the resource type, not the status, which is why it can
            // repeat the value 1 used by typeOne.
            private final int typeFive = 1;
            private final int typeSix = 2;

            @Override
            protected void bindData(Object o) {
                CooperationBuyResourceBean bean = (CooperationBuyResourceBean) o;
                bindItem(bean);
            }

            @Override
            protected View inflateViews(ViewGroup contentView) {
                // Passing false means the view is not attached to contentView; the parent only
                // supplies layout parameters, and the view is returned to the base adapter.
                View v = LayoutInflater.from(context).inflate(
                        R.layout.item_my_ping_sale_cooperation, contentView, false);
                titleTv = (TextViewDealNull) v.findViewById(R.id.title_tv);
                addressTv = (TextViewDealNull) v.findViewById(R.id.address_tv);
                commissionTv = (TextViewDealNull) v.findViewById(R.id.commission_tv);
                brokerTv = (TextView) v.findViewById(R.id.broker_tv);
                timeTv = (TextView) v.findViewById(R.id.time_tv);
                departmentTv = (TextView) v.findViewById(R.id.department_tv);
                statusIv = (ImageView) v.findViewById(R.id.status_iv);
                systemIv = (ImageView) v.findViewById(R.id.system_iv);
                callLl = (LinearLayout) v.findViewById(R.id.call_ll);
                commentLl = (LinearLayout) v.findViewById(R.id.comment_ll);
                operationLl = (LinearLayout) v.findViewById(R.id.operation_ll);
                return v;
            }

            protected void bindItem(final CooperationBuyResourceBean bean) {
                // A null item returns before any view is touched.
                if (bean == null) {
                    return;
                }
                fillTexts(bean);
                applyStatus(bean);
            }

            private void fillTexts(CooperationBuyResourceBean bean) {
                String v_price_range = bean.getPrice_range();
                String v_room_range = bean.getRoom_range();
                // A price range is required for any title. Price range "200-300", unit "万" and
                // room range "2-3" give "200-300万  2-3室" with two spaces. Without a room range the
                // title is just "200-300万". With no price range the text is set to null even when
                // a room range exists.
                String titleStr = null;
                if (v_price_range != null) {
                    titleStr = v_price_range + bean.getPrice_unit();
                    if (v_room_range != null) {
                        titleStr += "  " + v_room_range + "室";
                    }
                }
                titleTv.setText(titleStr);
                // The block names are joined with " | " through HouseConstantUtil.
                addressTv.setText(HouseConstantUtil.joinWithSeparator(bean.getBlock_names(), " | "));
                // With a null rate the commission text is cleared.
                if (bean.getCommission_rate() != null) {
                    // For example, a rate of "2.5" is shown as "2.5%佣金".
                    commissionTv.setText(bean.getCommission_rate() + "%佣金");
                } else {
                    commissionTv.setText("");
                }
                brokerTv.setText(bean.getPublisher_name());
                // A contact time of 0 means no contact has been recorded and shows "尚未联系". Any
                // other value is formatted by HouseConstantUtil and given the suffix "联系过".
                if (bean.getContact_time() == 0) {
                    timeTv.setText("尚未联系");
                } else {
                    timeTv.setText(HouseConstantUtil.formatTime(bean.getContact_time()) + "联系过");
                }
                departmentTv.setText(bean.getCompany_name());
            }

            /**
             * 根据状态设置文字颜色、状态图标和操作栏的显示，并根据资源类型显示系统标识
             */
            private void applyStatus(final CooperationBuyResourceBean bean) {
                // Status 1 gives the title a dark color and the details a lighter one, and shows
                // the call and comment bar. Statuses 2 and 3 grey all three texts, show the
                // pic_ygb badge and hide the bar. Status 4 does the same with pic_ysc.
                switch (bean.getStatus()) {
                    case typeOne:
                        titleTv.setTextColor(context.getResources().getColor(R.color.jkjH1GYColor));
                        addressTv.setTextColor(context.getResources().getColor(R.color.jkjH3GYColor));
                        commissionTv.setTextColor(context.getResources().getColor(R.color.jkjH3GYColor));
                        statusIv.setVisibility(View.GONE);
                        operationLl.setVisibility(View.VISIBLE);
                        // The click handlers are rebuilt on every bind and capture the bean the
                        // row shows now, so a recycled row reports its new item.
                        callLl.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (listener != null) {
                                    listener.onCall(bean);
                                }
                            }
                        });
                        commentLl.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (listener != null) {
                                    listener.onComment(bean);
                                }
                            }
                        });
                        break;
                    case typeTwo:
                    case typeThree:
                        titleTv.setTextColor(context.getResources().getColor(R.color.jkjH4GYColor));
                        addressTv.setTextColor(context.getResources().getColor(R.color.jkjH4GYColor));
                        commissionTv.setTextColor(context.getResources().getColor(R.color.jkjH4GYColor));
                        statusIv.setVisibility(View.VISIBLE);
                        // The badge is set as the view background, not as its image source.
                        statusIv.setBackgroundResource(R.drawable.pic_ygb);
                        operationLl.setVisibility(View.GONE);
                        break;
                    case typeFour:
                        titleTv.setTextColor(context.getResources().getColor(R.color.jkjH4GYColor));
                        addressTv.setTextColor(context.getResources().getColor(R.color.jkjH4GYColor));
                        commissionTv.setTextColor(context.getResources().getColor(R.color.jkjH4GYColor));
                        statusIv.setVisibility(View.VISIBLE);
                        operationLl.setVisibility(View.GONE);
                        statusIv.setBackgroundResource(R.drawable.pic_ysc);
                        break;
                }

                // This check runs for every status, so the system icon depends on the resource
                // type alone.
                if (bean.getResource_type() == typeFive) {
                    systemIv.setVisibility(View.VISIBLE);
                } else {
                    systemIv.setVisibility(View.GONE);
                }
            }
        };
    }

}

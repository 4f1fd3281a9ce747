/*
 * Builds one list row for a cooperation buy resource. The constructor inflates a row layout into
 * this view, finds its child views and then fills them from the bean. setContentText writes the
 * price, room, block, commission, publisher, contact-time and company texts. updateStatus then
 * sets the text colours and shows or hides the status image, the bottom line and the operation
 * area by status code, and the system image by resource type. After construction, callers can get
 * the call and comment areas to attach handlers, hide the divider, or replace the contact-time
 * text.
 */
package com.rentafen.android.gatherer.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rentafen.android.gatherer.R;
import com.rentafen.android.gatherer.http.data.CooperationBuyResourceBean;
import com.rentafen.android.gatherer.utils.HouseConstantUtil;

public class MyCooperationItem extends RelativeLayout {

    private RelativeLayout itemView;
    private TextViewDealNull titleTv;
    private TextViewDealNull addressTv;
    private TextViewDealNull commissionTv;
    private TextView brokerTv;
    private TextView timeTv;
    private TextView departmentTv;
    private ImageView statusIv;
    private ImageView systemIv;
    private LinearLayout operationLl;
    private LinearLayout commentLl;
    private LinearLayout callLl;
    private View lineBottom;
    private View lineDivider;
    private Context context;
    /**
     * These status codes are compared with getStatus() in updateStatus; each final field has a
     * constant initializer, which makes it a constant variable that can serve as a case label.
     */
    private final int statusOnSale = 1;
    private final int statusSubmitted = 2;
    private final int statusPending = 3;
    private final int statusRemoved = 4;
    /**
     * updateStatus compares only typeSale with getResource_type(); any other type hides the system
     * image.
     */
    private final int typeSale = 1;
    private final int typeRent = 2;

    /**
     * initViews must run before bindData because bindData writes into the views it finds. A null
     * bean leaves the row showing the layout's own defaults.
     */
    public MyCooperationItem(Context context, CooperationBuyResourceBean cooperatResourceBean) {
        super(context);
        this.context = context;
        initViews(context);
        bindData(cooperatResourceBean);
    }

    public LinearLayout getCallLl() {
        return callLl;
    }

    public LinearLayout getCommentLl() {
        return commentLl;
    }

    private void bindData(CooperationBuyResourceBean cooperatResourceBean) {
        if (cooperatResourceBean != null) {
            setContentText(cooperatResourceBean);
            updateStatus(cooperatResourceBean);
        }
    }

    private void initViews(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // With a null parent, the layout parameters of the XML root are not applied; the inflated
        // row is attached as this view's child by the addView call at the end.
        itemView = (RelativeLayout) inflater
                .inflate(R.layout.item_my_ping_sale_cooperation, null);
        // Each cast assumes the layout holds that view type under that id; a different type throws
        // ClassCastException while the row is being constructed.
        titleTv = (TextViewDealNull) itemView.findViewById(R.id.title_tv);
        addressTv = (TextViewDealNull) itemView.findViewById(R.id.address_tv);
        commissionTv = (TextViewDealNull) itemView.findViewById(R.id.commission_tv);
        brokerTv = (TextView) itemView.findViewById(R.id.broker_tv);
        timeTv = (TextView) itemView.findViewById(R.id.time_tv);
        departmentTv = (TextView) itemView.findViewById(R.id.department_tv);
        statusIv = (ImageView) itemView.findViewById(R.id.status_iv);
        systemIv = (ImageView) itemView.findViewById(R.id.system_iv);
        operationLl = (LinearLayout) itemView.findViewById(R.id.operation_ll);
        commentLl = (LinearLayout) itemView.findViewById(R.id.comment_ll);
        callLl = (LinearLayout) itemView.findViewById(R.id.call_ll);
        lineBottom = itemView.findViewById(R.id.line_bottom);
        lineDivider = itemView.findViewById(R.id.line_divider);
        addView(itemView);
    }

    public void hideDivider() {
        lineDivider.setVisibility(GONE);
    }

    /**
     * The room range is appended only when a price range exists, so with no price range the title
     * is set to null. Example: price range "200-300", unit "万" and room range "2-3" give "200-300万
     * 2-3室".
     */
    private void setContentText(CooperationBuyResourceBean cooperatResourceBean) {
        String priceText = null;
        String priceRangeText = cooperatResourceBean.getPrice_range();

        String roomRangeText = cooperatResourceBean.getRoom_range();

        if (priceRangeText != null) {
            priceText = priceRangeText + cooperatResourceBean.getPrice_unit();
            if (roomRangeText != null) {
                priceText += "  " + roomRangeText + "室";
            }
        }

        titleTv.setText(priceText);
        // The block names are joined with " | " as the separator passed to HouseConstantUtil.join.
        String blockNamesText = HouseConstantUtil.join(cooperatResourceBean.getBlock_names(), " | ");
        addressTv.setText(blockNamesText);

        // When the commission rate is null, the commission text keeps its layout default;
        // otherwise a rate of 2.5 shows as "2.5%佣金".
        if (cooperatResourceBean.getCommission_rate() != null) {
            commissionTv.setText(cooperatResourceBean.getCommission_rate() + "%佣金");
        }
        brokerTv.setText(cooperatResourceBean.getPublisher_name());
        // A contact time of 0 means the resource has not been contacted; any other value is
        // formatted and followed by "联系过".
        if (cooperatResourceBean.getContact_time() == 0) {
            timeTv.setText("尚未联系");
        } else {
            timeTv.setText(HouseConstantUtil.formatTime(cooperatResourceBean.getContact_time()) + "联系过");
        }
        departmentTv.setText(cooperatResourceBean.getCompany_name());
    }

    /**
     * This overwrites the contact-time text written by setContentText, so it must be called after
     * construction to take effect.
     */
    public void setContractText(String s) {
        timeTv.setText(s);
    }

    /**
     * On sale uses a darker title colour and keeps the operation area visible. Submitted and
     * pending share the greyed style with pic_ygb, and removed uses pic_ysc. Any other status
     * leaves colours and visibilities as inflated.
     */
    private void updateStatus(CooperationBuyResourceBean cooperatResourceBean) {
        switch (cooperatResourceBean.getStatus()) {

            case statusOnSale:
                titleTv.setTextColor(context.getResources().getColor(R.color.jkjH1GYColor));
                addressTv.setTextColor(context.getResources().getColor(R.color.jkjH3GYColor));
                commissionTv.setTextColor(context.getResources().getColor(R.color.jkjH3GYColor));

                statusIv.setVisibility(View.GONE);
                lineBottom.setVisibility(View.VISIBLE);
                operationLl.setVisibility(View.VISIBLE);
                break;
            case statusSubmitted:
            case statusPending:
                titleTv.setTextColor(context.getResources().getColor(R.color.jkjH4GYColor));
                addressTv.setTextColor(context.getResources().getColor(R.color.jkjH4GYColor));
                commissionTv.setTextColor(context.getResources().getColor(R.color.jkjH4GYColor));
                statusIv.setVisibility(View.VISIBLE);
                statusIv.setBackgroundResource(R.drawable.pic_ygb);

                lineBottom.setVisibility(View.GONE);
                operationLl.setVisibility(View.GONE);
                break;

            case statusRemoved:
                titleTv.setTextColor(context.getResources().getColor(R.color.jkjH4GYColor));
                addressTv.setTextColor(context.getResources().getColor(R.color.jkjH4GYColor));
                commissionTv.setTextColor(context.getResources().getColor(R.color.jkjH4GYColor));
                statusIv.setVisibility(View.VISIBLE);
                statusIv.setBackgroundResource(R.drawable.pic_ysc);
                lineBottom.setVisibility(View.GONE);
                operationLl.setVisibility(View.GONE);
                break;
            default:
                break;
        }

        // This check runs for every status, including the ones that the switch ignores.
        if (cooperatResourceBean.getResource_type() == typeSale) {
            systemIv.setVisibility(View.VISIBLE);
        } else {
            systemIv.setVisibility(View.GONE);
        }
    }

}

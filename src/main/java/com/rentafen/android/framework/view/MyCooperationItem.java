/*
 * Renders one cooperation record as a list row. The constructor inflates a fixed layout, caches
 * its child views, then fills them from the bean once. setContentText writes the texts, and
 * updateStatusStyle sets colours and shows or hides parts based on the record's status and
 * resource type. Callers get the call and comment layouts so they can attach their own handlers,
 * and they may later overwrite the contact-time text or hide the divider. When the bean is null
 * nothing is bound, so the layout's defaults stay.
 */
package com.rentafen.android.framework.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rentafen.android.framework.R;
import com.rentafen.android.framework.http.data.CooperationBuyResourceBean;
import com.rentafen.android.framework.utils.HouseConstantUtil;

public class MyCooperationItem extends RelativeLayout{
    private RelativeLayout rootView;
    private TextViewDealNull titleText;
    private TextViewDealNull addressText;
    private TextViewDealNull commissionText;
    private TextView timeText;
    private TextView brokerText;
    private TextView departmentText;
    private ImageView statusIcon;
    private ImageView systemIcon;
    private View bottomLine;
    private View dividerLine;
    private LinearLayout operationLayout;
    private LinearLayout callLayout;
    private LinearLayout commentLayout;
    private Context context;

    // 状态定义
    private final int STATUS_ONLINE = 1;
    private final int CLOSED = 2;
    private final int STATUS_SOLD = 3;
    private final int STATUS_EXPIRED = 4;

    // 类型定义
    private final int TYPE_SALE = 1;
    private final int TYPE_RENT = 2;

    public MyCooperationItem(Context context, CooperationBuyResourceBean data) {
        super(context);

        // The context is kept because updateStatusStyle resolves colours through it after
        // construction.
        this.context = context;

        // initView must run before bindData, since binding writes into the views that initView
        // looks up.
        initView(context);
        bindData(data);
    }

    /**
     * Exposes the call layout so the owner can attach a click handler; this view sets none on it.
     */
    public LinearLayout getCallLl() {
        return callLayout;
    }

    public LinearLayout getCommentLl() {
        return commentLayout;
    }

    private void bindData(final CooperationBuyResourceBean data) {
        if (data != null) {
            setContentText(data);
            updateStatusStyle(data);
        }
    }

    private void initView(Context context) {
        // The layout is inflated with no parent and then added as this layout's only child, so
        // this RelativeLayout wraps the row layout.
        this.rootView = (RelativeLayout) LayoutInflater.from(context).inflate(
                R.layout.item_my_ping_sale_cooperation, null);

        titleText = (TextViewDealNull) rootView.findViewById(R.id.title_tv);
        addressText = (TextViewDealNull) rootView.findViewById(R.id.address_tv);
        commissionText = (TextViewDealNull) rootView.findViewById(R.id.commission_tv);
        brokerText = (TextView) rootView.findViewById(R.id.broker_tv);
        timeText = (TextView) rootView.findViewById(R.id.time_tv);
        departmentText = (TextView) rootView.findViewById(R.id.department_tv);
        statusIcon = (ImageView) rootView.findViewById(R.id.status_iv);
        systemIcon = (ImageView) rootView.findViewById(R.id.system_iv);
        operationLayout = (LinearLayout) rootView.findViewById(R.id.operation_ll);
        commentLayout = (LinearLayout) rootView.findViewById(R.id.comment_ll);
        callLayout = (LinearLayout) rootView.findViewById(R.id.call_ll);
        bottomLine = rootView.findViewById(R.id.line_bottom);
        dividerLine = rootView.findViewById(R.id.line_divider);

        addView(rootView);
    }

    public void hideBottomDivider() {
        // Hides only the divider line; bottomLine is driven separately by the status.
        this.dividerLine.setVisibility(View.GONE);
    }

    /**
     * 给Item设置内容
     *
     */
    private void setContentText(CooperationBuyResourceBean data) {
        String priceStr = data.getPrice_range();
        String roomCountStr = data.getRoom_range();

        // The title stays null when there is no price range, so a room range on its own is never
        // shown.
        String title = null;

        // 标题（价格、室）
        if (priceStr != null) {
            // For example, price range "80-120", unit "万" and room range "2" give "80-120万  2室".
            title = priceStr + data.getPrice_unit();

            if (roomCountStr != null) {
                title += "  " + roomCountStr + "室";
            }
        }

        titleText.setText(title);


        // 区域列表
        addressText.setText(HouseConstantUtil.joinNonEmpty(data.getBlock_names(), " | "));

        // Without a commission rate, the commission text keeps whatever the layout already held.
        if (data.getCommission_rate() != null) {
            // 佣金
            commissionText.setText(data.getCommission_rate() + "%佣金");
        }

        // 经纪人
        brokerText.setText(data.getPublisher_name());

        // 联系时间
        if (data.getContact_time() == 0) {
            // A contact time of 0 means no contact yet; any other value goes through
            // formatElapsedTime and gets the contacted suffix.
            timeText.setText("尚未联系");
        } else {
            timeText.setText(HouseConstantUtil.formatElapsedTime(data.getContact_time()) + "联系过");
        }

        // 公司
        departmentText.setText(data.getCompany_name());
    }

    /**
     * Overwrites the contact-time text that binding wrote; binding runs only in the constructor,
     * so this value then stays.
     */
    public void setContractText(String time) {
        // 联系时间
        timeText.setText(time);
    }

    /**
     * 根据在线状态，变更显示风格
     */
    private void updateStatusStyle(CooperationBuyResourceBean data) {
        // The status fields are final with constant values, so they count as compile-time
        // constants and can serve as case labels. Status 1 uses normal colours and shows the
        // operation row. Statuses 2 and 3 share grey text and the pic_ygb mark, and 4 is grey with
        // pic_ysc. Any other status matches no case and leaves the layout's default colours and
        // visibility.
        switch (data.getStatus()) {
            case STATUS_ONLINE:
                titleText.setTextColor(context.getResources().getColor(R.color.jkjH1GYColor));
                addressText.setTextColor(context.getResources().getColor(R.color.jkjH3GYColor));
                commissionText.setTextColor(context.getResources().getColor(R.color.jkjH3GYColor));

                statusIcon.setVisibility(View.GONE);
                bottomLine.setVisibility(View.VISIBLE);
                operationLayout.setVisibility(View.VISIBLE);
                break;

            case CLOSED:
            case STATUS_SOLD:
                titleText.setTextColor(context.getResources().getColor(R.color.jkjH4GYColor));
                addressText.setTextColor(context.getResources().getColor(R.color.jkjH4GYColor));
                commissionText.setTextColor(context.getResources().getColor(R.color.jkjH4GYColor));

                statusIcon.setVisibility(View.VISIBLE);
                statusIcon.setBackgroundResource(R.drawable.pic_ygb);
                bottomLine.setVisibility(View.GONE);
                operationLayout.setVisibility(View.GONE);
                break;

            case STATUS_EXPIRED:
                titleText.setTextColor(context.getResources().getColor(R.color.jkjH4GYColor));
                addressText.setTextColor(context.getResources().getColor(R.color.jkjH4GYColor));
                commissionText.setTextColor(context.getResources().getColor(R.color.jkjH4GYColor));

                statusIcon.setVisibility(View.VISIBLE);
                statusIcon.setBackgroundResource(R.drawable.pic_ysc);
                bottomLine.setVisibility(View.GONE);
                operationLayout.setVisibility(View.GONE);
                break;
        }

        // A resource type of 1 shows the system icon; every other value hides it.
        if (data.getResource_type() == 1) {
            systemIcon.setVisibility(View.VISIBLE);
        } else {
            systemIcon.setVisibility(View.GONE);
        }
    }
}

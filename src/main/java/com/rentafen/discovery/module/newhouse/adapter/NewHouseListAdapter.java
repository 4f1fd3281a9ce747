/*
 * Builds rows for a list of distribution projects. Each row shows a cover image, commission, a
 * subregion-and-name title, unit price and sale status, plus an on-sale count that opens
 * NewHouseListActivity and a booking button. The booking tap first requires a real name:
 * checkRealName otherwise shows CompleteRealNameDialog, which routes to the real-name page. Users
 * with no company id and a review status other than 2 then see a one-time notice before
 * NewHouseDistributionBookingActivity starts for result with code 401. The once-only flag is kept
 * in HouseConstantUtil and is shared by all rows.
 */
package com.rentafen.discovery.module.newhouse.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.rentafen.android.framework.base.AppUserUtil;
import com.rentafen.android.framework.base.adapter.SearchAbsBaseHolderAdapter;
import com.rentafen.android.framework.base.widget.listview.AbsBaseHolderAdapter;
import com.rentafen.android.framework.constant.FrescoSize;
import com.rentafen.android.framework.http.data.NewHouseDistributionListData;
import com.rentafen.android.framework.log.LogAction;
import com.rentafen.android.framework.log.LogUtils;
import com.rentafen.android.framework.log.UserUtil;
import com.rentafen.android.framework.utils.CommonUtils;
import com.rentafen.android.framework.utils.FrescoUtil;
import com.rentafen.android.framework.utils.HouseConstantUtil;
import com.rentafen.android.framework.view.dialog.CompleteRealNameDialog;
import com.rentafen.discovery.R;
import com.rentafen.discovery.module.newhouse.activity.NewHouseDistributionBookingActivity;
import com.rentafen.discovery.module.newhouse.activity.NewHouseListActivity;
import com.facebook.drawee.view.SimpleDraweeView;
import com.dortefen.wmda.autobury.WmdaAgent;

/**
 * 新房分销楼盘列表适配器
 *
 */

public class NewHouseListAdapter extends SearchAbsBaseHolderAdapter<NewHouseDistributionListData.FxloupansBean> implements View.OnClickListener {

    /**
     * Held so startActivityForResult delivers the booking result to the hosting Activity.
     */
    private Activity activity;
    /**
     * Same object as activity; used for inflation, strings and plain startActivity.
     */
    private Context context;
    /**
     * A single field shared by all rows; it refers to the most recently created account notice.
     */
    private AlertDialog checkAccountErrorDialog;

    public NewHouseListAdapter(Activity activity) {
        this.activity = activity;
        this.context = activity;
    }

    @Override
    protected AbsBaseHolderAdapter.BaseViewHolder<NewHouseDistributionListData.FxloupansBean> createViewHolder() {
        return new SecondHouseListDeputeViewHolder();
    }

    /**
     * The adapter's own click handling only forwards the view to WmdaAgent.onViewClick.
     */
    @Override
    public void onClick(View v) {
        WmdaAgent.onViewClick(v);
    }

    class SecondHouseListDeputeViewHolder extends AbsBaseHolderAdapter.BaseViewHolder {
        TextView houseNameTv;
        SimpleDraweeView houseImageView;
        TextView saleStatusTv;
        TextView unitPriceTv;
        TextView commissionTv;
        TextView bookingLookTv;
        TextView onsaleNumTv;

        ImageView onsaleIv;
        View onsaleLineView;

        @Override
        protected void bindData(Object o) {
            fillData((NewHouseDistributionListData.FxloupansBean) o);
        }

        @Override
        protected View createView(ViewGroup parent) {
            final View v = LayoutInflater.from(context).inflate(R.layout.item_new_house_list, parent, false);
            bookingLookTv = (TextView) v.findViewById(R.id.booking_look_tv);
            saleStatusTv = (TextView) v.findViewById(R.id.sale_status_tv);
            houseNameTv = (TextView) v.findViewById(R.id.house_name_tv);
            unitPriceTv = (TextView) v.findViewById(R.id.house_unit_price_tv);
            commissionTv = (TextView) v.findViewById(R.id.commission_tv);
            houseImageView = (SimpleDraweeView) v.findViewById(R.id.house_imageView);
            onsaleNumTv = (TextView) v.findViewById(R.id.onsale_num_tv);
            onsaleIv = (ImageView) v.findViewById(R.id.onsale_iv);
            onsaleLineView = v.findViewById(R.id.onsale_line);
            return v;
        }

        protected void fillData(final NewHouseDistributionListData.FxloupansBean houseData) {
            //在售房源
            if (houseData.getPropNum() == 0) {
                onsaleNumTv.setVisibility(View.GONE);
                onsaleIv.setVisibility(View.GONE);
                onsaleLineView.setVisibility(View.GONE);
            } else {
                onsaleNumTv.setVisibility(View.VISIBLE);
                onsaleIv.setVisibility(View.VISIBLE);
                onsaleLineView.setVisibility(View.VISIBLE);

                // For example, 12 units produce "在售房源12套".
                onsaleNumTv.setText("在售房源" + houseData.getPropNum() + "套");
                onsaleNumTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        WmdaAgent.onViewClick(v);
                        //添加埋点
                        UserUtil.trackPageView(LogAction.logCode6110008);
                        // The page-id intent from LogUtils is reused: its class is set to the unit
                        // list, and fx_id and loupan_name are added.
                        Intent logIntent = LogUtils.createPageIdIntent(LogAction.logCode6110000);
                        logIntent.setClass(context, NewHouseListActivity.class);
                        logIntent.putExtra("fx_id", houseData.getFxId());
                        logIntent.putExtra("loupan_name", houseData.getLoupanName());

                        context.startActivity(logIntent);
                    }
                });
            }

            // 设置封面图
            final Uri uri = Uri.parse(CommonUtils.resizeImageUrl(houseData.getLoupanImage(), "480x320n"));
            // The cover uses the "480x320n" resize token and is shown at FrescoSize.LOUPAN_IMAGE
            // in both dimensions. Below, getYongjin, getLoupanName and getPriceShown().getPrice()
            // must all be non-null, since each is trimmed. A blank name shows the placeholder;
            // otherwise the title is subregion + "—" + name. A blank price shows the no-price
            // default; otherwise price and unit are joined.
            FrescoUtil.displayResizedImage(houseImageView, uri, FrescoSize.LOUPAN_IMAGE, FrescoSize.LOUPAN_IMAGE);
            // 获取默认的无数据的字符串
            String placeHolder = context.getString(R.string.new_house_distribution_no_data_default);

            // A blank commission shows the no-commission default; otherwise the commission title
            // string is prefixed to the value.
            if (TextUtils.isEmpty(houseData.getYongjin().trim())) {
                commissionTv.setText(context.getString(R.string.new_house_distribution_no_yong_jin_default));
            } else {
                commissionTv.setText(context.getResources().getString(R.string.new_house_distribution_title_commission) + houseData.getYongjin());
            }
            // 楼盘名称
            houseNameTv.setText(TextUtils.isEmpty(houseData.getLoupanName().trim()) ? placeHolder : houseData.getSubregionTitle() + "—" + houseData.getLoupanName());

            // 单价
            unitPriceTv.setText(TextUtils.isEmpty(houseData.getPriceShown().getPrice().trim()) ?
                    context.getString(R.string.new_house_distribution_no_price_default) :
                    houseData.getPriceShown().getPrice() + houseData.getPriceShown().getUnit());

            // The same status string is displayed as-is and also decides whether booking is
            // offered.
            String saleStatus = houseData.getSaleStatus();
            // 销售状态
            saleStatusTv.setText(houseData.getSaleStatus());


            // 如果楼盘的状态为已售罄，则不显示约看
            if (saleStatus != null && !saleStatus.equals("已售罄")) {
                // Booking is offered only when the status is non-null and not "已售罄"; in any other
                // case the button is hidden. The listener is replaced on each bind so it uses this
                // row's data.
                bookingLookTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        WmdaAgent.onViewClick(v);
                        // 检查是否有真实姓名，没有的话让用户补充
                        if (!checkRealName()) {
                            // When checkRealName returns false it has already shown the real-name
                            // dialog, so this tap does nothing further.
                            return;
                        }

                        //添加埋点
                        UserUtil.getInstance();
                        UserUtil.trackPageView(LogAction.logCode6110002);
                        // Extras added are fx_id, fx_rule_url, book_protect_time, book_type and
                        // loupan_nam, with the keys spelled exactly as written.
                        Intent logIntent = LogUtils.createPageIdIntent(LogAction.logCode6110000);
                        logIntent.putExtra("fx_id",houseData.getFxId());
                        logIntent.putExtra("fx_rule_url",houseData.getFxRuleUrl());
                        logIntent.putExtra("book_protect_time",houseData.getBookProtectTime());
                        logIntent.putExtra("book_type",houseData.getBookType());
                        logIntent.putExtra("loupan_nam",houseData.getLoupanName());

                        // The same intent is started either at once or from the notice's button.
                        logIntent.setClass(context, NewHouseDistributionBookingActivity.class);

                        //判断是否开通账户，未提示过时只提示一次
                        if (AppUserUtil.getCompanyId() <= 0
                                && AppUserUtil.getReview_status() != 2
                                && !HouseConstantUtil.isBrokerBindingTipsShown()) {

                            // The flag is set before the dialog appears, so the notice is never
                            // shown again even if it is closed another way. In that case the
                            // booking screen is not opened, because only the button handler starts
                            // it.
                            HouseConstantUtil.setBrokerBindingTipsShown(true);
                            checkAccountErrorDialog  = new AlertDialog.Builder(context).create();

                            Window window = checkAccountErrorDialog.getWindow();
                            // show() comes before window.setContentView below, because AlertDialog
                            // installs its own content while being shown and would replace a
                            // layout set earlier.
                            checkAccountErrorDialog.show();

                            View checkAccountErrorView = LayoutInflater.from(context).inflate(R.layout.dialog_new_house_check_account_error_window,null);

                            View iKnowCloseBtn = checkAccountErrorView.findViewById(R.id.i_know_close_btn);
                            iKnowCloseBtn.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    WmdaAgent.onViewClick(v);
                                    checkAccountErrorDialog.dismiss();
                                    // Request code 401 lets the hosting Activity's
                                    // onActivityResult recognise the booking result.
                                    activity.startActivityForResult(logIntent, 401);
                                }
                            });

                            window.setContentView(checkAccountErrorView);

                        } else {
                            // When the notice is not needed, or was already shown once, booking
                            // starts straight away.
                            activity.startActivityForResult(logIntent, 401);
                        }

                    }
                });
                bookingLookTv.setVisibility(View.VISIBLE);
            } else {
                bookingLookTv.setVisibility(View.GONE);
            }
        }
    }

    /**
     * An empty true name, or the literal "无", counts as missing. In that case the completion
     * dialog is shown and false is returned so the caller stops.
     */
    private boolean checkRealName() {
        String userName = AppUserUtil.getTrueName();
        if (TextUtils.isEmpty(userName) || userName.equals("无")) {
            showRealNameDialog();
            return false;
        }
        return true;
    }


    /**
     * Confirming navigates through ARouter to "/profile/real_name", passing the list page id as
     * "pageId"; cancelling does nothing.
     */
    private void showRealNameDialog() {
        CompleteRealNameDialog.CompleteRealNameDialogListener completeRealNameDialogListener = new CompleteRealNameDialog.CompleteRealNameDialogListener() {
            @Override
            public void onCompleteClick() {
                //添加跳转页面埋点
                ARouter.getInstance().build("/profile/real_name")
                        .withString("pageId", LogAction.logCode6110000)
                        .navigation();
            }

            @Override
            public void onCancelClick() {

            }
        };

        CompleteRealNameDialog dialog = new CompleteRealNameDialog(context, completeRealNameDialogListener);
        dialog.show();
    }
}

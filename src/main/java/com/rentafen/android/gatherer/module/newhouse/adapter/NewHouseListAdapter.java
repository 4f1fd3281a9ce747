/*
 * Binds each distribution listing item into a row showing image, name, price, commission, sale
 * status and an optional on-sale count. NewHouseListViewHolder inflates the row once and, on every
 * bind, resets visibility and click listeners so reused rows reflect the current item. Tapping the
 * on-sale count opens NewHouseListActivity. Tapping the booking button first runs checkBrokerName,
 * which opens CompleteRealNameDialog when the session broker name is empty or the placeholder
 * word. Otherwise it may show a one-time notice, then starts NewHouseDistributionBookingActivity
 * for a result.
 */
package com.rentafen.android.gatherer.module.newhouse.adapter;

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

import com.rentafen.android.framework.base.widget.listview.AbsBaseHolderAdapter;
import com.rentafen.android.gatherer.R;
import com.rentafen.android.gatherer.constants.ImageSizes;
import com.rentafen.android.gatherer.base.UserSession;
import com.rentafen.android.gatherer.intent.EventTracker;
import com.rentafen.android.gatherer.intent.IntentFactory;
import com.rentafen.android.gatherer.intent.TrackEvents;
import com.rentafen.android.gatherer.http.data.NewHouseDistributionListData;
import com.rentafen.android.gatherer.module.base.search.adapter.SearchAbsBaseHolderAdapter;
import com.rentafen.android.gatherer.module.mine.activity.RealNameActivity;
import com.rentafen.android.gatherer.module.newhouse.activity.NewHouseDistributionBookingActivity;
import com.rentafen.android.gatherer.module.newhouse.activity.NewHouseListActivity;
import com.rentafen.android.gatherer.utils.FrescoUtil;
import com.rentafen.android.gatherer.utils.HouseConstantUtil;
import com.rentafen.android.gatherer.utils.ImageUrlUtil;
import com.rentafen.android.gatherer.view.dialog.CompleteRealNameDialog;
import com.facebook.drawee.view.SimpleDraweeView;

public class NewHouseListAdapter extends SearchAbsBaseHolderAdapter<NewHouseDistributionListData.FxloupansBean> implements View.OnClickListener {

    private Context context;
    /**
     * Set only by the Activity constructor; booking taps call startActivityForResult on it, so
     * that flow needs this constructor.
     */
    private Activity activity;
    /**
     * Holds the one-time notice dialog so its close-button listener can dismiss it; a new dialog
     * replaces it each time the notice is shown.
     */
    private AlertDialog mainDialog;

    public NewHouseListAdapter(Context context) {
        this.context = context;
    }

    public NewHouseListAdapter(Activity activity) {
        this.activity = activity;
        this.context = activity;
    }

    @Override
    protected AbsBaseHolderAdapter.ViewHolder<NewHouseDistributionListData.FxloupansBean> createViewHolder() {
        return new NewHouseListViewHolder();
    }

    @Override
    public void onClick(View v) {
    }

    /**
     * Its view fields are filled once in inflateViews and reused across binds, so bindItem sets
     * each state it changes in both branches.
     */
    class NewHouseListViewHolder extends AbsBaseHolderAdapter.ViewHolder {

        TextView bookingLookTv;
        TextView saleStatusTv;
        SimpleDraweeView houseImageView;
        TextView houseNameTv;
        TextView houseUnitPriceTv;
        TextView commissionTv;
        //在售房源
        TextView onsaleNumTv;
        ImageView onsaleIv;
        View onsaleLine;

        @Override
        protected void bindData(Object data) {
            // The framework passes an untyped Object; the cast assumes the adapter holds only
            // FxloupansBean items.
            bindItem((NewHouseDistributionListData.FxloupansBean) data);
        }

        @Override
        protected View inflateViews(ViewGroup parent) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_new_house_list, parent, false);
            bookingLookTv = (TextView) view.findViewById(R.id.booking_look_tv);
            saleStatusTv = (TextView) view.findViewById(R.id.sale_status_tv);
            houseNameTv = (TextView) view.findViewById(R.id.house_name_tv);
            houseUnitPriceTv = (TextView) view.findViewById(R.id.house_unit_price_tv);
            commissionTv = (TextView) view.findViewById(R.id.commission_tv);
            houseImageView = (SimpleDraweeView) view.findViewById(R.id.house_imageView);

            onsaleNumTv = (TextView) view.findViewById(R.id.onsale_num_tv);
            onsaleIv = (ImageView) view.findViewById(R.id.onsale_iv);
            onsaleLine = view.findViewById(R.id.onsale_line);
            return view;
        }

        protected void bindItem(final NewHouseDistributionListData.FxloupansBean item) {
            // A count of zero hides the count text, its icon and its divider together; any other
            // count shows all three with the number inserted into the label, e.g. 5 gives the
            // label with 5 between its two parts.
            if (item.getPropNum() == 0) {
                onsaleNumTv.setVisibility(View.GONE);
                onsaleIv.setVisibility(View.GONE);
                onsaleLine.setVisibility(View.GONE);
            } else {
                onsaleNumTv.setVisibility(View.VISIBLE);
                onsaleIv.setVisibility(View.VISIBLE);
                onsaleLine.setVisibility(View.VISIBLE);
                onsaleNumTv.setText("在售房源" + item.getPropNum() + "套");
                // A new listener is set on each bind so the click carries the item currently shown
                // in this reused row, passing its id and project name to the list screen.
                onsaleNumTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        EventTracker.track(TrackEvents.NEW_HOUSE_ON_SALE_CLICK);
                        Intent intent = IntentFactory.createIntent(TrackEvents.NEW_HOUSE_DISTRIBUTION_PAGE);
                        intent.setClass(context, NewHouseListActivity.class);
                        intent.putExtra("fx_id", item.getFxId());
                        intent.putExtra("loupan_name", item.getLoupanName());
                        context.startActivity(intent);
                    }
                });
            }

            // The image is loaded from a fixed sized variant of the item's image URL built by
            // ImageUrlUtil.
            Uri uri = Uri.parse(ImageUrlUtil.getSizedUrl(item.getLoupanImage(), "480x320n"));
            FrescoUtil.showImage(houseImageView, uri, ImageSizes.DEFAULT_IMAGE, ImageSizes.DEFAULT_IMAGE);

            String no_data = context.getString(R.string.new_house_distribution_no_data_default);
            // A commission that is blank after trimming shows the no-commission default; otherwise
            // the commission title text is prefixed to the raw value.
            if (TextUtils.isEmpty(item.getYongjin().trim())) {
                commissionTv.setText(context.getString(R.string.new_house_distribution_no_yong_jin_default));
            } else {
                commissionTv.setText(context.getResources().getString(R.string.new_house_distribution_title_commission) + item.getYongjin());
            }
            // The test looks at the project name only; when it is present the subregion title is
            // joined in front with a dash, and when it is blank the shared no-data text is shown
            // instead.
            houseNameTv.setText((!TextUtils.isEmpty(item.getLoupanName().trim()))
                    ? item.getSubregionTitle() + "—" + item.getLoupanName() :
                    no_data);
            // Price and unit are concatenated only when the trimmed price is non-empty, e.g. a
            // price of 30000 gives "30000" followed by the unit string; otherwise the no-price
            // default is shown.
            houseUnitPriceTv.setText((TextUtils.isEmpty(item.getPriceShown().getPrice().trim())
                    ? context.getString(R.string.new_house_distribution_no_price_default) :
                    item.getPriceShown().getPrice() + item.getPriceShown().getUnit()));
            String statusIsOk = item.getSaleStatus();

            saleStatusTv.setText(item.getSaleStatus());

            // A null status or the sold-out text hides the booking button; every other status,
            // including unknown ones, shows it with a fresh listener bound to this item.
            if (statusIsOk == null || statusIsOk.equals("已售罄")) {
                bookingLookTv.setVisibility(View.GONE);
            } else {
                bookingLookTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Stops here when the real-name prompt was shown, so no tracking or
                        // booking happens.
                        if (!checkBrokerName()) return;
                        EventTracker.prepare();
                        EventTracker.track(TrackEvents.NEW_HOUSE_BOOKING_CLICK);
                        final Intent intent = IntentFactory.createIntent(TrackEvents.NEW_HOUSE_DISTRIBUTION_PAGE);
                        intent.putExtra("fx_id", item.getFxId());
                        intent.putExtra("fx_rule_url", item.getFxRuleUrl());
                        intent.putExtra("book_protect_time", item.getBookProtectTime());
                        intent.putExtra("book_type", item.getBookType());
                        intent.putExtra("loupan_nam", item.getLoupanName());
                        intent.setClass(context, NewHouseDistributionBookingActivity.class);
                        // The notice appears only for users with no positive company id and an
                        // account type other than 2, and only while the stored tip flag is false;
                        // the flag is set before showing, so the notice is shown at most once
                        // while the flag stays set and later taps go straight to booking.
                        if (!(UserSession.getCompanyId() > 0 || UserSession.getAccountType() == 2) && !HouseConstantUtil.isTipsForBrokerBindingCompany()) {
                            HouseConstantUtil.setTipsForBrokerBindingCompany(true);
                            mainDialog = new AlertDialog.Builder(context).create();
                            Window window = mainDialog.getWindow();
                            // show() comes before setContentView because AlertDialog builds its
                            // own content when first shown, which would replace a view set
                            // earlier.
                            mainDialog.show();
                            View dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_new_house_check_account_error_window, null);
                            dialogView.findViewById(R.id.i_know_close_btn).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    mainDialog.dismiss();
                                    // Booking starts only after the notice is closed; request code
                                    // 401 routes the result to the hosting activity's
                                    // onActivityResult.
                                    activity.startActivityForResult(intent, 401);
                                }
                            });
                            window.setContentView(dialogView);
                        } else {
                            activity.startActivityForResult(intent, 401);
                        }
                    }
                });
                bookingLookTv.setVisibility(View.VISIBLE);
            }
        }
    }

    //经纪人姓名为空或为“无”时提示完善实名信息
    private boolean checkBrokerName() {
        String bny = UserSession.getBrokerName();
        if (TextUtils.isEmpty(bny) || bny.equals("无")) {
            showCheckBrokerNameError();
            return false;
        }
        return true;
    }

    //dialog弹出框
    private void showCheckBrokerNameError() {
        // Choosing to complete opens RealNameActivity; cancelling does nothing further here.
        new CompleteRealNameDialog(context, new CompleteRealNameDialog.CompleteRealNameDialogListener() {
            @Override
            public void goToComplete() {
                Intent intent = IntentFactory.createIntent(TrackEvents.NEW_HOUSE_DISTRIBUTION_PAGE);
                intent.setClass(context, RealNameActivity.class);
                context.startActivity(intent);
            }

            @Override
            public void cancelComplete() {
            }
        }).showDialog();
    }
}

/*
 * Shows the detail page of one distribution project, identified by the fx_id extra. onCreate binds
 * the views, init wires the house-type list and the photo-aware scroll view, and it then calls
 * requestData. A successful response is stored in mFxloupan and turned into text, images and
 * enabled actions by refreshView. Clicks, photo-gallery callbacks and scroll callbacks all read
 * that shared state. The booking button runs a chain of checks (sale status, broker name, company
 * or user type) before opening the booking screen, and a shared AlertDialog field lets the
 * dialog's close button resume that chain. Share dialogs pull their QQ and WeChat payloads from
 * the same loaded data.
 */
package com.rentafen.android.gatherer.module.newhouse.activity;

import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.rentafen.android.framework.utils.ToastUtil;
import com.rentafen.android.framework.network.result.BaseResult;
import com.rentafen.android.gatherer.R;
import com.rentafen.android.gatherer.base.BaseActivity;
import com.rentafen.android.gatherer.base.UserSession;
import com.rentafen.android.gatherer.analytics.EventTracker;
import com.rentafen.android.gatherer.analytics.IntentFactory;
import com.rentafen.android.gatherer.analytics.TrackEvents;
import com.rentafen.android.gatherer.http.HouseApi;
import com.rentafen.android.gatherer.http.callback.HttpCallback;
import com.rentafen.android.gatherer.http.data.HouseImageUploaded;
import com.rentafen.android.gatherer.http.data.NewHouseDistributionDetailData;
import com.rentafen.android.gatherer.http.result.NewHouseDistributionDetailResult;
import com.rentafen.android.gatherer.module.base.photo.fragment.PhotoViewEndLessFragment;
import com.rentafen.android.gatherer.module.base.share.SocialShare;
import com.rentafen.android.gatherer.module.mine.activity.RealNameActivity;
import com.rentafen.android.gatherer.module.newhouse.adapter.NewHouseHxListAdapter;
import com.rentafen.android.gatherer.utils.HouseConstantUtil;
import com.rentafen.android.gatherer.utils.PhoneDialer;
import com.rentafen.android.gatherer.view.dialog.CompleteRealNameDialog;
import com.rentafen.android.gatherer.view.dialog.ShareInfoBySocialAppDialog;
import com.rentafen.android.gatherer.view.photoview.DetailScrollView;
import com.rentafen.android.gatherer.view.photoview.MyScrollViewForShowPicsController;
import com.rentafen.android.gatherer.view.photoview.PhotoViewControllerListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 新房分销楼盘详情页的Activity
 */
public class NewHouseDeistributionDetailActivity extends BaseActivity implements View.OnClickListener,
        PhotoViewEndLessFragment.PhotoViewOnClickListener, ShareInfoBySocialAppDialog.ShareDialogListener, PhotoViewControllerListener {

    /**
     * Not created here: onCreate takes it from the layout's fragment container and registers this
     * activity as its click listener.
     */
    PhotoViewEndLessFragment photoViewFragment;

    //约看页面的请求码
    private static final int requestSucess = 401;
    /**
     * Used as the request parameter name in requestData and as the extra key passed to the booking
     * screen.
     */
    private static final String fxIdKey = "fx_id";
    /**
     * Stays at its initial value unless the launching intent carries fx_id; requestData parses it
     * with Long.parseLong, which throws on non-numeric text.
     */
    private String mFxId = "";

    @Bind(R.id.main_content_ll)
    RelativeLayout topView;

    @Bind(R.id.bottom_op_ll)
    LinearLayout bottom_op_ll;

    @Bind(R.id.title_indicator_tv)
    TextView title_indicator_tv;

    @Bind(R.id.content_scrollview)
    DetailScrollView content_scrollview;

    @Bind(R.id.top_title_rl)
    RelativeLayout top_title_rl;

    @Bind(R.id.house_status_tv)
    TextView house_status_tv;

    @Bind(R.id.house_loupan_tv)
    TextView house_loupan_tv;

    @Bind(R.id.house_address_tv)
    TextView house_address_tv;

    @Bind(R.id.statement_way_tv)
    TextView statement_way_tv;

    @Bind(R.id.statement_days_tv)
    TextView statement_days_tv;

    @Bind(R.id.house_type_tv)
    TextView house_type_tv;

    @Bind(R.id.house_price_tv)
    TextView house_price_tv;

    @Bind(R.id.bonus_tv)
    TextView bonus_tv;

    @Bind(R.id.project_selling_point_tv)
    TextView project_selling_point_tv;

    @Bind(R.id.commission_tv)
    TextView commission_tv;

    @Bind(R.id.booking_look_btn)
    LinearLayout booking_look_btn;

    @Bind(R.id.booking_look_tv)
    TextView booking_look_tv;

    @Bind(R.id.phone_question_tv)
    TextView phone_question_tv;

    @Bind(R.id.phone_question_btn)
    LinearLayout phone_question_btn;

    @Bind(R.id.new_house_hx_rlv)
    RecyclerView new_house_hx_rlv;

    @Bind(R.id.new_house_hx_rlv_wrapper)
    LinearLayout new_house_hx_rlv_wrapper;

    @Bind(R.id.onsale_num_tv)
    TextView onSaleNumTv;

    @Bind(R.id.onsale_num_rl)
    RelativeLayout onsaleNumRl;

    @Bind(R.id.back_btn)
    ImageButton back_btn;

    @Bind(R.id.share_house_ibtn)
    ImageButton share_house_ibtn;

    @Bind(R.id.title_tv)
    TextView title_tv;

    /**
     * A single drawable whose alpha changeTitleBgAnim animates; each update reassigns it as the
     * title bar background.
     */
    private Drawable titleBg;

    private NewHouseDistributionDetailData.FxloupanBean mFxloupan;

    private List<NewHouseDistributionDetailData.FxloupanBean.HuxingBean> HxList;

    private NewHouseHxListAdapter houseHxListAdapter;
    //号码不为空即可拨打
    private boolean phoneEnable = false;
    /**
     * Set to true only by showCheckPermError, so tapping the shared dialog's close button
     * continues into startBookingActivity only for the permission alert, not for the
     * booking-success notice.
     */
    private boolean dialogForBookingAlert = false;
    /**
     * Set by refreshView from the sale status; stays false until data has loaded, so booking
     * clicks do nothing before then.
     */
    private boolean canBooking = false;

    private int curValue = 0;//上次播放动画后的变化值
    private boolean titleDismiss = true;// 标记顶部标题隐藏与否
    /**
     * Kept so a new fade can end the previous one first; otherwise two animators would write
     * curValue at the same time.
     */
    private ValueAnimator titleAnim;

    private AlertDialog mainDialog;

    /**
     * Indexed directly by the integer value of the loaded mode string; for example, mode "2"
     * selects the third entry. Entry 0 is empty.
     */
    public static final String[] STATEMENT_WAYS = {"", "示例房网分佣", "开发商分佣"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order matters. The fragment lookup needs the content view, ButterKnife.bind needs
        // the same layout, and init uses both the bound views and photoViewFragment before it
        // calls requestData.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_house_distribution_detail);
        photoViewFragment = (PhotoViewEndLessFragment) getSupportFragmentManager().findFragmentById(R.id.house_show_pics_rl);
        photoViewFragment.setPhotoViewOnClickListener(this);

        // The page-view event is tracked only when the id is present, using the intent's source
        // and the id under the key vpid.
        if (getIntent() != null && getIntent().hasExtra("fx_id")) {
            mFxId = getIntent().getStringExtra("fx_id");
            Map<String, Object> map = new HashMap<>();
            map.put("vpid", mFxId);
            EventTracker.getInstance().track(TrackEvents.FX_DETAIL_PAGE_VIEW, IntentFactory.getSource(getIntent()), map);
        }

        ButterKnife.bind(this);
        SocialShare.init(this);
        init();
    }

    /**
     * Fades the title bar background from fully transparent to opaque white over animDuration
     * milliseconds.
     */
    public void startTransaction(long animDuration) {
        int startColor = Color.parseColor("#00000000");
        int endColor = Color.parseColor("#FFFFFF");
        ObjectAnimator colorAnim = ObjectAnimator.ofInt(top_title_rl, "backgroundColor", startColor, endColor);
        colorAnim.setDuration(animDuration);
        // Without ArgbEvaluator the integer colors would be interpolated as plain numbers, mixing
        // channels instead of blending each alpha, red, green and blue component separately.
        colorAnim.setEvaluator(new ArgbEvaluator());
        colorAnim.start();
    }

    //请求数据
    public void requestData() {
        Map<String, Object> params = HouseConstantUtil.buildBaseParams();
        // The id travels as a long, so mFxId must hold digits by the time init calls this method.
        params.put(fxIdKey, Long.parseLong(mFxId));
        HouseApi.getNewHouseDistributionDetail(params, new HttpCallback(this, true) {

            @Override
            public void onResponse(BaseResult baseResult) {
                onDetailResult((NewHouseDistributionDetailResult) baseResult);
            }

            @SuppressWarnings("all")
            public void onDetailResult(NewHouseDistributionDetailResult result) {
                // The base callback's onResponse runs before this screen's handling of the result.
                super.onResponse(result);
                if (result.isSuccess()) {
                    mFxloupan = result.getData().getFxloupan();
                    //判断是否无数据，针对是否有无数据根据FxId判断
                    if (mFxloupan == null || mFxloupan.getFxId() == null) {
                        // A success response without a project or without its fx id closes the
                        // page, since no other view can be filled without that data.
                        ToastUtil.show(R.string.request_none_loupan_server_error);
                        finish();
                    } else {
                        refreshView();
                    }
                } else {
                    //success后台返回失败所作操作
                    ToastUtil.show(R.string.request_submited_to_server_error);
                }
            }

            @Override
            public void onErrorResponse() {
                super.onErrorResponse();
                // A network failure only shows a toast. mFxloupan stays null, so onClick keeps
                // blocking every control except back.
                ToastUtil.show(R.string.request_submited_to_server_error);
            }
        });
    }

    //刷新详情页显示
    private void refreshView() {
        String noDataDefault = getString(R.string.new_house_distribution_no_data_default);
        // A zero count hides the on-sale row entirely; any other count shows it with a highlighted
        // label.
        if (mFxloupan.getPropNum() == 0) {
            onsaleNumRl.setVisibility(View.GONE);
        } else {
            onsaleNumRl.setVisibility(View.VISIBLE);
            String unit = getString(R.string.bat_release_on_sale_house) + mFxloupan.getPropNum() + getString(R.string.bat_release_house_unit);
            SpannableStringBuilder builder = new SpannableStringBuilder(unit);
            ForegroundColorSpan redSpan = new ForegroundColorSpan(getResources().getColor(R.color.jkjOGColor));
            // The red span covers exactly one character, at index 4 of the joined prefix, count
            // and unit string.
            builder.setSpan(redSpan, 4, 5, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            onSaleNumTv.setText(builder);
        }

        // Several getters here are trimmed without a null check, so the status, address, property
        // type, deal duration and manager phone must come back non-null; text that is blank after
        // trimming falls back to the no-data string.
        house_status_tv.setText(TextUtils.isEmpty(mFxloupan.getStatusSale().trim())
                ? noDataDefault : mFxloupan.getStatusSale());

        house_address_tv.setText(TextUtils.isEmpty(mFxloupan.getAddress().trim())
                ? noDataDefault : mFxloupan.getAddress());

        house_loupan_tv.setText(TextUtils.isEmpty(mFxloupan.getLoupanName()) ? noDataDefault : HouseConstantUtil.truncateTo14(mFxloupan.getLoupanName()));

        // An empty price shows the pending-price string. Otherwise price and unit are joined with
        // no separator, for example price 12000 and unit 元/㎡ give 12000元/㎡.
        house_price_tv.setText(TextUtils.isEmpty(mFxloupan.getPriceShown().getPrice())
                ? getString(R.string.bat_release_sale_price_waiting) : mFxloupan.getPriceShown().getPrice() +
                mFxloupan.getPriceShown().getUnit());

        house_type_tv.setText(TextUtils.isEmpty(mFxloupan.getPropertyType().trim())
                ? noDataDefault : mFxloupan.getPropertyType());

        // The mode must parse to 0, 1 or 2 to stay inside STATEMENT_WAYS.
        statement_way_tv.setText(TextUtils.isEmpty(mFxloupan.getMode())
                ? noDataDefault : STATEMENT_WAYS[Integer.parseInt(mFxloupan.getMode())]);

        // The day unit string is appended only when a duration is present.
        statement_days_tv.setText(TextUtils.isEmpty(mFxloupan.getDealDurationTime().trim())
                ? noDataDefault : mFxloupan.getDealDurationTime() + getString(R.string.new_house_fx_unit_day));

        bonus_tv.setText(TextUtils.isEmpty(mFxloupan.getJiangjinRule()) ? noDataDefault : mFxloupan.getJiangjinRule());

        commission_tv.setText(TextUtils.isEmpty(mFxloupan.getYongjinRule()) ? noDataDefault : mFxloupan.getYongjinRule());

        // The no-data string is passed in as the fallback used when no selling point has any text.
        String projectSellingPointStr = adjuestSellPointText(mFxloupan.getSellingPoints(), noDataDefault);
        project_selling_point_tv.setText(projectSellingPointStr);

        //显示图片 处理转存数据
        List<NewHouseDistributionDetailData.FxloupanBean.LoupanImageBean> fxImgList;
        // A null image list is replaced with an empty one, so the fragment always receives a list.
        fxImgList = mFxloupan.getLoupanImage() != null ? mFxloupan.getLoupanImage() : new ArrayList<NewHouseDistributionDetailData.FxloupanBean.LoupanImageBean>();
        List<HouseImageUploaded> myFxImgList = new ArrayList<>();
        for (int i = 0; i < fxImgList.size(); i++) {
            HouseImageUploaded imageUploaded = new HouseImageUploaded();
            imageUploaded.setCategory(0);
            // Each server image supplies one URL that is used as both the full image and the
            // thumbnail, all with category 0.
            imageUploaded.setSrc(fxImgList.get(i).getImgUrl());
            imageUploaded.setThumb(fxImgList.get(i).getImgUrl());
            myFxImgList.add(imageUploaded);
        }
        photoViewFragment.setmPicList(myFxImgList);
        // A blank manager phone swaps in the disabled phone icon and leaves phoneEnable false. A
        // non-blank one enables dialing, and nothing here turns it off again.
        if (TextUtils.isEmpty(mFxloupan.getManager_phone().trim())) {
            phone_question_tv.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.icon_page_tel_n), null, null, null);
        } else {
            phoneEnable = true;
        }
        //已售罄时不可约看
        if (mFxloupan != null && mFxloupan.getStatusSale().equals("已售罄")) {
            // A sold-out status greys out the booking label and leaves canBooking false; any other
            // status enables booking.
            booking_look_tv.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.icon_page_time_n), null, null, null);
            booking_look_tv.setTextColor(getResources().getColor(R.color.jkjDisableColor));
            canBooking = false;
        } else if (mFxloupan != null) {
            canBooking = true;
        }

        //户型列表
        if (mFxloupan.getHuxing().size() > 0) {
            // The list is cleared and refilled rather than replaced, because the adapter built in
            // init holds this same list instance.
            HxList.clear();
            HxList.addAll(mFxloupan.getHuxing());
            houseHxListAdapter.notifyDataSetChanged();
        } else {
            // An empty house-type list hides the whole section, wrapper included, instead of
            // showing an empty strip.
            new_house_hx_rlv_wrapper.setVisibility(View.GONE);
        }
    }

    /**
     * Builds one block of selling-point text. Line breaks inside each title or content are
     * stripped, each title is followed by one newline, and each content by two. Empty titles or
     * contents are skipped.
     */
    private String adjuestSellPointText(List<NewHouseDistributionDetailData.FxloupanBean.SellingPointsBean> sellingPointlist, String projectSellingPointStr) {
        //卖点显示要注意回车键移除问题
        String sellingPointStr = "";
        if (sellingPointlist != null) {
            for (NewHouseDistributionDetailData.FxloupanBean.SellingPointsBean sellingPointsBean : sellingPointlist) {
                if (!TextUtils.isEmpty(sellingPointsBean.getTitle())) {
                    sellingPointStr += sellingPointsBean.getTitle().replace("\n", "").replace("\r", "") + "\n";
                }
                if (!TextUtils.isEmpty(sellingPointsBean.getContent())) {
                    sellingPointStr += sellingPointsBean.getContent().replace("\n", "").replace("\r", "") + "\n\n";
                }
            }
        }
        // Example: one point with title "A\nB" and content "C" builds "AB\nC\n\n", and the
        // substring below trims it to "AB\nC\n". With no text at all the result is the fallback
        // plus a single newline.
        sellingPointStr = TextUtils.isEmpty(sellingPointStr) ? projectSellingPointStr + "\n\n" : sellingPointStr;
        // Only the last newline is dropped, which is why a trailing blank line remains after the
        // final content.
        return sellingPointStr.substring(0, sellingPointStr.lastIndexOf("\n"));
    }

    private void init() {
        share_house_ibtn.setVisibility(View.VISIBLE);
        titleBg = getResources().getDrawable(R.drawable.title_bar_shadow_bg);
        HxList = new ArrayList<>();
        houseHxListAdapter = new NewHouseHxListAdapter(this, HxList);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        //为户型图片横向scrollView
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        new_house_hx_rlv.setLayoutManager(linearLayoutManager);
        new_house_hx_rlv.setAdapter(houseHxListAdapter);

        // The scroll view needs the fragment to resize the gallery, and its listeners report back
        // through titleBartoNormal and the PhotoViewControllerListener methods below.
        content_scrollview.setmPhotoViewFragment(photoViewFragment);
        content_scrollview.setScrolListener(new MyScrollViewForShowPicsController.WrapperScrollViewListener() {
            @Override
            public void outScrollViewHead(boolean isHead) {
                titleBartoNormal(isHead);
            }
        });
        //添加photo 控制 event
        content_scrollview.setControllerListener(this);
        // The request is issued last, so the adapter and listeners already exist when refreshView
        // runs.
        requestData();

    }

    @SuppressWarnings("unchecked")
    @OnClick({R.id.back_btn, R.id.share_house_ibtn, R.id.onsale_num_rl, R.id.phone_question_btn, R.id.booking_look_btn})
    @Override
    public void onClick(View v) {
        //楼盘数据为空时除返回外点击任意控件都不可以
        if (mFxloupan == null && v.getId() != R.id.back_btn) {
            // Before the project loads, every id except back only shows this toast; this includes
            // the dialog close button, which also routes here.
            ToastUtil.show(R.string.no_house_data_for_detail_and_list);
        } else {
            switch (v.getId()) {
                case R.id.back_btn:
                    onBackPressed();
                    break;
                case R.id.share_house_ibtn:
                    ShareInfoBySocialAppDialog dialog = new ShareInfoBySocialAppDialog(this, this);
                    dialog.show();
                    EventTracker.getInstance().track(TrackEvents.FX_DETAIL_CLICK_SHARE);
                    break;
                case R.id.onsale_num_rl:
                    EventTracker.track(TrackEvents.FX_DETAIL_CLICK_ON_SALE);
                    // The on-sale list screen receives both the fx id and the project name.
                    Intent intent = IntentFactory.newIntent(TrackEvents.FX_DETAIL_PAGE);
                    intent.setClass(this, NewHouseListActivity.class);
                    intent.putExtra("fx_id", mFxId);
                    intent.putExtra("loupan_name", mFxloupan.getLoupanName());
                    startActivity(intent);
                    break;
                case R.id.phone_question_btn:
                    EventTracker.getInstance().track(TrackEvents.FX_DETAIL_CLICK_PHONE);
                    // The phone click is tracked even when no number exists, but dialing happens
                    // only if refreshView found a non-blank number.
                    if (phoneEnable) {
                        PhoneDialer.call(this, mFxloupan.getManager_phone());
                    }
                    break;

                case R.id.booking_look_btn:
                    //检测姓名，个人or公司，等多步设置是否正确
                    if (canBooking) {
                        // Booking runs checkBrokerName first and checks the account type only
                        // after that passes; either step may show a dialog instead of booking.
                        if (checkBrokerName()) {
                            checkIsCompanyUser();
                        }
                    }
                    break;
                // This id is not bound by the view binder; it is the close button inside the
                // dialogs, which register this activity as its listener.
                case R.id.i_know_close_btn:
                    dismissDlg();
                    if (dialogForBookingAlert) {
                        startBookingActivity();
                    }
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onBackPressed() {
        // While the bottom bar is hidden (photo view expanded), back collapses the gallery instead
        // of leaving the page.
        if (bottom_op_ll.getVisibility() != View.VISIBLE) {
            content_scrollview.animateHeight(true);
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Shows the shared dialog with a title and subtitle, and clears dialogForBookingAlert so that
     * closing it does not start another booking.
     */
    private void showCheckMingyuanInfo2(String title, String subTitle) {
        dialogForBookingAlert = false;
        mainDialog = new AlertDialog.Builder(this) {
            @Override
            public AlertDialog.Builder setOnDismissListener(DialogInterface.OnDismissListener onDismissListener) {
                dialogForBookingAlert = false;
                return super.setOnDismissListener(onDismissListener);
            }
        }.create();
        Window window = mainDialog.getWindow();
        // The custom view is set only after show(), because AlertDialog installs its own layout
        // when it is first shown and would replace content set earlier.
        mainDialog.show();
        View view = getLayoutInflater().inflate(R.layout.dialog_new_house_check_account_error_window, null);
        TextView bookingTitle = (TextView) view.findViewById(R.id.booking_title_tv);
        TextView booking_subtitle = (TextView) view.findViewById(R.id.booking_subtitle_tv);
        booking_subtitle.setVisibility(View.VISIBLE);
        booking_subtitle.setText(subTitle);
        bookingTitle.setText(title);
        view.findViewById(R.id.i_know_close_btn).setOnClickListener(this);
        window.setContentView(view);
    }

    private void showBottom(int visiblity) {
        bottom_op_ll.setVisibility(visiblity);
    }

    @Override
    public void onClickPhotoView() {
        // Tapping a photo toggles the gallery: at minimum height it expands (and is tracked),
        // otherwise it collapses.
        if (content_scrollview.isAtMinHeight()) {
            content_scrollview.animateHeight(false);
            EventTracker.getInstance().track(TrackEvents.FX_DETAIL_CLICK_PHOTO);
        } else {
            content_scrollview.animateHeight(true);
        }
    }

    //针对不同的resultcode 作不同处理
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only resultCode is examined; requestCode is forwarded to super unchanged.
        switch (resultCode) {
            case 311:
                // Result 311 jumps the pager to the returned position without animation,
                // defaulting to 0 if the extra is missing.
                int realPosition = data.getIntExtra("showNumthKey", 0);
                photoViewFragment.getmViewPager().setCurrentItem(realPosition, false);
                break;
            case 40101:
                //约看成功
                showCheckMingyuanInfo2(getString(R.string.new_house_distribution_booking_request_success),
                        getString(R.string.new_house_distribution_booking_request_success_2));
                break;
            default:
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void photoToBottom(int index, int count) {
        showBottom(View.GONE);
        title_indicator_tv.setVisibility(View.VISIBLE);
        // index is zero-based and added before the string is joined, so index 2 of 5 shows "3/5".
        title_indicator_tv.setText(index + 1 + "/" + count);
        EventTracker.getInstance().track(TrackEvents.FX_DETAIL_PHOTO_TO_BOTTOM);
    }

    @Override
    public void photoToTop() {
    }

    @Override
    public void photoToMiddle() {
        // The reverse of photoToBottom: the bottom bar returns and the photo counter in the title
        // is hidden.
        showBottom(View.VISIBLE);
        title_indicator_tv.setVisibility(View.GONE);
    }

    @Override
    public void photoAnimUp() {
    }

    @Override
    public void photoAnimOnLoad() {
    }

    @Override
    public void ChangeIndicator(int index, int count) {
        title_indicator_tv.setText(index + 1 + "/" + count);
        EventTracker.getInstance().track(TrackEvents.FX_DETAIL_CHANGE_PHOTO);
    }

    //检查经纪人姓名是否已完善
    private boolean checkBrokerName() {
        String brokername = UserSession.getBrokerName();
        // An empty broker name or the placeholder 无 both count as incomplete and open the
        // real-name dialog.
        if (TextUtils.isEmpty(brokername) || brokername.equals("无")) {
            showCheckBrokerNameError();
            return false;
        } else {
            return true;
        }
    }

    private void showCheckBrokerNameError() {
        CompleteRealNameDialog dialog = new CompleteRealNameDialog(this, new CompleteRealNameDialog.CompleteRealNameDialogListener() {
            @Override
            public void goToComplete() {
                // Confirming opens the real-name screen tagged with this page as its source;
                // cancelling does nothing.
                Intent intent = IntentFactory.newIntent(TrackEvents.FX_DETAIL_PAGE);
                intent.setClass(NewHouseDeistributionDetailActivity.this, RealNameActivity.class);
                startActivity(intent);
            }

            @Override
            public void cancelComplete() {
            }
        });
        dialog.showDialog();
    }

    //检测类型
    private void checkIsCompanyUser() {
        // The permission alert appears only for users with no company id and a user type other
        // than 2, and only while the stored flag says it has not been shown. Every other user goes
        // straight to booking.
        if (UserSession.getCompanyId() <= 0 && UserSession.getUserType() != 2 && !HouseConstantUtil.isPermAlertShown()) {
            // The flag is set before the dialog appears, so the alert is not shown again for as
            // long as HouseConstantUtil keeps that flag.
            HouseConstantUtil.setPermAlertShown(true);
            showCheckPermError();
        } else {
            startBookingActivity();
        }
    }

    private void showCheckPermError() {
        // Marks this as the booking alert, so the close button in onClick goes on to
        // startBookingActivity after dismissing it.
        dialogForBookingAlert = true;
        mainDialog = new AlertDialog.Builder(this) {
            @Override
            public AlertDialog.Builder setOnDismissListener(DialogInterface.OnDismissListener onDismissListener) {
                dialogForBookingAlert = false;
                return super.setOnDismissListener(onDismissListener);
            }
        }.create();
        Window window = mainDialog.getWindow();
        mainDialog.show();
        View view = getLayoutInflater().inflate(R.layout.dialog_new_house_check_account_error_window, null);
        view.findViewById(R.id.i_know_close_btn).setOnClickListener(this);
        window.setContentView(view);
    }

    private void startBookingActivity() {
        EventTracker.getInstance().track(TrackEvents.FX_DETAIL_CLICK_BOOKING);
        Intent intent = IntentFactory.newIntent(TrackEvents.FX_DETAIL_PAGE);
        intent.putExtra(fxIdKey, mFxId);
        intent.putExtra("fx_rule_url", mFxloupan.getFxRuleUrl());
        intent.putExtra("book_protect_time", mFxloupan.getBookProtectTime());
        intent.putExtra("loupan_nam", mFxloupan.getLoupanName());
        // book_type must be a numeric string, since Integer.parseInt throws otherwise.
        intent.putExtra("book_type", Integer.parseInt(mFxloupan.getBook_type()));
        intent.setClass(this, NewHouseDistributionBookingActivity.class);
        // Started for a result so that the booking screen can return result code 40101, handled in
        // onActivityResult.
        startActivityForResult(intent, requestSucess);
    }

    private void dismissDlg() {
        // Safe to call when no dialog has been created yet or the current one is already closed.
        if (mainDialog != null && mainDialog.isShowing()) {
            mainDialog.dismiss();
        }
    }

    @Override
    public void qqFriendShare() {
        // Share events are tracked only once the project and its fx id are known.
        if (mFxloupan != null && mFxloupan.getFxId() != null) {
            EventTracker.getInstance().track(TrackEvents.FX_DETAIL_SHARE_QQ, mFxloupan.getFxId());
        }
    }

    @Override
    public void wxFriendShare() {
        if (mFxloupan != null && mFxloupan.getFxId() != null) {
            EventTracker.getInstance().track(TrackEvents.FX_DETAIL_SHARE_WX_FRIEND, mFxloupan.getFxId());
        }
    }

    @Override
    public void wxSpaceShare() {
        if (mFxloupan != null && mFxloupan.getFxId() != null) {
            EventTracker.getInstance().track(TrackEvents.FX_DETAIL_SHARE_WX_SPACE, mFxloupan.getFxId());
        }
    }

    @Override
    public HashMap<String, Object> getQQShareMap() {
        String text = "";
        String title = "";
        String pic_url = "";
        // Uses the first project image as the share picture, or an empty URL when there is none.
        pic_url = mFxloupan.getLoupanImage() != null && mFxloupan.getLoupanImage().size() > 0 ? mFxloupan.getLoupanImage().get(0).getImgUrl() : "";
        // A missing unit becomes empty text, so the message ends in a trailing space instead of a
        // unit.
        String priceStyle = !TextUtils.isEmpty(mFxloupan.getPriceShown().getUnit()) ? mFxloupan.getPriceShown().getUnit() : "";
        HashMap<String, Object> map = new HashMap<>();
        text = "" + mFxloupan.getStatusSale() + " " + mFxloupan.getPropertyType() + " " + mFxloupan.getPriceShown().getPrice() + " " + priceStyle;
        title = "" + mFxloupan.getRegionTitle() + " " + mFxloupan.getLoupanName();
        map.put(getString(R.string.bat_release_share_qq_text), text);
        map.put(getString(R.string.bat_release_share_qq_title), title);
        map.put(getString(R.string.bat_release_share_qq_image_url), pic_url);
        map.put(getString(R.string.bat_release_share_qq_title_url), mFxloupan.getTwLoupanUrl());
        map.put(getString(R.string.bat_release_share_qq_share_type), 8197);
        return map;
    }

    @Override
    public HashMap<String, Object> getWxShareMap() {
        String text = "";
        String title = "";
        String pic_url = "";
        pic_url = mFxloupan.getLoupanImage() != null && mFxloupan.getLoupanImage().size() > 0 ? mFxloupan.getLoupanImage().get(0).getImgUrl() : "";
        HashMap<String, Object> map = new HashMap<>();
        text = "" + mFxloupan.getStatusSale() + " " + mFxloupan.getPropertyType() + " " + mFxloupan.getPriceShown().getPrice() + " "
                + (!TextUtils.isEmpty(mFxloupan.getPriceShown().getUnit()) ? mFxloupan.getPriceShown().getUnit() : "");
        title = "" + mFxloupan.getRegionTitle() + " " + mFxloupan.getLoupanName();
        map.put(getString(R.string.bat_release_share_wx_text), text);
        map.put(getString(R.string.bat_release_share_wx_title), title);
        map.put(getString(R.string.bat_release_share_wx_image_url), pic_url);
        map.put(getString(R.string.bat_release_share_wx_title_url), mFxloupan.getTwLoupanUrl());
        map.put(getString(R.string.bat_release_share_wx_share_type), 8197);
        return map;
    }

    @Override
    public HashMap<String, Object> getPyqShareMap() {
        // Moments sharing reuses the WeChat friend payload, so the keys and text are identical.
        return getWxShareMap();
    }

    //根据是否滑出头部切换标题栏样式
    public void titleBartoNormal(boolean isHead) {
        // true means the scroll is back at the gallery header, which restores the transparent
        // title bar; false switches to the solid title bar.
        if (isHead) {
            normalTitleBar();
        } else {
            standardTitleBar();
        }
    }

    public void standardTitleBar() {
        // titleDismiss guards against repeated scroll callbacks, so the style change and its fade
        // run once per transition instead of restarting.
        if (titleDismiss) {
            titleDismiss = false;
            back_btn.setBackgroundColor(getResources().getColor(R.color.transparent));
            back_btn.setImageResource(R.drawable.icon_nav_arrow_l);
            changeTitleBgAnim(false);
            //顶部标题
            title_tv.setVisibility(View.VISIBLE);
            //分享
            share_house_ibtn.setBackgroundColor(getResources().getColor(R.color.transparent));
            share_house_ibtn.setImageResource(R.drawable.icon_nav_share);

        }
    }

    public void normalTitleBar() {
        if (!titleDismiss) {
            titleDismiss = true;
            back_btn.setBackgroundResource(R.drawable.circle_gray_bg);
            back_btn.setImageResource(R.drawable.icon_nav_arrow_wh);
            changeTitleBgAnim(true);
            title_tv.setVisibility(View.GONE);
            share_house_ibtn.setBackgroundResource(R.drawable.circle_gray_bg);
            share_house_ibtn.setImageResource(R.drawable.icon_nav_share_wh);
        }
    }

    //注意动画的结束是一个渐渐显示和消失的过程
    //注意如果有其他的此类动画方法的话，请注意做好不同动画间的中断处理，应根据实际情况来撰写
    private void changeTitleBgAnim(boolean isShow) {
        if (!isShow) {
            //先中断上一次的
            if (titleAnim != null) {
                // end() jumps the running fade to its final value, and its update listener writes
                // that value into curValue. For example, a fade-in stopped at 128 sets curValue to
                // 255, so the following fade-out starts from 255.
                titleAnim.end();
            }
            //中断后，以正确值为标准
            titleAnim = ValueAnimator.ofInt(curValue, 255).setDuration(500);
        } else {
            //先中断上一次的
            if (titleAnim != null) {
                titleAnim.end();
            }
            //中断后，以正确值为标准
            titleAnim = ValueAnimator.ofInt(curValue, 0).setDuration(500);
        }
        titleAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Alpha stays within 0 to 255 because every animator runs between curValue and one
                // of those limits.
                curValue = (int) animation.getAnimatedValue();
                titleBg.setAlpha(curValue);
                top_title_rl.setBackgroundDrawable(titleBg);
            }
        });
        titleAnim.start();
    }
}

/*
 * Shows one new-house listing. The fx_id and prop_id from the intent are sent in an HTTP request,
 * and the reply fills the text views, the photo carousel and the share button state.
 * mFxHouseDetailData is the shared state: it stays null until a successful reply, and the click
 * handlers and share callbacks read it. The photo fragment and DetailScrollView drive a photo mode
 * that hides the bottom bar and shows a page indicator, and back leaves that mode first. Scrolling
 * past the header fades the title bar between transparent and opaque by animating the alpha of its
 * background.
 */
package com.rentafen.android.gatherer.module.newhouse.activity;

import android.animation.ValueAnimator;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.rentafen.android.framework.network.result.BaseResult;
import com.rentafen.android.framework.utils.ToastUtils;
import com.rentafen.android.gatherer.R;
import com.rentafen.android.gatherer.base.BaseActivity;
import com.rentafen.android.gatherer.http.HttpApi;
import com.rentafen.android.gatherer.http.callback.RequestCallback;
import com.rentafen.android.gatherer.http.data.HouseImageUploaded;
import com.rentafen.android.gatherer.http.data.NewFxHouseDetailData;
import com.rentafen.android.gatherer.http.result.NewFxHouseDetailResult;
import com.rentafen.android.gatherer.log.LogActions;
import com.rentafen.android.gatherer.log.LogIntentHelper;
import com.rentafen.android.gatherer.log.LogTracker;
import com.rentafen.android.gatherer.module.base.photo.fragment.PhotoViewEndLessFragment;
import com.rentafen.android.gatherer.module.base.share.SocialShare;
import com.rentafen.android.gatherer.utils.HouseConstantUtil;
import com.rentafen.android.gatherer.view.dialog.ShareInfoForNewHouseDialog;
import com.rentafen.android.gatherer.view.photoview.DetailScrollView;
import com.rentafen.android.gatherer.view.photoview.MyScrollViewForShowPicsController;
import com.rentafen.android.gatherer.view.photoview.PhotoViewControllerListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 楼盘详情页
 */
public class NewHouseDetailActivity extends BaseActivity implements View.OnClickListener, PhotoViewEndLessFragment.PhotoViewOnClickListener, ShareInfoForNewHouseDialog.ShareDialogListener, PhotoViewControllerListener {

    /**
     * Indexed by settlement mode, with an empty first entry for index 0.
     */
    public static final String STATEMENT_WAYS[] = {"", "示例网分佣", "开发商分佣"};

    //布局部分
    @Bind(R.id.main_content_ll)RelativeLayout topView;//全局父布局
    @Bind(R.id.bottom_op_ll)LinearLayout bottom_op_ll;//底部操作栏
    @Bind(R.id.content_scrollview)DetailScrollView content_scrollview;//滑动部分

    @Bind(R.id.house_status_tv)TextView house_status_tv;//楼盘售卖状态
    @Bind(R.id.house_name_tv)TextView house_name_tv;//房号
    @Bind(R.id.house_community_tv)TextView house_community_tv;//楼盘小区名称
    @Bind(R.id.house_address_tv)TextView house_address_tv;//楼盘地址

    @Bind(R.id.house_hx_tv)TextView house_hx_tv;//户型
    @Bind(R.id.house_area_tv)TextView house_area_tv;//面积
    @Bind(R.id.house_price_tv)TextView house_price_tv;//出售价格
    @Bind(R.id.house_type_tv)TextView house_type_tv;//物业类型

    @Bind(R.id.house_dealtime_tv)TextView house_dealtime_tv;//交房时间
    @Bind(R.id.house_stateway_tv)TextView house_stateway_tv;//结算方式
    @Bind(R.id.house_stateday_tv)TextView house_stateday_tv;//结算时间

    @Bind(R.id.house_bonus_tv)TextView house_bonus_tv;//奖金规则
    @Bind(R.id.house_commission_tv)TextView house_commission_tv;//佣金规则
    @Bind(R.id.share_link_tv)TextView share_link_tv;//转发

    @Bind(R.id.back_btn)ImageView back_btn;//返回箭头
    @Bind(R.id.top_title_rl)RelativeLayout top_title_rl;//顶部标题栏
    @Bind(R.id.title_indicator_tv)TextView title_indicator_tv;//顶部标题栏--图片切换下--指示器
    @Bind(R.id.title_tv)TextView title_tv;//顶部标题栏--普通标题

    /**
     * Taken from the fragment manager in onCreate, not through ButterKnife, because it is a
     * fragment and not a view.
     */
    PhotoViewEndLessFragment photoViewFragment;//图片无限轮播

    /**
     * Null until requestData succeeds with a detail. onClick checks for this before any action
     * other than back.
     */
    private NewFxHouseDetailData mFxHouseDetailData;

    //顶部栏渐变颜色所需参数
    private Drawable titleBg;
    /**
     * Holds the running fade so that a new fade can end it first.
     */
    private ValueAnimator titleAnim;
    /**
     * Current background alpha, from 0 to 255. Each new fade starts from this value.
     */
    private int curValue = 0;
    /**
     * True while the title bar is in its transparent state. It keeps the two title bar methods
     * from restarting a fade that is already heading the same way.
     */
    private boolean titleDismiss = true;

    /**
     * Default to empty strings so the request params and log params never carry null when the
     * extras are absent.
     */
    private String mFxId = "";
    private String mPropId = "";
    private boolean mShareEnable = true;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_house_detail);
        // Must run after setContentView, because the fragment comes from that layout.
        photoViewFragment = (PhotoViewEndLessFragment) getSupportFragmentManager().findFragmentById(R.id.house_show_pics_rl);
        photoViewFragment.setPhotoViewOnClickListener(this);
        if (getIntent() != null) {
            if (getIntent().hasExtra("fx_id")) {
                mFxId = getIntent().getStringExtra("fx_id");
            }
            if (getIntent().hasExtra("prop_id")) {
                mPropId = getIntent().getStringExtra("prop_id");
            }
        }

        // Binding happens before init, because init and the later refreshView use the bound views.
        ButterKnife.bind(this);
        SocialShare.init(this);
        Map<String, Object> params = new HashMap<>();
        params.put("vpid", mPropId);
        // Logs the page view with the property id under key vpid, plus the source read from the
        // launching intent.
        LogTracker.getInstance().sendLog(LogActions.NEW_HOUSE_DETAIL_ONVIEW, LogIntentHelper.getFrom(getIntent()), params);
        init();
    }

    /**
     * Sends fx_id and prop_id along with the base params. A successful reply with a detail fills
     * the page. A successful reply without a detail shows a toast and closes the activity. A
     * failed or error reply only shows a toast and leaves the page empty.
     */
    public void requestData() {
        Map<String, Object> params = HouseConstantUtil.getBaseParams();
        params.put("fx_id", mFxId);
        params.put("prop_id", mPropId);
        HttpApi.getNewFxHouseDetail(params, new RequestCallback(this, true) {

            @Override
            public void onResponse(BaseResult response) {
                // The response is cast to the detail result type before handling.
                this.handleDetailResult((NewFxHouseDetailResult) response);
            }

            public void handleDetailResult(NewFxHouseDetailResult result) {
                // The base class handling runs first, whether the result succeeded or not.
                super.onResponse(result);
                if (result.isSuccess()) {
                    mFxHouseDetailData = result.getData().getDetail();
                    if (mFxHouseDetailData == null) {
                        ToastUtils.show(R.string.request_none_loupan_house_server_error);
                        NewHouseDetailActivity.this.finish();

                    } else {
                        refreshView();
                    }
                } else {
                    ToastUtils.show(R.string.request_submited_to_server_error);
                }
            }

            @Override
            public void onErrorResponse() {
                super.onErrorResponse();
                ToastUtils.show(R.string.request_submited_to_server_error);
            }
        });
    }

    /**
     * Fills every text field from the detail. The name is built as building, then "-", then the
     * unit number passed through appendSuffix with "单元-", then the floor with "层". The room part
     * is added only when the room number is non-empty: with room "501" it ends "-501室", and with
     * an empty room it ends at "层".
     */
    private void refreshView() {
        String houseNameStr = mFxHouseDetailData.getBuilding() + "-" + HouseConstantUtil.appendSuffix(mFxHouseDetailData.getUnitNum(), "单元-") + mFxHouseDetailData.getPropFloor() + "层"
            + (TextUtils.isEmpty(mFxHouseDetailData.getPropNum()) ? "" : ("-" + mFxHouseDetailData.getPropNum() + "室"));
        house_name_tv.setText(houseNameStr);
        house_status_tv.setText(mFxHouseDetailData.getSaleStatusName());
        house_community_tv.setText(mFxHouseDetailData.getLoupanName());
        house_address_tv.setText(HouseConstantUtil.getDisplayText(mFxHouseDetailData.getAddress()));
        house_hx_tv.setText(HouseConstantUtil.getDisplayText(mFxHouseDetailData.getHousetype()));
        house_area_tv.setText(HouseConstantUtil.getDisplayText(mFxHouseDetailData.getArea()));
        // The price falls back to "售价待定" where the helper finds no usable price, while the other
        // fields use the generic display text.
        house_price_tv.setText(HouseConstantUtil.getTextOrDefault(mFxHouseDetailData.getPrice(), "售价待定"));
        house_type_tv.setText(HouseConstantUtil.getDisplayText(mFxHouseDetailData.getPropType()));
        house_dealtime_tv.setText(HouseConstantUtil.getDisplayText(mFxHouseDetailData.getJiaofangDate()));
        house_stateway_tv.setText(HouseConstantUtil.getDisplayText(mFxHouseDetailData.getPayMode()));
        house_stateday_tv.setText(HouseConstantUtil.getDisplayText(HouseConstantUtil.appendSuffix(mFxHouseDetailData.getDealDurationTime(), "天")));
        house_bonus_tv.setText(HouseConstantUtil.getDisplayText(mFxHouseDetailData.getJiangjinRule()));
        house_commission_tv.setText(HouseConstantUtil.getDisplayText(mFxHouseDetailData.getYongjinRule()));
        final List<String> prop;
        // A null image list becomes an empty list, so the carousel is cleared instead of throwing.
        if (mFxHouseDetailData.getPropImages() != null) {
            prop = mFxHouseDetailData.getPropImages();
        } else {
            prop = new ArrayList<String>();
        }
        final List<HouseImageUploaded> propImages = new ArrayList<>();
        for (int i = 0; i < prop.size(); i++) {
            HouseImageUploaded hiu = new HouseImageUploaded();
            hiu.setCategory(0);
            // Each URL serves as both full image and thumbnail, with category 0.
            hiu.setSrc(prop.get(i));
            hiu.setThumb(prop.get(i));
            propImages.add(hiu);
        }

        // Sale status 3 or 4 turns sharing off and greys the icon and text. Any other value,
        // including whatever toInt returns for unparsable text, turns sharing on and shows the
        // normal icon.
        switch (HouseConstantUtil.toInt(mFxHouseDetailData.getSaleStatus())) {
            case 3:
            case 4: {
                mShareEnable = false;
                //禁用分享，置灰图标
                Drawable drawable = getResources().getDrawable(R.drawable.icon_share_d);
                // setCompoundDrawables draws nothing unless the drawable has bounds, so they are
                // set to its minimum size first.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                share_link_tv.setCompoundDrawables(drawable, null, null, null);
                share_link_tv.setTextColor(getResources().getColor(R.color.jkjDisableColor));
                break;
            }
            default: {
                mShareEnable = true;
                //激活分享，使用正常图标
                Drawable drawable = getResources().getDrawable(R.drawable.icon_share);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                share_link_tv.setCompoundDrawables(drawable, null, null, null);
                break;
            }
        }

        photoViewFragment.setmPicList(propImages);
    }

    private void initView() {
        titleBg = getResources().getDrawable(R.drawable.title_bar_shadow_bg);
    }

    /**
     * Loads the title background, starts the request, then wires the scroll view to the photo
     * fragment and to this activity. The scroll listener feeds the title bar switch.
     */
    private void init() {
        initView();
        requestData();
        content_scrollview.setmPhotoViewFragment(photoViewFragment);
        content_scrollview.setScrolListener(new MyScrollViewForShowPicsController.WrapperScrollViewListener() {
            @Override
            public void outScrollViewHead(boolean outScrollViewHead) {
                titleBartoNormal(outScrollViewHead);
            }
        });
        content_scrollview.setControllerListener(this);

    }

    @Override
    @OnClick({R.id.back_btn, R.id.house_community_tv, R.id.share_link_tv})
    public void onClick(View v) {
        // Until the detail has loaded, only the back button acts. The share and community taps
        // show a toast, so the share callbacks below never read a null detail through this path.
        if (mFxHouseDetailData == null && v.getId() != R.id.back_btn) {
            ToastUtils.show(R.string.no_house_data_for_detail_and_list);
        } else {
            switch (v.getId()) {
                case R.id.back_btn: {
                    onBackPressed();
                    break;
                }
                case R.id.share_link_tv: {
                    if (mShareEnable) {
                        // The dialog calls back into this activity for its content and for logging
                        // each share channel.
                        ShareInfoForNewHouseDialog dialog = new ShareInfoForNewHouseDialog(this, this);
                        dialog.show();
                        LogTracker.getInstance().sendLog(LogActions.NEW_HOUSE_DETAIL_CLICK_SHARE, mPropId);
                    }
                    break;
                }
                case R.id.house_community_tv: {
                    // The intent carries the click log action. Only fx_id is passed on to the
                    // distribution detail screen.
                    Intent i = LogIntentHelper.newIntent(LogActions.NEW_HOUSE_DETAIL_CLICK_LOUPAN);
                    i.putExtra("fx_id", mFxId);
                    i.setClass(this, NewHouseDeistributionDetailActivity.class);
                    startActivity(i);
                    break;
                }
            }
        }
    }

    /**
     * A hidden bottom bar means photo mode, which photoToBottom sets. In that case back returns
     * the scroll view to its normal state instead of leaving the screen.
     */
    @Override
    public void onBackPressed() {
        if (bottom_op_ll.getVisibility() != View.VISIBLE) {
            content_scrollview.setNormalState(true);
        } else {
            super.onBackPressed();
        }
    }

    private void showBottom(int visibilty) {
        bottom_op_ll.setVisibility(visibilty);
    }

    @Override
    public void onClickPhotoView() {
        // Tapping a photo toggles photo mode. Only entering it is logged.
        if (content_scrollview.isNormalState()) {
            content_scrollview.setNormalState(false);
            LogTracker.getInstance().sendLog(LogActions.NEW_HOUSE_DETAIL_CLICK_PHOTO);
        } else {
            content_scrollview.setNormalState(true);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (resultCode) {
            case 311: {
                // For result code 311, jumps the carousel to the returned index without animation.
                // The index defaults to 0 when the extra is missing.
                int index = data.getIntExtra("showNumthKey", 0);
                photoViewFragment.getmViewPager().setCurrentItem(index, false);
                break;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Entering photo mode hides the bottom bar and shows a 1-based indicator. The index is added
     * before concatenation, so index 0 of 5 displays "1/5".
     */
    @Override
    public void photoToBottom(int currentItemIndex, int size) {
        showBottom(View.GONE);
        title_indicator_tv.setVisibility(View.VISIBLE);
        title_indicator_tv.setText(currentItemIndex + 1 + "/" + size);
        LogTracker.getInstance().sendLog(LogActions.NEW_HOUSE_DETAIL_PHOTO_BROWSE);

    }

    @Override
    public void photoToTop() {
    }

    /**
     * Leaving photo mode reverses photoToBottom: the bottom bar returns and the indicator is
     * hidden.
     */
    @Override
    public void photoToMiddle() {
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
    public void ChangeIndicator(int currentItemIndex, int size) {
        // Uses the same 1-based text as photoToBottom, so the indicator follows carousel swipes.
        title_indicator_tv.setText(currentItemIndex + 1 + "/" + size);
    }

    @Override
    public void dxShare() {
        LogTracker.getInstance().sendLog(LogActions.NEW_HOUSE_DETAIL_SHARE_SMS);
    }

    @Override
    public void copyLinkShare() {
        LogTracker.getInstance().sendLog(LogActions.NEW_HOUSE_DETAIL_SHARE_COPY_LINK);
    }

    @Override
    public void wxFriendShare() {
        LogTracker.getInstance().sendLog(LogActions.NEW_HOUSE_DETAIL_SHARE_WX_FRIEND, mPropId);
    }

    @Override
    public void wxSpaceShare() {
        LogTracker.getInstance().sendLog(LogActions.NEW_HOUSE_DETAIL_SHARE_WX_MOMENTS, mPropId);
    }

    @Override
    public String getdxShareContent() {
        // Reads the detail without a null check. The dialog opens only after onClick has confirmed
        // the data exists.
        return HouseConstantUtil.formatText(mFxHouseDetailData.getShareSms());
    }

    @Override
    public String getShareLink() {
        return mFxHouseDetailData.getShareShortUrl();
    }


    @Override
    public HashMap<String, Object> getWxShareMap() {
        String imgUrl = mFxHouseDetailData.getPropImages() != null && mFxHouseDetailData.getPropImages().size() > 0 ?
            mFxHouseDetailData.getPropImages().get(0) : "http://pages.static.example/img/app/default_image.jpg";
        HashMap<String, Object> shareMap = new HashMap<String, Object>();
        shareMap.put(getString(R.string.bat_release_share_wx_text), mFxHouseDetailData.getSaleStatusName() + " " + mFxHouseDetailData.getHousetype() + " " + mFxHouseDetailData
            .getPrice());
        shareMap.put(getString(R.string.bat_release_share_wx_title), mFxHouseDetailData.getRegionTitle() + " " + mFxHouseDetailData.getLoupanName());
        shareMap.put(getString(R.string.bat_release_share_wx_image_url), imgUrl);
        shareMap.put(getString(R.string.bat_release_share_wx_title_url), mFxHouseDetailData.getShareShortUrl());
        shareMap.put(getString(R.string.bat_release_share_wx_share_type), 8197);
        return shareMap;
    }

    @Override
    public HashMap<String, Object> getPyqShareMap() {
        // Moments sharing reuses the friend map unchanged.
        return getWxShareMap();
    }


    /**
     * true means the header has scrolled back into view, so the bar goes transparent. false means
     * the header has scrolled past, so it becomes opaque with a visible title.
     */
    public void titleBartoNormal(boolean outScrollViewHead) {
        boolean normal = outScrollViewHead;
        if (normal) {
            normalTitleBar();
        } else {
            standardTitleBar();
        }
    }

    public void standardTitleBar() {
        // Acts only on the change from transparent to opaque, so repeated scroll callbacks do not
        // restart the fade.
        if (titleDismiss) {
            titleDismiss = false;
            changeTitleBgAnim(false);
            back_btn.setBackgroundColor(getResources().getColor(R.color.transparent));
            back_btn.setImageResource(R.drawable.icon_nav_arrow_l);
            title_tv.setVisibility(View.VISIBLE);
        }
    }

    public void normalTitleBar() {
        // Acts only on the change from opaque to transparent. It restores the round grey back
        // button and the light arrow used over photos.
        if (!titleDismiss) {
            titleDismiss = true;
            changeTitleBgAnim(true);
            back_btn.setBackgroundDrawable(getResources().getDrawable(R.drawable.circle_gray_bg));
            back_btn.setImageResource(R.drawable.icon_nav_arrow_wh);
            top_title_rl.setVerticalFadingEdgeEnabled(false);
            title_tv.setVisibility(View.GONE);
        }
    }

    /**
     * 标题栏渐变函数
     *
     * @param dark true 时背景渐变为透明，false 时渐变为不透明
     */
    private void changeTitleBgAnim(boolean dark) {
        if (dark) {
            // end() jumps the old fade to its final value and fires the update listener, so
            // curValue takes that value before the new fade is built. For example, a fade toward
            // 255 reversed at 120 first jumps to 255, then runs from 255 to 0 over 500 ms.
            if (titleAnim != null) {
                titleAnim.end();
            }

            titleAnim = ValueAnimator.ofInt(curValue, 0).setDuration(500);
        } else {
            if (titleAnim != null) {
                titleAnim.end();
            }
            titleAnim = ValueAnimator.ofInt(curValue, 255).setDuration(500);
        }

        titleAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @SuppressWarnings("deprecation")
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // The background is reassigned on each frame after its alpha changes, so the title
                // bar shows the new alpha.
                curValue = (Integer) animation.getAnimatedValue();
                titleBg.setAlpha(curValue);
                top_title_rl.setBackgroundDrawable(titleBg);
            }
        });
        titleAnim.start();
    }

}

/*
 * Hosts two child list fragments in a ViewPager with a tab strip: sale at index 0 and buy at index
 * 1. Every current-tab check and every tracking choice relies on that order. onCreate builds the
 * network and dialog callbacks first, onCreateView wires the views and children, and onViewCreated
 * starts a database task, jumps to the tab given by setResourceType, and installs tracking.
 * Tapping publish fetches the user info. A review status other than joined opens a join-company
 * prompt; otherwise a type chooser starts a publish screen for result, and success opens
 * MyPingActivity on the matching tab. Region selection returns with request code 1 and refreshes
 * both children. The children call requestData to refresh the red-dot badge.
 */
package com.rentafen.discovery.module.ping.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.alibaba.android.arouter.launcher.ARouter;
import com.rentafen.android.framework.api.CommonApi;
import com.rentafen.android.framework.base.AppUserUtil;
import com.rentafen.android.framework.base.Preference;
import com.rentafen.android.framework.http.result.GetUserInfoResult;
import com.rentafen.android.framework.http.result.RedPointIfShowResult;
import com.rentafen.android.framework.log.LogAction;
import com.rentafen.android.framework.log.LogUtils;
import com.rentafen.android.framework.log.UserUtil;
import com.rentafen.android.framework.model.User;
import com.rentafen.android.framework.network.callback.ErrorInfo;
import com.rentafen.android.framework.network.callback.RequestCallback;
import com.rentafen.android.framework.network.result.BaseResult;
import com.rentafen.android.framework.utils.PopupUtils;
import com.rentafen.android.framework.view.CommonDoubleButtonDialog;
import com.rentafen.android.framework.view.dialog.SelectCooperationDialog;
import com.rentafen.android.framework.view.tab.PagerSlidingTabStrip;
import com.rentafen.discovery.R;
import com.rentafen.discovery.http.api.DiscoveryProvider;
import com.rentafen.discovery.module.collecthouse.activity.SetGatherRegionActivity;
import com.rentafen.discovery.module.collecthouse.adapter.MassHousePagerAdapter;
import com.rentafen.discovery.module.collecthouse.fragment.MassHouseCollectInnerFragment;
import com.rentafen.discovery.module.collecthouse.fragment.MassHouseOuterFragment;
import com.rentafen.discovery.module.ping.activity.MyPingActivity;
import com.rentafen.discovery.module.ping.activity.PFPKPublishBuyCollaborationActivity;
import com.rentafen.discovery.module.ping.activity.PFPKPublishSellCollaborationActivity;
import com.dortefen.wmda.autobury.WmdaAgent;

import java.util.ArrayList;
import java.util.List;

public class MatchSecondHouseFragment extends MassHouseOuterFragment implements View.OnClickListener,
        MassHouseCollectInnerFragment.OnRequestData {

    /**
     * Read in onViewCreated, both as the initial tab index and as the tracking case. It must be
     * set through setResourceType before the view is created to have any effect.
     */
    private int resourceType = 0;
    private PagerSlidingTabStrip tabStrip;
    private MassHousePagerAdapter pagerAdapter;
    private ViewPager viewPager;
    private LinearLayout releaseCooperationLayout;
    private RelativeLayout blockLayout;
    private RelativeLayout myCooperationLayout;
    private SelectCooperationDialog cooperationDialog;
    private RequestCallback userInfoCallback;
    private CommonDoubleButtonDialog joinCompanyDialog;
    private SelectCooperationDialog.CooperationListener cooperationListener;
    /**
     * Created anew in every onCreateView call. onActivityResult refreshes both of them after a
     * region change.
     */
    protected MatchHouseInnerSaleFragment saleFragment;
    protected MatchHouseInnerBuyFragment buyFragment;

    /**
     * 红点查询类型
     */
    private int queryType = 1;
    /**
     * 已加入公司
     */
    private int joinedStatus = 2;
    private ImageView remindImage;
    private RequestCallback redPointCallback;
    private MassHouseOuterFragment.ReadDatabaseTask readDatabaseTask;
    private RequestCallback markReadCallback;
    /**
     * Kept distinct from the region picker's request code 1 so that onActivityResult can tell the
     * three launches apart.
     */
    private final int publishSaleRequestCode = 11;
    private final int publishBuyRequestCode = 22;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        RelativeLayout view = (RelativeLayout) inflater.inflate(R.layout.fragment_matching_resource, container, false);
        viewPager = view.findViewById(R.id.viewpager);
        releaseCooperationLayout = view.findViewById(R.id.release_cooperation_ll);
        myCooperationLayout = view.findViewById(R.id.my_cooperation_ll);
        blockLayout = view.findViewById(R.id.block_rl);
        // Inherited tag container. showSelectedBlocks rebuilds its children.
        regionTagsView = view.findViewById(R.id.block_wwv);
        remindImage = view.findViewById(R.id.remind_iv);

        blockLayout.setOnClickListener(this);
        releaseCooperationLayout.setOnClickListener(this);
        myCooperationLayout.setOnClickListener(this);

        // The insertion order fixes the tab indices: sale is 0 and buy is 1.
        List<MassHouseCollectInnerFragment> fragmentList = new ArrayList<>();
        saleFragment = new MatchHouseInnerSaleFragment();
        buyFragment = new MatchHouseInnerBuyFragment();
        saleFragment.setRequestListener(this);
        buyFragment.setRequestListener(this);
        fragmentList.add(saleFragment);
        fragmentList.add(buyFragment);
        // buildTabs comes from the base class and is asked for two titles, one per child fragment.
        pagerAdapter = new MassHousePagerAdapter(getChildFragmentManager(), this.getContext(), buildTabs(2), fragmentList);
        viewPager.setAdapter(pagerAdapter);
        tabStrip = view.findViewById(R.id.tabs);
        tabStrip.setOverScrollMode(View.OVER_SCROLL_NEVER);
        tabStrip.setTextSize(this.getResources().getDimension(R.dimen.jkjH2Font));
        tabStrip.setTextColorResource(R.color.ajkBlueColor);
        tabStrip.setShouldExpand(true);
        tabStrip.setViewPager(viewPager);
        showFirstEnterGuide();
        return view;
    }

    private void showFirstEnterGuide() {
        // A stored 0 means the guide was never shown. The flag is written as 1 before the overlay
        // is added, so the guide appears at most once even if it is never dismissed.
        int firstEnter = Preference.getInt("firstEnterMatchHouseList", 0);

        if (firstEnter == 0) {
            Preference.putInt("firstEnterMatchHouseList", 1);

            // The overlay goes onto the activity window's decor view, so it covers the whole
            // window. A tap on the close icon or anywhere on the overlay removes it.
            final FrameLayout decorView = (FrameLayout) getActivity().getWindow().getDecorView();
            ViewGroup.LayoutParams lp = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            final View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_match_house_guide, null);
            view.findViewById(R.id.cancel_iv).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    WmdaAgent.onViewClick(v);
                    decorView.removeView(view);
                }
            });
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    WmdaAgent.onViewClick(v);
                    decorView.removeView(view);
                }
            });

            decorView.addView(view, lp);
            Preference.putInt("firstEnterGatherHouseList", 1);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Each dialog exists only if its branch of handleReviewStatus ran, hence the null checks.
        if (cooperationDialog != null) {
            cooperationDialog.dismissDialog();
        }
        if (joinCompanyDialog != null) {
            joinCompanyDialog.dismiss();
        }
    }

    private void setupPageTracking() {
        // Sends the entry event for the starting tab. Values other than 0 and 1 send nothing.
        switch (resourceType) {
            case 0:
                UserUtil.trackWithFrom(
                        LogAction.logCode7110001,
                        LogUtils.getPageId(getActivity().getIntent()));
                break;
            case 1:
                UserUtil.trackWithFrom(
                        LogAction.logCode7120001,
                        LogUtils.getPageId(getActivity().getIntent()));
                break;
        }
        // Adds a new listener on every call, and this method runs from onViewCreated.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Each tab selection sends that tab's page view plus an entry event whose source
                // is the other tab's page code.
                switch (position) {
                    case 0:
                        UserUtil.trackPageView(LogAction.logCode7110005);
                        UserUtil.trackWithFrom(LogAction.logCode7110001, LogAction.logCode7120000);
                        break;
                    case 1:
                        UserUtil.trackPageView(LogAction.logCode7120005);
                        UserUtil.trackWithFrom(LogAction.logCode7120001, LogAction.logCode7110000);
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    public int getCurrentTab() {
        return viewPager.getCurrentItem();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initCallbacks();
    }


    /**
     * Runs in onCreate so the callbacks exist before any click or child request can use them.
     */
    private void initCallbacks() {
        //红点回调
        redPointCallback = new RequestCallback<RedPointIfShowResult>() {
            @Override
            public void onSuccess(RedPointIfShowResult result) {
                // The badge shows only when data is present and its result flag is true; a null
                // payload hides it.
                if (result.getData() != null && result.getData().isResult()) {
                    remindImage.setVisibility(View.VISIBLE);
                } else {
                    remindImage.setVisibility(View.GONE);
                }
            }

            @Override
            public void onError(ErrorInfo errorInfo) {
                super.onError(errorInfo);
                PopupUtils.showShortToast(getString(R.string.request_submited_to_server_error));
            }
        };
        //已读回调
        markReadCallback = new RequestCallback<BaseResult>() {

            @Override
            public void onError(ErrorInfo errorInfo) {
                super.onError(errorInfo);
                PopupUtils.showShortToast(getString(R.string.request_submited_to_server_error));
            }

            @Override
            public void onSuccess(BaseResult result) {

            }
        };

        //选择发布资源类型
        cooperationListener = new SelectCooperationDialog.CooperationListener() {
            @Override
            public void onSaleSelected() {
                Intent intent;
                // The open tab chooses the tracking code and the page id carried into the publish
                // screen. The chooser is dismissed after the launch.
                if (viewPager.getCurrentItem() == 0) {
                    UserUtil.trackPageView(LogAction.logCode7110008);
                    intent = LogUtils.createPageIdIntent(LogAction.logCode7110000);
                } else {
                    UserUtil.trackPageView(LogAction.logCode7120008);
                    intent = LogUtils.createPageIdIntent(LogAction.logCode7120000);
                }
                intent.setClass(getContext(), PFPKPublishSellCollaborationActivity.class);
                startActivityForResult(intent, publishSaleRequestCode);
                if (cooperationDialog != null) {
                    cooperationDialog.dismissDialog();
                }
            }

            @Override
            public void onBuySelected() {
                Intent intent;
                if (viewPager.getCurrentItem() == 0) {
                    UserUtil.trackPageView(LogAction.logCode7110009);
                    intent = LogUtils.createPageIdIntent(LogAction.logCode7110000);
                } else {
                    UserUtil.trackPageView(LogAction.logCode7120009);
                    intent = LogUtils.createPageIdIntent(LogAction.logCode7120000);
                }
                intent.setClass(getContext(), PFPKPublishBuyCollaborationActivity.class);
                startActivityForResult(intent, publishBuyRequestCode);
                if (cooperationDialog != null) {
                    cooperationDialog.dismissDialog();
                }
            }
        };

        //获取用户信息回调
        userInfoCallback = new RequestCallback<GetUserInfoResult>() {
            @Override
            public void onError(ErrorInfo errorInfo) {
                super.onError(errorInfo);
                PopupUtils.showShortToast(getString(R.string.request_submited_to_server_error));
            }

            @Override
            public void onSuccess(GetUserInfoResult getUserInfoResult) {
                // A null payload is ignored, so nothing opens. Otherwise the user's review status
                // decides which dialog appears.
                if (getUserInfoResult.getData() != null) {
                    User user = getUserInfoResult.getData().getUser();
                    handleReviewStatus(user.getReview_status());
                }
            }
        };
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Started with argument 2 on every view creation.
        readDatabaseTask = new MassHouseOuterFragment.ReadDatabaseTask();
        readDatabaseTask.execute(2);

        //根据默认的房源类型自动跳到相应的tab
        viewPager.setCurrentItem(resourceType);

        setupPageTracking();

    }

    private void requestRedPoint() {
        DiscoveryProvider.checkRedPointIfShow(AppUserUtil.getAccountId(), queryType, redPointCallback);
    }

    public void setResourceType(int resourceType) {
        this.resourceType = resourceType;
    }

    @Override
    public void onClick(View view) {
        WmdaAgent.onViewClick(view);
        switch (view.getId()) {

            case R.id.my_cooperation_ll://我的
                // Sends the dismiss request but hides the badge at once, without waiting for
                // markReadCallback, whose success handler does nothing.
                clearRedPoint();
                remindImage.setVisibility(View.GONE);
                Intent intent;
                if (viewPager.getCurrentItem() == 0) {
                    intent = LogUtils.createPageIdIntent(LogAction.logCode7110000);
                    UserUtil.trackPageView(LogAction.logCode7110006);

                } else {
                    intent = LogUtils.createPageIdIntent(LogAction.logCode7120000);
                    UserUtil.trackPageView(LogAction.logCode7120006);
                }
                intent.setClass(getContext(), MyPingActivity.class);
                startActivity(intent);
                break;
            case R.id.release_cooperation_ll://发布
                if (viewPager.getCurrentItem() == 0) {
                    UserUtil.trackPageView(LogAction.logCode7110007);
                } else {
                    UserUtil.trackPageView(LogAction.logCode7120007);
                }
                // Publishing is indirect: requestUserInfo, then userInfoCallback, then
                // handleReviewStatus, and only then the chooser.
                requestUserInfo();
                break;
            case R.id.block_rl://选择区域
                if (viewPager.getCurrentItem() == 0) {
                    UserUtil.trackPageView(LogAction.logCode7110010);
                    intent = LogUtils.createPageIdIntent(LogAction.logCode7110000);
                    intent.setClass(getContext(), SetGatherRegionActivity.class);
                } else {
                    UserUtil.trackPageView(LogAction.logCode7120010);
                    intent = LogUtils.createPageIdIntent(LogAction.logCode7120000);
                    intent.setClass(getContext(), SetGatherRegionActivity.class);
                }
                // The region picker is opened with massType 2 under request code 1. Its result
                // code 2 is handled in onActivityResult.
                intent.putExtra("massType", 2);
                startActivityForResult(intent, 1);
                break;
        }
    }

    /**
     * 清除红点
     */
    private void clearRedPoint() {
        DiscoveryProvider.dismissRedPoint(AppUserUtil.getAccountId(), queryType, markReadCallback);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // These case labels compile because the final int fields are initialised with literals,
        // which makes them constant expressions.
        switch (requestCode) {
            case publishSaleRequestCode:
                if (resultCode == Activity.RESULT_OK) {
                    Intent saleIntent = LogUtils.createPageIdIntent(LogAction.logCode7110000);
                    saleIntent.setClass(getContext(), MyPingActivity.class);
                    // The tab index sent to MyPingActivity follows the same order: 0 for a sale
                    // publish, 1 for a buy publish.
                    saleIntent.putExtra("what_tab_you_want", 0);
                    startActivity(saleIntent);
                }
                break;
            case publishBuyRequestCode:
                if (resultCode == Activity.RESULT_OK) {
                    Intent buyIntent = LogUtils.createPageIdIntent(LogAction.logCode7120000);
                    buyIntent.setClass(getContext(), MyPingActivity.class);
                    buyIntent.putExtra("what_tab_you_want", 1);
                    startActivity(buyIntent);
                }
                break;
            case 1://选择区域返回

                // Only result code 2 is acted on. The isAdded checks keep refresh from running on
                // a detached parent or child.
                if (resultCode == 2) {

                    if (isAdded() && saleFragment.isAdded() && buyFragment.isAdded()) {
                        // The key is used exactly as spelled, "SUCESS_KEY".
                        ArrayList<String> selectedRegions = data.getStringArrayListExtra("SUCESS_KEY");
                        showSelectedBlocks(selectedRegions);
                        saleFragment.refresh();
                        buyFragment.refresh();
                    }
                }
                break;

        }
    }

    public void showSelectedBlocks(ArrayList<String> regions) {
        if (regions == null) return;

        // An empty list gets the label "全市" added to the caller's own list and shows one tag; for
        // example, [] becomes ["全市"] and one tag, while ["A","B"] shows two tags. A null list
        // leaves the tags untouched.
        if (regions.size() == 0) {
            regions.add("全市");
            regionTagsView.removeAllViews();
            regionTagsView.addView(createRegionTab(regions.get(0)));
        } else {
            regionTagsView.removeAllViews();
            for (int i = 0; i < regions.size(); i++)
                regionTagsView.addView(createRegionTab(regions.get(i)));
        }
    }

    /**
     * 点击发布合作资源，先判断用户是否已加入企业
     */
    private void requestUserInfo() {
        CommonApi.getUserInfo(AppUserUtil.getAccountId(), userInfoCallback);
    }

    private void handleReviewStatus(int reviewStatus) {
        // Any status other than joinedStatus (2) shows the join prompt. Only an exact match opens
        // the cooperation chooser.
        if (reviewStatus != joinedStatus) {
            joinCompanyDialog = new CommonDoubleButtonDialog(getContext());
            joinCompanyDialog.setLeftButton("取消", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    WmdaAgent.onViewClick(v);
                    joinCompanyDialog.dismiss();
                }
            });
            joinCompanyDialog.setTitle("尚未加入企业");
            joinCompanyDialog.setContent("为保证合作真实有效，请先加入企业");
            joinCompanyDialog.setRightButton("加入企业", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    WmdaAgent.onViewClick(v);
                    joinCompanyDialog.dismiss();
                    // The right button routes to the personal info page through ARouter, tagged
                    // with a page id.
                    ARouter.getInstance()
                            .build("/profile/personal_info")
                            .withString("pageId", LogAction.logCode7130000)
                            .navigation();
                }
            });
            joinCompanyDialog.show();
        } else {
            // A new chooser is built on every joined click. The field keeps only the latest one
            // for dismissal in onDestroy and in the listener.
            cooperationDialog = new SelectCooperationDialog(getContext(), cooperationListener);
            cooperationDialog.show();
        }
    }


    @Override
    public void requestData() {
        // The children's data callback is used only to re-query the red dot with queryType 1.
        requestRedPoint();
    }
}

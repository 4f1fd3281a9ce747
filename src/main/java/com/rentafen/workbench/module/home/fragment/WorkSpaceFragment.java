/*
 * Builds the workbench home screen: a grid of entry tiles whose visibility depends on account
 * flags, a report pager or an ad area chosen by a locally stored JSON configuration, a banner
 * carousel, and a badge with today's unfinished work count. onCreate logs the page view and
 * registers a network receiver, and onDestroy unregisters it. onCreateView binds the views and
 * sets tile visibility. onActivityCreated requests banners and the task count, onResume restarts
 * the carousel and rebuilds the report pager, and onStop pauses the carousel. Tile taps go through
 * onClick, which logs and then starts an activity or an ARouter route; some taps first fetch a web
 * link from the server and open it in the web view route.
 */
package com.rentafen.workbench.module.home.fragment;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.rentafen.android.framework.api.CommonApi;
import com.rentafen.android.framework.base.activity.AppBarActivity;
import com.rentafen.android.framework.base.fragment.AbsHomeFragment;
import com.rentafen.android.framework.helper.GatherHelper;
import com.rentafen.android.framework.log.LogAction;
import com.rentafen.android.framework.log.LogUtils;
import com.rentafen.android.framework.log.UserUtil;
import com.rentafen.android.framework.model.home.data.BannersData;
import com.rentafen.android.framework.model.home.data.WorkbenchConf;
import com.rentafen.android.framework.model.home.result.BannerResult;
import com.rentafen.android.framework.network.callback.ErrorInfo;
import com.rentafen.android.framework.network.callback.RequestCallback;
import com.rentafen.android.framework.network.callback.RequestLoadingCallback;
import com.rentafen.android.framework.utils.HouseConstantUtil;
import com.rentafen.android.framework.utils.ListUtils;
import com.rentafen.android.framework.utils.PermissionUtils;
import com.rentafen.android.framework.utils.RequestMapUtil;
import com.rentafen.android.framework.view.autoviewpager.InfiniteViewPager;
import com.rentafen.android.framework.view.autoviewpager.indicator.CirclePageIndicator;
import com.rentafen.android.framework.view.autoviewpager.indicator.LinePageIndicator;
import com.rentafen.video.upload.NetworkStateChangedReceiver;
import com.rentafen.video.util.VideoBroadcastUtils;
import com.rentafen.workbench.R;
import com.rentafen.workbench.http.api.WorkbenchApi;
import com.rentafen.workbench.http.result.UnfinishedWorkCountInCurrentDayResult;
import com.rentafen.workbench.http.result.WorkSpaceWebLinkResult;
import com.rentafen.workbench.module.attendance.activity.AttendanceActivity;
import com.rentafen.workbench.module.batrelease.activity.BatReleaseNewLogActivity;
import com.rentafen.workbench.module.batrelease.activity.MassHousePublishActivity;
import com.rentafen.workbench.module.community.activity.CommunitySquareListActivity;
import com.rentafen.workbench.module.contacts.activity.ContactsMainActivity;
import com.rentafen.workbench.module.home.activity.MyShopActivity;
import com.rentafen.workbench.module.home.adapter.ReportPagerAdapter;
import com.rentafen.workbench.module.home.adapter.WorkSpaceBannerAdapter;
import com.rentafen.workbench.module.home.fragment.AbsReportFragment;
import com.rentafen.workbench.module.home.fragment.ReportActionFragment;
import com.rentafen.workbench.module.home.fragment.ReportPopularizeFragment;
import com.rentafen.workbench.module.renthouse.activity.CompanyRentClientActivity;
import com.rentafen.workbench.module.renthouse.activity.CompanyRentHouseActivity;
import com.rentafen.workbench.module.secondhandhouse.activity.CompanySecondClientActivity;
import com.rentafen.workbench.module.secondhandhouse.activity.CompanySecondHouseActivity;
import com.rentafen.workbench.module.task.activity.CheckInActivity;
import com.rentafen.workbench.module.task.activity.TaskListActivity;
import com.google.gson.Gson;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.dortefen.wmda.autobury.WmdaAgent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Registers this fragment with ARouter under this path, so other modules can obtain it by the path
 * string rather than by the class.
 */
@Route(path = "/workbench/main")
public class WorkSpaceFragment extends AbsHomeFragment implements View.OnClickListener {

    /**
     * Holds the report fragments built by refreshReportPager; reportIndicator follows its current
     * page.
     */
    private ViewPager reportPager;
    private LinePageIndicator reportIndicator;
    /**
     * Auto-scroll is started in showBanners only when there are two or more banners, restarted in
     * onResume and stopped in onStop.
     */
    private InfiniteViewPager bannerPager;
    private CirclePageIndicator bannerIndicator;

    /**
     * Kept across refreshes so that later refreshes can swap a new fragment list into the same
     * adapter instead of creating another one.
     */
    private ReportPagerAdapter reportAdapter;
    /**
     * Replaced with a fresh adapter each time showBanners runs.
     */
    private WorkSpaceBannerAdapter bannerAdapter;
    /**
     * Badge for today's unfinished work count, set by refreshTaskCount on each response.
     */
    private TextView taskCountView;
    /**
     * adView and reportView are alternatives: the workbench configuration shows one and hides the
     * other.
     */
    private View adView, reportView;

    /**
     * Set in onCreate and passed back in onDestroy with the same context, so registering and
     * unregistering stay paired across the fragment's whole life.
     */
    NetworkStateChangedReceiver networkReceiver;//视频网络监听广播接收者

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Logs the page view with the page id carried in the host activity's intent, so the
        // fragment must already be attached to an activity here.
        UserUtil.trackPageWithBp(LogAction.logCode1120001, LogUtils.getPageId(getActivity().getIntent()));
        // Runs once per fragment instance, not once per view recreation, which matches the single
        // unregister in onDestroy.
        registerNetworkReceiver();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_work_fragment, container, false);
        reportPager = view.findViewById(R.id.report_ViewPager);
        taskCountView = view.findViewById(R.id.tip_tasks_textView);
        reportIndicator = view.findViewById(R.id.report_LinePageIndicator);
        bannerPager = view.findViewById(R.id.workBanner);
        bannerIndicator = view.findViewById(R.id.indicator);

        // Every tile reports to onClick, which dispatches on the view id; a new tile needs both a
        // listener here and a branch there.
        view.findViewById(R.id.companySaleHouse_RelativeLayout).setOnClickListener(this);
        view.findViewById(R.id.companyRentHouse_Relative).setOnClickListener(this);
        view.findViewById(R.id.companySaleCustomer_RelativeLayout).setOnClickListener(this);
        view.findViewById(R.id.companyRentCustomer_RelativeLayout).setOnClickListener(this);
        view.findViewById(R.id.massPublish_RelativeLayout).setOnClickListener(this);
        view.findViewById(R.id.shop_RelativeLayout).setOnClickListener(this);
        view.findViewById(R.id.publishLogs_RelativeLayout).setOnClickListener(this);
        view.findViewById(R.id.portManage_RelativeLayout).setOnClickListener(this);
        view.findViewById(R.id.contacts_RelativeLayout).setOnClickListener(this);
        view.findViewById(R.id.checkin_RelativeLayout).setOnClickListener(this);
        view.findViewById(R.id.tasks_RelativeLayout).setOnClickListener(this);
        view.findViewById(R.id.calculator_RelativeLayout).setOnClickListener(this);
        view.findViewById(R.id.communitySquare_RelativeLayout).setOnClickListener(this);
        view.findViewById(R.id.attendance_RelativeLayout).setOnClickListener(this);

        // Both flags are read once per view creation, so tile visibility only changes when the
        // view is rebuilt, while onClick reads isUserV2 again on each tap.
        boolean isUserV2 = GatherHelper.isUserV2();
        boolean isProfessional = GatherHelper.isProfessionalVersion();

        // The four company house and customer tiles, the tasks tile and the community tile need
        // both flags; shop and attendance need only the V2 flag; the rest always show. For
        // example, a V2 account without the professional version sees shop and attendance but no
        // company listings.
        view.findViewById(R.id.companySaleHouse_RelativeLayout).setVisibility(isUserV2 && isProfessional ? View.VISIBLE : View.GONE);
        view.findViewById(R.id.companyRentHouse_Relative).setVisibility(isUserV2 && isProfessional ? View.VISIBLE : View.GONE);
        view.findViewById(R.id.companySaleCustomer_RelativeLayout).setVisibility(isUserV2 && isProfessional ? View.VISIBLE : View.GONE);
        view.findViewById(R.id.companyRentCustomer_RelativeLayout).setVisibility(isUserV2 && isProfessional ? View.VISIBLE : View.GONE);

        view.findViewById(R.id.massPublish_RelativeLayout).setVisibility(View.VISIBLE);
        view.findViewById(R.id.shop_RelativeLayout).setVisibility(isUserV2 ? View.VISIBLE : View.GONE);
        view.findViewById(R.id.publishLogs_RelativeLayout).setVisibility(View.VISIBLE);
        view.findViewById(R.id.portManage_RelativeLayout).setVisibility(View.VISIBLE);
        view.findViewById(R.id.attendance_RelativeLayout).setVisibility(isUserV2 ? View.VISIBLE : View.GONE);
        view.findViewById(R.id.tasks_RelativeLayout).setVisibility(isUserV2 && isProfessional ? View.VISIBLE : View.GONE);
        view.findViewById(R.id.checkin_RelativeLayout).setVisibility(View.VISIBLE);
        view.findViewById(R.id.contacts_RelativeLayout).setVisibility(View.VISIBLE);
        view.findViewById(R.id.calculator_RelativeLayout).setVisibility(View.VISIBLE);
        view.findViewById(R.id.communitySquare_RelativeLayout).setVisibility(isUserV2 && isProfessional ? View.VISIBLE : View.GONE);

        adView = view.findViewById(R.id.adshow_relativeLayout);
        reportView = view.findViewById(R.id.report_linearLayout);

        // The configuration is a JSON string that Gson maps onto WorkbenchConf.
        String saleV2WorkBenchConfiguration = HouseConstantUtil.getWorkbenchConfiguration();
        WorkbenchConf conf = new Gson().fromJson(saleV2WorkBenchConfiguration, WorkbenchConf.class);
        // When Gson yields null, neither area is touched, so the visibility from the layout
        // stands.
        if (conf != null) {
            // true shows the report pager and hides the ad area; false does the opposite.
            boolean isShowReport = conf.isShowReport();
            if (isShowReport) {
                adView.setVisibility(View.GONE);
                reportView.setVisibility(View.VISIBLE);
            } else {
                adView.setVisibility(View.VISIBLE);
                reportView.setVisibility(View.GONE);
            }
        }


        return view;
    }


    /**
     * 注册网络状态监听广播接收者
     */
    private void registerNetworkReceiver() {
        // Keeps the returned receiver so onDestroy can hand the same instance back for
        // unregistering.
        networkReceiver = VideoBroadcastUtils.registerNetworkStateReceiver(getContext());
    }

    /**
     * Builds new fragment instances on every call. V2 accounts get two pages, the action report
     * followed by the popularize report; other accounts get the popularize report alone. The
     * initial capacity of 2 matches the largest case.
     */
    private List<AbsReportFragment> buildReportFragments() {
        List<AbsReportFragment> list = new ArrayList<>(2);
        if (GatherHelper.isUserV2()) {
            list.add(new ReportActionFragment());
            list.add(new ReportPopularizeFragment());
        } else {
            list.add(new ReportPopularizeFragment());
        }
        return list;
    }

    @Override
    public void onActivityCreated(final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Both requests start once the host activity exists; the task count is also refreshed on
        // every onResume, the banners only here.
        requestAdvertisement();
        refreshTaskCount();
    }

    @Override
    protected TitleBarHome createTitleBarHome() {
        // The title bar's home item is the scan icon; a tap logs a page view and then asks for the
        // camera permission.
        AppBarActivity.TitleBarClickListener titleBarHomeClickListener = new AppBarActivity.TitleBarClickListener() {
            @Override
            public void onHomeClick(MenuItem item) {
                UserUtil.trackPageView(LogAction.logCode1120019);
                requestCameraScan();
            }
        };
        return new TitleBarHome(R.drawable.workspace_scan, titleBarHomeClickListener);
    }

    private void requestCameraScan() {
        // RxPermissions asks for the single camera permission and emits true only when it is
        // granted.
        new RxPermissions(this)
                .request(Manifest.permission.CAMERA)
                .subscribe(t -> onCameraPermissionResult(t));
    }

    /**
     * If granted, navigates to the scanner route with this page's id. If refused, shows a dialog
     * whose text is permission_tips filled in with the app name and the camera permission's name.
     */
    private void onCameraPermissionResult(Boolean t) throws Exception {
        if (t) {
            ARouter.getInstance().build("/workbench/scanner").withString("pageId", LogAction.logCode1120000).navigation();
        } else {
            String message = getString(R.string.permission_tips,
                    getString(R.string.app_name),
                    getString(R.string.permission_camera));
            PermissionUtils.showPermissionDialog(getActivity(), message, false);
        }
    }

    /**
     * Called from the banner callback after the list has been filtered and sorted. The indicator
     * and auto-scroll are set up only for two or more banners, so a single banner stays still.
     * 4000L means each slide stays for 4 seconds.
     */
    private void showBanners(final List<BannersData> data) {
        bannerAdapter = new WorkSpaceBannerAdapter(getActivity());
        bannerAdapter.setData(data);
        bannerPager.setVisibility(View.VISIBLE);
        bannerPager.setAdapter(bannerAdapter);
        if (data.size() > 1) {
            bannerIndicator.setVisibility(View.VISIBLE);
            bannerIndicator.setViewPager(bannerPager);
            bannerPager.setAutoScrollTime(4000L);
            bannerPager.startAutoScroll();
        }
    }

    /**
     * Reads the current page before the adapter changes and restores it afterwards, so the user
     * stays on the same report. ViewPager clamps an out-of-range index, so a user on page 1 lands
     * on page 0 when the list shrinks to one page.
     */
    private void refreshReportPager() {
        int position = reportPager.getCurrentItem();
        // getAdapter() is null when the view has been recreated while reportAdapter still holds
        // the adapter from the old view.
        if (reportAdapter == null || reportPager.getAdapter() == null) {
            // On first use, or on a new view, this creates the adapter on the child fragment
            // manager and binds the indicator. Later calls swap in a new fragment list on the same
            // adapter.
            reportAdapter = new ReportPagerAdapter(getChildFragmentManager(), buildReportFragments());
            reportPager.setAdapter(reportAdapter);
            reportIndicator.setViewPager(reportPager);
        } else {
            // A new list is built on every refresh, so the pages follow the current V2 flag.
            reportAdapter.setFragments(buildReportFragments());
            reportAdapter.notifyDataSetChanged();
        }

        reportPager.setCurrentItem(position);
        // Syncs the indicator to the pager's actual position after the restore, which may differ
        // from the saved one after clamping.
        reportIndicator.setCurrentItem(reportPager.getCurrentItem());
    }

    /**
     * The host's show and hide calls do not run onResume, so the reports are rebuilt here as well
     * when the fragment is shown again.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            refreshReportPager();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resumes the auto-scroll that onStop paused.
        bannerPager.startAutoScroll();
        refreshReportPager();
        // Refreshes the badge every time the screen comes back, so the count follows work done
        // elsewhere.
        refreshTaskCount();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Keeps the carousel from cycling while the screen is not visible.
        bannerPager.stopAutoScroll();
    }


    @Override
    public void onClick(View v) {
        // Passes the clicked view to WmdaAgent before any branch runs, so every tap is reported,
        // including taps on tiles that have no branch.
        WmdaAgent.onViewClick(v);
        Intent intent;
        //售房
        if (v.getId() == R.id.companySaleHouse_RelativeLayout) {
            // V2 accounts log a page view and open the native list, with LogAction.logCode1120000
            // as the source page id. Other accounts fetch a web link and open it instead.
            if (GatherHelper.isUserV2()) {
                UserUtil.trackPageView(LogAction.logCode1120011); //共埋页面打点
                // createPageIdIntent returns an intent carrying this page's id, and setClass then
                // aims it at the target; most branches below follow this same pattern.
                intent = LogUtils.createPageIdIntent(LogAction.logCode1120000);
                intent.setClass(getActivity(), CompanySecondHouseActivity.class);
                startActivity(intent);
            } else {
                openCompanyWebLink();
            }


            //租房
        } else if (v.getId() == R.id.companyRentHouse_Relative) {
            if (GatherHelper.isUserV2()) {
                UserUtil.trackPageView(LogAction.logCode1120012); //共埋页面打点
                intent = LogUtils.createPageIdIntent(LogAction.logCode1120000);
                intent.setClass(getActivity(), CompanyRentHouseActivity.class);
                startActivity(intent);
            } else {
                openCompanyWebLink();
            }

        } else if (v.getId() == R.id.companySaleCustomer_RelativeLayout) {
            // Same choice as the two branches above, this time for second-hand customers.
            if (GatherHelper.isUserV2()) {
                UserUtil.trackPageView(LogAction.logCode1120013); //共埋页面打点
                intent = LogUtils.createPageIdIntent(LogAction.logCode1120000);
                intent.setClass(getActivity(), CompanySecondClientActivity.class);
                startActivity(intent);
            } else {
                openCompanyWebLink();
            }

            //查看租房客源
        } else if (v.getId() == R.id.companyRentCustomer_RelativeLayout) {
            if (GatherHelper.isUserV2()) {
                UserUtil.trackPageView(LogAction.logCode1120014); //共埋页面打点
                intent = LogUtils.createPageIdIntent(LogAction.logCode1120000);
                intent.setClass(getActivity(), CompanyRentClientActivity.class);
                startActivity(intent);
            } else {
                openCompanyWebLink();
            }


            //发房
        } else if (v.getId() == R.id.massPublish_RelativeLayout) {
            // Mass publishing has no account check, matching its tile, which is always visible.
            UserUtil.trackPageView(LogAction.logCode1120004); //共埋页面打点
            intent = LogUtils.createPageIdIntent(LogAction.logCode1120000);
            intent.setClass(getActivity(), MassHousePublishActivity.class);
            startActivity(intent);


        } else if (v.getId() == R.id.shop_RelativeLayout) {
            UserUtil.trackPageView(LogAction.logCode1120015); //共埋页面打点
            intent = LogUtils.createPageIdIntent(LogAction.logCode1120000);
            intent.setClass(getActivity(), MyShopActivity.class);
            startActivity(intent);

        } else if (v.getId() == R.id.publishLogs_RelativeLayout) {
            // Unlike the branches above, this one and those below use getContext() rather than
            // getActivity() to target the intent.
            UserUtil.trackPageView(LogAction.logCode1120016); //共埋页面打点
            intent = LogUtils.createPageIdIntent(LogAction.logCode1120000);
            intent.setClass(getContext(), BatReleaseNewLogActivity.class);
            intent.putExtra("batReleaseHouseType", 1);
            intent.putExtra("THIS_IS_FROM_RECOMMEND", 7);
            startActivity(intent);

        } else if (v.getId() == R.id.portManage_RelativeLayout) {
            // Port management opens through an ARouter path with this page's id, and unlike most
            // tiles it logs no page view here.
            ARouter.getInstance().build("/profile/port_manager").withString("pageId", LogAction.logCode1120000).navigation();

        } else if (v.getId() == R.id.contacts_RelativeLayout) {
            UserUtil.trackPageView(LogAction.logCode1120023);
            // Contacts opens through its own static start helper, which is given the source page
            // id directly.
            ContactsMainActivity.start(getContext(), LogAction.logCode1120000);

        } else if (v.getId() == R.id.calculator_RelativeLayout) {//计算器
            // The calculator needs a link from the server first, so it opens only after the
            // request returns.
            openCalculator();
        } else if (v.getId() == R.id.checkin_RelativeLayout) {//签到
            UserUtil.trackPageView(LogAction.logCode1120021);
            intent = LogUtils.createPageIdIntent(LogAction.logCode1120000);
            intent.setClass(getContext(), CheckInActivity.class);
            startActivity(intent);


        } else if (v.getId() == R.id.tasks_RelativeLayout) {//任务
            UserUtil.trackPageView(LogAction.logCode1120022);
            intent = LogUtils.createPageIdIntent(LogAction.logCode1120000);
            intent.setClass(getContext(), TaskListActivity.class);
            startActivity(intent);
        } else if (v.getId() == R.id.communitySquare_RelativeLayout) {//小区讨论社区
            UserUtil.trackPageView(LogAction.logCode1120024);
            intent = LogUtils.createPageIdIntent(LogAction.logCode1120000);
            intent.setClass(getContext(), CommunitySquareListActivity.class);
            startActivity(intent);
        } else if (v.getId() == R.id.attendance_RelativeLayout) {//考勤
            UserUtil.trackPageView(LogAction.logCode1120025);
            intent = LogUtils.createPageIdIntent(LogAction.logCode1120000);
            intent.setClass(getContext(), AttendanceActivity.class);
            startActivity(intent);
        }
    }


    private void openCalculator() {
        // The link arrives in onSuccess and opens in the shared web view route.
        WorkbenchApi.getWorkspaceCalcLink(new RequestLoadingCallback<WorkSpaceWebLinkResult>(getContext(), true) {
            @Override
            public void onSuccess(final WorkSpaceWebLinkResult workSpaceWebLinkResult) {
                super.onSuccess(workSpaceWebLinkResult);

                String url = workSpaceWebLinkResult.getData().getLink();
                // Logged only after the link arrives, so a failed request leaves no calculator
                // page view.
                UserUtil.trackPageView(LogAction.logCode1120018);
                //日志打点
                openWebView(url);
            }

            @Override
            public void onError(final ErrorInfo error) {
                // Only defers to the base callback; no page is opened on failure.
                super.onError(error);
            }
        });
    }

    /**
     * Every web link opens through one ARouter web view route, with the URL under "extra_url" and
     * this page's id under "pageId".
     */
    private void openWebView(String url) {
        ARouter.getInstance().build("/framework/webview").withString("extra_url", url).withString("pageId", LogAction.logCode1120000).navigation();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Only forwards to the base class and adds no behaviour of its own.
        super.setUserVisibleHint(isVisibleToUser);

    }

    /**
     * Serves the company house and customer taps from non-V2 accounts. It follows the same flow as
     * openCalculator but requests a different link, logs no page view, and builds the callback
     * with the activity rather than the context.
     */
    private void openCompanyWebLink() {
        WorkbenchApi.getWorkspacePropagateLink(new RequestLoadingCallback<WorkSpaceWebLinkResult>(getActivity(), true) {
            @Override
            public void onSuccess(WorkSpaceWebLinkResult workSpaceWebLinkResult) {
                super.onSuccess(workSpaceWebLinkResult);
                String url = workSpaceWebLinkResult.getData().getLink();
                openWebView(url);
            }

            @Override
            public void onError(ErrorInfo error) {
                super.onError(error);
            }
        });


    }

    private void requestAdvertisement() {
        // With no app user both values stay 0 and are sent as they are; otherwise the account and
        // city ids are used.
        long userId = 0;
        int cityId = 0;
        if (GatherHelper.hasAppUser()) {
            userId = GatherHelper.getAccountId();
            cityId = GatherHelper.getCityId();
        }
        CommonApi.loadBanners(userId, cityId, 2, new RequestCallback<BannerResult>() {

            @Override
            public void onError(ErrorInfo error) {
                super.onError(error);
            }

            @Override
            public void onSuccess(BannerResult result) {
                // Banners whose time window does not contain now are removed. For example, start
                // 1000, end 2000 and now 2500 removes the banner. Both bounds are inclusive, so
                // now equal to start or end keeps it.
                List<BannersData> list = result.getData().getBanners();
                if (!ListUtils.isEmpty(list)) {
                    long currentTime = System.currentTimeMillis();
                    // Removes through the iterator, so that deleting while walking the list does
                    // not throw ConcurrentModificationException.
                    for (Iterator<BannersData> iterator = list.iterator(); iterator.hasNext(); ) {
                        BannersData banner = iterator.next();
                        if (currentTime < banner.getStartTime() || currentTime > banner.getEndTime()) {
                            iterator.remove();
                        }
                    }
                    // Checked again because the filter may have emptied the list, in which case no
                    // banner is shown.
                    if (!ListUtils.isEmpty(list)) {
                        // Relies on the natural ordering of BannersData as a Comparable.
                        Collections.sort(list);
                        showBanners(list);
                    }
                } else if (adView.getVisibility() == View.VISIBLE) {
                    adView.setVisibility(View.GONE);
                }
            }

        });
    }

    /**
     * Called from onActivityCreated and from every onResume, and each response overwrites the
     * badge.
     */
    private void refreshTaskCount() {
        Map<String, Object> params = RequestMapUtil.buildCommonParams();
        WorkbenchApi.getUnfinishedWorkCountInCurrentDay(params, new RequestCallback<UnfinishedWorkCountInCurrentDayResult>() {
            @Override
            public void onSuccess(UnfinishedWorkCountInCurrentDayResult result) {
                int count = result.getData().getCount();
                if (taskCountView != null) {
                    taskCountView.setVisibility(View.VISIBLE);
                    // The badge is made visible first and then settles by range: 100 or more shows
                    // "99+", 1 to 99 shows the number (7 shows "7"), and 0 or less hides it again.
                    if (count >= 100) {
                        taskCountView.setText("99+");
                    } else if (count > 0) {
                        taskCountView.setText(count + "");
                    } else {
                        taskCountView.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onError(ErrorInfo error) {
                super.onError(error);
                // A failed request hides the badge rather than leaving an old count on screen.
                taskCountView.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate and uses the receiver stored in the field.
        VideoBroadcastUtils.unregisterNetworkStateReceiver(getContext(), networkReceiver);
    }

    @Override
    protected boolean isTitleBarHomeEnabled() {
        return true;
    }

    @Override
    protected String getTitle() {
        return "";
    }
}

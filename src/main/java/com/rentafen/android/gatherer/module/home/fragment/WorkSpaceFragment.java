/*
 * Builds the work tab of the home screen: a grid of entry tiles, either a banner carousel or a
 * report pager, and a badge with today's unfinished task count. onCreateView looks up the views
 * into fields and shows tiles by the user's role and company-house permission. It also picks the
 * ad or report area from a stored workbench config. onActivityCreated then starts the banner and
 * task-count requests, whose callbacks write into those view fields, so the views must exist
 * before the requests run. onResume restarts the carousel, rebuilds the report pages and refreshes
 * the badge, and onStop halts the carousel.
 */
package com.rentafen.android.gatherer.module.home.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.rentafen.android.framework.utils.CollectionUtil;
import com.rentafen.android.framework.network.callback.ResponseCallback;
import com.rentafen.android.framework.network.result.BaseResult;
import com.rentafen.android.gatherer.R;
import com.rentafen.android.gatherer.base.AppBarActivity;
import com.rentafen.android.gatherer.base.UserSession;
import com.rentafen.android.gatherer.analytics.TrackEvents;
import com.rentafen.android.gatherer.analytics.IntentFactory;
import com.rentafen.android.gatherer.analytics.EventTracker;
import com.rentafen.android.gatherer.http.HouseApi;
import com.rentafen.android.gatherer.http.data.BannersData;
import com.rentafen.android.gatherer.http.result.BannerResult;
import com.rentafen.android.gatherer.http.result.UnfinishedWorkCountInCurrentDayResult;
import com.rentafen.android.gatherer.module.attendance.activity.AttendanceActivity;
import com.rentafen.android.gatherer.module.batrelease.activity.BatReleaseNewLogActivity;
import com.rentafen.android.gatherer.module.batrelease.activity.MassHousePublishActivity;
import com.rentafen.android.gatherer.module.community.activity.CommunitySquareListActivity;
import com.rentafen.android.gatherer.module.contacts.activity.ContactsMainActivity;
import com.rentafen.android.gatherer.module.home.activity.MyShopActivity;
import com.rentafen.android.gatherer.module.home.activity.ScanActivity;
import com.rentafen.android.gatherer.module.home.activity.WorkSpaceWebActivity;
import com.rentafen.android.gatherer.module.home.adapter.ReportPagerAdapter;
import com.rentafen.android.gatherer.module.home.adapter.WorkSpaceBannerAdapter;
import com.rentafen.android.gatherer.module.home.model.http.WorkbenchConf;
import com.rentafen.android.gatherer.module.mine.activity.PortManageActivity;
import com.rentafen.android.gatherer.module.renthouse.activity.CompanyRentClientActivity;
import com.rentafen.android.gatherer.module.renthouse.activity.CompanyRentHouseActivity;
import com.rentafen.android.gatherer.module.secondhandhouse.activity.CompanySecondClientActivity;
import com.rentafen.android.gatherer.module.secondhandhouse.activity.CompanySecondHouseActivity;
import com.rentafen.android.gatherer.module.task.activity.CheckInActivity;
import com.rentafen.android.gatherer.module.task.activity.TaskListActivity;
import com.rentafen.android.gatherer.utils.HouseConstantUtil;
import com.rentafen.android.gatherer.view.autoviewpager.InfiniteViewPager;
import com.rentafen.android.gatherer.view.autoviewpager.indicator.CirclePageIndicator;
import com.rentafen.android.gatherer.view.autoviewpager.indicator.LinePageIndicator;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class WorkSpaceFragment extends AbsHomeFragment implements View.OnClickListener {

    /**
     * Replaced by a new adapter each time initBanner runs after a banner response.
     */
    private WorkSpaceBannerAdapter bannerAdapter;
    private ViewPager report_ViewPager;
    /**
     * Created once by initReport, which later only swaps in a new fragment list while the pager
     * still holds an adapter.
     */
    private ReportPagerAdapter reportAdapter;
    /**
     * Auto-scroll is started in onResume and initBanner and stopped in onStop, so the carousel
     * only runs while the fragment is started.
     */
    private InfiniteViewPager workBanner;
    private LinePageIndicator report_LinePageIndicator;
    private CirclePageIndicator indicator;
    /**
     * Badge for the unfinished task count; the task-count callback shows it, sets its text or
     * hides it.
     */
    private TextView tip_tasks_textView;
    /**
     * The ad and report areas; the workbench config decides which one is visible, and the banner
     * callback may also hide the ad area.
     */
    private View adshow_relativeLayout, report_linearLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Logs the page view once per fragment creation, tagging it with the source carried in the
        // host activity's intent.
        EventTracker.trackEventWithSource(TrackEvents.WORKSPACE_PAGE_VIEW, IntentFactory.getSource(getActivity().getIntent()));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View rootView = inflater.inflate(R.layout.fragment_work_fragment, container, false);

        report_ViewPager = (ViewPager) rootView.findViewById(R.id.report_ViewPager);
        tip_tasks_textView = (TextView) rootView.findViewById(R.id.tip_tasks_textView);
        report_LinePageIndicator = (LinePageIndicator) rootView.findViewById(R.id.report_LinePageIndicator);
        workBanner = (InfiniteViewPager) rootView.findViewById(R.id.workBanner);
        indicator = (CirclePageIndicator) rootView.findViewById(R.id.indicator);

        // All fourteen tiles share this fragment as their listener, and onClick tells them apart
        // by view id.
        rootView.findViewById(R.id.companySaleHouse_RelativeLayout).setOnClickListener(this);
        rootView.findViewById(R.id.companyRentHouse_Relative).setOnClickListener(this);
        rootView.findViewById(R.id.companySaleCustomer_RelativeLayout).setOnClickListener(this);
        rootView.findViewById(R.id.companyRentCustomer_RelativeLayout).setOnClickListener(this);
        rootView.findViewById(R.id.massPublish_RelativeLayout).setOnClickListener(this);
        rootView.findViewById(R.id.shop_RelativeLayout).setOnClickListener(this);
        rootView.findViewById(R.id.publishLogs_RelativeLayout).setOnClickListener(this);
        rootView.findViewById(R.id.portManage_RelativeLayout).setOnClickListener(this);
        rootView.findViewById(R.id.contacts_RelativeLayout).setOnClickListener(this);
        rootView.findViewById(R.id.checkin_RelativeLayout).setOnClickListener(this);
        rootView.findViewById(R.id.tasks_RelativeLayout).setOnClickListener(this);
        rootView.findViewById(R.id.calculator_RelativeLayout).setOnClickListener(this);
        rootView.findViewById(R.id.communitySquare_RelativeLayout).setOnClickListener(this);
        rootView.findViewById(R.id.attendance_RelativeLayout).setOnClickListener(this);

        // These label images are the reverse of the company tiles: they are shown only to users
        // who are not company users.
        ImageView sellHouseLabel_ImageView = (ImageView) rootView.findViewById(R.id.sellHouseLabel_ImageView);
        ImageView sellCustomerLabel_ImageView = (ImageView) rootView.findViewById(R.id.sellCustomerLabel_ImageView);
        ImageView rentHouseLabel_ImageView = (ImageView) rootView.findViewById(R.id.rentHouseLabel_ImageView);
        ImageView rentCustomerLabel_ImageView = (ImageView) rootView.findViewById(R.id.rentCustomerLabel_ImageView);
        final boolean isCompanyUser = UserSession.isCompanyUser();

        sellHouseLabel_ImageView.setVisibility(isCompanyUser ? View.GONE : View.VISIBLE);
        sellCustomerLabel_ImageView.setVisibility(isCompanyUser ? View.GONE : View.VISIBLE);
        rentHouseLabel_ImageView.setVisibility(isCompanyUser ? View.GONE : View.VISIBLE);
        rentCustomerLabel_ImageView.setVisibility(isCompanyUser ? View.GONE : View.VISIBLE);

        // Role pass: seven tiles are shown only to company users. The permission check below runs
        // afterwards and overrides five of them.
        if (!isCompanyUser) {
            rootView.findViewById(R.id.companySaleHouse_RelativeLayout).setVisibility(View.GONE);
            rootView.findViewById(R.id.companyRentHouse_Relative).setVisibility(View.GONE);
            rootView.findViewById(R.id.companySaleCustomer_RelativeLayout).setVisibility(View.GONE);
            rootView.findViewById(R.id.companyRentCustomer_RelativeLayout).setVisibility(View.GONE);
            rootView.findViewById(R.id.communitySquare_RelativeLayout).setVisibility(View.GONE);
            rootView.findViewById(R.id.shop_RelativeLayout).setVisibility(View.GONE);
            rootView.findViewById(R.id.attendance_RelativeLayout).setVisibility(View.GONE);
        } else {
            rootView.findViewById(R.id.companySaleHouse_RelativeLayout).setVisibility(View.VISIBLE);
            rootView.findViewById(R.id.companyRentHouse_Relative).setVisibility(View.VISIBLE);
            rootView.findViewById(R.id.companySaleCustomer_RelativeLayout).setVisibility(View.VISIBLE);
            rootView.findViewById(R.id.companyRentCustomer_RelativeLayout).setVisibility(View.VISIBLE);
            rootView.findViewById(R.id.communitySquare_RelativeLayout).setVisibility(View.VISIBLE);
            rootView.findViewById(R.id.shop_RelativeLayout).setVisibility(View.VISIBLE);
            rootView.findViewById(R.id.attendance_RelativeLayout).setVisibility(View.VISIBLE);
        }

        // Permission wins over role for the house, customer and community tiles. A non-company
        // user with permission sees them again while shop and attendance stay hidden. A company
        // user without permission loses them but keeps shop and attendance.
        if (UserSession.hasCompanyHousePermission()) {
            rootView.findViewById(R.id.companySaleHouse_RelativeLayout).setVisibility(View.VISIBLE);
            rootView.findViewById(R.id.companyRentHouse_Relative).setVisibility(View.VISIBLE);
            rootView.findViewById(R.id.companySaleCustomer_RelativeLayout).setVisibility(View.VISIBLE);
            rootView.findViewById(R.id.companyRentCustomer_RelativeLayout).setVisibility(View.VISIBLE);
            rootView.findViewById(R.id.communitySquare_RelativeLayout).setVisibility(View.VISIBLE);
        } else {
            rootView.findViewById(R.id.companySaleHouse_RelativeLayout).setVisibility(View.GONE);
            rootView.findViewById(R.id.companyRentHouse_Relative).setVisibility(View.GONE);
            rootView.findViewById(R.id.companySaleCustomer_RelativeLayout).setVisibility(View.GONE);
            rootView.findViewById(R.id.companyRentCustomer_RelativeLayout).setVisibility(View.GONE);
            rootView.findViewById(R.id.communitySquare_RelativeLayout).setVisibility(View.GONE);
        }

        // 广告、报表
        adshow_relativeLayout = rootView.findViewById(R.id.adshow_relativeLayout);
        report_linearLayout = rootView.findViewById(R.id.report_linearLayout);

        // 显示广告或是报表
        Gson gs = new Gson();
        // When the parse yields null, neither branch runs, and both areas keep the visibility set
        // in the layout.
        WorkbenchConf workbenchConf = gs.fromJson(HouseConstantUtil.getWorkbenchConf(), WorkbenchConf.class);
        if (workbenchConf != null) {
            // showReport true shows the report pager and hides the ad area; false does the
            // reverse.
            if (workbenchConf.isShowReport()) {
                adshow_relativeLayout.setVisibility(View.GONE);
                report_linearLayout.setVisibility(View.VISIBLE);
            } else {
                adshow_relativeLayout.setVisibility(View.VISIBLE);
                report_linearLayout.setVisibility(View.GONE);
            }
        }

        return rootView;
    }

    /**
     * Company users get two pages, action then popularize; others get the popularize page alone.
     * Each call creates new fragment instances, so initReport always hands the adapter fresh
     * pages.
     */
    private List<AbsReportFragment> createReportFragments() {
        List<AbsReportFragment> fragments = new ArrayList<>(2);
        if (UserSession.isCompanyUser()) {
            fragments.add(new ReportActionFragment());
            fragments.add(new ReportPopularizeFragment());
        } else {
            fragments.add(new ReportPopularizeFragment());
        }
        return fragments;
    }

    @Override
    public void onActivityCreated(final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Both requests start only after onCreateView has run, because their callbacks set the
        // badge and banner views stored in fields there.
        requestAdvertisement();
        requestUnCompletedTasks();
    }

    @Override
    protected String getTitle() {
        // Title shown in the host's app bar for this tab.
        return "工作";
    }

    @Override
    protected boolean showTitleBarHome() {
        // Enables the custom home item returned by customTitleBarHome.
        return true;
    }

    @Override
    protected TitleBarHome customTitleBarHome() {
        // The scan icon logs its click and opens ScanActivity with an intent tagged as coming from
        // the workspace.
        AppBarActivity.TitleBarClickListener listener = new AppBarActivity.TitleBarClickListener() {
            @Override
            public void onTitleBarHomeClick(MenuItem menu) {
                EventTracker.trackEvent(TrackEvents.WORKSPACE_SCAN_CLICK);
                Intent intent = IntentFactory.createIntent(TrackEvents.FROM_WORKSPACE);
                intent.setClass(getContext(), ScanActivity.class);
                startActivity(intent);
            }
        };
        return new TitleBarHome(R.drawable.workspace_scan, listener);
    }

    /**
     * Builds a fresh adapter on every call and makes the carousel visible. The indicator and
     * four-second auto-scroll are turned on only when there is more than one banner. With a single
     * banner the indicator keeps its layout visibility.
     */
    @SuppressWarnings({"rawtypes", "unused", "unchecked"})
    private void initBanner(List<BannersData> bannerList) {
        bannerAdapter = new WorkSpaceBannerAdapter(getActivity());
        bannerAdapter.setData(bannerList);
        workBanner.setVisibility(View.VISIBLE);
        workBanner.setAdapter(bannerAdapter);

        if (bannerList.size() > 1) {
            indicator.setVisibility(View.VISIBLE);
            indicator.setViewPager(workBanner);
            workBanner.setAutoScrollTime(4000);
            workBanner.startAutoScroll();
        }
    }

    /**
     * Keeps the user on the same report page while the pages are rebuilt. The adapter is created
     * when none exists or the pager has lost it; otherwise the new list is swapped in and the
     * adapter notified.
     */
    private void initReport() {
        // Read before the rebuild, because changing the adapter can reset the pager's position.
        int currentPageIndex = report_ViewPager.getCurrentItem();
        if (reportAdapter == null || report_ViewPager.getAdapter() == null) {
            reportAdapter = new ReportPagerAdapter(this.getChildFragmentManager(),
                    createReportFragments());
            report_ViewPager.setAdapter(reportAdapter);
            report_LinePageIndicator.setViewPager(report_ViewPager);
        } else {
            reportAdapter.setFragments(createReportFragments());
            reportAdapter.notifyDataSetChanged();
        }
        // ViewPager clamps an index past the end to the last page. For example, index 1 with a
        // one-page list lands on page 0. That is why the indicator below reads the pager's actual
        // item rather than currentPageIndex.
        report_ViewPager.setCurrentItem(currentPageIndex);
        report_LinePageIndicator.setCurrentItem(report_ViewPager.getCurrentItem());
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // A hide/show switch between fragments does not call onResume, so the report pages are
        // rebuilt here when the tab is shown again.
        if (!hidden) {
            initReport();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Called on every resume, even before any banners have loaded.
        workBanner.startAutoScroll();
        // Rebuilding the reports and refreshing the badge on every resume means returning from an
        // opened activity shows current data and the current role's pages.
        initReport();
        requestUnCompletedTasks();
    }

    @Override
    public void onStop() {
        super.onStop();

        // Pairs with the start in onResume, so the carousel does not keep scrolling while the
        // fragment is stopped.
        workBanner.stopAutoScroll();
    }

    @Override
    public void onClick(View v) {
        // Most cases log a click event and then start an activity with an intent from
        // IntentFactory tagged with the workspace source.
        switch (v.getId()) {
            case R.id.companySaleHouse_RelativeLayout:
                // The four company tiles check the role again at click time. A non-company user
                // can still see them through the company-house permission, and is sent to the web
                // page instead.
                if (UserSession.isCompanyUser()) {
                    EventTracker.trackEvent(TrackEvents.COMPANY_SALE_HOUSE_CLICK);
                    Intent intent = IntentFactory.createIntent(TrackEvents.FROM_WORKSPACE);
                    intent.setClass(getActivity(), CompanySecondHouseActivity.class);
                    startActivity(intent);
                } else {
                    jump2WebPropagatePage();
                }
                break;
            case R.id.companyRentHouse_Relative:
                if (UserSession.isCompanyUser()) {
                    EventTracker.trackEvent(TrackEvents.COMPANY_RENT_HOUSE_CLICK);
                    Intent intent = IntentFactory.createIntent(TrackEvents.FROM_WORKSPACE);
                    intent.setClass(getActivity(), CompanyRentHouseActivity.class);
                    startActivity(intent);
                } else {
                    jump2WebPropagatePage();
                }
                break;
            case R.id.companySaleCustomer_RelativeLayout:
                if (UserSession.isCompanyUser()) {
                    EventTracker.trackEvent(TrackEvents.COMPANY_SALE_CUSTOMER_CLICK);
                    Intent intent = IntentFactory.createIntent(TrackEvents.FROM_WORKSPACE);
                    intent.setClass(getActivity(), CompanySecondClientActivity.class);
                    startActivity(intent);
                } else {
                    jump2WebPropagatePage();
                }
                break;
            case R.id.companyRentCustomer_RelativeLayout:
                if (UserSession.isCompanyUser()) {
                    EventTracker.trackEvent(TrackEvents.COMPANY_RENT_CUSTOMER_CLICK);
                    Intent intent = IntentFactory.createIntent(TrackEvents.FROM_WORKSPACE);
                    intent.setClass(getActivity(), CompanyRentClientActivity.class);
                    startActivity(intent);
                } else {
                    jump2WebPropagatePage();
                }
                break;
            // The braces limit this intent variable to this case, so it does not share the switch
            // scope with the later cases.
            case R.id.massPublish_RelativeLayout: {
                //批量发布
                EventTracker.trackEvent(TrackEvents.MASS_PUBLISH_CLICK);
                Intent intent = IntentFactory.createIntent(TrackEvents.FROM_WORKSPACE);
                intent.setClass(getActivity(), MassHousePublishActivity.class);
                startActivity(intent);
                break;
            }
            case R.id.shop_RelativeLayout:
                EventTracker.trackEvent(TrackEvents.SHOP_CLICK);
                Intent shopIntent = IntentFactory.createIntent(TrackEvents.FROM_WORKSPACE);
                shopIntent.setClass(getActivity(), MyShopActivity.class);
                startActivity(shopIntent);
                break;
            case R.id.publishLogs_RelativeLayout:
                EventTracker.trackEvent(TrackEvents.PUBLISH_LOGS_CLICK);
                Intent logIntnet = IntentFactory.createIntent(TrackEvents.FROM_WORKSPACE);
                logIntnet.setClass(getContext(), BatReleaseNewLogActivity.class);
                // Both extras are fixed values passed to the log activity for this entry point.
                logIntnet.putExtra("batReleaseHouseType", 1);
                logIntnet.putExtra("THIS_IS_FROM_RECOMMEND", 7);
                startActivity(logIntnet);
                break;
            case R.id.portManage_RelativeLayout:
                EventTracker.trackEvent(TrackEvents.PORT_MANAGE_CLICK);
                Intent portManageIntent = IntentFactory.createIntent(TrackEvents.FROM_WORKSPACE);
                portManageIntent.setClass(getContext(), PortManageActivity.class);
                startActivity(portManageIntent);
                break;
            case R.id.attendance_RelativeLayout:
                EventTracker.trackEvent(TrackEvents.ATTENDANCE_CLICK);
                Intent attendanceIntent = IntentFactory.createIntent(TrackEvents.FROM_WORKSPACE);
                attendanceIntent.setClass(getContext(), AttendanceActivity.class);
                startActivity(attendanceIntent);
                break;
            case R.id.tasks_RelativeLayout:
                EventTracker.trackEvent(TrackEvents.TASKS_CLICK);
                Intent taskIntent = IntentFactory.createIntent(TrackEvents.FROM_WORKSPACE);
                taskIntent.setClass(getContext(), TaskListActivity.class);
                startActivity(taskIntent);
                break;
            case R.id.checkin_RelativeLayout:
                EventTracker.trackEvent(TrackEvents.CHECKIN_CLICK);
                Intent checkInIntent = IntentFactory.createIntent(TrackEvents.FROM_WORKSPACE);
                checkInIntent.setClass(getContext(), CheckInActivity.class);
                startActivity(checkInIntent);
                break;
            case R.id.contacts_RelativeLayout:
                EventTracker.trackEvent(TrackEvents.CONTACTS_CLICK);
                // The contacts screen builds its own intent from the context and source, so no
                // intent is built here.
                ContactsMainActivity.start(getContext(), TrackEvents.FROM_WORKSPACE);
                break;
            case R.id.calculator_RelativeLayout:
                EventTracker.trackEvent(TrackEvents.CALCULATOR_CLICK);
                Intent calculatorInetnt = IntentFactory.createIntent(TrackEvents.FROM_WORKSPACE);
                calculatorInetnt.setClass(getContext(), WorkSpaceWebActivity.class);
                // urlType 2 is sent from the calculator tile; jump2WebPropagatePage sends 1 to the
                // same web activity.
                calculatorInetnt.putExtra("urlType", 2);
                startActivity(calculatorInetnt);
                break;
            case R.id.communitySquare_RelativeLayout:
                EventTracker.trackEvent(TrackEvents.COMMUNITY_SQUARE_CLICK);
                Intent communitySquare = IntentFactory.createIntent(TrackEvents.FROM_WORKSPACE);
                communitySquare.setClass(getContext(), CommunitySquareListActivity.class);
                startActivity(communitySquare);
                break;
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Only delegates to the superclass; it adds no behaviour.
        super.setUserVisibleHint(isVisibleToUser);
    }

    /**
     * Unlike the tile handlers, this logs no event and builds a plain intent, so the web page gets
     * no workspace source tag.
     */
    private void jump2WebPropagatePage() {
        Intent intent = new Intent(getActivity(), WorkSpaceWebActivity.class);
        intent.putExtra("urlType", 1);
        startActivity(intent);
    }

    /**
     * 联网获取广告图片
     */
    private void requestAdvertisement() {
        // A visitor who is not logged in requests banners with user id 0 and city id 0.
        long userId = 0L;
        int cityId = 0;
        if (UserSession.isLoggedIn()) {
            userId = UserSession.getUserId();
            cityId = UserSession.getCityId();
        }
        HouseApi.requestBanners(userId, cityId, 2, new ResponseCallback() {

            @Override
            public void onErrorResponse() {
            }

            @Override
            public void onResponse(final BaseResult result) {
                // The cast relies on HouseApi delivering a BannerResult for this request.
                onBannersLoaded((BannerResult) result);
            }

            // Handles only a successful result. An empty or missing banner list hides the ad area
            // if it is showing. Otherwise expired and not-yet-started banners are dropped, and the
            // rest are sorted and shown.
            public void onBannersLoaded(BannerResult banner) {
                if (banner.isSuccess()) {
                    List<BannersData> bannersList = banner.getData().getBanners();
                    if (!CollectionUtil.isEmpty(bannersList)) {
                        // One timestamp is taken for the whole filter, so every banner is judged
                        // against the same moment.
                        long time = System.currentTimeMillis();
                        Iterator<BannersData> iterator = bannersList.iterator();
                        while (iterator.hasNext()) {
                            BannersData bannersData = iterator.next();
                            // Both bounds are inclusive. For example, with start 1000 and end
                            // 2000, a time of 2000 keeps the banner and 2500 removes it. Removal
                            // goes through the iterator so the list can be changed during the
                            // loop.
                            if (time < bannersData.getStartTime() || time > bannersData.getEndTime()) {
                                iterator.remove();
                            }
                        }

                        // When the filter removes every banner, the carousel is left untouched and
                        // the ad area is not hidden.
                        if (!CollectionUtil.isEmpty(bannersList)) {
                            // The order comes from BannersData's own natural ordering.
                            Collections.sort(bannersList);
                            initBanner(bannersList);
                        }
                    } else {
                        if (adshow_relativeLayout.getVisibility() == View.VISIBLE) {
                            adshow_relativeLayout.setVisibility(View.GONE);
                        }
                    }
                }
            }
        });
    }

    private void requestUnCompletedTasks() {
        // Counts the unfinished work for the broker id stored in HouseConstantUtil.
        HouseApi.requestUnfinishedWorkCount(HouseConstantUtil.getBrokerId(), new ResponseCallback() {
            @Override
            public void onErrorResponse() {
                // On a network error the badge is hidden instead of showing a stale count.
                tip_tasks_textView.setVisibility(View.GONE);
            }

            @Override
            public void onResponse(BaseResult result) {
                onUnfinishedTasksLoaded((UnfinishedWorkCountInCurrentDayResult) result);
            }

            public void onUnfinishedTasksLoaded(UnfinishedWorkCountInCurrentDayResult unfinishedTasks) {
                if (unfinishedTasks.isSuccess()) {
                    // Maps the count to the badge: 150 shows "99+", 37 shows "37", and 0 or below
                    // hides the badge.
                    int taskCount = unfinishedTasks.getData().getCount();

                    if (tip_tasks_textView != null) {
                        tip_tasks_textView.setVisibility(View.VISIBLE);
                        if (taskCount >= 100) {
                            tip_tasks_textView.setText("99+");
                        } else if (taskCount > 0) {
                            // Concatenating with an empty string makes this the CharSequence
                            // overload of setText; passing the int alone would select the
                            // resource-id overload.
                            tip_tasks_textView.setText("" + taskCount);
                        } else {
                            tip_tasks_textView.setVisibility(View.GONE);
                        }
                    }
                } else {
                    // A response that is not a success hides the badge, just as a network error
                    // does.
                    tip_tasks_textView.setVisibility(View.GONE);
                }
            }
        });
    }
}

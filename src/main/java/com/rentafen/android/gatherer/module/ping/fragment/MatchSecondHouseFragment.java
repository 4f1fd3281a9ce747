/*
 * Shows the user's second-hand house matches as two pages in a ViewPager with a tab strip: sale at
 * index 0 and buy at index 1. It also offers three actions: choose regions, publish a cooperation,
 * and open the user's own cooperations. The order of setup matters: onCreate builds the request
 * callbacks and the dialog listener; onCreateView builds the pager and both child pages;
 * onViewCreated selects the start page and logs it. Publishing runs a user-info request first;
 * only an approved review status opens the sale/buy choice, and a successful publish opens
 * MyPingActivity on the matching tab. Child pages call onRequest to refresh a reminder dot, which
 * is cleared when the user opens their cooperations.
 */
package com.rentafen.android.gatherer.module.ping.fragment;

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

import com.rentafen.android.framework.network.callback.RequestCallback;
import com.rentafen.android.framework.network.result.BaseResult;
import com.rentafen.android.framework.utils.PromptUtil;
import com.rentafen.android.gatherer.R;
import com.rentafen.android.gatherer.base.PreferenceStore;
import com.rentafen.android.gatherer.base.UserSession;
import com.rentafen.android.gatherer.http.ApiRequests;
import com.rentafen.android.gatherer.http.data.User;
import com.rentafen.android.gatherer.http.result.GetUserInfoResult;
import com.rentafen.android.gatherer.http.result.RedPointIfShowResult;
import com.rentafen.android.gatherer.log.ActionLogger;
import com.rentafen.android.gatherer.log.LogCodes;
import com.rentafen.android.gatherer.log.LogSourceUtil;
import com.rentafen.android.gatherer.module.collecthouse.activity.MassHouseOuterFragment;
import com.rentafen.android.gatherer.module.collecthouse.activity.SetGatherRegionActivity;
import com.rentafen.android.gatherer.module.collecthouse.adapter.MassHousePagerAdapter;
import com.rentafen.android.gatherer.module.collecthouse.fragment.MassHouseCollectInnerFragment;
import com.rentafen.android.gatherer.module.mine.activity.PersonalInfoActivity;
import com.rentafen.android.gatherer.module.ping.activity.MyPingActivity;
import com.rentafen.android.gatherer.module.ping.activity.PFPKPublishBuyCollaborationActivity;
import com.rentafen.android.gatherer.module.ping.activity.PFPKPublishSellCollaborationActivity;
import com.rentafen.android.gatherer.view.WordWrapView;
import com.rentafen.android.gatherer.view.dialog.SelectCooperationDialog;
import com.rentafen.android.gatherer.view.dialog.TipDialog;
import com.rentafen.android.gatherer.view.tab.PagerSlidingTabStrip;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements OnRequestData so both inner pages can ask this fragment to recheck the reminder dot
 * after they load.
 */
public class MatchSecondHouseFragment extends MassHouseOuterFragment implements View.OnClickListener,
        MassHouseCollectInnerFragment.OnRequestData {

    private ViewPager viewPager;
    private PagerSlidingTabStrip tabs;
    private MassHousePagerAdapter pagerAdapter;
    /**
     * Created and run with argument 2 in onViewCreated; a new task is made on each view creation.
     */
    private ReadDatabaseTask task;
    private LinearLayout releaseCooperateLl;
    private RelativeLayout blockRl, myCooperateLl;
    private SelectCooperationDialog dialog;
    /**
     * Built once in onCreate and passed to every SelectCooperationDialog; its handlers read the
     * pager's current page when tapped, not when the dialog opened.
     */
    private SelectCooperationDialog.CooperationListener listener;
    private TipDialog joinCompanyDialog;
    protected MatchHouseInnerBuyFragment matchHouseInnerBuyFragment;
    protected MatchHouseInnerSaleFragment matchHouseInnerSaleFragment;
    /**
     * Pager index to open on first view: 0 is the sale page and 1 the buy page. It must be set
     * through setCurrentPage before onViewCreated runs, because it is only read there and in
     * onViewShow.
     */
    private int resourceType = 0;
    private ImageView remindIv;
    /**
     * All three are assigned in onCreate, so they exist before any click or child page can start a
     * request.
     */
    private RequestCallback userInfoCallback, showCallback, dismissCallback;
    /**
     * The same type is sent with both the show and the dismiss request, so both refer to one
     * reminder flag on the server.
     */
    private int MATCH_SECOND_HOUSE_RED_POINT_TYPE = 1;
    /**
     * The only review status that lets the user publish; any other value shows the join-company
     * prompt.
     */
    private int STATUS_YI_TONG_GUO = 2;

    /**
     * Request codes differ from each other and from the region request code 1, so onActivityResult
     * can tell the three launches apart.
     */
    private final int FOR_SALE_RESULT_CODE = 11;
    private final int FOR_BUY_RESULT_CODE = 22;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        RelativeLayout view = (RelativeLayout) inflater.inflate(R.layout.fragment_matching_resource, container, false);
        viewPager = (ViewPager) view.findViewById(R.id.viewpager);
        releaseCooperateLl = (LinearLayout) view.findViewById(R.id.release_cooperation_ll);
        myCooperateLl = (RelativeLayout) view.findViewById(R.id.my_cooperation_ll);
        blockRl = (RelativeLayout) view.findViewById(R.id.block_rl);
        blockLayout = (WordWrapView) view.findViewById(R.id.block_wwv);
        remindIv = (ImageView) view.findViewById(R.id.remind_iv);

        blockRl.setOnClickListener(this);
        releaseCooperateLl.setOnClickListener(this);
        myCooperateLl.setOnClickListener(this);

        List<MassHouseCollectInnerFragment> massLabels = new ArrayList<MassHouseCollectInnerFragment>();

        // The order of adding to massLabels fixes the page indices (sale 0, buy 1); every
        // getCurrentItem() == 0 check in this class relies on it.
        matchHouseInnerSaleFragment = new MatchHouseInnerSaleFragment();
        matchHouseInnerBuyFragment = new MatchHouseInnerBuyFragment();
        matchHouseInnerSaleFragment.setListener(this);
        matchHouseInnerBuyFragment.setListener(this);

        massLabels.add(matchHouseInnerSaleFragment);
        massLabels.add(matchHouseInnerBuyFragment);

        // The child fragment manager is used because the pages are nested inside this fragment,
        // not the activity.
        pagerAdapter = new MassHousePagerAdapter(getChildFragmentManager(), getContext(), getMassLableTab(2), massLabels);
        viewPager.setAdapter(pagerAdapter);

        tabs = (PagerSlidingTabStrip) view.findViewById(R.id.tabs);

        tabs.setOverScrollMode(PagerSlidingTabStrip.OVER_SCROLL_NEVER);
        tabs.setTextSize(getResources().getDimension(R.dimen.jkjH2Font));
        tabs.setTextColorResource(R.color.ajkBlueColor);
        tabs.setShouldExpand(true);
        tabs.setViewPager(viewPager);

        addCoverDialog();
        return view;
    }

    /**
     * Shows the guide overlay the first time the match house list is entered.
     */
    private void addCoverDialog() {
        // A missing key reads as 0, so the guide shows only when the flag was never written. The
        // flag is set before the overlay is added, so the guide is not shown again even if the
        // user leaves without closing it.
        boolean isHomeFirstEnter = PreferenceStore.getInt("firstEnterMatchHouseList", 0) == 0;
        if (isHomeFirstEnter) {
            PreferenceStore.putInt("firstEnterMatchHouseList", 1);
            // The overlay is added to the activity's decor view, so it covers the whole window and
            // not only this fragment's area.
            final FrameLayout decorView = (FrameLayout) getActivity().getWindow().getDecorView();
            final RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            final View guideView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_match_house_guide, null);
            ImageView cancelIv = (ImageView) guideView.findViewById(R.id.cancel_iv);
            cancelIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    decorView.removeView(guideView);
                }
            });

            // Tapping anywhere on the overlay closes it, the same as the cancel icon.
            guideView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    decorView.removeView(guideView);
                }
            });

            decorView.addView(guideView, params);
            PreferenceStore.putInt("firstEnterGatherHouseList", 1);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Either dialog may never have been created; any dialog that was created is dismissed so
        // it does not outlive the fragment.
        if (dialog != null) {
            dialog.dismiss();
        }

        if (joinCompanyDialog != null) {
            joinCompanyDialog.dismiss();
        }
    }

    /**
     * Logs the first view according to resourceType, then registers a listener that logs later tab
     * switches.
     */
    private void onViewShow() {
        switch (resourceType) {
            case 0:
                ActionLogger.logWithSource(LogCodes.MATCH_SALE_ON_VIEW, LogSourceUtil.getSource(getActivity().getIntent()));
                break;
            case 1:
                ActionLogger.logWithSource(LogCodes.MATCH_BUY_ON_VIEW, LogSourceUtil.getSource(getActivity().getIntent()));
                break;
            default:
                break;
        }

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                switch (position) {
                    case 0:
                        ActionLogger.log(LogCodes.MATCH_SALE_TAB_SELECTED);
                        // With only two pages, selecting the sale page means the user came from
                        // the buy page, so the buy page is logged as the source; case 1 mirrors
                        // this.
                        ActionLogger.logWithSource(LogCodes.MATCH_SALE_ON_VIEW, LogCodes.MATCH_BUY_PAGE);
                        break;
                    case 1:
                        ActionLogger.log(LogCodes.MATCH_BUY_TAB_SELECTED);
                        ActionLogger.logWithSource(LogCodes.MATCH_BUY_ON_VIEW, LogCodes.MATCH_SALE_PAGE);
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    /**
     * Returns the pager index: 0 for sale, 1 for buy.
     */
    public int getCurrentTab() {
        return viewPager.getCurrentItem();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initCallback();
    }

    private void initCallback() {
        showCallback = new RequestCallback<RedPointIfShowResult>() {
            @Override
            public void onResponse(RedPointIfShowResult baseResult) {
                updateRemindVisibility(baseResult);
            }

            @Override
            public void onErrorResponse() {
                PromptUtil.showMessage(getString(R.string.request_submited_to_server_error));
            }

            // Acts only on a successful result: missing data or a false flag hides the dot, and a
            // true flag shows it. A failed result leaves the dot as it was.
            public void updateRemindVisibility(RedPointIfShowResult baseResult) {
                if (baseResult.isSuccess()) {
                    if (baseResult.getData() == null || !baseResult.getData().isResult()) {
                        remindIv.setVisibility(View.GONE);
                    } else {
                        remindIv.setVisibility(View.VISIBLE);
                    }
                }
            }
        };

        dismissCallback = new RequestCallback<BaseResult>() {
            @Override
            public void onResponse(BaseResult baseResult) {
            }

            @Override
            public void onErrorResponse() {
                PromptUtil.showMessage(getString(R.string.request_submited_to_server_error));
            }
        };

        listener = new SelectCooperationDialog.CooperationListener() {
            @Override
            public void saleOperation() {
                Intent intent;
                // The log code and source page follow the tab that is visible when the dialog
                // button is tapped. The selection dialog is closed after the publish activity is
                // launched.
                if (viewPager.getCurrentItem() == 0) {
                    ActionLogger.log(LogCodes.MATCH_SALE_PUBLISH_SELL);
                    intent = LogSourceUtil.createIntent(LogCodes.MATCH_SALE_PAGE);
                } else {
                    ActionLogger.log(LogCodes.MATCH_BUY_PUBLISH_SELL);
                    intent = LogSourceUtil.createIntent(LogCodes.MATCH_BUY_PAGE);
                }
                intent.setClass(getContext(), PFPKPublishSellCollaborationActivity.class);
                startActivityForResult(intent, FOR_SALE_RESULT_CODE);

                if (dialog != null) {
                    dialog.dismiss();
                }
            }

            @Override
            public void buyOperation() {
                Intent intent;
                if (viewPager.getCurrentItem() == 0) {
                    ActionLogger.log(LogCodes.MATCH_SALE_PUBLISH_BUY);
                    intent = LogSourceUtil.createIntent(LogCodes.MATCH_SALE_PAGE);
                } else {
                    ActionLogger.log(LogCodes.MATCH_BUY_PUBLISH_BUY);
                    intent = LogSourceUtil.createIntent(LogCodes.MATCH_BUY_PAGE);
                }

                intent.setClass(getContext(), PFPKPublishBuyCollaborationActivity.class);
                startActivityForResult(intent, FOR_BUY_RESULT_CODE);

                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        };

        userInfoCallback = new RequestCallback<GetUserInfoResult>() {
            @Override
            public void onResponse(GetUserInfoResult baseResult) {
                checkCompanyStatus(baseResult);
            }

            @Override
            public void onErrorResponse() {
                PromptUtil.showMessage(getString(R.string.request_submited_to_server_error));
            }

            // An unsuccessful result or null data does nothing, so no dialog appears. Otherwise
            // the user's review status decides which dialog opens.
            public void checkCompanyStatus(GetUserInfoResult baseResult) {
                if (baseResult.isSuccess() && baseResult.getData() != null) {
                    User user = baseResult.getData().getUser();
                    judgeIfHasCompany(user.getReview_status());
                }
            }
        };
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        task = new ReadDatabaseTask();
        task.execute(2);
        // The page is set before onViewShow adds its listener, so this first jump is not logged as
        // a tab selection; onViewShow logs it separately from resourceType.
        viewPager.setCurrentItem(resourceType);
        onViewShow();
    }

    private void redPointIfShowRequest() {
        ApiRequests.getRedPointIfShow(UserSession.getAccountId(), MATCH_SECOND_HOUSE_RED_POINT_TYPE, showCallback);
    }

    /**
     * Only stores the value; it moves the pager only if called before onViewCreated.
     */
    public void setCurrentPage(int type) {
        this.resourceType = type;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Both branches open the same region screen and differ only in the log code and
            // source. The massType extra is 2, and request code 1 is matched in onActivityResult.
            case R.id.block_rl:
                Intent intent;
                if (viewPager.getCurrentItem() == 0) {
                    ActionLogger.log(LogCodes.MATCH_SALE_REGION_CLICK);
                    intent = LogSourceUtil.createIntent(LogCodes.MATCH_SALE_PAGE);
                    intent.setClass(getContext(), SetGatherRegionActivity.class);
                } else {
                    ActionLogger.log(LogCodes.MATCH_BUY_REGION_CLICK);
                    intent = LogSourceUtil.createIntent(LogCodes.MATCH_BUY_PAGE);
                    intent.setClass(getContext(), SetGatherRegionActivity.class);
                }
                intent.putExtra("massType", 2);
                startActivityForResult(intent, 1);
                break;
            case R.id.release_cooperation_ll:
                if (viewPager.getCurrentItem() == 0) {
                    ActionLogger.log(LogCodes.MATCH_SALE_RELEASE_CLICK);
                } else {
                    ActionLogger.log(LogCodes.MATCH_BUY_RELEASE_CLICK);
                }

                // The request is asynchronous; a dialog appears only when userInfoCallback
                // receives the user's review status.
                checkIfConforms();
                break;
            case R.id.my_cooperation_ll:
                // The dot is hidden at once, without waiting for the dismiss request to finish.
                redPointDismissRequest();
                remindIv.setVisibility(View.GONE);
                Intent it;
                if (viewPager.getCurrentItem() == 0) {
                    it = LogSourceUtil.createIntent(LogCodes.MATCH_SALE_PAGE);
                    ActionLogger.log(LogCodes.MATCH_SALE_MY_COOPERATION_CLICK);
                } else {
                    it = LogSourceUtil.createIntent(LogCodes.MATCH_BUY_PAGE);
                    ActionLogger.log(LogCodes.MATCH_BUY_MY_COOPERATION_CLICK);
                }
                it.setClass(getContext(), MyPingActivity.class);
                startActivity(it);
                break;
            default:
                break;
        }
    }

    private void redPointDismissRequest() {
        ApiRequests.dismissRedPoint(UserSession.getAccountId(), MATCH_SECOND_HOUSE_RED_POINT_TYPE, dismissCallback);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 1:
                switch (resultCode) {
                    // Result code 2 from the region screen carries the chosen regions. Labels
                    // update and both pages refresh only while this fragment and both pages are
                    // still attached.
                    case 2:
                        if (isAdded() && matchHouseInnerSaleFragment.isAdded() && matchHouseInnerBuyFragment.isAdded()) {
                            setSelectRegions(data.getStringArrayListExtra("SUCESS_KEY"));
                            matchHouseInnerSaleFragment.refresh();
                            matchHouseInnerBuyFragment.refresh();
                        }
                        break;
                    default:
                        break;
                }
                break;
            // RESULT_OK opens MyPingActivity on tab 0 for sale; the buy branch below uses tab 1.
            case FOR_SALE_RESULT_CODE:
                switch (resultCode) {
                    case Activity.RESULT_OK:
                        Intent intent = LogSourceUtil.createIntent(LogCodes.MATCH_SALE_PAGE);
                        intent.setClass(getContext(), MyPingActivity.class);
                        intent.putExtra("what_tab_you_want", 0);
                        startActivity(intent);
                        break;
                    default:
                        break;
                }
                break;
            case FOR_BUY_RESULT_CODE:
                switch (resultCode) {
                    case Activity.RESULT_OK:
                        Intent intent = LogSourceUtil.createIntent(LogCodes.MATCH_BUY_PAGE);
                        intent.setClass(getContext(), MyPingActivity.class);
                        intent.putExtra("what_tab_you_want", 1);
                        startActivity(intent);
                    default:
                        break;
                }
                break;
            default:
                break;
        }
    }

    /**
     * A null list leaves the region labels unchanged. An empty list gets one fallback label added
     * to the caller's own list, which is then shown. For example, two region names produce two
     * labels, in the same order.
     */
    public void setSelectRegions(ArrayList<String> result) {
        if (result != null) {
            if (result.size() == 0) {
                result.add("全市");
                blockLayout.removeAllViews();
                blockLayout.addView(getRadioTab(result.get(0)));
            } else {

                blockLayout.removeAllViews();
                for (int i = 0; i < result.size(); i++) {
                    blockLayout.addView(getRadioTab(result.get(i)));
                }
            }
        }
    }

    private void checkIfConforms() {
        ApiRequests.getUserInfo(UserSession.getAccountId(), userInfoCallback);
    }

    /**
     * Each call creates a new dialog and replaces the stored reference, so onDestroy dismisses the
     * most recent one. The join button closes the prompt and opens PersonalInfoActivity with the
     * join-company source.
     */
    private void judgeIfHasCompany(int status) {
        if (status == STATUS_YI_TONG_GUO) {
            dialog = new SelectCooperationDialog(getContext(), listener);
            dialog.show();
        } else {
            joinCompanyDialog = new TipDialog(getContext());
            joinCompanyDialog.setLeftButton("取消", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    joinCompanyDialog.dismiss();
                }
            });

            joinCompanyDialog.setTitle("尚未加入企业");
            joinCompanyDialog.setMessage("为保证合作真实有效，请先加入企业");
            joinCompanyDialog.setRightButton("加入企业", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    joinCompanyDialog.dismiss();
                    Intent intent = LogSourceUtil.createIntent(LogCodes.JOIN_COMPANY_SOURCE);
                    intent.setClass(getContext(), PersonalInfoActivity.class);
                    startActivity(intent);
                }
            });
            joinCompanyDialog.show();
        }

    }

    /**
     * Called by either inner page through OnRequestData; it starts the reminder-dot request that
     * showCallback handles.
     */
    @Override
    public void onRequest() {
        redPointIfShowRequest();
    }
}

/*
 * Hosts the home screen: a four-tab bottom bar whose tab fragments are looked up through ARouter
 * routes, with DefaultFragment used when a route returns nothing. Switching tabs hides the visible
 * fragment and shows the target, adding it on first use. At creation it starts configuration
 * requests. The district list and the personal block configuration arrive separately and are
 * joined through a counter in handler; only after both have arrived are the selected blocks marked
 * and saved, and then a second (type 2) configuration is fetched and applied to a cloned district
 * model. It also shows a one-time guide popup, a notification-permission dialog and a
 * message-count badge, and it listens for an RxBus event between onCreate and onDestroy.
 */
package com.rentafen.android.gatherer.module.home.activity;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.app.NotificationManagerCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.rentafen.android.framework.api.CommonApi;
import com.rentafen.android.framework.base.AppUserUtil;
import com.rentafen.android.framework.base.BaseApplication;
import com.rentafen.android.framework.base.Preference;
import com.rentafen.android.framework.base.activity.AppBarActivity;
import com.rentafen.android.framework.base.fragment.AbsHomeFragment;
import com.rentafen.android.framework.base.fragment.DefaultFragment;
import com.rentafen.android.framework.database.helper.DatabaseHelper;
import com.rentafen.android.framework.http.data.SelectBarDistrictsData;
import com.rentafen.android.framework.http.result.GetBlockConfigurationResult;
import com.rentafen.android.framework.http.result.SelectBarDistrictResult;
import com.rentafen.android.framework.log.LogAction;
import com.rentafen.android.framework.log.UserUtil;
import com.rentafen.android.framework.model.contacts.ContactsSmallNumConfigureResult;
import com.rentafen.android.framework.network.callback.ErrorInfo;
import com.rentafen.android.framework.network.callback.RequestCallback;
import com.rentafen.android.framework.router.Callback;
import com.rentafen.android.framework.router.service.IBussinessManager;
import com.rentafen.android.framework.router.service.MessageManager;
import com.rentafen.android.framework.router.service.WorkBenchManager;
import com.rentafen.android.framework.router.util.RouterUtil;
import com.rentafen.android.framework.utils.DisplayUtil;
import com.rentafen.android.framework.utils.HouseConstantUtil;
import com.rentafen.android.framework.utils.UIUtils;
import com.rentafen.android.framework.utils.home.BtnPermissionHelper;
import com.rentafen.android.framework.video.entity.ClearVideoDb;
import com.rentafen.android.framework.view.CommonDoubleButtonDialog;
import com.rentafen.android.framework.view.CompatTabWidget;
import com.rentafen.android.gatherer.R;
import com.rentafen.android.gatherer.api.GathererApis;
import com.rentafen.android.gatherer.utils.CheckUpdateUtils;
import com.google.gson.Gson;
import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.thread.EventThread;
import com.dortefen.wmda.autobury.WmdaAgent;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * description: 首页
 */
@Route(path = "/gather/main")
public class MainActivity extends AppBarActivity implements
        CompatTabWidget.OnTabSelectionChanged {

    /**
     * Database singleton built from the application context; getRegion and both dealWith methods
     * write district models through it.
     */
    private DatabaseHelper databaseHelper = DatabaseHelper
            .getInstance(BaseApplication.getInstance());

    private LinearLayout nav;
    private CompatTabWidget tabWidget;
    /**
     * Every tab fragment is added into this one container and tagged with its tab title.
     */
    private static final int FRAGMENT_CONTAINER = R.id.content_FrameLayout;
    /**
     * The tab titles are used three ways: as visible text, as nav item view tags and as
     * FragmentManager tags. switchFragment, createFragment, logTab and showNavTabRedNum all match
     * on these exact strings.
     */
    private static final String TAB_WORKSPACE = "工作台";
    private static final String TAB_DISCOVER = "发现";
    private static final String TAB_MESSAGE = "消息";
    private static final String TAB_MINE = "我的";

    /**
     * The only message code mHandler acts on.
     */
    private static final int SHOW_GUIDE = 1;
    private PopupWindow discoverGuide;

    /**
     * The fragment shown now, which switchFragment hides on the next switch. After a restore it
     * can be null if no fragment with the saved tag is found.
     */
    private AbsHomeFragment mCurrentFragment;

    /**
     * Placed in arg1 of choosedBlockMessage and in arg2 of allBlockMessage. The handler counts a
     * message carrying it in either field.
     */
    private static final int BLOCK_DATA_LOAD_FINISH = 111;

    /**
     * 获取区域信息接口和区域配置信息接口都成功返回时候才去做处理
     */
    private int finishFlag = 0;

    /**
     * 获取的区域信息的model
     */
    private SelectBarDistrictsData selectBarDistrictsData;

    /**
     * Separate model for the type 2 configuration. getRegion replaces it with data.clone(); if
     * clone throws, it keeps the empty instance created in onCreate.
     */
    private SelectBarDistrictsData selectBarDistrictsDataMatchHouse;

    /**
     * 获取的区域配置信息
     */
    private String blocks;

    /**
     * Joins the two type 1 responses. choosedBlockMessage is sent after the personal configuration
     * arrives, allBlockMessage after the district list.
     */
    private Handler handler;
    private Message choosedBlockMessage;
    private Message allBlockMessage;
    /**
     * Index of the last selected tab, written to the saved state and read back on restore.
     */
    private int tabIndex;

    /**
     * Starts as the workspace title, so state saved before any tab change restores the workspace
     * fragment's tag.
     */
    private String tabString = TAB_WORKSPACE;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        nav = (LinearLayout) findViewById(R.id.content_LinearLayout);
        showTitleBar(true);
        // Both models exist before any request starts. A successful getRegion later replaces them
        // with the response data.
        selectBarDistrictsData = new SelectBarDistrictsData();
        selectBarDistrictsDataMatchHouse = new SelectBarDistrictsData();
        // Must come before fetchConfig, whose getRegion callbacks post to handler.
        initHandler();

        // initViews must run before addDefaultFragment, because the restore path calls
        // tabWidget.setCurrentTab.
        fetchConfig();
        initViews();
        checkNotificationEnable();
        requestCheckUpdate();
        addDefaultFragment(savedInstanceState);
        setBar();

        // Subscribes onVideoConfirmEvent; onDestroy unregisters it.
        RxBus.get().register(this);
    }

    /**
     * On API 23 and above, lays content out under a transparent status bar with dark icons. It
     * then gives the app bar a fixed 44dp height and pushes it down by the status bar height so it
     * sits below the icons. Any exception is swallowed and the default bars stay.
     */
    private void setBar() {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                View decorView = getWindow().getDecorView();
                int option = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
                decorView.setSystemUiVisibility(option);
                getWindow().setStatusBarColor(Color.TRANSPARENT);
            }

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                int top = UIUtils.getStatusBarHeight(this);
                // Example: with a 24px status bar at density 3, the app bar becomes 132px tall
                // with a 24px top margin.
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) DisplayUtil.dpToPx(this, 44F));
                lp.topMargin = top;
                getAppBarLayout().setLayoutParams(lp);
            }

        } catch (Exception e) {

        }
    }

    @Override
    protected void onResume() {
        // Runs on every return to the foreground, so the message badge is refreshed each time.
        super.onResume();
        //获取消息数量
        requestMessageCount();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // addDefaultFragment reads these same two keys back.
        outState.putInt("tabIndex", tabIndex);
        outState.putString("tabString", tabString);
    }

    private void initViews() {
        tabWidget = findViewById(R.id.tabWidget);
        // Hides the app bar's divider line from the base activity.
        getLine().setVisibility(View.GONE);

        initTabWidget();

    }

    private void initTabWidget() {
        tabWidget.setDividerDrawable(null);
        // Tabs are added in the order workspace, discover, message, mine, which fixes their
        // indices 0 to 3. onTabSelectionChanged resolves an index back to its title tag.
        tabWidget.addView(initNavTab(tabWidget, R.drawable.home_nav_workspace_selector, TAB_WORKSPACE));
        tabWidget.setCurrentTab(0);
        tabWidget.addView(initNavTab(tabWidget, R.drawable.home_nav_discover_selector, TAB_DISCOVER));
        tabWidget.addView(initNavTab(tabWidget, R.drawable.home_nav_message_selector, TAB_MESSAGE));
        tabWidget.addView(initNavTab(tabWidget, R.drawable.home_nav_mine_selector, TAB_MINE));
        tabWidget.setTabSelectionListener(this);
    }

    /**
     * Inflates one nav item with its icon and title. The title is also set as the view tag so
     * findViewWithTag can locate the item later.
     */
    private View initNavTab(ViewGroup parent, int iconRes, String title) {
        View view = LayoutInflater.from(this).inflate(R.layout.nav_home_item, parent, false);
        view.setTag(title);
        ImageView navIcon = view.findViewById(R.id.navIcon_ImageView);
        TextView navTitle = view.findViewById(R.id.navTitle_TextView);
        navIcon.setImageResource(iconRes);
        navTitle.setText(title);
        return view;
    }

    @Override
    public void onTabSelectionChanged(int tabIndex, boolean clicked) {
        final String tabTag = (String) tabWidget.getChildTabViewAt(tabIndex)
                .getTag();
        this.tabIndex = tabIndex;
        tabString = tabTag;
        switchFragment(tabTag);
        if (TAB_DISCOVER.equals(tabTag)) {
            dismissGuide();
        }
        logTab(tabTag);
    }

    /**
     * 添加默认fragment
     */
    private void addDefaultFragment(Bundle savedInstanceState) {
        FragmentManager fm = getSupportFragmentManager();
        if (savedInstanceState == null) {
            // Local variable shadowing the field; the field is assigned once the transaction is
            // committed.
            AbsHomeFragment mCurrentFragment = (AbsHomeFragment) ARouter.getInstance().build("/workbench/main").navigation();
            if (mCurrentFragment == null) {
                mCurrentFragment = new DefaultFragment();
            }
            FragmentTransaction ft = fm.beginTransaction();
            ft.add(FRAGMENT_CONTAINER, mCurrentFragment, TAB_WORKSPACE);
            ft.commit();
            this.mCurrentFragment = mCurrentFragment;
        } else {
            int tabIndex = savedInstanceState.getInt("tabIndex");
            String tabString = savedInstanceState.getString("tabString");
            tabWidget.setCurrentTab(tabIndex);
            Fragment fragment = fm.findFragmentByTag(tabString);
            mCurrentFragment = (AbsHomeFragment) fragment;
        }
    }

    /**
     * In one transaction: hides the current fragment, finds the target by tag or creates and adds
     * it, then shows it. commitAllowingStateLoss does not throw if a switch happens after
     * onSaveInstanceState.
     */
    private void switchFragment(String tag) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        if (mCurrentFragment != null) {
            ft.hide(mCurrentFragment);
        }
        AbsHomeFragment targetFragment = (AbsHomeFragment) fm.findFragmentByTag(tag);
        if (targetFragment == null) {
            targetFragment = createFragment(tag);
            ft.add(FRAGMENT_CONTAINER, targetFragment, tag);
        }
        ft.show(targetFragment);
        mCurrentFragment = targetFragment;
        ft.commitAllowingStateLoss();
    }

    /**
     * Maps a tag to a flag (0, 2, 3 or 4) and the flag to an ARouter route. Any other tag falls to
     * the default branch, which uses the workspace route. A null result from navigation, for
     * example an unregistered route, is replaced by a DefaultFragment.
     */
    private AbsHomeFragment createFragment(String tag) {
        AbsHomeFragment fragment;
        int tabFlag = -1;
        switch (tag) {
            case TAB_WORKSPACE:
                tabFlag = 0;
                break;
            case TAB_DISCOVER:
                tabFlag = 2;
                break;
            case TAB_MESSAGE:
                tabFlag = 3;
                break;
            case TAB_MINE:
                tabFlag = 4;
                break;
        }

        switch (tabFlag) {
            case 0:
                fragment = (AbsHomeFragment) ARouter.getInstance().build("/workbench/main").navigation();
                break;
            case 2:
                fragment = (AbsHomeFragment) ARouter.getInstance().build("/discovery/main").navigation();
                break;
            case 3:
                fragment = (AbsHomeFragment) ARouter.getInstance().build("/message/main").navigation();
                break;
            case 4:
                fragment = (AbsHomeFragment) ARouter.getInstance().build("/profile/main").navigation();
                break;
            default:
                fragment = (AbsHomeFragment) ARouter.getInstance().build("/workbench/main").navigation();
                break;
        }
        if (fragment == null) {
            return new DefaultFragment();
        } else {
            return fragment;
        }
    }

    /**
     * Examples: 150 shows "99+", 99 shows "99", 7 shows "7", and 0 or a negative count hides the
     * badge.
     */
    private void showNavTabRedNum(String tabTag, int num) {
        TextView tvRedPoint = tabWidget.findViewWithTag(tabTag)
                .findViewById(R.id.navRedPoint_TextView);
        tvRedPoint.setVisibility(View.VISIBLE);
        if (num >= 100) {
            tvRedPoint.setText("99+");
        } else if (num > 0) {
            tvRedPoint.setText(num + "");
        } else {
            tvRedPoint.setVisibility(View.GONE);
        }
    }

    /**
     * The Handler is created without an explicit Looper, so it runs on the thread calling
     * initHandler (the main thread, from onCreate). Each counted message adds one to finishFlag,
     * and processing runs when the count reaches 2. Both error callbacks send nothing, so if
     * either request fails, dealWithBlock is never reached.
     */
    private void initHandler() {
        choosedBlockMessage = new Message();
        allBlockMessage = new Message();

        choosedBlockMessage.arg1 = BLOCK_DATA_LOAD_FINISH;
        allBlockMessage.arg2 = BLOCK_DATA_LOAD_FINISH;

        handler = new Handler() {
            public void handleMessage(Message msg) {
                // 区域配置请求和区域获取请求都成功返回后，才处理对应的数据
                if (msg.arg1 == BLOCK_DATA_LOAD_FINISH
                        || msg.arg2 == BLOCK_DATA_LOAD_FINISH) {
                    // Example: the district list arrives first and finishFlag becomes 1; the
                    // configuration arrives and it becomes 2, so the type 1 blocks are processed.
                    finishFlag++;

                    if (finishFlag == 2) {
                        dealWithBlock(blocks);
                        // The type 2 request starts only after type 1 processing. Its success
                        // overwrites the shared blocks field.
                        getMatchHouseBlockConfiguration();
                    }
                }
            }
        };
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Consumes the back key and leaves the response to the application's handleBackKey; the
        // activity does not finish itself here.
        if (keyCode == KeyEvent.KEYCODE_BACK) { // 点击返回键
            BaseApplication.getInstance().handleBackKey();
            return true;

        }
        return super.onKeyUp(keyCode, event);
    }

    /**
     * Called on every focus change. The preference flag is written as soon as the guide is
     * scheduled, so later calls never schedule it again once the flag is stored.
     */
    private void checkGuide() {
        boolean isGuideShowed = Preference.getBoolean("HOME_DISCOVER_GUIDE", false);
        if (!isGuideShowed) {
            //延迟0.8s
            mHandler.sendEmptyMessageDelayed(SHOW_GUIDE, 800);
            Preference.putBoolean("HOME_DISCOVER_GUIDE", true);
        }
    }

    /**
     * Main-thread handler used only for the delayed guide display.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            if (msg.what == SHOW_GUIDE) {
                showGuide();
            }

        }
    };


    /**
     * Measures the inflated guide with no size limits to learn its height before showing it. The
     * popup is then placed so its bottom edge touches the top of the tab bar. Example: tab bar top
     * at y=1800 and popup height 200 gives y=1600 with Gravity.TOP.
     */
    private void showGuide() {
        int[] location = new int[2];
        tabWidget.getLocationOnScreen(location);
        View view = LayoutInflater.from(this).inflate(R.layout.home_discover_guide, null);
        view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        view.findViewById(R.id.close_ImageView).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                WmdaAgent.onViewClick(view);
                dismissGuide();
            }
        });
        discoverGuide = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        int popHeight = view.getMeasuredHeight();
        discoverGuide.showAtLocation(getWindow().getDecorView(), Gravity.TOP, 0,
                location[1] - popHeight);
    }

    /**
     * Dismisses only a guide that is showing, and only while the activity is not finishing.
     */
    private void dismissGuide() {
        if (discoverGuide != null && discoverGuide.isShowing()
                && !isFinishing()) {
            discoverGuide.dismiss();
        }
    }

    /**
     * 根据用户选择的区域ID，重新组装SelectBarDistrictsData
     * <p>
     * blocks 是一个 ，分割的字符串，类似： 46,47,48,53,54,56…… 我们根据用户当前选择的区域ID在
     * SelectBarDistrictsData 里面去找到这个ID对应的地区，把该地区的 selectedOff 设为 true
     */
    public void reBuildBlockModel(String blocks,
                                  SelectBarDistrictsData selectBarDistrictsData) {
        // For each comma-separated ID, scans every block of every district and sets selectedOff on
        // blocks whose value matches exactly. IDs with no match are ignored, and flags are only
        // ever set, never cleared. Example: "46,47" marks the blocks valued "46" and "47".
        String[] values = blocks.split(",");
        for (String value : values) {
            for (SelectBarDistrictsData.DistrictsBean district : selectBarDistrictsData.getDistricts()) {
                for (SelectBarDistrictsData.DistrictBlock block : district.getBlocks()) {
                    if (block.getValue().equals(value)) {
                        block.setSelectedOff(true);
                    }
                }
            }
        }
    }

    /**
     * 获取区域详细配置信息，type=2
     */
    private void getMatchHouseBlockConfiguration() {
        // Requests the type 2 configuration for the current account. Success stores the raw string
        // in blocks and applies it to the match-house model; errors are ignored, so nothing is
        // saved.
        GathererApis.getPersonalConfigurationMatchHouse(AppUserUtil.getAccountId(), 2, new RequestCallback<GetBlockConfigurationResult>() {

            @Override
            public void onSuccess(GetBlockConfigurationResult result) {
                blocks = result.getData();
                dealWithBlockMatchHouse(blocks);
            }

            @Override
            public void onError(ErrorInfo errorInfo) {

            }
        });
    }

    /**
     * 获取区域详细配置信息
     */
    public void getBlockConfigurationFromNet() {
        // Type 1 configuration. The raw string goes into the shared field before the message is
        // sent, because the handler reads blocks from that field.
        GathererApis.getPersonalConfiguration(AppUserUtil.getAccountId(), new RequestCallback<GetBlockConfigurationResult>() {
            @Override
            public void onSuccess(GetBlockConfigurationResult result) {
                blocks = result.getData();
                handler.sendMessage(choosedBlockMessage);

            }

            @Override
            public void onError(ErrorInfo error) {

            }
        });

    }

    /**
     * 区域信息处理（type=1）
     */
    private void dealWithBlock(String blocks) {
        // For "-1", the string and the district model are saved as they are, without marking any
        // block.
        if (blocks.equals("-1")) {
            Preference.putString("block", blocks);
            databaseHelper.saveBlocks(AppUserUtil.getAccountId(), selectBarDistrictsData,
                    AppUserUtil.getCityId(), 1);
            return;
        }

        // Guards against a district response whose data was null.
        if (selectBarDistrictsData == null) {
            return;
        }

        // 根据区域配置成功返回的blocks和获取的区域信息，构建我们需要显示的区域列表信息。
        reBuildBlockModel(blocks, selectBarDistrictsData);

        // 保存选中的区域
        Preference.putString("block", blocks);
        // 保存区域信息
        databaseHelper.saveBlocks(AppUserUtil.getAccountId(),
                selectBarDistrictsData, AppUserUtil.getCityId(), 1);

    }

    /**
     * 匹配房源区域信息处理（type=2）
     */
    private void dealWithBlockMatchHouse(String blocks) {

        // For "-1", the type 2 path saves the unmarked match-house model, like dealWithBlock.
        if (blocks.equals("-1")) {

            Preference.putString("matchBlock", blocks);

            // 保存区域信息
            databaseHelper.saveBlocks(AppUserUtil.getAccountId(),
                    selectBarDistrictsDataMatchHouse, AppUserUtil.getCityId(), 2);
            return;
        }

        if (selectBarDistrictsDataMatchHouse == null) {
            return;
        }
        // 根据区域配置成功返回的blocks和获取的区域信息，构建我们需要显示的区域列表信息。
        reBuildBlockModel(blocks, selectBarDistrictsDataMatchHouse);

        // 保存选中的区域
        Preference.putString("matchBlock", blocks);
        // 保存区域信息
        databaseHelper.saveBlocks(AppUserUtil.getAccountId(),
                selectBarDistrictsDataMatchHouse, AppUserUtil.getCityId(), 2);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Fires on every focus gain and loss; checkGuide's preference flag limits the guide to a
        // single scheduling.
        checkGuide();

    }

    /**
     * Asks each business manager returned by RouterUtil to fetch its configuration. It then starts
     * the district and small-number requests and resets button permissions.
     */
    private void fetchConfig() {
        List<IBussinessManager> iManagerList = RouterUtil.getBussinessManagers();

        for (IBussinessManager iBussinessManager : iManagerList) {
            iBussinessManager.fetchConfig();
        }

        getRegion();
        requestSmallNumConfiguration();
        //重置按钮权限
        BtnPermissionHelper.reset();
    }

    /**
     * Sends the locally stored version. If the server returns the same version, nothing is stored.
     * Otherwise a non-empty version is saved and each non-null city list is stored as a JSON
     * array, e.g. ["1","2"].
     */
    private void requestSmallNumConfiguration() {
        Map<String, Object> params = HouseConstantUtil.createParamMap();
        final String localVersion = Preference.getString("KEY_CONTACTS_SMALL_NUM_VERSION", "");
        params.put("version", localVersion);
        CommonApi.loadContactsSmallNumConfigure(params, new RequestCallback<ContactsSmallNumConfigureResult>() {
            @Override
            public void onSuccess(ContactsSmallNumConfigureResult ppPhoneConfigResult) {
                super.onSuccess(ppPhoneConfigResult);
                String version = ppPhoneConfigResult.getData().getVersion();
                // TextUtils.equals treats two nulls as equal and does not throw on null.
                if (TextUtils.equals(localVersion, version)) {
                    return;
                }
                if (!TextUtils.isEmpty(version)) {
                    Preference.putString("KEY_CONTACTS_SMALL_NUM_VERSION", version);
                }
                List<String> cityList = ppPhoneConfigResult.getData().getCollectionPrivacyCall();
                if (null != cityList) {
                    String cityJson = new Gson().toJson(cityList);
                    Preference.putString("KEY_CONTACTS_SMALL_NUM_CITY", cityJson);
                }
                List<String> importUploadCity = ppPhoneConfigResult.getData().getNetworkCallImport();
                if (null != importUploadCity) {
                    String cityJson = new Gson().toJson(importUploadCity);
                    Preference.putString("KEY_CONTACTS_SMALL_NUM_NET_CALL", cityJson);
                }
            }

            @Override
            public void onError(ErrorInfo errorInfo) {
                super.onError(errorInfo);

            }
        });
    }

    /**
     * 获取到区域信息
     */
    public void getRegion() {
        // Starts both type 1 requests: the personal configuration and the district list for the
        // current city. Each success posts one message to handler.
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("city_id", AppUserUtil.getCityId());
        getBlockConfigurationFromNet();
        GathererApis.getConditionDistrict(params, new RequestCallback<SelectBarDistrictResult>() {
            @Override
            public void onSuccess(SelectBarDistrictResult selectBarDistrictResult) {
                SelectBarDistrictsData data = selectBarDistrictResult.getData();
                // The raw district list is saved under the constant account id 10086L with type 1
                // before any blocks are marked.
                databaseHelper.saveBlocks(10086L, data,
                        AppUserUtil.getCityId(), 1);
                selectBarDistrictsData = data;
                try {
                    // Gives the type 2 path a model separate from the one dealWithBlock marks.
                    selectBarDistrictsDataMatchHouse = data.clone();
                } catch (CloneNotSupportedException e) {
                    e.printStackTrace();
                }
                // Sent only after both model fields are assigned, so the handler sees the new
                // data.
                handler.sendMessage(allBlockMessage);
            }

            @Override
            public void onError(ErrorInfo error) {
                super.onError(error);
            }
        });
    }

    private void requestCheckUpdate() {
        CheckUpdateUtils.checkUpdate(this, true);
    }

    /**
     * Skips silently when no MessageManager is registered with ARouter. Otherwise a non-null
     * result is cast to Integer and shown on the message tab badge.
     */
    private void requestMessageCount() {
        MessageManager mMessageManager = ARouter.getInstance().navigation(MessageManager.class);
        if (mMessageManager == null) {
            return;
        }

        mMessageManager.sendMessage(AppUserUtil.getAccountId(), 1, new Callback() {
            @Override
            public void onResult(Object count) {
                if (null != count) {
                    showNavTabRedNum(TAB_MESSAGE, (Integer) count);
                }
            }
        });
    }

    /**
     * description: 检测系统通知有没有被打开
     */
    private void checkNotificationEnable() {
        // The preference defaults to true. The dialog appears only while system notifications are
        // off and the user has not declined. Declining stores false, so the dialog never appears
        // again. Confirming opens this app's system details page without storing anything, so the
        // dialog returns on the next creation if notifications are still off.
        boolean isOpenHintNotification = Preference.getBoolean("systemNotification", true);
        if (isOpenHintNotification && !NotificationManagerCompat.from(this).areNotificationsEnabled()) {
            final CommonDoubleButtonDialog dialog = new CommonDoubleButtonDialog(this);
            dialog.setCanceledOnTouchOutside(false);
            dialog.setTitle(getString(R.string.main_notification_dialog_title));
            dialog.setContent(getString(R.string.main_notification_dialog_message));
            dialog.setLeftButton(getString(R.string.main_notification_dialog_button_cancel), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    WmdaAgent.onViewClick(v);
                    dialog.dismiss();
                    Preference.putBoolean("systemNotification", false);
                }
            });
            dialog.setRightButton(getString(R.string.main_notification_dialog_button_confirm), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    WmdaAgent.onViewClick(v);
                    dialog.dismiss();
                    Intent localIntent = new Intent();
                    localIntent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    localIntent.setData(Uri.fromParts("package", getPackageName(), null));
                    startActivity(localIntent);
                }
            });
            dialog.show();
        }
    }

    /**
     * Maps a tag to a page-view code. The numbering 0 to 3 here differs from createFragment's
     * flags, and an unknown tag logs nothing.
     */
    private void logTab(String tag) {
        int type = -1;
        switch (tag) {
            case TAB_WORKSPACE:
                type = 0;
                break;
            case TAB_DISCOVER:
                type = 1;
                break;
            case TAB_MESSAGE:
                type = 2;
                break;
            case TAB_MINE:
                type = 3;
                break;
        }
        switch (type) {
            case 0:
                UserUtil.trackPageView(LogAction.logCode1120020);
                break;
            case 1:
                UserUtil.trackPageView(LogAction.logCode1220007);
                break;
            case 2:
                UserUtil.trackPageView(LogAction.logCode4110004);
                break;
            case 3:
                UserUtil.trackPageView(LogAction.logCode5110009);
                break;

        }
    }

    /**
     * Delivered by RxBus on the main thread. For any non-null ClearVideoDb event it opens the
     * workbench through WorkBenchManager if one is registered; exceptions are printed, not
     * rethrown.
     */
    @Subscribe(thread = EventThread.MAIN_THREAD)
    public void onVideoConfirmEvent(ClearVideoDb event) {
        if (event != null) {
            try {
                WorkBenchManager mWorkBenchManager = ARouter.getInstance().navigation(WorkBenchManager.class);
                if (mWorkBenchManager != null) {
                    mWorkBenchManager.openWorkBench();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Drops queued messages from both handlers, including a pending guide display. It also
        // dismisses a visible guide popup and unregisters from RxBus, matching the registration in
        // onCreate.
        super.onDestroy();
        handler.removeCallbacksAndMessages(null);
        mHandler.removeCallbacksAndMessages(null);
        if (discoverGuide != null && discoverGuide.isShowing()) {
            discoverGuide.dismiss();
        }
        RxBus.get().unregister(this);
    }
}

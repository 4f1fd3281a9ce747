/*
 * Hosts two MyPingFragment pages for the user's own postings, sell at index 0 and buy at index 1,
 * switched by two tab labels. The fragments list feeds the pager adapter, the tab clicks and the
 * publish actions. After a recreation, restoreState swaps in the instances the FragmentManager
 * saved. The publish button opens a bottom action sheet for users with a company id or isUserV2,
 * and a prompt leading to personal info otherwise. The chosen action goes to the current fragment,
 * and a RESULT_OK from an add request jumps to the matching tab.
 */
package com.rentafen.discovery.module.ping.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.rentafen.android.framework.base.AppUserUtil;
import com.rentafen.android.framework.base.activity.AppBarActivity;
import com.rentafen.android.framework.log.LogUtils;
import com.rentafen.android.framework.utils.DialogUtils;
import com.rentafen.android.framework.view.CommonDoubleButtonDialog;
import com.rentafen.android.framework.view.viewpage.NoScrollViewPager;
import com.rentafen.discovery.R;
import com.rentafen.discovery.module.ping.fragment.MyPingFragment;
import com.rentafen.profile.activity.PersonalInfoActivity;

import java.util.ArrayList;
import java.util.List;

public class MyPingActivity extends AppBarActivity implements View.OnClickListener {

    /**
     * Keys under which saveState stores the two fragments and restoreState looks them up.
     */
    private static final String SECOND_SELL_TAG = "secondHouseSellFragment";
    private static final String SECOND_BUY_TAG = "secondHouseBuyFragment";

    //请求码
    public static final int REQ_ADD_BUY_CODE = 20001;
    /**
     * A RESULT_OK carrying REQ_ADD_BUY_CODE shows the buy tab and one carrying REQ_ADD_SELL_CODE
     * shows the sell tab.
     */
    public static final int REQ_ADD_SELL_CODE = 20002;

    /**
     * 发布选择dialog
     */
    private SelectActionsDialog selectDialog;

    /**
     * 标签视图列表
     */
    private List<View> tabViews;

    /**
     * 需要被viewpager管理的fragment列表
     */
    private List<MyPingFragment> fragments;

    /**
     * 二手房出售tabTextView
     */
    private TextView mysell_textview;

    /**
     * 二手房求购tabTextView
     */
    private TextView mybuy_textview;

    /**
     * viewpager
     */
    private NoScrollViewPager fragmentholder_viewpager;

    /**
     * Index of the first page to show, from the WANT_TAB_KEY extra; it also indexes tabViews, so
     * only 0 (sell) and 1 (buy) are valid.
     */
    private int wantTab = 0;

    public static final String WANT_TAB_KEY = "what_tab_you_want";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_ping);

        // Read before the views are built because initViews uses wantTab for both the pager and
        // the tab highlight.
        Intent intent = getIntent();
        if (intent.hasExtra(WANT_TAB_KEY)) {
            wantTab = intent.getIntExtra(WANT_TAB_KEY, 0);
        }

        // Must precede initViews, whose pager adapter reads the fragments list. restoreState runs
        // afterwards and only replaces the list contents; the adapter reads them lazily.
        addDefaultFragment();

        initViews();

        setTitle("我的发布");

        restoreState(savedInstanceState);
    }

    /**
     * 初始化各种视图
     */
    private void initViews() {
        // 标签视图列表
        tabViews = new ArrayList<View>();

        mysell_textview = (TextView) findViewById(R.id.mysell_textview);
        mybuy_textview = (TextView) findViewById(R.id.mybuy_textview);
        // tabViews order must match page order, sell label at 0 and buy label at 1, because
        // onPageSelected selects labels by page index.
        tabViews.add(mysell_textview);
        tabViews.add(mybuy_textview);
        mysell_textview.setOnClickListener(this);
        mybuy_textview.setOnClickListener(this);

        // viewpager和标签
        fragmentholder_viewpager = (NoScrollViewPager) findViewById(R.id.fragmentholder_viewpager);
        TabPagerAdapter pagerAdapter = new TabPagerAdapter(getSupportFragmentManager());
        fragmentholder_viewpager.setAdapter(pagerAdapter);
        // 同步viewpager页卡切换和标签选中状态
        TabPageChangeListener pageChangeListener = new TabPageChangeListener();
        fragmentholder_viewpager.addOnPageChangeListener(pageChangeListener);
        // setCurrentItem does not report a page that is already current, so with wantTab 0
        // onPageSelected may not run; the label is therefore selected directly below.
        fragmentholder_viewpager.setCurrentItem(wantTab);
        // 选中当前页卡对应的标签
        tabViews.get(wantTab).setSelected(true);

        // 发布合作
        findViewById(R.id.issuecorp_linearlayout).setOnClickListener(this);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        saveState(outState);
    }

    /**
     * 恢复状态
     */
    private void restoreState(Bundle savedInstanceState) {
        // A null bundle means a fresh start, so the fragments from addDefaultFragment stay.
        // Otherwise they are dropped and the list is refilled with the fragments the
        // FragmentManager recreated, so clicks and publish actions reach the instances actually on
        // screen.
        if (savedInstanceState != null) {
            fragments.clear();
            // 在切屏旋转等情况下被重新调用才走此分支
            MyPingFragment secondHouseSellFragment = (MyPingFragment) getSupportFragmentManager().getFragment(savedInstanceState, SECOND_SELL_TAG);

            MyPingFragment secondHouseBuyFragment = (MyPingFragment) getSupportFragmentManager().getFragment(savedInstanceState, SECOND_BUY_TAG);
            fragments.add(0, secondHouseSellFragment);
            fragments.add(1, secondHouseBuyFragment);
        }
    }

    /**
     * 保存状态
     */
    private void saveState(Bundle bundle) {
        // Index 0 is stored as the sell fragment and index 1 as the buy fragment, the same order
        // restoreState reads them back in.
        getSupportFragmentManager().putFragment(bundle, SECOND_SELL_TAG, fragments.get(0));
        getSupportFragmentManager().putFragment(bundle, SECOND_BUY_TAG, fragments.get(1));
    }

    /**
     * 添加默认fragment
     */
    private void addDefaultFragment() {
        // Each page gets a copy of all the launching intent's extras plus my_ping_type_key, 1 for
        // sell and 2 for buy, which overrides any extra of the same name.
        fragments = new ArrayList<MyPingFragment>();

        MyPingFragment secondHouseSellFragment = new MyPingFragment();
        Bundle sellBundle = new Bundle();
        sellBundle.putAll(getIntent().getExtras());
        sellBundle.putInt("my_ping_type_key", 1);
        secondHouseSellFragment.setArguments(sellBundle);


        MyPingFragment secondHouseBuyFragment = new MyPingFragment();
        Bundle buyBundle = new Bundle();
        buyBundle.putAll(getIntent().getExtras());
        buyBundle.putInt("my_ping_type_key", 2);
        secondHouseBuyFragment.setArguments(buyBundle);

        fragments.add(0, secondHouseSellFragment);
        fragments.add(1, secondHouseBuyFragment);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.mysell_textview:

                // The click is logged on the page that was current before the switch.
                fragments.get(fragmentholder_viewpager.getCurrentItem()).logSecondaryClick();
                fragmentholder_viewpager.setCurrentItem(0);
                break;
            case R.id.mybuy_textview:

                fragments.get(fragmentholder_viewpager.getCurrentItem()).logSecondaryClick();
                fragmentholder_viewpager.setCurrentItem(1);
                break;
            case R.id.issuecorp_linearlayout:
                fragments.get(fragmentholder_viewpager.getCurrentItem()).logTertiaryClick();

                // Publishing is offered only when the company id is above 0 or isUserV2 is true;
                // otherwise a two-button dialog offers to open PersonalInfoActivity.
                if (AppUserUtil.getCompanyId() > 0 || AppUserUtil.isUserV2()) {
                    selectDialog = new SelectActionsDialog(MyPingActivity.this, MyPingActivity.this);
                    selectDialog.show();
                } else {
                    final CommonDoubleButtonDialog messageDialog = new CommonDoubleButtonDialog(MyPingActivity.this);
                    messageDialog.setTitle(getString(R.string.ping_second_house_none_company));
                    messageDialog.setContent(getString(R.string.ping_second_house_none_company_msg));
                    messageDialog.setLeftButton(getString(R.string.cancel), new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            messageDialog.dismiss();
                        }
                    });
                    messageDialog.setRightButton(getString(R.string.add_company_title),
                            new View.OnClickListener() {

                                @Override
                                public void onClick(View v) {
                                    Intent mIntent = LogUtils.createPageIdIntent("");
                                    mIntent.setClass(MyPingActivity.this, PersonalInfoActivity.class);
                                    startActivity(mIntent);
                                    messageDialog.dismiss();
                                }
                            }
                    );
                    messageDialog.show();
                    return;
                }

                break;

            // The three action ids belong to SelectActionsDialog's views, whose listener is this
            // activity, so selectDialog is already set whenever they fire. The chosen publish flow
            // runs in whichever fragment is current.
            case R.id.sell_action_textview:
                selectDialog.dismiss();
                fragments.get(fragmentholder_viewpager.getCurrentItem()).openPublishSellCollaboration();
                break;

            case R.id.buy_action_textview:
                selectDialog.dismiss();
                fragments.get(fragmentholder_viewpager.getCurrentItem()).openPublishBuyCollaboration();
                break;

            case R.id.cancel_action_textview:
                selectDialog.dismiss();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Tabs change only on RESULT_OK, and super receives every result after that.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQ_ADD_BUY_CODE:
                    fragmentholder_viewpager.setCurrentItem(1);
                    break;
                case REQ_ADD_SELL_CODE:
                    fragmentholder_viewpager.setCurrentItem(0);
                    break;
            }

        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 选择操作dialog
     */
    public class SelectActionsDialog {

        private View.OnClickListener listener;
        private Context context;
        private Dialog dialog;

        private View dialogView;

        /**
         * initView must run first because setContentView uses the view it inflates. The sheet sits
         * at the bottom, full width and as tall as its content, and a touch outside cancels it.
         */
        public SelectActionsDialog(Context context, View.OnClickListener listener) {
            this.listener = listener;
            this.context = context;
            initView();

            dialog = new Dialog(context, R.style.dialog_no_title_full_screen);
            dialog.setCanceledOnTouchOutside(true);
            dialog.setContentView(dialogView);
            DialogUtils.setDialogPosition(dialog, Gravity.BOTTOM, 0, 0, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }

        private void initView() {
            dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_my_ping_list_actions, null);
            // All three action views report to the given listener, which here is the activity's
            // onClick.
            dialogView.findViewById(R.id.sell_action_textview).setOnClickListener(listener);
            dialogView.findViewById(R.id.buy_action_textview).setOnClickListener(listener);
            dialogView.findViewById(R.id.cancel_action_textview).setOnClickListener(listener);

        }

        /**
         * Does nothing when the sheet is not showing, so the action cases can call it without
         * checking.
         */
        public void dismiss() {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
        }

        public void show() {
            dialog.show();
        }
    }

    /**
     * 页卡切换时同步标签的选中状态
     */
    private class TabPageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int i, float v, int i2) {

        }

        /**
         * Selects only the label whose index equals the new page and clears the rest; for example,
         * page 1 selects mybuy_textview and deselects mysell_textview.
         */
        @Override
        public void onPageSelected(int i) {
            for (int index = 0; index < tabViews.size(); index++) {
                View view = tabViews.get(index);
                if (index == i) {
                    view.setSelected(true);
                } else {
                    view.setSelected(false);
                }
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    }

    /**
     * 管理页卡的PagerAdapter
     */
    private class TabPagerAdapter extends FragmentPagerAdapter {

        public TabPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        /**
         * FragmentPagerAdapter calls this only for a position whose fragment is not yet in its
         * FragmentManager; the page count is the list size.
         */
        @Override
        public Fragment getItem(int i) {
            return fragments.get(i);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }
    }


}

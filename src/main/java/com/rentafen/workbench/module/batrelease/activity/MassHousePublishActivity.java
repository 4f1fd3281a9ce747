/*
 * Lets the user browse houses for mass publishing in two outer fragments, second-hand and rent,
 * swapped by a two-button radio group in the title bar. onCreate adds the fragment named by the
 * launch intent and builds the title; tab changes then hide the current fragment and show the
 * other, each kept in the fragment manager under its house-type tag. The mass-operate menu item
 * swaps in a text title with a close button and puts the fragment into mass-operate mode, and
 * backToList or the back key undoes both. The other menu item opens a popup leading to the publish
 * log and the two register screens, a guide popup appears shortly after the first visit, and each
 * action logs a tracking code picked by the fragment's getPublishCount.
 */
package com.rentafen.workbench.module.batrelease.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.ActionBar;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rentafen.android.framework.base.activity.AppBarActivity;
import com.rentafen.android.framework.log.LogAction;
import com.rentafen.android.framework.log.LogUtils;
import com.rentafen.android.framework.log.UserUtil;
import com.rentafen.android.framework.utils.HouseConstantUtil;
import com.rentafen.android.framework.utils.ScreenUtil;
import com.rentafen.workbench.R;
import com.rentafen.workbench.module.batrelease.fragment.MassHousePublishOuterFragment;
import com.rentafen.workbench.module.batrelease.fragment.MassPublishRentOuterFragment;
import com.rentafen.workbench.module.batrelease.fragment.MassPublishSecondHandOuterFragment;

public class MassHousePublishActivity extends AppBarActivity implements RadioGroup.OnCheckedChangeListener {

    /**
     * Launch extra holding the tab to preselect; a nonzero int is passed on to the fragment's
     * setDefaultTab, while zero or no extra leaves the fragment's own default.
     */
    public static final String INTENT_PUBLISH_STATUS = "publishStatus";
    public static final int PUBLISH_STATUS_PRE_PUBLISH = 0x00001111;
    public static final int PUBLISH_STATUS_PUBLISHED = 0x0000EDED;

    /**
     * Launch extra naming the house type to open on; the value also becomes the fragment's tag,
     * and only the two constants below are recognised by createFragment and the title tab switch.
     */
    public static final String INTENT_HOUSETYPE = "houseType";
    public static final String HOUSE_TYPE_SECOND = "secondHand";
    public static final String HOUSE_TYPE_RENT = "rent";

    /**
     * The outer fragment now shown; every menu, key, popup and logging path reads it, and only
     * addDefaultFragment and replaceFragment reassign it.
     */
    private MassHousePublishOuterFragment currentOuterFragment;

    /**
     * Menu handed over in onCreateOptionsMenu; it is null before then, and showMenu does nothing
     * while it is null.
     */
    private Menu menu;
    /**
     * Whether the menu items are currently visible, letting showMenu skip a repeated show.
     */
    private boolean isMenuShowed;

    /**
     * Popup menu view, window and offsets are built on the first showPopMenu call and reused
     * afterwards.
     */
    private View popView;
    private PopupWindow popMenu;
    private int xOffset;
    private int yOffset;
    private PopupWindow guidePop;

    private static final int SHOW_GUIDE = 1;
    /**
     * Runs showGuidePop when the delayed SHOW_GUIDE message from checkActivityGuide arrives; other
     * message codes are ignored.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case SHOW_GUIDE :{
                    showGuidePop();
                    break;
                }
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mass_house_publish);
        addDefaultFragment(savedInstanceState);
        setDefaultCustomTitle();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, but the stored flag limits the guide to the first visit.
        checkActivityGuide();
    }

    /** 检查页面操作提示 */
    private void checkActivityGuide() {
        if (!HouseConstantUtil.isBatReleasePageOpened()) {
            // The flag is stored as soon as the guide is scheduled, not when it appears, so if the
            // activity is destroyed within the 800 ms delay the message is removed and later
            // visits do not schedule it again.
            handler.sendEmptyMessageDelayed(SHOW_GUIDE, 800);
            HouseConstantUtil.setBatReleasePageOpened(true);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A guide still waiting for its delay has no window left to show on.
        handler.removeMessages(SHOW_GUIDE);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Forwards the restart to the shown outer fragment, and only when it is attached to this
        // activity.
        if (currentOuterFragment != null && currentOuterFragment.isAdded()) {
            currentOuterFragment.onActivityRestart();
        }
    }

    private void addDefaultFragment(Bundle savedInstanceState) {
        // Defaults: the second-hand type, and tab 0, which means no preselected tab is passed on.
        String houseType = HOUSE_TYPE_SECOND;
        int defaultTab = 0;
        Intent intent = getIntent();
        if (intent.hasExtra(INTENT_HOUSETYPE)) {
            houseType = intent.getStringExtra(INTENT_HOUSETYPE);
        }
        if (intent.hasExtra(INTENT_PUBLISH_STATUS)) {
            // Since hasExtra was checked first, the PUBLISH_STATUS_PUBLISHED fallback only applies
            // when the extra exists but is not an int.
            defaultTab = intent.getIntExtra(INTENT_PUBLISH_STATUS, PUBLISH_STATUS_PUBLISHED);
        }
        FragmentManager fragmentManager = this.getSupportFragmentManager();
        // On a fresh start the fragment is created and tagged with the house type; after
        // recreation the fragment manager has already restored its fragments, so the existing one
        // is looked up by that tag instead of adding a duplicate.
        if (savedInstanceState == null) {
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            currentOuterFragment = createFragment(houseType);
            fragmentTransaction.add(R.id.outerFragmentContainer,
                    currentOuterFragment, houseType);
            fragmentTransaction.commit();
            // The commit is queued, not run at once, so setDefaultTab reaches the new instance
            // before it is attached.
            if (defaultTab != 0) {
                currentOuterFragment.setDefaultTab(defaultTab);
            }
        } else {
            currentOuterFragment = (MassHousePublishOuterFragment) fragmentManager.findFragmentByTag(houseType);
        }
    }

    private void setDefaultCustomTitle() {
        // Called from onCreate, before onCreateOptionsMenu, this does nothing because the menu is
        // still null; the inflated menu then starts visible on its own.
        showMenu(true);
        int tabWidth = getResources().getDimensionPixelSize(R.dimen.radio_group_double_house_type_width);
        int tabHeight = getResources().getDimensionPixelSize(R.dimen.radio_group_double_house_type_height);
        ActionBar.LayoutParams lp = new ActionBar.LayoutParams(tabWidth, tabHeight);
        lp.gravity = Gravity.CENTER;
        // radioGroup
        LayoutInflater from = LayoutInflater.from(this);
        View view = from.inflate(R.layout.radio_group_double_house_type, null);
        RadioGroup radioGroup = (RadioGroup) view.findViewById(R.id.tabsGroup);
        // The tab is checked before the listener is set, so this initial selection does not call
        // onCheckedChanged and replace the fragment that was just added.
        switch (currentOuterFragment.getHouseType()) {
            case HOUSE_TYPE_SECOND:
                radioGroup.check(R.id.tabLeft);
                break;
            case HOUSE_TYPE_RENT:
                radioGroup.check(R.id.tabRight);
                break;
        }
        radioGroup.setOnCheckedChangeListener(this);
        setCustomTitleView(view, lp);
        // In the tabbed title the home button closes the activity.
        customTitleBarHome(R.drawable.icon_nav_arrow_l, new TitleBarClickListener() {
            @Override
            public void onHomeClick(MenuItem item) {
                finish();
            }
        });
    }

    private void setMassOperateTitle(){
        // Mass-operate mode hides all menu items and swaps the radio group for a fixed text title
        // of the same size.
        showMenu(false);
        int tabWidth = getResources().getDimensionPixelSize(R.dimen.radio_group_double_house_type_width);
        int tabHeight = getResources().getDimensionPixelSize(R.dimen.radio_group_double_house_type_height);
        ActionBar.LayoutParams lp = new ActionBar.LayoutParams(tabWidth, tabHeight);
        lp.gravity = Gravity.CENTER;
        // textView
        TextView textView = new TextView(this);
        textView.setGravity(Gravity.CENTER);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        textView.setText(R.string.bat_release_house_activity_title_menu_bat_op);
        textView.setTextColor(getResources().getColor(R.color.jkjOGColor));
        setCustomTitleView(textView, lp);
        // Here the home button leaves mass-operate mode instead of closing the activity.
        customTitleBarHome(R.drawable.icon_nav_close, new TitleBarClickListener() {
            @Override
            public void onHomeClick(MenuItem item) {
                backToList();
            }
        });
    }

    /**
     * Restores the tabbed title and visible menu, then turns mass-operate mode off in the current
     * fragment; reached from the close button and the back key.
     */
    public void backToList(){
        setDefaultCustomTitle();
        currentOuterFragment.setMassOperate(false);
    }

    /**
     * Any type other than the two constants falls back to the second-hand fragment.
     */
    private MassHousePublishOuterFragment createFragment(String fragmentType) {
        MassHousePublishOuterFragment fragment;
        switch (fragmentType){
            case HOUSE_TYPE_SECOND:
                fragment = new MassPublishSecondHandOuterFragment();
                break;
            case HOUSE_TYPE_RENT:
                fragment = new MassPublishRentOuterFragment();
                break;
            default:
                fragment = new MassPublishSecondHandOuterFragment();
                break;
        }
        return fragment;
    }

    /**
     * Fragments are hidden rather than removed, so switching back reuses the earlier instance with
     * its state. Example: opened on second-hand, tapping the right tab hides that fragment, finds
     * no "rent" tag, then creates and adds one; tapping left again hides rent and shows the
     * existing "secondHand" fragment.
     */
    private void replaceFragment(String fragmentType) {
        FragmentManager fragmentManager = this.getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        if (currentOuterFragment != null) {
            fragmentTransaction.hide(currentOuterFragment);
        }
        currentOuterFragment = (MassHousePublishOuterFragment) fragmentManager.findFragmentByTag(fragmentType);
        if (currentOuterFragment == null) {
            currentOuterFragment = createFragment(fragmentType);
            fragmentTransaction.add(R.id.outerFragmentContainer, currentOuterFragment, fragmentType);
        }
        fragmentTransaction.show(currentOuterFragment);
        fragmentTransaction.commit();
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        String fragmentType;
        switch (checkedId) {
            case R.id.tabLeft:
                fragmentType = HOUSE_TYPE_SECOND;
                break;
            case R.id.tabRight:
                fragmentType = HOUSE_TYPE_RENT;
                break;
            default:
                return;
        }
        replaceFragment(fragmentType);
    }

    private void showMenu(boolean needShow) {
        // Hiding always runs when a menu exists, while showing is skipped if the items are already
        // visible. Example: needShow true with isMenuShowed true skips the loop; needShow false
        // hides every item and clears the flag.
        if (menu != null && (!needShow || !isMenuShowed)) {
            for (int i = 0 ; i < menu.size() ; i++) {
                MenuItem item = menu.getItem(i);
                item.setVisible(needShow);
            }
            isMenuShowed = needShow;
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.mass_publish_menu, menu);
        // Kept so showMenu can toggle item visibility later; freshly inflated items are visible,
        // hence the flag.
        this.menu = menu;
        isMenuShowed = true;
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean consumed = true;
        switch (item.getItemId()) {
            // Any guide popup is closed before the title switches to mass-operate mode.
            case R.id.massOperate:
                dismissGuide();
                setMassOperateTitle();
                currentOuterFragment.setMassOperate(true);
                addMenuMoreBatClickLog();
                break;
            case R.id.more:
                showPopMenu();
                addMenuMoreClickLog();
                break;
            default:
                // Other items go to the base class, which decides whether they are consumed.
                consumed = super.onOptionsItemSelected(item);
        }
        return consumed;
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        boolean consumed = true;
        // The back key is always consumed here: with isSelectAll true it leaves mass-operate mode
        // through backToList, otherwise it finishes the activity.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            boolean isEditMode = currentOuterFragment.isSelectAll();
            if (isEditMode) {
                backToList();
            } else {
                finish();
            }
        } else {
            consumed = super.onKeyUp(keyCode, event);
        }
        return consumed;
    }

    private void showPopMenu(){

        // Built once; later calls only reshow the same window at the stored offsets.
        if (popMenu == null) {
            LayoutInflater inflater = LayoutInflater.from(MassHousePublishActivity.this);
            popView = inflater.inflate(R.layout.mass_publish_pop_menu, null);
            RelativeLayout publishLog = (RelativeLayout) popView.findViewById(R.id.publishLogRelative);
            RelativeLayout regSecond = (RelativeLayout) popView.findViewById(R.id.regSecondRelative);
            RelativeLayout regRent = (RelativeLayout) popView.findViewById(R.id.regRentRelative);

            PopMenuClickListener listener = new PopMenuClickListener();
            publishLog.setOnClickListener(listener);
            regSecond.setOnClickListener(listener);
            regRent.setOnClickListener(listener);

            xOffset = getResources().getDimensionPixelOffset(R.dimen.mass_publish_pop_menu_margin);
            // Places the popup below the status bar plus the title (navigation) bar height measured
            // from the top-right corner.
            yOffset = ScreenUtil.getStatusBarHeight(MassHousePublishActivity.this) + ScreenUtil.getActionBarHeight(MassHousePublishActivity.this);
            popMenu = new PopupWindow(popView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            // PopupWindow needs a background, even an empty one, to dismiss on outside touches on
            // older Android versions, which together with setOutsideTouchable lets a tap outside
            // close the menu.
            popMenu.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));
            popMenu.setOutsideTouchable(true);
        }
        currentOuterFragment.getItemCount();

        // Anchored to the decor view, so the Gravity.TOP | Gravity.RIGHT offsets count from the
        // window's top-right corner.
        popMenu.showAtLocation(getWindow().getDecorView(), Gravity.TOP | Gravity.RIGHT, xOffset, yOffset);
    }

    private class PopMenuClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // The popup is closed before any screen is started, so it is not still open when the
            // user comes back.
            popMenu.dismiss();
            switch (v.getId()){
                case R.id.publishLogRelative :{
                    // Sends 1 for second-hand and 2 for any other house type as
                    // batReleaseHouseType.
                    int houseType = currentOuterFragment.getHouseType().equals(HOUSE_TYPE_SECOND) ? 1 : 2;
                    // Each target intent is built by LogUtils.createPageIdIntent from the
                    // fragment's getHouseSource value and then pointed at the target class.
                    Intent logIntent = LogUtils.createPageIdIntent(currentOuterFragment.getHouseSource());
                    logIntent.setClass(MassHousePublishActivity.this, BatReleaseNewLogActivity.class);
                    logIntent.putExtra("batReleaseHouseType", houseType);
                    logIntent.putExtra("THIS_IS_FROM_RECOMMEND", 2);
                    startActivity(logIntent);
                    addMenuMoreLogClickLog();
                    break;
                }
                case R.id.regSecondRelative :{
                    Intent registerIntent = LogUtils.createPageIdIntent(currentOuterFragment.getHouseSource());
                    registerIntent.setClass(MassHousePublishActivity.this, SecondHouseRegisterActivity.class);
                    startActivity(registerIntent);
                    logRegisterSecond();
                    break;
                }
                case R.id.regRentRelative :{
                    Intent registerIntent = LogUtils.createPageIdIntent(currentOuterFragment.getHouseSource());
                    registerIntent.setClass(MassHousePublishActivity.this, RentHouseRegisterActivity.class);
                    startActivity(registerIntent);
                    logRegisterRent();
                    break;
                }
            }
        }
    }

    /**
     * Builds a new non-focusable popup on each call; guidePop keeps only the latest one for
     * dismissGuide.
     */
    private void showGuidePop() {
        int bottomHeight = ScreenUtil.getActionBarHeight(this);
        int statusHeight = ScreenUtil.getStatusBarHeight(this);

        LayoutInflater inflater = LayoutInflater.from(MassHousePublishActivity.this);
        View view = inflater.inflate(R.layout.mass_publish_operate_guide, null);

        view.findViewById(R.id.close_ImageView).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               dismissGuide();
            }
        });

        guidePop = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Offsets count from the top-right corner: 20 px in from the right, and down by the
        // status-bar plus title-bar heights.
        guidePop.showAtLocation(getWindow().getDecorView(), Gravity.TOP | Gravity.RIGHT, 20,
                bottomHeight + statusHeight);
    }

    /**
     * Does nothing when no guide has been created yet.
     */
    private void dismissGuide(){
        if (guidePop != null){
            guidePop.dismiss();
        }
    }

    /**
     * The logging helpers below share one shape: each picks a tracking code from the fragment's
     * getPublishCount, and counts other than 3, 4, 6 and 7 log nothing.
     */
    private void addSearchClickLog() {
        switch (currentOuterFragment.getPublishCount()) {
            case 3:
                UserUtil.trackPageView(LogAction.logCode3110003);
                UserUtil.trackPageView(LogAction.logCode3110003);
                break;
            case 4:
                UserUtil.trackPageView(LogAction.logCode3140003);
                break;
            case 6:
                UserUtil.trackPageView(LogAction.logCode3290003);
                break;
            case 7:
                UserUtil.trackPageView(LogAction.logCode3320003);
                break;
        }
    }

    private void addMenuMoreClickLog() {
        switch (currentOuterFragment.getPublishCount()) {
            case 3:
                UserUtil.trackPageView(LogAction.logCode3110006);
                break;
            case 4:
                UserUtil.trackPageView(LogAction.logCode3140006);
                break;
            case 6:
                UserUtil.trackPageView(LogAction.logCode3290006);
                break;
            case 7:
                UserUtil.trackPageView(LogAction.logCode3320006);
                break;
        }
    }

    private void addMenuMoreBatClickLog() {
        switch (currentOuterFragment.getPublishCount()) {
            case 3:
                UserUtil.trackPageView(LogAction.logCode3110007);
                break;
            case 4:
                UserUtil.trackPageView(LogAction.logCode3140007);
                break;
            case 6:
                UserUtil.trackPageView(LogAction.logCode3290007);
                break;
            case 7:
                UserUtil.trackPageView(LogAction.logCode3320007);
                break;
        }
    }

    private void addMenuMoreLogClickLog() {
        switch (currentOuterFragment.getPublishCount()) {
            case 3:
                UserUtil.trackPageView(LogAction.logCode3110008);
                break;
            case 4:
                UserUtil.trackPageView(LogAction.logCode3140008);
                break;
            case 6:
                UserUtil.trackPageView(LogAction.logCode3290008);
                break;
            case 7:
                UserUtil.trackPageView(LogAction.logCode3320008);
                break;
        }
    }

    private void logRegisterSecond(){
        switch (currentOuterFragment.getPublishCount()) {
            case 3:
                UserUtil.trackPageView(LogAction.logCode3110009);
                break;
            case 4:
                UserUtil.trackPageView(LogAction.logCode3140009);
                break;
            case 6:
                UserUtil.trackPageView(LogAction.logCode3290009);
                break;
            case 7:
                UserUtil.trackPageView(LogAction.logCode3320009);
                break;
        }
    }

    private void logRegisterRent(){
        switch (currentOuterFragment.getPublishCount()) {
            case 3:
                UserUtil.trackPageView(LogAction.logCode3110014);
                break;
            case 4:
                UserUtil.trackPageView(LogAction.logCode3140014);
                break;
            case 6:
                UserUtil.trackPageView(LogAction.logCode3290010);
                break;
            case 7:
                UserUtil.trackPageView(LogAction.logCode3320010);
                break;
        }
    }

    /**
     * Joins ids with commas and drops the trailing one, so {"12","34"} gives "12,34"; a null or
     * empty array gives an empty string, and a null element appears as the text null.
     */
    public static String join(String[] houseIds) {
        StringBuilder builder = new StringBuilder();
        if (houseIds != null) {
            for (String houseId : houseIds) {
                builder.append(houseId);
                builder.append(",");
            }
            if (builder.length() > 0) {
                builder.deleteCharAt(builder.length() - 1);
            }
        }
        return builder.toString();
    }

    /**
     * Callback for switching mass-operate mode; this activity calls setMassOperate on the current
     * outer fragment with true from the menu item and false from backToList.
     */
    public interface MassOperateListener {
        void setMassOperate(boolean operate);
    }

    /**
     * Callback whose onActivityRestart this activity invokes from onRestart on the attached outer
     * fragment.
     */
    public interface ActivityRestartListener {
        void onActivityRestart();
    }

}

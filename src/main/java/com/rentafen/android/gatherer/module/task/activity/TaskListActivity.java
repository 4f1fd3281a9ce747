/*
 * Shows the task list for one day, with a calendar that folds out under a tappable date title.
 * onCreate registers with RxBus, sets the title to today's date, and adds a calendar fragment
 * (hidden) and a list fragment, both wired back to this activity. Tapping the title shows or hides
 * the calendar. Picking a day retitles the page and reloads the list for that day. Moving to a
 * month page fetches that month's work days and marks them on the page.
 * "task_list_data_added_or_edited" bus events reload the list when the calendar is on the current
 * date, and clear month flags. onDestroy unregisters from the bus.
 */
package com.rentafen.android.gatherer.module.task.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.ActionBar;
import android.text.SpannableString;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.rentafen.android.framework.log.DialogWindowUtils;
import com.rentafen.android.framework.network.callback.ResponseCallback;
import com.rentafen.android.framework.network.result.BaseResult;
import com.rentafen.android.gatherer.R;
import com.rentafen.android.gatherer.base.AppBarActivity;
import com.rentafen.android.gatherer.base.UserSession;
import com.rentafen.android.gatherer.http.HouseApi;
import com.rentafen.android.gatherer.http.result.WorkDaysInCurrentMonthResult;
import com.rentafen.android.gatherer.intent.EventTracker;
import com.rentafen.android.gatherer.intent.IntentFactory;
import com.rentafen.android.gatherer.intent.TrackEvents;
import com.rentafen.android.gatherer.module.renthouse.fragment.TaskListFragment;
import com.rentafen.android.gatherer.module.secondhandhouse.fragment.AbsCheckInListFragment;
import com.rentafen.android.gatherer.module.secondhandhouse.fragment.filtercalendar.FilterCalendarFragment;
import com.rentafen.android.gatherer.module.task.model.CalendarBusModel;
import com.rentafen.android.gatherer.utils.DateUtils;
import com.rentafen.android.gatherer.utils.HouseConstantUtil;
import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.thread.EventThread;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 任务列表
 */
public class TaskListActivity extends AppBarActivity implements View.OnClickListener,
        AbsCheckInListFragment.NumberTipListener,
        FilterCalendarFragment.CalDayClickListener,
        FilterCalendarFragment.CalPageScrolledListener {
    /** 任务类型 (businessType): 1,出售房源; 2,出租房源; 3,出售客源; 4出租客源 */
    public static final int BUSINESS_TYPE_SECONDHOUSE = 1;
    public static final int BUSINESS_TYPE_RENTHOUSE = 2;
    public static final int BUSINESS_TYPE_SECONDCLIENT = 3;
    public static final int BUSINESS_TYPE_RENTCLIENT = 4;
    /**
     * Indexed directly by the business type value, so slot 0 is a blank filler; for example,
     * BUSINESS_TYPE_SET[BUSINESS_TYPE_RENTHOUSE] is index 2, the rent-house label.
     */
    public static final String[] BUSINESS_TYPE_SET = {"", "出售房源", "出租房源",
            "出售客源", "出租客源"};
    /**
     * 关于工作项
     * 1：房源实勘 2：带看 3：房源电话 4：客源电话 5：意向金 6：其它 9: 日常任务
     */
    public static final int WORK_TYPE_SK = 1;
    public static final int WORK_TYPE_DK = 2;
    public static final int WORK_TYPE_HYDH = 3;
    public static final int WORK_TYPE_KYDH = 4;
    public static final int WORK_TYPE_YXJ = 5;
    public static final int WORK_TYPE_QT = 6;
    public static final int WORK_TYPE_RCRW = 9;
    /**
     * Indexed directly by the work type value, so slots 0, 7 and 8 are blank fillers; this puts
     * WORK_TYPE_RCRW (9) on index 9, the daily-task label.
     */
    public static final String[] WORK_TYPE_SET = {"", "房源实勘", "带看", "房源电话",
            "客源电话", "意向金", "其它", "","", "日常任务"};

    private TextView title_textView;
    private ImageView titleState_imageView;

    private FilterCalendarFragment calendarFragment;
    private AbsCheckInListFragment listFragment;

    private TextView numberTip_textView;

    /**
     * Today's date as set in initCustomTitle, with a 1-based month.
     */
    private int oriYear = 0;
    private int oriMonth = 0;
    private int oriDay = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_checkin_list);
        RxBus.get().register(this);
        initView();
        addFragment();
    }

    private void initView() {
        initCustomTitle();
        numberTip_textView = (TextView) findViewById(R.id.numberTip_textView);

        // 埋点逻辑
        EventTracker.sendPageEvent(TrackEvents.TASK_LIST_ON_VIEW, IntentFactory.getFromPageId(getIntent()));
    }

    /**
     * The title's selected state doubles as the flag for whether the calendar is showing.
     */
    private boolean isTitleSelected() {
        return title_textView.isSelected();
    }

    /**
     * Up arrow while the calendar is open, down arrow while it is closed.
     */
    private void setTitleSelected(boolean b) {
        title_textView.setSelected(b);
        if (b) {
            titleState_imageView.setImageDrawable(getResources().getDrawable(R.drawable.icon_nav_arrow_u));
        } else {
            titleState_imageView.setImageDrawable(getResources().getDrawable(R.drawable.icon_nav_arrow_d));
        }
    }

    private void initCustomTitle() {
        ActionBar.LayoutParams params = new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT);
        params.gravity = Gravity.CENTER;

        View customTitleView = LayoutInflater.from(this).inflate(R.layout.title_bar_checkin_list, null);
        customTitleView.findViewById(R.id.goto_back_iv).setOnClickListener(this);
        title_textView = (TextView) customTitleView.findViewById(R.id.title_TextView);
        titleState_imageView = (ImageView) customTitleView.findViewById(R.id.state_imageView);
        title_textView.setOnClickListener(this);
        Calendar todayCalendar = DateUtils.getCurrentCalendar();
        // Calendar.MONTH is zero-based, so a date in March gives 2, stored here as 3, to match the
        // 1-based month in the title.
        oriMonth = todayCalendar.get(Calendar.MONTH) + 1;
        oriYear = todayCalendar.get(Calendar.YEAR);
        oriDay = todayCalendar.get(Calendar.DAY_OF_MONTH);
        String curDate = getString(R.string.filter_cal_day_title,
                oriYear, oriMonth, oriDay);
        title_textView.setText(curDate);
        // Starts unselected to match the calendar being hidden in addFragment.
        setTitleSelected(false);

        ImageView addTask_imageView = (ImageView) customTitleView.findViewById(R.id.addTask_imageView);
        addTask_imageView.setOnClickListener(this);
        addTask_imageView.setVisibility(View.VISIBLE);
        setCustomTitleView(customTitleView, params);
        showTitleHome(false);
    }

    private void addFragment() {
        listFragment = new TaskListFragment();
        calendarFragment = new FilterCalendarFragment();

        // Listeners are set before the commit so calendar and list callbacks reach this activity
        // from the first time they fire.
        calendarFragment.setDayClickListener(this);
        calendarFragment.setPageScrolledListener(this);
        listFragment.setTipListener(this);
        // Message the list shows when it has no tasks.
        listFragment.setNoDatatip(getString(R.string.no_company_task_for_today));

        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.filterCalendar_frameLayout, calendarFragment);
        fragmentTransaction.replace(R.id.list_frameLayout, listFragment);
        // Hidden in the same transaction that adds it, so the calendar never shows until the title
        // is tapped.
        fragmentTransaction.hide(calendarFragment);

        fragmentTransaction.commit();
    }

    @Subscribe(tags = {@Tag("task_list_data_added_or_edited")}, thread = EventThread.MAIN_THREAD)
    public void taskRefresh(CalendarBusModel model) {
        // Reloads the list only when the calendar is on the current date; otherwise the list is
        // showing another day and is left alone.
        if (calendarFragment.isCurDate()) {
            listFragment.loadHomePage();
        }
        // A positive refresh time picks the month to clear; for example, a timestamp in December
        // gives MONTH 11, so removeFlag(year, 12). Zero or less falls back to the calendar's
        // current flag.
        if (model.getRefreshTime() > 0) {
            Calendar calendar = DateUtils.getCalendar(model.getRefreshTime());
            int yearWork = calendar.get(Calendar.YEAR);
            int monthWork = calendar.get(Calendar.MONTH) + 1;
            calendarFragment.removeFlag(yearWork, monthWork);
        } else {
            calendarFragment.removeCurFlag();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        RxBus.get().unregister(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.goto_back_iv:
                onBackPressed();
                break;
            case R.id.title_TextView:
                EventTracker.sendEvent(TrackEvents.TASK_LIST_TITLE_CLICK);
                // The toggle runs first, so isTitleSelected below reads the new state: a tap on a
                // closed title selects it and shows the calendar.
                setTitleSelected(!isTitleSelected());

                FragmentManager fragmentManager = getSupportFragmentManager();
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.replace(R.id.filterCalendar_frameLayout, calendarFragment);

                if (isTitleSelected()) {
                    fragmentTransaction.show(calendarFragment);
                } else {
                    fragmentTransaction.hide(calendarFragment);
                }

                fragmentTransaction.commit();
                break;
            case R.id.addTask_imageView:
                // Logged-in users get the chooser. Others go straight to the common-task editor
                // (mode 0) with no click event sent.
                if (UserSession.isLoggedIn()) {
                    EventTracker.sendEvent(TrackEvents.TASK_LIST_ADD_TASK_CLICK);
                    showChooserDialog();
                } else {
                    TaskBuildEditActivity.start(this, TrackEvents.TASK_LIST_PAGE, 0, null, null);
                }
                break;
        }
    }

    private void showChooserDialog() {
        // Each option gets its own listener holding this dialog, so any choice can dismiss it. The
        // window is pinned to the bottom, full width and as tall as its content.
        final Dialog chooserDialog = new Dialog(this, R.style.dialog_no_title_full_screen);
        View contentView = LayoutInflater.from(this).inflate(R.layout.dialog_taskop_chooser_layout, null);
        contentView.findViewById(R.id.commonTask_textView).setOnClickListener(new ChooserClickListener(chooserDialog));
        contentView.findViewById(R.id.genJin_textView).setOnClickListener(new ChooserClickListener(chooserDialog));
        contentView.findViewById(R.id.cancel_textView).setOnClickListener(new ChooserClickListener(chooserDialog));
        chooserDialog.setContentView(contentView);
        chooserDialog.setCanceledOnTouchOutside(true);
        DialogWindowUtils.setWindowAttributes(chooserDialog, Gravity.BOTTOM, 0, 0, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        chooserDialog.show();
    }

    private class ChooserClickListener implements View.OnClickListener {
        private Dialog dialog;

        ChooserClickListener(Dialog chooserDialog) {
            this.dialog = chooserDialog;
        }

        @Override
        public void onClick(View view) {
            switch (view.getId()){
                case R.id.commonTask_textView:
                    EventTracker.sendEvent(TrackEvents.TASK_LIST_COMMON_TASK_CLICK);
                    // The third argument selects the editor mode: 0 for a common task here, 1 for
                    // a follow-up below; UncompletedTasksActivity's skip passes 2.
                    TaskBuildEditActivity.start(
                            TaskListActivity.this,
                            TrackEvents.TASK_LIST_PAGE,
                            0,
                            null,
                            null);
                    dialog.dismiss();
                    break;
                case R.id.genJin_textView:
                    EventTracker.sendEvent(TrackEvents.TASK_LIST_FOLLOW_UP_CLICK);
                    TaskBuildEditActivity.start(
                            TaskListActivity.this,
                            TrackEvents.TASK_LIST_PAGE,
                            1,
                            null,
                            null);
                    dialog.dismiss();
                    break;
                case R.id.cancel_textView:
                    dialog.dismiss();
                    break;
            }
        }
    }

    @Override
    public void updateTips(SpannableString s) {
        // Called by the list fragment to show its count tip above the list.
        numberTip_textView.setText(s);
    }

    @Override
    public void OnDayItemClicked(int year, int month, int day) {
        // Uses the same title format as the initial date, so the title always names the day the
        // list shows.
        String curDate = getString(R.string.filter_cal_day_title,
                year, month, day);
        title_textView.setText(curDate);

        long curDateTimeStamp = DateUtils.getTimestamp(year, month, day);
        // The list request for a tapped day carries only the "datetime" key with that day's
        // timestamp.
        Map<String, Object> params = new HashMap<>();
        params.put("datetime", curDateTimeStamp);
        listFragment.refreshList(params);
    }

    @Override
    public void onCalPageScrolled(final String key, int year, int month, boolean newCreate) {
        // Pages reported with newCreate set are skipped, so only pages that are not newly created
        // trigger a work-day request.
        if (!newCreate) {
            // The month is queried by the timestamp of its first day.
            long curDateTimeStamp = DateUtils.getTimestamp(year, month, 1);
            Map<String, Object> params = HouseConstantUtil.buildBaseParams();
            params.put("datetime", curDateTimeStamp);
            HouseApi.getWorkDaysInMonth(params, new ResponseCallback() {
                @Override
                public void onResponse(BaseResult baseResult) {
                    handleWorkDays((WorkDaysInCurrentMonthResult) baseResult);
                }

                // Converts each work-day timestamp to its day of month; a timestamp falling on the
                // 15th becomes 15. The list goes under the page key captured by this callback, so
                // the marks land on the page that asked, even if the user has since scrolled on.
                // Unsuccessful results change nothing.
                private void handleWorkDays(WorkDaysInCurrentMonthResult workDaysInCurrentMonthResult) {
                    if (workDaysInCurrentMonthResult.isSuccess()) {
                        List<Long> workDaysList = workDaysInCurrentMonthResult.getData().getWorkDays();
                        List<Integer> workDays = new ArrayList<>();
                        Calendar cal;
                        for (Long day : workDaysList) {
                            cal = DateUtils.getDayCalendar(day);
                            workDays.add(cal.get(Calendar.DAY_OF_MONTH));
                        }
                        Map<String, List<Integer>> flag = new HashMap<>();
                        flag.put(key, workDays);
                        calendarFragment.updatePageFlag(flag);
                    }
                }

                @Override
                public void onErrorResponse() {

                }
            });
        }
    }
}

/*
 * Shows check-ins in one of two modes, chosen by the "what_is_type_you_want" extra. Mode 1 lets
 * the user pick check-ins and send them back; mode 2, the default, browses check-ins by day with a
 * month calendar. onCreate reads the extras, builds a custom title bar, then adds a hidden
 * calendar fragment and a list fragment that receives the activity's extras and the mode. In
 * browse mode, tapping the title toggles the calendar, a day tap retitles the page and filters the
 * list, and each month page that comes to rest fetches the days to mark from the server. In pick
 * mode, the completed button posts the selected check-ins on RxBus under "task_detail_sign" and
 * closes the page.
 */
package com.rentafen.workbench.module.task.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.ActionBar;
import android.text.SpannableString;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.rentafen.android.framework.base.activity.AppBarActivity;
import com.rentafen.android.framework.http.result.WorkDaysInCurrentMonthResult;
import com.rentafen.android.framework.log.LogAction;
import com.rentafen.android.framework.log.LogUtils;
import com.rentafen.android.framework.log.UserUtil;
import com.rentafen.android.framework.network.callback.ErrorInfo;
import com.rentafen.android.framework.network.callback.RequestCallback;
import com.rentafen.android.framework.utils.DateUtil;
import com.rentafen.android.framework.utils.HouseConstantUtil;
import com.rentafen.android.framework.utils.PopupUtils;
import com.rentafen.workbench.R;
import com.rentafen.workbench.http.api.WorkbenchApi;
import com.rentafen.workbench.module.renthouse.fragment.CheckInListFragment;
import com.rentafen.workbench.module.secondhandhouse.fragment.AbsCheckInListFragment;
import com.rentafen.workbench.module.secondhandhouse.fragment.filtercalendar.FilterCalendarFragment;
import com.rentafen.workbench.module.task.model.AttendanceBean;
import com.rentafen.workbench.module.task.model.TaskDetailAttendanceModel;
import com.hwangjr.rxbus.RxBus;
import com.dortefen.wmda.autobury.WmdaAgent;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 签到列表页
 */
public class CheckinListActivity extends AppBarActivity implements View.OnClickListener, AbsCheckInListFragment.NumberTipListener, FilterCalendarFragment.CalDayClickListener, FilterCalendarFragment.CalPageScrolledListener {

    /**
     * Filled only through showTip, which the list fragment calls with its count text.
     */
    private TextView numberTipTextView;
    private TextView titleTextView;
    private ImageView titleArrowImage;
    private FilterCalendarFragment calendarFragment;
    private CheckInListFragment listFragment;

    // 1：选择签到；2：浏览签到列表
    private int checkinType = 2;
    /**
     * Holds the "which_day_you_want" extra; it stays 0 when the extra is absent.
     */
    private long selectedDay = 0;

    // ======================================================
    // 生命周期相关
    // ======================================================
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_checkin_list);

        // initView must run first, because it reads checkinType from the intent and initFragments
        // passes that value to the list fragment through setMode.
        initView();

        initFragments();
    }

    private void initView() {
        // The hasExtra guard keeps the field default of 2 (browse) when the caller sent no mode.
        if (getIntent().hasExtra("what_is_type_you_want")) {
            checkinType = getIntent().getIntExtra("what_is_type_you_want", 2);
        }
        if (getIntent().hasExtra("which_day_you_want")) {
            selectedDay = getIntent().getLongExtra("which_day_you_want", 0);
        }

        // The page id is set before the page view below is tracked, and the page view is tracked
        // only in browse mode.
        setPageId(LogAction.logCode12130000);

        if (checkinType == 2) {
            UserUtil.trackPageWithBp(LogAction.logCode12130001, LogUtils.getPageId(getIntent()));
        }

        initTitleBar();

        // Found after setContentView, so showTip can write into it once the list fragment reports.
        numberTipTextView = (TextView) findViewById(R.id.numberTip_textView);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    // ======================================================
    // 初始化相关
    // ======================================================
    private void initTitleBar() {
        // The custom title view fills the whole action bar and is centred both ways.
        ActionBar.LayoutParams params = new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT);
        params.gravity = Gravity.CENTER_VERTICAL | Gravity.CENTER_HORIZONTAL;
        // Inflated with a null parent, so its size comes from the params handed to
        // setCustomTitleView.
        View titleView = LayoutInflater.from(this).inflate(R.layout.title_bar_checkin_list, null);

        titleView.findViewById(R.id.goto_back_iv).setOnClickListener(this);

        titleTextView = (TextView) titleView.findViewById(R.id.title_TextView);
        titleArrowImage = (ImageView) titleView.findViewById(R.id.state_imageView);

        // In pick mode the completed button is shown, and the title gets no click listener and no
        // arrow, so the calendar can never be opened.
        if (checkinType == 1) {
            TextView completedTextView = (TextView) titleView.findViewById(R.id.completed_textView);
            completedTextView.setVisibility(View.VISIBLE);
            completedTextView.setOnClickListener(this);
            titleTextView.setText("签到");
            titleArrowImage.setVisibility(View.GONE);
        } else {
            // Calendar.MONTH counts from 0, so 1 is added to get the month number; MONTH 0 gives
            // 1.
            Calendar now = DateUtil.getClampedNow();
            int nowMonth = now.get(Calendar.MONTH) + 1;
            int nowYear = now.get(Calendar.YEAR);
            int nowDayOfMonth = now.get(Calendar.DAY_OF_MONTH);

            titleTextView.setOnClickListener(this);
            titleTextView.setText(getString(R.string.filter_cal_day_title, nowYear, nowMonth, nowDayOfMonth));
            // Starts unselected, which shows the down arrow and matches the calendar being hidden.
            setTitleSelected(false);
            titleArrowImage.setVisibility(View.VISIBLE);
        }

        setCustomTitleView(titleView, params);
        // Hides the default home button because the inflated back icon handles going back.
        showTitleHome(false);
    }

    private void initFragments() {
        calendarFragment = new FilterCalendarFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(FilterCalendarFragment.CAL_TYPE_KEY, FilterCalendarFragment.TYPE_ONE_SIDE);
        calendarFragment.setArguments(bundle);
        calendarFragment.setDayClickListener(this);
        calendarFragment.setPageScrolledListener(this);

        listFragment = new CheckInListFragment();
        listFragment.setTipListener(this);
        // The list fragment gets every extra of this intent, including the done list and the day
        // put in by start.
        listFragment.setArguments(getIntent().getExtras());
        listFragment.setMode(checkinType);

        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.replace(R.id.filterCalendar_frameLayout, calendarFragment);
        ft.replace(R.id.list_frameLayout, listFragment);
        // The calendar is added but hidden, and only a title tap shows it.
        ft.hide(calendarFragment);
        ft.commit();

        // 签到选择状态的时候隐藏日历
        if (checkinType == 1) {
            // In pick mode the calendar container is also set to GONE, so it takes no space above
            // the list.
            findViewById(R.id.filterCalendar_frameLayout).setVisibility(View.GONE);
        }
    }

    // ======================================================
    // 点击事件响应
    // ======================================================
    @Override
    public void onClick(View v) {
        WmdaAgent.onViewClick(v);
        int id = v.getId();
        if (id == R.id.goto_back_iv) {
            onBackPressed();
        } else if (id == R.id.title_TextView) {
            // Flips the title's selected state first, then shows or hides the calendar from the
            // new state, so the arrow and the calendar stay in step.
            setTitleSelected(!isTitleSelected());
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            ft.replace(R.id.filterCalendar_frameLayout, calendarFragment);
            // Logged on every title tap, both when opening and when closing.
            UserUtil.trackPageView(LogAction.logCode12130002);
            if (isTitleSelected()) {
                ft.show(calendarFragment);
            } else {
                ft.hide(calendarFragment);
            }
            ft.commit();
        } else if (id == R.id.completed_textView) {
            TaskDetailAttendanceModel taskDetailAttendanceModel = new TaskDetailAttendanceModel();
            List<AttendanceBean> selectedAttendances = listFragment.getSelectedAttendances();
            // With nothing selected a toast appears, nothing is posted and the page stays open.
            if (selectedAttendances.size() <= 0) {
                PopupUtils.showShortToast("还没有选择要关联的签到");
                return;
            }
            taskDetailAttendanceModel.setAttendance(selectedAttendances);
            // Subscribers to "task_detail_sign" get the model, and only then does the page close.
            RxBus.get().post("task_detail_sign", taskDetailAttendanceModel);
            finish();
        }
    }

    /**
     * The open or closed state of the calendar lives in the title view's selected flag, so there
     * is no separate field to keep in sync.
     */
    private boolean isTitleSelected() {
        return titleTextView.isSelected();
    }

    /**
     * The up arrow means the calendar is open and the down arrow means it is closed.
     */
    private void setTitleSelected(boolean select) {
        titleTextView.setSelected(select);
        if (select) {
            titleArrowImage.setImageDrawable(getResources().getDrawable(R.drawable.icon_nav_arrow_u));
        } else {
            titleArrowImage.setImageDrawable(getResources().getDrawable(R.drawable.icon_nav_arrow_d));
        }
    }

    // ======================================================
    // 用户交互相应
    // ======================================================
    @Override
    public void showTip(SpannableString string) {
        numberTipTextView.setText(string);
    }

    @Override
    public void onDayClick(int year, int month, int day) {
        // Uses the same format string as the initial title, so the title shows the tapped date.
        titleTextView.setText(getString(R.string.filter_cal_day_title, year, month, day));

        long millisOfDate = DateUtil.getMillisOfDate(year, month, day);
        Map<String, Object> filters = new HashMap<>();
        // The list gets a map holding only the tapped day's millis under "datetime".
        filters.put("datetime", millisOfDate);
        listFragment.applyFilters(filters);
    }

    @Override
    public void onMonthShown(final String monthKey, final int year, final int month, boolean isScrolling) {
        // Pages passed over during a swipe are ignored, so only the page the calendar settles on
        // sends a request.
        if (isScrolling) {
            return;
        }

        // The request asks for the month through the millis of its first day, added to the account
        // params.
        long millisOfDate = DateUtil.getMillisOfDate(year, month, 1);
        Map<String, Object> calendarParams = HouseConstantUtil.createAccountParams();
        calendarParams.put("datetime", millisOfDate);

        WorkbenchApi.getAttendanceCalendar(calendarParams, new RequestCallback<WorkDaysInCurrentMonthResult>() {
            @Override
            public void onSuccess(WorkDaysInCurrentMonthResult result) {
                // Each returned timestamp becomes its day of the month; three timestamps in the
                // month give three day numbers.
                List<Integer> markedDays = new ArrayList<>();
                for (Long millis : result.getData().getDays()) {
                    markedDays.add(DateUtil.toCalendarViaDate(millis).get(Calendar.DAY_OF_MONTH));
                }

                Map<String, List<Integer>> markedDaysMap = new HashMap<>();
                // Keyed by the monthKey captured when the request started, so the marks land on
                // the requested month even if the user has moved to another page.
                markedDaysMap.put(monthKey, markedDays);
                calendarFragment.setMarkedDays(markedDaysMap);
            }

            @Override
            public void onError(ErrorInfo errorInfo) {
                // Errors only get the base callback's handling, and the calendar keeps whatever
                // marks it already had.
                super.onError(errorInfo);
            }
        });
    }

    /**
     * Opens the page in pick mode (1), passing the already checked-in list and the day; the intent
     * carries the caller's page id through LogUtils.
     */
    public static void start(Context context, String pageId, ArrayList<String> doneAttendances, long whichDayYouWant) {
        Intent intent = LogUtils.createPageIdIntent(pageId);
        intent.setClass(context, CheckinListActivity.class);
        intent.putExtra("what_is_type_you_want", 1);
        intent.putStringArrayListExtra("this_is_I_had_checkin_list", doneAttendances);
        intent.putExtra("which_day_you_want", whichDayYouWant);
        context.startActivity(intent);
    }
}

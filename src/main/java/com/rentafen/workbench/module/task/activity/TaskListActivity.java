/*
 * Shows a day-filtered task list under a custom title bar whose date label toggles a calendar
 * panel that starts hidden. onCreate registers with RxBus, builds the title bar from
 * DateUtil.getClampedNow, then attaches the hidden FilterCalendarFragment and a TaskListFragment.
 * A day click in the calendar retitles the bar and passes that day's millis to the list as its
 * "datetime" filter. Each month the calendar shows triggers a work-days request, and its result
 * marks days on that month's page. A "task_list_data_added_or_edited" bus event asks the calendar
 * to reload a month, and on the current month it also flags onResume to reload the list's first
 * page once.
 */
package com.rentafen.workbench.module.task.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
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
import com.rentafen.workbench.R;
import com.rentafen.workbench.http.api.WorkbenchApi;
import com.rentafen.workbench.module.renthouse.fragment.TaskListFragment;
import com.rentafen.workbench.module.secondhandhouse.fragment.AbsCheckInListFragment;
import com.rentafen.workbench.module.secondhandhouse.fragment.filtercalendar.FilterCalendarFragment;
import com.rentafen.workbench.module.task.model.CalendarBusModel;
import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.thread.EventThread;
import com.dortefen.wmda.autobury.WmdaAgent;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 任务列表页
 *
 */
public class TaskListActivity extends AppBarActivity implements View.OnClickListener, AbsCheckInListFragment.NumberTipListener, FilterCalendarFragment.CalDayClickListener, FilterCalendarFragment.CalPageScrolledListener {

    /**
     * Arrow icon next to the title; setArrowSelected keeps it in step with the title's selected
     * state.
     */
    private ImageView arrowImageView;
    private TextView titleTextView;
    private FilterCalendarFragment calendarFragment;
    private AbsCheckInListFragment listFragment;

    private TextView numberTipTextView;
    /**
     * Set by taskRefresh and cleared in onResume after reloading, so several events before one
     * resume cause a single reload.
     */
    private boolean needsRefresh;
    /**
     * Month is 1-based. These are written only in initTitleBar; onDayClick and taskRefresh use
     * their own parameters or locals and leave them unchanged.
     */
    private int year = 0, month = 0, day = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_checkin_list);

        // Registration lasts until onDestroy; taskRefresh is the subscriber method it enables.
        RxBus.get().register(this);

        initView();
        initFragments();
    }

    private void initView() {
        initTitleBar();
        numberTipTextView = (TextView) findViewById(R.id.numberTip_textView);

        // Page view is logged with the page id carried by the launching intent.
        UserUtil.trackPageWithBp(LogAction.logCode13110001, LogUtils.getPageId(getIntent()));
    }

    /**
     * The title's selected state doubles as the calendar panel's visibility flag.
     */
    private boolean isTitleSelected() {
        return titleTextView.isSelected();
    }

    /**
     * Selected means the calendar is shown and the up arrow is used; otherwise the down arrow is
     * used.
     */
    private void setArrowSelected(boolean isSelected) {
        titleTextView.setSelected(isSelected);
        if (isSelected) {
            arrowImageView.setImageDrawable(getResources().getDrawable(R.drawable.icon_nav_arrow_u));
        } else {
            arrowImageView.setImageDrawable(getResources().getDrawable(R.drawable.icon_nav_arrow_d));
        }
    }

    private void initTitleBar() {
        // Full-size, centred params, applied when setCustomTitleView replaces the default title.
        ActionBar.LayoutParams layout = new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT);//布局相关设定
        layout.gravity = Gravity.CENTER;
        LayoutInflater inflater = LayoutInflater.from(this);
        // Inflated without a parent; the layout params are supplied by setCustomTitleView below.
        View customTitleView = inflater.inflate(R.layout.title_bar_checkin_list, null);//引用布局
        customTitleView.findViewById(R.id.goto_back_iv).setOnClickListener(this);

        titleTextView = (TextView) customTitleView.findViewById(R.id.title_TextView);
        arrowImageView = (ImageView) customTitleView.findViewById(R.id.state_imageView);
        titleTextView.setOnClickListener(this);
        // Month is shifted to 1-based before formatting. For example, a Calendar.MONTH of 2 gives
        // month 3 in the title.
        Calendar today = DateUtil.getClampedNow();
        month = today.get(Calendar.MONTH) + 1;
        year = today.get(Calendar.YEAR);
        day = today.get(Calendar.DATE);
        titleTextView.setText(getString(R.string.filter_cal_day_title, year, month, day));
        setArrowSelected(false);

        ImageView addTaskImageView = (ImageView) customTitleView.findViewById(R.id.addTask_imageView);
        addTaskImageView.setOnClickListener(this);
        addTaskImageView.setVisibility(View.VISIBLE);

        setCustomTitleView(customTitleView, layout);//覆盖默认标题布局
        // The custom view has its own back icon (goto_back_iv, handled in onClick), so the default
        // home button is hidden.
        showTitleHome(false);
    }

    private void initFragments() {
        // Declared as AbsCheckInListFragment, but the concrete list used here is TaskListFragment.
        listFragment = new TaskListFragment();
        calendarFragment = new FilterCalendarFragment();
        // Listeners are attached before the transaction is committed.
        calendarFragment.setDayClickListener(this);
        calendarFragment.setPageScrolledListener(this);
        listFragment.setTipListener(this);
        listFragment.setNoDataTip(getString(R.string.no_company_task_for_today));
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ft.replace(R.id.filterCalendar_frameLayout, calendarFragment);
        ft.replace(R.id.list_frameLayout, listFragment);
        // Hidden in the same transaction that adds it, so the panel starts collapsed, matching
        // setArrowSelected(false) in initTitleBar.
        ft.hide(calendarFragment);
        ft.commit();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Without a pending refresh, resuming leaves the list as it is.
        if (!needsRefresh) {
            return;
        }
        listFragment.loadFirstPage();
        needsRefresh = false;
    }

    @Subscribe(tags = {@Tag("task_list_data_added_or_edited")}, thread = EventThread.MAIN_THREAD)
    public void taskRefresh(CalendarBusModel busModel) {
        // The list is flagged for reload only when the calendar is on the current month; the
        // calendar reload below runs either way.
        if (calendarFragment.isCurrentMonth()) {
            needsRefresh = true;
        }
        // A positive refresh time picks the month to reload, with the month made 1-based. Zero or
        // a negative value falls back to the current month.
        if (busModel.getRefreshTime() > 0) {
            Calendar calendar = DateUtil.toCalendar(busModel.getRefreshTime());
            // These locals shadow the year and month fields, which stay unchanged.
            int year = calendar.get(Calendar.YEAR);
            int month = calendar.get(Calendar.MONTH) + 1;
            calendarFragment.reloadMonth(year, month);
        } else {
            calendarFragment.reloadCurrentMonth();
        }


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        RxBus.get().unregister(this);
    }

    @Override
    public void onClick(View view) {
        WmdaAgent.onViewClick(view);
        int id = view.getId();
        if (id == R.id.goto_back_iv) {
            onBackPressed();
        } else if (id == R.id.title_TextView) {
            UserUtil.trackPageView(LogAction.logCode13110002);
            // Toggles first; the reads of isTitleSelected below see the new state.
            setArrowSelected(!isTitleSelected());
            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction ft = fm.beginTransaction();
            // The container is replaced with the same calendar instance, then shown or hidden to
            // match the toggled state.
            ft.replace(R.id.filterCalendar_frameLayout, calendarFragment);
            if (isTitleSelected()) {
                ft.show(calendarFragment);
            } else {
                ft.hide(calendarFragment);
            }
            ft.commit();
        } else if (id == R.id.addTask_imageView) {
            UserUtil.trackPageView(LogAction.logCode13110003);

            // One click logs two tracking codes.
            UserUtil.trackPageView(LogAction.logCode13110004);
            // Opens the task editor with this screen's code, mode 0 and no follow-up data.
            TaskBuildEditActivity.start(this, LogAction.logCode13110000, 0, null, null);
        }
    }

    @Override
    public void showTip(SpannableString number) {
        // Tip text comes from the list fragment through NumberTipListener.
        numberTipTextView.setText(number);
    }

    @Override
    public void onDayClick(int year, int month, int day) {
        titleTextView.setText(getString(R.string.filter_cal_day_title, year, month, day));
        // Midnight-of-day millis become the only key in a freshly built filter map.
        long datetime = DateUtil.getMillisOfDate(year, month, day);
        Map<String, Object> params = new HashMap<>();

        params.put("datetime", datetime);
        listFragment.applyFilters(params);
    }

    @Override
    public void onMonthShown(final String key, int year, int month, boolean isMoveToPos) {
        // When isMoveToPos is true, no work-days request is sent and existing marks stay.
        if (isMoveToPos) {
            return;
        }
        // Millis of the first day of the shown month, sent with the account params as "datetime".
        long datetime = DateUtil.getMillisOfDate(year, month, 1);
        Map<String, Object> params = HouseConstantUtil.createAccountParams();
        params.put("datetime", datetime);
        WorkbenchApi.getWorkDaysInCurrentMonth(params, new RequestCallback<WorkDaysInCurrentMonthResult>() {
            @Override
            public void onSuccess(WorkDaysInCurrentMonthResult model) {
                // Each returned timestamp is reduced to its day of month, so a timestamp that
                // falls on the 7th adds 7.
                List<Integer> days = new ArrayList<>();
                for (Long timeStamp : model.getData().getDays()) {
                    Calendar calendar = DateUtil.toCalendar(timeStamp);
                    days.add(calendar.get(Calendar.DATE));
                }
                Map<String, List<Integer>> dayMark = new HashMap<>();
                // Keyed by the page key received in onMonthShown, so the marks go to the month
                // that asked for them.
                dayMark.put(key, days);
                calendarFragment.setMarkedDays(dayMark);
            }

            @Override
            public void onError(ErrorInfo info) {
                // Only the default error handling runs; calendar marks are left unchanged.
                super.onError(info);
            }
        });

    }
}

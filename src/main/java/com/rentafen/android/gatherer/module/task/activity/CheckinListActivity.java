/*
 * Shows a list of check-ins in one of two modes chosen by an intent extra: a show mode whose title
 * toggles a calendar that filters the list by day, and a select mode whose done button posts the
 * picked check-ins on RxBus and closes. onCreate first reads the intent extras, then builds the
 * custom title from the mode, and only then creates the fragments, since both later steps depend
 * on the mode. The list fragment gets the activity's own intent extras as its arguments. Calendar
 * callbacks drive the list: a day click reloads it for that day, and scrolling to another month
 * fetches that month's work days and marks them on the calendar page.
 */
package com.rentafen.android.gatherer.module.task.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.ActionBar;
import android.text.SpannableString;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.rentafen.android.framework.utils.ToastUtil;
import com.rentafen.android.framework.network.callback.ResponseCallback;
import com.rentafen.android.framework.network.result.BaseResult;
import com.rentafen.android.gatherer.R;
import com.rentafen.android.gatherer.base.AppBarActivity;
import com.rentafen.android.gatherer.analytics.EventTracker;
import com.rentafen.android.gatherer.analytics.IntentFactory;
import com.rentafen.android.gatherer.analytics.TrackEvents;
import com.rentafen.android.gatherer.http.HouseApi;
import com.rentafen.android.gatherer.http.result.WorkDaysInCurrentMonthResult;
import com.rentafen.android.gatherer.module.renthouse.fragment.CheckInListFragment;
import com.rentafen.android.gatherer.module.secondhandhouse.fragment.AbsCheckInListFragment;
import com.rentafen.android.gatherer.module.secondhandhouse.fragment.filtercalendar.FilterCalendarFragment;
import com.rentafen.android.gatherer.module.task.model.AttendanceBean;
import com.rentafen.android.gatherer.module.task.model.TaskDetailAttendanceModel;
import com.rentafen.android.gatherer.utils.DateUtils;
import com.rentafen.android.gatherer.utils.HouseConstantUtil;
import com.hwangjr.rxbus.RxBus;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Hosts a FilterCalendarFragment and a CheckInListFragment, and acts as the listener for both of
 * them and for the title bar clicks.
 */
public class CheckinListActivity extends AppBarActivity
        implements View.OnClickListener, AbsCheckInListFragment.NumberTipListener,
        FilterCalendarFragment.CalDayClickListener, FilterCalendarFragment.CalPageScrolledListener {

    /**
     * Mode in which the user picks check-ins and returns them with the done button.
     */
    public static final int LIST_TYPE_SELECT = 1;
    /**
     * Mode in which check-ins are only browsed, filtered by a calendar day; this is the default
     * when no mode extra is given.
     */
    public static final int LIST_TYPE_SHOW = 2;
    public static final String LIST_TYPE_KEY = "what_is_type_you_want";//当前展示列表的类型
    public static final String REQUEST_LIST_DAY_KEY = "which_day_you_want";//请求的时间，每个列表都会有一个展示的时间
    /**
     * The activity never reads this key itself; it reaches the list fragment through the intent
     * extras passed as its arguments.
     */
    public static final String HAD_LIST_DATA_KEY = "this_is_I_had_checkin_list";//已选的或跟进的list

    private TextView title_textView;//title
    private ImageView titleState_imageView;//title的向上向下箭头
    private TextView numberTip_textView;//最下方提示栏
    private FilterCalendarFragment calendarFragment;
    private CheckInListFragment listFragment;

    /**
     * Stays LIST_TYPE_SHOW unless the intent carries LIST_TYPE_KEY.
     */
    private int listType = LIST_TYPE_SHOW;
    /**
     * Zero when the intent has no REQUEST_LIST_DAY_KEY; the same extra also reaches the list
     * fragment through the forwarded intent extras.
     */
    private long requestTime = 0;//展示的时间


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_checkin_list);
        initView();
        addFragment();
    }

    // ╔════════════════════════════════════════════════════════════════════════════════════════════╗
    // ║                                     Init Method                                            ║
    // ╚════════════════════════════════════════════════════════════════════════════════════════════╝

    private void initView() {
        if (getIntent().hasExtra(LIST_TYPE_KEY)) {
            listType = getIntent().getIntExtra(LIST_TYPE_KEY, LIST_TYPE_SHOW);
        }

        if (getIntent().hasExtra(REQUEST_LIST_DAY_KEY)) {
            requestTime = getIntent().getLongExtra(REQUEST_LIST_DAY_KEY, 0);
        }

        setPageId(TrackEvents.CHECKIN_LIST_PAGE);
        // The show event is tracked only in show mode, tagged with the page the intent says it
        // came from.
        if (listType == LIST_TYPE_SHOW) {
            EventTracker.trackEventWithFrom(TrackEvents.CHECKIN_LIST_SHOW, IntentFactory.getFromPageId(getIntent()));
        }

        // Must run after listType is read above, because the title layout differs by mode.
        initCustomTitle();
        numberTip_textView = (TextView) findViewById(R.id.numberTip_textView);
    }

    private void initCustomTitle() {
        ActionBar.LayoutParams layoutParams = new ActionBar.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        layoutParams.gravity = Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL;
        View view = LayoutInflater.from(this).inflate(R.layout.title_bar_checkin_list, null);
        view.findViewById(R.id.goto_back_iv).setOnClickListener(this);

        title_textView = (TextView) view.findViewById(R.id.title_TextView);
        titleState_imageView = (ImageView) view.findViewById(R.id.state_imageView);
        if (listType == LIST_TYPE_SELECT) {
            TextView completed_textView = (TextView) view.findViewById(R.id.completed_textView);
            completed_textView.setVisibility(View.VISIBLE);
            completed_textView.setOnClickListener(this);
            title_textView.setText("签到");

            titleState_imageView.setVisibility(View.GONE);
        } else {
            Calendar calendar = DateUtils.getCurrentCalendar();
            // Calendar.MONTH is zero-based, so one is added; the third month of the year reads 2
            // here and appears as 3 in the title.
            int currentMonth = calendar.get(Calendar.MONTH) + 1;
            int currentYear = calendar.get(Calendar.YEAR);
            int currentDay = calendar.get(Calendar.DAY_OF_MONTH);
            // Only show mode makes the title clickable, so the calendar can be toggled only in
            // that mode.
            title_textView.setOnClickListener(this);
            title_textView.setText(getString(R.string.filter_cal_day_title, currentYear, currentMonth, currentDay));
            // Starts collapsed with the down arrow, matching the calendar that addFragment adds
            // hidden.
            setTitleSelected(false);

            titleState_imageView.setVisibility(View.VISIBLE);
        }

        setCustomTitleView(view, layoutParams);
        showTitleHome(false);
    }

    /**
     * Needs listType and the title views from initView, so it runs after it in onCreate.
     */
    private void addFragment() {
        calendarFragment = new FilterCalendarFragment();
        Bundle bundle = new Bundle();
        // The calendar's mode is passed through its arguments Bundle.
        bundle.putInt(FilterCalendarFragment.CAL_TYPE_KEY, FilterCalendarFragment.CAL_TYPE_PREVIOUS_ONLY);
        calendarFragment.setArguments(bundle);
        calendarFragment.setDayClickListener(this);
        calendarFragment.setPageScrolledListener(this);

        listFragment = new CheckInListFragment();
        listFragment.setTipListener(this);
        // The list fragment reads the mode, day and already-selected keys from the same extras the
        // activity received.
        listFragment.setArguments(getIntent().getExtras());
        listFragment.setListType(listType);

        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.filterCalendar_frameLayout, calendarFragment);
        fragmentTransaction.replace(R.id.list_frameLayout, listFragment);
        // The calendar is attached but hidden, so the first title click can show it without
        // creating it again.
        fragmentTransaction.hide(calendarFragment);
        fragmentTransaction.commit();

        // In select mode the whole calendar frame is removed from the layout as well as the
        // fragment being hidden.
        if (listType == LIST_TYPE_SELECT) {//选择列表不展示日历选择器
            findViewById(R.id.filterCalendar_frameLayout).setVisibility(View.GONE);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    // ╔════════════════════════════════════════════════════════════════════════════════════════════╗
    // ║                                     On Click Event                                         ║
    // ╚════════════════════════════════════════════════════════════════════════════════════════════╝

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_TextView:
                // Flips the state stored on the title view; the check below reads the new value.
                setTitleSelected(!isTitleSelected());

                FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
                fragmentTransaction.replace(R.id.filterCalendar_frameLayout, calendarFragment);
                EventTracker.trackEvent(TrackEvents.CHECKIN_LIST_TITLE_CLICK);

                // The calendar shows when the title is now selected and hides when it is not, so
                // each click opens or closes it.
                if (isTitleSelected()) {
                    fragmentTransaction.show(calendarFragment);
                } else {
                    fragmentTransaction.hide(calendarFragment);
                }

                fragmentTransaction.commit();
                break;
            case R.id.completed_textView:
                TaskDetailAttendanceModel selectedModel = new TaskDetailAttendanceModel();
                List<AttendanceBean> selectedItemList = listFragment.getSelectedItem();
                // An empty selection shows a toast and keeps the screen open; nothing is posted.
                if (selectedItemList.size() <= 0) {
                    ToastUtil.showToast("还没有选择要关联的签到");
                    break;
                }

                selectedModel.setAttendance(selectedItemList);
                // Subscribers to the "task_detail_sign" tag receive the selected check-ins wrapped
                // in a TaskDetailAttendanceModel before this screen closes.
                RxBus.get().post("task_detail_sign", selectedModel);
                finish();
                break;
            case R.id.goto_back_iv:
                onBackPressed();
                break;
            default:
                break;
        }
    }

    /**
     * The title view's selected state is the only record of whether the calendar is open; there is
     * no separate field.
     */
    private boolean isTitleSelected() {
        return title_textView.isSelected();
    }

    /**
     * Keeps the arrow in step with the selected state: up when the calendar is open, down when it
     * is closed.
     */
    private void setTitleSelected(boolean selected) {
        title_textView.setSelected(selected);

        if (selected) {
            titleState_imageView.setImageDrawable(getResources().getDrawable(R.drawable.icon_nav_arrow_u));
        } else {
            titleState_imageView.setImageDrawable(getResources().getDrawable(R.drawable.icon_nav_arrow_d));
        }
    }

    /**
     * Opens this screen in select mode; hadSelectedCheckIn and requestTime are handed to the list
     * fragment through the intent extras.
     */
    public static void startChooseCheckIn(Context context, String pageId, ArrayList<String> hadSelectedCheckIn, long requestTime) {
        Intent intent = IntentFactory.createIntent(pageId);
        intent.setClass(context, CheckinListActivity.class);
        intent.putExtra(LIST_TYPE_KEY, CheckinListActivity.LIST_TYPE_SELECT);
        intent.putStringArrayListExtra(CheckinListActivity.HAD_LIST_DATA_KEY, hadSelectedCheckIn);
        intent.putExtra(CheckinListActivity.REQUEST_LIST_DAY_KEY, requestTime);

        context.startActivity(intent);
    }

    // ╔════════════════════════════════════════════════════════════════════════════════════════════╗
    // ║                                  Update Number Tip Method                                  ║
    // ╚════════════════════════════════════════════════════════════════════════════════════════════╝

    @Override
    public void updateTips(SpannableString tips) {
        // Called by the list fragment through NumberTipListener to fill the bottom tip bar.
        numberTip_textView.setText(tips);
    }


    // ╔════════════════════════════════════════════════════════════════════════════════════════════╗
    // ║                                   Fragment Call Back Method                                ║
    // ╚════════════════════════════════════════════════════════════════════════════════════════════╝

    /**
     * click day item call back
     *
     * @param year
     * @param month
     * @param day
     */
    @Override
    public void OnDayItemClicked(int year, int month, int day) {
        // The title shows the clicked day, and the list reloads with a params map holding only
        // that day's timestamp.
        title_textView.setText(getString(R.string.filter_cal_day_title, year, month, day));
        long datetime = DateUtils.toTimestamp(year, month, day);
        Map<String, Object> params = new HashMap<>();
        params.put("datetime", datetime);
        listFragment.refreshList(params);
    }

    /**
     * get work days of the scrolled month
     *
     * @param monthKey
     * @param year
     * @param month
     */
    @Override
    public void onCalPageScrolled(final String monthKey, int year, int month, boolean isCurrentPage) {
        // Pages reported as current send no request; only other months fetch their work days.
        if (!isCurrentPage) {
            // The request is keyed by the timestamp of day 1 of the scrolled month.
            long datetime = DateUtils.toTimestamp(year, month, 1);
            Map<String, Object> params = HouseConstantUtil.buildBaseParams();
            params.put("datetime", datetime);
            // The request is asynchronous; monthKey is final so the callback can label the result
            // with the page that asked for it.
            HouseApi.getWorkDaysInMonth(params, new ResponseCallback() {
                @Override
                public void onResponse(BaseResult result) {
                    applyWorkDays((WorkDaysInCurrentMonthResult) result);
                }

                @Override
                public void onErrorResponse() {

                }

                // Turns each work-day timestamp into a day of the month; timestamps for the 3rd,
                // 4th and 10th give [3, 4, 10]. The list is stored under monthKey so the calendar
                // marks the right page.
                public void applyWorkDays(WorkDaysInCurrentMonthResult result) {
                    // An unsuccessful result changes nothing.
                    if (result.isSuccess()) {
                        List<Long> workDays = result.getData().getWorkDays();
                        List<Integer> signInDays = new ArrayList<>();

                        for (Long day : workDays) {
                            signInDays.add(DateUtils.toCalendar(day).get(Calendar.DAY_OF_MONTH));
                        }

                        Map<String, List<Integer>> monthWorkFlags = new HashMap<>();
                        monthWorkFlags.put(monthKey, signInDays);
                        calendarFragment.updatePageFlag(monthWorkFlags);
                    }
                }
            });
        }
    }
}

/*
 * Shows one day's check-in and check-out record beside a calendar of past days. The launching
 * intent's TIME extra, in milliseconds, chooses the first day: that day is loaded at once and the
 * calendar fragment is added with the same time. Each day tap stores the date and reloads details
 * through one shared callback, which binds the data and sets status icons, addresses and photos.
 * Each calendar page scroll requests that month's records through its own callback and marks the
 * recorded days on the page named by its key. Note and photo taps open other screens using the ids
 * and data left by the last details response.
 */
package com.rentafen.android.gatherer.module.attendance.activity;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import com.rentafen.android.framework.network.error.NetworkError;
import com.rentafen.android.framework.network.result.BaseResult;
import com.rentafen.android.gatherer.R;
import com.rentafen.android.gatherer.constants.ImageSizes;
import com.rentafen.android.gatherer.base.AppBarActivity;
import com.rentafen.android.gatherer.base.UserSession;
import com.rentafen.android.gatherer.databinding.AttendanceDetailsBinding;
import com.rentafen.android.gatherer.tracking.EventTracker;
import com.rentafen.android.gatherer.tracking.IntentFactory;
import com.rentafen.android.gatherer.tracking.TrackEvents;
import com.rentafen.android.gatherer.http.callback.HttpCallback;
import com.rentafen.android.gatherer.module.attendance.http.data.AttendanceDetailsData;
import com.rentafen.android.gatherer.module.attendance.http.data.PunchBean;
import com.rentafen.android.gatherer.module.attendance.http.result.AttendanceDetailsResult;
import com.rentafen.android.gatherer.module.attendance.http.service.AttendGatherApis;
import com.rentafen.android.gatherer.module.secondhandhouse.fragment.filtercalendar.FilterCalendarFragment;
import com.rentafen.android.gatherer.module.task.activity.CheckinImagePreviewActivity;
import com.rentafen.android.gatherer.utils.DateUtils;
import com.rentafen.android.gatherer.utils.FrescoUtil;
import com.rentafen.android.gatherer.utils.ImageUrlUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Acts as the calendar fragment's day-click and page-scroll listener, and as the click listener
 * for the note, photo and retry views.
 */
public class AttendanceDetailsActivity extends AppBarActivity implements View.OnClickListener, FilterCalendarFragment.CalDayClickListener, FilterCalendarFragment.CalPageScrolledListener {
    /**
     * Intent extra key holding a millisecond timestamp as a decimal string. It carries both the
     * incoming day and the day passed on to NoteActivity.
     */
    public static final String TIME = "time";
    /**
     * Status codes compared with PunchBean.getStatus(); STATUS_ABSENCE never gets a status icon.
     */
    private static final String STATUS_ABSENCE = "4";
    /** 早退 */
    private static final String STATUS_LEAVE_EARLY = "3";
    /** 迟到 */
    private static final String STATUS_LATE = "2";
    /** 正常 */
    private static final String STATUS_NORMAL = "1";
    /**
     * 外勤
     */
    private static final String STATUS_OUT = "5";
    /**
     * Workday flag compared with getWorkdayFlag(). Only on DAY_ON days are status icons shown and
     * STATUS_OUT addresses prefixed.
     */
    private static final String DAY_ON = "1";
    /** 休息天 */
    private static final String DAY_OFF = "2";

    private AttendanceDetailsBinding dataBinding;
    private FilterCalendarFragment calendarFragment;
    /**
     * The selected day as a millisecond string, rewritten by every day selection and passed to
     * NoteActivity.
     */
    private String time;
    /** 上班的attendanceId */
    private String onAttendanceId;
    /** 下班的attendanceId */
    private String offAttendanceId;
    /** 上班的illustrationId */
    private String onIllustrationId;
    /** 下班的illustrationId */
    private String offIllustrationId;
    /**
     * Last selected date with a 1-based month, kept so the retry button can reload the same day.
     */
    private int year;
    private int month;
    private int day;

    // 请求回调
    private HttpCallback onItemClickCallback;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflated with the frame content as parent for layout params but not attached;
        // setContentView attaches the root.
        dataBinding = DataBindingUtil.inflate(LayoutInflater.from(this), R.layout.activity_attendance_details, getFrameContent(), false);
        setContentView(dataBinding.getRoot());

        dataBinding.shangbanNoteTv.setOnClickListener(this);
        dataBinding.xiabanNoteTv.setOnClickListener(this);
        dataBinding.noNetButton.setOnClickListener(this);
        dataBinding.shangbanPhotoSimpleDraweeView.setOnClickListener(this);
        dataBinding.xiabanPhotoSimpleDraweeView.setOnClickListener(this);
        setTitle("考勤日历");
        getPreviousData();

        EventTracker.trackEventWithIntent(TrackEvents.ATTENDANCE_DETAILS_OPEN, IntentFactory.createIntent(getIntent()));
    }

    private void getPreviousData() {
        Intent intent = getIntent();
        // Without a TIME extra no calendar is added and no day is loaded.
        if (intent.hasExtra(TIME)) {
            time = intent.getStringExtra(TIME);
            addCalendarFragment(time);
        }

    }

    private void addCalendarFragment(String time) {
        if (calendarFragment == null) {
            calendarFragment = new FilterCalendarFragment();
        }
        Bundle calargs = new Bundle();
        // Limits the calendar to past days.
        calargs.putInt(FilterCalendarFragment.CAL_TYPE_KEY, FilterCalendarFragment.CAL_TYPE_PREVIOUS_ONLY);

        try {
            long timel = Long.parseLong(time);
            calargs.putLong(TIME, timel);
            Calendar calendar = DateUtils.getCalendar(timel);
            // Calendar.MONTH is zero-based, so +1 gives the 1-based month used everywhere else: a
            // timestamp in March yields MONTH 2 and month 3. The day loads before the fragment is
            // committed because OnDayItemClicked only needs the binding.
            OnDayItemClicked(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH));

        } catch (Exception e) {

        }

        // Reached even when parsing failed. In that case the calendar gets no TIME argument and no
        // day has been loaded.
        calendarFragment.setArguments(calargs);
        // Day taps and page scrolls from the fragment are routed back to this activity.
        calendarFragment.setDayClickListener(this);
        calendarFragment.setPageScrolledListener(this);
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.add(R.id.calendar_fl, calendarFragment);
        transaction.commit();
    }

    @Override
    public void OnDayItemClicked(int year, int month, int day) {
        this.year = year;
        this.month = month;
        this.day = day;
        // No zero padding: month 3 and day 7 show as year-3-7.
        dataBinding.dateTv.setText(year + "-" + month + "-" + day);
        // time is rebuilt from the date parts, so NoteActivity and retries get the value
        // DateUtils.toMillis gives rather than the original launch timestamp.
        time = DateUtils.toMillis(year, month, day) + "";
        AttendGatherApis.getAttendanceDetails(UserSession.getUserId() + "", time, createGetAttendanceDetailsOnItemClickCallback());
    }

    // 考勤详情回调
    private HttpCallback createGetAttendanceDetailsOnItemClickCallback() {
        // Built once and reused for every day request.
        if (onItemClickCallback == null) {
            onItemClickCallback = new HttpCallback(this, true) {

                @Override
                public void onResponse(BaseResult result) {
                    // Casts to AttendanceDetailsResult; handleDetailsResult runs the base handler
                    // before its own work.
                    handleDetailsResult((AttendanceDetailsResult) result);
                }

                public void handleDetailsResult(AttendanceDetailsResult result) {
                    super.onResponse(result);
                    // A non-success result changes neither layout, so whatever content or error
                    // state was showing stays.
                    if (result.isSuccess()) {
                        dataBinding.noNetLayout.setVisibility(View.GONE);
                        dataBinding.contentLayout.setVisibility(View.VISIBLE);
                        updateDetails(result.getData());
                    }
                }

                @Override
                public void onErrorResponse(NetworkError error) {
                    super.onErrorResponse(error);
                    // A network error swaps the content for the retry layout, whose button reloads
                    // the stored day.
                    dataBinding.noNetLayout.setVisibility(View.VISIBLE);
                    dataBinding.contentLayout.setVisibility(View.GONE);
                }
            };
        }
        return onItemClickCallback;
    }

    /**
     * Builds the address line for one punch. Only an empty address yields the fallback text.
     * Otherwise location and address are joined with a full-width comma, and on a DAY_ON day a
     * STATUS_OUT punch also gets a bracketed prefix. On other days the status is never read, and
     * dayFlag must be non-null.
     */
    private String initAddress(PunchBean punchBean, String dayFlag) {
        String address;

        if (dayFlag.equals(DAY_ON)) {

            if (punchBean.getStatus().equals(STATUS_OUT)) {
                if (!TextUtils.isEmpty(punchBean.getAddress())) {
                    address = "[非考勤范围]" + punchBean.getLocation() + "，" + punchBean.getAddress();
                } else {
                    address = "暂无定位";
                }
            } else {
                if (!TextUtils.isEmpty(punchBean.getAddress())) {
                    address = punchBean.getLocation() + "，" + punchBean.getAddress();
                } else {
                    address = "暂无定位";
                }
            }
        } else {
            if (!TextUtils.isEmpty(punchBean.getAddress())) {
                address = punchBean.getLocation() + "，" + punchBean.getAddress();
            } else {
                address = "暂无定位";
            }
        }

        return address;
    }

    // 考勤日历回调
    private HttpCallback createGetAttendanceDetailsOnPageScrollCallback(final String key) {
        // Each request gets its own callback, so a response is applied under the key of the
        // request that produced it.
        return new HttpCallback(this, true) {

            @Override
            public void onResponse(BaseResult result) {
                handleCalendarResult((AttendanceDetailsResult) result);
            }

            public void handleCalendarResult(AttendanceDetailsResult result) {
                // Non-success results are ignored, so that month's page keeps whatever marks it
                // had.
                super.onResponse(result);
                if (result.isSuccess()) {
                    updateCalendar(result.getData(), key);
                }
            }

            @Override
            public void onErrorResponse() {
                // Errors only reach the base handler; no calendar marks change.
                super.onErrorResponse();
            }
        };
    }

    // 更新日历
    private void updateCalendar(AttendanceDetailsData data, String key) {
        // A null data object leaves the calendar unchanged.
        if (data != null) {
            List<Integer> paintIndexs = new ArrayList<>();
            List<String> paintStringDays = data.getRecordDays();
            // Each record day is a millisecond string reduced to its day of month, and entries
            // that fail to parse are skipped. Records on the 3rd and 15th give [3, 15].
            for (String paintStringDay : paintStringDays) {
                try {
                    Calendar calendar = DateUtils.getCalendar(Long.parseLong(paintStringDay));
                    paintIndexs.add(calendar.get(Calendar.DAY_OF_MONTH));
                } catch (Exception e) {

                }
            }
            // A one-entry map keyed by the page key that requested this month, so updatePageFlag
            // marks only that page.
            Map<String, List<Integer>> todoFlag = new HashMap<>();
            todoFlag.put(key, paintIndexs);
            calendarFragment.updatePageFlag(todoFlag);
        }

    }

    /**
     * Binds the day's data and then refreshes what binding leaves out: the note ids, status icons,
     * addresses and photos. A null data object leaves the previous day on screen.
     */
    private void updateDetails(AttendanceDetailsData data) {
        if (data != null) {
            dataBinding.setData(data);
            // Stored before the null checks below, so both punches must be non-null here; onClick
            // later sends these ids to NoteActivity.
            offIllustrationId = data.getPunchOut().getIllustrationId();
            onIllustrationId = data.getPunchIn().getIllustrationId();
            onAttendanceId = data.getPunchIn().getAttendanceId();
            offAttendanceId = data.getPunchOut().getAttendanceId();

            // Status icons appear only when the workday flag equals DAY_ON. Any other flag, empty
            // included, clears both icons in the else branch.
            if (!TextUtils.isEmpty(data.getWorkdayFlag()) && data.getWorkdayFlag().equals(DAY_ON)) {

                if (data.getPunchOut() != null) {

                    Drawable drawableOuts = null;
                    // STATUS_NORMAL, STATUS_LEAVE_EARLY and STATUS_OUT get an icon. Absence,
                    // empty, "0" and any other status leave drawableOuts null, which clears the
                    // icon.
                    switch (data.getPunchOut().getStatus()) {
                        case STATUS_NORMAL:
                            drawableOuts = getResources().getDrawable(R.drawable.lbl_list_zc);
                            break;
                        case STATUS_LEAVE_EARLY:
                            drawableOuts = getResources().getDrawable(R.drawable.lbl_list_zt);
                            break;
                        case STATUS_OUT:
                            drawableOuts = getResources().getDrawable(R.drawable.lbl_list_wq);
                            break;
                        case STATUS_ABSENCE:
                        case "":
                        case "0":
                        default:
                            break;
                    }

                    // setCompoundDrawables draws with the drawable's own bounds, so they are set
                    // to its minimum size first. The else branch clears the icon so one from a
                    // previously shown day does not remain.
                    if (drawableOuts != null) {
                        drawableOuts.setBounds(0, 0, drawableOuts.getMinimumWidth(), drawableOuts.getMinimumHeight());
                        dataBinding.xiabanStatusTv.setCompoundDrawables(drawableOuts, null, null, null);
                    } else {
                        dataBinding.xiabanStatusTv.setCompoundDrawables(null, null, null, null);
                    }

                }

                if (data.getPunchIn() != null) {

                    Drawable drawablesIn = null;
                    int index = -1;
                    // Status is mapped to an index first, then the index to an icon. STATUS_NORMAL
                    // gives 0, STATUS_LATE 1 and STATUS_OUT 2, and each of these gets an icon.
                    // Absence, empty, "0" and unknown statuses give 3, 4, 5 or -1, which get none.
                    switch (data.getPunchIn().getStatus()) {
                        case STATUS_NORMAL:
                            index = 0;
                            break;
                        case STATUS_LATE:
                            index = 1;
                            break;
                        case STATUS_OUT:
                            index = 2;
                            break;
                        case STATUS_ABSENCE:
                            index = 3;
                            break;
                        case "":
                            index = 4;
                            break;
                        case "0":
                            index = 5;
                        default:
                            break;
                    }
                    switch (index) {
                        case 0:
                            drawablesIn = getResources().getDrawable(R.drawable.lbl_list_zc);
                            break;
                        case 1:
                            drawablesIn = getResources().getDrawable(R.drawable.lbl_list_cd);
                            break;
                        case 2:
                            drawablesIn = getResources().getDrawable(R.drawable.lbl_list_wq);
                            break;
                        case 3:
                        case 4:
                        case 5:
                        default:
                            break;
                    }

                    if (drawablesIn != null) {
                        drawablesIn.setBounds(0, 0, drawablesIn.getMinimumWidth(), drawablesIn.getMinimumHeight());
                        dataBinding.shangbanStatusTv.setCompoundDrawables(drawablesIn, null, null, null);
                    } else {
                        dataBinding.shangbanStatusTv.setCompoundDrawables(null, null, null, null);
                    }

                }

            } else {

                // Non-workdays clear both icons so none carries over from a workday shown earlier.
                dataBinding.shangbanStatusTv.setCompoundDrawables(null, null, null, null);
                dataBinding.xiabanStatusTv.setCompoundDrawables(null, null, null, null);
            }


            // Addresses are set for every day type; initAddress picks the format from the workday
            // flag.
            dataBinding.shangbanAddressTv.setText(initAddress(data.getPunchIn(), data.getWorkdayFlag()));
            dataBinding.xiabanAddressTv.setText(initAddress(data.getPunchOut(), data.getWorkdayFlag()));

            // The inline views load a resized variant of each photo through ImageUrlUtil.
            Uri url = Uri.parse(ImageUrlUtil.getResizedUrl(data.getPunchIn().getPunchPhoto(), "480x320n"));
            FrescoUtil.showImage(dataBinding.shangbanPhotoSimpleDraweeView, url, ImageSizes.DEFAULT_SIZE, ImageSizes.DEFAULT_SIZE);

            Uri url_do = Uri.parse(ImageUrlUtil.getResizedUrl(data.getPunchOut().getPunchPhoto(), "480x320n"));
            FrescoUtil.showImage(dataBinding.xiabanPhotoSimpleDraweeView, url_do, ImageSizes.DEFAULT_SIZE, ImageSizes.DEFAULT_SIZE);
        }
    }

    @Override
    public void onCalPageScrolled(String key, int year, int month, boolean ignore) {
        // Scrolls flagged ignore send no request.
        if (ignore) return;
        // A whole month is requested by its first day's timestamp. The page key travels with the
        // new callback so the response marks the right page.
        long time = DateUtils.toMillis(year, month, 1);
        AttendGatherApis.getAttendanceDetails(UserSession.getUserId() + "", time + "", createGetAttendanceDetailsOnPageScrollCallback(key));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.shangban_note_tv:
                Intent intent = IntentFactory.createIntent(TrackEvents.ATTENDANCE_NOTE_CLICK);
                // The note view's tag holds its operation. A tag equal to DAY_OFF's value is
                // tracked as adding a note and any other tag as editing, and the tag is also
                // forwarded as noteOperate.
                if (dataBinding.shangbanNoteTv.getTag().equals(DAY_OFF)) {
                    EventTracker.trackEvent(TrackEvents.ATTENDANCE_NOTE_ADD);
                } else {
                    EventTracker.trackEvent(TrackEvents.ATTENDANCE_NOTE_EDIT);
                }
                intent.setClass(this, NoteActivity.class);
                intent.putExtra("illustrationId", onIllustrationId);
                intent.putExtra("attendanceId", onAttendanceId);
                // workTime tells NoteActivity which punch the note belongs to: "1" with the
                // check-in ids here, "2" with the check-out ids below.
                intent.putExtra("workTime", "1");
                intent.putExtra(AttendanceDetailsActivity.TIME, time);
                intent.putExtra("noteOperate", (String) dataBinding.shangbanNoteTv.getTag());
                startActivity(intent);
                break;
            case R.id.xiaban_note_tv:
                Intent intent2 = IntentFactory.createIntent(TrackEvents.ATTENDANCE_NOTE_CLICK);
                if (dataBinding.xiabanNoteTv.getTag().equals(DAY_OFF)) {
                    EventTracker.trackEvent(TrackEvents.ATTENDANCE_NOTE_ADD);
                } else {
                    EventTracker.trackEvent(TrackEvents.ATTENDANCE_NOTE_EDIT);
                }
                intent2.setClass(this, NoteActivity.class);
                intent2.putExtra("illustrationId", offIllustrationId);
                intent2.putExtra("attendanceId", offAttendanceId);
                intent2.putExtra("workTime", "2");
                intent2.putExtra(AttendanceDetailsActivity.TIME, time);
                intent2.putExtra("noteOperate", (String) dataBinding.xiabanNoteTv.getTag());
                startActivity(intent2);
                break;
            case R.id.shangban_photo_simpleDraweeView:
                // Previews the original photo URL from the currently bound data, not the resized
                // one shown inline.
                CheckinImagePreviewActivity.showSingleImg(this, dataBinding.getData().getPunchIn().getPunchPhoto());
                break;
            case R.id.xiaban_photo_simpleDraweeView:
                CheckinImagePreviewActivity.showSingleImg(this, dataBinding.getData().getPunchOut().getPunchPhoto());
                break;
            case R.id.noNetButton:
                // Retries with the last stored date, which sends the details request again through
                // the shared callback.
                AttendanceDetailsActivity.this.OnDayItemClicked(year, month, day);
                break;
        }
    }
}

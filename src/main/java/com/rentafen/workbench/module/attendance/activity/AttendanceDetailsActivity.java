/*
 * Shows one account's attendance for a chosen day next to a month calendar. The launching intent's
 * "time" extra, a millisecond string, seeds the calendar fragment and triggers the first day
 * request. After that, day taps arrive through onDayClick and month page changes through
 * onMonthShown, and both call loadAttendanceDetails for the current account. Day results go
 * through one shared callback that switches layouts and fills punch-in and punch-out text, status
 * icons and photos. Month results go through a per-request callback that marks recorded days on
 * the calendar. The selected date and the punch ids from the last day result stay in fields so
 * clicks can reuse them.
 */
package com.rentafen.workbench.module.attendance.activity;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import com.rentafen.android.framework.base.AppUserUtil;
import com.rentafen.android.framework.base.activity.AppBarActivity;
import com.rentafen.android.framework.constant.FrescoSize;
import com.rentafen.android.framework.log.LogAction;
import com.rentafen.android.framework.log.LogUtils;
import com.rentafen.android.framework.log.UserUtil;
import com.rentafen.android.framework.network.callback.ErrorInfo;
import com.rentafen.android.framework.network.callback.RequestLoadingCallback;
import com.rentafen.android.framework.utils.CommonUtils;
import com.rentafen.android.framework.utils.DateUtil;
import com.rentafen.android.framework.utils.FrescoUtil;
import com.rentafen.workbench.R;
import com.rentafen.workbench.databinding.ActivityAttendanceDetailsBinding;
import com.rentafen.workbench.module.attendance.http.data.AttendanceDetailsData;
import com.rentafen.workbench.module.attendance.http.data.PunchBean;
import com.rentafen.workbench.module.attendance.http.result.AttendanceDetailsResult;
import com.rentafen.workbench.module.attendance.http.service.AttendGatherApis;
import com.rentafen.workbench.module.secondhandhouse.fragment.filtercalendar.FilterCalendarFragment;
import com.rentafen.workbench.module.task.activity.CheckinImagePreviewActivity;
import com.dortefen.wmda.autobury.WmdaAgent;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AttendanceDetailsActivity extends AppBarActivity implements
        View.OnClickListener, FilterCalendarFragment.CalDayClickListener, FilterCalendarFragment.CalPageScrolledListener {

    private ActivityAttendanceDetailsBinding binding;
    private FilterCalendarFragment mCalendarFragment;
    /**
     * Millisecond string of the selected day. It is first set from the intent, then replaced by
     * onDayClick, and sent to NoteActivity as "time".
     */
    private String time;
    /**
     * The selected date with a 1-based month, kept so the retry button can request the same day
     * again.
     */
    private int year;
    private int month;
    private int day;
    /**
     * These four ids come from the last successful day result. Each is null when its punch is
     * absent, and they are passed to NoteActivity.
     */
    private String outIllustrationId;
    private String inIllustrationId;
    private String inAttendanceId;
    private String outAttendanceId;
    /**
     * The attendance callback is built once and reused; each month request gets a new month
     * callback from createMonthCallback.
     */
    private RequestLoadingCallback<AttendanceDetailsResult> attendanceCallback;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.inflate(LayoutInflater.from(this), R.layout.activity_attendance_details,
                this.getFrameContent(), false);
        setContentView(binding.getRoot());
        binding.checkOutAddressTv.setOnClickListener(this);
        binding.fourthAddressTv.setOnClickListener(this);
        binding.remarkTv.setOnClickListener(this);
        binding.checkOutPhotoView.setOnClickListener(this);
        binding.fourthPhotoView.setOnClickListener(this);
        setTitle("考勤日历");
        // This must run after binding is set, because it can reach onDayClick, which writes to
        // headerTv.
        getPreviousData();
        UserUtil.trackPageWithBp(LogAction.logCode16150001, LogUtils.getPageId(getIntent()));
    }

    private void getPreviousData() {
        Intent intent = getIntent();
        // Without a "time" extra, the calendar fragment is never added and no request is made.
        if (intent.hasExtra("time")) {
            time = intent.getStringExtra("time");
            loadCalendar(time);
        }
    }

    private void loadCalendar(String dateStr) {
        if (mCalendarFragment == null) {
            mCalendarFragment = new FilterCalendarFragment();
        }
        Bundle bundle = new Bundle();
        bundle.putInt(FilterCalendarFragment.CAL_TYPE_KEY, FilterCalendarFragment.TYPE_ONE_SIDE);
        try {
            // This local shadows the time field and holds the parsed millis.
            long time = Long.parseLong(dateStr);
            bundle.putLong("time", time);
            Calendar calendar = DateUtil.toCalendar(time);
            // Calendar.MONTH is zero-based, so 1 is added: January comes back as 0 and is passed
            // on as 1, which matches the header text.
            onDayClick(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH));
        } catch (Exception e) {
        }
        mCalendarFragment.setArguments(bundle);

        // Both listeners are set before the add, so the fragment's day and month callbacks reach
        // this activity.
        mCalendarFragment.setDayClickListener(this);
        mCalendarFragment.setPageScrolledListener(this);
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.add(R.id.calendar_fl, mCalendarFragment);
        ft.commit();
    }

    @Override
    public void onDayClick(int year, int month, int day) {
        this.year = year;
        this.month = month;
        this.day = day;
        binding.headerTv.setText(year + "-" + month + "-" + day);
        // The time field is overwritten with the new day's millis, so later note screens receive
        // the day picked last.
        time = DateUtil.getMillisOfDate(year, month, day) + "";
        AttendGatherApis.loadAttendanceDetails(AppUserUtil.getAccountId() + "", time, getAttendanceCallback());
    }

    private RequestLoadingCallback<AttendanceDetailsResult> getAttendanceCallback() {
        // Built on first use and shared by every day request, including retries from the
        // no-network button.
        if (attendanceCallback == null) {
            attendanceCallback = new RequestLoadingCallback<AttendanceDetailsResult>(this, true) {
                @Override
                public void onSuccess(AttendanceDetailsResult attendanceDetailsResult) {
                    super.onSuccess(attendanceDetailsResult);
                    // Success shows timeLayout and hides checkInLayout. An error does the reverse
                    // and does not clear data bound earlier.
                    binding.checkInLayout.setVisibility(View.GONE);
                    binding.timeLayout.setVisibility(View.VISIBLE);
                    showAttendanceData(attendanceDetailsResult.getData());
                }

                @Override
                public void onError(ErrorInfo errorInfo) {
                    super.onError(errorInfo);
                    binding.checkInLayout.setVisibility(View.VISIBLE);
                    binding.timeLayout.setVisibility(View.GONE);
                }
            };
        }
        return attendanceCallback;
    }

    /**
     * Flag "1" with status "5" adds the out-of-range prefix. An empty address yields "暂无定位" even
     * when a location exists, and so does a missing record. On flag "1" the status must be
     * non-null.
     */
    private String getLocationText(PunchBean punchBean, String workDayFlag) {
        if (punchBean == null) {
            return "暂无定位";
        }
        // Any flag other than "1" takes the same path as flag "1" with a status other than "5", so
        // it never gets the prefix. Example: location "A" and address "B" give "A，B", and with
        // flag "1" and status "5" they give "[非考勤范围]A，B".
        if ("1".equals(workDayFlag)) {
            if (punchBean.getStatus().equals("5")) {
                if (!TextUtils.isEmpty(punchBean.getAddress())) {
                    return "[非考勤范围]" + punchBean.getLocation() + "，" + punchBean.getAddress();
                } else {
                    return "暂无定位";
                }
            } else {
                if (!TextUtils.isEmpty(punchBean.getAddress())) {
                    return punchBean.getLocation() + "，" + punchBean.getAddress();
                } else {
                    return "暂无定位";
                }
            }
        } else {
            if (!TextUtils.isEmpty(punchBean.getAddress())) {
                return punchBean.getLocation() + "，" + punchBean.getAddress();
            } else {
                return "暂无定位";
            }
        }
    }

    private RequestLoadingCallback<AttendanceDetailsResult> createMonthCallback(final String key) {
        // Each request gets its own callback, so marked days go under the month of the request
        // that produced them.
        return new RequestLoadingCallback<AttendanceDetailsResult>(this, true) {
            @Override
            public void onSuccess(AttendanceDetailsResult attendanceDetailsResult) {
                super.onSuccess(attendanceDetailsResult);
                // 构造月份的考勤日列表
                showRecordDays(attendanceDetailsResult.getData(), key);
            }

            @Override
            public void onError(ErrorInfo errorInfo) {
                super.onError(errorInfo);
            }
        };
    }

    /**
     * Turns the result's record days into day-of-month numbers and hands them to the calendar
     * under the month key from the request.
     */
    private void showRecordDays(AttendanceDetailsData attendanceDetailsData, String key) {
        if (attendanceDetailsData == null) {
            return;
        }
        List<Integer> daysList = new ArrayList<>();
        for (String days : attendanceDetailsData.getRecordDays()) {
            try {
                // Each entry is a millisecond string. One that falls on the 7th of its month adds
                // 7.
                long time = Long.parseLong(days);
                Calendar calendar = DateUtil.toCalendar(time);
                daysList.add((calendar.get(Calendar.DAY_OF_MONTH)));
            } catch (Exception e) {
            }
        }
        // The map holds a single entry, keyed by the key the fragment gave in onMonthShown.
        Map<String, List<Integer>> recordDaysMap = new HashMap<>();
        recordDaysMap.put(key, daysList);
        mCalendarFragment.setMarkedDays(recordDaysMap);
    }

    private void showAttendanceData(AttendanceDetailsData data) {
        // A null payload leaves whatever the previous day had bound.
        if (data == null) {
            return;
        }
        binding.setAttendanceDetails(data);
        outIllustrationId = data.getPunchOut() != null ? data.getPunchOut().getIllustrationId() : null;
        inIllustrationId = data.getPunchIn() != null ? data.getPunchIn().getIllustrationId() : null;
        inAttendanceId = data.getPunchIn() != null ? data.getPunchIn().getAttendanceId() : null;
        outAttendanceId = data.getPunchOut() != null ? data.getPunchOut().getAttendanceId() : null;

        // The isEmpty check guards against a null flag before equals. Status icons appear only on
        // flag "1". Any other flag clears both icons.
        if (!TextUtils.isEmpty(data.getWorkdayFlag()) && data.getWorkdayFlag().equals("1")) {
            if (data.getPunchOut() != null) {
                Drawable statusDrawable;
                // A switch on a String throws on null, so a present punch-out needs a non-null
                // status here. Punch-out maps "1", "3" and "5" to icons. Every other value gets
                // none.
                switch (data.getPunchOut().getStatus()) {
                    case "0":
                        statusDrawable = null;
                        break;
                    case "1":
                        statusDrawable = getResources().getDrawable(R.drawable.lbl_list_zc);
                        break;
                    case "3":
                        statusDrawable = getResources().getDrawable(R.drawable.lbl_list_zt);
                        break;
                    case "4":
                        statusDrawable = null;
                        break;
                    case "5":
                        statusDrawable = getResources().getDrawable(R.drawable.lbl_list_wq);
                        break;
                    default:
                        statusDrawable = null;
                        break;
                }
                if (statusDrawable != null) {
                    // setCompoundDrawables draws with the drawable's own bounds, so they are set
                    // to its minimum size first. Without this the icon has zero size.
                    statusDrawable.setBounds(0, 0, statusDrawable.getMinimumWidth(),
                            statusDrawable.getMinimumHeight());
                    binding.fourthNameTv.setCompoundDrawables(statusDrawable, null, null, null);
                } else {
                    binding.fourthNameTv.setCompoundDrawables(null, null, null, null);
                }
            }

            if (data.getPunchIn() != null) {
                Drawable inStatus;
                // Punch-in maps "1", "2" and "5" to icons. "3" and "4" get none here, unlike
                // punch-out, where "3" has an icon.
                switch (data.getPunchIn().getStatus()) {
                    case "1":
                        inStatus = getResources().getDrawable(R.drawable.lbl_list_zc);
                        break;
                    case "2":
                        inStatus = getResources().getDrawable(R.drawable.lbl_list_cd);
                        break;
                    case "3":
                        inStatus = null;
                        break;
                    case "4":
                        inStatus = null;
                        break;
                    case "5":
                        inStatus = getResources().getDrawable(R.drawable.lbl_list_wq);
                        break;
                    default:
                        inStatus = null;
                        break;
                }
                if (inStatus != null) {
                    inStatus.setBounds(0, 0, inStatus.getMinimumWidth(),
                            inStatus.getMinimumHeight());
                    binding.checkOutNameTv.setCompoundDrawables(inStatus, null, null, null);
                } else {
                    binding.checkOutNameTv.setCompoundDrawables(null, null, null, null);
                }
            }
        } else {
            binding.checkOutNameTv.setCompoundDrawables(null, null, null, null);
            binding.fourthNameTv.setCompoundDrawables(null, null, null, null);
        }

        // Punch-in fills the checkOut views and punch-out fills the fourth views. The same pairing
        // holds for the photos below.
        binding.checkOutTimeTv.setText(getLocationText(data.getPunchIn(), data.getWorkdayFlag()));
        binding.fourthTimeTv.setText(getLocationText(data.getPunchOut(), data.getWorkdayFlag()));
        if (data.getPunchIn() != null) {
            // The photo URL is rewritten with the "480x320n" size spec, then decoded at thumbnail
            // size.
            Uri uri = Uri.parse(CommonUtils.resizeImageUrl(data.getPunchIn().getPunchPhoto(), "480x320n"));
            FrescoUtil.displayResizedImage(binding.checkOutPhotoView, uri,
                    FrescoSize.THUMB_SIZE, FrescoSize.THUMB_SIZE);
        }

        if (data.getPunchOut() != null) {
            Uri uri2 = Uri.parse(CommonUtils.resizeImageUrl(data.getPunchOut().getPunchPhoto(), "480x320n"));
            FrescoUtil.displayResizedImage(binding.fourthPhotoView, uri2,
                    FrescoSize.THUMB_SIZE, FrescoSize.THUMB_SIZE);
        }
    }

    @Override
    public void onMonthShown(String key, int year, int month, boolean isOtherMonth) {
        // Pages reported as other months are ignored, so only the shown month is requested and
        // marked.
        if (isOtherMonth) {
            return;
        }
        // The month is requested with the millis of its first day. A fresh callback carries this
        // page's key, so the days it returns are marked under that month.
        long time = DateUtil.getMillisOfDate(year, month, 1);
        AttendGatherApis.loadAttendanceDetails(AppUserUtil.getAccountId() + "",
                time + "", createMonthCallback(key));
    }

    @Override
    public void onClick(View v) {
        // The click is reported to the tracking agent before it is dispatched by view id.
        WmdaAgent.onViewClick(v);
        int i = v.getId();
        if (i == R.id.shangban_note_tv) {
            Intent intent = LogUtils.createPageIdIntent(LogAction.logCode16150000);
            // The view's tag must be a non-null String. "2" logs one page code and anything else
            // logs the other. The tag is also sent as noteOperate.
            if (binding.checkOutAddressTv.getTag().equals("2")) {
                UserUtil.trackPageView(LogAction.logCode16150002);
            } else {
                UserUtil.trackPageView(LogAction.logCode16150003);
            }
            intent.setClass(this, NoteActivity.class);
            intent.putExtra("illustrationId", this.inIllustrationId);
            intent.putExtra("attendanceId", this.inAttendanceId);
            // workTime "1" marks the punch-in note and "2" the punch-out note, each with its own
            // illustration and attendance ids.
            intent.putExtra("workTime", "1");
            intent.putExtra("time", time);
            intent.putExtra("noteOperate", ((String) binding.checkOutAddressTv.getTag()));
            startActivity(intent);
        } else if (i == R.id.xiaban_note_tv) {
            Intent intent = LogUtils.createPageIdIntent(LogAction.logCode16150000);
            if (binding.fourthAddressTv.getTag().equals("2")) {
                UserUtil.trackPageView(LogAction.logCode16150002);
            } else {
                UserUtil.trackPageView(LogAction.logCode16150003);
            }
            intent.setClass(this, NoteActivity.class);
            intent.putExtra("illustrationId", this.outIllustrationId);
            intent.putExtra("attendanceId", this.outAttendanceId);
            intent.putExtra("workTime", "2");
            intent.putExtra("time", time);
            intent.putExtra("noteOperate", ((String) binding.fourthAddressTv.getTag()));
            startActivity(intent);
        } else if (i == R.id.noNetButton) {
            // Retries the request for the last selected day with the shared day callback.
            AttendanceDetailsActivity.this.onDayClick(
                    AttendanceDetailsActivity.this.year,
                    AttendanceDetailsActivity.this.month,
                    AttendanceDetailsActivity.this.day);
        } else if (i == R.id.shangban_photo_simpleDraweeView) {
            // Needs a bound result that has a punch-in, and the punch-out branch below needs a
            // punch-out. The preview gets the full URL, not the resized thumbnail.
            CheckinImagePreviewActivity.launch(this, binding.getAttendanceDetails().getPunchIn().getPunchPhoto());
        } else if (i == R.id.xiaban_photo_simpleDraweeView) {
            CheckinImagePreviewActivity.launch(this, binding.getAttendanceDetails().getPunchOut().getPunchPhoto());
        }
    }
}

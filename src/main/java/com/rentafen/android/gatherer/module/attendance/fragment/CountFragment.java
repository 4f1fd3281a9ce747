/*
 * Shows a monthly attendance summary: a header with the month and the number of attendance days
 * sits above an expandable list of four groups (late-for-work, late-to-work, absence and outwork),
 * whose children open AttendanceDetailsActivity. Data is requested for the current time when the
 * fragment becomes visible with its view built. It is also requested for the first day of any
 * month picked from the date dialog. One cached HttpCallback receives every response; on success,
 * updateUI rebuilds the group list and the day count, and on failure the screen stays as it was.
 */
package com.rentafen.android.gatherer.module.attendance.fragment;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rentafen.android.framework.network.error.NetworkError;
import com.rentafen.android.framework.network.result.BaseResult;
import com.rentafen.android.gatherer.R;
import com.rentafen.android.gatherer.base.UserSession;
import com.rentafen.android.gatherer.databinding.CountAttendanceBinding;
import com.rentafen.android.gatherer.http.callback.HttpCallback;
import com.rentafen.android.gatherer.module.attendance.activity.AttendanceDetailsActivity;
import com.rentafen.android.gatherer.module.attendance.adapter.CountAttendanceAdapter;
import com.rentafen.android.gatherer.module.attendance.http.data.AttendanceCountData;
import com.rentafen.android.gatherer.module.attendance.http.data.AttendanceCountParentItem;
import com.rentafen.android.gatherer.module.attendance.http.result.AttendanceCountResult;
import com.rentafen.android.gatherer.module.attendance.http.service.AttendGatherApis;
import com.rentafen.android.gatherer.tracking.EventTracker;
import com.rentafen.android.gatherer.tracking.IntentFactory;
import com.rentafen.android.gatherer.tracking.TrackEvents;
import com.rentafen.android.gatherer.utils.DateUtils;
import com.rentafen.android.gatherer.view.dialog.SelectDateThreeWheelDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * @des 考勤统计页面
 */
public class CountFragment extends BaseAttendanceFragment {

    private LinearLayout headerLl;
    private TextView dateTv;
    private TextView dayTv;
    private RelativeLayout dateRl;
    private CountAttendanceBinding dataBinding;
    private CountAttendanceAdapter adapter;
    /**
     * Replaced by a new list on each successful response; the adapter receives the new list
     * through setData.
     */
    private List<AttendanceCountParentItem> list;
    /**
     * Created on the first request and reused for every later one.
     */
    private HttpCallback countDataCallback;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        dataBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_count_attendance, container, false);
        // The header is inflated with no parent because the list itself attaches it as a header
        // view.
        headerLl = (LinearLayout) LayoutInflater.from(getContext()).inflate(R.layout.header_attendance_count, null, false);

        dateRl = (RelativeLayout) headerLl.findViewById(R.id.date_rl);
        dateTv = (TextView) headerLl.findViewById(R.id.date);
        dayTv = (TextView) headerLl.findViewById(R.id.day);

        initExpandableList();

        Calendar calendar = DateUtils.getCalendar(System.currentTimeMillis());
        // Calendar months are zero-based, so 1 is added: January shows as "1月".
        dateTv.setText(calendar.get(Calendar.YEAR) + "年" + (calendar.get(Calendar.MONTH) + 1) + "月");

        dateRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Calendar calendar = DateUtils.getCalendar(System.currentTimeMillis());
                SelectDateThreeWheelDialog yearMonthWheelDialog = new SelectDateThreeWheelDialog(getContext(), calendar, 1, 4, new SelectDateThreeWheelDialog.DateChangedListener() {
                    @Override
                    public void cancelListener() {

                    }

                    @Override
                    public boolean onDateChanged(int year, int month, int day) {
                        // The dialog's month is shown without adding 1, unlike the initial text,
                        // and the request uses the first day of that month.
                        dateTv.setText(year + "年" + month + "月");
                        requestCountData(DateUtils.toTimestamp(year, month, 1) + "");

                        return true;
                    }
                });
                yearMonthWheelDialog.showDialog();
            }
        });

        EventTracker.trackEventWithParams(TrackEvents.ATTENDANCE_COUNT_PAGE, IntentFactory.getParamsFromIntent(getActivity().getIntent()));
        return dataBinding.getRoot();
    }

    private void initExpandableList() {
        dataBinding.expandableListView.setGroupIndicator(null);
        // The header is added before setAdapter, which older ListView versions require.
        dataBinding.expandableListView.addHeaderView(headerLl);

        list = new ArrayList<>();
        adapter = new CountAttendanceAdapter(getContext(), list);
        dataBinding.expandableListView.setAdapter(adapter);

        dataBinding.expandableListView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
            @Override
            public void onGroupExpand(int groupPosition) {
                // Each group model tracks its expanded state in its selected flag; collapsing
                // clears it again, and the default group indicator is turned off above.
                adapter.getGroup(groupPosition).setSelected(true);
            }
        });

        dataBinding.expandableListView.setOnGroupCollapseListener(new ExpandableListView.OnGroupCollapseListener() {
            @Override
            public void onGroupCollapse(int groupPosition) {
                adapter.getGroup(groupPosition).setSelected(false);
            }
        });

        dataBinding.expandableListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                Intent intent = IntentFactory.createIntent(TrackEvents.ATTENDANCE_DETAILS_PAGE);
                EventTracker.trackEvent(TrackEvents.ATTENDANCE_COUNT_ITEM_CLICK);
                intent.setClass(getContext(), AttendanceDetailsActivity.class);
                // The child's detail entry is passed as the "time" extra; childPosition indexes
                // the group's details list directly.
                intent.putExtra("time", adapter.getGroup(groupPosition).getDetails().get(childPosition));
                startActivity(intent);
                // Returning false leaves the click unconsumed by this listener.
                return false;
            }
        });
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Both this method and setUserVisibleHint request data: the hint may arrive before the
        // view exists, while dataBinding is still null, and then this call makes the request once
        // the view is ready.
        if (getUserVisibleHint() && dataBinding != null) {
            requestCountData("" + System.currentTimeMillis());
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Every switch to visible sends a new request, so the numbers refresh each time the page
        // is shown.
        if (isVisibleToUser && dataBinding != null) {
            requestCountData("" + System.currentTimeMillis());
        }
    }

    private void requestCountData(String time) {
        // The time is sent as a decimal string, such as the value of System.currentTimeMillis().
        AttendGatherApis.getAttendanceCountData(UserSession.getUserId(), time, createGetCountDataCallback());
    }

    private HttpCallback createGetCountDataCallback() {
        if (countDataCallback == null) {
            countDataCallback = new HttpCallback(getContext(), true) {
                @Override
                public void onResponse(BaseResult baseResult) {
                    handleCountResult((AttendanceCountResult) baseResult);
                }

                public void handleCountResult(AttendanceCountResult countResult) {
                    // HttpCallback's base handling runs before the data is checked.
                    super.onResponse(countResult);

                    if (countResult.isSuccess()) {
                        updateUI(countResult.getData());
                    }
                }

                @Override
                public void onErrorResponse(NetworkError networkError) {
                    super.onErrorResponse(networkError);
                }
            };
        }

        return countDataCallback;
    }

    private void updateUI(AttendanceCountData data) {
        // A null data payload leaves the list and day count unchanged.
        if (data != null) {
            list = reConstructModel(data);
            adapter.setData(list);
            dayTv.setText(data.getAttendanceDays() + "天");
        }
    }

    private List<AttendanceCountParentItem> reConstructModel(AttendanceCountData data) {
        // The four groups are placed in this fixed order, and whatever each getter returns is
        // added, including null.
        List<AttendanceCountParentItem> list = new ArrayList<>();
        AttendanceCountParentItem lateForWork = data.getLateForWork();
        AttendanceCountParentItem lateToWork = data.getLateToWork();
        AttendanceCountParentItem absence = data.getAbsence();
        AttendanceCountParentItem outwork = data.getOutwork();

        list.add(lateForWork);
        list.add(lateToWork);
        list.add(absence);
        list.add(outwork);

        return list;
    }

}

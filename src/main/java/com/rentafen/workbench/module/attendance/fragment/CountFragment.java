/*
 * Shows one month of the current account's attendance statistics as an expandable list under a
 * header with the month and the attended day count. The header opens a date dialog; the picked
 * month becomes a timestamp, is kept in countTime and is requested from the server, and the same
 * countTime is reloaded whenever the page becomes visible. Every response goes through one shared
 * callback that rebuilds four fixed groups and hands them to the adapter. Group expand and
 * collapse are mirrored into each group's selected flag, and tapping a child row opens the
 * attendance details page for that entry.
 */
package com.rentafen.workbench.module.attendance.fragment;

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

import com.rentafen.android.framework.base.AppUserUtil;
import com.rentafen.android.framework.log.LogAction;
import com.rentafen.android.framework.log.LogUtils;
import com.rentafen.android.framework.log.UserUtil;
import com.rentafen.android.framework.network.callback.ErrorInfo;
import com.rentafen.android.framework.network.callback.RequestLoadingCallback;
import com.rentafen.android.framework.utils.DateUtil;
import com.rentafen.workbench.R;
import com.rentafen.workbench.databinding.FragmentCountAttendanceBinding;
import com.rentafen.workbench.module.attendance.activity.AttendanceDetailsActivity;
import com.rentafen.workbench.module.attendance.adapter.CountAttendanceAdapter;
import com.rentafen.workbench.module.attendance.http.data.AttendanceCountData;
import com.rentafen.workbench.module.attendance.http.data.AttendanceCountParentItem;
import com.rentafen.workbench.module.attendance.http.result.AttendanceCountResult;
import com.rentafen.workbench.module.attendance.http.service.AttendGatherApis;
import com.rentafen.workbench.view.dialog.SelectDateThreeWheelDialog;
import com.dortefen.wmda.autobury.WmdaAgent;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class CountFragment extends BaseAttendanceFragment {
 private  FragmentCountAttendanceBinding binding;

    private CountAttendanceAdapter adapter;
    private LinearLayout headerView;
    private RelativeLayout dateLayout;
    private TextView dateText;
    private TextView dayText;

    private RequestLoadingCallback countCallback;
    private List<AttendanceCountParentItem> list;
    /**
     * Timestamp in milliseconds as a string, the form the count request takes; it starts at the
     * current time and later holds day 1 of the picked month.
     */
    private String countTime;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_count_attendance, container, false);
        //头布局
        headerView = (LinearLayout) LayoutInflater.from(getContext()).inflate(R.layout.header_attendance_count, null, false);
        dateLayout = (RelativeLayout) headerView.findViewById(R.id.date_rl);
        dateText = (TextView) headerView.findViewById(R.id.date);
        dayText = (TextView) headerView.findViewById(R.id.day);

        // Must run after the header views exist, since initList adds headerView to the list.
        initList();

        countTime = System.currentTimeMillis() + "";
        Calendar calendar = DateUtil.toCalendar(System.currentTimeMillis());

        // Calendar.MONTH counts from zero, so March, returned as 2, is shown as 3月.
        dateText.setText(calendar.get(Calendar.YEAR) + "年" + (calendar.get(Calendar.MONTH) + 1) + "月");

        dateLayout.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                WmdaAgent.onViewClick(v);
                // The dialog always opens at today's date, not at the month picked last.
                Calendar calendar = DateUtil.toCalendar(System.currentTimeMillis());

                new SelectDateThreeWheelDialog(getContext(), calendar, 1, 4, new SelectDateThreeWheelDialog.DateChangedListener() {
                    @Override
                    public boolean onDateSelected(int year, int month, int day) {
                       // The dialog's month goes into the label and the date unchanged, without
                       // the +1 applied to Calendar above.
                       dateText.setText(year + "年" + month + "月");
                        // Day 1 is used, so any picked day maps to the start of its month.
                        countTime = DateUtil.getMillisOfDate(year, month,1) + "";
                        loadCount(countTime);
                        return true;
                    }

                    @Override
                    public void onCancel() {

                    }
                }).show();
            }
        });
        UserUtil.trackPageWithBp(LogAction.logCode16140001, LogUtils.getPageId(getActivity().getIntent()));
        return binding.getRoot();
    }

    private void initList() {
        // No group indicator is drawn; expansion state is kept in each group item's selected flag
        // instead.
        binding.expandableListView.setGroupIndicator(null);
        // Added before setAdapter, since older Android versions reject headers added after the
        // adapter is set.
        binding.expandableListView.addHeaderView(headerView);

        list = new ArrayList<>();
        adapter = new CountAttendanceAdapter(getContext(), list);
        binding.expandableListView.setAdapter(adapter);

        binding.expandableListView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
            @Override
            public void onGroupExpand(int groupPosition) {
                // Group positions index the list built by buildParentItems, so position 0 is the
                // lateForWork group.
                adapter.getGroupItem(groupPosition).setSelected(true);
            }
        });
        binding.expandableListView.setOnGroupCollapseListener(new ExpandableListView.OnGroupCollapseListener() {
            @Override
            public void onGroupCollapse(int groupPosition) {
                adapter.getGroupItem(groupPosition).setSelected(false);
            }
        });
        binding.expandableListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                //跳转到考勤详情页
                Intent intent = LogUtils.createPageIdIntent(LogAction.logCode16140000);
                UserUtil.trackPageView(LogAction.logCode16140002);
                intent.setClass(getContext(), AttendanceDetailsActivity.class);
                // The extra carries the entry at childPosition of that group's details list.
                intent.putExtra("time", adapter.getGroupItem(groupPosition).getDetails().get(childPosition));
                startActivity(intent);

                // Returning false reports the click as not handled to the list view.
                return false;
            }
        });
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // binding is set in onCreateView, so this loads the current month when the page is already
        // visible at creation; setUserVisibleHint calls that arrive before then find binding null
        // and load nothing.
        if (getUserVisibleHint() && binding != null)
            loadCount(System.currentTimeMillis() + "");
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Every time the page becomes visible it reloads the month shown in the header.
        if (isVisibleToUser && binding != null) {
            loadCount(countTime);
        }
    }

    private void loadCount(String time) {

        AttendGatherApis.loadAttendanceCountData(AppUserUtil.getAccountId(), time, createCountCallback());
    }

    private RequestLoadingCallback createCountCallback() {
        // Built once on the first load and reused, so every request, whatever its month, reports
        // into the same callback instance.
        if (countCallback == null) {
            countCallback = new RequestLoadingCallback<AttendanceCountResult>(getContext(), true) {
                @Override
                public void onSuccess(AttendanceCountResult result) {
                    super.onSuccess(result);
                    //结果
                    showCountData(result.getData());

                }

                @Override
                public void onError(ErrorInfo errorInfo) {
                    super.onError(errorInfo);
                }
            };
        }
        return countCallback;
    }
    private void showCountData(AttendanceCountData data) {
        // A response without data leaves the previous list and day count on screen.
        if (data == null) {
            return;
        }
        // The list field is replaced rather than cleared, and the adapter receives the new list
        // through setData.
        list = buildParentItems(data);
        adapter.setData(list);
        dayText.setText(data.getAttendanceDays() + "天");
    }

    /**
     * Always four groups in a fixed order: lateForWork, lateToWork, absence, outwork. A null
     * getter result is added as is, so the positions do not shift.
     */
    private List<AttendanceCountParentItem> buildParentItems(AttendanceCountData data) {
        List<AttendanceCountParentItem> list = new ArrayList<>();
        AttendanceCountParentItem item_lateForWork;
        AttendanceCountParentItem item_laterToWork;
        AttendanceCountParentItem item_absent;
        AttendanceCountParentItem item_outWork;
        item_lateForWork = data.getLateForWork();
        item_laterToWork = data.getLateToWork();
        item_absent = data.getAbsence();
        item_outWork = data.getOutwork();
        list.add(item_lateForWork);
        list.add(item_laterToWork);
        list.add(item_absent);
        list.add(item_outWork);
        return list;
    }


}

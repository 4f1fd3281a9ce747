/*
 * Shows a paged list of check-in records and disables the ones whose attendance ids came in the
 * fragment arguments, so they are left out of getSelectedAttendances. The mode field decides what
 * a tap does: in mode 1 it toggles a row's selection, and getSelectedAttendances turns the
 * selected enabled rows into AttendanceBean objects; in any other mode it opens the check-in
 * detail screen. After each page loads, a tip listener, if one is set, receives a summary of the
 * date and the record count with the count highlighted.
 */
package com.rentafen.workbench.module.renthouse.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.rentafen.android.framework.base.widget.listview.AbsBaseHolderAdapter;
import com.rentafen.android.framework.http.data.CheckInListItem;
import com.rentafen.android.framework.http.result.CheckInListResult;
import com.rentafen.android.framework.log.LogAction;
import com.rentafen.android.framework.log.LogUtils;
import com.rentafen.android.framework.network.callback.ErrorInfo;
import com.rentafen.android.framework.network.callback.RefreshableFragmentLoadingRequestCallback1;
import com.rentafen.android.framework.utils.DateUtil;
import com.rentafen.android.framework.utils.HouseConstantUtil;
import com.rentafen.android.framework.utils.PopupUtils;
import com.rentafen.workbench.R;
import com.rentafen.workbench.http.api.WorkbenchApi;
import com.rentafen.workbench.module.secondhandhouse.adapter.CheckInListAdapter;
import com.rentafen.workbench.module.secondhandhouse.fragment.AbsCheckInListFragment;
import com.rentafen.workbench.module.task.activity.CheckInDetailActivity;
import com.rentafen.workbench.module.task.model.AttendanceBean;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class CheckInListFragment extends AbsCheckInListFragment {
    /**
     * Attendance ids already checked in; an empty list when the arguments lack the key.
     */
    private List<String> checkedIds;
    /**
     * Default 2 means taps open details. The adapter receives the mode only in createAdapter, so a
     * later setMode changes click handling but not the adapter's own mode.
     */
    private int mode = 2;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Filled before super.onCreateView, because the response callback iterates this list for
        // every loaded item.
        this.checkedIds = new ArrayList();
        Bundle args = getArguments();
        if (args.containsKey("this_is_I_had_checkin_list")) {
            this.checkedIds = args.getStringArrayList("this_is_I_had_checkin_list");
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void requestData(final int page) {
        Map<String, Object> params = buildRequestParams();
        params.put("page", Integer.valueOf(page));
        WorkbenchApi.getCheckInList(params, new RefreshableFragmentLoadingRequestCallback1<CheckInListResult>(getContext(), true, this) {
            @Override
            public void onSuccess(CheckInListResult result) {
                super.onSuccess(result);
                List<CheckInListItem> datas = result.getData().getList();
                // items already checked in are shown disabled
                for (CheckInListItem bean : datas) {
                    boolean isChecked = false;
                    // Linear scan of checkedIds for each item, stopping at the first match; ids
                    // must be equal as strings, so the work grows with items times ids.
                    Iterator it = CheckInListFragment.this.checkedIds.iterator();
                    while (true) {
                        if (!it.hasNext()) {
                            break;
                        } else if (bean.getAttendance_id().equals((String) it.next())) {
                            isChecked = true;
                            break;
                        }
                    }
                    if (isChecked) {
                        bean.setEnable(false);
                    }
                }
                CheckInListFragment.this.updateList(datas);
                // An empty page after the first moves the pager back one page, e.g. an empty page
                // 3 leaves the current page at 2, the last page that had data.
                if (datas.size() <= 0 && CheckInListFragment.this.getPager().getCurrentPage() > 1) {
                    CheckInListFragment.this.getPager().setCurrentPage(CheckInListFragment.this.getPager().getCurrentPage() - 1);
                }
                // logPage has no body in this class, so this branch does nothing here.
                if (CheckInListFragment.this.getPager().getCurrentPage() > 1) {
                    CheckInListFragment.this.logPage(page);
                }
                if (CheckInListFragment.this.getTipListener() != null) {
                    StringBuilder sb = new StringBuilder();
                    long date = System.currentTimeMillis();
                    // A "datetime" entry in the request params must be a Long or the cast fails;
                    // without it the tip uses the current time.
                    if (CheckInListFragment.this.buildRequestParams().containsKey("datetime")) {
                        date = (Long) CheckInListFragment.this.buildRequestParams().get("datetime");
                    }
                    // Today gets "今天" plus the weekday from the "EEEE" pattern; any other day is
                    // formatted with a null pattern.
                    if (DateUtil.isSameDayAsToday(date)) {
                        sb.append("今天" + HouseConstantUtil.formatDate(Long.valueOf(date), "EEEE") + ", 签到");
                    } else {
                        sb.append(HouseConstantUtil.formatDate(Long.valueOf(date), null) + ", 签到");
                    }
                    // start and end bracket only the count digits, so only the number is coloured;
                    // with a 10-character prefix and a count of 12 the span covers 10 to 12. Flag
                    // 17 is Spanned.SPAN_INCLUSIVE_EXCLUSIVE.
                    int start = sb.length();
                    // The count is this response's list size, not a total across pages.
                    sb.append(result.getData().getList().size() + "");
                    int end = sb.length();
                    sb.append("次");
                    SpannableString nums = new SpannableString(sb.toString());
                    nums.setSpan(new ForegroundColorSpan(CheckInListFragment.this.getResources().getColor(R.color.jkjOGColor)), start, end, 17);
                    CheckInListFragment.this.getTipListener().showTip(nums);
                }
            }

            @Override
            public void onError(ErrorInfo e) {
                super.onError(e);
                PopupUtils.showShortToast(R.string.request_submited_to_server_error);
            }
        });
    }

    /**
     * Only rows both selected and enabled are returned, so rows disabled from checkedIds never
     * appear even if toggled on. The check-in time is stored in its string form.
     */
    public List<AttendanceBean> getSelectedAttendances() {
        List<CheckInListItem> datas = getAdapter5().getData();
        List<AttendanceBean> attendances = new ArrayList<>();
        for (CheckInListItem bean : datas) {
            if (bean.isSelected() && bean.isEnable()) {
                AttendanceBean attendance = new AttendanceBean();
                attendance.setAttendanceId(bean.getAttendance_id());
                attendance.setAttendanceLocation(bean.getLocation());
                attendance.setAttendanceTime(bean.getAttendance_time() + "");
                attendances.add(attendance);
            }
        }
        return attendances;
    }

    @Override
    public AbsBaseHolderAdapter createAdapter() {
        CheckInListAdapter adapter = new CheckInListAdapter(getContext());
        adapter.setMode(this.mode);
        return adapter;
    }

    @Override
    public void onListItemClick(int position) {
        // Mode 1 flips the row's selection and redraws the whole list so the adapter shows the new
        // state.
        if (this.mode == 1) {
            CheckInListItem item = (CheckInListItem) getAdapter5().getItem(position);
            item.setSelected(!item.isSelected());
            getAdapter5().notifyDataSetChanged();
        } else {
            CheckInListItem item = (CheckInListItem) getAdapter5().getItem(position);
            // Any other mode opens the detail activity with the attendance id from the row.
            Intent intent = LogUtils.createPageIdIntent(LogAction.logCode12130000);
            intent.putExtra("", item.getAttendance_id());
            intent.setClass(getContext(), CheckInDetailActivity.class);
            getContext().startActivity(intent);
        }
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    @Override
    public void reportPageShow() {
    }

    public void logPage(int page) {
    }
}

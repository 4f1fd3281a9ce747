/*
 * Shows a paged list of check-in records for the date held in the request map. Records whose
 * attendance ids were passed in by the caller are shown disabled. In list type 1 a tap toggles an
 * item's selection, and getSelectedItem collects the selected, enabled items as attendance beans.
 * Other list types open a detail screen instead. After each successful load, a tip listener, if
 * one is set, gets a line giving the date and the count of check-ins, with the count coloured.
 */
package com.rentafen.android.gatherer.module.renthouse.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.rentafen.android.framework.base.widget.listview.AbsBaseHolderAdapter;
import com.rentafen.android.framework.log.ToastUtil;
import com.rentafen.android.framework.network.result.BaseResult;
import com.rentafen.android.gatherer.R;
import com.rentafen.android.gatherer.http.HouseApi;
import com.rentafen.android.gatherer.http.callback.ResultCallback;
import com.rentafen.android.gatherer.http.data.CheckInListItem;
import com.rentafen.android.gatherer.http.result.CheckInListResult;
import com.rentafen.android.gatherer.intent.IntentFactory;
import com.rentafen.android.gatherer.intent.TrackEvents;
import com.rentafen.android.gatherer.module.secondhandhouse.adapter.CheckInListAdapter;
import com.rentafen.android.gatherer.module.secondhandhouse.fragment.AbsCheckInListFragment;
import com.rentafen.android.gatherer.module.task.activity.CheckInDetailActivity;
import com.rentafen.android.gatherer.module.task.model.AttendanceBean;
import com.rentafen.android.gatherer.utils.DateUtils;
import com.rentafen.android.gatherer.utils.HouseConstantUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class CheckInListFragment extends AbsCheckInListFragment {

    /**
     * 1 selects the toggle-selection mode in onItemClicked; any other value, including the default
     * 2, opens the detail screen. The adapter gets the value only when initListAdapter runs, so
     * later calls to setListType change click handling but not the adapter.
     */
    private int listType = 2;
    /**
     * Attendance ids that were already checked in; starts empty, so when no argument is given no
     * item is disabled.
     */
    private List<String> hadlist;

    @Override
    public void logRefresh() {

    }

    @Override
    public void logLoadMore(int page) {

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {

        hadlist = new ArrayList<>();

        Bundle arguments = getArguments();
        if (arguments.containsKey("this_is_I_had_checkin_list")) {
            // The list passed in under this key replaces the empty one before the base view is
            // built.
            hadlist = arguments.getStringArrayList("this_is_I_had_checkin_list");
        }

        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void requestData(final int page) {
        Map<String, Object> params = getReqMap();
        params.put("page", page);
        HouseApi.getCheckInList(params, new ResultCallback(getContext(), true, this) {

            @Override
            public void onResponse(BaseResult httpResult) {
                handleResult((CheckInListResult) httpResult);
            }

            public void handleResult(CheckInListResult getMatchQueueResult) {
                super.onResponse(getMatchQueueResult);
                if (getMatchQueueResult.isSuccess()) {
                    List<CheckInListItem> dataList = getMatchQueueResult.getData().getList();
                    // Each returned item is compared with every stored id, and a match disables
                    // it. Disabled items are skipped by getSelectedItem.
                    for (CheckInListItem listItem : dataList) {
                        boolean ok = false;
                        for (String s : hadlist) {
                            if (listItem.getAttendance_id().equals(s)) {
                                ok = true;
                                break;
                            }
                        }
                        if (ok) {
                            listItem.setEnable(false);
                        }
                    }
                    updateListView(dataList);
                    // An empty later page moves the pager back one page, so the next load-more
                    // asks for that page again.
                    if (dataList.size() <= 0 && getmPager().getPage() > 1) {
                        getmPager().setPage(getmPager().getPage() - 1);
                    }
                    // logLoadMore is empty in this class, so this call records nothing.
                    if (getmPager().getPage() > 1) {
                        logLoadMore(page);
                    }

                    if (getTipListener() != null) {
                        StringBuilder sb = new StringBuilder();

                        long dateTime = System.currentTimeMillis();

                        // A "datetime" condition replaces the current time and must be stored as a
                        // Long in milliseconds for the cast to work.
                        if (getReqMap().containsKey("datetime")){
                            dateTime = (long) getReqMap().get("datetime");
                        }
                        // For today the label is "今天" plus the weekday name; for any other day it
                        // is the date formatted with a null pattern.
                        if (DateUtils.isToday(dateTime)) {
                            sb.append("今天" + HouseConstantUtil.formatDate(dateTime, "EEEE") + ", 签到");
                        } else {
                            sb.append(HouseConstantUtil.formatDate(dateTime, null) + ", 签到");
                        }

                        // start and end enclose only the digits of the count; for example, with a
                        // 12-character prefix and 7 records, the span covers index 12 up to 13, so
                        // only "7" is coloured.
                        int start = sb.length();
                        sb.append(getMatchQueueResult.getData().getList().size() + "");
                        int end = sb.length();
                        sb.append("次");

                        SpannableString spanString = new SpannableString(sb.toString());
                        ForegroundColorSpan span = new ForegroundColorSpan(getResources().getColor(R.color.jkjOGColor));
                        spanString.setSpan(span, start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                        getTipListener().updateTips(spanString);
                    }


                } else {
                    // A failed response on a later page also steps the pager back, so the next
                    // load-more asks for the same page again.
                    if (getmPager().getPage() > 1) {
                        getmPager().setPage(getmPager().getPage() - 1);
                    }
                    ToastUtil.showToast(R.string.request_submited_to_server_error);
                }
            }

            @Override
            public void onErrorResponse() {
                super.onErrorResponse();
                ToastUtil.showToast(R.string.request_submited_to_server_error);
            }
        });
    }

    /**
     * Only items that are both selected and enabled are returned, converted to attendance beans
     * with the time turned into a string; with nothing selected the list is empty.
     */
    public List<AttendanceBean> getSelectedItem() {
        List<CheckInListItem> dataList = getAdapter().getData();
        List<AttendanceBean> list = new ArrayList<>();
        for (CheckInListItem item : dataList) {
            if (item.isSelected() && item.isEnable()) {
                AttendanceBean bean = new AttendanceBean();
                bean.setAttendanceId(item.getAttendance_id());
                bean.setAttendanceLocation(item.getLocation());
                bean.setAttendanceTime(item.getAttendance_time() + "");
                list.add(bean);
            }
        }
        return list;
    }

    @Override
    public AbsBaseHolderAdapter initListAdapter() {
        CheckInListAdapter adapter = new CheckInListAdapter(getContext());
        // The adapter reads the list type when it is created here.
        adapter.setListType(listType);
        return adapter;
    }

    @Override
    public void onItemClicked(int realPosition) {
        if (listType == 1) {
            final CheckInListItem item = (CheckInListItem) getAdapter().getItem(realPosition);
            // Flips the selection flag and redraws the list; disabled items can still be toggled,
            // but getSelectedItem leaves them out.
            item.setSelected(item.isSelected() ? false : true);
            getAdapter().notifyDataSetChanged();
        } else {
            final CheckInListItem item = (CheckInListItem) getAdapter().getItem(realPosition);

            // The intent carries a tracking event and the attendance id of the tapped record.
            Intent intent = IntentFactory.newIntent(TrackEvents.CHECK_IN_LIST_ITEM_CLICK);
            intent.putExtra("", item.getAttendance_id());
            intent.setClass(getContext(), CheckInDetailActivity.class);
            getContext().startActivity(intent);

        }
    }


    public int getListType() {
        return listType;
    }

    public void setListType(int listType) {
        this.listType = listType;
    }
}

/*
 * Lets the user pick entries from a configured date list for an attendance setting. The choices
 * come from the stored attendance configuration JSON, and a setting passed in the arguments
 * pre-selects the matching choices by their display names. Saving joins the selected choices into
 * a code string and a display string, stores both in the setting and posts it on RxBus before
 * closing the activity. Cancelling closes the activity without posting.
 */
package com.rentafen.workbench.module.attendance.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.rentafen.android.framework.http.data.AttendanceSettingConf;
import com.rentafen.android.framework.http.data.CompanyConfUnlimitedModel;
import com.rentafen.android.framework.log.LogAction;
import com.rentafen.android.framework.log.LogUtils;
import com.rentafen.android.framework.log.UserUtil;
import com.rentafen.android.framework.utils.HouseConstantUtil;
import com.rentafen.workbench.R;
import com.rentafen.workbench.module.attendance.activity.SettingItemActionActivity;
import com.rentafen.workbench.module.attendance.adapter.WeekRecyclerViewAdapter;
import com.rentafen.workbench.module.attendance.http.data.AttendanceSettingDate;
import com.google.gson.Gson;
import com.hwangjr.rxbus.RxBus;

import java.util.ArrayList;
import java.util.List;

public class DateSettingActionFragment extends BaseSettingActionFragment {


    private RecyclerView recyclerView;
    private List<CompanyConfUnlimitedModel.ConfItemBean> data;
    private WeekRecyclerViewAdapter adapter;
    /**
     * Starts as an empty setting and is replaced by the one passed in; saving writes into this
     * object.
     */
    private AttendanceSettingDate settingDate;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_recyclerview, null);
        recyclerView = (RecyclerView) view.findViewById(R.id.list_recyclerView);
        initView();
        return view;
    }


    private void initView() {
        settingDate = new AttendanceSettingDate();

        // When arguments carry a passed-in setting, it replaces the fresh default object.
        Bundle bundle=getArguments();
        if(bundle!=null && bundle.getSerializable(SettingItemActionActivity.EXTRA_SETTING_DATA)!=null)
        settingDate = (AttendanceSettingDate) bundle.getSerializable(SettingItemActionActivity.EXTRA_SETTING_DATA);
        UserUtil.trackPageWithBp(LogAction.logCode16190001, LogUtils.getPageId(bundle));
        data = new ArrayList<>();
        // If the parsed configuration is null, data stays an empty list and no choices are shown.
        AttendanceSettingConf attendanceSettingConf = new Gson().fromJson(HouseConstantUtil.getAttendanceSettingConfiguration(), AttendanceSettingConf.class);
        if (null != attendanceSettingConf) {
            data = attendanceSettingConf.getDate();
        }
        // Runs after data is loaded and before the adapter gets it, so restored selections appear
        // on first display.
        restoreSelection();
        adapter = new WeekRecyclerViewAdapter(getContext());
        adapter.setData(data);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
    }

    private void restoreSelection() {
        // The stored codes only decide whether to restore; matching uses the display text, so
        // dateShow A、B selects the items whose enumValue is A or B.
        if (settingDate != null && !TextUtils.isEmpty(settingDate.getDate())) {
            String[] split = settingDate.getDateShow().split("、");
            for (CompanyConfUnlimitedModel.ConfItemBean item : data) {
                for (String s : split) {
                    if (item.getEnumValue().equals(s)) {
                        item.setSelected(true);
                        // Stops at the first match for this item.
                        break;
                    }
                }
            }

        }


    }

    @Override
    public void cancelSetting() {
        // Nothing is posted and settingDate is left unchanged.
        this.getActivity().finish();
    }

    @Override
    public void saveSetting() {
        UserUtil.trackPageView(LogAction.logCode16190002);
        // buildDateString also writes both date and dateShow into settingDate.
        String value = buildDateString();
        settingDate.setDate(value);
        RxBus.get().post("attendance_setting_save_date_data", settingDate);
        this.getActivity().finish();
    }

    private String buildDateString() {
        StringBuilder datecodes = new StringBuilder();//时间对应码
        StringBuilder dateShow = new StringBuilder();//显示字符串
        for (CompanyConfUnlimitedModel.ConfItemBean item : data) {
            if (item.isSelected()) {//选中的日期
                // A separator goes before every value except the first: items with ids 1 and 3 and
                // values A and C give date 1,3 and dateShow A、C; with none chosen, both are empty.
                if (!TextUtils.isEmpty(datecodes.toString())) {
                    datecodes.append(",");
                    dateShow.append("、");
                }
                datecodes.append(item.getEnumId());
                dateShow.append(item.getEnumValue());
            }
        }
        settingDate.setDate(datecodes.toString());
        settingDate.setDateShow(dateShow.toString());
        return datecodes.toString();
    }
}

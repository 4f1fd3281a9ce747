/*
 * Lets the user pick days from a configured list for an attendance setting and hands the choice
 * back. The date object comes from the fragment arguments, or starts empty. The option list is
 * parsed from a stored JSON configuration, and options named in the saved display text are marked
 * selected before the list goes to the adapter. Saving rebuilds both the id list and the display
 * text from the selected items, posts the updated object on the event bus and closes the activity.
 * Going back closes it without posting.
 */
package com.rentafen.android.gatherer.module.attendance.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.rentafen.android.gatherer.R;
import com.rentafen.android.gatherer.intent.EventTracker;
import com.rentafen.android.gatherer.intent.IntentFactory;
import com.rentafen.android.gatherer.intent.TrackEvents;
import com.rentafen.android.gatherer.http.data.CompanyConfUnlimitedModel;
import com.rentafen.android.gatherer.module.attendance.activity.SettingItemActionActivity;
import com.rentafen.android.gatherer.module.attendance.adapter.WeekRecyclerViewAdapter;
import com.rentafen.android.gatherer.module.attendance.http.data.AttendanceSettingConf;
import com.rentafen.android.gatherer.module.attendance.http.data.AttendanceSettingDate;
import com.rentafen.android.gatherer.utils.HouseConstantUtil;
import com.google.gson.Gson;
import com.hwangjr.rxbus.RxBus;

import java.util.ArrayList;
import java.util.List;

public class DateSettingActionFragment extends BaseSettingActionFragment {
    private WeekRecyclerViewAdapter recyclerViewAdapter;
    private RecyclerView recyclerView;
    private List<CompanyConfUnlimitedModel.ConfItemBean> data;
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
        Bundle args = getArguments();
        if (args != null) {
            // When arguments carry the date data, it replaces the default object.
            AttendanceSettingDate passedDate = (AttendanceSettingDate) args.getSerializable(SettingItemActionActivity.SETTING_ACTION_DATA_KEY);
            if (passedDate != null) {
                settingDate = passedDate;
            }
        }
        // The tracking call receives the arguments even when they are null.
        EventTracker.trackWithParams(TrackEvents.DATE_SETTING_SHOW, IntentFactory.extractFromParam(args));
        data = new ArrayList<>();
        Gson gson = new Gson();

        // If the stored configuration parses to null, the list stays the empty one created above,
        // so the screen shows no options.
        AttendanceSettingConf conf = gson.fromJson(HouseConstantUtil.getAttendanceSettingConfiguration(), AttendanceSettingConf.class);
        if (conf != null) {
            data = conf.getDate();
        }

        // Runs before the adapter gets the list, so pre-selected flags are already set when the
        // rows first bind.
        initListByDate();

        recyclerViewAdapter = new WeekRecyclerViewAdapter(getContext());
        recyclerViewAdapter.setData(data);
        recyclerView.setAdapter(recyclerViewAdapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
    }

    // Marks the items whose display value appears in the saved date text as selected
    private void initListByDate() {
        if (settingDate == null || TextUtils.isEmpty(settingDate.getDate())) {
            return;
        }
        // Matching uses the display text, not the ids. For example, "Mon、Wed" selects the items
        // whose enum values are "Mon" and "Wed".
        String[] ids = settingDate.getDateShow().split("、");
        for (CompanyConfUnlimitedModel.ConfItemBean bean : data) {
            for (String id : ids) {
                if (bean.getEnumValue().equals(id)) {
                    bean.setSelected(true);
                    // Stops at the first match, so a value repeated in the saved text marks its
                    // item only once.
                    break;
                }
            }
        }
    }

    @Override
    public void onBack() {
        // Nothing is posted here, so selection changes made on this screen are discarded.
        getActivity().finish();
    }

    @Override
    public void onSave() {
        EventTracker.track(TrackEvents.DATE_SETTING_SAVE);
        settingDate.setDate(getSelected());
        // Listeners subscribed to this tag receive the same object whose date and display fields
        // getSelected has just overwritten.
        RxBus.get().post("attendance_setting_save_date_data", settingDate);
        getActivity().finish();
    }

    private String getSelected() {
        StringBuilder stringBuilder = new StringBuilder();
        StringBuilder stringBuilderShow = new StringBuilder();
        for (CompanyConfUnlimitedModel.ConfItemBean item : data) {
            if (item.isSelected()) {
                // Separators go only between entries. Three selected items with ids 1, 3 and 5
                // give "1,3,5" and their values joined by "、"; with none selected, both fields
                // become empty strings.
                if (!TextUtils.isEmpty(stringBuilder.toString())) {
                    stringBuilder.append(",");
                    stringBuilderShow.append("、");
                }
                stringBuilder.append(item.getEnumId());
                stringBuilderShow.append(item.getEnumValue());
            }
        }
        settingDate.setDate(stringBuilder.toString());
        settingDate.setDateShow(stringBuilderShow.toString());
        return stringBuilder.toString();
    }
}

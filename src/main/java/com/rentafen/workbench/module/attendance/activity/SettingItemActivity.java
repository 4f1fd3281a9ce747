package com.rentafen.workbench.module.attendance.activity;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.rentafen.android.framework.base.activity.BaseActivity;
import com.rentafen.android.framework.http.data.AttendanceSettingConf;
import com.rentafen.android.framework.http.data.CompanyConfUnlimitedModel;
import com.rentafen.android.framework.log.LogAction;
import com.rentafen.android.framework.log.LogUtils;
import com.rentafen.android.framework.network.callback.ErrorInfo;
import com.rentafen.android.framework.network.callback.RequestLoadingCallback;
import com.rentafen.android.framework.utils.HouseConstantUtil;
import com.rentafen.android.framework.utils.PopupUtils;
import com.rentafen.workbench.R;
import com.rentafen.workbench.databinding.ActivitySettingItemModifyBinding;
import com.rentafen.workbench.module.attendance.http.data.AttendWorkGroupItem;
import com.rentafen.workbench.module.attendance.http.data.AttendanceSettingDate;
import com.rentafen.workbench.module.attendance.http.data.AttendanceSettingLoc;
import com.rentafen.workbench.module.attendance.http.data.AttendanceSettingTime;
import com.rentafen.workbench.module.attendance.http.data.SelectedWorkGroup;
import com.rentafen.workbench.module.attendance.http.data.WorkSettingDetail;
import com.rentafen.workbench.module.attendance.http.result.SaveWorkSettingResult;
import com.rentafen.workbench.module.attendance.http.result.WorkSettingDetailResult;
import com.rentafen.workbench.module.attendance.http.service.AttendGatherApis;
import com.rentafen.workbench.module.task.model.BasePoiModel;
import com.rentafen.workbench.module.task.model.BottomItemDialogModel;
import com.rentafen.workbench.module.task.model.NullModel;
import com.rentafen.workbench.view.dialog.ItemBottomDialog;
import com.google.gson.Gson;
import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.thread.EventThread;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 考勤规则编辑页. Without a setting id it creates a new rule; with one it loads that rule and saves
 * it back as an edit. Each item opens its own editor, which posts the new value on RxBus.
 */
public class SettingItemActivity extends BaseActivity {

    private static final String EXTRA_SETTING_ID = "extra_setting_id";

    private ActivitySettingItemModifyBinding binding;

    /**
     * Empty for a new rule.
     */
    private String settingId;
    private SelectedWorkGroup workGroup = new SelectedWorkGroup();
    private AttendanceSettingDate settingDate = new AttendanceSettingDate();
    private AttendanceSettingTime settingTime = new AttendanceSettingTime();
    private AttendanceSettingLoc settingLocation = new AttendanceSettingLoc();
    /**
     * The chosen effective_range option of the attendance configuration.
     */
    private CompanyConfUnlimitedModel.ConfItemBean effectiveRange;
    private List<CompanyConfUnlimitedModel.ConfItemBean> rangeOptions = new ArrayList<>();
    private boolean saving = false;

    /**
     * 新建考勤规则
     */
    public static void start(Context context, String pageId) {
        start(context, pageId, null);
    }

    /**
     * 编辑考勤规则
     */
    public static void start(Context context, String pageId, String settingId) {
        Intent intent = LogUtils.createPageIdIntent(pageId);
        if (!TextUtils.isEmpty(settingId)) {
            intent.putExtra(EXTRA_SETTING_ID, settingId);
        }
        intent.setClass(context, SettingItemActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_setting_item_modify);
        setPageId(LogAction.logCode16160000);
        settingId = getIntent().getStringExtra(EXTRA_SETTING_ID);

        AttendanceSettingConf conf = new Gson().fromJson(HouseConstantUtil.getAttendanceSettingConfiguration(), AttendanceSettingConf.class);
        if (conf != null && conf.getEffectiveRange() != null) {
            rangeOptions = conf.getEffectiveRange();
        }

        binding.setClickListener(new BindingClickListener());
        binding.setLoc(settingLocation.getLoc());
        binding.containerLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openLocationSetting();
            }
        });

        // Registered before any editor can open, and paired with the unregister in onDestroy.
        RxBus.get().register(this);

        if (!TextUtils.isEmpty(settingId)) {
            loadSettingDetail();
        }
    }

    private void loadSettingDetail() {
        Map<String, Object> params = HouseConstantUtil.createOrgParams();
        params.put("setting_id", settingId);
        AttendGatherApis.loadWorkSettingDetail(params, new RequestLoadingCallback<WorkSettingDetailResult>(this, true) {
            @Override
            public void onSuccess(WorkSettingDetailResult result) {
                super.onSuccess(result);
                if (result.getData() != null) {
                    showSettingDetail(result.getData());
                }
            }

            @Override
            public void onError(ErrorInfo errorInfo) {
                super.onError(errorInfo);
                PopupUtils.showShortToast(R.string.request_submited_to_server_error);
            }
        });
    }

    private void showSettingDetail(WorkSettingDetail detail) {
        AttendWorkGroupItem group = new AttendWorkGroupItem();
        group.setGroupId(detail.getGroupId());
        group.setGroupName(detail.getGroupName());
        group.setSelected(true);
        workGroup.setLastItem(group);

        settingDate.setDate(detail.getAttendanceDate() == null ? "" : detail.getAttendanceDate());
        settingDate.setDateShow(detail.getAttendanceDateShow() == null ? "" : detail.getAttendanceDateShow());

        settingTime.parseStart(detail.getStartTime());
        settingTime.parseEnd(detail.getEndTime());

        BasePoiModel loc = new BasePoiModel();
        loc.setLocation(detail.getLocation());
        loc.setAddress(detail.getAddress());
        loc.setLat(HouseConstantUtil.parseDoubleOrZero(detail.getLatitude()));
        loc.setLng(HouseConstantUtil.parseDoubleOrZero(detail.getLongitude()));
        settingLocation.setLoc(loc);
        binding.setLoc(loc);

        effectiveRange = null;
        for (CompanyConfUnlimitedModel.ConfItemBean option : rangeOptions) {
            if (TextUtils.equals(option.getEnumId(), detail.getEffectiveRange())) {
                effectiveRange = option;
                break;
            }
        }
        binding.switchButton.setChecked(HouseConstantUtil.isNonZero(HouseConstantUtil.parseIntOrZero(detail.getNeedPhoto())));
        refreshItems();
    }

    private void refreshItems() {
        binding.firstItem.setContentText(workGroup.hasValue() ? workGroup.getLastItem().getGroupName() : "");
        binding.secondItem.setContentText(settingDate.getDateShow());
        binding.thirdItem.setContentText(settingTime.hasValue() ? settingTime.getStartDesc() + "-" + settingTime.getEndDesc() : "");
        binding.fourthItem.setContentText(effectiveRange != null ? effectiveRange.getEnumValue() : "");
    }

    private void openLocationSetting() {
        Intent intent = LogUtils.createPageIdIntent(LogAction.logCode16160000);
        intent.setClass(this, AddressAdjustActivity.class);
        intent.putExtra("attendance_setting_location_data", settingLocation);
        // The fence around the office is drawn with the chosen range, given in metres.
        if (effectiveRange != null) {
            intent.putExtra("attendance_setting_location_radius", HouseConstantUtil.parseIntOrZero(effectiveRange.getEnumId()));
        }
        startActivity(intent);
    }

    private void showRangeDialog() {
        final ArrayList<BottomItemDialogModel> items = new ArrayList<>();
        for (CompanyConfUnlimitedModel.ConfItemBean option : rangeOptions) {
            items.add(new BottomItemDialogModel(option.getEnumValue(), 0, 1, 0));
        }
        if (items.isEmpty()) {
            return;
        }
        ItemBottomDialog dialog = new ItemBottomDialog(this, items, true, new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                effectiveRange = rangeOptions.get(position);
                refreshItems();
            }
        });
        dialog.show();
    }

    private void saveSetting() {
        if (saving) {
            return;
        }
        if (!workGroup.hasValue() || !settingDate.hasValue() || !settingTime.hasValue()
                || !settingLocation.hasValue() || TextUtils.isEmpty(settingLocation.getLoc().getLocation())
                || effectiveRange == null) {
            PopupUtils.showShortToast("请完善考勤设置");
            return;
        }
        Map<String, Object> params = HouseConstantUtil.createOrgParams();
        params.put("group_id", workGroup.getLastItem().getGroupId());
        params.put("attendance_date", settingDate.getDate());
        params.put("start_time", settingTime.getStartDesc());
        params.put("end_time", settingTime.getEndDesc());
        params.put("location", settingLocation.getLoc().getLocation());
        params.put("address", settingLocation.getLoc().getAddress());
        params.put("latitude", settingLocation.getLoc().getLat() + "");
        params.put("longitude", settingLocation.getLoc().getLng() + "");
        params.put("effective_range", effectiveRange.getEnumId());
        params.put("need_photo", binding.switchButton.isChecked() ? "1" : "0");

        RequestLoadingCallback<SaveWorkSettingResult> callback = new RequestLoadingCallback<SaveWorkSettingResult>(this, true) {
            @Override
            public void onSuccess(SaveWorkSettingResult result) {
                super.onSuccess(result);
                saving = false;
                PopupUtils.showShortToast("保存成功");
                // The settings list reloads from its first page.
                RxBus.get().post("attendance_setting_list_refresh", new NullModel());
                finish();
            }

            @Override
            public void onError(ErrorInfo errorInfo) {
                super.onError(errorInfo);
                saving = false;
                PopupUtils.showShortToast(errorInfo.getErrorMsg());
            }
        };
        saving = true;
        if (TextUtils.isEmpty(settingId)) {
            AttendGatherApis.saveWorkSetting(params, callback);
        } else {
            params.put("setting_id", settingId);
            AttendGatherApis.modifyWorkSetting(params, callback);
        }
    }

    @Subscribe(tags = {@Tag("attendance_setting_save_work_group_data")}, thread = EventThread.MAIN_THREAD)
    public void onWorkGroupSaved(SelectedWorkGroup group) {
        workGroup = group;
        refreshItems();
    }

    @Subscribe(tags = {@Tag("attendance_setting_save_date_data")}, thread = EventThread.MAIN_THREAD)
    public void onDateSaved(AttendanceSettingDate date) {
        settingDate = date;
        refreshItems();
    }

    @Subscribe(tags = {@Tag("attendance_setting_save_time_data")}, thread = EventThread.MAIN_THREAD)
    public void onTimeSaved(AttendanceSettingTime time) {
        settingTime = time;
        refreshItems();
    }

    @Subscribe(tags = {@Tag("attendance_setting_save_location_data")}, thread = EventThread.MAIN_THREAD)
    public void onLocationSaved(AttendanceSettingLoc location) {
        settingLocation = location;
        binding.setLoc(location.getLoc());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        RxBus.get().unregister(this);
    }

    /**
     * Click targets of the layout: the four items, the save text in the title bar and the back
     * button.
     */
    public class BindingClickListener {

        public void onFirstItemClick() {
            SettingItemActionActivity.start(SettingItemActivity.this, LogAction.logCode16160000,
                    SettingItemActionActivity.TYPE_WORK_GROUP, workGroup);
        }

        public void onSecondItemClick() {
            SettingItemActionActivity.start(SettingItemActivity.this, LogAction.logCode16160000,
                    SettingItemActionActivity.TYPE_DATE, settingDate);
        }

        public void onThirdItemClick() {
            SettingItemActionActivity.start(SettingItemActivity.this, LogAction.logCode16160000,
                    SettingItemActionActivity.TYPE_TIME, settingTime);
        }

        public void onFourthItemClick() {
            showRangeDialog();
        }

        public void onTitleTextClick() {
            saveSetting();
        }

        public void onBackButtonClick() {
            finish();
        }
    }
}

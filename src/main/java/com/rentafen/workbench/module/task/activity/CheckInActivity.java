package com.rentafen.workbench.module.task.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.maps.model.LatLng;
import com.rentafen.android.framework.base.activity.LocationAppBarActivity;
import com.rentafen.android.framework.http.result.SaveCheckinResult;
import com.rentafen.android.framework.log.LogAction;
import com.rentafen.android.framework.log.LogUtils;
import com.rentafen.android.framework.network.callback.ErrorInfo;
import com.rentafen.android.framework.network.callback.RequestLoadingCallback;
import com.rentafen.android.framework.utils.HouseConstantUtil;
import com.rentafen.android.framework.utils.ListUtils;
import com.rentafen.android.framework.utils.PopupUtils;
import com.rentafen.workbench.R;
import com.rentafen.workbench.http.api.WorkbenchApi;
import com.rentafen.workbench.module.base.map.fragment.CheckInMapFragment;
import com.rentafen.workbench.module.base.photo.fragment.PhotoUploadFragment;
import com.rentafen.workbench.module.task.model.AttendanceBean;
import com.rentafen.workbench.module.task.model.BasePoiItemModel;
import com.rentafen.workbench.module.task.model.BottomItemDialogModel;
import com.rentafen.workbench.module.task.model.TaskDetailAttendanceModel;
import com.rentafen.workbench.view.dialog.ItemBottomDialog;
import com.hwangjr.rxbus.RxBus;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 签到. The place comes from the current location; tapping the map opens the adjust screen, whose
 * pick replaces it. A saved check-in is also posted under "task_detail_sign", so a task detail
 * that opened this screen links it to its task.
 */
public class CheckInActivity extends LocationAppBarActivity implements View.OnClickListener {

    /**
     * Check-in types, in the order of their tag values 1 to 4 (see CheckInDetailActivity).
     */
    private static final String[] CHECK_IN_TYPES = {"公出", "考勤", "实勘", "带看"};

    private CheckInMapFragment mapFragment;
    private PhotoUploadFragment photoUploadFragment;
    private TextView locationText;
    private TextView addressText;
    private TextView typeText;
    private EditText remarkEdit;

    private String location;
    private String address;
    private double latitude;
    private double longitude;
    private boolean located = false;
    /**
     * 0 until a type is picked, then 1 to 4.
     */
    private int checkInType = 0;
    private boolean saving = false;

    public static void start(Context context, String pageId) {
        Intent intent = LogUtils.createPageIdIntent(pageId);
        intent.setClass(context, CheckInActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_checkin);
        setTitle("签到");
        setPageId(LogAction.logCode12110000);

        locationText = (TextView) findViewById(R.id.loc_textView);
        addressText = (TextView) findViewById(R.id.addr_textView);
        typeText = (TextView) findViewById(R.id.type_textView);
        remarkEdit = (EditText) findViewById(R.id.remark_editText);
        findViewById(R.id.type_relativeLayout).setOnClickListener(this);
        findViewById(R.id.checkin_textView).setOnClickListener(this);

        mapFragment = new CheckInMapFragment();
        mapFragment.setZoomControls(false);
        photoUploadFragment = new PhotoUploadFragment();
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.replace(R.id.map_frameLayout, mapFragment);
        ft.replace(R.id.photo_frameLayout, photoUploadFragment);
        ft.commit();

        requestLocation();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The shared single-item menu, as a text action that opens the check-in history.
        getMenuInflater().inflate(R.menu.common_single_more_menu, menu);
        MenuItem historyItem = menu.getItem(0);
        historyItem.setIcon(null);
        historyItem.setTitle("签到记录");
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.common_item) {
            // Browse mode (2) of the list, opened from this page.
            Intent intent = LogUtils.createPageIdIntent(LogAction.logCode12110000);
            intent.setClass(this, CheckinListActivity.class);
            startActivity(intent);
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onLocationGet(AMapLocation aMapLocation) {
        // A place picked on the adjust screen is kept; later fixes do not overwrite it.
        if (located) {
            return;
        }
        showPlace(aMapLocation.getPoiName(), aMapLocation.getAddress(),
                aMapLocation.getLatitude(), aMapLocation.getLongitude());
    }

    private void showPlace(String location, String address, double latitude, double longitude) {
        this.location = location;
        this.address = address;
        this.latitude = latitude;
        this.longitude = longitude;
        locationText.setText(location);
        addressText.setText(address);
        mapFragment.moveAndMark(new LatLng(latitude, longitude));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 1 is the adjust screen started by CheckInMapFragment.
        if (requestCode == 1 && resultCode == RESULT_OK && data != null) {
            BasePoiItemModel poi = data.getParcelableExtra("this_is_the_result_of_poisearch");
            if (poi != null && poi.getLatLng() != null) {
                located = true;
                showPlace(poi.getLocation(), poi.getAddress(),
                        poi.getLatLng().getLatitude(), poi.getLatLng().getLongitude());
            }
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.type_relativeLayout) {
            showTypeDialog();
        } else if (id == R.id.checkin_textView) {
            saveCheckIn();
        }
    }

    private void showTypeDialog() {
        ArrayList<BottomItemDialogModel> items = new ArrayList<>();
        for (String type : CHECK_IN_TYPES) {
            items.add(new BottomItemDialogModel(type, 0, 1, 0));
        }
        ItemBottomDialog dialog = new ItemBottomDialog(this, items, true, new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                checkInType = position + 1;
                typeText.setText(CHECK_IN_TYPES[position]);
            }
        });
        dialog.show();
    }

    private void saveCheckIn() {
        if (saving) {
            return;
        }
        if (TextUtils.isEmpty(location) && TextUtils.isEmpty(address)) {
            PopupUtils.showShortToast("还没有先定地点");
            return;
        }
        final String remark = remarkEdit.getText().toString().trim();
        Map<String, Object> params = HouseConstantUtil.createOrgParams();
        params.put("location", location);
        params.put("address", address);
        params.put("latitude", latitude + "");
        params.put("longitude", longitude + "");
        params.put("remark", remark);
        if (checkInType > 0) {
            params.put("tags", checkInType + "");
        }
        // Uploaded pictures go as one JSON array string.
        if (!ListUtils.isEmpty(photoUploadFragment.getImages())) {
            params.put("images", HouseConstantUtil.toFastJsonString(photoUploadFragment.getImages()));
        }
        saving = true;
        final long checkInTime = System.currentTimeMillis();
        WorkbenchApi.saveAttendance(params, new RequestLoadingCallback<SaveCheckinResult>(this, true) {
            @Override
            public void onSuccess(SaveCheckinResult result) {
                super.onSuccess(result);
                saving = false;
                PopupUtils.showShortToast("签到成功");
                if (result.getData() != null) {
                    AttendanceBean attendance = new AttendanceBean();
                    attendance.setAttendanceId(result.getData().getAttendanceId() + "");
                    attendance.setAttendanceLocation(location);
                    attendance.setAttendanceTime(checkInTime + "");
                    List<AttendanceBean> attendances = new ArrayList<>();
                    attendances.add(attendance);
                    TaskDetailAttendanceModel model = new TaskDetailAttendanceModel();
                    model.setAttendance(attendances);
                    RxBus.get().post("task_detail_sign", model);
                }
                finish();
            }

            @Override
            public void onError(ErrorInfo errorInfo) {
                super.onError(errorInfo);
                saving = false;
                PopupUtils.showShortToast(errorInfo.getErrorMsg());
            }
        });
    }
}

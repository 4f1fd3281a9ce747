package com.rentafen.android.gatherer.module.attendance.fragment;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.databinding.DataBindingUtil;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.rentafen.android.framework.log.CollectionUtil;
import com.rentafen.android.framework.log.ToastUtil;
import com.rentafen.android.framework.network.error.NetworkError;
import com.rentafen.android.framework.network.result.BaseResult;
import com.rentafen.android.gatherer.R;
import com.rentafen.android.gatherer.base.UserSession;
import com.rentafen.android.gatherer.base.SharedPrefs;
import com.rentafen.android.gatherer.binding.PunchCardBinding;
import com.rentafen.android.gatherer.intent.EventTracker;
import com.rentafen.android.gatherer.intent.IntentFactory;
import com.rentafen.android.gatherer.intent.TrackEvents;
import com.rentafen.android.gatherer.http.callback.HttpCallback;
import com.rentafen.android.gatherer.module.attendance.activity.NoteActivity;
import com.rentafen.android.gatherer.module.attendance.activity.ReLocationActivity;
import com.rentafen.android.gatherer.module.attendance.http.data.MapAddress;
import com.rentafen.android.gatherer.module.attendance.http.data.PunchBean;
import com.rentafen.android.gatherer.module.attendance.http.data.PunchCardDetailsData;
import com.rentafen.android.gatherer.module.attendance.http.result.PunchCardDetailsResult;
import com.rentafen.android.gatherer.module.attendance.http.result.TimeResult;
import com.rentafen.android.gatherer.module.attendance.http.service.AttendGatherApis;
import com.rentafen.android.gatherer.module.base.photo.fragment.PhotoUploadFragment;
import com.rentafen.android.gatherer.module.task.model.NullModel;
import com.rentafen.android.gatherer.utils.HouseConstantUtil;
import com.rentafen.android.gatherer.utils.ToastHelper;
import com.rentafen.android.gatherer.view.CompletedDialog;
import com.rentafen.android.gatherer.view.dialog.LoadingDialog;
import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.thread.EventThread;

import java.util.Map;

/**
 * Attendance punch screen. It takes a location fix, loads the day's punch details for that fix,
 * shows clock-in/clock-out state, and sends the punch, with a photo when the server asks for one.
 */
public class PunchCardFragment extends BaseAttendanceFragment implements View.OnClickListener {

    /**
     * Server codes are compared as strings by equals and switch, so these constants must stay
     * strings that exactly match the server values.
     */
    private static final String LOCATION_IN = "2";
    private static final String LOCATION_OUT = "1";
    private static final String STATUS_NORMAL = "1";
    private static final String STATUS_LATE = "2";
    private static final String STATUS_LEAVE_EARLY = "3";
    private static final String STATUS_OUT = "5";
    private static final String STATUS_ABSENCE = "4";
    private static final String DAY_ON = "1";
    private static final String DAY_OFF = "2";


    private PunchCardBinding dataBinding;
    private String radius;
    private String address;
    private String location;
    private String goalLatitude;
    private String goalLongitude;
    private String latitude;
    private String longitude;
    private CompletedDialog dialog;

    private LoadingDialog loadingDialog;
    private AMapLocationClient mLocationClient;
    private HttpCallback timeCallback;
    private HttpCallback punchCardCallback;
    private PhotoUploadFragment uploadFragment;


    private String onIllustrationId;
    private String offIllustrationId;
    private String onAttendanceId;
    private String offAttendanceId;

    public PunchCardFragment() {
    }

    @Subscribe(
            thread = EventThread.MAIN_THREAD,
            tags = {
                    @Tag("clear_unfinished_image_before_relocation")
            }
    )
    public void clearImage(NullModel obj) {
        // Pending photos are dropped before a relocation, so a picture taken for the old position
        // is not sent with a relocated punch.
        if (!uploadFragment.getImages().isEmpty()) {
            uploadFragment.reset();
        }
    }

    private void initLocation() {
        // The client and listener are built only once. Later calls only restart location, so
        // repeated visibility changes reuse one client.
        if (mLocationClient == null) {
            //初始化定位
            mLocationClient = new AMapLocationClient(getContext());
            //设置定位回调监听
            AMapLocationListener mLocationListener = new AMapLocationListener() {
                @Override
                public void onLocationChanged(AMapLocation amapLocation) {
                    if (amapLocation != null) {
                        // When the "mockOff" flag is set, the stored address and coordinates
                        // replace the fix before anything reads it. The range check in updateUI
                        // then also runs locally.
                        if (SharedPrefs.getBoolean("mockOff", false)) {
                            MapAddress mapAddress = SharedPrefs.getObject("addressInfo", MapAddress.class);
                            amapLocation.setPoiName(mapAddress.getLocation());
                            amapLocation.setAddress(mapAddress.getAddress());
                            amapLocation.setLatitude(Double.parseDouble(SharedPrefs.getString("mockLatlngLatitude")));
                            amapLocation.setLongitude(Double.parseDouble(SharedPrefs.getString("mockLatlngLongtitude")));
                        }
                        // The loading dialog closes only when a fix arrives. It can also be
                        // cancelled by touching outside it.
                        loadingDialog.dismiss();
                        address = amapLocation.getAddress();
                        location = amapLocation.getPoiName();
                        latitude = amapLocation.getLatitude() + "";
                        longitude = amapLocation.getLongitude() + "";
                        if (!TextUtils.isEmpty(address)) {
                            dataBinding.currentLocationTv.setText(location + "，" + address);
                        }else{
                            dataBinding.currentLocationTv.setText("暂无定位");
                        }
                        // Every fix triggers a details request with its coordinates, so the range
                        // state follows the newest fix.
                        requestData(latitude,longitude);

                    } else {
                        ToastHelper.show("缺少定位权限，请打开网络定位开关，或开启集客家定位权限后重试");
                        dataBinding.currentLocationTv.setText("暂无定位");
                    }
                }

            };

            mLocationClient.setLocationListener(mLocationListener);
            AMapLocationClientOption mLocationOption = new AMapLocationClientOption();
//设置省电模式
            mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Battery_Saving);
//获取最新的一次定位结果
            mLocationOption.setOnceLocationLatest(true);
//给定位客户端对象设置定位参数
            mLocationClient.setLocationOption(mLocationOption);
        }
// 启动定位
        mLocationClient.startLocation();
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(getContext());
            loadingDialog.setCanceledOnTouchOutside(true);
        }

        loadingDialog.show();

    }


    private HttpCallback createTimeCallback() {
        if (timeCallback == null) {
            timeCallback = new HttpCallback<TimeResult>(getContext(), true) {
                @Override
                public void onResponse(TimeResult httpResult) {
                    super.onResponse(httpResult);
                    if (httpResult.isSuccess()) {
                        String serverDate = httpResult.getData().getServerTime();
                        dataBinding.timeTv.setText(HouseConstantUtil.formatTimestampString(serverDate, "HH:mm"));
                        if (dataBinding.refreshLayout.isRefreshing()) {
                            dataBinding.refreshLayout.setRefreshing(false);
                        }
                    }
                }

                @Override
                public void onErrorResponse(NetworkError networkError) {
                    super.onErrorResponse(networkError);
                    if (dataBinding.refreshLayout.isRefreshing()) {
                        dataBinding.refreshLayout.setRefreshing(false);
                    }

                }
            };

        }
        return timeCallback;
    }


    @Override
    public void onResume() {
        super.onResume();
        // The fragment can be shown either by resuming while visible or by becoming visible in a
        // pager. Both paths start location. The dataBinding check skips calls made before
        // onCreateView.
        if (getUserVisibleHint() && dataBinding != null) {
            this.initLocation();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // This can run before onCreateView, while dataBinding is still null. In that case onResume
        // starts location later.
        if (isVisibleToUser && dataBinding != null) {
            this.initLocation();
        }
    }

    private void requestData(String latitude,String longitude) {
        // Data arrives only on success. On a network error the refresh spinner is stopped here,
        // and on success updateUI stops it.
        AttendGatherApis.requestAttendanceDetails(UserSession.getUserId(), latitude, longitude, new HttpCallback<PunchCardDetailsResult>(getContext(), true) {
            @Override
            public void onResponse(PunchCardDetailsResult httpResult) {
                super.onResponse(httpResult);
                if (httpResult.isSuccess()) {
                    updateUI(httpResult.getData());
                }
            }
            @Override
            public void onErrorResponse() {
                super.onErrorResponse();
                if(dataBinding.refreshLayout.isRefreshing()) {
                    dataBinding.refreshLayout.setRefreshing(false);
                }
            }
        });
    }


    private void updateUI(PunchCardDetailsData data) {

        if (data != null) {
            dataBinding.setData(data);

            //设置上下班状态图标
            if (!TextUtils.isEmpty(data.getWorkdayFlag()) && data.getWorkdayFlag().equals(DAY_ON)) {

                if (data.getPunchIn() != null) {
                    //上班签到状态
                    Drawable drawable = null;
                    // getStatus() must not be null here, because a switch on a null String throws
                    // NullPointerException. Absence, "" and "0" deliberately leave the icon empty.
                    switch (data.getPunchIn().getStatus()) {
                        case STATUS_NORMAL:
                            //正常
                            drawable = getResources().getDrawable(R.drawable.lbl_list_zc);
                            break;
                        case STATUS_LATE:
                            //迟到
                            drawable = getResources().getDrawable(R.drawable.lbl_list_cd);
                            break;
                        case STATUS_ABSENCE:
                            //缺勤
                            break;
                        case STATUS_OUT:
                            drawable = getResources().getDrawable(R.drawable.lbl_list_wq);
                            break;
                        case "":
                            break;
                        case "0":
                            break;
                    }

                    if (drawable != null) {
                        // setCompoundDrawables draws with the bounds already set, so the bounds
                        // are set to the drawable's own minimum size first.
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        dataBinding.shangbanStatusTv.setCompoundDrawables(drawable, null, null, null);
                    } else {
                        dataBinding.shangbanStatusTv.setCompoundDrawables(null, null, null, null);
                    }
                }
                //下班签到状态
                if (data.getPunchOut() != null) {
                    Drawable drawable = null;
                    int status = -1;
                    switch (data.getPunchOut().getStatus()){
                        case STATUS_NORMAL:
                            //正常
                            status = 0;
                            break;
                        case STATUS_LEAVE_EARLY:
                            //早退
                            status = 1;
                            break;
                        case STATUS_OUT:
                            status = 2;
                            break;
                        case STATUS_ABSENCE:
                            //缺勤
                            status = 3;
                            break;
                        case "":
                            status = 4;
                            break;
                        case "0":
                            status = 5;
                            break;

                    }

                    // Off-duty status is mapped in two steps: the server string becomes a code
                    // 0–5, and the code picks the icon. Codes 3, 4 and 5 fall through to no icon.
                    // An unknown string keeps -1, matches no case, and also clears the icon.
                    switch (status) {
                        case 0:
                            //正常
                            drawable = getResources().getDrawable(R.drawable.lbl_list_zc);
                            break;
                        case 1:
                            //早退
                            drawable = getResources().getDrawable(R.drawable.lbl_list_zt);
                            break;
                        case 2:
                            drawable = getResources().getDrawable(R.drawable.lbl_list_wq);
                            break;
                        case 3:
                            //缺勤
                        case 4:
                        case 5:
                            break;


                    }
                    if (drawable != null) {
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        dataBinding.xiabanStatusTv.setCompoundDrawables(drawable, null, null, null);
                    } else {
                        dataBinding.xiabanStatusTv.setCompoundDrawables(null, null, null, null);
                    }
                }
            } else {
                dataBinding.shangbanStatusTv.setCompoundDrawables(null, null, null, null);
                dataBinding.xiabanStatusTv.setCompoundDrawables(null, null, null, null);
            }
            // Photo area visibility comes from the same needPhoto value that gates the punch.
            dataBinding.photoLayout.setVisibility(HouseConstantUtil.intToVisibility(HouseConstantUtil.parseIntOrZero(data.getNeedPhoto())));

            dataBinding.shangbanAddressTv.setText(initAddress(data.getPunchIn(), data.getWorkdayFlag()));
            dataBinding.xiabanAddressTv.setText(initAddress(data.getPunchOut(), data.getWorkdayFlag()));

            offIllustrationId = data.getPunchOut().getIllustrationId();
            onIllustrationId = data.getPunchIn().getIllustrationId();
            goalLatitude = data.getLatitude();
            goalLongitude = data.getLongitude();
            radius = data.getEffectiveRange();
            onAttendanceId = data.getPunchIn().getAttendanceId();
            offAttendanceId = data.getPunchOut().getAttendanceId();

            // An empty address means no usable fix, so the range text is cleared before either the
            // local or the server range check is tried.
            if (TextUtils.isEmpty(address)) {
                dataBinding.locationRangeTv.setText("");
            } else if (SharedPrefs.getBoolean("mockOff", false)) {
                //设置考勤范围提醒
                try {
                    // These coordinates are the strings stored from the last fix, for example
                    // 31.2304 becomes "31.2304". Any null or non-numeric value throws into the
                    // catch below.
                    double centerLat = Double.parseDouble(latitude);
                    double centrallong = Double.parseDouble(longitude);
                    double targetLat = Double.parseDouble(goalLatitude);
                    double targetlong = Double.parseDouble(goalLongitude);
                    float circlr = Float.parseFloat(radius);
                    Drawable drawable;
                    // calculateLineDistance returns metres, and the comparison is strict. With
                    // radius "200", a distance of 150 is in range, and a distance of exactly 200
                    // is out of range.
                    if (circlr > AMapUtils.calculateLineDistance(new LatLng(centerLat, centrallong), new LatLng(targetLat, targetlong))) {
                        drawable = getResources().getDrawable(R.drawable.icon_page_zq);
                        dataBinding.locationRangeTv.setText("已进入考勤范围");
                    } else {
                        drawable = getResources().getDrawable(R.drawable.icon_page_cw);
                        dataBinding.locationRangeTv.setText("不在考勤范围内");
                    }
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    dataBinding.locationRangeTv.setCompoundDrawables(drawable, null, null, null);
                } catch (Exception e) {
                    //坐标解析失败时不作处理
                }
            }
            else if (!TextUtils.isEmpty(data.getCurrentLocationStatus())) {
                Drawable drawable;
                // The label only tests for LOCATION_OUT, so any other non-empty status shows the
                // in-range text.
                dataBinding.locationRangeTv.setText(data.getCurrentLocationStatus().equals(LOCATION_OUT) ? "不在考勤范围内：" : "已进入考勤范围：");
                switch (data.getCurrentLocationStatus()) {
                    case LOCATION_OUT:
                        drawable = getResources().getDrawable(R.drawable.icon_page_cw);
                        break;
                    case LOCATION_IN:
                        drawable = getResources().getDrawable(R.drawable.icon_page_zq);
                        break;
                    default:
                        drawable = null;
                }
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                dataBinding.locationRangeTv.setCompoundDrawables(drawable, null, null, null);
            } else {
                dataBinding.locationRangeTv.setText("");
                dataBinding.locationRangeTv.setCompoundDrawables(null, null, null, null);
            }
            if(dataBinding.refreshLayout.isRefreshing()){
                dataBinding.refreshLayout.setRefreshing(false);
            }
        }
    }

    private String initAddress(PunchBean item, String workDay) {
        String address;
        // workDay and item.getStatus() must be non-null. A workday punch with STATUS_OUT is
        // prefixed with the out-of-range marker. An empty address shows "暂无定位" whatever the
        // location name is.
        if (workDay.equals(DAY_ON) && item.getStatus().equals(STATUS_OUT)) {
            address = TextUtils.isEmpty(item.getAddress()) ? "暂无定位" : "[非考勤范围]" + item.getLocation() + "，" + item.getAddress();
        } else {
            address = TextUtils.isEmpty(item.getAddress()) ? "暂无定位" : item.getLocation() + "，" + item.getAddress();

        }
        return address;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The location client is released, and open dialogs are dismissed so no window outlives
        // the fragment.
        if (mLocationClient != null) {
            mLocationClient.onDestroy();
        }

        if(loadingDialog != null){
            loadingDialog.dismiss();
        }
        if(dialog != null){
            dialog.dismiss();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        dataBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_punch_card, container,
                false);
        dataBinding.refreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light);
        dataBinding.refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh reuses the last fix and does not restart location. With no fix yet, it
                // only records the event.
                if (!TextUtils.isEmpty(latitude) && !TextUtils.isEmpty(longitude)) {
                    requestData(latitude,longitude);
                }
                EventTracker.track(TrackEvents.PUNCH_CARD_REFRESH);
            }
        });

        dataBinding.punchRl.setOnClickListener(this);
        dataBinding.relocationTv.setOnClickListener(this);
        dataBinding.shangbanNoteTv.setOnClickListener(this);
        dataBinding.xiabanNoteTv.setOnClickListener(this);

        uploadFragment = new PhotoUploadFragment();
        FragmentManager fm = getChildFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        // Using replace means a recreated view swaps in a fresh photo fragment instead of stacking
        // a second one.
        transaction.replace(R.id.photo_frameLayout, uploadFragment);
        transaction.commit();
        //进入考勤打卡页面
        EventTracker.trackWithSource(TrackEvents.PUNCH_CARD_PAGE_SHOW, IntentFactory.getSource(getActivity().getIntent()));
        // Registration happens after uploadFragment is assigned, so bus events never see it null.
        // It is paired with unregister in onDestroyView.
        RxBus.get().register(this);
        return dataBinding.getRoot();

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.shangban_note_tv:
                //上班记笔记时
                Intent shangban_note_START_INTENT = IntentFactory.createIntent(TrackEvents.PUNCH_CARD_PAGE);
                // The note views must carry a String tag. It is compared here and cast to String
                // for the "noteOperate" extra.
                if (dataBinding.shangbanNoteTv.getTag().equals("2")) {
                    EventTracker.track(TrackEvents.PUNCH_CARD_NOTE_OPERATE_2);
                } else {
                    EventTracker.track(TrackEvents.PUNCH_CARD_NOTE_OPERATE_OTHER);
                }
                shangban_note_START_INTENT.setClass(getContext(), NoteActivity.class);
                shangban_note_START_INTENT.putExtra("illustrationId", onIllustrationId);
                shangban_note_START_INTENT.putExtra("attendanceId", onAttendanceId);
                // "1" marks a clock-in note. The clock-out branch sends "2".
                shangban_note_START_INTENT.putExtra("workTime", "1");
                // The note time is sent as epoch milliseconds in string form.
                shangban_note_START_INTENT.putExtra(NoteActivity.TIME, System.currentTimeMillis() + "");
                shangban_note_START_INTENT.putExtra("noteOperate", (String) dataBinding.shangbanNoteTv.getTag());
                startActivity(shangban_note_START_INTENT);
                break;
            case R.id.xiaban_note_tv:
                //下班记笔记
                Intent xiaban_note_START_INTENT = IntentFactory.createIntent(TrackEvents.PUNCH_CARD_PAGE);
                if (dataBinding.xiabanNoteTv.getTag().equals("2")) {
                    EventTracker.track(TrackEvents.PUNCH_CARD_NOTE_OPERATE_2);
                } else {
                    EventTracker.track(TrackEvents.PUNCH_CARD_NOTE_OPERATE_OTHER);
                }
                xiaban_note_START_INTENT.setClass(getContext(), NoteActivity.class);
                xiaban_note_START_INTENT.putExtra("illustrationId", offIllustrationId);
                xiaban_note_START_INTENT.putExtra("attendanceId", offAttendanceId);
                xiaban_note_START_INTENT.putExtra("workTime", "2");
                xiaban_note_START_INTENT.putExtra(NoteActivity.TIME, System.currentTimeMillis() + "");
                xiaban_note_START_INTENT.putExtra("noteOperate", (String) dataBinding.xiabanNoteTv.getTag());
                startActivity(xiaban_note_START_INTENT);
                break;
            case R.id.punch_rl:
                EventTracker.track(TrackEvents.PUNCH_CARD_CLICK);
                Map<String, Object> map = HouseConstantUtil.buildBaseParams();
                // needPhoto is parsed as an int, and any non-zero value makes a photo mandatory.
                // Only the first image is sent, as JSON.
                if (HouseConstantUtil.isNonZero(HouseConstantUtil.parseIntOrZero(dataBinding.getData().getNeedPhoto()))) {
                    //需要拍照的情况
                    if (CollectionUtil.isEmpty(uploadFragment.getImages())) {
                        ToastUtil.show(R.string.punch_card_need_photo);
                        break;
                    }
                    map.put("picture", HouseConstantUtil.toJsonString(uploadFragment.getImages().get(0)));
                }

                if (ifHasPermission() || !TextUtils.isEmpty(address)) {
                    map.put("location", location);
                    map.put("address", address);
                    map.put("latitude", latitude);
                    map.put("longitude", longitude);
                    AttendGatherApis.punchCard(map, createPunchCardCallback());
                } else {
                    if (TextUtils.isEmpty(address)) {
                        dataBinding.currentLocationTv.setText("暂无定位");
                        ToastHelper.show("缺少定位权限，开启集客家定位权限后重试");
                    }
                }

                break;
            case R.id.relocation_tv:
                //重新定位
                Intent start_intent = IntentFactory.createIntent(TrackEvents.PUNCH_CARD_PAGE);
                EventTracker.track(TrackEvents.PUNCH_CARD_RELOCATION_CLICK);
                start_intent.setClass(getContext(), ReLocationActivity.class);
                start_intent.putExtra("goalLatitude", goalLatitude);
                start_intent.putExtra("goalLongitude", goalLongitude);
                start_intent.putExtra("radius", radius);
                // needPhoto is forwarded so the relocation screen can apply the same photo rule.
                start_intent.putExtra("need_take_photo_key", dataBinding.getData().getNeedPhoto());
                getContext().startActivity(start_intent);
                break;
        }
    }

    private boolean ifHasPermission() {
        return ContextCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED;
    }

    private HttpCallback createPunchCardCallback() {

        if (punchCardCallback == null) {
            // The callback is cached, so repeated taps share one instance that reads the current
            // field values when it responds.
            punchCardCallback = new HttpCallback<BaseResult>(getContext(), true) {
                @Override
                public void onResponse(BaseResult httpResult) {
                    super.onResponse(httpResult);
                    if (httpResult.isSuccess()) {
                        // After a successful punch, details are reloaded with the same
                        // coordinates. The photo is then cleared so the next punch needs a new
                        // one.
                        requestData(latitude,longitude);
                        uploadFragment.reset();
                        if (dialog == null) {
                            dialog = new CompletedDialog(getContext());
                            dialog.setStatus(0);
                            dialog.setMessage("打卡成功");
                            dialog.setCancelable(true);
                            dialog.setCanceledOnTouchOutside(true);
                        }
                        dialog.showAfterDelay(1);
                    } else if(httpResult.getCode() == 20106){
                        ToastUtil.show(R.string.punch_card_need_photo);

                    }else{
                        if (dialog == null) {
                            dialog = new CompletedDialog(getContext());
                            dialog.setStatus(1);
                            dialog.setMessage("打卡失败，请重试");
                            dialog.setCancelable(true);
                            dialog.setCanceledOnTouchOutside(true);
                        }
                        dialog.showAfterDelay(1);
                    }
                }

                @Override
                public void onErrorResponse() {
                    super.onErrorResponse();
                    ToastHelper.show("打卡失败，请重试");
                }
            };

        }
        return punchCardCallback;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        RxBus.get().unregister(this);
    }
}

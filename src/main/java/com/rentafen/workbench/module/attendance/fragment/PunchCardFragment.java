/*
 * Shows an attendance punch screen: it gets one device location fix through the AMap client, sends
 * the coordinates with the account id to fetch punch details, and renders those details into the
 * data-bound layout. Each fix is stored in fields (latitude, longitude, address, location) that
 * later feed the punch request and the pull-to-refresh reload. Each detail response fills the
 * target point, the allowed range and the per-punch ids that the note and relocation screens
 * receive. Location is requested on resume and when the fragment becomes visible, but only once
 * the binding exists. A successful punch reloads the details and resets the photo picker; an RxBus
 * event can also reset it, and the bus registration made in onCreateView is undone in
 * onDestroyView.
 */
package com.rentafen.workbench.module.attendance.fragment;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.databinding.DataBindingUtil;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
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
import com.rentafen.android.framework.base.AppUserUtil;
import com.rentafen.android.framework.base.Preference;
import com.rentafen.android.framework.log.LogAction;
import com.rentafen.android.framework.log.LogUtils;
import com.rentafen.android.framework.log.UserUtil;
import com.rentafen.android.framework.model.MapAddress;
import com.rentafen.android.framework.network.callback.ErrorInfo;
import com.rentafen.android.framework.network.callback.RequestLoadingCallback;
import com.rentafen.android.framework.network.result.BaseResult;
import com.rentafen.android.framework.network.result.ResponseCode;
import com.rentafen.android.framework.utils.HouseConstantUtil;
import com.rentafen.android.framework.utils.ListUtils;
import com.rentafen.android.framework.utils.PopupUtils;
import com.rentafen.android.framework.utils.TipUtil;
import com.rentafen.android.framework.view.LoadingDialog;
import com.rentafen.android.framework.view.ToastDialog;
import com.rentafen.workbench.R;
import com.rentafen.workbench.databinding.FragmentPunchCardBinding;
import com.rentafen.workbench.module.attendance.activity.NoteActivity;
import com.rentafen.workbench.module.attendance.activity.ReLocationActivity;
import com.rentafen.workbench.module.attendance.http.data.PunchBean;
import com.rentafen.workbench.module.attendance.http.data.PunchCardDetailsData;
import com.rentafen.workbench.module.attendance.http.result.PunchCardDetailsResult;
import com.rentafen.workbench.module.attendance.http.service.AttendGatherApis;
import com.rentafen.workbench.module.base.photo.fragment.PhotoUploadFragment;
import com.rentafen.workbench.module.task.model.NullModel;
import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.thread.EventThread;
import com.dortefen.wmda.autobury.WmdaAgent;

import java.util.Map;

/**
 * 打卡页
 */
public class PunchCardFragment extends BaseAttendanceFragment implements View.OnClickListener {

    /**
     * Set in onCreateView; onResume and setUserVisibleHint test it for null so no location is
     * requested before the view exists.
     */
    private FragmentPunchCardBinding binding;

    /**
     * Coordinates of the last fix, as strings; the refresh listener sends no request while either
     * is empty.
     */
    private String latitude;
    private String longitude;

    /**
     * Address and place name of the last fix; an empty address is what the range label and the
     * punch click treat as having no location.
     */
    private String address;
    private String location;
    private AMapLocationClient locationClient;

    /**
     * Target point and allowed radius from the last detail response, parsed as numbers only in the
     * mock range check and passed unparsed to the relocation screen.
     */
    private String goalLatitude;
    private String goalLongitude;
    private String effectiveRange;

    /**
     * Ids of the in and out punches from the last detail response, forwarded to the note screen;
     * each is null when its punch is absent.
     */
    private String punchInIllustrationId;
    private String punchOutIllustrationId;
    private String punchInAttendanceId;
    private String punchOutAttendanceId;

    private LoadingDialog loadingDialog;
    private PhotoUploadFragment photoUploadFragment;

    /**
     * Created lazily by whichever punch callback branch runs first, then reused; dismissed in
     * onDestroy.
     */
    private ToastDialog resultToast;
    /**
     * Cached by getPunchCallback so every punch request shares one callback instance.
     */
    private RequestLoadingCallback punchRequestLoadingCallback;

    /**
     * Runs on the main thread for this bus tag and resets the photo picker only when it already
     * holds images; it relies on photoUploadFragment having been created in onCreateView before
     * registration.
     */
    @Subscribe(tags = {
            @Tag("clear_unfinished_image_before_relocation")
    }, thread = EventThread.MAIN_THREAD)
    public void clearImage(NullModel nullModel) {
        if (!photoUploadFragment.getImages().isEmpty()) {
            photoUploadFragment.reset();
        }
    }

    /**
     * The client and its listener are built once and reused; every call starts a new one-shot fix
     * on that client and shows the shared loading dialog, which the listener dismisses when a
     * non-null result arrives.
     */
    private void requestLocation() {
        if (locationClient == null) {
            locationClient = new AMapLocationClient(getContext());

            AMapLocationListener locationListener = new AMapLocationListener() {
                @Override
                public void onLocationChanged(AMapLocation amapLocation) {
                    if (amapLocation != null) {
                        // When the "mockOff" preference is true, the fix is overwritten with the
                        // stored place, address and coordinates before any field reads it; the
                        // stored coordinate strings must parse as doubles or parseDouble throws.
                        if (Preference.getBoolean("mockOff", false)) {
                            MapAddress mockAddress = Preference.getObject("addressInfo", MapAddress.class);
                            amapLocation.setPoiName(mockAddress.getLocation());
                            amapLocation.setAddress(mockAddress.getAddress());
                            amapLocation.setLatitude(Double.parseDouble(Preference.getString("mockLatlngLatitude")));
                            amapLocation.setLongitude(Double.parseDouble(Preference.getString("mockLatlngLongtitude")));
                        }
                        loadingDialog.dismiss();
                        address = amapLocation.getAddress();
                        location = amapLocation.getPoiName();

                        // Doubles become strings by concatenation, e.g. 31.2 becomes "31.2"; these
                        // strings go to the server and are parsed back only in the mock range
                        // check.
                        latitude = amapLocation.getLatitude() + "";
                        longitude = amapLocation.getLongitude() + "";
                        // An empty address only changes the label; the details are still loaded
                        // with the coordinates.
                        if (!TextUtils.isEmpty(address)) {
                            binding.phoneText.setText(location + "，" + address);
                        } else {
                            binding.phoneText.setText("暂无定位");
                        }
                        // Each fix triggers a detail reload, so the screen re-renders after every
                        // location request.
                        loadPunchCardDetails(latitude, longitude);
                    } else {
                        // A null result loads no details and leaves the stored fields as they
                        // were.
                        TipUtil.showToast(String.format("缺少定位权限，请打开网络定位开关，或开启%s定位权限后重试", getContext().getString(R.string.app_name)));
                        binding.phoneText.setText("暂无定位");
                    }
                }
            };
            locationClient.setLocationListener(locationListener);

            AMapLocationClientOption locationOption = new AMapLocationClientOption();
            // Battery-saving mode with a single, most recent fix, so the listener fires once per
            // startLocation call rather than continuously.
            locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Battery_Saving);
            locationOption.setOnceLocationLatest(true);
            locationOption.setOnceLocation(true);

            locationClient.setLocationOption(locationOption);
        }

        locationClient.startLocation();

        // The dialog is built once; cancel on outside touch lets the user close it while waiting
        // for a fix.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(getContext());
            loadingDialog.setCanceledOnTouchOutside(true);
        }
        loadingDialog.show();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Both the visibility hint and the binding are checked, because setUserVisibleHint can
        // arrive before onCreateView has run.
        if (getUserVisibleHint() && binding != null) {
            requestLocation();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && binding != null) {
            requestLocation();
        }
    }

    /**
     * Success hands the data to showPunchCardDetails, which also stops the refresh spinner; on
     * error only the spinner is stopped and the screen keeps its previous content.
     */
    private void loadPunchCardDetails(String latitude, String longitude) {
        AttendGatherApis.loadPunchCardDetails(AppUserUtil.getAccountId(), latitude, longitude, new RequestLoadingCallback<PunchCardDetailsResult>(getContext(), true) {

            @Override
            public void onSuccess(PunchCardDetailsResult result) {
                super.onSuccess(result);
                showPunchCardDetails(result.getData());
            }

            @Override
            public void onError(ErrorInfo info) {
                super.onError(info);
                if (binding.refreshLayout.isRefreshing()) {
                    binding.refreshLayout.setRefreshing(false);
                }
            }
        });
    }

    /**
     * With null details the method returns before touching any view or field, so the previous ids
     * and target point stay in place.
     */
    private void showPunchCardDetails(PunchCardDetailsData details) {
        if (details == null) {
            return;
        }
        // Stores the details in the binding; the relocation and punch clicks read them back and do
        // nothing while they are null.
        binding.setPunchCardDetails(details);
        // 工作日
        if (!TextUtils.isEmpty(details.getWorkdayFlag()) && details.getWorkdayFlag().equals("1")) {
            if (details.getPunchIn() != null) {
                Drawable drawable = null;
                // Switching on a String throws NullPointerException for a null status. For the in
                // punch, statuses "1", "2" and "5" pick an icon; every other value, including
                // unknown ones, clears the icon on eveningTimeText.
                switch (details.getPunchIn().getStatus()) {
                    case "1":
                        drawable = getResources().getDrawable(R.drawable.lbl_list_zc);
                        break;
                    case "2":
                        drawable = getResources().getDrawable(R.drawable.lbl_list_cd);
                        break;
                    case "":
                    case "0":
                        break;
                    case "5":
                        drawable = getResources().getDrawable(R.drawable.lbl_list_wq);
                        break;
                    case "4":
                        break;
                }
                if (drawable != null) {
                    // setCompoundDrawables draws nothing for a drawable without bounds, so the
                    // minimum size is set first.
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    binding.eveningTimeText.setCompoundDrawables(drawable, null, null, null);
                } else {
                    binding.eveningTimeText.setCompoundDrawables(null, null, null, null);
                }
            }
            if (details.getPunchOut() != null) {
                Drawable drawable = null;
                // For the out punch, "1", "5" and "3" pick an icon; unlike the in punch, "2" gets
                // none. The result is shown on footerRemarkText.
                switch (details.getPunchOut().getStatus()) {
                    case "1":
                        drawable = getResources().getDrawable(R.drawable.lbl_list_zc);
                        break;
                    case "2":
                        break;
                    case "":
                    case "0":
                        break;
                    case "5":
                        drawable = getResources().getDrawable(R.drawable.lbl_list_wq);
                        break;
                    case "4":
                        break;
                    case "3":
                        drawable = getResources().getDrawable(R.drawable.lbl_list_zt);
                        break;
                }
                if (drawable != null) {
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    binding.footerRemarkText.setCompoundDrawables(drawable, null, null, null);
                } else {
                    binding.footerRemarkText.setCompoundDrawables(null, null, null, null);
                }
            }
        } else {
            // 非工作日没有考勤状态
            binding.eveningTimeText.setCompoundDrawables(null, null, null, null);
            binding.footerRemarkText.setCompoundDrawables(null, null, null, null);
        }

        // Header visibility is derived from needPhoto through HouseConstantUtil's int parsing and
        // visibility conversion.
        binding.headerLayout.setVisibility(HouseConstantUtil.intToVisibility(HouseConstantUtil.parseIntOrZero(details.getNeedPhoto())));

        PunchBean punchIn = details.getPunchIn();
        PunchBean punchOut = details.getPunchOut();
        binding.morningTimeText.setText(buildPunchStatusText(punchIn, details.getWorkdayFlag()));
        binding.footerTitleText.setText(buildPunchStatusText(punchOut, details.getWorkdayFlag()));

        // A missing punchIn or punchOut leaves its ids null.
        punchOutIllustrationId = punchOut != null ? punchOut.getIllustrationId() : null;
        punchInIllustrationId = punchIn != null ? punchIn.getIllustrationId() : null;

        // Kept for the range check below and for the relocation screen.
        goalLatitude = details.getLatitude();
        goalLongitude = details.getLongitude();
        effectiveRange = details.getEffectiveRange();

        punchInAttendanceId = punchIn != null ? punchIn.getAttendanceId() : null;
        punchOutAttendanceId = punchOut != null ? punchOut.getAttendanceId() : null;

        // The range label has three sources: blank text when there is no address, a local distance
        // check when "mockOff" is true, otherwise the server's currentLocationStatus.
        if (TextUtils.isEmpty(address)) {
            binding.nameText.setText("");
        } else {
            if (Preference.getBoolean("mockOff", false)) {
                try {
                    // Inside when the radius is strictly greater than the straight-line distance
                    // in metres; e.g. radius "300" and distance 120.5 gives "inside", while a
                    // distance of exactly 300 gives "outside". Any parse failure is swallowed and
                    // leaves the label unchanged.
                    double userLatitude = Double.parseDouble(latitude);
                    double userLongitude = Double.parseDouble(longitude);
                    double companyLatitude = Double.parseDouble(goalLatitude);
                    double companyLongitude = Double.parseDouble(goalLongitude);
                    float effectiveRange = Float.parseFloat(this.effectiveRange);
                    LatLng userLatlng = new LatLng(userLatitude, userLongitude);
                    LatLng companyLatlng = new LatLng(companyLatitude, companyLongitude);
                    Drawable drawable = effectiveRange > AMapUtils.calculateLineDistance(userLatlng, companyLatlng) ?
                            getResources().getDrawable(R.drawable.icon_state_right) : getResources().getDrawable(R.drawable.icon_page_cw);
                    if (effectiveRange > AMapUtils.calculateLineDistance(userLatlng, companyLatlng)) {
                        binding.nameText.setText("已进入考勤范围");
                    } else {
                        binding.nameText.setText("不在考勤范围内");
                    }
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    binding.nameText.setCompoundDrawables(drawable, null, null, null);
                } catch (Exception e) {
                }
            } else if (!TextUtils.isEmpty(details.getCurrentLocationStatus())){
                // "1" gives the outside text with one icon and "2" the inside text with another;
                // any other non-empty value gets the inside text with no icon.
                binding.nameText.setText(details.getCurrentLocationStatus().equals("1") ? "不在考勤范围内：" : "已进入考勤范围：");
                Drawable drawable = null;
                switch (details.getCurrentLocationStatus()) {
                    case "1":
                        drawable = getResources().getDrawable(R.drawable.icon_page_cw);
                        break;
                    case "2":
                        drawable = getResources().getDrawable(R.drawable.icon_state_right);
                        break;
                }
                if (drawable != null) {
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                }
                // A null drawable here clears the icon left by an earlier render.
                binding.nameText.setCompoundDrawables(drawable, null, null, null);
            } else {
                binding.nameText.setText("");
                binding.nameText.setCompoundDrawables(null, null, null, null);
            }
        }

        // Stops the spinner once a non-null response has been rendered.
        if (binding.refreshLayout.isRefreshing()) {
            binding.refreshLayout.setRefreshing(false);
        }
    }

    /**
     * Returns "暂无定位" for a missing punch and whenever the punch has no address. On workdays,
     * status "5" gets the "[非考勤范围]" prefix. For a present punch, workFlag and the status must be
     * non-null.
     */
    private String buildPunchStatusText(PunchBean punchBean, String workFlag) {
        String result = "暂无定位";
        if (punchBean == null) {
            return result;
        }
        // Example: workFlag "1", status "5", location "A", address "B" gives "[非考勤范围]A，B"; the
        // same punch with workFlag "0" gives "A，B".
        if (workFlag.equals("1") && punchBean.getStatus().equals("5")) {
            if (!TextUtils.isEmpty(punchBean.getAddress())) {
                result = "[非考勤范围]" + punchBean.getLocation() + "，" + punchBean.getAddress();
            }
        } else {
            if (!TextUtils.isEmpty(punchBean.getAddress())) {
                result = punchBean.getLocation() + "，" + punchBean.getAddress();
            }
        }
        return result;
    }

    /**
     * Each resource may never have been created, so each is null-checked before it is released or
     * dismissed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (locationClient != null) {
            locationClient.onDestroy();
        }
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        if (resultToast != null) {
            resultToast.dismiss();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Not attached to the container here; the returned root is attached by the fragment
        // framework.
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_punch_card, container, false);
        binding.refreshLayout.setColorSchemeResources(
                android.R.color.holo_blue_bright, android.R.color.holo_green_light,
                android.R.color.holo_orange_light, android.R.color.holo_red_light);
        // A refresh reuses the last fix rather than requesting a new one; before any fix exists it
        // only logs the page view.
        binding.refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (!TextUtils.isEmpty(latitude) && !TextUtils.isEmpty(longitude)) {
                    loadPunchCardDetails(latitude, longitude);
                }
                UserUtil.trackPageView(LogAction.logCode16110006);
            }
        });
        // onClick dispatches on the view id.
        binding.locationLayout.setOnClickListener(this);
        binding.remarkText.setOnClickListener(this);
        binding.morningStatusText.setOnClickListener(this);
        binding.footerValueText.setOnClickListener(this);

        // A new photo picker is placed in photo_frameLayout on each view creation; clearImage, the
        // punch click and the punch success path all use this instance.
        photoUploadFragment = new PhotoUploadFragment();
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        transaction.replace(R.id.photo_frameLayout, photoUploadFragment);
        transaction.commit();

        UserUtil.trackPageWithBp(LogAction.logCode16110001,
                LogUtils.getPageId(getActivity().getIntent()));

        // Registered after the photo picker exists so clearImage can use it; the matching
        // unregister is in onDestroyView.
        RxBus.get().register(this);
        return binding.getRoot();
    }

    @Override
    public void onClick(View v) {
        WmdaAgent.onViewClick(v);
        int id = v.getId();
        if (id == R.id.shangban_note_tv) {
            // 打上班备注
            Intent morningIntent = LogUtils.createPageIdIntent(LogAction.logCode16110000);
            // The tag chooses which page-view code is logged and is forwarded as noteOperate;
            // equals is called on it, so it must be non-null.
            if (binding.morningStatusText.getTag().equals("2")) {
                UserUtil.trackPageView(LogAction.logCode16110004);
            } else {
                UserUtil.trackPageView(LogAction.logCode16110005);
            }
            morningIntent.setClass(getContext(), NoteActivity.class);
            morningIntent.putExtra("illustrationId", punchInIllustrationId);
            morningIntent.putExtra("attendanceId", punchInAttendanceId);
            // workTime "1" marks the in punch note and "2" the out punch note; TIME carries the
            // current epoch milliseconds as a string.
            morningIntent.putExtra("workTime", "1");
            morningIntent.putExtra(NoteActivity.TIME, "" + System.currentTimeMillis());
            morningIntent.putExtra("noteOperate", (String) binding.morningStatusText.getTag());
            startActivity(morningIntent);
        } else if (id == R.id.xiaban_note_tv) {
            // 打下班备注
            Intent eveningIntent = LogUtils.createPageIdIntent(LogAction.logCode16110000);
            if (binding.footerValueText.getTag().equals("2")) {
                UserUtil.trackPageView(LogAction.logCode16110004);
            } else {
                UserUtil.trackPageView(LogAction.logCode16110005);
            }
            eveningIntent.setClass(getContext(), NoteActivity.class);
            eveningIntent.putExtra("illustrationId", punchOutIllustrationId);
            eveningIntent.putExtra("attendanceId", punchOutAttendanceId);
            eveningIntent.putExtra("workTime", "2");
            eveningIntent.putExtra(NoteActivity.TIME, "" + System.currentTimeMillis());
            eveningIntent.putExtra("noteOperate", (String) binding.footerValueText.getTag());
            startActivity(eveningIntent);
        } else if (id == R.id.relocation_tv) {
            // 签到重定位
            PunchCardDetailsData details = binding.getPunchCardDetails();
            if (details == null) {
                return;
            }
            Intent intent = LogUtils.createPageIdIntent(LogAction.logCode16110000);
            UserUtil.trackPageView(LogAction.logCode16110003);
            intent.setClass(getContext(), ReLocationActivity.class);
            intent.putExtra("goalLatitude", goalLatitude);
            intent.putExtra("goalLongitude", goalLongitude);
            intent.putExtra("radius", effectiveRange);
            if (!TextUtils.isEmpty(details.getNeedPhoto())) {
                intent.putExtra("need_take_photo_key", details.getNeedPhoto());
            }
            getContext().startActivity(intent);
        } else if (id == R.id.punch_rl) {
            // 打卡
            PunchCardDetailsData punchCardDetails = binding.getPunchCardDetails();
            if (punchCardDetails == null) {
                return;
            }
            UserUtil.trackPageView(LogAction.logCode16110002);
            Map<String, Object> params = HouseConstantUtil.createOrgParams();
            // When needPhoto is non-zero at least one image is required, and only the first image
            // is serialized into the request.
            if (HouseConstantUtil.isNonZero(HouseConstantUtil.parseIntOrZero(punchCardDetails.getNeedPhoto()))) {
                if (ListUtils.isEmpty(photoUploadFragment.getImages())) {
                    PopupUtils.showShortToast(R.string.punch_card_need_photo);
                    return;
                }
                params.put("picture", HouseConstantUtil.toFastJsonString(photoUploadFragment.getImages().get(0)));
            }
            // The punch is blocked only when fine-location permission is missing and there is no
            // address; with permission granted, a punch is sent even with an empty address.
            if (!hasLocationPermission() && TextUtils.isEmpty(address)) {
                if (TextUtils.isEmpty(address)) {
                    binding.phoneText.setText("暂无定位");
                    TipUtil.showToast(String.format("缺少定位权限，开启%s定位权限后重试", getContext().getString(R.string.app_name)));
                }
            } else {
                // These values come from the last fix, not a fresh one.
                params.put("location", location);
                params.put("address", address);
                params.put("latitude", latitude);
                params.put("longitude", longitude);
                AttendGatherApis.punchCard(params, getPunchCallback());
            }
        }
    }

    private boolean hasLocationPermission() {
        // Only ACCESS_FINE_LOCATION is checked; coarse permission alone counts as not granted.
        return ContextCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }

    private RequestLoadingCallback getPunchCallback() {
        // Built on the first punch with the context at that time and reused for later punches.
        if (punchRequestLoadingCallback == null) {
            punchRequestLoadingCallback = new RequestLoadingCallback(getContext(), true) {
                @Override
                public void onSuccess(BaseResult baseResult) {
                    super.onSuccess(baseResult);
                    // 重新拉取一遍打卡信息
                    loadPunchCardDetails(latitude, longitude);
                    photoUploadFragment.reset();

                    if (resultToast == null) {
                        resultToast = new ToastDialog(PunchCardFragment.this.getContext());
                        // The result dialog is built only once. Its type and text are set before
                        // every show.
                        resultToast.setCancelable(true);
                        resultToast.setCanceledOnTouchOutside(true);
                    }
                    resultToast.setType(0);
                    resultToast.setText("打卡成功");
                    resultToast.show(1);
                }

                @Override
                public void onError(ErrorInfo errorInfo) {
                    super.onError(errorInfo);
                    // NEED_PHOTO_ATTENDANCE_PUNCH_CARD shows the need-photo message instead of the
                    // failure dialog.
                    if (errorInfo.getCodeInt() == ResponseCode.NEED_PHOTO_ATTENDANCE_PUNCH_CARD) {
                        PopupUtils.showShortToast(R.string.punch_card_need_photo);
                    } else {
                        // Same lazy construction as in onSuccess, so whichever branch runs first
                        // builds the dialog; the failure dialog uses type 1.
                        if (resultToast == null) {
                            resultToast = new ToastDialog(PunchCardFragment.this.getContext());
                            resultToast.setCancelable(true);
                            resultToast.setCanceledOnTouchOutside(true);
                        }
                        resultToast.setType(1);
                        resultToast.setText("打卡失败，请重试");
                        resultToast.show(1);
                    }
                }
            };
        }
        return punchRequestLoadingCallback;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops the bus from delivering clear events to clearImage once the view, and with it the
        // photo picker's container, is gone.
        RxBus.get().unregister(this);
    }
}

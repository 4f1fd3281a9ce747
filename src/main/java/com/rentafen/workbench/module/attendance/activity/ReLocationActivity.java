package com.rentafen.workbench.module.attendance.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.amap.api.fence.GeoFence;
import com.amap.api.maps.model.LatLng;
import com.rentafen.android.framework.base.activity.AppBarActivity;
import com.rentafen.android.framework.log.LogAction;
import com.rentafen.android.framework.network.callback.ErrorInfo;
import com.rentafen.android.framework.network.callback.RequestLoadingCallback;
import com.rentafen.android.framework.network.result.BaseResult;
import com.rentafen.android.framework.network.result.ResponseCode;
import com.rentafen.android.framework.utils.HouseConstantUtil;
import com.rentafen.android.framework.utils.ListUtils;
import com.rentafen.android.framework.utils.PopupUtils;
import com.rentafen.android.framework.view.ToastDialog;
import com.rentafen.workbench.R;
import com.rentafen.workbench.module.attendance.fragment.RelocationMapFragment;
import com.rentafen.workbench.module.attendance.http.service.AttendGatherApis;
import com.rentafen.workbench.module.base.photo.fragment.PhotoUploadFragment;
import com.rentafen.workbench.module.task.model.NullModel;
import com.hwangjr.rxbus.RxBus;

import java.util.Map;

/**
 * 重新定位打卡. The map locates the user again and shows whether the position is inside the
 * attendance fence (target point "goalLatitude"/"goalLongitude", radius "radius"); the punch is
 * then made from here, with a photo when "need_take_photo_key" is nonzero.
 */
public class ReLocationActivity extends AppBarActivity implements RelocationMapFragment.OnCheckFinish, View.OnClickListener {

    private RelocationMapFragment mapFragment;
    private PhotoUploadFragment photoUploadFragment;
    private TextView addressText;
    private TextView fenceStatusText;
    private boolean needPhoto;
    private ToastDialog resultToast;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_relocation);
        setTitle("重新定位");
        setPageId(LogAction.logCode16110000);

        addressText = (TextView) findViewById(R.id.relocation_address_tv);
        fenceStatusText = (TextView) findViewById(R.id.relocation_status_tv);
        findViewById(R.id.relocation_punch_tv).setOnClickListener(this);

        needPhoto = HouseConstantUtil.isNonZero(HouseConstantUtil.parseIntOrZero(getIntent().getStringExtra("need_take_photo_key")));

        mapFragment = new RelocationMapFragment();
        // The fragment reads the target point and the radius from the same extras.
        mapFragment.setArguments(getIntent().getExtras());
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.replace(R.id.map_frameLayout, mapFragment);
        if (needPhoto) {
            photoUploadFragment = new PhotoUploadFragment();
            ft.replace(R.id.photo_frameLayout, photoUploadFragment);
        } else {
            findViewById(R.id.photo_frameLayout).setVisibility(View.GONE);
        }
        ft.commit();
    }

    @Override
    public void showAddress(String address) {
        addressText.setText(address);
    }

    @Override
    public void onFenceEvent(String address, int fenceStatus) {
        addressText.setText(address);
        // STATUS_IN entered and STATUS_STAYED stayed inside the fence; STATUS_OUT left it.
        if (fenceStatus == GeoFence.STATUS_OUT) {
            fenceStatusText.setText("不在考勤范围内");
        } else {
            fenceStatusText.setText("已进入考勤范围");
        }
    }

    @Override
    public void onLocationFailed() {
        addressText.setText("暂无定位");
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.relocation_punch_tv) {
            punchCard();
        }
    }

    private void punchCard() {
        LatLng position = mapFragment.getCurrentPosition();
        if (position == null || TextUtils.isEmpty(mapFragment.getAddress())) {
            addressText.setText("暂无定位");
            PopupUtils.showShortToast("还没有定位成功，请稍后重试");
            return;
        }
        Map<String, Object> params = HouseConstantUtil.createOrgParams();
        if (needPhoto) {
            if (ListUtils.isEmpty(photoUploadFragment.getImages())) {
                PopupUtils.showShortToast(R.string.punch_card_need_photo);
                return;
            }
            params.put("picture", HouseConstantUtil.toFastJsonString(photoUploadFragment.getImages().get(0)));
        }
        params.put("location", mapFragment.getLocation());
        params.put("address", mapFragment.getAddress());
        params.put("latitude", position.latitude + "");
        params.put("longitude", position.longitude + "");
        AttendGatherApis.punchCard(params, new RequestLoadingCallback<BaseResult>(this, true) {
            @Override
            public void onSuccess(BaseResult result) {
                super.onSuccess(result);
                // Photos picked on the punch page are now stale; that page reloads its details
                // when it shows again.
                RxBus.get().post("clear_unfinished_image_before_relocation", new NullModel());
                PopupUtils.showShortToast("打卡成功");
                finish();
            }

            @Override
            public void onError(ErrorInfo errorInfo) {
                super.onError(errorInfo);
                if (errorInfo.getCodeInt() == ResponseCode.NEED_PHOTO_ATTENDANCE_PUNCH_CARD) {
                    PopupUtils.showShortToast(R.string.punch_card_need_photo);
                } else {
                    if (resultToast == null) {
                        resultToast = new ToastDialog(ReLocationActivity.this);
                        resultToast.setType(1);
                        resultToast.setText("打卡失败，请重试");
                        resultToast.setCancelable(true);
                        resultToast.setCanceledOnTouchOutside(true);
                    }
                    resultToast.show(1);
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (resultToast != null) {
            resultToast.dismiss();
        }
    }
}

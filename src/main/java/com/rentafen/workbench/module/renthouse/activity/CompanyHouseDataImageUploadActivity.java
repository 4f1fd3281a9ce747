/*
 * Uploads a house's data images once the picker finishes. finishWithResult turns the returned
 * images into request beans and posts them with account, house and city ids to the second-hand or
 * rental API, chosen by houseType. A single shared callback shows a toast with the outcome and
 * closes the screen only on success, so after an error the user stays on the page. House id and
 * type come from intent extras read in onCreate.
 */
package com.rentafen.workbench.module.renthouse.activity;

import android.content.Intent;
import android.os.Bundle;

import com.rentafen.android.framework.base.AppUserUtil;
import com.rentafen.android.framework.http.data.SecondHouseRegisterPicBean;
import com.rentafen.android.framework.log.LogAction;
import com.rentafen.android.framework.log.UserUtil;
import com.rentafen.android.framework.network.callback.ErrorInfo;
import com.rentafen.android.framework.network.callback.RequestCallback;
import com.rentafen.android.framework.network.result.BaseResult;
import com.rentafen.android.framework.utils.HouseConstantUtil;
import com.rentafen.android.framework.utils.TipUtil;
import com.rentafen.android.framework.video.entity.HouseImage;
import com.rentafen.workbench.module.base.photo.activity.HouseDataImageUploadActivity;
import com.rentafen.workbench.module.renthouse.http.service.RentHouseApi;
import com.rentafen.workbench.module.secondhandhouse.http.service.SecondHouseApi;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 录入资料图片上传的Activity
 */
public class CompanyHouseDataImageUploadActivity extends HouseDataImageUploadActivity {

    private String houseId;
    /**
     * Defaults to secondHouse when the houseType extra is absent; only secondHouse and rentHouse
     * lead to a request or a log entry.
     */
    private String houseType = "secondHouse";
    private String cityId;

    private RequestCallback requestCallback;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getPreviousData();
    }

    /**
     * houseId stays null if its extra is missing, and is then put into the request as a null
     * house_id.
     */
    private void getPreviousData() {
        Intent intent = getIntent();
        if (intent.hasExtra("houseId")) {
            this.houseId = intent.getStringExtra("houseId");
        }
        if (intent.hasExtra("houseType")) {
            this.houseType = intent.getStringExtra("houseType");
        }

        // The city id is turned into text by appending an empty string, as the other id parameters
        // are.
        cityId = AppUserUtil.getCityId() + "";
    }

    @Override
    public void finishWithResult(ArrayList<HouseImage> imageList) {
        uploadImages(imageList);
    }

    /**
     * The id fields go in first; buildImageParams then adds pic only when a category 1 image
     * exists, so a request can be sent without a pic key. A houseType matching neither case sends
     * nothing.
     */
    private void uploadImages(ArrayList<HouseImage> imageList) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("account_id", AppUserUtil.getAccountId() + "");
        params.put("house_id", houseId);
        params.put("city_id", cityId);
        params.putAll(buildImageParams(imageList));

        switch (houseType) {
            case "secondHouse":
                SecondHouseApi.bindDataPicture(params, getRequestCallback());
                break;
            case "rentHouse":
                RentHouseApi.uploadHouseInfo(params, getRequestCallback());
                break;
        }
    }

    /**
     * Created on first use and reused, so repeated upload attempts share one callback instance.
     */
    private RequestCallback getRequestCallback(){
        if (requestCallback == null) {
            requestCallback = new RequestCallback() {
                @Override
                public void onSuccess(BaseResult baseResult) {
                    super.onSuccess(baseResult);
                    TipUtil.showToast("图片保存成功");
                    // Finishes only on success; on error just the failure toast shows and the
                    // screen stays open.
                    CompanyHouseDataImageUploadActivity.this.finish();
                }

                @Override
                public void onError(ErrorInfo errorInfo) {
                    super.onError(errorInfo);
                    TipUtil.showToast("图片保存失败");
                }
            };
        }
        return requestCallback;
    }
    /**
     * Only category 1 images are sent, as a JSON string under "pic"; other categories are dropped.
     * Returns an empty map when no category 1 image is present.
     */
    private Map<String, Object> buildImageParams(ArrayList<HouseImage> imageList) {
        Map<String, Object> params = new HashMap<>();

        List<SecondHouseRegisterPicBean> pics = new ArrayList<>();

        if (imageList != null) {
            for (HouseImage rawImage : imageList) {
                // Each bean copies host, cover flag, width, height and hash from the picked image.
                SecondHouseRegisterPicBean transfrom = new SecondHouseRegisterPicBean();
                transfrom.setHost(rawImage.getHost());
                transfrom.setIs_cover(rawImage.getIs_cover());
                transfrom.setWidth(rawImage.getWidth());
                transfrom.setHeight(rawImage.getHeight());
                transfrom.setHash(rawImage.getHash());

                switch (rawImage.getCategory()) {
                    case 1:
                        pics.add(transfrom);
                        break;
                }
            }
        }

        if (pics.size() < 1) return params;
        params.put("pic", HouseConstantUtil.toFastJsonString(pics));
        return params;
    }

    /**
     * Logs a different page-view code for each house type; any other type logs nothing.
     */
    @Override
    public void logUploadAction() {
        if (houseType.equals("secondHouse")) { // 二手房上传图片日志
            UserUtil.trackPageView(LogAction.logCode8220002);
        } else if (houseType.equals("rentHouse")) { // 租房上传图片日志
            UserUtil.trackPageView(LogAction.logCode10210002);
        }
    }
}

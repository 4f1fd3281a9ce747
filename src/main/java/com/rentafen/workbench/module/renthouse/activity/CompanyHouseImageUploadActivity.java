/*
 * Uploads a house's photos in three categories (indoor, layout, outdoor) once the picker returns.
 * buildImageParams sorts the images into three bean lists held in fields, and buildLimitMessage
 * then checks those lists against per-category minimums from the picNumLimit extra. If any minimum
 * is unmet, a dialog lists the shortfalls and nothing is sent. Otherwise the three JSON lists go
 * to the second-hand or rental picture API, chosen by houseType. Page views are logged by house
 * type on creation and on completion.
 */
package com.rentafen.workbench.module.renthouse.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.rentafen.android.framework.base.AppUserUtil;
import com.rentafen.android.framework.http.data.PicNumLimitData;
import com.rentafen.android.framework.http.data.SecondHouseRegisterPicBean;
import com.rentafen.android.framework.log.LogAction;
import com.rentafen.android.framework.log.LogUtils;
import com.rentafen.android.framework.log.UserUtil;
import com.rentafen.android.framework.network.callback.ErrorInfo;
import com.rentafen.android.framework.network.callback.RequestCallback;
import com.rentafen.android.framework.network.result.BaseResult;
import com.rentafen.android.framework.utils.HouseConstantUtil;
import com.rentafen.android.framework.utils.TipUtil;
import com.rentafen.android.framework.video.entity.HouseImage;
import com.rentafen.broker.widget.BrokerDialog;
import com.rentafen.workbench.module.base.photo.activity.HouseImageUploadActivity;
import com.rentafen.workbench.module.renthouse.http.service.RentHouseApi;
import com.rentafen.workbench.module.secondhandhouse.http.service.SecondHouseApi;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 房源图片上传的Activity
 */
public class CompanyHouseImageUploadActivity extends HouseImageUploadActivity {

    private String houseId;
    private String houseType = "secondHouse";
    /**
     * Optional per-category minimums; when the extra is absent no count check is made.
     */
    private PicNumLimitData picLimit;

    /**
     * Created once and kept, so later attempts reuse the same dialog instance.
     */
    private BrokerDialog brokerDialog;

    /**
     * The three lists are rebuilt on every upload attempt by buildImageParams and read afterwards
     * by buildLimitMessage.
     */
    private List<SecondHouseRegisterPicBean> roomPics;
    private List<SecondHouseRegisterPicBean> modelPics;
    private List<SecondHouseRegisterPicBean> outsidePics;

    private RequestCallback requestCallback;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getPreviousData();
    }

    private void getPreviousData() {
        Intent intent = getIntent();
        if (intent.hasExtra("houseId")) {
            this.houseId = intent.getStringExtra("houseId");
        }
        if (intent.hasExtra("houseType")) {
            this.houseType = intent.getStringExtra("houseType");
        }
        if (intent.hasExtra("picNumLimit")) {
            this.picLimit = (PicNumLimitData) intent.getSerializableExtra("picNumLimit");
        }

        // Logs the page view with the page id taken from the intent; other house types log
        // nothing.
        if (houseType.equals("secondHouse")) {
            UserUtil.trackPageWithBp(LogAction.logCode8220001, LogUtils.getPageId(intent));// 二手房-上传图片页面PV
        } else if (houseType.equals("rentHouse")) {
            UserUtil.trackPageWithBp(LogAction.logCode10210001, LogUtils.getPageId(intent));// 租房-上传图片页面PV
        }
    }

    @Override
    public void returnResult(ArrayList<HouseImage> imageList) {

        uploadImages(imageList);

    }

    private void uploadImages(ArrayList<HouseImage> imageList) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("account_id", AppUserUtil.getAccountId() + "");
        params.put("house_id", houseId);
        // Order matters: buildImageParams fills roomPics, modelPics and outsidePics, which
        // buildLimitMessage reads next.
        params.putAll(buildImageParams(imageList));
        String limitMessage = buildLimitMessage();
        // Null (no limits) and an empty string (every checked minimum met) both count as empty, so
        // the upload goes ahead.
        if (TextUtils.isEmpty(limitMessage)) {
            switch (houseType) {
                case "secondHouse":
                    SecondHouseApi.bindPicture(params, getRequestCallback());
                    break;
                case "rentHouse":
                    RentHouseApi.uploadPicture(params, getRequestCallback());
                    break;
            }
        } else {
            if (brokerDialog == null) {
                brokerDialog = new BrokerDialog();
            }
            // Returns while the dialog is already added, so a second tap does not show it twice.
            if (brokerDialog.isAdded()) return;
            brokerDialog.setMessage(limitMessage);
            brokerDialog.setPrimaryText("知道了");
            // The one button only dismisses the dialog; nothing is uploaded and the user stays on
            // the page.
            brokerDialog.setClickListener(
                    (dialog, which) -> dismissDialog(dialog, which)
            );
            brokerDialog.show(getFragmentManager(), "");
        }
    }

    private static void dismissDialog(BrokerDialog dialog, int which) {
        dialog.dismiss();
    }

    /**
     * Returns null without limits, an empty string when every checked category meets its minimum,
     * and otherwise one clause per short category. A category is checked only when its isLimit
     * flag is false, and its count string must parse as an integer. Example: a room minimum of 3
     * with 1 room picture, the others met, gives 室内图至少3张 once the trailing comma is cut.
     */
    private String buildLimitMessage() {
        if(picLimit == null){
            return null;
        }
        StringBuilder sb = new StringBuilder();
        String roomPicNum = picLimit.getRoomPic();
        String modelPicNum = picLimit.getModelPic();
        String outsidePicNum = picLimit.getOutsidePic();
        if (!picLimit.isLimitRoomPic() && roomPics.size() < Integer.parseInt(roomPicNum)) {
            sb.append("室内图至少")
                    .append(roomPicNum)
                    .append("张，");
        }
        if (!picLimit.isLimitModelPic() && modelPics.size() < Integer.parseInt(modelPicNum)) {
            sb.append("户型图至少")
                    .append(modelPicNum)
                    .append("张，");
        }
        if (!picLimit.isLimitOutsidePic() && outsidePics.size() < Integer.parseInt(outsidePicNum)) {
            sb.append("室外图至少")
                    .append(outsidePicNum)
                    .append("张，");
        }
        // Removes the full-width comma left after the last clause.
        if (sb.toString().length() > 0) {
            sb.deleteCharAt(sb.lastIndexOf("，"));
        }
        return sb.toString();
    }

    /**
     * Created on first use and reused for every upload; it finishes the screen only on success.
     */
    private RequestCallback getRequestCallback(){
        if (requestCallback == null) {
            requestCallback = new RequestCallback() {
                @Override
                public void onSuccess(BaseResult baseResult) {
                    super.onSuccess(baseResult);
                    TipUtil.showToast("图片保存成功");
                    CompanyHouseImageUploadActivity.this.finish();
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
     * Each image becomes a bean with host, cover flag, width, height, hash and exif, and is placed
     * in the list for its category; images of any other category are dropped.
     */
    private Map<String, Object> buildImageParams(ArrayList<HouseImage> imageList) {
        Map<String, Object> params = new HashMap<>();

        roomPics = new ArrayList<>();
        modelPics = new ArrayList<>();
        outsidePics = new ArrayList<>();

        if (imageList != null) {
            for (HouseImage rawImage : imageList) {
                SecondHouseRegisterPicBean transform = new SecondHouseRegisterPicBean();
                transform.setHost(rawImage.getHost());
                transform.setIs_cover(rawImage.getIs_cover());
                transform.setWidth(rawImage.getWidth());
                transform.setHeight(rawImage.getHeight());
                transform.setHash(rawImage.getHash());
                transform.setExif(rawImage.getExif());

                switch (rawImage.getCategory()) {
                    case HOUSE_TYPE_INDOOR:
                        roomPics.add(transform);
                        break;
                    case HOUSE_TYPE_LAYOUT:
                        modelPics.add(transform);
                        break;
                    case HOUSE_TYPE_OUTDOOR:
                        outsidePics.add(transform);
                        break;
                }
            }
        }

        // Returns an empty map only when all three lists are empty. Otherwise all three keys are
        // sent, even when one of them is an empty JSON list.
        if (roomPics.size() < 1 && modelPics.size() < 1 && outsidePics.size() < 1) return params;
        params.put("room_pic", HouseConstantUtil.toFastJsonString(roomPics));
        params.put("model_pic", HouseConstantUtil.toFastJsonString(modelPics));
        params.put("outside_pic", HouseConstantUtil.toFastJsonString(outsidePics));
        return params;
    }

    /**
     * Logs the completion code for each house type; any other type logs nothing.
     */
    @Override
    public void logCompleteClick() {
        if (houseType.equals("secondHouse")) {
            UserUtil.trackPageView(LogAction.logCode8220002);
        } else if (houseType.equals("rentHouse")) {
            UserUtil.trackPageView(LogAction.logCode10210002);
        }
    }

    @Override
    public void logAddClick() {
    }

    @Override
    public void logPageView() {

    }
}

/*
 * Shows the pictures of one house. init looks up the picture view, reads the house id and kind
 * from the intent, and then sends a house-info request. The request goes to the second-hand or the
 * rental API depending on the kind. One shared loading callback puts the returned image list into
 * the picture view on success, or shows the error message as a toast.
 */
package com.rentafen.workbench.module.secondhandhouse.activity;

import android.content.Intent;
import android.os.Bundle;

import com.rentafen.android.framework.base.AppUserUtil;
import com.rentafen.android.framework.base.activity.AppBarActivity;
import com.rentafen.android.framework.network.callback.ErrorInfo;
import com.rentafen.android.framework.network.callback.RequestCallback;
import com.rentafen.android.framework.network.callback.RequestLoadingCallback;
import com.rentafen.android.framework.utils.PopupUtils;
import com.rentafen.android.framework.video.entity.HouseImage;
import com.rentafen.workbench.R;
import com.rentafen.workbench.module.renthouse.http.service.RentHouseApi;
import com.rentafen.workbench.module.secondhandhouse.http.service.SecondHouseApi;
import com.rentafen.workbench.module.secondhandhouse.model.HouseInfoResult;
import com.rentafen.workbench.view.PiclistView;

import java.util.ArrayList;
import java.util.HashMap;

public class HouseDataViewActivity extends AppBarActivity {

    private String houseId;
    /**
     * Default kind used when the intent has no "houseType" extra; it matches a case in
     * loadHouseData, so a request is still sent.
     */
    private String houseType = "secondHouse";
    PiclistView picList;
    ArrayList<HouseImage> list;
    private RequestCallback callback;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_house_data_view);
        setTitle("房源资料");
        init();
    }

    private void init() {
        list = new ArrayList<>();
        picList = (PiclistView) findViewById(R.id.piclist);
        // Must run before loadHouseData, because the request parameters use houseId.
        getPreviousData();
        loadHouseData();
        afterInit();
    }

    private void getPreviousData() {
        Intent intent = getIntent();
        if (intent.hasExtra("houseId")) {
            houseId = intent.getStringExtra("houseId");
        }
        if (intent.hasExtra("houseType")) {
            houseType = intent.getStringExtra("houseType");
        }
    }

    private void loadHouseData() {
        HashMap params = new HashMap<>();
        // City and account ids are turned into strings by appending "". houseId stays null if the
        // intent had no "houseId" extra.
        params.put("city_id", AppUserUtil.getCityId() + "");
        params.put("account_id", AppUserUtil.getAccountId() + "");
        params.put("house_id", houseId);

        // A houseType other than these two strings sends no request, and the picture list stays
        // empty.
        switch (houseType) {
            case "secondHouse":
                SecondHouseApi.requestHouseInfo(params, getCallback());
                break;
            case "rentHouse":
                RentHouseApi.queryHouseInfo(params, getCallback());
                break;
        }
    }

    private RequestCallback getCallback() {
        // Built once and reused for later requests. Both handlers call super first, keeping the
        // base loading callback's own handling before the page reacts.
        if (callback == null) {
            callback = new RequestLoadingCallback<HouseInfoResult>(this,true) {

                @Override
                public void onSuccess(HouseInfoResult result) {
                    super.onSuccess(result);
                    // Replaces the empty list made in init with the server's images, then hands
                    // them to the picture view with false as the second argument.
                    list = result.getData().getHouseInfo();
                    picList.setImages(list, false);
                }

                @Override
                public void onError(ErrorInfo errorInfo) {
                    super.onError(errorInfo);
                    PopupUtils.showShortToast(errorInfo.getErrorMsg());
                }
            };
        }
        return callback;
    }

    private void afterInit() {

    }
}

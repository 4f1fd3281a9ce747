/*
 * Links freshly uploaded photos to an existing house record. onCreate reads the house id and type
 * from the launching intent and logs a page view. dealPhotoData passes the upload results to
 * bindPhoto, which builds parameters through getPicMapForSubmit and calls either the second-hand
 * or the rent house API, chosen by houseType. One cached callback shows a toast with the outcome
 * and closes the screen on success.
 */
package com.rentafen.android.gatherer.module.renthouse.activity;

import android.content.Intent;
import android.os.Bundle;

import com.rentafen.android.framework.network.callback.NetworkError;
import com.rentafen.android.framework.network.callback.ResponseCallback;
import com.rentafen.android.framework.network.result.BaseResult;
import com.rentafen.android.gatherer.base.UserSession;
import com.rentafen.android.gatherer.track.EventTracker;
import com.rentafen.android.gatherer.track.IntentFactory;
import com.rentafen.android.gatherer.track.TrackEvents;
import com.rentafen.android.gatherer.http.data.HouseImageUploaded;
import com.rentafen.android.gatherer.http.data.SecondHouseRegisterPicBean;
import com.rentafen.android.gatherer.module.base.photo.activity.HouseImageUploadActivity;
import com.rentafen.android.gatherer.module.renthouse.http.service.RentHouseApi;
import com.rentafen.android.gatherer.module.secondhandhouse.http.service.SecondHouseApi;
import com.rentafen.android.gatherer.utils.HouseConstantUtil;
import com.rentafen.android.gatherer.utils.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CompanyHouseImageUploadActivity extends HouseImageUploadActivity {
	/**
	 * Intent extra keys read by getPreviousData; callers put the house id under one and
	 * SECOND_HOUSE or RENT_HOUSE under the other.
	 */
	public static final String HOUSE_ID		= "houseId";
	public static final String HOUSE_TYPE	= "houseType";

	/**
	 * The two houseType values acted on; with any other value, bindPhoto sends no request and no
	 * page view or save is logged.
	 */
	public static final String SECOND_HOUSE	= "secondHouse";
	public static final String RENT_HOUSE	= "rentHouse";

	private String houseId;
	/**
	 * Stays SECOND_HOUSE when the intent has no type extra.
	 */
	private String houseType				= SECOND_HOUSE;

	/**
	 * Built once by createCallback and shared by both bind APIs and every repeated bind.
	 */
	private ResponseCallback callback;

	@Override
	public void onViewLog() {
	}

	@Override
	public void onAddLog() {
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getPreviousData();
	}

	/**
	 * 获取该页面的上个页面传递而来的意图
	 */
	private void getPreviousData() {
		Intent pageIntent = getIntent();
		// Each extra is read only when present, so a missing type keeps the default and a missing
		// id leaves houseId null in the request.
		if (pageIntent.hasExtra(HOUSE_ID)) {
			houseId = pageIntent.getStringExtra(HOUSE_ID);
		}
		if (pageIntent.hasExtra(HOUSE_TYPE)) {
			houseType = pageIntent.getStringExtra(HOUSE_TYPE);
		}
		if (houseType.equals(SECOND_HOUSE)) {
			EventTracker.logPageView(TrackEvents.SECOND_HOUSE_PHOTO_VIEW, IntentFactory.getLogParams(pageIntent));
		} else if (houseType.equals(RENT_HOUSE)) {
			EventTracker.logPageView(TrackEvents.RENT_HOUSE_PHOTO_VIEW, IntentFactory.getLogParams(pageIntent));
		}
	}

	/**
	 * 处理上传的图片信息的数据
	 *
	 * @param filesInfo 后台返回的数据
	 */
	@Override
	public void dealPhotoData(ArrayList<HouseImageUploaded> filesInfo) {
		bindPhoto(filesInfo);
	}

	private void bindPhoto(ArrayList<HouseImageUploaded> picUploadedBeen) {
		// The request carries account_id and house_id plus the three picture lists built from the
		// upload result, when that result has any picture of a known category.
		Map params = new HashMap<>();
		params.put("account_id", UserSession.getAccountId() + "");
		params.put("house_id", houseId);
		Map<String, Object> picMap = getPicMapForSubmit(picUploadedBeen);
		if (picMap != null) {
			params.putAll(picMap);
		}

		// Only the two known types send a request; both branches use the same cached callback.
		switch (houseType) {
			case SECOND_HOUSE:
				SecondHouseApi.bindPictureWithSecondHouse(params, createCallback());
				break;
			case RENT_HOUSE:
				RentHouseApi.bindPictureWithRentHouse(params, createCallback());
				break;
		}
	}

	/**
	 * 图片关联后的回调
	 */
	private ResponseCallback createCallback() {
		if (callback == null) {
			callback = new ResponseCallback() {

				@Override
				public void onResponse(BaseResult response) {
					super.onResponse(response);
					if (response.isSuccess()) {
						ToastUtil.show("图片保存成功");
						// The screen closes only on a successful result; on a failed result it
						// stays open after the toast.
						finish();
					} else {
						ToastUtil.show("图片保存失败");
					}
				}

				@Override
				public void onErrorResponse(NetworkError error) {
					// Network errors get only the base class handling; no toast is shown here.
					super.onErrorResponse(error);
				}
			};
		}
		return callback;
	}

	/**
	 * Sorts uploaded pictures into three lists by category code and serialises each list to JSON
	 * under room_pic, model_pic and outside_pic. Returns null when the input is null or no picture
	 * has category 1, 2 or 3. Example: categories 1, 1 and 3 give two entries in room_pic and one
	 * in outside_pic. model_pic is still written as an empty list, because all three keys are set
	 * once any list is non-empty.
	 */
	private Map<String, Object> getPicMapForSubmit(ArrayList<HouseImageUploaded> picUploadedBeen) {
		Map<String, Object> picMap = new HashMap<String, Object>();
		List<SecondHouseRegisterPicBean> roomPicList = new ArrayList<>();
		List<SecondHouseRegisterPicBean> modelPicList = new ArrayList<>();
		List<SecondHouseRegisterPicBean> outsidePicList = new ArrayList<>();
		if (null != picUploadedBeen) {
			for (HouseImageUploaded uploadedBean : picUploadedBeen) {
				// Copies host, cover flag, size, hash and EXIF; the category only picks the list
				// and is not copied.
				SecondHouseRegisterPicBean pictureBean = new SecondHouseRegisterPicBean();
				pictureBean.setHost(uploadedBean.getHost());
				pictureBean.setIs_cover(uploadedBean.getIs_cover());
				pictureBean.setWidth(uploadedBean.getWidth());
				pictureBean.setHeight(uploadedBean.getHeight());
				pictureBean.setHash(uploadedBean.getHash());
				pictureBean.setExif(uploadedBean.getExif());
				// A category other than 1, 2 or 3 matches no case, so that picture is dropped.
				switch (uploadedBean.getCategory()) {
					case 1:
						roomPicList.add(pictureBean);
						break;
					case 2:
						modelPicList.add(pictureBean);
						break;
					case 3:
						outsidePicList.add(pictureBean);
						break;
				}
			}
		}
		if (roomPicList.size() >= 1 || modelPicList.size() >= 1 || outsidePicList.size() >= 1) {
			picMap.put("room_pic", HouseConstantUtil.toJson(roomPicList));
			picMap.put("model_pic", HouseConstantUtil.toJson(modelPicList));
			picMap.put("outside_pic", HouseConstantUtil.toJson(outsidePicList));
		} else {
			picMap = null;
		}
		return picMap;
	}

	/**
	 * Logs the save action for the matching house type; an unknown type logs nothing.
	 */
	@Override
	public void recordLog() {
		if (houseType.equals(SECOND_HOUSE)) {
			EventTracker.logAction(TrackEvents.SECOND_HOUSE_PHOTO_SAVE);
		} else if (houseType.equals(RENT_HOUSE)) {
			EventTracker.logAction(TrackEvents.RENT_HOUSE_PHOTO_SAVE);
		}
	}
}

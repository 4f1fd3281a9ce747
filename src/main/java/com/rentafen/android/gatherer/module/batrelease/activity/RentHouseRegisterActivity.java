/*
 * Lets a user enter a new rental listing or edit an existing one, then submit it to the server
 * through HouseApi. Setup first needs the rent parameter list, taken from the cached JSON or
 * fetched over the network. After that, MODIFY mode fetches the house by id and EDIT mode starts
 * from an empty house, and RentHouseDataFactory fills mInputParamMap and the ordered key list with
 * input item views. On save, each item's submit value is collected in key order, pictures are
 * grouped by category, repeated images are checked, and the register or modify call is sent.
 * Values returned by child screens arrive in onActivityResult and are written into the item views
 * or into the house bean's picture list.
 */
package com.rentafen.android.gatherer.module.batrelease.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.rentafen.android.framework.log.CollectionUtil;
import com.rentafen.android.framework.log.ToastUtil;
import com.rentafen.android.framework.network.callback.ResponseCallback;
import com.rentafen.android.framework.network.result.BaseResult;
import com.rentafen.android.gatherer.R;
import com.rentafen.android.gatherer.constants.AppConstants;
import com.rentafen.android.gatherer.base.AppBarActivity;
import com.rentafen.android.gatherer.base.UserSession;
import com.rentafen.android.gatherer.http.HouseApi;
import com.rentafen.android.gatherer.http.callback.HttpCallback;
import com.rentafen.android.gatherer.http.data.BatReleaseRentHouseDetails;
import com.rentafen.android.gatherer.http.data.HouseImageUploaded;
import com.rentafen.android.gatherer.http.data.RentHouseParameterListData;
import com.rentafen.android.gatherer.http.data.SecondHouseRegisterPicBean;
import com.rentafen.android.gatherer.http.result.BatReleaseRentHouseDetailsResult;
import com.rentafen.android.gatherer.http.result.RegisterSecondHouseResult;
import com.rentafen.android.gatherer.http.result.RentHouseParameterListResult;
import com.rentafen.android.gatherer.intent.EventTracker;
import com.rentafen.android.gatherer.intent.IntentFactory;
import com.rentafen.android.gatherer.intent.TrackEvents;
import com.rentafen.android.gatherer.module.base.photo.activity.HouseImageUploadActivity;
import com.rentafen.android.gatherer.module.batrelease.adapter.SecondHouseRegisterBannerAdapter;
import com.rentafen.android.gatherer.utils.HouseConstantUtil;
import com.rentafen.android.gatherer.utils.ImageUrlUtil;
import com.rentafen.android.gatherer.view.CompletedDialog;
import com.rentafen.android.gatherer.view.autoviewpager.InfiniteViewPager;
import com.rentafen.android.gatherer.view.customitemview.CustomInputItemView;
import com.rentafen.android.gatherer.view.customitemview.CustomItemView;
import com.rentafen.android.gatherer.view.customitemview.RentHouseDataFactory;
import com.rentafen.android.gatherer.view.customitemview.model.ThreeNetCommunity;
import com.rentafen.android.gatherer.view.dialog.CompleteSecondHouseRegisterDialog;
import com.rentafen.android.gatherer.view.dialog.MessageDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;

/**
 * Implementing OnTouchListener lets the picture mask, the save label and the back image all be
 * handled in one onTouch switch.
 */
public class RentHouseRegisterActivity extends AppBarActivity implements
		View.OnTouchListener {

	/**
	 * Stays null until the cached or fetched list is parsed; if it is still null when
	 * onParameterListLoaded runs, the screen shows an error and closes.
	 */
	private RentHouseParameterListData rentHouseParameterListData;
	/**
	 * edit type
	 */
	private EDIT_TYPE edit_type = EDIT_TYPE.EDIT;

	/**
	 * all custom view in map,and showed in view<br>
	 * not include banner and title layout
	 */
	private Map<String, CustomItemView> mInputParamMap;
	/**
	 * to keep the all key from config
	 */
	private List<String> mInputParamMapKey;

	/**
	 * house id
	 */
	private String house_id = "";
	/**
	 * Used both by a banner item tap and by the empty-picture mask; onActivityResult only takes
	 * the returned images when the result is RESULT_OK.
	 */
	private static final int REQUEST_EDIT_IMAGE = 0x5555;
	/**
	 * REQUEST_CODE
	 */
	public static final String REGISTER_REQ_CODE_FOR_EXTRA_FRAGMENT_KEY = "REQUEST_FOR_EXTRA_FRAGMENT";
	/**
	 * The mere presence of this extra switches the screen to MODIFY mode, and its string value
	 * becomes house_id.
	 */
	public static final String HOUSE_ID_BEAN_FROM_OTHER_PAGE = "THIS_IS_HOUSE_ID";

	public static final int REGISTER_RESULT_REQ_CODE_FOR_COMMUNITY = 101;
	/**
	 * Request code for the extra input screens; in onActivityResult the screen that answered is
	 * identified by the resultCode, matched against the REGISTER_REQ_CODE_FOR_* constants.
	 */
	public static final int REGISTER_RESULT_REQ_CODE_FOR_EXTRA = 102;

	public static final String REGISTER_REQUEST_EXTRA_DATA_FOR_EXTRA_FRAGMENT_KEY = "REQUEST_EXTRA_DATA_FOR_EXTRA_FRAGMENT";
	public static final int REGISTER_REQ_CODE_FOR_58ATTACHMENT_FRAGMENT = 1023;
	public static final int REGISTER_REQ_CODE_FOR_THREE_NET_COMMUNITY_FRAGMENT = 1024;
	public static final int REGISTER_REQ_CODE_FOR_58_NET_COMMUNITY_FRAGMENT = 1025;
	public static final int REGISTER_REQ_CODE_FOR_58FEATURE_FRAGMENT = 1026;
	public static final int REGISTER_REQ_CODE_FOR_AJKFEATURE_FRAGMENT = 1027;
	public static final int REGISTER_REQ_CODE_FOR_GJFEATURE_FRAGMENT = 1028;
	public static final int REGISTER_REQ_CODE_FOR_RENT_DESC_FRAGMENT = 2021;
	public static final int REGISTER_REQ_CODE_FOR_RENT_TITLE_FRAGMENT = 2022;

	/**
	 * Key under which an extra screen returns its value, either a String or a ThreeNetCommunity
	 * parcelable depending on the case.
	 */
	public static final String REGISTER_RESPONSE_CODE_FROM_EXTRA_FRAGMENT_KEY = "RESPONSE_RESULT_FROM_EXTRA_FRAGMENT";

	/**
	 * EDIT saves through requestRegister, while MODIFY loads the existing house first and saves
	 * through modifySecondHouse.
	 */
	public enum EDIT_TYPE {
		/**
		 * from edit register page
		 */
		EDIT,
		/**
		 * from the second house detail page
		 */
		MODIFY
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The mode must be set before initView, because initCustomTitle chooses the title text
		// from edit_type.
		if (getIntent().hasExtra(HOUSE_ID_BEAN_FROM_OTHER_PAGE)) {
			edit_type = EDIT_TYPE.MODIFY;
			house_id = getIntent().getStringExtra(
					HOUSE_ID_BEAN_FROM_OTHER_PAGE);
		}

		setContentView(R.layout.activity_rent_house_register);

		// give the initial focus to a neutral view
		emptyFocusView = (TextView) findViewById(R.id.reg_rent_address_tv);
		// Focus is parked on a non-input view so that no input item starts out focused; save and
		// back move focus here again before values are read.
		emptyFocusView.requestFocus();

		// Logs the view event together with the source taken from the launching intent.
		onViewLog();
		initView();
	}

	/**
	 * position is a comma-separated list of failing item keys, "roomPic" when no room picture
	 * exists, or empty on a modify submit that passed validation.
	 */
	private void onSaveLog(String position) {
		EventTracker.getInstance();
		EventTracker.logEvent(TrackEvents.RENT_REGISTER_SAVE, position);
	}

	private void onViewLog() {
		EventTracker.getInstance();
		EventTracker.logViewEvent(TrackEvents.RENT_REGISTER_ONVIEW, IntentFactory.getFromSource(getIntent()));
	}

	/**
	 * The map and key list are created before either branch, so onBackPressed can iterate them
	 * even while the parameter list is still loading.
	 */
	private void initView() {
		initCustomTitle();
		mInputParamMap = new HashMap<String, CustomItemView>();
		mInputParamMapKey = new ArrayList<String>();

		String saveS = HouseConstantUtil.getRentHouseParamList();
		// An empty cache triggers a network request and returns early; onParameterListLoaded then
		// runs from that request's callback instead.
		if (saveS.isEmpty()) {
			requestRentHouseParameterList();
			return;
		} else {
			rentHouseParameterListData = new com.google.gson.Gson()
					.fromJson(saveS, RentHouseParameterListData.class);
		}

		onParameterListLoaded();
	}

	/**
	 * Reached from the cached path and from every outcome of the parameter request, so a failed
	 * load always ends here with rentHouseParameterListData still null.
	 */
	private void onParameterListLoaded() {
		if (rentHouseParameterListData == null) {
			ToastUtil.show(R.string.request_submited_to_server_error);
			this.finish();
		} else {
			// The mask view has to be looked up before processLayout, because initBaseLayout
			// attaches the touch listener to it.
			regBanner_mask_ll = findViewById(R.id.regBanner_mask_ll);
			if (edit_type == EDIT_TYPE.MODIFY) {
				requestData();
			} else {
				initEmptyHouse();
				processLayout();
			}
		}
	}

	private void initEmptyHouse() {
		batReleasedHouseDetailSecondBean = RentHouseDataFactory.createEmptyHouse();
	}

	private InfiniteViewPager regBanner;
	private View regBanner_mask_ll;
	private SecondHouseRegisterBannerAdapter bannerAdapter;
	/**
	 * general house detail bean
	 */
	private BatReleaseRentHouseDetails batReleasedHouseDetailSecondBean;

	/**
	 * Calls the detail API with user id, house id and city id; on a network error the screen shows
	 * a toast and closes.
	 */
	public void requestData() {
		Map<String, Object> params = HouseConstantUtil.buildBaseParams();
		params.put("house_id", house_id);
		HouseApi.getRentHouseDetail(UserSession.getUserId(),
				"" + house_id, UserSession.getCityId(),
				new HttpCallback(this, true) {

					@Override
					public void onResponse(BaseResult result) {
						parseDetailResult((BatReleaseRentHouseDetailsResult) result);
					}

					public void parseDetailResult(
							BatReleaseRentHouseDetailsResult result) {
						super.onResponse(result);
						// When the result is not successful, the bean keeps its previous value,
						// which in MODIFY mode is still the unset field, and it is passed to
						// completeHouse anyway.
						if (result.isSuccess()) {
							batReleasedHouseDetailSecondBean = result.getData()
									.getHouse();
						}

						batReleasedHouseDetailSecondBean = RentHouseDataFactory
								.completeHouse(batReleasedHouseDetailSecondBean);
						// The layout is built only after the bean is set, so the item views show
						// the fetched values.
						processLayout();
					}

					@Override
					public void onErrorResponse() {
						super.onErrorResponse();
						ToastUtil.show(R.string.request_submited_to_server_error);
						RentHouseRegisterActivity.this.finish();
					}
				});
	}

	/**
	 * Item views are created before the banner, and both read batReleasedHouseDetailSecondBean,
	 * which must already be set.
	 */
	private void processLayout() {
		initBaseLayout();
		initData();
	}

	private void initBaseLayout() {
		regBanner_mask_ll.setOnTouchListener(this);

		// Fills mInputParamMap and mInputParamMapKey from the parameter list, using values from
		// the current house bean.
		RentHouseDataFactory.initItemViews(this, mInputParamMap, mInputParamMapKey,
				batReleasedHouseDetailSecondBean, rentHouseParameterListData);

		// A house with status 2 shows the update wording on the save label instead of the default
		// text.
		if (batReleasedHouseDetailSecondBean.getStatus() == 2) {
			mTitleView.setText(R.string.second_house_register_menu_save_update_title);
		}
	}

	private TextView mTitleView;

	/**
	 * Builds a full-width custom action bar whose save label and back image use this activity's
	 * touch handler instead of click listeners.
	 */
	private void initCustomTitle() {
		ActionBar.LayoutParams params = new ActionBar.LayoutParams(
				ActionBar.LayoutParams.MATCH_PARENT,
				ActionBar.LayoutParams.MATCH_PARENT);
		params.gravity = Gravity.CENTER;
		View titleView = LayoutInflater.from(this).inflate(
				R.layout.title_bar_second_house_register, null);

		mTitleView = (TextView) titleView.findViewById(R.id.save_tv);
		mTitleView.setOnTouchListener(this);
		ImageView homeImg = (ImageView) titleView
				.findViewById(R.id.goto_back_iv);
		homeImg.setOnTouchListener(this);

		if (edit_type == EDIT_TYPE.MODIFY) {
			((TextView) titleView.findViewById(R.id.show_title_tv))
					.setText(R.string.rent_house_edit_title);
		} else {
			((TextView) titleView.findViewById(R.id.show_title_tv))
					.setText(R.string.rent_house_register_title);
		}
		setCustomTitleView(titleView, params);
		showTitleHome(false);
	}

	private void initData() {
		initBannerView();
	}

	/**
	 * The mask covers the banner only when there are no pictures, so a tap on it opens the upload
	 * screen.
	 */
	private void initBannerView() {
		// details refers to the same bean object that onActivityResult updates through setPics, so
		// later banner taps copy the current picture list.
		final BatReleaseRentHouseDetails details = batReleasedHouseDetailSecondBean;
		final List<HouseImageUploaded> uploadedList = details.getPics();
		if (CollectionUtil.isEmpty(uploadedList)) {
			regBanner_mask_ll.setVisibility(View.VISIBLE);
		} else {
			regBanner_mask_ll.setVisibility(View.GONE);

		}
		bannerAdapter = new SecondHouseRegisterBannerAdapter(this);
		bannerAdapter.setData(uploadedList);
		bannerAdapter
				.setItemClickListener(new SecondHouseRegisterBannerAdapter.OnItemClickListener() {
					@Override
					public void onItemClick(int position) {
						Intent startIntent = IntentFactory
								.createIntent(TrackEvents.RENT_REGISTER_CLICK_PIC);
						startIntent.setClass(RentHouseRegisterActivity.this,
								HouseImageUploadActivity.class);
						// A copy is sent as a parcelable list; the upload screen returns its
						// result under "resultImages".
						ArrayList<HouseImageUploaded> intentImages = new ArrayList<HouseImageUploaded>(
								details.getPics());
						startIntent.putParcelableArrayListExtra(
								"intentImages",
								intentImages);
						RentHouseRegisterActivity.this.startActivityForResult(startIntent, REQUEST_EDIT_IMAGE);
					}
				});

		regBanner = (InfiniteViewPager) findViewById(R.id.regBanner);
		regBanner.setAdapter(bannerAdapter);
	}

	@Override
	public void onBackPressed() {
		// Moving focus away from the inputs before reading them, matching what the save path does.
		findViewById(R.id.reg_rent_address_tv).requestFocus();

		// If no item views exist yet, for example while the parameter list is loading, this stays
		// true and back leaves immediately unless pictures changed.
		boolean allItemEmpty = true;
		for (String key : mInputParamMapKey) {
			if (!mInputParamMap.get(key).isEmpty()) {
				allItemEmpty = false;
				break;
			}
		}

		// The screen leaves without asking only when every item is empty and no picture edit has
		// been returned.
		if (allItemEmpty && !picChanged) {
			super.onBackPressed();
		} else {

			// 有内容未保存，需要提示
			final MessageDialog dialog = new MessageDialog(this);
			dialog.setTitleText("录入房源还没保存");
			dialog.setMessageText("确定离开？");
			dialog.setNegativeButton("取消", new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.dismissDialog();
				}
			});
			dialog.setPositiveButton("确定", new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.dismissDialog();
					// Calls the superclass implementation directly so that confirming does not run
					// this override and show the dialog again.
					RentHouseRegisterActivity.super.onBackPressed();
				}
			});
			dialog.showDialog();
		}
	}

	/**
	 * Returns true for every event, so these views never get normal click handling; actions fire
	 * only on ACTION_UP.
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		v.requestFocus();
		if (MotionEvent.ACTION_UP == event.getActionMasked()) {
			switch (v.getId()) {

			case R.id.regBanner_mask_ll:
				// Requires the bean and its picture list, so taps before the layout is built do
				// nothing.
				if (batReleasedHouseDetailSecondBean != null
						&& batReleasedHouseDetailSecondBean.getPics() != null) {
					jumpToImageUpLoadActivity();
				}
				break;

			case R.id.save_tv:
				// Focus leaves the inputs before their submit values are collected.
				getEmptyFocusView().requestFocus();
				if (batReleasedHouseDetailSecondBean != null
						&& batReleasedHouseDetailSecondBean.getPics() != null) {
					if (edit_type == EDIT_TYPE.EDIT) {
						// insert
						requestRegister();
					} else {
						// common modify
						modifySecondHouse();
					}
				}
				break;

			case R.id.goto_back_iv:
				getEmptyFocusView().requestFocus();
				onBackPressed();
				break;
			}
		}
		return true;
	}

	/**
	 * Same hand-off as a banner item tap but without the tracking intent; used by the mask tap and
	 * by the repeated-image check.
	 */
	private void jumpToImageUpLoadActivity() {
		Intent startIntent = new Intent(RentHouseRegisterActivity.this,
				HouseImageUploadActivity.class);
		ArrayList<HouseImageUploaded> intentImages = new ArrayList<HouseImageUploaded>(
				batReleasedHouseDetailSecondBean.getPics());
		startIntent.putParcelableArrayListExtra(
				"intentImages", intentImages);
		startActivityForResult(startIntent, REQUEST_EDIT_IMAGE);
	}

	/**
	 * Returns the merged submit parameters, or null when any item or the room pictures fail. For
	 * keys a, b and c where b and c return null, the first failing key is "b", the logged list is
	 * "b,c," and the result is null.
	 */
	private Map<String, Object> checkSubmitAllValue() {
		Map<String, Object> mSubmitParamMap = new HashMap<String, Object>();
		boolean containsNullReturnValue = false;
		String firstNullSubValueKey = "";
		String allNullSubValueKeys = "";
		for (String key : mInputParamMapKey) {
			Map<String, Object> value = mInputParamMap.get(key).getSubmitValue();
			if (value == null) {
				if (containsNullReturnValue == false) {
					containsNullReturnValue = true;
					firstNullSubValueKey = key;
				}
				allNullSubValueKeys += key + ",";
			}

			// only collect values while no field has failed
			if (containsNullReturnValue == false) {
				HouseConstantUtil.copyMap(value, mSubmitParamMap);
			}
		}

		if (containsNullReturnValue) {
			// request focus on the first failed input view
			if (mInputParamMap.get(firstNullSubValueKey) != null) {
				CustomItemView customItemView = mInputParamMap
						.get(firstNullSubValueKey);
				// Only input-type items can take focus here; other item kinds are skipped without
				// moving focus.
				if (customItemView instanceof CustomInputItemView) {
					((CustomInputItemView) customItemView).getInputView().requestFocus();
				}
			}
			onSaveLog(allNullSubValueKeys);
			mSubmitParamMap = null;
		} else {
			Map<String, Object> picMap = getPicMapForSubmit();
			if (picMap == null) {
				ToastUtil
						.show(R.string.second_house_register_error_room_pic_error1);
				onSaveLog("roomPic");
				mSubmitParamMap = null;
			} else {
				HouseConstantUtil.copyMap(picMap, mSubmitParamMap);
				// save status directly
				mSubmitParamMap.put("editStatus",
						batReleasedHouseDetailSecondBean.getStatus() + "");
			}
		}
		return mSubmitParamMap;
	}

	/**
	 * 检测图片是重复
	 */
	private boolean isImageRepeat() {
		boolean isRepeat = false;

		if (batReleasedHouseDetailSecondBean != null
				&& ImageUrlUtil.hasRepeatedImage(batReleasedHouseDetailSecondBean
						.getPics())) {
			ToastUtil.show(R.string.image_repeat_tip);
			jumpToImageUpLoadActivity();
			isRepeat = true;
		}
		return isRepeat;
	}

	/**
	 * Field validation runs before the repeated-image check, so the upload screen only opens once
	 * every field is valid. The request adds propId, user id and city id on top of the base and
	 * submit parameters.
	 */
	private void modifySecondHouse() {
		Map<String, Object> params = HouseConstantUtil.buildBaseParams();
		Map<String, Object> mSubmitParamMap = checkSubmitAllValue();
		if (mSubmitParamMap == null) {
			ToastUtil.show(R.string.second_house_register_some_field_error);
		} else if (!isImageRepeat()) {
			onSaveLog("");
			HouseConstantUtil.copyMap(mSubmitParamMap, params);
			params.put("propId", "" + house_id);
			params.put(AppConstants.USER_ID_KEY, "" + UserSession.getUserId());
			params.put("city_id", "" + UserSession.getCityId());
			HouseApi.modifyRentHouse(params,
					new HttpCallback(this, true) {

						@Override
						public void onResponse(BaseResult result) {
							handleModifyResult((RegisterSecondHouseResult) result);
						}

						public void handleModifyResult(
								RegisterSecondHouseResult result) {
							super.onResponse(result);

							// For codes 20044 and 20062 the server's own message is shown; any
							// other failure shows the generic error string.
							if (HouseConstantUtil.isSuccessStatus(result
									.getCode())) {
								// On success a completion dialog is shown and the activity closes
								// one second later.
								RentHouseRegisterActivity.this.showToastDlg();
							} else {
								if (result.getCode() == 20044
										|| result.getCode() == 20062) {
									ToastUtil.show(result.getMessage());
								} else {
									ToastUtil
											.show(R.string.request_submited_to_server_error);
								}
							}
						}

						@Override
						public void onErrorResponse() {
							super.onErrorResponse();
							ToastUtil.show(R.string.request_submited_to_server_error);
						}
					});
		}
	}

	/**
	 * Same flow as modifySecondHouse but without propId and without the save log. On success it
	 * offers a dialog that opens batch editing for the new house id.
	 */
	private void requestRegister() {
		Map<String, Object> params = HouseConstantUtil.buildBaseParams();
		Map<String, Object> mSubmitParamMap = checkSubmitAllValue();
		if (mSubmitParamMap == null) {
			ToastUtil.show(R.string.second_house_register_some_field_error);
		} else if (!isImageRepeat()) {
			HouseConstantUtil.copyMap(mSubmitParamMap, params);
			params.put(AppConstants.USER_ID_KEY, "" + UserSession.getUserId());
			params.put("city_id", "" + UserSession.getCityId());
			HouseApi.registerRentHouse(params,
					new HttpCallback(this, true) {
						@Override
						public void onResponse(BaseResult result) {
							handleRegisterResult((RegisterSecondHouseResult) result);
						}

						public void handleRegisterResult(
								RegisterSecondHouseResult result) {
							super.onResponse(result);
							if (HouseConstantUtil.isSuccessStatus(result
									.getCode())) {
								final String houseId = "" + result.getData().getHouseId();
								CompleteSecondHouseRegisterDialog dialog = new CompleteSecondHouseRegisterDialog(
										RentHouseRegisterActivity.this,
										new CompleteSecondHouseRegisterDialog.CompleteRegisterDialogListener() {
											@Override
											public void cancelComplete() {
											}

											@Override
											public void goToComplete() {
												// 跳转到批量编辑页面
												Intent intent = IntentFactory
														.createIntent(TrackEvents.RENT_REGISTER_GO_BAT_EDIT);
												intent.setClass(
														RentHouseRegisterActivity.this,
														BatReleaseSelectWebActivity.class);
												intent.putExtra(
														"batReleaseHouseType",
														2);
												intent.putExtra(
														"operation_type_key",
														102);
												// The new house is passed as a one-element id array.
												intent.putExtra(
														"SelectedIdsSplitedByComma",
														new String[] { houseId });
												RentHouseRegisterActivity.this.startActivity(intent);
											}

										});
								dialog.showDialog();

							} else {
								if (result.getCode() == 20044
										|| result.getCode() == 20062) {
									ToastUtil.show(result.getMessage());
								} else {
									ToastUtil
											.show(R.string.request_submited_to_server_error);
								}
							}
						}

						@Override
						public void onErrorResponse() {
							super.onErrorResponse();
							ToastUtil
									.showLong(R.string.request_submited_to_server_error);
						}

					});
		}
	}

	/**
	 * Category 1 goes to roomPic, 2 to modelPic and 3 to outsidePic, and other categories are
	 * dropped. Pictures with categories 1, 3, 3 and 5 give roomPic with one entry and outsidePic
	 * with two, and no modelPic. The result is null when there is no category-1 picture.
	 */
	private Map<String, Object> getPicMapForSubmit() {
		Map<String, Object> picMap = new HashMap<String, Object>();

		List<SecondHouseRegisterPicBean> roomPicList = new ArrayList<SecondHouseRegisterPicBean>();
		List<SecondHouseRegisterPicBean> subRoomPicList = new ArrayList<SecondHouseRegisterPicBean>();
		List<SecondHouseRegisterPicBean> outsidePicList = new ArrayList<SecondHouseRegisterPicBean>();
		for (HouseImageUploaded ruhp : batReleasedHouseDetailSecondBean.getPics()) {
			SecondHouseRegisterPicBean srp = new SecondHouseRegisterPicBean();
			srp.setHost(ruhp.getHost());
			srp.setIs_cover(ruhp.getIs_cover());
			// Width and height are always sent as 0; only host, cover flag and hash come from the
			// uploaded image.
			srp.setWidth(0);
			srp.setHeight(0);
			srp.setHash(ruhp.getHash());
			switch (ruhp.getCategory()) {
			case 1:
				roomPicList.add(srp);
				break;
			case 2:
				subRoomPicList.add(srp);
				break;
			case 3:
				outsidePicList.add(srp);
				break;
			}
		}

		if (roomPicList.size() < 1) {
			picMap = null;
		} else {
			picMap.put("roomPic", HouseConstantUtil.toJsonString(roomPicList));

			if (outsidePicList.size() > 0) {
				picMap.put("outsidePic",
						HouseConstantUtil.toJsonString(outsidePicList));
			}
			if (subRoomPicList.size() > 0) {
				picMap.put("modelPic",
						HouseConstantUtil.toJsonString(subRoomPicList));
			}
		}
		return picMap;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		if (requestCode == REGISTER_RESULT_REQ_CODE_FOR_EXTRA) {
			String fragmentString = "";
			switch (resultCode) {
			/**
			 * for title
			 */
			case REGISTER_REQ_CODE_FOR_RENT_TITLE_FRAGMENT:
				fragmentString = data
						.getStringExtra(REGISTER_RESPONSE_CODE_FROM_EXTRA_FRAGMENT_KEY);
				// Each case writes the returned value into the item registered under a fixed key,
				// so that key must exist in mInputParamMap.
				mInputParamMap.get("title").setValue(fragmentString);
				break;
			/**
			 * for description
			 */
			case REGISTER_REQ_CODE_FOR_RENT_DESC_FRAGMENT:
				fragmentString = data
						.getStringExtra(REGISTER_RESPONSE_CODE_FROM_EXTRA_FRAGMENT_KEY);
				mInputParamMap.get("description").setValue(fragmentString);
				break;
			/**
			 * for 58 features
			 */
			case REGISTER_REQ_CODE_FOR_58FEATURE_FRAGMENT:
				fragmentString = data
						.getStringExtra(REGISTER_RESPONSE_CODE_FROM_EXTRA_FRAGMENT_KEY);
				mInputParamMap.get("feature58").setValue(fragmentString);
				break;
			case REGISTER_REQ_CODE_FOR_AJKFEATURE_FRAGMENT:
				fragmentString = data
						.getStringExtra(REGISTER_RESPONSE_CODE_FROM_EXTRA_FRAGMENT_KEY);
				mInputParamMap.get("featureAjk").setValue(fragmentString);
				break;
			case REGISTER_REQ_CODE_FOR_GJFEATURE_FRAGMENT:
				fragmentString = data
						.getStringExtra(REGISTER_RESPONSE_CODE_FROM_EXTRA_FRAGMENT_KEY);
				mInputParamMap.get("featureGj").setValue(fragmentString);
				break;
			case REGISTER_REQ_CODE_FOR_THREE_NET_COMMUNITY_FRAGMENT:
				ThreeNetCommunity selectedCommunity = data
						.getParcelableExtra(REGISTER_RESPONSE_CODE_FROM_EXTRA_FRAGMENT_KEY);
				mInputParamMap.get("community_name").setValue(selectedCommunity);
				break;
			case REGISTER_REQ_CODE_FOR_58_NET_COMMUNITY_FRAGMENT:
				// Keeps the community already selected and copies only the postal suffix and
				// address from the returned one before writing it back.
				ThreeNetCommunity type58Community = (ThreeNetCommunity) mInputParamMap
						.get("community_name").getValue();
				ThreeNetCommunity typeAjkCommunity = data
						.getParcelableExtra(REGISTER_RESPONSE_CODE_FROM_EXTRA_FRAGMENT_KEY);
				type58Community.setPostalSuffix(typeAjkCommunity.getPostalSuffix());
				type58Community.setAddress(typeAjkCommunity.getAddress());
				mInputParamMap.get("community_name").setValue(type58Community);
				break;
			case REGISTER_REQ_CODE_FOR_58ATTACHMENT_FRAGMENT:
				fragmentString = data
						.getStringExtra(REGISTER_RESPONSE_CODE_FROM_EXTRA_FRAGMENT_KEY);
				mInputParamMap.get("facilities58").setValue(fragmentString);
				break;
			}
		} else if (requestCode == REQUEST_EDIT_IMAGE
				&& resultCode == RESULT_OK) {
			// Any accepted picture result marks the form as changed, so back asks for confirmation
			// even when all fields are empty.
			picChanged = true;
			ArrayList<HouseImageUploaded> resultImages = data
					.getParcelableArrayListExtra("resultImages");

			if (CollectionUtil.isEmpty(resultImages)) {
				regBanner_mask_ll.setVisibility(View.VISIBLE);
			} else {
				regBanner_mask_ll.setVisibility(View.GONE);

			}
			// The cover is moved first in place, so the bean and the adapter share the same
			// reordered list.
			showCoverOfPicList(resultImages);
			batReleasedHouseDetailSecondBean.setPics(resultImages);
			bannerAdapter.setData(resultImages);
			bannerAdapter.notifyDataSetChanged();
			if (!resultImages.isEmpty()) {
				// Jumps back to the first page, where the cover picture now sits.
				regBanner.setCurrentItem(0, true);
			}
		}
	}

	/**
	 * Set only by an accepted image result and read by onBackPressed.
	 */
	private boolean picChanged = false;
	private TextView emptyFocusView;

	public TextView getEmptyFocusView() {
		return emptyFocusView;
	}

	public void setEmptyFocusView(TextView emptyFocusView) {
		this.emptyFocusView = emptyFocusView;
	}

	/**
	 * Moves the first picture with is_cover equal to 1 to index 0 and leaves the order of the
	 * others unchanged; [A, B(cover), C] becomes [B, A, C]. A list without a cover is left as it
	 * is.
	 */
	private void showCoverOfPicList(List<HouseImageUploaded> pics) {
		HouseImageUploaded cover = null;
		ListIterator<HouseImageUploaded> iterator = pics.listIterator();
		while (iterator.hasNext()) {
			HouseImageUploaded current = iterator.next();
			if (current.getIs_cover() == 1) {
				cover = current;
				iterator.remove();
				break;
			}
		}
		if (cover != null) {
			pics.add(0, cover);
		}
	}

	/**
	 * On success the data is cached for later launches. A failed request or an unsuccessful result
	 * leaves the data null, and onParameterListLoaded then closes the screen.
	 */
	private void requestRentHouseParameterList() {

		Map<String, Object> params = HouseConstantUtil.buildBaseParams();
		HouseApi.getRentHouseParameterList(params,
				new ResponseCallback() {
			@Override
			public void onResponse(BaseResult result) {
				parseParameterListResult((RentHouseParameterListResult) result);
			}

			@Override
			public void onErrorResponse() {
				onParameterListLoaded();
			}

			public void parseParameterListResult(
					RentHouseParameterListResult result) {
				if (result.isSuccess()) {
					rentHouseParameterListData = result.getData();
					HouseConstantUtil
							.saveRentHouseParamList(rentHouseParameterListData);
				}
				onParameterListLoaded();
			}
		});

	}

	/**
	 * Closes the activity 1000 ms after showing the dialog, posted on the mask view's handler.
	 */
	public void showToastDlg() {
		CompletedDialog dialog = new CompletedDialog(
				RentHouseRegisterActivity.this);
		dialog.setImageType(0);
		dialog.setMessageText(R.string.second_house_edit_completed);
		dialog.setCancelable(true);
		dialog.setCanceledOnTouchOutside(true);
		dialog.show();
		regBanner_mask_ll.postDelayed(new Runnable() {

			@Override
			public void run() {
				// 延时销毁
				RentHouseRegisterActivity.this.finish();
			}
		}, 1000);
	}

	public EDIT_TYPE getEdit_type() {
		return edit_type;
	}

}

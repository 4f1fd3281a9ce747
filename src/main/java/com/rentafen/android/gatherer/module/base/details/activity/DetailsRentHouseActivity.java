/*
 * Shows one rental listing's details. getPreviousData reads the listing id from the launching
 * intent and records a view event. requestHttpData then sends that id, with the session's user,
 * city, company, store and token, to HouseApi. The anonymous BaseDetailsCallback turns the
 * returned CompanyRentHouseDetailsData into rows of label/value views, tag chips, an owner card
 * and a share map. It hands the share map and permission strings to the two listeners created in
 * initListener. Fields such as mainInfoOff, sex and the authority strings are written while
 * binding one response and read later in the same pass, so the binding steps depend on order.
 */
package com.rentafen.android.gatherer.module.base.details.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;

import com.rentafen.android.commonutils.DisplayUtil;
import com.rentafen.android.framework.utils.ToastUtil;
import com.rentafen.android.framework.network.callback.NetworkError;
import com.rentafen.android.framework.network.callback.ResponseCallback;
import com.rentafen.android.framework.network.result.BaseResult;
import com.rentafen.android.gatherer.R;
import com.rentafen.android.gatherer.base.UserSession;
import com.rentafen.android.gatherer.databinding.RentHouseDetailsBinding;
import com.rentafen.android.gatherer.databinding.TitleViewBinding;
import com.rentafen.android.gatherer.analytics.EventTracker;
import com.rentafen.android.gatherer.analytics.IntentFactory;
import com.rentafen.android.gatherer.analytics.TrackEvents;
import com.rentafen.android.gatherer.http.HouseApi;
import com.rentafen.android.gatherer.http.data.CompanyRentHouseDetailsData;
import com.rentafen.android.gatherer.http.data.HouseImageUploaded;
import com.rentafen.android.gatherer.http.result.CompanyRentHouseDetailsResult;
import com.rentafen.android.gatherer.module.base.details.callback.BaseDetailsCallback;
import com.rentafen.android.gatherer.module.base.details.listener.DetailsRentHouseTitleListener;
import com.rentafen.android.gatherer.module.base.details.listener.RentHouseDetailsListener;
import com.rentafen.android.gatherer.utils.HouseConstantUtil;
import com.rentafen.android.gatherer.view.TextViewDealNull;
import com.rentafen.android.gatherer.view.WordWrapView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DetailsRentHouseActivity extends
		BaseDetailsActivity<RentHouseDetailsBinding, TitleViewBinding> {

	private static final String MAN = "2";
	private static final String LADY = "1";
	private static final String OWN_AUTHORITY = "1";
	/**
	 * Callback built once in initCallback and passed to every details request; it routes the
	 * response into the binding methods below.
	 */
	private ResponseCallback detailsCallback;
	/**
	 * Intent extra key holding the listing id; getPreviousData reads it and requestHttpData sends
	 * it.
	 */
	public static final String COMPANY_HOUSE_ID = "companyRentHouseId";
	private RentHouseDetailsListener listener;
	private DetailsRentHouseTitleListener titleListener;
	/**
	 * Built fresh for each bound response with keys text, title, optional imageUrl and titleUrl,
	 * then handed to titleListener.
	 */
	private Map<String, Object> shareMap;
	private String mainInfoOff;
	/**
	 * Copied from the response in bindShareAndAuthority and passed to listener.setmSex.
	 */
	private String sex;
	private String storeStatus;
	private String collectAuthority;
	private String followAuthority;
	private String shareAuthority;
	/**
	 * Used as the request id when the intent has no COMPANY_HOUSE_ID extra, so the request then
	 * asks for id "1".
	 */
	private String houseId = "1";

	@Override
	public void initCallback(RentHouseDetailsBinding binding,
							 TitleViewBinding titleViewBinding) {
		// The second constructor argument goes to BaseDetailsCallback; its meaning is defined
		// there.
		detailsCallback = new BaseDetailsCallback(
				this /*activity*/, true) {

			@Override
			public void bindDetailsData(BaseResult result) {
				bindDetails((CompanyRentHouseDetailsResult) result);
			}

			@Override
			public void onResponse(BaseResult result) {
				handleDetailsResult((CompanyRentHouseDetailsResult) result);
			}

			public void handleDetailsResult(CompanyRentHouseDetailsResult result) {
				// The base class handles the response first; this method only adds the header
				// binding on success and the close-on-code-20069 case.
				super.onResponse(result);
				if (result.isSuccess()) {
					if (result.getData() != null) {
						bindHeader(result.getData());
					}
				} else {
					// On failure with code 20069 it shows a toast and finishes the activity; any
					// other failure code leaves the screen open and shows nothing extra here.
					if (result.getCode() == 20069) {
						ToastUtil.show("房源已不存在");
						DetailsRentHouseActivity.this.finish();
					}
				}

			}

			@Override
			public void onErrorResponse(NetworkError error) {
				super.onErrorResponse(error);
			}

			// Stores the data on the activity, pushes share data and permissions to the listeners,
			// and sets the photo list. A null data object skips all three.
			public void bindDetails(CompanyRentHouseDetailsResult result) {
				CompanyRentHouseDetailsData data = result.getData();
				if (data != null) {
					DetailsRentHouseActivity.this.setData(data);
					bindShareAndAuthority(data);
					DetailsRentHouseActivity.this.setPhotoList(data.getImages());
				}
			}

			// Rebuilds every dynamic section of the content view from one response. Each container
			// is emptied before refilling, so a repeated response replaces its rows instead of
			// adding duplicates. bindOwner reads mainInfoOff, which only bindShareAndAuthority
			// assigns, so that method must already have run for this data.
			private void bindHeader(CompanyRentHouseDetailsData data) {
				String str = "";
				// registrationTime is parsed as a long for formatElapsedTime; a missing or
				// non-numeric value is swallowed and the time view is set to an empty string.
				try {
					str = HouseConstantUtil.formatElapsedTime(Long.parseLong(data.getRegistrationTime()));
				} catch (Exception e) {
				}
				binding.tvRegistrationTime.setText(str);
				if (binding.labelLayout.getChildCount() > 0) {
					binding.labelLayout.removeAllViews();
				}
				addLabels(data.getHouseFixedLabel(), data.getHouseDynamicLabel());

				if (binding.basicInfoLayout.getChildCount() > 0) {
					binding.basicInfoLayout.removeAllViews();
				}

				addRentInfo(data);

				if (binding.moreInfoLayout.getChildCount() > 0) {
					binding.moreInfoLayout.removeAllViews();
				}
				addHouseInfo(data);

				bindOwner(data);

				// addHouseInfo has just set moreInfoLayout to GONE, so this check takes the else
				// branch and each rebind resets the toggle to its collapsed text and down arrow.
				if (binding.moreInfoLayout.getVisibility() == View.VISIBLE) {
					binding.tvMoreInfo.setText("收起");
					binding.ivMoreInfoArrow
							.setBackgroundResource(R.drawable.up_arrow_og_solid);
				} else {
					binding.tvMoreInfo.setText("更多信息");
					binding.ivMoreInfoArrow
							.setBackgroundResource(R.drawable.down_arrow_og_solid);
				}

			}

			/**
			 * 将固定和和非固定标签放入
			 */
			private void addLabels(List<String> listFixLabels,
								   List<String> listDynamicLabels) {
				// Fixed labels use the fix-label background and label_text_color. Dynamic labels
				// below differ only in background and the green colour. Blank strings are skipped
				// in both loops.
				for (String label : listFixLabels) {
					if (!TextUtils.isEmpty(label)) {
						TextView tv = new TextView(
								DetailsRentHouseActivity.this);
						tv.setText(label);
						tv.setPadding(DisplayUtil.dipToPx(4), 0,
								DisplayUtil.dipToPx(4),
								DisplayUtil.dipToPx(2));
						tv.setTextSize(12);
						tv.setBackgroundResource(R.drawable.company_second_house_details_fix_label_bg);
						tv.setTextColor(getResources().getColor(
								R.color.label_text_color));
						binding.labelLayout
								.addView(tv);
					}
				}
				for (String label : listDynamicLabels) {
					if (!TextUtils.isEmpty(label)) {
						TextView tv = new TextView(
								DetailsRentHouseActivity.this);
						tv.setText(label);
						tv.setPadding(DisplayUtil.dipToPx(4), 0,
								DisplayUtil.dipToPx(4),
								DisplayUtil.dipToPx(2));
						tv.setTextSize(12);
						tv.setBackgroundResource(R.drawable.company_second_house_details_dynamic_label_bg);
						tv.setTextColor(getResources().getColor(
								R.color.label_text_color_green));
						binding.labelLayout
								.addView(tv);
					}
				}
			}

			/**
			 * 租房基本信息
			 */
			private void addRentInfo(CompanyRentHouseDetailsData data) {
				// Rows are added in this order: rent type and check-in, floor and street frontage,
				// decoration and orientation, an extra room/renter row only when rentType is "2",
				// payment and lease limit, and finally the feature row. Every row is full width
				// and 30dp high.
				RelativeLayout rlyBasicInfoLine1 = null;
				RelativeLayout rlyBasicInfoLine2 = null;
				RelativeLayout rlyBasicInfoLine3 = null;
				RelativeLayout rlyBasicInfoLine4 = null;
				RelativeLayout rlyBasicInfoLine5 = null;
				LinearLayout llyFeature = null;
				LinearLayout.LayoutParams rlyParams = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT,
						DisplayUtil.dipToPx(30));

				// rentType "1" shows the first label and any other value shows the second; the
				// floor value is "current/total", for example 5 and 18 give "5/18".
				rlyBasicInfoLine1 = createInfoRow("出租方式：",
						data.getRentType().equals("1") ? "整租" : "合租", "最早入住：",
						data.getCheckInTime());

				rlyBasicInfoLine2 = createInfoRow("楼层：", data.getCurrentFloor()
						+ "/" + data.getTotalFloor(), "是否临街：",
						data.getBesideStreet());

				rlyBasicInfoLine3 = createInfoRow("装修：", data.getDecorate(),
						"朝向：", data.getOrientation());

				rlyBasicInfoLine4 = createInfoRow("付款方式：", data.getPayType(),
						"租房期限：", data.getLimitType());

				rlyBasicInfoLine1.setLayoutParams(rlyParams);
				rlyBasicInfoLine2.setLayoutParams(rlyParams);
				rlyBasicInfoLine3.setLayoutParams(rlyParams);
				rlyBasicInfoLine4.setLayoutParams(rlyParams);

				binding.basicInfoLayout.addView(rlyBasicInfoLine1);
				binding.basicInfoLayout.addView(rlyBasicInfoLine2);
				binding.basicInfoLayout.addView(rlyBasicInfoLine3);

				// 合租
				if (data.getRentType().equals("2")) {
					rlyBasicInfoLine5 = createInfoRow("出租房间：",
							data.getRentRoom(), "租客类型：", data.getRenterType());
					rlyBasicInfoLine5.setLayoutParams(rlyParams);
					binding.basicInfoLayout.addView(rlyBasicInfoLine5);
				}
				binding.basicInfoLayout.addView(rlyBasicInfoLine4);

				llyFeature = createFeatureRow(data.getSupportFacilities());
				llyFeature.setLayoutParams(rlyParams);
				binding.basicInfoLayout.addView(llyFeature);
			}

			/**
			 * 创建rly为一行的信息
			 */
			private RelativeLayout createInfoRow(String tv1, String val1,
					 String tv2,  String val2) {

				// Makes a two-column row: label1 at the left, value1 to its right, label2 pinned
				// 187dp from the left edge and value2 to its right. Both pairs are vertically
				// centred.
				RelativeLayout rlyRow = new RelativeLayout(
						DetailsRentHouseActivity.this);
				RelativeLayout.LayoutParams rlLabel1Params = new LayoutParams(
						LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				RelativeLayout.LayoutParams rlVal1Params = new LayoutParams(
						LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				RelativeLayout.LayoutParams rlLabel2Params = new LayoutParams(
						LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				RelativeLayout.LayoutParams rlVal2Params = new LayoutParams(
						LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

				TextView tvLabel1 = new TextView(DetailsRentHouseActivity.this);
				TextView tvLabel2 = new TextView(DetailsRentHouseActivity.this);
				// The value views take a placeholder text in their constructor, and styleValue
				// sets the actual value on them.
				TextViewDealNull tvVal1 = new TextViewDealNull(
						DetailsRentHouseActivity.this, "暂无");
				TextViewDealNull tvVal2 = new TextViewDealNull(
						DetailsRentHouseActivity.this, "暂无");
				// The ids must be set before the RIGHT_OF rules below, which look them up. Every
				// row reuses the same two ids, which works because RelativeLayout resolves rules
				// among its own children.
				tvLabel1.setId(R.id.label1_id);
				tvLabel2.setId(R.id.label2_id);

				styleLabel(tvLabel1, tv1);
				styleLabel(tvLabel2, tv2);
				styleValue(tvVal1, val1);
				styleValue(tvVal2, val2);

				rlyRow.addView(tvLabel1);
				rlyRow.addView(tvVal1);
				rlyRow.addView(tvLabel2);
				rlyRow.addView(tvVal2);

				rlLabel1Params.addRule(RelativeLayout.CENTER_VERTICAL);
				tvLabel1.setLayoutParams(rlLabel1Params);

				rlVal1Params.addRule(RelativeLayout.CENTER_VERTICAL);
				rlVal1Params.addRule(RelativeLayout.RIGHT_OF, tvLabel1.getId());
				tvVal1.setLayoutParams(rlVal1Params);

				rlLabel2Params.addRule(RelativeLayout.CENTER_VERTICAL);
				rlLabel2Params.setMargins(DisplayUtil.dipToPx(187), 0, 0, 0);
				tvLabel2.setLayoutParams(rlLabel2Params);

				rlVal2Params.addRule(RelativeLayout.CENTER_VERTICAL);
				rlVal2Params.addRule(RelativeLayout.RIGHT_OF, tvLabel2.getId());
				tvVal2.setLayoutParams(rlVal2Params);

				return rlyRow;

			}

			// Puts a fixed caption beside a WordWrapView of feature chips spaced 5dp apart. Empty
			// strings in the list are skipped.
			private LinearLayout createFeatureRow(List<String> listFeature) {

				LinearLayout llyRow = new LinearLayout(
						DetailsRentHouseActivity.this);

				llyRow.setOrientation(LinearLayout.HORIZONTAL);
				TextView tvLabel = new TextView(DetailsRentHouseActivity.this);
				tvLabel.setText("房源特色：");
				tvLabel.setTextColor(getResources().getColor(
						R.color.jkjH3GYColor));
				tvLabel.setTextSize(14);

				WordWrapView tfl = new WordWrapView(
						DetailsRentHouseActivity.this);
				tfl.setHorizontalMargin(DisplayUtil.dipToPx(5));
				for (String feature : listFeature) {
					if (!TextUtils.isEmpty(feature)) {
						TextView tvFeature = createFeatureLabel(feature);
						tfl.addView(tvFeature);
					}
				}
				// 如果房源特色都无 显示“暂无”
				if (tfl.getChildCount() == 0) {
					TextView tvNoFeature = new TextView(
							DetailsRentHouseActivity.this);
					tvNoFeature.setText("暂无");
					tvNoFeature.setPadding(DisplayUtil.dipToPx(4), 0, 0, 0);
					tvNoFeature.setTextColor(getResources().getColor(
							R.color.jkjH1GYColor));
					tvNoFeature.setTextSize(14);
					tfl.addView(tvNoFeature);
				}

				llyRow.addView(tvLabel);
				llyRow.addView(tfl);
				llyRow.setGravity(Gravity.CENTER_VERTICAL);

				return llyRow;
			}

			// Feature chips share the 12sp size and 4dp side padding of the tag labels but use the
			// feature background and the grey caption colour.
			private TextView createFeatureLabel(String str) {
				TextView tv = new TextView(DetailsRentHouseActivity.this);
				tv.setText(str);
				tv.setPadding(DisplayUtil.dipToPx(4), 0,
						DisplayUtil.dipToPx(4), DisplayUtil.dipToPx(2));
				tv.setTextColor(getResources().getColor(R.color.jkjH3GYColor));
				tv.setBackgroundResource(R.drawable.company_second_house_details_feature_label_bg);
				tv.setTextSize(12);
				return tv;
			}

			// Label and value styles differ only in colour; both use 14sp and 4dp top and bottom
			// padding, so paired texts line up in a row.
			private void styleLabel(TextView tv, String str) {
				tv.setText(str);
				tv.setTextSize(14);
				tv.setPadding(0, DisplayUtil.dipToPx(4), 0,
						DisplayUtil.dipToPx(4));
				tv.setTextColor(getResources().getColor(R.color.jkjH3GYColor));
			}

			private void styleValue(TextViewDealNull tv, String str) {
				tv.setText(str);
				tv.setTextColor(getResources().getColor(R.color.jkjH1GYColor));
				tv.setPadding(0, DisplayUtil.dipToPx(4), 0,
						DisplayUtil.dipToPx(4));
				tv.setTextSize(14);
			}

			// Fills the collapsible section in this order: a house-id row, three two-column rows,
			// then the note caption and note value. It ends by hiding the section.
			private void addHouseInfo(CompanyRentHouseDetailsData data) {
				RelativeLayout rlyBasicInfoLine1 = null;
				RelativeLayout rlyBasicInfoLine2 = null;
				RelativeLayout rlyBasicInfoLine3 = null;
				LinearLayout.LayoutParams rlyParams = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT,
						DisplayUtil.dipToPx(30));

				// A non-empty year such as "2005" becomes "2005年"; an empty year stays empty
				// rather than getting the suffix.
				String strBuildingYear = TextUtils
						.isEmpty(data.getBuildingYear()) ? "" : (data
						.getBuildingYear() + "年");

				// The placeholder is used only when both counts are "-"; otherwise, for example,
				// "2" and "4" give "2梯4户", even when only one of them is "-".
				String strLadder = data.getSingleLadder().equals("-")
						&& data.getSingleRoom().equals("-") ? "暂无" : data
						.getSingleLadder() + "梯" + data.getSingleRoom() + "户";

				rlyBasicInfoLine1 = createInfoRow("建筑年代：", strBuildingYear,
						"单层户数：", strLadder);

				rlyBasicInfoLine2 = createInfoRow("房屋来源：",
						data.getHouseSource(),
						"房屋现状：", data.getHouseCurrentSituation());

				// Same rule as the building year: "3000" becomes "3000元" and an empty price stays
				// empty.
				String strLowPrice = TextUtils.isEmpty(data
						.getLowPriceNounit()) ? "" : (data.getLowPriceNounit() + "元");

				rlyBasicInfoLine3 = createInfoRow("底价：", strLowPrice, "登记人：",
						data.getRegistrant());

				rlyBasicInfoLine1.setLayoutParams(rlyParams);
				rlyBasicInfoLine2.setLayoutParams(rlyParams);
				rlyBasicInfoLine3.setLayoutParams(rlyParams);

				// The house-id row is a LinearLayout with one label/value pair rather than a
				// two-column RelativeLayout row.
				LinearLayout llyHouseId = new LinearLayout(DetailsRentHouseActivity.this);
				TextView tvLabelHouseId = new TextView(DetailsRentHouseActivity.this);
				TextViewDealNull tvValHouseId = new TextViewDealNull(
						DetailsRentHouseActivity.this, "暂无");
				styleLabel(tvLabelHouseId, "房源编号：");
				styleValue(tvValHouseId, data.getHouseId());
				llyHouseId.setLayoutParams(rlyParams);

				llyHouseId.addView(tvLabelHouseId);
				llyHouseId.addView(tvValHouseId);
				binding.moreInfoLayout
						.addView(llyHouseId);

				binding.moreInfoLayout
						.addView(rlyBasicInfoLine1);
				binding.moreInfoLayout
						.addView(rlyBasicInfoLine2);
				binding.moreInfoLayout
						.addView(rlyBasicInfoLine3);

				TextView tvLabelNote = new TextView(DetailsRentHouseActivity.this);
				styleLabel(tvLabelNote, "备注:");
				TextViewDealNull tvValNote = new TextViewDealNull(
						DetailsRentHouseActivity.this, "暂无");
				styleValue(tvValNote, data.getNote());
				binding.moreInfoLayout.addView(tvLabelNote);
				binding.moreInfoLayout.addView(tvValNote);

				binding.moreInfoLayout.setVisibility(View.GONE);
			}

			private void bindShareAndAuthority(CompanyRentHouseDetailsData data) {
				// These fields hold the response's raw string values; mainInfoOff is later
				// compared with "true" in bindOwner.
				mainInfoOff = data.getWatchCore();
				sex = data.getSex();
				storeStatus = data.getStorageStatus();
				collectAuthority = data.getStoragePermission();
				followAuthority = data.getFollowPermission();
				shareAuthority = data.getSharePermission();

				// 根据分享和收藏权限控制标题栏按钮的显示
				if (shareAuthority.equals("1")
						&& collectAuthority.equals("1")) {
					getTitleViewDataBinding().btnMore.setVisibility(View.GONE);
				} else {
					getTitleViewDataBinding().btnMore.setVisibility(View.VISIBLE);
				}
				shareMap = new HashMap<String, Object>();
				shareMap.put("text", "");
				// With no house type the title uses share_title2 and omits that argument.
				// Otherwise share_title takes the house type as the second argument. Both build
				// the layout text from counts, for example room 3, hall 2, toilet 1 gives
				// "3室2厅1卫".
				if (TextUtils.isEmpty(data.getHouseType())) {
					shareMap.put("title", getString(
							R.string.company_second_house_share_title2, data
									.getCommunityName(), data.getRoom() + "室"
									+ data.getHall() + "厅" + data.getToilet()
									+ "卫", data.getArea(), data.getPrice(),
							data.getPriceUnit()));
				} else {
					shareMap.put("title", getString(
							R.string.company_second_house_share_title, data
									.getCommunityName(), data.getHouseType(),
							data.getRoom() + "室" + data.getHall() + "厅"
									+ data.getToilet() + "卫", data.getArea(),
							data.getPrice(), data.getPriceUnit()));
				}

				// When the image list has entries, the first must be a HouseImageUploaded. An empty
				// list leaves imageUrl out of the share map.
				if (!data.getImages().isEmpty()) {
					shareMap.put("imageUrl", ((HouseImageUploaded) data.getImages().get(0)).getSrc());
				}
				// titleUrl is set from getSharlUrl whatever its value, unlike imageUrl.
				shareMap.put("titleUrl", data.getSharlUrl());

				// titleListener and listener are created in initListener, so this binding requires
				// initListener to have run before the first response arrives.
				titleListener.setHouseId(houseId);
				titleListener.setShareAuthority(shareAuthority);
				titleListener.setShareMap(shareMap);
				titleListener.setCollectAuthority(collectAuthority);
				titleListener.setStoreStatus(storeStatus);
				listener.setmSex(sex);
			}

			// When mainInfoOff is "true", the card and communication button are hidden and the
			// owner name is shown. The avatar is set for sex "1" or "2", and any other value
			// leaves the previous background. Otherwise the vindicator's name is shown with the
			// default avatar.
			private void bindOwner(CompanyRentHouseDetailsData data) {
				if (mainInfoOff.equals("true")) {
					titleViewBinding.tvwCard.setVisibility(View.GONE);
					titleViewBinding.mainInfoOffLayout.setVisibility(View.VISIBLE);
					titleViewBinding.btnCommunication.setVisibility(View.GONE);
					titleViewBinding.tvOwner.setText(data.getOwner());
					if ("1".equals(data.getSex())) {
						titleViewBinding.contactImg.setBackgroundResource(R.drawable.icon_tx_women);
					} else if ("2".equals(data.getSex())) {
						titleViewBinding.contactImg.setBackgroundResource(R.drawable.icon_tx_men);
					}
				} else {
					titleViewBinding.tvwCard.setVisibility(View.VISIBLE);
					titleViewBinding.mainInfoOffLayout.setVisibility(View.GONE);
					titleViewBinding.btnCommunication.setVisibility(View.VISIBLE);
					titleViewBinding.tvOwner.setText(data.getVindicator());
					titleViewBinding.contactImg.setBackgroundResource(R.drawable.pic_login_tx);
				}
			}
		};
	}

	@Override
	public void initListener(RentHouseDetailsBinding binding,
							 TitleViewBinding titleViewBinding) {
		// Both listeners are kept in fields because bindShareAndAuthority later pushes the house
		// id, share map, permissions and sex into them.
		listener = new RentHouseDetailsListener(
				this, binding);
		bindContentAndBottomListener(listener);
		titleListener = new DetailsRentHouseTitleListener(
				DetailsRentHouseActivity.this, getTitleViewDataBinding());
		bindTitleViewListener(titleListener);
	}

	@Override
	public void getPreviousData() {
		// Only when the extra is present is houseId replaced and a view event tracked, with the id
		// under "vpid" and parameters built from the intent.
		Intent intent = getIntent();
		Map<String, Object> map = new HashMap<String, Object>();
		if (intent.hasExtra(COMPANY_HOUSE_ID)) {
			houseId = intent.getStringExtra(COMPANY_HOUSE_ID);
			map.put("vpid", houseId);
			EventTracker.track(TrackEvents.RENT_HOUSE_DETAILS_VIEW,
					IntentFactory.createParams(intent), map);
		}
	}

	@Override
	public void requestHttpData(RentHouseDetailsBinding binding,
								TitleViewBinding titleViewBinding) {
		// Every request carries the current session's user, city, company, store and token along
		// with houseId.
		HouseApi.requestRentHouseDetails(UserSession.getUserId(), UserSession.getCityId(),
				houseId, UserSession.getCompanyId(), UserSession.getStoreId(),
				UserSession.getToken(), detailsCallback);
	}

	@Override
	public void setXml() {
		// Initialises DisplayUtil from the window manager, then gives the base class the content
		// layout and the bottom-bar layout.
		DisplayUtil.initDisplay(getWindowManager());
		setXmlVariable(R.layout.details_rent_house_activity,
				R.layout.view_details_bottom);
	}
}

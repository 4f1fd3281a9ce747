/*
 * Lists communities whose names match the search keyword and, on a tap, returns the chosen
 * community to the hosting search activity as a ThreeNetCommunity result. initData picks the
 * community site id from the activity's search type, and both the list query and the tap handling
 * depend on it, so initData has to run before either. With site id 2 the tapped item is returned
 * at once with result code 1025. With site id 1 a second request looks up the community name
 * across sites, merges the per-site names and ids with the tapped item's district and block data,
 * and returns the result with code 1024. Server or network failures show a toast and leave the
 * activity open.
 */
package com.rentafen.android.gatherer.module.batrelease.fragment;

import android.content.Intent;
import android.text.TextUtils;

import com.rentafen.android.framework.log.ToastUtil;
import com.rentafen.android.framework.network.result.BaseResult;
import com.rentafen.android.framework.refresh.fragment.BaseNetworkRefreshableFragment;
import com.rentafen.android.framework.refresh.view.StateView;
import com.rentafen.android.gatherer.R;
import com.rentafen.android.gatherer.analytics.action.UserActionTracker;
import com.rentafen.android.gatherer.http.HouseApi;
import com.rentafen.android.gatherer.http.callback.HttpCallback;
import com.rentafen.android.gatherer.http.data.SecondHouseSiteCommunityInThreeNetData;
import com.rentafen.android.gatherer.http.data.SecondHouseSiteCommunityListData;
import com.rentafen.android.gatherer.http.result.SecondHouseSiteCommunityInThreeNetResult;
import com.rentafen.android.gatherer.http.result.SecondHouseSiteCommunityListResult;
import com.rentafen.android.gatherer.intent.EventTracker;
import com.rentafen.android.gatherer.intent.TrackEvents;
import com.rentafen.android.gatherer.module.base.search.fragment.BaseSearchTipsResultFragment;
import com.rentafen.android.gatherer.module.batrelease.adapter.RegSearchTipListAdapter;
import com.rentafen.android.gatherer.utils.HouseConstantUtil;
import com.rentafen.android.gatherer.view.customitemview.model.ThreeNetCommunity;

import java.util.List;
import java.util.Map;

public class RegSearchTipsResultFragment extends BaseSearchTipsResultFragment {
	/**
	 * Defaults to 1; initData sets it to 2 for search type 1025 and to 1 for every other type.
	 */
	private int communitySiteId = 1;

	@Override
	public void initData() {
		super.initData();
		// For example, search type 1025 sends site_id 2 in queries and makes a tap return the item
		// directly.
		switch (getAbsSearchActivity().getSearchType()) {
			case 1025:
				communitySiteId = 2;
				break;
			default:
				communitySiteId = 1;
				break;
		}
	}

	@Override
	public void initAdapter() {
		setAdapter(new RegSearchTipListAdapter(getAbsSearchActivity()));
	}

	@Override
	public void itemOnClick(int position) {
		// The item is cast to CommunityBean, the type that queryData loads into the list.
		final SecondHouseSiteCommunityListData.CommunityBean searchHouseBean = (SecondHouseSiteCommunityListData.CommunityBean) getAdapter().getItem(position);
		// 搜索中点击项的点击率
		searchAssociateLog(searchHouseBean.getCommunityId());
		UserActionTracker.track(getContext(), searchHouseBean.getCommunityName(), "xq_history_register");


		// Given initData, only site id 2 reaches this branch; the tapped name and id go into the
		// same two fields that a site 2 entry fills in the merge below.
		if (communitySiteId != 1) {
			Intent intent = new Intent();
			ThreeNetCommunity threeNetCommunity = new ThreeNetCommunity();
			threeNetCommunity.setPostalSuffix(searchHouseBean.getCommunityName());
			threeNetCommunity.setAddress(searchHouseBean.getCommunityId());
			intent.putExtra("RESPONSE_RESULT_FROM_EXTRA_FRAGMENT", threeNetCommunity);
			getAbsSearchActivity().setResult(1025, intent);
			getAbsSearchActivity().finish();
		} else {
			Map<String, Object> params = HouseConstantUtil.buildBaseParams();
			// The lookup sends the community name only, not its id.
			params.put("community_name", searchHouseBean.getCommunityName());

			HouseApi.getCommunityInThreeNet(params, new HttpCallback(getAbsSearchActivity(), false) {
				@Override
				public void onResponse(BaseResult response) {
					handleThreeNetResult((SecondHouseSiteCommunityInThreeNetResult) response);
				}

				public void handleThreeNetResult(SecondHouseSiteCommunityInThreeNetResult response) {
					super.onResponse(response);
					if (response.isSuccess()) {
						List<SecondHouseSiteCommunityInThreeNetData.CommunitiesBean> lists = response.getData().getCommunities();
						//将网络数据转化成需要的数据
						Intent intent = new Intent();
						ThreeNetCommunity threeNetCommunity = new ThreeNetCommunity();
						// Each entry fills the fields for its own site id; a later entry with the
						// same site id overwrites an earlier one, and site ids other than 1, 2, 3
						// and 5 are ignored.
						for (int i = 0; i < lists.size(); i++) {
							switch (lists.get(i).getSiteId()) {
								case 1:
									threeNetCommunity.setPostalCode(lists.get(i).getCommunityName());
									threeNetCommunity.setCommunityName(lists.get(i).getCommunityName());
									threeNetCommunity.setDistrict(lists.get(i).getCommunityId());
									break;
								case 2:
									threeNetCommunity.setPostalSuffix(lists.get(i).getCommunityName());
									threeNetCommunity.setAddress(lists.get(i).getCommunityId());
									break;
								case 3:
									threeNetCommunity.setPostalPrefix(lists.get(i).getCommunityName());
									break;
								case 5:
									threeNetCommunity.setPostalArea(lists.get(i).getCommunityName());
									break;
							}
						}
						// TextUtils.isEmpty covers both null and an empty string, so if no site 1
						// entry supplied an id, the tapped item's id is used.
						if (TextUtils.isEmpty(threeNetCommunity.getDistrict())) {
							threeNetCommunity.setDistrict(searchHouseBean.getCommunityId());
						}
						// Joins district, block and address with hyphens; parts A, B and C give
						// "A-B-C".
						threeNetCommunity.setSchool(searchHouseBean.getDistrictName() + "-" + searchHouseBean.getBlockName() + "-" + searchHouseBean.getAddress());
						threeNetCommunity.setRemark(searchHouseBean.getBlockId());
						threeNetCommunity.setPhone(searchHouseBean.getDistrictId());
						threeNetCommunity.setPrice(searchHouseBean.getDistrictName());
						threeNetCommunity.setRent(searchHouseBean.getBlockName());
						//如果没有从返回的数据中获取到小区名，则取搜索结果中的小区名
						if (TextUtils.isEmpty(threeNetCommunity.getCommunityName())) {
							threeNetCommunity.setCommunityName(searchHouseBean.getCommunityName());
						}
						intent.putExtra("RESPONSE_RESULT_FROM_EXTRA_FRAGMENT", threeNetCommunity);
						// Result code 1024 marks this merged lookup, as against 1025 for the
						// direct return above.
						getAbsSearchActivity().setResult(1024, intent);
						getAbsSearchActivity().finish();
					} else {
						// On a failed result nothing is returned and the activity stays open for
						// another tap.
						ToastUtil.showShortToast(R.string.request_submited_to_server_error);
					}
				}

				@Override
				public void onErrorResponse() {
					super.onErrorResponse();
					ToastUtil.showShortToast(R.string.request_submited_to_server_error);
				}
			});
		}
	}


	@Override
	public void queryData(int offset) {
		// TextUtils.isEmpty treats a null keyword like an empty one; the view is set to success
		// and no request is sent.
		if (TextUtils.isEmpty(getKeyword())) {
			setState(StateView.State.SUCCESS);
		} else {
			Map<String, Object> params = HouseConstantUtil.buildBaseParams();
			params.put("keyword", getKeyword());
			// site_id follows communitySiteId, so results come from the site that initData chose.
			params.put("site_id", communitySiteId);
			HouseApi.getCommunityList(params, new BaseNetworkRefreshableFragment.RefreshCallback(this) {
				@Override
				public void onResponse(BaseResult response) {
					handleCommunityListResult((SecondHouseSiteCommunityListResult) response);
				}

				public void handleCommunityListResult(SecondHouseSiteCommunityListResult response) {
					super.onResponse(response);
					if (response.isSuccess()) {
						List<SecondHouseSiteCommunityListData.CommunityBean> lists = response.getData().getCommunity();
						// A successful result replaces the list contents through updateListView.
						updateListView(lists);
					} else {
						ToastUtil.showToast(R.string.request_submited_to_server_error);
					}
				}

				@Override
				public void onErrorResponse() {
					super.onErrorResponse();
					ToastUtil.showToast(R.string.request_submited_to_server_error);
				}
			});
		}
	}

	//输入栏搜索行为的点击率
	public void searchAssociateLog(String comm_id) {
		// Records the tap itself, then records the tapped community's id as a parameter of a
		// separate event.
		EventTracker.init();
		EventTracker.trackEvent(TrackEvents.SEARCH_TIP_CLICK);
		EventTracker.init();
		EventTracker.trackEventWithParam(TrackEvents.SEARCH_TIP_COMMUNITY, comm_id);
	}
}

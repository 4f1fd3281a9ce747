/*
 * Binds community house listings from a map search to data-binding rows, one layout per row. The
 * anonymous holder inflates ItemMapSearchHouseCommunityDetailsBinding in createView and fills it
 * in bindData, so createView must run before any bind. Text fields are joined from raw model
 * parts. Five integer flags switch badge images through setVisibilityByFlag.
 */
package com.rentafen.workbench.module.secondhandhouse.adapter;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.rentafen.android.framework.base.widget.listview.AbsBaseHolderAdapter;
import com.rentafen.android.framework.http.data.MapSearchCommunityDetailsData;
import com.rentafen.android.framework.utils.HouseConstantUtil;
import com.rentafen.workbench.R;
import com.rentafen.workbench.databinding.ItemMapSearchHouseCommunityDetailsBinding;

public class MapSearchCommunityHouseListAdapter extends AbsBaseHolderAdapter<MapSearchCommunityDetailsData.ListBean>
{
	/**
	 * Badge flag values: setVisibilityByFlag compares only against SHOW, so 0 and any other value
	 * hide the badge.
	 */
	private static int DISMISS = 0;
	private Context context;

	private static int SHOW = 1;

	public MapSearchCommunityHouseListAdapter(Context context) {
		this.context = context;
	}

	@Override
	protected AbsBaseHolderAdapter.BaseViewHolder<MapSearchCommunityDetailsData.ListBean> createViewHolder() {
		return new AbsBaseHolderAdapter.BaseViewHolder() {
			ItemMapSearchHouseCommunityDetailsBinding binding;

			@Override
			protected void onBindData(Object item) {
				bindData((MapSearchCommunityDetailsData.ListBean)item);
			}

			@Override
			protected View createView(ViewGroup parent) {
				binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.item_map_search_house_community_details,parent,false);
				return binding.getRoot();
			}

			protected void bindData(MapSearchCommunityDetailsData.ListBean listBean){
				binding.photoView.setImageURI(listBean.getImageUrl());
				binding.communityText.setText(listBean.getCommunityName());
				// Room, hall and toilet counts joined with "-"; e.g. 3, 2, 1 give "3-2-1".
				binding.typeText.setText(listBean.getRoom()+"-"+listBean.getHall()+"-"+listBean.getToilet());
				// Floor text is hidden unless both parts are non-empty; e.g. current "5" and total
				// "18" show "5/18".
				if(TextUtils.isEmpty(listBean.getCurrentFloor()) || TextUtils.isEmpty(listBean.getTotalFloor())){
					binding.floorText.setVisibility(View.GONE);
				}else {
					binding.floorText.setVisibility(View.VISIBLE);
					binding.floorText.setText(listBean.getCurrentFloor()+"/"+listBean.getTotalFloor());
				}
				// Number and unit are joined with no space; the price below follows the same
				// pattern.
				binding.areaText.setText(listBean.getArea()+listBean.getAreaUnit());
				binding.priceText.setText(listBean.getPrice()+listBean.getPriceUnit());
				// The elapsed-time text is followed directly by the follow operation text.
				String time = HouseConstantUtil.formatElapsedTime(listBean.getFollowTime());
				binding.timeText.setText(time+listBean.getFollowOperation());
				binding.brokerText.setText(listBean.getVindicator());
				setVisibilityByFlag(binding.yueImage,listBean.getKey());
				setVisibilityByFlag(binding.jiImage,listBean.getUrgentSale());
				setVisibilityByFlag(binding.kanImage,listBean.getSurvey());
				setVisibilityByFlag(binding.xinImage,listBean.getNewX());
				setVisibilityByFlag(binding.siImage,listBean.getPrivateHouse());

			}
		};
	}

	/**
	 * Any flag other than SHOW, including DISMISS, sets the image to GONE.
	 */
	private void setVisibilityByFlag(ImageView iv,int flag){
		if (flag == SHOW){
			iv.setVisibility(View.VISIBLE);
		}else {
			iv.setVisibility(View.GONE);
		}
	}

}

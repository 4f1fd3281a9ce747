/*
 * Feeds a RecyclerView with community house listings from a map search and ends the list with one
 * bottom row. setList stores the list and appends an empty bean as the footer's slot.
 * getItemViewType marks the last position as the bottom type, and onCreateViewHolder inflates the
 * matching data-bound layout. onBindViewHolder fills only normal rows, so the bottom row keeps its
 * layout as inflated. setList must be called before the RecyclerView asks for its count, since
 * getItemCount reads the list directly.
 */
package com.rentafen.android.gatherer.module.secondhandhouse.adapter;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.rentafen.android.gatherer.R;
import com.rentafen.android.gatherer.binding.MapSearchCommunityBottomBinding;
import com.rentafen.android.gatherer.binding.MapSearchCommunityDetailsBinding;
import com.rentafen.android.gatherer.http.data.MapSearchCommunityDetailsData;
import com.rentafen.android.gatherer.utils.HouseConstantUtil;

import java.util.List;

/**
 * 地图找房小区列表页
 */

public class MapSearchHouseCommunityDetailsListAdapter extends RecyclerView.Adapter<BaseRecycleViewDataBindingViewHolder> {
    private Context context;
    private List<MapSearchCommunityDetailsData.ListBean> list;

    /**
     * The caller's list is kept rather than copied and gains the extra empty bean, so it grows by
     * one. For example, three beans give a count of four, with position 3 as the bottom row.
     */
    public void setList(List<MapSearchCommunityDetailsData.ListBean> List) {
        this.list = List;
        notifyDataSetChanged();
        //加底部布局让item-1
        this.list.add(new MapSearchCommunityDetailsData.ListBean());
    }


    public MapSearchHouseCommunityDetailsListAdapter(Context context) {
        this.context = context;

    }


    //多布局
    private static int TYPE_NORMAL = 0;
    private static int TYPE_BOTTOM = 1;

    @Override
    public int getItemViewType(int position) {

        // Only the final position is the bottom type, which relies on the footer bean appended in
        // setList being last.
        return position == list.size() - 1 ? TYPE_BOTTOM : TYPE_NORMAL;
    }

    @Override
    public BaseRecycleViewDataBindingViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        BaseRecycleViewDataBindingViewHolder holder = null;
        // Any view type other than TYPE_NORMAL gets the bottom layout.
        if (viewType == TYPE_NORMAL) {
            MapSearchCommunityDetailsBinding Binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.item_map_search_house_community_details, parent, false);
            holder = new BaseRecycleViewDataBindingViewHolder(Binding);
        } else {
            MapSearchCommunityBottomBinding mapSearchCommunityBottomBinding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.item_map_search_house_community_bottom, parent, false);
            holder = new BaseRecycleViewDataBindingViewHolder(mapSearchCommunityBottomBinding);
        }
        return holder;
    }

    private static int SHOW = 1;//显示
    private static int DISMISS = 0;//隐藏

    @Override
    public void onBindViewHolder(BaseRecycleViewDataBindingViewHolder holder, int position) {
        ViewDataBinding binding = holder.getDataBinding();
        // The footer position also resolves to a bean, the empty placeholder, but it is never read
        // because only normal rows are bound.
        final MapSearchCommunityDetailsData.ListBean listBean = list.get(position);
        //显示和隐藏
        if (getItemViewType(position) == TYPE_NORMAL) {
            MapSearchCommunityDetailsBinding mBinding = (MapSearchCommunityDetailsBinding) binding;
            mBinding.houseImage.setImageURI(listBean.getImageUrl());
            mBinding.communityNameText.setText(listBean.getCommunityName());//设置小区名称
            mBinding.houseTypeText.setText(listBean.getRoom() + "-" + listBean.getHall() + "-" + listBean.getToilet());//几室几厅几厕
            // The floor text needs both values, so current 5 and total 18 show as "5/18". An empty
            // part removes the view with GONE.
            if (TextUtils.isEmpty(listBean.getCurrentFloor()) || TextUtils.isEmpty(listBean.getTotalFloor())) {
                mBinding.floorText.setVisibility(View.GONE);

            } else {
                mBinding.floorText.setVisibility(View.VISIBLE);
                mBinding.floorText.setText(listBean.getCurrentFloor() + "/" + listBean.getTotalFloor());//总楼层，当前楼层
            }

            mBinding.areaText.setText(listBean.getArea() + listBean.getAreaUnit());//面积
            //单价
            mBinding.priceText.setText(listBean.getPrice() + listBean.getPriceUnit());
            //小时，天前
            String time = HouseConstantUtil.formatFollowTime(listBean.getFollowTime());
            // Only the formatted follow time is shown here, with no follow operation appended.
            mBinding.followTimeText.setText(time);
            mBinding.vindicatorText.setText(listBean.getVindicator());

            //显示钥匙，急售，有照片，新上，私盘的图标
            showAndDismiss(mBinding.keyIcon, listBean.getKey());//显示钥匙
            showAndDismiss(mBinding.urgentSaleIcon, listBean.getUrgentSale());//急售
            showAndDismiss(mBinding.surveyIcon, listBean.getSurvey());//有照片
            showAndDismiss(mBinding.newIcon, listBean.getNewX());//新上
            showAndDismiss(mBinding.privateHouseIcon, listBean.getPrivateHouse());//私盘

        }


    }

    /**
     * A flag equal to SHOW, which is 1, shows the icon; every other value hides it and frees its
     * space.
     */
    private void showAndDismiss(ImageView iv, int show) {
        if (show == SHOW) {
            iv.setVisibility(View.VISIBLE);
        } else {
            iv.setVisibility(View.GONE);

        }

    }

    @Override
    public int getItemCount() {
        // The count includes the appended footer bean, so it is one more than the number of
        // listings.
        return list.size();
    }
}

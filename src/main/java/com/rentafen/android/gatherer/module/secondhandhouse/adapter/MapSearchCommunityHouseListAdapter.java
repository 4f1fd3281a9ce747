/*
 * Fills ListView rows with community house listings from a map search, using one data-bound layout
 * per row. The anonymous holder inflates the binding in inflateViews and keeps it. bindData then
 * writes the text fields and toggles five feature icons through showAndDismiss. A field built from
 * two parts, such as the floor, hides its view when either part is empty.
 */
package com.rentafen.android.gatherer.module.secondhandhouse.adapter;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.rentafen.android.framework.base.widget.listview.AbsBaseHolderAdapter;
import com.rentafen.android.gatherer.R;
import com.rentafen.android.gatherer.binding.MapSearchCommunityDetailsBinding;
import com.rentafen.android.gatherer.http.data.MapSearchCommunityDetailsData;
import com.rentafen.android.gatherer.utils.HouseConstantUtil;

public class MapSearchCommunityHouseListAdapter extends AbsBaseHolderAdapter<MapSearchCommunityDetailsData.ListBean> {
    private Context context;
    /**
     * An icon flag equal to SHOW makes the icon visible; showAndDismiss hides it for every other
     * value.
     */
    private static int SHOW = 1;//显示
    private static int DISMISS = 0;//隐藏

    public MapSearchCommunityHouseListAdapter(Context context) {
        this.context = context;
    }

    @Override
    protected AbsBaseHolderAdapter.ViewHolder<MapSearchCommunityDetailsData.ListBean> createViewHolder() {
        return new AbsBaseHolderAdapter.ViewHolder<MapSearchCommunityDetailsData.ListBean>() {
            // Held per holder, so bindBean reuses the views inflated for that row instead of
            // looking them up again.
            MapSearchCommunityDetailsBinding binding;

            @Override
            protected void bindData(MapSearchCommunityDetailsData.ListBean data) {
                bindBean(data);

            }

            @Override
            protected View inflateViews(ViewGroup parent) {
                binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.item_map_search_house_community_details, parent, false);
                return binding.getRoot();
            }

            protected void bindBean(MapSearchCommunityDetailsData.ListBean bean) {
                binding.houseImage.setImageURI(bean.getImageUrl());//设置房源图片
                binding.communityNameText.setText(bean.getCommunityName());//设置小区名称
                // Room, hall and toilet counts are joined with dashes, so 3, 2 and 1 read as
                // "3-2-1".
                binding.houseTypeText.setText(bean.getRoom() + "-" + bean.getHall() + "-" + bean.getToilet());//几室几厅几厕

                // The floor text shows only when both floors are non-empty, so current 5 and total
                // 18 give "5/18". Otherwise the view is removed from the layout with GONE.
                if (TextUtils.isEmpty(bean.getCurrentFloor()) || TextUtils.isEmpty(bean.getTotalFloor())) {
                    binding.floorText.setVisibility(View.GONE);
                } else {
                    binding.floorText.setVisibility(View.VISIBLE);
                    binding.floorText.setText(bean.getCurrentFloor() + "/" + bean.getTotalFloor());//总楼层，当前楼层

                }
                binding.areaText.setText(bean.getArea() + bean.getAreaUnit());//面积
                binding.priceText.setText(bean.getPrice() + bean.getPriceUnit());//单价
                String time = HouseConstantUtil.formatFollowTime(bean.getFollowTime());
                // The formatted follow time is followed directly by the follow operation text,
                // with no separator between them.
                binding.followTimeText.setText(time + bean.getFollowOperation());
                binding.vindicatorText.setText(bean.getVindicator());
                //显示钥匙，急售，有照片，新上，私盘的图标
                showAndDismiss(binding.keyIcon, bean.getKey());//显示钥匙
                showAndDismiss(binding.urgentSaleIcon, bean.getUrgentSale());//急售
                showAndDismiss(binding.surveyIcon, bean.getSurvey());//有照片图标
                showAndDismiss(binding.newIcon, bean.getNewX());//新上
                showAndDismiss(binding.privateHouseIcon, bean.getPrivateHouse());//私盘


            }


        };
    }

    /**
     * Uses GONE rather than INVISIBLE, so hidden icons take no space in the row.
     */
    private void showAndDismiss(ImageView iv, int show) {
        if (show == SHOW) {
            iv.setVisibility(View.VISIBLE);
        } else {
            iv.setVisibility(View.GONE);

        }

    }

}

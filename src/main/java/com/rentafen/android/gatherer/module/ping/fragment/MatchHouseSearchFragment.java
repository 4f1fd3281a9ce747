/*
 * Runs keyword searches over match listings and shows the results through the base search
 * fragment, with the search type choosing the side: 9 for sale and 10 for buy. The same switch
 * appears in initAdapter, itemOnClick and questData, so each type gets its matching adapter,
 * detail screen and API call. Any other type gets no adapter, does nothing on a click and sends no
 * request. Each search builds its own callback that fills the list and shows the total from the
 * server, and a failed sale search fills the list from a fixed JSON listing.
 */
package com.rentafen.android.gatherer.module.ping.fragment;

import android.content.Intent;

import com.rentafen.android.framework.log.ToastUtil;
import com.rentafen.android.framework.network.result.BaseResult;
import com.rentafen.android.gatherer.R;
import com.rentafen.android.gatherer.base.UserSession;
import com.rentafen.android.gatherer.http.HouseApi;
import com.rentafen.android.gatherer.http.callback.ResultCallback;
import com.rentafen.android.gatherer.http.data.MatchSecondHouseBuyListData;
import com.rentafen.android.gatherer.http.data.MatchSecondHouseSaleListData;
import com.rentafen.android.gatherer.http.result.MatchSecondHouseBuyListResult;
import com.rentafen.android.gatherer.http.result.MatchSecondHouseSaleListResult;
import com.rentafen.android.gatherer.module.base.search.fragment.AbsSearchResultFragment;
import com.rentafen.android.gatherer.module.ping.activity.PingBuyDetailActivity;
import com.rentafen.android.gatherer.module.ping.activity.SecondHouseSaleDetailsActivity;
import com.rentafen.android.gatherer.module.ping.adapter.MatchHouseInnerBuyAdapter;
import com.rentafen.android.gatherer.module.ping.adapter.MatchHouseInnerSaleAdapter;
import com.google.gson.Gson;

import java.util.List;

public class MatchHouseSearchFragment extends AbsSearchResultFragment {

    @Override
    public void initAdapter() {

        // The adapter chosen here must match the type used in itemOnClick, which casts each item
        // to that side's bean type.
        switch (getSearchType()) {
            case 9:
                setAdapter(new MatchHouseInnerSaleAdapter(getAbsActivity()));
                break;
            case 10:
                setAdapter(new MatchHouseInnerBuyAdapter(getAbsActivity()));
                break;
            default:
                break;
        }

    }

    @Override
    public void itemOnClick(int position) {
        switch (getSearchType()) {
            case 9:
                // position indexes the adapter directly here, with no header offset.
                MatchSecondHouseSaleListData.ResourcesBean secondHouseSale = (MatchSecondHouseSaleListData.ResourcesBean)getAdapter().getItem(position);
                Intent saleIntent = new Intent();
                saleIntent.setClass(getAbsActivity(), SecondHouseSaleDetailsActivity.class);
                // Only the sale resource id is passed. No "matchHouseResourceType" extra is set on
                // this path.
                saleIntent.putExtra("resourceid" ,secondHouseSale.getSale_resource_id());
                getAbsActivity().startActivity(saleIntent);
                break;

            case 10:
                MatchSecondHouseBuyListData.ResourcesBean buyHouse = (MatchSecondHouseBuyListData.ResourcesBean)getAdapter().getItem(position);
                Intent buyIntent = new Intent();
                buyIntent.setClass(getAbsActivity(), PingBuyDetailActivity.class);
                // The buy detail screen receives the buy resource id under "resourceid".
                buyIntent.putExtra("resourceid" ,buyHouse.getBuy_resource_id());
                getAbsActivity().startActivity(buyIntent);
                break;

            default:
                break;
        }
    }

    @Override
    public void questData(int page) {
        switch (getSearchType()) {
            case 9:
                searchMatchHouseSaleList(page);
                break;
            case 10:
                searchMatchHouseBuyList(page);
                break;
            default:
                break;
        }
    }

    @Override
    public String getShowMsg(int size) {
        // The result size is formatted into the search_result_info_resource string.
        return getStringByApp(R.string.search_result_info_resource ,size);
    }

    private void searchMatchHouseBuyList(int page){
        // Buy search: type 2, the keyword from the base fragment, 20 rows per page. A new callback
        // is created on each call.
        HouseApi.searchHouseList(UserSession.getUserId(), UserSession.getCityId(), 2,
                getKeyword(), page, 20,
                new ResultCallback(getContext(), true, this) {
                    @Override
                    public void onResponse(BaseResult response) {
                        handleResult((MatchSecondHouseBuyListResult) response);
                    }

                    public void handleResult(MatchSecondHouseBuyListResult response) {
                        // Base handling runs first. A successful response with a null list changes
                        // nothing, and a non-success status shows an error toast instead.
                        super.onResponse(response);
                        if (response.isSuccess()) {
                            List<MatchSecondHouseBuyListData.ResourcesBean> listData = response.getData().getResources();
                            if (listData != null) {
                                updateListView(listData);
                                // The count shown comes from the response's count field, not from
                                // the size of this page.
                                showTopResultView(response.getData().getCount());
                            }
                        } else {
                            ToastUtil.show(R.string.request_submited_to_server_error);
                        }
                    }

                    @Override
                    public void onErrorResponse() {
                        super.onErrorResponse();
                    }
                });
    }

    private void searchMatchHouseSaleList(int page){
        // Sale search: type 1, same keyword and page size as the buy search.
        HouseApi.searchHouseList(UserSession.getUserId(), UserSession.getCityId(), 1,
                getKeyword(), page, 20,
                new ResultCallback(getContext(), true, this) {
                    @Override
                    public void onResponse(BaseResult response) {
                        handleResult((MatchSecondHouseSaleListResult) response);
                    }

                    public void handleResult(MatchSecondHouseSaleListResult response) {
                        super.onResponse(response);
                        if (response.isSuccess()) {
                            List<MatchSecondHouseSaleListData.ResourcesBean> listData = response.getData().getResources();
                            if (listData != null) {
                                updateListView(listData);
                                showTopResultView(response.getData().getCount());
                            }
                        } else {
                            ToastUtil.show(R.string.request_submited_to_server_error);
                        }
                    }

                    @Override
                    public void onErrorResponse() {
                        super.onErrorResponse();
                        // on failure the list is filled with built-in sample data
                        String demo = "{\"resources\":[{\"type\":1,\"sale_resource_id\":1,\"community_name\":\"龙盛佳苑\",\"room\":2,\"hall\":1,\"price\":500,\"district_name\":\"川沙\",\"block_name\":\"陆家嘴\",\"address\":\"\",\"commission_rate\":50,\"cooperative_resource_num\":3,\"publisher_name\":\"张三\",\"company_name\":\"示例地产分店\",\"publish_time\":\"1462389323\"},{\"type\":1,\"sale_resource_id\":1,\"community_name\":\"龙盛佳苑\",\"room\":2,\"hall\":1,\"price\":500,\"district_name\":\"川沙\",\"block_name\":\"陆家嘴\",\"address\":\"\",\"commission_rate\":50,\"cooperative_resource_num\":3,\"publisher_name\":\"张三\",\"company_name\":\"示例地产分店\",\"publish_time\":\"1462389323\"},{\"type\":1,\"sale_resource_id\":1,\"community_name\":\"龙盛佳苑\",\"room\":2,\"hall\":1,\"price\":500,\"district_name\":\"川沙\",\"block_name\":\"陆家嘴\",\"address\":\"\",\"commission_rate\":50,\"cooperative_resource_num\":3,\"publisher_name\":\"张三\",\"company_name\":\"示例地产分店\",\"publish_time\":\"1462389323\"}],\"count\":2,\"page\":1,\"pagesize\":20}";
                        // Every space and newline is removed before parsing, including any that
                        // appear inside string values.
                        demo = demo.replace(" ","").replace("\n","");
                        // Gson parses the text straight into MatchSecondHouseSaleListData, the
                        // same type a successful response returns from getData.
                        MatchSecondHouseSaleListData saleListDate = new Gson().fromJson(demo,MatchSecondHouseSaleListData.class);
                        List<MatchSecondHouseSaleListData.ResourcesBean> resource = saleListDate.getResources();
                        // The count is shown before the list is filled, the reverse of the order
                        // used on the success path.
                        showTopResultView(saleListDate.getCount());
                        updateListView(resource);
                    }
                });
    }

}

/*
 * Shows house search results for picking a house to follow up. Each page request takes the user
 * parameter map, adds the keyword and the type from the arguments, and calls searchFollowUpHouses;
 * a successful result goes to updateListView. Tapping a row posts its FollowUpHouseSearchModel on
 * RxBus under "follow_up_search_house" and finishes the host activity, so the chosen house only
 * reaches a subscriber to that tag. A server failure steps the pager back one page, so the next
 * load asks for the same page again.
 */
package com.rentafen.android.gatherer.module.secondhandhouse.fragment;

import android.os.Bundle;

import com.rentafen.android.framework.network.result.BaseResult;
import com.rentafen.android.framework.utils.ToastUtil;
import com.rentafen.android.gatherer.R;
import com.rentafen.android.gatherer.http.HouseApi;
import com.rentafen.android.gatherer.http.callback.ResultCallback;
import com.rentafen.android.gatherer.module.base.search.fragment.AbsSearchResultFragment;
import com.rentafen.android.gatherer.module.secondhandhouse.adapter.BaseBindingListViewAdapter;
import com.rentafen.android.gatherer.module.secondhandhouse.model.FollowUpHouseSearchModel;
import com.rentafen.android.gatherer.module.secondhandhouse.model.FollowUpHouseSearchResult;
import com.rentafen.android.gatherer.utils.HouseConstantUtil;
import com.hwangjr.rxbus.RxBus;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class FollowUpHouseSearchFragment extends AbsSearchResultFragment {
    /**
     * Argument key for the search type; onCreate falls back to 1 when the key is absent.
     */
    public static String KEY_TYPE="key_type";

    private List<FollowUpHouseSearchModel> list;
    private BaseBindingListViewAdapter<FollowUpHouseSearchModel> adapter;
    private int type = 1;
    private boolean isLoading = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The list is created before the adapter because the adapter is built over this same list
        // instance.
        list = new ArrayList<>();
        // 9 is the data-binding variable id of the item layout
        adapter = new BaseBindingListViewAdapter<>(getAbsActivity(), list, R.layout.item_follow_up_house_search, 9);
        // getArguments() must not be null here, so the fragment has to be created with an
        // arguments Bundle, even an empty one.
        type = getArguments().getInt(KEY_TYPE, 1);
    }

    @Override
    public void initAdapter() {
        setAdapter(adapter);
    }

    @Override
    public void itemOnClick(int position) {
        // The row model is read through getAdapter(), which initAdapter set to the binding
        // adapter, so the cast to FollowUpHouseSearchModel holds.
        FollowUpHouseSearchModel followUpHouseSearchModel = (FollowUpHouseSearchModel) getAdapter().getItem(position);
        RxBus.get().post("follow_up_search_house", followUpHouseSearchModel);
        getActivity().finish();
    }

    @Override
    public void questData(int page) {
        // The keyword and type are put into the map returned by buildUserParams, after the user
        // fields.
        Map<String, Object> reqMap = getReqMap();
        reqMap.put("keywords", getKeyword());
        reqMap.put("type", type);
        HouseApi.searchFollowUpHouses(reqMap, new ResultCallback(getAbsActivity(), true, this) {
            @Override
            public void onResponse(BaseResult baseResult) {
                handleSearchResult((FollowUpHouseSearchResult) baseResult);
            }

            public void handleSearchResult(FollowUpHouseSearchResult result) {
                // The base callback handles the result before success is checked.
                super.onResponse(result);
                if (result.isSuccess()) {
                    List<FollowUpHouseSearchModel> datas = result.getData();
                    updateListView(datas);
                }else{
                    // Example: if page 3 fails, the page goes back to 2 and the next load asks for
                    // 3 again; page 1 is never lowered.
                    if (getmPager().getPage() > 1) {
                        getmPager().setPage(getmPager().getPage() - 1);
                    }
                    ToastUtil.showMessage(R.string.request_submited_to_server_error);
                }

            }
            @Override
            public void onErrorResponse() {
                super.onErrorResponse();
                ToastUtil.showMessage(R.string.request_submited_to_server_error);
            }
        });
    }


    @Override
    public String getShowMsg(int position) {
        return null;
    }

    /**
     * Starts every request from the shared user parameters.
     */
    private Map<String, Object> getReqMap() {
        return HouseConstantUtil.buildUserParams();
    }


    /**
     * 测试数据
     */
    List<FollowUpHouseSearchModel> test() {
        // Builds ten fixed sample models whose house ids run from "1230" to "1239".
        List<FollowUpHouseSearchModel> list = new ArrayList<>();
        for (int i = 0; i < 10; i++) {
            FollowUpHouseSearchModel model = new FollowUpHouseSearchModel();
            model.setArea("100");
            model.setHouseId("123" + i);
            model.setAreaUnit("平方");
            model.setCommunityName("上海浦东又有小区" + i);
            model.setCreateTime(System.currentTimeMillis());
            model.setCurrentFloor("" + i);
            model.setFollowOperation("跟进");
            model.setHall("2");
            model.setRoom("1");
            model.setPrice("100");
            model.setPriceUnit("万");
            model.setFollowTime(System.currentTimeMillis());
            model.setToilet("2");
            model.setTotalFloor("15");
            model.setImageUrl("http://mvimg2.meitudata.com/55ab843f658d48896.jpg");
            list.add(model);
        }
        return list;
    }
}

/*
 * Fills company rent-client list rows and handles their follow and edit buttons. ClientViewHolder
 * writes the client's name, highlighting the search keyword when this is a search adapter. It also
 * writes the wanted room, area and price ranges, the wanted communities, the marker flags, the
 * maintainer and the last follow-up, and it enables the buttons from the item's permissions. A
 * follow tap is tracked, then the client's uncompleted tasks are requested, and the result opens
 * either the task list or a new follow-up task screen. An edit tap is tracked with the customer id
 * and opens the customer registration screen for that id.
 */
package com.rentafen.android.gatherer.module.renthouse.adapter;

import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.view.View;

import com.rentafen.android.framework.base.widget.listview.AbsBaseHolderAdapter;
import com.rentafen.android.framework.log.ToastUtil;
import com.rentafen.android.framework.network.result.BaseResult;
import com.rentafen.android.gatherer.R;
import com.rentafen.android.gatherer.base.BaseCompanyResourceRegisterActivity;
import com.rentafen.android.gatherer.http.HouseApi;
import com.rentafen.android.gatherer.http.callback.HttpCallback;
import com.rentafen.android.gatherer.http.data.CompanyRentClientListItem;
import com.rentafen.android.gatherer.http.result.UncompletedTaskListResult;
import com.rentafen.android.gatherer.intent.EventTracker;
import com.rentafen.android.gatherer.intent.TrackEvents;
import com.rentafen.android.gatherer.module.renthouse.activity.CompanyRentCustomerRegisterBaseInfoActivity;
import com.rentafen.android.gatherer.module.task.activity.TaskBuildEditActivity;
import com.rentafen.android.gatherer.module.task.activity.UncompletedTasksActivity;
import com.rentafen.android.gatherer.module.task.model.FollowUpInfoModel;
import com.rentafen.android.gatherer.utils.HouseConstantUtil;

import java.util.HashMap;
import java.util.Map;

public class CompanyRentClientListAdapter extends AbsCompanyClientListAdapter<CompanyRentClientListItem> {
    public CompanyRentClientListAdapter(Context context) {
        super(context);
    }

    @Override
    protected AbsBaseHolderAdapter.BaseViewHolder<CompanyRentClientListItem> createViewHolder() {
        return new ClientViewHolder();
    }


    /**
     * Extends the raw holder type, so bindData receives Object and casts it to
     * CompanyRentClientListItem.
     */
    class ClientViewHolder extends AbsSecondHouseViewHolder {

        @Override
        public Context initContext() {
            return CompanyRentClientListAdapter.this.getContext();
        }

        @Override
        protected void bindData(Object data) {
            bindItem((CompanyRentClientListItem) data);
        }

        protected void bindItem(CompanyRentClientListItem data) {
            // The item goes into the row's shared listener before anything else, so a tap on this
            // recycled row acts on the current client.
            listener.setItemData(data);


            // Search results show the name run through truncateTo14, with keyword matches
            // highlighted and rendered as HTML. Normal lists pass the name through orNoData.
            if (!isSearchAdapter()) {

                clientName_textView.setText(HouseConstantUtil.orNoData(data.getCustomerName()));

            } else {
                clientName_textView.setText(Html.fromHtml(
                        HouseConstantUtil.highlightAllMatches(getmKeyword(),
                                HouseConstantUtil.truncateTo14(data.getCustomerName()))));
            }


            String roomRangeText = HouseConstantUtil.appendIfNotEmpty(data.getRoomRange(), " ");
            // Area and price each end with two spaces. For example, area 80-100 with unit ㎡ and
            // price 3000-4000 with unit 元 end the line as 80-100㎡  3000-4000元  .
            String areaText = data.getAreaRange() + data.getAreaUnit() + "  ";
            String priceText = data.getPriceRange() + data.getPriceUnit() + "  ";
            houseAttr_textView.setText(roomRangeText + areaText + priceText);


            wantCommunity_textView.setText(HouseConstantUtil.joinNonEmpty(data.getCommunityNames(), " | "));


            houseji_imageView.setVisibility(HouseConstantUtil.intToVisibility(data.getUrgentSale()));
            // The full marker is always hidden for clients, while the other three markers follow
            // their item flags.
            housefull_imageView.setVisibility(View.GONE);
            personal_imageView.setVisibility(HouseConstantUtil.intToVisibility(data.getPrivateCustomer()));
            housenew_imageView.setVisibility(HouseConstantUtil.intToVisibility(data.getNewX()));

            maintainBroker_textView.setText(data.getVindicator());
            followTime_textView.setText(HouseConstantUtil.formatTimeAgo(data.getFollowTime()) + data.getFollowOperation());

            // Enabled state is worked out again on every bind and the listener is attached again,
            // so a recycled row never keeps the previous client's permissions.
            edit_textView.setEnabled(HouseConstantUtil.isNonZero(data.getEditPermission()));
            edit_textView.setOnClickListener(listener);
            follow_textView.setEnabled(HouseConstantUtil.isNonZero(data.getFollowPermission()));
            follow_textView.setOnClickListener(listener);
        }


        @Override
        public SubInnerListener initListener() {
            return new SubInnerListener();
        }
    }

    /**
     * Both successful outcomes pass a follow model built from this client, so the next screen gets
     * the client's name, phone and id.
     */
    private void requestUncompleted(CompanyRentClientListItem item) {
        Map<String, Object> params = HouseConstantUtil.buildBaseParams();
        params.put("business_type", UncompletedTasksActivity.VIEW_TYPE_UNCOMPLETED_RENTHOUSE);
        params.put("customer_id", item.getCustomerId());

        HouseApi.getCustomerUncompletedTasks(getFragment(), params, new HttpCallback(getContext(), true) {
            @Override
            public void onResponse(BaseResult result) {
                handleUncompletedResult((UncompletedTaskListResult) result);
            }

            public void handleUncompletedResult(UncompletedTaskListResult result) {
                // The base callback handling runs before any branching on the result.
                super.onResponse(result);
                if (result.isSuccess()) {
                    // A positive count opens the uncompleted-task list for this customer. A count
                    // of zero skips the list and opens the task editor directly.
                    if (result.getData().getCount() > 0) {
                        UncompletedTasksActivity.start(CompanyRentClientListAdapter.this.getContext(),
                                TrackEvents.RENT_CLIENT_LIST,
                                UncompletedTasksActivity.VIEW_TYPE_UNCOMPLETED_RENTHOUSE,
                                UncompletedTasksActivity.RES_TYPE_CLIENT,
                                item.getCustomerId(),
                                genRentClientFollowModel(item));
                    } else {
                        FollowUpInfoModel fuim = genRentClientFollowModel(item);
                        TaskBuildEditActivity.start(CompanyRentClientListAdapter.this.getContext(), TrackEvents.RENT_CLIENT_LIST, 2, fuim, null);
                    }
                } else {
                    // A result that is not a success and a network error, handled below, both end
                    // in the same toast.
                    ToastUtil.show(R.string.request_submited_to_server_error);
                }
            }

            @Override
            public void onErrorResponse() {
                super.onErrorResponse();
                ToastUtil.show(R.string.request_submited_to_server_error);
            }
        });
    }


    public class SubInnerListener extends AbsCompanyClientListAdapter.AbsSubInnerListener<CompanyRentClientListItem> {

        @Override
        public void followAction() {
            // Follow is tracked without the customer id, while edit attaches it under khid.
            EventTracker.track(TrackEvents.RENT_CLIENT_LIST_FOLLOW);
            requestUncompleted(getItemData());
        }

        @Override
        public void editAction() {
            Map<String, Object> map = new HashMap<>();
            map.put("khid", getItemData().getCustomerId());
            EventTracker.trackWithParams(TrackEvents.RENT_CLIENT_LIST_EDIT, map);

            Bundle bundle = new Bundle();
            // editData is put as null, so no item data travels in the bundle; the customer id is
            // passed as its own argument.
            bundle.putSerializable("editData", null);

            BaseCompanyResourceRegisterActivity.start(getContext(),
                    TrackEvents.RENT_CLIENT_LIST,
                    CompanyRentCustomerRegisterBaseInfoActivity.class,
                    1,
                    4,
                    2,
                    getItemData().getCustomerId(),
                    bundle);
        }

    }

    /**
     * Builds a follow model with a fixed business type of 4. For example, name A, id 57 and
     * telephone 123 give the title A(编号：57), the info 电话:123 and the id 57.
     */
    public static FollowUpInfoModel genRentClientFollowModel(CompanyRentClientListItem data) {
        FollowUpInfoModel fuim = new FollowUpInfoModel();

        fuim.setBusinessType(4);
        fuim.setInfo("电话:" + data.getTelephone());
        fuim.setTitle(data.getCustomerName() + "(编号：" + data.getCustomerId() + ")");
        fuim.setId(data.getCustomerId());

        return fuim;
    }

}

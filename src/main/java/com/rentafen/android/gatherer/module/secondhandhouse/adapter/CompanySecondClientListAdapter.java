/*
 * Drives the company second-hand client list. Each row shows a customer's name, wanted rooms, area
 * and price, wanted communities, status flags, maintaining broker and last follow-up, plus follow
 * and edit buttons gated by permission. A row's buttons share one SubInnerListener that holds the
 * bound item. Follow records a tracking event and asks the server for the customer's uncompleted
 * tasks, then opens either the uncompleted-task list or a new follow-up task; edit opens the
 * customer edit screen. genSecondClientFollowModel builds the follow-up model that both follow
 * paths pass on.
 */
package com.rentafen.android.gatherer.module.secondhandhouse.adapter;

import android.content.Context;
import android.os.Bundle;
import android.text.Html;

import com.rentafen.android.framework.base.widget.listview.AbsBaseHolderAdapter;
import com.rentafen.android.framework.log.ToastUtil;
import com.rentafen.android.framework.network.result.BaseResult;
import com.rentafen.android.gatherer.R;
import com.rentafen.android.gatherer.intent.EventTracker;
import com.rentafen.android.gatherer.intent.TrackEvents;
import com.rentafen.android.gatherer.http.HouseApi;
import com.rentafen.android.gatherer.http.callback.HttpCallback;
import com.rentafen.android.gatherer.http.data.CompanySecondClientListItem;
import com.rentafen.android.gatherer.http.result.UncompletedTaskListResult;
import com.rentafen.android.gatherer.module.renthouse.adapter.AbsCompanyClientListAdapter;
import com.rentafen.android.gatherer.module.secondhandhouse.activity.CompanySecondCustomerRegisterBaseInfoActivity;
import com.rentafen.android.gatherer.module.task.activity.TaskBuildEditActivity;
import com.rentafen.android.gatherer.module.task.activity.UncompletedTasksActivity;
import com.rentafen.android.gatherer.module.task.model.FollowUpInfoModel;
import com.rentafen.android.gatherer.utils.HouseConstantUtil;

import java.util.HashMap;
import java.util.Map;

public class CompanySecondClientListAdapter extends AbsCompanyClientListAdapter<CompanySecondClientListItem> {

    public CompanySecondClientListAdapter(Context context) {
        super(context);
    }

    @Override
    protected AbsBaseHolderAdapter.ViewHolder<CompanySecondClientListItem> createViewHolder() {
        return new SecondClientViewHolder();
    }

    /**
     * Reuses the row views and listener plumbing of AbsSecondHouseViewHolder; this subclass
     * supplies the listener, the context and the per-item binding.
     */
    class SecondClientViewHolder extends AbsCompanyClientListAdapter.AbsSecondHouseViewHolder {
        @Override
        public AbsCompanyClientListAdapter.AbsSubInnerListener initListener() {
            return new SubInnerListener();
        }

        @Override
        public Context initContext() {
            return CompanySecondClientListAdapter.this.getContext();
        }

        @Override
        protected void bindData(Object data) {
            // The cast requires every item to be a CompanySecondClientListItem.
            CompanySecondClientListItem emumData = (CompanySecondClientListItem) data;
            bindItem(emumData);
        }

        /**
         * 绑定一行信息
         *
         * @param item
         */
        protected void bindItem(CompanySecondClientListItem item) {
            // The shared listener is pointed at this item before the buttons are wired, so a click
            // on a reused row acts on the customer now shown rather than an earlier one.
            listener.setItemData(item);

            //客户姓名
            if (!CompanySecondClientListAdapter.this.isSearchAdapter()) {
                clientName_textView.setText(HouseConstantUtil.orNoData(item.getCustomerName()));
            } else {
                // In search mode the name is cut by truncateTo14 before highlighting. The
                // marked-up result is parsed by Html.fromHtml, so the highlight tags render as
                // styling.
                clientName_textView.setText(Html.fromHtml(HouseConstantUtil.highlightAllMatches(CompanySecondClientListAdapter.this.getmKeyword(), HouseConstantUtil.truncateTo14(item.getCustomerName()))));
            }

            //意向类型
            String houseType = HouseConstantUtil.appendIfNotEmpty(item.getRoomRange(), "室  ");
            // String concatenation writes a null range or unit as the text "null"; areaRange
            // "80-100" with areaUnit "㎡" gives "80-100㎡  ".
            String houseArea = (item.getAreaRange() + item.getAreaUnit()) + "  ";
            String housePrice = (item.getPriceRange() + item.getPriceUnit()) + "  ";
            houseAttr_textView.setText(houseType + houseArea + housePrice);

            //小区名
            wantCommunity_textView.setText(HouseConstantUtil.joinNonEmpty(item.getCommunityNames(), " | "));

            //状态
            houseji_imageView.setVisibility(HouseConstantUtil.intToVisibility(item.getUrgentSal()));
            housefull_imageView.setVisibility(HouseConstantUtil.intToVisibility(item.getFullPayment()));
            personal_imageView.setVisibility(HouseConstantUtil.intToVisibility(item.getPrivateCustomer()));
            housenew_imageView.setVisibility(HouseConstantUtil.intToVisibility(item.getNewX()));
            maintainBroker_textView.setText(item.getVindicator());
            // The elapsed-time text and the follow operation are joined with no separator between
            // them.
            followTime_textView.setText(HouseConstantUtil.formatTimeAgo(item.getFollowTime()) + item.getFollowOperation());

            //跟进
            follow_textView.setEnabled(HouseConstantUtil.isNonZero(item.getFollowPermission()));
            follow_textView.setOnClickListener(listener);

            //编辑
            edit_textView.setEnabled(HouseConstantUtil.isNonZero(item.getEditPermission()));
            edit_textView.setOnClickListener(listener);

        }
    }

    /**
     * 事件监听
     */
    public class SubInnerListener extends AbsCompanyClientListAdapter.AbsSubInnerListener<CompanySecondClientListItem> {

        @Override
        public void followAction() {
            EventTracker.track(TrackEvents.SECOND_CLIENT_FOLLOW_CLICK);
            CompanySecondClientListAdapter.this.requestUncompleted(getItemData());
        }

        @Override
        public void editAction() {
            Map<String, Object> map = new HashMap<>();
            // The customer id is sent with the tracking event under the key "khid".
            map.put("khid", getItemData().getCustomerId());
            EventTracker.trackWithParams(TrackEvents.SECOND_CLIENT_EDIT_CLICK, map);

            Bundle bundle = new Bundle();
            // editData is put with a null value; the customer id is passed separately in the start
            // call.
            bundle.putSerializable("editData", null);
            CompanySecondCustomerRegisterBaseInfoActivity.start(CompanySecondClientListAdapter.this.getContext(), TrackEvents.SECOND_CUSTOMER_EDIT_FROM, CompanySecondCustomerRegisterBaseInfoActivity.class, 1, 3, 2, getItemData().getCustomerId(), bundle);
        }
    }

    /**************
     * 请求未完成任务
     ******************/
    private void requestUncompleted(final CompanySecondClientListItem item) {
        // Starts from the shared base parameters and adds the business type and this customer's
        // id. item is final so the callback below can use it after the request returns.
        Map<String, Object> params = HouseConstantUtil.buildBaseParams();
        params.put("business_type", UncompletedTasksActivity.VIEW_TYPE_UNCOMPLETED_SECONDHOUSE);
        params.put("customer_id", item.getCustomerId());

        HouseApi.getUncompletedTaskList(getFragment(), params, new HttpCallback(getContext(), true) {

            @Override
            public void onResponse(BaseResult response) {
                // The response is cast to UncompletedTaskListResult, so this endpoint must return
                // that type.
                handleUncompletedTasks((UncompletedTaskListResult) response);
            }

            public void handleUncompletedTasks(UncompletedTaskListResult response) {
                // The base HttpCallback handling runs first, before the count decides where to go.
                super.onResponse(response);
                if (response.isSuccess()) {
                    // Any open task sends the user to the uncompleted-task list for this customer,
                    // carrying the follow model. A count of zero skips that list and opens the
                    // task editor directly.
                    if (response.getData().getCount() > 0) {
                        UncompletedTasksActivity.start(CompanySecondClientListAdapter.this.getContext(), TrackEvents.SECOND_CLIENT_FOLLOW_CLICK, UncompletedTasksActivity.VIEW_TYPE_UNCOMPLETED_SECONDHOUSE,
                                UncompletedTasksActivity.RES_TYPE_CLIENT, item.getCustomerId(), genSecondClientFollowModel(item));
                    } else {
                        // 没有未完成任务，直接跳转到跟进页面
                        FollowUpInfoModel followUpInfoModel = genSecondClientFollowModel(item);
                        TaskBuildEditActivity.start(CompanySecondClientListAdapter.this.getContext(), TrackEvents.TASK_BUILD_FROM_SECOND_CLIENT, 2, followUpInfoModel, null);
                    }
                } else {
                    // A non-success result and a transport error in onErrorResponse both end with
                    // the same toast and no navigation.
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

    /**
     * Static, so it can build a model without an adapter instance. Business type is fixed at 3.
     * For customer "A" with id 1024 the title becomes "A(编号：1024)", and the info is "电话：" followed
     * by the telephone.
     */
    public static FollowUpInfoModel genSecondClientFollowModel(CompanySecondClientListItem item) {
        FollowUpInfoModel followUpInfoModel = new FollowUpInfoModel();
        followUpInfoModel.setBusinessType(3);
        followUpInfoModel.setInfo("电话：" + item.getTelephone());
        followUpInfoModel.setTitle(item.getCustomerName() + "(编号：" + item.getCustomerId() + ")");
        followUpInfoModel.setId(item.getCustomerId());
        return followUpInfoModel;
    }


}

/*
 * Binds company second-hand customer records into list rows and handles each row's follow and edit
 * buttons. The view holder fills the name, the requirement summary, badges and the maintainer, and
 * stores the row's item in the shared inner listener. A follow click first asks the workbench API
 * for the customer's uncompleted tasks (business type 3). With any pending tasks it opens the task
 * list; otherwise it opens task creation prefilled by buildFollowUpInfo. An edit click logs the
 * customer id and opens the register activity for that customer.
 */
package com.rentafen.workbench.module.secondhandhouse.adapter;

import android.content.Context;
import android.os.Bundle;
import android.text.Html;

import com.rentafen.android.framework.base.widget.listview.AbsBaseHolderAdapter;
import com.rentafen.android.framework.http.data.CompanySecondClientListItem;
import com.rentafen.android.framework.http.result.UncompletedTaskListResult;
import com.rentafen.android.framework.log.LogAction;
import com.rentafen.android.framework.log.UserUtil;
import com.rentafen.android.framework.network.callback.ErrorInfo;
import com.rentafen.android.framework.network.callback.RequestLoadingCallback;
import com.rentafen.android.framework.utils.HouseConstantUtil;
import com.rentafen.android.framework.utils.PopupUtils;
import com.rentafen.workbench.http.api.WorkbenchApi;
import com.rentafen.workbench.module.renthouse.adapter.AbsCompanyClientListAdapter;
import com.rentafen.workbench.module.secondhandhouse.activity.CompanySecondCustomerRegisterBaseInfoActivity;
import com.rentafen.workbench.module.task.activity.TaskBuildEditActivity;
import com.rentafen.workbench.module.task.activity.UncompletedTasksActivity;
import com.rentafen.workbench.module.task.model.FollowUpInfoModel;

import java.util.HashMap;
import java.util.Map;

public class CompanySecondClientListAdapter extends AbsCompanyClientListAdapter<CompanySecondClientListItem> {

    public CompanySecondClientListAdapter(Context context) {
        super(context);
    }

    @Override
    protected AbsBaseHolderAdapter.BaseViewHolder<CompanySecondClientListItem> createViewHolder() {
        return new SecondHouseViewHolder();
    }

    /**
     * Row holder that reuses the layout and views of AbsSecondHouseViewHolder and fills them from
     * a CompanySecondClientListItem.
     */
    class SecondHouseViewHolder extends AbsSecondHouseViewHolder {

        @Override
        protected void onBindData(Object item) {
            bindData((CompanySecondClientListItem) item);
        }

        /**
         * The item is stored in innerListener before any view is set, so follow and edit clicks on
         * a recycled row act on the item most recently bound to it.
         */
        protected void bindData(CompanySecondClientListItem item) {
            innerListener.setItem(item);
            if (!isSearchMode()) {
                clientNameText.setText(HouseConstantUtil.emptyToNoData(item.getCustomerName()));
            } else {
                clientNameText.setText(Html.fromHtml(HouseConstantUtil.highlightLongestMatch(getNameAndIdInfo().name, HouseConstantUtil.abbreviateTo14(item.getCustomerName()))));
            }

            // The summary is the room range from appendIfNotEmpty, then area range plus unit, then
            // price range plus unit, each of the last two followed by two spaces; for example area
            // "80-100" and price "200-300" give "80-100<areaUnit>  200-300<priceUnit>  " after the
            // room part.
            StringBuilder houseAttrBuilder = new StringBuilder();
            houseAttrBuilder.append(HouseConstantUtil.appendIfNotEmpty(item.getRoomRange(), ""));
            houseAttrBuilder.append(item.getAreaRange() + item.getAreaUnit() + "  ");
            houseAttrBuilder.append(item.getPriceRange() + item.getPriceUnit() + "  ");
            houseAttrText.setText(houseAttrBuilder.toString());

            wantCommunityText.setText(HouseConstantUtil.joinNonEmpty(item.getCommunityNames(), " | "));

            levelImage.setImageResource(item.getLevelResource());

            houseJiImage.setVisibility(HouseConstantUtil.intToVisibility(item.getUrgentSal()));
            fullImage.setVisibility(HouseConstantUtil.intToVisibility(item.getFullPayment()));
            personalImage.setVisibility(HouseConstantUtil.intToVisibility(item.getPrivateCustomer()));
            newImage.setVisibility(HouseConstantUtil.intToVisibility(item.getNewX()));

            maintainBrokerText.setText(item.getVindicator());

            followTimeText.setText(HouseConstantUtil.formatRelativeTime(item.getFollowTime()) + item.getFollowOperation());

            // A disabled view does not fire its click listener, so setting innerListener on every
            // bind is harmless when the permission check disables the button.
            followText.setEnabled(HouseConstantUtil.isNonZero(item.getFollowPermission()));
            followText.setOnClickListener(innerListener);

            editText.setEnabled(HouseConstantUtil.isNonZero(item.getEditPermission()));
            editText.setOnClickListener(innerListener);
        }

        @Override
        public AbsSubInnerListener createInnerListener() {
            return new SubInnerListener();
        }

        @Override
        public Context getViewContext() {
            return CompanySecondClientListAdapter.this.getContext();
        }
    }

    /**
     * Click handler shared by a row's buttons; getItem() returns the item stored by setItem during
     * the last bind.
     */
    public class SubInnerListener extends AbsCompanyClientListAdapter.AbsSubInnerListener<CompanySecondClientListItem> {
        @Override
        public void onFollowClick() {
            UserUtil.trackPageView(LogAction.logCode9110010);
            checkUncompletedTasks(getItem());
        }

        @Override
        public void onEditClick() {
            // The edit click is logged with the customer id under the key "khid" before the
            // register activity is started for that customer.
            Map<String, Object> clickMap = new HashMap<>();
            clickMap.put("khid", getItem().getCustomerId());
            UserUtil.trackPage(LogAction.logCode9110012, clickMap);
            Bundle bd = new Bundle();
            bd.putSerializable("editData", null);
            CompanySecondCustomerRegisterBaseInfoActivity.start(CompanySecondClientListAdapter.this.getContext(), LogAction.logCode9110000, CompanySecondCustomerRegisterBaseInfoActivity.class, 1, 3, 2, getItem().getCustomerId(), bd);
        }
    }

    /**
     * Queries the uncompleted tasks for this customer, using business type 3 and the customer id
     * as resource_id, and picks the next screen from the count returned.
     */
    private void checkUncompletedTasks(CompanySecondClientListItem item) {
        Map<String, Object> params = HouseConstantUtil.createAccountParams();
        params.put("business_type_id", 3);
        params.put("resource_id", item.getCustomerId());
        WorkbenchApi.getUncompletedTaskList(getFragment(), params, new RequestLoadingCallback<UncompletedTaskListResult>(getContext(), true) {
            @Override
            public void onSuccess(UncompletedTaskListResult result) {
                super.onSuccess(result);
                // A count above zero opens the pending-task list so the user can continue an
                // existing task; zero (or less) goes straight to task creation with the same
                // follow-up info.
                if (result.getData().getCount() > 0) {
                    UncompletedTasksActivity.start(CompanySecondClientListAdapter.this.getContext(), LogAction.logCode9110010, UncompletedTasksActivity.VIEW_TYPE_DEFAULT, UncompletedTasksActivity.SOURCE_TYPE_DEFAULT, item.getCustomerId(), buildFollowUpInfo(item));
                } else {
                    FollowUpInfoModel followUpInfoModel = buildFollowUpInfo(item);
                    TaskBuildEditActivity.start(CompanySecondClientListAdapter.this.getContext(), LogAction.logCode8110000, 2, followUpInfoModel, null);
                }
            }

            @Override
            public void onError(ErrorInfo errorInfo) {
                super.onError(errorInfo);
                // Failures only show the error message from the response; no screen is opened.
                PopupUtils.showShortToast(errorInfo.getErrorMsg());
            }
        });
    }


    /**
     * Builds the follow-up header with business type 3, the same value used in the task query. For
     * name N, id 57 and phone P, the title is "N(编号：57)" and the info is "电话：P".
     */
    public static FollowUpInfoModel buildFollowUpInfo(CompanySecondClientListItem item) {
        FollowUpInfoModel result = new FollowUpInfoModel();
        result.setBusinessTypeId(3);
        result.setInfo("电话：" + item.getTelephone());
        result.setTitle(item.getCustomerName() + "(编号：" + item.getCustomerId() + ")");
        result.setId(item.getCustomerId());
        return result;
    }
}

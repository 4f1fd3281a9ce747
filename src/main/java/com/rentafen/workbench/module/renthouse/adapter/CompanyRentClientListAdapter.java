/*
 * Binds rent-client rows and handles their two row actions. In search mode the client name is
 * abbreviated and the search name is highlighted in it as HTML. A follow click is logged, then the
 * open tasks for the customer are fetched under a fixed business type. If any exist the
 * uncompleted-task list opens; otherwise the task editor opens. Both screens are fed by
 * buildFollowUpInfo. An edit click is logged with the customer id and opens the register activity
 * for that customer.
 */
package com.rentafen.workbench.module.renthouse.adapter;

import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.view.View;

import com.rentafen.android.framework.base.widget.listview.AbsBaseHolderAdapter;
import com.rentafen.android.framework.http.data.CompanyRentClientListItem;
import com.rentafen.android.framework.http.result.UncompletedTaskListResult;
import com.rentafen.android.framework.log.LogAction;
import com.rentafen.android.framework.log.UserUtil;
import com.rentafen.android.framework.network.callback.ErrorInfo;
import com.rentafen.android.framework.network.callback.RequestLoadingCallback;
import com.rentafen.android.framework.utils.HouseConstantUtil;
import com.rentafen.android.framework.utils.PopupUtils;
import com.rentafen.workbench.http.api.WorkbenchApi;
import com.rentafen.workbench.module.base.BaseCompanyResourceRegisterActivity;
import com.rentafen.workbench.module.renthouse.activity.CompanyRentCustomerRegisterBaseInfoActivity;
import com.rentafen.workbench.module.task.activity.TaskBuildEditActivity;
import com.rentafen.workbench.module.task.activity.UncompletedTasksActivity;
import com.rentafen.workbench.module.task.model.FollowUpInfoModel;

import java.util.HashMap;
import java.util.Map;

public class CompanyRentClientListAdapter extends AbsCompanyClientListAdapter<CompanyRentClientListItem> {

    public CompanyRentClientListAdapter(Context context) {
        super(context);
    }

    @Override
    protected AbsBaseHolderAdapter.BaseViewHolder<CompanyRentClientListItem> createViewHolder() {
        // A new holder is created for each row. It inflates the shared client layout through the
        // base class's createItemView.
        return new SecondHouseViewHolder();
    }

    /**
     * An inner, non-static class, so its callbacks can reach handleFollowUp and the adapter's
     * Context.
     */
    public class SubInnerListener extends AbsSubInnerListener<CompanyRentClientListItem> {
        @Override
        public void onFollowClick() {
            // The page view is logged before the request, so a click counts even if the task query
            // later fails.
            UserUtil.trackPageView(LogAction.logCode11110010);
            handleFollowUp(getItem());
        }

        @Override
        public void onEditClick() {
            Map<String, Object> params = new HashMap<>();
            // The customer id goes into the tracking params under the key khid.
            params.put("khid", getItem().getCustomerId());
            UserUtil.trackPage(LogAction.logCode11110012, params);

            Bundle bundle = new Bundle();
            // The bundle carries the editData key with a null value. The customer id reaches the
            // activity as a separate argument.
            bundle.putSerializable("editData", null);
            BaseCompanyResourceRegisterActivity.start(CompanyRentClientListAdapter.this.getContext(), LogAction.logCode11110000, CompanyRentCustomerRegisterBaseInfoActivity.class, 1, 4, 2, getItem().getCustomerId(), bundle);

        }
    }

    class SecondHouseViewHolder extends AbsSecondHouseViewHolder {

        /**
         * The holder extends the raw base type, so the item arrives as Object and is cast here.
         * This override does not call super, so bindItem performs all of the binding.
         */
        @Override
        protected void bindData(Object item) {
            bindItem((CompanyRentClientListItem) item);
        }

        protected void bindItem(CompanyRentClientListItem item) {

            innerListener.setItem(item);

            // Outside search mode the full name is shown, with a placeholder when it is empty. In
            // search mode the name is abbreviated and the searched name is highlighted through
            // HTML.
            if (!CompanyRentClientListAdapter.this.isSearchMode()) {
                clientNameText.setText(HouseConstantUtil.emptyToNoData(item.getCustomerName()));
            } else {
                clientNameText.setText(Html.fromHtml(HouseConstantUtil.highlightLongestMatch(CompanyRentClientListAdapter.this.getNameAndIdInfo().name,HouseConstantUtil.abbreviateTo14(item.getCustomerName()))));
            }

            // The attribute line is the room range with its separator, then area plus unit, then
            // price plus unit. The last two are each followed by two spaces.
            String areaRange = HouseConstantUtil.appendIfNotEmpty(item.getRoomRange(), " ");
            String room = item.getAreaRange() + item.getAreaUnit() + "  ";
            String price = item.getPriceRange() + item.getPriceUnit() + "  ";

            houseAttrText.setText(areaRange + room + price);
            wantCommunityText.setText(HouseConstantUtil.joinNonEmpty(item.getCommunityNames(), " | "));
            levelImage.setImageResource(item.getLevelResource());
            houseJiImage.setVisibility(HouseConstantUtil.intToVisibility(item.getUrgentSale()));
            // Always hidden for rent clients. It is set on every bind, so a recycled row never
            // keeps an earlier visibility.
            fullImage.setVisibility(View.GONE);
            personalImage.setVisibility(HouseConstantUtil.intToVisibility(item.getPrivateCustomer()));
            newImage.setVisibility(HouseConstantUtil.intToVisibility(item.getNewX()));

            maintainBrokerText.setText(item.getVindicator());
            followTimeText.setText(HouseConstantUtil.formatRelativeTime(item.getFollowTime()) + item.getFollowOperation());

            // The permission flags decide the enabled state. The listener is attached anyway,
            // because Android does not deliver clicks to a disabled view.
            editText.setEnabled(HouseConstantUtil.isNonZero(item.getEditPermission()));
            editText.setOnClickListener(innerListener);

            followText.setEnabled(HouseConstantUtil.isNonZero(item.getFollowPermission()));
            followText.setOnClickListener(innerListener);
        }


        @Override
        public AbsSubInnerListener createInnerListener() {
            return new SubInnerListener();
        }

        @Override
        public Context getViewContext() {
            return CompanyRentClientListAdapter.this.getContext();
        }
    }

    /**
     * Asks the server for this customer's uncompleted tasks and routes to the task list or the
     * task editor from the count.
     */
    private void handleFollowUp(final CompanyRentClientListItem item) {
        Map<String, Object> params = HouseConstantUtil.createAccountParams();
        // Business type 4 must match the value buildFollowUpInfo stores, so the query and the task
        // describe the same kind of resource.
        params.put("business_type_id", 4);
        params.put("resource_id", item.getCustomerId());

        // The request is tied to the base adapter's fragment. Its loading callback is built on the
        // adapter's Context.
        WorkbenchApi.getUncompletedTaskList(getFragment(), params, new RequestLoadingCallback<UncompletedTaskListResult>(getContext(), true) {
                    @Override
                    public void onSuccess(UncompletedTaskListResult result) {
                        super.onSuccess(result);
                        // Show the open tasks if any exist, otherwise create a new follow-up task
                        if (result.getData().getCount() > 0) {

                            // Example: a count of 2 opens the list with the default source type
                            // and this customer's id. A count of 0 takes the else branch instead.
                            UncompletedTasksActivity.start(CompanyRentClientListAdapter.this.getContext(), LogAction.logCode11110000, UncompletedTasksActivity.VIEW_TYPE_OTHER,
                                    UncompletedTasksActivity.SOURCE_TYPE_DEFAULT, item.getCustomerId(), buildFollowUpInfo(item));
                        } else {
                            FollowUpInfoModel followUpInfoModel = buildFollowUpInfo(item);
                            // The editor is opened with the follow-up model and a null final
                            // argument.
                            TaskBuildEditActivity.start(CompanyRentClientListAdapter.this.getContext(), LogAction.logCode11110000, 2, followUpInfoModel,null);
                        }

                    }

                    @Override
                    public void onError(ErrorInfo error) {
                        super.onError(error);
                        // Failures show the server's error message as a toast.
                        PopupUtils.showShortToast(error.getErrorMsg());
                    }
                }

        );
    }

    /**
     * Static, so it can be called without an adapter instance. The title joins the customer name
     * with the customer id, the info line holds the telephone, and the model id is the customer
     * id.
     */
    public static FollowUpInfoModel buildFollowUpInfo(CompanyRentClientListItem item) {
        FollowUpInfoModel followUpInfoModel = new FollowUpInfoModel();
        followUpInfoModel.setBusinessTypeId(4);
        followUpInfoModel.setInfo("电话:" + item.getTelephone());
        followUpInfoModel.setTitle(item.getCustomerName() + "(编号：" + item.getCustomerId() + ")");
        followUpInfoModel.setId(item.getCustomerId());
        return followUpInfoModel;
    }
}

/*
 * Binds rented-house rows for the company house list and handles their follow and add-library
 * actions. The action button depends on GatherHelper.isJkjApp: in that app it claims the house,
 * otherwise it publishes it. Publishing skips houses already stored, checks permission on the
 * server, then calls collectHouse. On success that method marks the item stored, refreshes the
 * list and offers a dialog that routes to the detail page. Claiming sets the claim status to "1"
 * and shows the returned id. A follow click checks permission, then opens the open-task list or
 * the task editor, both fed by buildFollowUpInfo.
 */
package com.rentafen.workbench.module.renthouse.adapter;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
import com.rentafen.android.framework.base.AppUserUtil;
import com.rentafen.android.framework.base.widget.listview.AbsBaseHolderAdapter;
import com.rentafen.android.framework.constant.FrescoSize;
import com.rentafen.android.framework.helper.GatherHelper;
import com.rentafen.android.framework.http.data.CompanyRentHouseListItem;
import com.rentafen.android.framework.http.result.ClaimResult;
import com.rentafen.android.framework.http.result.CollectCompanyHouseResult;
import com.rentafen.android.framework.http.result.UncompletedTaskListResult;
import com.rentafen.android.framework.log.LogAction;
import com.rentafen.android.framework.log.UserUtil;
import com.rentafen.android.framework.network.callback.ErrorInfo;
import com.rentafen.android.framework.network.callback.RequestCallback;
import com.rentafen.android.framework.network.callback.RequestLoadingCallback;
import com.rentafen.android.framework.network.result.ResponseCode;
import com.rentafen.android.framework.utils.CommonUtils;
import com.rentafen.android.framework.utils.FrescoUtil;
import com.rentafen.android.framework.utils.HouseConstantUtil;
import com.rentafen.android.framework.utils.PopupUtils;
import com.rentafen.android.framework.view.CommonDoubleButtonDialog;
import com.rentafen.workbench.R;
import com.rentafen.workbench.http.api.WorkbenchApi;
import com.rentafen.workbench.module.renthouse.http.result.OperationPermResult;
import com.rentafen.workbench.module.renthouse.http.service.RentHouseApi;
import com.rentafen.workbench.module.secondhandhouse.adapter.AbsCompanyHouseListAdapter;
import com.rentafen.workbench.module.secondhandhouse.http.service.SecondHouseApi;
import com.rentafen.workbench.module.task.activity.TaskBuildEditActivity;
import com.rentafen.workbench.module.task.activity.UncompletedTasksActivity;
import com.rentafen.workbench.module.task.model.FollowUpInfoModel;
import com.dortefen.wmda.autobury.WmdaAgent;

import java.util.Map;

public class CompanyRentHouseListAdapter extends AbsCompanyHouseListAdapter<CompanyRentHouseListItem> {

    public CompanyRentHouseListAdapter(Context context) {
        super(context);
    }

    @Override
    protected AbsBaseHolderAdapter.BaseViewHolder createViewHolder() {
        return new SubInnerViewHolder();
    }

    /**
     * Public, and also reached from publishHouse once permission is granted. Account, city and
     * telephone come from AppUserUtil; only the house id comes from the item.
     */
    public void collectHouse(CompanyRentHouseListItem item) {
        RequestCallback<CollectCompanyHouseResult> callback =
                    createCollectCallback(item);

        WorkbenchApi.collectCompanyRentHouse(
                AppUserUtil.getAccountId(),
                AppUserUtil.getCityId(),
                item.getHouseId(),
                AppUserUtil.getTelephone(),
                callback
        );
    }

    /**
     * The callback captures the item, so a success can update that row's model in place.
     */
    private RequestCallback<CollectCompanyHouseResult> createCollectCallback(final CompanyRentHouseListItem item) {
        return new RequestLoadingCallback<CollectCompanyHouseResult>(getContext(), true) {
            @Override
            public void onError(ErrorInfo error) {
                super.onError(error);

                // 20074: the house has already been added
                if (error.getCodeInt() == ResponseCode.HAS_COLLECTED_RENT_HOUSE) {
                    PopupUtils.showShortToast(R.string.company_house_added_tip);
                } else {
                    // Any other error code shows the server's message.
                    PopupUtils.showShortToast(error.getErrorMsg());
                }
            }

            @Override
            public void onSuccess(CollectCompanyHouseResult result) {
                super.onSuccess(result);
                // Setting storage status to 1 and notifying the adapter rebinds the rows, so the
                // button turns to the disabled published label without a reload. publishHouse
                // checks the same flag, so a second tap only shows a toast.
                item.setStorageStatus(1);
                CompanyRentHouseListAdapter.this.notifyDataSetChanged();

                // The detail route receives the id returned in the response, not the item's own
                // house id.
                final String houseId = result.getData().getId();
                final CommonDoubleButtonDialog dialog = new CommonDoubleButtonDialog(CompanyRentHouseListAdapter.this.getContext());
                dialog.setContent(HouseConstantUtil.getString(R.string.company_rent_house_added_dlg_title1));
                dialog.setLeftButton("查看房源", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        WmdaAgent.onViewClick(view);
                        // The dialog is dismissed before navigating, so it does not remain over
                        // the new page.
                        dialog.dismiss();
                        Bundle bundle = new Bundle();
                        bundle.putString("pageId", LogAction.logCode10110000);
                        bundle.putString("QunFaXiangQingIdKey", houseId);
                        // Navigation goes through ARouter by path. The bundle carries the page id
                        // and the returned id under the key the detail page reads.
                        ARouter.getInstance().build("/workbench/bat_release_rent_detail").with(bundle).navigation();
                    }
                });
                dialog.setRightButton("关闭", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        WmdaAgent.onViewClick(view);
                        dialog.dismiss();
                    }
                });
                dialog.show();
            }
        };
    }

    /**
     * Sends the claim request for this house with the account and city. The fourth argument is the
     * fixed string "2".
     */
    private void claimHouse(final CompanyRentHouseListItem item) {
        SecondHouseApi.requestClaim(AppUserUtil.getAccountId(), item.getHouseId(), AppUserUtil.getCityId(), "2", new RequestLoadingCallback<ClaimResult>(getContext(), true) {
            @Override
            public void onSuccess(ClaimResult result) {
                super.onSuccess(result);
                // A claim status of "1" matches the TextUtils.equals check in bindItem. After the
                // refresh the row shows the claimed label and its button is disabled.
                item.setClaimStatus("1");
                CompanyRentHouseListAdapter.this.notifyDataSetChanged();

                final CommonDoubleButtonDialog dialog = new CommonDoubleButtonDialog(CompanyRentHouseListAdapter.this.getContext());

                // The dialog shows the united house id from the response, not the item's house id.
                dialog.setContent("认领成功，三网房源id: " + result.getData().getUnitedHouseId());
                // The dialog has only a right button, which dismisses it.
                dialog.setRightButton("知道了", view -> dismissDialog(dialog,view));
                dialog.show();
            }

            private void dismissDialog(CommonDoubleButtonDialog dialog, View view) {
                dialog.dismiss();
            }

            @Override
            public void onError(ErrorInfo error) {
                super.onError(error);

                // An empty server message falls back to a generic failure string, so the toast
                // never appears blank.
                if (TextUtils.isEmpty(error.getErrorMsg())) {
                    PopupUtils.showShortToast(R.string.newnotify_failed_toast);
                } else {
                    PopupUtils.showShortToast(error.getErrorMsg());
                }
            }
        });
    }

    private void publishHouse(final CompanyRentHouseListItem item) {
        // This returns before any request is made. Any nonzero storage status counts as already
        // stored, including the 1 that collectHouse sets.
        if (HouseConstantUtil.isNonZero(item.getStorageStatus())) {
            PopupUtils.showShortToast(R.string.already_pre_publish_addlib);
            return;
        }

        Map<String, Object> params = HouseConstantUtil.createAccountParams();
        params.put("house_id", item.getHouseId());
        RentHouseApi.checkPublishPermission(params, new RequestLoadingCallback<OperationPermResult>(getContext(), true) {
            @Override
            public void onSuccess(OperationPermResult result) {
                super.onSuccess(result);
                // The permission string is parsed to an int, and zero counts as denied. Example:
                // "1" becomes 1, which is nonzero, so collectHouse runs; "0" shows the
                // not-authorized toast.
                int per = HouseConstantUtil.parseIntOrZero(result.getData().getPermission());
                if (HouseConstantUtil.isNonZero(per)) {
                    CompanyRentHouseListAdapter.this.collectHouse(item);
                } else {
                    PopupUtils.showShortToast(R.string.not_authorized_operation);
                }
            }

            @Override
            public void onError(ErrorInfo error) {
                super.onError(error);
                // A permission-check failure shows a generic string, not the server message,
                // unlike the task-list failure in startFollowUpTask.
                PopupUtils.showShortToast(R.string.newnotify_failed_toast);

            }
        });

    }

    /**
     * Server-side gate: the follow-up flow starts only when the returned permission parses to a
     * nonzero value.
     */
    private void checkFollowUpPermission(final CompanyRentHouseListItem item) {
        Map<String, Object> params = HouseConstantUtil.createAccountParams();
        params.put("house_id", item.getHouseId());
        RentHouseApi.checkFollowPermission(params, new RequestLoadingCallback<OperationPermResult>(getContext(), true) {
            @Override
            public void onSuccess(OperationPermResult result) {
                super.onSuccess(result);
                int per = HouseConstantUtil.parseIntOrZero(result.getData().getPermission());
                if (HouseConstantUtil.isNonZero(per)) {
                    CompanyRentHouseListAdapter.this.startFollowUpTask(item);
                } else {
                    PopupUtils.showShortToast(R.string.not_authorized_operation);

                }
            }

            @Override
            public void onError(ErrorInfo error) {
                super.onError(error);
                PopupUtils.showShortToast(R.string.newnotify_failed_toast);
            }
        });
    }

    private void startFollowUpTask(final CompanyRentHouseListItem item) {
        Map<String, Object> params = HouseConstantUtil.createAccountParams();
        // Business type 2 must match the value buildFollowUpInfo stores for houses.
        params.put("business_type_id", 2);
        params.put("resource_id", item.getHouseId());

        WorkbenchApi.getUncompletedTaskList(getFragment(), params, new RequestLoadingCallback<UncompletedTaskListResult>(getContext(), true) {
                    @Override
                    public void onSuccess(UncompletedTaskListResult result) {
                        super.onSuccess(result);
                        // Show the open tasks if any exist, otherwise create a new follow-up task
                        if (result.getData().getCount() > 0) {

                            // Open tasks exist, so the list opens with the follow-up source type,
                            // the house id and the same follow-up model.
                            UncompletedTasksActivity.start(CompanyRentHouseListAdapter.this.getContext(), LogAction.logCode10110000, UncompletedTasksActivity.VIEW_TYPE_OTHER,
                                    UncompletedTasksActivity.SOURCE_TYPE_FOLLOW_UP, item.getHouseId(), buildFollowUpInfo(item));
                        } else {
                            FollowUpInfoModel followUpInfoModel = buildFollowUpInfo(item);
                            // With no open tasks, the editor opens with a new model. It is logged
                            // under a different page code from the list branch.
                            TaskBuildEditActivity.start(CompanyRentHouseListAdapter.this.getContext(), LogAction.logCode8110000, 2, followUpInfoModel,null);
                        }
                    }

                    @Override
                    public void onError(ErrorInfo error) {
                        super.onError(error);
                        PopupUtils.showShortToast(error.getErrorMsg());
                    }
                }

        );
    }

    class SubInnerViewHolder extends AbsSecondHouseViewHolder {

        @Override
        protected void bindData(Object item) {
            // The holder extends the raw base type, so the item is cast here before the typed
            // bind.
            bindItem((CompanyRentHouseListItem) item);
        }

        protected void bindItem(CompanyRentHouseListItem item) {
            // The listener's value is replaced on every bind, so clicks on a recycled row act on
            // the house it now shows.
            innerListener.setValue(item);

            // The image URL is rewritten for the "480x320n" size, then Fresco decodes it at the
            // list image size in both dimensions.
            Uri uri = Uri.parse(CommonUtils.resizeImageUrl(item.getImageUrl(), "480x320n"));
            FrescoUtil.displayResizedImage(this.houseImageView, uri, FrescoSize.LIST_IMAGE_SIZE, FrescoSize.LIST_IMAGE_SIZE);

            this.realPromiseImageView.setVisibility(HouseConstantUtil.strToVisibility(item.getRealPromise()));

            // In search mode the community name is abbreviated and the searched name is
            // highlighted through HTML.
            if (!CompanyRentHouseListAdapter.this.isSearchMode()) {
                houseNameTextView.setText(HouseConstantUtil.emptyToNoData(item.getCommunityName()));
            } else {
                houseNameTextView.setText(Html.fromHtml(HouseConstantUtil.highlightLongestMatch(CompanyRentHouseListAdapter.this.getNameAndIdInfo().name,HouseConstantUtil.abbreviateTo14(item.getCommunityName()))));
            }


            // Example: room 2, hall 1, toilet 1, floor 5 of 18 and area 90 with its unit give
            // "2-1-1  5/18  90" plus the unit, each part followed by two spaces.
            String room = item.getRoom() + "-" + item.getHall() + "-" + item.getToilet() + "  ";
            String floor = item.getCurrentFloor() + "/" + item.getTotalFloor() + "  ";
            String square = item.getArea() + item.getAreaUnit() + "  ";


            SpannableStringBuilder priceBuilder = new SpannableStringBuilder();
            //xxx元/月 1-1-1 10/20 100平米

            String price = item.getPrice() + item.getPriceUnit();

            SpannableString priceStyleSpan = new SpannableString(price);
            // The color spans only the price text. EXCLUSIVE_EXCLUSIVE keeps the space and
            // attributes appended after it from taking the color.
            priceStyleSpan.setSpan(new ForegroundColorSpan(Color.parseColor("#FF6600")), 0, price.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            priceBuilder.append(priceStyleSpan);
            priceBuilder.append(" ");

            String roomSquareseats = room + floor + square;

            priceBuilder.append(roomSquareseats);

            houseAttrTextView.setText(priceBuilder);

            houseLevelImageView.setImageResource(item.getLevelResource());
            // Always hidden for rent houses. It is set on every bind, so a recycled row drops any
            // earlier state.
            houseJiImageView.setVisibility(View.GONE);
            houseKanImageView.setVisibility(HouseConstantUtil.intToVisibility(item.getSurvey()));
            houseShiImageView.setVisibility(HouseConstantUtil.intToVisibility(item.getKey()));
            houseNewImageView.setVisibility(HouseConstantUtil.intToVisibility(item.getNewX()));
            personalImageView.setVisibility(HouseConstantUtil.intToVisibility(item.getPrivateHouse()));
            houseBlockImageView.setVisibility(HouseConstantUtil.strToVisibility(item.getBlocked()));

            maintainBrokerTextView.setText(item.getVindicator());
            followTimeTextView.setText(HouseConstantUtil.formatRelativeTime(item.getFollowTime()) + item.getFollowOperation());


            rentTypeTextView.setVisibility(View.VISIBLE);
            // rentType 1 gives 0, so isUnit is false: the whole-rent label shows and the view is
            // disabled. Any other value, such as 2, gives a nonzero result, so the shared-rent
            // label shows and the view is enabled.
            boolean isUnit = HouseConstantUtil.isNonZero(item.getRentType() - 1);
            rentTypeTextView.setEnabled(isUnit);
            if (isUnit) {
                rentTypeTextView.setText("合租");
            } else {
                rentTypeTextView.setText("整租");
            }

            // Gather app: claim the house; otherwise: publish it
            if (GatherHelper.isJkjApp()) {
                // The claim button appears only when claim_able is exactly "1". Otherwise it is
                // hidden, so its listener cannot fire.
                if (TextUtils.equals(item.getClaim_able(), "1")) {
                    addLibraryTextView.setVisibility(View.VISIBLE);
                    if (TextUtils.equals(item.getClaimStatus(), "1")) {
                        addLibraryTextView.setText("已领");
                        addLibraryTextView.setEnabled(false);
                    } else {
                        addLibraryTextView.setText("认领");
                        addLibraryTextView.setEnabled(true);
                    }
                } else {
                    addLibraryTextView.setVisibility(View.GONE);
                }
            } else {
                // Any nonzero status reads as published, matching the check in publishHouse. Both
                // branches set the text and enabled state, so a recycled row keeps nothing stale.
                if (HouseConstantUtil.isNonZero(item.getStorageStatus())) {
                    addLibraryTextView.setText("已发布");
                    addLibraryTextView.setEnabled(false);
                } else {
                    addLibraryTextView.setText("发布");
                    addLibraryTextView.setEnabled(true);
                }
            }
            // The listener is attached whatever the state. Disabled or hidden views deliver no
            // clicks, so the published and claimed states block repeat actions.
            addLibraryTextView.setOnClickListener(innerListener);

            followTextView.setOnClickListener(innerListener);

        }

        @Override
        public AbsSubInnerListener createInnerListener() {
            return new SubInnerListener();
        }

        /**
         * Supplies the adapter's Context to the base holder.
         */
        @Override
        public Context getContext() {
            return CompanyRentHouseListAdapter.this.getContext();
        }
    }

    /**
     * Follow clicks go to the permission check. Add-library clicks branch on isJkjApp exactly as
     * bindItem does, so the action always matches the label the row shows.
     */
    class SubInnerListener extends AbsSubInnerListener<CompanyRentHouseListItem> {
        @Override
        public void onFollowClick() {
            // The page view is tracked with this house's id before the permission request.
            UserUtil.trackPageWithVpid(LogAction.logCode10110011, getValue().getHouseId());
            checkFollowUpPermission(getValue());
        }

        @Override
        public void onAddLibraryClick() {
            UserUtil.trackPageView(LogAction.logCode10110010);
            if (GatherHelper.isJkjApp()){
             claimHouse(getValue());
            }else {
                publishHouse(getValue());
            }
        }
    }

    /**
     * Static, so it can be called without an adapter instance. Appending an empty string always
     * yields a String title; a null community name becomes the text null.
     */
    public static FollowUpInfoModel buildFollowUpInfo(CompanyRentHouseListItem item) {
        FollowUpInfoModel followUpInfoModel = new FollowUpInfoModel();
        followUpInfoModel.setBusinessTypeId(2);
        followUpInfoModel.setTitle(item.getCommunityName() + "");

        // The info line joins the room layout, floor, area and price, then a label and the house
        // id passed through subStringLastNumber with 4.
        String area = item.getRoom() + "-" + item.getHall() + "-" + item.getToilet() + " " + item.getCurrentFloor() + "/" + item.getTotalFloor() + " " + item.getArea()
                + item.getAreaUnit() + " " + item.getPrice() + item.getPriceUnit() + " 编号" + HouseConstantUtil.subStringLastNumber(item.getHouseId(), 4);
        followUpInfoModel.setInfo(area);
        followUpInfoModel.setId(item.getHouseId());
        return followUpInfoModel;
    }
}

/*
 * Binds company second-hand house listings into list rows and drives the row actions "add to
 * library" and "follow". The holder shows the image, title, a price-first summary, badge icons and
 * a button whose role depends on GatherHelper.isJkjApp(). In that app the button claims the house
 * through SecondHouseApi. Otherwise it checks the publish permission and then collects the house,
 * which marks the item as stored and offers a dialog leading to the released-house detail. The
 * follow action checks the follow permission, then looks up uncompleted tasks for business type 1,
 * and opens either the pending-task list or task creation. Items are changed in place, and
 * notifyDataSetChanged redraws them without a reload.
 */
package com.rentafen.workbench.module.secondhandhouse.adapter;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
import com.rentafen.android.framework.base.AppUserUtil;
import com.rentafen.android.framework.base.widget.listview.AbsBaseHolderAdapter;
import com.rentafen.android.framework.constant.FrescoSize;
import com.rentafen.android.framework.helper.GatherHelper;
import com.rentafen.android.framework.http.data.CompanySecondHouseListItem;
import com.rentafen.android.framework.http.result.ClaimResult;
import com.rentafen.android.framework.http.result.CollectCompanyHouseResult;
import com.rentafen.android.framework.http.result.UncompletedTaskListResult;
import com.rentafen.android.framework.log.LogAction;
import com.rentafen.android.framework.log.UserUtil;
import com.rentafen.android.framework.network.callback.ErrorInfo;
import com.rentafen.android.framework.network.callback.RequestCallback;
import com.rentafen.android.framework.network.callback.RequestLoadingCallback;
import com.rentafen.android.framework.utils.CommonUtils;
import com.rentafen.android.framework.utils.FrescoUtil;
import com.rentafen.android.framework.utils.HouseConstantUtil;
import com.rentafen.android.framework.utils.PopupUtils;
import com.rentafen.android.framework.view.CommonDoubleButtonDialog;
import com.rentafen.workbench.R;
import com.rentafen.workbench.http.api.WorkbenchApi;
import com.rentafen.workbench.module.renthouse.http.result.OperationPermResult;
import com.rentafen.workbench.module.secondhandhouse.http.service.SecondHouseApi;
import com.rentafen.workbench.module.task.activity.TaskBuildEditActivity;
import com.rentafen.workbench.module.task.activity.UncompletedTasksActivity;
import com.rentafen.workbench.module.task.model.FollowUpInfoModel;
import com.dortefen.wmda.autobury.WmdaAgent;

import java.util.Map;

public class CompanySecondHouseListAdapter extends AbsCompanyHouseListAdapter<CompanySecondHouseListItem> {

    public CompanySecondHouseListAdapter(Context context) {
        super(context);
    }

    @Override
    protected AbsBaseHolderAdapter.BaseViewHolder<CompanySecondHouseListItem> createViewHolder() {
        return new SecondHouseViewHolder();
    }

    /**
     * Collects the house for the current account, city and telephone taken from AppUserUtil. It is
     * reached only through publishHouse after the permission check passes.
     */
    public void collectHouse(CompanySecondHouseListItem item) {
        WorkbenchApi.collectCompanySecondHouse(AppUserUtil.getAccountId(), AppUserUtil.getCityId(), item.getHouseId(), AppUserUtil.getTelephone(),
                createCollectCallback(item));
    }

    /**
     * Callback for the collect request; the item is captured as final so the success branch can
     * update that exact row object.
     */
    private RequestCallback<CollectCompanyHouseResult> createCollectCallback(final CompanySecondHouseListItem item) {
        return new RequestLoadingCallback<CollectCompanyHouseResult>(getContext(), true) {
            @Override
            public void onError(ErrorInfo errorInfo) {
                super.onError(errorInfo);
                PopupUtils.showShortToast(errorInfo.getErrorMsg());
            }

            @Override
            public void onSuccess(CollectCompanyHouseResult collectCompanyHouseResult) {
                super.onSuccess(collectCompanyHouseResult);
                // Setting storageStatus to 1 and notifying makes the rebind show the disabled
                // published label, and makes publishHouse's guard reject a second attempt, without
                // refetching the list.
                item.setStorageStatus(1);
                notifyDataSetChanged();

                // The id of the collected record is read once and captured for the dialog's left
                // button, which needs it after this callback returns.
                final String resultId = collectCompanyHouseResult.getData().getId();

                final CommonDoubleButtonDialog confirmDialog = new CommonDoubleButtonDialog(CompanySecondHouseListAdapter.this.getContext());
                confirmDialog.setContent(HouseConstantUtil.getString(R.string.company_house_added_dlg_title1));
                // The left button dismisses the dialog and routes to the released-house detail
                // page, passing the page code and the collected record id in a bundle; the right
                // button only dismisses.
                confirmDialog.setLeftButton("查看房源", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        WmdaAgent.onViewClick(v);
                        confirmDialog.dismiss();

                        final Bundle bundle = new Bundle();
                        bundle.putString("pageId", LogAction.logCode8110000);
                        bundle.putString("QunFaXiangQingIdKey", resultId);
                        ARouter.getInstance().build("/workbench/bat_release_house_relaseled_detail").with(bundle).navigation();
                    }
                });
                confirmDialog.setRightButton("关闭", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        WmdaAgent.onViewClick(v);
                        confirmDialog.dismiss();
                    }
                });
                confirmDialog.show();
            }
        };
    }

    /**
     * Row holder that reuses the views of AbsSecondHouseViewHolder and fills them from a
     * CompanySecondHouseListItem.
     */
    class SecondHouseViewHolder extends AbsSecondHouseViewHolder {

        @Override
        protected void onBindData(Object item) {
            bindData((CompanySecondHouseListItem) item);
        }

        @Override
        public AbsSubInnerListener createInnerListener() {
            return new SubInnerListener();
        }

        /**
         * Returns the adapter's context, so helpers in the base holder resolve the same context
         * the adapter was created with.
         */
        @Override
        public Context getContext() {
            return CompanySecondHouseListAdapter.this.getContext();
        }

        protected void bindData(CompanySecondHouseListItem item) {
            // The item goes into innerListener first, so add-library and follow clicks on a
            // recycled row act on this item.
            innerListener.setValue(item);
            // The image URL is rewritten by resizeImageUrl with the "480x320n" spec and then shown
            // at the fixed list size from FrescoSize.
            Uri uri = Uri.parse(CommonUtils.resizeImageUrl(item.getImageUrl(), "480x320n"));

            FrescoUtil.displayResizedImage(houseImageView, uri, FrescoSize.LIST_IMAGE_SIZE, FrescoSize.LIST_IMAGE_SIZE);
            realPromiseImageView.setVisibility(HouseConstantUtil.strToVisibility(item.getRealPromise()));

            if (!isSearchMode()) {
                houseNameTextView.setText(HouseConstantUtil.emptyToNoData(item.getCommunityName()));
            } else {
                houseNameTextView.setText(Html.fromHtml(HouseConstantUtil.highlightLongestMatch(getNameAndIdInfo().name, HouseConstantUtil.abbreviateTo14(item.getCommunityName()))));
            }

            // Room, floor and area parts each end with two spaces; for example room 3, hall 2,
            // toilet 1 on floor 5 of 18 gives "3-2-1  5/18  ", followed by area and unit.
            String room = item.getRoom() + "-" + item.getHall() + "-" + item.getToilet() + "  ";
            String floor = item.getCurrentFloor() + "/" + item.getTotalFloor() + "  ";
            String area = item.getArea() + item.getAreaUnit() + "  ";

            SpannableStringBuilder ssb = new SpannableStringBuilder();
            String price = item.getPrice() + item.getPriceUnit();
            Spannable ss = new SpannableString(price);
            // The color span covers exactly the price text and uses exclusive bounds, so the space
            // and attributes appended after it keep the default color; the price is always placed
            // first.
            ss.setSpan(new ForegroundColorSpan(Color.parseColor("#FF6600")), 0, price.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            ssb.append(ss);
            ssb.append(" ");
            ssb.append(room + floor + area);
            houseAttrTextView.setText(ssb);

            houseLevelImageView.setImageResource(item.getLevelResource());

            panoramaIconImageView.setVisibility(HouseConstantUtil.strToVisibility(item.getPanorama()));
            videoIconImageView.setVisibility(HouseConstantUtil.strToVisibility(item.getHasVideo()));

            // This reads back the visibilities set just above, so it must stay after those two
            // lines; the divider shows only when both the panorama and the video icons are
            // visible.
            if (panoramaIconImageView.getVisibility() == View.VISIBLE
                    && videoIconImageView.getVisibility() == View.VISIBLE) {
                dividerIconView.setVisibility(View.VISIBLE);
            } else {
                dividerIconView.setVisibility(View.GONE);
            }

            houseJiImageView.setVisibility(HouseConstantUtil.intToVisibility(item.getUrgentSale()));
            houseKanImageView.setVisibility(HouseConstantUtil.intToVisibility(item.getSurvey()));
            houseShiImageView.setVisibility(HouseConstantUtil.intToVisibility(item.getKey()));
            houseNewImageView.setVisibility(HouseConstantUtil.intToVisibility(item.getNewX()));
            // Unlike the other badges, the deposit icon shows only for a value of exactly 1; any
            // other value hides it.
            houseYxdImageView.setVisibility(item.getHasDeposit() == 1 ? View.VISIBLE : View.GONE);

            houseBlockImageView.setVisibility(HouseConstantUtil.strToVisibility(item.getBlocked()));

            personalImageView.setVisibility(HouseConstantUtil.intToVisibility(item.getPrivateHouse()));

            maintainBrokerTextView.setText(item.getVindicator());

            followTimeTextView.setText(HouseConstantUtil.formatRelativeTime(item.getFollowTime()) + item.getFollowOperation());

            // Listeners are set on every bind; while the button is disabled by the branch below it
            // fires no clicks.
            addLibraryTextView.setOnClickListener(innerListener);
            followTextView.setOnClickListener(innerListener);

            // TextUtils.equals treats null as different from "1", so a missing claim_able hides
            // the button and a missing claimStatus leaves it as an enabled claim button.
            if (GatherHelper.isJkjApp()) {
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
                // Outside that app the button publishes; storageStatus, which
                // createCollectCallback sets to 1 on success, switches it to the disabled
                // published state.
                if (HouseConstantUtil.isNonZero(item.getStorageStatus())) {
                    addLibraryTextView.setText("已发布");
                    addLibraryTextView.setEnabled(false);
                } else {
                    addLibraryTextView.setText("发布");
                    addLibraryTextView.setEnabled(true);
                }
            }
        }
    }

    /**
     * Click handler shared by a row's buttons; getValue() returns the item stored by setValue
     * during the last bind.
     */
    public class SubInnerListener extends AbsCompanyHouseListAdapter.AbsSubInnerListener<CompanySecondHouseListItem> {
        @Override
        public void onFollowClick() {
            UserUtil.trackPageWithVpid(LogAction.logCode8110011, getValue().getHouseId());
            checkFollowUpPermission(getValue());
        }

        @Override
        public void onAddLibraryClick() {
            UserUtil.trackPageView(LogAction.logCode8110010);
            if (GatherHelper.isJkjApp()) {
                claimHouse(getValue());
            } else {
                publishHouse(getValue());
            }
        }
    }

    /**
     * Claims the house with flag "1". On success it marks the item claimed, redraws the list and
     * shows the unified house id from the response in a one-button dialog.
     */
    private void claimHouse(final CompanySecondHouseListItem item) {
        SecondHouseApi.requestClaim(AppUserUtil.getAccountId(), item.getHouseId(), AppUserUtil.getCityId(), "1", new RequestLoadingCallback<ClaimResult>(getContext(), true) {
            @Override
            public void onSuccess(ClaimResult result) {
                super.onSuccess(result);
                // Setting claimStatus to "1" makes the rebind show the disabled claimed label
                // without a reload.
                item.setClaimStatus("1");
                notifyDataSetChanged();
                final CommonDoubleButtonDialog dialog = new CommonDoubleButtonDialog(CompanySecondHouseListAdapter.this.getContext());
                dialog.setContent("认领成功，三网房源id: "+ result.getData().getUnitedHouseId());
                dialog.setRightButton("知道了", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                dialog.show();
            }

            @Override
            public void onError(ErrorInfo e) {
                super.onError(e);
                // An empty server message falls back to the generic failure string, so the user
                // always sees a toast.
                if(TextUtils.isEmpty(e.getErrorMsg())) {
                    PopupUtils.showShortToast(R.string.newnotify_failed_toast);
                }else{
                    PopupUtils.showShortToast(e.getErrorMsg());
                }
            }
        });
    }

    /**
     * Publishes in two steps: a server permission check, then collectHouse. Nothing is sent if the
     * item is already stored.
     */
    private void publishHouse(CompanySecondHouseListItem item) {
        // This local guard reads the same storageStatus that a successful collect sets, so a
        // repeat tap shows a toast instead of a request.
        if (HouseConstantUtil.isNonZero(item.getStorageStatus())) {
            PopupUtils.showShortToast(R.string.already_pre_publish_addlib);
            return;
        }

        Map<String, Object> params = HouseConstantUtil.createAccountParams();
        params.put("house_id", item.getHouseId());
        SecondHouseApi.requestPublishPermission(params, new RequestLoadingCallback<OperationPermResult>(getContext(), true) {
            @Override
            public void onSuccess(OperationPermResult operationPermResult) {
                super.onSuccess(operationPermResult);
                // The permission arrives as a string and is converted with parseIntOrZero before
                // the non-zero test; only a passing value leads to collectHouse.
                if (HouseConstantUtil.isNonZero(HouseConstantUtil.parseIntOrZero(operationPermResult.getData().getPermission()))) {
                    collectHouse(item);
                } else {
                    PopupUtils.showShortToast(R.string.not_authorized_operation);
                }
            }

            @Override
            public void onError(ErrorInfo errorInfo) {
                super.onError(errorInfo);
                PopupUtils.showShortToast(R.string.newnotify_failed_toast);
            }
        });
    }

    /**
     * First step of the follow action: asks the server whether the account may follow this house,
     * and only a passing permission reaches startFollowUp.
     */
    private void checkFollowUpPermission(CompanySecondHouseListItem item) {
        Map<String, Object> params = HouseConstantUtil.createAccountParams();
        params.put("house_id", item.getHouseId());
        SecondHouseApi.requestFollowPermission(params, new RequestLoadingCallback<OperationPermResult>(getContext(), true) {
            @Override
            public void onSuccess(OperationPermResult operationPermResult) {
                super.onSuccess(operationPermResult);
                if (HouseConstantUtil.isNonZero(HouseConstantUtil.parseIntOrZero(operationPermResult.getData().getPermission()))) {
                    startFollowUp(item);
                } else {
                    PopupUtils.showShortToast(R.string.not_authorized_operation);
                }
            }

            @Override
            public void onError(ErrorInfo errorInfo) {
                super.onError(errorInfo);
                PopupUtils.showShortToast(R.string.newnotify_failed_toast);
            }
        });
    }

    /**
     * Queries uncompleted tasks for the house, using business type 1 and the house id as
     * resource_id.
     */
    private void startFollowUp(CompanySecondHouseListItem item) {
        Map<String, Object> params = HouseConstantUtil.createAccountParams();
        params.put("business_type_id", 1);
        params.put("resource_id", item.getHouseId());
        WorkbenchApi.getUncompletedTaskList(getFragment(), params, new RequestLoadingCallback<UncompletedTaskListResult>(getContext(), true) {
            @Override
            public void onSuccess(UncompletedTaskListResult result) {
                super.onSuccess(result);
                // With pending tasks the list opens with the follow-up source type, unlike the
                // default source type used for customers; with none, task creation opens directly
                // with the prebuilt info.
                if (result.getData().getCount() > 0) {
                    UncompletedTasksActivity.start(CompanySecondHouseListAdapter.this.getContext(), LogAction.logCode8110000, UncompletedTasksActivity.VIEW_TYPE_DEFAULT, UncompletedTasksActivity.SOURCE_TYPE_FOLLOW_UP, item.getHouseId(), buildHouseFollowUpInfo(item));
                } else {
                    FollowUpInfoModel followUpInfoModel = buildHouseFollowUpInfo(item);
                    TaskBuildEditActivity.start(CompanySecondHouseListAdapter.this.getContext(), LogAction.logCode8110000, 2, followUpInfoModel, null);
                }
            }

            @Override
            public void onError(ErrorInfo errorInfo) {
                super.onError(errorInfo);
                PopupUtils.showShortToast(errorInfo.getErrorMsg());
            }
        });
    }

    /**
     * Builds the follow-up header with business type 1, matching the task query, and uses the
     * community name as the title and the house id as the id.
     */
    public static FollowUpInfoModel buildHouseFollowUpInfo(CompanySecondHouseListItem item) {
        FollowUpInfoModel result = new FollowUpInfoModel();
        result.setBusinessTypeId(1);
        result.setTitle("" + item.getCommunityName());
        // The info repeats the row summary with single spaces and appends "编号" plus
        // subStringLastNumber(houseId, 4); for room 3-2-1, floor 5/18, area 89 and price 300 it
        // starts "3-2-1 5/18 89<areaUnit> 300<priceUnit> 编号".
        result.setInfo(item.getRoom() + "-" + item.getHall() + "-" + item.getToilet() + " "
                + item.getCurrentFloor() + "/" + item.getTotalFloor() + " "
                + item.getArea() + item.getAreaUnit() + " "
                + item.getPrice() + item.getPriceUnit() + " "
                + "编号" + HouseConstantUtil.subStringLastNumber(item.getHouseId(), 4));
        result.setId(item.getHouseId());

        return result;
    }
}

/*
 * Fills company rent-house list rows and handles their publish and follow buttons. A publish tap
 * first checks the item's local storage status. It then asks the server for publish permission and
 * finally sends the collect request. On success the item is marked stored, the list is refreshed
 * and a dialog offers to open the published house. A follow tap asks for follow permission, then
 * fetches the house's uncompleted tasks and opens either the task list or a new task editor.
 * Request errors and rejected results end in a toast.
 */
package com.rentafen.android.gatherer.module.renthouse.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.Html;
import android.view.View;

import com.rentafen.android.framework.base.widget.listview.AbsBaseHolderAdapter;
import com.rentafen.android.framework.log.ToastUtil;
import com.rentafen.android.framework.network.callback.ResponseCallback;
import com.rentafen.android.framework.network.result.BaseResult;
import com.rentafen.android.gatherer.R;
import com.rentafen.android.gatherer.base.UserSession;
import com.rentafen.android.gatherer.constants.ImageSizes;
import com.rentafen.android.gatherer.http.HouseApi;
import com.rentafen.android.gatherer.http.callback.HttpCallback;
import com.rentafen.android.gatherer.http.data.CompanyRentHouseListItem;
import com.rentafen.android.gatherer.http.result.CollectCompanyHouseResult;
import com.rentafen.android.gatherer.http.result.UncompletedTaskListResult;
import com.rentafen.android.gatherer.intent.EventTracker;
import com.rentafen.android.gatherer.intent.IntentFactory;
import com.rentafen.android.gatherer.intent.TrackEvents;
import com.rentafen.android.gatherer.module.batrelease.activity.BatReleaseHouseRentDetailsActivity;
import com.rentafen.android.gatherer.module.renthouse.http.result.OperationPermResult;
import com.rentafen.android.gatherer.module.renthouse.http.service.RentHouseApi;
import com.rentafen.android.gatherer.module.secondhandhouse.adapter.AbsCompanyHouseListAdapter;
import com.rentafen.android.gatherer.module.task.activity.TaskBuildEditActivity;
import com.rentafen.android.gatherer.module.task.activity.UncompletedTasksActivity;
import com.rentafen.android.gatherer.module.task.model.FollowUpInfoModel;
import com.rentafen.android.gatherer.utils.FrescoUtil;
import com.rentafen.android.gatherer.utils.HouseConstantUtil;
import com.rentafen.android.gatherer.utils.ImageUrlUtil;
import com.rentafen.android.gatherer.view.dialog.MessageDialog;

import java.util.Map;

public class CompanyRentHouseListAdapter extends AbsCompanyHouseListAdapter<CompanyRentHouseListItem> {

    public CompanyRentHouseListAdapter(Context context) {
        super(context);
    }

    @Override
    protected AbsBaseHolderAdapter.BaseViewHolder createViewHolder() {
        return new HouseViewHolder();
    }

    /**
     * Sends the collect request with the broker, company and city ids taken from UserSession.
     * requestAddLib calls it once publish permission has been confirmed.
     */
    public void addLib(CompanyRentHouseListItem data) {
        HouseApi.collectCompanyHouse(UserSession.getBrokerId(),
                UserSession.getCompanyId(),
                data.getHouseId(),
                UserSession.getCityId(),
                createCompanySecondHouseCollectCallback(data));
    }

    /**
     * A callback is built for each item because the success branch must update that exact item.
     */
    private ResponseCallback<CollectCompanyHouseResult> createCompanySecondHouseCollectCallback(final CompanyRentHouseListItem data) {

        return new HttpCallback(getContext(), true) {
            @Override
            public void onResponse(BaseResult result) {
                handleCollectResult((CollectCompanyHouseResult) result);
            }
            @Override
            public void onErrorResponse() {
                super.onErrorResponse();
                // A network error shows the same generic failure toast as an unrecognized result
                // code.
                ToastUtil.show(R.string.newnotify_failed_toast);
            }
            public void handleCollectResult(CollectCompanyHouseResult result) {
                // The base callback handling runs before the result is checked.
                super.onResponse(result);
                if (result.isSuccess()) {
                    // Marking the item stored and calling notifyDataSetChanged makes its row bind
                    // again with the disabled 已发布 button. A later tap on that item is then stopped
                    // in requestAddLib without a request.
                    data.setStorageStatus(1);
                    notifyDataSetChanged();
                    // The details screen receives the id returned by the server, not the list
                    // item's house id.
                    String hid = result.getData().getId();
                    final MessageDialog dialog = new MessageDialog(CompanyRentHouseListAdapter.this.getContext());
                    dialog.setTitle(HouseConstantUtil.getFormattedString(R.string.company_rent_house_added_dlg_title1));
                    dialog.setPositiveButton("查看房源", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                            Intent intent = IntentFactory.newIntent(TrackEvents.RENT_HOUSE_LIST);
                            intent.setClass(CompanyRentHouseListAdapter.this.getContext(), BatReleaseHouseRentDetailsActivity.class);
                            intent.putExtra("QunFaXiangQingIdKey", hid);
                            CompanyRentHouseListAdapter.this.getContext().startActivity(intent);
                        }
                    });
                    dialog.setNegativeButton("关闭", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });
                    dialog.show();

                } else if (result.getCode() == 20059) {
                    // Codes 20059 and 20073 show the server's own message, 20074 shows a fixed
                    // tip, and any other failure shows the generic toast. None of these branches
                    // changes the item's storage status.
                    ToastUtil.showMessage(result.getMessage());
                } else if (result.getCode() == 20074) {
                    ToastUtil.show(R.string.company_house_added_tip);
                } else if (result.getCode() == 20073) {
                    ToastUtil.showMessage(result.getMessage());
                } else {
                    ToastUtil.show(R.string.newnotify_failed_toast);
                }
            }
        };
    }


    private void requestAddLib(final CompanyRentHouseListItem data) {
        // A row already marked stored gets a toast and sends no network request.
        if (HouseConstantUtil.isNonZero(data.getStorageStatus())) {
            ToastUtil.show(R.string.already_pre_publish_addlib);
        } else {
            Map<String, Object> params = HouseConstantUtil.buildBaseParams();
            params.put("house_id", data.getHouseId());

            RentHouseApi.getPublishPermission(params, new HttpCallback(getContext(), true) {
                @Override
                public void onResponse(BaseResult result) {
                    handlePermission((OperationPermResult) result);
                }

                public void handlePermission(OperationPermResult result) {
                    super.onResponse(result);
                    // A response with no data is treated as a failure, not as a refusal of
                    // permission.
                    if (result.getData() == null) {
                        ToastUtil.show(R.string.newnotify_failed_toast);
                    } else if (HouseConstantUtil.isNonZero(HouseConstantUtil.parseIntOrZero(result.getData().getPermission()))) {
                        // The permission string must parse to a nonzero int. For example 1 goes on
                        // to addLib, while 0 shows the not-authorized toast.
                        addLib(data);
                    } else {
                        ToastUtil.show(R.string.not_authorized_operation);
                    }
                }

                @Override
                public void onErrorResponse() {
                    super.onErrorResponse();
                    ToastUtil.show(R.string.newnotify_failed_toast);
                }
            });

        }
    }

    /**
     * Follows the same permission pattern as publishing, but against the follow permission
     * endpoint; only a nonzero permission goes on to requestUncompleted.
     */
    private void requestFollow(final CompanyRentHouseListItem data) {

        Map<String, Object> params = HouseConstantUtil.buildBaseParams();
        params.put("house_id", data.getHouseId());

        RentHouseApi.getFollowPermission(params, new HttpCallback(getContext(), true) {
            @Override
            public void onResponse(BaseResult result) {
                handlePermission((OperationPermResult) result);
            }

            public void handlePermission(OperationPermResult result) {
                super.onResponse(result);
                if (result.getData() == null) {
                    ToastUtil.show(R.string.newnotify_failed_toast);
                } else if (HouseConstantUtil.isNonZero(HouseConstantUtil.parseIntOrZero(result.getData().getPermission()))) {
                    requestUncompleted(data);
                } else {
                    ToastUtil.show(R.string.not_authorized_operation);
                }
            }

            @Override
            public void onErrorResponse() {
                super.onErrorResponse();
                ToastUtil.show(R.string.newnotify_failed_toast);
            }
        });

    }

    private void requestUncompleted(final CompanyRentHouseListItem data) {
        Map<String, Object> params = HouseConstantUtil.buildBaseParams();
        params.put("type", UncompletedTasksActivity.VIEW_TYPE_UNCOMPLETED_RENTHOUSE);
        params.put("house_id", data.getHouseId());

        HouseApi.getHouseUncompletedTasks(getFragment(), params, new HttpCallback(getContext(), true) {
            @Override
            public void onResponse(BaseResult result) {
                handleUncompletedResult((UncompletedTaskListResult) result);
            }

            public void handleUncompletedResult(UncompletedTaskListResult result) {
                // The base callback handling runs before any branching on the result.
                super.onResponse(result);
                if (result.isSuccess()) {
                    // A positive count opens the uncompleted tasks for this house. A count of zero
                    // opens the task editor with a new follow model, tracked as
                    // RENT_HOUSE_TASK_BUILD instead of the list event.
                    if (result.getData().getCount() > 0) {
                        UncompletedTasksActivity.start(CompanyRentHouseListAdapter.this.getContext(),
                                TrackEvents.RENT_HOUSE_LIST,
                                UncompletedTasksActivity.VIEW_TYPE_UNCOMPLETED_RENTHOUSE,
                                UncompletedTasksActivity.RES_TYPE_HOUSE,
                                data.getHouseId(),
                                genRentHouseFollowModel(data));
                    } else {
                        FollowUpInfoModel fuim = genRentHouseFollowModel(data);
                        TaskBuildEditActivity.start(CompanyRentHouseListAdapter.this.getContext(), TrackEvents.RENT_HOUSE_TASK_BUILD, 2, fuim, null);
                    }
                } else {
                    // A result that is not a success and a network error, handled below, show the
                    // same toast.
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
     * Extends the raw holder from AbsCompanyHouseListAdapter, so bindData receives Object and
     * casts it to CompanyRentHouseListItem.
     */
    class HouseViewHolder extends AbsSecondHouseViewHolder {

        @Override
        public Context initContext() {
            return CompanyRentHouseListAdapter.this.getContext();
        }

        @Override
        protected void bindData(Object data) {
            bindItem((CompanyRentHouseListItem) data);
        }

        protected void bindItem(CompanyRentHouseListItem data) {
            // The item goes into the row's shared listener first, so publish and follow taps act
            // on the item now shown.
            listener.setItemData(data);

            // The image URL is passed through getSizedUrl with a fixed size string before
            // FrescoUtil loads it, at LIST_IMAGE_SIZE for both width and height.
            Uri uri = Uri.parse(ImageUrlUtil.getSizedUrl(data.getImageUrl(), "480x320n"));
            FrescoUtil.showImage(house_imageView, uri, ImageSizes.LIST_IMAGE_SIZE, ImageSizes.LIST_IMAGE_SIZE);


            // Search results show the community name run through truncateTo14, with keyword
            // matches highlighted and rendered as HTML; normal lists use orNoData.
            if (!isSearchAdapter()) {
                houseName_textView.setText(HouseConstantUtil.orNoData(data.getCommunityName()));
            } else {
                houseName_textView.setText(Html.fromHtml(
                        HouseConstantUtil.highlightAllMatches(getmKeyword(),
                                HouseConstantUtil.truncateTo14(data.getCommunityName()))));
            }


            // Example: room 2, hall 1, toilet 1, floor 5 of 18, area 89 with unit ㎡ and price 3500
            // with unit 元 give 2-1-1  5/18  89㎡  3500元  .
            String roomText = data.getRoom() + "-" + data.getHall() + "-" + data.getToilet() + "  ";
            String sizeText = data.getCurrentFloor() + "/" + data.getTotalFloor() + "  ";
            String areaText = data.getArea() + data.getAreaUnit() + "  ";
            String priceText = data.getPrice() + data.getPriceUnit() + "  ";

            houseAttr_textView.setText(roomText + sizeText + areaText + priceText);

            houseji_imageView.setVisibility(View.GONE);// 租房房源列表app不显示“急”标达
            // The survey, key, new and private markers are set from their item flags on every
            // bind, so recycled rows take the current values.
            housekan_imageView.setVisibility(HouseConstantUtil.intToVisibility(data.getSurvey()));
            houseshi_imageView.setVisibility(HouseConstantUtil.intToVisibility(data.getKey()));
            housenew_imageView.setVisibility(HouseConstantUtil.intToVisibility(data.getNewX()));
            personal_imageView.setVisibility(HouseConstantUtil.intToVisibility(data.getPrivateHouse()));

            maintainBroker_textView.setText(data.getVindicator());
            followTime_textView.setText(HouseConstantUtil.formatTimeAgo(data.getFollowTime()) + data.getFollowOperation());

            // Made visible on every bind before its text and enabled state are set.
            rentType_textView.setVisibility(View.VISIBLE);
            // rentType 1 gives 0, so the label reads 整租 and is disabled. Any other value, such as
            // 2, gives a nonzero result, so the label reads 合租 and is enabled.
            boolean isRent = HouseConstantUtil.isNonZero(data.getRentType() - 1);
            rentType_textView.setEnabled(isRent);
            if (isRent) {
                rentType_textView.setText("合租");
            } else {
                rentType_textView.setText("整租");
            }

            // Any nonzero status reads as published, matching the check in requestAddLib. Both
            // branches set the text and enabled state, so a recycled row keeps nothing stale.
            if (HouseConstantUtil.isNonZero(data.getStorageStatus())) {
                addLibrary_textView.setText("已发布");
                addLibrary_textView.setEnabled(false);
            } else {
                addLibrary_textView.setText("发布");
                addLibrary_textView.setEnabled(true);
            }
            // The same listener serves the publish and follow buttons and is attached again on
            // every bind.
            addLibrary_textView.setOnClickListener(listener);

            follow_textView.setOnClickListener(listener);
        }

        @Override
        public HouseSubInnerListener initListener() {
            return new HouseSubInnerListener();
        }
    }


    /**
     * Implements the action methods of the inherited AbsSubInnerListener; getItemData returns the
     * item last bound to this row.
     */
    class HouseSubInnerListener extends AbsSubInnerListener<CompanyRentHouseListItem> {

        @Override
        public void followAction() {
            // Follow tracking carries the house id, while publish tracking below carries no value.
            EventTracker.trackWithValue(TrackEvents.RENT_HOUSE_LIST_FOLLOW, getItemData().getHouseId());
            requestFollow(getItemData());
        }

        @Override
        public void addlibAction() {
            EventTracker.track(TrackEvents.RENT_HOUSE_LIST_PUBLISH);
            requestAddLib(getItemData());
        }
    }


    /**
     * Builds a follow model with a fixed business type of 2. The title is the community name
     * converted to a String. The info repeats the row's attribute line with single spaces, then
     * adds 编号 and the result of takeLast on the house id with 4. With the values from the bindItem
     * example, the info begins 2-1-1 5/18 89㎡ 3500元 编号.
     */
    public static FollowUpInfoModel genRentHouseFollowModel(CompanyRentHouseListItem data) {
        FollowUpInfoModel fuim = new FollowUpInfoModel();

        fuim.setBusinessType(2);
        fuim.setTitle("" + data.getCommunityName());
        fuim.setInfo(data.getRoom() + "-" +
                data.getHall() + "-" +
                data.getToilet() + " " +
                data.getCurrentFloor() + "/" +
                data.getTotalFloor() + " " +
                data.getArea() + data.getAreaUnit() + " " +
                data.getPrice() + data.getPriceUnit()+" 编号"+ HouseConstantUtil.takeLast(data.getHouseId(),4));
        // The model id is the full house id, not the shortened form used in the info text.
        fuim.setId(data.getHouseId());

        return fuim;
    }
}

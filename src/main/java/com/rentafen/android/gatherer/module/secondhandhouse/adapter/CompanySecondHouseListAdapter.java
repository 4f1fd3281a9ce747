/*
 * Shows a company's second-hand house list and handles each row's two actions, publish (add to
 * library) and follow. Publishing checks the row's storage status, then asks for publish
 * permission, then calls collectCompanyHouse; on success it marks the row published, redraws the
 * list and offers a dialog that opens the published detail. Following asks for follow permission,
 * then counts the uncompleted tasks for the house, and opens either the uncompleted-task list or a
 * new task editor. In both cases it passes a FollowUpInfoModel built by genSecondHouseFollowModel.
 * The holder hands each bound item to its listener, and the listener's actions read that item when
 * a button is pressed.
 */
package com.rentafen.android.gatherer.module.secondhandhouse.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.Html;
import android.view.View;

import com.rentafen.android.framework.base.widget.listview.AbsBaseHolderAdapter;
import com.rentafen.android.framework.utils.ToastUtil;
import com.rentafen.android.framework.network.callback.ResponseCallback;
import com.rentafen.android.gatherer.R;
import com.rentafen.android.gatherer.config.ImageSizes;
import com.rentafen.android.gatherer.base.UserSession;
import com.rentafen.android.gatherer.statistics.EventTracker;
import com.rentafen.android.gatherer.statistics.IntentFactory;
import com.rentafen.android.gatherer.statistics.TrackEvents;
import com.rentafen.android.gatherer.http.HouseApi;
import com.rentafen.android.gatherer.http.data.CompanySecondHouseListItem;
import com.rentafen.android.gatherer.http.result.CollectCompanyHouseResult;
import com.rentafen.android.gatherer.http.result.UncompletedTaskListResult;
import com.rentafen.android.gatherer.module.batrelease.activity.BatReleaseHouseReleasedDetailActivity;
import com.rentafen.android.gatherer.module.renthouse.http.result.OperationPermResult;
import com.rentafen.android.gatherer.module.secondhandhouse.http.service.SecondHouseApi;
import com.rentafen.android.gatherer.module.task.activity.TaskBuildEditActivity;
import com.rentafen.android.gatherer.module.task.activity.UncompletedTasksActivity;
import com.rentafen.android.gatherer.module.task.model.FollowUpInfoModel;
import com.rentafen.android.gatherer.utils.FrescoUtil;
import com.rentafen.android.gatherer.utils.HouseConstantUtil;
import com.rentafen.android.gatherer.utils.ImageUrlUtil;
import com.rentafen.android.gatherer.view.dialog.MessageDialog;
import com.rentafen.android.gatherer.http.callback.HttpCallback;

import java.util.Map;

/**
 * 二手房列表的加入房源库操作
 */
public class CompanySecondHouseListAdapter extends AbsCompanyHouseListAdapter<CompanySecondHouseListItem> {

    public CompanySecondHouseListAdapter(Context context) {
        super(context);
    }

    @Override
    protected AbsBaseHolderAdapter.BaseHolder<CompanySecondHouseListItem> createViewHolder() {
        return new CompanySecondHouseViewHolder();
    }

    /**
     * Sends the account, company and city ids from UserSession with the house id; it runs no
     * storage-status or permission check itself, so requestAddLib only calls it after permission
     * is granted.
     */
    public void addLib(CompanySecondHouseListItem item) {
        HouseApi.collectCompanyHouse(UserSession.getAccountId(), UserSession.getCompanyId(), item.getHouseId(), UserSession.getCityId(), createCompanySecondHouseCollectCallback(item));
    }

    /**
     * The callback captures the item so a successful response can update that same row object.
     */
    private ResponseCallback<CollectCompanyHouseResult> createCompanySecondHouseCollectCallback(final CompanySecondHouseListItem item) {

        return new HttpCallback<CollectCompanyHouseResult>(getContext(), true) {

            @Override
            public void onErrorResponse() {
                super.onErrorResponse();
                ToastUtil.showToast(R.string.newnotify_failed_toast);
            }

            @Override
            public void onResponse(CollectCompanyHouseResult result) {
                super.onResponse(result);

                if (result.isSuccess()) {
                    // A non-zero status makes bindItem show the button as "已发布" and disabled, and
                    // makes requestAddLib refuse a second attempt; notifyDataSetChanged rebinds
                    // the rows so the change shows at once.
                    item.setStorageStatus(1);
                    CompanySecondHouseListAdapter.this.notifyDataSetChanged();
                    // The returned id is held in a final local so the positive-button listener can
                    // pass it to the detail screen under the "QunFaXiangQingIdKey" extra.
                    final String ID = result.getData().getId();
                    final MessageDialog dialog = new MessageDialog(CompanySecondHouseListAdapter.this.getContext());
                    dialog.setTitleText(HouseConstantUtil.getFormattedString(R.string.company_house_added_dlg_title1));
                    dialog.setPositiveButton("查看房源", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.closeDialog();
                            // The intent comes from IntentFactory with the list's track event, and
                            // only then gets its target class.
                            final Intent intent = IntentFactory.createIntent(TrackEvents.COMPANY_SECOND_HOUSE_LIST);
                            intent.setClass(CompanySecondHouseListAdapter.this.getContext(), BatReleaseHouseReleasedDetailActivity.class);
                            intent.putExtra("QunFaXiangQingIdKey", ID);
                            CompanySecondHouseListAdapter.this.getContext().startActivity(intent);
                        }
                    });
                    dialog.setNegativeButton("关闭", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.closeDialog();
                        }
                    });
                    dialog.showDialog();
                } else {
                    // Code 20059 shows the server's own message, code 20061 shows a fixed tip, and
                    // any other failure code shows the generic failure toast.
                    if (result.getCode() == 20059) {
                        ToastUtil.showToast(result.getMessage());
                    } else if (result.getCode() == 20061) {
                        // 加入房源库失败 20061
                        ToastUtil.showToast(R.string.company_house_added_tip);
                    } else {
                        ToastUtil.showToast(R.string.newnotify_failed_toast);
                    }
                }
            }
        };
    }

    private void requestAddLib(final CompanySecondHouseListItem item) {
        // A non-zero storage status means the house is already published, so the method shows a
        // toast and sends no request.
        if (HouseConstantUtil.isNonZero(item.getStorageStatus())) {
            ToastUtil.showToast(R.string.already_pre_publish_addlib);
            return;
        }

        Map<String, Object> params = HouseConstantUtil.buildBaseParams();
        params.put("house_id", item.getHouseId());

        // The permission field is parsed to an int: a value that parses to a non-zero number, such
        // as "1", goes on to addLib, and a zero result shows the not-authorized toast. A response
        // with no data is treated as a failure.
        SecondHouseApi.getPublishPermission(params, new HttpCallback<OperationPermResult>(getContext(), true) {

            @Override
            public void onErrorResponse() {
                super.onErrorResponse();
                ToastUtil.showToast(R.string.newnotify_failed_toast);
            }

            @Override
            public void onResponse(OperationPermResult result) {
                super.onResponse(result);
                if (result.getData() == null) {
                    ToastUtil.showToast(R.string.newnotify_failed_toast);
                } else if (HouseConstantUtil.isNonZero(HouseConstantUtil.parseIntOrZero(result.getData().getPermission()))) {
                    addLib(item);
                } else {
                    ToastUtil.showToast(R.string.not_authorized_operation);
                }
            }
        });
    }

    /**
     * Unlike requestAddLib, there is no storage-status guard here; the same permission pattern
     * leads to requestUncompleted instead of addLib.
     */
    private void requestFollow(final CompanySecondHouseListItem item) {

        Map<String, Object> params = HouseConstantUtil.buildBaseParams();
        params.put("house_id", item.getHouseId());

        SecondHouseApi.getFollowPermission(params, new HttpCallback<OperationPermResult>(getContext(), true) {

            @Override
            public void onErrorResponse() {
                super.onErrorResponse();
                ToastUtil.showToast(R.string.newnotify_failed_toast);
            }

            @Override
            public void onResponse(OperationPermResult result) {
                super.onResponse(result);
                if (result.getData() == null) {
                    ToastUtil.showToast(R.string.newnotify_failed_toast);
                } else if (HouseConstantUtil.isNonZero(HouseConstantUtil.parseIntOrZero(result.getData().getPermission()))) {
                    requestUncompleted(item);
                } else {
                    ToastUtil.showToast(R.string.not_authorized_operation);
                }
            }
        });
    }

    private void requestUncompleted(final CompanySecondHouseListItem item) {

        Map<String, Object> params = HouseConstantUtil.buildBaseParams();
        // The type sent here is the same view-type constant later passed to
        // UncompletedTasksActivity, so the server count and the opened list refer to the same kind
        // of task.
        params.put("type", UncompletedTasksActivity.VIEW_TYPE_UNCOMPLETED_SECONDHOUSE);
        params.put("house_id", item.getHouseId());

        HouseApi.getUncompletedTaskList(getFragment(), params, new HttpCallback<UncompletedTaskListResult>(getContext(), true) {

            @Override
            public void onErrorResponse() {
                super.onErrorResponse();
                ToastUtil.showToast(R.string.request_submited_to_server_error);
            }

            @Override
            public void onResponse(UncompletedTaskListResult result) {
                super.onResponse(result);
                if (result.isSuccess()) {
                    // If any uncompleted task exists, the user is sent to the list of those tasks;
                    // otherwise a new task editor opens directly, with the mode value 2 and the
                    // follow model.
                    if (result.getData().getCount() > 0) {
                        UncompletedTasksActivity.start(CompanySecondHouseListAdapter.this.getContext(), TrackEvents.COMPANY_SECOND_HOUSE_LIST,
                            UncompletedTasksActivity.VIEW_TYPE_UNCOMPLETED_SECONDHOUSE,
                            UncompletedTasksActivity.RES_TYPE_HOUSE, item.getHouseId(), genSecondHouseFollowModel(item));
                    } else {
                        FollowUpInfoModel model = CompanySecondHouseListAdapter.genSecondHouseFollowModel(item);
                        TaskBuildEditActivity.start(CompanySecondHouseListAdapter.this.getContext(), TrackEvents.COMPANY_SECOND_HOUSE_LIST, 2, model, null);
                    }
                } else {
                    ToastUtil.showToast(R.string.request_submited_to_server_error);
                }
            }
        });
    }

    /**
     * Static so other screens can build the same follow-up summary from a list item; it sets
     * business type 1, the community name as title, and the house id as model id.
     */
    public static FollowUpInfoModel genSecondHouseFollowModel(CompanySecondHouseListItem item) {
        final FollowUpInfoModel model = new FollowUpInfoModel();
        model.setBusinessType(1);
        model.setTitle("" + item.getCommunityName());
        // Room, hall and toilet are joined with dashes, then floor/total, area, price and a short
        // house number. For example, 3, 2, 1, floor 5 of 18, area 89 with unit 平 and price 300
        // with unit 万 give "3-2-1 5/18 89平 300万 编号" followed by takeLast(houseId, 4).
        model.setInfo(item.getRoom() + "-" + item.getHall() + "-" + item.getToilet() + " " + item.getCurrentFloor() + "/" + item.getTotalFloor()
            + " " + item.getArea() + item.getAreaUnit() + " " + item.getPrice() + item.getPriceUnit()
            + " 编号" + HouseConstantUtil.takeLast(item.getHouseId(), 4));
        model.setId(item.getHouseId());
        return model;
    }

    class CompanySecondHouseViewHolder extends AbsSecondHouseViewHolder {

        @Override
        protected void bindData(Object itemData) {
            // The cast assumes every list entry is a CompanySecondHouseListItem, which the
            // adapter's type parameter provides.
            bindItem((CompanySecondHouseListItem) itemData);
        }

        @Override
        public AbsSubInnerListener initListener() {
            return new SubInnerListener();
        }

        @Override
        public Context initContext() {
            return CompanySecondHouseListAdapter.this.getContext();
        }

        protected void bindItem(CompanySecondHouseListItem item) {
            // Holders are reused for different rows, so the listener's item must be replaced on
            // every bind; otherwise a click would act on a previously shown house.
            listener.setItemData(item);

            // The image URL is rewritten to the "480x320n" size, and the same placeholder is used
            // while loading and on failure.
            Uri imageUri = Uri.parse(ImageUrlUtil.getSizedUrl(item.getImageUrl(), "480x320n"));
            FrescoUtil.showImage(house_imageView, imageUri, ImageSizes.PLACEHOLDER, ImageSizes.PLACEHOLDER);

            // In search mode the community name is truncated, the keyword matches are wrapped, and
            // the result is rendered through Html.fromHtml; otherwise the plain name is shown with
            // orNoData as a fallback.
            if (!isSearchAdapter()) {
                houseName_textView.setText(HouseConstantUtil.orNoData(item.getCommunityName()));
            } else {
                CharSequence text = Html.fromHtml(HouseConstantUtil.highlightAllMatches(getmKeyword(), HouseConstantUtil.truncateText(item.getCommunityName())));
                houseName_textView.setText(text);
            }

            // Each part ends with two spaces, so the joined line reads like "3-2-1  5/18  89平
            // 300万  ".
            final String roomText = item.getRoom() + "-" + item.getHall() + "-" + item.getToilet() + "  ";
            final String floorText = item.getCurrentFloor() + "/" + item.getTotalFloor() + "  ";
            final String areaText = item.getArea() + item.getAreaUnit() + "  ";
            final String priceText = item.getPrice() + item.getPriceUnit() + "  ";

            houseAttr_textView.setText(roomText + floorText + areaText + priceText);

            // Each int flag is mapped through intToVisibility to show or hide its badge icon.
            houseji_imageView.setVisibility(HouseConstantUtil.intToVisibility(item.getUrgentSale()));
            housekan_imageView.setVisibility(HouseConstantUtil.intToVisibility(item.getSurvey()));
            houseshi_imageView.setVisibility(HouseConstantUtil.intToVisibility(item.getKey()));
            housenew_imageView.setVisibility(HouseConstantUtil.intToVisibility(item.getNewX()));
            personal_imageView.setVisibility(HouseConstantUtil.intToVisibility(item.getPrivateHouse()));

            maintainBroker_textView.setText(item.getVindicator());
            followTime_textView.setText(HouseConstantUtil.formatTimeAgo(item.getFollowTime()) + item.getFollowOperation());

            // Both buttons share one listener, whose subclass below defines followAction and
            // addlibAction.
            addLibrary_textView.setOnClickListener(listener);
            follow_textView.setOnClickListener(listener);

            // Text and enabled state are both set in each branch, because a reused holder would
            // otherwise keep a previous row's disabled "已发布" button.
            if (HouseConstantUtil.isNonZero(item.getStorageStatus())) {
                addLibrary_textView.setText("已发布");
                addLibrary_textView.setEnabled(false);
            } else {
                addLibrary_textView.setText("发布");
                addLibrary_textView.setEnabled(true);
            }
        }

    }
/**
     * 子的事件处理
     */
    public class SubInnerListener extends AbsSubInnerListener<CompanySecondHouseListItem> {


        @Override
        public void followAction() {
            // The follow event is tracked together with the house id, and the add-library event
            // below is tracked without it.
            EventTracker.track(TrackEvents.COMPANY_SECOND_HOUSE_FOLLOW, getItemData().getHouseId());
            requestFollow(getItemData());
        }

        @Override
        public void addlibAction() {
            EventTracker.track(TrackEvents.COMPANY_SECOND_HOUSE_ADD_LIB);
            requestAddLib(getItemData());
        }

    }
}

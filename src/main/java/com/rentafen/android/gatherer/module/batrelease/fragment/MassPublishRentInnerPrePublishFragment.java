/*
 * Shows a paged, pull-to-refresh list of rental houses waiting to be published, and lets the user
 * publish, edit or delete them one at a time or in a multi-select mass mode. requestData sends the
 * page request, and the callback built in onCreate fills HouseListAdapter and reports the total to
 * the parent fragment. The parent turns mass mode on and off through onMassOperate, and the
 * fragment reports selection counts back to the parent through DataSelectListener. Row buttons and
 * the mass actions share the private publish and delete paths, and each action also records a
 * tracking event that depends on isEditMode.
 */
package com.rentafen.android.gatherer.module.batrelease.fragment;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rentafen.android.framework.base.widget.listview.AbsBaseHolderAdapter;
import com.rentafen.android.framework.utils.CollectionUtil;
import com.rentafen.android.framework.utils.ToastUtil;
import com.rentafen.android.framework.network.callback.ResponseCallback;
import com.rentafen.android.framework.network.request.RequestParams;
import com.rentafen.android.framework.network.result.BaseResult;
import com.rentafen.android.framework.refresh.fragment.BaseNetworkRefreshableFragment;
import com.rentafen.android.gatherer.R;
import com.rentafen.android.gatherer.base.UserSession;
import com.rentafen.android.gatherer.log.IntentFactory;
import com.rentafen.android.gatherer.log.EventTracker;
import com.rentafen.android.gatherer.log.TrackEvents;
import com.rentafen.android.gatherer.constants.ImageSizes;
import com.rentafen.android.gatherer.http.HouseApi;
import com.rentafen.android.gatherer.http.callback.ResultCallback;
import com.rentafen.android.gatherer.http.data.MassPublishRentHouseData;
import com.rentafen.android.gatherer.http.result.MassPublishRentListResult;
import com.rentafen.android.gatherer.module.batrelease.activity.BatReleaseHouseRentDetailsActivity;
import com.rentafen.android.gatherer.module.batrelease.activity.BatReleaseSelectWebActivity;
import com.rentafen.android.gatherer.module.batrelease.activity.MassHousePublishActivity;
import com.rentafen.android.gatherer.module.batrelease.activity.RentHouseRegisterActivity;
import com.rentafen.android.gatherer.utils.FrescoUtil;
import com.rentafen.android.gatherer.utils.HouseConstantUtil;
import com.rentafen.android.gatherer.utils.ImageUrlUtil;
import com.rentafen.android.gatherer.view.dialog.CommonDialog;
import com.rentafen.android.thirdpart.pullrefresh.PullToRefreshListView;
import com.facebook.drawee.view.SimpleDraweeView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The inner tab for pre-publish rentals: it identifies itself to the parent and to list requests
 * with status 4369 and request type 1.
 */
public class MassPublishRentInnerPrePublishFragment extends MassHousePublishInnerFragment {

    /**
     * Created in initListView, so code that can run earlier checks it for null.
     */
    private HouseListAdapter adapter;
    /**
     * Mirrors the adapter's editMode; it decides whether item clicks open details and which
     * tracking events fire.
     */
    private boolean isEditMode;
    /**
     * One callback built in onCreate and reused for every page request.
     */
    private ResponseCallback<MassPublishRentListResult> callback;
    /**
     * Cast without a check, so this fragment must be hosted inside a
     * MassHousePublishOuterFragment.
     */
    private MassHousePublishOuterFragment parentFragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Built here so it exists before requestData can first pass it to HouseApi.
        createRequestCallback();
        parentFragment = (MassHousePublishOuterFragment) getParentFragment();
    }

    @Override
    public PullToRefreshListView createListView() {
        return (PullToRefreshListView) LayoutInflater.from(getActivity()).inflate(R.layout.gather_house_refresh_listview, null);
    }

    @Override
    public void initListView() {
        View noDataView = LayoutInflater.from(getActivity()).inflate(R.layout.bat_release_no_data_view, null);
        TextView noDataTitle = (TextView) noDataView.findViewById(R.id.noDataTitle);
        TextView noDataButton = (TextView) noDataView.findViewById(R.id.noDataButton);
        noDataTitle.setText(R.string.released_house_NoDataForList);
        noDataButton.setText(getString(R.string.refresh));
        noDataButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 刷新
                loadHomePage();
            }
        });
        // The empty-list view offers a refresh button that reloads the first page.
        getStateView().setNoDataView(noDataView);
        // Both pull directions are enabled: pull down reloads and pull up loads the next page.
        setPullMode(BaseNetworkRefreshableFragment.PullMode.PULL_BOTH_AUTO_END);
        adapter = new HouseListAdapter(getActivity());
        setListAdapter(adapter);
        setListItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // 待发布房源点击item
                if (!isEditMode) {
                    // The adapter index is one less than the list position, clamped at zero, so
                    // positions 0 and 1 both open the first house.
                    int index = position - 1;
                    if (index < 0) {
                        index = 0;
                    }
                    // Item clicks open details only outside edit mode; in edit mode, rows are
                    // toggled through their checkboxes instead.
                    Intent intent = IntentFactory.createIntent(getPageIdOfLog());
                    intent.setClass(getActivity(), BatReleaseHouseRentDetailsActivity.class);
                    intent.putExtra("QunFaXiangQingIdKey", ((MassPublishRentHouseData) adapter.getItem(index)).getId());
                    startActivity(intent);
                    EventTracker.track(TrackEvents.PRE_PUBLISH_RENT_ITEM_CLICK);
                }
            }
        });
    }

    @Override
    public void requestData(int page) {
        // Every page request is scoped to the current session's account and city.
        long userId = UserSession.getUserId();
        int cityId = UserSession.getCityId();
        Map<String, Object> params = RequestParams.create();
        params.put("account_id", userId);
        params.put("city_id", cityId);
        params.put("page", page);
        params.put("type", 1);
        // The result comes back through the shared callback's handleResult, which adds the page to
        // the adapter.
        HouseApi.loadHouseList(params, callback);
    }

    private void createRequestCallback() {
        // onResponse forwards the raw result to handleResult, cast to the list result type this
        // request returns.
        callback = new ResultCallback(getActivity(), true, this) {
            @Override
            public void onResponse(BaseResult baseResult) {
                handleResult((MassPublishRentListResult) baseResult);
            }

            public void handleResult(MassPublishRentListResult result) {
                // The parent ResultCallback handling runs first, before this fragment reads the
                // data.
                super.onResponse(result);
                if (result.isSuccess() && result.getData() != null) {
                    List<MassPublishRentHouseData> list = result.getData().getList();
                    // Passes the server's total, which can exceed the loaded rows, with the same
                    // status value that getPublishStatus returns.
                    parentFragment.onObtainTotalItemsNumber(4369, result.getData().getTotal());
                    updateListView(list);
                    // An empty page or a failed response both call resetPageValue.
                    if (list.size() <= 0) {
                        resetPageValue();
                    }
                    // Page 1 is the first load, so only later non-empty pages log a pull-up event
                    // with the page number.
                    if (list.size() > 0 && getmPager().getCurrentPage() > 1) {
                        pullUpActionLog(getmPager().getCurrentPage());
                    }
                } else {
                    resetPageValue();
                }
            }

            @Override
            public void onErrorResponse() {
                super.onErrorResponse();
            }
        };
    }

    @Override
    public int getPublishStatus() {
        return 4369;
    }

    @Override
    public int getItemCount() {
        // Returns 0 until initListView has created the adapter.
        return adapter != null ? adapter.getCount() : 0;
    }

    @Override
    public void onMassOperate(boolean isEdit) {
        if (adapter != null) {
            // The fragment flag is set first so that later taps and logs see the new mode.
            isEditMode = isEdit;
            adapter.setEditMode(isEdit);
            adapter.notifyDataSetChanged();
            if (isEdit) {
                // The listener is attached after setEditMode(true), so entering mass mode does not
                // fire it. Each later selection change sends the parent the selected count and the
                // loaded total, for example 3 of 20.
                adapter.setDataSelectListener(new DataSelectListener() {
                    @Override
                    public void onDataSelectChanged() {
                        int selectCount = adapter.getSelectedSet().size();
                        int totalCount = adapter.getData().size();
                        parentFragment.onMassOperateSelectChanged(selectCount, totalCount);
                    }
                });
            } else {
                // On exit, setEditMode(false) has already notified the old listener with zero
                // selected, and only then is the listener removed.
                adapter.setDataSelectListener(null);
            }
            // Logs a mass-enter or mass-exit event, depending on the mode just set.
            logOnMass();
        }
    }

    @Override
    public String getPageIdOfLog() {
        return TrackEvents.PRE_PUBLISH_RENT_PAGE;
    }

    @Override
    public void onMassSelectAll(boolean checked) {
        if (adapter != null) {
            // Sets each loaded item's flag and the selection set together, then the listener gets
            // the new counts.
            adapter.setAllDataSelected(checked);
            adapter.notifyDataSetChanged();
            logSelectAll(checked);
        }
    }

    @Override
    public void onMassPublish() {
        super.onMassPublish();
        // The selection set is copied into a list; the set exists only while the adapter is in
        // edit mode.
        publish(true, new ArrayList<>(adapter.getSelectedSet()));
    }

    @Override
    public void onMassDelete() {
        super.onMassDelete();
        // Passes a copy of the current selection to the confirm-and-delete flow.
        delete(new ArrayList<>(adapter.getSelectedSet()));
    }

    /**
     * Used for both single publishing (one row's button) and mass publishing (the selection). The
     * isMassOperation flag picks the dialog text and the operation_type_key extra.
     */
    private void publish(boolean isMassOperation, List<MassPublishRentHouseData> list) {
        if (CollectionUtil.isEmpty(list)) {
            ToastUtil.showToast("没有选择房源!");
        } else {
            String[] houseIds = new String[list.size()];
            int needImproveCount = 0;
            // Counts the houses flagged as needing improvement and collects ids only while none
            // has been seen.
            for (int i = 0; i < list.size(); i++) {
                MassPublishRentHouseData data = list.get(i);
                if (data.isNeedImprove()) {
                    needImproveCount++;
                    houseIds = null;
                } else if (needImproveCount == 0) {
                    houseIds[i] = data.getId();
                }
            }
            // If any house needs improvement, the whole publish stops and a dialog shows the
            // count; for example, 2 of 5 selected yields a dialog naming 2.
            if (needImproveCount != 0) {
                showCompleteDialog(isMassOperation, needImproveCount);
            } else {
                Intent intent = IntentFactory.createIntent(getPageIdOfLog());
                intent.setClass(getActivity(), BatReleaseSelectWebActivity.class);
                // Tells BatReleaseSelectWebActivity that these are type 2 houses.
                intent.putExtra("batReleaseHouseType", 2);
                // 判断是否是批量发布或单个发布
                if (isMassOperation) {
                    // 101 marks a mass publish, 102 a single-row publish.
                    intent.putExtra("operation_type_key", 101);
                } else {
                    intent.putExtra("operation_type_key", 102);
                }
                // The extra holds an id array, one per selected house in list order.
                intent.putExtra("SelectedIdsSplitedByComma", houseIds);
                startActivity(intent);
                // 发布
                logPublish(houseIds);
                // After a publish started from mass mode, the host activity leaves mass mode.
                if (isEditMode) {
                    ((MassHousePublishActivity) getActivity()).exitMassOperate();
                }
            }
        }
    }

    private void showCompleteDialog(boolean isMassOperation, int needImproveCount) {
        final CommonDialog dialog = new CommonDialog(getActivity(), 11000);
        dialog.setCancelable(true);
        // The mass message includes the count; the single-house message has no placeholder.
        String text = isMassOperation ? getString(R.string.bat_release_upgrade1_bat_info_complete, needImproveCount) : getString(R.string.bat_release_upgrade1_single_info_complete);
        dialog.setMessage(text);
        dialog.setButton(getString(R.string.bat_release_del_result_btn_i_knew), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    private void delete(final List<MassPublishRentHouseData> list) {
        if (CollectionUtil.isEmpty(list)) {
            ToastUtil.showToast("没有选择房源!");
        } else {
            // Nothing is sent until the user confirms in this dialog; cancel only dismisses it.
            final CommonDialog dialog = new CommonDialog(getActivity(), 11100);
            dialog.setCancelable(true);
            dialog.setMessage(getString(R.string.bat_release_del_dialog_tip_q_confirm_del));
            dialog.setPositiveButton(getString(R.string.ok), new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                    // Ids are gathered at confirm time from the list handed in, in the same order.
                    final String[] ids = new String[list.size()];
                    for (int i = 0; i < ids.length; i++) {
                        ids[i] = list.get(i).getId();
                    }
                    // A one-off callback for this delete. It updates the list only when the server
                    // code counts as a success.
                    ResponseCallback<BaseResult> callback = new ResponseCallback<BaseResult>() {
                        @Override
                        public void onResponse(BaseResult baseResult) {
                            if (HouseConstantUtil.isSuccessStatus(baseResult.getCode())) {
                                // Removes the deleted houses from the loaded data without
                                // reloading pages.
                                adapter.getData().removeAll(list);
                                adapter.notifyDataSetChanged();
                                ToastUtil.showToast(R.string.request_submited_to_server);
                                // After a mass delete succeeds, the host activity leaves mass
                                // mode.
                                if (isEditMode) {
                                    ((MassHousePublishActivity) getActivity()).exitMassOperate();
                                }
                            } else {
                                ToastUtil.showErrorToast(R.string.request_submited_to_server_error);
                            }
                        }

                        @Override
                        public void onErrorResponse() {
                            ToastUtil.showToast(R.string.request_submited_to_server_error);
                        }
                    };
                    // 删除
                    HouseApi.deleteHouses(UserSession.getUserId(), UserSession.getCityId(), ids, callback);
                    // Logged as soon as the request is sent, whether the server later succeeds or
                    // fails.
                    logDelete(ids);
                }
            });
            dialog.setButton(getString(R.string.cancel), new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });
            dialog.show();
        }
    }

    @Override
    public void pullDownAction() {
        super.pullDownAction();
        // Pull-down is tracked only outside mass mode.
        if (!isEditMode) {
            EventTracker.track(TrackEvents.PRE_PUBLISH_RENT_PULL_DOWN);
        }
    }

    /**
     * Logs the page number just loaded, with a separate event for loads during mass mode.
     */
    public void pullUpActionLog(int value) {
        if (isEditMode) {
            EventTracker.track(TrackEvents.PRE_PUBLISH_RENT_MASS_PULL_UP, String.valueOf(value));
        } else {
            EventTracker.track(TrackEvents.PRE_PUBLISH_RENT_PULL_UP, String.valueOf(value));
        }
    }

    private void logPublish(String[] houseIds) {
        // The id array becomes one log string through the activity's shared helper.
        String ids = MassHousePublishActivity.genLogHouseId(houseIds);
        if (isEditMode) {
            EventTracker.track(TrackEvents.PRE_PUBLISH_RENT_MASS_PUBLISH, ids);
        } else {
            EventTracker.track(TrackEvents.PRE_PUBLISH_RENT_PUBLISH, ids);
        }
    }

    private void logDelete(String[] ids) {
        String houseIds = MassHousePublishActivity.genLogHouseId(ids);
        if (isEditMode) {
            EventTracker.track(TrackEvents.PRE_PUBLISH_RENT_MASS_DELETE, houseIds);
        } else {
            EventTracker.track(TrackEvents.PRE_PUBLISH_RENT_DELETE, houseIds);
        }
    }

    private void logEditClick(String houseId) {
        EventTracker.track(TrackEvents.PRE_PUBLISH_RENT_EDIT, houseId);
    }

    /**
     * Called after the mode changes, so isEditMode already holds the new mode.
     */
    private void logOnMass() {
        if (isEditMode) {
            EventTracker.trackWithPage(TrackEvents.PRE_PUBLISH_RENT_MASS_ENTER, TrackEvents.PRE_PUBLISH_RENT_PAGE);
        } else {
            EventTracker.track(TrackEvents.PRE_PUBLISH_RENT_MASS_EXIT);
        }
    }

    private void logSelectAll(boolean allSelect) {
        if (allSelect) {
            EventTracker.track(TrackEvents.PRE_PUBLISH_RENT_SELECT_ALL);
        } else {
            EventTracker.track(TrackEvents.PRE_PUBLISH_RENT_DESELECT_ALL);
        }
    }

    /**
     * Keeps each house's selected flag in step with selectedSet, and notifies the fragment's
     * listener when the selection or the data changes.
     */
    public class HouseListAdapter extends AbsBaseHolderAdapter<MassPublishRentHouseData> {

        private LayoutInflater inflater;
        private DataSelectListener dataSelectListener;
        private boolean editMode;
        /**
         * Non-null only in edit mode; it holds the same house objects as the adapter's data.
         */
        private Set<MassPublishRentHouseData> selectedSet;
        private Context context;
        /**
         * Formats update times as month, day, hour and minute, with no year.
         */
        private SimpleDateFormat df;

        public HouseListAdapter(Context mContext) {
            this.context = mContext;
            this.inflater = LayoutInflater.from(mContext);
            this.df = new SimpleDateFormat("MM-dd HH:mm");
        }

        public Set<MassPublishRentHouseData> getSelectedSet() {
            return selectedSet;
        }

        /**
         * On exit, the item flags and the set are cleared before the set is dropped, so rows
         * redraw unselected. On entry, selection starts empty.
         */
        public void setEditMode(boolean editMode) {
            this.editMode = editMode;
            if (!editMode) {
                setAllDataSelected(false);
                selectedSet = null;
            } else {
                selectedSet = new HashSet<>();
            }
        }

        public void setDataSelectListener(DataSelectListener dataSelectListener) {
            this.dataSelectListener = dataSelectListener;
        }

        /**
         * Touches only the loaded items; pages that are not yet loaded are not selected.
         */
        public void setAllDataSelected(boolean allSelected) {
            List<MassPublishRentHouseData> myList = getData();
            for (MassPublishRentHouseData data : myList) {
                data.setSelected(allSelected);
            }
            // Selecting all adds every loaded item, and clearing empties the set; both need
            // selectedSet, which exists only in edit mode.
            if (allSelected) {
                selectedSet.addAll(myList);
            } else {
                selectedSet.clear();
            }
            if (dataSelectListener != null) {
                dataSelectListener.onDataSelectChanged();
            }
        }

        @Override
        public void addData(List<MassPublishRentHouseData> data) {
            // Appending a page keeps the selection, but the listener gets the new total, for
            // example 3 of 40 instead of 3 of 20.
            super.addData(data);
            if (dataSelectListener != null) {
                dataSelectListener.onDataSelectChanged();
            }
        }

        @Override
        public void setData(List<MassPublishRentHouseData> data) {
            super.setData(data);
            // Replacing the data, as on a refresh, drops every selection while in edit mode.
            if (selectedSet != null) {
                selectedSet.clear();
            }
            if (dataSelectListener != null) {
                dataSelectListener.onDataSelectChanged();
            }
        }

        @Override
        protected AbsBaseHolderAdapter.ViewHolder<MassPublishRentHouseData> createViewHolder() {
            return new HouseViewHolder();
        }

        class HouseViewHolder extends AbsBaseHolderAdapter.ViewHolder<MassPublishRentHouseData> {
            private View itemView;
            CheckBox checkBox;
            SimpleDraweeView houseImage;
            TextView nameText;
            TextView communityText;
            TextView needImproveText;
            TextView layoutText;
            TextView areaText;
            TextView priceText;
            TextView timeText;
            LinearLayout itemBar;
            TextView publishText;
            TextView editText;
            TextView deleteText;

            @Override
            protected void bindData(MassPublishRentHouseData data) {
                bindHouse(data);
            }

            @Override
            protected View inflateViews(ViewGroup parent) {
                // One listener per row view serves the checkbox and the three action buttons; it
                // is kept in the view's tag so bindHouse can point it at the row's current house.
                ItemActionListener listener = new ItemActionListener();
                itemView = inflater.inflate(R.layout.item_mass_pre_publish_rent, parent, false);
                itemView.setTag(R.id.mass_publish_edit_views_click_listener, listener);
                checkBox = (CheckBox) itemView.findViewById(R.id.check_house_cb);
                houseImage = (SimpleDraweeView) itemView.findViewById(R.id.house_imageView);
                nameText = (TextView) itemView.findViewById(R.id.house_name_tv);
                communityText = (TextView) itemView.findViewById(R.id.house_xq_tv);
                needImproveText = (TextView) itemView.findViewById(R.id.need_improve_tv);
                layoutText = (TextView) itemView.findViewById(R.id.layoutText);
                areaText = (TextView) itemView.findViewById(R.id.areaText);
                priceText = (TextView) itemView.findViewById(R.id.priceText);
                timeText = (TextView) itemView.findViewById(R.id.timeText);
                itemBar = (LinearLayout) itemView.findViewById(R.id.itemBarLinear);
                publishText = (TextView) itemView.findViewById(R.id.publish_TextView);
                editText = (TextView) itemView.findViewById(R.id.edit_TextView);
                deleteText = (TextView) itemView.findViewById(R.id.delete_TextView);
                // Only these four views get the row listener; taps elsewhere on the row go to the
                // list's item click handler.
                checkBox.setOnClickListener(listener);
                publishText.setOnClickListener(listener);
                editText.setOnClickListener(listener);
                deleteText.setOnClickListener(listener);
                return itemView;
            }

            /**
             * Called every time a row view is reused, so each field is set on every bind, and the
             * checkbox state comes from the house flag.
             */
            protected void bindHouse(MassPublishRentHouseData house) {
                ((ItemActionListener) itemView.getTag(R.id.mass_publish_edit_views_click_listener)).setHouse(house);
                // Requests a thumbnail of the cover at the given size spec, rather than the full
                // image.
                Uri uri = Uri.parse(ImageUrlUtil.getThumbnailUrl(house.getCover(), "480x320n"));
                FrescoUtil.showImage(houseImage, uri, ImageSizes.DEFAULT, ImageSizes.DEFAULT);
                nameText.setText(house.getTitle());
                communityText.setText(house.getCommunityName());
                boolean needImprove = house.isNeedImprove();
                needImproveText.setVisibility(needImprove ? View.VISIBLE : View.GONE);
                layoutText.setText(context.getString(R.string.bat_release_house_layout, house.getRoom(), house.getHall()));
                areaText.setText(context.getString(R.string.bat_release_detail_area, house.getArea()));
                priceText.setText(context.getString(R.string.bat_release_rent_price, house.getPrice()));
                // updateTime is passed to Date as milliseconds since the epoch.
                String timeStr = df.format(new Date(house.getUpdateTime()));
                timeText.setText(timeStr);
                // Edit mode shows the checkbox and hides the action bar; otherwise the reverse.
                if (editMode) {
                    checkBox.setSelected(house.isSelected());
                    checkBox.setVisibility(View.VISIBLE);
                    itemBar.setVisibility(View.GONE);
                } else {
                    checkBox.setVisibility(View.GONE);
                    itemBar.setVisibility(View.VISIBLE);
                }
            }
        }

        /**
         * Holds the house currently bound to its row, and routes each tap by the clicked view's
         * id.
         */
        class ItemActionListener implements View.OnClickListener {
            MassPublishRentHouseData house;

            public void setHouse(MassPublishRentHouseData house) {
                this.house = house;
            }

            @Override
            public void onClick(View v) {
                Intent intent;
                List<MassPublishRentHouseData> list;
                // The checkbox uses the view's selected state, not its checked state, so the
                // handler flips it by hand. Publish and delete wrap the single house in a list and
                // reuse the fragment's mass paths.
                switch (v.getId()) {
                    case R.id.check_house_cb:
                        // The view's old state drives the change: a selected row is removed from
                        // the set, and an unselected one is added.
                        boolean selected = v.isSelected();
                        v.setSelected(!selected);
                        house.setSelected(!selected);
                        if (selected) {
                            selectedSet.remove(house);
                        } else {
                            selectedSet.add(house);
                        }
                        if (dataSelectListener != null) {
                            dataSelectListener.onDataSelectChanged();
                        }
                        break;
                    // With isMassOperation false, a house needing improvement gets the
                    // single-house message.
                    case R.id.publish_TextView:
                        list = new ArrayList<>(1);
                        list.add(house);
                        publish(false, list);
                        break;
                    case R.id.edit_TextView:
                        intent = IntentFactory.createIntent(getPageIdOfLog());
                        intent.setClass(context, RentHouseRegisterActivity.class);
                        intent.putExtra("THIS_IS_HOUSE_ID", house.getId());
                        context.startActivity(intent);
                        // 点击编辑
                        logEditClick(house.getId());
                        break;
                    case R.id.delete_TextView:
                        list = new ArrayList<>();
                        list.add(house);
                        delete(list);
                        break;
                }
            }
        }
    }

    /**
     * Implemented by the fragment to push selected and total counts to the parent while mass mode
     * is on.
     */
    public interface DataSelectListener {
        public void onDataSelectChanged();
    }
}

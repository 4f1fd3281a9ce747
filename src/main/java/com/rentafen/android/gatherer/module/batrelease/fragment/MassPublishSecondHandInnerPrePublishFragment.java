/*
 * Shows a paged, pull-to-refresh list of second-hand houses waiting to be published, and lets the
 * user publish, edit or delete them one at a time or in bulk. requestData sends the account, city,
 * page and a fixed type of 1 to HouseApi. The callback built in onCreate feeds each page into the
 * HouseListAdapter and reports the total count to the enclosing MassHousePublishOuterFragment. The
 * parent switches bulk mode through onMassOperate; after that, checkbox taps and select-all update
 * the adapter's selected set, and a listener reports the selected and total counts back to the
 * parent. onMassPublish and onMassDelete copy that set and run the same publish and delete paths
 * that each row's buttons use, and most user actions also send a tracking event.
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
import com.rentafen.android.framework.util.CollectionUtil;
import com.rentafen.android.framework.util.ToastUtil;
import com.rentafen.android.framework.network.callback.ResponseCallback;
import com.rentafen.android.framework.network.request.RequestParams;
import com.rentafen.android.framework.refresh.fragment.BaseNetworkRefreshableFragment;
import com.rentafen.android.gatherer.R;
import com.rentafen.android.gatherer.constants.ImageSizes;
import com.rentafen.android.gatherer.base.UserSession;
import com.rentafen.android.gatherer.log.EventTracker;
import com.rentafen.android.gatherer.log.IntentFactory;
import com.rentafen.android.gatherer.log.TrackEvents;
import com.rentafen.android.gatherer.http.HouseApi;
import com.rentafen.android.gatherer.http.callback.ResultCallback;
import com.rentafen.android.gatherer.http.data.MassPublishHouseData;
import com.rentafen.android.gatherer.http.result.BatReleasedHouseListSecondDeleteResult;
import com.rentafen.android.gatherer.http.result.MassPublishSecondHandListResult;
import com.rentafen.android.gatherer.module.batrelease.activity.BatReleaseHouseReleasedDetailActivity;
import com.rentafen.android.gatherer.module.batrelease.activity.BatReleaseSelectWebActivity;
import com.rentafen.android.gatherer.module.batrelease.activity.MassHousePublishActivity;
import com.rentafen.android.gatherer.module.batrelease.activity.SecondHouseRegisterActivity;
import com.rentafen.android.gatherer.utils.FrescoUtil;
import com.rentafen.android.gatherer.utils.HouseConstantUtil;
import com.rentafen.android.gatherer.utils.ImageUrlUtil;
import com.rentafen.android.gatherer.view.dialog.CommonDialog;
import com.rentafen.android.gatherer.view.dialog.MessageDialog;
import com.rentafen.android.thirdpart.pullrefresh.PullToRefreshListView;
import com.facebook.drawee.view.SimpleDraweeView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 二手房待发布.
 */
public class MassPublishSecondHandInnerPrePublishFragment extends MassHousePublishInnerFragment {

    /**
     * 回调.
     */
    private ResponseCallback<MassPublishSecondHandListResult> callback;
    /**
     * 适配器.
     */
    private HouseListAdapter adapter;
    /**
     * 第一层.
     */
    private MassHousePublishOuterFragment parentFragment;
    /**
     * 编辑模式.
     */
    private boolean isEditMode;

    /**
     * The callback is built here so it exists before any requestData call. The parent is cast
     * once, so this fragment must be nested in a MassHousePublishOuterFragment; a parent of
     * another type makes the cast throw ClassCastException.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        createRequestCallback();
        parentFragment = (MassHousePublishOuterFragment) getParentFragment();
    }

    /**
     * Inflated with a null root, so LayoutInflater does not apply the layout root's layout
     * parameters at this point.
     */
    @Override
    public PullToRefreshListView createListView() {
        return (PullToRefreshListView) LayoutInflater.from(getActivity())
                .inflate(R.layout.gather_house_refresh_listview, null);
    }

    /**
     * Sets up the empty-state view, pull mode, adapter and row taps. The adapter is created only
     * here, so getItemCount, onMassOperate and onMassSelectAll check for a null adapter before
     * this method has run.
     */
    @Override
    public void initListView() {
        // 无数据时的视图.
        View noDataView = LayoutInflater.from(getActivity()).inflate(R.layout.bat_release_no_data_view, null);
        ((TextView) (noDataView.findViewById(R.id.noDataTitle))).setText(R.string.fyqf_myrhfy);
        ((TextView) (noDataView.findViewById(R.id.noDataButton))).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The empty-state button reloads through the inherited loadHomePage.
                loadHomePage();
            }
        });
        getStateView().setNoDataView(noDataView);
        setPullMode(BaseNetworkRefreshableFragment.PullMode.PULL_BOTH_AUTO_END);

        adapter = new HouseListAdapter(getActivity());
        setListAdapter(adapter);

        setListItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Row taps open the detail screen only outside bulk mode; in bulk mode, selection
                // goes through each row's checkbox listener instead.
                if (!isEditMode) {
                    // ListView拿到的位置是从1开始的.
                    position -= 1;
                    // A tap reported at position 0 is clamped so index -1 is never read. For
                    // example, position 3 becomes index 2, and position 0 becomes index 0.
                    if (position < 0) {
                        position = 0;
                    }
                    Intent detailIntent = IntentFactory.newIntent(TrackEvents.PRE_PUBLISH_SECOND_HAND_PAGE);
                    detailIntent.setClass(getActivity(), BatReleaseHouseReleasedDetailActivity.class);
                    // The detail screen receives the house id under this extra key.
                    detailIntent.putExtra("QunFaXiangQingIdKey", adapter.getItem(position).getId());
                    startActivity(detailIntent);
                    logItemClick();
                }
            }
        });
    }

    @Override
    public void requestData(int pageIndex) {
        // Builds the query for one page from the current session values. The reply arrives in the
        // callback created in onCreate, which must have run first.
        long userId = UserSession.getAccountId();
        int cityId = UserSession.getCityId();

        Map<String, Object> params = RequestParams.create();
        params.put("account_id", userId);
        params.put("city_id", cityId);
        params.put("page", pageIndex);
        params.put("type", 1);

        HouseApi.getMassPublishSecondHandList(params, callback);
    }

    private void createRequestCallback() {
        // ResultCallback receives the activity, a flag and this fragment; its own onResponse is
        // run first inside handleListResult.
        callback = new ResultCallback<MassPublishSecondHandListResult>(getActivity(), true, this) {
            @Override
            public void onResponse(MassPublishSecondHandListResult baseResult) {
                handleListResult(baseResult);
            }

            public void handleListResult(MassPublishSecondHandListResult listResult) {
                // The base ResultCallback handling runs before this fragment's own list work.
                super.onResponse(listResult);

                // A failed result, or one with no data object, only resets paging and leaves the
                // list as it is.
                if (listResult.isSuccess() && (listResult.getData() != null)) {
                    List<MassPublishHouseData> data = listResult.getData().getHouseList();
                    // The parent's label gets the server's total count, not the size of this page.
                    updateLabelNumber(listResult.getData().getTotalCount());

                    updateListView(data);
                    // An empty page also resets paging, the same step the failure branch takes.
                    if (data.size() <= 0) {
                        resetPageValue();
                    }
                    // Pull-up tracking is sent only for non-empty pages after the first, so
                    // loading or refreshing page 1 is never logged as a pull-up.
                    if (data.size() > 0 && getmPager().getCurrentPage() > 1) {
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

    private void updateLabelNumber(int count) {
        // The parent receives the same status value that getPublishStatus returns, paired with the
        // total count.
        parentFragment.onObtainTotalItemsNumber(4369, count);
    }

    @Override
    public int getPublishStatus() {
        return 4369;
    }

    @Override
    public int getItemCount() {
        // Returns the number of rows in the adapter, or 0 before initListView has created it.
        return adapter != null ? adapter.getCount() : 0;
    }

    @Override
    public void onMassOperate(boolean isEditMode) {
        // Bulk mode is switched on or off. On entry, the adapter's setEditMode creates a new empty
        // selected set. On exit, it clears every row's selected flag and drops the set, so
        // selections do not survive a round trip.
        if (adapter != null) {
            this.isEditMode = isEditMode;
            adapter.setEditMode(isEditMode);
            adapter.notifyDataSetChanged();

            if (isEditMode) {
                // From now on, every selection change, page load or select-all reports counts to
                // the parent. For example, 3 of 20 loaded rows checked sends (3, 20). This
                // listener is attached after setEditMode, so entering bulk mode does not report at
                // once.
                adapter.setDataSelectListener(new DataSelectListener() {
                    @Override
                    public void onDataSelectChanged() {
                        int selectedCount = adapter.getSelectedSet().size();
                        int total = adapter.getData().size();
                        parentFragment.onMassOperateSelectChanged(selectedCount, total);
                    }
                });
            } else {
                // The listener is detached when leaving bulk mode, so later page loads stop
                // reporting counts. On exit, setEditMode has already cleared the selection through
                // the old listener, which reported 0 selected.
                adapter.setDataSelectListener(null);
            }

            // logOnMass runs after isEditMode has been updated, so it logs the new state.
            logOnMass();
        }
    }

    @Override
    public String getPageIdOfLog() {
        return TrackEvents.PRE_PUBLISH_SECOND_HAND_PAGE;
    }

    @Override
    public void onMassSelectAll(boolean selectAll) {
        // Marks every loaded row selected or unselected. This relies on bulk mode being on,
        // because only then does the adapter hold a selected set.
        if (adapter != null) {
            adapter.setAllDataSelected(selectAll);
            adapter.notifyDataSetChanged();

            logSelectAll(selectAll);
        }
    }

    @Override
    public void onMassPublish() {
        super.onMassPublish();
        // The selected set is copied into a list so publish can index it. The order follows the
        // HashSet's iteration, not the order on screen.
        publish(new ArrayList<MassPublishHouseData>(adapter.getSelectedSet()));
    }

    @Override
    public void onMassDelete() {
        super.onMassDelete();
        // Same copy as for publish; delete sends the ids in this iteration order.
        delete(new ArrayList<MassPublishHouseData>(adapter.getSelectedSet()));
    }


    /**
     * 发布.
     */
    private void publish(final List<MassPublishHouseData> list) {
        // An empty selection only shows a toast; nothing is sent and no screen opens.
        if (CollectionUtil.isEmpty(list)) {
            ToastUtil.show("没有选择房源!");
        } else {
            // 需完善信息的房源个数.
            int countNeedImprove = 0;
            // 如果没有未完善信息，收集房源 id.
            String[] selectedIds = new String[list.size()];
            // Holds the id of the last incomplete house found; it is used only when exactly one is
            // found.
            String lastNeedImproveHousedId = "";

            // Ids are stored at the house's own index while no incomplete house has been seen. The
            // first incomplete house discards the id array, and complete houses after it are
            // skipped. Example: three houses where only the second is incomplete give
            // countNeedImprove 1 and the second house's id.
            for (int i = 0; i < list.size(); i++) {
                MassPublishHouseData data = list.get(i);
                if (data.isNeedImprove()) {
                    // 发现未完善信息.
                    ++countNeedImprove;
                    selectedIds = null;
                    lastNeedImproveHousedId = data.getId();
                } else if (countNeedImprove == 0) {
                    selectedIds[i] = data.getId();
                }
            }

            // Two or more incomplete houses show a count dialog. Exactly one offers a jump to its
            // edit screen. None goes on to site selection with all the ids.
            if (countNeedImprove > 1) {
                // 请完善信息.
                showCompleteDialog(isEditMode, countNeedImprove);
            } else if (countNeedImprove == 1) {
                // 请完善信息.
                showOneCompleteDialog(isEditMode, lastNeedImproveHousedId);
            } else {
                Intent selectWebIntent = IntentFactory.newIntent(TrackEvents.PRE_PUBLISH_SECOND_HAND_PAGE);
                selectWebIntent.setClass(getActivity(), BatReleaseSelectWebActivity.class);
                // House type 1 is sent, plus operation type 101 in bulk mode or 102 otherwise, for
                // the site selection screen to read.
                selectWebIntent.putExtra("batReleaseHouseType", 1);

                if (isEditMode) {
                    selectWebIntent.putExtra("operation_type_key", 101);
                } else {
                    selectWebIntent.putExtra("operation_type_key", 102);
                }
                // The ids are passed as a String array under this key.
                selectWebIntent.putExtra("SelectedIdsSplitedByComma", selectedIds);
                startActivity(selectWebIntent);
                logPublish(selectedIds);
                // Bulk mode ends through the hosting activity after the hand-off, so the host must
                // be a MassHousePublishActivity.
                if (isEditMode) {
                    ((MassHousePublishActivity) getActivity()).exitMassOperate();
                }
            }
        }
    }

    /**
     * 只有一条信息需要完善.
     *
     * @param isEditMode 编辑模式.
     */
    private void showOneCompleteDialog(boolean isEditMode, final String houseId) {
        // Cancel only closes the dialog. The other button closes it and opens the registration
        // screen for the single incomplete house, using the same id extra as the row's edit
        // button.
        final MessageDialog dialog = new MessageDialog(getContext());
        dialog.setMessage(HouseConstantUtil.getString(R.string.bat_release_need_complete_tip));
        dialog.setLeftButton(HouseConstantUtil.getString(R.string.cancel), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.setRightButton("去完善", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();

                Intent intent = IntentFactory.newIntent(TrackEvents.PRE_PUBLISH_SECOND_HAND_PAGE);
                intent.setClass(getContext(), SecondHouseRegisterActivity.class);
                intent.putExtra("THIS_IS_HOUSE_ID", houseId);
                getContext().startActivity(intent);
            }
        });
        dialog.show();
    }

    /**
     * 多条信息需要完善时的提示 Dialog.
     *
     * @param countNeedImprove 请完善信息的个数.
     */
    private void showCompleteDialog(boolean isEditMode, int countNeedImprove) {
        // In bulk mode the message includes the number of incomplete houses; otherwise a fixed
        // single-house text is shown. The only button just closes the dialog.
        final CommonDialog mDialog = new CommonDialog(getActivity(), 11000);
        mDialog.setCancelable(true);
        mDialog.setMessage(isEditMode ? getString(R.string.bat_release_upgrade1_bat_info_complete, countNeedImprove)
                : getString(R.string.bat_release_upgrade1_single_info_complete));
        mDialog.setRightButton(getString(R.string.bat_release_del_result_btn_i_knew), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
            }
        });
        mDialog.show();
    }

    /**
     * 删除.
     */
    private void delete(final List<MassPublishHouseData> list) {
        // Nothing is sent until the user confirms. The left button confirms and the right button
        // cancels.
        if (CollectionUtil.isEmpty(list)) {
            ToastUtil.show("没有选择房源!");
        } else {
            final CommonDialog mDialog = new CommonDialog(getActivity(), 11100);
            mDialog.setCancelable(true);
            mDialog.setMessage(getString(R.string.bat_release_del_dialog_tip_q_confirm_del));
            mDialog.setLeftButton(getString(R.string.ok), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mDialog.dismiss();
                    // Ids are collected in list order, both for the house_ids parameter and for
                    // the delete log.
                    String[] ids = new String[list.size()];
                    for (int i = 0; i < ids.length; i++) {
                        ids[i] = list.get(i).getId();
                    }
                    // Starts from the shared base parameters and adds the id array.
                    Map<String, Object> params = HouseConstantUtil.getBaseParams();
                    params.put("house_ids", ids);

                    // The callback keeps the original list, so the same objects can be removed
                    // from the adapter when the delete succeeds.
                    HouseApi.deleteSecondHandHouses(params, new ResponseCallback<BatReleasedHouseListSecondDeleteResult>() {
                        @Override
                        public void onResponse(BatReleasedHouseListSecondDeleteResult baseResult) {
                            handleDeleteResult(baseResult);
                        }

                        public void handleDeleteResult(BatReleasedHouseListSecondDeleteResult baseResult) {
                            // Success is decided from the result's code, not from any HTTP status.
                            if (HouseConstantUtil.isSuccess(baseResult.getCode())) {
                                // List.removeAll matches items with equals, so the deleted houses
                                // leave the loaded list without a reload.
                                adapter.getData().removeAll(list);
                                adapter.notifyDataSetChanged();
                                ToastUtil.showRes(R.string.request_submited_to_server);
                                // After a successful delete while bulk mode is on, bulk mode is
                                // ended through the host activity, for a row delete as well as a
                                // bulk one.
                                if (isEditMode) {
                                    ((MassHousePublishActivity) getActivity()).exitMassOperate();
                                }
                            } else {
                                // A non-success code and a failed request show the same error
                                // toast.
                                ToastUtil.showErrorRes(R.string.request_submited_to_server_error);
                            }
                        }

                        @Override
                        public void onErrorResponse() {
                            ToastUtil.showErrorRes(R.string.request_submited_to_server_error);
                        }
                    });

                    // The delete is logged as soon as the request is sent, whatever the server
                    // answers later.
                    logDelete(ids);
                }
            });
            mDialog.setRightButton(getString(R.string.cancel), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mDialog.dismiss();
                }
            });
            mDialog.show();
        }
    }

    @Override
    public void pullDownAction() {
        super.pullDownAction();
        // Pull-down tracking is sent only outside bulk mode.
        if (!isEditMode) {
            EventTracker.log(TrackEvents.PRE_PUBLISH_PULL_DOWN);
        }
    }


    /**
     * 列表数据选中事件监听器.
     */
    public interface DataSelectListener {
        /**
         * Called after the selection or the loaded data changes, so the parent can refresh its
         * counts.
         */
        void onDataSelectChanged();
    }

    /**
     * 房源列表适配器，用来显示数据，选择数据.
     */
    public class HouseListAdapter extends AbsBaseHolderAdapter<MassPublishHouseData> {

        /**
         * Used to format row strings and to start the edit screen.
         */
        private Context context;
        private LayoutInflater inflater;
        /**
         * Set only while bulk mode is on; the null checks below skip reporting otherwise.
         */
        private DataSelectListener dataSelectListener;
        private boolean editMode;
        /**
         * Houses checked in bulk mode. The set exists only between setEditMode(true) and
         * setEditMode(false) and is null otherwise. Each house's own selected flag is updated
         * together with it.
         */
        private Set<MassPublishHouseData> selectedSet;
        private SimpleDateFormat dateFormat;

        public HouseListAdapter(Context context) {
            this.context = context;
            this.inflater = LayoutInflater.from(context);
            // One formatter is reused for every row; it formats with the default locale and time
            // zone, for example "03-07 14:05".
            dateFormat = new SimpleDateFormat("MM-dd HH:mm");
        }

        public Set<MassPublishHouseData> getSelectedSet() {
            // Null outside bulk mode.
            return selectedSet;
        }

        public void setEditMode(boolean editMode) {
            this.editMode = editMode;
            // Flags are cleared while the old set still exists, because setAllDataSelected clears
            // that set.
            if (!editMode) {
                setAllDataSelected(false);
                selectedSet = null;
            } else {
                selectedSet = new HashSet<MassPublishHouseData>();
            }
        }

        public void setDataSelectListener(DataSelectListener dataSelectListener) {
            this.dataSelectListener = dataSelectListener;
        }

        /**
         * Sets the flag on every loaded house and makes the set hold either all loaded houses or
         * none. It uses the set, so it expects bulk mode.
         */
        public void setAllDataSelected(boolean selected) {
            List<MassPublishHouseData> data = getData();
            for (MassPublishHouseData d : data) {
                d.setSelected(selected);
            }
            if (selected) {
                selectedSet.addAll(data);
            } else {
                selectedSet.clear();
            }

            if (dataSelectListener != null) {
                dataSelectListener.onDataSelectChanged();
            }
        }

        @Override
        public void addData(List<MassPublishHouseData> list) {
            // A new page changes the total, so the listener is told; the selected set is kept, and
            // new rows start with whatever flag their data carries.
            super.addData(list);
            if (dataSelectListener != null) {
                dataSelectListener.onDataSelectChanged();
            }
        }

        @Override
        public void setData(List<MassPublishHouseData> data) {
            // Replacing the data empties the selected set before reporting, so the parent sees 0
            // selected against the new total.
            super.setData(data);
            if (selectedSet != null) {
                selectedSet.clear();
            }

            if (dataSelectListener != null) {
                dataSelectListener.onDataSelectChanged();
            }
        }

        @Override
        protected AbsBaseHolderAdapter.ViewHolder<MassPublishHouseData> createViewHolder() {
            // Each new row gets its own HouseViewHolder.
            return new HouseViewHolder();
        }

        class HouseViewHolder extends AbsBaseHolderAdapter.ViewHolder<MassPublishHouseData> {
            private View itemView;
            CheckBox checkBox;
            SimpleDraweeView coverImage;
            TextView titleText;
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
            protected void bindData(MassPublishHouseData data) {
                bindHouseData(data);
            }

            @Override
            protected View inflateViews(ViewGroup parent) {
                // One listener is made per inflated row and stored in the row's tag. bindHouseData
                // gives it the current house, so a recycled row acts on the house it now shows.
                HouseItemClickListener listener = new HouseItemClickListener();

                itemView = inflater.inflate(R.layout.item_mass_pre_publish, parent, false);
                // listView会自动回收每个ItemView，所以需要绑定一个onClickListener，在bindData时传入具体数据
                itemView.setTag(R.id.mass_publish_edit_views_click_listener, listener);

                checkBox = (CheckBox) itemView.findViewById(R.id.check_house_cb);
                coverImage = (SimpleDraweeView) itemView.findViewById(R.id.house_imageView);
                titleText = (TextView) itemView.findViewById(R.id.house_name_tv);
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

                // The checkbox and the three action buttons share one listener, which tells them
                // apart by view id.
                checkBox.setOnClickListener(listener);
                publishText.setOnClickListener(listener);
                editText.setOnClickListener(listener);
                deleteText.setOnClickListener(listener);

                return itemView;
            }

            protected void bindHouseData(MassPublishHouseData data) {
                // 填充数据到 ItemView 上.
                HouseItemClickListener listener = (HouseItemClickListener)
                        itemView.getTag(R.id.mass_publish_edit_views_click_listener);
                // 将数据绑定到 Listener 上
                listener.setHouseData(data);

                // The cover url gets the size suffix "480x320n" from ImageUrlUtil, and the image
                // is loaded through Fresco at LIST_IMAGE_SIZE in both dimensions.
                Uri coverUri = Uri.parse(ImageUrlUtil.buildUrl(data.getCover(), "480x320n"));
                FrescoUtil.showImage(coverImage, coverUri, ImageSizes.LIST_IMAGE_SIZE,
                        ImageSizes.LIST_IMAGE_SIZE);
                titleText.setText(data.getTitle());
                communityText.setText(data.getCommunityName());

                boolean isNeedImprove = data.isNeedImprove();
                // Shows the marker from the same isNeedImprove flag that publish checks before
                // publishing.
                needImproveText.setVisibility(isNeedImprove ? View.VISIBLE : View.GONE);

                // Fills the layout text from the room and hall counts, and the area and price from
                // their string values.
                layoutText.setText(
                        context.getString(R.string.bat_release_house_layout,
                                data.getRoom(), data.getHall()));
                areaText.setText(
                        context.getString(R.string.bat_release_detail_area,
                                String.valueOf(data.getArea())));

                priceText.setText(
                        context.getString(R.string.bat_release_detail_price,
                                String.valueOf(data.getPrice())));
                // Date reads getUpdateTime as milliseconds since the epoch.
                String timeString = dateFormat.format(new Date(data.getUpdateTime()));
                timeText.setText(timeString);

                // In bulk mode, the checkbox replaces the action bar and shows the house's own
                // flag, so select-all and earlier taps survive row recycling. Outside bulk mode,
                // only the publish, edit and delete bar is visible. The view's selected state is
                // used here, not its checked state.
                if (editMode) {
                    checkBox.setSelected(data.isSelected());
                    checkBox.setVisibility(View.VISIBLE);
                    itemBar.setVisibility(View.GONE);
                } else {
                    checkBox.setVisibility(View.GONE);
                    itemBar.setVisibility(View.VISIBLE);
                }
            }
        }

        class HouseItemClickListener implements View.OnClickListener {
            MassPublishHouseData houseData;

            public void setHouseData(MassPublishHouseData houseData) {
                this.houseData = houseData;
            }

            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.check_house_cb:
                        // Flips the view's selected state, copies it to the house, and adds the
                        // house to the set or removes it. For example, tapping an unselected row
                        // adds it, and the listener reports one more selected.
                        boolean oldSelect = v.isSelected();
                        v.setSelected(!oldSelect);
                        houseData.setSelected(!oldSelect);
                        if (oldSelect) {
                            selectedSet.remove(houseData);
                        } else {
                            selectedSet.add(houseData);
                        }
                        if (dataSelectListener != null) {
                            dataSelectListener.onDataSelectChanged();
                        }
                        break;
                    case R.id.publish_TextView:
                        // 单个发布.
                        List<MassPublishHouseData> publishList = new ArrayList<MassPublishHouseData>(1);
                        publishList.add(houseData);
                        publish(publishList);
                        break;
                    case R.id.edit_TextView:
                        // 编辑.
                        Intent editIntent = IntentFactory.newIntent(TrackEvents.PRE_PUBLISH_SECOND_HAND_PAGE);
                        // Opens the same registration screen, with the same id extra, as the
                        // single-incomplete dialog.
                        editIntent.setClass(context, SecondHouseRegisterActivity.class);
                        editIntent.putExtra("THIS_IS_HOUSE_ID", houseData.getId());
                        context.startActivity(editIntent);
                        logEditClick(houseData.getId());

                        break;
                    case R.id.delete_TextView:
                        // 单个删除.
                        List<MassPublishHouseData> deleteList = new ArrayList<MassPublishHouseData>();
                        deleteList.add(houseData);
                        delete(deleteList);
                        break;
                }
            }
        }
    }

    /**
     * Logs the page number under vpid, using different events for bulk mode and normal mode.
     */
    public void pullUpActionLog(int page) {
        if (isEditMode) {
            Map<String, Object> params = new HashMap<>();
            params.put("vpid", page);
            EventTracker.logWithParams(TrackEvents.PRE_PUBLISH_EDIT_PULL_UP, params);
        } else {
            Map<String, Object> params = new HashMap<>();
            params.put("vpid", page);
            EventTracker.logWithParams(TrackEvents.PRE_PUBLISH_PULL_UP, params);
        }
    }

    private void logItemClick() {
        EventTracker.log(TrackEvents.PRE_PUBLISH_ITEM_CLICK);
    }

    private void logPublish(String selectedIds[]) {
        // MassHousePublishActivity.genLogHouseId turns the id array into the single value the
        // event carries.
        String houseIds =  MassHousePublishActivity.genLogHouseId(selectedIds);
        if (isEditMode) {
            EventTracker.logWithValue(TrackEvents.PRE_PUBLISH_EDIT_PUBLISH, houseIds);
        } else {
            EventTracker.logWithValue(TrackEvents.PRE_PUBLISH_PUBLISH, houseIds);
        }
    }

    private void logDelete(String selectedIds[]) {
        // Delete logging uses the same id conversion as publish, with different events for bulk
        // mode and normal mode.
        String houseIds =  MassHousePublishActivity.genLogHouseId(selectedIds);
        if (isEditMode) {
            EventTracker.logWithValue(TrackEvents.PRE_PUBLISH_EDIT_DELETE, houseIds);
        } else {
            EventTracker.logWithValue(TrackEvents.PRE_PUBLISH_DELETE, houseIds);
        }
    }

    private void logEditClick(String houseId) {
        // Logs the id of the house whose edit screen was opened.
        EventTracker.logWithValue(TrackEvents.PRE_PUBLISH_EDIT_CLICK, houseId);
    }

    private void logOnMass() {
        // Entering bulk mode logs with this page's id; leaving it sends a plain event.
        if (isEditMode) {
            EventTracker.logWithPage(TrackEvents.PRE_PUBLISH_ENTER_MASS, TrackEvents.PRE_PUBLISH_SECOND_HAND_PAGE);
        } else {
            EventTracker.log(TrackEvents.PRE_PUBLISH_EXIT_MASS);
        }
    }

    private void logSelectAll(boolean selectAll) {
        // Select-all and deselect-all are sent as separate events.
        if (selectAll) {
            EventTracker.log(TrackEvents.PRE_PUBLISH_SELECT_ALL);
        } else {
            EventTracker.log(TrackEvents.PRE_PUBLISH_DESELECT_ALL);
        }
    }
}

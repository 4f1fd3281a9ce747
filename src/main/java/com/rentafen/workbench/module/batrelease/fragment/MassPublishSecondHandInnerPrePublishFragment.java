/*
 * Shows a paged, pull-to-refresh list of second-hand houses fetched with type 1, and lets the user
 * publish them to websites, edit them or delete them. Actions work one row at a time from each
 * row's buttons, or in bulk through a select mode. Each page response fills the adapter and
 * reports the server's total count to the parent MassHousePublishOuterFragment. The parent in turn
 * drives select mode, select-all, publish and delete through the overridden hooks. The adapter
 * keeps each item's selected flag and a set of selected houses in step, and a listener reports
 * selected and loaded counts back to the parent. Most actions also send a tracking event whose
 * code depends on whether select mode is on.
 */
package com.rentafen.workbench.module.batrelease.fragment;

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

import com.rentafen.android.framework.api.CommonApi;
import com.rentafen.android.framework.base.AppUserUtil;
import com.rentafen.android.framework.base.widget.listview.AbsBaseHolderAdapter;
import com.rentafen.android.framework.constant.FrescoSize;
import com.rentafen.android.framework.http.data.MassPublishHouseData;
import com.rentafen.android.framework.http.result.BatReleasedHouseListSecondDeleteResult;
import com.rentafen.android.framework.http.result.MassPublishSecondHandListResult;
import com.rentafen.android.framework.log.LogAction;
import com.rentafen.android.framework.log.LogUtils;
import com.rentafen.android.framework.log.UserUtil;
import com.rentafen.android.framework.network.callback.ErrorInfo;
import com.rentafen.android.framework.network.callback.RefreshableFragmentLoadingRequestCallback1;
import com.rentafen.android.framework.network.callback.RequestCallback;
import com.rentafen.android.framework.network.request.ApiParamsUtils;
import com.rentafen.android.framework.refresh.fragment.BaseNetworkRefreshableFragment;
import com.rentafen.android.framework.utils.CommonUtils;
import com.rentafen.android.framework.utils.FrescoUtil;
import com.rentafen.android.framework.utils.HouseConstantUtil;
import com.rentafen.android.framework.utils.ListUtils;
import com.rentafen.android.framework.utils.NetErrorTip;
import com.rentafen.android.framework.utils.PopupUtils;
import com.rentafen.android.framework.view.dialog.BatReleaseCommonAlertDialog;
import com.rentafen.android.thirdpart.pullrefresh.PullToRefreshListView;
import com.rentafen.workbench.R;
import com.rentafen.workbench.module.batrelease.activity.BatReleaseHouseReleasedDetailActivity;
import com.rentafen.workbench.module.batrelease.activity.BatReleaseSelectWebActivity;
import com.rentafen.workbench.module.batrelease.activity.MassHousePublishActivity;
import com.rentafen.workbench.module.batrelease.activity.SecondHouseRegisterActivity;
import com.facebook.drawee.view.SimpleDraweeView;
import com.dortefen.wmda.autobury.WmdaAgent;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 二手房群发待发布
 */
public class MassPublishSecondHandInnerPrePublishFragment extends MassHousePublishInnerFragment {


    /**
     * Parent fragment, cast in onCreate, so this fragment must be hosted inside a
     * MassHousePublishOuterFragment; page loads and selection changes report their counts to it.
     */
    private MassHousePublishOuterFragment outerFragment;
    /**
     * True while the list is in bulk select mode: row checkboxes replace the action bar, row taps
     * no longer open the detail page, and tracking codes and the publish operation type switch.
     */
    private boolean selectMode;
    /**
     * Created in setupListView, so getItemCount, setAllSelected and setEditMode check it for null
     * before use.
     */
    private HouseListAdapter houseListAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The shared callback is built here, before any page request, because requestData passes
        // this one instance to every load and its construction needs the activity.
        initRequestCallback();
        outerFragment = (MassHousePublishOuterFragment) this.getParentFragment();
    }

    /**
     * 创建PullToRefreshListView
     */
    @Override
    public PullToRefreshListView findListView() {
        return (PullToRefreshListView) LayoutInflater.from(this.getActivity()).inflate(R.layout.gather_house_refresh_listview, null);
    }

    /**
     * 初始化
     */
    @Override
    public void setupListView() {
        // The empty-state view has a button that simply reloads the first page.
        View noData = LayoutInflater.from(this.getActivity()).inflate(R.layout.bat_release_no_data_view, null);
        ((TextView) noData.findViewById(R.id.noDataTitle)).setText(R.string.fyqf_myrhfy);
        ((TextView) noData.findViewById(R.id.noDataButton)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WmdaAgent.onViewClick(v);
                loadFirstPage();
            }
        });
        this.getStateView().setNoDataView(noData);

        this.setPullMode(BaseNetworkRefreshableFragment.PullMode.PULL_BOTH_AUTO_END);
        houseListAdapter = new HouseListAdapter(this.getActivity());
        this.setAdapter(houseListAdapter);
        this.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                WmdaAgent.onItemClick(parent, view, position, id);
                // Row taps open the detail page only outside select mode; in select mode,
                // selection goes through the row checkbox instead.
                if (!selectMode) {
                    // The click position runs one ahead of the adapter index, so it is shifted
                    // down and clamped at zero: position 3 opens item 2, and position 0 also opens
                    // item 0.
                    position -= 1;
                    if (position < 0) {
                        position = 0;
                    }
                    Intent intent = LogUtils.createPageIdIntent(LogAction.logCode3110000);
                    intent.setClass(getActivity(), BatReleaseHouseReleasedDetailActivity.class);
                    // The detail screen receives only the house id, under the QunFaXiangQingIdKey
                    // extra.
                    intent.putExtra("QunFaXiangQingIdKey", houseListAdapter.getItem(position).getId());
                    startActivity(intent);
                    logDetailClick();
                }
            }
        });
    }

    @Override
    public void requestData(int page) {
        // Each page request is scoped to the logged-in account and city, and type is fixed at 1
        // for this list.
        long brokerId = AppUserUtil.getAccountId();
        int cityId = AppUserUtil.getCityId();
        Map<String, Object> params = ApiParamsUtils.createParams();
        params.put("account_id", brokerId);
        params.put("city_id", cityId);
        params.put("page", page);
        params.put("type", 1);
        CommonApi.loadBatReleasedHouseList(params, requestCallback);
    }

    /**
     * Single callback shared by all page loads, created once in onCreate.
     */
    private RequestCallback<MassPublishSecondHandListResult> requestCallback;

    private void initRequestCallback() {
        requestCallback = new RefreshableFragmentLoadingRequestCallback1<MassPublishSecondHandListResult>(this.getActivity(), true, this) {
            @Override
            public void onSuccess(MassPublishSecondHandListResult batResult) {
                super.onSuccess(batResult);

                // The base callback has already run by this point even if the fragment is
                // detached; this early return only guards the list and count updates below.
                if (!isFragmentAttached()) {
                    return;
                }
                List<MassPublishHouseData> datas = batResult.getData().getHouses();
                // The parent gets the server's total count, not the size of this page.
                updateOuterCount(batResult.getData().getCount());
                updateList(datas);
                // When a page comes back with no houses, the empty result is still applied first,
                // and then goToPreviousPage is called.
                if (datas.size() <= 0) {
                    goToPreviousPage();
                }

                // Paging is tracked only for non-empty pages after the first, so page 1 and empty
                // loads send no vpid event.
                if (datas.size() > 0 && getPager().getCurrentPage() > 1) {
                    trackVpid(getPager().getCurrentPage());
                }
            }

            @Override
            public void onError(ErrorInfo error) {
                super.onError(error);
                if (!isFragmentAttached()) {
                    return;
                }
                NetErrorTip.showError(error.getErrorMsg());
            }
        };
    }

    /**
     * 刷新外层Fragment显示的条数
     * @param count 条数
     */
    private void updateOuterCount(int count) {
        // Sends the fixed value from getPublishStatus together with the count.
        outerFragment.onRangeSelected(getPublishStatus(), count);
    }

    @Override
    public int getItemCount() {
        // Returns zero until setupListView has created the adapter.
        return houseListAdapter != null ? houseListAdapter.getCount() : 0;
    }

    @Override
    public void setAllSelected(boolean singleSelect) {
        if (houseListAdapter == null) {
            return;
        }
        // singleSelect turns bulk select mode on or off. The mode is stored in both the fragment
        // and the adapter because each branches on it.
        this.selectMode = singleSelect;
        // Turning the mode off runs selectAll(false) while the old listener is still set, so the
        // parent receives onRangeDeselected(0, total) before the listener is removed below.
        // Turning it on starts a new, empty selection set.
        houseListAdapter.setSelectMode(singleSelect);
        houseListAdapter.notifyDataSetChanged();

        if (singleSelect) {
            // While selecting, each change reports the selected count and the loaded row count;
            // for example, 2 of 10 loaded rows ticked gives onRangeDeselected(2, 10).
            houseListAdapter.setSelectListener(new DataSelectListener() {
                @Override
                public void onSelectionChanged() {
                    int count = houseListAdapter.getSelectedHouses().size();
                    int total = houseListAdapter.getData().size();
                    outerFragment.onRangeDeselected(count, total);
                }
            });
        } else {
            houseListAdapter.setSelectListener(null);
        }

        // Logged after the mode field changes, so logSelectMode reports the new mode.
        logSelectMode();
    }

    @Override
    public String getHouseSource() {
        // The same code is used as the page id on every intent started from this list.
        return LogAction.logCode3110000;
    }

    @Override
    public void setEditMode(boolean batchEdit) {
        if (houseListAdapter == null) {
            return;
        }
        // Marks every loaded house selected or unselected and mirrors that in the adapter's
        // selection set, which exists only while select mode is on.
        houseListAdapter.selectAll(batchEdit);
        houseListAdapter.notifyDataSetChanged();
        logSelectAll(batchEdit);
    }

    @Override
    public void onPublishStarted() {
        super.onPublishStarted();
        // Copies the selection set into a list so publishSelected can index it by position; the
        // set is only non-null in select mode.
        publishSelected(new ArrayList<MassPublishHouseData>(houseListAdapter.getSelectedHouses()));
    }

    @Override
    public void onPublishFinished() {
        super.onPublishFinished();
        // When the parent reports publishing finished, the current selection is passed to the
        // delete confirmation dialog.
        confirmDelete(new ArrayList<MassPublishHouseData>(houseListAdapter.getSelectedHouses()));
    }

    private void publishSelected(List<MassPublishHouseData> selectedHouses) {
        // An empty selection shows a toast and stops here.
        if (ListUtils.isEmpty(selectedHouses)) {
            PopupUtils.showShortToast("没有选择房源!");
            return;
        }

        // Collects ids while counting houses that need more info. The first such house drops the
        // id array, and later ids are skipped because the count is now nonzero. For example, [A
        // ready, B needs info, C ready] fills slot 0 with A, nulls the array at B, skips C, and
        // ends with improveCount 1.
        String[] selectedHouseIds = new String[selectedHouses.size()];
        int improveCount = 0;
        for (int i = 0; i < selectedHouses.size(); i++) {
            MassPublishHouseData h = selectedHouses.get(i);
            if (h.isNeedImprove()) {
                selectedHouseIds = null;
                improveCount++;
                h.getId();
            } else if (improveCount == 0) {
                selectedHouseIds[i] = h.getId();
            }
        }

        // Any house needing more info blocks the whole publish: two or more show the batch tip,
        // exactly one shows the single tip, and no page is opened.
        if (improveCount > 1) {
            // 如果包含多条完善房源信息的房源
            showBatchImproveTip(selectMode, improveCount);
            return;
        } else if (improveCount == 1) {
            // 如果包含一条完善房源信息的房源
            showSingleImproveTip();
            return;
        }

        // 选择房源发布到网站
        Intent intent = LogUtils.createPageIdIntent(LogAction.logCode3110000);
        intent.setClass(getActivity(), BatReleaseSelectWebActivity.class);
        intent.putExtra("batReleaseHouseType", 1);
        // Operation type 101 is sent for a publish from select mode. Type 102 is sent otherwise,
        // which includes a single row's publish button, since row buttons only show outside select
        // mode.
        if (selectMode) {
            intent.putExtra("operation_type_key", 101);
        } else {
            intent.putExtra("operation_type_key", 102);
        }
        intent.putExtra("SelectedIdsSplitedByComma", selectedHouseIds);
        startActivity(intent);

        logPublish(selectedHouseIds);

        // After a bulk publish, the host activity is told to return to the list; this cast
        // requires the host to be MassHousePublishActivity.
        if (selectMode) {
            ((MassHousePublishActivity) getActivity()).backToList();
        }
    }

    private void showSingleImproveTip() {
        // Single-house tip with one acknowledge button that only dismisses it; tapping outside
        // also closes it.
        final BatReleaseCommonAlertDialog dialog = new BatReleaseCommonAlertDialog(getContext(), 11000);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setOpText(getString(R.string.bat_release_upgrade1_single_info_complete));
        dialog.setRightButton(getString(R.string.bat_release_del_result_btn_i_knew), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WmdaAgent.onViewClick(v);
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * The selectMode parameter shadows the field of the same name, so the text is chosen by the
     * value the caller passes in.
     */
    private void showBatchImproveTip(boolean selectMode, int improveCount) {
        final BatReleaseCommonAlertDialog dialog = new BatReleaseCommonAlertDialog(getActivity(), 11000);
        dialog.setCanceledOnTouchOutside(true);
        // In select mode the count fills the batch message, so 3 houses needing info appear as 3
        // in the text. Outside select mode the single-house text is used even when the count is
        // above one.
        dialog.setOpText(selectMode
                ? getString(R.string.bat_release_upgrade1_bat_info_complete, improveCount)
                : getString(R.string.bat_release_upgrade1_single_info_complete));
        dialog.setRightButton(getString(R.string.bat_release_del_result_btn_i_knew), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WmdaAgent.onViewClick(v);
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Deletion is always confirmed first; the request is sent only from the dialog's OK button.
     */
    private void confirmDelete(final List<MassPublishHouseData> selectedList) {
        if (ListUtils.isEmpty(selectedList)) {
            PopupUtils.showShortToast("没有选择房源!");
            return;
        }

        // The left button confirms and the right button cancels.
        final BatReleaseCommonAlertDialog dialog = new BatReleaseCommonAlertDialog(getActivity(), 11100);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setOpText(getString(R.string.bat_release_del_dialog_tip_q_confirm_del));
        dialog.setLeftButton(getString(R.string.ok), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WmdaAgent.onViewClick(v);
                dialog.dismiss();

                // Ids are taken in list order, so the request and the tracking event name the same
                // houses.
                final String[] ids = new String[selectedList.size()];
                for (int i = 0; i < ids.length; i++) {
                    ids[i] = selectedList.get(i).getId();
                }
                // Account params form the base, and house_ids carries the whole array in one
                // request.
                Map<String, Object> params = HouseConstantUtil.createAccountParams();
                params.put("house_ids", ids);
                CommonApi.deleteBatReleasingHouse(params, new RequestCallback<BatReleasedHouseListSecondDeleteResult>() {
                    @Override
                    public void onSuccess(BatReleasedHouseListSecondDeleteResult batReleasedHouseListSecondDeleteResult) {
                        // On success, the deleted entries are removed from the loaded data locally
                        // and the list is redrawn, without reloading the page.
                        houseListAdapter.getData().removeAll(selectedList);
                        houseListAdapter.notifyDataSetChanged();
                        PopupUtils.showShortToast(R.string.request_submited_to_server);
                        // Only a delete made while in select mode returns the host activity to the
                        // list.
                        if (selectMode) {
                            ((MassHousePublishActivity) getActivity()).backToList();
                        }
                    }

                    @Override
                    public void onError(ErrorInfo errorInfo) {
                        super.onError(errorInfo);
                        PopupUtils.showLongToast(errorInfo.getErrorMsg());
                    }
                });
                // The delete event is logged as soon as the request is sent, before its result is
                // known.
                logDelete(ids);
            }
        });
        dialog.setRightButton(getString(R.string.cancel), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WmdaAgent.onViewClick(v);
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Lets the fragment hear about selection changes from the adapter without the adapter calling
     * the parent fragment directly.
     */
    static public interface DataSelectListener {
        void onSelectionChanged();
    }

    /**
     * Adapter for the house rows. It is an inner class so its row click handlers can call
     * publishSelected and confirmDelete on the fragment.
     */
    public class HouseListAdapter extends AbsBaseHolderAdapter<MassPublishHouseData> {

        private Context context;
        private LayoutInflater inflater;
        private SimpleDateFormat dateFormat;
        /**
         * The adapter's own copy of select mode, used by bind to choose between showing the
         * checkbox and showing the action bar.
         */
        private boolean selectMode;
        /**
         * Houses selected in select mode, and null outside it; each entry matches an item whose
         * selected flag is set.
         */
        private Set<MassPublishHouseData> selectedHouses;
        private DataSelectListener selectListener;

        public HouseListAdapter(Context context) {
            this.context = context;
            inflater = LayoutInflater.from(context);
            // Update times are shown as month-day and hours:minutes, with no year.
            dateFormat = new SimpleDateFormat("MM-dd HH:mm");
        }

        public Set<MassPublishHouseData> getSelectedHouses() {
            return selectedHouses;
        }

        public void setSelectMode(boolean selectMode) {
            this.selectMode = selectMode;
            // Leaving select mode clears every item flag and the set, then drops the set; entering
            // it starts a new, empty set.
            if (!selectMode) {
                selectAll(false);
                selectedHouses = null;
            } else {
                selectedHouses = new HashSet<MassPublishHouseData>();
            }
        }

        public void setSelectListener(DataSelectListener selectListener) {
            this.selectListener = selectListener;
        }

        /**
         * Sets every loaded item's flag, mirrors the change in the set, then notifies the listener
         * once.
         */
        public void selectAll(boolean select) {
            List<MassPublishHouseData> list = this.getData();
            for (MassPublishHouseData item : list) {
                item.setSelected(select);
            }
            if (select) {
                selectedHouses.addAll(list);
            } else {
                selectedHouses.clear();
            }

            if (selectListener != null) {
                selectListener.onSelectionChanged();
            }
        }

        @Override
        public void addData(List<MassPublishHouseData> newList) {
            super.addData(newList);

            if (selectListener != null) {
                selectListener.onSelectionChanged();
            }
        }

        @Override
        public void setData(List<MassPublishHouseData> list) {
            // Replacing the data clears the selection set, whose entries belong to the old list.
            super.setData(list);
            if(selectedHouses != null) {
                selectedHouses.clear();
            }

            if (selectListener != null) {
                selectListener.onSelectionChanged();
            }
        }

        @Override
        protected BaseViewHolder<MassPublishHouseData> createViewHolder() {
            return new HouseViewHolder();
        }

        /**
         * Holds the views of one inflated row and refills them for each item the row shows.
         */
        class HouseViewHolder extends BaseViewHolder<MassPublishHouseData> {
            private View view;

            CheckBox checkBox;
            SimpleDraweeView imageView;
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
            protected void onBindData(MassPublishHouseData item) {
                bind(item);
            }

            @Override
            protected View createView(ViewGroup parent) {
                // One click listener per row view. It is stored on the view as a tag so bind can
                // point it at whichever house the reused row now shows.
                SubViewClickListener subViewClickListener = new SubViewClickListener();

                view = inflater.inflate(R.layout.item_mass_pre_publish, parent, false);
                view.setTag(R.id.mass_publish_edit_views_click_listener, subViewClickListener);

                checkBox = (CheckBox) view.findViewById(R.id.check_house_cb);
                imageView = (SimpleDraweeView) view.findViewById(R.id.house_imageView);
                nameText = (TextView) view.findViewById(R.id.house_name_tv);
                communityText = (TextView) view.findViewById(R.id.house_xq_tv);
                needImproveText = (TextView) view.findViewById(R.id.need_improve_tv);
                layoutText = (TextView) view.findViewById(R.id.layoutText);
                areaText = (TextView) view.findViewById(R.id.areaText);
                priceText = (TextView) view.findViewById(R.id.priceText);
                timeText = (TextView) view.findViewById(R.id.timeText);
                itemBar = (LinearLayout) view.findViewById(R.id.itemBarLinear);
                publishText = (TextView) view.findViewById(R.id.publish_TextView);
                editText = (TextView) view.findViewById(R.id.edit_TextView);
                deleteText = (TextView) view.findViewById(R.id.delete_TextView);

                checkBox.setOnClickListener(subViewClickListener);
                publishText.setOnClickListener(subViewClickListener);
                editText.setOnClickListener(subViewClickListener);
                deleteText.setOnClickListener(subViewClickListener);

                return view;
            }

            protected void bind(MassPublishHouseData item) {
                SubViewClickListener subViewClickListener = (SubViewClickListener) view.getTag(R.id.mass_publish_edit_views_click_listener);
                // Rebinding must update the listener; otherwise a reused row's buttons would act
                // on the house it showed before.
                subViewClickListener.setHouse(item);

                // The cover url goes through resizeImageUrl with a fixed size token, then is shown
                // at the list image size.
                Uri imageRawUri = Uri.parse(CommonUtils.resizeImageUrl(item.getCover(), "480x320n"));
                FrescoUtil.displayResizedImage(imageView, imageRawUri, FrescoSize.LIST_IMAGE_SIZE, FrescoSize.LIST_IMAGE_SIZE);

                nameText.setText(item.getTitle());
                communityText.setText(item.getCommunityName());
                boolean needImproveInfo = item.isNeedImprove();
                // This badge follows the same isNeedImprove flag that blocks publishing in
                // publishSelected.
                needImproveText.setVisibility(needImproveInfo ? View.VISIBLE : View.GONE);

                layoutText.setText(context.getString(R.string.bat_release_house_layout, item.getRoom(), item.getHall()));
                areaText.setText(context.getString(R.string.bat_release_detail_area, item.getArea()));
                priceText.setText(context.getString(R.string.bat_release_detail_price, item.getPrice()));
                // getUpdateTime is read as milliseconds since the epoch, which is what Date(long)
                // expects.
                String dateText = dateFormat.format(new Date(item.getUpdateTime()));
                timeText.setText(dateText);

                // Select mode shows the checkbox with its view-selected state taken from the item
                // flag, and hides the action bar; otherwise it is the reverse. The checkbox is
                // driven through setSelected, not its checked state.
                if (selectMode) {
                    checkBox.setSelected(item.isSelected());
                    checkBox.setVisibility(View.VISIBLE);
                    itemBar.setVisibility(View.GONE);
                } else {
                    checkBox.setVisibility(View.GONE);
                    itemBar.setVisibility(View.VISIBLE);
                }
            }
        }

        /**
         * Handles all four row controls for the house most recently set by bind.
         */
        class SubViewClickListener implements View.OnClickListener {
            MassPublishHouseData house;

            public void setHouse(MassPublishHouseData house) {
                this.house = house;
            }

            @Override
            public void onClick(View v) {
                WmdaAgent.onViewClick(v);
                int id = v.getId();
                // A checkbox tap toggles the view state, the item flag and set membership
                // together: an unselected house becomes selected and is added to the set, and a
                // selected one is removed.
                if (id == R.id.check_house_cb) {
                    boolean selected = v.isSelected();
                    v.setSelected(!selected);
                    house.setSelected(!selected);
                    if (selected) {
                        selectedHouses.remove(house);
                    } else {
                        selectedHouses.add(house);
                    }
                    if (selectListener != null) {
                        selectListener.onSelectionChanged();
                    }
                } else if (id == R.id.publish_TextView) {
                    // Row publish wraps the single house in a list and reuses the bulk path, so
                    // the same need-improve check applies.
                    List<MassPublishHouseData> selectedHouses = new ArrayList<MassPublishHouseData>(1);
                    selectedHouses.add(house);
                    publishSelected(selectedHouses);
                } else if (id == R.id.edit_TextView) {
                    // Edit opens the registration screen for this house id and logs the edit.
                    Intent intent = LogUtils.createPageIdIntent(LogAction.logCode3110000);
                    intent.setClass(context, SecondHouseRegisterActivity.class);
                    intent.putExtra("house_id", house.getId());
                    context.startActivity(intent);
                    logEdit(house.getId());
                } else if (id == R.id.delete_TextView) {
                    // Row delete reuses the bulk path, so it goes through the same confirmation
                    // dialog.
                    List<MassPublishHouseData> selectedHouses = new ArrayList<MassPublishHouseData>();
                    selectedHouses.add(house);
                    confirmDelete(selectedHouses);
                }
            }
        }

    }

    @Override
    public void onRefreshStarted() {
        super.onRefreshStarted();
        // 刷新操作
        if (!selectMode) {
            // A pull-to-refresh is tracked only outside select mode.
            UserUtil.trackPageView(LogAction.logCode3110004);
        }
    }

    /**
     * Sends the page number as vpid, under a code chosen by the current mode.
     */
    public void trackVpid(int vpid) {
        if (this.selectMode) {
            Map<String, Object> extras = new HashMap<>();
            extras.put("vpid", vpid);
            UserUtil.trackPage(LogAction.logCode3120007, extras);
        } else {
            Map<String, Object> extras = new HashMap<>();
            extras.put("vpid", vpid);
            UserUtil.trackPage(LogAction.logCode3110005, extras);
        }
    }

    private void logDetailClick() {
        UserUtil.trackPageView(LogAction.logCode3110002);
    }
    /**
     * The ids are combined by MassHousePublishActivity.join into one value for the event, and the
     * event code depends on the mode.
     */
    private void logPublish(String[] ids) {
        String houseIds = MassHousePublishActivity.join(ids);
        if (selectMode) {
            UserUtil.trackPageWithVpid(LogAction.logCode3120009, houseIds);
        } else {
            UserUtil.trackPageWithVpid(LogAction.logCode3110011, houseIds);
        }
    }
    /**
     * Same pattern as logPublish, with the delete codes.
     */
    private void logDelete(String[] ids) {
        String houseIds = MassHousePublishActivity.join(ids);
        if (selectMode) {
            UserUtil.trackPageWithVpid(LogAction.logCode3120010, houseIds);
        } else {
            UserUtil.trackPageWithVpid(LogAction.logCode3110012, houseIds);
        }
    }
    private void logEdit(String houseId) {
        UserUtil.trackPageWithVpid(LogAction.logCode3110013, houseId);
    }
    /**
     * Entering select mode logs with this list's source code attached; leaving it logs a separate
     * page view.
     */
    private void logSelectMode() {
        if (selectMode) {
            UserUtil.trackPageWithBp(LogAction.logCode3120001, LogAction.logCode3110000);
        } else {
            UserUtil.trackPageView(LogAction.logCode3120008);
        }
    }

    /**
     * Select-all and deselect-all each log their own page view.
     */
    private void logSelectAll(boolean selectAll) {
        if (selectAll) {
            UserUtil.trackPageView(LogAction.logCode3120002);
        } else {
            UserUtil.trackPageView(LogAction.logCode3120003);
        }
    }

    /**
     * Fixed status value that updateOuterCount sends to the parent along with each count.
     */
    @Override
    public int getPublishStatus() {
        return 4369;
    }
}

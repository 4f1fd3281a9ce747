/*
 * Shows house listings fetched with loadBatReleasedHouseList in a paged pull-to-refresh list, and
 * runs the publish, republish, take-offline and edit actions on them. requestData asks for one
 * page with type 2. The shared listCallback fills the adapter and reports the server's total count
 * to the enclosing MassHousePublishOuterFragment. setAllSelected switches the adapter into
 * checkbox mode and keeps the parent told of selected versus total counts through a
 * DataSelectListener, while setEditMode checks or clears every row. The overridden onFirstLoad,
 * onDataRefreshed and onSelectionCleared hooks act on the checked houses, and per-row buttons run
 * the same paths for one house, with tracking codes chosen by isEditMode.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rentafen.android.framework.api.CommonApi;
import com.rentafen.android.framework.base.AppUserUtil;
import com.rentafen.android.framework.base.widget.listview.AbsBaseHolderAdapter;
import com.rentafen.android.framework.constant.FrescoSize;
import com.rentafen.android.framework.http.data.MassPublishHouseData;
import com.rentafen.android.framework.http.result.MassPublishSecondHandListResult;
import com.rentafen.android.framework.log.LogAction;
import com.rentafen.android.framework.log.LogUtils;
import com.rentafen.android.framework.log.UserUtil;
import com.rentafen.android.framework.network.callback.ErrorInfo;
import com.rentafen.android.framework.network.callback.RefreshableFragmentLoadingRequestCallback1;
import com.rentafen.android.framework.network.callback.RequestCallback;
import com.rentafen.android.framework.network.callback.RequestLoadingCallback;
import com.rentafen.android.framework.network.request.ApiParamsUtils;
import com.rentafen.android.framework.network.result.BaseResult;
import com.rentafen.android.framework.refresh.fragment.BaseNetworkRefreshableFragment;
import com.rentafen.android.framework.utils.CommonUtils;
import com.rentafen.android.framework.utils.FrescoUtil;
import com.rentafen.android.framework.utils.ListUtils;
import com.rentafen.android.framework.utils.NetErrorTip;
import com.rentafen.android.framework.utils.PopupUtils;
import com.rentafen.android.framework.view.dialog.BatReleaseCommonAlertDialog;
import com.rentafen.android.thirdpart.pullrefresh.PullToRefreshListView;
import com.rentafen.workbench.R;
import com.rentafen.workbench.http.api.WorkbenchApi;
import com.rentafen.workbench.module.batrelease.activity.BatReleaseHouseReleasedDetailActivity;
import com.rentafen.workbench.module.batrelease.activity.BatReleaseNewLogActivity;
import com.rentafen.workbench.module.batrelease.activity.BatReleaseSelectWebActivity;
import com.rentafen.workbench.module.batrelease.activity.BatReleaseUnPublishSelectWebActivity;
import com.rentafen.workbench.module.batrelease.activity.MassHousePublishActivity;
import com.rentafen.workbench.module.batrelease.activity.SecondHouseRegisterActivity;
import com.facebook.drawee.view.SimpleDraweeView;
import com.dortefen.wmda.autobury.WmdaAgent;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Inner page of MassHousePublishOuterFragment; the parent is read by a cast in onCreate, so this
 * fragment must sit inside that fragment type.
 */
public class MassPublishSecondHandInnerPublishedFragment extends MassHousePublishInnerFragment{
    /**
     * Created in setupListView and null before that, which is why several overrides return early
     * when it is null.
     */
    private HouseListAdapter houseAdapter;

    private RequestCallback<MassPublishSecondHandListResult> listCallback;
    /**
     * True while rows show checkboxes; only setAllSelected writes it, and row taps, dialogs,
     * backToList calls and tracking read it to pick edit-mode or browse-mode behaviour.
     */
    private boolean isEditMode;

    private MassHousePublishOuterFragment parentFragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Built once and reused for every page request, so requestData relies on onCreate having
        // run first.
        initCallback();

        // Throws ClassCastException if the parent is any other fragment type.
        parentFragment = (MassHousePublishOuterFragment)getParentFragment();

        UserUtil.trackPageWithBp(LogAction.logCode3140001, LogUtils.getPageId(getActivity().getIntent()));
    }

    @Override
    public PullToRefreshListView findListView() {
        return (PullToRefreshListView) LayoutInflater.from(getActivity()).inflate(R.layout.gather_house_refresh_listview, null);
    }

    @Override
    public void setupListView() {
        // Empty-state view; its button reloads from page one rather than repeating the last
        // request.
        View noDataView = LayoutInflater.from(getActivity()).inflate(R.layout.bat_release_no_data_view, null);
        TextView textViewTitle = (TextView) noDataView.findViewById(R.id.noDataTitle);
        TextView textViewButton = (TextView) noDataView.findViewById(R.id.noDataButton);
        textViewTitle.setText(R.string.released_house_NoDataForList);
        textViewButton.setText(getString(R.string.refresh));
        textViewButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WmdaAgent.onViewClick(v);
                loadFirstPage();
            }
        });
        getStateView().setNoDataView(noDataView);

        //列表加载模式
        setPullMode(BaseNetworkRefreshableFragment.PullMode.PULL_BOTH_AUTO_END);
        //房源列表适配器设置
        houseAdapter = new HouseListAdapter(getActivity());
        setAdapter(houseAdapter);
        //房源列表条目点击事件

        setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                WmdaAgent.onItemClick(parent, view, position, id);
                // Row taps open the detail page only outside edit mode; in edit mode, selection
                // goes through the checkbox handler in SubViewClickListener.
                if(!isEditMode){
                    // List positions run one ahead of adapter indices, so position 3 maps to item
                    // 2; a tap at position 0 is clamped to item 0 instead of indexing -1.
                    int realPosition = position - 1;
                    realPosition = realPosition < 0 ? 0 : realPosition;
                    Intent intent = LogUtils.createPageIdIntent(LogAction.logCode3140000);
                    intent.setClass(getActivity(), BatReleaseHouseReleasedDetailActivity.class);
                    intent.putExtra("QunFaXiangQingIdKey", houseAdapter.getItem(realPosition).getId());
                    startActivity(intent);

                    UserUtil.trackPageView(LogAction.logCode3140002);
                }
            }
        });
    }

    @Override
    public void requestData(int page) {
        long accounId = AppUserUtil.getAccountId();

        int cityId = AppUserUtil.getCityId();

        Map<String, Object> conditions = ApiParamsUtils.getBaseParams();
        // Every page request carries the signed-in account and city plus a fixed type of 2; only
        // page changes between calls.
        conditions.put("account_id", accounId);
        conditions.put("city_id", cityId);
        conditions.put("page", page);
        conditions.put("type", 2);
        CommonApi.loadBatReleasedHouseList(conditions, listCallback);

    }

    private void initCallback() {
        listCallback = new RefreshableFragmentLoadingRequestCallback1<MassPublishSecondHandListResult>(getActivity(), true, this) {
            @Override
            public void onSuccess(MassPublishSecondHandListResult result) {
                // The superclass handling runs first, so it completes even when the fragment has
                // been detached.
                super.onSuccess(result);

                // Stops once detached, so no parent or list update happens on a fragment that has
                // left its activity.
                if (!isFragmentAttached()) {
                    return;
                }
                List<MassPublishHouseData> recommendDataList = result.getData().getHouses();
                // The total goes up under the same status value that getPublishStatus returns, so
                // the parent can attribute the count to this list.
                parentFragment.onRangeSelected(60909, result.getData().getCount());
                updateList(recommendDataList);
                // 判断数据是不是为空
                if (recommendDataList.size() <= 0){
                    goToPreviousPage();
                }
                //跟踪自定义属性
                if(recommendDataList.size()>0 && getPager().getCurrentPage()>1){
                    // Only non-empty pages after the first are tracked, and the argument is the
                    // page number; loading page 3 with results sends "3".
                    trackSelectedCount(getPager().getCurrentPage());
                }
            }

            @Override
            public void onError(ErrorInfo handledError) {
                super.onError(handledError);

                if (!isFragmentAttached()) {
                    return;
                }

                // Errors surface as a tip carrying the server's message.
                NetErrorTip.showError(handledError.getErrorMsg());
            }
        };
    }

    @Override
    public int getItemCount() {
        // Reports zero before setupListView has created the adapter.
        if (houseAdapter != null)
            return houseAdapter.getCount();
        else
            return 0;
    }

    /**
     * Switches checkbox mode on or off: it sets isEditMode, rebuilds the adapter's selection set,
     * and installs or removes the listener that reports counts to the parent.
     */
    @Override
    public void setAllSelected(boolean selected){
        // The flag is set before the null check, so the mode changes even when no adapter exists
        // yet.
        isEditMode = selected;

        if(null==houseAdapter){
            return;
        }

        // setEditable runs before the listener swap, so when leaving edit mode its
        // selectAllItems(false) still reaches the old listener and the parent hears 0 selected
        // before the listener is removed.
        houseAdapter.setEditable(selected);
        houseAdapter.notifyDataSetChanged();
        if (selected) {
            // A fresh listener each time edit mode starts; it reads counts live, so 2 checked rows
            // out of 10 loaded gives onRangeDeselected(2, 10).
            houseAdapter.setSelectListener(new DataSelectListener(){

                @Override
                public void onSelectionChanged() {

                    int numberSelected = houseAdapter.getSelectedHouses().size();
                    int numberTotal = houseAdapter.getData().size();

                    parentFragment.onRangeDeselected(numberSelected, numberTotal);
                }

            });
        }
        else {
            houseAdapter.setSelectListener(null);
        }

        // Tracked after the flag changes, so trackEditMode reports the new mode.
        trackEditMode();
    }

    @Override
    public String getHouseSource() {
        return LogAction.logCode3140000;
    }

    /**
     * Checks or unchecks every loaded row without changing mode; the adapter's selection set must
     * exist, and only setEditable(true) creates it.
     */
    @Override
    public void setEditMode(boolean editMode) {
        if (null == houseAdapter) {
            return;
        }

        houseAdapter.selectAllItems(editMode);
        houseAdapter.notifyDataSetChanged();

        // The same flag picks the tracking code for check-all versus clear-all.
        trackSelectAll(editMode);
    }

    /**
     * Opens the site-selection page for the checked houses; the set is copied into a list because
     * openPublishPage and collectHouseIds index by position.
     */
    @Override
    public void onFirstLoad() {
        super.onFirstLoad();
        openPublishPage(new ArrayList<MassPublishHouseData>(houseAdapter.getSelectedHouses()));
    }

    /**
     * Takes the checked houses offline: it needs at least one selection, gathers their ids, opens
     * the take-offline page, then calls backToList on the hosting MassHousePublishActivity.
     */
    @Override
    public void onDataRefreshed() {
        super.onDataRefreshed();

        if (null == houseAdapter) {
            return;
        }

        Set<MassPublishHouseData> set = houseAdapter.getSelectedHouses();

        // A null set (browse mode) and an empty one get the same toast.
        if (set == null || set.size() == 0) {
            PopupUtils.showShortToast("没有选择房源!");
            return;
        }

        // Set iteration order decides the id order, and this path skips the needs-improvement
        // check that publish and republish apply.
        final String[] ids = new String[set.size()];
        int index = 0;

        for (MassPublishHouseData data : set) {
            ids[index++] = data.getId();
        }

        openUnpublishPage(ids);

        ((MassHousePublishActivity) getActivity()).backToList();
    }

    @Override
    public void onSelectionCleared() {
        // Republishes the checked houses via republishHouses; unlike onFirstLoad, it first returns
        // early when the adapter is missing.
        super.onSelectionCleared();

        if (null == houseAdapter) {
            return;
        }
        republishHouses(new ArrayList<MassPublishHouseData>(houseAdapter.getSelectedHouses()));
    }

    /**
     * Returns every id in list order when no house needs improvement. If any does, it shows the
     * improvement dialog with their count and returns null so callers stop. For three houses where
     * only the second needs improvement, the count is 1 and the result is null; with none, the
     * result is [id1, id2, id3].
     */
    private String[] collectHouseIds(List<MassPublishHouseData> houseDataList) {
        final String ids[] = new String[houseDataList.size()];
        int numberNeedImprove = 0;
        for (int i = 0; i < houseDataList.size(); i++) {
            MassPublishHouseData houseData = houseDataList.get(i);
            if (houseData.isNeedImprove()) {
                numberNeedImprove += 1;
                ids[i] = null;
            }
            else if (numberNeedImprove == 0) {
                ids[i] = houseData.getId();
            }
        }
        // isEditMode picks the dialog wording: batch text with the count in edit mode,
        // single-house text otherwise.
        if (numberNeedImprove != 0) {
            showImproveDialog(isEditMode, numberNeedImprove);
            return null;
        }
        else {
            return ids;
        }
    }

    /**
     * Shared by the bulk hook and a row's continue-publish button. An empty list gets a toast, a
     * house needing improvement stops at the dialog, and otherwise the site-selection page
     * receives the id array.
     */
    private void openPublishPage(List<MassPublishHouseData> houseDataList) {
        if (ListUtils.isEmpty(houseDataList)) {
            PopupUtils.showShortToast("没有选择房源!");
            return;
        }

        final String[] ids = collectHouseIds(houseDataList);

        if (ids == null) {
            return;
        }

        Intent intent = LogUtils.createPageIdIntent(LogAction.logCode3140000);
        intent.setClass(getActivity(),
                BatReleaseSelectWebActivity.class);
        // House type 1 goes along with the ids; the take-offline and log pages receive the same
        // value.
        intent.putExtra("batReleaseHouseType", 1);
        // The extra holds the String array itself, not a joined string.
        intent.putExtra("SelectedIdsSplitedByComma", ids);
        startActivity(intent);

        // Tracking follows a started page only, so attempts blocked above are not tracked.
        trackPublish(ids);

        // Only edit mode calls backToList; row buttons are hidden in edit mode, so single-house
        // publishes skip it.
        if (isEditMode) {
            ((MassHousePublishActivity) getActivity()).backToList();
        }
    }

    /**
     * Opens the take-offline page for the given ids without any needs-improvement check; both
     * callers supply at least one id.
     */
    private void openUnpublishPage(String[] ids) {

        Intent intent = LogUtils.createPageIdIntent(LogAction.logCode3140000);
        intent.setClass(getActivity(),
                BatReleaseUnPublishSelectWebActivity.class);
        intent.putExtra("batReleaseHouseType", 1);
        intent.putExtra("SelectedIdsSplitedByComma", ids);
        startActivity(intent);

        trackOffline(ids);
    }

    /**
     * Sends a republish request for the given houses after the same empty-list and
     * needs-improvement checks as openPublishPage.
     */
    private void republishHouses(List<MassPublishHouseData> houseDataList) {
        if (ListUtils.isEmpty(houseDataList)) {
            PopupUtils.showShortToast("没有选择房源!");
            return;
        }

        final String[] ids = collectHouseIds(houseDataList);

        if (ids == null) {
            return;
        }

        // Captured before the asynchronous call so the success dialog can show how many houses
        // were submitted; 4 houses give a count of 4.
        final int publishNumber = houseDataList.size();

        long accountId = AppUserUtil.getAccountId();

        int cityId = AppUserUtil.getCityId();

        Map<String, Object> conditions = ApiParamsUtils.getBaseParams();
        conditions.put("account_id", accountId);
        conditions.put("city_id", cityId);
        conditions.put("house_ids", ids);

        // Both branches call super first so the loading callback finishes its own handling before
        // the toast or dialog.
        WorkbenchApi.rePublishSecondBatRelease(conditions, new RequestLoadingCallback<BaseResult>(getActivity(), true) {
            @Override
            public void onError(ErrorInfo handledError) {
                super.onError(handledError);

                PopupUtils.showShortToast(handledError.getErrorMsg());
            }

            @Override
            public void onSuccess(BaseResult result) {
                super.onSuccess(result);

                PopupUtils.showShortToast(R.string.request_submited_to_server);

                showRepublishDialog(publishNumber);
            }
        });

        // Tracking and backToList run right after the request is sent, not after the reply, so
        // they happen even when the request later fails.
        trackRepublish(ids);

        if (isEditMode) {
            ((MassHousePublishActivity) getActivity()).backToList();
        }
    }

    /**
     * isLegacy receives isEditMode, choosing between the counted batch message and the
     * single-house message; the dialog only informs, and its one button just dismisses it.
     */
    private void showImproveDialog(boolean isLegacy, int numberNotImproved) {
        final BatReleaseCommonAlertDialog dialog = new BatReleaseCommonAlertDialog(getActivity(), 11000);

        dialog.setCanceledOnTouchOutside(true);

        if (isLegacy) {
            dialog.setOpText(getString(R.string.bat_release_upgrade1_bat_info_complete, numberNotImproved));
        }
        else {
            dialog.setOpText(getString(R.string.bat_release_upgrade1_single_info_complete));
        }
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
     * Shown after a successful republish: the info line carries the house count, the left button
     * opens the log page with house type 1, and the right button only dismisses.
     */
    private void showRepublishDialog(int numberOfHouses) {
        final BatReleaseCommonAlertDialog dialog = new BatReleaseCommonAlertDialog(getActivity(), 11110);

        dialog.setCanceledOnTouchOutside(true);
        dialog.setInfoText(getString(R.string.bat_release_is_re_pulished_info, numberOfHouses));
        dialog.setOpText(getString(R.string.bat_release_upgrade1_republish_submit_subtitle));
        dialog.setLeftButton(getString(R.string.bat_release_tip_dialog_btn_goto_log), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WmdaAgent.onViewClick(v);
                dialog.dismiss();
                Intent intent = LogUtils.createPageIdIntent(LogAction.logCode3140000);
                intent.setClass(getActivity(), BatReleaseNewLogActivity.class);
                intent.putExtra("batReleaseHouseType", 1);
                intent.putExtra("THIS_IS_FROM_RECOMMEND", 2);
                startActivity(intent);
            }
        });
        dialog.setRightButton(getString(R.string.bat_release_op_completed), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WmdaAgent.onViewClick(v);
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    @Override
    public void onRefreshStarted() {
        super.onRefreshStarted();
        // Pull-to-refresh is tracked only outside edit mode.
        if(!isEditMode){
            UserUtil.trackPageView(LogAction.logCode3140004);
        }
    }

    /**
     * Called from the list callback with the current page number, not a selection count; edit mode
     * uses a different code.
     */
    public void trackSelectedCount(int count){
        if(isEditMode){
            UserUtil.trackPageWithBp(LogAction.logCode3150006, String.valueOf(count));
        }else{
            UserUtil.trackPageWithBp(LogAction.logCode3140005, String.valueOf(count));
        }
    }

    /**
     * Ids are joined by MassHousePublishActivity.join before tracking, with separate codes for
     * edit and browse mode.
     */
    private void trackPublish(String[] ids){
        String idstr= MassHousePublishActivity.join(ids);
        if(isEditMode){
            UserUtil.trackPageWithVpid(LogAction.logCode3150008, idstr);
        }else{
            UserUtil.trackPageWithVpid(LogAction.logCode3140011, idstr);
        }
    }

    /**
     * One code regardless of mode.
     */
    private void trackRepublish(String[] ids){
        String idstr= MassHousePublishActivity.join(ids);
        UserUtil.trackPageWithVpid(LogAction.logCode3150009, idstr);
    }

    private void trackOffline(String[] ids){
        String idstr= MassHousePublishActivity.join(ids);
        if(isEditMode){
            UserUtil.trackPageWithVpid(LogAction.logCode3150010, idstr);
        }else{
            UserUtil.trackPageWithVpid(LogAction.logCode3140012, idstr);
        }
    }

    /**
     * Called from a row's edit button with that house's id.
     */
    private void trackEdit(String id){
        UserUtil.trackPageWithVpid(LogAction.logCode3140013, id);
    }

    /**
     * Entering edit mode records the house-source code as a parameter; leaving it records a plain
     * page view.
     */
    private void trackEditMode(){
        if(isEditMode){
            UserUtil.trackPageWithBp(LogAction.logCode3150001, LogAction.logCode3140000);
        }else{
            UserUtil.trackPageView(LogAction.logCode3150007);
        }
    }

    private void trackSelectAll(boolean selectAll){
        if(selectAll){
            UserUtil.trackPageView(LogAction.logCode3150002);
        }else{
            UserUtil.trackPageView(LogAction.logCode3150003);
        }
    }

    @Override
    public int getPublishStatus() {
        // Same status value that onSuccess passes to onRangeSelected along with the server count.
        return 60909;
    }

    /***********************************************************************************************
     * Innor Classes
     **********************************************************************************************/

    public interface DataSelectListener {
        /**
         * Fired by the adapter when the selection or loaded data changes, so the parent can
         * recompute its counts.
         */
        void onSelectionChanged();
    }

    /**
     * Adds checkbox selection on top of AbsBaseHolderAdapter: each MassPublishHouseData keeps its
     * own selected flag, while selectedHouses mirrors the checked rows and exists only in edit
     * mode.
     */
    public class HouseListAdapter extends AbsBaseHolderAdapter<MassPublishHouseData> {
        private Context context;
        private LayoutInflater inflater;
        private boolean editable;
        private DataSelectListener selectListener;
        /**
         * Non-null only while editable; setEditable(false) clears it and then nulls it, so
         * getSelectedHouses returns null outside edit mode.
         */
        private Set<MassPublishHouseData> selectedHouses;
        /**
         * A negative pixel value, the negated dimension, applied as left margin to each visible
         * site icon after the first so the icons overlap.
         */
        private int itemMargin;

        /**
         * One instance per row view, pointed at the bound house in bindHouse, so a recycled row
         * always acts on the house it currently shows.
         */
        class SubViewClickListener implements View.OnClickListener {

            MassPublishHouseData house;

            public void setHouse(MassPublishHouseData targetHouse) {
                house = targetHouse;
            }

            @Override
            public void onClick(View v) {
                WmdaAgent.onViewClick(v);
                int viewId = v.getId();
                if (viewId == R.id.check_house_cb) {
                    // Uses the view's selected state, not the CheckBox checked state, matching
                    // bindHouse, which restores it with setSelected.
                    boolean isSelected = v.isSelected();
                    v.setSelected(!isSelected);
                    house.setSelected(!isSelected);
                    // The old state decides the set change: a selected box removes the house, an
                    // unselected one adds it. The set is non-null here because the checkbox is
                    // visible only in edit mode.
                    if (isSelected) {
                        selectedHouses.remove(house);
                    } else {
                        selectedHouses.add(house);
                    }
                    if (selectListener != null) {
                        selectListener.onSelectionChanged();
                    }
                } else if (viewId == R.id.edit_TextView) {

                    // Opens the register activity with the house id to edit it, starting it from
                    // the adapter's Context.
                    Intent intent = LogUtils.createPageIdIntent(LogAction.logCode3140000);
                    intent.putExtra("house_id", house.getId());
                    intent.setClass(context, SecondHouseRegisterActivity.class);
                    context.startActivity(intent);

                    trackEdit(house.getId());
                } else if (viewId == R.id.continuePublish_TextView) {

                    // Wraps the single house in a list so it passes the same checks as a bulk
                    // publish, including the needs-improvement dialog.
                    List<MassPublishHouseData> houseDatas = new ArrayList<MassPublishHouseData>(1);
                    houseDatas.add(house);
                    openPublishPage(houseDatas);
                } else if (viewId == R.id.offline_TextView) {

                    // Takes the single house offline directly, with no needs-improvement check.
                    openUnpublishPage(new String[]{house.getId()});
                }

            }

        }

        public HouseListAdapter(Context context) {
            this.context = context;
            inflater = LayoutInflater.from(this.context);
            itemMargin = -context.getResources().getDimensionPixelOffset(R.dimen.mass_publish_icons_margin);
            editable = false;
        }

        /**
         * Entering edit mode starts a fresh empty set. Leaving it first unchecks every house
         * through selectAllItems, which still needs the set, and only then drops the set.
         */
        public void setEditable(boolean editable) {
            this.editable = editable;
            if (!editable) {
                selectAllItems(false);
                selectedHouses = null;
            } else {
                selectedHouses = new HashSet<MassPublishHouseData>();
            }
        }

        /**
         * Sets every loaded house's flag, then adds all of them to the set or clears it, and
         * notifies the listener once; redrawing is left to callers, which call
         * notifyDataSetChanged.
         */
        public void selectAllItems(boolean selected) {
            List<MassPublishHouseData> houses = getData();
            for (MassPublishHouseData houseData : houses) {
                houseData.setSelected(selected);
            }
            if (selected) {
                selectedHouses.addAll(houses);
            } else {
                selectedHouses.clear();
            }
            if (selectListener != null) {
                selectListener.onSelectionChanged();
            }
        }

        public void setSelectListener(DataSelectListener listener) {
            this.selectListener = listener;
        }

        /**
         * Returns the live set, not a copy; the fragment wraps it in a new list before acting on
         * it.
         */
        public Set<MassPublishHouseData> getSelectedHouses() {
            return selectedHouses;
        }

        /**
         * Load-more keeps the current selection but notifies, so the parent sees the larger total.
         */
        @Override
        public void addData(List<MassPublishHouseData> data) {
            super.addData(data);
            if (selectListener != null) {
                selectListener.onSelectionChanged();
            }
        }

        /**
         * Replacing the data drops every selection, since the old set may hold houses no longer
         * shown; the null check covers browse mode.
         */
        @Override
        public void setData(List<MassPublishHouseData> data) {
            super.setData(data);
            if (selectedHouses != null) {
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
         * Listeners are wired once when the row view is created, while the house fields are
         * rebound on every bind.
         */
        class HouseViewHolder extends BaseViewHolder<MassPublishHouseData> {

            SimpleDraweeView imageView;
            TextView nameText;
            TextView communityText;
            TextView needImproveText;
            TextView layoutText;
            TextView areaText;
            TextView priceText;
            LinearLayout timeLayout;
            ImageView pic58Icon;
            ImageView picAjkIcon;
            ImageView picGjIcon;
            ImageView picSfIcon;
            LinearLayout itemBar;
            CheckBox checkBox;
            TextView editText;
            TextView continuePublishText;
            TextView offlineText;
            View view;

            @Override
            protected View createItemView(ViewGroup parent) {
                SubViewClickListener subViewClickListener = new SubViewClickListener();

                view = inflater.inflate(R.layout.item_mass_published, parent, false);

                // The listener is kept in a view tag so bindHouse can retrieve it and point it at
                // the newly bound house.
                view.setTag(R.id.mass_publish_edit_views_click_listener, subViewClickListener);

                imageView = (SimpleDraweeView) view.findViewById(R.id.house_imageView);
                nameText = (TextView) view.findViewById(R.id.house_name_tv);
                communityText = (TextView) view.findViewById(R.id.house_xq_tv);
                needImproveText = (TextView) view.findViewById(R.id.need_improve_tv);
                layoutText = (TextView) view.findViewById(R.id.layoutText);
                areaText = (TextView) view.findViewById(R.id.areaText);
                priceText = (TextView) view.findViewById(R.id.priceText);
                timeLayout = (LinearLayout) view.findViewById(R.id.timeText);

                pic58Icon = (ImageView) view.findViewById(R.id.pic_list_58_s);
                picAjkIcon = (ImageView) view.findViewById(R.id.pic_list_ajk_s);
                picGjIcon = (ImageView) view.findViewById(R.id.pic_list_gj_s);
                picSfIcon = (ImageView) view.findViewById(R.id.pic_list_sf_s);

                // site ids, matched against MassPublishHouseData.getSites()
                pic58Icon.setTag(2);
                picAjkIcon.setTag(1);
                picGjIcon.setTag(3);
                picSfIcon.setTag(5);

                itemBar = (LinearLayout) view.findViewById(R.id.itemBarLinear);
                checkBox = (CheckBox) view.findViewById(R.id.check_house_cb);
                editText = (TextView) view.findViewById(R.id.edit_TextView);
                continuePublishText = (TextView) view.findViewById(R.id.continuePublish_TextView);
                offlineText = (TextView) view.findViewById(R.id.offline_TextView);

                // A single listener serves all four controls and branches on view id.
                checkBox.setOnClickListener(subViewClickListener);
                editText.setOnClickListener(subViewClickListener);
                continuePublishText.setOnClickListener(subViewClickListener);
                offlineText.setOnClickListener(subViewClickListener);

                return view;
            }

            @Override
            protected void onBindData(MassPublishHouseData data) {
                bindHouse(data);
            }

            /**
             * Binds the image, texts, needs-improvement badge and site icons, then chooses between
             * checkbox and action bar by editable.
             */
            protected void bindHouse(MassPublishHouseData data) {
                SubViewClickListener listener = (SubViewClickListener) view.getTag(R.id.mass_publish_edit_views_click_listener);
                listener.setHouse(data);

                // The cover URL is rewritten by CommonUtils.resizeImageUrl before Fresco loads it
                // at list-image size.
                Uri iconUri = Uri.parse(CommonUtils.resizeImageUrl(data.getCover(), "480x320n"));
                FrescoUtil.displayResizedImage(imageView, iconUri, FrescoSize.HOUSE_LIST_IMAGE, FrescoSize.HOUSE_LIST_IMAGE);
                nameText.setText(data.getTitle());
                communityText.setText(data.getCommunityName());
                boolean needImprove = data.isNeedImprove();
                // The badge follows the same flag that makes collectHouseIds block publishing.
                needImproveText.setVisibility(needImprove ? View.VISIBLE : View.GONE);
                layoutText.setText(context.getString(R.string.bat_release_house_layout, data.getRoom(), data.getHall()));
                areaText.setText(context.getString(R.string.bat_release_detail_area, data.getArea()));
                priceText.setText(context.getString(R.string.bat_release_detail_price, data.getPrice()));

                bindSites(data);

                // Edit mode shows the checkbox with the stored selection and hides the action bar,
                // and browse mode does the reverse, so row actions and selection never appear
                // together.
                if (editable) {
                    checkBox.setSelected(data.isSelected());
                    checkBox.setVisibility(View.VISIBLE);
                    itemBar.setVisibility(View.GONE);
                } else {
                    checkBox.setVisibility(View.GONE);
                    itemBar.setVisibility(View.VISIBLE);
                }
            }

            /**
             * Walks timeLayout's children in layout order and shows only those whose Integer tag
             * appears in the house's site list. The first visible icon gets zero left margin and
             * each later one gets itemMargin, so with sites [1, 3] two icons show and the second
             * overlaps the first.
             */
            private void bindSites(MassPublishHouseData data) {
                List<Integer> sites = data.getSites();
                View lastVisibleLayout = null;
                int count = timeLayout.getChildCount();
                for (int i = 0; i < count; ++i) {
                    View layout = timeLayout.getChildAt(i);

                    // Tags are compared as Integer objects, so every child of timeLayout needs the
                    // Integer tag set in createItemView, and getSites must return a list.
                    boolean visible = sites.contains((Integer) layout.getTag());
                    if (visible) {
                        // Margins are reset on every bind because a recycled row may have had a
                        // different first visible icon.
                        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) layout.getLayoutParams();
                        if (lastVisibleLayout == null) {
                            params.setMargins(0, 0, 0, 0);
                        } else {
                            params.setMargins(itemMargin, 0, 0, 0);
                        }
                        lastVisibleLayout = layout;
                        layout.setVisibility(View.VISIBLE);
                    } else {
                        layout.setVisibility(View.GONE);
                    }
                }
            }
        }

    }

}

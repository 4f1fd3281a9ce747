/*
 * Lists the account's published rent houses page by page, opens a house's details on a row tap,
 * and in a selection mode lets the user pick several to continue publishing, republish through the
 * API or take offline. requestData sends page requests whose results flow through requestCallback
 * into the list, and the total count is reported to the parent MassHousePublishOuterFragment.
 * setAllSelected and setEditMode switch the mode and the selection, while onFirstLoad,
 * onDataRefreshed and onSelectionCleared start the bulk actions. HouseListAdapter keeps the
 * selected set and reports changes back through DataSelectListener. The shared selectionMode flag
 * picks log codes and dialog wording, and decides whether the activity returns to its list after
 * an action.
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
import com.rentafen.android.framework.http.data.MassPublishRentHouseData;
import com.rentafen.android.framework.http.result.MassPublishRentListResult;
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
import com.rentafen.workbench.module.batrelease.activity.BatReleaseHouseRentDetailsActivity;
import com.rentafen.workbench.module.batrelease.activity.BatReleaseNewLogActivity;
import com.rentafen.workbench.module.batrelease.activity.BatReleaseSelectWebActivity;
import com.rentafen.workbench.module.batrelease.activity.BatReleaseUnPublishSelectWebActivity;
import com.rentafen.workbench.module.batrelease.activity.MassHousePublishActivity;
import com.rentafen.workbench.module.batrelease.activity.RentHouseRegisterActivity;
import com.facebook.drawee.view.SimpleDraweeView;
import com.dortefen.wmda.autobury.WmdaAgent;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class MassPublishRentInnerPublishedFragment extends
        MassHousePublishInnerFragment {

    private HouseListAdapter houseAdapter;
    /**
     * True while the list is in multi-select mode; it blocks row taps and refresh tracking,
     * switches log codes and dialog text, and makes bulk actions return the activity to its list.
     */
    private boolean selectionMode;
    /**
     * Cast from the parent fragment in onCreate, so this fragment must be hosted inside a
     * MassHousePublishOuterFragment; it receives the total count and the selection counts.
     */
    private MassHousePublishOuterFragment outerFragment;
    /**
     * Built once in onCreate and reused for every page request.
     */
    private RequestCallback<MassPublishRentListResult> requestCallback;


    /**********************************************
     * Lifecycle Section
     *********************************************/

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Built before any request so requestData always has a callback to pass.
        initRequestCallback();
        outerFragment = (MassHousePublishOuterFragment) getParentFragment();

        UserUtil.trackPageWithBp(LogAction.logCode3320001, LogUtils.getPageId(getActivity().getIntent()));
    }

    @Override
    public PullToRefreshListView findListView() {
        return (PullToRefreshListView) LayoutInflater.from(getActivity()).inflate(
                R.layout.gather_house_refresh_listview, null);
    }

    @Override
    public void setupListView() {
        // Empty-list view whose button reloads from the first page.
        View noDataView = LayoutInflater.from(getActivity()).inflate(
                R.layout.bat_release_no_data_view, null);
        TextView noDataTitle = (TextView) noDataView.findViewById(R.id.noDataTitle);
        TextView noDataButton = (TextView) noDataView.findViewById(R.id.noDataButton);
        noDataTitle.setText(R.string.released_house_NoDataForList);
        noDataButton.setText(getString(R.string.refresh));
        noDataButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                WmdaAgent.onViewClick(view);
                loadFirstPage();
            }
        });
        getStateView().setNoDataView(noDataView);
        setPullMode(BaseNetworkRefreshableFragment.PullMode.PULL_BOTH_AUTO_END);

        houseAdapter = new HouseListAdapter(getActivity());

        setAdapter(houseAdapter);
        setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view,
                                    int position, long id) {
                WmdaAgent.onItemClick(adapterView, view, position, id);
                // Rows only open details outside selection mode; in selection mode only the
                // checkbox changes state.
                if (selectionMode) return;
                // The position is shifted down by one and clamped at zero before indexing the
                // adapter, so positions 0 and 1 both open the first house.
                position--;

                if (position < 0) position = 0;

                Intent intent = LogUtils.createPageIdIntent(getHouseSource());
                intent.setClass(getActivity(), BatReleaseHouseRentDetailsActivity.class);
                intent.putExtra("QunFaXiangQingIdKey", houseAdapter.getItem(position).getId());
                startActivity(intent);

                UserUtil.trackPageView(LogAction.logCode3320002);
            }
        });
    }

    @Override
    public void requestData(int pageId) {
        long accountId = AppUserUtil.getAccountId();
        int cityId = AppUserUtil.getCityId();

        Map<String, Object> params = ApiParamsUtils.getBaseParams();
        params.put("account_id", accountId);
        params.put("city_id", cityId);
        params.put("page", pageId);
        // Type 2 is sent with every list request, the same value put as batReleaseHouseType on the
        // intents opened from this list.
        params.put("type", 2);

        CommonApi.loadBatReleasedHouseListRent(params, requestCallback);
    }

    /**********************************************
     * Inner Fragment Interface Section
     *********************************************/

    private void initRequestCallback(){
        requestCallback = new RefreshableFragmentLoadingRequestCallback1<MassPublishRentListResult>(
                getActivity(), true, this) {
            @Override
            public void onSuccess(MassPublishRentListResult result) {
                // super runs before the attached check, so the base callback sees every response
                // even after the fragment has been detached.
                super.onSuccess(result);
                if(!isFragmentAttached()) return;

                List<MassPublishRentHouseData> newDatas = result.getData().getHouses();
                // Reports the server's total count to the parent, tagged with the same 60909 that
                // getPublishStatus returns.
                outerFragment.onRangeSelected(60909, result.getData().getCount());

                updateList(newDatas);
                // An empty page calls goToPreviousPage; a non-empty page beyond the first is
                // logged with its number, so page 3 logs "3", while page 1 is never logged.
                if(newDatas.size() <= 0) goToPreviousPage();
                if(newDatas.size() > 0 && getPager().getCurrentPage() > 1) {
                    logPublishedCount(getPager().getCurrentPage());
                }
            }

            @Override
            public void onError(ErrorInfo errorInfo) {
                super.onError(errorInfo);

                if(!isFragmentAttached()) return;
                NetErrorTip.showError(errorInfo.getErrorMsg());
            }
        };
    }

    @Override
    public int getItemCount() {
        // Zero until setupListView has created the adapter.
        return houseAdapter != null ? houseAdapter.getCount() : 0;
    }


    @Override
    public void setAllSelected(boolean selected) {
        if(houseAdapter == null) return;

        // The flag is set first so that logSelectionMode at the end logs the new mode.
        selectionMode = selected;
        //① 设置adapter选择模式。
        houseAdapter.setSelectable(selectionMode);
        houseAdapter.notifyDataSetChanged();

        // When leaving selection mode, setSelectable(false) has already cleared the selection
        // through the old listener, so the parent sees zero selected before the listener is
        // removed.
        if (selected) {
            //② 监听点击
            houseAdapter.setDataSelectListener(new DataSelectListener() {
                @Override
                public void onSelectionChanged() {
                    // Reports selected against loaded houses, for example 3 of 20; checkbox taps,
                    // selectAll, addData and setData all fire it.
                    int selectedCount = houseAdapter.getSelectedHouses().size();
                    int totalCount = houseAdapter.getData().size();
                    outerFragment.onRangeDeselected(selectedCount, totalCount);
                }
            });
        } else {
            //③ 取消监听点击
            houseAdapter.setDataSelectListener(null);
        }

        logSelectionMode();
    }

    @Override
    public String getHouseSource() {
        return LogAction.logCode3320000;
    }

    @Override
    public void setEditMode(boolean editMode) {
        // The guard covers calls before setupListView; selectAll works on the set made by
        // setSelectable(true), so this expects selection mode to be on.
        if(houseAdapter == null) return;

        // ① 设置全选或全反选。
        houseAdapter.selectAll(editMode);
        // ② 通知更新listview。
        houseAdapter.notifyDataSetChanged();

        logSelectAllState(editMode);
    }

    @Override
    public void onFirstLoad() {
        // The selected set is copied into a list, so it must exist, which means selection mode
        // must be on.
        super.onFirstLoad();
        //① 跳转到web选择页面
        startSelectWebActivity(new ArrayList<>(houseAdapter.getSelectedHouses()));
    }

    @Override
    public void onDataRefreshed() {
        super.onDataRefreshed();

        // The set is null outside selection mode, which is treated like an empty selection.
        Set<MassPublishRentHouseData> houses = houseAdapter.getSelectedHouses();
        if (houses == null || houses.size() == 0) {
            PopupUtils.showShortToast("没有选择房源!");
        } else {
            // Ids follow the set's iteration order, which is unrelated to the list order.
            String[] houseIds = new String[houses.size()];
            int index = 0;
            for (MassPublishRentHouseData house : houses) {
                houseIds[index++] = house.getId();
            }
            //① 跳转到web取消发布页面.
            startUnPublishWebActivity(houseIds);

            ((MassHousePublishActivity)getActivity()).backToList(); //返回到列表页面
        }
    }

    @Override
    public void onSelectionCleared() {
        // Copies the set directly, so this also expects selection mode to be on.
        super.onSelectionCleared();
        //① 通过接口提交。
        submitHouses(new ArrayList<>(houseAdapter.getSelectedHouses()));
    }

    /**********************************************
     * Business Logic Section
     *********************************************/

    private void startSelectWebActivity(List<MassPublishRentHouseData> houses){
        // Used both for the bulk selection and, from a row's continue-publish button, for a
        // one-house list.
        if (ListUtils.isEmpty(houses)) {
            PopupUtils.showShortToast("没有选择房源!");
            return;
        }

        // Null means at least one house still needs improving; collectSelectedIds has already
        // shown the dialog, so nothing is opened.
        String[] houseIds = collectSelectedIds(houses);
        if(houseIds == null) return;

        Intent intent = LogUtils.createPageIdIntent(getHouseSource());
        intent.setClass(getActivity(), BatReleaseSelectWebActivity.class);
        intent.putExtra("batReleaseHouseType", 2);
        intent.putExtra("SelectedIdsSplitedByComma", houseIds);

        startActivity(intent);
        logSelectedEdit(houseIds);

        // Only bulk actions return the activity to its list; a single row's button leaves the list
        // in place.
        if(selectionMode) ((MassHousePublishActivity)getActivity()).backToList(); //返回到列表页面
    }


    /**
     * Takes ids directly and skips the need-improve check used by the continue-publish path;
     * serves both the bulk selection and a row's offline button.
     */
    private void startUnPublishWebActivity(String[] houseIds){
        Intent intent = LogUtils.createPageIdIntent(getHouseSource());
        intent.setClass(getActivity(), BatReleaseUnPublishSelectWebActivity.class);
        intent.putExtra("batReleaseHouseType", 2);
        intent.putExtra("SelectedIdsSplitedByComma", houseIds);

        startActivity(intent);
        logUnPublish(houseIds);
    }

    /**
     * Builds an id array aligned with the input list, or returns null once any house needs
     * improving. Example: A ready, B and C needing work stores A, drops the array at B, counts C,
     * returns null and shows a dialog for 2 houses; three ready houses give their three ids in
     * list order.
     */
    private String[] collectSelectedIds(List<MassPublishRentHouseData> houses) {
        String[] houseIds = new String[houses.size()];
        int countImproved = 0;

        for (int i = 0; i < houses.size(); i++) {
            MassPublishRentHouseData house = houses.get(i);
            if (house.isNeedImprove()) {
                countImproved++;
                houseIds = null;
            } else {
                // The zero check also stops a later ready house from writing into the dropped
                // array.
                if (countImproved == 0) {
                    houseIds[i] = house.getId();
                }
            }
        }

        // The dialog picks batch or single wording from the selectionMode field.
        if(countImproved != 0) showImproveDialog(selectionMode, countImproved);
        return houseIds;
    }

    private void submitHouses(List<MassPublishRentHouseData> houses){
        if (ListUtils.isEmpty(houses)) {
            PopupUtils.showShortToast("没有选择房源!");
            return;
        }

        String[] houseIds = collectSelectedIds(houses);
        if(houseIds == null) return;

        // The success dialog shows the number of houses submitted, equal to the id count.
        final int houseCount = houses.size();
        //② 调用继续发布接口。
        long accountId = AppUserUtil.getAccountId();
        int cityId = AppUserUtil.getCityId();
        Map<String, Object> params = ApiParamsUtils.getBaseParams();
        params.put("account_id", accountId);
        params.put("city_id", cityId);
        params.put("house_ids", houseIds);

        WorkbenchApi.rePublishRentBatRelease(
                params, new RequestLoadingCallback<BaseResult>(getActivity(), true) {
                    @Override
                    public void onSuccess(BaseResult baseResult) {
                        super.onSuccess(baseResult);

                        PopupUtils.showShortToast(R.string.request_submited_to_server);
                        //③ 弹出对话框
                        showRepublishDialog(houseCount);
                    }

                    @Override
                    public void onError(ErrorInfo errorInfo) {
                        super.onError(errorInfo);
                        PopupUtils.showShortToast(errorInfo.getErrorMsg());
                    }
                });

        // Logging and returning to the list happen as soon as the request is sent, without waiting
        // for its result.
        logContinuePublish(houseIds);

        if(selectionMode) ((MassHousePublishActivity)getActivity()).backToList(); //返回到列表页面
    }

    /**
     * The parameter shadows the field of the same name; when true, the text includes the count of
     * houses needing work, otherwise a fixed single-house text is used.
     */
    private void showImproveDialog(boolean selectionMode, int houseCount){
        final BatReleaseCommonAlertDialog dialog = new BatReleaseCommonAlertDialog(getActivity(), 11000);
        dialog.setCanceledOnTouchOutside(true);

        String opText;
        if(selectionMode){
            opText = getString(R.string.bat_release_upgrade1_bat_info_complete, houseCount);
        } else {
            opText = getString(R.string.bat_release_upgrade1_single_info_complete);
        }

        dialog.setOpText(opText);
        dialog.setRightButton(getString(R.string.bat_release_del_result_btn_i_knew), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WmdaAgent.onViewClick(v);
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    private void showRepublishDialog(int houseCount){
        // The left button opens the release log with type extra 2; the right button only
        // dismisses.
        final BatReleaseCommonAlertDialog dialog = new BatReleaseCommonAlertDialog(getActivity(), 11110);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setInfoText(getString(R.string.bat_release_is_re_pulished_info, houseCount));
        dialog.setOpText(getString(R.string.bat_release_upgrade1_republish_submit_subtitle));

        dialog.setLeftButton(getString(R.string.bat_release_tip_dialog_btn_goto_log), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WmdaAgent.onViewClick(v);
                dialog.dismiss();

                Intent intent = LogUtils.createPageIdIntent(getHouseSource());
                intent.setClass(getActivity(), BatReleaseNewLogActivity.class);
                intent.putExtra("batReleaseHouseType", 2);
                intent.putExtra("THIS_IS_FROM_RECOMMEND",2);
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

        // Refreshes in selection mode are not tracked.
        if(selectionMode) return;

        UserUtil.trackPageView(LogAction.logCode3320004);
    }

    /**
     * 记录加载的页码
     * @param totalPageCount 页数
     */
    public void logPublishedCount(int totalPageCount){
        if (selectionMode) {
            UserUtil.trackPageWithVpid(LogAction.logCode3330005, String.valueOf(totalPageCount));
        } else {
            UserUtil.trackPageWithVpid(LogAction.logCode3320005, String.valueOf(totalPageCount));
        }
    }

    /**
     * 跳转到继续发布web页面时记录日志
     * @param houseIds　跳转到继续发布web页面时要传的房源ids
     */
    private void logSelectedEdit(String[] houseIds){
        // The ids are joined by MassHousePublishActivity.join into one string for the log.
        String split = MassHousePublishActivity.join(houseIds);
        if (selectionMode) {
            UserUtil.trackPageWithVpid(LogAction.logCode3330007, split);
        } else {
            UserUtil.trackPageWithVpid(LogAction.logCode3320012, split);
        }
    }

    /**
     * 通过接口提交继续发布时记录日志
     * @param houseIds　提交的房源ids
     */
    private void logContinuePublish(String[] houseIds){
        String houseId = MassHousePublishActivity.join(houseIds);
        // One code is used whether or not selection mode is on.
        UserUtil.trackPageWithVpid(LogAction.logCode3330008, houseId);
    }

    /**
     * 跳转到取消发布web页面时记录日志
     * @param houseIds　跳转到取消发布web页面的ids
     */
    private void logUnPublish(String[] houseIds){
        String split = MassHousePublishActivity.join(houseIds);
        if (selectionMode) {
            UserUtil.trackPageWithVpid(LogAction.logCode3330004, split);
        } else {
            UserUtil.trackPageWithVpid(LogAction.logCode3320013, split);
        }
    }

    /**
     * 点击编辑时记录日志
     */
    private void logEdit(String houseId){
        UserUtil.trackPageWithVpid(LogAction.logCode3320014, houseId);
    }

    /**
     * 切换多选模式时记录日志
     */
    private void logSelectionMode(){
        // Called after the flag changes, so it logs entering or leaving selection mode.
        if (selectionMode) {
            UserUtil.trackPageWithBp(LogAction.logCode3330001, LogAction.logCode3320000);
        } else {
            UserUtil.trackPageView(LogAction.logCode3330006);
        }
    }

    /**
     * 全选和全不选时记录日志
     */
    private void logSelectAllState(boolean editMode){
        if (editMode) {
            UserUtil.trackPageView(LogAction.logCode3330002);
        } else {
            UserUtil.trackPageView(LogAction.logCode3330003);
        }
    }

    @Override
    public int getPublishStatus() {
        // Same constant that is passed with the count to onRangeSelected.
        return 60909;
    }

    /**********************************************
     * Inner Class Section
     *********************************************/
    public class HouseListAdapter extends AbsBaseHolderAdapter<MassPublishRentHouseData> {

        private Context context;
        private LayoutInflater inflater;
        /**
         * Notified after any change to the selection or to the loaded data.
         */
        private DataSelectListener dataSelectListener;
        /**
         * Starts false; when true, rows show a checkbox instead of the action bar.
         */
        private boolean selectable;
        /**
         * Stored negative, so each site icon after the first overlaps the previous one by the
         * dimension's size.
         */
        private int iconMargin;
        /**
         * Null unless selectable; holds the chosen houses alongside each house's own selected
         * flag.
         */
        private Set<MassPublishRentHouseData> selectedHouses;

        public HouseListAdapter(Context context) {
            this.context = context;
            this.inflater = LayoutInflater.from(context);
            this.iconMargin = -context.getResources().getDimensionPixelOffset(R.dimen.mass_publish_icons_margin);
            this.selectable = false;
        }

        /**
         * Entering starts with a fresh empty set; leaving clears every flag and the set, notifying
         * the listener, before dropping the set.
         */
        public void setSelectable(boolean selectable) {
            this.selectable = selectable;

            if(selectable) {
                selectedHouses = new HashSet<>();
            } else {
                selectAll(false);
                selectedHouses = null;
            }
        }

        /**
         * Covers only the houses loaded so far; houses from pages added later are not added to the
         * set.
         */
        public void selectAll(boolean state) {
            List<MassPublishRentHouseData> original = getData();
            for (MassPublishRentHouseData house : original) {
                house.setSelected(state);
            }

            if(state) selectedHouses.addAll(original);
            else selectedHouses.clear();

            if(dataSelectListener != null)
                dataSelectListener.onSelectionChanged();
        }

        public void setDataSelectListener(DataSelectListener dataSelectListener) {
            this.dataSelectListener = dataSelectListener;
        }

        public Set<MassPublishRentHouseData> getSelectedHouses() {
            return selectedHouses;
        }

        @Override
        public void addData(List<MassPublishRentHouseData> newHouses) {
            super.addData(newHouses);
            if(dataSelectListener != null)
                dataSelectListener.onSelectionChanged();
        }

        @Override
        public void setData(List<MassPublishRentHouseData> newHouses) {
            // Replacing the data empties the selection so it cannot hold houses that are no longer
            // listed.
            super.setData(newHouses);
            if(selectedHouses != null) selectedHouses.clear();
            if(dataSelectListener != null)
                dataSelectListener.onSelectionChanged();
        }

        @Override
        protected BaseViewHolder<MassPublishRentHouseData> createViewHolder() {
            return new HouseViewHolder();
        }

        class HouseViewHolder extends BaseViewHolder<MassPublishRentHouseData> {
            //value section
            SimpleDraweeView houseImage;
            TextView houseNameText;
            TextView houseXqText;
            TextView needImproveText;
            TextView roomText;
            TextView areaText;
            TextView priceText;
            ImageView pic58Image;
            ImageView picAjkImage;
            ImageView picGjImage;
            ImageView picSfImage;
            LinearLayout timeLayout;
            LinearLayout itemBarLayout;
            CheckBox checkBox;
            TextView editText;
            TextView continuePublishText;
            TextView offlineText;

            View view;

            @Override
            protected void bindData(MassPublishRentHouseData houseData) {
                bindHouse(houseData);
            }

            @Override
            protected View createView(ViewGroup viewGroup) {
                // One listener per row view, kept in the view's tag so bindHouse can point it at
                // whichever house the reused row now shows.
                SubViewClickListener listener = new SubViewClickListener();
                view = inflater.inflate(R.layout.item_mass_published, viewGroup, false);
                view.setTag(R.id.mass_publish_edit_views_click_listener, listener);

                //初始化value控件
                houseImage = (SimpleDraweeView) view.findViewById(R.id.house_imageView);
                houseNameText = (TextView) view.findViewById(R.id.house_name_tv);
                houseXqText = (TextView) view.findViewById(R.id.house_xq_tv);
                needImproveText = (TextView) view.findViewById(R.id.need_improve_tv);
                roomText = (TextView) view.findViewById(R.id.layoutText);
                areaText = (TextView) view.findViewById(R.id.areaText);
                priceText = (TextView) view.findViewById(R.id.priceText);
                timeLayout = (LinearLayout) view.findViewById(R.id.timeText);
                pic58Image = (ImageView) view.findViewById(R.id.pic_list_58_s);
                picAjkImage = (ImageView) view.findViewById(R.id.pic_list_ajk_s);
                picGjImage = (ImageView) view.findViewById(R.id.pic_list_gj_s);
                picSfImage = (ImageView) view.findViewById(R.id.pic_list_sf_s);
                // These integer tags are matched against the house's site list in bindSites; every
                // child of timeLayout needs an Integer tag or the cast there fails.
                pic58Image.setTag(2);
                picAjkImage.setTag(1);
                picGjImage.setTag(3);
                picSfImage.setTag(5);
                itemBarLayout = (LinearLayout) view.findViewById(R.id.itemBarLinear);

                checkBox = (CheckBox) view.findViewById(R.id.check_house_cb);
                editText = (TextView) view.findViewById(R.id.edit_TextView);
                continuePublishText = (TextView) view.findViewById(R.id.continuePublish_TextView);
                offlineText = (TextView) view.findViewById(R.id.offline_TextView);

                checkBox.setOnClickListener(listener);
                editText.setOnClickListener(listener);
                continuePublishText.setOnClickListener(listener);
                offlineText.setOnClickListener(listener);

                return view;
            }


            protected void bindHouse(MassPublishRentHouseData houseData) {
                SubViewClickListener listener = (SubViewClickListener) view.getTag(R.id.mass_publish_edit_views_click_listener);
                listener.setHouse(houseData);

                Uri uri = Uri.parse(CommonUtils.resizeImageUrl(houseData.getCover(), "480x320n"));
                FrescoUtil.displayResizedImage(houseImage, uri, FrescoSize.LIST_THUMB, FrescoSize.LIST_THUMB);

                houseNameText.setText(houseData.getTitle());
                houseXqText.setText(houseData.getCommunityName());
                boolean needImprove = houseData.isNeedImprove();
                needImproveText.setVisibility(needImprove ? View.VISIBLE : View.GONE);

                roomText.setText(context.getString(R.string.bat_release_house_layout, houseData.getRoom(), houseData.getHall()));
                areaText.setText(context.getString(R.string.bat_release_detail_area, houseData.getArea()));
                // The price string must parse as a float; for example "1500" becomes 1500.0 for
                // the format string.
                priceText.setText(context.getString(R.string.bat_release_rent_price, Float.parseFloat(houseData.getPrice())));

                bindSites(houseData);

                // Uses the view's selected state, not its checked state, matching what the click
                // listener toggles.
                if(selectable) {
                    checkBox.setSelected(houseData.isSelected());
                    checkBox.setVisibility(View.VISIBLE);
                    itemBarLayout.setVisibility(View.GONE);
                } else {
                    checkBox.setVisibility(View.GONE);
                    itemBarLayout.setVisibility(View.VISIBLE);
                }
            }

            /**
             * Shows only the icons whose tag is in the house's sites, giving the first visible one
             * no margin and each later one iconMargin. Example: with children tagged 2, 1, 3, 5 in
             * that order and sites [1, 5], tag 1 shows at margin 0, tag 5 shows with iconMargin,
             * and 2 and 3 are hidden.
             */
            private void bindSites(MassPublishRentHouseData houseData) {
                List<Integer> sites = houseData.getSites();

                int count = timeLayout.getChildCount();
                View lastVisibleView = null;
                for (int i = 0; i < count; i++) {
                    View child = timeLayout.getChildAt(i);
                    int siteTag = (Integer) child.getTag();

                    if (sites.contains(siteTag)) {
                        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) child.getLayoutParams();
                        // Margins are set on every bind because a reused row may have shown a
                        // different first icon.
                        if (lastVisibleView == null) {
                            layoutParams.setMargins(0, 0, 0, 0);
                        } else {
                            layoutParams.setMargins(iconMargin, 0, 0, 0);
                        }
                        child.setVisibility(View.VISIBLE);
                        lastVisibleView = child;
                    } else {
                        child.setVisibility(View.GONE); //不显示
                    }
                }
            }
        }

        /**
         * Acts on whichever house bindHouse last set for this row.
         */
        class SubViewClickListener implements View.OnClickListener {
            MassPublishRentHouseData house;

            public void setHouse(MassPublishRentHouseData house) {
                this.house = house;
            }

            @Override
            public void onClick(View v) {
                WmdaAgent.onViewClick(v);
                int id = v.getId();

                if (id == R.id.check_house_cb) {
                    //切换选择状态
                    boolean selected = v.isSelected();
                    v.setSelected(!selected);
                    house.setSelected(!selected);

                    if(selected) {
                        selectedHouses.remove(house);
                    } else {
                        selectedHouses.add(house);
                    }

                    if(dataSelectListener != null)
                        dataSelectListener.onSelectionChanged();

                } else if (id == R.id.edit_TextView) {
                    Intent intent = LogUtils.createPageIdIntent(getHouseSource());
                    intent.putExtra("house_id", house.getId());
                    intent.setClass(context, RentHouseRegisterActivity.class);
                    context.startActivity(intent);

                    logEdit(house.getId());
                } else if (id == R.id.continuePublish_TextView) {
                    // Goes through the same need-improve check as a bulk action, with single-house
                    // dialog text unless selection mode is on.
                    List<MassPublishRentHouseData> houses = new ArrayList<>(1);
                    houses.add(house);
                    startSelectWebActivity(houses);
                } else if (id == R.id.offline_TextView) {
                    // Takes the house offline without the need-improve check.
                    startUnPublishWebActivity(new String[]{house.getId()});
                }
            }
        }
    }

    /**
     * Fired by the adapter whenever the selection or the loaded data changes.
     */
    public static interface DataSelectListener {
        void onSelectionChanged();
    }

}

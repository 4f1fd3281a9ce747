/*
 * Shows the logged-in account's unpublished rental listings for the current city in a paged
 * pull-to-refresh list. The user can open, edit, publish or delete them one at a time, or, in
 * select mode, in batches. requestData sends page requests, and the shared callback puts the rows
 * into HouseListAdapter and reports the server's total to the parent outer fragment. The parent
 * drives this fragment through setAllSelected (select mode), setEditMode (check or uncheck all),
 * onPublishStarted (batch publish) and onPublishFinished (batch delete). The adapter owns the
 * selection set, which exists only while select mode is on, and it reports each change to the
 * parent through DataSelectListener. Most actions also send a tracking event whose code depends on
 * whether select mode is on.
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
import com.rentafen.android.framework.http.data.MassPublishRentHouseData;
import com.rentafen.android.framework.http.result.MassPublishRentListResult;
import com.rentafen.android.framework.log.LogAction;
import com.rentafen.android.framework.log.LogUtils;
import com.rentafen.android.framework.log.UserUtil;
import com.rentafen.android.framework.network.callback.ErrorInfo;
import com.rentafen.android.framework.network.callback.RefreshableFragmentLoadingRequestCallback1;
import com.rentafen.android.framework.network.callback.RequestCallback;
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
import com.rentafen.workbench.module.batrelease.activity.BatReleaseHouseRentDetailsActivity;
import com.rentafen.workbench.module.batrelease.activity.BatReleaseSelectWebActivity;
import com.rentafen.workbench.module.batrelease.activity.MassHousePublishActivity;
import com.rentafen.workbench.module.batrelease.activity.RentHouseRegisterActivity;
import com.facebook.drawee.view.SimpleDraweeView;
import com.dortefen.wmda.autobury.WmdaAgent;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class MassPublishRentInnerPrePublishFragment extends MassHousePublishInnerFragment {

    private HouseListAdapter houseAdapter;
    private RequestCallback<MassPublishRentListResult> requestCallback;
    /**
     * Mirrors the adapter's selectable flag and is set only in setAllSelected. It decides whether
     * a row tap opens details, which tracking codes are sent, and whether publish and delete send
     * the activity back to its list.
     */
    private boolean selectMode;
    /**
     * Cast from the parent fragment in onCreate, so this fragment must be hosted as a child of
     * MassHousePublishOuterFragment; load results and selection changes are reported through it.
     */
    private MassHousePublishOuterFragment outerFragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Built before any request can run, because requestData passes this field straight to the
        // API call.
        initRequestCallback();
        outerFragment = (MassHousePublishOuterFragment) getParentFragment();
    }

    @Override
    public PullToRefreshListView findListView() {
        return (PullToRefreshListView) LayoutInflater.from(getActivity()).inflate(R.layout.gather_house_refresh_listview, null);
    }

    @Override
    public void setupListView() {
        // Empty-state view; its button reloads from the first page, not the current one.
        View noDataView = LayoutInflater.from(getActivity()).inflate(R.layout.bat_release_no_data_view, null);

        TextView noDataTitle = (TextView) noDataView.findViewById(R.id.noDataTitle);
        TextView noDataButton = (TextView) noDataView.findViewById(R.id.noDataButton);
        noDataTitle.setText(R.string.released_house_NoDataForList);
        noDataButton.setText(getString(R.string.refresh));
        noDataButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WmdaAgent.onViewClick(v);
                loadFirstPage();
            }
        });
        getStateView().setNoDataView(noDataView);

        setPullMode(BaseNetworkRefreshableFragment.PullMode.PULL_BOTH_AUTO_END);
        houseAdapter = new HouseListAdapter(getActivity());
        setAdapter(houseAdapter);
        setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                WmdaAgent.onItemClick(parent, view, position, id);
                // In select mode a row tap does nothing here; selection happens only through the
                // row's check box.
                if (!selectMode) {
                    // the list's position is offset by one header row
                    int pos = position - 1;
                    // Clamping means a tap at position 0 opens the first house instead of asking
                    // the adapter for index -1.
                    if (pos < 0) {
                        pos = 0;
                    }
                    Intent intent = LogUtils.createPageIdIntent(getHouseSource());
                    intent.setClass(getActivity(), BatReleaseHouseRentDetailsActivity.class);
                    intent.putExtra("QunFaXiangQingIdKey",houseAdapter.getItem(pos).getId());
                    startActivity(intent);
                    com.rentafen.android.framework.log.UserUtil.trackPageView(LogAction.logCode3290002);
                }
            }
        });
    }

    @Override
    public void requestData(int pageOffset) {
        // Each page request is scoped to the current account and city, with type fixed at 1 for
        // this list.
        long accountId = AppUserUtil.getAccountId();
        int cityId = AppUserUtil.getCityId();

        Map<String, Object> parameterMap = ApiParamsUtils.getBaseParams();
        parameterMap.put("account_id", accountId);
        parameterMap.put("city_id", cityId);
        parameterMap.put("page", pageOffset);
        parameterMap.put("type", 1);

        CommonApi.loadBatReleasedHouseListRent(parameterMap, requestCallback);
    }

    private void initRequestCallback() {
        requestCallback = new RefreshableFragmentLoadingRequestCallback1<MassPublishRentListResult>(getActivity(), true, this) {
            @Override
            public void onSuccess(MassPublishRentListResult result) {
                // super runs before the attachment check, so the base loading handling happens
                // even after detach; everything past the check touches views or the parent
                // fragment.
                super.onSuccess(result);

                if (!isFragmentAttached()) {
                    return;
                }

                List<MassPublishRentHouseData> dataList = result.getData().getHouses();
                // Sends the server's total count, not this page's size, together with the same
                // status constant that getPublishStatus returns.
                outerFragment.onRangeSelected(4369, result.getData().getCount());

                updateList(dataList);
                // An empty result is shown first by updateList, and then the pager is moved back a
                // page with goToPreviousPage.
                if (dataList.size() <= 0) {
                    goToPreviousPage();
                }

                // Page-depth tracking fires only for non-empty pages after the first; for example,
                // loading page 3 with rows logs 3, and a first-page load logs nothing.
                if (dataList.size() > 0 && getPager().getCurrentPage() > 1) {
                    logHouseCount(getPager().getCurrentPage());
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

    @Override
    public int getItemCount() {
        // Returns 0 until setupListView has created the adapter.
        return houseAdapter != null  ? houseAdapter.getCount() : 0;
    }

    @Override
    public void setAllSelected(boolean selectMode) {
        if (houseAdapter == null) {
            return;
        }
        this.selectMode = selectMode;
        // When turning off, the previous listener is still attached here. selectAllItems(false)
        // therefore reports a selected count of 0 to the parent before the listener is removed.
        // When turning on, a fresh empty set is created and no callback fires yet.
        houseAdapter.setSelectable(selectMode);
        houseAdapter.notifyDataSetChanged();
        if (selectMode) {
            houseAdapter.setSelectListener(new DataSelectListener() {
                @Override
                public void onSelectionChanged() {
                    int selectedCount = houseAdapter.getSelectedHouses().size();
                    int totalCount = houseAdapter.getData().size();
                    // Reports selected rows against loaded rows, for example 2 of 20 loaded. The
                    // total is the adapter's row count, not the server total sent on load.
                    outerFragment.onRangeDeselected(selectedCount, totalCount);
                }
            });
        } else {
            houseAdapter.setSelectListener(null);
        }
        logSelectMode();
    }

    @Override
    public String getHouseSource() {
        return LogAction.logCode3290000;
    }

    @Override
    public void setEditMode(boolean isSelectAll) {
        if (houseAdapter == null) {
            return;
        }
        houseAdapter.selectAllItems(isSelectAll);
        houseAdapter.notifyDataSetChanged();
        logSelectAllAction(isSelectAll);
    }

    @Override
    public void onPublishStarted() {
        super.onPublishStarted();
        // Copies the selection into a new list so publishHouses works on a snapshot and later
        // checkbox changes don't affect it.
        publishHouses(true, new ArrayList<MassPublishRentHouseData>(houseAdapter.getSelectedHouses()));
    }

    @Override
    public void onPublishFinished() {
        super.onPublishFinished();
        // Batch delete path: it asks for confirmation before removing the selected rows.
        deleteHouses(new ArrayList<MassPublishRentHouseData>(houseAdapter.getSelectedHouses()));
    }

    /**
     * Opens the site-selection screen for the given houses. If any house still needs more
     * information, it shows a dialog and starts nothing.
     */
    private void publishHouses(boolean isMultiMode, List<MassPublishRentHouseData> houseList) {
        if (ListUtils.isEmpty(houseList)) {
            PopupUtils.showShortToast("没有选择房源!");
            return;
        }

        String[] ids = new String[houseList.size()];
        int improveHouseCount = 0;
        // Ids are filled only until the first house needing improvement; after that the array is
        // dropped and the loop only counts. For example, three houses with the second incomplete
        // give a count of 1 and no screen opens.
        for (int i = 0; i < houseList.size(); i++) {
            MassPublishRentHouseData data = houseList.get(i);
            if (data.isNeedImprove()) {
                ++improveHouseCount;
                ids = null;
            } else if (improveHouseCount == 0) {
                ids[i] = data.getId();
            }
        }
        if (improveHouseCount != 0) {
            showImproveDialog(isMultiMode, improveHouseCount);
            return;
        }
        Intent intent = LogUtils.createPageIdIntent(getHouseSource());
        intent.setClass(getActivity(), BatReleaseSelectWebActivity.class);
        intent.putExtra("batReleaseHouseType", 2);
        // 101 is sent for a multi-house publish and 102 for a single row, so the next screen can
        // tell the two apart.
        if (isMultiMode) {
            intent.putExtra("operation_type_key", 101);
        } else {
            intent.putExtra("operation_type_key", 102);
        }
        intent.putExtra("SelectedIdsSplitedByComma", ids);
        startActivity(intent);

        logPublishIds(ids);

        // In select mode the activity returns to its list once the publish screen has been
        // started.
        if (selectMode) {
            ((MassHousePublishActivity) getActivity()).backToList();
        }
    }

    private void showImproveDialog(boolean mutilMode, int improveHouseNum) {
        final BatReleaseCommonAlertDialog dialog = new BatReleaseCommonAlertDialog(getActivity(), 11000);
        dialog.setCanceledOnTouchOutside(true);

        String text;
        // The batch text includes the number of incomplete houses; the single-row text has no
        // count.
        if (mutilMode) {
            text = getString(R.string.bat_release_upgrade1_bat_info_complete, improveHouseNum);
        } else {
            text = getString(R.string.bat_release_upgrade1_single_info_complete);
        }

        dialog.setOpText(text);
        dialog.setRightButton(getString(R.string.bat_release_del_result_btn_i_knew) ,new View.OnClickListener(){

            @Override
            public void onClick(View view) {
                WmdaAgent.onViewClick(view);
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Asks for confirmation, then deletes the given houses on the server. The local rows change
     * only after the server reports success.
     */
    private void deleteHouses(final List<MassPublishRentHouseData> houseList) {
        if (ListUtils.isEmpty(houseList)) {
            PopupUtils.showShortToast("没有选择房源!");
            return;
        }

        final BatReleaseCommonAlertDialog dialog = new BatReleaseCommonAlertDialog(getActivity(), 11100);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setOpText(getString(R.string.bat_release_del_dialog_tip_q_confirm_del));
        dialog.setLeftButton(getString(R.string.ok), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                WmdaAgent.onViewClick(view);
                dialog.dismiss();

                // Ids are built inside the confirm handler, so nothing is computed or sent if the
                // user cancels.
                final String[] ids = new String[houseList.size()];
                for (int i = 0; i < ids.length; ++i) {
                    ids[i] = houseList.get(i).getId();
                }

                CommonApi.deleteRentHouse(AppUserUtil.getAccountId(), AppUserUtil.getCityId(), ids, new RequestCallback<BaseResult>() {
                    @Override
                    public void onSuccess(BaseResult result) {
                        // Removes the deleted house objects from the loaded rows and redraws; the
                        // server total is not fetched again here.
                        houseAdapter.getData().removeAll(houseList);
                        houseAdapter.notifyDataSetChanged();
                        PopupUtils.showShortToast(R.string.request_submited_to_server);
                        if (selectMode) {
                            ((MassHousePublishActivity) getActivity()).backToList();
                        }
                    }

                    @Override
                    public void onError(ErrorInfo error) {
                        super.onError(error);
                        PopupUtils.showShortToast(error.getErrorMsg());
                    }
                });

                // Logged as soon as the request is sent, before the server answers.
                logDeleteIds(ids);
            }
        });
        dialog.setRightButton(getString(R.string.cancel), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                WmdaAgent.onViewClick(view);
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    @Override
    public void onRefreshStarted() {
        super.onRefreshStarted();
        // Pull-to-refresh is tracked only outside select mode.
        if (!selectMode) {
            com.rentafen.android.framework.log.UserUtil.trackPageView(LogAction.logCode3290004);
        }
    }

    /**
     * Row adapter. In select mode each row shows a check box; otherwise it shows edit, publish and
     * delete buttons. Selection is kept both in each house's own flag and in selectedHouses.
     */
    public class HouseListAdapter extends AbsBaseHolderAdapter<MassPublishRentHouseData> {
        private Context context;
        private LayoutInflater inflater;
        private SimpleDateFormat dateFormat;
        private boolean selectable;
        /**
         * Non-null only between setSelectable(true) and setSelectable(false). The check box
         * handler and selectAllItems update it together with each house's selected flag.
         */
        private Set<MassPublishRentHouseData> selectedHouses;
        private DataSelectListener selectListener;

        public HouseListAdapter(Context context) {
            this.context = context;
            inflater = LayoutInflater.from(context);
            // Update times show month, day, hour and minute with no year, in the default locale
            // and time zone.
            dateFormat = new SimpleDateFormat("MM-dd HH:mm");
        }

        public Set<MassPublishRentHouseData> getSelectedHouses() {
            return selectedHouses;
        }

        public void setSelectable(boolean selectable) {
            this.selectable = selectable;
            if (!selectable) {
                selectAllItems(false);
                selectedHouses = null;
            } else {
                selectedHouses = new HashSet<MassPublishRentHouseData>();
            }
        }

        public void setSelectListener(DataSelectListener selectListener) {
            this.selectListener = selectListener;
        }

        /**
         * Sets every loaded house's flag and mirrors it in the set, then notifies the listener
         * once rather than once per row.
         */
        public void selectAllItems(boolean select) {
            List<MassPublishRentHouseData> houseList = getData();
            for (MassPublishRentHouseData house : houseList) {
                house.setSelected(select);
            }
            if (select) {
                selectedHouses.addAll(houseList);
            } else {
                selectedHouses.clear();
            }

            if (selectListener != null) {
                selectListener.onSelectionChanged();
            }
        }

        @Override
        public void addData(List<MassPublishRentHouseData> data) {
            // Appended pages keep the current selection; the listener still fires so the parent
            // sees the larger total.
            super.addData(data);
            if (selectListener != null) {
                selectListener.onSelectionChanged();
            }
        }

        @Override
        public void setData(List<MassPublishRentHouseData> data) {
            super.setData(data);
            // New rows replace the old ones, so the previous selection is emptied; addData
            // keeps it and only reports the larger total.
            if (selectedHouses != null) {
                selectedHouses.clear();
            }
            if (selectListener != null) {
                selectListener.onSelectionChanged();
            }
        }

        @Override
        protected BaseViewHolder<MassPublishRentHouseData> createViewHolder() {
            return new HouseViewHolder();
        }

        /**
         * One instance per row view, stored in the view's tag. bindHouse points it at the row's
         * current house, so a recycled view acts on the right data.
         */
        class SubViewClickListener implements View.OnClickListener {

            MassPublishRentHouseData house;

            public void setHouse(MassPublishRentHouseData house) {
                this.house = house;
            }

            @Override
            public void onClick(View v) {
                WmdaAgent.onViewClick(v);
                int viewId = v.getId();
                if (viewId == R.id.check_house_cb) {
                    // The toggle is held in the view's selected state, not its checked state,
                    // matching what bindHouse restores from the house flag.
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
                } else if (viewId == R.id.publish_TextView) {
                    // A single-row publish goes through the same completeness check as a batch,
                    // with isMultiMode false.
                    List<MassPublishRentHouseData> list = new ArrayList<MassPublishRentHouseData>(1);
                    list.add(house);
                    publishHouses(false, list);
                } else if (viewId == R.id.edit_TextView) {
                    Intent intent = LogUtils.createPageIdIntent(getHouseSource());
                    intent.setClass(context, RentHouseRegisterActivity.class);
                    intent.putExtra("house_id", house.getId());
                    // Started from the adapter's context, which is the fragment's activity passed
                    // in setupListView.
                    context.startActivity(intent);

                    logEditId(house.getId());
                } else if (viewId == R.id.delete_TextView) {
                    List<MassPublishRentHouseData> houseList = new ArrayList<MassPublishRentHouseData>();
                    houseList.add(house);
                    // A single-row delete goes through the same confirmation dialog as a batch
                    // delete.
                    deleteHouses(houseList);
                }
            }
        }

        class HouseViewHolder extends AbsBaseHolderAdapter.BaseViewHolder<MassPublishRentHouseData> {

            private View view;
            private CheckBox checkBox;
            private SimpleDraweeView coverImage;
            private TextView titleText;
            private TextView communityText;
            private TextView needImproveText;
            private TextView layoutText;
            private TextView areaText;
            private TextView priceText;
            private TextView timeText;
            private LinearLayout itemBarLayout;
            private TextView editTextView;
            private TextView publishTextView;
            private TextView deleteTextView;

            @Override
            protected void bindData(MassPublishRentHouseData data) {
                bindHouse(data);
            }

            @Override
            protected View createItemView(ViewGroup parent) {
                SubViewClickListener clickListener = new SubViewClickListener();
                view = inflater.inflate(R.layout.item_mass_pre_publish_rent, parent, false);
                // The listener is kept under a tag id so bindHouse can find it again when this
                // view is reused.
                view.setTag(R.id.mass_publish_edit_views_click_listener, clickListener);
                checkBox = (CheckBox) view.findViewById(R.id.check_house_cb);
                coverImage = (SimpleDraweeView) view.findViewById(R.id.house_imageView);
                titleText = (TextView) view.findViewById(R.id.house_name_tv);
                communityText = (TextView) view.findViewById(R.id.house_xq_tv);
                needImproveText = (TextView) view.findViewById(R.id.need_improve_tv);
                layoutText = (TextView) view.findViewById(R.id.layoutText);
                areaText = (TextView) view.findViewById(R.id.areaText);
                priceText = (TextView) view.findViewById(R.id.priceText);
                timeText = (TextView) view.findViewById(R.id.timeText);
                itemBarLayout = (LinearLayout) view.findViewById(R.id.itemBarLinear);
                publishTextView = (TextView) view.findViewById(R.id.publish_TextView);
                editTextView = (TextView) view.findViewById(R.id.edit_TextView);
                deleteTextView = (TextView) view.findViewById(R.id.delete_TextView);

                checkBox.setOnClickListener(clickListener);
                publishTextView.setOnClickListener(clickListener);
                editTextView.setOnClickListener(clickListener);
                deleteTextView.setOnClickListener(clickListener);

                return view;
            }

            protected void bindHouse(MassPublishRentHouseData house) {
                SubViewClickListener clickListener = (SubViewClickListener) view.getTag(R.id.mass_publish_edit_views_click_listener);
                clickListener.setHouse(house);

                // Requests a 480x320 copy of the cover from the server, then has the image library
                // decode it at thumbnail size.
                String url = CommonUtils.resizeImageUrl(house.getCover(), "480x320n");
                Uri coverImageUriHttp = Uri.parse(url);
                FrescoUtil.displayResizedImage(coverImage, coverImageUriHttp, FrescoSize.THUMBNAIL, FrescoSize.THUMBNAIL);
                titleText.setText(house.getTitle());
                communityText.setText(house.getCommunityName());
                boolean needImprove = house.isNeedImprove();
                if (needImprove) {
                    needImproveText.setVisibility(View.VISIBLE);
                } else {
                    needImproveText.setVisibility(View.GONE);
                }

                layoutText.setText(context.getString(R.string.bat_release_house_layout, house.getRoom(), house.getHall()));
                areaText.setText(context.getString(R.string.bat_release_detail_area, house.getArea()));
                priceText.setText(context.getString(R.string.bat_release_rent_price, house.getPrice()));
                // updateTime is taken as epoch milliseconds, since the Date constructor expects
                // milliseconds.
                String time = dateFormat.format(new Date(house.getUpdateTime()));
                timeText.setText(time);

                // Select mode hides the action bar so rows can only be checked. Outside it the
                // check box is hidden and its state is left unchanged.
                if (selectable) {
                    checkBox.setSelected(house.isSelected());
                    checkBox.setVisibility(View.VISIBLE);
                    itemBarLayout.setVisibility(View.GONE);
                } else {
                    checkBox.setVisibility(View.GONE);
                    itemBarLayout.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * Single callback the adapter fires after the selection or the loaded rows change.
     */
    public interface DataSelectListener {
        void onSelectionChanged();
    }

    @Override
    public int getPublishStatus() {
        // Same status value that this fragment reports to the parent with the total count on each
        // load.
        return 4369;
    }

    /**
     * The value tracked is the current page number passed from onSuccess, and select mode picks a
     * different event code.
     */
    public void logHouseCount(int count) {
        if (selectMode) {
            UserUtil.trackPageWithVpid(LogAction.logCode3300004, String.valueOf(count));
        }
        else {
            UserUtil.trackPageWithVpid(LogAction.logCode3290005, String.valueOf(count));
        }
    }

    private void logPublishIds(String[] ids){
        // The ids are joined into one value by the activity's join helper before being sent with
        // the event.
        String vpid= MassHousePublishActivity.join( ids);
        if (selectMode) {
            UserUtil.trackPageWithVpid(LogAction.logCode3300006, vpid);
        }
        else {
            UserUtil.trackPageWithVpid(LogAction.logCode3290012, vpid);
        }
    }

    private void logDeleteIds(String[] ids){
        String vpid= MassHousePublishActivity.join( ids);
        if (selectMode) {
            UserUtil.trackPageWithVpid(LogAction.logCode3300007, vpid);
        }
        else {
            UserUtil.trackPageWithVpid(LogAction.logCode3290013, vpid);
        }
    }

    private void logEditId(String id){
        // Edits are tracked with a single code, since the edit button is shown only outside select
        // mode.
        UserUtil.trackPageWithVpid(LogAction.logCode3290014, id);
    }

    private void logSelectMode(){
        // Entering select mode sends this page's source code along with the event; leaving sends a
        // plain page view.
        if (selectMode) {
            UserUtil.trackPageWithBp(LogAction.logCode3300001, LogAction.logCode3290000);
        }
        else {
            UserUtil.trackPageView(LogAction.logCode3300005);
        }
    }

    private void logSelectAllAction(boolean isSelectAll){
        // Select-all and clear-all are tracked as separate events.
        if (isSelectAll) {
            UserUtil.trackPageView(LogAction.logCode3300002);
        }
        else {
            UserUtil.trackPageView(LogAction.logCode3300003);
        }

    }

}

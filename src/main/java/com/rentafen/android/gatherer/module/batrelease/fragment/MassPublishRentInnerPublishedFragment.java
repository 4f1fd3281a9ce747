/*
 * Shows the paged list of houses that the UserSession account has published for the current city,
 * and drives single-house and mass actions on them. Pages are requested with status code 60909 and
 * type 2. Each response replaces or extends the adapter's data and reports the total count to the
 * enclosing MassHousePublishOuterFragment. The outer screen toggles mass mode through
 * onMassOperate. In that mode rows show checkboxes, the adapter keeps a selected set, and every
 * selection change is reported back as selected and total counts. Continue-publish and republish
 * first pass the houses through checkIntegrity, which stops the whole batch if any house needs
 * improving; offline skips that check. Analytics events use separate mass and single names chosen
 * from isEditMode.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rentafen.android.framework.base.widget.listview.AbsBaseHolderAdapter;
import com.rentafen.android.framework.log.CollectionUtil;
import com.rentafen.android.framework.log.ToastUtil;
import com.rentafen.android.framework.network.callback.ResponseCallback;
import com.rentafen.android.framework.network.request.RequestParams;
import com.rentafen.android.framework.network.result.BaseResult;
import com.rentafen.android.framework.refresh.fragment.BaseNetworkRefreshableFragment;
import com.rentafen.android.gatherer.R;
import com.rentafen.android.gatherer.base.UserSession;
import com.rentafen.android.gatherer.constants.ImageSizes;
import com.rentafen.android.gatherer.http.HouseApi;
import com.rentafen.android.gatherer.http.callback.HttpCallback;
import com.rentafen.android.gatherer.http.callback.ResultCallback;
import com.rentafen.android.gatherer.http.data.MassPublishRentHouseData;
import com.rentafen.android.gatherer.http.result.MassPublishRentListResult;
import com.rentafen.android.gatherer.intent.EventTracker;
import com.rentafen.android.gatherer.intent.IntentFactory;
import com.rentafen.android.gatherer.intent.TrackEvents;
import com.rentafen.android.gatherer.module.batrelease.activity.BatReleaseHouseRentDetailsActivity;
import com.rentafen.android.gatherer.module.batrelease.activity.BatReleaseNewLogActivity;
import com.rentafen.android.gatherer.module.batrelease.activity.BatReleaseSelectWebActivity;
import com.rentafen.android.gatherer.module.batrelease.activity.BatReleaseUnPublishSelectWebActivity;
import com.rentafen.android.gatherer.module.batrelease.activity.MassHousePublishActivity;
import com.rentafen.android.gatherer.module.batrelease.activity.RentHouseRegisterActivity;
import com.rentafen.android.gatherer.utils.FrescoUtil;
import com.rentafen.android.gatherer.utils.HouseConstantUtil;
import com.rentafen.android.gatherer.utils.ImageUrlUtil;
import com.rentafen.android.thirdpart.pullrefresh.PullToRefreshListView;
import com.rentafen.android.gatherer.view.dialog.CommonDialog;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class MassPublishRentInnerPublishedFragment extends MassHousePublishInnerFragment {
    /**
     * Null until initListView creates it; getItemCount, onMassOperate and onMassSelectAll check
     * for that before using it.
     */
    private HouseListAdapter adapter;
    /**
     * Holds the last value passed to onMassOperate. It blocks row-click navigation, picks the mass
     * or single event names, and decides whether an action also calls exitMassOperate.
     */
    private boolean isEditMode;

    /**
     * Built once in onCreate and reused for every page request made by requestData.
     */
    private ResponseCallback<MassPublishRentListResult> callback;
    /**
     * Receives the total item count after each successful page and the selection counts while in
     * mass mode; the cast in onCreate fails with ClassCastException under any other parent type.
     */
    private MassHousePublishOuterFragment parentFragment;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The callback must exist before the first requestData call, which passes it to HouseApi.
        createRequestCallback();
        parentFragment = (MassHousePublishOuterFragment) getParentFragment();
        // The source page id is read from the hosting activity's launch intent.
        EventTracker.logEventWithSource(TrackEvents.RENT_PUBLISHED_ONVIEW, IntentFactory.getSourcePageId(getActivity().getIntent()));
    }


    @Override
    public PullToRefreshListView createListView() {
        return (PullToRefreshListView) LayoutInflater.from(getActivity())
                .inflate(R.layout.gather_house_refresh_listview, null);
    }

    @Override
    public void initListView() {
        // The empty-state view has its own refresh button, which reloads from the first page
        // instead of waiting for a pull gesture.
        View noDataView = LayoutInflater.from(getActivity()).inflate(R.layout.bat_release_no_data_view, null);
        TextView noDataTitle = (TextView) noDataView.findViewById(R.id.noDataTitle);
        TextView noDataButton = (TextView) noDataView.findViewById(R.id.noDataButton);
        noDataTitle.setText(R.string.released_house_NoDataForList);
        noDataButton.setText(getString(R.string.refresh));
        noDataButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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
                // In mass mode taps on the row body do nothing; selection goes through the row
                // checkbox instead.
                if (!isEditMode) {
                    // List positions are shifted down by one to reach adapter indexes, so position
                    // 3 opens item 2; clamping keeps position 0 from becoming index -1, so it
                    // opens the first house.
                    int p = position - 1;
                    if (p < 0) {
                        p = 0;
                    }
                    // The intent carries this page's log id, and the details screen receives the
                    // house id under its key.
                    Intent intent = IntentFactory.createIntent(getPageIdOfLog());
                    intent.setClass(getActivity(), BatReleaseHouseRentDetailsActivity.class);
                    intent.putExtra("QunFaXiangQingIdKey", ((MassPublishRentHouseData) adapter.getItem(p)).getId());
                    startActivity(intent);

                    EventTracker.logEvent(TrackEvents.RENT_PUBLISHED_CLICK_ITEM);
                }
            }
        });
    }


    @Override
    public void requestData(int page) {
        // Every page request carries the account id, city id, page number and type 2. The same
        // value 2 is passed as batReleaseHouseType to every screen this fragment opens.
        long uid = UserSession.getAccountId();
        int cityId = UserSession.getCityId();
        Map<String, Object> params = RequestParams.create();
        params.put("account_id", uid);
        params.put("city_id", cityId);
        params.put("page", page);
        params.put("type", 2);
        HouseApi.getMassPublishRentList(params, callback);
    }

    private void createRequestCallback() {
        // onResponse only forwards to handleResult. handleResult calls the base onResponse first,
        // then reads the house list out of a successful result.
        callback = new ResultCallback(getActivity(), true, this) {
            @Override
            public void onResponse(BaseResult result) {
                handleResult((MassPublishRentListResult) result);
            }

            public void handleResult(MassPublishRentListResult result) {
                super.onResponse(result);
                if (result.isSuccess() && result.getData() != null) {
                    final List<MassPublishRentHouseData> newDatas = result.getData().getHouseList();
                    // The parent is told the total count for status 60909, the same value
                    // getPublishStatus returns.
                    parentFragment.onObtainTotalItemsNumber(60909, result.getData().getTotalCount());
                    updateListView(newDatas);

                    // 最后一页没有数据的时候，将page恢复
                    if (newDatas.size() <= 0) {
                        // A response that is not successful or has no data also calls
                        // resetPageValue, so the page counter is rolled back whenever no houses
                        // arrive.
                        resetPageValue();
                    }
                    // Only pages after the first that brought houses are logged as pull-ups. For
                    // example, page 3 with 10 houses logs "3", and page 1 logs nothing.
                    if(newDatas.size() > 0 && getmPager().getCurrentPage() > 1){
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

    // ******************************************************************
    // ***************处理本地对象、界面交互***************************
    // ******************************************************************
    @Override
    public int getPublishStatus() {
        // The same status code that handleResult reports to the parent together with the total
        // count.
        return 60909;
    }

    @Override
    public int getItemCount() {
        // Counts only the houses loaded so far, and 0 before initListView has run.
        return adapter != null ? adapter.getCount() : 0;
    }

    @Override
    public void onMassOperate(boolean isMassOperate) {
        // Without an adapter nothing changes, including isEditMode.
        if (adapter != null) {
            isEditMode = isMassOperate;
            // setEditMode must run before notifyDataSetChanged so rebound rows show checkboxes or
            // action bars for the new mode.
            adapter.setEditMode(isEditMode);
            adapter.notifyDataSetChanged();

            if (isMassOperate) {
                // When entering mass mode, the listener reports selected count against loaded
                // count, for example 3 of 20. When leaving, setEditMode(false) deselects
                // everything while the old listener is still set, so the parent gets one last (0,
                // total) report before the listener is cleared.
                adapter.setDataSelectListener(new DataSelectListener() {
                    @Override
                    public void onDataSelectChanged() {
                        int selectedCount = adapter.getSelectedSet().size();
                        int totalCount = adapter.getData().size();
                        parentFragment.onMassOperateSelectChanged(selectedCount, totalCount);
                    }
                });
            } else {
                adapter.setDataSelectListener(null);
            }

            logOnMass();
        }
    }

    @Override
    public String getPageIdOfLog() {
        return TrackEvents.RENT_PUBLISHED_PAGE;
    }

    @Override
    public void onMassSelectAll(boolean selectedAll) {
        if (adapter != null) {
            // Selects or clears only the houses already loaded; the listener then reports, for
            // example, 20 of 20.
            adapter.setAllDataSelected(selectedAll);
            adapter.notifyDataSetChanged();

            logSelectAll(selectedAll);
        }
    }

    @Override
    public void onMassContinuePublish() {
        super.onMassContinuePublish();
        // The selected set is copied into a list, so house order follows HashSet iteration, not
        // list order.
        continuePublish(new ArrayList(adapter.getSelectedSet()));
    }

    @Override
    public void onMassOffline() {
        super.onMassOffline();
        Set<MassPublishRentHouseData> set = adapter.getSelectedSet();
        if (set == null || set.size() == 0) {
            ToastUtil.show("没有选择房源!");
        } else {
            // Ids are copied from the selected set in its iteration order. The houses go straight
            // to the offline screen without an integrity check, and mass mode is left afterwards.
            String[] houseIds = new String[set.size()];
            int i = 0;
            for (MassPublishRentHouseData h : set) {
                houseIds[i] = h.getId();
                i++;
            }
            offline(houseIds);
            ((MassHousePublishActivity) getActivity()).exitMassOperate();
        }
    }

    @Override
    public void onMassRepublish() {
        super.onMassRepublish();
        rePublish(new ArrayList(adapter.getSelectedSet()));
    }

    private void continuePublish(List<MassPublishRentHouseData> selectedList) {
        // An empty selection only shows a toast and launches nothing.
        if (CollectionUtil.isEmpty(selectedList)) {
            ToastUtil.show("没有选择房源!");
        } else {
            // A null result means checkIntegrity has already shown the incomplete-info dialog, so
            // nothing is launched.
            String[] houseIds = checkIntegrity(selectedList);
            if (houseIds != null) {
                Intent intent = IntentFactory.createIntent(getPageIdOfLog());
                intent.setClass(getActivity(), BatReleaseSelectWebActivity.class);
                intent.putExtra("batReleaseHouseType", 2);
                intent.putExtra("SelectedIdsSplitedByComma", houseIds);
                startActivity(intent);

                logConPublish(houseIds);

                // Row buttons call this outside mass mode, so only mass calls leave mass mode
                // here.
                if (isEditMode) {
                    ((MassHousePublishActivity) getActivity()).exitMassOperate();
                }
            }
        }
    }

    /**
     * Opens the unpublish site chooser for the given ids and logs them. Both the mass path and the
     * row offline button end here.
     */
    private void offline(String[] houseIds) {
        Intent intent = IntentFactory.createIntent(getPageIdOfLog());
        intent.setClass(getActivity(), BatReleaseUnPublishSelectWebActivity.class);
        intent.putExtra("batReleaseHouseType", 2);
        intent.putExtra("SelectedIdsSplitedByComma", houseIds);
        startActivity(intent);

        logUnPublish(houseIds);
    }

    // 有需要完善的房源时返回null，并弹窗提示
    private String[] checkIntegrity(List<MassPublishRentHouseData> houses) {
        // Example: with [A ok, B needs improving, C ok], A's id is stored at index 0, then B sets
        // the array to null and the count to 1, and C is skipped by the wrongNumber guard. The
        // method returns null, and the dialog shows count 1. If every house is complete, the ids
        // come back in list order.
        String[] houseIds = new String[houses.size()];
        int wrongNumber = 0;
        for (int i = 0; i < houses.size(); i++) {
            MassPublishRentHouseData h = houses.get(i);
            if (h.isNeedImprove()) {
                houseIds = null;
                wrongNumber++;
            } else if (wrongNumber == 0) {
                houseIds[i] = h.getId();
            }
        }

        if (wrongNumber != 0) {
            // In mass mode the dialog states how many houses need completing; a single-row call
            // gets the single-house text.
            showCompleteDialog(isEditMode, wrongNumber);
        }
        return houseIds;
    }

    private void rePublish(List<MassPublishRentHouseData> rentHouseDatas) {
        if (CollectionUtil.isEmpty(rentHouseDatas)) {
            ToastUtil.show("没有选择房源!");
        } else {
            String[] houseIds = checkIntegrity(rentHouseDatas);
            if (houseIds != null) {
                // Captured as final so the response callback can show how many houses were
                // submitted.
                final int count = rentHouseDatas.size();
                long uid = UserSession.getAccountId();
                int city_id = UserSession.getCityId();
                Map<String, Object> params = RequestParams.create();
                params.put("account_id", uid);
                params.put("city_id", city_id);
                params.put("house_ids", houseIds);
                // The request is asynchronous. The log and exitMassOperate below run right after
                // sending, before any response arrives.
                HouseApi.republishHouses(params, new HttpCallback<BaseResult>(getActivity(), true) {

                    @Override
                    public void onErrorResponse() {
                        super.onErrorResponse();
                    }

                    @Override
                    public void onResponse(BaseResult result) {
                        super.onResponse(result);

                        // Success is judged by the result code through HouseConstantUtil. On any
                        // other code or an error response, only the base callback handling runs.
                        if (HouseConstantUtil.isSuccessCode(result.getCode())) {
                            ToastUtil.show(R.string.request_submited_to_server);
                            showRepublishResultDialog(count);
                        }
                    }
                });

                logRePublish(houseIds);

                if (isEditMode) {
                    ((MassHousePublishActivity) getActivity()).exitMassOperate();
                }
            }
        }
    }

    private void showCompleteDialog(boolean isBat, int opCounts) {
        final CommonDialog dialog = new CommonDialog(getActivity(), 11000);
        // A cancelable dialog with one button, which simply dismisses it.
        dialog.setCancelable(true);
        dialog.setMessage(isBat ? getString(R.string.bat_release_upgrade1_bat_info_complete, opCounts) : getString(R.string.bat_release_upgrade1_single_info_complete));
        dialog.setRightButton(getString(R.string.bat_release_del_result_btn_i_knew), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    private void showRepublishResultDialog(int rePublishCounts) {
        final CommonDialog dialog = new CommonDialog(getActivity(), 11110);
        dialog.setCancelable(true);
        // The title includes the submitted count. The left button opens the publish log screen
        // with type 2 and THIS_IS_FROM_RECOMMEND set to 2, and the right button just dismisses.
        dialog.setTitle(getString(R.string.bat_release_is_re_pulished_info, rePublishCounts));
        dialog.setMessage(getString(R.string.bat_release_upgrade1_republish_submit_subtitle));
        dialog.setLeftButton(getString(R.string.bat_release_tip_dialog_btn_goto_log), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();

                Intent intent = IntentFactory.createIntent(getPageIdOfLog());
                intent.setClass(getActivity(), BatReleaseNewLogActivity.class);
                intent.putExtra("batReleaseHouseType", 2);
                intent.putExtra("THIS_IS_FROM_RECOMMEND", 2);
                startActivity(intent);
            }
        });
        dialog.setRightButton(getString(R.string.bat_release_op_completed), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }


    /**
     * Fired after any selection or data change, so the parent can refresh its selected and total
     * counters.
     */
    public interface DataSelectListener {
        public void onDataSelectChanged();
    }

    /**
     * A non-static inner class, so row listeners can call the fragment's continuePublish, offline,
     * getPageIdOfLog and logEditClick.
     */
    public class HouseListAdapter extends AbsBaseHolderAdapter<MassPublishRentHouseData> {
        private LayoutInflater inflater;
        private Context context;
        private boolean editMode;
        /**
         * Null outside mass mode and a fresh HashSet on entering it. Membership depends on the
         * data class's equals and hashCode, and each house's own selected flag is kept in step
         * with it.
         */
        private Set<MassPublishRentHouseData> selectedSet;
        private DataSelectListener dataSelectListener;

        private int iconsMarginLeft;

        public HouseListAdapter(Context context) {
            this.context = context;
            inflater = LayoutInflater.from(context);

            // Negated so that later icons get a negative left margin and overlap the one before. A
            // dimension of 6 px gives -6.
            iconsMarginLeft = -context.getResources().getDimensionPixelOffset(R.dimen.mass_publish_icons_margin);

            editMode = false;
        }

        public void setEditMode(boolean editMode) {
            this.editMode = editMode;
            // Deselection must come before nulling the set, because setAllDataSelected calls clear
            // on it and would throw on null.
            if (editMode == false) {
                setAllDataSelected(false);
                selectedSet = null;
            } else {
                selectedSet = new HashSet();
            }
        }

        public void setAllDataSelected(boolean isSelectedAll) {
            // Sets the flag on each loaded house and mirrors it in selectedSet, then notifies the
            // listener once.
            List<MassPublishRentHouseData> houses = getData();
            for (MassPublishRentHouseData h : houses) {
                h.setSelected(isSelectedAll);
            }

            if (isSelectedAll) {
                selectedSet.addAll(houses);
            } else {
                selectedSet.clear();
            }

            if (dataSelectListener != null) {
                dataSelectListener.onDataSelectChanged();
            }
        }

        public void setDataSelectListener(DataSelectListener l) {
            this.dataSelectListener = l;
        }

        public Set<MassPublishRentHouseData> getSelectedSet() {
            return selectedSet;
        }

        @Override
        public void addData(List<MassPublishRentHouseData> items) {
            super.addData(items);
            // Notifies the listener so the parent's total count includes the newly added page.
            if (dataSelectListener != null) {
                dataSelectListener.onDataSelectChanged();
            }
        }

        @Override
        public void setData(List<MassPublishRentHouseData> items) {
            super.setData(items);
            // Replaced data makes old selections meaningless, so the set is emptied; outside mass
            // mode it is null and skipped.
            if (selectedSet != null) {
                selectedSet.clear();
            }
            if (dataSelectListener != null) {
                dataSelectListener.onDataSelectChanged();
            }
        }

        @Override
        protected AbsBaseHolderAdapter.ViewHolder<MassPublishRentHouseData> createViewHolder() {
            return new ItemViewHolder();
        }


        /**
         * Views are looked up once in inflateViews and reused by every bindData call for recycled
         * rows.
         */
        class ItemViewHolder extends AbsBaseHolderAdapter.ViewHolder<MassPublishRentHouseData> {

            View itemView;

            SimpleDraweeView houseImage;
            TextView nameText;
            TextView communityText;
            TextView needImproveText;
            TextView layoutText;
            TextView areaText;
            TextView priceText;
            LinearLayout timeLayout;

            ImageView source58Icon;
            ImageView sourceSfIcon;
            ImageView sourceAjkIcon;
            ImageView sourceGjIcon;

            LinearLayout barLayout;
            CheckBox checkBox;
            TextView editText;
            TextView continuePublishText;
            TextView offlineText;


            @Override
            protected void bindData(MassPublishRentHouseData massPublishRentHouseData) {
                bindHouse(massPublishRentHouseData);
            }

            @Override
            protected View inflateViews(ViewGroup parent) {
                // One listener per row view, kept as a tag. bindHouse points it at the currently
                // bound house, so a recycled row acts on its new data.
                ItemClickListener listener = new ItemClickListener();
                itemView = inflater.inflate(R.layout.item_mass_published, parent, false);
                itemView.setTag(R.id.mass_publish_edit_views_click_listener, listener);

                houseImage = (SimpleDraweeView) itemView.findViewById(R.id.house_imageView);
                nameText = (TextView) itemView.findViewById(R.id.house_name_tv);
                communityText = (TextView) itemView.findViewById(R.id.house_xq_tv);
                needImproveText = (TextView) itemView.findViewById(R.id.need_improve_tv);
                layoutText = (TextView) itemView.findViewById(R.id.layoutText);
                areaText = (TextView) itemView.findViewById(R.id.areaText);
                priceText = (TextView) itemView.findViewById(R.id.priceText);
                timeLayout = (LinearLayout) itemView.findViewById(R.id.timeText);

                source58Icon = (ImageView) itemView.findViewById(R.id.pic_list_58_s);
                sourceAjkIcon = (ImageView) itemView.findViewById(R.id.pic_list_ajk_s);
                sourceGjIcon = (ImageView) itemView.findViewById(R.id.pic_list_gj_s);
                sourceSfIcon = (ImageView) itemView.findViewById(R.id.pic_list_sf_s);

                // The tags hold the site codes that addSiteIcons matches against getSites(). It
                // unboxes the tag of every child of timeLayout, so each child needs an Integer
                // tag.
                source58Icon.setTag(Integer.valueOf(2));
                sourceAjkIcon.setTag(Integer.valueOf(1));
                sourceGjIcon.setTag(Integer.valueOf(3));
                sourceSfIcon.setTag(Integer.valueOf(5));

                barLayout = (LinearLayout) itemView.findViewById(R.id.itemBarLinear);
                checkBox = (CheckBox) itemView.findViewById(R.id.check_house_cb);
                editText = (TextView) itemView.findViewById(R.id.edit_TextView);
                continuePublishText = (TextView) itemView.findViewById(R.id.continuePublish_TextView);
                offlineText = (TextView) itemView.findViewById(R.id.offline_TextView);


                checkBox.setOnClickListener(listener);
                editText.setOnClickListener(listener);
                continuePublishText.setOnClickListener(listener);
                offlineText.setOnClickListener(listener);

                return itemView;
            }

            protected void bindHouse(MassPublishRentHouseData houseData) {
                ItemClickListener listener = (ItemClickListener) itemView.getTag(R.id.mass_publish_edit_views_click_listener);
                listener.setData2(houseData);

                // The cover URL is requested at the "480x320n" resize and shown at the list image
                // size.
                Uri uri = Uri.parse(ImageUrlUtil.getResizedUrl(houseData.getCover(), "480x320n"));
                FrescoUtil.showImage(houseImage, uri, ImageSizes.LIST_IMAGE_SIZE, ImageSizes.LIST_IMAGE_SIZE);
                nameText.setText(houseData.getTitle());
                communityText.setText(houseData.getCommunityName());

                boolean needImprove = houseData.isNeedImprove();
                needImproveText.setVisibility(needImprove ? View.VISIBLE : View.GONE);

                layoutText.setText(context.getString(R.string.bat_release_house_layout, houseData.getRoom(), houseData.getHall()));
                areaText.setText(context.getString(R.string.bat_release_detail_area, houseData.getArea()));

                // The price string is parsed as a float, so a null or non-numeric price throws
                // while binding.
                priceText.setText(context.getString(R.string.bat_release_rent_price, Float.parseFloat(houseData.getPrice())));
                addSiteIcons(houseData);

                if (editMode) {
                    // The checkbox state is restored from the house's selected flag on each bind,
                    // so a recycled row never keeps another house's selection.
                    checkBox.setSelected(houseData.isSelected());
                    checkBox.setVisibility(View.VISIBLE);
                    barLayout.setVisibility(View.GONE);
                } else {
                    checkBox.setVisibility(View.GONE);
                    barLayout.setVisibility(View.VISIBLE);
                }
            }

            // 只显示已发布站点的图标，第一个图标不设左边距，其余图标用负边距叠放
            private void addSiteIcons(MassPublishRentHouseData houseData) {
                // Example: if a house lists two of the four tagged site codes, the first matching
                // child gets margin 0, the second gets iconsMarginLeft, and the other two are
                // hidden.
                List<Integer> sites = houseData.getSites();

                int childCount = timeLayout.getChildCount();

                View firstIcon = null;
                for (int i = 0; i < childCount; i++) {
                    View icon = timeLayout.getChildAt(i);
                    // The cast unboxes the Integer tag to compare it with the site list.
                    if (sites.contains((int) icon.getTag())) {
                        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) icon.getLayoutParams();
                        if (firstIcon == null) {
                            params.setMargins(0, 0, 0, 0);
                            firstIcon = icon;
                        } else {
                            params.setMargins(iconsMarginLeft, 0, 0, 0);
                        }
                        icon.setVisibility(View.VISIBLE);
                    } else {
                        icon.setVisibility(View.GONE);
                    }
                }
            }
        }

        /**
         * Serves the checkbox and the three action buttons of one row, acting on whichever house
         * was bound last.
         */
        class ItemClickListener implements View.OnClickListener {
            MassPublishRentHouseData house;

            public void setData2(MassPublishRentHouseData data) {
                house = data;
            }

            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.check_house_cb:
                        // Uses the view's selected state, not its checked state, which matches how
                        // bindHouse restores it. The view, the house flag and selectedSet are
                        // flipped together before the listener fires.
                        boolean wasSelected = v.isSelected();
                        v.setSelected(!wasSelected);
                        house.setSelected(wasSelected ? false : true);
                        if (wasSelected) {
                            selectedSet.remove(house);
                        } else {
                            selectedSet.add(house);
                        }

                        if (dataSelectListener != null) {
                            dataSelectListener.onDataSelectChanged();
                        }
                        break;
                    case R.id.edit_TextView:
                        // The edit screen receives only the house id and is started through the
                        // adapter's context.
                        Intent i = IntentFactory.createIntent(getPageIdOfLog());
                        i.putExtra("THIS_IS_HOUSE_ID", house.getId());
                        i.setClass(context, RentHouseRegisterActivity.class);
                        context.startActivity(i);
                        logEditClick(house.getId());
                        break;
                    case R.id.continuePublish_TextView:
                        // A single-house continue-publish goes through the same integrity check;
                        // outside mass mode the dialog shows the single-house text.
                        List<MassPublishRentHouseData> selectedList = new ArrayList(1);
                        selectedList.add(house);
                        continuePublish(selectedList);
                        break;
                    case R.id.offline_TextView:
                        // Offline for one house skips the integrity check, as the mass path does.
                        offline(new String[]{house.getId()});
                        break;
                }
            }
        }
    }


    @Override
    public void pullDownAction() {
        super.pullDownAction();
        // Pull-down refreshes are logged only outside mass mode.
        if (!isEditMode) {
            EventTracker.logEvent(TrackEvents.RENT_PUBLISHED_PULL_DOWN);
        }

    }

    /**
     * The page number is sent as a string, under the mass or normal event name.
     */
    public void pullUpActionLog(int pager) {
        if (isEditMode) {
            EventTracker.logEvent(TrackEvents.RENT_PUBLISHED_MASS_PULL_UP, String.valueOf(pager));
        } else {
            EventTracker.logEvent(TrackEvents.RENT_PUBLISHED_PULL_UP, String.valueOf(pager));
        }

    }


    private void logConPublish(String[] houseIds) {
        String houses = MassHousePublishActivity.genLogHouseId(houseIds);
        if (isEditMode) {
            EventTracker.logEvent(TrackEvents.RENT_PUBLISHED_MASS_CONTINUE_PUBLISH, houses);
        } else {
            EventTracker.logEvent(TrackEvents.RENT_PUBLISHED_CONTINUE_PUBLISH, houses);
        }
    }

    private void logRePublish(String[] houseIds) {
        // Republish has a single event name whether or not mass mode is on.
        String houses = MassHousePublishActivity.genLogHouseId(houseIds);
        EventTracker.logEvent(TrackEvents.RENT_PUBLISHED_REPUBLISH, houses);
    }

    private void logUnPublish(String[] houseIds) {
        String houses = MassHousePublishActivity.genLogHouseId(houseIds);
        if (isEditMode) {
            EventTracker.logEvent(TrackEvents.RENT_PUBLISHED_MASS_OFFLINE, houses);
        } else {
            EventTracker.logEvent(TrackEvents.RENT_PUBLISHED_OFFLINE, houses);
        }
    }

    private void logEditClick(String houseId) {
        EventTracker.logEvent(TrackEvents.RENT_PUBLISHED_EDIT, houseId);
    }

    private void logOnMass() {
        // Entering mass mode is logged with this page as source; leaving logs the exit event.
        if (isEditMode) {
            EventTracker.logEventWithSource(TrackEvents.RENT_PUBLISHED_MASS_OPERATE, TrackEvents.RENT_PUBLISHED_PAGE);
        } else {
            EventTracker.logEvent(TrackEvents.RENT_PUBLISHED_EXIT_MASS_OPERATE);
        }
    }

    private void logSelectAll(boolean isSelectAll) {
        if (isSelectAll) {
            EventTracker.logEvent(TrackEvents.RENT_PUBLISHED_SELECT_ALL);
        } else {
            EventTracker.logEvent(TrackEvents.RENT_PUBLISHED_DESELECT_ALL);
        }
    }
}

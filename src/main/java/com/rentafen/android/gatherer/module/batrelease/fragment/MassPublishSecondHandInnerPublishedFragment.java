/*
 * Shows the user's published houses (requested with type value 2) page by page, and lets the user
 * open, edit, continue publishing, take offline or republish them, one row at a time or in a batch
 * mode. The hosting outer fragment switches batch mode on and off and sends select-all and batch
 * actions through the onMass* overrides. While batch mode is on, the inner adapter keeps a
 * selection set and reports selected and loaded counts back to that parent. Page requests go
 * through HouseApi with one callback built in onCreate; its results fill the list and give the
 * parent the server's total count. Continue-publish and republish first run an integrity check
 * that can stop the action with a dialog, and most actions also send tracking events.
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
import com.rentafen.android.gatherer.config.ImageSizes;
import com.rentafen.android.gatherer.http.HouseApi;
import com.rentafen.android.gatherer.http.callback.HttpCallback;
import com.rentafen.android.gatherer.http.callback.ResultCallback;
import com.rentafen.android.gatherer.http.data.MassPublishHouseData;
import com.rentafen.android.gatherer.http.result.MassPublishSecondHandListResult;
import com.rentafen.android.gatherer.intent.EventTracker;
import com.rentafen.android.gatherer.intent.IntentFactory;
import com.rentafen.android.gatherer.intent.TrackEvents;
import com.rentafen.android.gatherer.module.batrelease.activity.BatReleaseHouseReleasedDetailActivity;
import com.rentafen.android.gatherer.module.batrelease.activity.BatReleaseNewLogActivity;
import com.rentafen.android.gatherer.module.batrelease.activity.BatReleaseSelectWebActivity;
import com.rentafen.android.gatherer.module.batrelease.activity.BatReleaseUnPublishSelectWebActivity;
import com.rentafen.android.gatherer.module.batrelease.activity.MassHousePublishActivity;
import com.rentafen.android.gatherer.module.batrelease.activity.SecondHouseRegisterActivity;
import com.rentafen.android.gatherer.utils.FrescoUtil;
import com.rentafen.android.gatherer.utils.HouseConstantUtil;
import com.rentafen.android.gatherer.utils.ImageUrlUtil;
import com.rentafen.android.gatherer.view.dialog.CommonDialog;
import com.rentafen.android.thirdpart.pullrefresh.PullToRefreshListView;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * List fragment for one tab of the batch publish screen; the outer parent fragment and the hosting
 * MassHousePublishActivity both take part in the batch flows.
 */
public class MassPublishSecondHandInnerPublishedFragment extends MassHousePublishInnerFragment {
    /**
     * Mirrors the batch mode last set by the parent through onMassOperate. It gates item taps,
     * picks which tracking event is sent, and decides whether an action leaves batch mode
     * afterwards.
     */
    private boolean isEditMode;
    /**
     * Created in initListView and null before that, which is why several callbacks below check it
     * first.
     */
    private HouseListAdapter adapter;
    /**
     * Built once in onCreate and reused for every page request, so it must exist before
     * requestData first runs.
     */
    private ResponseCallback<MassPublishSecondHandListResult> callback;
    /**
     * Cast from getParentFragment, so this fragment must be hosted inside a
     * MassHousePublishOuterFragment or onCreate throws ClassCastException.
     */
    private MassHousePublishOuterFragment parentFragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created before any request can be made, because requestData hands this callback straight
        // to HouseApi.
        createRequestCallback();
        parentFragment = (MassHousePublishOuterFragment) getParentFragment();
        // Records the page view together with the log source read from the hosting activity's
        // intent.
        EventTracker.trackWithValue(TrackEvents.PUBLISHED_SECOND_HAND_ON_VIEW, IntentFactory.getLogSource(getActivity().getIntent()));
    }

    @Override
    public PullToRefreshListView createListView() {
        return (PullToRefreshListView)LayoutInflater.from(getActivity()).inflate(R.layout.gather_house_refresh_listview, null);
    }

    @Override
    public void initListView() {
        // Empty-state view: a fixed title plus a refresh button that reloads through the base
        // class's loadHomePage.
        View noData = LayoutInflater.from(getActivity()).inflate(R.layout.bat_release_no_data_view, null);
        TextView noDataTitle = (TextView) noData.findViewById(R.id.noDataTitle);
        TextView noDataButton = (TextView) noData.findViewById(R.id.noDataButton);

        noDataTitle.setText(R.string.released_house_NoDataForList);
        noDataButton.setText(getString(R.string.refresh));
        noDataButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadHomePage();
            }
        });
        getStateView().setNoDataView(noData);

        // Allows pulling in both directions, using the base class's auto-end mode.
        setPullMode(BaseNetworkRefreshableFragment.PullMode.PULL_BOTH_AUTO_END);
        adapter = new HouseListAdapter(getActivity());
        // The adapter must be set before the click listener below can resolve rows through it.
        setListAdapter(adapter);

        setListItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // Taps on a row are ignored in batch mode; there, selection happens only through
                // each row's checkbox.
                if (!isEditMode) {
                    // the list has a header row, so shift the position back by one
                    int index = position - 1;
                    // Clamps a tap on the header (position 0) to index 0, so it opens the first
                    // house. Example: position 3 gives index 2, the third house.
                    if(index < 0){
                        index= 0;
                    }
                    Intent intent = IntentFactory.create(TrackEvents.PUBLISHED_SECOND_HAND_PAGE);
                    intent.setClass(getActivity(), BatReleaseHouseReleasedDetailActivity.class);
                    // The chosen house's id is passed to the detail activity as an extra.
                    intent.putExtra("QunFaXiangQingIdKey", ((MassPublishHouseData) adapter.getItem(index)).getId());
                    startActivity(intent);

                    EventTracker.track(TrackEvents.PUBLISHED_SECOND_HAND_CLICK_ITEM);
                }
            }
        });
    }

    @Override
    public void requestData(int page) {
        // Every page request carries the session's account and city, the page number given by the
        // base pager, and the fixed type value 2.
        long accountId = UserSession.getAccountId();
        int cityId = UserSession.getCityId();
        Map<String, Object> postParams = RequestParams.create();
        postParams.put("account_id", accountId);
        postParams.put("city_id", cityId);
        postParams.put("page", page);
        postParams.put("type", 2);
        // The call is asynchronous; its results arrive in the callback built by
        // createRequestCallback.
        HouseApi.getMassPublishHouseList(postParams, callback);
    }

    private void createRequestCallback() {
        callback = new ResultCallback<MassPublishSecondHandListResult>(getActivity(), true, this) {
            @Override
            public void onResponse(MassPublishSecondHandListResult result) {
                // The base class's handling runs before the list is updated.
                super.onResponse(result);
                // A failed result or one with no data only calls resetPageValue; the list is left
                // as it was.
                if (result.isSuccess() && result.getData() != null) {
                    List<MassPublishHouseData> list = result.getData().getHouseList();
                    // Passes the server's total count to the parent under the same code that
                    // getPublishStatus returns.
                    parentFragment.onObtainTotalItemsNumber(60909,
                            result.getData().getTotalCount());
                    updateListView(list);
                    // An empty page also calls resetPageValue, for example after a pull past the
                    // last page.
                    if(list.size() <= 0){
                        resetPageValue();
                    }
                    // Pull-up is logged only for pages after the first that hold at least one
                    // house. Example: page 3 with 10 houses logs the value "3".
                    if(list.size() > 0 && getmPager().getCurrentPage() > 1){
                        pullUpActionLog(getmPager().getCurrentPage());
                    }
                } else {
                    resetPageValue();
                }
            }

            @Override
            public void onErrorResponse() {
                // No handling beyond the base class's own.
                super.onErrorResponse();
            }
        };
    }

    @Override
    public int getPublishStatus() {
        // Same code that the callback passes to onObtainTotalItemsNumber.
        return 60909;
    }

    @Override
    public int getItemCount() {
        // Returns 0 until initListView has created the adapter.
        return adapter != null ? adapter.getCount() : 0;
    }

    @Override
    public void onMassOperate(boolean isEditMode) {
        // The field is stored before the adapter check, so tap gating and tracking follow the new
        // mode even when no adapter exists yet.
        this.isEditMode = isEditMode;
        if (adapter != null) {
            // setEditMode creates or drops the selection set. The redraw then shows checkboxes or
            // the per-row action bars.
            adapter.setEditMode(isEditMode);
            adapter.notifyDataSetChanged();

            if (isEditMode) {
                // Each selection change sends the parent the selected count and the loaded count.
                // Example: 3 checked out of 20 loaded gives (3, 20).
                adapter.setDataSelectListener(new DataSelectListener() {
                    @Override
                    public void onDataSelectChanged() {
                        int selectCount = adapter.getSelectedSet().size();
                        int totalCount = adapter.getData().size();
                        parentFragment.onMassOperateSelectChanged(selectCount, totalCount);
                    }
                });
            } else {
                // When batch mode ends, setEditMode(false) above has already deselected everything
                // while the previous listener was still attached. The parent gets one last (0,
                // loaded) report before the listener is removed here.
                adapter.setDataSelectListener(null);
            }
            // Logs entering or leaving batch mode, based on the field set above.
            logOnMass();
        }
    }

    @Override
    public String getPageIdOfLog() {
        return TrackEvents.PUBLISHED_SECOND_HAND_PAGE;
    }

    @Override
    public void onMassSelectAll(boolean isSelected) {
        if (adapter != null) {
            // Marks every loaded house and fills or empties the selection set, which also notifies
            // the listener. The redraw then updates the checkboxes.
            adapter.setAllDataSelected(isSelected);
            adapter.notifyDataSetChanged();
            logSelectAll(isSelected);
        }
    }

    @Override
    public void onMassContinuePublish() {
        super.onMassContinuePublish();
        // Copies the selection into a list before it reaches continuePublish.
        continuePublish(new ArrayList<MassPublishHouseData>(adapter.getSelectedSet()));
    }

    @Override
    public void onMassOffline() {
        super.onMassOffline();
        if (adapter != null) {
            // Ids are collected in the set's iteration order, which a HashSet does not define.
            Set<MassPublishHouseData> selectedSet = adapter.getSelectedSet();
            if (selectedSet == null || selectedSet.size() == 0) {
                ToastUtil.showMessage("没有选择房源!");
            } else {
                String[] ids = new String[selectedSet.size()];
                int i = 0;
                for (MassPublishHouseData house : selectedSet) {
                    ids[i++] = house.getId();
                }
                // Opens site selection for taking the houses offline and then leaves batch mode.
                // Unlike continue and republish, there is no integrity check here.
                offline(ids);
                ((MassHousePublishActivity)getActivity()).exitMassOperate();
            }
        }
    }

    @Override
    public void onMassRepublish() {
        super.onMassRepublish();
        if (adapter != null) {
            // Works on a copy of the current selection, as continue-publish does.
            rePublish(new ArrayList<MassPublishHouseData>(adapter.getSelectedSet()));
        }
    }

    // Returns the ids of the houses, or null if any of them still needs improvement
    private String[] checkIntegrity(List<MassPublishHouseData> houses) {
        // Ids are written at each house's index only while no incomplete house has been seen. The
        // first incomplete house sets ids to null, and later houses are only counted. Example:
        // three houses where the second needs improving gives a count of 1, a null result and one
        // dialog.
        String[] ids = new String[houses.size()];
        int needImproveCount = 0;
        for (int i = 0; i < houses.size(); i++) {
            MassPublishHouseData house = houses.get(i);
            if (house.isNeedImprove()) {
                needImproveCount ++;
                ids = null;
            } else {
                if (needImproveCount == 0) {
                    ids[i] = house.getId();
                }
            }
        }

        // The dialog's wording depends on whether batch mode is on.
        if (needImproveCount != 0) {
            showCompleteDialog(isEditMode, needImproveCount);
        }
        return ids;
    }

    private void continuePublish(List<MassPublishHouseData> houses) {
        // A null or empty list shows a toast message and nothing else.
        if (CollectionUtil.isEmpty(houses)) {
            ToastUtil.showMessage("没有选择房源!");
        } else {
            // A null result means the incomplete-info dialog is already showing, so nothing is
            // launched.
            String[] ids = checkIntegrity(houses);
            if (ids != null) {
                Intent intent = IntentFactory.create(TrackEvents.PUBLISHED_SECOND_HAND_PAGE);
                intent.setClass(getActivity(), BatReleaseSelectWebActivity.class);
                // The extras are the house type value 1 and the id array itself, passed as a
                // String array under that key.
                intent.putExtra("batReleaseHouseType", 1);
                intent.putExtra("SelectedIdsSplitedByComma", ids);
                startActivity(intent);
                // Logging happens after the launch. Batch mode is left only when it was on, so a
                // single-row action keeps the list as it is.
                logConPublish(ids);
                if (isEditMode) {
                    ((MassHousePublishActivity)getActivity()).exitMassOperate();
                }
            }
        }
    }

    private void offline(String[] ids) {
        // Launches site selection for taking houses offline with the same extras as
        // continue-publish. Leaving batch mode is up to the caller, as onMassOffline does.
        Intent intent = IntentFactory.create(TrackEvents.PUBLISHED_SECOND_HAND_PAGE);
        intent.setClass(getActivity(), BatReleaseUnPublishSelectWebActivity.class);
        intent.putExtra("batReleaseHouseType", 1);
        intent.putExtra("SelectedIdsSplitedByComma", ids);
        startActivity(intent);
        logUnPublish(ids);
    }

    private void rePublish(List<MassPublishHouseData> houses) {
        if (CollectionUtil.isEmpty(houses)) {
            ToastUtil.showMessage("没有选择房源!");
        } else {
            String[] ids = checkIntegrity(houses);
            if (ids != null) {
                // Captured as final so the asynchronous response handler can show the number of
                // houses submitted.
                final int count = houses.size();
                long accountId = UserSession.getAccountId();
                int cityId = UserSession.getCityId();
                Map<String, Object> map = RequestParams.create();
                map.put("account_id", accountId);
                map.put("city_id", cityId);
                // The whole checked id array is sent as house_ids.
                map.put("house_ids", ids);
                HouseApi.republishHouses(
                        map,
                        new HttpCallback<BaseResult>(getActivity(), true) {
                            @Override
                            public void onErrorResponse() {
                                super.onErrorResponse();
                            }
                            @Override
                            public void onResponse(BaseResult baseResult) {
                                super.onResponse(baseResult);
                                // Only a success code leads to the toast and the result dialog;
                                // any other code gets just the base class's handling.
                                if (HouseConstantUtil.isSuccessStatus(baseResult.getCode())) {
                                    ToastUtil.showMessageRes(R.string.request_submited_to_server);
                                    showRepublishResultDialog(count);
                                }
                            }

                        });
                // Logging and leaving batch mode happen as soon as the request is sent, without
                // waiting for the response.
                logRePublish(ids);
                if (isEditMode) {
                    ((MassHousePublishActivity)getActivity()).exitMassOperate();
                }
            }
        }
    }

    private void showCompleteDialog(boolean isEditMode, int count) {
        // The int passed to CommonDialog is used exactly as given. A tap outside the dialog also
        // closes it.
        final CommonDialog dialog = new CommonDialog(getActivity(), 11000);
        dialog.setOutsideCancelable(true);
        // Batch wording includes the count of incomplete houses, for example 2; the single-house
        // wording has no count.
        String content = isEditMode ? getString(R.string.bat_release_upgrade1_bat_info_complete, count) : getString(R.string.bat_release_upgrade1_single_info_complete);
        dialog.setContentText(content);
        dialog.setRightButton(getString(R.string.bat_release_del_result_btn_i_knew), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismissDialog();
            }
        });
        dialog.showDialog();
    }

    private void showRepublishResultDialog(int houseNumber) {
        // The title is formatted with the number of houses that were submitted.
        final CommonDialog dialog = new CommonDialog(getActivity(), 11110);
        dialog.setOutsideCancelable(true);
        dialog.setTitleText(getString(R.string.bat_release_is_re_pulished_info, houseNumber));
        dialog.setContentText(getString(R.string.bat_release_upgrade1_republish_submit_subtitle));
        dialog.setLeftButton(getString(R.string.bat_release_tip_dialog_btn_goto_log), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismissDialog();
                // Opens the log screen with the int extra given here.
                Intent intent = IntentFactory.create(TrackEvents.PUBLISHED_SECOND_HAND_PAGE);
                intent.setClass(getActivity(), BatReleaseNewLogActivity.class);
                intent.putExtra("THIS_IS_FROM_RECOMMEND", 7);
                startActivity(intent);
            }
        });
        // The right button only closes the dialog.
        dialog.setRightButton(getString(R.string.bat_release_op_completed), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismissDialog();
            }
        });
        dialog.showDialog();
    }

    @Override
    public void pullDownAction() {
        super.pullDownAction();
        // Pull-down is tracked only outside batch mode.
        if(!isEditMode){
            EventTracker.track(TrackEvents.PUBLISHED_SECOND_HAND_PULL_DOWN);
        }
    }

    /**
     * Holds the loaded houses, the batch flag and the selection. Each house's selected flag and
     * the selection set are kept in step.
     */
    public class HouseListAdapter extends AbsBaseHolderAdapter<MassPublishHouseData> {
        private LayoutInflater inflater;
        private int iconsMarginLeft;
        private boolean editMode;
        private Set<MassPublishHouseData> selectedSet;
        private DataSelectListener dataSelectListener;
        private Context context;

        public HouseListAdapter(Context context) {
            this.context = context;
            inflater        = LayoutInflater.from(context);
            // Stored as a negative margin so that site icons after the first one overlap. Example:
            // a dimension of 8px gives -8.
            iconsMarginLeft = -context.getResources().getDimensionPixelOffset(R.dimen.mass_publish_icons_margin);
            editMode        = false;
        }

        public void setEditMode(boolean isEditMode) {
            this.editMode = isEditMode;
            // On leaving batch mode, every house's flag is cleared before the set is dropped.
            // setAllDataSelected clears the set, so it must run while the set still exists.
            if (!isEditMode) {
                setAllDataSelected(false);
                selectedSet = null;
            } else {
                // Each entry into batch mode starts with a new empty set, and the flags were
                // cleared on the last exit.
                selectedSet = new HashSet<MassPublishHouseData>();
            }
        }

        public void setAllDataSelected(boolean isAllSelect) {
            // Walks every loaded house; selectedSet must be non-null here, which holds only in
            // batch mode.
            List<MassPublishHouseData> list = this.getData();
            for (MassPublishHouseData house : list) {
                house.setSelected(isAllSelect);
            }
            if (isAllSelect) {
                // Adding to a set ignores houses that are already selected.
                selectedSet.addAll(list);
            } else {
                selectedSet.clear();
            }
            if (dataSelectListener != null) {
                dataSelectListener.onDataSelectChanged();
            }
        }

        public void setDataSelectListener(DataSelectListener listener) {
            dataSelectListener = listener;
        }

        public Set<MassPublishHouseData> getSelectedSet() {
            return selectedSet;
        }

        @Override
        public void addData(List<MassPublishHouseData> list) {
            // Appending a page leaves the selection alone but still reports the new loaded count.
            super.addData(list);
            if (dataSelectListener != null) {
                dataSelectListener.onDataSelectChanged();
            }
        }

        @Override
        public void setData(List<MassPublishHouseData> list) {
            // Replacing the data empties the selection, so the next report is 0 out of the new
            // size.
            super.setData(list);
            if (selectedSet != null) {
                selectedSet.clear();
            }
            if (dataSelectListener != null) {
                dataSelectListener.onDataSelectChanged();
            }
        }

        @Override
        protected AbsBaseHolderAdapter.ViewHolder<MassPublishHouseData> createViewHolder() {
            return new HouseItemHolder();
        }

        class HouseItemHolder extends AbsBaseHolderAdapter.ViewHolder<MassPublishHouseData> {
            View itemView;
            SimpleDraweeView houseImage;
            TextView houseName;
            TextView houseXq;
            TextView needImprove;
            TextView layoutText;
            TextView areaText;
            TextView priceText;
            LinearLayout timeLayout;
            ImageView picList58;
            ImageView picListAjk;
            ImageView picListGj;
            ImageView picListSf;

            LinearLayout itemBarLayout;
            CheckBox checkBox;
            TextView editText;
            TextView continuePublishText;
            TextView offlineText;

            @Override
            protected void bindData(MassPublishHouseData data) {
                bindHouse(data);
            }

            @Override
            protected View inflateViews(ViewGroup parent) {
                // One click listener per row view. It is kept in the view's tag and pointed at the
                // new house on each bind, so recycled rows act on the right house.
                HouseItemClickListener clickListener = new HouseItemClickListener();

                itemView = inflater.inflate(R.layout.item_mass_published, parent, false);
                // bindHouse reads the listener back from this tag.
                itemView.setTag(R.id.mass_publish_edit_views_click_listener, clickListener);

                houseImage  = (SimpleDraweeView) itemView.findViewById(R.id.house_imageView);
                houseName   = (TextView) itemView.findViewById(R.id.house_name_tv);
                houseXq     = (TextView) itemView.findViewById(R.id.house_xq_tv);
                needImprove = (TextView) itemView.findViewById(R.id.need_improve_tv);
                layoutText  = (TextView) itemView.findViewById(R.id.layoutText);
                areaText    = (TextView) itemView.findViewById(R.id.areaText);
                priceText   = (TextView) itemView.findViewById(R.id.priceText);
                timeLayout  = (LinearLayout) itemView.findViewById(R.id.timeText);
                picList58   = (ImageView) itemView.findViewById(R.id.pic_list_58_s);
                picListAjk  = (ImageView) itemView.findViewById(R.id.pic_list_ajk_s);
                picListGj   = (ImageView) itemView.findViewById(R.id.pic_list_gj_s);
                picListSf   = (ImageView) itemView.findViewById(R.id.pic_list_sf_s);
                // each site icon is tagged with the site id it stands for
                picList58.setTag(Integer.valueOf(2));
                picListAjk.setTag(Integer.valueOf(1));
                picListGj.setTag(Integer.valueOf(3));
                picListSf.setTag(Integer.valueOf(5));

                itemBarLayout = (LinearLayout) itemView.findViewById(R.id.itemBarLinear);
                checkBox      = (CheckBox) itemView.findViewById(R.id.check_house_cb);
                editText      = (TextView) itemView.findViewById(R.id.edit_TextView);
                continuePublishText = (TextView) itemView.findViewById(R.id.continuePublish_TextView);
                offlineText   = (TextView) itemView.findViewById(R.id.offline_TextView);
                checkBox.setOnClickListener(clickListener);
                editText.setOnClickListener(clickListener);
                continuePublishText.setOnClickListener(clickListener);
                offlineText.setOnClickListener(clickListener);

                return itemView;
            }

            protected void bindHouse(MassPublishHouseData house) {
                HouseItemClickListener clickListener = (HouseItemClickListener) itemView.getTag(R.id.mass_publish_edit_views_click_listener);
                clickListener.setHouse(house);

                // Builds the cover URL with a size string and shows it at thumbnail size.
                Uri uri = Uri.parse(ImageUrlUtil.buildImageUrl(house.getCover(), "480x320n"));
                FrescoUtil.showImage(houseImage, uri,
                        ImageSizes.THUMBNAIL, ImageSizes.THUMBNAIL);

                houseName.setText(house.getTitle());

                houseXq.setText(house.getCommunityName());

                boolean needImproveFlag = house.isNeedImprove();
                // The "needs improving" label shows only for houses that checkIntegrity would
                // reject.
                needImprove.setVisibility(needImproveFlag ? View.VISIBLE : View.GONE);

                // Layout text is formatted from the room and hall counts.
                layoutText.setText(context.getString(R.string.bat_release_house_layout, house.getRoom(), house.getHall()));

                areaText.setText(context.getString(R.string.bat_release_detail_area, String.valueOf(house.getArea())));

                priceText.setText(context.getString(R.string.bat_release_detail_price, String.valueOf(house.getPrice())));

                bindSites(house);

                // In batch mode the checkbox shows the house's selected flag and the per-row
                // actions are hidden; outside batch mode it is the other way round.
                if (editMode) {
                    checkBox.setSelected(house.isSelected());
                    checkBox.setVisibility(View.VISIBLE);
                    itemBarLayout.setVisibility(View.GONE);
                } else {
                    checkBox.setVisibility(View.GONE);
                    itemBarLayout.setVisibility(View.VISIBLE);
                }
            }

            // Shows only the icons of the sites the house is published on; all but the first visible one overlap
            private void bindSites(MassPublishHouseData house) {
                List<Integer> sites = house.getSites();
                // Each child of this layout must carry an Integer site tag, or the cast below
                // fails.
                int childCount = timeLayout.getChildCount();
                View firstVisibleChild = null;
                for (int index = 0; index < childCount; ++index) {
                    View child = timeLayout.getChildAt(index);

                    int site = ((Integer)child.getTag()).intValue();
                    // Example: with sites holding 1 and 3, the icons tagged 1 and 3 are shown. The
                    // first in layout order gets margin 0, the other gets iconsMarginLeft, and the
                    // rest are hidden.
                    if (sites.contains(site)) {
                        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) child.getLayoutParams();
                        if (firstVisibleChild == null) {
                            // Margins are set again on every bind because row views are recycled.
                            params.setMargins(0, 0, 0, 0);
                            firstVisibleChild = child;
                        } else {
                            params.setMargins(iconsMarginLeft, 0, 0, 0);
                        }
                        child.setVisibility(View.VISIBLE);
                    } else {
                        child.setVisibility(View.GONE);
                    }
                }
            }
        }

        class HouseItemClickListener implements View.OnClickListener {
            /**
             * Replaced on every bind with the house the row currently shows.
             */
            MassPublishHouseData house;

            public void setHouse(MassPublishHouseData house) {
                this.house = house;
            }

            @Override
            public void onClick(View view) {
                switch (view.getId()) {
                    case R.id.check_house_cb:
                        // Uses the view's selected state, not its checked state, matching what
                        // bindHouse sets.
                        boolean selected = view.isSelected();
                        view.setSelected(!selected);
                        house.setSelected(selected ? false : true);
                        if (selected) {
                            // Uses selectedSet, which exists only in batch mode, the only mode in
                            // which the checkbox is visible.
                            selectedSet.remove(house);
                        } else {
                            selectedSet.add(house);
                        }
                        if (dataSelectListener != null) {
                            dataSelectListener.onDataSelectChanged();
                        }
                        break;

                    case R.id.edit_TextView:
                        // Opens the register screen for this house's id.
                        Intent intent = IntentFactory.create(TrackEvents.PUBLISHED_SECOND_HAND_PAGE);
                        intent.putExtra("THIS_IS_HOUSE_ID", house.getId());
                        intent.setClass(context, SecondHouseRegisterActivity.class);
                        context.startActivity(intent);
                        logEditClick(house.getId());
                        break;

                    case R.id.continuePublish_TextView:
                        // A single row goes through the same checked path as a batch, using a
                        // one-item list.
                        List<MassPublishHouseData> houses = new ArrayList<MassPublishHouseData>(1);
                        houses.add(house);
                        continuePublish(houses);
                        break;

                    case R.id.offline_TextView:
                        // Takes one house offline directly, without the integrity check.
                        offline(new String[]{house.getId()});
                        break;
                }
            }
        }
    }

    /**
     * Fired by the adapter whenever the selection or the loaded data changes.
     */
    public static interface DataSelectListener {
        void onDataSelectChanged();
    }

    /**
     * The page number is sent as a string, under the batch-mode or the normal event.
     */
    public void pullUpActionLog(int pageNum){
        if (isEditMode) {
            EventTracker.trackWithValue(TrackEvents.PUBLISHED_SECOND_HAND_MASS_PULL_UP, String.valueOf(pageNum));
        } else {
            EventTracker.trackWithValue(TrackEvents.PUBLISHED_SECOND_HAND_PULL_UP, String.valueOf(pageNum));
        }
    }

    private void logConPublish(String[] status){
        // The parameter holds house ids; they are turned into log text by the activity's helper.
        String houseIdLog = MassHousePublishActivity.genLogHouseId(status);

        if (isEditMode) {
            EventTracker.trackWithExtra(TrackEvents.PUBLISHED_SECOND_HAND_MASS_CONTINUE_PUBLISH, houseIdLog);
        } else {
            EventTracker.trackWithExtra(TrackEvents.PUBLISHED_SECOND_HAND_CONTINUE_PUBLISH, houseIdLog);
        }
    }

    private void logRePublish(String[] status){
        String houseIdLog = MassHousePublishActivity.genLogHouseId(status);
        // Republish is always logged under the batch event, whichever mode is on.
        EventTracker.trackWithExtra(TrackEvents.PUBLISHED_SECOND_HAND_MASS_REPUBLISH, houseIdLog);
    }

    private void logUnPublish(String[] status){
        String houseIdLog = MassHousePublishActivity.genLogHouseId(status);

        if (isEditMode) {
            EventTracker.trackWithExtra(TrackEvents.PUBLISHED_SECOND_HAND_MASS_OFFLINE, houseIdLog);
        } else {
            EventTracker.trackWithExtra(TrackEvents.PUBLISHED_SECOND_HAND_OFFLINE, houseIdLog);
        }
    }

    private void logEditClick(String houseId){
        EventTracker.trackWithExtra(TrackEvents.PUBLISHED_SECOND_HAND_EDIT, houseId);
    }

    private void logOnMass(){
        if (isEditMode) {
            // Entering batch mode sends this page's id as the value; leaving sends a plain event.
            EventTracker.trackWithValue(TrackEvents.PUBLISHED_SECOND_HAND_ENTER_MASS, TrackEvents.PUBLISHED_SECOND_HAND_PAGE);
        } else {
            EventTracker.track(TrackEvents.PUBLISHED_SECOND_HAND_EXIT_MASS);
        }
    }

    private void logSelectAll(boolean b){
        if(b){
            EventTracker.track(TrackEvents.PUBLISHED_SECOND_HAND_SELECT_ALL);
        }else{
            EventTracker.track(TrackEvents.PUBLISHED_SECOND_HAND_DESELECT_ALL);
        }
    }
}

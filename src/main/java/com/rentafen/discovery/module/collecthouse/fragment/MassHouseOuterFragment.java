/*
 * Builds region tags and tab descriptors for a gathered-house screen. ReadDatabaseTask reads the
 * stored district and block data for the current account and city on a background thread.
 * buildSelectedRegions keeps only the selected blocks. showRegions then adds one tag per block to
 * regionTagsView, or a single fallback tag when there are none, and calls blockShowListener. A
 * subclass must set regionTagsView before the task finishes, since showRegions writes to it
 * without a check; the listener is optional. buildTabs and the two enums describe tab titles and
 * icons by index.
 */
package com.rentafen.discovery.module.collecthouse.fragment;

import android.os.AsyncTask;
import android.support.v4.app.Fragment;
import android.util.TypedValue;
import android.view.Gravity;

import com.rentafen.android.framework.base.AppUserUtil;
import com.rentafen.android.framework.base.fragment.BaseFragment;
import com.rentafen.android.framework.database.helper.DatabaseHelper;
import com.rentafen.android.framework.http.data.SelectBarDistrictsData;
import com.rentafen.android.framework.http.data.SelectedRegionsModel;
import com.rentafen.android.framework.model.collecthouse.GatherHouseChooseRegionModel;
import com.rentafen.android.framework.utils.WordWrapView;
import com.rentafen.android.framework.view.customtitle.RadioSelectTab;
import com.rentafen.android.framework.view.customtitle.RadioTabFlowLayout;
import com.rentafen.discovery.R;

import java.util.ArrayList;
import java.util.List;

public class MassHouseOuterFragment extends BaseFragment {



    /**
     * Flattens districts into their selected blocks, in order; for districts [A: b1 selected, b2
     * not] and [B: b3 selected] it returns [b1, b3]. The response must not be null, and an empty
     * district list gives an empty list.
     */
    public List<GatherHouseChooseRegionModel> buildSelectedRegions(SelectBarDistrictsData response) {
        List<GatherHouseChooseRegionModel> regions = new ArrayList<>();
        // Each district's blocks list must be non-null, since its size is read directly.
        for (int i = 0; i < response.getDistricts().size(); i++) {
            for (int j = 0; j < response.getDistricts().get(i).getBlocks().size(); j++) {
                // Only blocks whose getSelectedOff() is true become regions, with the block's name
                // as the region name and its value as the region id.
                if (response.getDistricts().get(i).getBlocks().get(j).getSelectedOff()) {
                    GatherHouseChooseRegionModel gatherHouseChooseRegionModel = new GatherHouseChooseRegionModel();
                    gatherHouseChooseRegionModel.setRegionName(response.getDistricts().get(i).getBlocks().get(j).getName());
                    gatherHouseChooseRegionModel.setRegionId(response.getDistricts().get(i).getBlocks().get(j).getValue());
                    regions.add(gatherHouseChooseRegionModel);
                }
            }
        }
        return regions;
    }

    /**
     * An inner class, so it reaches the fragment's regionTagsView and blockShowListener;
     * doInBackground runs off the main thread and onPostExecute runs on it, as AsyncTask defines.
     */
    public class ReadDatabaseTask extends AsyncTask<Integer, Void, SelectBarDistrictsData> {
        @Override
        protected SelectBarDistrictsData doInBackground(Integer... params) {
            return loadFromDatabase(params);
        }

        @Override
        protected void onPostExecute(SelectBarDistrictsData gatherHouseCommunityListResult) {
            showRegions(gatherHouseCommunityListResult);

        }

        protected SelectBarDistrictsData loadFromDatabase(Integer... params) {
            // This runs on the background thread, so the database query stays off the UI thread.
            DatabaseHelper helper = DatabaseHelper.getInstance(getContext());

            // With no argument the block query uses 1; otherwise only the first argument is used
            // and any others are ignored.
            if (params.length == 0) {
                return helper.getBlocks(AppUserUtil.getAccountId(), AppUserUtil.getCityId(), 1);
            } else {
                return helper.getBlocks(AppUserUtil.getAccountId(), AppUserUtil.getCityId(), params[0]);
            }
        }


        protected void showRegions(SelectBarDistrictsData blocks) {

            // A cancelled task adds no tags and does not notify the listener.
            if (isCancelled()) {
                return;
            }
            // A null read and an empty selection both end in the same single fallback tag.
            if (blocks == null){
                regionTagsView.addView(createRegionTab("全市"));
            } else {
                List<GatherHouseChooseRegionModel> regionModels = buildSelectedRegions(blocks);

                new SelectedRegionsModel().setSelectRegions(regionModels);

                if (regionModels.size() == 0) {
                    regionTagsView.addView(createRegionTab("全市"));
                } else {
                    for (int i = 0; i < regionModels.size(); i++) {
                        regionTagsView.addView(createRegionTab(regionModels.get(i).getRegionName()));
                    }
                }
            }

            // The listener runs after the tags are added, in both the fallback case and the normal
            // case.
            if (blockShowListener != null){
                blockShowListener.onBlocksShown();
            }
        }
    }

    /**
     * The tags are for display only: not clickable, with 12sp centered text and a fixed background
     * and text color.
     */
    protected RadioSelectTab createRegionTab(String text) {
        RadioSelectTab tab = new RadioSelectTab(getContext());

        tab.setText(text);
        tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        tab.setClickable(false);

        tab.setBackgroundResource(R.drawable.shape_housecollect_radio_bg);

        tab.setRadioType(RadioTabFlowLayout.RadioTabType.PLAIN_GROUP);
        tab.setTextColor(getResources().getColor(R.color.jkjH3GYColor));
        tab.setGravity(Gravity.CENTER);

        return tab;
    }

    protected interface OnBlockShowFinished {

        /**
         * block 显示完之后的回调
         */
        void onBlocksShown();
    }

    /**
     * Optional; it is notified once for each showRegions run that is not cancelled.
     */
    protected OnBlockShowFinished blockShowListener;
    /**
     * The container for the region tags; it must be set before ReadDatabaseTask reaches
     * onPostExecute.
     */
    protected WordWrapView regionTagsView;

    /**
     * Type 3 gives one tab, types 1 and 2 give two tabs at indexes 0 and 1, and any other type
     * gives an empty list.
     */
    public List<MassLableTab> buildTabs(int type) {
        List<MassLableTab> list = new ArrayList<>();

        switch (type) {
            case 3:
                MassLableTab tabRentBase = new MassLableTab(tabBaseIndex, R.string.gather_house_tab_rent_depute, R.drawable.icon_scope_djwt_n, R.drawable.icon_scope_djwt_h);
                list.add(tabRentBase);
                break;
            case 1:
                MassLableTab tabMatchBase = new MassLableTab(tabBaseIndex, R.string.gather_house_tab_depute, R.drawable.icon_scope_djwt_n, R.drawable.icon_scope_djwt_h);
                MassLableTab tabMatchManage = new MassLableTab(tabManageIndex, R.string.gather_house_tab_personal, R.drawable.mass_published_gray, R.drawable.mass_published_orange);
                list.add(tabMatchBase);
                list.add(tabMatchManage);
                break;
            case 2:
                MassLableTab tabMatchSellTab = new MassLableTab(tabBaseIndex, R.string.match_house_and_customer_tab_sale, R.drawable.icon_scope_cs_n, R.drawable.icon_scope_cs_h);
                MassLableTab tabMatchBuyTab = new MassLableTab(tabManageIndex, R.string.match_house_and_customer_tab_buy, R.drawable.icon_scope_qg_n, R.drawable.icon_scope_qg_h);
                list.add(tabMatchSellTab);
                list.add(tabMatchBuyTab);
                break;
        }
        return list;
    }

    /**
     * These fields are not final. The enum constants copy their values when each enum is first
     * loaded, while buildTabs reads them on every call, so a later change reaches only newly built
     * tabs.
     */
    protected static int tabBaseIndex = 0;
    protected static int tabManageIndex = 1;

    /**
     * Each constant carries an index, a title and two icons; the text colors are the same for both
     * constants.
     */
    public enum CollectRentTab {
        TAB_BASE(tabBaseIndex, R.string.gather_house_tab_depute, R.drawable.icon_scope_djwt_n, R.drawable.icon_scope_djwt_h),
        TAB_MANAGE(tabManageIndex, R.string.gather_house_tab_personal, R.drawable.mass_published_gray, R.drawable.mass_published_orange);

        private int iconRes;
        private int checkIconRes;
        private int titleRes;
        private int index;
        private int titleColorNormal;
        private int titleColorCheck;
        private Fragment fragment;

        CollectRentTab(int index, int titleRes, int iconRes, int checkIconRes) {
            this.index = index;
            this.titleRes = titleRes;
            this.iconRes = iconRes;
            this.checkIconRes = checkIconRes;
            this.titleColorCheck = R.color.tabCheckedColor;
            this.titleColorNormal = R.color.brokerLightGrayColor;
        }

        public int getIndex() {
            return index;
        }

        public int getTitleRes() {
            return titleRes;
        }

        public int getIconRes() {
            return iconRes;
        }

        public int getCheckIconRes() {
            return checkIconRes;
        }

        public int getTitleColorNormal() {
            return titleColorNormal;
        }

        public int getTitleColorCheck() {
            return titleColorCheck;
        }

        public Fragment getFragment() {
            return fragment;
        }

    }

    /**
     * Holds the same index, title and icon values as CollectRentTab, constant for constant.
     */
    public enum CollectSecondTab {
        TAB_BASE(tabBaseIndex, R.string.gather_house_tab_depute, R.drawable.icon_scope_djwt_n, R.drawable.icon_scope_djwt_h),
        TAB_MANAGE(tabManageIndex, R.string.gather_house_tab_personal, R.drawable.mass_published_gray, R.drawable.mass_published_orange);

        private int iconRes;
        private int checkIconRes;
        private int titleRes;
        private int index;
        private int titleColorNormal;
        private int titleColorCheck;
        private Fragment fragment;

        CollectSecondTab(int index, int titleRes, int iconRes, int checkIconRes) {
            this.index = index;
            this.titleRes = titleRes;
            this.iconRes = iconRes;
            this.checkIconRes = checkIconRes;
            this.titleColorCheck = R.color.tabCheckedColor;
            this.titleColorNormal = R.color.brokerLightGrayColor;
        }

        public int getIndex() {
            return index;
        }

        public int getTitleRes() {
            return titleRes;
        }

        public int getIconRes() {
            return iconRes;
        }

        public int getCheckIconRes() {
            return checkIconRes;
        }

        public int getTitleColorNormal() {
            return titleColorNormal;
        }

        public int getTitleColorCheck() {
            return titleColorCheck;
        }

        public Fragment getFragment() {
            return fragment;
        }
    }

    /**
     * A non-static inner class, so each instance needs a fragment instance; buildTabs creates them
     * through the package-private constructor.
     */
    public class MassLableTab {
        private int iconRes;
        private int checkIconRes;
        private int titleRes;
        private int index;
        private int titleColorNormal;
        private int titleColorCheck;

        MassLableTab(int index, int titleRes, int iconRes, int checkIconRes) {
            this.index = index;
            this.titleRes = titleRes;
            this.iconRes = iconRes;
            this.checkIconRes = checkIconRes;
            // Both color fields are fixed resources, set the same way for every tab.
            this.titleColorCheck = R.color.tabCheckedColor;
            this.titleColorNormal = R.color.brokerLightGrayColor;
        }

        public int getTitleRes() {
            return titleRes;
        }

        public int getIconRes() {
            return iconRes;
        }

        public int getCheckIconRes() {
            return checkIconRes;
        }

        public int getTitleColorNormal() {
            return titleColorNormal;
        }

        public int getTitleColorCheck() {
            return titleColorCheck;
        }
    }

}

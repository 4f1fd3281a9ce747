/*
 * Base fragment for the mass house screens. It supplies tab descriptors and a loader that reads
 * district data off the main thread and fills blockLayout with one display-only tab per selected
 * block. ReadDatabaseTask passes the session's city and user to DistrictDataLoader in the
 * background. Its onPostExecute flattens the result through setBlocks and adds a tab per region
 * name, or a single 全市 tab when nothing comes back. Subclasses must assign blockLayout before the
 * task finishes, and may set listener to hear when the tabs are in place.
 */
package com.rentafen.android.gatherer.module.collecthouse.activity;

import android.os.AsyncTask;
import android.support.v4.app.Fragment;
import android.util.TypedValue;
import android.view.Gravity;

import com.rentafen.android.framework.base.fragment.BaseFragment;
import com.rentafen.android.gatherer.R;
import com.rentafen.android.gatherer.db.dao.DistrictDataLoader;
import com.rentafen.android.gatherer.base.UserSession;
import com.rentafen.android.gatherer.http.data.SelectBarDistrictsData;
import com.rentafen.android.gatherer.http.data.SelectedRegionsModel;
import com.rentafen.android.gatherer.module.collecthouse.model.GatherHouseChooseRegionModel;
import com.rentafen.android.gatherer.view.WordWrapView;
import com.rentafen.android.gatherer.view.customtitle.RadioSelectTab;
import com.rentafen.android.gatherer.view.customtitle.RadioTabFlowLayout;

import java.util.ArrayList;
import java.util.List;

public class MassHouseOuterFragment extends BaseFragment {

    //开始抢房
    protected static final int COLLECT_HOUSE = 1;

    //开始匹配
    protected static final int MATCH_HOUSE = 2;

    /**
     * The enum constants copy these values when their enum class is initialised, so reassigning
     * these fields later leaves the enum indexes unchanged, while MassLableTab objects built
     * afterwards by getMassLableTab read the current values.
     */
    protected static int TAB_INDEX_LEFT = 0;
    protected static int TAB_INDEX_RIGHT = 1;

    /**
     * 采集源
     */
    public enum CollectSecondTab {   //二手房

        /**
         * Each constant pairs a tab position with a title string and an unchecked and a checked
         * icon; every constant gets the same two text colours from the constructor.
         */
        TAB_BASE(TAB_INDEX_LEFT, R.string.gather_house_tab_depute,
                R.drawable.icon_scope_djwt_n, R.drawable.icon_scope_djwt_h),
        TAB_MANAGE(TAB_INDEX_RIGHT, R.string.gather_house_tab_personal,
                R.drawable.mass_published_gray, R.drawable.mass_published_orange);

        private int index;
        private int titleRes;
        private int iconRes;
        private int checkIconRes;
        private int titleColorNormal;
        private int titleColorCheck;
        private Fragment fragment;

        CollectSecondTab(int index,
                         int titleRes,
                         int iconRes,
                         int checkIconRes) {
            this.index = index;
            this.titleRes = titleRes;
            this.iconRes = iconRes;
            this.checkIconRes = checkIconRes;
            // The checked and normal title colours are fixed here rather than passed in, so all
            // tabs of this enum share one colour pair.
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
     * Uses the same positions, titles and icons as CollectSecondTab, so both enums describe
     * identical tabs.
     */
    public enum CollectRentTab { //租房

        TAB_BASE(TAB_INDEX_LEFT, R.string.gather_house_tab_depute,
                R.drawable.icon_scope_djwt_n, R.drawable.icon_scope_djwt_h),
        TAB_MANAGE(TAB_INDEX_RIGHT, R.string.gather_house_tab_personal,
                R.drawable.mass_published_gray, R.drawable.mass_published_orange);

        private int index;
        private int titleRes;
        private int iconRes;
        private int checkIconRes;
        private int titleColorNormal;
        private int titleColorCheck;
        private Fragment fragment;

        CollectRentTab(int index,
                       int titleRes,
                       int iconRes,
                       int checkIconRes) {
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
     * 匹配配置
     */
    public class MassLableTab {

        private int index;
        private int titleRes;
        private int iconRes;
        private int checkIconRes;
        private int titleColorNormal;
        private int titleColorCheck;
        private Fragment fragment;

        /**
         * Package-private constructor on a non-static inner class, so each instance is tied to an
         * enclosing fragment; getMassLableTab is where the shown code creates them.
         */
        MassLableTab(int index,
                     int titleRes,
                     int iconRes,
                     int checkIconRes) {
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
     * Builds a fresh list on every call. For MATCH_HOUSE (2) it holds a sale tab at index 0 and a
     * buy tab at index 1. For COLLECT_HOUSE (1) it holds the same titles and icons as
     * CollectSecondTab. Any other type, for example 3, falls to default and returns an empty list.
     */
    public List<MassLableTab> getMassLableTab(int type) {
        List<MassLableTab> list = new ArrayList<>();
        switch (type) {
            case MassHouseOuterFragment.MATCH_HOUSE:
                MassLableTab sale = new MassLableTab(TAB_INDEX_LEFT, R.string.match_house_and_customer_tab_sale,
                        R.drawable.icon_scope_cs_n, R.drawable.icon_scope_cs_h);
                MassLableTab buy = new MassLableTab(TAB_INDEX_RIGHT, R.string.match_house_and_customer_tab_buy,
                        R.drawable.icon_scope_qg_n, R.drawable.icon_scope_qg_h);
                list.add(sale);
                list.add(buy);
                break;
            case MassHouseOuterFragment.COLLECT_HOUSE:
                MassLableTab personal = new MassLableTab(TAB_INDEX_LEFT, R.string.gather_house_tab_depute,
                        R.drawable.icon_scope_djwt_n, R.drawable.icon_scope_djwt_h);
                MassLableTab depute = new MassLableTab(TAB_INDEX_RIGHT, R.string.gather_house_tab_personal,
                        R.drawable.mass_published_gray, R.drawable.mass_published_orange);
                list.add(personal);
                list.add(depute);
                break;
            default:
                break;
        }
        return list;
    }



    /**
     * Container that ReadDatabaseTask fills with region tabs; it is dereferenced without a null
     * check, so it must be set before the task's onPostExecute runs.
     */
    protected WordWrapView blockLayout;

    protected int tab;


    /**
     * Walks every district and then every block in order, keeping only blocks whose
     * getSelectedOff() is true and copying their name and value into a new model. Example:
     * district A with blocks x (selected) and y (not), then district B with z (selected), gives
     * [x, z]. Nothing in data is modified. The district list and each block list must be non-null,
     * and a district with no blocks simply adds nothing.
     */
    public List<GatherHouseChooseRegionModel> setBlocks(SelectBarDistrictsData data) {
        List<GatherHouseChooseRegionModel> models = new ArrayList<>();
        for (int i = 0; i < data.getDistricts().size(); i++) {
            for (int j = 0; j < data.getDistricts().get(i).getBlocks().size(); j++) {
                if (data.getDistricts().get(i).getBlocks().get(j).getSelectedOff()) {
                    GatherHouseChooseRegionModel taskModel = new GatherHouseChooseRegionModel();
                    taskModel.setRegionName(data.getDistricts().get(i).getBlocks().get(j).getName());
                    taskModel.setRegionId(data.getDistricts().get(i).getBlocks().get(j).getValue());
                    models.add(taskModel);
                }
            }
        }
        return models;
    }







    /**
     * 异步读取区域数据
     */
    public class ReadDatabaseTask extends AsyncTask<Integer, Integer, SelectBarDistrictsData> {
        /**
         * With no arguments the last loadDistricts argument is 1; otherwise only params[0] is
         * used. For example, execute() loads with 1, execute(2) loads with 2, and execute(2, 5)
         * ignores the 5.
         */
        @Override
        protected SelectBarDistrictsData doInBackground(Integer... params) {
            DistrictDataLoader dataLoader =
                    DistrictDataLoader.getInstance(getContext());
            if (params.length == 0) {
                return dataLoader.loadDistricts(
                        UserSession.getCityId(),
                        UserSession.getUserId(),
                        1);

            } else {
                return dataLoader.loadDistricts(
                        UserSession.getCityId(),
                        UserSession.getUserId(),
                        params[0]);
            }
        }

        @Override
        protected void onPostExecute(SelectBarDistrictsData data) {
            // A cancelled task adds no tabs and does not notify the listener.
            if (!isCancelled()) {
                // Null data and an empty selection both end with exactly one 全市 tab, so
                // blockLayout always receives at least one tab.
                if (data == null) {
                    blockLayout.addView(getRadioTab("全市"));
                } else {
                    List<GatherHouseChooseRegionModel> model = setBlocks(data);
                    SelectedRegionsModel selectBlocksModel = new SelectedRegionsModel();
                    selectBlocksModel.setSelectRegions(model);
                    if (model.size() != 0) {
                        for (int i = 0; i < model.size(); i++) {
                            blockLayout.addView(getRadioTab(model.get(i).getRegionName()));
                        }

                    } else {
                        blockLayout.addView(getRadioTab("全市"));
                    }
                }
                // Reached after tabs are added in every non-cancelled path, so the listener sees
                // the layout already filled.
                if (listener != null) {
                    listener.onShow();
                }
            }
        }
    }

    public interface OnBlockShowFinished {
        void onShow();
    }


    protected OnBlockShowFinished listener;

    /**
     * Builds a display-only tab with centred 12sp text, the collect-radio background and the
     * plain-group radio type; it is set not clickable, so taps on a region tab do nothing.
     */
    protected RadioSelectTab getRadioTab(String blockname) {
        RadioSelectTab tab = new RadioSelectTab(getContext());
        tab.setText(blockname);
        tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f);
        tab.setClickable(false);
        tab.setBackgroundResource(R.drawable.shape_housecollect_radio_bg);
        tab.setRadioType(RadioTabFlowLayout.RadioTabType.PLAIN_GROUP);
        tab.setTextColor(getResources().getColor(R.color.jkjH3GYColor));
        tab.setGravity(Gravity.CENTER);
        return tab;
    }


}

/*
 * Shows one row per district, each holding selectable blocks, for the current user and city. Rows
 * come from saved district data when the loader's query for this user, city and type returns any
 * row, and from base district data otherwise. changeBlock must run before submit. It reads the row
 * selections into a comma-separated id string and a list of names, and copies each selection back
 * onto baseData. submit then stores the id string in SharedPrefs, saves baseData through the
 * loader and returns an intent carrying the names. clear rebuilds the rows from baseData with
 * nothing selected.
 */
package com.rentafen.android.gatherer.module.collecthouse.fragment;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.rentafen.android.framework.base.fragment.BaseFragment;
import com.rentafen.android.gatherer.R;
import com.rentafen.android.gatherer.db.helper.DistrictDataLoader;
import com.rentafen.android.gatherer.base.SharedPrefs;
import com.rentafen.android.gatherer.base.UserSession;
import com.rentafen.android.gatherer.http.data.SelectBarDistrictsData;
import com.rentafen.android.gatherer.intent.IntentFactory;
import com.rentafen.android.gatherer.intent.TrackEvents;
import com.rentafen.android.gatherer.module.collecthouse.adapter.RegionChooseListViewAdapter;
import com.rentafen.android.gatherer.module.collecthouse.model.GatherHouseChooseRegionModel;
import com.rentafen.android.gatherer.module.collecthouse.model.RadioSelectTabBaseModel;

import java.util.ArrayList;
import java.util.List;

public class BlockSelectFragment extends BaseFragment {
    private ListView listView;
    private RegionChooseListViewAdapter regionChooseListViewAdapter;
    private List<GatherHouseChooseRegionModel> mData;
    private DistrictDataLoader helper;
    private ArrayList<RadioSelectTabBaseModel> selectedModels;
    /**
     * Comma-separated ids of the selected blocks, built by changeBlock; it becomes "-1" when
     * changeBlock finds no selection.
     */
    private String blocks = "";

    /**
     * Returns the block id string as last built by changeBlock or reset by clear.
     */
    public String getBlicks() {
        return blocks;
    }

    public SelectBarDistrictsData getData() {
        return data;
    }

    public SelectBarDistrictsData getBaseData() {
        return baseData;
    }

    /**
     * Names of the selected blocks in row order; stays null until changeBlock runs, and submit
     * passes it as the result extra.
     */
    private ArrayList<String> blockNameList;
    private SelectBarDistrictsData baseData;
    private SelectBarDistrictsData data;
    /**
     * The "massType" argument, passed to the loader to pick which saved districts to load and
     * query.
     */
    private int type;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_blockselect, container, false);
        listView = (ListView) view.findViewById(R.id.list);
        // getParams must run before initListView, because getBlocks reads type.
        getParams();
        initListView();
        return view;
    }

    /**
     * Loads both the saved and the base data, but only whether the query cursor has a first row
     * decides which one fills the list; the cursor is closed before the rows are built.
     */
    private void getBlocks() {
        helper = DistrictDataLoader.getInstance(getContext());
        data = helper.loadDistricts(UserSession.getUserId(), UserSession.getCityId(), type);
        baseData = helper.loadBaseDistricts(1);
        Cursor cursor = helper.queryDistricts(UserSession.getUserId(), UserSession.getCityId(),type);
        boolean hasBlocks = false;
        // One moveToNext is enough to tell whether any saved row exists.
        if (cursor.moveToNext()) {
            hasBlocks = true;
        }
        cursor.close();
        if (!hasBlocks) {
            setBlocks(baseData);
        } else {
            setBlocks(data);
        }
    }

    /**
     * Empties the counter and selectedModels so the next changeBlock starts from no picks. The
     * rows are rebuilt from baseData with every block unselected.
     */
    public void clear() {
        // setBlocks appends, so mData is emptied first; otherwise every district would appear
        // twice.
        mData.clear();
        setBlocks(baseData);
        // baseData blocks can still carry selectedOff true from an earlier changeBlock, so the
        // fresh rows are unselected explicitly.
        for (GatherHouseChooseRegionModel model : mData) {
            for (RadioSelectTabBaseModel tabBaseModel : model.getSelectedRegions()) {
                tabBaseModel.setSelected(false);
            }
        }
        selectedModels.clear();
        blocks = "";
        regionChooseListViewAdapter.setCounter(0);
        regionChooseListViewAdapter.notifyDataSetChanged();
    }

    /**
     * Appends one row per district to mData and never clears it. District index 0 is skipped, and
     * nothing is added unless there are at least two districts. With 4 districts, rows 0..2 come
     * from districts 1..3, so row i maps to district i+1, which changeBlock relies on.
     */
    public void setBlocks(SelectBarDistrictsData data) {
        if (data != null && data.getDistricts().size() > 1) {
            for (int i = 1; i < data.getDistricts().size(); i++) {
                SelectBarDistrictsData.DistrictsBean districtsBean = data.getDistricts().get(i);
                GatherHouseChooseRegionModel model = new GatherHouseChooseRegionModel();
                model.setRegionId(districtsBean.getValue());
                model.setRegionName(districtsBean.getName());
                model.setSelected(false);
                List<RadioSelectTabBaseModel> radioTabModelList = new ArrayList<>();
                for (int j = 0; j < data.getDistricts().get(i).getBlocks().size(); j++) {
                    SelectBarDistrictsData.DistrictBlock districtBlock = data.getDistricts().get(i).getBlocks().get(j);
                    RadioSelectTabBaseModel tabBaseModel = new RadioSelectTabBaseModel();
                    tabBaseModel.setRegionId(districtBlock.getValue());
                    tabBaseModel.setRegionName(districtBlock.getName());
                    // A block's starting state comes from its stored selectedOff flag.
                    tabBaseModel.setSelected(districtBlock.getSelectedOff());
                    radioTabModelList.add(tabBaseModel);
                }
                model.setSelectedRegions(radioTabModelList);
                mData.add(model);
            }
        }
    }

    public void initListView() {
        // Both lists must exist before getBlocks, because setBlocks adds to mData.
        mData = new ArrayList<>();
        selectedModels = new ArrayList<>();
        getBlocks();
        regionChooseListViewAdapter = new RegionChooseListViewAdapter(getContext(), mData);
        listView.setAdapter(regionChooseListViewAdapter);
        regionChooseListViewAdapter.notifyDataSetChanged();
    }

    /**
     * massType 1 stores the ids under "block", the key the depute list reads; any other value
     * stores them under "matchBlock". The baseData saved here carries the selection flags copied
     * by changeBlock.
     */
    public Intent submit(int massType) {
        Intent intent = IntentFactory.createIntent(TrackEvents.BLOCK_SELECT_PAGE);
        if (massType == 1) {
            SharedPrefs.putString("block", blocks);
        } else {
            SharedPrefs.putString("matchBlock", blocks);
        }
        helper.saveDistricts(UserSession.getUserId(), baseData, UserSession.getCityId(), massType);
        intent.putStringArrayListExtra("SUCESS_KEY", blockNameList);
        return intent;
    }

    /**
     * Ids are prepended, so the string ends up in reverse row order. Picks with ids a, b, c give
     * "a", then "b,a", then "c,b,a", while blockNameList keeps a, b, c.
     */
    public void changeBlock() {
        blockNameList = new ArrayList<>();
        selectedModels.clear();
        blocks = "";
        for (int i = 0; i < mData.size(); i++) {
            for (int j = 0; j < mData.get(i).getSelectedRegions().size(); j++) {
                if (mData.get(i).getSelectedRegions().get(j).getSelected()) {
                    selectedModels.add(mData.get(i).getSelectedRegions().get(j));
                    blockNameList.add(mData.get(i).getSelectedRegions().get(j).getRegionName());
                    if (selectedModels.size() > 1) {
                        blocks = mData.get(i).getSelectedRegions().get(j).getRegionId() + "," + blocks;
                    } else {
                        blocks = mData.get(i).getSelectedRegions().get(j).getRegionId();
                    }
                    ((SelectBarDistrictsData.DistrictsBean)baseData.getDistricts().get(i+1)).getBlocks().get(j).setSelectedOff(true);
                } else {
                    ((SelectBarDistrictsData.DistrictsBean)baseData.getDistricts().get(i+1)).getBlocks().get(j).setSelectedOff(false);
                }
            }
        }
        // "-1" stands for no block chosen and is also the default the depute list uses when
        // nothing is saved.
        if (blocks.equals("")) {
            blocks = "-1";
        }
    }
    public void getParams(){
        // Bundle.getInt returns 0 when the key is absent, and getArguments must not be null here.
        type = getArguments().getInt("massType");
    }
}

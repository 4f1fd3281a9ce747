/*
 * Lets the user pick blocks within the districts of the current city and turns the picks into a
 * comma-separated id string, a name list and a saved state. onCreateView reads the "massType"
 * argument and then calls setupList. setupList loads the saved selection for that account, city
 * and type, or the full city data when none is stored, and flattens it into region models for
 * RegionChooseListViewAdapter. The host calls collectSelection to scan the checked blocks and copy
 * them into allDistricts. It then calls buildResultIntent, which stores the id string, saves
 * allDistricts and packs the names.
 */
package com.rentafen.discovery.module.collecthouse.fragment;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.rentafen.android.framework.base.AppUserUtil;
import com.rentafen.android.framework.base.Preference;
import com.rentafen.android.framework.base.fragment.BaseFragment;
import com.rentafen.android.framework.database.helper.DatabaseHelper;
import com.rentafen.android.framework.http.data.SelectBarDistrictsData;
import com.rentafen.android.framework.log.LogAction;
import com.rentafen.android.framework.log.LogUtils;
import com.rentafen.android.framework.model.collecthouse.GatherHouseChooseRegionModel;
import com.rentafen.android.framework.model.collecthouse.RadioSelectTabBaseModel;
import com.rentafen.android.framework.view.customtitle.RegionChooseListViewAdapter;
import com.rentafen.discovery.R;

import java.util.ArrayList;
import java.util.List;

public class BlockSelectFragment extends BaseFragment {

    private List<GatherHouseChooseRegionModel> mData;
    private RegionChooseListViewAdapter regionAdapter;
    private ListView listView;
    /**
     * Holds the comma-separated ids of the checked blocks, "-1" when none are checked, or "" until
     * collectSelection has completed.
     */
    private String blocks = "";
    private DatabaseHelper dbHelper;
    /**
     * The full city district tree. collectSelection rewrites its per-block selectedOff flags, and
     * buildResultIntent saves it.
     */
    private SelectBarDistrictsData allDistricts;
    private SelectBarDistrictsData data;
    private ArrayList<RadioSelectTabBaseModel> selectedModels;
    /**
     * Read from the "massType" argument. It selects which stored selection is loaded and which
     * Preference key receives the ids.
     */
    private int type;
    private ArrayList<String> selectedNames;

    public String getSelectedBlockIds() {
        return blocks;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_blockselect, container, false);
        listView = (ListView) root.findViewById(R.id.list);
        // Must run before setupList, because loadData queries with type.
        readArguments();
        setupList();
        return root;
    }

    private void loadData() {
        dbHelper = DatabaseHelper.getInstance(getContext());
        data = dbHelper.getBlocks(AppUserUtil.getAccountId(), AppUserUtil.getCityId(), type);
        allDistricts = dbHelper.getCurrentCityBlocks(1);
        Cursor queryDistrictsCursor = dbHelper.queryBlocks(AppUserUtil.getAccountId(), AppUserUtil.getCityId(), type);
        // Any row from queryBlocks means a selection was saved for this account, city and type.
        // The cursor is closed right after this single check.
        boolean notHasChooseBlocks = queryDistrictsCursor.moveToNext() ? false : true;
        queryDistrictsCursor.close();
        if (notHasChooseBlocks) {
            populateDistricts(allDistricts);
        } else {
            populateDistricts(data);
        }
    }

    /**
     * Rebuilds the list from the full city data with every block unselected and resets the
     * adapter's selected count to zero.
     */
    public void clear() {
        mData.clear();
        // allDistricts may carry selectedOff flags written by earlier collectSelection calls, so
        // the rebuilt models can start checked; the loop below unchecks them. allDistricts itself
        // is not reset.
        populateDistricts(allDistricts);
        for (GatherHouseChooseRegionModel region : mData) {
            for (RadioSelectTabBaseModel children : region.getSelectedRegions()) {
                children.setSelected(false);
            }
        }
        selectedModels.clear();
        regionAdapter.setSelectedCount(0);
        regionAdapter.notifyDataSetChanged();
    }

    public void populateDistricts(SelectBarDistrictsData data) {
        if (data == null) {
            return;
        }
        // the first district entry is skipped
        if (data.getDistricts().size() > 1) {
            // mData index i-1 comes from district i, e.g. four districts yield three regions;
            // collectSelection relies on this offset of one. With zero or one district nothing is
            // added, and since this only appends, callers start from an empty mData.
            for (int i = 1; i < data.getDistricts().size(); i++) {
                SelectBarDistrictsData.DistrictsBean districts = data.getDistricts().get(i);
                GatherHouseChooseRegionModel region = new GatherHouseChooseRegionModel();
                region.setRegionId(districts.getValue());
                region.setRegionName(districts.getName());
                region.setSelected(false);
                List<RadioSelectTabBaseModel> list = new ArrayList<>();
                for (int j = 0; j < data.getDistricts().get(i).getBlocks().size(); j++) {
                    SelectBarDistrictsData.DistrictBlock block = data.getDistricts().get(i).getBlocks().get(j);
                    RadioSelectTabBaseModel children = new RadioSelectTabBaseModel();
                    children.setRegionId(block.getValue());
                    children.setRegionName(block.getName());
                    // A block's checked state starts from its stored selectedOff flag.
                    children.setSelected(block.getSelectedOff());
                    list.add(children);
                }
                region.setSelectedRegions(list);
                mData.add(region);
            }
        }
    }

    public void setupList() {
        // Both lists must exist before loadData, because populateDistricts appends to mData. The
        // adapter then holds this same list, so later changes made by clear reach it.
        mData = new ArrayList<>();
        selectedModels = new ArrayList<>();
        loadData();
        regionAdapter = new RegionChooseListViewAdapter(getContext(), mData);
        listView.setAdapter(regionAdapter);
        regionAdapter.notifyDataSetChanged();
    }

    /**
     * Call this after collectSelection, since it uses that scan's blocks and selectedNames;
     * without it, blocks is "" and the names extra is null. The parameter shadows the type field.
     */
    public Intent buildResultIntent(int type) {
        Intent intent = LogUtils.createPageIdIntent(LogAction.logCode2150000);

        if (type == 1) {
            Preference.putString("block", blocks);
        } else {
            Preference.putString("matchBlock", blocks);
        }
        // Saves allDistricts with the flags collectSelection copied into it, even when mData was
        // built from the stored selection.
        dbHelper.saveBlocks(AppUserUtil.getAccountId(), allDistricts, AppUserUtil.getCityId(), type);
        // This is the same key CollectSecondHouseFragment.onActivityResult reads the names from.
        intent.putStringArrayListExtra("SUCESS_KEY", selectedNames);
        return intent;
    }

    public void collectSelection() {
        selectedNames = new ArrayList<>();
        selectedModels.clear();
        blocks = "";
        try {
            for (int i = 0; i < mData.size(); i++) {
                for (int j = 0; j < mData.get(i).getSelectedRegions().size(); j++) {
                    if (mData.get(i).getSelectedRegions().get(j).getSelected()) {
                        selectedModels.add(mData.get(i).getSelectedRegions().get(j));
                        selectedNames.add(mData.get(i).getSelectedRegions().get(j).getRegionName());
                        // Each new id goes in front, so picks a, b, c in scan order give "c,b,a".
                        if (selectedModels.size() > 1) {
                            blocks = mData.get(i).getSelectedRegions().get(j).getRegionId() + "," + blocks;
                        } else {
                            blocks = mData.get(i).getSelectedRegions().get(j).getRegionId();
                        }
                    }
                    // mData index i maps to district i+1 because populateDistricts skipped
                    // district 0; the bounds checks skip blocks that have no counterpart in
                    // allDistricts.
                    if (allDistricts != null && allDistricts.getDistricts() != null && i + 1 < allDistricts.getDistricts().size()
                            && j < allDistricts.getDistricts().get(i + 1).getBlocks().size()) {
                        allDistricts.getDistricts().get(i + 1).getBlocks().get(j)
                                .setSelectedOff(mData.get(i).getSelectedRegions().get(j).getSelected());
                    }
                }
            }
            // nothing selected
            if (blocks.equals("")) {
                blocks = "-1";
            }
        } catch (Exception e) {
        }
    }

    public void readArguments() {
        // Bundle.getInt returns 0 when the key is missing; getArguments must not be null here.
        type = getArguments().getInt("massType");
    }
}

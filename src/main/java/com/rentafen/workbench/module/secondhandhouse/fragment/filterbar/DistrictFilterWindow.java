/*
 * Builds a popup list with an unlimited row, an optional nearby section taken from the stored
 * house configuration, and one section of blocks per district, and turns the user's picks into
 * request parameters. updateDistricts rebuilds the list and saves the server's preselected blocks
 * as the current selection. showAt restores that saved selection into the adapter each time the
 * window opens. Confirm runs collectSelection, which saves the new picks, sets the shown title and
 * builds either a near value or a block_ids string for the action listener. View type 2 marks the
 * unlimited row, 3 the nearby section and 16 a district section.
 */
package com.rentafen.workbench.module.secondhandhouse.fragment.filterbar;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.rentafen.android.framework.http.data.CompanyConfUnlimitedModel;
import com.rentafen.android.framework.http.data.HouseResourceConfiguration;
import com.rentafen.android.framework.http.data.SelectBarDistrictsData;
import com.rentafen.android.framework.utils.HouseConstantUtil;
import com.rentafen.workbench.R;
import com.rentafen.workbench.module.secondhandhouse.adapter.DistrictConditionRecyclerViewAdapter;
import com.rentafen.workbench.module.secondhandhouse.model.SimpleV2SelectionModel;
import com.rentafen.workbench.module.secondhandhouse.model.WrapperV2SimpleSelectionModel;
import com.google.gson.Gson;
import com.dortefen.wmda.autobury.WmdaAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DistrictFilterWindow extends BaseFilterbarWindow<SelectBarDistrictsData> implements View.OnClickListener {

    /**
     * The adapter gets a reference back to this window through setFilterWindow.
     */
    private DistrictConditionRecyclerViewAdapter adapter;

    /**
     * The selection as of the last collectSelection, or the server preselection after
     * updateDistricts, restored when the window reopens. Holds the model instances themselves and
     * matches them by identity.
     */
    private List<SimpleV2SelectionModel> selectedBlocks;

    private View contentView;
    private RecyclerView districtRecyclerView;
    private TextView confirmView;

    /**
     * Cleared and refilled by buildDefaultItems, then extended with the district sections by
     * updateDistricts.
     */
    private List<WrapperV2SimpleSelectionModel> data;
    // 是否有 附近 这一个tab
    private boolean nearbyEnabled = true;

    private boolean multiSelect = false; // enable multi-select

    /**
     * Set by collectSelection. resetSelection puts unlimitedSelected back onto row 0. During a
     * collectSelection pass, either flag stops district blocks from being collected.
     */
    private boolean unlimitedSelected;
    private boolean nearbySelected;
    private SelectBarDistrictsData districtsData;

    public DistrictFilterWindow(Context context) {
        super(context);

        // The layout is inflated without a parent; addContent places it inside the base window.
        contentView = LayoutInflater.from(context).inflate(R.layout.popwindow_company_district_filterbar, null);
        confirmView = (TextView) contentView.findViewById(R.id.confirm_TextView);
        confirmView.setOnClickListener(this);

        districtRecyclerView = (RecyclerView) contentView.findViewById(R.id.district_recyclerView);
        adapter = new DistrictConditionRecyclerViewAdapter(context);
        adapter.setData(new ArrayList<WrapperV2SimpleSelectionModel>());
        districtRecyclerView.setAdapter(adapter);
        adapter.setFilterWindow(this);
        districtRecyclerView.setLayoutManager(new LinearLayoutManager(context));

        selectedBlocks = new ArrayList<SimpleV2SelectionModel>();
        data = new ArrayList<WrapperV2SimpleSelectionModel>();
        unlimitedSelected = false;
        nearbySelected = false;

        addContent(contentView);
    }


    private void buildDefaultItems() {
        if (data == null) {
            data = new ArrayList<WrapperV2SimpleSelectionModel>();
        } else {
            data.clear();
        }

        // First Row: create special item for Unlimited (view type 2)
        WrapperV2SimpleSelectionModel unlimitedSection = new WrapperV2SimpleSelectionModel();
        unlimitedSection.setViewType(2);
        unlimitedSection.setName("不限");
        // This value is appended to block_ids when the unlimited row is selected, and it equals
        // the fallback used when nothing is chosen.
        unlimitedSection.setValue("-1");
        // Giving this row an empty block list means the loops over getBlocks in updateDistricts,
        // collectSelection and resetSelection still have a list to walk.
        unlimitedSection.setBlocks(new ArrayList<SimpleV2SelectionModel>());
        data.add(unlimitedSection);

        if (isNearbyEnabled()) {
            HouseResourceConfiguration houseResourceConfiguration = null;
            String configStr = HouseConstantUtil.getHouseConfiguration();
            // The nearby section is added only when the stored configuration string is non-empty,
            // parses, and contains a near list; otherwise the districts directly follow the
            // unlimited row.
            if (!configStr.isEmpty()) {
                Gson gson = new Gson();
                houseResourceConfiguration = gson.fromJson(configStr, HouseResourceConfiguration.class);
            }

            if (houseResourceConfiguration != null && houseResourceConfiguration.getNear() != null) {
                List<CompanyConfUnlimitedModel.ConfItemBean> nearBeenList = houseResourceConfiguration.getNear();

                // Nearby section (view type 3)
                WrapperV2SimpleSelectionModel nearbySection = new WrapperV2SimpleSelectionModel();
                nearbySection.setViewType(3);
                nearbySection.setName("附近");
                nearbySection.setValue("-2");
                List<SimpleV2SelectionModel> nearbySubs = new ArrayList<>();
                SimpleV2SelectionModel model = null;
                for (CompanyConfUnlimitedModel.ConfItemBean item : nearBeenList) {
                    model = new SimpleV2SelectionModel();
                    // Each configuration entry's enum id becomes the item's data, which
                    // collectSelection later turns into the near parameter.
                    model.setData(item.getEnumId());
                    model.setText(item.getEnumValue());
                    nearbySubs.add(model);
                }
                nearbySection.setBlocks(nearbySubs);
                data.add(nearbySection);
            }
        }
    }

    public void setDistrictsData(SelectBarDistrictsData districtsData) {
        this.districtsData = districtsData;
    }

    public void updateDistricts(SelectBarDistrictsData districtsData) {
        // default sections first, then one section per district
        buildDefaultItems();

        // One section per district, skipping the first district entry, appended after the default
        // rows.
        final List<WrapperV2SimpleSelectionModel> sections = buildDistrictModels(districtsData.getDistricts());
        data.addAll(sections);
        // The saved selection is rebuilt from the models' own flags, so the server's preselection
        // becomes the state that showAt restores. The unlimited and nearby flags are left
        // unchanged.
        selectedBlocks.clear();
        for (WrapperV2SimpleSelectionModel section : data) {
            for (SimpleV2SelectionModel model : section.getBlocks()) {
                if (model.isSelected()) {
                    selectedBlocks.add(model);
                }
            }
        }

        adapter.setData(data);
        adapter.notifyDataSetChanged();
    }

    public Map<String, Object> collectSelection() {
        selectedBlocks.clear();

        unlimitedSelected = false;
        nearbySelected = false;

        String name = "";
        StringBuilder blockBuilder = new StringBuilder();
        List<WrapperV2SimpleSelectionModel> dataList = adapter.getData();
        Map<String, Object> params = new HashMap<>();

        if (dataList != null && dataList.size() > 0) {
            boolean first = true;
            for (int sec = 0; sec < dataList.size(); sec++) {
                WrapperV2SimpleSelectionModel section = dataList.get(sec);
                final int viewType = section.getViewType();

                // Sections are visited in list order, and the unlimited and nearby rows come
                // before the districts, so their flags are already set when districts are reached.
                // For example, with unlimited selected, no district blocks are collected and
                // block_ids is "-1".
                if (viewType == 16) {
                    // district section
                    if (!nearbySelected && !unlimitedSelected) {
                        for (SimpleV2SelectionModel sub : section.getBlocks()) {
                            if (sub.isSelected()) {
                                selectedBlocks.add(sub);
                                // The first selected block's text becomes the title. A second
                                // block switches the title to the multi-choice label and adds a
                                // comma, so blocks with data 101 and 102 give block_ids "101,102".
                                if (first) {
                                    name = sub.getText();
                                    first = false;
                                } else {
                                    blockBuilder.append(",");
                                    name = "多选";
                                }
                                blockBuilder.append(sub.getData());
                            }
                        }
                    }
                } else if (viewType == 3) {
                    // Each selected nearby item overwrites the title and the near entry, so the
                    // last one in list order wins.
                    for (SimpleV2SelectionModel nearbyItem : section.getBlocks()) {
                        if (nearbyItem.isSelected()) {
                            name = nearbyItem.getText();
                            params.put("near", HouseConstantUtil.parseIntOrZero(nearbyItem.getData()));
                            nearbySelected = true;
                            selectedBlocks.add(nearbyItem);
                        }
                    }
                } else if (viewType == 2) {
                    if (section.isSelected()) {
                        // 当前不限被选中，选择所有区
                        blockBuilder.append(section.getValue());
                        unlimitedSelected = true;
                    }
                }
            }
        }

        // if nearby not selected
        if (!params.containsKey("near")) {
            // When near is present, block_ids is left out entirely. Otherwise an empty builder
            // falls back to "-1", so choosing nothing and choosing unlimited send the same
            // parameters.
            if (blockBuilder.length() > 0) {
                params.put("block_ids", blockBuilder.toString());
            } else {
                params.put("block_ids", "-1");
            }
        }

        // The title is an empty string when only unlimited or nothing is chosen.
        setShowTitle(name);

        return params;
    }

    @Override
    public void onConfirm() {
        super.onConfirm();
        Map<String, Object> params = collectSelection();
        // params always holds either near or block_ids by this point.
        if (getActionListener() != null && params.size() > 0) {
            getActionListener().onFilterResult(this, collectSelection());
        }
        dismiss();
    }

    @Override
    public void showAt(View attachView) {
        super.showAt(attachView);
        // Selections are restored after super.showAt on every opening, which discards taps that
        // were never confirmed the last time the window was open.
        resetSelection();
    }

    public void resetSelection() {
        // restore selections from the last confirmed state
        List<WrapperV2SimpleSelectionModel> modelList = adapter.getData();
        if (modelList != null && modelList.size() > 0) {
            // first item special holder
            adapter.getData().get(0).setSelected(unlimitedSelected);

            for (WrapperV2SimpleSelectionModel sub : modelList) {
                for (SimpleV2SelectionModel model : sub.getBlocks()) {
                    // Each block is cleared and then reselected only if it is the very instance
                    // saved in selectedBlocks. Instances created before an updateDistricts rebuild
                    // never match.
                    model.setSelected(false);
                    restoreSelection(model);
                }
            }
        }
        // Starts at 1 so every section after the unlimited row is refreshed through
        // updateBlockDesc.
        for (int sec = 1; sec < modelList.size(); sec++) {
            adapter.updateBlockDesc(sec);
        }

        adapter.notifyDataSetChanged();
    }


    /**
     * Linear search by reference equality. Because a match is the same object, selecting sub also
     * selects model.
     */
    public void restoreSelection(SimpleV2SelectionModel model) {
        for (SimpleV2SelectionModel sub : selectedBlocks) {
            if (model == sub) {
                sub.setSelected(true);
                break;
            }
        }
    }

    @Override
    public void onClick(View v) {
        WmdaAgent.onViewClick(v);
        if (v.getId() == R.id.confirm_TextView) {
            onConfirm();
        }
    }



    public boolean isNearbyEnabled() {
        return nearbyEnabled;
    }

    public void setNearbyEnabled(boolean nearbyEnabled) {
        this.nearbyEnabled = nearbyEnabled;
    }


    /**
     * The first district entry is skipped, and each block's selected state comes from
     * getSelectedOff. For example, four districts give three sections, while a null list or a
     * single entry gives an empty list.
     */
    public static List<WrapperV2SimpleSelectionModel> buildDistrictModels(List<SelectBarDistrictsData.DistrictsBean> districtList) {
        List<WrapperV2SimpleSelectionModel> sections = new ArrayList<>();

        if (districtList != null && districtList.size() >= 1) {
            // the first district entry is skipped
            for (int district = 1; district < districtList.size(); district ++) {
                SelectBarDistrictsData.DistrictsBean dis = districtList.get(district);
                WrapperV2SimpleSelectionModel section = new WrapperV2SimpleSelectionModel();
                List<SimpleV2SelectionModel> blocks = new ArrayList<>();
                for (SelectBarDistrictsData.DistrictBlock b : dis.getBlocks()) {
                    SimpleV2SelectionModel sub = new SimpleV2SelectionModel();
                    sub.setText(b.getName());
                    sub.setData(b.getValue());
                    sub.setSelected(b.getSelectedOff());
                    blocks.add(sub);
                }
                section.setName(dis.getName());
                section.setValue(dis.getValue());
                section.setViewType(16);
                section.setBlocks(blocks);
                sections.add(section);
            }
        }

        return sections;
    }

    public boolean isMultiSelect() {
        return multiSelect;
    }

    public void setMultiSelect(boolean multiSelect) {
        this.multiSelect = multiSelect;
        // Redraws the list after the flag changes.
        adapter.notifyDataSetChanged();
    }
}

/*
 * Builds a popup filter for picking an area. The list holds a 不限 row, an optional 附近 row taken
 * from the cached house configuration, and one row per district with its blocks. resetAction loads
 * districts from server data and takes any preselected blocks as the starting snapshot.
 * getCurCondition walks the adapter rows in order, turns the picks into a request map holding
 * either near or block_ids, and saves the picks as the new snapshot. showAsDrop calls
 * resetAdapter, which restores that snapshot, and the confirm button passes the map to the action
 * listener and closes the window.
 */
package com.rentafen.android.gatherer.module.secondhandhouse.fragment.filterbar;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.rentafen.android.gatherer.R;
import com.rentafen.android.gatherer.http.data.CompanyConfUnlimitedModel;
import com.rentafen.android.gatherer.http.data.HouseResourceConfiguration;
import com.rentafen.android.gatherer.http.data.SelectBarDistrictsData;
import com.rentafen.android.gatherer.module.secondhandhouse.adapter.DistrictConditionRecyclerViewAdapter;
import com.rentafen.android.gatherer.module.secondhandhouse.model.SimpleV2SelectionModel;
import com.rentafen.android.gatherer.module.secondhandhouse.model.WrapperV2SimpleSelectionModel;
import com.rentafen.android.gatherer.utils.HouseConstantUtil;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DistrictFilterWindow extends BaseFilterbarWindow<SelectBarDistrictsData> implements View.OnClickListener {
    private View districtView;

    private RecyclerView district_recyclerView;
    private DistrictConditionRecyclerViewAdapter recyclerViewAdapter;
    private TextView confirm_TextView;
    /**
     * Read only by initDataHeader, so a change takes effect at the next resetAction.
     */
    private boolean needNeighbor = true;
    private boolean neighborEnable = false;
    private SelectBarDistrictsData mainData;
    /**
     * Row list given to the adapter by resetAction; initDataHeader clears and refills this same
     * list, so after it runs index 0 is the unlimited row.
     */
    private List<WrapperV2SimpleSelectionModel> data;



    /**
     * Snapshot of the last built condition, or of the server preselection after resetAction.
     * resetAdapter reapplies it each time the popup opens, so unconfirmed clicks are dropped.
     */
    private List<SimpleV2SelectionModel> selectedBlocks;
    /**
     * Whether the unlimited row was picked at the last getCurCondition; resetAdapter copies it
     * back onto row 0.
     */
    private boolean unlimitedSelected;
    /**
     * Set by getCurCondition when a nearby block is picked; while true, the district rows that
     * follow are skipped.
     */
    private boolean neighborSelected;

    public DistrictFilterWindow(Context context) {
        super(context);

        districtView = LayoutInflater.from(context).inflate(R.layout.popwindow_company_district_filterbar, null);

        confirm_TextView = (TextView) districtView.findViewById(R.id.confirm_TextView);
        confirm_TextView.setOnClickListener(this);
        district_recyclerView = (RecyclerView) districtView.findViewById(R.id.district_recyclerView);
        recyclerViewAdapter = new DistrictConditionRecyclerViewAdapter(context);
        // Starts with an empty list so resetAdapter and getCurCondition can read the adapter
        // before any resetAction.
        recyclerViewAdapter.setData(new ArrayList<WrapperV2SimpleSelectionModel>());
        district_recyclerView.setAdapter(recyclerViewAdapter);
        recyclerViewAdapter.setBindingWindow(this);
        district_recyclerView.setLayoutManager(new LinearLayoutManager(context));

        selectedBlocks = new ArrayList<SimpleV2SelectionModel>();
        data = new ArrayList<WrapperV2SimpleSelectionModel>();
        unlimitedSelected = false;
        neighborSelected = false;

        setWinContent(districtView);
    }

    // View types: 2 = unlimited, 3 = nearby, 16 = district with blocks
    private void initDataHeader() {
        if (null == data) {
            data = new ArrayList<WrapperV2SimpleSelectionModel>();
        } else {
            data.clear();
        }
        // The unlimited row gets an empty block list because resetAction and resetAdapter iterate
        // the blocks of every row.
        WrapperV2SimpleSelectionModel unlimit = new WrapperV2SimpleSelectionModel();
        unlimit.setViewType(2);
        unlimit.setName("不限");
        unlimit.setValue("-1");

        unlimit.setBlocks(new ArrayList<SimpleV2SelectionModel>());
        data.add(unlimit);
        if (isNeedNeighbor()) {
            HouseResourceConfiguration houseConfiguration = null;
            String houseConfigurationJson = HouseConstantUtil.getHouseConfiguration();
            // A blank cache skips parsing, so no nearby row is added until a configuration has
            // been saved, for example by the request in HousetypeFilterWindow.
            if(!houseConfigurationJson.isEmpty()) {
                houseConfiguration = new Gson().fromJson(houseConfigurationJson, HouseResourceConfiguration.class);
            }
            if (null != houseConfiguration && null != houseConfiguration.getNear()) {
                List<CompanyConfUnlimitedModel.ConfItemBean> nears = houseConfiguration.getNear();

                WrapperV2SimpleSelectionModel nearModel = new WrapperV2SimpleSelectionModel();
                nearModel.setViewType(3);
                nearModel.setName("附近");
                nearModel.setValue("-2");

                List<SimpleV2SelectionModel> blocks = new ArrayList<SimpleV2SelectionModel>();
                SimpleV2SelectionModel item;
                // Each configuration item becomes one block: its enum id is the value later sent
                // as near, and its enum value is the shown text.
                for (CompanyConfUnlimitedModel.ConfItemBean conf : nears) {
                    item = new SimpleV2SelectionModel();
                    item.setData(conf.getEnumId());
                    item.setText(conf.getEnumValue());
                    blocks.add(item);
                }
                nearModel.setBlocks(blocks);
                data.add(nearModel);
            }


        }
    }

    public SelectBarDistrictsData getMainData() {
        return mainData;
    }

    public void setMainData(SelectBarDistrictsData mainData) {
        this.mainData = mainData;
    }

    /**
     * Does nothing; rows are loaded only by resetAction.
     */
    @Override
    public void initAction(SelectBarDistrictsData data) {
    }

    @Override
    public void resetAction(SelectBarDistrictsData model) {
        // Rebuilds the rows in a fixed order: unlimited, then nearby if present, then districts.
        // getCurCondition depends on this order.
        initDataHeader();
        data.addAll(convertDistrict2WrapperV2(model.getDistricts()));
        // The snapshot becomes whatever the server marked as selected, so resetAdapter shows those
        // blocks on the next open.
        selectedBlocks.clear();
        for (WrapperV2SimpleSelectionModel group : data) {
            for (SimpleV2SelectionModel item : group.getBlocks()) {
                if (item.isSelected()) {
                    selectedBlocks.add(item);
                }
            }
        }
        recyclerViewAdapter.setData(data);
        recyclerViewAdapter.notifyDataSetChanged();
    }

    /**
     * Because the snapshot and flags are rebuilt here, every call also decides what the next open
     * restores.
     */
    public Map<String, Object> getCurCondition() {
        selectedBlocks.clear();
        unlimitedSelected = false;
        neighborSelected = false;
        StringBuilder sb = new StringBuilder();

        List<WrapperV2SimpleSelectionModel> data = recyclerViewAdapter.getData();

        Map<String, Object> resultMap = new HashMap<String,Object>();
        String title = "";
        if (null != data && data.size() > 0) {
            boolean isHead = true;
            for (int i = 0; i < data.size(); i++) {
                WrapperV2SimpleSelectionModel group = data.get(i);
                // Rows are read in list order, so the unlimited and nearby flags are already set
                // when the district rows are reached.
                switch (group.getViewType()) {
                    case 2:
                        if (group.isSelected()) {
                            // Appends the unlimited row's value, which initDataHeader set to -1.
                            sb.append(group.getValue());
                            unlimitedSelected = true;
                        }
                        break;
                    case 3:
                        for (SimpleV2SelectionModel item : group.getBlocks()) {
                            if (item.isSelected()) {
                                // If several nearby blocks are picked, the text and id of the last
                                // one win.
                                title = item.getText();
                                resultMap.put("near", HouseConstantUtil.parseIntOrZero(item.getData()));
                                neighborSelected = true;
                                selectedBlocks.add(item);
                            }
                        }
                        break;
                    case 16:
                        // District blocks count only when neither unlimited nor a nearby block was
                        // picked.
                        if (!neighborSelected && !unlimitedSelected) {
                            for (SimpleV2SelectionModel item : group.getBlocks()) {
                                if (item.isSelected()) {
                                    selectedBlocks.add(item);
                                    // The first picked block gives the title, and any further
                                    // block switches it to 多选 and adds a comma. For example,
                                    // blocks with data 11 and 12 give block_ids "11,12" and title
                                    // 多选.
                                    if (isHead) {
                                        isHead = false;
                                        title = item.getText();
                                    } else {
                                        title = "多选";
                                        sb.append(",");
                                    }
                                    sb.append(item.getData());
                                }
                            }
                        }
                        break;
                }
            }
        }
        // The map always holds exactly one key: near when a nearby block was picked, otherwise
        // block_ids, which falls back to -1 when nothing was picked.
        if (!resultMap.containsKey("near")) {
            if (sb.length()>0) {
                resultMap.put("block_ids", sb.toString());
            } else {
                resultMap.put("block_ids", "-1");
            }
        }
        // The title stays empty when only unlimited or nothing was picked.
        setShowTitle(title);
        return resultMap;
    }

    @Override
    public void confirmAction() {
        super.confirmAction();
        // The map always has one key, so the listener runs whenever one is set. It receives a
        // newly built map from the same rows.
        Map<String, Object> buildedMap = getCurCondition();
        if (null != getActionListener() && buildedMap.size() > 0) {
            getActionListener().confirmAction(this, getCurCondition());
        }
        dismiss();
    }

    @Override
    public void showAsDrop(View mView) {
        super.showAsDrop(mView);
        // Runs after the base class shows the window and restores the last confirmed picks over
        // any unconfirmed clicks.
        resetAdapter();

    }

    public void resetAdapter() {
        List<WrapperV2SimpleSelectionModel> data = recyclerViewAdapter.getData();
        if (null != data && data.size() > 0) {
            // Row 0 is the unlimited row, whose own flag is restored from unlimitedSelected.
            recyclerViewAdapter.getData().get(0).setSelected(unlimitedSelected);
            for (WrapperV2SimpleSelectionModel group : data) {
                for (SimpleV2SelectionModel item : group.getBlocks()) {
                    // Clears every block, then reselects only the objects held in the snapshot.
                    item.setSelected(false);
                    setBlockSelected(item);
                }
            }
        }
        // Starts at 1 because the unlimited row has no blocks to summarise.
        for (int i = 1; i<data.size(); i++) {
            recyclerViewAdapter.updateSelectedStr(i);
        }
        recyclerViewAdapter.notifyDataSetChanged();
    }

    /**
     * Matches by identity, not by value. resetAction rebuilds the snapshot from its new models, so
     * selections made before it are not restored.
     */
    public void setBlockSelected(SimpleV2SelectionModel block) {
        // Scans the snapshot linearly; blocks not found in it stay cleared.
        for (SimpleV2SelectionModel model : selectedBlocks) {
            if (block == model) {
                model.setSelected(true);
                break;
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.confirm_TextView:
                confirmAction();
                break;
        }
    }

    public boolean isNeedNeighbor() {
        return needNeighbor;
    }

    public void setNeedNeighbor(boolean needNeighbor) {
        this.needNeighbor = needNeighbor;
    }

    /**
     * Static, so it uses no window state. Each district becomes a row of view type 16 with one
     * selection item per block, and each item keeps the server's selected flag.
     */
    public static List<WrapperV2SimpleSelectionModel> convertDistrict2WrapperV2(List<SelectBarDistrictsData.DistrictsBean> model) {
        List<WrapperV2SimpleSelectionModel> resultAreas = new ArrayList<WrapperV2SimpleSelectionModel>();
        if (null != model && model.size() >= 1) {
            SelectBarDistrictsData.DistrictsBean districtsBean;
            List<SimpleV2SelectionModel> blocksModel;
            // Starts at index 1, so the first district entry is never converted, and a one-entry
            // list gives an empty result.
            for (int i = 1; i < model.size(); i++) {
                districtsBean = model.get(i);
                WrapperV2SimpleSelectionModel rtnModel = new WrapperV2SimpleSelectionModel();
                blocksModel = new ArrayList<SimpleV2SelectionModel>();
                SimpleV2SelectionModel rtnBlocksModel;
                for (SelectBarDistrictsData.DistrictBlock block : districtsBean.getBlocks()) {
                    rtnBlocksModel = new SimpleV2SelectionModel();
                    rtnBlocksModel.setText(block.getName());
                    rtnBlocksModel.setData(block.getValue());
                    rtnBlocksModel.setSelected(block.getSelectedOff());
                    blocksModel.add(rtnBlocksModel);
                }
                rtnModel.setName(districtsBean.getName());
                rtnModel.setValue(districtsBean.getValue());
                rtnModel.setViewType(16);
                rtnModel.setBlocks(blocksModel);
                resultAreas.add(rtnModel);
            }

        }
        return resultAreas;
    }

    public boolean isNeighborEnable() {
        return neighborEnable;
    }

    public void setNeighborEnable(boolean neighborEnable) {
        this.neighborEnable = neighborEnable;
        recyclerViewAdapter.notifyDataSetChanged();
    }

}

/*
 * Two-level region picker. The first list shows level-one items, and the second shows the group of
 * groupedItems at the same position, so the two lists must be index-aligned. Tapping a first-level
 * item refills the second list in place and hides it when that group is empty. Tapping a
 * second-level item makes it the only selected entry of the group shown. createDistanceOptions
 * builds a fixed list of four distance labels.
 */
package com.rentafen.workbench.view.selectbar;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.rentafen.workbench.R;
import com.rentafen.workbench.view.selectbar.adapter.SelectBarRegionL1Adapter;
import com.rentafen.workbench.view.selectbar.adapter.SelectBarRegionL2Adapter;
import com.dortefen.wmda.autobury.WmdaAgent;

import java.util.ArrayList;
import java.util.List;

public class SelectBarWrapperRegion extends SelectWrapperBase implements AdapterView.OnItemClickListener {
    private Context mContext;
    private ListView level1ListView;
    private ListView level2ListView;
    private SelectBarRegionL1Adapter level1Adapter;
    private SelectBarRegionL2Adapter level2Adapter;
    private List<List<SelectItemModel>> groupedItems;
    private List<SelectItemModel> level1Items;
    private List<SelectItemModel> level2Items;

    private int level1Index = 0;

    public SelectBarWrapperRegion(Context context, View view, List<List<SelectItemModel>> groupedItems, List<SelectItemModel> level1Items) {
        super(view);
        this.mContext = context;
        this.level1ListView = (ListView)view.findViewById(R.id.level1_select_lv);
        this.level2ListView = (ListView)view.findViewById(R.id.level2_select_lv);
        level1ListView.setOnItemClickListener(this);
        level1Adapter = new SelectBarRegionL1Adapter(mContext, level1Items);
        level1ListView.setAdapter(level1Adapter);

        // level2Items is the list handed to the level-two adapter. Switching groups therefore
        // clears and refills this same list before calling notifyDataSetChanged.
        level2Items = new ArrayList<SelectItemModel>();
        this.groupedItems = groupedItems;
        this.level1Items = level1Items;
        // groupedItems must hold at least one group, because the second list starts with group 0.
        level2Items.addAll(this.groupedItems.get(0));
        this.level2Adapter = new SelectBarRegionL2Adapter(mContext, level2Items);
        level2ListView.setAdapter(level2Adapter);
        level2ListView.setOnItemClickListener(this);
    }

    public static SelectBarWrapperRegion create(Context context, List<List<SelectItemModel>> groupedItems, List<SelectItemModel> level1Items) {
        View view = View.inflate(context, R.layout.select_bar_region_ll, null);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WmdaAgent.onViewClick(v);
            }
        });
        return new SelectBarWrapperRegion(context, view, groupedItems, level1Items);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        WmdaAgent.onItemClick(parent, view, position, id);
        // Both lists share this listener, so the parent's id decides which level was tapped.
        if(parent.getId() == R.id.level1_select_lv) {
            level2Items.clear();
            // addAll copies references, not models. setSelected on a second-level item therefore
            // changes the model inside groupedItems, and a group shows its earlier selection when
            // it is picked again.
            level2Items.addAll(groupedItems.get(position));
            level2Adapter.notifyDataSetChanged();
            level1Index = position;
            level1Adapter.onPositionChange(position);
            // An empty group hides the second list entirely instead of showing it blank.
            if(groupedItems.get(position).size() == 0 ) {
                level2ListView.setVisibility(View.GONE);
            } else {
                level2ListView.setVisibility(View.VISIBLE);
            }
        } else if(parent.getId() == R.id.level2_select_lv){
            level2Adapter.onPositionChange(position);
            // Clearing every flag first leaves only the tapped item selected within the group now
            // shown.
            for(int i =0; i<level2Items.size(); i++) {
                level2Items.get(i).setSelected(false);
            }
            level2Items.get(position).setSelected(true);
            level2Adapter.notifyDataSetChanged();
        }
    }

    /**
     * Each call returns four new unselected items that have names but no id. The names step by
     * 1000 metres, from 1000 to 4000.
     */
    public static List<SelectItemModel> createDistanceOptions() {
        List<SelectItemModel> selectItemModels = new ArrayList<SelectItemModel>();

        SelectItemModel selectItemModel = new SelectItemModel();
        selectItemModel.setSelected(false);
        selectItemModel.setName("1000米以内");
        selectItemModels.add(selectItemModel);

        selectItemModel = new SelectItemModel();
        selectItemModel.setSelected(false);
        selectItemModel.setName("2000米以内");
        selectItemModels.add(selectItemModel);

        selectItemModel = new SelectItemModel();
        selectItemModel.setSelected(false);
        selectItemModel.setName("3000米以内");
        selectItemModels.add(selectItemModel);

        selectItemModel = new SelectItemModel();
        selectItemModel.setSelected(false);
        selectItemModel.setName("4000米以内");
        selectItemModels.add(selectItemModel);

        return selectItemModels;
    }

}

/*
 * Runs a two-level region picker: a first-level list of groups and a second-level list showing the
 * items of the chosen group. groups holds one sub-list per first-level row, matched by index. The
 * second-level adapter is bound to a separate list, levelTwoItems, whose contents are swapped when
 * a first-level row is tapped. Both list views send clicks to the same onItemClick, which tells
 * them apart by view id. A static helper builds a fixed distance list.
 */
package com.rentafen.android.gatherer.view.selectbar;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.rentafen.android.gatherer.R;
import com.rentafen.android.gatherer.view.selectbar.adapter.SelectBarRegionL1Adapter;
import com.rentafen.android.gatherer.view.selectbar.adapter.SelectBarRegionL2Adapter;

import java.util.ArrayList;
import java.util.List;

public class SelectBarWrapperRegion extends SelectBarWrapper
												implements AdapterView.OnItemClickListener {

	private Context context;
	private ListView levelOneListView, levelTwoListView;
	private List<List<SelectBarItem>> groups;
	private List<SelectBarItem> levelOneItems, levelTwoItems; // 一级菜单、二级菜单
	private int selectedIndex = 0;
	
	private SelectBarRegionL1Adapter levelOneAdapter;
	private SelectBarRegionL2Adapter levelTwoAdapter;

    public static SelectBarWrapperRegion create(Context context, List<List<SelectBarItem>> groups,
                                                List<SelectBarItem> levelOneItems) {
        View root = View.inflate(context, R.layout.select_bar_region_ll, null);
        // Consume clicks so they don't reach the views below
        root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        return new SelectBarWrapperRegion(context, root, groups, levelOneItems);
    }

    /**
     * groups must hold at least one entry, because the second level is filled from groups.get(0).
     * Its order must match levelOneItems so that row indexes line up.
     */
    public SelectBarWrapperRegion(Context context, View rootView,
                                  List<List<SelectBarItem>> groups,
                                  List<SelectBarItem> levelOneItems) {

        super(rootView);
        this.context = context;
        levelOneListView = (ListView) rootView.findViewById(R.id.level1_select_lv);
        levelTwoListView = (ListView) rootView.findViewById(R.id.level2_select_lv);
        levelOneListView.setOnItemClickListener(this);
        levelOneAdapter = new SelectBarRegionL1Adapter(context, levelOneItems);
        levelOneListView.setAdapter(levelOneAdapter);
        // A separate list lets the second level be refilled with clear and addAll without altering
        // the sub-lists stored in groups.
        levelTwoItems = new ArrayList<>();

        this.groups = groups;
        this.levelOneItems = levelOneItems;
        levelTwoItems.addAll(this.groups.get(0));
        levelTwoAdapter = new SelectBarRegionL2Adapter(context, levelTwoItems);
        levelTwoListView.setAdapter(levelTwoAdapter);
        levelTwoListView.setOnItemClickListener(this);
    }

    @Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

		switch (parent.getId()) {
		case R.id.level1_select_lv: // 一级菜单
				// For example, tapping first-level row 3 copies the items of groups.get(3) into
				// levelTwoItems and redraws.
				levelTwoItems.clear();
				levelTwoItems.addAll(groups.get(position));
				levelTwoAdapter.notifyDataSetChanged();
				selectedIndex = position;
                levelOneAdapter.RegionL1ItemClick(position);

				// An empty group hides the second list completely rather than showing an empty
				// one.
				if (groups.get(position).size() == 0) {
					levelTwoListView.setVisibility(View.GONE);
				} else {
					levelTwoListView.setVisibility(View.VISIBLE);
				}

			break;

		case R.id.level2_select_lv: // 二级菜单
            levelTwoAdapter.RegionL1ItemClick(position);

			// These are the same item objects held in groups, so the selected flag set here stays
			// on them when the user switches to another group and back.
			for(int i = 0; i < levelTwoItems.size(); i ++){
				levelTwoItems.get(i).setSelected(false);
			}

			levelTwoItems.get(position).setSelected(true);
			levelTwoAdapter.notifyDataSetChanged();

			break;

		default:
			break;
		}
		
	}

    /**
     * Returns four new, unselected items whose names step through distances of 1000 to 4000 in
     * steps of 1000; no ids are set.
     */
    public static List<SelectBarItem> createDistanceList() {
        List<SelectBarItem> distances = new ArrayList<>();
        SelectBarItem item = new SelectBarItem();
        item.setSelected(false);
        item.setName("1000米以内");
        distances.add(item);

        SelectBarItem item1 = new SelectBarItem();
        item1.setSelected(false);
        item1.setName("2000米以内");
        distances.add(item1);

        SelectBarItem item2 = new SelectBarItem();
        item2.setSelected(false);
        item2.setName("3000米以内");
        distances.add(item2);

        SelectBarItem item3 = new SelectBarItem();
        item3.setSelected(false);
        item3.setName("4000米以内");
        distances.add(item3);

        return distances;
    }
}

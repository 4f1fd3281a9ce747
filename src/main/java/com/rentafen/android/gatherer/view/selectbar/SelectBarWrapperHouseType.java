/*
 * Shows a single-choice list of house-type items in an inflated panel and reports the picked
 * item's name and id through the callback inherited from SelectBarWrapper. create inflates the
 * layout and passes its list view to the constructor, which binds an adapter over the caller's
 * list. The adapter and this wrapper share that list, so the selection flags set here are what the
 * adapter draws.
 */
package com.rentafen.android.gatherer.view.selectbar;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.rentafen.android.gatherer.R;
import com.rentafen.android.gatherer.view.selectbar.adapter.SelectBarHouseTypeAdapter;
import com.rentafen.android.gatherer.view.selectbar.interfaces.OnItemClickListener;

import java.util.List;

public class SelectBarWrapperHouseType extends SelectBarWrapper
												implements AdapterView.OnItemClickListener, OnItemClickListener {

	private Context context;
	private ListView listView;
	private SelectBarHouseTypeAdapter adapter;
	
	private List<SelectBarItem> houseTypes; // 户型

    /**
     * Factory for when the panel layout has not been inflated yet; the list view is looked up by
     * id inside the freshly inflated root.
     */
    public static SelectBarWrapperHouseType create(Context context, List<SelectBarItem> houseTypes) {
        View root = View.inflate(context, R.layout.select_bar_housetype_ll, null);
        // Consume clicks so they don't reach the views below
        root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        return new SelectBarWrapperHouseType(context, root, (ListView) root.findViewById(R.id.select_bar_house_lv), houseTypes);
    }

    public SelectBarWrapperHouseType(Context context, View rootView, ListView listView,
									 List<SelectBarItem> houseTypes) {
        super(rootView);
        this.context = context;
        this.listView = listView;
        this.houseTypes = houseTypes;
        adapter = new SelectBarHouseTypeAdapter(SelectBarWrapperHouseType.this.context, SelectBarWrapperHouseType.this.houseTypes);
        this.listView.setAdapter(adapter);
        this.listView.setOnItemClickListener(this);
    }

	@Override
	public void OnItemClick(ListView listView, SelectBarItem bean,
			int position) {
		
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {

        // Every flag is cleared first so exactly one item is marked after the click, e.g. tapping
        // row 2 leaves only index 2 selected.
        for(int i = 0; i < houseTypes.size(); i ++){
            houseTypes.get(i).setSelected(false);
        }

        houseTypes.get(arg2).setSelected(true);
		// Redraws so the adapter, which reads these same item objects, shows the new selection
		// before the callback is told.
		adapter.notifyDataSetChanged();
        getCallback().changeHouseTypeCondition(houseTypes.get(arg2).getName(), houseTypes.get(arg2).getId());
	}
	
}

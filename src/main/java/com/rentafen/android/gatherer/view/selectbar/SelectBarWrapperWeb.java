/*
 * Backs a tab dropdown of site, state or operation choices, depending on the type given at
 * creation. Selecting a row, either by touch or by calling onItemSelected, marks it as the only
 * selected item. It then forwards the item's id and position to the listener method that matches
 * the type and updates the owning tab's title. The wrapper and its adapter share the item list, so
 * the flags set here are what the adapter draws.
 */
package com.rentafen.android.gatherer.view.selectbar;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.rentafen.android.gatherer.R;
import com.rentafen.android.gatherer.view.selectbar.adapter.SelectBarPriceAdapter;
import com.rentafen.android.gatherer.view.selectbar.interfaces.OnItemClickListener;

import java.util.List;

public class SelectBarWrapperWeb extends SelectBarTabWrapper
												implements View.OnClickListener, AdapterView.OnItemClickListener, OnItemClickListener {

	private Context context;
	
	private List<SelectBarItem> items;

    /**
     * Decides which listener method onItemSelected calls.
     */
    private FilterBarBatReleaseHouseLogTab.TYPE type;


    /**
     * Uses the price list view id and SelectBarPriceAdapter for its rows. The tab goes to the
     * superclass and is later reached through getTab().
     */
    public static SelectBarWrapperWeb create(Context context, List<SelectBarItem> items,
                                             FilterBarBatReleaseHouseLogTab.TYPE type,
                                             FilterBarBatReleaseHouseLogTab tab) {
        View root = View.inflate(context, R.layout.select_bar_wrapper_web_ll, null);
        // Consume clicks so they don't reach the views below
        root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        return new SelectBarWrapperWeb(context, root, (ListView) root.findViewById(R.id.select_bar_price_lv), items, type, tab);
    }

	private ListView listView;

	private SelectBarPriceAdapter adapter;
	
	public SelectBarWrapperWeb(Context context, View rootView, ListView listView,
                               List<SelectBarItem> items, FilterBarBatReleaseHouseLogTab.TYPE type,
                               FilterBarBatReleaseHouseLogTab tab) {
		super(rootView, tab);

        this.type = type;
		this.context = context;
		this.listView = listView;
		this.items = items;
		adapter = new SelectBarPriceAdapter(SelectBarWrapperWeb.this.context, this.items);
		this.listView.setAdapter(adapter);
		this.listView.setOnItemClickListener(this);
	}

    @Override
    public void OnItemClick(ListView listView, SelectBarItem bean, int position) {
    }

	@Override
	public void onItemSelected(int position) {
        // Returns with no change for a null list or for a position at or past the end, e.g.
        // position 5 with 5 items.
        if (items == null) return;
        if (items.size() <= position) return;

        for(int j = 0; j < items.size(); j ++){
            items.get(j).setSelected(false);
        }

        items.get(position).setSelected(true);
        adapter.notifyDataSetChanged();

        // Without a listener the selection and title still change; a type outside the three cases
        // notifies nobody.
        if (getListener() != null) {
            switch (type){
                case SITE:
                    getListener().changeSite(items.get(position).getId(), position);
                    break;
                case STATE:
                    getListener().changeState(items.get(position).getId(), position);
                    break;
                case OPERATION:
                    getListener().changeOp(items.get(position).getId(), position);
                    break;
                default:
                    break;
            }
        }

        // An id containing "-1" means "all", so the tab shows its default title again
        if (items.get(position).getId().contains("-1")) {
            getTab().restoreTitle(true);
        } else {
            getTab().setTitle(items.get(position).getName());
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // Touch selection goes through onItemSelected, so it takes the same path as a selection
        // made from code.
        onItemSelected(i);
    }

    @Override
	public void onClick(View v) {
		switch (v.getId()) {

		default:
			break;
		}
		
	}

}

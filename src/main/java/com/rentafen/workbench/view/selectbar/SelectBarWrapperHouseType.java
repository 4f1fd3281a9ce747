/*
 * Binds a list of house-type options to a ListView with single selection. A tap clears every
 * item's selected flag, marks the tapped one, redraws the list and reports that item's name and id
 * to the listener from SelectWrapperBase. create inflates the panel and builds the wrapper around
 * its list.
 */
package com.rentafen.workbench.view.selectbar;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.rentafen.workbench.R;
import com.rentafen.workbench.view.selectbar.adapter.SelectBarHouseTypeAdapter;
import com.dortefen.wmda.autobury.WmdaAgent;

import java.util.List;

public class SelectBarWrapperHouseType extends SelectWrapperBase implements AdapterView.OnItemClickListener {
    private Context mContext;
    private ListView listView;
    private List<SelectItemModel> items;
    private SelectBarHouseTypeAdapter adapter;

    public SelectBarWrapperHouseType(Context context, View view, ListView listView, List<SelectItemModel> items) {
        super(view);
        this.mContext = context;
        this.listView = listView;
        this.items = items;
        adapter = new SelectBarHouseTypeAdapter(mContext, items);
        this.listView.setAdapter(adapter);
        this.listView.setOnItemClickListener(this);
    }

    public static SelectBarWrapperHouseType create(Context context, List<SelectItemModel> items) {
        View view = View.inflate(context, R.layout.select_bar_housetype_ll, null);
        // Setting a listener makes the root clickable, so taps on its empty areas are consumed
        // here instead of reaching a parent view.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WmdaAgent.onViewClick(v);
            }
        });
        return new SelectBarWrapperHouseType(context, view, (ListView)view.findViewById(R.id.select_bar_house_lv), items);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        WmdaAgent.onItemClick(parent, view, position, id);
        // Clearing every flag first keeps at most one item selected at a time, e.g. tapping
        // position 2 leaves only item 2 marked.
        for(int i =0; i<items.size(); i++) {
            items.get(i).setSelected(false);
        }
        items.get(position).setSelected(true);
        adapter.notifyDataSetChanged();
        getListener().onHouseTypeSelected(items.get(position).getName(), items.get(position).getId());
    }
}

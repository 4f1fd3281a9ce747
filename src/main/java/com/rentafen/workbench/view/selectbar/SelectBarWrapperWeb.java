/*
 * Single-choice list attached to a FilterBarBatReleaseHouseLogTab. An item can be picked by a tap
 * or through updatePos. Picking marks it selected, reports its id and position to the callback
 * chosen by the wrapper's TYPE, and updates the tab's caption.
 */
package com.rentafen.workbench.view.selectbar;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.rentafen.workbench.R;
import com.rentafen.workbench.view.selectbar.adapter.SelectBarPriceAdapter;
import com.dortefen.wmda.autobury.WmdaAgent;

import java.util.List;

public class SelectBarWrapperWeb extends FilterBarWrapperBase implements View.OnClickListener,
        AdapterView.OnItemClickListener {
    private Context mContext;
    private ListView listView;
    private List<SelectItemModel> items;
    private SelectBarPriceAdapter adapter;
    private FilterBarBatReleaseHouseLogTab.TYPE type;

    public SelectBarWrapperWeb(Context context, View view, ListView listView, List<SelectItemModel> items, FilterBarBatReleaseHouseLogTab.TYPE type, FilterBarBatReleaseHouseLogTab tab) {
        super(view, tab);
        this.type = type;
        this.mContext = context;
        this.listView = listView;
        this.items = items;
        adapter = new SelectBarPriceAdapter(mContext, items);
        this.listView.setAdapter(adapter);
        this.listView.setOnItemClickListener(this);
    }

    public static SelectBarWrapperWeb create(Context context, List<SelectItemModel> items, FilterBarBatReleaseHouseLogTab.TYPE type, FilterBarBatReleaseHouseLogTab tab) {
        View view = View.inflate(context, R.layout.select_bar_wrapper_web_ll, null);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WmdaAgent.onViewClick(v);
            }
        });
        return new SelectBarWrapperWeb(context, view, (ListView)view.findViewById(R.id.select_bar_price_lv), items, type, tab);
    }

    @Override
    public void updatePos(int pos) {
        // A null list or a position at or past the end is ignored, e.g. pos 3 with three items
        // changes nothing.
        if(items == null || items.size() <= pos ) {
            return;
        }

        for(int i =0; i<items.size(); i++) {
            items.get(i).setSelected(false);
        }
        items.get(pos).setSelected(true);
        adapter.notifyDataSetChanged();

        // The selection and redraw happen even with no listener; only the callback is skipped.
        if(getListener() != null) {
            // STATE, SITE and OPERATION each map to their own callback, and any other type reports
            // nothing.
            switch (type) {
                case STATE:
                    getListener().onStatusSelected(items.get(pos).getId(), pos);
                    break;
                case SITE:
                    getListener().onSiteSelected(items.get(pos).getId(), pos);
                    break;
                case OPERATION:
                    getListener().onOperationSelected(items.get(pos).getId(), pos);
                    break;
                default:
                    break;
            }
        }

        // Any id containing the substring "-1" resets the tab's caption via resetText(true). Every
        // other id puts the item's name on the tab.
        if (items.get(pos).getId().contains("-1")) {
            getTab().resetText(true);
        } else {
            getTab().setText(items.get(pos).getName());
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        WmdaAgent.onItemClick(parent, view, position, id);
        // A tap takes the same path as an external updatePos call, so both produce the same
        // callback and caption change.
        updatePos(position);
    }

    @Override
    public void onClick(View v) {
        // Clicks here are only recorded for analytics.
        WmdaAgent.onViewClick(v);
        v.getId();
    }
}

/*
 * Adapts a list of CityItem rows for PinnedSectionListView. Type 0 rows are selectable city
 * entries, and type 1 rows are section headers that stay pinned while scrolling. getView inflates
 * a layout per type and fills its text. isEnabled, getItemViewType and isItemViewTypePinned all
 * read the same type value, so the list recycles and pins rows by it.
 */
package com.rentafen.android.gatherer.module.newhouse.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.rentafen.android.gatherer.R;
import com.rentafen.android.gatherer.http.data.CityItem;
import com.rentafen.android.gatherer.view.pinlistview.PinnedSectionListView;

import java.util.List;

public class AjkPinnedSectionListAdapter
        extends ArrayAdapter<CityItem> implements PinnedSectionListView.PinnedSectionListAdapter {

    public AjkPinnedSectionListAdapter(Context context,
                                       int textViewResourceId,
                                       List<CityItem> list) {
        super(context, textViewResourceId, list);
    }

    @Override
    @SuppressLint("InflateParams")
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled view is reused only when it carries a tag; otherwise the row layout is
        // inflated fresh. The inflater comes from getContext cast to Activity, so the adapter must
        // be built with an Activity.
        if (getItem(position).getType() == 0) {
            if (convertView == null || convertView.getTag() == null) {
                convertView = ((Activity) getContext()).getLayoutInflater()
                        .inflate(R.layout.list_item_select_city, null);
            }
            TextView itemText = (TextView) convertView.findViewById(R.id.select_city_tv_item);
            // The location row shows its own content text. Other rows show the city's name, and a
            // row whose city is null keeps whatever text the view already had.
            if (getItem(position).isLocCity()) {
                itemText.setText(getItem(position).getContentText());
            } else {
                if (getItem(position).getCity() != null) {
                    itemText.setText(
                            getItem(position).getCity().getCt().getName());
                }
            }
        }


        if (getItem(position).getType() == 1) {
            if (convertView == null || convertView.getTag() == null) {
                convertView = ((Activity) getContext()).getLayoutInflater()
                        .inflate(R.layout.view_select_city_title, null);
            }
            TextView headerText = (TextView) convertView.findViewById(R.id.select_city_tv_list);
            if (getItem(position).getSectionText() != null) {
                headerText.setText(getItem(position).getSectionText());
            }
        }
        return convertView;
    }

    @Override public boolean isEnabled(int position) {
        return getItem(position).getType() == 0;
    }

    /**
     * Must match the range of getType: values 0 and 1 map to the two view types.
     */
    @Override public int getViewTypeCount() {
        return 2;
    }

    @Override public int getItemViewType(int position) {
        return getItem(position).getType();
    }

    @Override public boolean isItemViewTypePinned(int viewType) {
        return viewType == 1;
    }
}

/*
 * Turns a list of CityItem rows into two kinds of list views. Type 0 rows are clickable city
 * entries and type 1 rows are section headers that PinnedSectionListView keeps pinned while
 * scrolling. getItemViewType passes each item's own type to the list, so a recycled view comes
 * back only for a row of the same type. getViewTypeCount declares those two types and isEnabled
 * limits taps to city rows.
 */
package com.rentafen.discovery.module.newhouse.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.rentafen.android.framework.http.data.CityItem;
import com.rentafen.android.framework.view.pinlistview.PinnedSectionListView;
import com.rentafen.discovery.R;

import java.util.List;

/**
 * show items of two view types: sections and normal items.
 */
public class AjkPinnedSectionListAdapter extends ArrayAdapter<CityItem>
        implements PinnedSectionListView.PinnedSectionListAdapter {

    public AjkPinnedSectionListAdapter(Context context, int resource, List<CityItem> objects) {
        super(context, resource, objects);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // type 0: city item
        if (getItem(position).getType() == 0) {
            if (convertView == null || convertView.getTag() == null) {
                convertView = ((Activity) getContext()).getLayoutInflater().inflate(R.layout.list_item_select_city, null);
            }
            TextView ct_tv = (TextView) convertView.findViewById(R.id.select_city_tv_item);
            // Location-city rows show their prepared content text. Other rows show the name nested
            // in their city object, and a null city leaves the text as it was.
            if (getItem(position).isLocCity()) {
                ct_tv.setText(getItem(position).getContentText());
            } else {
                if (getItem(position).getCity() != null) {
                    ct_tv.setText(getItem(position).getCity().getCt().getName());
                }
            }
        }
        // type 1: section title
        if (getItem(position).getType() == 1) {
            if (convertView == null || convertView.getTag() == null) {
                convertView = ((Activity) getContext()).getLayoutInflater().inflate(R.layout.view_select_city_title, null);
            }
            TextView sectionTitle = (TextView) convertView.findViewById(R.id.select_city_tv_list);
            // A null section text leaves the title untouched, which may be the text of a recycled
            // header.
            if (getItem(position).getSectionText() != null) {
                sectionTitle.setText(getItem(position).getSectionText());
            }
        }
        return convertView;
    }

    @Override
    public boolean isEnabled(int position){
        // Only city rows (type 0) can be clicked; taps on headers do nothing.
        return getItem(position).getType() == 0;
    }

    @Override
    public int getItemViewType(int position) {
        // ListView requires this value to lie in 0..getViewTypeCount()-1, so item types must be 0
        // or 1.
        return getItem(position).getType();  // can return type id by any criteria (e.g. depending on item.text)
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public boolean isItemViewTypePinned(int viewType) {
        // Only header rows (type 1) are pinned; city rows scroll normally.
        return viewType == 1;
    }

}

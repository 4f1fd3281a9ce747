/*
 * Feeds a PinnedSectionListView from one flat list of CitySectionItem rows. Items of type 1 are
 * section titles that the list pins to the top, and items of type 0 are city rows. getItemViewType
 * reads each item's own type, so getView inflates and fills the matching layout and
 * isItemViewTypePinned picks out the headers. setDataList does not call notifyDataSetChanged, so
 * callers must do that after setting data.
 */
package com.rentafen.android.gatherer.module.login.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.rentafen.android.framework.http.data.CityJKJ;
import com.rentafen.android.framework.http.data.CitySectionItem;
import com.rentafen.android.framework.utils.ListUtils;
import com.rentafen.android.framework.view.pinlistview.PinnedSectionListView;
import com.rentafen.android.gatherer.R;

import java.util.ArrayList;
import java.util.List;

public class CityPinnedListAdapter extends BaseAdapter implements PinnedSectionListView.PinnedSectionListAdapter {

    private LayoutInflater mInflater;

    private List<CitySectionItem> dataList;

    private Context          context;

    public CityPinnedListAdapter(Context context) {
        this.context = context;
        mInflater = LayoutInflater.from(context);
        dataList = new ArrayList<>(0);
    }

    /**
     * When ListUtils.isEmpty reports the input empty, the current list is cleared in place, which
     * also empties any list a caller passed in earlier. Otherwise the caller's list is kept by
     * reference, so later changes to it show up in the adapter.
     */
    public void setDataList(List<CitySectionItem> dataList) {
        if (ListUtils.isEmpty(dataList)) {
            this.dataList.clear();
        } else {
            this.dataList = dataList;
        }
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public CitySectionItem getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    // 返回当前View应该填充的布局类型
    @Override
    public int getItemViewType(int position) {
        // Every item's type must be 0 or 1, because ListView uses the value as an index into its
        // recycle bins, and getViewTypeCount gives only two of them.
        return getItem(position).getType();
    }

    // 返回表示类型的数量
    @Override
    public int getViewTypeCount() {
        return 2;
    }

    /**
     * It determines whether a view in the ListView corresponds to a fake
     * header
     * or not.
     */
    @Override
    public boolean isItemViewTypePinned(int viewType) {
        // Only section titles (type 1) stick to the top; city rows (type 0) and any other value
        // scroll normally.
        boolean pinned = false;

        switch (viewType) {
            case 1:
                pinned = true;
                break;
            default:
                break;
        }

        return pinned;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final CitySectionItem item = getItem(position);
        final CityJKJ cityJKJ = item.getCityJKJ();
        int type = getItemViewType(position);
        // Reusing convertView without checking its layout works because ListView only hands back a
        // recycled view of the same view type.
        switch (type) {
            // section title
            case 1:
                if (convertView == null) {
                    convertView = mInflater.inflate(R.layout.view_select_city_title, null);
                }
                final String content = item.getSectionContent();
                final TextView tv = (TextView) convertView.findViewById(R.id.select_city_tv_list);
                tv.setText(content);
                break;
            // city row
            case 0:
                // A city row reads its text from the CityJKJ, while a title row reads only
                // getSectionContent.
                if (convertView == null) {
                    convertView = mInflater.inflate(R.layout.list_item_select_city, null);
                }
                final String cityName = cityJKJ.getCityName();
                final TextView cityTextView = (TextView) convertView.findViewById(R.id.select_city_tv_item);
                cityTextView.setText(cityName);
                break;
            default:
                break;
        }
        return convertView;
    }
}

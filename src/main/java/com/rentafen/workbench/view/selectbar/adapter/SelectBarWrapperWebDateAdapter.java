/*
 * Adapter that produces one year row per list item from item_select_bar_wrapper_web_date, each
 * with a title and a month grid. Every row is titled 2016年, and its grid gets year 2016 with the
 * row's position as the second argument. The list decides only how many rows appear: getView reads
 * the position, never the item's fields.
 */
package com.rentafen.workbench.view.selectbar.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.rentafen.android.framework.view.customtitle.RadioTabFlowLayoutSelfDate;
import com.rentafen.workbench.R;
import com.rentafen.workbench.view.selectbar.SelectItemModel;

import java.util.List;

public class SelectBarWrapperWebDateAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * Only getCount and getItem read this list; its size is the row count.
     */
    private List<SelectItemModel> mData;

    public SelectBarWrapperWebDateAdapter(Context context, List<SelectItemModel> data) {
        mContext = context;
        mData = data;
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public Object getItem(int position) {
        return mData.get(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A new row caches its title and month grid in a holder stored as the view's tag, so
        // recycled rows skip the lookups.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_select_bar_wrapper_web_date, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.title = (TextView) convertView.findViewById(R.id.item_select_bar_tv);
            viewHolder.title.setText("2016年");
            viewHolder.monthView = (RadioTabFlowLayoutSelfDate) convertView.findViewById(R.id.month_display_rtfl_date);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.title.setText("2016年");
        // Runs on every bind, new or recycled, so a reused row is reset to its current position;
        // position 2 gives setYearMonth(2016, 2).
        viewHolder.monthView.setYearMonth(2016, position);
        return convertView;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    static class ViewHolder {
        TextView title;
        RadioTabFlowLayoutSelfDate monthView;
    }
}

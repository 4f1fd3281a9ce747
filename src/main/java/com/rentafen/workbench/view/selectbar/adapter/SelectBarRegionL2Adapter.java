/*
 * Adapter for a list of SelectItemModel shown as item_select_bar_price rows, each with the item's
 * name and an icon that marks the selected entry. Selection comes only from each item's isSelected
 * flag, which sets the text colour and the icon's visibility. Rows are recycled through a
 * ViewHolder stored as the view's tag. Every getView call binds the name, the icon and the colour
 * again, so rows stay correct after scrolling or after a notify.
 */
package com.rentafen.workbench.view.selectbar.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.rentafen.workbench.R;
import com.rentafen.workbench.view.selectbar.SelectItemModel;

import java.util.List;

public class SelectBarRegionL2Adapter extends BaseAdapter {
    private Context mContext;

    public SelectBarRegionL2Adapter(Context mContext, List<SelectItemModel> mData) {
        this.mData = mData;
        this.mContext = mContext;
    }

    /**
     * Stored by reference; its size is the row count and position indexes it directly, so
     * positions outside 0 to size - 1 make get throw.
     */
    private List<SelectItemModel> mData;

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
        // A fresh row is inflated with the parent for layout params but not attached, and its
        // title and icon views are cached in the holder.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_select_bar_price, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.title = (TextView) convertView.findViewById(R.id.item_select_bar_tv);
            viewHolder.title.setText(mData.get(position).getName());
            viewHolder.icon = (ImageView) convertView.findViewById(R.id.item_select_bar_iv);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.title.setText(mData.get(position).getName());
        // The icon reference is looked up from the current row on every bind, so it always points
        // into the row being returned.
        viewHolder.icon = (ImageView) convertView.findViewById(R.id.item_select_bar_iv);
        // Unselected items use jkjH1GYColor and hide the icon with GONE; selected ones use
        // jkjOGColor and show it. Both states are set explicitly because recycled rows keep the
        // old item's state.
        if (!mData.get(position).isSelected()) {
            viewHolder.title.setTextColor(mContext.getResources().getColor(R.color.jkjH1GYColor));

            viewHolder.icon.setVisibility(View.GONE);
        } else {
            viewHolder.title.setTextColor(mContext.getResources().getColor(R.color.jkjOGColor));
            viewHolder.icon.setVisibility(View.VISIBLE);
        }

        viewHolder.title.setText(mData.get(position).getName());
        return convertView;
    }

    @Override
    public long getItemId(int position) {
        // The id is simply the position.
        return position;
    }

    private int selectedPosition = 0;

    public void onPositionChange(int position) {
    }

    static class ViewHolder {
        TextView title;
        ImageView icon;

    }
}

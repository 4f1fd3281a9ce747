/*
 * Adapter that shows a list of SelectItemModel as item_select_bar_price rows, each with the item's
 * name and a marker icon. Each item's isSelected flag decides the text colour and whether the icon
 * shows. Rows are recycled through a ViewHolder kept in the view's tag. getView rebinds the name,
 * the colour and the icon on every call, so a reused row never keeps the look of the item it
 * showed before.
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

public class SelectBarPriceAdapter extends BaseAdapter {
    private Context mContext;

    public SelectBarPriceAdapter(Context mContext, List<SelectItemModel> mData) {
        this.mData = mData;
        this.mContext = mContext;
    }

    /**
     * Kept by reference and read on each getCount, getItem and getView call, so it must not be
     * null.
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
        // Only a fresh row inflates the layout and looks up its title and icon; recycled rows take
        // the cached holder from the tag.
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
        // For example, an item with isSelected true gets jkjOGColor text and a VISIBLE icon; with
        // false it gets jkjH1GYColor and an icon set to GONE, which takes no space.
        if (!mData.get(position).isSelected()) {
            viewHolder.title.setTextColor(mContext.getResources().getColor(R.color.jkjH1GYColor));

            viewHolder.icon.setVisibility(View.GONE);
        } else {
            viewHolder.title.setTextColor(mContext.getResources().getColor(R.color.jkjOGColor));

            viewHolder.icon.setVisibility(View.VISIBLE);
        }

        // Set for every bind, since a recycled row still shows the name of its earlier position.
        viewHolder.title.setText(mData.get(position).getName());
        return convertView;
    }

    @Override
    public long getItemId(int position) {
        // The id is simply the position.
        return position;
    }

    private int selectedPosition = 0;


    static class ViewHolder {
        TextView title;
        ImageView icon;

    }
}

/*
 * Adapter that turns a list of SelectItemModel into item_select_bar_price rows, each showing the
 * item's name. A selected item gets a highlight text colour and a visible icon. Rows are reused
 * through a ViewHolder stored in the view's tag. Each call redraws the colour, the icon and the
 * text from the item's isSelected flag and name, so changing those flags and notifying the adapter
 * refreshes the rows.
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

public class SelectBarHouseTypeAdapter extends BaseAdapter {

    private int selectedPosition = 0;
    private Context mContext;
    /**
     * Stored by reference; getCount and getView read it live, so edits the owner makes show after
     * a notify.
     */
    private List<SelectItemModel> mData;

    public SelectBarHouseTypeAdapter(Context mContext, List<SelectItemModel> mData) {
        this.mData = mData;
        this.mContext = mContext;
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
        // A new row is inflated with the parent for layout params but not attached. The holder
        // caches its views so recycled rows skip findViewById.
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
        // Unselected rows get jkjH1GYColor text and a GONE icon, which frees the icon's space.
        // Selected rows get jkjOGColor and a visible icon. Both branches set every property
        // because a recycled row still carries the previous item's look.
        if (!mData.get(position).isSelected()) {
            viewHolder.title.setTextColor(mContext.getResources().getColor(R.color.jkjH1GYColor));

            viewHolder.icon.setVisibility(View.GONE);
        } else {
            viewHolder.title.setTextColor(mContext.getResources().getColor(R.color.jkjOGColor));

            viewHolder.icon.setVisibility(View.VISIBLE);
        }

        // The name is set here for every bind, because the name set at inflation belongs to
        // whichever position first created the row.
        viewHolder.title.setText(mData.get(position).getName());
        return convertView;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    static class ViewHolder {
        TextView title;
        ImageView icon;
    }

}

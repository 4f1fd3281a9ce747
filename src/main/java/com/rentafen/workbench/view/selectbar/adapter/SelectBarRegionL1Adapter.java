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

/**
 * First-level region list (附近, 不限, then the districts). The row at the current position is
 * highlighted; onPositionChange moves the highlight.
 */
public class SelectBarRegionL1Adapter extends BaseAdapter {
    private Context mContext;

    private List<SelectItemModel> mData;

    private int selectedPosition = 0;

    public SelectBarRegionL1Adapter(Context mContext, List<SelectItemModel> mData) {
        this.mContext = mContext;
        this.mData = mData;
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
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_select_bar_price, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.title = (TextView) convertView.findViewById(R.id.item_select_bar_tv);
            viewHolder.icon = (ImageView) convertView.findViewById(R.id.item_select_bar_iv);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.title.setText(mData.get(position).getName());
        viewHolder.icon.setVisibility(View.GONE);
        if (position == selectedPosition) {
            viewHolder.title.setTextColor(mContext.getResources().getColor(R.color.jkjOGColor));
            convertView.setBackgroundColor(mContext.getResources().getColor(R.color.jkjWHColor));
        } else {
            viewHolder.title.setTextColor(mContext.getResources().getColor(R.color.jkjH1GYColor));
            convertView.setBackgroundColor(mContext.getResources().getColor(R.color.jkjH7GYColor));
        }
        return convertView;
    }

    public void onPositionChange(int position) {
        selectedPosition = position;
        notifyDataSetChanged();
    }

    static class ViewHolder {
        TextView title;
        ImageView icon;
    }
}

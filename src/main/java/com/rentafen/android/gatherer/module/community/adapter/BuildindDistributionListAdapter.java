/*
 * Binds a list of Building records to RecyclerView rows that show number, unit, an optional
 * checkbox and an optional next-level arrow. Rows whose source is "1" get a fixed background
 * colour and a disabled, unselected checkbox. Other rows restore the row's own background and
 * mirror the record's selection flag. On bind, each row stores its adapter position as the view
 * tag. The adapter is the click and long-click listener for every row; it reads that tag back and
 * passes it to whichever item listeners have been registered.
 */
package com.rentafen.android.gatherer.module.community.adapter;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.rentafen.android.gatherer.R;
import com.rentafen.android.gatherer.module.community.model.local.Building;

import java.util.List;

public class BuildindDistributionListAdapter extends RecyclerView.Adapter<BuildindDistributionListAdapter.ViewHolder> implements View
        .OnClickListener, View.OnLongClickListener {
    /**
     * Holds the most recently inflated row. onBindViewHolder reaches Resources through it, which
     * relies on RecyclerView creating a holder before binding one.
     */
    private View view;
    private ViewHolder holder;
    private List<Building> buildingList;

    /**
     * The list is kept as passed, so later changes to it are seen by getItemCount and binding, but
     * rows refresh only after the adapter is notified.
     */
    public BuildindDistributionListAdapter(List<Building> buildingList) {
        this.buildingList = buildingList;
    }

    @Override
    public void onClick(View v) {
        // The tag is the position boxed as Integer in onBindViewHolder; the cast unboxes it.
        if (myOnItemClickListener != null) {
            myOnItemClickListener.onItemClick(v, (int) v.getTag());
        }
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView buildingNum;
        TextView buildingUnit;
        CheckBox selectButton;
        ImageView nextArrow;
        View buildingView;
        /**
         * Captured at inflate time so a recycled row that last showed the source "1" colour can
         * get its own background back.
         */
        Drawable defaultBackground;

        public ViewHolder(View v) {
            super(v);
            buildingNum = (TextView) v.findViewById(R.id.building_num);
            buildingUnit = (TextView) v.findViewById(R.id.building_unit);
            selectButton = (CheckBox) v.findViewById(R.id.select_button);
            nextArrow = (ImageView) v.findViewById(R.id.next_level);
            buildingView = v;
            defaultBackground = v.getBackground();
        }
    }

    /**
     * Null until set; clicks are then ignored.
     */
    public MyOnItemClickListener myOnItemClickListener = null;

    public interface MyOnItemClickListener {
        void onItemClick(View view, int position);
    }

    public void setOnItemClickListener(MyOnItemClickListener myOnItemClickListener) {
        this.myOnItemClickListener = myOnItemClickListener;
    }

    public MyOnItemLongClickListener myOnItemLongClickListener = null;

    public void setOnItemLongClickListener(MyOnItemLongClickListener myOnItemLongClickListener) {
        this.myOnItemLongClickListener = myOnItemLongClickListener;
    }

    public interface MyOnItemLongClickListener {
        void onItemLongClick(View view, int position);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; the parent is passed
        // so the layout params apply.
        view = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_building_distribution_list, parent, false);
        holder = new ViewHolder(view);
        // 绑定监听器
        view.setOnClickListener(this);
        view.setOnLongClickListener(this);
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Building buildingInfo = buildingList.get(position);
        holder.buildingNum.setText(buildingInfo.getBuildingNum());
        holder.buildingUnit.setText(buildingInfo.getBuildingUnit());

        // A null fromSource makes equals throw NullPointerException here.
        if(buildingInfo.getFromSource().equals("1")) {

            // Sets both the background and the enabled state, because holders are recycled between
            // both kinds of record.
            holder.itemView.setBackgroundDrawable(new ColorDrawable(view.getResources().getColor(R.color.mine_department_bg_color)));
            holder.selectButton.setSelected(false);
            holder.selectButton.setEnabled(false);
            if (buildingInfo.getshowCheckBox()) {
                holder.selectButton.setVisibility(View.VISIBLE);
            } else {
                holder.selectButton.setVisibility(View.GONE);
            }

        } else {

            // Undoes the source "1" styling: restores the background saved in the holder and
            // enables the checkbox again.
            holder.itemView.setBackgroundDrawable(holder.defaultBackground);
            holder.selectButton.setEnabled(true);
            if (buildingInfo.getshowCheckBox()) {
                holder.selectButton.setVisibility(View.VISIBLE);
                // The checkbox's selected state mirrors the record's flag, for example true shows
                // it selected.
                if (buildingInfo.getItemSelectedCheckBox()) {
                    holder.selectButton.setSelected(true);
                } else {
                    holder.selectButton.setSelected(false);
                }
            } else {
                holder.selectButton.setVisibility(View.GONE);
            }
        }

        // Set in both directions, so a recycled row never keeps an arrow from its previous record.
        if (buildingInfo.getShowNextArrow()) {
            holder.nextArrow.setVisibility(View.VISIBLE);
        } else {
            holder.nextArrow.setVisibility(View.GONE);
        }
        //将position保存在tag中，使用getTag()即可获取
        holder.itemView.setTag(position);
    }

    @Override
    public int getItemCount() {
        return buildingList.size();
    }

    @Override
    public boolean onLongClick(View v) {
        if (myOnItemLongClickListener != null) {
            myOnItemLongClickListener.onItemLongClick(v, (int) v.getTag());
        }
        // Returning true consumes the long press, so onClick does not also fire afterwards, even
        // when no long-click listener is set.
        return true;
    }
}

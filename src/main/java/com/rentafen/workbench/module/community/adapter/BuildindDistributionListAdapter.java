/*
 * Adapts a list of Building records to RecyclerView rows that show building number, unit, a
 * checkbox and a next-level arrow, and passes row clicks and long presses to optional listeners
 * along with the row position. The adapter registers itself as the click handler of every row it
 * inflates. bindHolder stores the bound position in the row's tag, and onClick and onLongClick
 * read that tag back. Rows whose source value is "1" get a fixed background and a disabled
 * checkbox, while other rows keep the layout's own background. The list given to the constructor
 * is held by reference, so getItemCount follows its current size.
 */
package com.rentafen.workbench.module.community.adapter;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.rentafen.workbench.R;
import com.rentafen.workbench.module.community.model.local.Building;
import com.dortefen.wmda.autobury.WmdaAgent;

import java.util.List;

public class BuildindDistributionListAdapter extends RecyclerView.Adapter implements View.OnClickListener, View.OnLongClickListener {

    private List<Building> buildings;
    private ViewHolder currentHolder;
    /**
     * Holds the most recently inflated row, which bindHolder uses only to reach Resources, so at
     * least one createHolder call must come before any bind; RecyclerView always creates a holder
     * before binding it.
     */
    private View view; // item 对应的view

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((ViewHolder) holder,position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public BuildindDistributionListAdapter(List<Building> buildings){
        this.buildings = buildings;
    }

    // 声明点击事件的监听接口
    public MyOnItemClickListener itemClickListener = null;
    /**
     * Either listener may stay null; both click handlers check for null before calling.
     */
    public MyOnItemLongClickListener itemLongClickListener = null;


    public interface MyOnItemClickListener {
        void onItemClick(View view, int position);
    }

    public interface MyOnItemLongClickListener {
        void onItemLongClick(View view, int position);
    }


    public void setOnItemClickListener(MyOnItemClickListener listener) {
        itemClickListener = listener;
    }

    public void setOnItemLongClickListener(MyOnItemLongClickListener longClickListener) {
        itemLongClickListener = longClickListener;
    }




    /**
     * Every created row registers this adapter for clicks and long clicks, so one pair of handlers
     * serves all rows and tells them apart by tag.
     */
    public ViewHolder createHolder(ViewGroup parent, int viewType){
        // 获取item
        view = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_building_distribution_list, parent, false);
        currentHolder = new ViewHolder(view);
        // 设置点击事件
        view.setOnClickListener(this);
        view.setOnLongClickListener(this);
        return currentHolder;
    }

    public void bindHolder(ViewHolder holder, final int position){
        Building building = buildings.get(position);
        holder.buildingNumView.setText(building.getBuildingNum());
        holder.buildingUnitView.setText(building.getBuildingUnit());
        // Source "1" rows get the department background and a checkbox forced unselected and
        // disabled, still shown when showCheckBox is set. Other rows restore the saved background,
        // enable the checkbox and mirror the item's selection. Both branches set background,
        // enabled state and visibility because a holder is reused for different buildings.
        if(building.getFromSource().equals("1")){
            holder.itemView.setBackgroundDrawable(new ColorDrawable(view.getResources().getColor(R.color.mine_department_bg_color)));
            holder.selectCheckBox.setSelected(false);
            holder.selectCheckBox.setEnabled(false);
            if(building.getshowCheckBox()){
                holder.selectCheckBox.setVisibility(View.VISIBLE);
            } else {
                holder.selectCheckBox.setVisibility(View.GONE);
            }
        } else {
            holder.itemView.setBackgroundDrawable(holder.defaultBackground);
            holder.selectCheckBox.setEnabled(true);
            if(building.getshowCheckBox()){
                holder.selectCheckBox.setVisibility(View.VISIBLE);
                holder.selectCheckBox.setSelected(building.getItemSelectedCheckBox());
            } else {
                holder.selectCheckBox.setVisibility(View.GONE);
            }
        }
        if(building.getShowNextArrow()) {
            holder.nextArrowView.setVisibility(View.VISIBLE);
        }else{
            holder.nextArrowView.setVisibility(View.GONE);
        }

        // The tag holds the position at bind time, and the click handlers cast it back to int, so
        // a row can only be clicked after it has passed through here.
        holder.itemView.setTag(position);
    }

    @Override
    public int getItemCount() {
        return buildings.size();
    }

    /**
     * 处理item响应事件
     */
    @Override
    public void onClick(View v) {
        // The click is reported to WmdaAgent before the listener receives the row.
        WmdaAgent.onViewClick(v);
        if (itemClickListener != null) {
            itemClickListener.onItemClick(v, (int) v.getTag());
        }
    }

    @Override
    public boolean onLongClick(View v) {
        if (itemLongClickListener != null) {
            itemLongClickListener.onItemLongClick(v, (int) v.getTag());

        }
        // Returns true even with no listener, so the long press is consumed and no ordinary click
        // follows it.
        return true;
    }

    /**
     * item 的 ViewHolder
     */
    public static class ViewHolder extends RecyclerView.ViewHolder{
        TextView buildingNumView; // 楼号
        TextView buildingUnitView; // 单元
        CheckBox selectCheckBox; // 是否选择
        ImageView nextArrowView; // 下级箭头
        View rootView; // item的view
        Drawable defaultBackground; // item 原来的背景

        public ViewHolder(View itemView) {
            super(itemView);
            buildingNumView = (TextView)itemView.findViewById(R.id.building_num);
            buildingUnitView = (TextView)itemView.findViewById(R.id.building_unit);
            selectCheckBox = (CheckBox)itemView.findViewById(R.id.select_button);
            nextArrowView = (ImageView)itemView.findViewById(R.id.next_level);
            this.rootView = itemView;
            // The background is captured once, before bindHolder can replace it, so reused rows
            // outside source "1" can get their original look back.
            defaultBackground = itemView.getBackground();
        }
    }
}

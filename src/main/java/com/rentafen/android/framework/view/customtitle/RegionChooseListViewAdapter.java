/*
 * Shows a list of region groups, each a title row with a summary of its chosen subregions and a
 * multi-check flow of subregion tabs that expands and collapses. The constructor builds each
 * group's comma-joined summary and a total of selected subregions from the models' selected flags.
 * getView binds each row to its model and registers this adapter as the tab listener, so every tab
 * click comes back through onTabClicked with its group position. onTabClicked edits that group's
 * summary and the total, then redraws the list. The expanded state is stored in each model rather
 * than in the recycled row views, so rebinding a row restores it.
 */
package com.rentafen.android.framework.view.customtitle;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rentafen.android.framework.R;
import com.rentafen.android.framework.base.widget.listview.AbsBaseHolderAdapter;
import com.rentafen.android.framework.model.collecthouse.GatherHouseChooseRegionModel;
import com.rentafen.android.framework.model.collecthouse.RadioSelectTabBaseModel;
import com.dortefen.wmda.autobury.WmdaAgent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class RegionChooseListViewAdapter extends AbsBaseHolderAdapter implements PassChangeToListViewListener{
    /**
     * Group models held by reference, not copied; the adapter writes summaries and expanded flags
     * back into the caller's objects.
     */
    private List<GatherHouseChooseRegionModel> mData;
    private Context mContext;
    /**
     * Total of selected subregions across all groups, counted in the constructor and then moved by
     * one per tab click; callers can read or overwrite it.
     */
    private int selectedCount = 0;

    public RegionChooseListViewAdapter(Context context,
                                       List<GatherHouseChooseRegionModel> data){
        mData = data;
        mContext = context;
        int count;
        for(int i = 0; i < mData.size(); i++)
        {
            // count restarts for each group, so the first selected child starts that group's
            // summary and later ones are appended after a comma. Children A (selected), B, C
            // (selected) give "A,C" and add 2 to selectedCount. A group with no selected child
            // keeps whatever summary it already had.
            count = 0;
            for(int j = 0; j < mData.get(i).getSelectedRegions().size(); j++)
            {
                if(mData.get(i).getSelectedRegions().get(j).getSelected())
                {
                    count++;
                    if(count == 1) {
                        mData.get(i).setSelectRegionName(mData.get(i).getSelectedRegions().get(j).getRegionName());
                    }
                    else {
                        mData.get(i).setSelectRegionName(mData.get(i).getSelectRegionName() + "," + mData.get(i).getSelectedRegions().get(j).getRegionName());
                    }
                    selectedCount++;
                }
            }

        }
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Standard holder pattern: a new row inflates the layout and stores its looked-up views in
        // the tag, and a recycled row reuses them.
        final ViewHolder viewHolder;

        // 未利用缓存的View，先初始化布局
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_choose_gather_region, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.subRegionFlow = (RadioTabFlowLayoutSelf) convertView.findViewById(R.id.subregion_rtfl);
            viewHolder.titleLayout = (RelativeLayout) convertView.findViewById(R.id.item_title_rl);
            viewHolder.chosenRegionText = (TextView) convertView.findViewById(R.id.choosed_region_tv);
            viewHolder.regionNameText = (TextView) convertView.findViewById(R.id.region_name_tv);
            viewHolder.arrowImage = (ImageView) convertView.findViewById(R.id.item_arrow);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // 根据标记设置子区域的显隐状态
        updateRegionListVisibility(viewHolder,position);

        // The listener is set again on every bind so it captures this bind's holder and position,
        // because a recycled view can move to a different row.
        viewHolder.titleLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WmdaAgent.onViewClick(v);
                // 切换列表显示状态
                toggleRegionList(viewHolder, position);
            }
        });
        // 设置子区域的选项点击事件
        viewHolder.subRegionFlow.setRadioType(RadioTabFlowLayoutSelf.RadioTabType.MULTI_CHECK);
        // This adapter receives tab clicks from every row. setData passes the row position so
        // that onTabClicked can find the group.
        viewHolder.subRegionFlow.setPassChangeToListViewListener(this);

        // 初始化数据
        viewHolder.chosenRegionText.setText(mData.get(position).getSelectRegionName());
        viewHolder.regionNameText.setText(mData.get(position).getRegionName());
        viewHolder.subRegionFlow.setData(mData.get(position).getSelectedRegions(),position);

        return convertView;
    }


    /**
     * Sorts a summary into three cases for onTabClicked: 0 if it already contains "...", 1 if it
     * is longer than 14 characters, otherwise 2. "A,B" gives 2, a 15-character summary without
     * "..." gives 1, and "A,B ..." gives 0.
     */
    public int classifySelectedText(String str)
    {
        if(str.contains("..."))
            return 0;
        else if (str.length()>14)
            return 1;
        else
            return 2;
    }

    /**
     * Rebuilds the group's full summary from the children's selected flags, ignoring the current
     * text. Children A (selected), B, C (selected) give "A,C"; no selected child gives an empty
     * string.
     */
    public void refreshSelectRegionName(int position)
    {
        String regionNames = "";
        RadioSelectTabBaseModel model;
        for(int i = 0; i < mData.get(position).getSelectedRegions().size();i++)
        {
            model = mData.get(position).getSelectedRegions().get(i);
            if(model.getSelected())
            {
                if(regionNames.isEmpty())
                    regionNames = model.getRegionName();
                else
                    regionNames += ("," + model.getRegionName());
            }
        }
        mData.get(position).setSelectRegionName(regionNames);
    }

    /** 切换列表显示状态 */
    private void toggleRegionList(final ViewHolder viewHolder,
                                  final int position) {
        // 切换显示状态
        if (viewHolder.subRegionFlow.getVisibility() == View.GONE) {
            // The flag goes into the model so that updateRegionListVisibility shows the same state
            // when the row is rebound after notifyDataSetChanged or scrolling.
            mData.get(position).setRTFLselect(true);
            viewHolder.subRegionFlow.setVisibility(View.VISIBLE);
            viewHolder.arrowImage.setImageResource(R.drawable.icon_list_arrow_u);
        } else {
            mData.get(position).setRTFLselect(false);
            viewHolder.subRegionFlow.setVisibility(View.GONE);
            viewHolder.arrowImage.setImageResource(R.drawable.icon_list_arrow_d);
        }
    }

    /** 根据点击状态更新列表的显隐状态 */
    private void updateRegionListVisibility(final ViewHolder viewHolder,
                                            final int position) {
        // Called on every bind, so a recycled view always takes its expanded state and arrow icon
        // from the row's own model.
        if (mData.get(position).getRTFLselect()) {
            viewHolder.subRegionFlow.setVisibility(View.VISIBLE);
            viewHolder.arrowImage.setImageResource(R.drawable.icon_list_arrow_u);
        } else {
            viewHolder.subRegionFlow.setVisibility(View.GONE);
            viewHolder.arrowImage.setImageResource(R.drawable.icon_list_arrow_d);
        }
    }

    @Override
    public void onTabClicked(int groupPosition, int childPosition,TextView radioText) {
        // The child's selected flag is read as the state after the click: true adds its name to
        // the summary and increments selectedCount, false removes the name and decrements the
        // count.
        GatherHouseChooseRegionModel groupModel = mData.get(groupPosition);
        RadioSelectTabBaseModel childModel = mData.get(groupPosition).getSelectedRegions().get(childPosition);
        if(childModel.getSelected())
        {
            if(groupModel.getSelectRegionName().isEmpty())
            {
                groupModel.setSelectRegionName(childModel.getRegionName());
            }
            else
            {
                // 0 means the summary is already cut off, so the new name is not shown. 1 means it
                // is over 14 characters, so " ..." is appended instead of the name. 2 appends
                // ",name".
                switch(classifySelectedText(groupModel.getSelectRegionName()))
                {
                    case 0:
                        break;
                    case 1:
                        groupModel.setSelectRegionName(groupModel.getSelectRegionName()+" ...");
                        break;
                    case 2:
                        groupModel.setSelectRegionName(groupModel.getSelectRegionName()+","+childModel.getRegionName());
                        break;
                }
            }
            selectedCount++;
        }
        else
        {
            selectedCount--;
            int length = groupModel.getSelectRegionName().length();
            // The removal drops the comma-separated entry equal to the name. Removing B from "A,B,C"
            // gives "A,C", and removing A from "A,B" gives "B".
            groupModel.setSelectRegionName(removeRegionName(groupModel.getSelectRegionName(), childModel.getRegionName()));
            // The length stays the same when the removed name was not a visible entry, such as a
            // name hidden behind " ...". The summary is then rebuilt in full from the flags.
            // Removing E from "Aaaa,Bbbb,Cccc,Dddd ..." leaves the length unchanged, so it is
            // rebuilt.
            if(classifySelectedText(groupModel.getSelectRegionName())==0 && length == groupModel.getSelectRegionName().length())
                refreshSelectRegionName(groupPosition);
        }
        // Redraws every row, so getView shows the new summary text.
        notifyDataSetChanged();

    }

    private String removeRegionName(String summary, String name)
    {
        // The limit -1 keeps trailing empty entries, so "A," splits into ["A", ""]. remove(Object)
        // drops only the first entry equal to the name: removing A from "A,B,A" gives "B,A", and
        // "D ..." is never equal to "D".
        List<String> parts = new ArrayList<String>(Arrays.asList(summary.split(",", -1)));
        parts.remove(name);
        return TextUtils.join(",", parts);
    }

    public int getSelectedCount(){return selectedCount;}
    public void setSelectedCount(int count){selectedCount = count;}

    /**
     * Views of one row, looked up once when the row is inflated and kept in its tag.
     */
    static class ViewHolder {
        RadioTabFlowLayoutSelf subRegionFlow;
        RelativeLayout titleLayout;
        TextView chosenRegionText;
        TextView regionNameText;
        ImageView arrowImage;
    }

    @Override
    protected BaseViewHolder createViewHolder() {
        // getView builds its own nested ViewHolder and never calls this method.
        return null;
    }
}

/*
 * Backs an expandable list of attendance statistics. Each group is a labelled category holding
 * detail strings, and each child is one of those strings shown as a formatted date. Group rows
 * show the child count followed by "次", with a color and arrow chosen by whether the group has
 * children and whether it is marked selected. Divider lines are hidden at the very end of the
 * list. Tapping a child opens AttendanceDetailsActivity with the raw child string; null groups and
 * null details read as an empty item or an empty string.
 */
package com.rentafen.workbench.module.attendance.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.rentafen.android.framework.log.LogUtils;
import com.rentafen.android.framework.utils.HouseConstantUtil;
import com.rentafen.workbench.R;
import com.rentafen.workbench.module.attendance.activity.AttendanceDetailsActivity;
import com.rentafen.workbench.module.attendance.http.data.AttendanceCountParentItem;
import com.dortefen.wmda.autobury.WmdaAgent;

import java.util.List;

public class CountAttendanceAdapter extends BaseExpandableListAdapter {

    private Context context;
    private List<AttendanceCountParentItem> data;

    public CountAttendanceAdapter(Context context, List<AttendanceCountParentItem> data) {
        this.context = context;
        this.data = data;
    }

    /**
     * Replaces the list and refreshes. The list must be non-null because getGroupCount calls size
     * on it.
     */
    public void setData(List<AttendanceCountParentItem> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    @Override
    public int getGroupCount() {
        return data.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A null group counts as having no children; a non-null group's getDetails must be
        // non-null.
        return data.get(groupPosition) == null ? 0 : data.get(groupPosition).getDetails().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return getGroupItem(groupPosition);
    }

    /**
     * 获取 父 Item
     *
     * @param groupPosition groupPosition
     * @return AttendanceCountParentItem
     */
    public AttendanceCountParentItem getGroupItem(int groupPosition) {
        // A null entry yields a fresh empty AttendanceCountParentItem on each call, so changes
        // made to it are not kept.
        return data.get(groupPosition) == null ? new AttendanceCountParentItem() : data.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return getChildItem(groupPosition, childPosition);
    }

    /**
     * 获取 子 Item
     *
     * @param groupPosition groupPosition
     * @param childPosition childPosition
     * @return String
     */
    public String getChildItem(int groupPosition, int childPosition) {
        // Null detail entries read as "".
        return getGroupItem(groupPosition).getDetails().get(childPosition) == null ? "" : getGroupItem(groupPosition).getDetails().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Every id is 0 and hasStableIds is false, so the list cannot use ids to track rows.
        return 0;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return 0;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // A recycled row is reused when supplied, but its child views are looked up again on every
        // bind.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_attendance_count_parent, parent, false);
        }
        TextView label = convertView.findViewById(R.id.label);
        TextView count_tv = convertView.findViewById(R.id.count_tv);
        ImageView nav = convertView.findViewById(R.id.nav);
        View line = convertView.findViewById(R.id.line);
        AttendanceCountParentItem item = getGroupItem(groupPosition);
        label.setText(item.getLabel());
        // For example, a group with 3 details shows "3次".
        count_tv.setText(getChildrenCount(groupPosition) + "次");
        // Groups with children get one text color and an arrow that follows isSelected. Empty
        // groups get another color and a fixed arrow, whatever their selection.
        if (getChildrenCount(groupPosition) > 0) {
            count_tv.setTextColor(context.getResources().getColor(R.color.jkjH2GYColor));
            if (item.isSelected()) {
                nav.setBackgroundResource(R.drawable.icon_list_arrow_s_n);
            } else {
                nav.setBackgroundResource(R.drawable.icon_list_arrow_x_n);
            }
        } else {
            count_tv.setTextColor(context.getResources().getColor(R.color.jkjH4GYColor));
            nav.setBackgroundResource(R.drawable.icon_list_arrow_x_h);
        }

        // The last group shows its divider only while selected; every other group always shows it.
        if (groupPosition == getGroupCount() - 1) {
            if (item.isSelected()) {
                line.setVisibility(View.VISIBLE);
            } else {
                line.setVisibility(View.GONE);
            }
        } else {
            line.setVisibility(View.VISIBLE);
        }

        return convertView;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_attendance_count_child, parent, false);
        }
        TextView time_details_tv = convertView.findViewById(R.id.time_details_tv);
        View line = convertView.findViewById(R.id.line);
        // yyyy-MM-dd (EEEE)

        time_details_tv.setText(HouseConstantUtil.formatTimestamp(getChildItem(groupPosition, childPosition), "yyyy-MM-dd (EEEE)"));

        if (groupPosition == getGroupCount() - 1) {
            //最后一组最后item，不显示分割线
            if (childPosition == getChildrenCount(groupPosition) - 1) {
                line.setVisibility(View.GONE);
            } else {
                line.setVisibility(View.VISIBLE);
            }
        } else {
            line.setVisibility(View.VISIBLE);
        }

        // A new listener is attached on each bind and captures this bind's positions, so a
        // recycled row opens the right entry.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                WmdaAgent.onViewClick(view);
                // The intent is built with an empty page id, then pointed at the details activity.
                Intent intent = LogUtils.createPageIdIntent("");
                intent.setClass(context, AttendanceDetailsActivity.class);
                // Passes the unformatted child string, not the displayed date text.
                intent.putExtra("time", getChildItem(groupPosition, childPosition));
                context.startActivity(intent);
            }
        });

        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Children are not selectable through the list itself; navigation relies on the row
        // listener set above.
        return false;
    }
}

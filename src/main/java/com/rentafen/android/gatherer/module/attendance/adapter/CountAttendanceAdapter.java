/*
 * Backs an expandable attendance-count list. Each group is an AttendanceCountParentItem with a
 * label and a list of detail strings, and each child is one of those strings shown as a formatted
 * date. A group row shows its child count, with a colour and arrow that depend on whether the
 * count is zero and on the item's selected flag. Separator lines are hidden at the very end of the
 * list. Tapping a child opens AttendanceDetailsActivity for that child's raw string. setData swaps
 * the list and refreshes it; the constructor does not refresh.
 */
package com.rentafen.android.gatherer.module.attendance.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.rentafen.android.gatherer.R;
import com.rentafen.android.gatherer.intent.IntentFactory;
import com.rentafen.android.gatherer.module.attendance.activity.AttendanceDetailsActivity;
import com.rentafen.android.gatherer.module.attendance.http.data.AttendanceCountParentItem;
import com.rentafen.android.gatherer.utils.HouseConstantUtil;

import java.util.List;

/**
 * <p>
 * 考勤统计页面的可展开列表适配器
 * </p>
 *
 */
public class CountAttendanceAdapter extends BaseExpandableListAdapter {

	private Context context;
	/**
	 * May contain null entries, which getGroup and getChildrenCount tolerate.
	 */
	private List<AttendanceCountParentItem> data;

	public List<AttendanceCountParentItem> getData() {
		return data;
	}

	public void setData(List<AttendanceCountParentItem> data) {
		this.data = data;
		notifyDataSetChanged();
	}

	public CountAttendanceAdapter(Context context, List<AttendanceCountParentItem> data) {
		this.context = context;
		this.data = data;
	}

	@Override
	public int getGroupCount() {
		return data.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// A null group counts as having no children.
		return data.get(groupPosition) == null ? 0 : data.get(groupPosition)
				.getDetails().size();
	}

	@Override
	public AttendanceCountParentItem getGroup(int groupPosition) {
		// A null group is replaced by an empty item, so the view code always gets an object to
		// read.
		return data.get(groupPosition) == null ? new AttendanceCountParentItem()
				: data.get(groupPosition);
	}

	@Override
	public String getChild(int groupPosition, int childPosition) {
		// A null detail string becomes "".
		return getGroup(groupPosition).getDetails().get(childPosition) == null ? ""
				: (String) getGroup(groupPosition).getDetails().get(
						childPosition);
	}

	@Override
	public long getGroupId(int groupPosition) {
		// Every group and child id is 0, which is why hasStableIds reports false.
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
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_attendance_count_parent, parent, false);
		}
		TextView label = (TextView) convertView.findViewById(R.id.label);
		TextView count_tv = (TextView) convertView.findViewById(R.id.count_tv);
		ImageView nav = (ImageView) convertView.findViewById(R.id.nav);
		View line = convertView.findViewById(R.id.line);

		AttendanceCountParentItem attendanceCountParentItem = getGroup(groupPosition);
		label.setText(attendanceCountParentItem.getLabel());
		// For example, a group with 3 details shows "3次".
		count_tv.setText(getChildrenCount(groupPosition) + "次");
		// Groups with children get the darker colour and an arrow chosen by the selected flag.
		// Empty groups get the lighter colour and a fixed arrow.
		if (getChildrenCount(groupPosition) > 0) {
			count_tv.setTextColor(context.getResources().getColor(
					R.color.jkjH2GYColor));
			if (attendanceCountParentItem.isSelected()) {
				nav.setBackgroundResource(R.drawable.icon_list_arrow_s_n);
			} else {
				nav.setBackgroundResource(R.drawable.icon_list_arrow_x_n);
			}
		} else {
			count_tv.setTextColor(context.getResources().getColor(
					R.color.jkjH4GYColor));
			nav.setBackgroundResource(R.drawable.icon_list_arrow_x_h);
		}

		// The last group's separator shows only while that group is selected; every other group
		// always shows its line.
		if (groupPosition == getGroupCount() - 1) {
			if (attendanceCountParentItem.isSelected()) {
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
	public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild,
			View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_attendance_count_child, parent, false);
		}
		TextView time_details_tv = (TextView) convertView
				.findViewById(R.id.time_details_tv);
		View line = convertView.findViewById(R.id.line);

		// The raw child string is formatted as a timestamp using a date pattern followed by the
		// weekday name.
		time_details_tv.setText(HouseConstantUtil.formatTimestampString(getChild(
				groupPosition, childPosition), "yyyy-MM-dd (EEEE)"));

		// Only the last child of the last group hides its separator.
		if (groupPosition == getGroupCount() - 1) {
			if (childPosition == getChildrenCount(groupPosition) - 1) {
				line.setVisibility(View.GONE);
			} else {
				line.setVisibility(View.VISIBLE);
			}
		} else {
			line.setVisibility(View.VISIBLE);
		}

		// A fresh listener is set on every bind, capturing the current positions, so a recycled
		// view opens the child it now shows.
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = IntentFactory.newIntent("");
				intent.setClass(context, AttendanceDetailsActivity.class);
				// Passes the unformatted child string, not the displayed date text.
				intent.putExtra("time", getChild(groupPosition, childPosition));
				context.startActivity(intent);
			}
		});

		return convertView;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return false;
	}

}

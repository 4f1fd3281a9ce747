/*
 * Shows calendar items for one fixed year and month and lets the user pick one enabled item. The
 * constructor sets the year and month, and they stay fixed for the adapter's life. A tap on an
 * enabled item's wrapper clears earlier selections and marks the tapped item. It then reports
 * year, month and the item's numeric value to the registered ItemClickListener and redraws.
 * Disabled items get no click listener, so they cannot be picked.
 */
package com.rentafen.workbench.module.secondhandhouse.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rentafen.android.framework.module.view.adapter.PlainRecyclerViewBaseAdapter;
import com.rentafen.android.framework.utils.HouseConstantUtil;
import com.rentafen.workbench.R;
import com.rentafen.workbench.module.secondhandhouse.model.FilterCalendarItemModel;

public class FilterCalendarRecyclerViewAdapter extends PlainRecyclerViewBaseAdapter<FilterCalendarItemModel>
{
	/**
	 * Optional receiver of picks; taps still update the selection when it is null.
	 */
	private ItemClickListener itemClickListener;
	/**
	 * Year and month are passed back unchanged with each pick.
	 */
	private int year;
	private int month;

	@Override
	public BaseInnerViewHolder createViewHolder(View convertView)
	{
		return createInnerViewHolder(convertView);
	}

	public FilterCalendarRecyclerViewAdapter(Context context, int year, int month)
	{
		super(context);
		this.year = year;
		this.month = month;
	}

	@Override
	public int getItemLayoutId()
	{
		return R.layout.item_filter_calendar_tab;
	}

	@Override
	public BaseItemClickListener createItemClickListener()
	{
		return new SubBaseItemClickListener();
	}

	public SubBaseInnerViewHolder createInnerViewHolder(View convertView)
	{
		return new SubBaseInnerViewHolder(convertView);
	}

	/**
	 * Items before getRealStart are left as they are.
	 */
	public void clearSelection()
	{
		// Unselects items from getRealStart up to getItemCount, so only the tapped item ends
		// up selected.
		for (int i = getRealStart(); i < getItemCount(); ++i)
		{
			getData().get(i).setSelected(false);
		}
	}

	public ItemClickListener getCalendarClickListener()
	{
		return itemClickListener;
	}

	public void setCalendarClickListener(ItemClickListener itemClickListener)
	{
		this.itemClickListener = itemClickListener;
	}

	/**
	 * Receives the picked year and month, plus the item's value string converted by
	 * HouseConstantUtil.parseIntOrZero.
	 */
	public interface ItemClickListener
	{
		public void onItemClick(int year, int month, int value);
	}

	public class SubBaseItemClickListener extends PlainRecyclerViewBaseAdapter.BaseItemClickListener<FilterCalendarItemModel>
	{
		@Override
		public void onItemClick(FilterCalendarItemModel item, View view)
		{
			int id = view.getId();
			if (id == R.id.item_wrapper_relatvielayout)
			{
				// Clearing before marking keeps at most one selected item in the cleared range.
				clearSelection();
				item.setSelected(true);
				if (getCalendarClickListener() != null)
				{
					getCalendarClickListener().onItemClick(year, month, HouseConstantUtil.parseIntOrZero(item.getValue()));
				}
				getHolder().getItemViewType();
				// Full redraw so the previously selected item is shown unselected.
				notifyDataSetChanged();
			}
		}
	}

	public class SubBaseInnerViewHolder extends PlainRecyclerViewBaseAdapter.BaseInnerViewHolder
	{
		TextView itemTextView;
		ImageView tipImageView;
		RelativeLayout itemWrapperRelativeLayout;

		@Override
		public void bindData(Object item, int position)
		{
			bindData((FilterCalendarItemModel) item, position);
		}

		public SubBaseInnerViewHolder(View view)
		{
			super(view);

			itemTextView = (TextView) view.findViewById(R.id.item_textView);
			tipImageView = (ImageView) view.findViewById(R.id.tip_imageView);
			itemWrapperRelativeLayout = (RelativeLayout) view.findViewById(R.id.item_wrapper_relatvielayout);
			// The selector is applied once per holder; the selected, enabled and activated states
			// set in bindData then pick the text color.
			ColorStateList textColor = getContext().getResources().getColorStateList(R.color.filter_calendar_tab_textcolor_selector);
			if (textColor != null)
			{
				itemTextView.setTextColor(textColor);
			}

		}

		public void bindData(FilterCalendarItemModel item, int position)
		{

			// A disabled item gets a null listener, which also drops any listener left on a
			// recycled holder.
			if (item.isEnable())
			{
				itemWrapperRelativeLayout.setOnClickListener(getItemClickListener());
				itemTextView.setEnabled(true);
			} else
			{
				itemWrapperRelativeLayout.setOnClickListener(null);
				itemTextView.setEnabled(false);
			}

			itemTextView.setText(item.getTitle());

			itemTextView.setSelected(item.isSelected());
			// Activated marks today's item, kept apart from the selected state so both can show at
			// once.
			itemTextView.setActivated(item.isToday());
			// The tip icon is visible only for items that carry a value.
			tipImageView.setVisibility(HouseConstantUtil.booleanToVisibility(item.isHasValue()));

		}
	}

}

/*
 * Renders one month page of a filter calendar as a grid of day cells. Each cell's model carries
 * enabled, selected, today and has-value flags, which bindData maps onto view states and a tip
 * icon. Tapping an enabled cell first clears the selection across the data range and then selects
 * that cell. It then reports the page's year and month, with the cell's day, to an outside
 * ItemClickListener, and redraws the whole list.
 */
package com.rentafen.android.gatherer.module.secondhandhouse.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rentafen.android.gatherer.R;
import com.rentafen.android.gatherer.module.base.view.adapter.PlainRecyclerViewBaseAdapter;
import com.rentafen.android.gatherer.module.secondhandhouse.model.FilterCalendarItemModel;
import com.rentafen.android.gatherer.utils.HouseConstantUtil;

public class FilterCalendarRecyclerViewAdapter extends
		PlainRecyclerViewBaseAdapter<FilterCalendarItemModel> {

	/**
	 * Year and month of the page this adapter draws. They are fixed at construction and passed
	 * unchanged with every click report.
	 */
	private int pageYear;
	private int pageMonth;

	public FilterCalendarRecyclerViewAdapter(Context context, int pageYear,
			int pageMonth) {
		super(context);
		this.pageYear = pageYear;
		this.pageMonth = pageMonth;
	}

	@Override
	public int getLayoutRes() {
		return R.layout.item_filter_calendar_tab;
	}

	@Override
	public BaseItemClickListener createViewListener() {
		return new SubBaseItemClickListener();
	}

	@Override
	public SubBaseInnerViewHolder createViewHolder(View itemView) {
		return new SubBaseInnerViewHolder(itemView);
	}

	public class SubBaseInnerViewHolder extends
			BaseInnerViewHolder<FilterCalendarItemModel> {

		TextView item_textView;
		ImageView tip_imageView;
		RelativeLayout item_wrapper_relatvielayout;

		public SubBaseInnerViewHolder(View view) {
			super(view);
			item_textView = (TextView) view.findViewById(R.id.item_textView);
			tip_imageView = (ImageView) view.findViewById(R.id.tip_imageView);
			item_wrapper_relatvielayout = (RelativeLayout) view
					.findViewById(R.id.item_wrapper_relatvielayout);

			// A state-list colour lets the enabled, selected and activated flags set in bindData
			// choose the text colour with no further code.
			ColorStateList selector = getContext().getResources()
					.getColorStateList(
							R.color.filter_calendar_tab_textcolor_selector);
			if (selector != null) {
				item_textView.setTextColor(selector);
			}

		}

		@Override
		public void bindData(FilterCalendarItemModel baseModel, int position) {

			// Disabled cells drop their click listener, so taps on them never reach itemClicked.
			if (baseModel.isEnable()) {
				item_wrapper_relatvielayout.setOnClickListener(getItemListener());
				item_textView.setEnabled(true);
			} else {
				item_wrapper_relatvielayout.setOnClickListener(null);
				item_textView.setEnabled(false);
			}

			item_textView.setText(baseModel.getTitle());
			item_textView.setSelected(baseModel.isSelected());
			// The activated state marks today and is separate from the selected state, so both can
			// show at once.
			item_textView.setActivated(baseModel.isToday());
			tip_imageView
					.setVisibility(HouseConstantUtil.toVisibility(baseModel.isHasValue()));

		}

	}

	public class SubBaseItemClickListener extends
			BaseItemClickListener<FilterCalendarItemModel> {

		@Override
		public void itemClicked(FilterCalendarItemModel model, View view) {
			switch (view.getId()) {
			case R.id.item_wrapper_relatvielayout:

				clearOtherSelected();
				model.setSelected(true);
				if(getItemClickListener() != null){
					// For example, on a page built with year Y and month M, tapping a cell whose
					// value converts to 15 reports (Y, M, 15).
					getItemClickListener().OnCalItemClicked(pageYear, pageMonth, HouseConstantUtil.toInt(model.getValue()));
				}
				if (getHolder().getItemViewType() == 1) {
				}
				notifyDataSetChanged();
				break;
			default:
				break;
			}
		}

	}

	/**
	 * Deselects the items from getRealStart up to, but not including, getRealCount. itemClicked
	 * runs this before it marks the tapped cell.
	 */
	public void clearOtherSelected() {

		for (int i = getRealStart(); i < getRealCount(); i++) {
			getData().get(i).setSelected(false);
		}
	}

	public ItemClickListener getItemClickListener() {
		return itemClickListener;
	}

	public void setItemClickListener(ItemClickListener itemClickListener) {
		this.itemClickListener = itemClickListener;
	}

	private ItemClickListener itemClickListener;
	public interface ItemClickListener {
		void OnCalItemClicked(int year, int month, int day);
	}
}

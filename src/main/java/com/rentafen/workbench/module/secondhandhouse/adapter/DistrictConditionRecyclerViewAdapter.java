/*
 * Lists expandable district rows, each with a header and a grid of block tabs, and turns taps into
 * selection state on the row models. Header taps go through SubBaseItemClickListener. Tab taps
 * reach onTabClick because each bound FlexRadioGroupLayout gets this adapter as its listener. Both
 * paths call clearOtherSelections, which resets every row of a different view type, so only one
 * view type keeps selections; for types 2 and 3 it then asks the attached filter window to
 * confirm. setFilterWindow must be called before type-3 rows are bound or tapped, since those
 * paths cast and use the window without a null check.
 */
package com.rentafen.workbench.module.secondhandhouse.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rentafen.android.framework.helper.GatherHelper;
import com.rentafen.android.framework.module.view.adapter.PlainRecyclerViewBaseAdapter;
import com.rentafen.android.framework.utils.PopupUtils;
import com.rentafen.android.framework.utils.SimpleAcitivityUtil;
import com.rentafen.workbench.R;
import com.rentafen.workbench.module.secondhandhouse.fragment.filterbar.AbsFlexRadioGroupLayout;
import com.rentafen.workbench.module.secondhandhouse.fragment.filterbar.BaseFilterbarWindow;
import com.rentafen.workbench.module.secondhandhouse.fragment.filterbar.DistrictFilterWindow;
import com.rentafen.workbench.module.secondhandhouse.fragment.filterbar.FlexRadioGroupLayout;
import com.rentafen.workbench.module.secondhandhouse.model.SimpleV2SelectionModel;
import com.rentafen.workbench.module.secondhandhouse.model.WrapperV2SimpleSelectionModel;

import java.util.List;

public class DistrictConditionRecyclerViewAdapter extends PlainRecyclerViewBaseAdapter<WrapperV2SimpleSelectionModel> implements AbsFlexRadioGroupLayout.TabClickListenser
{
	/**
	 * Window told to confirm after type-2 or type-3 changes; for type-3 rows it is cast to
	 * DistrictFilterWindow, so it must be one.
	 */
	private BaseFilterbarWindow filterWindow;
	/**
	 * Running count of checked tabs across type-16 rows: raised and lowered in onTabClick, and
	 * reset to 0 when a selection of another type clears those rows.
	 */
	public int selectedCount = 0;

	@Override
	public BaseInnerViewHolder createViewHolder(View convertView)
	{
		return createInnerViewHolder(convertView);
	}

	public DistrictConditionRecyclerViewAdapter(Context context)
	{
		super(context);
	}


	@Override
	public int getItemLayoutId()
	{
		return R.layout.item_company_filterbar_district_condition;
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

	@Override
	public int getItemViewType(int position)
	{
		return super.getItemViewType(position);
	}

	@Override
	public void setData(List<WrapperV2SimpleSelectionModel> dataList)
	{
		super.setData(dataList);
	}

	public BaseFilterbarWindow getFilterWindow()
	{
		return filterWindow;
	}

	public void setFilterWindow(BaseFilterbarWindow filterWindow)
	{
		this.filterWindow = filterWindow;
	}

	/**
	 * Forwards to the window's onConfirm; with no window attached nothing happens.
	 */
	public void onFilterChanged()
	{
		if (getFilterWindow() != null)
		{
			getFilterWindow().onConfirm();
		}
	}

	@Override
	public void onTabClick(int position, int subPosition, boolean isChecked)
	{
		// position is the adapter row that owns the tab group, and subPosition is the tab's index
		// in that row's blocks.
		WrapperV2SimpleSelectionModel model = getData().get(position);
		int type = model.getViewType();
		if (type == 3)
		{

			// When the window is not multi-select, the tap is ignored entirely. Otherwise every
			// block of the row is cleared and only the tapped one takes isChecked, so at most one
			// block stays selected.
			DistrictFilterWindow window = (DistrictFilterWindow) getFilterWindow();
			if (!window.isMultiSelect())
			{
				return;
			}
			for (SimpleV2SelectionModel info : model.getBlocks())
			{
				info.setSelected(false);
			}
			model.getBlocks().get(subPosition).setSelected(isChecked);

		} else if (type == 16)
		{
			// at most 50 business districts may be selected
			if (isChecked && selectedCount >= 50)
			{
				// The refused tab is unchecked in the model and the list is redrawn so it shows
				// unchecked; e.g. at selectedCount 50 a further check leaves the count at 50 and
				// shows the toast.
				model.getBlocks().get(subPosition).setSelected(false);
				notifyDataSetChanged();
				PopupUtils.showShortToast(GatherHelper.getContext().getString(R.string.company_secondhouse_over_districts_tip, 50));
				return;
			}
			if (isChecked)
			{
				selectedCount++;
			} else
			{
				selectedCount--;
			}
			// Rebuilds this row's description and selected indices from the block flags once the
			// count has changed.
			updateBlockDesc(position);
		}
		// Runs for every view type, wiping rows of other types so selections never mix types.
		clearOtherSelections(getData().get(position).getViewType());
		notifyDataSetChanged();
	}

	/**
	 * Walks the blocks in index order, recording selected indices and joining their texts with
	 * "、". E.g. blocks A, B, C with A and C selected give selectedBlocks [0, 2] and desc "A、C"; no
	 * selection gives an empty desc.
	 */
	public void updateBlockDesc(int position)
	{
		WrapperV2SimpleSelectionModel model = getData().get(position);
		StringBuilder desc = new StringBuilder();
		List<SimpleV2SelectionModel> blocks = getData().get(position).getBlocks();
		boolean first = true;
		// Cleared first so indices from an earlier call are not added twice.
		model.getSelectedBlocks().clear();
		for (int i = 0; i < blocks.size(); i++)
		{
			if (blocks.get(i).isSelected())
			{
				if (first)
				{
					first = false;
				} else
				{
					desc.append("、");
				}
				model.getSelectedBlocks().add(i);
				desc.append(blocks.get(i).getText());
			}
		}
		model.setDesc(desc.toString());
	}

	/**
	 * Only rows whose view type differs from type are reset; rows of that type keep their state.
	 * Null or empty data does nothing, which also skips the count reset and the confirm.
	 */
	public void clearOtherSelections(int type)
	{
		if (getData() != null && getData().size() > 0)
		{
			for (WrapperV2SimpleSelectionModel model : getData())
			{
				if (model.getViewType() != type)
				{
					model.setSelected(false);
					model.setDesc("");
					model.getSelectedBlocks().clear();
					for (SimpleV2SelectionModel block : model.getBlocks())
					{
						block.setSelected(false);
					}
				}
			}
			// The count belongs to type-16 rows, which were just cleared if another type won.
			if (type != 16)
			{
				selectedCount = 0;
			}
			// Only type-2 and type-3 changes confirm the filter here; type-16 changes do not call
			// onFilterChanged.
			if (type == 2 || type == 3)
			{

				onFilterChanged();
			}

		}
	}

	/**
	 * Handles header taps; a tap reported for the wrapper layout does nothing.
	 */
	public class SubBaseItemClickListener extends PlainRecyclerViewBaseAdapter.BaseItemClickListener<WrapperV2SimpleSelectionModel>
	{
		@Override
		public void onItemClick(WrapperV2SimpleSelectionModel model, View view)
		{
			int id = view.getId();
			if (id == R.id.item_wrapper_linearlayout)
			{
			} else if (id == R.id.title_RelativeLayout)
			{
				// A type-2 row is shown without arrow or description and is picked outright: it is
				// marked selected, other-type rows are cleared, and the filter is confirmed.
				if (model.getViewType() == 2)
				{
					model.setSelected(true);
					model.setChecked(true);
					clearOtherSelections(model.getViewType());
				} else
				{
					// Other types only toggle expansion through the checked flag, and only when a
					// window is attached; type 3 also refreshes the location bar first.
					if (model.getViewType() == 3)
					{
						SimpleAcitivityUtil.refreshLocationBar(getContext());
					}
					if (getFilterWindow() != null)
					{
						model.setChecked(!model.isChecked());
					}
				}
				notifyDataSetChanged();
			}
		}
	}

	public class SubBaseInnerViewHolder extends PlainRecyclerViewBaseAdapter.BaseInnerViewHolder
	{

		TextView districtTextView;
		TextView selectTextView;
		ImageView expandFlagImageView;
		RelativeLayout titleRelativeLayout;
		FlexRadioGroupLayout blockWrapperFlexboxLayout;

		@Override
		public void bindData(Object item, int position)
		{
			bindData((WrapperV2SimpleSelectionModel) item, position);
		}

		public SubBaseInnerViewHolder(View view)
		{
			super(view);
			districtTextView = (TextView) view.findViewById(R.id.district_textView);
			selectTextView = (TextView) view.findViewById(R.id.select_textView);
			expandFlagImageView = (ImageView) view.findViewById(R.id.expandflag_imageView);
			titleRelativeLayout = (RelativeLayout) view.findViewById(R.id.title_RelativeLayout);
			blockWrapperFlexboxLayout = (FlexRadioGroupLayout) view.findViewById(R.id.blockwrapper_flexboxLayout);
		}

		public void bindData(WrapperV2SimpleSelectionModel model, int position)
		{
			// 显示
			if (model.getViewType() == 2)
			{
				expandFlagImageView.setVisibility(View.GONE);
				selectTextView.setVisibility(View.GONE);
			} else
			{
				expandFlagImageView.setVisibility(View.VISIBLE);
				selectTextView.setVisibility(View.VISIBLE);
			}
			districtTextView.setText(model.getName());
			districtTextView.setSelected(model.isSelected());

			// FlexRadioGroupLayout
			blockWrapperFlexboxLayout.setFlexDirection(0);
			// Set on every bind so each tab tap in this row reaches onTabClick.
			blockWrapperFlexboxLayout.setTabClickListenser(DistrictConditionRecyclerViewAdapter.this);
			titleRelativeLayout.setOnClickListener(getItemClickListener());

			// The checked flag drives expansion: an up arrow with the tab grid shown when checked,
			// a down arrow with the grid hidden otherwise.
			if (model.isChecked())
			{
				expandFlagImageView.setImageDrawable(getContext().getResources().getDrawable(R.drawable.icon_list_arrow_u));
				blockWrapperFlexboxLayout.setVisibility(View.VISIBLE);
			} else
			{
				expandFlagImageView.setImageDrawable(getContext().getResources().getDrawable(R.drawable.icon_list_arrow_d));
				blockWrapperFlexboxLayout.setVisibility(View.GONE);
			}
			blockWrapperFlexboxLayout.populateTabs(model.getBlocks(), position);
			// Type-3 tabs are enabled only when the window is multi-select, which matches the
			// early return in onTabClick.
			if (model.getViewType() == 3)
			{
				DistrictFilterWindow window = (DistrictFilterWindow) getFilterWindow();
				blockWrapperFlexboxLayout.setEnable(window.isMultiSelect());
			}
			selectTextView.setText(model.getDesc());
		}
	}
}

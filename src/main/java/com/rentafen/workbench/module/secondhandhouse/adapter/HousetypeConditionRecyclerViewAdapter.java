/*
 * Lists house-type options as single-choice items and applies a choice at once. A tap on an item's
 * wrapper clears earlier selections, marks the tapped model selected and redraws. It then calls
 * onConfirm on the attached filter window, if there is one. Each model carries its own selected
 * flag, which bindData copies onto the text and the hidden choose-flag image.
 */
package com.rentafen.workbench.module.secondhandhouse.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rentafen.android.framework.http.data.CompanyConfUnlimitedModel;
import com.rentafen.android.framework.module.view.adapter.PlainRecyclerViewBaseAdapter;
import com.rentafen.workbench.R;
import com.rentafen.workbench.module.secondhandhouse.fragment.filterbar.BaseFilterbarWindow;

public class HousetypeConditionRecyclerViewAdapter extends PlainRecyclerViewBaseAdapter<CompanyConfUnlimitedModel.ConfItemBean>
{
	/**
	 * Window told to confirm after each pick; when it is null, picks only update the list.
	 */
	private BaseFilterbarWindow filterWindow;

	@Override
	public BaseInnerViewHolder createViewHolder(View convertView)
	{
		return createInnerViewHolder(convertView);
	}

	public HousetypeConditionRecyclerViewAdapter(Context context)
	{
		super(context);
	}


	@Override
	public int getItemLayoutId()
	{
		return R.layout.item_company_filterbar_housetype_condition;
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

	public BaseFilterbarWindow getFilterWindow()
	{
		return filterWindow;
	}

	public void setFilterWindow(BaseFilterbarWindow filterWindow)
	{
		this.filterWindow = filterWindow;
	}

	public void onFilterChanged()
	{
		if (getFilterWindow() != null)
		{
			getFilterWindow().onConfirm();
		}
	}

	/**
	 * Unselects items from getRealStart up to getItemCount, plus item 0 when a
	 * header exists. Null or empty data does nothing.
	 */
	public void clearSelections(boolean self)
	{
		// Null or empty data leaves every flag as it is.
		if (getData() != null && getData().size() > 0)
		{
			for (int i = getRealStart(); i < getItemCount(); ++i)
			{
				getData().get(i).setSelected(false);
			}
			if (isHasHeader())
			{
				getData().get(0).setSelected(false);
			}
		}
	}

	public class SubBaseItemClickListener extends PlainRecyclerViewBaseAdapter.BaseItemClickListener<CompanyConfUnlimitedModel.ConfItemBean>
	{
		@Override
		public void onItemClick(CompanyConfUnlimitedModel.ConfItemBean model, View view)
		{
			int id = view.getId();
			if (id == R.id.item_wrapper_relatvielayout)
			{
				// Whatever the tapped view type, earlier selections are cleared and only the
				// tapped model ends selected.
				if (getHolder().getItemViewType() == 1)
				{
					clearSelections(false);
				} else
				{
					clearSelections(true);
				}
				model.setSelected(true);
				notifyDataSetChanged();
				// Runs after the model is updated and the list redrawn, so the new selection is in
				// place when onConfirm is called.
				onFilterChanged();
			}
		}
	}

	public class SubBaseInnerViewHolder extends PlainRecyclerViewBaseAdapter.BaseInnerViewHolder
	{
		TextView housetypeTextView;
		ImageView chooseFlagImageView;
		RelativeLayout itemWrapperRelativeLayout;

		@Override
		public void bindData(Object item, int position)
		{
			bindData((CompanyConfUnlimitedModel.ConfItemBean) item, position);
		}

		public SubBaseInnerViewHolder(View view)
		{
			super(view);

			housetypeTextView = (TextView) view.findViewById(R.id.housetype_textView);
			chooseFlagImageView = (ImageView) view.findViewById(R.id.chooseflag_imageView);
			itemWrapperRelativeLayout = (RelativeLayout) view.findViewById(R.id.item_wrapper_relatvielayout);
		}

		public void bindData(CompanyConfUnlimitedModel.ConfItemBean model, int position)
		{
			// Set on every bind because holders are reused for different items.
			itemWrapperRelativeLayout.setOnClickListener(getItemClickListener());
			// The flag image is always hidden, so selection shows only through the text's selected
			// state.
			chooseFlagImageView.setVisibility(View.GONE);
			housetypeTextView.setText(model.getEnumValue());
			chooseFlagImageView.setSelected(model.isSelected());
			housetypeTextView.setSelected(model.isSelected());
		}
	}
}

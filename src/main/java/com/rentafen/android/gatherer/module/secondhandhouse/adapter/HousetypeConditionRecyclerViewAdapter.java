/*
 * Lists house-type filter options from company configuration inside a filter bar window, mixing
 * rows of view type 1 with other rows. Rows of view type 1 hide their check icon. Tapping one
 * selects it, deselects the items in the real range and asks the bound BaseFilterbarWindow to
 * confirm. Tapping any other row toggles it and, when the adapter has a header, deselects data
 * item 0. Every tap ends with a full refresh.
 */
package com.rentafen.android.gatherer.module.secondhandhouse.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rentafen.android.gatherer.R;
import com.rentafen.android.gatherer.http.data.CompanyConfUnlimitedModel;
import com.rentafen.android.gatherer.module.base.view.adapter.PlainRecyclerViewBaseAdapter;
import com.rentafen.android.gatherer.module.secondhandhouse.fragment.filterbar.BaseFilterbarWindow;

public class HousetypeConditionRecyclerViewAdapter extends
		PlainRecyclerViewBaseAdapter<CompanyConfUnlimitedModel.ConfItemBean> {

	/**
	 * Window that confirmAction forwards to; while it is null, confirming does nothing.
	 */
	private BaseFilterbarWindow bindingWindow;

	public HousetypeConditionRecyclerViewAdapter(Context context) {
		super(context);

	}

	@Override
	public int getLayoutRes() {
		return R.layout.item_company_filterbar_housetype_condition;
	}

	@Override
	public BaseItemClickListener createViewListener() {
		return new SubBaseItemClickListener();
	}

	@Override
	public SubBaseInnerViewHolder createViewHolder(View itemView) {
		return new SubBaseInnerViewHolder(itemView);
	}

	public class SubBaseInnerViewHolder extends BaseInnerViewHolder<CompanyConfUnlimitedModel.ConfItemBean> {

		TextView housetype_textView;
		ImageView chooseflag_imageView;
		RelativeLayout item_wrapper_relatvielayout;

		public SubBaseInnerViewHolder(View view) {
			super(view);
			housetype_textView = (TextView) view
					.findViewById(R.id.housetype_textView);
			chooseflag_imageView = (ImageView) view
					.findViewById(R.id.chooseflag_imageView);

			item_wrapper_relatvielayout = (RelativeLayout) view
					.findViewById(R.id.item_wrapper_relatvielayout);
		}

		@Override
		public void bindData(CompanyConfUnlimitedModel.ConfItemBean baseModel, int position) {

			// The click listener is set on every bind because holders are reused for different
			// positions.
			item_wrapper_relatvielayout.setOnClickListener(getItemListener());

			if (getItemViewType() == 1) {

				chooseflag_imageView.setVisibility(View.GONE);
			} else {
				chooseflag_imageView.setVisibility(View.VISIBLE);
			}
			housetype_textView.setText(baseModel.getEnumValue());
			chooseflag_imageView.setSelected(baseModel.isSelected());
			housetype_textView.setSelected(baseModel.isSelected());

		}

	}

	public class SubBaseItemClickListener extends
			BaseItemClickListener<CompanyConfUnlimitedModel.ConfItemBean> {

		@Override
		public void itemClicked(CompanyConfUnlimitedModel.ConfItemBean model, View view) {
			switch (view.getId()) {
			case R.id.item_wrapper_relatvielayout:

				// For example, tapping a type 1 row calls clearItems(false), which also triggers
				// confirmAction. Tapping a type 0 row only flips its own flag and never confirms.
				if (getHolder().getItemViewType() == 1) {
					model.setSelected(true);
					clearItems(false);
					
				} else {
					model.setSelected(!model.isSelected());
					clearItems(true);

				}

				notifyDataSetChanged();
				break;
			default:
				break;
			}

		}

	}

	public BaseFilterbarWindow getBindingWindow() {
		return bindingWindow;
	}

	public void setBindingWindow(BaseFilterbarWindow bindingWindow) {
		this.bindingWindow = bindingWindow;
	}

	public void confirmAction() {
		if (getBindingWindow() != null) {
			getBindingWindow().confirmAction();
		}
	}
	/**
	 * With multi true, only data item 0 is deselected, and only when a header exists. With multi
	 * false, the items from getRealStart to getRealEnd are deselected and the window is asked to
	 * confirm. A null or empty data list returns before either branch runs.
	 */
	public void clearItems(boolean multi) {
		if (getData() == null || getData().size() <= 0) {
			return;
		}
		if (multi) {

			if(isHasHeader()){
				getData().get(0).setSelected(false);
			}
		} else {
			for (int i =  getRealStart(); i < (getRealEnd()); i++) {
				getData().get(i).setSelected(false);
			}
			confirmAction();
		}
	}

}

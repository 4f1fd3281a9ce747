/*
 * Drives a selectable list of price options in a filter window, where one item acts as the "no
 * limit" choice and the others can be toggled. A tap on an item's wrapper goes to
 * SubBaseItemClickListener, which updates that item's selected flag. It then calls clearItems with
 * a flag that decides which other state to reset: the typed-in inputs through
 * AdapterActionListener, the header item, or the other items. Choosing "no limit" also confirms at
 * once through the bound BaseFilterbarWindow, and every clearItems call ends by redrawing the list
 * so SubBaseInnerViewHolder repaints text and check marks from each item's flag.
 */
package com.rentafen.android.gatherer.module.secondhandhouse.adapter;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rentafen.android.gatherer.R;
import com.rentafen.android.gatherer.http.data.CompanyConfUnlimitedModel;
import com.rentafen.android.gatherer.module.base.view.adapter.PlainRecyclerViewBaseAdapter;
import com.rentafen.android.gatherer.module.secondhandhouse.fragment.filterbar.BaseFilterbarWindow;

/**
 * 
 * 价格过滤的文本适配器
 */

public class PriceConditionRecyclerViewAdapter extends PlainRecyclerViewBaseAdapter<CompanyConfUnlimitedModel.ConfItemBean> {
	/**
	 * These values are passed to clearItems to pick what to reset, and the first one is also
	 * compared with the holder's item view type to recognise the "no limit" row.
	 */
	public static final int NO_LIMITED_SELECTED_FLAG = 1; // 不限的标志位
	public static final int LIMITED_SELECTED_FLAG = 2; // others
	/**
	 * Clears the header item and all other items but leaves the typed inputs alone.
	 */
	public static final int BEGIN_INPUT_FLAG = 3; // begin input
	/**
	 * Told to clear the typed price inputs when a list item is chosen; when null, clearInputs does
	 * nothing.
	 */
	public AdapterActionListener actionListener;
	
	/**
	 * Its confirmAction runs right after "no limit" is picked; when null, the confirm is skipped.
	 */
	private BaseFilterbarWindow bindingWindow;
	
	public PriceConditionRecyclerViewAdapter(Context context) {
		super(context);
	}

	public AdapterActionListener getActionListener() {
		return actionListener;
	}

	public void setActionListener(AdapterActionListener actionListener) {
		this.actionListener = actionListener;
	}

	public static interface AdapterActionListener {
		public void clearInput(boolean isNeedClear);
	}
	
	public class SubBaseItemClickListener extends BaseItemClickListener<CompanyConfUnlimitedModel.ConfItemBean> {
		@Override
		public void itemClicked(CompanyConfUnlimitedModel.ConfItemBean data, View v) {
			switch (v.getId()) {
			case R.id.item_wrapper_relatvielayout:
				// "No limit" is always set, never toggled, and then everything else is cleared and
				// confirmed. Other items flip their own flag and only unselect the header item, so
				// several of them can stay selected together.
				if (getHolder().getItemViewType() == NO_LIMITED_SELECTED_FLAG) {
					data.setSelected(true);
					clearItems(NO_LIMITED_SELECTED_FLAG);
				} else {
					data.setSelected(!data.isSelected());
					clearItems(LIMITED_SELECTED_FLAG);
				}
				// Pulls focus onto the tapped row so that any price input field loses it before
				// the keyboard is hidden.
				v.requestFocusFromTouch();
				
				// 这里要强行隐藏键盘
				InputMethodManager imm = (InputMethodManager) PriceConditionRecyclerViewAdapter.this.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
				
				break;

			default:
				break;
			}
		}
	}
	
	public class SubBaseInnerViewHolder extends BaseInnerViewHolder<CompanyConfUnlimitedModel.ConfItemBean> {
		public TextView housetype_textView;// 页面上的文字
		public ImageView chooseflag_imageView;// 页面上的勾勾的控件
		RelativeLayout item_wrapper_relatvielayout;

		public SubBaseInnerViewHolder(View itemView) {
			super(itemView);
			housetype_textView = (TextView) itemView.findViewById(R.id.housetype_textView);
			chooseflag_imageView = (ImageView) itemView.findViewById(R.id.chooseflag_imageView);
			item_wrapper_relatvielayout = (RelativeLayout) itemView.findViewById(R.id.item_wrapper_relatvielayout);
		}

		@Override
		public void bindData(CompanyConfUnlimitedModel.ConfItemBean data, int position) {
			item_wrapper_relatvielayout.setOnClickListener(getItemListener());
			// 不限的位置不显示
			if (position == 0) {
				chooseflag_imageView.setVisibility(View.GONE);
			} else {
				chooseflag_imageView.setVisibility(View.VISIBLE);
			}
			housetype_textView.setText(data.getEnumValue());
			chooseflag_imageView.setSelected(data.isSelected());
			housetype_textView.setSelected(data.isSelected());
		}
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
	
	
	public void clearItems(int flag) {
		switch (flag) {
		case NO_LIMITED_SELECTED_FLAG:
			clearInputs();// 无论刷新还是窗口点击，不限都要自动刷新哦！
			clearCommonSelected();
			confirmAction();
			break;
		case LIMITED_SELECTED_FLAG:
			clearInputs();
			clearZeroSelected();
			break;
		case BEGIN_INPUT_FLAG:
			clearZeroSelected();
			clearCommonSelected();
			break;
		default:
			break;
		}
		// Runs for every flag, unknown ones included, so the list always redraws after a call.
		notifyDataSetChanged();
	}

	public void clearCommonSelected() {
		// The range comes from the base adapter's getRealStart and getRealEnd, with the end
		// exclusive.
		for (int i = getRealStart(); i < getRealEnd(); i++) {
			getData().get(i).setSelected(false);
		}
	}

	public void clearZeroSelected() {
		// Index 0 is only touched when the adapter reports a header, so a list without one keeps
		// its first item as it is.
		if (isHasHeader()) {
			getData().get(0).setSelected(false);
		}
	}

	public void clearInputs() {
		if (getActionListener() != null) {
			getActionListener().clearInput(true);
		}
	}
}

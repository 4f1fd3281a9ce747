/*
 * Arranges tag views in wrapped rows, builds them from an adapter, and keeps their selection in
 * single-choice or multi-choice mode. onMeasure sizes the group by summing wrapped rows. onLayout
 * wraps the measured children again, filling parallel per-row lists of views, heights, start x and
 * leftover width, then places each child. In the grid flow types the leftover width is spread
 * between children, and the strict type also centres each last-row child under the child above it.
 * refreshViews rebuilds the children whenever an adapter is set or onDataChanged runs, and addView
 * hooks each tag's clicks to ChangeState.
 */
package com.rentafen.android.gatherer.view.customtitle;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import com.rentafen.android.gatherer.R;

import java.util.ArrayList;
import java.util.List;

@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
public class RadioTagFlowLayout extends ViewGroup implements
		RadioTagForFlowLayout.OnRadioStateChangeListener, AbsRadioTagFlowLayoutAdapter.OnDataChangeListener {

	/**
	 * SINGLE_RADIO clears every tag before selecting the tapped one, while MULTI_CHECK toggles
	 * only the tapped tag.
	 */
	public static enum RadioTabType {
		MULTI_CHECK, SINGLE_RADIO
	};

	/**
	 * Both GRID types add the row's leftover width as gaps between children. GRID_STRICT_TYPE also
	 * realigns the last row, and ORIGIN_TYPE packs children using only their margins.
	 */
	public static enum FlowType {
		GRID_SHORT_TYPE, GRID_STRICT_TYPE, ORIGIN_TYPE
	};

	private AbsRadioTagFlowLayoutAdapter adapter;
	/**
	 * onLayout reads the horizontal and vertical parts of this value separately.
	 */
	private int gravity = (supportsStartGravity() ? Gravity.START : Gravity.LEFT) | Gravity.TOP;
	/**
	 * The four row lists are parallel by row index and are rebuilt on every onLayout.
	 */
	private final List<List<View>> childRows = new ArrayList<>();
	private final List<Integer> rowHeights = new ArrayList<>();
	private final List<Integer> rowLefts = new ArrayList<>();
	/**
	 * Gets one entry per row closed inside the wrap loop, so the last row has none; it is read
	 * only for rows before the last.
	 */
	private List<Integer> rowRemainders = new ArrayList<>();
	private RadioTabType radioType = RadioTabType.SINGLE_RADIO;
	private FlowType flowType = FlowType.GRID_STRICT_TYPE;
	/**
	 * Built lazily by getChildLayoutParams, and the same instance is given to every tag that
	 * refreshViews adds.
	 */
	private LayoutParams childLayoutParams = null;

	public static class LayoutParams extends MarginLayoutParams {
		/**
		 * A value of -1 means no per-child gravity; onLayout uses this to align the child
		 * vertically within its row.
		 */
		public int gravity = -1;

		public LayoutParams(Context c, AttributeSet attrs) {
			super(c, attrs);
			TypedArray a = c.obtainStyledAttributes(attrs,
					R.styleable.FlowLayout_Layout);
			try {
				// Reads index 0 of the FlowLayout_Layout styleable, with -1 when the attribute is
				// absent.
				gravity = a.getInt(0, -1);
			} finally {
				a.recycle();
			}
		}

		public LayoutParams(int width, int height) {
			super(width, height);
		}

		public LayoutParams(ViewGroup.LayoutParams source) {
			super(source);
		}
	}

	@Override
	protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
		return createDefaultLayoutParams();
	}

	@Override
	public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
		return createLayoutParams(attrs);
	}

	@Override
	protected ViewGroup.LayoutParams generateLayoutParams(
			ViewGroup.LayoutParams p) {
		return convertLayoutParams(p);
	}

	@Override
	protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
		// The framework converts params of any other type through generateLayoutParams(p) before
		// adding the child.
		return p instanceof LayoutParams;
	}

	public RadioTagFlowLayout(Context context) {
		super(context);
		init();
	}

	public RadioTagFlowLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public RadioTagFlowLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	private void init() {

	}

	protected LayoutParams convertLayoutParams(ViewGroup.LayoutParams p) {
		return new LayoutParams(p);
	}

	public LayoutParams createLayoutParams(AttributeSet attrs) {
		return new LayoutParams(getContext(), attrs);
	}

	protected LayoutParams createDefaultLayoutParams() {
		// A MATCH_PARENT height makes onLayout re-measure the child to fill its row's height.
		return new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
	}

	private static boolean supportsStartGravity() {
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH;
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {

		// The list is replaced rather than cleared, giving a fresh list on every pass.
		rowRemainders = new ArrayList<Integer>();
		childRows.clear();
		rowHeights.clear();
		rowLefts.clear();
		// width is the inner width used to wrap rows, while height keeps the padding and feeds
		// vertical gravity.
		int width = getWidth() - getPaddingLeft() - getPaddingRight();
		int height = getHeight();
		// The factor is 0 for left, 0.5 for centre and 1 for right; any other horizontal value
		// leaves it at 0.
		int alignment = this.gravity & Gravity.HORIZONTAL_GRAVITY_MASK;
		int yPos = getPaddingTop();
		float horizontalAlignment = 0f;

		switch (alignment) {
		case Gravity.CENTER_HORIZONTAL:
			horizontalAlignment = 0.5f;
			break;
		case Gravity.RIGHT:
			horizontalAlignment = 1f;
			break;
		}

		int lineWidth = 0;
		int lineHeight = 0;

		List<View> lineViews = new ArrayList<>();

		for (int i = 0; i < getChildCount(); i++) {
			final View child = getChildAt(i);
			if (child.getVisibility() == View.GONE)
				continue;

			final LayoutParams lp = (LayoutParams) child.getLayoutParams();
			final int childWidth = child.getMeasuredWidth();
			final int childHeight = child.getMeasuredHeight();
			int horizontalMargin = lp.leftMargin + lp.rightMargin;
			int verticalMargin = lp.topMargin + lp.bottomMargin;

			/* Line is full or exceeds bounds => new line */
			if (lineWidth + childWidth + horizontalMargin > width) {

				// A row closes before the current child joins it, so that child starts the next
				// row. A first child wider than width closes an empty row of height 0.
				rowHeights.add(lineHeight);
				childRows.add(lineViews);
				// Closing a row adds its height, views, start x and leftover width to parallel
				// lists at the same index. Example: inner width 300, row width 240, paddingLeft 10,
				// left gravity gives start x 10 and remainder 300 - 240 - 0 = 60.
				rowLefts.add(getPaddingLeft()
						+ (int) ((width - lineWidth) * horizontalAlignment));
				// The remainder excludes the alignment offset. Example: width 300, row 240, centre
				// gives an offset of 30 and a remainder of 30.
				int leftPadding = (int) ((width - lineWidth) * horizontalAlignment);
				rowRemainders.add(width - lineWidth - leftPadding);
				// yPos ends as paddingTop plus the height of all rows, which the vertical gravity
				// uses.
				yPos += lineHeight;

				lineWidth = 0;
				lineHeight = 0;
				lineViews = new ArrayList<>();
			}

			lineWidth += childWidth + horizontalMargin;
			lineHeight = Math.max(lineHeight, childHeight + verticalMargin);
			lineViews.add(child);
		}
		// The last row closes after the loop with no remainder entry. With no visible children
		// this still adds one empty row of height 0.
		rowHeights.add(lineHeight);
		childRows.add(lineViews);
		rowLefts.add(getPaddingLeft()
				+ (int) ((width - lineWidth) * horizontalAlignment));

		yPos += lineHeight;

		// This offset shifts every row and goes negative when the rows are taller than the view.
		// Example: height 400, rows ending at 300, centre gives 50.
		int verticalGravity = this.gravity & Gravity.VERTICAL_GRAVITY_MASK;
		int verticalAlignment = 0;
		switch (verticalGravity) {
		case Gravity.CENTER_VERTICAL:
			verticalAlignment = (height - yPos) / 2;
			break;
		case Gravity.BOTTOM:
			verticalAlignment = height - yPos;
			break;
		}

		int numLines = childRows.size();
		int top = getPaddingTop();

		final int length = numLines;

		// Holds the second-to-last row's children and widths, which GRID_STRICT_TYPE uses to place
		// the last row.
		List<View> lastLayoutChildrens = new ArrayList<View>();
		List<Integer> lastChildrensWidths = new ArrayList<Integer>();

		for (int i = 0; i < length; i++) {
			lineHeight = rowHeights.get(i);
			lineViews = childRows.get(i);
			int left = rowLefts.get(i);
			final int childCount = lineViews.size();
			int extra = 0;
			// The remainder is split over the gaps. Example: 60 left over with 4 children gives 20
			// per gap; the last row and single-child rows get 0.
			if (i < length - 1 && childCount > 1) {
				extra = rowRemainders.get(i) / (childCount - 1);
			}

			for (int j = 0; j < childCount; j++) {
				final View child = lineViews.get(j);
				if (child.getVisibility() == View.GONE)
					continue;

				final LayoutParams lp = (LayoutParams) child.getLayoutParams();

				// For a MATCH_PARENT height the child is re-measured to the row height minus its
				// vertical margins, with its width following the same rules as onMeasure.
				if (lp.height == -1) {
					// width 为除去左右内边距的宽度
					int widthSpec;
					if (lp.width == -1) {
						widthSpec = MeasureSpec.makeMeasureSpec(width - lp.leftMargin - lp.rightMargin,
								MeasureSpec.EXACTLY);
					} else if (lp.width >= 0) {
						widthSpec = MeasureSpec.makeMeasureSpec(lp.width,
								MeasureSpec.EXACTLY);
					} else {
						widthSpec = MeasureSpec.makeMeasureSpec(width,
								MeasureSpec.AT_MOST);
					}
					int childheightSpec = MeasureSpec.makeMeasureSpec(
							lineHeight - lp.topMargin - lp.bottomMargin,
							MeasureSpec.EXACTLY);
					child.measure(widthSpec, childheightSpec);
				}
				int childWidth = child.getMeasuredWidth();
				int childHeight = child.getMeasuredHeight();

				// This is recorded only while on the second-to-last row.
				if (length > 1 && i == (length - 2)) {
					lastLayoutChildrens.add(child);
					lastChildrensWidths.add(childWidth);
				}

				/* Vertically align children */
				int lineAlignment = 0;
				// Only the exact values CENTER, CENTER_VERTICAL and BOTTOM shift a child; every
				// other value keeps it at the row top.
				if (Gravity.isVertical(lp.gravity)) {
					switch (lp.gravity) {
					case Gravity.CENTER:
					case Gravity.CENTER_VERTICAL:
						lineAlignment = (lineHeight - childHeight - lp.topMargin - lp.bottomMargin) / 2;
						break;
					case Gravity.BOTTOM:
						lineAlignment = lineHeight - childHeight - lp.topMargin
								- lp.bottomMargin;
						break;
					}
				}
				if (getFlowType() == FlowType.GRID_SHORT_TYPE || getFlowType() == FlowType.GRID_STRICT_TYPE) {
					// The gap goes before every child but the first, so the first child stays
					// flush with the row start.
					if (j > 0) {
						child.layout(left + lp.leftMargin + extra, top
								+ lp.topMargin + lineAlignment + verticalAlignment,
								left + lp.leftMargin + childWidth + extra, top
										+ childHeight + lp.topMargin
										+ lineAlignment + verticalAlignment);
						left += lp.leftMargin + childWidth + lp.rightMargin
								+ extra;
					} else {
						child.layout(left + lp.leftMargin, top + lp.topMargin
								+ lineAlignment + verticalAlignment, left
								+ lp.leftMargin + childWidth, top + childHeight
								+ lp.topMargin + lineAlignment
								+ verticalAlignment);
						left += lp.leftMargin + childWidth + lp.rightMargin;
					}
				} else {
					child.layout(left + lp.leftMargin, top + lp.topMargin
							+ lineAlignment + verticalAlignment, left
							+ lp.leftMargin + childWidth, top + childHeight
							+ lp.topMargin + lineAlignment + verticalAlignment);
					left += lp.leftMargin + childWidth + lp.rightMargin;
				}
				// The child is laid out again, centred on child j of the row above. Example: that
				// child has left 10 and width 80, giving centre 50; a child of width 60 lands at
				// 20..80. Children beyond the row above keep their normal place.
				if (i == length - 1 && j < lastChildrensWidths.size() && getFlowType() == FlowType.GRID_STRICT_TYPE) {
					int half_prew = Math.round(lastChildrensWidths.get(j) / 2);
					int half_next = Math.round(childWidth / 2);
					child.layout(lastLayoutChildrens.get(j).getLeft() + half_prew - half_next,
							top + lp.topMargin + lineAlignment + verticalAlignment,
							lastLayoutChildrens.get(j).getLeft() + half_prew + half_next,
							top + childHeight + lp.topMargin + lineAlignment + verticalAlignment);
				}
			}
			// Rows stack using their stored heights, starting from paddingTop.
			top += lineHeight;
		}

	}

	public AbsRadioTagFlowLayoutAdapter getmRadioTagFlowLayoutAdapter() {
		return adapter;
	}

	/**
	 * The adapter must be non-null, because refreshViews reads it at once to rebuild the children.
	 */
	public void setmRadioTagFlowLayoutAdapter(
			AbsRadioTagFlowLayoutAdapter adapter) {
		this.adapter = adapter;
		refreshViews();
	}

	/**
	 * 将首个 RadioSelectTabSelf 设置为选中
	 */
	public void selectDefaultChild() {
		if (getChildCount() > 0) {
			for (int i = 0; i < getChildCount(); i++) {
				// Only the first child of this type is passed on; in single mode ChangeState also
				// clears the other tags.
				if (getChildAt(i) instanceof RadioSelectTabSelf) {
					ChangeState((RadioTagForFlowLayout) getChildAt(i));
					return;
				}
			}

		}
	}

	@Override
	public void addView(View child, int index, ViewGroup.LayoutParams params) {
		// The other addView overloads go through this one, so every added child is bound.
		super.addView(child, index, params);
		bindChild(child);
	}

	/**
	 * 为子 Tag 设置事件监听
	 */
	private void bindChild(View child) {
		// Children that are not tags are added without a listener.
		if (child instanceof RadioTagForFlowLayout) {
			((RadioTagForFlowLayout) child).setRadioStateChangeListener(this);
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// super.onMeasure sets a provisional size, which setMeasuredDimension below replaces.
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		int lineWidth = 0;
		int lineHeight = 0;
		// Rows wrap against the spec width minus horizontal padding, as in onLayout.
		int availableWidth = MeasureSpec.getSize(widthMeasureSpec)
				- getPaddingLeft() - getPaddingRight();
		int availableHeight = MeasureSpec.getSize(heightMeasureSpec);
		int widthMode = MeasureSpec.getMode(widthMeasureSpec);
		int heightMode = MeasureSpec.getMode(heightMeasureSpec);

		int width = 0;
		int height = getPaddingTop() + getPaddingBottom();
		int childCount = getChildCount();
		for (int i = 0; i < childCount; i++) {
			View child = getChildAt(i);
			// The trailing row is folded in at the last index, even when that child is GONE.
			boolean lastChild = i == childCount - 1;

			if (child.getVisibility() == GONE) {
				if (lastChild) {
					width = Math.max(width, lineWidth);
					height += lineHeight;
				}
				continue;
			}
			measureChildWithMargins(child, widthMeasureSpec, lineWidth,
					heightMeasureSpec, height);

			final LayoutParams lp = (LayoutParams) child.getLayoutParams();
			int widthSpec;
			int heightSpec;
			if (lp.width == ViewGroup.LayoutParams.MATCH_PARENT) {
				widthSpec = MeasureSpec
						.makeMeasureSpec(availableWidth - lp.leftMargin
								- lp.rightMargin, MeasureSpec.EXACTLY);
			} else if (lp.width >= 0) {
				widthSpec = MeasureSpec.makeMeasureSpec(lp.width,
						MeasureSpec.EXACTLY);
			} else {
				widthSpec = MeasureSpec.makeMeasureSpec(availableWidth,
						MeasureSpec.AT_MOST);
			}
			if (lp.height >= 0) {
				heightSpec = MeasureSpec.makeMeasureSpec(lp.height,
						MeasureSpec.EXACTLY);
			} else if (heightMode == MeasureSpec.UNSPECIFIED) {
				heightSpec = MeasureSpec.makeMeasureSpec(0,
						MeasureSpec.UNSPECIFIED);
			} else {
				heightSpec = MeasureSpec.makeMeasureSpec(availableHeight,
						MeasureSpec.AT_MOST);
			}
			// These explicit specs replace the ones measureChildWithMargins used, so this
			// measurement is the one that counts.
			child.measure(widthSpec, heightSpec);

			int childWidth = child.getMeasuredWidth() + lp.leftMargin
					+ lp.rightMargin;
			int childHeight = child.getMeasuredHeight() + lp.topMargin
					+ lp.bottomMargin;

			if (lineWidth + childWidth > availableWidth) {
				width = Math.max(width, lineWidth);
				lineWidth = childWidth;
				height += lineHeight;
				lineHeight = childHeight;
			} else {
				lineWidth += childWidth;
				lineHeight = Math.max(lineHeight, childHeight);
			}

			if (lastChild) {
				width = Math.max(width, lineWidth);
				height += lineHeight;
			}
		}

		width += getPaddingLeft() + getPaddingRight();

		// In EXACTLY mode the width and height are the spec sizes. Otherwise both are the summed rows
		// plus padding.
		setMeasuredDimension(
				(widthMode == MeasureSpec.EXACTLY) ? MeasureSpec.getSize(widthMeasureSpec) : width,
				(heightMode == MeasureSpec.EXACTLY) ? availableHeight : height);
	}

	private boolean isRadioTag(View v) {

		return v instanceof RadioTagForFlowLayout;

	}

	@Override
	public void ChangeState(RadioTagForFlowLayout tag) {
		if (getRadioType() == RadioTabType.SINGLE_RADIO) {
			for (int i = 0; i < getChildCount(); i++) {
				if (isRadioTag(getChildAt(i))) {
					getChildAt(i).setSelected(false);
				}
			}
			tag.setSelected(true);
		} else {
			tag.setSelected(!tag.isSelected());
		}
	}

	/**
	 * This takes effect only on the next refreshViews, and the same object is shared by all tags.
	 */
	public void setmChildLayoutParams(LayoutParams mChildLayoutParams) {
		this.childLayoutParams = mChildLayoutParams;
	}

	/**
	 * Built once from resources: fixed width and height, plus equal right and bottom margins.
	 */
	private LayoutParams getChildLayoutParams(Context context) {
		if (childLayoutParams == null) {
			childLayoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT,
					LayoutParams.WRAP_CONTENT);
			childLayoutParams.rightMargin = (int) context.getResources().getDimension(
					R.dimen.wheel_dialog_padding_horizontal);
			childLayoutParams.bottomMargin = (int) context.getResources().getDimension(
					R.dimen.wheel_dialog_padding_horizontal);
			childLayoutParams.height = (int) context.getResources().getDimension(
					R.dimen.choose_region_dimen_d2);
			childLayoutParams.width = (int) context.getResources().getDimension(
					R.dimen.choose_region_dimen_d1);
		}

		return childLayoutParams;

	}

	/**
	 * Rebuilds one tag per adapter position. A disabled item has its data unselected and its view
	 * disabled. In single mode, when no item is selected, selectDefaultChild runs.
	 */
	private void refreshViews() {
		removeAllViews();
		boolean hasSelected = false;
		for (int i = 0; i < adapter.getCount(); i++) {
			RadioTagForFlowLayout tag = adapter.getTag(i);
			LayoutParams lp = getChildLayoutParams(getContext());
			tag.setLayoutParams(lp);
			addView(tag);

			if (!adapter.getItem(i).isEnabled()) {
				adapter.getItem(i).setSelected2(false);
				tag.setEnabled(false);
			}

			if (adapter.getItem(i).isSelected()) {
				hasSelected = true;
			}
		}

		if (getRadioType() == RadioTabType.SINGLE_RADIO && !hasSelected) {
			selectDefaultChild();
		}

	}

	public RadioTabType getRadioType() {
		return radioType;
	}

	/**
	 * This changes how the next ChangeState and refreshViews behave, but it does not refresh
	 * anything.
	 */
	public void setRadioType(RadioTabType radioType) {
		this.radioType = radioType;
	}

	public FlowType getFlowType() {
		return flowType;
	}

	/**
	 * This is read by the next onLayout; no relayout is requested here.
	 */
	public void setFlowType(FlowType flowType) {
		this.flowType = flowType;
	}

	@Override
	public void onDataChanged() {
		refreshViews();
	}

}

/*
 * Lays out date tabs in wrapped rows, keeps one of them selected, and also acts as a page
 * indicator for a ViewPager. setmData turns each string into a RadioSelectTabSelfDate with
 * fixed-size margin params and hands it this layout as its listener. A tap therefore comes back
 * through ChangeState, which clears every tab, selects the tapped one and reports its 1-based
 * position to the ItemChangeListener. onMeasure and onLayout break rows with the same test: the
 * running width plus margins exceeding the inner width. onLayout also spreads each row's leftover
 * width into equal gaps. Page changes reach IndicatorLevel2 only through onPageSelected, which
 * reads the pager stored by setViewPager.
 */
package com.rentafen.android.gatherer.view.customtitle;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import com.rentafen.android.gatherer.R;
import com.rentafen.android.gatherer.module.collecthouse.model.RadioSelectTabBaseModel;
import com.rentafen.android.gatherer.view.autoviewpager.InfiniteViewPager;
import com.rentafen.android.gatherer.view.autoviewpager.indicator.PageIndicator;

import java.util.ArrayList;
import java.util.List;

public class RadioTabFlowLayoutSelfIndicator  extends ViewGroup implements PageIndicator,
		PassChangeToRadioGroupListenerSelfDate {

	// 月指示器接口
	public interface IndicatorLevel2 {
        /**
         * Called from onPageSelected with the pager's current item and the page count given by
         * InfiniteViewPager.PageCounter.
         */
        void ChangeIndicator2(int i,int l);
    }

	/**
	 * Does nothing; the tabs change only through setmData.
	 */
	@Override
	public void notifyDataSetChanged() {
	}
		
	/**
	 * Stored by the one-argument setViewPager and read by onPageSelected; it stays null until that
	 * call, so set it before an IndicatorLevel2 can be notified.
	 */
	private ViewPager viewPager;

	// 数据点击改变接口
	public interface ItemChangeListener {
		/**
		 * Receives the tapped tab's child index plus one, so the first child reports 1.
		 */
		void changeItem(int index);
	}

	private IndicatorLevel2 indicatorLevel2;

	private ItemChangeListener itemChangeListener;

	/**
	 * The listener is ignored; this indicator forwards nothing to it.
	 */
	@Override
	public void setOnPageChangeListener(
			android.support.v4.view.ViewPager.OnPageChangeListener listener) {

	}

	/**
	 * All three constructors set up the same state: empty row lists, SINGLE_RADIO mode, and
	 * top-aligned, horizontally centered rows.
	 */
	public RadioTabFlowLayoutSelfIndicator(Context context) {
		super(context);
		if (isApi14OrLater()) {
		}

		// gravity has no setter and is only assigned in the constructors, so onLayout always
		// centers each row horizontally and uses no vertical offset.
		gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
		rows = new ArrayList<List<View>>();
		rowHeights = new ArrayList<Integer>();
		rowOffsets = new ArrayList<Integer>();
		rowSpaces = new ArrayList<Integer>();
		tabViews = new ArrayList<View>();
		radioType = RadioTabType.SINGLE_RADIO;
		initLists();
	}

	public RadioTabFlowLayoutSelfIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		if (isApi14OrLater()) {
		}

		gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
		rows = new ArrayList<List<View>>();
		rowHeights = new ArrayList<Integer>();
		rowOffsets = new ArrayList<Integer>();
		rowSpaces = new ArrayList<Integer>();
		tabViews = new ArrayList<View>();
		radioType = RadioTabType.SINGLE_RADIO;
		initLists();
	}

	public RadioTabFlowLayoutSelfIndicator(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		if (isApi14OrLater()) {
		}
		gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
		rows = new ArrayList<List<View>>();
		rowHeights = new ArrayList<Integer>();
		rowOffsets = new ArrayList<Integer>();
		rowSpaces = new ArrayList<Integer>();
		tabViews = new ArrayList<View>();
		radioType = RadioTabType.SINGLE_RADIO;
		initLists();
	}

	private void initLists() {
		radioSelectTabs = new ArrayList<RadioSelectTabSelf>();
		texts = new ArrayList<String>();
	}

	/**
	 * Together with checkLayoutParams, this lets ViewGroup turn any other params into
	 * MarginLayoutParams when a child is added, so the casts in onMeasure and onLayout hold.
	 */
	@Override
	protected android.view.ViewGroup.LayoutParams generateLayoutParams(
			android.view.ViewGroup.LayoutParams lp) {
		return new MarginLayoutParams(lp);
	}

	@Override
	public LayoutParams generateLayoutParams(AttributeSet attrs) {
		return new MarginLayoutParams(getContext(), attrs);
	}

	/**
	 * A child added without params gets MATCH_PARENT on both axes; onLayout then re-measures it to
	 * the full row height.
	 */
	@Override
	protected LayoutParams generateDefaultLayoutParams() {
		return new MarginLayoutParams(-1, -1);
	}

	@Override
	protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
		return p instanceof MarginLayoutParams;
	}

	@Override
	public void setViewPager(ViewPager c) {
		this.viewPager = c;
	}
	
	/**
	 * Both arguments are ignored; only the one-argument overload stores the pager.
	 */
	@Override
	public void setViewPager(ViewPager view, int initialPosition) {
	   
	}
	@Override
    public void setCurrentItem(int item) {
    
    }

	private static boolean isApi14OrLater() {
		return android.os.Build.VERSION.SDK_INT >= 14;
	}

	public PassChangeToListViewListener getPassChangeToListViewListener() {
		return passChangeToListViewListener;
	}

	public void setPassChangeToListViewListener(
			PassChangeToListViewListener passChangeToListViewListener) {
		this.passChangeToListViewListener = passChangeToListViewListener;
	}

	/**
	 * Works in two passes. The first groups visible children into rows and records each row's
	 * height, left offset and leftover width. The second places the children, adding an equal gap
	 * before each one.
	 */
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		// The four row lists are rebuilt on every pass, so their entries match the current
		// children and stay index-aligned with each other.
		rowSpaces = new ArrayList<Integer>();
		rows.clear();
		rowHeights.clear();
		rowOffsets.clear();

		int layoutWidth = getWidth() - getPaddingLeft() - getPaddingRight();
		int layoutHeight = getHeight();
		int top = getPaddingTop();

		List<View> row = new ArrayList<View>();
		float gravityFactor;
		// gravity & 7 keeps the horizontal part; the factor is the share of a row's free width
		// placed before its first child.
		switch (gravity & 7) {
		case Gravity.LEFT:
			gravityFactor = 0.0F;
			break;
		case Gravity.CENTER_HORIZONTAL:
			gravityFactor = 0.5F;
			break;
		case Gravity.RIGHT:
			gravityFactor = 1.0F;
			break;
		default:
			gravityFactor = 0.0F;
			break;
		}
		int currentRowWidth = 0;
		int rowHeight = 0;

		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (child.getVisibility() == View.GONE)
				continue;

			MarginLayoutParams lp = (MarginLayoutParams) child
					.getLayoutParams();
			int width = child.getMeasuredWidth() + lp.leftMargin
					+ lp.rightMargin;
			int height = child.getMeasuredHeight() + lp.bottomMargin
					+ lp.topMargin;
			// A child that would overflow closes the current row, and the child itself becomes the
			// first entry of the new row below.
			if (currentRowWidth + width > layoutWidth) {
				rowHeights.add(Integer.valueOf(rowHeight));
				rows.add(row);
				// Example: with an inner width of 300, a row 200 wide and factor 0.5, the offset
				// is paddingLeft + 50 and the leftover stored next is 300 - 200 - 50 = 50.
				rowOffsets.add(Integer.valueOf(getPaddingLeft()
						+ (int) ((layoutWidth - currentRowWidth) * gravityFactor)));
				int v = layoutWidth
						- currentRowWidth
						- (int) ((layoutWidth - currentRowWidth) * gravityFactor);
				rowSpaces.add(Integer.valueOf(v));
				top += rowHeight;
				rowHeight = 0;
				currentRowWidth = 0;
				row = new ArrayList<View>();
			}

			currentRowWidth += width;
			rowHeight = Math.max(rowHeight, height);
			row.add(child);
		}
		// The last row never trips the overflow test inside the loop, so it is closed here with
		// the same arithmetic.
		int v = layoutWidth
				- currentRowWidth
				- (int) ((layoutWidth - currentRowWidth) * gravityFactor);
		rowSpaces.add(Integer.valueOf(v));
		rowHeights.add(Integer.valueOf(rowHeight));
		rows.add(row);
		rowOffsets.add(Integer.valueOf((int) (gravityFactor * (layoutWidth - currentRowWidth))
				+ getPaddingLeft()));
		top += rowHeight;
		int rowsVOffset;
		// Vertical gravity shifts the whole block of rows at once; with the TOP set in the
		// constructors the shift is 0.
		switch (gravity & 0x70) {
		case Gravity.CENTER_VERTICAL:
			rowsVOffset = (layoutHeight - top) / 2;
			break;
		case Gravity.BOTTOM:
			rowsVOffset = layoutHeight - top;
			break;
		case Gravity.TOP:
		default:
			rowsVOffset = 0;
			break;
		}
		int rowCount = rows.size();
		int lastLeft,lastTop;
		lastTop = getPaddingTop();
		lastLeft = 0;
		int spaceCountPerRow=0;
		
		for (int i = 0; i < rowCount; i++) {
			rowHeight = rowHeights.get(i);
			row = rows.get(i);
			lastLeft = rowOffsets.get(i);
			int childCount = row.size();
			spaceCountPerRow = 0;
			// The leftover is cut into childCount + 1 parts, and one part goes before each child.
			// With 50 left over and two children, each child gets a 16-pixel gap and 18 pixels
			// remain at the right. A single child gets no gap and keeps only the gravity offset.
			if(childCount>1){
				spaceCountPerRow = rowSpaces.get(i)/(childCount+1);
			}
				
			for (int j = 0; j < childCount; j++) {
				View child = row.get(j);
				if (child.getVisibility() == View.GONE)
					continue;

				MarginLayoutParams lp = (MarginLayoutParams) child
						.getLayoutParams();
				// MATCH_PARENT height means the child fills the row. It is re-measured to the row
				// height minus its vertical margins. Its width is kept exact for MATCH_PARENT or a
				// fixed size, and otherwise capped at the inner width.
				if (lp.height == -1) {
					int width = layoutWidth;
					int widthSpec;
					if (lp.width == -1) {
						widthSpec = MeasureSpec.EXACTLY;
						width = layoutWidth - lp.leftMargin - lp.rightMargin;
					} else if (lp.width >= 0) {
						widthSpec = MeasureSpec.EXACTLY;
						width = lp.width;
					} else {
						widthSpec = MeasureSpec.AT_MOST;
					}
					child.measure(
							MeasureSpec.makeMeasureSpec(width, widthSpec),
							MeasureSpec.makeMeasureSpec(rowHeight - lp.topMargin
									- lp.bottomMargin, MeasureSpec.EXACTLY));
				}

				int childWidth = child.getMeasuredWidth();
				int childHeight = child.getMeasuredHeight();
				int childLeft = lastLeft + lp.leftMargin+ spaceCountPerRow;
				int childTop = lastTop + lp.topMargin + 0 + rowsVOffset;
				int childRight = lastLeft + childWidth + lp.leftMargin+ spaceCountPerRow;
				int childBottom = childHeight + lastTop + lp.topMargin + 0+ rowsVOffset;
				child.layout(childLeft, childTop, childRight, childBottom);
				// The cursor moves past the gap, both margins and the width, so the next child
				// starts after this one's right margin.
				lastLeft = lastLeft + spaceCountPerRow+lp.leftMargin + childWidth + lp.rightMargin;
			}
			lastTop += rowHeight;
		}
	}

	/**
	 * Both overridden addView overloads attach the view first and then register this layout as the
	 * tab's listener.
	 */
	@Override
	public void addView(View child) {
		super.addView(child);
		attachListener(child);
	}

    /**
     * Selects the child at index through ChangeState, so the ItemChangeListener also fires with
     * index + 1. An index out of range, or one that points at a child that is not a tab, changes
     * nothing.
     */
    public void setCurMonthSelected(int index){
        if (this.getChildCount() > 0) { 
            for (int i = 0; i < getChildCount(); i++) {
                if(getChildAt(i) instanceof RadioSelectTabSelfDate){
                    if(index==i){
                    	ChangeState((RadioSelectTabSelfDate) getChildAt(i)); 
                        return;
                    }
                }
            }
        }
    }
    
	@Override
	public void addView(View child, android.view.ViewGroup.LayoutParams params) {
		super.addView(child, params);
		attachListener(child);
	}

	private void attachListener(View child) {
		if (child instanceof RadioSelectTabSelfDate) {
			((RadioSelectTabSelfDate) child).setpListener((PassChangeToRadioGroupListenerSelfDate) (this));
		}
	}

	/**
	 * Uses the same row breaking as onLayout to size the layout. Each child is re-measured with
	 * its own specs, row heights are summed, the widest row gives the width, and padding is added.
	 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);

		int widthMode;
		int maxWidth;
		int heightMode;
		int maxHeight;

		maxWidth = View.MeasureSpec.getSize(widthMeasureSpec);
		maxWidth -= getPaddingLeft() + getPaddingRight();

		maxHeight = View.MeasureSpec.getSize(heightMeasureSpec);
		widthMode = View.MeasureSpec.getMode(widthMeasureSpec);
		heightMode = View.MeasureSpec.getMode(heightMeasureSpec);

		int width = 0;
		int height = getPaddingTop() + getPaddingBottom();

		int currentWidth = 0;
		int currentHeight = 0;

		int count = getChildCount();
		for (int j = 0; j < count; j++) {
			View child = getChildAt(j);
			boolean lastChild = j == count - 1;

			if (child.getVisibility() == View.GONE) {
				if (lastChild) {
					width = Math.max(width, currentWidth);
					height += currentHeight;
				}
				continue;
			}

			// A second measure of the child follows below, and its result is the one the row sums
			// use.
			measureChildWithMargins(child, widthMeasureSpec, currentWidth,
                    heightMeasureSpec, height);
			MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();

			int childWidthMeasureSpec;
			int width2;
			if (lp.width == -1) {
				width2 = maxWidth - (lp.leftMargin + lp.rightMargin);
				int widthSpecMode = MeasureSpec.EXACTLY;
				childWidthMeasureSpec = widthSpecMode;
			} else if (lp.width >= 0) {
				int widthSpecMode = MeasureSpec.EXACTLY;
				childWidthMeasureSpec = widthSpecMode;
				width2 = lp.width;
			} else {
				int height2Mode = MeasureSpec.AT_MOST;
				childWidthMeasureSpec = height2Mode;
				width2 = maxWidth;
			}

			int childHeightMeasureSpec;
			int height2=heightMeasureSpec;
			if (lp.height >= 0) {
				int heightSpecMode1 = MeasureSpec.EXACTLY;
				childHeightMeasureSpec = heightSpecMode1;
				height2 = lp.height;
			} else {
				if (heightMode == MeasureSpec.UNSPECIFIED) {
					int heightSpecMode1 = MeasureSpec.UNSPECIFIED;
					childHeightMeasureSpec = heightSpecMode1;
					height2 = 0;
				} else {
					// Integer.MIN_VALUE is the bit pattern of MeasureSpec.AT_MOST, so a child
					// without a fixed height is capped at the parent's height.
					int heightSpecMode1 = Integer.MIN_VALUE;
					childHeightMeasureSpec = heightSpecMode1;
					height2 = maxHeight;
				}
			}

			child.measure(
					MeasureSpec.makeMeasureSpec(width2, childWidthMeasureSpec),
					MeasureSpec.makeMeasureSpec(height2, childHeightMeasureSpec));
			int childWidth = child.getMeasuredWidth() + lp.leftMargin
					+ lp.rightMargin;
			int childHeight = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;

			// Example: with an inner width of 300 and children 100, 150 and 100 wide, the third
			// would make 350. The first row closes at 250 and a second row starts at 100.
			if (currentWidth + childWidth > maxWidth) {
				width = Math.max(width, currentWidth);
				height += currentHeight;
				currentHeight = childHeight;
				currentWidth = childWidth;
			} else {
				currentWidth += childWidth;
				currentHeight = Math.max(currentHeight, childHeight);
			}

			// The last child closes the open row; the GONE branch above does the same when the
			// last child is hidden.
			if (lastChild) {
				width = Math.max(width, currentWidth);
				height += currentHeight;
			}
		}
		width += getPaddingLeft() + getPaddingRight();

		// An EXACTLY spec wins on each axis; otherwise the computed size is used, even above an
		// AT_MOST limit. With no children only the padding remains.
		setMeasuredDimension(widthMode != MeasureSpec.EXACTLY ? width
				: MeasureSpec.getSize(widthMeasureSpec), heightMode != MeasureSpec.EXACTLY ? height
				: maxHeight);
	}

	private boolean isRadioTab(View view) {
		return view instanceof RadioSelectTabSelfDate;
	}

	@Override
	public void ChangeState(RadioSelectTabSelfDate mRadioSelectTab) {
		for (int i = 0; i < getChildCount(); i++) {
			if (isRadioTab(getChildAt(i))) {
				getChildAt(i).setSelected(false);
				if (mRadioSelectTab == getChildAt(i)){
				    if(itemChangeListener!=null){
				        itemChangeListener.changeItem(i+1);
				    } 
				}
			}
		}
			mRadioSelectTab.setSelected(true);
		    choosedRadioSelectTab = mRadioSelectTab;
            
            int[] choosedDate= mRadioSelectTab.getPos();
            int index = choosedDate[1];
	}

	private PassChangeToListViewListener passChangeToListViewListener;
	private int selectedIndex;
	List<RadioSelectTabSelf> radioSelectTabs;
	private List<String> texts;
	private RadioSelectTabSelfDate choosedRadioSelectTab;
	private RadioTabType radioType;
	private BatReleaseRadioTabFlowLayoutSelfDateToWrapperDate batReleaseListener;
	private int gravity;
	private final List<List<View>> rows;
	private final List<Integer> rowHeights;
	private final List<Integer> rowOffsets;
	private List<Integer> rowSpaces;
	private List<View> tabViews;

	/**
	 * Each tab starts unselected, bound to a fresh model, with 14sp centered text.
	 * passChangeToListViewListener is copied only if it is already set, so set it before setmData
	 * for the tabs to receive it.
	 */
	private RadioSelectTabSelfDate createTab(String text) {
		RadioSelectTabBaseModel singleButton = new RadioSelectTabBaseModel("1",
				"1", false);
		RadioSelectTabSelfDate flowTag = new RadioSelectTabSelfDate(
				getContext());
		flowTag.setText(text);
		flowTag.setBoundObj(singleButton);
		flowTag.setSelected(singleButton.getSelected());
		flowTag.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f);
		flowTag.setpListener(this);
		if (passChangeToListViewListener != null) {
			flowTag.setPassChangeToListViewListener(passChangeToListViewListener);
		}
		flowTag.setGravity(Gravity.CENTER);
		return flowTag;
	}

	/**
	 * Every tab gets the same fixed width and height from dimension resources, with right and
	 * bottom margins only; onLayout's gaps are added on top of these margins.
	 */
	private static MarginLayoutParams createTabLayoutParams(Context context) {
		MarginLayoutParams margin = new MarginLayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		margin.rightMargin = (int) context.getResources().getDimension(
				R.dimen.wheel_dialog_padding_horizontal);
		margin.bottomMargin = (int) context.getResources().getDimension(
				R.dimen.wheel_dialog_padding_horizontal);
		margin.height = (int) context.getResources().getDimension(
				R.dimen.fang_yuan_qun_fa_30);
		margin.width = (int) context.getResources().getDimension(
				R.dimen.fang_yuan_qun_fa_90);
		return margin;
	}

	/**
	 * data must be non-null. All children are replaced and the previous selection is dropped, so
	 * no tab is selected until a tap or a call to setCurMonthSelected.
	 */
	public void setmData(List<String> data) {
		this.texts = data;
		rebuildTabs();
	}

	private void rebuildTabs() {
		removeAllViews();
		choosedRadioSelectTab = null;
		tabViews.clear();

		for (int i = 0; i < (texts.size()); i++) {
			RadioSelectTabSelfDate date = createTab(texts.get(i));
			date.setPos(i,i);
			date.applyStyle(R.drawable.radio_select_tab_self_photo_view_selector,R.color.jkjWHColor);
			this.addView(date, createTabLayoutParams(getContext()));
			// tabViews lists the tabs in the same order as the children.
			tabViews.add(date);
		}
	}

	public RadioSelectTabSelfDate getChoosedRadioSelectTab() {
		return choosedRadioSelectTab;
	}

	public RadioTabType getRadioType() {
		return radioType;
	}

	/**
	 * Only stored and returned; ChangeState in this class does not read it.
	 */
	public void setRadioType(RadioTabType radioType) {
		this.radioType = radioType;
	}

	public BatReleaseRadioTabFlowLayoutSelfDateToWrapperDate getBatReleaseRadioTabFlowLayoutSelfDateToWrapperDate() {
		return batReleaseListener;
	}

	public void setBatReleaseRadioTabFlowLayoutSelfDateToWrapperDate(
			BatReleaseRadioTabFlowLayoutSelfDateToWrapperDate bindPhotoWrapper) {
		this.batReleaseListener = bindPhotoWrapper;
	}

	public enum RadioTabType {
		MULTI_CHECK, SINGLE_RADIO
	}

    @Override
    public void onPageScrolled(int position, float positionOffset,
            int positionOffsetPixels) {
        
    }

    /**
     * Ignores position and asks the pager for its current item instead; nothing happens until an
     * IndicatorLevel2 is set.
     */
    @Override
    public void onPageSelected(int position) {
        if(this.indicatorLevel2!=null){
            this.indicatorLevel2.ChangeIndicator2(this.viewPager.getCurrentItem(),InfiniteViewPager.PageCounter.getPageCount(this.viewPager));
        }
        }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    public IndicatorLevel2 getIndicatorLevel2() {
        return indicatorLevel2;
    }

    public void setIndicatorLevel2(IndicatorLevel2 indicatorLevel2) {
        this.indicatorLevel2 = indicatorLevel2;
    }
    
    public ItemChangeListener getItemChangeListener() {
        return itemChangeListener;
    }

    public void setItemChangeListener(ItemChangeListener itemChangeListener) {
        this.itemChangeListener = itemChangeListener;
    }    
}

/*
 * Flows child views left to right into rows, wrapping when the next child would pass the width
 * inside the padding. It also acts as the selection listener for RadioSelectTab children.
 * onMeasure sizes each child and adds up row heights. onLayout rebuilds the per-row lists, spreads
 * each non-final row's free width over the gaps between its children, and offsets rows by gravity.
 * Tabs added through the two overridden addView forms get this layout as their listener. In
 * SINGLE_RADIO mode ChangeState keeps exactly one tab selected; in MULTI_CHECK mode it collects
 * the selected tabs. After each layout in single mode, the first RadioSelectTab is selected if
 * none is selected yet.
 */
package com.rentafen.android.gatherer.view.customtitle;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class RadioTabFlowLayout extends ViewGroup implements PassChangeToRadioGroupListener {

	private int gravity;
	
	/**
	 * Per-row lists that onLayout rebuilds together: row members, row height and row start x.
	 * Index i in each describes the same row.
	 */
	private final List<List<View>> lineViews;
	private final List<Integer> lineHeights;
	private final List<Integer> lineStarts;
	
	/**
	 * Holds one entry fewer than the other row lists, because the last row gets no spacing entry.
	 */
	private List<Integer> lineSpacings;
	
	/**
	 * Set only by ChangeState in SINGLE_RADIO mode; it stays null until then.
	 */
	private RadioSelectTab selectedTab;
	
	private RadioTabType radioType = RadioTabType.SINGLE_RADIO;

	/**
	 * In MULTI_CHECK mode, holds the tabs reported as selected, in the order they were reported.
	 */
	List<RadioSelectTab> tabs;
	
	int spacingX=0;
	int spacingY=0;
	boolean autoSelect=true;
	
	public RadioTabFlowLayout(Context context) {
		super(context);
		
		gravity = Gravity.LEFT | Gravity.TOP;
		if (isRtlSupported()) gravity |= Gravity.START;

		lineViews = new ArrayList<List<View>>();
		lineHeights = new ArrayList<Integer>();
		lineStarts = new ArrayList<Integer>();
		lineSpacings = new ArrayList<Integer>();
		init();
	}

	public RadioTabFlowLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		gravity = Gravity.LEFT | Gravity.TOP;
		if (isRtlSupported()) gravity |= Gravity.START;

		lineViews = new ArrayList<List<View>>();
		lineHeights = new ArrayList<Integer>();
		lineStarts = new ArrayList<Integer>();
		lineSpacings = new ArrayList<Integer>();
		init();
	}

	public RadioTabFlowLayout(Context context, AttributeSet attrs) {
		super(context, attrs);

		gravity = Gravity.LEFT | Gravity.TOP;
		if (isRtlSupported()) gravity |= Gravity.START;

		lineViews = new ArrayList<List<View>>();
		lineHeights = new ArrayList<Integer>();
		lineStarts = new ArrayList<Integer>();
		lineSpacings = new ArrayList<Integer>();
		init();
	}

	

	private void init() {
		tabs = new ArrayList<RadioSelectTab>();
	}

	@Override
	protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
		return new MarginLayoutParams(p);
	}

	@Override
	public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
		return new MarginLayoutParams(getContext(), attrs);
	}

	@Override
	protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
		return new MarginLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
	}

	@Override
	protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
		// Returning false makes ViewGroup rebuild the params through generateLayoutParams, so the
		// MarginLayoutParams casts in onMeasure and onLayout hold.
		return p instanceof MarginLayoutParams;
	}

	private static boolean isRtlSupported() {
		return Build.VERSION.SDK_INT >= 14;
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		lineSpacings=new ArrayList<Integer>();
		// Width excludes horizontal padding, but height is the full view height.
		int width = getWidth() - getPaddingLeft() - getPaddingRight(), height = getHeight();

		lineViews.clear();
		lineHeights.clear();
		lineStarts.clear();

		int maxWidth = width;
		int currentLength = 0;
		int currentHeight = 0;

		int contentHeight = getPaddingTop();
		List<View> currentViews = new ArrayList<View>();

		// Fraction of a row's free width placed before it: 0 for left, 0.5 for centre, 1 for
		// right. Any other horizontal gravity falls to left.
		float g_ratio;
		g_ratio: {
			switch (gravity & Gravity.HORIZONTAL_GRAVITY_MASK) {
				default:
				case Gravity.LEFT:
					g_ratio = 0f; break g_ratio;
				case Gravity.CENTER_HORIZONTAL:
					g_ratio = 0.5f; break g_ratio;
				case Gravity.RIGHT:
					g_ratio = 1f; break g_ratio;
			}
		}

		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (child.getVisibility() == View.GONE) continue;

			MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
			int hSpan = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
			// Only the bottom margin is counted here; the top margin is added when the row height
			// is updated below.
			int vSpan = child.getMeasuredHeight() + lp.bottomMargin;

			// If the first visible child is already wider than the row, an empty row of height 0
			// is recorded before it.
			if (currentLength + hSpan > maxWidth) {
				lineHeights.add(currentHeight);
				lineViews.add(currentViews);
				// With left gravity the start is just the left padding.
				lineStarts.add((int)((width-currentLength) * g_ratio) + getPaddingLeft());
				// With LEFT gravity this is the whole free width: 300 - 240 = 60.
				int ls = width - currentLength - (int)((width-currentLength) * g_ratio);
				lineSpacings.add(ls);
				
				contentHeight += currentHeight;

				currentHeight = 0;
				currentLength = 0;
				currentViews = new ArrayList<View>();
			}
			
			currentLength += hSpan;
			currentHeight = Math.max(currentHeight, lp.topMargin + vSpan);
			currentViews.add(child);
		}

		// Closes the last row without a spacing entry, so that row keeps natural gaps.
		lineHeights.add(currentHeight);
		lineViews.add(currentViews);
		lineStarts.add((int)(g_ratio * (width - currentLength)) + getPaddingLeft());
		
		contentHeight += currentHeight;

		float v_ratio;
		v_ratio: {
			switch (gravity & Gravity.VERTICAL_GRAVITY_MASK) {
				default:
				case Gravity.TOP:
					v_ratio = 0f; break v_ratio;
				case Gravity.CENTER_VERTICAL:
					v_ratio = 0.5f; break v_ratio;
				case Gravity.BOTTOM:
					v_ratio = 1f; break v_ratio;
			}
		}

		// One vertical offset shared by all rows: centre gravity with height 400 and content 300
		// gives 50.
		float v_free = (int)(v_ratio * (height - contentHeight));
		int lineCount = lineViews.size();			
		int top = getPaddingTop();
		
		for (int i = 0; i < lineCount; i++) {
			int lineHeight = lineHeights.get(i);
			
			int start = lineStarts.get(i);
			currentViews = lineViews.get(i);
			
			int size = currentViews.size();
			
			//laying out view
			int spacing = 0;
			
			// Only non-final rows with two or more children are spread. Free width 60 over 4
			// children gives 20 extra px per gap; integer division drops any remainder.
			if (i<lineCount-1){
				if (size>1)
					spacing=lineSpacings.get(i)/(size-1);
			}
			
			for (int j = 0; j < size; j++) {
				View child = currentViews.get(j);
				if (child.getVisibility() == View.GONE) continue;

				MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
				
				// The width is taken from the width inside the padding; the height is forced to the
				// row height minus vertical margins.
				if (lp.height == LayoutParams.MATCH_PARENT) {
					child.measure(
						MeasureSpec.makeMeasureSpec(lp.width == LayoutParams.MATCH_PARENT 
							? width - lp.leftMargin - lp.rightMargin
							: (lp.width >= 0
								? lp.width
								: width),
							(lp.width == LayoutParams.MATCH_PARENT || lp.width >= 0)
								? MeasureSpec.EXACTLY
								: MeasureSpec.AT_MOST),
						MeasureSpec.makeMeasureSpec(lineHeight - lp.topMargin - lp.bottomMargin, MeasureSpec.EXACTLY)
					);
				}

				int childw = child.getMeasuredWidth();
				int childh = child.getMeasuredHeight();
				
				// The first child gets no extra gap, so a spread row starts exactly at its line
				// start.
				if(j>0){
					child.layout(start + lp.leftMargin + spacing, top + lp.topMargin + (int)v_free,
							start + childw + lp.leftMargin + spacing, top + childh + lp.topMargin + (int)v_free);
					
					start += lp.leftMargin + childw + lp.rightMargin + spacing;
				}else{
					child.layout(start + lp.leftMargin, top + lp.topMargin + (int)v_free,
							start + childw + lp.leftMargin, top + childh + lp.topMargin + (int)v_free);
					
					start += lp.leftMargin + childw + lp.rightMargin;
				}
			}

			top += lineHeight;
		}
		// Only SINGLE_RADIO sets selectedTab, so the first RadioSelectTab is picked only in that mode.
		if(selectedTab==null && radioType == RadioTabType.SINGLE_RADIO){
			selectFirst();
		}
	}
	
	
	/**
	 * Goes through ChangeState, so it only selects in SINGLE_RADIO mode. It picks the first
	 * RadioSelectTab child whatever its visibility.
	 */
	public void selectFirst(){
		if(getChildCount()>0){
			for(int i=0;i<getChildCount();i++){
				if(getChildAt(i) instanceof RadioSelectTab){
					this.ChangeState(((RadioSelectTab)getChildAt(i)));
					break;
				}
			}
		}
	}

	
	@Override
	public void addView(View child) {
		super.addView(child);
		registerChild(child);
	}

	
	@Override
	public void addView(View child, ViewGroup.LayoutParams params) {
		super.addView(child, params);
		registerChild(child);
		
	}

	/**
	 * Registers only RadioSelectTab children as listeners of this layout.
	 */
	private void registerChild(View child){
		if(child instanceof RadioSelectTab){
			((RadioSelectTab)child).setpListener(this);
		}
	}


	@Override
	protected void onMeasure(int widthSpec, int heightSpec) {
		// The size set by super is replaced by setMeasuredDimension at the end.
		super.onMeasure(widthSpec, heightSpec);

		// Width excludes horizontal padding, but heightSize does not.
		int widthSize = MeasureSpec.getSize(widthSpec)-this.getPaddingLeft()-this.getPaddingRight();
		int heightSize = MeasureSpec.getSize(heightSpec);

		int widthMode = MeasureSpec.getMode(widthSpec);
		int heightMode = MeasureSpec.getMode(heightSpec);

		int width = 0;
		int height = getPaddingTop() + getPaddingBottom();

		int currentWidth = 0;
		int currentHeight = 0;

		boolean newLine = false;

		final int count = getChildCount();
		for (int i = 0; i < count; i++) {
			View child = getChildAt(i);
			boolean lastChild = (i == count - 1);

			// A GONE last child still closes the final row, so its width and height are counted.
			if (child.getVisibility() == View.GONE) {
				if (lastChild) {
					width = Math.max(width, currentWidth);
					height += currentHeight;
				}
				continue;
			}

			// The explicit measure below runs afterwards, so its spec is the one that decides the
			// child's size.
			measureChildWithMargins(child, widthSpec, currentWidth, heightSpec, height);
			MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();

			int childWidthMode;
			int childWidthSize;
			if (lp.width == LayoutParams.MATCH_PARENT) {
				childWidthMode = MeasureSpec.EXACTLY;
				childWidthSize = widthSize - (lp.leftMargin + lp.rightMargin);
			} else if (lp.width >= 0) {
				childWidthMode = MeasureSpec.EXACTLY;
				childWidthSize = lp.width;
			} else {
				childWidthMode = MeasureSpec.AT_MOST;
				childWidthSize = widthSize;
			}

			int childHeightMode;
			int childHeightSize;
			if (lp.height >= 0) {
				childHeightMode = MeasureSpec.EXACTLY;
				childHeightSize = lp.height;
			} else if (heightMode == MeasureSpec.UNSPECIFIED) {
				childHeightMode = MeasureSpec.UNSPECIFIED;
				childHeightSize = 0;
			} else {
				childHeightMode = MeasureSpec.AT_MOST;
				childHeightSize = heightSize;
			}

			child.measure(
				MeasureSpec.makeMeasureSpec(childWidthSize, childWidthMode),
				MeasureSpec.makeMeasureSpec(childHeightSize, childHeightMode)
			);

			int childWidth = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
			int childHeight = child.getMeasuredHeight() + lp.bottomMargin;
			
			// Uses the same wrap test as onLayout, so rows agree when the final width equals the
			// spec size.
			if (currentWidth + childWidth > widthSize) {
				newLine = true;
			}
			if (newLine) {
				width = Math.max(width, currentWidth);
				currentWidth = childWidth;

				height += currentHeight;
				currentHeight = lp.topMargin + childHeight;

				newLine = false;
			}
			else {
				currentWidth += childWidth;
				currentHeight = Math.max(currentHeight, lp.topMargin + childHeight);
			}
			if (lastChild) {
				width = Math.max(width, currentWidth);
				height += currentHeight;
			}
			
			
			
		}

	

		// In EXACTLY mode the spec size is used as given; otherwise the size is the widest row
		// plus horizontal padding, and the summed row heights, which already include vertical
		// padding.
		setMeasuredDimension(
			(widthMode == MeasureSpec.EXACTLY)
				? MeasureSpec.getSize(widthSpec)
				: width + getPaddingLeft() + getPaddingRight(),
			(heightMode == MeasureSpec.EXACTLY)
				? heightSize
				: height
		);
	}

	private boolean isRadioTab(View v){
		return (v instanceof RadioSelectTab);
	}
	
	/**
	 * Single mode clears every RadioSelectTab child and then selects this tab. Multi mode reads
	 * the tab's current state, so the tab must be toggled before this call. PLAIN_GROUP changes
	 * nothing.
	 */
	@Override
	public void ChangeState(RadioSelectTab tab) {
		
		if (this.getRadioType() == RadioTabFlowLayout.RadioTabType.SINGLE_RADIO){
			for(int i=0;i<getChildCount();i++){
				if(isRadioTab(this.getChildAt(i)))
					this.getChildAt(i).setSelected(false);
			}
			tab.setSelected(true);
			selectedTab = tab;
		}else if (this.getRadioType() == RadioTabFlowLayout.RadioTabType.MULTI_CHECK){
			if(tab.isSelected()){
				// Reporting the same selected tab twice adds it twice; remove drops only one
				// occurrence.
				tabs.add(tab);
			}else{
				tabs.remove(tab);
			}
		}
		
	}
	
	/**
	 * Null until a tab has been selected in SINGLE_RADIO mode.
	 */
	public RadioSelectTab getChoosedRadioSelectTab(){
		return selectedTab;
	}

	public RadioTabFlowLayout.RadioTabType getRadioType() {
		return radioType;
	}

	public void setRadioType(RadioTabFlowLayout.RadioTabType radioType) {
		this.radioType = radioType;
	}

	public enum RadioTabType{
		MULTI_CHECK,SINGLE_RADIO,PLAIN_GROUP
	}

	
}

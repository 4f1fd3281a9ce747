/*
 * Lays out four filter tabs of equal width in a row, draws divider lines between and around them,
 * and keeps at most one tab checked. Each tab reports its check changes back through onTabChecked.
 * setTabChecked then syncs every tab and opens or closes a single shared popup that holds the
 * checked tab's content, placed just below this bar.
 */
package com.rentafen.workbench.view.selectbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.rentafen.workbench.R;
import com.rentafen.workbench.view.selectbar.interfaces.OnCheckedListener;
import com.rentafen.workbench.view.selectbar.interfaces.OnCloseImmListener;

import java.util.ArrayList;
import java.util.List;

public class SelectBarHouseList extends LinearLayout implements OnCheckedListener {
	
	/**
	 * Shared by all divider lines; its stroke width equals mDividerPadding.
	 */
	private Paint dividerPaint;
	/**
	 * Gap in pixels left above and below each vertical divider.
	 */
	private int dividerMargin=30;
	private int mDividerPadding=1;
	private int[] locationOnScreen;

	public SelectBarHouseList(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public SelectBarHouseList(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init();
	}

	@Override
	protected void onDraw(Canvas canvas){
		super.onDraw(canvas);
		// Nothing is drawn in the layout editor or when there are no children.
		if (isInEditMode() || getChildCount()==0) {
			return;
		}
		final int height = getHeight();
		// Draws one vertical line at the right edge of each child except the last, so four tabs
		// get three lines. With a height of 120, each line runs from y 30 to y 90.
		for (int i = 0; i < getChildCount()-1; i++) {
			View localView = getChildAt(i);
			localView.setPadding(0, 0, mDividerPadding, 0);
			canvas.drawLine(localView.getRight() - mDividerPadding, dividerMargin, localView.getRight() - mDividerPadding, height-dividerMargin, dividerPaint);
		}
		
		// Draws horizontal lines along the bottom and top edges, inset by the stroke width.
		canvas.drawLine(0, height - mDividerPadding, getWidth(), height - mDividerPadding, dividerPaint);
		canvas.drawLine(0, mDividerPadding, getWidth(), mDividerPadding, dividerPaint);
	}

    private void init(){
    	setBackgroundResource(R.color.jkjWHColor);
    	dividerPaint = new Paint();
    	dividerPaint.setAntiAlias(true);
    	dividerPaint.setStrokeWidth(mDividerPadding);
    	dividerPaint.setColor(Color.parseColor("#c3c3c3"));
    	// Top padding of twice the stroke width and bottom padding of one stroke width keep the
    	// children clear of the top and bottom lines.
    	setPadding(0, mDividerPadding*2, 0, mDividerPadding);
    	tabs = new ArrayList<SelectBarHouseListTab>();
        SelectBarHouseListTab tab1 = new SelectBarHouseListTab(getContext(), this, SelectBarHouseListTab.TYPE.NEARBY_REGION_SUBWAY);
        LinearLayout.LayoutParams params1 = new LayoutParams(0, LayoutParams.MATCH_PARENT, 1);
        addView(tab1.getView(), params1);
        
        SelectBarHouseListTab tab2 = new SelectBarHouseListTab(getContext(), this, SelectBarHouseListTab.TYPE.HOUSETYPE);
        LinearLayout.LayoutParams params2 = new LayoutParams(0, LayoutParams.MATCH_PARENT, 1);
        addView(tab2.getView(), params2);
        
        SelectBarHouseListTab tab3 = new SelectBarHouseListTab(getContext(), this, SelectBarHouseListTab.TYPE.PRICE);
        LinearLayout.LayoutParams params3 = new LayoutParams(0, LayoutParams.MATCH_PARENT, 1);
        addView(tab3.getView(), params3);
        
        SelectBarHouseListTab tab4 = new SelectBarHouseListTab(getContext(), this, SelectBarHouseListTab.TYPE.MORE);
        LinearLayout.LayoutParams params4 = new LayoutParams(0, LayoutParams.MATCH_PARENT, 1);
        addView(tab4.getView(), params4);
        
        // The order in tabs matches the order of the child views.
        tabs.add(tab1);
        tabs.add(tab2);
        tabs.add(tab3);
        tabs.add(tab4);
        
    }

	@Override
	public void onTabChecked(SelectBarHouseListTab tab, boolean ischecked) {
		setTabChecked(tab, ischecked);
	}
	
	/**
	 * Created the first time a popup is shown and reused for every tab after that.
	 */
	private SelectBarPopWindow popWindow;
	private List<SelectBarHouseListTab> tabs;
	
	/**
	 * Unchecks every other tab and sets the given tab's state, then shows the popup for a checked
	 * tab or hides it for an unchecked one. The tab's setChecked detaches its own listener while
	 * it runs, so these calls do not come back into this method.
	 */
	public void setTabChecked(SelectBarHouseListTab tab, boolean ischecked) {
		for(SelectBarHouseListTab tabItem : tabs){
			if(tabItem!=tab){
				tabItem.setChecked(false);
			}else{
				tabItem.setChecked(ischecked);
			}
		}
		if (ischecked) {
			showPopWindow(tab);
		}else{
			popWindow.hide();
		}
	}
	
	
	/**
	 * Makes this tab the popup's dismiss listener; the first tab shown is passed to the
	 * constructor instead. For a price tab it also sets the tab's wrapper as the close listener.
	 * If the popup is already showing it is hidden, not refilled. Otherwise it takes the tab's
	 * content, with this bar's bottom edge on screen as the offset: a top at y 200 and a height of
	 * 90 give 290.
	 */
	public void showPopWindow(SelectBarHouseListTab tab) {
		if (popWindow == null) {
			popWindow = new SelectBarPopWindow(getContext(), tab);
		} else {
			popWindow.setOnDismissListener(tab);
		}
		if(tab.getType() == SelectBarHouseListTab.TYPE.PRICE){
			popWindow.setCloseImmListener((OnCloseImmListener) tab.getWrapper());
		}
		if (popWindow.isShowing()) {
			popWindow.hide();
		} else {
			View tabView = tab.getView();
			locationOnScreen = new int[2];
			getLocationOnScreen(locationOnScreen);
			popWindow.setContent(tab.getContentView(), locationOnScreen[1]+getHeight());
			popWindow.showDropDown(this);
		}
	}
	

	public List<SelectBarHouseListTab> getmItems() {
		return tabs;
	}

	public void setmItems(List<SelectBarHouseListTab> mItems) {
		this.tabs = mItems;
	}
	
}

/*
 * A horizontal filter bar that holds four equal-width tabs and draws divider lines around and
 * between them. It acts as the OnCheckedListener for all four tabs, so a tab toggled by the user
 * comes back through selectTab. selectTab keeps at most one tab checked and opens or closes the
 * single SelectBarPopWindow that the tabs share. The popup is created lazily on the first show,
 * and on later shows its dismiss listener is switched to the tab being shown.
 */
package com.rentafen.android.gatherer.view.selectbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.rentafen.android.gatherer.R;
import com.rentafen.android.gatherer.view.selectbar.interfaces.OnCheckedListener;
import com.rentafen.android.gatherer.view.selectbar.interfaces.OnCloseImmListener;

import java.util.ArrayList;
import java.util.List;

public class SelectBarHouseList extends LinearLayout implements OnCheckedListener {

    private int dividerWidth = 1;
    /**
     * Pixels trimmed from the top and bottom of each vertical divider.
     */
    private int dividerMargin = 30;

    private Paint dividerPaint;

    private List<SelectBarHouseListTab> mItems;

    private SelectBarPopWindow popWindow;

    private int[] location;

    public SelectBarHouseList(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public SelectBarHouseList(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Setting a background in init also lets this ViewGroup's onDraw run. The loop stops one
        // short of the last child, so no divider is drawn at the right edge.
        if (isInEditMode() || getChildCount() == 0) return;

        int h = getHeight();

        //画子项之间的竖分隔线
        for (int i = 0; i < getChildCount() - 1; i++) {
            View child = getChildAt(i);
            child.setPadding(0, 0, dividerWidth, 0);
            // Each child gets one pixel of right padding so its content ends before the line. For
            // example, a child whose right edge is 270 gets a line at x=269 from y=30 down to
            // h-30.
            canvas.drawLine(child.getRight() - dividerWidth, dividerMargin, child.getRight() - dividerWidth, h - dividerMargin, dividerPaint);
        }
        //画上下两条横线
        canvas.drawLine(0, h - dividerWidth, getWidth(), h - dividerWidth, dividerPaint);
        canvas.drawLine(0, dividerWidth, getWidth(), dividerWidth, dividerPaint);
    }

    private void init() {
        setBackgroundResource(R.color.jkjWHColor);
        dividerPaint = new Paint();
        dividerPaint.setAntiAlias(true);
        dividerPaint.setStrokeWidth(dividerWidth);
        dividerPaint.setColor(Color.parseColor("#c3c3c3"));
        // The 2-pixel top and 1-pixel bottom padding leave room for the horizontal lines drawn at
        // y=1 and y=h-1.
        setPadding(0, dividerWidth * 2, 0, dividerWidth);
        //添加item
        mItems = new ArrayList<SelectBarHouseListTab>();
        SelectBarHouseListTab districtTab = new SelectBarHouseListTab(getContext(), this, SelectBarHouseListTab.TYPE.NEARBY_REGION_SUBWAY);
        // A width of 0 with weight 1 on all four tabs splits the bar width evenly. mItems is
        // filled below in the same left-to-right order as the views.
        addView(districtTab.getRootView(), new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));//权重，均分

        SelectBarHouseListTab HouseTypeTab = new SelectBarHouseListTab(getContext(), this, SelectBarHouseListTab.TYPE.HOUSETYPE);
        addView(HouseTypeTab.getRootView(), new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));

        SelectBarHouseListTab priceTab = new SelectBarHouseListTab(getContext(), this, SelectBarHouseListTab.TYPE.PRICE);
        addView(priceTab.getRootView(), new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));


        SelectBarHouseListTab moreTab = new SelectBarHouseListTab(getContext(), this, SelectBarHouseListTab.TYPE.MORE);
        addView(moreTab.getRootView(), new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));

        mItems.add(districtTab);
        mItems.add(HouseTypeTab);
        mItems.add(priceTab);
        mItems.add(moreTab);
    }

    @Override
    public void onCheckedChanged(SelectBarHouseListTab item, boolean isChecked) {
        selectTab(item, isChecked);
    }

    /**
     * updateChecked does not fire the tabs' own listeners, so unchecking the other tabs here
     * cannot call back into this method. The dismiss branch relies on popWindow already existing
     * from an earlier showPopWindow.
     */
    public void selectTab(SelectBarHouseListTab areaTab, boolean isChecked) {
        for (SelectBarHouseListTab item : mItems) {
            if (item != areaTab) {
                item.updateChecked(false);
            } else {
                item.updateChecked(isChecked);
            }
        }

        if (isChecked) {
            showPopWindow(areaTab);
        } else {
            popWindow.dismiss2();
        }
    }

    //item的popupwindow
    public void showPopWindow(SelectBarHouseListTab item) {
        // The first tab shown becomes the dismiss listener through the constructor. Later calls
        // replace the listener, so dismissing always unchecks the tab most recently shown.
        if (popWindow == null) {
            popWindow = new SelectBarPopWindow(getContext(), item);
        } else {
            popWindow.setOnDismissListener(item);
        }

        // The price wrapper is cast to OnCloseImmListener, so that wrapper type must implement it
        // or the cast throws.
        if (item.getType() == SelectBarHouseListTab.TYPE.PRICE)
            popWindow.setCloseImmListener((OnCloseImmListener) item.getWrapper());

        if (popWindow.isShowing()) {
            popWindow.dismiss2();
        } else {
            //setContentView内容添加到popupwindow
            item.getRootView();
            location = new int[2];
            this.getLocationOnScreen(location);
            // The offset is the bar's bottom edge in screen coordinates. A bar whose top is at
            // y=200 and whose height is 96 passes 296.
            popWindow.setContent(item.getPopupView(), location[1] + getHeight());

            popWindow.alignTo(this);
        }
    }

    public List<SelectBarHouseListTab> getmItems() {
        return mItems;
    }

    /**
     * Replacing the list changes which tabs selectTab updates, but not the views that were added
     * in init.
     */
    public void setmItems(List<SelectBarHouseListTab> mItems) {
        this.mItems = mItems;
    }
}

/*
 * Measures the list at the full height of all its rows, by passing an AT_MOST height near the
 * measure-spec maximum, so it can sit inside a scrolling parent.
 */
package com.rentafen.android.framework.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class NoScrollListView extends ListView{
	public NoScrollListView(Context context, AttributeSet attrs) {
		super(context, attrs);  
	}

	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) { 
		int Squareheight = MeasureSpec.makeMeasureSpec(
				Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
		
		super.onMeasure(widthMeasureSpec, Squareheight);     
	} 
}

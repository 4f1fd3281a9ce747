/*
 * Measures the grid at the full height of its content, by passing an AT_MOST height near the
 * largest a measure spec holds, so it need not scroll itself.
 */
package com.rentafen.android.framework.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class NoScrollGridView extends GridView {

	public NoScrollGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int Squareheight = MeasureSpec.makeMeasureSpec(
				Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, Squareheight);
	}
}

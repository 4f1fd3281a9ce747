/*
 * Receives scroll positions and the end of the photo view's expand and collapse animations.
 */
package com.rentafen.android.framework.view.photoview;

public interface PhotoViewControllerListener {
	
	public void onScrollPositionChanged(int left, int top);
	
	public void onExpanded(int position, int count);
	
	
	public void onCollapsed();
	
}

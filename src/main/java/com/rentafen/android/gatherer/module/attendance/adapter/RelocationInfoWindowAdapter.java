/*
 * Supplies the custom info window for map markers on the attendance relocation screen. Two views
 * are inflated once in the constructor, and off picks which one getInfoWindow returns. IN selects
 * the inside view and OUT the outside view. Any other value, including 0 before setOff is called,
 * falls back to the inside view. getInfoContents always returns null.
 */
package com.rentafen.android.gatherer.module.attendance.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.Marker;
import com.rentafen.android.gatherer.R;

/**
 * <p>
 * 考勤重新定位的手机端自定义地图覆盖物
 * </p>
 *
 */
public class RelocationInfoWindowAdapter implements
		AMap.InfoWindowAdapter {

	public static final int IN = 1;//覆盖物里
	public static final int OUT = 2;//覆盖物外

	private Context context;
	private int off;//用来判断marker的存在时时外面还是里面，默认在里面
	private View inView; // 覆盖物里的自定义view
	private View outView;// 覆盖物外的自定义view


	public int getOff() {
		return off;
	}

	public void setOff(int off) {
		this.off = off;
	}

	public RelocationInfoWindowAdapter(Context context) {
		this.context = context;
		// Inflated without a parent because the map, not a view group, displays the returned view.
		inView = LayoutInflater.from(context).inflate(
			R.layout.info_window_relocation_in, null, false);
		outView = LayoutInflater.from(context).inflate(
			R.layout.info_window_relocation_out, null, false);
	}

	@Override
	public View getInfoWindow(Marker marker) {
		View view = null;

		switch (off){
			case IN:
				view = inView;
				break;
			case OUT:
				view = outView;
				break;
			default:
				view = inView;
				break;
		}

		return view;
	}

	@Override
	public View getInfoContents(Marker marker) {
		return null;
	}

}

/*
 * Holds only a callback interface for reporting a picked year, month and day.
 */
package com.rentafen.android.gatherer.view.dialog;

public class DatePickDialog {

	public static interface DateChangedListener {
		void onDateChanged(int year, int monthOfYear, int dayOfMonth);
	}
}

package com.android.databinding.library.baseAdapters;

/**
 * Binding variable ids as the data-binding compiler generates them for the base adapters library.
 * The compiler gives every BR class of an app the same ids, so these take the app's values.
 */
public class BR {
  public static final int _all = 0;
  public static final int followUpRecordsDayData = com.rentafen.workbench.BR.followUpRecordsDayData;
}

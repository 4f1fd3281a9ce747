/*
 * Callbacks reporting the selected count against the total, and all-selected state changes.
 */
package com.rentafen.android.gatherer.module.batrelease.listener;

public interface BatOpItemSelectedCounterListener {

	public void selectedCounter(int current, int all);

	public void selectedAll();

	public void selectedNotAll();
}

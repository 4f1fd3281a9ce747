/*
 * Callback interface that hands a history name to its implementer.
 */
package com.rentafen.android.gatherer.module.base.search.interfaces;

public interface HistoryClickListener {
    public void onHistoryClick(String historyname);
}

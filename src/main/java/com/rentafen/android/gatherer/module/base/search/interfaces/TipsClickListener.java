/*
 * Callback interface that hands a tip's keyword to its implementer.
 */
package com.rentafen.android.gatherer.module.base.search.interfaces;

public interface TipsClickListener {
    public void onTipClick(String keyword);
}

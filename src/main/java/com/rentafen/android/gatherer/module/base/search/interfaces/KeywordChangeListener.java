/*
 * Callback interface that hands a changed keyword to its implementer.
 */
package com.rentafen.android.gatherer.module.base.search.interfaces;

public interface KeywordChangeListener {

    public void onKeywordChanged(String keyword);
}

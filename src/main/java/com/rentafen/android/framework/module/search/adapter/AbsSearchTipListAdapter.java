/*
 * Keeps the current search keyword and a show-tip flag on a holder-based list adapter, for
 * subclasses to read when they bind rows.
 */
package com.rentafen.android.framework.module.search.adapter;

import com.rentafen.android.framework.base.widget.listview.AbsBaseHolderAdapter;

public abstract class AbsSearchTipListAdapter<T> extends AbsBaseHolderAdapter<T> {

    private String keyword;
    private boolean showTip = false;

    public void setKeyword(String keyword) {
        // Null or blank input is ignored, so passing "  " keeps the previous keyword and the
        // keyword can never be cleared back to null.
        if (null != keyword && !keyword.trim().isEmpty()) {
            this.keyword = keyword;
        }
    }

    public String getKeyword() {
        return keyword;
    }

    public boolean isShowTip() {
        return showTip;
    }

    public void setShowTip(boolean showTip) {
        this.showTip = showTip;
    }
}

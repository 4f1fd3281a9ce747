/*
 * Holds the state of one filter-bar tab: its shown title, the original title to fall back to, an
 * index, an active flag, and whether a custom style applies. Subclasses supply the tab's view and
 * its click wiring. A non-empty title passed to updateTitle marks the tab as customised; an empty
 * or null one restores originTitle.
 */
package com.rentafen.android.gatherer.module.secondhandhouse.fragment.filterbar;

import android.text.TextUtils;
import android.view.View;

public abstract class BaseFilterbarTab {
    private String title;
    private String originTitle;
    /**
     * Defaults to 0 and changes only through setIndex.
     */
    private int index = 0;

    private boolean active = false;

    private boolean styleCustomed = false;

    public interface ActiveListener{
        void actived();
    }

    private ActiveListener activeListener;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public String getOriginTitle() {
        return originTitle;
    }

    public void setOriginTitle(String originTitle) {
        this.originTitle = originTitle;
    }

    public void updateTitle(String title) {
        // TextUtils.isEmpty treats null and "" alike, so both reset the title.
        if(!TextUtils.isEmpty(title)){
            setTitle(title);
            setStyleCustomed(true);
        }else{
            resetTitle();
        }
    }

    public boolean isStyleCustomed() {
        return styleCustomed;
    }

    public void setStyleCustomed(boolean styleCustomed) {
        this.styleCustomed = styleCustomed;
    }

    /**
     * 恢复原始标题
     */
    public void resetTitle(){
        setStyleCustomed(false);
        setTitle(originTitle);
    }

    public boolean isActive() {
        return active;
    }

    public void setActive(boolean active) {
        this.active = active;
        // The listener fires on every call with true, even if the tab was already active, and
        // never on deactivation.
        if(active&&activeListener!=null){
            activeListener.actived();
        }
    }

    public ActiveListener getActiveListener() {
        return activeListener;
    }

    public void setActiveListener(ActiveListener activeListener) {
        this.activeListener = activeListener;
    }

    public abstract View getTabView();
    public abstract void setOnClick(View.OnClickListener listener);
}

/*
 * Holds the title and active state of a filter-bar tab, whose view and click wiring come from a
 * subclass. updateTitle keeps titleChanged in step with whether the shown title differs from
 * defaultTitle, and setActive notifies an optional listener when the tab is turned on.
 */
package com.rentafen.workbench.module.secondhandhouse.fragment.filterbar;

import android.text.TextUtils;
import android.view.View;

public abstract class BaseFilterbarTab
{
    private boolean active = false;
    private ActiveListener activeListener;
    private boolean titleChanged = false;
    private int index = 0;
    private String title;
    private String defaultTitle;

    public abstract View getView();

    public abstract void bindClick(View.OnClickListener onClickListener);

    public void setTitle(String title)
    {
        this.title = title;
    }

    public String getDefaultTitle()
    {
        return defaultTitle;
    }

    public void setDefaultTitle(String defaultTitle)
    {
        this.defaultTitle = defaultTitle;
    }

    /**
     * Example: with default "Price", both updateTitle("Price") and an empty title reset to "Price"
     * with titleChanged false, while "100-300" is shown with titleChanged true.
     */
    public void updateTitle(String title)
    {
        if (TextUtils.equals(title, defaultTitle))
        {
           resetTitle();
        }
        else
        {
            if (!TextUtils.isEmpty(title))
            {
                setTitle(title);
                setTitleChanged(true);
            }
            else
            {
                resetTitle();
            }
        }
    }

    public boolean isTitleChanged()
    {
        return titleChanged;
    }

    public void setTitleChanged(boolean titleChanged)
    {
        this.titleChanged = titleChanged;
    }

    public void resetTitle()
    {
        setTitleChanged(false);
        setTitle(this.defaultTitle);
    }

    public boolean isActive()
    {
        return active;

    }
    /**
     * The listener fires on each call with true, even when the tab is already active; setting
     * false never notifies.
     */
    public void setActive(boolean active)
    {
        this.active = active;
        if (active)
        {
            if (activeListener != null)
            {
                activeListener.onActivated();
            }
        }

    }

    public void setActiveListener(ActiveListener activeListener)
    {
        this.activeListener = activeListener;
    }

    public interface ActiveListener
    {
        void onActivated();
    }
}

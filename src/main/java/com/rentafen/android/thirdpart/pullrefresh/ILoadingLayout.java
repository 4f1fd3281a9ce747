package com.rentafen.android.thirdpart.pullrefresh;

import android.graphics.Typeface;
import android.graphics.drawable.Drawable;

/**
 * The texts and the drawable of a pull header or footer, settable on one layout or on all of them
 * at once through {@link PullToRefreshBase#getLoadingLayoutProxy()}.
 */
public interface ILoadingLayout {

    /**
     * Sets the sub-text shown under the label, such as the time of the last refresh. Null or
     * empty hides it.
     */
    void setLastUpdatedLabel(CharSequence label);

    void setLoadingDrawable(Drawable drawable);

    /** Text shown while the user pulls, before the release point. */
    void setPullLabel(CharSequence pullLabel);

    /** Text shown while refreshing. */
    void setRefreshingLabel(CharSequence refreshingLabel);

    /** Text shown once the pull has passed the release point. */
    void setReleaseLabel(CharSequence releaseLabel);

    void setTextTypeface(Typeface tf);
}

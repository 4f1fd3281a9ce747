// Stand-in for the pull-to-refresh library's resource class. The library's texts are resources of
// this app (res/values/stubs_strings.xml); as aapt does for a library, the ids are the app's.
package com.andview.refreshview;

public final class R {
    public static final class string {
        public static final int xrefreshview_refresh_justnow = com.rentafen.android.gatherer.R.string.xrefreshview_refresh_justnow;
        public static final int xrefreshview_refresh_minutes_ago = com.rentafen.android.gatherer.R.string.xrefreshview_refresh_minutes_ago;
        public static final int xrefreshview_refresh_hours_ago = com.rentafen.android.gatherer.R.string.xrefreshview_refresh_hours_ago;
        public static final int xrefreshview_refresh_days_ago = com.rentafen.android.gatherer.R.string.xrefreshview_refresh_days_ago;
    }
}

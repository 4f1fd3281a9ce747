/*
 * Callback that RadioSelectTab fires after every click, passing its stored position.
 */
package com.rentafen.android.framework.view.customtitle;

import android.widget.TextView;

public interface PassChangeToListViewListener {
    void onTabClicked(int groupPosition, int position, TextView curTextView);
}

/*
 * Callback for a tapped history entry, passing that entry's name and id.
 */
package com.rentafen.android.framework.module.search.interfaces;

import com.rentafen.android.framework.database.helper.CommonDatabaseHelper;

public interface HistoryClickListener {
    void onHistoryItemClick(CommonDatabaseHelper.NameAndIdInfo info);
}

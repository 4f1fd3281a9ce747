package com.rentafen.android.framework.listener;

import com.rentafen.android.framework.database.helper.CommonDatabaseHelper;

/**
 * Told when a search result item is picked, with its name and id.
 */
public interface SearchKeywordByItemValue {

    void onSearchItemSelected(CommonDatabaseHelper.NameAndIdInfo info);
}

/*
 * Callback for when the name and id info of the selected XiaoQu changes.
 */
package com.rentafen.android.framework.module.search.interfaces;

import com.rentafen.android.framework.database.helper.CommonDatabaseHelper;

/**
 * 选择了小区后，对应的小区信息发生改变后监听器
 */
public interface XiaoQuInfoChangeListener {

    public void onXiaoQuInfoChanged(CommonDatabaseHelper.NameAndIdInfo nameAndIdInfo);
}

package com.rentafen.workbench.module.attendance.http.result;

import com.rentafen.android.framework.network.result.BaseResult;

/**
 * Reply to saving, editing or deleting an attendance setting; only the status fields of
 * BaseResult are read.
 */
public class SaveWorkSettingResult extends BaseResult {
}

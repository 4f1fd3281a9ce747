package com.rentafen.workbench.module.attendance.http.result;

import com.rentafen.android.framework.network.result.BaseResult;

/**
 * Reply to handing in an explanation note; only the status fields of BaseResult are read.
 */
public class HandInNoteResult extends BaseResult {
}

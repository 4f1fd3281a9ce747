package com.rentafen.workbench.module.attendance.http.result;

import com.rentafen.android.framework.network.result.BaseResult;

/**
 * Reply to a punch; only the status fields of BaseResult are read.
 */
public class PunchCardResult extends BaseResult {
}

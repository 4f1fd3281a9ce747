package com.rentafen.android.framework.http.result;

import com.rentafen.android.framework.network.result.BaseResult;

/**
 * 是否首次签约
 */
public class IfFirstContractResult extends BaseResult {
}

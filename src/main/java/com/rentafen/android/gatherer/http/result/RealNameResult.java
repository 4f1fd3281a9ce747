/*
 * Carries only the BaseResult fields; the real-name reply adds no data.
 */
package com.rentafen.android.gatherer.http.result;

import com.rentafen.android.framework.network.result.BaseResult;

public class RealNameResult extends BaseResult {
}

/*
 * Callback that receives a list of strings as its result.
 */
package com.rentafen.android.gatherer.listener;

import java.util.ArrayList;

public interface OnHouseGatherActivityResultListener {
    void onResult(ArrayList<String> strings);
}

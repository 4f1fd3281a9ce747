/*
 * Wraps a delete response whose data maps to the empty DeleteBody, so getData only shows whether
 * data came back non-null.
 */
package com.rentafen.android.framework.http.result;

import com.rentafen.android.framework.network.result.BaseResult;

public class BatReleasedHouseListSecondDeleteResult extends
        BaseResult {

    private DeleteBody data;

    public static class DeleteBody {}

    public DeleteBody getData() {
        return data;
    }

    public void setData(DeleteBody data) {
        this.data = data;
    }
}

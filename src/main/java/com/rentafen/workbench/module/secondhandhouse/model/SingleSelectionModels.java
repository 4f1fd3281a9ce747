/*
 * Holder for a list of single-selection options.
 */
package com.rentafen.workbench.module.secondhandhouse.model;

import java.util.ArrayList;

public class SingleSelectionModels {
    /**
     * Starts as an empty list, so the getter returns non-null until setRsModels stores null; the
     * setter keeps the given list, not a copy.
     */
    private ArrayList<SingleSelectionModel> rsModels = new ArrayList<>();

    public ArrayList<SingleSelectionModel> getRsModels() {
        return rsModels;
    }

    public void setRsModels(ArrayList<SingleSelectionModel> rsModels) {
        this.rsModels = rsModels;
    }
}

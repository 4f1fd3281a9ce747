/*
 * Mutable holder for a list of SingleSelectionModel items; the list starts empty, so getRsModels
 * returns null only after setRsModels is passed null.
 */
package com.rentafen.android.gatherer.module.secondhandhouse.model;

import java.util.ArrayList;

public class SingleSelectionModels {
    private ArrayList<SingleSelectionModel> rsModels = new ArrayList<>();

    public ArrayList<SingleSelectionModel> getRsModels() {
        return rsModels;
    }

    public void setRsModels(ArrayList<SingleSelectionModel> rsModels) {
        this.rsModels = rsModels;
    }
}

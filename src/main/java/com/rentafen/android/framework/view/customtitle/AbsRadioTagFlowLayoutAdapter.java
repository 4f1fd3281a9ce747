/*
 * Base adapter that keeps a state-change listener, a list of RadioTagDataModel and a list of
 * RadioTagForFlowLayout, each behind a plain getter and setter. Subclasses provide per-index
 * access through getDataModel, getRadioTag and getCount. The setters store the lists by reference,
 * and each one stays null until it is set.
 */
package com.rentafen.android.framework.view.customtitle;

import com.rentafen.android.framework.view.customtitle.RadioTagForFlowLayout.OnRadioStateChangeListener;
import com.rentafen.android.framework.view.customtitle.RadioTagForFlowLayout.RadioTagDataModel;

import java.util.List;

public abstract class AbsRadioTagFlowLayoutAdapter {

    private OnRadioStateChangeListener radioStateChangeListener;
    private List<RadioTagDataModel> dataModels;
    private List<RadioTagForFlowLayout> flowLayouts;

    public OnRadioStateChangeListener getRadioStateChangeListener() {
        return radioStateChangeListener;
    }

    public void setRadioStateChangeListener(OnRadioStateChangeListener radioStateChangeListener) {
        this.radioStateChangeListener = radioStateChangeListener;
    }


    /**
     * Abstract lookups. A subclass decides whether they read the stored lists or some other
     * source.
     */
    public abstract RadioTagDataModel getDataModel(int index);

    public List<RadioTagDataModel> getDataModels() {
        return dataModels;
    }

    public void setDataModels(List<RadioTagDataModel> dataModels) {
        this.dataModels = dataModels;
    }

    public List<RadioTagForFlowLayout> getFlowLayouts() {
        return flowLayouts;
    }

    public void setFlowLayouts(List<RadioTagForFlowLayout> flowLayouts) {
        this.flowLayouts = flowLayouts;
    }

    public abstract RadioTagForFlowLayout getRadioTag(int index);

    public abstract int getCount();
}

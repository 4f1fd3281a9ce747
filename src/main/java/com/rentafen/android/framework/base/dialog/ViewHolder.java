/*
 * Pairs a dialog's root view with its owning dialog for convertView callbacks. Instances come only
 * from create, since the constructor is private.
 */
package com.rentafen.android.framework.base.dialog;

import android.util.SparseArray;
import android.view.View;

public class ViewHolder {

    private View convertView;
    private SparseArray<View> views;
    private BaseCommonDialog dialog;


    public static ViewHolder create(View view, BaseCommonDialog dialog) {
        return new ViewHolder(view, dialog);
    }


    private ViewHolder(View convertView, BaseCommonDialog dialog) {
        this.convertView = convertView;
        this.dialog = dialog;
        views = new SparseArray<>();
    }

}

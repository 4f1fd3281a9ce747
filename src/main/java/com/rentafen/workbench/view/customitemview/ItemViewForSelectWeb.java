/*
 * Keeps a site entry's selected flag in step with its CheckBox, whether the row is clicked or the
 * box itself is toggled.
 */
package com.rentafen.workbench.view.customitemview;

import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.rentafen.android.framework.model.batrelease.BatReleaseHousePublishableSitesData;
import com.dortefen.wmda.autobury.WmdaAgent;

public class ItemViewForSelectWeb implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {
    private boolean ignoreChange;
    private BatReleaseHousePublishableSitesData.SitesBean siteBean;
    private boolean selected;
    private CheckBox checkBox;

    public ItemViewForSelectWeb(BatReleaseHousePublishableSitesData.SitesBean siteBean, CheckBox checkBox) {
        this.siteBean = siteBean;
        this.checkBox = checkBox;
    }

    @Override
    public void onClick(View view) {
        WmdaAgent.onViewClick(view);
        // Raised around setSelected so that the onCheckedChanged call fired by checkBox.setChecked
        // does not write the flag to siteBean a second time.
        ignoreChange = true;
        setSelected(!isSelected());
        ignoreChange = false;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        // A disabled box ignores every change, so both this flag and the bean keep their old
        // values.
        if (!checkBox.isEnabled()) return;
        this.selected = selected;
        checkBox.setChecked(selected);
        siteBean.setSelected(selected);
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
        if (ignoreChange) return;
        siteBean.setSelected(checked);
    }
}

/*
 * Tag group whose tabs are configuration items, with a check type set by the owner. Type 1 lets
 * each tab toggle independently; any other value keeps at most one tab selected. Tap handling and
 * selection by enum id both update the item's selected flag and its child view together, relying
 * on child index i showing data item i. Selected ids are read back either as an int with a
 * caller-given fallback or as a string, comma-joined in multi-choice mode.
 */
package com.rentafen.workbench.module.secondhandhouse.fragment.filterbar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.rentafen.android.framework.http.data.CompanyConfUnlimitedModel;
import com.rentafen.android.framework.utils.HouseConstantUtil;

public class SourceFlexRadioGroupLayout extends AbsFlexRadioGroupLayout<CompanyConfUnlimitedModel.ConfItemBean> {

    public SourceFlexRadioGroupLayout(Context context) {
        super(context);
    }

    public SourceFlexRadioGroupLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SourceFlexRadioGroupLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void bindTabView(CompanyConfUnlimitedModel.ConfItemBean tab, TextView tv) {
        tv.setText(tab.getEnumValue());
        tv.setSelected(tab.isSelected());
    }

    @Override
    public boolean handleTabSelect(CompanyConfUnlimitedModel.ConfItemBean bean, View child) {
        // check type 1: multiple choice, otherwise single choice
        if (getCheckType() == 1) {
            bean.setSelected(!bean.isSelected());
            child.setSelected(bean.isSelected());
        } else {
            // Single choice clears every tab first, so tapping the already selected tab keeps it
            // selected instead of toggling it off.
            for (int i = 0; i < getData().size(); i++) {
                CompanyConfUnlimitedModel.ConfItemBean cBean = getData().get(i);
                cBean.setSelected(false);
                getChildAt(i).setSelected(cBean.isSelected());
            }
            bean.setSelected(true);
            child.setSelected(bean.isSelected());
        }
        return bean.isSelected();
    }

    /**
     * Works like handleTabSelect, but isForceSelect makes a multi-choice tab selected instead of
     * toggled, so repeated calls add to the selection.
     */
    public boolean selectBean(CompanyConfUnlimitedModel.ConfItemBean bean, View childView, boolean isForceSelect) {
        if (getCheckType() == 1) {
            if (isForceSelect){
                bean.setSelected(true);
                childView.setSelected(true);
            }else{
                bean.setSelected(!bean.isSelected());
                childView.setSelected(bean.isSelected());
            }
        } else {
            for (int i = 0; i < getData().size(); i++) {
                CompanyConfUnlimitedModel.ConfItemBean cBean = getData().get(i);
                cBean.setSelected(false);
                getChildAt(i).setSelected(cBean.isSelected());
            }
            bean.setSelected(true);
            childView.setSelected(bean.isSelected());
        }
        return bean.isSelected();
    }

    public void selectByEnumId(int enumId){
        CompanyConfUnlimitedModel.ConfItemBean targetBean = null;
        int targetBeanIndex = 0;
        // Matches the first tab whose enumId parses to the given value. With no match, all tabs
        // are deselected in either mode, which callers use with -1 to clear a group.
        for (int j = 0; j < getData().size(); j++) {
            if(HouseConstantUtil.parseIntOrZero(getData().get(j).getEnumId()) == enumId){
                targetBean = getData().get(j);
                targetBeanIndex = j;
                break;
            }
        }

        if( targetBean == null){
            for (int j = 0; j < getData().size(); j++) {
                CompanyConfUnlimitedModel.ConfItemBean cBean = getData().get(j);
                cBean.setSelected(false);
                getChildAt(j).setSelected(false);
            }
        }else{
            selectBean(targetBean, getChildAt(targetBeanIndex), true);
        }
    }

    /**
     * Single choice returns the first selected id; multi choice joins all selected ids in list
     * order, for example "2,5". With none selected it returns "1".
     */
    public String getFirstSelectedKey(){
        String key = null;
        for (int i = 0; i < getData().size(); i++) {
            if(!getData().get(i).isSelected()) continue;

            if (getCheckType() == 0) {
                key = getData().get(i).getEnumId();
                break;
            }
            if (key == null) {
                key = getData().get(i).getEnumId();
            } else {
                key += "," + getData().get(i).getEnumId();
            }
        }

        if (key == null){
            key = "1";
        }
        return key;
    }

    /**
     * Returns the selected key of a single-choice group, or the fallback when nothing is selected.
     */
    public int selectedKeyOr(int fallback) {
        // Checks for a selection first, so the fallback replaces the "1" that getFirstSelectedKey
        // would return for an empty group.
        for (CompanyConfUnlimitedModel.ConfItemBean bean : getData()) {
            if (bean.isSelected()) {
                return HouseConstantUtil.parseIntOrZero(getFirstSelectedKey());
            }
        }
        return fallback;
    }
}

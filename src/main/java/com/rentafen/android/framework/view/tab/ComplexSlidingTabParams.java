/*
 * Holds the settings one ComplexTabView reads: image resources for the unselected and selected
 * states, the title, its two text colors, the badge text and the content orientation. Fields left
 * unset keep Java defaults of 0 or null, except orientation.
 */
package com.rentafen.android.framework.view.tab;

import android.widget.LinearLayout;

/**
 * Tab 参数
 *
 */
public class ComplexSlidingTabParams {

    private int orientation;

    /**
     * Defaults to a vertical stack of image and title. ComplexTabView reads it only while
     * inflating, so setOrientation must come before the tab view is built.
     */
    public ComplexSlidingTabParams() {
        orientation = LinearLayout.VERTICAL;
    }

    /**
     * 显示的图片
     */
    private int resId;
    /**
     * 选中后的图片
     */
    private int selectedResId;
    /**
     * 默认状态下的文字颜色
     */
    private int titleColorNormal;
    /**
     * 选中状态下的文字颜色
     */
    private int titleColorSelected;
    /**
     * Title
     */
    private String title;
    /**
     * 徽章文字
     */
    private String badgeText;

    public int getResId() {
        return resId;
    }

    public void setResId(int resId) {
        this.resId = resId;
    }

    public int getSelectedResId() {
        return selectedResId;
    }

    public void setSelectedResId(int selectedResId) {
        this.selectedResId = selectedResId;
    }

    public int getTitleColorNormal() {
        return titleColorNormal;
    }

    public void setTitleColorNormal(int titleColorNormal) {
        this.titleColorNormal = titleColorNormal;
    }

    /**
     * A value of 0, the default when never set, makes ComplexTabView leave the title color as it
     * is.
     */
    public int getTitleColorSelected() {
        return titleColorSelected;
    }

    public void setTitleColorSelected(int titleColorSelected) {
        this.titleColorSelected = titleColorSelected;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getBadgeText() {
        return badgeText;
    }

    public int getOrientation() {
        return orientation;
    }

    public void setOrientation(int orientation) {
        this.orientation = orientation;
    }
}

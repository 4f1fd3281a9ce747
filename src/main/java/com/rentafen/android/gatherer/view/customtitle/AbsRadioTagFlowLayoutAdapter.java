/*
 * Keeps the tag data list, the tag view list and one state-change listener behind plain accessors,
 * while subclasses answer the count, item and view lookups by position.
 */
package com.rentafen.android.gatherer.view.customtitle;

import java.util.List;

/**
 * RadioTagForFlowLayout的数据适配器
 */
public abstract class AbsRadioTagFlowLayoutAdapter {

    /**
     * A callback with no arguments for reporting a data change; this class only declares it.
     */
    public interface OnDataChangeListener {
        void onDataChanged();
    }

    /**
     * Both lists start null and the setters store the caller's list objects, so later changes a
     * caller makes to a list it passed in are seen by the adapter.
     */
    private List<RadioTagForFlowLayout.TagData> items;                                    //数据集合
    private List<RadioTagForFlowLayout> tags;                       //Tag集合
    private RadioTagForFlowLayout.OnRadioStateChangeListener stateChangeListener;         //状态监听

    public RadioTagForFlowLayout.OnRadioStateChangeListener getStateChangeListener() {
        return stateChangeListener;
    }

    public void setStateChangeListener(RadioTagForFlowLayout.OnRadioStateChangeListener stateChangeListener) {
        this.stateChangeListener = stateChangeListener;
    }

    public List<RadioTagForFlowLayout.TagData> getItems() {
        return items;
    }

    public void setItems(List<RadioTagForFlowLayout.TagData> items) {
        this.items = items;
    }

    public List<RadioTagForFlowLayout> getTags() {
        return tags;
    }

    public void setTags(List<RadioTagForFlowLayout> tags) {
        this.tags = tags;
    }

    /**
     * @return 数据条数
     */
    public abstract int getCount();

    /**
     * 获取指定位置的数据
     */
    public abstract RadioTagForFlowLayout.TagData getItem(int position);

    /**
     * 获取指定位置的Tag
     */
    public abstract RadioTagForFlowLayout getTag(int position);


}

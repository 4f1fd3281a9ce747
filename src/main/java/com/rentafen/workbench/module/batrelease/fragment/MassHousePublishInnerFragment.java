/*
 * Base for the paged list fragments inside the mass house publishing screen. Subclasses must
 * report item count, publish status and house source, and must implement select-all and edit mode.
 * The hooks for loading, clearing the selection and publishing have empty bodies and act only
 * where a subclass overrides them.
 */
package com.rentafen.workbench.module.batrelease.fragment;

import com.rentafen.android.framework.refresh.fragment.NetworkRefreshableListViewFragment;

public abstract class MassHousePublishInnerFragment extends NetworkRefreshableListViewFragment {

    public abstract int getItemCount();

    public abstract int getPublishStatus();

    public abstract String getHouseSource();

    /**
     * 获取数据就绪，开始第一次房源选择
     */
    public void onFirstLoad() {
    }

    /**
     * 获取数据就绪，重新选择房源
     */
    public void onDataRefreshed() {
    }

    /**
     * 全选或全不选
     * @param isSelectAll true，全选；false，全不选
     */
    public abstract void setAllSelected(boolean isSelectAll);

    /**
     * 清除选择
     */
    public void onSelectionCleared() {
    }

    /**
     * 通知内部Fragment进入或退出编辑模式
     * @param enable true，进入编辑模式
     */
    public abstract void setEditMode(boolean enable);

    /**
     * 开始发送，改变发送状态
     */
    public void onPublishStarted() {
    }

    /**
     * 发送结束，恢复发送状态
     */
    public void onPublishFinished() {
    }

    /**
     * 当前页大于1时跳到上一页
     */
    public void goToPreviousPage() {
        // Page 1 is the floor: from page 3 the pager moves to 2, and on page 1 it stays put.
        if (getPager().getCurrentPage() > 1) {
            getPager().setCurrentPage(getPager().getCurrentPage() - 1);
        }
    }

}

/*
 * Contract for the outer fragments of the mass-publish screen, which receive restart and
 * batch-operation callbacks from MassHousePublishActivity. Subclasses hold the edit-mode flag and
 * the default tab, report the item count, search type, log page id and house type, and receive
 * item totals and selection counts.
 */
package com.rentafen.android.gatherer.module.batrelease.fragment;

import com.rentafen.android.framework.base.fragment.BaseFragment;
import com.rentafen.android.gatherer.module.batrelease.activity.MassHousePublishActivity;

/**
 * Description:
 * <p/>
 * 接收{@link MassHousePublishActivity}的重启与批量操作回调.
 *
 */

public abstract class MassHousePublishOuterFragment extends BaseFragment implements MassHousePublishActivity.ActivityRestartListener, MassHousePublishActivity.MassOperateListener {

    /**
     * Two distinct status constants for subclasses to compare against.
     */
    public static final int PUBLISH_STATUS_PRE_PUBLISH = 0x1111;
    public static final int PUBLISH_STATUS_PUBLISHED = 0xeded;


    /**
     * 当前是否处于编辑模式
     */
    protected boolean isEditMode;

    /**
     * 默认的列表页面可以定位到某个tab
     */
    protected int defaultTab;

    /**
     *
     * @return 当前是否处于编辑模式
     */
    public boolean isEditMode() {
        // Only read here; subclasses are responsible for setting the flag.
        return isEditMode;
    }


    /**
     * 设置默认切换到指定的tab
     */
    public void setDefaultTab(int defaultTab) {
        // Only stores the index; subclasses decide when to switch to that tab.
        this.defaultTab = defaultTab;
    }


    /**
     *
     * 告诉当前页面总共显示的Item的数目
     *
     * @param totalNum 总共显示出来的item的数目.
     * @param currentPosition 当前显示的tab的位置
     */
    public abstract void onObtainTotalItemsNumber( int totalNum , int currentPosition );


    /**
     * Receives the current selected count together with the total count.
     */
    public abstract void onMassOperateSelectChanged(int selectedCount, int totalCount);


    /**
     * 返回条目数
     */
    public abstract int getItemCount();

    /**
     * 返回搜索类型
     */
    public abstract int getSearchType();

    /**
     * 返回当前页面的Log日志Id
     */
    public abstract String getPageIdOfLog();

    /**
     * 返回本类房源分类的类型
     */
    public abstract String getHouseType();
}

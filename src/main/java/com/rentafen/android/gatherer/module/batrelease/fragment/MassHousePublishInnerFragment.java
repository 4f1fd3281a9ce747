/*
 * Contract for the inner list fragments of the mass-publish screen: subclasses report their item
 * count, publish status and log page id, react to batch-mode and select-all toggles, and may
 * override the batch action hooks, which do nothing here.
 */
package com.rentafen.android.gatherer.module.batrelease.fragment;

import com.rentafen.android.framework.refresh.fragment.BaseRefreshListFragment;

/**
 * Description: 显示房源列表的Fragment, 基于{@link BaseRefreshListFragment}.
 */

public abstract class MassHousePublishInnerFragment extends BaseRefreshListFragment {

    /**
     * 房源计数
     */
    public abstract int getItemCount();

    public abstract int getPublishStatus();

    public abstract String getPageIdOfLog();


    /**
     * Lowers the page by one but never below 1, e.g. 4 becomes 3 while 1 stays 1.
     */
    public void resetPageValue(){
        // 重置page的页码数
        if (getmPager().getCurrentPage() > 1) {
            getmPager().setCurrentPage(getmPager().getCurrentPage() - 1);
        }
    }

    /**
     * @param isAllowOperate 是否可以显示
     */
    public abstract void onMassOperate(boolean isAllowOperate);

    /**
     * 设置全选与否
     */
    public abstract void onMassSelectAll(boolean isSelectedAll);

    // 继续投放操作
    public void onMassContinuePublish(){}

    /**
     * Left empty by default, like the other batch hooks.
     */
    public void onMassPublish(){}

    // 下线
    public void onMassOffline(){}

    // 删除
    public void onMassDelete(){}

    // 重新刊登
    public void onMassRepublish(){}


}

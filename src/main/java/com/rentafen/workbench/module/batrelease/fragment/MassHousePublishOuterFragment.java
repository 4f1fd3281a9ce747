/*
 * Base for the outer fragments of the mass house publishing screen, which receive the activity's
 * restart and mass-operation callbacks through the listener interfaces it implements. It keeps
 * select-all and default-tab state for subclasses, which must supply range selection, house type,
 * counts and house source.
 */
package com.rentafen.workbench.module.batrelease.fragment;

import com.rentafen.android.framework.base.fragment.BaseFragment;
import com.rentafen.workbench.module.batrelease.activity.MassHousePublishActivity;

//外层事件通过Activity的Listener向内传递
public abstract class MassHousePublishOuterFragment extends BaseFragment implements MassHousePublishActivity.ActivityRestartListener, MassHousePublishActivity.MassOperateListener {

    /**
     * Never assigned in this class; isSelectAll reports whatever a subclass last stored.
     */
    protected boolean selectAll;
    protected int defaultTab;

    public abstract void onRangeSelected(int start, int end);

    public abstract void onRangeDeselected(int start, int end);

    public abstract String getHouseType();

    public abstract int getItemCount();

    public abstract int getPublishCount();

    public abstract String getHouseSource();

    /**
     * 获取外层Fragment是处于全选还是全不选状态
     *
     * @return true，全选状态；false，全不选状态
     */
    public boolean isSelectAll() {
        return selectAll;
    }

    /**
     * 设置外层Fragment在进入时选择哪个选项卡
     *
     * @param position 第几个
     */
    public void setDefaultTab(int position) {
        this.defaultTab = position;
    }
}

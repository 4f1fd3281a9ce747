/*
 * Abstract base for fragments with a save action: subclasses override enableSave to switch their
 * save control, checkSaveByStr turns typed text into that switch, and saveData does the saving;
 * the base versions of enableSave and activityBackPressed do nothing.
 */
package com.rentafen.android.gatherer.module.batrelease.fragment;

import com.rentafen.android.framework.base.fragment.BaseFragment;

/**
 * Description: 统一提供保存状态切换与数据保存的基类.
 */

public abstract class AbsRegisterHouseExtralFragment extends BaseFragment {

    /**
     * 设置保存是否可用
     */
    public void enableSave(boolean enabled){
    };


    /**
     * 根据内容是否为空来改变enableSave的状态
     */
    public void checkSaveByStr(String content){
        // content must not be null, since length() is called on it; an empty string disables save
        // and any other text enables it.
        if (content.length() > 0) {
            enableSave(true);
        } else {
            enableSave(false);
        }
    }

    /**
     * 保存数据
     */
    public abstract boolean saveData();


    /**
     * 消费当前activity的返回键
     */
    public void activityBackPressed(){
    };
}

package com.rentafen.workbench.module.secondhandhouse.listener;

/**
 * 跟进添加数据
 */
public interface FollowUpAddDataWidgetListener {
    /**
     * 点击回调
     */
    void onClick();
}

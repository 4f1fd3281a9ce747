/*
 * Declares the back and two right-button click handlers of the detail title bar, which subclasses
 * implement over the title binding.
 */
package com.rentafen.workbench.module.base.details.listener;

import android.view.View;

import com.rentafen.workbench.databinding.ViewBaseDetailsTitleBinding;

public abstract class BaseTitleListener extends BaseListener<ViewBaseDetailsTitleBinding> {
    // 返回点击事件
    public abstract void onBackClick(View view);

    public abstract void onRight1Click(View view);

    public abstract void onRight2Click(View view);

}

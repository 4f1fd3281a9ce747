/*
 * Holds the text, color, gravity and an int content value of one bottom dialog item, extending
 * BaseObservable so that data binding can watch it.
 */
package com.rentafen.workbench.module.task.model;

import android.databinding.BaseObservable;

import com.rentafen.workbench.BR;

/**
 * 底部弹窗对应的model
 */

public class BottomItemDialogModel extends BaseObservable {
    private String text;
    private int color;
    private int gravity;
    private int content;

    public BottomItemDialogModel() {

    }

    public BottomItemDialogModel(String text, int color, int gravity, int content) {
        this.text = text;
        this.color = color;
        this.gravity = gravity;
        this.content = content;
    }


    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public int getColor() {
        return color;
    }

    /**
     * Only setColor and setGravity call notifyPropertyChanged with their BR ids, so bound views
     * refresh on those two changes. A new text or content set after binding is not pushed to the
     * view by this class.
     */
    public void setColor(int color) {
        this.color = color;
        notifyPropertyChanged(BR.color);
    }

    public int getGravity() {
        return gravity;
    }

    public void setGravity(int gravity) {
        this.gravity = gravity;
        notifyPropertyChanged(BR.gravity);
    }


    public int getContent() {
        return content;
    }

    public void setContent(int content) {
        this.content = content;
    }
}

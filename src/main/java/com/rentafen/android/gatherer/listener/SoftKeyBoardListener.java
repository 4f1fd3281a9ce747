/*
 * Detects the soft keyboard opening and closing by watching the visible height of the activity
 * window on every global layout pass. The first pass records a baseline height. Each later pass
 * compares the visible height with the last recorded height: a drop of more than 200 pixels is
 * reported as the keyboard showing, and a rise of more than 200 as hiding, each with the size of
 * the change. attach builds an instance and sets its listener.
 */
package com.rentafen.android.gatherer.listener;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

public class SoftKeyBoardListener {
    private View decorView;
    /**
     * Despite its name, this holds the last recorded height of the visible frame, not a keyboard
     * height; 0 means no layout pass has been seen yet.
     */
    int keyboardHeight;

    public SoftKeyBoardListener(final Activity context) {
        decorView = context.getWindow().getDecorView();

        decorView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {
                //1、获取main在窗体的可视区域
                Rect rect = new Rect();
                decorView.getWindowVisibleDisplayFrame(rect);
                int h = rect.height();

                if (keyboardHeight == 0) {
                    keyboardHeight = h;
                } else {
                    if (keyboardHeight != h) {//状态改变了
                        // E.g. a change from 1800 to 1000 reports keyBoardShow(800). A change of
                        // 200 or less leaves the stored height alone, so small shifts are measured
                        // against the old value.
                        if (keyboardHeight - h > 200) {//键盘弹出
                            // The listener is set only after the layout observer is registered, so
                            // it may still be null on early passes.
                            if (listener != null) {
                                listener.keyBoardShow(keyboardHeight - h);
                            }
                            keyboardHeight = h;
                        } else if (h - keyboardHeight > 200) {//键盘收起
                            if (listener != null) {
                                listener.keyBoardHide(h - keyboardHeight);
                            }
                            keyboardHeight = h;
                        }
                    }
                }
            }
        });
    }

    private OnSoftKeyBoardChangeListener listener;

    public interface OnSoftKeyBoardChangeListener {
        void keyBoardShow(int height);

        void keyBoardHide(int height);
    }

    private void setListener(OnSoftKeyBoardChangeListener listener) {
        this.listener = listener;
    }

    public static void attach(Activity act, OnSoftKeyBoardChangeListener listener) {
        new SoftKeyBoardListener(act).setListener(listener);
    }
}

/*
 * Watches the window's visible height to report the soft keyboard showing or hiding, passing the
 * size of the height change as the keyboard height. The constructor hooks a global layout listener
 * onto the decor view, and attach sets the callback afterwards, so until then layouts only update
 * the stored height.
 */
package com.rentafen.profile.activity.view.listener;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

public class SoftKeyBoardListener {
    /**
     * Visible height from the last accepted layout. Zero means there is no baseline yet, so the
     * first layout only records the height.
     */
    int lastVisibleHeight;
    private View rootView;
    private OnSoftKeyBoardChangeListener changeListener;

    public SoftKeyBoardListener(Activity activity) {
        rootView = activity.getWindow().getDecorView();
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect rect = new Rect();
                // 获取主界面的显示区域
                rootView.getWindowVisibleDisplayFrame(rect);
                // 获取当前可视高度
                int visibleHeight = rect.height();
                if (lastVisibleHeight == 0) {
                    lastVisibleHeight = visibleHeight;
                    return;
                }
                // 高度没变
                if (lastVisibleHeight == visibleHeight) {
                    return;
                } else if (lastVisibleHeight - visibleHeight > 200) {
                    // 键盘弹出了
                    if (changeListener != null) {
                        // Example: the height drops from 1800 to 1000, a drop of 800, which is
                        // over 200, so onKeyboardShow(800) fires and 1000 becomes the new
                        // baseline.
                        changeListener.onKeyboardShow(lastVisibleHeight - visibleHeight);
                    }
                    // The baseline only moves on a change of more than 200. Smaller shifts in
                    // either direction fire nothing and are still compared against the older
                    // height.
                    lastVisibleHeight = visibleHeight;
                } else if (visibleHeight - lastVisibleHeight > 200) {
                    // 键盘隐藏了
                    if (changeListener != null) {
                        changeListener.onKeyboardHide(visibleHeight - lastVisibleHeight);
                    }
                    lastVisibleHeight = visibleHeight;
                }
            }
        });
    }

    private void setChangeListener(OnSoftKeyBoardChangeListener listener) {
        changeListener = listener;
    }


    /**
     * 键盘状态变化监听器
     */
    public interface OnSoftKeyBoardChangeListener {
        // 键盘显示
        void onKeyboardShow(int keyboardHeight);

        // 键盘隐藏
        void onKeyboardHide(int keyboardHeight);
    }


    public static void attach(Activity activity, OnSoftKeyBoardChangeListener listener) {
        new SoftKeyBoardListener(activity).setChangeListener(listener);
    }

}

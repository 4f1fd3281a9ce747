/*
 * Watches touches on their way to the children and, while the scroll flag is true, takes over
 * moves that are mostly horizontal. For these it calls onGestureMove, sends the first displacement
 * of each gesture to the GestureListener, and cancels the children's touch. scrollCount limits
 * that progress report to once per gesture and is reset on up or cancel. gestureAction must be set
 * before the first touch, since down and move call it without a null check.
 */
package com.rentafen.android.framework.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

import com.rentafen.android.framework.listener.GestureListener;
import com.rentafen.android.framework.utils.LogTool;

public class MyGestureInterceptView extends LinearLayout {
    private float downX;
    private float downY;
    private OnGestureAction gestureAction;
    private GestureListener gestureListener;
    private int scrollCount;

    public void setGestureActionListener(OnGestureAction gestureAction) {
        this.gestureAction = gestureAction;
    }

    private boolean scrollOff = false;

    public MyGestureInterceptView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScrollOff(boolean on) {
        this.scrollOff = on;
    }

    public void setListener(GestureListener scrollListener) {
        this.gestureListener = scrollListener;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Masking drops the pointer-index bits, so multi-touch actions compare equal to the plain
        // action constants.
        int action = ev.getAction() & MotionEvent.ACTION_MASK;
        if(action==MotionEvent.ACTION_UP||action==MotionEvent.ACTION_CANCEL){
            // Reset on every release or cancel so the next gesture may report progress again.
            scrollCount = 0;
            LogTool.d("test-up",scrollCount+"");
        }
        switch (action) {
            case MotionEvent.ACTION_DOWN: {
                gestureAction.onGestureDown();
                downX = ev.getX();
                downY = ev.getY();
                LogTool.d("test-down", "down"+ev.getAction());
                break;
            }
            case MotionEvent.ACTION_MOVE: {

                // Horizontal wins when x moved more than y since the down. For example, down at
                // (100,50) and move to (40,60) gives 60 > 10, so progress 60 is reported; a
                // positive value means a move to the left.
                if(Math.abs(downX - ev.getX()) > Math.abs(downY - ev.getY())) {
                    if (scrollOff) {
                        gestureAction.onGestureMove();
                        // Only the first qualifying move of a gesture is reported here; later
                        // moves still fire onGestureMove.
                        if (gestureListener != null&&scrollCount==0) {
                            gestureListener.onGestureProgress(downX - ev.getX());
                            scrollCount++;
                            LogTool.d("scroll", "位移 " + (downX - ev.getX()));
                        }
                        // Children get a cancel so the gesture they started ends without a click.
                        MotionEvent cancel = MotionEvent.obtain(ev);
                        cancel.setAction(MotionEvent.ACTION_CANCEL);
                        super.dispatchTouchEvent(cancel);
                        cancel.recycle();
                        // The move itself is not passed to super, so it does not reach children.
                        return false;
                    }
                }
                break;
            }

        }
        return super.dispatchTouchEvent(ev);

    }


    public interface OnGestureAction {
        public void onGestureMove();

        public void onGestureDown();
    }
}

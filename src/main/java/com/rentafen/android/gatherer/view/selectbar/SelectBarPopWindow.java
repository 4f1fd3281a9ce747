/*
 * A PopupWindow wrapper whose window holds a container layout with at most one content view at a
 * time, replaced by setContent. alignTo defers the show until the anchor's message queue runs and
 * then delegates to PopupUtils. Every dismiss goes through PopupWindow2, which first notifies the
 * current close listener. Tapping the container itself dismisses the window. The context must be
 * an Activity because of the cast in the constructor.
 */
package com.rentafen.android.gatherer.view.selectbar;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.rentafen.android.gatherer.R;
import com.rentafen.android.gatherer.utils.PopupUtils;
import com.rentafen.android.gatherer.view.selectbar.interfaces.OnCloseImmListener;

public class SelectBarPopWindow implements View.OnClickListener {

    private Context context;

    private LinearLayout container;
    private ImageView arrowImage;

    private PopupWindow popupWindow;

    private View contentView;

    private int screenHeight;

    private DisplayMetrics displayMetrics;

    private OnCloseImmListener closeImmListener;
    private PopupWindow.OnDismissListener dismissListener;

    public SelectBarPopWindow(Context context, PopupWindow.OnDismissListener dismissListener) {
        this.context = context;
        displayMetrics = new DisplayMetrics();
        ((Activity) this.context).getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

        //container
        container = (LinearLayout) View.inflate(this.context, R.layout.select_bar_pop_window, null);
        screenHeight = ((WindowManager) this.context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getHeight();
        container.setPadding(2, 0, 2, 0);
        container.setOnClickListener(this);
        arrowImage = (ImageView) container.findViewById(R.id.ui_arrow_iv);

        View v2 = new View(context);
        //PopupWindow
        popupWindow = new PopupWindow2(v2, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        this.dismissListener = dismissListener;
        // This wrapper forwards to the listener given at construction. setOnDismissListener
        // replaces it entirely, so only one dismiss listener is active at a time.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                dismissListener.onDismiss();
            }
        });
        popupWindow.setAnimationStyle(R.style.SelectBarPopupWindowAnimation);
        // The transparent background, together with outside-touchable and focusable, lets touches
        // outside the window and the back key close it.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setContentView(container);
    }

    public void alignTo(final View anchor) {
        if (null != anchor) {
            // Posting runs the show after any pending layout of the anchor, so its position is
            // current; a null anchor shows nothing.
            anchor.post(new Runnable() {
                @Override
                public void run() {
                    PopupUtils.show(popupWindow, anchor, context);
                }
            });
        }
    }

    public void dismiss2() {
        popupWindow.dismiss();
    }

    public boolean isShowing() {
        return popupWindow.isShowing();
    }

    public void setContent(View contentView, int offsetHeight) {
        // The previous content is removed first, so the container never holds two content views.
        if (this.contentView != null) container.removeView(this.contentView);
        this.contentView = contentView;
        container.addView(this.contentView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
    }

    public void setOnDismissListener(PopupWindow.OnDismissListener dismissListener) {
        popupWindow.setOnDismissListener(dismissListener);
    }

    /**
     * As an inner class, this reads the outer closeImmListener at dismiss time, so a listener set
     * after construction still applies.
     */
    public class PopupWindow2 extends PopupWindow {

        public PopupWindow2(View contentView, int width, int height) {
            super(contentView, width, height);
        }

        @Override
        public void dismiss() {
            // The listener runs before super.dismiss, while the window is still showing.
            if (closeImmListener != null)
                closeImmListener.onCloseImm();
            super.dismiss();
        }
    }

    public void setCloseImmListener(OnCloseImmListener closeImmListener) {
        this.closeImmListener = closeImmListener;
    }

    @Override
    public void onClick(View v) {
        // Only taps on the container itself land here; a clickable content child handles its own
        // clicks.
        dismiss2();
    }
}

/*
 * Wraps a full-screen PopupWindow. Its content is a LinearLayout inflated from a layout, and
 * callers place one content view at a time into it with setContent. showDropDown opens the window
 * from an anchor. The window closes on hide, on a tap on the layout's own background, or on a
 * touch outside it. Every dismissal goes through the inner PopupWindow2, which first asks the
 * registered OnCloseImmListener to hide the soft keyboard. The constructor's listener then
 * forwards the dismissal to the caller.
 */
package com.rentafen.workbench.view.selectbar;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.rentafen.android.framework.utils.SupportNougatUtil;
import com.rentafen.workbench.R;
import com.rentafen.workbench.view.selectbar.interfaces.OnCloseImmListener;
import com.dortefen.wmda.autobury.WmdaAgent;

public class SelectBarPopWindow implements View.OnClickListener {
    private PopupWindow popupWindow;
    private DisplayMetrics displayMetrics;
    private int height;
    private View mContentView;
    private Context mContext;
    private OnCloseImmListener closeListener;
    private PopupWindow.OnDismissListener dismissListener;

    private LinearLayout contentLayout;
    private ImageView arrowImageView;

    /**
     * The context must be an Activity, because it is cast to one to read the display metrics.
     * dismissListener must not be null, because the wrapper below calls it on every dismissal.
     */
    public SelectBarPopWindow(final Context context, final PopupWindow.OnDismissListener dismissListener) {
        this.mContext = context;
        displayMetrics = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

        contentLayout = (LinearLayout) View.inflate(mContext, R.layout.select_bar_pop_window, null);

        WindowManager wm = (WindowManager) mContext
                .getSystemService(Context.WINDOW_SERVICE);
        height = wm.getDefaultDisplay().getHeight();

        // Adds two pixels of horizontal padding. Clicks on the layout itself that no child
        // consumes reach onClick and dismiss the popup.
        contentLayout.setPadding(2, 0, 2, 0);
        contentLayout.setOnClickListener(this);

        arrowImageView = (ImageView) contentLayout.findViewById(R.id.ui_arrow_iv);

        // The window is first built around an empty placeholder and gets its real content from
        // setContentView at the end of the constructor. PopupWindow2 is used so that dismissing it
        // also closes the keyboard.
        View placeholderView = new View(context);
        popupWindow = new PopupWindow2(placeholderView, LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);

        this.dismissListener = dismissListener;
        // This forwarding wrapper stays in effect only until setOnDismissListener installs another
        // listener.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                dismissListener.onDismiss();
            }
        });

        popupWindow.setAnimationStyle(R.style.SelectBarPopupWindowAnimation);
        // The transparent background, together with focusable and outside-touchable, lets a touch
        // outside the content dismiss the window while the screen behind stays visible.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
        // Pan mode shifts the window instead of resizing it when the keyboard opens for an input
        // field in the content.
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setContentView(contentLayout);
    }

    public void showDropDown(final View anchorView) {
        if (anchorView != null) {
            // Showing is posted to the anchor's message queue so it runs after pending layout
            // work. A null anchor shows nothing.
            anchorView.post(new Runnable() {
                @Override
                public void run() {
                    SupportNougatUtil.showDropDown(popupWindow, anchorView, mContext);
                }
            });

        }
    }

    public void hide() {
        popupWindow.dismiss();
    }

    public boolean isShowing() {
        return popupWindow.isShowing();
    }

    public void setContent(View contentView, int height) {
        // Removing the previous view keeps only one caller-supplied view inside the layout. Views
        // inflated with the layout, such as the arrow image, stay.
        if (mContentView != null) {
            contentLayout.removeView(mContentView);
        }

        mContentView = contentView;
        contentLayout.addView(mContentView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
    }

    /**
     * Replaces the forwarding listener set in the constructor, so the listener passed there is no
     * longer called.
     */
    public void setOnDismissListener(PopupWindow.OnDismissListener dismissListener) {
        this.popupWindow.setOnDismissListener(dismissListener);
    }

    @Override
    public void onClick(View v) {
        WmdaAgent.onViewClick(v);
        hide();
    }

    public void setCloseImmListener(OnCloseImmListener closeImmListener) {
        this.closeListener = closeImmListener;
    }

    /**
     * Non-static so it can read the enclosing instance's closeListener. The keyboard is hidden
     * before the window goes away, both on hide() and on any other dismiss call.
     */
    public class PopupWindow2 extends PopupWindow {

        public PopupWindow2(View contentView, int width, int height) {
            super(contentView, width, height);
        }

        @Override
        public void dismiss() {
            if (closeListener != null) {
                closeListener.hideSoftInput();
            }
            super.dismiss();
        }
    }
}

/*
 * Positions PopupWindows relative to an anchor view. showDropDown on API 24 and later first sizes
 * the popup to reach from the anchor's visible bottom to the screen bottom. showPopupAfterLayout
 * posts its work to the anchor so that heights are real; adjustPopupHeight then sizes the popup
 * and returns the y to show it at. showPopupNearView places the popup above or below the anchor,
 * depending on which half of the screen the anchor is in.
 */
package com.rentafen.android.framework.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.widget.PopupWindow;

/**
 * Description:Android Nougat support pupwindow dropdown position.
 */

public class SupportNougatUtil {
    public static void showDropDown(PopupWindow popupWindow, View dropDownView, Context context) {
        // Returns quietly when there is nothing to show or the popup is already open, so a
        // repeated call does not reopen it.
        if (popupWindow == null || popupWindow.isShowing() || dropDownView == null) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Rect visibleFrame = new Rect();
            dropDownView.getGlobalVisibleRect(visibleFrame);
            // Example: on a screen 1920 px high, with the anchor's visible bottom at 400, the
            // popup height is 1520.
            int height = dropDownView.getResources().getDisplayMetrics().heightPixels - visibleFrame.bottom;
            popupWindow.setHeight(height);

            popupWindow.showAsDropDown(dropDownView);
        } else {
            popupWindow.showAsDropDown(dropDownView);
        }

    }

    /**
     * 因为view需要显示layout之后才会有真实高度，所以使用view.post()解决下
     *
     * @param popupWindow 弹出菜单
     * @param showView    弹出菜单的筛选条件
     * @param contentView 用于 showAtLocation 的父 view
     * @param context
     */
    public static void showPopupAfterLayout(final PopupWindow popupWindow, final View showView,
                                            final View contentView,
                                            final Context context) {
        showView.post(new Runnable() {
            @Override
            public void run() {
                int y = adjustPopupHeight(popupWindow, showView, context);
                popupWindow.showAtLocation(contentView, Gravity.TOP, 0, y);
            }
        });
    }

    private static int adjustPopupHeight(final PopupWindow popupWindow, final View showView, Context context) {
        int[] location = new int[2];
        showView.getLocationOnScreen(location);
        // Screen y of the anchor's bottom edge, where the popup starts. Example: top 200 plus
        // height 100 gives 300.
        int dropDownTop = location[1] + showView.getHeight();
        // The context must be an Activity, or this cast throws.
        Activity activity = (Activity) context;
        int visibility = activity.getWindow().getDecorView().getSystemUiVisibility();
        int popupHeight = activity.findViewById(android.R.id.content).getHeight() - dropDownTop;
        //未设置 LAYOUT_FULLSCREEN 时需要加上 statusBar 高度
        if ((visibility & View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN) == 0) {
            popupHeight += ScreenUtil.getStatusBarHeight(activity);
        }
        popupWindow.setHeight(popupHeight);
        return dropDownTop;
    }

    public static void showPopupNearView(PopupWindow popupWindow, View views, Context context) {
        int[] location = new int[2];
        views.getLocationInWindow(location);
        View contentView = popupWindow.getContentView();
        // Measuring with zero specs (UNSPECIFIED) gives the content's natural height before it is
        // shown.
        contentView.measure(0, 0);
        int height = contentView.getMeasuredHeight();
        int offsetY = 0;
        // When the anchor is in the lower half, the popup goes above it, raised by its own height
        // less 10 px. Otherwise it goes below, offset by the anchor height less 10 px. x is fixed
        // at 50.
        if (location[1] > (ScreenUtil.getScreenHeight(context) / 2)) {
            offsetY = -height + 10;
        } else {
            offsetY = views.getHeight() - 10;
        }
        popupWindow.showAtLocation(((Activity) context).getWindow().getDecorView(),
                Gravity.NO_GRAVITY,
                50,
                location[1] + offsetY);
    }
}

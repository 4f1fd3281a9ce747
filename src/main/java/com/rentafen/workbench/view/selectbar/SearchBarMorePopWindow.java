/*
 * Provides a full-screen PopupWindow around an inflated layout that contains an arrow. setContent
 * swaps in one caller-supplied view aligned to the right, showAt shows the window as a drop-down
 * from an anchor, and a click on the layout itself hides it. The window is not focusable and
 * ignores outside touches.
 */
package com.rentafen.workbench.view.selectbar;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.rentafen.android.framework.utils.SupportNougatUtil;
import com.rentafen.workbench.R;
import com.dortefen.wmda.autobury.WmdaAgent;

public class SearchBarMorePopWindow implements View.OnClickListener {
    /**
     * 内容
     */
    private LinearLayout contentLayout;
    /**
     * 外部提供的View
     */
    private View mContentView;
    /**
     * 弹出框
     */
    private PopupWindow popupWindow;
    /**
     * 屏幕信息
     */
    private DisplayMetrics metrics;
    /**
     * 屏幕高度
     */
    private int height;
    /**
     * 指向箭头View
     */
    private ImageView arrowView;
    private Context mContext;

    /**
     * The context is cast to Activity, so it must be one. The bottom padding is one twentieth of
     * the display height; a 1920 px display gives 96.
     */
    public SearchBarMorePopWindow(final Context context) {
        mContext = context;
        metrics = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(metrics);

        contentLayout = (LinearLayout) View.inflate(mContext, R.layout.select_bar_pop_more_window, null);
        height = ((WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getHeight();
        contentLayout.setPadding(2, 0, 2, height / 20);

        //箭头
        arrowView = (ImageView) contentLayout.findViewById(R.id.ui_arrow_iv);

        View mHolder = new View(context);
        // A placeholder view is needed to construct the window; setContentView below replaces it
        // with contentLayout. The window fills the screen in both directions.
        popupWindow = new PopupWindow(mHolder, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        popupWindow.setAnimationStyle(R.style.SelectBarPopupWindowAnimation);
        popupWindow.setFocusable(false);
        popupWindow.setOutsideTouchable(false);
        popupWindow.setContentView(contentLayout);

        contentLayout.setOnClickListener(this);
    }

    /**
     * 显示弹出窗口
     */
    public void showAt(final View anchor) {
        // post delays showing until the anchor's message queue runs, so the drop-down is placed
        // after pending layout. A null anchor shows nothing.
        if (anchor != null)
            anchor.post(new Runnable() {
                @Override
                public void run() {
                    SupportNougatUtil.showDropDown(popupWindow, anchor, mContext);
                }
            });
    }

    /**
     * 隐藏弹出窗口
     */
    public void hide() {
        popupWindow.dismiss();
    }

    /**
     * 是否在显示,用来切换
     */
    public boolean isShowing() {
        return popupWindow.isShowing();
    }

    /**
     * 添加数据
     */
    public void setContent(View contentView, int pos) {
        // The previous content view is removed first, so the layout holds at most one supplied
        // view besides the arrow.
        if (mContentView != null) {
            contentLayout.removeView(mContentView);
        }
        mContentView = contentView;

        // The arrow is pinned to the right with a 50 px margin, and the content with a 20 px
        // margin.
        LinearLayout.LayoutParams arrowParams = (LinearLayout.LayoutParams) arrowView.getLayoutParams();
        arrowParams.gravity = Gravity.RIGHT;
        arrowParams.rightMargin = 50;
        arrowView.setLayoutParams(arrowParams);

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.RIGHT;
        params.rightMargin = 20;
        contentLayout.addView(mContentView, params);
    }

    /**
     * Only clicks that reach contentLayout itself land here. Each one is passed to
     * WmdaAgent.onViewClick and then closes the window.
     */
    @Override
    public void onClick(View view) {
        WmdaAgent.onViewClick(view);
        hide();
    }
}

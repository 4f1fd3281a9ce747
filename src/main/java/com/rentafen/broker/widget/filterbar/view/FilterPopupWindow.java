/*
 * Wraps a full-width PopupWindow placed just below an anchor view. It holds a vertical layout with
 * the caller's content on top and a transparent mask filling the remaining height. setContentView
 * must run before show or dismiss, because it supplies the view they animate and computes offsetY
 * and the popup height from the anchor's current screen position. Opening and animated closing
 * play an animation on the content and run the background TransitionDrawable forward or back over
 * 200ms. The context must be an Activity, since the constructor and the height calculation cast
 * it.
 */
package com.rentafen.broker.widget.filterbar.view;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Rect;
import android.graphics.drawable.TransitionDrawable;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.rentafen.broker.widget.R;
import com.rentafen.broker.widget.filterbar.util.DisplayUtil;

/**
 * description：点击FilterBar下方出现的popup
 */
public class FilterPopupWindow {
    private View anchorView;

    private LinearLayout contentLayout;

    private PopupWindow popupWindow;

    private View mContentView;

    private Context mContext;

    private Animation showAnimation;
    private Animation hideAnimation;

    private TransitionDrawable backgroundTransition;

    private View maskView;

    private int offsetY;

    public FilterPopupWindow(Context context, View anchorView) {
        mContext = context;
        this.anchorView = anchorView;

        DisplayMetrics metrics = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(metrics);
        contentLayout = new LinearLayout(context);
        contentLayout.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);

        contentLayout.setLayoutParams(params);

        // The placeholder view and MATCH_PARENT height are replaced later, by contentLayout here
        // and by the computed height in setContentView.
        popupWindow = new PopupWindow(new View(context), LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        // Below API 21 the window resizes for the soft keyboard; from API 21 on it pans instead.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        } else {
            popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        }
        // Non-focusable, so the popup takes no key focus; closing goes through the mask listener
        // or the owner's calls.
        popupWindow.setFocusable(false);
        popupWindow.setOutsideTouchable(false);
        popupWindow.setContentView(contentLayout);

        maskView = new View(mContext);
        maskView.setBackgroundColor(mContext.getResources().getColor(R.color.transparent));
        // This background must be a TransitionDrawable, because it is cast to one below.
        contentLayout.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.trans_filter_pop_padding_bg));

        showAnimation = AnimationUtils.loadAnimation(mContext, R.anim.ui_popshow_anim);
        hideAnimation = AnimationUtils.loadAnimation(mContext, R.anim.ui_pophidden_anim);
        // Keeps the hidden end state after the hide animation, so the content does not reappear
        // before the delayed dismiss.
        hideAnimation.setFillAfter(true);
        backgroundTransition = (TransitionDrawable) contentLayout.getBackground();
    }

    public void setContentView(View view) {
        // Both the old content and the mask are removed before being added again, so the layout
        // holds content first and mask second.
        if (mContentView != null) {
            contentLayout.removeAllViews();
        }
        mContentView = view;
        contentLayout.addView(mContentView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        // Zero height with weight 1 lets the mask take all the height left below the wrap-content
        // view.
        contentLayout.addView(maskView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1.0f));
        final int[] coordinator = new int[2];
        anchorView.getLocationOnScreen(coordinator);
        // The anchor's bottom edge on screen: a top at 210px plus a height of 124px gives 334.
        offsetY = coordinator[1] + anchorView.getHeight();
        // The popup fills from the anchor's bottom to just above the navigation bar: 2340 - 334 -
        // 126 = 1880px.
        popupWindow.setHeight(DisplayUtil.getScreenHeight((Activity) mContext) - offsetY - getNavigationBarHeight(mContext));
    }

    private int getNavigationBarHeight(Context context){
        if (!hasNavigationBar((Activity) context)){
            return 0;
        }
        Resources resources = context.getResources();
        // Looks up the system dimension by name; if it is missing, the id is 0 and
        // getDimensionPixelSize throws Resources.NotFoundException.
        int resourceId = resources.getIdentifier("navigation_bar_height",
                "dimen", "android");
        //获取NavigationBar的高度
        return resources.getDimensionPixelSize(resourceId);
    }
    // 可见区域高度与屏幕高度减去状态栏高度不一致时，认为存在虚拟导航栏
    public boolean hasNavigationBar(Activity activity){
        Rect rect = new Rect();
        try {
            View decorView = activity.getWindow().getDecorView();
            decorView.getWindowVisibleDisplayFrame(rect);
        }catch (ClassCastException exception){
            exception.printStackTrace();
            return false;
        }
        int bottomHeight = rect.height();
        int statusBar = DisplayUtil.getStatusBarHeight(activity);
        // With a 2340px screen and a 66px status bar, a visible frame of 2274 means no bar, while
        // 2148 counts as a bar.
        return bottomHeight != DisplayUtil.getScreenHeight(activity)-statusBar;
    }

    public void setOnDismissListener(PopupWindow.OnDismissListener listener) {
        popupWindow.setOnDismissListener(listener);
    }

    public void setMaskClickListener(View.OnClickListener listener) {
        if (maskView != null) {
            maskView.setOnClickListener(listener);
        }
    }

    public void show() {
        if (!popupWindow.isShowing()){
            // The animations start only when the popup is not yet showing, so showing it again
            // does not replay them.
            mContentView.startAnimation(showAnimation);
            backgroundTransition.startTransition(200);
        }

        // Runs from a runnable posted to the anchor, so offsetY is read when it runs, after the
        // current event returns.
        anchorView.post(new Runnable() {
            @Override
            public void run() {
                // Gravity.TOP with y set to offsetY puts the popup's top at the anchor's bottom
                // edge.
                popupWindow.showAtLocation(contentLayout, Gravity.TOP, 0, offsetY);
            }
        });
    }

    public void dismiss(boolean immediately) {
        // Here the hide animation and the reversed background run first, and the window is
        // dismissed 200ms later to match their length.
        if (immediately) {
            mContentView.startAnimation(hideAnimation);
            backgroundTransition.reverseTransition(200);
            mContentView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    popupWindow.dismiss();
                }
            }, 200);
        } else {
            // Dismisses at once, with no animation.
            popupWindow.dismiss();
        }
    }

    public boolean isShowing() {
        return popupWindow.isShowing();
    }
}

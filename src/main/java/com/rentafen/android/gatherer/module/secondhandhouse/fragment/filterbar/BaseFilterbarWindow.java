/*
 * Base for the filter bar's drop-down panels. The constructor inflates a full-screen popup whose
 * wrapper frame closes it on tap, and subclasses put their panel into that frame with
 * setWinContent and fill it through initAction and resetAction. Showing goes through showAsDrop.
 * Closing goes through dismiss, which does nothing while canDismiss is false. Whenever the popup
 * closes, by any route, the FilterbarWindowListener is told, and setBinedTab records which filter
 * bar tab owns the window. The class also holds shared defaults and a parser for "min,max" range
 * strings, such as the area default "0,300" and the floor default "0,30".
 */
package com.rentafen.android.gatherer.module.secondhandhouse.fragment.filterbar;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

import com.rentafen.android.gatherer.R;
import com.rentafen.android.gatherer.utils.HouseConstantUtil;
import com.rentafen.android.gatherer.utils.PopupUtils;

import java.util.Map;

public abstract class BaseFilterbarWindow<T> {


    /**
     * 面积范围默认单位
     */
    public static final int AREA_RANGE_DEFAULT_UNIT = 10;

    /**
     * 面积范围默认最小值
     */
    public static final int AREA_RANGE_DEFAULT_MIN_VALUE = 0 * AREA_RANGE_DEFAULT_UNIT;

    /**
     * 面积范围默认最大值
     */
    public static final int AREA_RANGE_DEFAULT_MAX_VALUE = 30 * AREA_RANGE_DEFAULT_UNIT;

    /**
     * 面积范围默认值
     */
    public static final String AREA_RANGE_DEFAULT_VALUE = AREA_RANGE_DEFAULT_MIN_VALUE + "," + AREA_RANGE_DEFAULT_MAX_VALUE;

    /**
     * 楼层范围默认最小值
     */
    public static final int FLOOR_RANGE_DEFAULT_MIN_VALUE = 0;

    /**
     * 楼层范围默认最大值
     */
    public static final int FLOOR_RANGE_DEFAULT_MAX_VALUE = 30;

    /**
     * 楼层范围默认值
     */
    public static final String FLOOR_RANGE_DEFAULT_VALUE = FLOOR_RANGE_DEFAULT_MIN_VALUE + "," + FLOOR_RANGE_DEFAULT_MAX_VALUE;

    /**
     * 非选择时候的默认值
     */
    public static final String FILTER_CONDITION_DEFAULT_VALUE = "-1";

    /**
     * 多选的提示标题
     */
    public static final String MULTI_CHOOSED_TIP = "多选";

    /**
     * 不限的筛选条件
     */
    public static final String FILTER_CONDITION_UNLIMITED_TITLE = "不限";

    /**
     * 房间数、卧室数等默认值
     */
    public static final int NUMBER_DEFAULT_VALUE = 1;

    /**
     * 房间数、卧室数等默认值，此默认值直接用于搜索
     */
    public static final int NUMBER_DEFAULT_VALUE_2 = -1;

    private Context context;

    /**
     * Created once in the constructor and reused for every show, so it is never null after
     * construction.
     */
    private PopupWindow mainWindow;

    /**
     * Full-screen frame taken from the inflated layout; content added by setWinContent sits at its
     * top, and taps that reach the frame itself close the window.
     */
    private FrameLayout mainWrapper;

    /**
     * 是否可点击外部区域消失
     */
    private boolean canDismiss = true;

    /**
     * 绑定的tab
     */
    private BaseFilterbarTab binedTab;

    /**
     * Told from the popup's dismiss listener after the popup has closed, whatever closed it.
     */
    private FilterbarWindowListener listener;

    /**
     * Holder for confirm and cancel callbacks; the code here only stores and returns it.
     */
    private FilterbarActionListener actionListener;

    /**
     * 外部需要显示的名称
     */
    private String showTitle;

    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public FilterbarWindowListener getListener() {
        return listener;
    }

    public void setListener(FilterbarWindowListener listener) {
        this.listener = listener;
    }

    public FilterbarActionListener getActionListener() {
        return actionListener;
    }

    public void setActionListener(FilterbarActionListener actionListener) {
        this.actionListener = actionListener;
    }

    public String getShowTitle() {
        return showTitle;
    }

    public void setShowTitle(String showTitle) {
        this.showTitle = showTitle;
    }

    public BaseFilterbarWindow(Context context) {
        this.context = context;

        View view = LayoutInflater.from(context).inflate(R.layout.popwindow_company_secondhouse_filterbar, null);
        mainWrapper = (FrameLayout) view.findViewById(R.id.popwin_wrapper_framelayout);
        // Both dimensions are MATCH_PARENT, so the popup covers the screen and the wrapper can
        // catch taps outside the panel.
        mainWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mainWindow.setContentView(view);
        // A background drawable is set so that outside touches and the back key can close the
        // popup on older platform versions.
        mainWindow.setBackgroundDrawable(new BitmapDrawable());
        mainWindow.setOutsideTouchable(true);
        // Focusable so that typed input, such as the price fields of the price window, can receive
        // the keyboard; SOFT_INPUT_ADJUST_PAN then pans the window rather than resizing it.
        mainWindow.setFocusable(true);
        mainWindow.update();
        mainWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        // Fires on every dismissal, including ones that do not pass through dismiss() and
        // canDismiss, such as the system closing the popup on an outside touch.
        mainWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (listener != null) {
                    listener.dismissAction(BaseFilterbarWindow.this);
                }
            }
        });
        // Taps that land on the wrapper, rather than being consumed by the content, go through
        // dismiss() and so respect canDismiss.
        mainWrapper.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

    }

    public void showAsDrop(View anchor) {
        PopupUtils.showAsDrop(mainWindow, anchor, getContext());
    }

    /**
     * Does nothing when the popup is not showing or canDismiss is false; the dismiss listener runs
     * only when the popup actually closes.
     */
    public void dismiss() {
        if (mainWindow != null && mainWindow.isShowing()) {
            if (isCanDismiss()) {
                mainWindow.dismiss();
            }
        }
    }

    /**
     * 设置主内容
     *
     * @param contentView
     */
    public void setWinContent(View contentView) {
        // Full width, content height, pinned to the top, which leaves the rest of the wrapper as
        // the tap-to-close area. Each call adds another child and nothing is removed.
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.TOP;
        mainWrapper.addView(contentView, lp);

    }

    /**
     * 初始化的动作
     */
    public abstract void initAction(T condition);

    /**
     * Abstract like initAction; each subclass receives a condition of type T to reset against.
     */
    public abstract void resetAction(T condition);

    public void confirmAction() {
    }

    /**
     * Cleared by ClientPriceFilterWindow when both typed prices are zero, which turns dismiss()
     * into a no-op.
     */
    public boolean isCanDismiss() {
        return canDismiss;
    }

    public void setCanDismiss(boolean canDismiss) {
        this.canDismiss = canDismiss;
    }

    public BaseFilterbarTab getBinedTab() {
        return binedTab;
    }

    public void setBinedTab(BaseFilterbarTab binedTab) {
        this.binedTab = binedTab;
    }

    /**
     * True once setBinedTab has been given a non-null tab.
     */
    public boolean hasBindedTab() {
        return binedTab != null;
    }

    /**
     * Shorthand that rejects pairs whose left value is greater than the right.
     */
    public static int[] pareIntStrByComma(String valueStr) {
        return pareIntStrByComma(valueStr, true);
    }

    /**
     * Returns null unless the string contains a comma; otherwise it reads only the first two
     * comma-separated parts through HouseConstantUtil.parseIntOrZero. With isReturnWhenRightSmall
     * true, a pair whose left value is greater is rejected: "300,100" gives null, while "0,300"
     * gives {0, 300}. With false, "300,100" gives {300, 100}. Text after a second comma is
     * ignored, so "1,2,3" gives {1, 2}.
     */
    public static int[] pareIntStrByComma(String valueStr, boolean isReturnWhenRightSmall) {
        int[] result = null;
        if (valueStr != null && !TextUtils.isEmpty(valueStr) && valueStr.contains(",")) {
            // The limit of -1 keeps trailing empty parts, so "100," still yields two elements and
            // split[1] exists; the default limit would drop the empty part.
            String[] split = valueStr.split(",", -1);
            int tempLeftValue = HouseConstantUtil.parseIntOrZero(split[0]);
            int tempRightValue = HouseConstantUtil.parseIntOrZero(split[1]);
            if (isReturnWhenRightSmall) {
                if (tempLeftValue <= tempRightValue) {
                    result = new int[]{tempLeftValue, tempRightValue};
                }
            } else {
                result = new int[]{tempLeftValue, tempRightValue};
            }
        }
        return result;
    }

    /**
     * No-argument reset, separate from resetAction(T); empty unless a subclass overrides it.
     */
    public void resetAction() {
    }

    /**
     * 筛选窗口的监听
     */
    public interface FilterbarWindowListener {

        /**
         * Called from the popup's dismiss listener with the window that closed.
         */
        public void dismissAction(BaseFilterbarWindow window);
    }

    /**
     * 筛选窗口的动作监听
     */
    public interface FilterbarActionListener {

        public void confirmAction(BaseFilterbarWindow window, Map<String, Object> params);

        public void cancelAction(BaseFilterbarWindow window, Map<String, Object> params);
    }

}

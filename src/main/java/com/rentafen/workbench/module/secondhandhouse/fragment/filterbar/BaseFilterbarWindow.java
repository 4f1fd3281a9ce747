/*
 * Base for filter-bar popups: it wraps a full-screen PopupWindow whose frame layout hosts the
 * subclass's content at the top. Tapping the frame closes the window, and every close, by any
 * path, is reported to the FilterbarWindowListener. Subclasses call addContent in their
 * constructors and override onConfirm to report results through the FilterbarActionListener. They
 * use the dismissible flag to keep the window open after a rejected confirm.
 */
package com.rentafen.workbench.module.secondhandhouse.fragment.filterbar;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

import com.rentafen.android.framework.utils.SupportNougatUtil;
import com.rentafen.workbench.R;
import com.dortefen.wmda.autobury.WmdaAgent;

import java.util.Map;

public abstract class BaseFilterbarWindow<T>
{
    private PopupWindow popupWindow;
    private FrameLayout wrapperLayout;
    private FilterbarActionListener actionListener;
    private Context context;
    private String showTitle;
    private FilterbarWindowListener dismissListener;
    /**
     * 是否允许窗口退出，防止某个Tab的取值存在问题，不应该退出
     */
    private boolean dismissible = true;
    private BaseFilterbarTab tab;

    public Context getContext()
    {
        return context;
    }

    public void setDismissListener(FilterbarWindowListener dismissListener)
    {
        this.dismissListener = dismissListener;
    }

    public FilterbarActionListener getActionListener()
    {
        return actionListener;
    }

    public void setActionListener(FilterbarActionListener actionListener)
    {
        this.actionListener = actionListener;
    }

    public BaseFilterbarWindow(Context context)
    {
        this.context = context;
        LayoutInflater factory = LayoutInflater.from(context);
        View view = factory.inflate(R.layout.popwindow_company_secondhouse_filterbar, null);
        wrapperLayout = (FrameLayout) view.findViewById(R.id.popwin_wrapper_framelayout);

        popupWindow = new PopupWindow(view, FrameLayout.LayoutParams.MATCH_PARENT , FrameLayout.LayoutParams.MATCH_PARENT);
        popupWindow.setContentView(view);
        // A background drawable is set so that, together with the outside-touchable and focusable
        // flags, outside touches and the back key can close the popup on older platform versions.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.update();
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        // Runs for every close, including ones started by the platform, not only for closes
        // through dismiss below.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (dismissListener != null)
                {
                    dismissListener.onWindowDismissed(BaseFilterbarWindow.this);
                }
            }
        });
        // Clicks on the frame itself close the window through dismiss, so they respect the
        // dismissible flag.
        wrapperLayout.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                WmdaAgent.onViewClick(v);
                dismiss();

            }
        });

    }

    public String getShowTitle()
    {
        return showTitle;
    }

    public void setShowTitle(String showTitle)
    {
        this.showTitle = showTitle;
    }

    public void showAt(View anchor)
    {
        SupportNougatUtil.showPopupAfterLayout(popupWindow, anchor, wrapperLayout, getContext());
    }

    public void dismiss()
    {
        // Does nothing while dismissible is false or while the popup is not showing.
        if (popupWindow != null && popupWindow.isShowing() && isDismissible())
        {
            popupWindow.dismiss();
        }
    }

    public void addContent(View view)
    {
        // The content is full width but only its own height, pinned to the top, so the rest of the
        // frame stays open to taps that close the window.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.TOP;
        wrapperLayout.addView(view, params);
    }

    /**
     * Empty hook; subclasses call it first and then collect and send their selection.
     */
    public void onConfirm() {

    }

    public boolean isDismissible()
    {
        return dismissible;
    }

    public void setDismissible(boolean dismissible)
    {
        this.dismissible = dismissible;
    }

    public BaseFilterbarTab getTab()
    {
        return tab;
    }

    public void setTab(BaseFilterbarTab tab)
    {
        this.tab = tab;
    }

    public interface FilterbarActionListener
    {
        void onFilterResult(BaseFilterbarWindow window, Map<String, Object> params);
    }

    public interface FilterbarWindowListener
    {
        void onWindowDismissed(BaseFilterbarWindow window);
    }
}

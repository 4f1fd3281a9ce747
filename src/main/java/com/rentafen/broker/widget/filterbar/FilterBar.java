/*
 * Hosts a filter bar made of a 45dp tab indicator row, with a FilterPopupWindow anchored below
 * this view that shows the selected tab's content. setContentView builds both during
 * onFinishInflate, so setFilterTabAdapter, showTabContent and setClickable need inflation to have
 * finished first. The adapter supplies titles and one content view per tab, which are cached in
 * contentViews by tab index and fetched again from the adapter before each show or non-immediate
 * close. Tab clicks come back through onItemClick. It either closes the popup, hands the click to
 * an OnFilterTabClickListener, or opens the popup. Dismissing the popup lets the indicator refresh
 * its current tab.
 */
package com.rentafen.broker.widget.filterbar;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.rentafen.broker.widget.R;
import com.rentafen.broker.widget.filterbar.interfaces.IFilterTabAdapter;
import com.rentafen.broker.widget.filterbar.util.DisplayUtil;
import com.rentafen.broker.widget.filterbar.view.FilterPopupWindow;
import com.rentafen.broker.widget.filterbar.view.FilterTabIndicator;
import com.dortefen.wmda.autobury.WmdaAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * description：筛选条，从上到下一共为筛选条、内容view、内容view下方遮罩构成
 */
public class FilterBar extends RelativeLayout implements View.OnClickListener, FilterTabIndicator.OnItemClickListener {
    /**
     * Set by setFilterTabAdapter and null until then, so the two content-refresh helpers return
     * early before that call.
     */
    private IFilterTabAdapter tabAdapter;
    /**
     * When set, tab clicks that are not reselections go here, and the popup is not opened by this
     * class.
     */
    private OnFilterTabClickListener filterTabClickListener;

    private FilterTabIndicator tabIndicator;
    /**
     * Created again each time setContentView runs, with this bar as its anchor.
     */
    private FilterPopupWindow popupWindow;

    // 用于存放已经加载过的tab内容
    private List<View> contentViews;

    /**
     * Last content view fetched for a tab; showTabContent returns without showing anything while
     * it is null.
     */
    private View currentContentView;
    public FilterBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public FilterBar(Context context,AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Runs in both constructors, before inflation finishes, so contentViews exists before any
     * content view is stored.
     */
    private void init(Context context) {
        setBackgroundColor(ContextCompat.getColor(context, R.color.brokerBgPageColor));
        contentViews = new ArrayList<>();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Children are built only after XML inflation has completed.
        setContentView();
    }

    public void setContentView() {
        // Clears any children declared in XML, so after this call the indicator is the only child.
        removeAllViews();

        tabIndicator = new FilterTabIndicator(getContext());
        tabIndicator.setId(R.id.filter_tab_indicator);
        // Full width and 45dp tall in pixels, truncated by the int cast: at density 2.75, 45dp is
        // 123.75, which gives 123px.
        addView(tabIndicator, LayoutParams.MATCH_PARENT, (int) DisplayUtil.dp2px(getContext(), 45.0F));
        bindTabIndicatorListener();
        // The bar itself is the anchor, so the popup opens at the bar's bottom edge on screen.
        popupWindow = new FilterPopupWindow(getContext(), this);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Every dismissal of the popup, including the ones started by close, lets the
                // indicator redraw its current tab.
                tabIndicator.refreshCurrentTab();
            }
        });
        popupWindow.setMaskClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap on the transparent mask below the content is reported to actionLog first,
                // then closes the popup and fetches the current tab's content again.
                WmdaAgent.onViewClick(v);
                if (actionLog != null) {
                    actionLog.onPopupClicked();
                }
                close(false);
            }
        });
    }

    /**
     * tabIndicator is created in setContentView, so this needs inflation done; a null adapter
     * throws IllegalStateException before titles or content are touched.
     */
    public void setFilterTabAdapter(IFilterTabAdapter adapter) {
        tabAdapter = adapter;
        checkTabAdapter();
        tabIndicator.setTitles(tabAdapter);
        // Pulls every tab's content view up front, filling contentViews index by index from 0.
        fillContentViews();
    }

    /**
     * 填充内容View
     * 这里初始化了每个关联TAB的内容，之后会与关联TAB直接绑定，并且加载到FilterPopupWindow中
     */
    private void fillContentViews() {
        int size = tabAdapter.getTabCount();
        for (int i = 0; i < size; i++) {
            View view = tabAdapter.getTabView(i).getContentView();
            addContentView(i, view);
        }
    }

    /**
     * Stores view at position, replacing any existing entry so the list keeps one view per tab. A
     * null view, or a position below 0 or above the tab count, throws IllegalArgumentException. On
     * an empty list, position 0 is appended.
     */
    private void addContentView(int position, View view) {
        checkContentViewList();

        if (view == null || position < 0 || position > tabAdapter.getTabCount()) {
            throw new IllegalArgumentException(String.format("View at %s must not be null!", position));
        }

        // Removing before inserting keeps indexes aligned. Without it, inserting at 2 in a list of
        // three would push the old tab 2 view to index 3.
        if (contentViews.size() > position && contentViews.get(position) != null) {
            contentViews.remove(position);
        }

        contentViews.add(position, view);
    }

    public boolean isShowing() {
        return popupWindow.isShowing();
    }

    public boolean isClosed() {
        return !isShowing();
    }

    /**
     * Does nothing when the popup is not showing; otherwise it takes the animated dismiss path.
     */
    private void close() {
        if (isClosed()) {
            return;
        }

        popupWindow.dismiss(true);
    }

    /**
     * The private close always dismisses with animation. The flag only decides whether the current
     * tab's content view is fetched again from the adapter afterwards.
     */
    public void close(boolean immediately) {
        close();

        if (!immediately) {
            updateCurrentContentView();
        }
    }

    /**
     * Fetches the indicator's current tab content from the adapter again and stores it, so the
     * cache holds whatever view the adapter now returns.
     */
    private void updateCurrentContentView() {
        if (tabAdapter == null || tabIndicator == null) {
            return;
        }

        int position = tabIndicator.getCurrentIndicatorPosition();
        View currentView = tabAdapter.getTabView(position).getContentView();
        addContentView(position, currentView);
        currentContentView = currentView;
    }
    /**
     * Same refresh as updateCurrentContentView, but for an explicit position instead of the
     * indicator's current one.
     */
    private void prepareContentView(int position) {
        if (tabAdapter == null || tabIndicator == null) {
            return;
        }

        View currentView = tabAdapter.getTabView(position).getContentView();
        addContentView(position, currentView);
        currentContentView = currentView;
    }
    public FilterPopupWindow getFilterPopupWindow() {
        return popupWindow;
    }

    private void bindTabIndicatorListener() {
        tabIndicator.setOnItemClickListener(this);
    }

    private void checkTabAdapter() {
        if (tabAdapter == null) {
            throw new IllegalStateException("The FilterTabAdapter must not be null!");
        }
    }

    private void checkContentViewList() {
        if (contentViews == null) {
            throw new IllegalArgumentException("Content view list must not be NULL.");
        }
    }

    @Override
    public void onClick(View v) {
        WmdaAgent.onViewClick(v);
        // A click while the popup is closed does nothing.
        if (isShowing()) {
            close(false);
        }
    }

    @Override
    public void onItemClick(View view, int position, boolean reSelected) {
        // actionLog hears every tab click before any close or show.
        if (actionLog != null) {
            actionLog.onTabSelected(position);
        }

        // A reselected tab closes the popup. Otherwise a registered listener takes the click;
        // showTabContent is public, so the listener can open the popup itself.
        if (reSelected) {
            close(false);
        }else if (filterTabClickListener != null) {
            filterTabClickListener.onTabClick(view, position,reSelected);
        }else {
            showTabContent(view, position, reSelected);
        }
    }

    public void showTabContent(View view, int position, boolean reSelected){
        prepareContentView(position);
        // The size guard keeps an out-of-range position from throwing, which leaves the earlier
        // currentContentView in place.
        if (contentViews.size() > position) {
            currentContentView = contentViews.get(position);
        }
        // 渲染popupWindow视图
        if (currentContentView == null) {
            return;
        }
        // Setting the content also recomputes the popup's top offset and height from the bar's
        // current screen position.
        popupWindow.setContentView(currentContentView);
        popupWindow.show();
    }
    public void setFilterTabClickListener(OnFilterTabClickListener filterTabClickListener) {
        this.filterTabClickListener = filterTabClickListener;
    }

    @Override
    public void setClickable(boolean clickable) {
        // Only the indicator's clickability changes, and the bar's own clickable flag is left as
        // it was.
        tabIndicator.setClickable(clickable);
    }

    public interface OnFilterTabClickListener {
        void onTabClick(View view, int position, boolean reSelected);
    }

    /**
     * Optional hooks. onTabSelected fires on every tab click, and onPopupClicked fires when the
     * mask below the content is tapped.
     */
    public interface ActionLog {
        void onTabSelected(int position);

        void onPopupClicked();
    }

    /**
     * May stay null; each call site checks it before use.
     */
    private ActionLog actionLog;

    public void setActionLog(ActionLog actionLog) {
        this.actionLog = actionLog;
    }
}

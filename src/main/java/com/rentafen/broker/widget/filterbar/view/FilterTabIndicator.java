/*
 * Draws a horizontal row of equal-width filter tabs, each a title TextView with a right-hand arrow
 * drawable plus a badge, above a one-pixel bottom line. setTitles rebuilds the tabs from an
 * IFilterTabAdapter and keeps its checked-state array. A tab click goes through selectTab, which
 * first reports the arrow's prior state to the OnItemClickListener and then moves the arrow
 * between levels 0, 1 and 2. currentPosition and lastPosition track the tab last switched to, and
 * refreshTab resets a tab's colour and arrow from the checked array. setTitles must run before any
 * tab is clicked or refreshed, because the other methods index its views and its array.
 */
package com.rentafen.broker.widget.filterbar.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rentafen.broker.widget.R;
import com.rentafen.broker.widget.filterbar.interfaces.IFilterTabAdapter;
import com.rentafen.broker.widget.filterbar.util.DisplayUtil;
import com.dortefen.wmda.autobury.WmdaAgent;

/**
 * 指示器
 */
public class FilterTabIndicator extends LinearLayout {

    /**
     * Called from selectTab before the tab's colour and arrow level change, so isChecked reflects
     * the state as it was before this click.
     */
    public interface OnItemClickListener {

        /**
         * tab点击回调
         *
         * @param view      被点击的标题
         * @param position  tab位置
         * @param isChecked 点击前箭头是否处于展开状态
         */
        void onItemClick(View view, int position, boolean isChecked);
    }

    /**
     * 控件宽
     */
    private int viewWidth;
    /**
     * 控件高度
     */
    private int viewHeight;
    /**
     * 分割线颜色
     */
    private int dividerColor = 0xffdddddd;
    /**
     * 分割线画笔
     */
    private Paint dividerPaint;

    /**
     * 分割线左右边距
     */
    private int mDividerPadding = 3;

    /**
     * 分割线高度
     */
    private float dividerHeight = 1;

    /**
     * 当前选中位置
     */
    private int currentPosition;

    /**
     * tab数
     */
    private int tabCount;

    /**
     * 上一次位置
     */
    private int lastPosition;

    /**
     * Gates tab clicks and is set only through the overridden setClickable.
     */
    private boolean clickEnabled = true;

    private Context mContext;

    /**
     * Title colours for an idle tab and for a tab that is open or checked, both read from
     * resources in init.
     */
    private int normalTextColor;

    private int selectedTextColor;

    /**
     * 分割线颜色
     */
    private int lineColor;

    /**
     * 记录item选中
     */
    private boolean[] tabChecked;

    /**
     * 文字大小
     */
    private int textSize = 14;

    /**
     * 右边的drawable与text的控件
     */
    private int drawableRight = 3;

    /**
     * Set by setOnItemClickListener and may stay null, in which case selectTab skips the callback
     * but still changes the tab.
     */
    private OnItemClickListener itemClickListener;

    public FilterTabIndicator(Context context) {
        this(context, null);
    }

    public FilterTabIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public FilterTabIndicator(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    /**
     * 初始化
     *
     * @param context
     */
    private void init(Context context) {
        this.mContext = context;
        setOrientation(LinearLayout.HORIZONTAL);
        setBackgroundColor(Color.WHITE);
        // Without setWillNotDraw(false) a LinearLayout may skip onDraw, and the bottom line would
        // not be painted.
        setWillNotDraw(false);

        lineColor = ContextCompat.getColor(context, com.rentafen.broker.widget.R.color.uiAjkLineColor);
        normalTextColor = ContextCompat.getColor(context, com.rentafen.broker.widget.R.color.BlackColor);
        selectedTextColor = ContextCompat.getColor(context, com.rentafen.broker.widget.R.color.brokerOrangeColor);

        dividerPaint = new Paint();
        dividerPaint.setColor(lineColor);
        // Both spacing fields start as dp values and are replaced here by their pixel equivalents,
        // so the conversion must happen once only; drawableRight becomes the gap between the title
        // text and its arrow.
        this.mDividerPadding = (int) DisplayUtil.dp2px(getContext(), mDividerPadding);
        this.drawableRight = (int) DisplayUtil.dp2px(getContext(), drawableRight);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Stored so onDraw can place the bottom line; they hold the size from the latest measure
        // pass.
        viewHeight = this.getMeasuredHeight();
        viewWidth = this.getMeasuredWidth();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // dividerHeight is used as raw pixels, so the line covers the bottom 1px row, from
        // viewHeight - 1 to viewHeight across the full width, painted over the white background.
        super.onDraw(canvas);

        // 画底部分割线
        canvas.drawRect(0, viewHeight - dividerHeight, viewWidth, viewHeight, dividerPaint);

    }

    /**
     * 设置标题名称
     */
    public void setTitles(final IFilterTabAdapter tabAdapter) {
        // A null adapter only logs, and the existing tabs stay as they were.
        if (tabAdapter == null) {
            Log.e("FilterTabIndicator", "Adapter must not be null!");
            return;
        }
        // Old tabs are dropped before rebuilding. The checked array must have at least tabCount
        // entries, because it is indexed for each tab here and later by refreshTab and selectTab.
        removeAllViews();
        tabCount = tabAdapter.getTabCount();
        tabChecked = tabAdapter.getCheckedStates();
        for (int i = 0; i < tabCount; i++) {
            View tabView = createTabView(tabAdapter.getTabTitle(i), i, tabChecked[i]);
            addView(tabView);
        }
        // postInvalidate schedules a redraw and may be called from a non-UI thread.
        this.postInvalidate();
    }

    /**
     * 选中tab
     *
     * @param position
     */
    private void selectTab(int position) {
        // Index 2 of the compound drawables is the right-hand arrow set in createTabView. Its
        // level holds the tab state: 0 for idle, 2 for checked but closed, and 1 for open, which
        // is the state reported to the listener as isChecked.
        TextView mTitle = getTabView(position);
        Drawable image = mTitle.getCompoundDrawables()[2];
        int imageLevel = image.getLevel();

        if (itemClickListener != null) {
            itemClickListener.onItemClick(mTitle, position, imageLevel == 1);
        }

        // On a switch to another tab, the new tab opens at level 1 and the previous tab is reset
        // from its checked flag. lastPosition starts at 0, so a first click on tab 0 takes the
        // else branch instead; currentPosition changes only here.
        if (lastPosition != position) {
            currentPosition = position;
            mTitle.setTextColor(selectedTextColor);
            mTitle.getCompoundDrawables()[2].setLevel(1);
            refreshTab(lastPosition);
            lastPosition = position;
        } else {
            // Clicking the same tab again toggles it: from 0 or 2 it opens to level 1, and from 1
            // it closes back to 2 or 0 by its checked flag. For example, an unchecked tab 0 goes
            // 0, 1, 0 over two clicks.
            if (imageLevel == 0 || imageLevel == 2) {
                mTitle.setTextColor(selectedTextColor);
                image.setLevel(1);
            } else {
                mTitle.setTextColor(tabChecked[position] ? selectedTextColor : normalTextColor);
                image.setLevel(tabChecked[position] ? 2 : 0);
            }

        }
    }

    /**
     * 刷新标题栏Tab
     *
     * @param position
     */
    public void refreshTab(int position) {
        // Leaves currentPosition and lastPosition alone. The position must be an existing tab
        // index, since getTabView casts the child at that index.
        TextView mTitle = getTabView(position);
        mTitle.setTextColor(tabChecked[position] ? selectedTextColor : normalTextColor);
        mTitle.getCompoundDrawables()[2].setLevel(tabChecked[position] ? 2 : 0);
    }

    /**
     * 刷新当前tab
     */
    public void refreshCurrentTab() {
        refreshTab(currentPosition);
    }

    /**
     * 获取tabview
     *
     * @param position
     * @return
     */
    public TextView getTabView(int position) {
        // Relies on the structure built by createTabView: each child of this layout is a wrapper
        // whose first child is the title TextView and whose second child is the badge.
        ViewGroup v = (ViewGroup) this.getChildAt(position);
        return (TextView) v.getChildAt(0);
    }

    /**
     * 创建tab实例
     *
     * @param title
     * @param position
     * @return
     */
    private View createTabView(String title, int position, boolean isChecked) {
        final TextView mTitle = new TextView(mContext);
        mTitle.setText(title);
        mTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
        mTitle.setSingleLine();
        mTitle.setEllipsize(TextUtils.TruncateAt.END);
        mTitle.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
        mTitle.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(mContext, R.drawable.level_filter_tab_arrow), null);
        mTitle.setCompoundDrawablePadding(drawableRight);

        // The arrow's starting level mirrors the adapter's checked flag (2 when checked, 0
        // otherwise), and only checked tabs start in the selected colour.
        if (isChecked) {
            mTitle.setTextColor(selectedTextColor);
            mTitle.getCompoundDrawables()[2].setLevel(2);
        } else {
            mTitle.setTextColor(normalTextColor);
            mTitle.getCompoundDrawables()[2].setLevel(0);
        }

        // The wrapper's id is set to the tab position so that the click handler can pass
        // view.getId() straight to selectTab, which ties ids to their order in setTitles.
        LinearLayout ll = new LinearLayout(mContext);
        LinearLayout.LayoutParams tabNameParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        ll.setGravity(Gravity.CENTER);
        ll.addView(mTitle, tabNameParams);

        // 加上小红点

        ll.setId(position);
        // The badge layout is inflated without a parent and gets the same wrap-content parameters
        // as the title, so it sits to the title's right.
        View badge = LayoutInflater.from(mContext).inflate(R.layout.view_base_red_dot, null);
        ll.addView(badge, tabNameParams);

        LinearLayout.LayoutParams tabLayoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        // Every tab has weight 1 and the same match-parent width, so the row is split evenly among
        // the tabs.
        tabLayoutParams.weight = 1;
        tabLayoutParams.gravity = Gravity.CENTER;
        ll.setLayoutParams(tabLayoutParams);
        ll.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // The agent call runs before the clickEnabled check, so it sees clicks even while
                // tab switching is disabled.
                WmdaAgent.onViewClick(view);
                if (!clickEnabled) {
                    return;
                }
                selectTab(view.getId());
            }
        });
        return ll;
    }

    /**
     * 获取当前选中位置
     *
     * @return
     */
    public int getCurrentIndicatorPosition() {
        return currentPosition;
    }

    /**
     * 获取上一次选中位置
     *
     * @return
     */
    public int getLastIndicatorPosition() {
        return lastPosition;
    }

    @Override
    public void setClickable(boolean b) {
        // Only stores the flag read by each tab's click handler; the layout's own clickable state
        // is left as it was.
        clickEnabled = b;
    }

    /**
     * 设置item点击事件
     *
     * @param onItemClickListener
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        itemClickListener = onItemClickListener;
    }
}

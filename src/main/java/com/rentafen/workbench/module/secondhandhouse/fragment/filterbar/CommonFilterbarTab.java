/*
 * Builds a filter-bar tab: a frame holding one centered, single-line title with an arrow drawable
 * on its right. Its look depends on two flags kept by the base class. When active, the title takes
 * the highlight colour and one arrow. When inactive, it shows the other arrow and turns grey
 * unless setTitleChanged(true) is in effect. The fragment uses getView to place the tab and
 * bindClick to receive its clicks.
 */
package com.rentafen.workbench.module.secondhandhouse.fragment.filterbar;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.rentafen.workbench.R;

public class CommonFilterbarTab extends BaseFilterbarTab {

    private TextView titleView;

    private View rootView;
    private View.OnClickListener clickListener;

    /**
     * The context is kept so that setActive and setTitleChanged can look up colours and drawables
     * after construction.
     */
    public Context context;

    public CommonFilterbarTab(Context context, String title) {
        this.context = context;

        // root view is a framelayout, initialize
        FrameLayout rootLayout = new FrameLayout(context);

        // inner one is a textview inside the root view
        titleView = new TextView(context);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.CENTER;
        rootLayout.addView(titleView, lp);

        // default text appearance properties
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.jkjH3Font));
        titleView.setSingleLine(true);
        // valueOf("END") yields TruncateAt.END, so a title too long for one line is cut with an
        // ellipsis at its end.
        titleView.setEllipsize(TextUtils.TruncateAt.valueOf("END"));
        titleView.setCompoundDrawablePadding(context.getResources().getDimensionPixelSize(R.dimen.search_bar_more_ll_dimen_d5));

        this.rootView = rootLayout;

        // clickListener is still null here, so the root has no click handling until bindClick is
        // called.
        rootView.setOnClickListener(clickListener);

        setTitle(title);
        // The constructor's title is also stored as the base class's default title.
        setDefaultTitle(title);

        // Starting inactive installs the inactive arrow. It also applies the grey colour unless
        // the base class already reports a changed title.
        setActive(false);
    }

    @Override
    public void setTitle(String title) {
        super.setTitle(title);
        titleView.setText(title);
    }

    @Override
    public void setTitleChanged(boolean titleChanged) {
        super.setTitleChanged(titleChanged);
        // A changed title keeps the highlight colour, and setActive(false) leaves it alone. So
        // once a filter value is shown, closing the window keeps the title highlighted.
        if (titleChanged) {
            titleView.setTextColor(context.getResources().getColor(R.color.jkjOGColor));
        } else {
            titleView.setTextColor(context.getResources().getColor(R.color.jkjH2GYColor));
        }
    }

    @Override
    public View getView() {
        return rootView;
    }

    @Override
    public void setActive(boolean active) {
        super.setActive(active);
        if (active) {
            titleView.setTextColor(context.getResources().getColor(R.color.jkjOGColor));
            // arrow icon
            Drawable drawableRight = context.getResources().getDrawable(R.drawable.icon_filter_arrow_h);
            // setCompoundDrawables draws with the drawable's existing bounds, so the bounds are
            // set to its minimum size first or the arrow would not show properly.
            drawableRight.setBounds(0, 0, drawableRight.getMinimumWidth(), drawableRight.getMinimumHeight());
            titleView.setCompoundDrawables(null, null, drawableRight, null);
        } else {
            // A changed title keeps its highlight colour after the tab becomes inactive; only the
            // arrow switches.
            if (!isTitleChanged()) {
                titleView.setTextColor(context.getResources().getColor(R.color.jkjH2GYColor));
            }
            // arrow icon
            Drawable drawableRight = context.getResources().getDrawable(R.drawable.icon_filter_arrow_n);
            drawableRight.setBounds(0, 0, drawableRight.getMinimumWidth(), drawableRight.getMinimumHeight());
            titleView.setCompoundDrawables(null, null, drawableRight, null);
        }
    }

    @Override
    public void bindClick(View.OnClickListener listener) {
        clickListener = listener;
        // The listener is attached to the root frame, the same view getView returns, so the
        // fragment's identity check in onClick matches.
        rootView.setOnClickListener(clickListener);
    }
}

/*
 * Filter bar tab whose view is a frame holding a centered, single-line label that is ellipsized at
 * the end, with an arrow icon drawn to its right. Two flags from the base class drive the label's
 * look. An active tab shows the highlight color and the _h arrow; an inactive one shows the _n
 * arrow and the normal color, unless the tab is marked style-customed, which keeps the highlight.
 * setOnClick attaches the listener to the same view that getTabView returns, and that view is what
 * the fragment matches clicks against.
 */
package com.rentafen.android.gatherer.module.secondhandhouse.fragment.filterbar;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.rentafen.android.gatherer.R;

public class CommonFilterbarTab extends BaseFilterbarTab {

    private View tabView;

    public Context context;

    private View.OnClickListener listener;

    private TextView contentTextView;

    public CommonFilterbarTab(Context context, String title) {
        this.context = context;
        FrameLayout fl = new FrameLayout(context);

        contentTextView = new TextView(context);
        FrameLayout.LayoutParams lp2 = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp2.gravity = Gravity.CENTER;
        fl.addView(contentTextView, lp2);
        // The size is read as a pixel dimension, so COMPLEX_UNIT_PX keeps it from being scaled a
        // second time.
        contentTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.jkjH3Font));
        contentTextView.setSingleLine(true);
        contentTextView.setEllipsize(TextUtils.TruncateAt.valueOf("END"));
        contentTextView.setCompoundDrawablePadding(context.getResources().getDimensionPixelSize(R.dimen.search_bar_more_ll_dimen_d5));
        tabView = fl;
        // listener is still null here; setOnClick installs the real one later.
        tabView.setOnClickListener(this.listener);

        // The constructor's title becomes both the current and the original title, and
        // setActive(false) draws the initial arrow and color.
        setTitle(title);
        setOriginTitle(title);
        setActive(false);
    }


    @Override
    public void setTitle(String title) {
        super.setTitle(title);
        contentTextView.setText(title);
    }

    @Override
    public void setStyleCustomed(boolean styleCustomed) {
        super.setStyleCustomed(styleCustomed);
        // Only the color changes; the arrow stays as setActive last set it.
        if (styleCustomed) {
            contentTextView.setTextColor(context.getResources().getColor(R.color.jkjOGColor));
        } else {
            contentTextView.setTextColor(context.getResources().getColor(R.color.jkjH2GYColor));
        }
    }

    @Override
    public View getTabView() {
        return tabView;
    }

    @Override
    public void setActive(boolean active) {
        super.setActive(active);
        if (active) {
            contentTextView.setTextColor(context.getResources().getColor(R.color.jkjOGColor));
            Drawable topDrawable = context.getResources().getDrawable(R.drawable.icon_filter_arrow_h);
            // The bounds must be set because setCompoundDrawables, unlike the intrinsic-bounds
            // variant, draws each drawable at its own bounds.
            topDrawable.setBounds(0, 0, topDrawable.getMinimumWidth(), topDrawable.getMinimumHeight());
            contentTextView.setCompoundDrawables(null, null, topDrawable, null);
        } else {
            // A style-customed tab keeps its highlight color when it becomes inactive.
            if (!isStyleCustomed()) {
                contentTextView.setTextColor(context.getResources().getColor(R.color.jkjH2GYColor));
            }

            Drawable topDrawable2 = context.getResources().getDrawable(R.drawable.icon_filter_arrow_n);
            topDrawable2.setBounds(0, 0, topDrawable2.getMinimumWidth(), topDrawable2.getMinimumHeight());
            contentTextView.setCompoundDrawables(null, null, topDrawable2, null);
        }
    }

    @Override
    public void setOnClick(View.OnClickListener listener) {
        // Stored and applied to tabView, the view the fragment compares with the clicked view.
        this.listener = listener;
        tabView.setOnClickListener(this.listener);
    }
}

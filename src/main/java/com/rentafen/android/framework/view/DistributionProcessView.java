/*
 * Draws a vertical progress timeline in code, with one RelativeLayout row per step. Each row holds
 * an icon, a status label, a date and, on every row but the last, a vertical divider leading to
 * the next row. Styling comes from XML attributes read once in the constructor. Callers must call
 * setProcessCount, then buildSteps, and only after that setState, which needs the rows that
 * buildSteps stores and the dates from setTimeList. Size conversion casts the context to Activity,
 * so the view must be created with an Activity context.
 */
package com.rentafen.android.framework.view;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rentafen.android.framework.R;
import com.rentafen.android.framework.utils.HouseConstantUtil;

import java.util.ArrayList;
import java.util.List;

public class DistributionProcessView extends LinearLayout {

    private Context context;
    private int processCount;
    /**
     * Drawable ids. When the attribute is absent they stay 0, and setBackgroundResource(0) leaves
     * the icon with no background.
     */
    private int completeIcon;
    private int uncompleteIcon;
    /**
     * Color resource ids, not color values; they are resolved with getColor each time a view is
     * styled.
     */
    private int completeTextColor = R.color.jkjOGColor;
    private int uncompleteTextColor = R.color.jkjH3GYColor;
    private List<String> timeList;
    /**
     * Rows in step order, filled by buildSteps; setState indexes into it from 0.
     */
    private List<RelativeLayout> list;

    public DistributionProcessView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        setOrientation(LinearLayout.VERTICAL);

        TypedArray attributes = context.getTheme().obtainStyledAttributes(
                attrs,
                R.styleable.DistributionProcessView, 0, 0);

        int indexCount = attributes.getIndexCount();

        // Only attributes set in XML are visited. An attribute that is left out keeps its field's
        // initial value. The fallbacks here apply only when a set value is not a resource reference.
        for (int i = 0; i < indexCount; ++i) {
            int attr = attributes.getIndex(i);
            if (attr == R.styleable.DistributionProcessView_completeTextColor) {
                completeTextColor = attributes.getResourceId(attr, R.color.jkjOGColor);
            } else if (attr == R.styleable.DistributionProcessView_uncompleteTextColor) {
                uncompleteTextColor = attributes.getResourceId(attr, R.color.jkjH3GYColor);
            } else if (attr == R.styleable.DistributionProcessView_completeIcon) {
                completeIcon = attributes.getResourceId(attr, R.drawable.icon_page_y);
            } else if (attr == R.styleable.DistributionProcessView_uncompleteIcon) {
                uncompleteIcon = attributes.getResourceId(attr, R.drawable.icon_page_y_h);
            }
        }
        attributes.recycle();
    }

    public void setTimeList(List<String> list) {
        timeList = list;
    }

    public void setProcessCount(int count) {
        processCount = count;
    }

    /**
     *
     * @param count the number you want to mark as finished
     */
    public void setState(int count) {
        // Marks rows 0 to count-1 as done; count 2 updates the first two rows. Rows past count
        // keep the state they had, because nothing here resets them. count must not exceed the
        // number of built rows, and timeList must hold at least count entries, or get throws
        // IndexOutOfBoundsException.
        for (int i = 0; i < count; i++) {
            // 0 for ImageView
            list.get(i).getChildAt(0).setBackgroundResource(completeIcon);
            // 1 for TextView
            ((TextView) list.get(i).getChildAt(1)).setTextColor(getResources().getColor(completeTextColor));
            // 2 for date
            ((TextView) list.get(i).getChildAt(2)).setText(timeList.get(i));
        }
    }

    public void buildSteps() {
        list = new ArrayList<>();
        // Steps are 1-based, from 1 to processCount, because the view ids and status labels are
        // derived from them. For example, processCount 4 builds rows 1 to 4. setProcessCount must
        // be called first.
        for (int i = 1; i < processCount + 1; i++) {
            RelativeLayout layout = createStepLayout(i);
            list.add(layout);
            addView(layout);
        }
    }

    private RelativeLayout createStepLayout(int step) {
        RelativeLayout layout = new RelativeLayout(context);
        // Ids derive from step: row step, icon step*11, status step*101, date step*1001. For step
        // 3 that gives 3, 33, 303 and 3003. The layout rules below rebuild these same formulas, so
        // they must stay in step.
        layout.setId(step);
        layout.setLayoutParams(createRowParams());
        layout.addView(createIconView(step));
        layout.addView(createStatusView(step));
        layout.addView(createDateView(step));
        // The last row gets no divider, so the line stops at the final step.
        if (step < processCount) {
            layout.addView(createDividerView(step));
        }
        return layout;
    }

    private View createDividerView(int step) {
        View view = new View(context);
        view.setBackgroundResource(R.color.jkjH5GYColor);
        view.setLayoutParams(createDividerParams(step));
        return view;
    }

    private ImageView createIconView(int step) {
        ImageView view = new ImageView(context);
        view.setLayoutParams(createIconParams());
        view.setId(step * 10 + step);
        view.setBackgroundResource(uncompleteIcon);
        return view;
    }

    private TextView createDateView(int step) {
        TextView view = new TextView(context);
        view.setId(step * 1000 + step);
        // Dates use a fixed grey color and stay blank until setState fills them.
        view.setTextColor(getResources().getColor(R.color.jkjH4GYColor));
        view.setLayoutParams(createDateParams(step));
        return view;
    }

    private TextView createStatusView(int step) {
        TextView view = new TextView(context);
        // Labels depend on both step and processCount. Steps 1, 2 and 5 are fixed, while steps 3
        // and 4 read differently for a 4-step and a 5-step process. For any other processCount,
        // steps 3 and 4 get no text, and steps above 5 never get text.
        switch (step) {
            case 1:
                view.setText("已报备");
                break;
            case 2:
                view.setText("已带看");
                break;
            case 3:
                if (processCount == 4) {
                    view.setText("已成交");
                } else if (processCount == 5) {
                    view.setText("已刷卡");
                }
                break;
            case 4:
                if (processCount == 4) {
                    view.setText("已结佣");
                } else if (processCount == 5) {
                    view.setText("已成交");
                }
                break;
            case 5:
                view.setText("已结佣");
                break;
        }
        int id = step * 100 + step;
        view.setLayoutParams(createStatusParams(step));
        view.setId(id);
        // New rows start uncompleted; setState later switches the icon and the label color.
        view.setTextColor(getResources().getColor(uncompleteTextColor));
        return view;
    }

    private RelativeLayout.LayoutParams createIconParams() {
        RelativeLayout.LayoutParams params =
                new RelativeLayout.LayoutParams(dpToPx(20), dpToPx(20));
        params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        return params;
    }

    private RelativeLayout.LayoutParams createRowParams() {
        // Each row is a fixed 55dp high, which also sets how far the divider reaches.
        return new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, dpToPx(55));
    }

    private RelativeLayout.LayoutParams createStatusParams(int step) {
        RelativeLayout.LayoutParams params =
                new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.setMargins(dpToPx(20), 0, 0, 0);
        // Places the status to the right of the icon, whose id is step*11.
        params.addRule(RelativeLayout.RIGHT_OF, step * 10 + step);
        return params;
    }

    private RelativeLayout.LayoutParams createDateParams(int step) {
        int id = step * 100 + step;
        RelativeLayout.LayoutParams params =
                new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.setMargins(0, dpToPx(8), 0, 0);
        // Places the date under the status view, whose id is step*101, and aligns their left
        // edges.
        params.addRule(RelativeLayout.ALIGN_LEFT, id);
        params.addRule(RelativeLayout.BELOW, id);
        return params;
    }

    private RelativeLayout.LayoutParams createDividerParams(int step) {
        RelativeLayout.LayoutParams params =
                new RelativeLayout.LayoutParams(dpToPx(1), ViewGroup.LayoutParams.MATCH_PARENT);
        params.addRule(RelativeLayout.BELOW, step * 10 + step);
        params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        // A 10dp left margin places the line at the middle of the 20dp icon.
        params.setMargins(dpToPx(10), 0, 0, 0);
        return params;
    }

    private int dpToPx(int dp) {
        return HouseConstantUtil.dpToPxInActivity((Activity) context, dp);
    }

}

/*
 * Draws a vertical timeline of deal steps, each a row with a status dot, a label and a time text,
 * joined by thin connector lines. Text colours and the two dot icons come from XML attributes read
 * in the constructor. Callers then call setProcessCount and buildSteps, and later setTimeList
 * followed by setState, which marks the first rows as done and fills in their times. setState
 * finds views by child position, so the order in which createStepLayout adds them is part of the
 * contract.
 */
package com.rentafen.android.gatherer.view;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rentafen.android.gatherer.R;
import com.rentafen.android.gatherer.utils.HouseConstantUtil;

import java.util.ArrayList;
import java.util.List;

public class DistributionProcessView extends LinearLayout {

    private Context context;
    /**
     * The colour fields hold resource ids, which are resolved with getColor only when applied.
     */
    private int labelTextColor = R.color.jkjH3GYColor;
    private int doneTextColor = R.color.jkjOGColor;
    /**
     * These have no initialiser, so without the matching attribute they stay 0 and the dots get no
     * icon.
     */
    private int doneIcon;
    private int pendingIcon;
    private int processCount;
    private List<String> timeList;
    private List<RelativeLayout> stepLayouts;

    public void setTimeList(List<String> timeList) {
        this.timeList = timeList;
    }

    public void setProcessCount(int processCount) {
        this.processCount = processCount;
    }

    public DistributionProcessView(Context context, AttributeSet attrs) {
        super(context, attrs);

        this.context = context;

        this.setOrientation(VERTICAL);

        TypedArray attributes = context.getTheme().obtainStyledAttributes(attrs, R.styleable.DistributionProcessView, 0, 0);

        int count = attributes.getIndexCount();
        // Only attributes actually given in XML are visited, so an absent attribute keeps its
        // field's initial value. The case numbers follow the declaration order in the styleable.
        for (int i = 0; i < count; ++i) {
            int attr = attributes.getIndex(i);
            switch (attr) {
                case 0:
                    this.doneTextColor = attributes.getResourceId(attr, R.color.jkjOGColor);
                    break;
                case 1:
                    this.labelTextColor = attributes.getResourceId(attr, R.color.jkjH3GYColor);
                    break;
                case 2:
                    doneIcon = attributes.getResourceId(attr, R.drawable.icon_page_y);
                    break;
                case 3:
                    pendingIcon = attributes.getResourceId(attr, R.drawable.icon_page_y_h);
                    break;
            }
        }

        attributes.recycle();
    }

    public void setState(int processed) {
        for (int i = 0; i < processed; ++i) {
            // Needs buildSteps to have run, and processed must be at most both the row count and
            // the timeList size. Children 0, 1 and 2 are the dot, label and time. For example,
            // processed 2 marks rows 1 and 2 done and shows timeList entries 0 and 1. Rows beyond
            // processed are not touched.
            stepLayouts.get(i).getChildAt(0).setBackgroundResource(this.doneIcon);
            ((TextView)(stepLayouts.get(i).getChildAt(1))).setTextColor(getResources().getColor(doneTextColor));
            ((TextView)(stepLayouts.get(i).getChildAt(2))).setText(this.timeList.get(i));

        }
    }

    /**
     * 初始化状态,所有时间为灰色,箭头为灰色
     */
    public void buildSteps() {
        stepLayouts = new ArrayList<>();

        // Steps are numbered from 1 so the ids derived from i are never 0, which RelativeLayout
        // reads as no anchor.
        for (int i = 1; i < this.processCount + 1; ++i) {
            RelativeLayout step = this.createStepLayout(i);
            stepLayouts.add(step);
            this.addView(step);
        }
    }

    private RelativeLayout createStepLayout(int i) {
        RelativeLayout stepLayout = new RelativeLayout(context);
        // Ids derive from i: the step gets i, the dot 11i, the label 101i and the time 1001i. For
        // step 2 these are 2, 22, 202 and 2002, and the layout rules below refer to them.
        stepLayout.setId(i);
        stepLayout.setLayoutParams(this.stepParams());

        stepLayout.addView(this.createDot(i));
        stepLayout.addView(this.createLabel(i));
        stepLayout.addView(this.createTimeText(i));
        // The last step gets no connector below its dot.
        if(i < this.processCount){
            stepLayout.addView(createConnector(i));
        }

        return stepLayout;
    }

    private View createConnector(int i) {
        View connector = new View(context);
        connector.setBackgroundResource(R.color.jkjH5GYColor);
        connector.setLayoutParams(this.connectorParams(i));
        return connector;
    }

    private ImageView createDot(int i) {
        ImageView dot = new ImageView(context);
        dot.setLayoutParams(this.dotParams());
        dot.setId(i * 10 + i);
        dot.setBackgroundResource(pendingIcon);
        return dot;
    }

    private TextView createTimeText(int i) {
        TextView timeText = new TextView(context);
        timeText.setId(i * 1000 + i);
        timeText.setTextColor(getResources().getColor(R.color.jkjH4GYColor));
        timeText.setLayoutParams(this.timeParams(i));
        return timeText;
    }

    private TextView createLabel(int i) {
        TextView label = new TextView(context);

        switch(i) {
            case 1: label.setText("已报备"); break;
            case 2: label.setText("已带看"); break;
            case 3:
                // Labels 3 and 4 depend on the step count. With 4 steps they read 已成交 then 已结佣,
                // with 5 steps 已刷卡 then 已成交, and step 5 always reads 已结佣. Any other count leaves
                // labels 3 and 4 blank.
                if(this.processCount == 4) {
                    label.setText("已成交");
                }
                else if(this.processCount == 5) {
                    label.setText("已刷卡");
                }
                break;
            case 4:
                if(this.processCount == 4) {
                    label.setText("已结佣");
                }else if(this.processCount == 5) {
                    label.setText("已成交");
                }
                break;
            case 5: label.setText("已结佣"); break;
        }

        int labelId = i * 100 + i;
        label.setLayoutParams(this.labelParams(i));
        label.setId(labelId);
        label.setTextColor(getResources().getColor(labelTextColor));

        return label;
    }

    private int dpToPx(int dp) {
        // The context must be an Activity; any other Context type makes this cast throw
        // ClassCastException.
        return HouseConstantUtil.dpToPx((Activity)context, dp);
    }


    private RelativeLayout.LayoutParams dotParams() {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(dpToPx(20), dpToPx(20));

        params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        params.addRule(RelativeLayout.ALIGN_PARENT_TOP);

        return params;
    }

    private RelativeLayout.LayoutParams stepParams() {
        return new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, dpToPx(55));
    }

    private RelativeLayout.LayoutParams labelParams(int i) {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);

        params.setMargins(dpToPx(20), 0, 0, 0);
        // Places the label to the right of this row's dot (id 11i) with a 20dp gap.
        params.addRule(RelativeLayout.RIGHT_OF, i * 10 + i);
        return params;
    }

    private RelativeLayout.LayoutParams timeParams(int i) {
        // Anchors the time text below the label (id 101i) and left-aligned with it, 8dp lower.
        int tvId = i * 100 + i;
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);

        params.setMargins(0, dpToPx(8), 0, 0);
        params.addRule(RelativeLayout.ALIGN_LEFT, tvId);
        params.addRule(RelativeLayout.BELOW, tvId);
        return params;
    }

    private RelativeLayout.LayoutParams connectorParams(int i) {
        // A 1dp-wide line that fills the row height below the dot; the 10dp left margin puts it at
        // the middle of the 20dp dot.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(dpToPx(1), RelativeLayout.LayoutParams.MATCH_PARENT);
        params.addRule(RelativeLayout.BELOW, i * 10 + i);
        params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        params.setMargins(dpToPx(10), 0, 0, 0);

        return params;
    }
}

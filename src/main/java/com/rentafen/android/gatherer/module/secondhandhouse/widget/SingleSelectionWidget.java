/*
 * Shows a vertical, white single-choice group of up to four radio buttons, inflated from the
 * radiobutton layout and filled from a SingleSelectionModels list. Each call to
 * setSingleSelectionModels rebuilds the group from scratch, labels and tags one button per model,
 * and wires a change listener that passes the chosen model to the SingleSelectionListener. The
 * button fields are set only by that call, so getRadioGroup and setCheckedFalse depend on it
 * having run first. The text size given to the two-argument form is kept and reused by later
 * one-argument calls.
 */
package com.rentafen.android.gatherer.module.secondhandhouse.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.rentafen.android.gatherer.R;
import com.rentafen.android.gatherer.module.secondhandhouse.listener.SingleSelectionListener;
import com.rentafen.android.gatherer.module.secondhandhouse.model.SingleSelectionModel;
import com.rentafen.android.gatherer.module.secondhandhouse.model.SingleSelectionModels;

public class SingleSelectionWidget extends LinearLayout {
    private Context context;
    //监听器
    private SingleSelectionListener singleSelectionListener;
    //各控件
    private RadioGroup radioGroup;
    private RadioButton rb1, rb2, rb3, rb4;

    /**
     * Default size for the button labels, in sp as TextView.setTextSize reads it; the two-argument
     * setter overwrites it.
     */
    private int textSize = 12;


    public SingleSelectionWidget(Context context) {
        super(context);
        this.context = context;
        init();
    }

    public SingleSelectionWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    public SingleSelectionWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        init();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public SingleSelectionWidget(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.context = context;
        init();
    }

    /**
     * 初始化
     */
    private void init() {
        setOrientation(LinearLayout.VERTICAL);
        setBackgroundResource(R.color.white);
    }


    /**
     * Uses the last stored size: 12 until a call with, say, 14 is made, then 14 for every later
     * call.
     */
    public void setSingleSelectionModels(SingleSelectionModels singleSelectionModels) {
        setSingleSelectionModels(singleSelectionModels, textSize);
    }

    /**
     * 初始化控件数据
     */
    public void setSingleSelectionModels(SingleSelectionModels singleSelectionModels, int textSize) {
        if (singleSelectionModels != null) {
            // Drops the previously inflated group so repeated calls do not stack groups; the
            // fields below then point at the new buttons.
            if (getChildCount() > 0) {
                removeAllViews();
            }
            // Stored before the switch so that later one-argument calls reuse this size.
            setTextSize(textSize);
            // Inflated without a parent and attached by the addView call below.
            View view = LayoutInflater.from(context).inflate(R.layout.radiobutton, null);
            radioGroup = (RadioGroup) view.findViewById(R.id.rg);
            rb1 = (RadioButton) view.findViewById(R.id.rb1);
            rb2 = (RadioButton) view.findViewById(R.id.rb2);
            rb3 = (RadioButton) view.findViewById(R.id.rb3);
            rb4 = (RadioButton) view.findViewById(R.id.rb4);
            // Each model fills the button at its index, with the model itself as the tag that the
            // listener later reads back. With a count outside 1 to 4, no case matches, so no
            // button gets text or a tag.
            switch (singleSelectionModels.getRsModels().size()) {
                case 1:
                    rb1.setVisibility(View.VISIBLE);
                    rb1.setText(((SingleSelectionModel) singleSelectionModels.getRsModels().get(0)).getText());
                    rb1.setTag(singleSelectionModels.getRsModels().get(0));
                    rb1.setTextSize(textSize);
                    break;
                case 2:
                    rb1.setVisibility(View.VISIBLE);
                    rb2.setVisibility(View.VISIBLE);
                    rb1.setText(((SingleSelectionModel) singleSelectionModels.getRsModels().get(0)).getText());
                    rb1.setTag(singleSelectionModels.getRsModels().get(0));
                    rb1.setTextSize(textSize);
                    rb2.setText(((SingleSelectionModel) singleSelectionModels.getRsModels().get(1)).getText());
                    rb2.setTag(singleSelectionModels.getRsModels().get(1));
                    rb2.setTextSize(textSize);
                    break;
                case 3:
                    rb1.setVisibility(View.VISIBLE);
                    rb2.setVisibility(View.VISIBLE);
                    rb3.setVisibility(View.VISIBLE);
                    rb1.setText(((SingleSelectionModel) singleSelectionModels.getRsModels().get(0)).getText());
                    rb1.setTag(singleSelectionModels.getRsModels().get(0));
                    rb1.setTextSize(textSize);
                    rb2.setText(((SingleSelectionModel) singleSelectionModels.getRsModels().get(1)).getText());
                    rb2.setTag(singleSelectionModels.getRsModels().get(1));
                    rb2.setTextSize(textSize);
                    rb3.setText(((SingleSelectionModel) singleSelectionModels.getRsModels().get(2)).getText());
                    rb3.setTag(singleSelectionModels.getRsModels().get(2));
                    rb3.setTextSize(textSize);
                    break;
                case 4:
                    rb1.setVisibility(View.VISIBLE);
                    rb2.setVisibility(View.VISIBLE);
                    rb3.setVisibility(View.VISIBLE);
                    rb4.setVisibility(View.VISIBLE);
                    rb1.setText(((SingleSelectionModel) singleSelectionModels.getRsModels().get(0)).getText());
                    rb1.setTag(singleSelectionModels.getRsModels().get(0));
                    rb1.setTextSize(textSize);
                    rb2.setText(((SingleSelectionModel) singleSelectionModels.getRsModels().get(1)).getText());
                    rb2.setTag(singleSelectionModels.getRsModels().get(1));
                    rb2.setTextSize(textSize);
                    rb3.setText(((SingleSelectionModel) singleSelectionModels.getRsModels().get(2)).getText());
                    rb3.setTag(singleSelectionModels.getRsModels().get(2));
                    rb3.setTextSize(textSize);
                    rb4.setText(((SingleSelectionModel) singleSelectionModels.getRsModels().get(3)).getText());
                    rb4.setTag(singleSelectionModels.getRsModels().get(3));
                    rb4.setTextSize(textSize);
                    break;

            }
            addView(view);
            // Must follow the inflate, because each rebuild creates a new RadioGroup that has no
            // listener yet.
            addListener();
        }

    }

    /**
     * 设置监听事件
     */
    private void addListener() {
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (singleSelectionListener != null) {
                    // A cleared group reports checkedId -1, for which findViewById returns null,
                    // so nothing is reported. The isChecked test lets through only the button that
                    // is now checked.
                    RadioButton radioButton = (RadioButton) group.findViewById(checkedId);
                    if (radioButton != null && radioButton.isChecked()) {
                        singleSelectionListener.onTabClick(group, checkedId, (SingleSelectionModel) radioButton.getTag());
                    }
                }
            }
        });
    }

    /**
     * 设置选择监听
     */
    public void setSingleSelectionListener(SingleSelectionListener singleSelectionListener) {
        // Read when the selection changes, so it may be set before or after the models.
        this.singleSelectionListener = singleSelectionListener;
    }

    public void setTextSize(int textSize) {
        this.textSize = textSize;
    }

    /**
     * @return the radioGroup
     */
    public RadioGroup getRadioGroup() {
        return radioGroup;
    }

    /**
     * Only stops taps on all four buttons; their checked state is left as it is. Throws
     * NullPointerException if called before setSingleSelectionModels has set the button fields.
     */
    public void setCheckedFalse() {
        rb1.setClickable(false);
        rb2.setClickable(false);
        rb3.setClickable(false);
        rb4.setClickable(false);
    }
}

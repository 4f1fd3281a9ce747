/*
 * Shows a single-choice radio group of up to four options built from a SingleSelectionModels list,
 * and reports the chosen option to a SingleSelectionListener. Each populateOptions call discards
 * the previous children and inflates a fresh radiobutton layout. It then fills one RadioButton per
 * model entry, tags each button with its SingleSelectionModel, and attaches a check listener to
 * the new group. The option and group fields are assigned only in populateOptions, so
 * getRadioGroup returns null until that has run. textSize starts at 12 in every constructor and is
 * the size setSingleSelectionModels uses.
 */
package com.rentafen.workbench.module.secondhandhouse.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.rentafen.workbench.R;
import com.rentafen.workbench.module.secondhandhouse.listener.SingleSelectionListener;
import com.rentafen.workbench.module.secondhandhouse.model.SingleSelectionModel;
import com.rentafen.workbench.module.secondhandhouse.model.SingleSelectionModels;

public class SingleSelectionWidget extends LinearLayout {

    private RadioButton option1, option2, option3, option4;
    private RadioGroup rg;
    private Context context;
    private SingleSelectionListener listener;
    /**
     * Passed to RadioButton.setTextSize, so it is in scaled pixels. It is overwritten by each
     * populateOptions call.
     */
    private int textSize;

    public SingleSelectionWidget(Context context) {
        super(context);
        this.context = context;
        textSize = 12;
        init();
    }

    public SingleSelectionWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        textSize = 12;
        init();
    }

    public SingleSelectionWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        textSize = 12;
        init();
    }

    public SingleSelectionWidget(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.context = context;
        textSize = 12;
        init();
    }

    private void init() {
        setOrientation(LinearLayout.VERTICAL);
        setBackgroundResource(R.color.white);
    }

    public void setSingleSelectionModels(SingleSelectionModels models) {
        populateOptions(models, textSize);
    }

    public void populateOptions(SingleSelectionModels models, int textSize) {

        if (models == null) {
            return;
        }

        // Removes the previously inflated group, so repeated calls replace the options rather than
        // stacking a second group.
        if (getChildCount() > 0) {
            this.removeAllViews();
        }

        // Only stores the size; it does not restyle existing views. Example:
        // populateOptions(models, 14) followed by setSingleSelectionModels(other) renders the
        // other models at 14.
        setTextSize(textSize);

        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflated without a parent and added through addView at the end, so the layout's own root
        // params are not applied.
        View view = inflater.inflate(R.layout.radiobutton, null);
        rg = (RadioGroup) view.findViewById(R.id.rg);
        option1 = (RadioButton) view.findViewById(R.id.rb1);
        option2 = (RadioButton) view.findViewById(R.id.rb2);
        option3 = (RadioButton) view.findViewById(R.id.rb3);
        option4 = (RadioButton) view.findViewById(R.id.rb4);

        // The case is picked by list size. With 3 models, option1 to option3 are made visible and
        // filled from entries 0 to 2, and option4 is left untouched. With zero or more than four
        // models no case matches and no option is filled.
        switch (models.getRsModels().size()) {
            case 1:
                option1.setVisibility(VISIBLE);
                option1.setText(models.getRsModels().get(0).getText());
                option1.setTag(models.getRsModels().get(0));
                option1.setTextSize(textSize);
                break;
            case 2:
                option1.setVisibility(VISIBLE);
                option2.setVisibility(VISIBLE);
                option1.setText(models.getRsModels().get(0).getText());
                option1.setTag(models.getRsModels().get(0));
                option1.setTextSize(textSize);
                option2.setText(models.getRsModels().get(1).getText());
                option2.setTag(models.getRsModels().get(1));
                option2.setTextSize(textSize);
                break;
            case 3:
                option1.setVisibility(VISIBLE);
                option2.setVisibility(VISIBLE);
                option3.setVisibility(VISIBLE);
                option1.setText(models.getRsModels().get(0).getText());
                option1.setTag(models.getRsModels().get(0));
                option1.setTextSize(textSize);
                option2.setText(models.getRsModels().get(1).getText());
                option2.setTag(models.getRsModels().get(1));
                option2.setTextSize(textSize);
                option3.setText(models.getRsModels().get(2).getText());
                option3.setTag(models.getRsModels().get(2));
                option3.setTextSize(textSize);
                break;
            case 4:
                option1.setVisibility(VISIBLE);
                option2.setVisibility(VISIBLE);
                option3.setVisibility(VISIBLE);
                option4.setVisibility(VISIBLE);
                option1.setText(models.getRsModels().get(0).getText());
                option1.setTag(models.getRsModels().get(0));
                option1.setTextSize(textSize);
                option2.setText(models.getRsModels().get(1).getText());
                option2.setTag(models.getRsModels().get(1));
                option2.setTextSize(textSize);
                option3.setText(models.getRsModels().get(2).getText());
                option3.setTag(models.getRsModels().get(2));
                option3.setTextSize(textSize);
                option4.setText(models.getRsModels().get(3).getText());
                option4.setTag(models.getRsModels().get(3));
                option4.setTextSize(textSize);
                break;
        }

        addView(view);
        // Bound again after each inflation because the previous listener belonged to the discarded
        // group.
        bindCheckListener();
    }

    private void bindCheckListener() {
        rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Events where the id no longer resolves to a checked button are skipped. For
                // example, a cleared group reports -1, and findViewById returns null for it.
                if (listener != null) {
                    RadioButton radioButton = (RadioButton) group.findViewById(checkedId);
                    if (radioButton != null && radioButton.isChecked()) {
                        // The tag set in populateOptions carries the model, so the listener
                        // receives the selected SingleSelectionModel along with the group and the
                        // button id.
                        listener.onSelectionChanged(group, checkedId, ((SingleSelectionModel) radioButton.getTag()));
                    }
                }
            }
        });
    }

    public void setSingleSelectionListener(SingleSelectionListener listener) {
        this.listener = listener;
    }

    public void setTextSize(int textSize) {
        this.textSize = textSize;
    }

    public RadioGroup getRadioGroup() {
        return rg;
    }

    /**
     * Blocks only taps: checked state is kept and can still change in code. Must follow
     * populateOptions, since the option fields are null until it runs.
     */
    public void setOptionsNotClickable() {
        option1.setClickable(false);
        option2.setClickable(false);
        option3.setClickable(false);
        option4.setClickable(false);
    }

}

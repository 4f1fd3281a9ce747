/*
 * Renders one form row (a title, an input field with a hint, an optional right-hand text and an
 * arrow icon) from a FollowUpAddDataWidgetModel. setData fills the row and uses the model's type
 * to decide whether the field is typed into directly or acts as a tap target. Taps on a tap-target
 * field are forwarded to the listener set through setFollowUpAddDataWidgetListener. Every
 * constructor calls init, which creates the binding that every other method uses.
 */
package com.rentafen.workbench.module.secondhandhouse.widget;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.rentafen.workbench.R;
import com.rentafen.workbench.databinding.WidgetFollowUpAddDataBinding;
import com.rentafen.workbench.module.secondhandhouse.listener.FollowUpAddDataWidgetListener;
import com.rentafen.workbench.module.secondhandhouse.model.FollowUpAddDataWidgetModel;
import com.dortefen.wmda.autobury.WmdaAgent;

public class FollowUpAddDataWidget extends LinearLayout {

    private WidgetFollowUpAddDataBinding binding;
    private Context context;
    private FollowUpAddDataWidgetListener listener;

    public FollowUpAddDataWidget(Context context) {
        super(context);
        this.context = context;
        init();
    }

    public FollowUpAddDataWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    public FollowUpAddDataWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        init();
    }

    public FollowUpAddDataWidget(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.context = context;
        init();
    }

    private void init() {
        setOrientation(LinearLayout.VERTICAL);
        setBackgroundResource(R.color.white);
        // Inflated with attachToRoot false and then added explicitly, so the layout root becomes
        // the only child of this vertical LinearLayout.
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.widget_follow_up_add_data, this, false);
        addView(binding.getRoot());
    }

    public void setData(FollowUpAddDataWidgetModel model) {
        // A null model leaves the row as it was.
        if(model == null) {
            return;
        }

        binding.titleText.setText(model.getTitle());
        binding.infoEdit.setHint(model.getHintText());
        binding.infoText.setText(model.getRightText());

        // Type 1 is the only case that leaves the field's input type and focusability untouched,
        // so the user can type. Types 0 and 2, and any other value, make the field non-editable
        // and differ only in whether infoText is shown (type 2) or hidden.
        switch (model.getType()) {
            case 0:
                binding.infoText.setVisibility(View.GONE);
                binding.arrowIcon.setVisibility(View.VISIBLE);
                binding.infoEdit.setInputType(InputType.TYPE_NULL);
                binding.infoEdit.setFocusable(false);
                break;
            case 1:
                binding.infoText.setVisibility(View.VISIBLE);
                binding.arrowIcon.setVisibility(View.GONE);
                break;
            case 2:
                binding.infoText.setVisibility(View.VISIBLE);
                binding.arrowIcon.setVisibility(View.VISIBLE);
                binding.infoEdit.setInputType(InputType.TYPE_NULL);
                binding.infoEdit.setFocusable(false);
                break;
            default:
                binding.infoText.setVisibility(View.GONE);
                binding.arrowIcon.setVisibility(View.VISIBLE);
                binding.infoEdit.setInputType(InputType.TYPE_NULL);
                binding.infoEdit.setFocusable(false);
                break;
        }

        // Runs after the switch, so for types 0 and 2 the now unfocusable field gets the click
        // handler.
        setEditClickListener(model);
    }

    // Types 0 and 2 turn the non-editable field into a click target
    private void setEditClickListener(FollowUpAddDataWidgetModel model) {
        if (model.getType() == 0 || model.getType() == 2) {
            binding.infoEdit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Called before the listener check, so every tap reaches it even when no
                    // listener is set.
                    WmdaAgent.onViewClick(v);
                    if (listener != null) {
                        listener.onClick();
                    }
                }
            });
        }
    }

    /**
     * Writes into the input field infoEdit, not into infoText, which setData fills from
     * getRightText.
     */
    public void setRightText(String text) {
        binding.infoEdit.setText(text);
    }

    /**
     * Changes only focusability; any input type that setData set stays as it was.
     */
    public void setCanEdit(boolean focusable) {
        binding.infoEdit.setFocusable(focusable);
    }

    public void setFollowUpAddDataWidgetListener(FollowUpAddDataWidgetListener listener) {
        this.listener = listener;
    }

    /**
     * Lets callers reach the row's views, for example to read what was typed into infoEdit.
     */
    public WidgetFollowUpAddDataBinding getWidgetFollowUpAddDataBinding() {
        return binding;
    }

}

/*
 * Binds a form field's value to a TextView. setValue writes the value into the view unless view
 * updates are suppressed. Losing focus, or calling toMap while focused, copies the typed text back
 * when the current value is a String. checkInput is the validation hook and returns -1 for no
 * error; toMap returns null instead of a map when it reports any other number.
 */
package com.rentafen.workbench.view.customitemview;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import java.util.List;
import java.util.Map;

public abstract class SecondHouseRegisterSuiteInput extends AbsSecondHouseRegisterSuiteInput implements TextWatcher, View.OnFocusChangeListener, View.OnTouchListener {
    private boolean suppressViewUpdate = false;
    private TextView inputView;
    private TextView hintView;
    private List<String> options;

    public SecondHouseRegisterSuiteInput() {
        // Both this constructor and the superclass one call init. With the stored-field
        // getInputView the view is still null at that point, so listeners are attached only when a
        // subclass returns a view from an overridden getInputView.
        init();
    }

    @Override
    public void init() {
        if (getInputView() != null) {
            getInputView().setOnTouchListener(this);
            getInputView().setOnFocusChangeListener(this);
        }
    }

    public void onInputTouched() { }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        if (MotionEvent.ACTION_UP == motionEvent.getActionMasked()) {
            view.requestFocus();
            onInputTouched();
        }
        // Returning false leaves the touch to the view's own handling, so focus and cursor
        // placement still work.
        return false;
    }

    public int checkInput(String errorMessage) {
        return -1;
    }

    @Override
    public void onFocusChange(View view, boolean b) {
        // On leaving the field the text is committed first, so checkInput validates the new value.
        if (!b){
            commitText();
            checkInput("");
        }
    }

    @Override
    public void afterTextChanged(Editable editable) {

    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        onTextChange(charSequence, i, i2, i3);
    }

    public void onTextChange(CharSequence charSequence, int i, int i2, int i3){}

    public void commitText() {
        // Non-String values are never overwritten by the view's text.
        if (getValue() instanceof String) {
            setValue(getInputView().getText().toString());
        }
    }

    public List<String> getOptions() {
        return options;
    }

    public void setOptions(List<String> options) {
        this.options = options;
    }

    public TextView getInputView() {
        return inputView;
    }

    public void setInputView(TextView inputView) {
        this.inputView = inputView;
        // The input view doubles as the hint view until setHintView is called with another view.
        setHintView(inputView);
    }

    public void setHintView(TextView hintView) {
        this.hintView = hintView;
    }

    public TextView getHintView() {
        return hintView;
    }

    @Override
    public void setValue(Object value) {
        super.setValue(value);
        if (!suppressViewUpdate) {
            updateView();
        }
    }

    private void updateView() {
        getInputView().setText("" + getValue());
    }

    public void setSuppressViewUpdate(boolean suppressViewUpdate) {
        this.suppressViewUpdate = suppressViewUpdate;
    }

    @Override
    public Map<String, Object> toMap() {
        // take over text that is still being edited
        if (getInputView() instanceof TextView && getValue() instanceof String && getInputView().isFocused()) {
            setValue(getInputView().getText().toString());
        }
        return checkInput("") > -1? null : super.toMap();
    }
}

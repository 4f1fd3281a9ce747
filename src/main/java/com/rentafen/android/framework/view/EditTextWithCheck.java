/*
 * Extends the AppCompat edit text with validation that runs when the view loses focus and shows
 * its result through setError. Error messages come from XML attributes or setters. Three flags,
 * set from outside with setOff2, setOff3 and setOff4, mark the extra checks as failed and make
 * validate show their messages. Every text change clears those flags, marks the view as edited
 * and, for non-empty text, notifies the OnTextEditedListener. isValid and isOptionalChecksPassed
 * read the same flags, so callers set them after their own checks and before reading.
 */
package com.rentafen.android.framework.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;

import com.rentafen.android.framework.R;

public class EditTextWithCheck extends AppCompatEditText {

    private String emptyErrorText;

    private String error2Text;

    private String error3Text;

    private String error4Text;

    private OnTextEditedListener textEditedListener;

    private OnCheckNumberRuleListener checkNumberRuleListener;

    /**
     * When true, this check counts as failed: validate shows error2Text and isValid returns false.
     * The next text change sets it back to false.
     */
    private boolean check2Disabled;

    private boolean check3Disabled;

    private boolean check4Disabled;

    /**
     * Becomes true on the first text change after init, including changes made with setText.
     */
    private boolean edited;

    public interface OnTextEditedListener {

        public void onTextEdited(Editable s, int id);
    }

    public String getError1() {
        return emptyErrorText;
    }

    public void setError1(String error1) {
        this.emptyErrorText = error1;
    }

    public void setError2(String error2) {
        this.error2Text = error2;
    }

    public void setError3(String error3) {
        this.error3Text = error3;
    }

    public void setOff4(boolean off4) {
       this.check4Disabled = off4;
    }

    public void setError4(String error4) {
        this.error4Text = error4;
    }

    public boolean isEmpty() {
        // The text is trimmed first, so input of only spaces counts as empty.
        String input = getText().toString().trim();
        return TextUtils.isEmpty(input);
    }

    public boolean isEdited() {
        return edited;
    }

    public void setListener(OnTextEditedListener listener) {
        this.textEditedListener = listener;
    }

    public void setOff2(boolean off2) {
        this.check2Disabled = off2;
    }

    public void setOff3(boolean off3) {
        this.check3Disabled = off3;
    }

    public EditTextWithCheck(Context context) {
        super(context);
        init();
    }

    public EditTextWithCheck(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray attributes = context.getTheme().obtainStyledAttributes(
                attrs,
                R.styleable.EditTextWithCheck, 0, 0);

        int indexCount = attributes.getIndexCount();

        for (int i = 0; i < indexCount; ++i) {
            int attr = attributes.getIndex(i);
            if (attr == R.styleable.EditTextWithCheck_error1) {
                // Attributes left out of the XML keep their fields null, which validate treats as
                // having no message.
                emptyErrorText = attributes.getString(attr);
            } else if (attr == R.styleable.EditTextWithCheck_error2) {
                error2Text = attributes.getString(attr);
            } else if (attr == R.styleable.EditTextWithCheck_error3) {
                error3Text = attributes.getString(attr);
            } else if (attr == R.styleable.EditTextWithCheck_error4) {
                error4Text = attributes.getString(attr);
            }
        }
        attributes.recycle();
        init();
    }

    /**
     * validate EditText's input and show corresponding error hint.
     */
    public void validate() {

        String input = getText().toString().trim();

        if (TextUtils.isEmpty(input)) {
            // With no empty-text message set, the empty branch shows nothing.
            if (!TextUtils.isEmpty(this.emptyErrorText)) {
                this.setError(this.emptyErrorText);
            }
        } else {
            // Clears the previous error before the checks, which run in the order 2, 3, 4. Each
            // failed check overwrites the error, so if flags 2 and 4 are both set the user sees
            // error4Text.
            this.setError(null);
            if (check2Disabled && !TextUtils.isEmpty(error2Text)) {
                this.setError(error2Text);
            }
            if (check3Disabled && !TextUtils.isEmpty(error3Text)) {
                this.setError(error3Text);
            }
            if (check4Disabled && !TextUtils.isEmpty(error4Text)) {
                this.setError(error4Text);
            }
            if (checkNumberRuleListener != null) {
                // Called last with the trimmed text, so the listener can replace any error set
                // above. It never runs for empty input.
                checkNumberRuleListener.onCheckNumberRule(getText().toString().trim());
            }
        }
    }

    public void setOnCheckNumberRuleListener(OnCheckNumberRuleListener checkNumberRuleListener) {
        this.checkNumberRuleListener = checkNumberRuleListener;
    }

    private void init() {
        final EditTextWithCheck editText = this;
        this.setOnFocusChangeListener(new OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    validate();
                }
            }
        });

        this.addTextChangedListener(new TextWatcher() {

            @Override
            public void afterTextChanged(Editable s) {
                // Any edit resets all three failed flags, so outside checks must set them again
                // after the text changes.
                check2Disabled = false;
                check3Disabled = false;
                check4Disabled = false;

                if (s.length() > 0 && textEditedListener!=null) {
                    // Passes the view id so that one listener can serve several fields. Empty text
                    // is not reported.
                    textEditedListener.onTextEdited(s, editText.getId());
                }

                edited = true;
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                    int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                    int count) {

            }
        });
    }

    public boolean isValid() {
        // A field is valid only with non-blank text and no flag set. For example, "abc" with
        // setOff3(true) is invalid until the text is edited.
        return !check2Disabled && !check3Disabled && !check4Disabled && !isEmpty();
    }

    public boolean isOptionalChecksPassed() {
        return !check2Disabled && !check3Disabled && !check4Disabled;
    }

    public interface OnCheckNumberRuleListener {
        public void onCheckNumberRule(String input);
    }
}

/*
 * An EditText with up to four error messages: one for empty text and three for extra checks whose
 * outcome the caller reports. The caller runs its own checks and marks failures with setOff2,
 * setOff3 and setOff4, and validate, which runs whenever focus leaves the field, shows the
 * matching message. Any edit clears those three flags and notifies the OnTextEditedListener, so a
 * reported failure lasts only until the text changes again. isValid combines the flags with a
 * non-empty check.
 */
package com.rentafen.android.gatherer.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;

import com.rentafen.android.gatherer.R;

public class EditTextWithCheck extends AppCompatEditText {
    private String secondError;
    private String thirdError;
    private String fourthError;
    private String emptyError;
    /**
     * True means the caller found that check failed; validate then shows its message.
     */
    private boolean secondCheckOff;
    private boolean thirdCheckOff;
    private boolean fourthCheckOff;
    /**
     * Set by any change to the text after setupListeners, including setText calls, and never
     * cleared here.
     */
    private boolean textChanged;

    public String getError1() {
        return this.emptyError;
    }

    public void setError1(String emptyError) {
        this.emptyError = emptyError;
    }

    public void setError2(String secondError) {
        this.secondError = secondError;
    }

    public void setError3(String thirdError) {
        this.thirdError = thirdError;
    }

    public void setOff4(boolean fourthCheckOff) {
        this.fourthCheckOff = fourthCheckOff;
    }

    public void setError4(String fourthError) {
        this.fourthError = fourthError;
    }

    public boolean isTextEmpty() {
        // Text made only of whitespace counts as empty.
        return TextUtils.isEmpty(this.getText().toString().trim());
    }

    public boolean isTextChanged() {
        return textChanged;
    }

    public void setListener(OnTextEditedListener textEditedListener) {
        this.textEditedListener = textEditedListener;
    }

    public void setOff2(boolean secondCheckOff) {
        this.secondCheckOff = secondCheckOff;
    }

    public void setOff3(boolean thirdCheckOff) {
        this.thirdCheckOff = thirdCheckOff;
    }

    public EditTextWithCheck(Context context) {
        super(context);
        setupListeners();
    }

    public EditTextWithCheck(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Only attributes present in the XML are visited, and the case numbers follow the order of
        // the EditTextWithCheck styleable.
        TypedArray attributes = context.getTheme().obtainStyledAttributes(attrs, R.styleable.EditTextWithCheck, 0, 0);

        int count = attributes.getIndexCount();
        for (int i = 0; i < count; ++i) {
            int attr = attributes.getIndex(i);
            switch (attr) {
                case 0:
                    this.emptyError = attributes.getString(attr);
                    break;
                case 1:
                    this.secondError = attributes.getString(attr);
                    break;
                case 2:
                    this.thirdError = attributes.getString(attr);
                    break;
                case 3:
                    this.fourthError = attributes.getString(attr);
                    break;
            }
        }
        attributes.recycle();
        setupListeners();
    }

    public void validate() {
        // Empty text shows emptyError when one is set; otherwise the current error is left in
        // place.
        if (TextUtils.isEmpty(this.getText().toString().trim())) {
            if (!TextUtils.isEmpty(this.emptyError)) {
                setError(this.emptyError);
            }
        } else {
            // The error is cleared first, then each flagged check with a message overwrites the
            // one before, so the last one wins. With checks 2 and 4 flagged and both messages set,
            // the field shows fourthError.
            setError(null);
            if (secondCheckOff && !TextUtils.isEmpty(this.secondError)) {
                setError(this.secondError);
            }
            if (thirdCheckOff && !TextUtils.isEmpty(this.thirdError)) {
                setError(this.thirdError);
            }
            if (fourthCheckOff && !TextUtils.isEmpty(this.fourthError)) {
                setError(this.fourthError);
            }
        }
    }

    /**
     * Both constructors call this last; the one-argument constructor leaves every message null
     * until the setters run.
     */
    private void setupListeners() {
        this.setOnFocusChangeListener(new OnFocusChangeListener() {
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus)
                    validate();
            }
        });
        this.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            public void onTextChanged(CharSequence s, int start, int before, int count) {}

            public void afterTextChanged(Editable s) {
                // A change to the text makes the caller's earlier results stale, so all three
                // flags reset on every edit.
                EditTextWithCheck.this.secondCheckOff = false;
                EditTextWithCheck.this.thirdCheckOff = false;
                EditTextWithCheck.this.fourthCheckOff = false;

                // Fires on every non-empty change, not only at the end of editing, and passes the
                // view id so one listener can serve several fields. Clearing the text does not
                // notify.
                if (s.length() > 0 && textEditedListener != null) {
                    textEditedListener.editFinished(s, EditTextWithCheck.this.getId());
                }

                textChanged = true;
            }
        });
    }

    public boolean isValid() {
        return secondCheckOff == false && thirdCheckOff == false && fourthCheckOff == false && !isTextEmpty();
    }

    /**
     * Same as isValid, but ignores whether the text is empty.
     */
    public boolean allChecksDisabled() {
        return secondCheckOff == false && thirdCheckOff == false && fourthCheckOff == false;
    }

    private OnTextEditedListener textEditedListener;
    public interface OnTextEditedListener {
        public void editFinished(Editable editable, int id);
    }
}

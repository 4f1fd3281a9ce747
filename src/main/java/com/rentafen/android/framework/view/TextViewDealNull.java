package com.rentafen.android.framework.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import com.rentafen.android.framework.R;

/**
 * It's a TextView who can deal the content when it's content is null, you
 * needn't to check for when the text is null. TextViewDealNull know it.
 * It can just set to show default string when it receive a null string.
 *
 */

public class TextViewDealNull extends TextView {

    private static String defaultText = "暂无";
    private CharSequence defaultString;

    public void setDefaultString(CharSequence defaultString) {
        this.defaultString = defaultString;
    }

    public TextViewDealNull(Context context, CharSequence defaultStr) {
        super(context);
        this.defaultString = defaultStr;
        setText("");
    }

    public TextViewDealNull(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Only defaultString is read from the styleable. The TypedArray is recycled after the
        // loop.
        TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.TextViewDealNull, 0, 0);
        int n = a.getIndexCount();
        for (int i = 0; i < n; i++) {
            int attr = a.getIndex(i);

            if (attr == R.styleable.TextViewDealNull_defaultString) {
                CharSequence cs = a.getText(attr);
                boolean showingDefault = TextUtils.equals(getText(), defaultString);
                defaultString = cs;
                if (showingDefault) {
                    setText("");
                }
            }
        }
        a.recycle();
    }

    /**
     * Null or empty text shows defaultString instead. If that is also empty, "暂无" is stored into
     * defaultString and used from then on.
     */
    @Override
    public void setText(CharSequence text, BufferType type) {
        if (TextUtils.isEmpty(text)) {
            if (TextUtils.isEmpty(defaultString)) {
                defaultString = defaultText;
            }
            super.setText(defaultString, type);
        } else {
            super.setText(text, type);
        }
    }
}

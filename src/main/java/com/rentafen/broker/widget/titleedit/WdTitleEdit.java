/*
 * A title TextView combined with an EditText, both inflated from one layout. The constructors read
 * the oneLine, hint, title and contents attributes into fields, then init inflates the layout,
 * adds it at full width and applies those fields. The setters afterwards write straight to the
 * views. getEditView exposes the EditText for reading input or attaching listeners.
 */
package com.rentafen.broker.widget.titleedit;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rentafen.broker.widget.R;

/**
 * 标题加输入框的组合控件
 */

public class WdTitleEdit extends LinearLayout {

    private TextView titleView;
    private EditText editText;
    private View rootView;
    private boolean singleLine = false;
    private String hintText;
    private Context context;
    private String title;
    private String content;

    public WdTitleEdit(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        // init reads the fields that setAttrs fills, so setAttrs must come first.
        setAttrs(attrs);
        init();
    }

    public WdTitleEdit(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        setAttrs(attrs);
        init();
    }

    void init() {
        rootView = LayoutInflater.from(context).inflate(R.layout.title_edit, null);
        // Inflating with a null parent gives the root no layout params, so MATCH_PARENT width is
        // set here by hand.
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        rootView.setLayoutParams(layoutParams);
        titleView = rootView.findViewById(R.id.wd_edit_title);
        editText = rootView.findViewById(R.id.wd_edit_content);

        addView(rootView);
        // This only turns single-line on. false leaves whatever the layout itself sets.
        if(singleLine){
            editText.setSingleLine(true);
        }

        titleView.setText(title);
        editText.setHint(hintText);
        editText.setText(content);
    }

    void setAttrs(AttributeSet attrs) {
        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.WdTitleEdit);
        singleLine = a.getBoolean(R.styleable.WdTitleEdit_oneLine, false);
        // TypedArray.getString returns null for a missing attribute. Missing or empty values
        // become "" here, so init never passes null to setText or setHint.
        hintText = TextUtils.isEmpty(a.getString(R.styleable.WdTitleEdit_hint)) ? "" : a.getString(R.styleable.WdTitleEdit_hint);
        title = TextUtils.isEmpty(a.getString(R.styleable.WdTitleEdit_title)) ? "" : a.getString(R.styleable.WdTitleEdit_title);
        content = TextUtils.isEmpty(a.getString(R.styleable.WdTitleEdit_contents)) ? "" : a.getString(R.styleable.WdTitleEdit_contents);
        a.recycle();
    }

    public void setTitle(String text) {
        titleView.setText(text);
    }

    public void setContent(String text) {
        editText.setText(text);
    }

    public void setHint(String text) {
        editText.setHint(text);
    }
    /**
     * The content field is only used in init. Text typed or set here is not copied back into it.
     */
    public EditText getEditView(){
        return editText;
    }
}

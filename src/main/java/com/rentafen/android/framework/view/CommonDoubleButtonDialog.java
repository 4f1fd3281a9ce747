/*
 * Wraps an AlertDialog built around an inflated two-button layout with an optional title and a
 * content line. The constructor finds the four text views once and keeps them, so the chained
 * setters write straight into them and return this, letting callers configure the dialog and then
 * call show(). Button clicks reach only the listeners the caller passes in. Nothing here dismisses
 * the dialog on a click, so a listener that should close it must call dismiss() itself.
 */
package com.rentafen.android.framework.view;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.rentafen.android.framework.R;

public class CommonDoubleButtonDialog {

    private Dialog mDialog;

    private TextView contentText;
    private TextView leftButton;
    private TextView rightButton;
    private TextView titleText;

    public CommonDoubleButtonDialog(Context context) {
        View viewContent = LayoutInflater.from(context).inflate(R.layout.dialog_common_double_button, null);
        contentText = (TextView) viewContent.findViewById(R.id.contentText);
        leftButton = (TextView) viewContent.findViewById(R.id.leftButton);
        rightButton = (TextView) viewContent.findViewById(R.id.rightButton);
        titleText = (TextView) viewContent.findViewById(R.id.titleText);

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setView(viewContent);
        mDialog = builder.create();
    }

    public void show() {
        // Skips show when the dialog is already visible, so repeated calls do nothing.
        if (mDialog != null && !mDialog.isShowing()) {
            mDialog.show();
        }
    }

    public void dismiss() {
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();

        }
    }

    /**
     * Reports false instead of failing when no dialog exists.
     */
    public boolean isShowing() {
        if (mDialog != null)
            return mDialog.isShowing();
        else
            return false;
    }

    public CommonDoubleButtonDialog setTitle(CharSequence title) {
        // A null or empty title hides the title view with GONE, so it takes no space. Any other
        // text makes it visible again, for example after an earlier empty call.
        if (TextUtils.isEmpty(title)) {
            titleText.setVisibility(View.GONE);
        } else {
            titleText.setVisibility(View.VISIBLE);
            titleText.setText(title);
        }
        return this;
    }

    public CommonDoubleButtonDialog setContent(String contentStr) {
        contentText.setText(contentStr);
        return this;
    }

    public CommonDoubleButtonDialog setSpannableContent(SpannableString contentSpannableString) {
        contentText.setText(contentSpannableString);
        return this;
    }

    public CommonDoubleButtonDialog setLeftButton(String text, View.OnClickListener l) {
        leftButton.setText(text);
        leftButton.setOnClickListener(l);
        return this;
    }

    public CommonDoubleButtonDialog setRightButton(String text, View.OnClickListener l) {
        rightButton.setText(text);
        rightButton.setOnClickListener(l);
        return this;
    }

    public void setCanceledOnTouchOutside(boolean value) {
        // One flag drives both settings, so false also blocks cancelling with the back key, not
        // only touches outside the dialog.
        mDialog.setCancelable(value);
        mDialog.setCanceledOnTouchOutside(value);
    }
}

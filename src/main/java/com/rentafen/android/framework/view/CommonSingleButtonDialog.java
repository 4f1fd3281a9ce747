/*
 * Wraps an AlertDialog around an inflated one-button layout with an optional title and content
 * text. The constructor caches the three text views, the chained setters write into them and
 * return this, and show() and dismiss() do nothing when the dialog is already in the requested
 * state. The button runs only the caller's listener, so closing the dialog on a click is up to
 * that listener.
 */
package com.rentafen.android.framework.view;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.rentafen.android.framework.R;

public class CommonSingleButtonDialog {

    private Dialog mDialog;

    private TextView contentText;
    private TextView leftButton;
    private TextView titleText;

    public CommonSingleButtonDialog(Context context) {
        View viewContent = LayoutInflater.from(context).inflate(R.layout.dialog_common_single_button, null);
        contentText = (TextView) viewContent.findViewById(R.id.contentText);
        leftButton = (TextView) viewContent.findViewById(R.id.leftButton);
        titleText = (TextView) viewContent.findViewById(R.id.titleText);

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setView(viewContent);
        mDialog = builder.create();
    }

    public void show() {
        if (mDialog != null && !mDialog.isShowing()) {
            mDialog.show();
        }
    }

    public void dismiss() {
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();

        }
    }

    public CommonSingleButtonDialog setTitle(String title) {
        // Null or empty text hides the title entirely with GONE, and any other text shows it
        // again.
        if (TextUtils.isEmpty(title)) {
            titleText.setVisibility(View.GONE);
        } else {
            titleText.setVisibility(View.VISIBLE);
            titleText.setText(title);
        }
        return this;
    }

    public CommonSingleButtonDialog setContent(String contentStr) {
        contentText.setText(contentStr);
        return this;
    }

    public CommonSingleButtonDialog setLeftButton(String text, View.OnClickListener l) {
        leftButton.setText(text);
        leftButton.setOnClickListener(l);
        return this;
    }

    public void setCanceledOnTouchOutside(boolean value) {
        // The same flag also sets cancelability, so false blocks the back key as well.
        mDialog.setCancelable(value);
        mDialog.setCanceledOnTouchOutside(value);
    }
}

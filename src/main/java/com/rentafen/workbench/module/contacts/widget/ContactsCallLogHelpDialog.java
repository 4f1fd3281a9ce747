/*
 * A dialog that shows the call-log help layout centred on screen and closes itself when its OK
 * text is tapped.
 */
package com.rentafen.workbench.module.contacts.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.rentafen.workbench.R;

/**
 * 电话记录说明对话框
 */
public class ContactsCallLogHelpDialog extends Dialog {

    private Context context;

    /**
     * Uses the BlackNoTitleDialog style for the two-argument constructor.
     */
    public ContactsCallLogHelpDialog(Context context) {
        this(context, R.style.BlackNoTitleDialog);

        init(context);
    }

    public ContactsCallLogHelpDialog(Context context, int themeResId) {
        super(context, themeResId);

        init(context);
    }

    private void init(Context context) {

        this.context = context;

        setContentView(R.layout.dialog_contacts_call_log_help);

        WindowManager.LayoutParams params = this.getWindow().getAttributes();
        // Centres the dialog through its window's layout attributes.
        params.gravity = Gravity.CENTER;

        TextView okTv = (TextView) findViewById(R.id.dialog_contacts_call_log_help_ok_tv);
        okTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping OK is the way this layout offers to close the dialog.
                ContactsCallLogHelpDialog.this.dismiss();
            }
        });
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {

        super.onWindowFocusChanged(hasFocus);

    }

}

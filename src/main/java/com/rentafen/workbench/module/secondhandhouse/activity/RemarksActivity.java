/*
 * Lets the user edit a remark and hand it back to the calling page. init loads the current text
 * from the intent, shows a running length counter and logs the page view. The Save menu item
 * returns the text as the activity result, but only when it is at most 100 characters long.
 * Leaving by the back key or the up arrow asks for confirmation when the text differs from what
 * was passed in. onPause hides the keyboard.
 */
package com.rentafen.workbench.module.secondhandhouse.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.rentafen.android.framework.base.activity.AppBarActivity;
import com.rentafen.android.framework.log.LogAction;
import com.rentafen.android.framework.log.LogUtils;
import com.rentafen.android.framework.log.UserUtil;
import com.rentafen.android.framework.utils.HouseConstantUtil;
import com.rentafen.android.framework.utils.PopupUtils;
import com.rentafen.android.framework.view.CommonDoubleButtonDialog;
import com.rentafen.workbench.R;
import com.dortefen.wmda.autobury.WmdaAgent;

public class RemarksActivity extends AppBarActivity {

    /**
     * Result extra key under which the edited text is returned together with RESULT_OK.
     */
    public static String REMARKS_DATA_KEY = "remarksData";
    /**
     * Id of the Save item; onCreateOptionsMenu adds it and onOptionsItemSelected matches it.
     */
    private final int SAVE_MENU_ID = 0x123;
    /**
     * Text passed in by the caller. It is null when the "current_remarks" extra is missing, and
     * setText then shows an empty field.
     */
    private String originalRemarks;
    private EditText remarksEdit;
    private TextView countView;
    private MenuItem saveItem;
    /**
     * Last known text length; it is refreshed after every edit, and Save compares it with the
     * limit of 100.
     */
    private int wordCount = 0;
    private CommonDoubleButtonDialog confirmDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_remarks);
        setTitle("备注");
        init();
    }

    public void init() {

        // A single dialog instance, reused on every back attempt; its content and buttons are set
        // again each time.
        confirmDialog = new CommonDoubleButtonDialog(this);

        originalRemarks = getIntent().getStringExtra("current_remarks");
        remarksEdit = (EditText) findViewById(R.id.edit_remarks);
        remarksEdit.setText(originalRemarks);

        countView = (TextView) findViewById(R.id.count_words);
        wordCount = remarksEdit.getText().length();
        // The counter shows the length, then a backslash and 100; for example, 42 characters shows
        // 42 followed by "\100".
        countView.setText(wordCount + "\\100");
        remarksEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Recounted after every change, so typing past 100 is allowed; only Save enforces
                // the limit.
                wordCount = remarksEdit.getText().length();
                countView.setText(wordCount + "\\100");
            }
        });

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        setPageId(LogAction.logCode8210000);
        UserUtil.trackPageWithBp(LogAction.logCode8210001,LogUtils.getPageId(getIntent()));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        saveItem = menu.add(Menu.NONE, SAVE_MENU_ID, Menu.NONE, "保存");
        saveItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // The up arrow goes through onBackPressed, so it gets the same unsaved-changes
                // check.
                onBackPressed();
                return true;
            case (SAVE_MENU_ID):
                UserUtil.trackPageView(LogAction.logCode8210002);
                // For example, 101 characters shows a toast and keeps the page open, while exactly
                // 100 characters returns the text and closes.
                if (wordCount > 100) {
                    PopupUtils.showLongToast(HouseConstantUtil.getString(R.string.remarks_data_num_over_limit));
                } else {
                    Intent intent = new Intent();
                    intent.putExtra(REMARKS_DATA_KEY, remarksEdit.getText().toString());
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                }
                break;

        }
        // Save and any other unmatched item still fall through to the base handler; only the up
        // arrow returns early.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {

        // The page closes here only when the text is unchanged; otherwise the dialog's OK button
        // closes it.
        if (confirmExitIfChanged()) {

            super.onBackPressed();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // Hides the soft keyboard from the remark field's window every time the page pauses.
            imm.hideSoftInputFromWindow(remarksEdit.getWindowToken(), 0);
        }
    }

    /**
     * @return true if the remarks are unchanged and the page may close, false if a confirm dialog was shown.
     */
    private boolean confirmExitIfChanged() {

        String current = remarksEdit.getText().toString();

        // When originalRemarks is null, equals returns false for any text, even an empty one, so
        // the dialog is shown.
        if (!current.equals(originalRemarks)) {

            confirmDialog.setContent(HouseConstantUtil.getString(R.string.remarks_data_is_not_save));
            confirmDialog.setLeftButton(HouseConstantUtil.getString(R.string.cancel), new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    WmdaAgent.onViewClick(view);
                    confirmDialog.dismiss();
                }
            });
            confirmDialog.setRightButton(HouseConstantUtil.getString(R.string.ok), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    WmdaAgent.onViewClick(v);
                    confirmDialog.dismiss();
                    // OK closes the page without calling setResult, so the edited text is not
                    // returned.
                    finish();
                }
            });
            confirmDialog.show();

            return false;

        } else {

            return true;
        }

    }
}

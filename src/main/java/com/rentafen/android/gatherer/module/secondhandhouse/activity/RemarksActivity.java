/*
 * Lets the user edit a free-text remark and hands it back to the calling screen. The starting text
 * comes from the "current_remarks" intent extra and is kept in currentRemarkData for comparison. A
 * text watcher keeps num and the counter label in step with the edit box. Save returns the text
 * under REMARKS_DATA with RESULT_OK unless num exceeds 100. Both the back key and the toolbar
 * arrow go through finishPage, which asks for confirmation when the text differs from the starting
 * text.
 */
package com.rentafen.android.gatherer.module.secondhandhouse.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.rentafen.android.framework.util.MessageUtil;
import com.rentafen.android.gatherer.R;
import com.rentafen.android.gatherer.base.AppBarActivity;
import com.rentafen.android.gatherer.tracking.Tracker;
import com.rentafen.android.gatherer.tracking.TrackingIds;
import com.rentafen.android.gatherer.tracking.TrackingIntents;
import com.rentafen.android.gatherer.utils.HouseConstantUtil;
import com.rentafen.android.gatherer.view.dialog.ConfirmDialog;

public class RemarksActivity extends AppBarActivity {

    private EditText remarks;
    private MenuItem item;
    /**
     * Menu item id assigned in onCreateOptionsMenu and matched in onOptionsItemSelected.
     */
    private final int menuSave = 291;
    /**
     * Extra key under which the saved remark is returned in the result intent.
     */
    public static String REMARKS_DATA="remarksData";
    private ConfirmDialog dialog;
    private String currentRemarkData;
    private TextView words;
    /**
     * Length of the edit box text, which the save check reads.
     */
    private int num = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_remarks);
        setTitle("备注");
        init();
    }

    public void init() {
        dialog = new ConfirmDialog(this);
        currentRemarkData = getIntent().getStringExtra("current_remarks");
        remarks = (EditText) findViewById(R.id.edit_remarks);
        remarks.setText(currentRemarkData);
        words = (TextView) findViewById(R.id.count_words);
        // This is read before the watcher is attached, so the counter starts at the length of the
        // initial text. For example, a 12-character remark shows 12\100.
        num = remarks.getText().length();
        words.setText(num + "\\100");
        remarks.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Recomputed on every edit so the limit check on save sees the latest length.
                num = remarks.getText().length();
                words.setText(num + "\\100");
            }
        });
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setPageId(TrackingIds.REMARKS_PAGE);

        Tracker.logPageEvent(TrackingIds.REMARKS_ENTER, TrackingIntents.getSourcePageId(getIntent()));// 进入页面统计;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        item = menu.add(Menu.NONE, menuSave, Menu.NONE, "保存");
        item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case menuSave:
                Tracker.logEvent(TrackingIds.REMARKS_SAVE);//备注保存
                // The limit is enforced only here. With 101 characters a message is shown and the
                // screen stays open.
                if (num > 100) {
                    MessageUtil.show(HouseConstantUtil.getString(R.string.remarks_data_num_over_limit));
                } else {
                    Intent intent = new Intent();
                    intent.putExtra(REMARKS_DATA, remarks.getText().toString());
                    setResult(RESULT_OK, intent);
                    finish();
                }
                // The break leads on to the superclass call below, whereas the home case returns
                // true directly.
                break;
            case android.R.id.home:
                // Routed through onBackPressed so the toolbar arrow gets the same unsaved-change
                // check as the back key.
                onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // The normal back action runs only when nothing changed. Otherwise the dialog's OK button
        // finishes the activity.
        if (finishPage()) {
            super.onBackPressed();
        }
    }

    private boolean finishPage() {
        boolean finishPage = false;

        // If no extra was passed, currentRemarkData is null and equals returns false, so the
        // dialog appears on every exit.
        if (!remarks.getText().toString().equals(currentRemarkData)) {
            // The same dialog object is reused, so its message and both buttons are set again on
            // each call.
            dialog.setMessage(HouseConstantUtil.getString(R.string.remarks_data_is_not_save));
            dialog.setNegativeButton(HouseConstantUtil.getString(R.string.cancel), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismissDialog();
                }
            });
            dialog.setPositiveButton(HouseConstantUtil.getString(R.string.ok), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismissDialog();
                    finish();
                }
            });
            dialog.showDialog();
        } else {
            finishPage = true;
        }
        return finishPage;
    }


}

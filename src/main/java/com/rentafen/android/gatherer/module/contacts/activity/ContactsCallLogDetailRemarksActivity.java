/*
 * Android screen that edits the remark, customer name and customer phone attached to a call-log
 * entry and saves them to the server. A caller launches it through start, which puts the
 * communication id into the intent via IntentFactory and the entry's fields into extras. init
 * copies those extras into one ContactsNoteResult, the shared state that fills the form and that
 * save writes back into. Tapping the save menu item checks the three fields and, if they pass,
 * posts the note map through HouseApi; on success it broadcasts a refresh event on RxBus and
 * closes.
 */
package com.rentafen.android.gatherer.module.contacts.activity;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.rentafen.android.framework.log.ToastUtil;
import com.rentafen.android.gatherer.R;
import com.rentafen.android.gatherer.base.AppBarActivity;
import com.rentafen.android.gatherer.base.UserSession;
import com.rentafen.android.gatherer.binding.CallLogDetailRemarksBinding;
import com.rentafen.android.gatherer.http.HouseApi;
import com.rentafen.android.gatherer.http.callback.HttpCallback;
import com.rentafen.android.gatherer.intent.EventTracker;
import com.rentafen.android.gatherer.intent.IntentFactory;
import com.rentafen.android.gatherer.intent.TrackEvents;
import com.rentafen.android.gatherer.module.contacts.model.ContactsNoteResult;
import com.rentafen.android.gatherer.module.task.model.NullModel;
import com.rentafen.android.gatherer.utils.BundleKeys;
import com.rentafen.android.gatherer.utils.PhoneNumberFormatter;
import com.hwangjr.rxbus.RxBus;

public class ContactsCallLogDetailRemarksActivity extends AppBarActivity {

    public static String KEY_COMMUNICATION_ID = "key_communication_id";

    public static String KEY_CONTACTSNOTERESULT = "key_contactsNoteResult";

    private String site;

    private String telephone;

    private String customerName;

    private String customerPhone;

    private String note;

    /**
     * Built in init from the extras plus the session account id; save then overwrites its note,
     * phone and name with the form values and sends its getNoteMap().
     */
    private ContactsNoteResult contactsNoteResult;

    private CallLogDetailRemarksBinding activityCallLogDetailRemarksBinding;

    /**
     * The communication id goes into IntentFactory.createIntent rather than the bundle, and init
     * reads it back only to tag the view event.
     */
    public static void start(Context context, String communicationId, String site, String telephone, String customerName, String customerPhone, String note) {
        Intent intent = IntentFactory.createIntent(communicationId);
        Bundle bundle = new Bundle();
        bundle.putString(BundleKeys.SITE, site);
        bundle.putString(BundleKeys.TELEPHONE, telephone);
        bundle.putString(BundleKeys.CUSTOMER_NAME, customerName);
        bundle.putString(BundleKeys.CUSTOMER_PHONE, customerPhone);
        bundle.putString(BundleKeys.NOTE, note);
        intent.putExtras(bundle);
        intent.setClass(context, ContactsCallLogDetailRemarksActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflates against the AppBarActivity frame without attaching, so the binding root can be
        // handed to setContentView.
        activityCallLogDetailRemarksBinding = DataBindingUtil.inflate(LayoutInflater.from(this), R.layout.activity_call_log_detail_remarks, getFrameContent(), false);
        setContentView(activityCallLogDetailRemarksBinding.getRoot());
        init();
    }

    private void init() {
        EventTracker.logEventWithSource(TrackEvents.CALL_LOG_REMARKS_ONVIEW, IntentFactory.getExtra(getIntent()));

        setTitle(getString(R.string.contacts_call_log_detail_note_title));
        // Relies on the intent carrying extras, as start always adds; any missing key falls back
        // to the empty string.
        Bundle bundle = getIntent().getExtras();
        site = bundle.getString(BundleKeys.SITE, "");
        telephone = bundle.getString(BundleKeys.TELEPHONE, "");
        customerName = bundle.getString(BundleKeys.CUSTOMER_NAME, "");
        customerPhone = bundle.getString(BundleKeys.CUSTOMER_PHONE, "");
        note = bundle.getString(BundleKeys.NOTE, "");
        // The field is null here because init runs once from onCreate, so a fresh result object is
        // created.
        if (contactsNoteResult == null) {
            contactsNoteResult = new ContactsNoteResult();
        }
        // Concatenation turns the numeric account id into a string, e.g. 42 becomes "42".
        contactsNoteResult.setAccountId(UserSession.getAccountId() + "");
        contactsNoteResult.setSite(site);
        contactsNoteResult.setTelephone(telephone);
        contactsNoteResult.setCustomerPhone(customerPhone);
        contactsNoteResult.setCustomerName(customerName);
        contactsNoteResult.setNote(note);

        // The remarks layout's own title row is hidden on this screen.
        activityCallLogDetailRemarksBinding.remarksLayout.titleLayout.getRoot().setVisibility(View.GONE);
        activityCallLogDetailRemarksBinding.remarksLayout.remarksEdit.setHint(getString(R.string.task_build_fill_in_remarks));
        activityCallLogDetailRemarksBinding.remarksLayout.remarksContainer.setBackgroundColor(getResources().getColor(R.color.white));
        // Starts at zero; a saved note sets it below, and the watcher updates it after later
        // edits.
        activityCallLogDetailRemarksBinding.remarksLayout.wordCountText.setText("0/100");

        // Empty values skip setText, so that field keeps its blank state and hint.
        if (!TextUtils.isEmpty(contactsNoteResult.getCustomerName())) {
            activityCallLogDetailRemarksBinding.customerNameEdit.setText(contactsNoteResult.getCustomerName());
        }
        if (!TextUtils.isEmpty(contactsNoteResult.getCustomerPhone())) {
            activityCallLogDetailRemarksBinding.customerPhoneEdit.setText(contactsNoteResult.getCustomerPhone());
        }
        if (!TextUtils.isEmpty(contactsNoteResult.getNote())) {
            activityCallLogDetailRemarksBinding.remarksLayout.remarksEdit.setText(contactsNoteResult.getNote());
            // Counts characters, not words: a saved note of 12 characters shows "12/100".
            activityCallLogDetailRemarksBinding.remarksLayout.wordCountText.setText("" + contactsNoteResult.getNote().length() + "/100");
        }
        addListener();
    }


    private void addListener() {
        // The counter is display only and does not stop typing past 100; save enforces the limit
        // on the trimmed text.
        activityCallLogDetailRemarksBinding.remarksLayout.remarksEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Recomputed from the whole untrimmed text after every edit, so leading or
                // trailing spaces are counted here but not by save.
                activityCallLogDetailRemarksBinding.remarksLayout.wordCountText.setText("" + s.toString().length() + "/100");
            }
        });

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.common_single_more_menu, menu);
        // The menu's first item becomes a text-only save action, which onOptionsItemSelected
        // matches by R.id.common_item.
        MenuItem item = menu.getItem(0);
        item.setIcon(null);
        item.setTitle("保存");
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case R.id.common_item:
                EventTracker.logEvent(TrackEvents.CALL_LOG_REMARKS_SAVE);
                save();
                break;
        }
        // Every item, including the save item, is still passed to the superclass.
        return super.onOptionsItemSelected(item);
    }

    private void save() {
        if (contactsNoteResult != null) {
            // Values are trimmed and stored before they are checked, so the object keeps them even
            // when a check fails; the next save reads the fields again anyway.
            contactsNoteResult.setNote(activityCallLogDetailRemarksBinding.remarksLayout.remarksEdit.getText().toString().trim());
            contactsNoteResult.setCustomerPhone(activityCallLogDetailRemarksBinding.customerPhoneEdit.getText().toString().trim());
            contactsNoteResult.setCustomerName(activityCallLogDetailRemarksBinding.customerNameEdit.getText().toString().trim());

            // Checks run in order and only the first failure shows a toast: a name over 10
            // characters, a non-empty phone that isMobileNumber rejects, then a note over 100
            // characters. Empty fields pass every check. For example, an 11-character name stops
            // the save before the phone is looked at.
            if (!TextUtils.isEmpty(contactsNoteResult.getCustomerName()) && contactsNoteResult.getCustomerName().length() > 10) {
                ToastUtil.showToast("请输入正确的姓名");
            } else if (!TextUtils.isEmpty(contactsNoteResult.getCustomerPhone()) && !PhoneNumberFormatter.isMobileNumber(contactsNoteResult.getCustomerPhone())) {
                ToastUtil.showToast("请输入正确的手机号码");
            } else if (!TextUtils.isEmpty(contactsNoteResult.getNote()) && contactsNoteResult.getNote().length() > 100) {
                ToastUtil.showToast("请勿超过100个字符");
            } else {
                // Only reached when all three checks pass.
                HouseApi.saveContactsNote(contactsNoteResult.getNoteMap(), new HttpCallback<ContactsNoteResult>(this, false) {
                    @Override
                    public void onResponse(ContactsNoteResult result) {
                        super.onResponse(result);
                        if (result.isSuccess()) {
                            ToastUtil.showToast("保存成功");
                            // Other screens listening on this tag are told to refresh; the
                            // NullModel carries no data.
                            RxBus.get().post("CONTACTS_CALL_LOG_DETAIL_REF", new NullModel());
                            finish();
                        } else {
                            // On a failed result or a network error the screen stays open with the
                            // user's edits intact, so they can retry.
                            ToastUtil.showToast(R.string.request_submited_to_server_error);
                        }
                    }

                    @Override
                    public void onErrorResponse() {
                        super.onErrorResponse();
                        ToastUtil.showToast(R.string.request_submited_to_server_error);
                    }
                });
            }
        }
    }


}

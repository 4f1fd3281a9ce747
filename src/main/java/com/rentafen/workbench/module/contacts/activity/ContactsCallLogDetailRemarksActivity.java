/*
 * Lets the user edit the remark on a call-log entry, together with the customer's name and phone,
 * and send them to the server. start packs site, telephone, customer name, customer phone and note
 * into intent extras. init copies those extras into a ContactsNoteResult, fills the form and adds
 * a live character counter for the remark. The Save menu item calls save, which reads the fields
 * back, validates them and posts the note map. On success an RxBus event tagged
 * CONTACTS_CALL_LOG_DETAIL_REF is posted and the screen closes, so a subscriber to that tag can
 * reload its data.
 */
package com.rentafen.workbench.module.contacts.activity;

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

import com.rentafen.android.framework.base.AppUserUtil;
import com.rentafen.android.framework.base.activity.AppBarActivity;
import com.rentafen.android.framework.log.LogAction;
import com.rentafen.android.framework.log.LogUtils;
import com.rentafen.android.framework.log.UserUtil;
import com.rentafen.android.framework.network.callback.ErrorInfo;
import com.rentafen.android.framework.network.callback.RequestLoadingCallback;
import com.rentafen.android.framework.utils.BundleUtil;
import com.rentafen.android.framework.utils.PopupUtils;
import com.rentafen.workbench.R;
import com.rentafen.workbench.databinding.ActivityCallLogDetailRemarksBinding;
import com.rentafen.workbench.http.api.WorkbenchApi;
import com.rentafen.workbench.module.contacts.model.ContactsNoteResult;
import com.rentafen.workbench.module.task.model.NullModel;
import com.rentafen.workbench.util.TelephoneUtil;
import com.hwangjr.rxbus.RxBus;

public class ContactsCallLogDetailRemarksActivity extends AppBarActivity {
    /**
     * Request model shared by init and save. init fills it from the extras, and save overwrites
     * its name, phone and note from the form just before sending.
     */
    private ContactsNoteResult contactsNoteResult;
    public static String KEY_CONTACTS_NOTE_RESULT = "key_contactsNoteResult";
    public static String KEY_COMMUNICATION_ID = "key_communication_id";
    private ActivityCallLogDetailRemarksBinding binding;
    private String site;
    private String telephone;
    private String customerName;
    private String customerPhone;
    private String note;

    /**
     * from is turned into a page-id intent, which init reads back through LogUtils.getPageId for
     * page tracking. A null argument is stored as null and becomes an empty string in init.
     */
    public static void start(Context context, String from, String site, String telephone, String customerName, String customerPhone, String note) {
        Intent intent = LogUtils.createPageIdIntent(from);
        Bundle bundle = new Bundle();
        bundle.putString(BundleUtil.KEY_SITE, site);
        bundle.putString(BundleUtil.KEY_TELEPHONE, telephone);
        bundle.putString(BundleUtil.KEY_CUSTOMER_NAME, customerName);
        bundle.putString(BundleUtil.KEY_CUSTOMER_PHONE, customerPhone);
        bundle.putString(BundleUtil.KEY_NOTE, note);
        intent.putExtras(bundle);
        intent.setClass(context, ContactsCallLogDetailRemarksActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is inflated with getFrameContent() as parent but not attached (attachToRoot
        // false); setContentView then installs the root.
        binding = DataBindingUtil.inflate(LayoutInflater.from(this), R.layout.activity_call_log_detail_remarks, getFrameContent(), false);
        setContentView(binding.getRoot());
        init();
    }

    private void init() {
        UserUtil.trackPageWithBp(LogAction.logCode14180001, LogUtils.getPageId(getIntent()));
        setTitle(getString(R.string.contacts_call_log_detail_note_title));
        Bundle bundle = getIntent().getExtras();
        // Bundle.getString returns the default when a key is absent or mapped to null. Every field
        // therefore ends up a non-null string, and the isEmpty checks below treat missing and
        // blank values alike.
        site = bundle.getString(BundleUtil.KEY_SITE, "");
        telephone = bundle.getString(BundleUtil.KEY_TELEPHONE, "");
        customerName = bundle.getString(BundleUtil.KEY_CUSTOMER_NAME, "");
        customerPhone = bundle.getString(BundleUtil.KEY_CUSTOMER_PHONE, "");
        note = bundle.getString(BundleUtil.KEY_NOTE, "");
        if (contactsNoteResult == null) {
            contactsNoteResult = new ContactsNoteResult();
        }
        // Appending "" turns the account id into the string the model expects.
        contactsNoteResult.setAccountId(AppUserUtil.getAccountId() + "");
        contactsNoteResult.setSite(site);
        contactsNoteResult.setTelephone(telephone);
        contactsNoteResult.setCustomerPhone(customerPhone);
        contactsNoteResult.setCustomerName(customerName);
        contactsNoteResult.setNote(note);
        binding.includeFollowUp.littleTitleBinding.getRoot().setVisibility(View.GONE);
        binding.includeFollowUp.instructionEditText.setHint(getString(R.string.task_build_fill_in_remarks));
        binding.includeFollowUp.backgroundLayout.setBackgroundColor(getResources().getColor(R.color.white));
        // The counter starts at 0/100 and is replaced below when a note was passed in; for
        // example, a 12-character note shows 12/100.
        binding.includeFollowUp.wordNumTextView.setText("0/100");
        if (!TextUtils.isEmpty(contactsNoteResult.getCustomerName())) {
            // Each field is pre-filled only when non-empty, leaving the layout's own content
            // otherwise.
            binding.nameEt.setText(contactsNoteResult.getCustomerName());
        }
        if (!TextUtils.isEmpty(contactsNoteResult.getCustomerPhone())) {
            binding.phoneEt.setText(contactsNoteResult.getCustomerPhone());
        }
        if (!TextUtils.isEmpty(contactsNoteResult.getNote())) {
            binding.includeFollowUp.instructionEditText.setText(contactsNoteResult.getNote());
            binding.includeFollowUp.wordNumTextView.setText(contactsNoteResult.getNote().length() + "/100");
        }
        // The watcher is added after the note was set, so pre-filling does not fire it; that is
        // why the counter was set by hand above.
        initRemarkTextWatcher();
    }

    private void initRemarkTextWatcher() {
        binding.includeFollowUp.instructionEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // This counts every char of the untrimmed text, so "  hi" shows 4/100, while save
                // measures the trimmed text.
                binding.includeFollowUp.wordNumTextView.setText(s.toString().length() + "/100");
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // This reuses a shared one-item menu: the first item's icon is cleared and it is retitled
        // as a text Save button, which onOptionsItemSelected matches by R.id.common_item.
        getMenuInflater().inflate(R.menu.common_single_more_menu, menu);
        MenuItem item = menu.getItem(0);
        item.setIcon(null);
        item.setTitle("保存");
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.common_item) {
            UserUtil.trackPageView(LogAction.logCode14180002);
            save();
        }
        // super is called for every item, including after save has started its request.
        return super.onOptionsItemSelected(item);
    }

    private void save() {
        if (contactsNoteResult != null) {
            // Form values, trimmed, replace those from the extras, so clearing a field sends an
            // empty string for it.
            contactsNoteResult.setNote(binding.includeFollowUp.instructionEditText.getText().toString().trim());
            contactsNoteResult.setCustomerPhone(binding.phoneEt.getText().toString().trim());
            contactsNoteResult.setCustomerName(binding.nameEt.getText().toString().trim());
            // Empty values pass every check. A save is stopped by a non-empty name over 10
            // characters, a non-empty phone that TelephoneUtil.isMobileNumber rejects, or a note
            // over 100 characters. The checks run in that order and return at the first failure,
            // so only one toast is shown.
            if (!TextUtils.isEmpty(contactsNoteResult.getCustomerName()) && contactsNoteResult.getCustomerName().length() > 10) {
                PopupUtils.showShortToast("请输入正确的姓名");
                return;
            }
            if (!TextUtils.isEmpty(contactsNoteResult.getCustomerPhone()) && !TelephoneUtil.isMobileNumber(contactsNoteResult.getCustomerPhone())) {
                PopupUtils.showShortToast("请输入正确的手机号码");
                return;
            }
            if (!TextUtils.isEmpty(contactsNoteResult.getNote()) && contactsNoteResult.getNote().length() > 100) {
                PopupUtils.showShortToast("请勿超过100个字符");
                return;
            }
            // The request parameters come from getNoteMap on the model. On error the screen stays
            // open, so the user can tap Save again.
            WorkbenchApi.addCallDetailNote(contactsNoteResult.getNoteMap(), new RequestLoadingCallback<ContactsNoteResult>(this, false) {
                @Override
                public void onSuccess(ContactsNoteResult result) {
                    super.onSuccess(result);
                    PopupUtils.showShortToast("保存成功");
                    // The event is posted before finish so listeners on this tag can refresh.
                    // NullModel carries no data.
                    RxBus.get().post("CONTACTS_CALL_LOG_DETAIL_REF", new NullModel());
                    ContactsCallLogDetailRemarksActivity.this.finish();
                }

                @Override
                public void onError(ErrorInfo errorInfo) {
                    super.onError(errorInfo);
                    PopupUtils.showShortToast(R.string.request_submited_to_server_error);
                }
            });

        }
    }
}

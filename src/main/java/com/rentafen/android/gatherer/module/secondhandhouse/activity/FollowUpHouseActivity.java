/*
 * Records a follow-up on a second-hand house listing. The user picks a work type and, depending on
 * it, validity, an invalid reason, a client or colleagues, then writes an instruction. Every input
 * writes into one FollowUpSaveRecordsModel and then calls submitBtnEnable, which re-checks the
 * fields the chosen work type needs and turns the submit button on or off. Client and colleague
 * picks come back from FollowUpPersonSearchActivity as RxBus events tagged
 * "follow_up_search_person", and the `type` field, set just before the search opens, routes each
 * result to the right widget. Submitting checks the instruction length, sends the model's map
 * through HouseApi, posts a "follow_up_submit" event and finishes on success. Leaving with a work
 * type or instruction entered asks for confirmation first.
 */
package com.rentafen.android.gatherer.module.secondhandhouse.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.rentafen.android.framework.log.ToastUtil;
import com.rentafen.android.framework.network.callback.ResponseCallback;
import com.rentafen.android.gatherer.R;
import com.rentafen.android.gatherer.base.AppBarActivity;
import com.rentafen.android.gatherer.base.UserSession;
import com.rentafen.android.gatherer.binding.ActivityHouseFollowUpBinding;
import com.rentafen.android.gatherer.intent.TrackEvents;
import com.rentafen.android.gatherer.intent.IntentFactory;
import com.rentafen.android.gatherer.intent.EventTracker;
import com.rentafen.android.gatherer.http.HouseApi;
import com.rentafen.android.gatherer.module.secondhandhouse.listener.FollowUpAddDataWidgetListener;
import com.rentafen.android.gatherer.module.secondhandhouse.listener.SingleSelectionListener;
import com.rentafen.android.gatherer.module.secondhandhouse.model.FollowUpAddDataWidgetModel;
import com.rentafen.android.gatherer.module.secondhandhouse.model.FollowUpPersonModel;
import com.rentafen.android.gatherer.module.secondhandhouse.model.FollowUpSaveRecordsModel;
import com.rentafen.android.gatherer.module.secondhandhouse.model.FollowUpSaveRecordsResult;
import com.rentafen.android.gatherer.module.secondhandhouse.model.FollowUpSubmitForResultModel;
import com.rentafen.android.gatherer.module.secondhandhouse.model.SingleSelectionModel;
import com.rentafen.android.gatherer.module.secondhandhouse.model.SingleSelectionModels;
import com.rentafen.android.gatherer.view.DeletableTag;
import com.rentafen.android.gatherer.view.dialog.MessageDialog;
import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.thread.EventThread;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class FollowUpHouseActivity extends AppBarActivity {
    /**
     * Extra key for the house id; start refuses an empty id, and init reads it back with "" as the
     * fallback.
     */
    public static final String HOUSE_ID = "houseId";
    /**
     * Work type codes, stored in the model as their decimal strings "1" to "4". FOLLOW_UP_LOOK and
     * FOLLOW_UP_OTHER are also reused as `type` values that mark whether a search result is a
     * client or a colleague.
     */
    private final int FOLLOW_UP_WORK_TYPE = 1;
    private final int FOLLOW_UP_TEL = 2;
    private final int FOLLOW_UP_LOOK = 3;
    private final int FOLLOW_UP_OTHER = 4;
    /**
     * Target of the pending person search, written right before gotoSearchActivity and read in
     * getPersonCallBack to choose the client or the colleague widget.
     */
    private int type;
    /**
     * Once colleagueList reaches this size, setColleagueView removes the "+" view so no more
     * colleagues can be added.
     */
    private int colleagueMax = 20;
    /**
     * Colleagues picked so far, in display order and de-duplicated by id; their ids are joined
     * into the model's colleagues field.
     */
    ArrayList<FollowUpPersonModel> colleagueList;
    /**
     * The single "+" view reused inside the colleague tag container; it is created once in
     * initAddView and is added, removed and re-added as tags change.
     */
    private TextView add_TextView;
    private String houseId = "";
    private ActivityHouseFollowUpBinding activityHouseFollowUpBinding;
    private ProgressDialog progressDialog;
    /**
     * Holds all form state; the submit gate, the exit prompt and the request body all read from
     * this one object.
     */
    private FollowUpSaveRecordsModel followUpSaveRecordsModel;

    /**
     * The id goes into the caller's bundle when one is given, so that bundle is changed in place;
     * otherwise a fresh bundle carries it. setClass pins the intent built from the action to this
     * activity.
     */
    public static void start(Context ctx, Bundle bundle, String action, String id) {
        if (TextUtils.isEmpty(id)) {
            ToastUtil.show("houseId is empty!");
            return;
        }

        Intent intent = IntentFactory.createIntent(action);
        if (bundle != null) {
            bundle.putString(HOUSE_ID, id);
            intent.putExtras(bundle);
        } else {
            Bundle b = new Bundle();
            b.putString(HOUSE_ID, id);
            intent.putExtras(b);
        }
        intent.setClass(ctx, FollowUpHouseActivity.class);
        ctx.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is inflated against getFrameContent() without attaching, and its root is then
        // handed to setContentView.
        activityHouseFollowUpBinding = DataBindingUtil.inflate(
                LayoutInflater.from(this), R.layout.activity_house_follow_up,
                getFrameContent(), false);
        setContentView(activityHouseFollowUpBinding.getRoot());
        // Registration is what lets getPersonCallBack receive search results; onDestroy undoes it.
        RxBus.get().register(this);
        init();
    }

    /**
     * Builds the three single-choice groups and the two person widgets, fills the model's account,
     * city, company and house ids, then wires listeners, logs the show event and prepares the
     * progress dialog.
     */
    private void init() {
        setTitle(getString(R.string.follow_up_title));
        followUpSaveRecordsModel = new FollowUpSaveRecordsModel();
        // getExtras() must be non-null here, which start guarantees by always attaching a bundle.
        houseId = getIntent().getExtras().getString(HOUSE_ID, "");
        // Submit stays disabled until submitBtnEnable finds every field the chosen work type
        // needs.
        activityHouseFollowUpBinding.submitButton.setEnabled(false);
        activityHouseFollowUpBinding.workTypeLayout.titleLayout.titleTextView.setText(getString(R.string.follow_up_work_type));
        // Work type options carry Integer data; the listener casts getData() back to Integer and
        // compares it with the constants.
        SingleSelectionModels singleSelectionModels1 = new SingleSelectionModels();
        singleSelectionModels1.getRsModels().add(new SingleSelectionModel(getString(R.string.follow_up_real_prospecting), FOLLOW_UP_WORK_TYPE));
        singleSelectionModels1.getRsModels().add(new SingleSelectionModel(getString(R.string.follow_up_tel), FOLLOW_UP_TEL));
        singleSelectionModels1.getRsModels().add(new SingleSelectionModel(getString(R.string.follow_up_look), FOLLOW_UP_LOOK));
        singleSelectionModels1.getRsModels().add(new SingleSelectionModel(getString(R.string.follow_up_other), FOLLOW_UP_OTHER));
        activityHouseFollowUpBinding.workTypeLayout.selectionView.setSingleSelectionModels(singleSelectionModels1);

        activityHouseFollowUpBinding.validityLayout.titleLayout.titleTextView.setText(getString(R.string.follow_up_is_effective));
        // Validity options carry the strings "1" and "0", the same values setIsValid stores and
        // typeSelect compares against.
        SingleSelectionModels singleSelectionModels2 = new SingleSelectionModels();
        singleSelectionModels2.getRsModels().add(new SingleSelectionModel(getString(R.string.follow_up_effective), "1"));
        singleSelectionModels2.getRsModels().add(new SingleSelectionModel(getString(R.string.follow_up_invalid), "0"));
        activityHouseFollowUpBinding.validityLayout.selectionView.setSingleSelectionModels(singleSelectionModels2);

        activityHouseFollowUpBinding.invalidReasonLayout.titleLayout.titleTextView.setText(getString(R.string.follow_up_invalid_reason));
        // Each invalid reason carries a code "1" to "4" for the model, while its label text may
        // also be copied into the instruction box.
        SingleSelectionModels singleSelectionModels3 = new SingleSelectionModels();
        singleSelectionModels3.getRsModels().add(new SingleSelectionModel(getString(R.string.follow_up_no_answer), "1"));
        singleSelectionModels3.getRsModels().add(new SingleSelectionModel(getString(R.string.follow_up_empty_number), "2"));
        singleSelectionModels3.getRsModels().add(new SingleSelectionModel(getString(R.string.follow_up_hang_up), "3"));
        singleSelectionModels3.getRsModels().add(new SingleSelectionModel(getString(R.string.follow_up_not_matching), "4"));
        activityHouseFollowUpBinding.invalidReasonLayout.selectionView.setTextSize(10);
        activityHouseFollowUpBinding.invalidReasonLayout.selectionView.setSingleSelectionModels(singleSelectionModels3);

        // The client widget starts with the must-select hint; choosing FOLLOW_UP_OTHER later swaps
        // in the not-must hint.
        FollowUpAddDataWidgetModel followUpAddDataWidgetModel = new FollowUpAddDataWidgetModel(getString(R.string.follow_up_client), getString(R.string.follow_up_select_must), "", 0);
        activityHouseFollowUpBinding.clientWidget.setData(followUpAddDataWidgetModel);
        FollowUpAddDataWidgetModel model2 = new FollowUpAddDataWidgetModel(getString(R.string.follow_up_colleagues), getString(R.string.follow_up_select), "", 0);
        activityHouseFollowUpBinding.colleagueWidget.setData(model2);
        activityHouseFollowUpBinding.instructionLayout.titleLayout.titleTextView.setText(getString(R.string.follow_up_instruction));

        // Numeric session ids are turned into strings by concatenating with "", since the model
        // keeps every field as a string.
        followUpSaveRecordsModel.setAccountId(UserSession.getAccountId() + "");
        followUpSaveRecordsModel.setCityId(UserSession.getCityId() + "");
        followUpSaveRecordsModel.setCompanyId(UserSession.getCompanyId() + "");
        followUpSaveRecordsModel.setHouseId(houseId);

        // The list must exist before any colleague result arrives, and initAddView must have
        // created add_TextView before setColleagueView adds it.
        colleagueList = new ArrayList<>();
        initAddView();
        addListener();
        upShowLog();

        // Created last; progressDialogSH checks for null, so a call made before this point does
        // nothing.
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getString(R.string.follow_up_submit_loading));
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setCanceledOnTouchOutside(false);
    }

    /**
     * Every listener writes into followUpSaveRecordsModel and ends by calling submitBtnEnable, so
     * the button state always follows the latest input.
     */
    private void addListener() {
        activityHouseFollowUpBinding.workTypeLayout.selectionView.setSingleSelectionListener(new SingleSelectionListener() {
            @Override
            public void onTabClick(RadioGroup radioGroup, int i, SingleSelectionModel singleSelectionModel) {
                // Each branch shows only the sections the work type uses and stores the type code
                // as a string before re-checking the gate.
                if ((Integer) singleSelectionModel.getData() == FOLLOW_UP_WORK_TYPE) {
                    activityHouseFollowUpBinding.validityLayout.getRoot().setVisibility(View.GONE);
                    activityHouseFollowUpBinding.invalidReasonLayout.getRoot().setVisibility(View.GONE);
                    activityHouseFollowUpBinding.clientWidget.setVisibility(View.GONE);
                    activityHouseFollowUpBinding.colleagueWidget.setVisibility(View.GONE);
                    followUpSaveRecordsModel.setWorkType("1");
                    submitBtnEnable();
                } else if ((Integer) singleSelectionModel.getData() == FOLLOW_UP_TEL) {
                    activityHouseFollowUpBinding.validityLayout.getRoot().setVisibility(View.VISIBLE);
                    activityHouseFollowUpBinding.clientWidget.setVisibility(View.GONE);
                    activityHouseFollowUpBinding.colleagueWidget.setVisibility(View.GONE);
                    followUpSaveRecordsModel.setWorkType("2");
                    // The reason list reappears only when "0" (invalid) was picked earlier; an
                    // empty isValid or "1" keeps it hidden. For example, picking invalid,
                    // switching to FOLLOW_UP_LOOK, then back to FOLLOW_UP_TEL shows the reason
                    // list again.
                    if (TextUtils.equals("1", followUpSaveRecordsModel.getIsValid()) || TextUtils.isEmpty(followUpSaveRecordsModel.getIsValid())) {
                        activityHouseFollowUpBinding.invalidReasonLayout.getRoot().setVisibility(View.GONE);
                    } else {
                        activityHouseFollowUpBinding.invalidReasonLayout.getRoot().setVisibility(View.VISIBLE);
                    }
                    submitBtnEnable();
                } else if ((Integer) singleSelectionModel.getData() == FOLLOW_UP_LOOK) {
                    activityHouseFollowUpBinding.validityLayout.getRoot().setVisibility(View.GONE);
                    activityHouseFollowUpBinding.invalidReasonLayout.getRoot().setVisibility(View.GONE);
                    activityHouseFollowUpBinding.clientWidget.setVisibility(View.VISIBLE);
                    activityHouseFollowUpBinding.colleagueWidget.setVisibility(View.VISIBLE);
                    followUpSaveRecordsModel.setWorkType("3");
                    // The client widget is reset to its must-select hint, because typeSelect
                    // requires a client for this work type.
                    FollowUpAddDataWidgetModel model = new FollowUpAddDataWidgetModel(getString(R.string.follow_up_client), getString(R.string.follow_up_select_must), "", 0);
                    activityHouseFollowUpBinding.clientWidget.setData(model);
                    submitBtnEnable();
                } else if ((Integer) singleSelectionModel.getData() == FOLLOW_UP_OTHER) {
                    activityHouseFollowUpBinding.validityLayout.getRoot().setVisibility(View.GONE);
                    activityHouseFollowUpBinding.invalidReasonLayout.getRoot().setVisibility(View.GONE);
                    activityHouseFollowUpBinding.clientWidget.setVisibility(View.VISIBLE);
                    activityHouseFollowUpBinding.colleagueWidget.setVisibility(View.GONE);
                    // For FOLLOW_UP_OTHER the client hint says not required, matching typeSelect,
                    // which checks only the instruction for this code.
                    FollowUpAddDataWidgetModel model = new FollowUpAddDataWidgetModel(getString(R.string.follow_up_client), getString(R.string.follow_up_select_not_must), "", 0);
                    activityHouseFollowUpBinding.clientWidget.setData(model);
                    followUpSaveRecordsModel.setWorkType("4");
                    submitBtnEnable();
                }
            }
        });
        activityHouseFollowUpBinding.validityLayout.selectionView.setSingleSelectionListener(new SingleSelectionListener() {

            @Override
            public void onTabClick(RadioGroup radioGroup, int i, SingleSelectionModel singleSelectionModel) {
                // "0" opens the reason list, whose pick typeSelect then requires; "1" hides it,
                // and a phone follow-up passes with just an instruction.
                if (TextUtils.equals((String) singleSelectionModel.getData(), "0")) {
                    activityHouseFollowUpBinding.invalidReasonLayout.getRoot().setVisibility(View.VISIBLE);
                    followUpSaveRecordsModel.setIsValid("0");
                    submitBtnEnable();
                } else if (TextUtils.equals((String) singleSelectionModel.getData(), "1")) {
                    activityHouseFollowUpBinding.invalidReasonLayout.getRoot().setVisibility(View.GONE);
                    followUpSaveRecordsModel.setIsValid("1");
                    submitBtnEnable();
                }
            }
        });
        activityHouseFollowUpBinding.invalidReasonLayout.selectionView.setSingleSelectionListener(new SingleSelectionListener() {
            @Override
            public void onTabClick(RadioGroup radioGroup, int i, SingleSelectionModel singleSelectionModel) {
                // The reason code is stored first. An empty instruction box is then prefilled with
                // the reason's label.
                followUpSaveRecordsModel.setInvalidReason((String) singleSelectionModel.getData());
                String instruction = activityHouseFollowUpBinding.instructionLayout.instructionEditText.getText().toString().trim();
                String text = singleSelectionModel.getText();
                if (TextUtils.isEmpty(instruction)) {
                    activityHouseFollowUpBinding.instructionLayout.instructionEditText.setText(text);
                    // Moves the caret to the end of the inserted label. setText already triggered
                    // the text watcher, which copies the text into the model.
                    activityHouseFollowUpBinding.instructionLayout.instructionEditText.setSelection(text.length());
                } else {
                    // Only replace the instruction when it still holds one of the preset reasons
                    String str1 = getString(R.string.follow_up_no_answer);
                    String str2 = getString(R.string.follow_up_empty_number);
                    String str3 = getString(R.string.follow_up_hang_up);
                    String str4 = getString(R.string.follow_up_not_matching);
                    if (TextUtils.equals(instruction, str1) || TextUtils.equals(instruction, str2) || TextUtils.equals(instruction, str3) || TextUtils.equals(instruction, str4)) {
                        setInstruction(text);
                    }
                }
                // Re-checks the gate for the new reason code even when the instruction text is
                // left unchanged.
                submitBtnEnable();
            }
        });

        // Both the widget itself and its add button open the client search, marking the result for
        // the client slot with FOLLOW_UP_LOOK.
        activityHouseFollowUpBinding.clientWidget.setFollowUpAddDataWidgetListener(new FollowUpAddDataWidgetListener() {
            @Override
            public void onClick() {
                type = FOLLOW_UP_LOOK;
                gotoSearchActivity(type);
            }
        });
        activityHouseFollowUpBinding.clientWidget.getWidgetFollowUpAddDataBinding().addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                type = FOLLOW_UP_LOOK;
                gotoSearchActivity(type);
            }
        });
        // FOLLOW_UP_OTHER here only marks the search result as a colleague; it does not change the
        // work type.
        activityHouseFollowUpBinding.colleagueWidget.setFollowUpAddDataWidgetListener(new FollowUpAddDataWidgetListener() {
            @Override
            public void onClick() {
                type = FOLLOW_UP_OTHER;
                gotoSearchActivity(type);
            }
        });

        activityHouseFollowUpBinding.instructionLayout.instructionEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The instruction is stored untrimmed, and the counter shows the raw length, e.g.
                // "abc" gives "3/200"; the submit length check uses the same untrimmed value.
                followUpSaveRecordsModel.setInstruction(editable.toString());
                submitBtnEnable();
                activityHouseFollowUpBinding.instructionLayout.wordCountTextView.setText(editable.toString().length() + "/200");
            }
        });

        activityHouseFollowUpBinding.submitButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The submit event is logged before validation, so taps rejected for length are
                // tracked as well.
                upSubmitLog(followUpSaveRecordsModel.getWorkType());
                // Lengths 5 to 200 inclusive pass; e.g. 4 characters or 201 characters only show
                // the length toast. getInstruction is non-empty here because the button is enabled
                // only after typeSelect saw an instruction.
                if (followUpSaveRecordsModel.getInstruction().length() < 5 || followUpSaveRecordsModel.getInstruction().length() > 200) {
                    ToastUtil.show(getString(R.string.follow_up_instruction_word_length));
                } else {
                    // The spinner is shown before the request, and both callbacks dismiss it
                    // before anything else.
                    progressDialogSH(true);
                    HouseApi.saveFollowUpRecords(1, followUpSaveRecordsModel.getMap(), new ResponseCallback<FollowUpSaveRecordsResult>() {
                        @Override
                        public void onResponse(FollowUpSaveRecordsResult result) {
                            progressDialogSH(false);
                            if (result.isSuccess()) {
                                ToastUtil.show(getString(R.string.second_house_edit_completed));
                                // Any exception while building or posting the result event is
                                // swallowed, so a successful save still closes the screen.
                                try {
                                    FollowUpSubmitForResultModel forResultModel = new FollowUpSubmitForResultModel();
                                    forResultModel.setFollowUpId(houseId);
                                    forResultModel.setFollowUpType(followUpSaveRecordsModel.getWorkType());
                                    forResultModel.setFollowUpTime(System.currentTimeMillis());
                                    // The event carries the house id as the follow-up id, the work
                                    // type and the local time of the response.
                                    RxBus.get().post("follow_up_submit", forResultModel);
                                } catch (Exception e) {

                                }
                                // The screen closes only on a successful result; on a failed
                                // result or an error it stays open with the input intact.
                                FollowUpHouseActivity.this.finish();
                            } else {
                                ToastUtil.show(getString(R.string.follow_up_save_fail));
                            }
                        }

                        @Override
                        public void onErrorResponse() {
                            progressDialogSH(false);
                            ToastUtil.show(getString(R.string.follow_up_save_fail));
                        }
                    });
                }
            }
        });

        // The toolbar home button goes through finishPage, the same unsaved-input check as the
        // back key.
        customTitleBarHome(R.drawable.tool_bar_back, new TitleBarClickListener() {
            @Override
            public void onTitleBarHomeClick(MenuItem item) {
                switch (item.getItemId()) {
                    case android.R.id.home:
                        if (FollowUpHouseActivity.this.finishPage()) {
                            FollowUpHouseActivity.this.finish();
                        }
                        break;
                }
            }
        });
    }

    /**
     * The "+" view opens the colleague search, the same as the colleague widget itself.
     */
    private void initAddView() {
        add_TextView = new TextView(this);
        add_TextView.setBackgroundResource(R.drawable.grey_dark_tag_bg);
        add_TextView.setTextColor(getResources().getColor(R.color.jkjWHColor));
        add_TextView.getPaint().setFakeBoldText(true);
        add_TextView.setText("+");
        add_TextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                type = FOLLOW_UP_OTHER;
                gotoSearchActivity(type);
            }
        });
    }

    /**
     * search_history_type tells the search screen which slot the result is for; the same value is
     * kept in `type` for the callback.
     */
    private void gotoSearchActivity(int type) {
        Bundle bundle = new Bundle();
        bundle.putInt("search_history_type", type);
        bundle.putInt("type", 1);
        FollowUpPersonSearchActivity.start(this, bundle);
    }

    /**
     * Results are delivered on the main thread, so the views can be changed directly; null or
     * empty models are ignored.
     */
    @Subscribe(
            tags = {@Tag("follow_up_search_person")},
            thread = EventThread.MAIN_THREAD
    )
    public void getPersonCallBack(final FollowUpPersonModel m) {
        if (m != null && !m.isEmpty()) {
            // Only one client is kept: the container is emptied first, so a new pick replaces the
            // previous tag and the model's client id.
            if (type == FOLLOW_UP_LOOK) {
                activityHouseFollowUpBinding.clientWidget.getWidgetFollowUpAddDataBinding().tagContainer.setVisibility(View.VISIBLE);
                activityHouseFollowUpBinding.clientWidget.getWidgetFollowUpAddDataBinding().hintTextView.setVisibility(View.INVISIBLE);
                if (activityHouseFollowUpBinding.clientWidget.getWidgetFollowUpAddDataBinding().tagContainer.getChildCount() > 0) {
                    activityHouseFollowUpBinding.clientWidget.getWidgetFollowUpAddDataBinding().tagContainer.removeAllViews();
                }
                final DeletableTag tag = new DeletableTag(this, m.getName());
                tag.getTextView().setMaxLines(1);
                tag.setTag(m);
                tag.setListener(new DeletableTag.TagDeleteListener() {
                    @Override
                    public void onTagDelete(final View v) {
                        // Deleting the client tag clears the id and shows the hint again, which
                        // disables submit for FOLLOW_UP_LOOK.
                        followUpSaveRecordsModel.setClient("");
                        activityHouseFollowUpBinding.clientWidget.getWidgetFollowUpAddDataBinding().tagContainer.removeAllViews();
                        activityHouseFollowUpBinding.clientWidget.getWidgetFollowUpAddDataBinding().tagContainer.setVisibility(View.GONE);
                        activityHouseFollowUpBinding.clientWidget.getWidgetFollowUpAddDataBinding().hintTextView.setVisibility(View.VISIBLE);
                        submitBtnEnable();
                    }
                });
                followUpSaveRecordsModel.setClient(m.getId());
                activityHouseFollowUpBinding.clientWidget.getWidgetFollowUpAddDataBinding().tagContainer.addView(tag);
                submitBtnEnable();
            } else if (type == FOLLOW_UP_OTHER) {
                setColleagueView(m);
            }
        }
    }

    /**
     * Hides the hint and add button and shows the tag container even when the colleague is a
     * duplicate; a duplicate id only re-runs the gate.
     */
    private void setColleagueView(final FollowUpPersonModel m) {
        activityHouseFollowUpBinding.colleagueWidget.getWidgetFollowUpAddDataBinding().hintTextView.setVisibility(View.INVISIBLE);
        activityHouseFollowUpBinding.colleagueWidget.getWidgetFollowUpAddDataBinding().addButton.setVisibility(View.INVISIBLE);
        activityHouseFollowUpBinding.colleagueWidget.getWidgetFollowUpAddDataBinding().tagContainer.setVisibility(View.VISIBLE);
        if (!colleagueListExist(m)) {
            colleagueList.add(m);
            final DeletableTag tag = new DeletableTag(this, m.getName());
            tag.getTextView().setMaxLines(1);
            tag.setTag(m);
            tag.setListener(new DeletableTag.TagDeleteListener() {
                @Override
                public void onTagDelete(final View v) {
                    // The removed person comes from the view's tag, and ArrayList.remove(Object)
                    // drops the first element equal to it, after which the id string is rebuilt.
                    FollowUpPersonModel data1 = (FollowUpPersonModel) v.getTag();
                    colleagueList.remove(data1);
                    followUpSaveRecordsModel.setColleagues(colleagueListToString());
                    activityHouseFollowUpBinding.colleagueWidget.getWidgetFollowUpAddDataBinding().tagContainer.removeView(v);
                    // If the limit had removed "+", it is appended again so more colleagues can be
                    // added. For example, with 20 tags deleting one leaves 19 tags followed by
                    // "+".
                    if (activityHouseFollowUpBinding.colleagueWidget.getWidgetFollowUpAddDataBinding().tagContainer.getChildAt(activityHouseFollowUpBinding.colleagueWidget.getWidgetFollowUpAddDataBinding().tagContainer.getChildCount() - 1) != add_TextView) {
                        activityHouseFollowUpBinding.colleagueWidget.getWidgetFollowUpAddDataBinding().tagContainer.addView(add_TextView);
                    }
                    // Only the "+" view is left, so go back to the empty state
                    if (activityHouseFollowUpBinding.colleagueWidget.getWidgetFollowUpAddDataBinding().tagContainer.getChildCount() == 1) {
                        activityHouseFollowUpBinding.colleagueWidget.getWidgetFollowUpAddDataBinding().tagContainer.removeAllViews();
                        activityHouseFollowUpBinding.colleagueWidget.getWidgetFollowUpAddDataBinding().hintTextView.setVisibility(View.VISIBLE);
                        activityHouseFollowUpBinding.colleagueWidget.getWidgetFollowUpAddDataBinding().addButton.setVisibility(View.VISIBLE);
                        activityHouseFollowUpBinding.colleagueWidget.getWidgetFollowUpAddDataBinding().tagContainer.setVisibility(View.GONE);
                    }
                    submitBtnEnable();
                }
            });

            // The "+" view stays last until the colleague limit is reached
            if (colleagueList.size() == 1) {
                activityHouseFollowUpBinding.colleagueWidget.getWidgetFollowUpAddDataBinding().tagContainer.addView(tag);
                activityHouseFollowUpBinding.colleagueWidget.getWidgetFollowUpAddDataBinding().tagContainer.addView(add_TextView);

            } else if (colleagueList.size() >= colleagueMax) {
                activityHouseFollowUpBinding.colleagueWidget.getWidgetFollowUpAddDataBinding().tagContainer.removeView(add_TextView);
                activityHouseFollowUpBinding.colleagueWidget.getWidgetFollowUpAddDataBinding().tagContainer.addView(tag);
            } else {
                // Otherwise the tag is inserted just before the last child, "+". For example, [A,
                // +] becomes [A, B, +].
                activityHouseFollowUpBinding.colleagueWidget.getWidgetFollowUpAddDataBinding().tagContainer.addView(tag, activityHouseFollowUpBinding.colleagueWidget.getWidgetFollowUpAddDataBinding().tagContainer.getChildCount() - 1);
            }
            activityHouseFollowUpBinding.colleagueWidget.getWidgetFollowUpAddDataBinding().tagContainer.requestLayout();
            if (activityHouseFollowUpBinding.colleagueWidget.getWidgetFollowUpAddDataBinding().tagContainer.getVisibility() != View.VISIBLE) {
                activityHouseFollowUpBinding.colleagueWidget.getWidgetFollowUpAddDataBinding().tagContainer.setVisibility(View.VISIBLE);
                activityHouseFollowUpBinding.colleagueWidget.getWidgetFollowUpAddDataBinding().tagContainer.setFocusable(true);
                activityHouseFollowUpBinding.colleagueWidget.getWidgetFollowUpAddDataBinding().tagContainer.setFocusableInTouchMode(true);
                activityHouseFollowUpBinding.colleagueWidget.getWidgetFollowUpAddDataBinding().tagContainer.requestFocus();
            }
            followUpSaveRecordsModel.setColleagues(colleagueListToString());
        }
        submitBtnEnable();
    }

    /**
     * Joins the colleague ids with commas in list order, e.g. ids 7 and 9 give "7,9"; an empty
     * list gives "".
     */
    private String colleagueListToString() {
        int size = colleagueList.size();
        String add = "";
        for (int j = 0; j < size; j++) {
            if (j == 0) {
                add = colleagueList.get(j).getId();
            } else {
                add += "," + colleagueList.get(j).getId();
            }
        }
        return add;
    }

    /**
     * Ids are compared with TextUtils.equals, which handles null; a null list counts as no match.
     */
    private boolean colleagueListExist(final FollowUpPersonModel m) {
        if (colleagueList != null) {
            int size = colleagueList.size();
            for (int i = 0; i < size; i++) {
                if (TextUtils.equals(colleagueList.get(i).getId(), m.getId())) {
                    return true;
                }
            }
            return false;
        }
        return false;
    }

    /**
     * Parses the stored work type and asks typeSelect. A null type or a parse failure disables the
     * button like a failed check, and the background resource changes together with the enabled
     * state.
     */
    private boolean submitBtnEnable() {
        if (followUpSaveRecordsModel.getWorkType() != null) {
            try {
                if (typeSelect(Integer.parseInt(followUpSaveRecordsModel.getWorkType()))) {
                    activityHouseFollowUpBinding.submitButton.setBackgroundResource(R.color.jkjOGColor);
                    activityHouseFollowUpBinding.submitButton.setEnabled(true);
                    return true;
                } else {
                    activityHouseFollowUpBinding.submitButton.setBackgroundResource(R.color.jkjH3GYColor);
                    activityHouseFollowUpBinding.submitButton.setEnabled(false);
                    return false;
                }
            } catch (Exception e) {
                activityHouseFollowUpBinding.submitButton.setBackgroundResource(R.color.jkjH3GYColor);
                activityHouseFollowUpBinding.submitButton.setEnabled(false);
                return false;
            }
        } else {
            activityHouseFollowUpBinding.submitButton.setBackgroundResource(R.color.jkjH3GYColor);
            activityHouseFollowUpBinding.submitButton.setEnabled(false);
            return false;
        }
    }

    /**
     * An empty instruction always fails. FOLLOW_UP_LOOK also needs a client id. FOLLOW_UP_TEL
     * needs isValid "1" or a non-empty invalid reason. FOLLOW_UP_OTHER and FOLLOW_UP_WORK_TYPE
     * need only the instruction, and any other code fails.
     */
    private boolean typeSelect(final int i) {
        boolean typeBool = false;
        if (TextUtils.isEmpty(followUpSaveRecordsModel.getInstruction())) {
            return typeBool;
        }
        switch (i) {
            case FOLLOW_UP_LOOK:
                if (followUpSaveRecordsModel.getInstruction().length() > 0 && !TextUtils.isEmpty(followUpSaveRecordsModel.getClient())) {
                    typeBool = true;
                }
                break;
            case FOLLOW_UP_TEL:
                if (followUpSaveRecordsModel.getInstruction().length() > 0) {
                    if (TextUtils.equals(followUpSaveRecordsModel.getIsValid(), "1")) {
                        typeBool = true;
                    } else {
                        if (!TextUtils.isEmpty(followUpSaveRecordsModel.getInvalidReason())) {
                            typeBool = true;
                        }
                    }
                }
                break;
            case FOLLOW_UP_OTHER:
            case FOLLOW_UP_WORK_TYPE:
                if (followUpSaveRecordsModel.getInstruction().length() > 0) {
                    typeBool = true;
                }
                break;
        }
        return typeBool;
    }

    /**
     * Returns true, letting the caller finish, when neither a work type nor an instruction is set.
     * Otherwise it shows the confirm dialog and returns false; the dialog's positive button
     * finishes the activity itself. A client or colleagues alone do not trigger the prompt.
     */
    private boolean finishPage() {
        if (followUpSaveRecordsModel != null && (!TextUtils.isEmpty(followUpSaveRecordsModel.getWorkType()) || !TextUtils.isEmpty(followUpSaveRecordsModel.getInstruction()))) {
            final MessageDialog messageDialog = new MessageDialog(this);
            messageDialog.setMessage(getString(R.string.follow_up_not_save));
            messageDialog.setNegativeButton("取消", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    messageDialog.dismiss();
                }
            });
            messageDialog.setPositiveButton("确定", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    messageDialog.dismiss();
                    FollowUpHouseActivity.this.finish();
                }
            });
            messageDialog.show();
            return false;
        }
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate, so bus events stop reaching this finished
        // activity.
        RxBus.get().unregister(this);
    }

    @Override
    public void onBackPressed() {
        // The back key closes the screen directly only when finishPage finds nothing entered.
        if (finishPage()) {
            super.onBackPressed();
        }
    }

    /**
     * Logs the show event with the house id under "vpid" and the source taken from the launch
     * intent.
     */
    private void upShowLog() {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("vpid", houseId);
        EventTracker.track(TrackEvents.FOLLOW_UP_HOUSE_SHOW, IntentFactory.getSource(getIntent()), params);
    }

    /**
     * Ignores null. setText fires the text watcher, which updates the model's instruction and the
     * submit gate.
     */
    private void setInstruction(String text) {
        if (text != null) {
            activityHouseFollowUpBinding.instructionLayout.instructionEditText.setText(text);
            activityHouseFollowUpBinding.instructionLayout.instructionEditText.setSelection(text.length());
        }
    }

    /**
     * gjId is the model's work type string at the moment submit is tapped.
     */
    private void upSubmitLog(String gjId) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("vpid", houseId);
        params.put("gjid", gjId);
        EventTracker.track(TrackEvents.FOLLOW_UP_HOUSE_SUBMIT, IntentFactory.getSource(getIntent()), params);
    }

    /**
     * Shows or hides the spinner only when its state differs, so repeated calls do nothing extra;
     * nothing happens before init has created it.
     */
    private void progressDialogSH(boolean show) {
        if (progressDialog != null) {
            if (show) {
                if (!progressDialog.isShowing()) {
                    progressDialog.show();
                }
            } else {
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }
        }
    }

}

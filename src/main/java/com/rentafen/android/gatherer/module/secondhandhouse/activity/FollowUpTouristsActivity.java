/*
 * Records one follow-up entry for a visitor customer whose id arrives in the launch intent. init
 * builds a single FollowUpSaveRecordsModel holding the user's account, city and company ids. Every
 * selection row, text box and tag widget writes into that record and then calls submitBtnEnable,
 * which asks typeSelect whether the fields required by the chosen work type are filled. House and
 * colleague choices come back as RxBus events from separate search activities; they are only
 * delivered while this activity is registered, which is from onCreate until onDestroy. Submit
 * checks the instruction length, sends the record's map through HttpApi.saveFollowUp, and on
 * success posts a "follow_up_submit" event and closes. Both the back key and the toolbar home
 * button first go through finishPage, which asks for confirmation once the record has content.
 */
package com.rentafen.android.gatherer.module.secondhandhouse.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.rentafen.android.framework.network.callback.ResponseCallback;
import com.rentafen.android.framework.network.result.BaseResult;
import com.rentafen.android.framework.util.ToastUtil;
import com.rentafen.android.gatherer.R;
import com.rentafen.android.gatherer.base.AppBarActivity;
import com.rentafen.android.gatherer.base.UserInfo;
import com.rentafen.android.gatherer.databinding.ActivityTouristsFollowUpBinding;
import com.rentafen.android.gatherer.http.HttpApi;
import com.rentafen.android.gatherer.module.secondhandhouse.listener.FollowUpAddDataWidgetListener;
import com.rentafen.android.gatherer.module.secondhandhouse.listener.SingleSelectionListener;
import com.rentafen.android.gatherer.module.secondhandhouse.model.FollowUpAddDataWidgetModel;
import com.rentafen.android.gatherer.module.secondhandhouse.model.FollowUpHouseSearchModel;
import com.rentafen.android.gatherer.module.secondhandhouse.model.FollowUpPersonModel;
import com.rentafen.android.gatherer.module.secondhandhouse.model.FollowUpSaveRecordsModel;
import com.rentafen.android.gatherer.module.secondhandhouse.model.FollowUpSaveRecordsResult;
import com.rentafen.android.gatherer.module.secondhandhouse.model.FollowUpSubmitForResultModel;
import com.rentafen.android.gatherer.module.secondhandhouse.model.SingleSelectionModel;
import com.rentafen.android.gatherer.module.secondhandhouse.model.SingleSelectionModels;
import com.rentafen.android.gatherer.track.PageSourceUtil;
import com.rentafen.android.gatherer.track.TrackEvents;
import com.rentafen.android.gatherer.track.TrackUtil;
import com.rentafen.android.gatherer.view.DeletableTag;
import com.rentafen.android.gatherer.view.dialog.MessageDialog;
import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.thread.EventThread;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

//游客记录跟进页面
public class FollowUpTouristsActivity extends AppBarActivity {
    /**
     * Extra key for the customer id; start writes it and init reads it back, defaulting to "".
     */
    public static final String CUSTOMER_ID = "customerId";

    /**
     * An empty customerId shows a toast and returns without launching. The intent comes from
     * PageSourceUtil.create so that upShowLog and upSubmitLog can later read the page source back
     * from getIntent().
     */
    public static void start(final Context context, Bundle bundle, String from_page, String customerId) {
        if (TextUtils.isEmpty(customerId)) {
            ToastUtil.show("customerId is empty!");
            return;
        }
        Intent intent = PageSourceUtil.create(from_page);
        if (null != bundle) {
            // The id is written into the caller's own Bundle object, so the caller sees this key
            // added to it after the call.
            bundle.putString(CUSTOMER_ID, customerId);
            intent.putExtras(bundle);
        } else {
            Bundle b = new Bundle();
            b.putString(CUSTOMER_ID, customerId);
            intent.putExtras(b);
        }
        // The class is set on the intent returned by PageSourceUtil rather than on a new one, so
        // any source data it carries stays with the intent.
        intent.setClass(context, FollowUpTouristsActivity.class);
        context.startActivity(intent);
    }

    private ActivityTouristsFollowUpBinding activityTouristsFollowUpBinding;
    /**
     * The one record every listener writes into; submit sends it through getMap(), and
     * submitBtnEnable, typeSelect and finishPage all read it.
     */
    private FollowUpSaveRecordsModel touristsFollowUpData;
    /**
     * Colleagues in the order they were picked, with duplicate ids rejected by colleagueListExist;
     * joined by colleagueListToString into the record's colleagues field.
     */
    ArrayList<FollowUpPersonModel> colleagueList;//同事数据
    /**
     * Houses for the maintenance-house widget, with duplicate house ids rejected by
     * houseListExist; the single intention house is kept apart in tempHouseId.
     */
    ArrayList<FollowUpHouseSearchModel> houseList;//维护房源
    /**
     * A "+" chip created once in initAddView; as a single View it can sit in only one parent, so
     * setColleagueView removes it and adds it back to keep it as the last tag.
     */
    private TextView add_colleague;
    private TextView add_house;
    private ProgressDialog progressDialog;
    /**
     * Work type codes; they are stored in the record as the strings "1" to "4" and parsed back in
     * submitBtnEnable to choose the typeSelect case.
     */
    private final int FOLLOW_UP_TEL = 1;//电访、来电
    private final int FOLLOW_UP_LOOK = 2;//带看
    private final int FOLLOW_UP_INTENT_MONEY = 3;//意向定金
    private final int FOLLOW_UP_OTHER = 4;//其他
    /**
     * Once a list reaches this size (20), the "+" chip is taken out of its tag row; setHouseView
     * uses the same limit for houses.
     */
    private int colleagueMax = 20;
    /**
     * Set just before the shared house search screen opens, so getHouseCallBack knows which widget
     * the returned house belongs to; the last widget tapped wins.
     */
    private boolean isIntentionHouse = false;//是否在选择意向房源
    private String customerId = "";
    private int ems = 17;//标签文字最大宽度
    /**
     * Holds the chosen intention house id so the intent-money branch can restore houseIds after
     * the look or other branches have overwritten it with houseList.
     */
    private String tempHouseId = "";

    /**
     * The layout is inflated against getFrameContent() without attaching (false) and then set as
     * the content view. RxBus registration comes before init, so the search callbacks are live
     * from the start.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activityTouristsFollowUpBinding = DataBindingUtil.inflate(LayoutInflater.from(this),
                R.layout.activity_tourists_follow_up, getFrameContent(), false
        );
        setContentView(activityTouristsFollowUpBinding.getRoot());
        RxBus.get().register(this);
        init();
    }

    /**
     * The record and both lists are created before addListener runs, because every listener writes
     * into them. Submit starts disabled because no work type exists yet.
     */
    private void init() {
        setTitle(getString(R.string.follow_up_title));
        touristsFollowUpData = new FollowUpSaveRecordsModel();
        colleagueList = new ArrayList<>();
        houseList = new ArrayList<>();
        // getExtras() is dereferenced directly; start always puts a Bundle, so launching through
        // start is what supplies it.
        customerId = getIntent().getExtras().getString(CUSTOMER_ID, "");
        activityTouristsFollowUpBinding.submitBtn.setEnabled(false);
        //初始化跟进类型
        activityTouristsFollowUpBinding.workTypeLayout.titleLayout.titleText.setText(getString(R.string.follow_up_work_type));
        // Work type options carry Integer data (1 to 4); the work type listener casts getData() to
        // int, so these values must stay integers.
        SingleSelectionModels workTypeModels = new SingleSelectionModels();
        workTypeModels.getRsModels().add(new SingleSelectionModel(getString(R.string.follow_up_tel_tourists), FOLLOW_UP_TEL));
        workTypeModels.getRsModels().add(new SingleSelectionModel(getString(R.string.follow_up_look), FOLLOW_UP_LOOK));
        workTypeModels.getRsModels().add(new SingleSelectionModel(getString(R.string.follow_up_intent_money), FOLLOW_UP_INTENT_MONEY));
        workTypeModels.getRsModels().add(new SingleSelectionModel(getString(R.string.follow_up_other), FOLLOW_UP_OTHER));
        activityTouristsFollowUpBinding.workTypeLayout.selectionView.setSingleSelectionModels(workTypeModels);
        //初始化置否有效
        activityTouristsFollowUpBinding.validLayout.titleLayout.titleText.setText(getString(R.string.follow_up_is_effective));
        // Validity options carry the strings "1" and "0", copied into isValid unchanged; the work
        // type and validity listeners compare against them.
        SingleSelectionModels validModels = new SingleSelectionModels();
        validModels.getRsModels().add(new SingleSelectionModel(getString(R.string.follow_up_effective), "1"));
        validModels.getRsModels().add(new SingleSelectionModel(getString(R.string.follow_up_invalid), "0"));
        activityTouristsFollowUpBinding.validLayout.selectionView.setSingleSelectionModels(validModels);
        //初始化无效原因
        activityTouristsFollowUpBinding.invalidReasonLayout.titleLayout.titleText.setText(getString(R.string.follow_up_invalid_reason));
        // The invalid-reason options carry codes "1" to "4" as strings. Their display texts are
        // also copied into the instruction box by the reason listener, so the four getString ids
        // used there must match these.
        SingleSelectionModels invalidReasonModels = new SingleSelectionModels();
        invalidReasonModels.getRsModels().add(new SingleSelectionModel(getString(R.string.follow_up_no_answer), "1"));
        invalidReasonModels.getRsModels().add(new SingleSelectionModel(getString(R.string.follow_up_empty_number), "2"));
        invalidReasonModels.getRsModels().add(new SingleSelectionModel(getString(R.string.follow_up_hang_up), "3"));
        invalidReasonModels.getRsModels().add(new SingleSelectionModel(getString(R.string.follow_up_not_matching), "4"));
        activityTouristsFollowUpBinding.invalidReasonLayout.selectionView.setTextSize(10);
        // The text size is set before the models so the four reason options are built at the
        // smaller size of 10.
        activityTouristsFollowUpBinding.invalidReasonLayout.selectionView.setSingleSelectionModels(invalidReasonModels);
        //初始化维护房源
        FollowUpAddDataWidgetModel houseModel = new FollowUpAddDataWidgetModel(getString(R.string.follow_up_house),
                getString(R.string.follow_up_select_must), "", 0);
        // Model arguments are title, hint, unit text and a final int. Houses and colleagues pass 0
        // and "", and the deposit widget passes 1 with "万元".
        activityTouristsFollowUpBinding.houseWidget.setData(houseModel);
        //意向房源
        FollowUpAddDataWidgetModel intentionHouseModel = new FollowUpAddDataWidgetModel(getString(R.string.follow_up_intention_house),
                getString(R.string.follow_up_select_must), "", 0);
        activityTouristsFollowUpBinding.intentionHouseWidget.setData(intentionHouseModel);
        //初始化同事
        FollowUpAddDataWidgetModel colleagueModel = new FollowUpAddDataWidgetModel(getString(R.string.follow_up_colleagues),
                getString(R.string.follow_up_select), "", 0);
        activityTouristsFollowUpBinding.colleagueWidget.setData(colleagueModel);
        //初始化意向定金
        FollowUpAddDataWidgetModel intentMoneyModel = new FollowUpAddDataWidgetModel(getString(R.string.follow_up_intent_money),
                getString(R.string.follow_up_input), "万元", 1);
        // The deposit widget's input field is limited to decimal numbers here; the TextWatcher in
        // addListener then enforces two decimal places and the leading-zero rules.
        activityTouristsFollowUpBinding.intentMoneyWidget.setData(intentMoneyModel);
        activityTouristsFollowUpBinding.intentMoneyWidget.getWidgetFollowUpAddDataBinding().inputText.setInputType(
                InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        //初始化跟进内容
        activityTouristsFollowUpBinding.instructionLayout.titleLayout.titleText.setText(getString(R.string.follow_up_instruction));
        //初始化本地保存数据
        touristsFollowUpData.setAccountId(UserInfo.getUserId() + "");
        // The ids are turned into strings by concatenating with "", so getMap sends text values.
        touristsFollowUpData.setCityId(UserInfo.getCityId() + "");
        touristsFollowUpData.setCompanyId(UserInfo.getCompanyId() + "");
        touristsFollowUpData.setCustomerId(customerId);
        //初始化添加按钮
        initAddView();
        // initAddView runs first so the "+" chips exist before any tag callback can use them.
        addListener();
        upShowLog();
        // setCanceledOnTouchOutside(false) only blocks outside taps; the back key can still cancel
        // the dialog while a save is running.
        progressDialog = new ProgressDialog(FollowUpTouristsActivity.this);
        progressDialog.setMessage(getString(R.string.follow_up_submit_loading));
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setCanceledOnTouchOutside(false);
    }

    private void addListener() {
        //跟进类型选择
        activityTouristsFollowUpBinding.workTypeLayout.selectionView.setSingleSelectionListener(new SingleSelectionListener() {
            // Each branch shows only the rows its type needs, writes the work type string and then
            // recomputes the button. Fields set by other types (houseIds, colleagues, intention)
            // stay in the record unless the branch overwrites them.
            @Override
            public void onTabClick(RadioGroup radioGroup, int i, SingleSelectionModel model) {
                if ((int) model.getData() == FOLLOW_UP_TEL) {
                    //电话接待
                    activityTouristsFollowUpBinding.validLayout.getRoot().setVisibility(View.VISIBLE);
                    // The invalid-reason row comes back only if isValid is already "0". It stays
                    // hidden when isValid is "1" or not yet chosen, so going back to phone type
                    // restores the user's earlier invalid state.
                    activityTouristsFollowUpBinding.houseWidget.setVisibility(View.GONE);
                    activityTouristsFollowUpBinding.colleagueWidget.setVisibility(View.GONE);
                    activityTouristsFollowUpBinding.intentMoneyWidget.setVisibility(View.GONE);
                    activityTouristsFollowUpBinding.intentionHouseWidget.setVisibility(View.GONE);
                    touristsFollowUpData.setWorkType("1");
                    if (TextUtils.equals("1", touristsFollowUpData.getIsValid()) || TextUtils.isEmpty(touristsFollowUpData.getIsValid())) {
                        activityTouristsFollowUpBinding.invalidReasonLayout.getRoot().setVisibility(View.GONE);
                    } else {
                        activityTouristsFollowUpBinding.invalidReasonLayout.getRoot().setVisibility(View.VISIBLE);
                    }
                    submitBtnEnable();
                } else if ((int) model.getData() == FOLLOW_UP_LOOK) {
                    //带看
                    activityTouristsFollowUpBinding.validLayout.getRoot().setVisibility(View.GONE);
                    // The house widget model is reset with the "must select" hint, in contrast to
                    // the optional hint used by the other type.
                    activityTouristsFollowUpBinding.houseWidget.setVisibility(View.VISIBLE);
                    activityTouristsFollowUpBinding.colleagueWidget.setVisibility(View.VISIBLE);
                    activityTouristsFollowUpBinding.intentMoneyWidget.setVisibility(View.GONE);
                    activityTouristsFollowUpBinding.invalidReasonLayout.getRoot().setVisibility(View.GONE);
                    activityTouristsFollowUpBinding.intentionHouseWidget.setVisibility(View.GONE);
                    FollowUpAddDataWidgetModel houseModel = new FollowUpAddDataWidgetModel(getString(R.string.follow_up_house),
                            getString(R.string.follow_up_select_must), "", 0);
                    activityTouristsFollowUpBinding.houseWidget.setData(houseModel);
                    touristsFollowUpData.setWorkType("2");
                    // houseIds is rebuilt from houseList because the intent-money branch may have
                    // left the intention house id there.
                    if (houseList != null && houseList.size() > 0) {
                        touristsFollowUpData.setHouseIds(houseListToString());
                    } else {
                        touristsFollowUpData.setHouseIds("");
                    }
                    submitBtnEnable();
                } else if ((int) model.getData() == FOLLOW_UP_INTENT_MONEY) {
                    //意向定金
                    activityTouristsFollowUpBinding.validLayout.getRoot().setVisibility(View.GONE);
                    // The intention house row allows at most one tag, so a child count above zero
                    // means one is chosen and tempHouseId holds its id. Otherwise houseIds is
                    // cleared, which keeps typeSelect from enabling submit.
                    activityTouristsFollowUpBinding.houseWidget.setVisibility(View.GONE);
                    activityTouristsFollowUpBinding.colleagueWidget.setVisibility(View.GONE);
                    activityTouristsFollowUpBinding.intentMoneyWidget.setVisibility(View.VISIBLE);
                    activityTouristsFollowUpBinding.invalidReasonLayout.getRoot().setVisibility(View.GONE);
                    activityTouristsFollowUpBinding.intentionHouseWidget.setVisibility(View.VISIBLE);
                    touristsFollowUpData.setWorkType("3");
                    if (activityTouristsFollowUpBinding.intentionHouseWidget.getWidgetFollowUpAddDataBinding().tagLayout.getChildCount() > 0) {
                        touristsFollowUpData.setHouseIds(tempHouseId);
                    } else {
                        touristsFollowUpData.setHouseIds("");
                    }
                    submitBtnEnable();
                } else if ((int) model.getData() == FOLLOW_UP_OTHER) {
                    //其他
                    activityTouristsFollowUpBinding.validLayout.getRoot().setVisibility(View.GONE);
                    // The other type shows the house widget with the optional hint. typeSelect
                    // checks only the instruction for this type, so houses do not affect the
                    // button.
                    activityTouristsFollowUpBinding.houseWidget.setVisibility(View.VISIBLE);
                    activityTouristsFollowUpBinding.colleagueWidget.setVisibility(View.GONE);
                    activityTouristsFollowUpBinding.intentMoneyWidget.setVisibility(View.GONE);
                    activityTouristsFollowUpBinding.intentionHouseWidget.setVisibility(View.GONE);
                    activityTouristsFollowUpBinding.invalidReasonLayout.getRoot().setVisibility(View.GONE);
                    FollowUpAddDataWidgetModel houseModel = new FollowUpAddDataWidgetModel(getString(R.string.follow_up_house),
                            getString(R.string.follow_up_select_not_must), "", 0);
                    activityTouristsFollowUpBinding.houseWidget.setData(houseModel);
                    touristsFollowUpData.setWorkType("4");
                    if (houseList != null && houseList.size() > 0) {
                        touristsFollowUpData.setHouseIds(houseListToString());
                    } else {
                        touristsFollowUpData.setHouseIds("");
                    }
                    submitBtnEnable();
                }
            }
        });
        //置否有效
        activityTouristsFollowUpBinding.validLayout.selectionView.setSingleSelectionListener(new SingleSelectionListener() {

            // Choosing "0" shows the reason row and choosing "1" hides it; an earlier
            // invalidReason stays in the record either way.
            @Override
            public void onTabClick(RadioGroup radioGroup, int i, SingleSelectionModel model) {
                if (TextUtils.equals((String) model.getData(), "0")) {
                    activityTouristsFollowUpBinding.invalidReasonLayout.getRoot().setVisibility(View.VISIBLE);
                    touristsFollowUpData.setIsValid("0");
                    submitBtnEnable();
                } else if (TextUtils.equals((String) model.getData(), "1")) {
                    activityTouristsFollowUpBinding.invalidReasonLayout.getRoot().setVisibility(View.GONE);
                    touristsFollowUpData.setIsValid("1");
                    submitBtnEnable();
                }
            }
        });
        //无效原因
        activityTouristsFollowUpBinding.invalidReasonLayout.selectionView.setSingleSelectionListener(new SingleSelectionListener() {

            // The reason code is stored first. If the instruction box is empty, the reason's text
            // is written into it with the cursor at the end. If the box holds exactly another
            // reason's text, it is replaced, so switching reasons updates the auto-filled text.
            // Any other text the user typed is left alone.
            @Override
            public void onTabClick(RadioGroup radioGroup, int i, SingleSelectionModel model) {
                touristsFollowUpData.setInvalidReason((String) model.getData());
                String str = activityTouristsFollowUpBinding.instructionLayout.contentEdit.getText().toString().trim();
                String input = model.getText();
                if (TextUtils.isEmpty(str)) {
                    activityTouristsFollowUpBinding.instructionLayout.contentEdit.setText(input);
                    activityTouristsFollowUpBinding.instructionLayout.contentEdit.setSelection(input.length());
                } else {
                    String answer = getString(R.string.follow_up_no_answer);
                    String empty = getString(R.string.follow_up_empty_number);
                    String hang = getString(R.string.follow_up_hang_up);
                    String noMatch = getString(R.string.follow_up_not_matching);
                    if (TextUtils.equals(str, answer) || TextUtils.equals(str, empty) || TextUtils.equals(str, hang) || TextUtils
                            .equals(str, noMatch)) {
                        // setText fires the instruction TextWatcher, which updates the record and
                        // the character count before submitBtnEnable runs below.
                        setInstruction(input);
                    }
                }
                submitBtnEnable();
            }
        });
        //点击维护房源
        activityTouristsFollowUpBinding.houseWidget.setFollowUpAddDataWidgetListener(new FollowUpAddDataWidgetListener() {
            // Clearing the flag routes the search result to setHouseView instead of the single
            // intention tag.
            @Override
            public void onClick() {
                isIntentionHouse = false;
                FollowUpHouseSearchActivity.start(FollowUpTouristsActivity.this, null);
            }
        });
        //点击意向房源
        activityTouristsFollowUpBinding.intentionHouseWidget.setFollowUpAddDataWidgetListener(new FollowUpAddDataWidgetListener() {
            @Override
            public void onClick() {
                isIntentionHouse = true;
                FollowUpHouseSearchActivity.start(FollowUpTouristsActivity.this, null);
            }
        });
        // The select arrow opens the same intention search, so it sets the flag too.
        activityTouristsFollowUpBinding.intentionHouseWidget.getWidgetFollowUpAddDataBinding().selectView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                isIntentionHouse = true;
                FollowUpHouseSearchActivity.start(FollowUpTouristsActivity.this, null);
            }
        });
        //点击同事
        activityTouristsFollowUpBinding.colleagueWidget.setFollowUpAddDataWidgetListener(new FollowUpAddDataWidgetListener() {
            // The argument 4 is passed on as "search_history_type" to the person search screen.
            @Override
            public void onClick() {
                gotoPersonSearchActivity(4);
            }
        });
        //跟进内容
        activityTouristsFollowUpBinding.instructionLayout.contentEdit.addTextChangedListener(new TextWatcher() {
            // Only afterTextChanged does work here; the other two callbacks are required by the
            // interface.
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The raw text is stored untrimmed. The counter shows raw length against 200,
                // which matches the 5–200 range checked on submit.
                touristsFollowUpData.setInstruction(editable.toString());
                submitBtnEnable();
                activityTouristsFollowUpBinding.instructionLayout.countText.setText(editable.toString().length() + "/200");
            }
        });
        //意向定金
        activityTouristsFollowUpBinding.intentMoneyWidget.getWidgetFollowUpAddDataBinding().inputText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            // Three rules run in order on the local charSequence, which earlier rules may replace.
            // Each setText call re-enters this watcher and afterTextChanged, but the shortened
            // text no longer triggers the rule that caused it.
            @Override
            public void onTextChanged(CharSequence charSequence, int start, int i1, int i2) {
                //小数点后最多保留两位
                if (charSequence.toString().contains(".")) {
                    // More than two digits after the point are cut off: "12.345" has its point at
                    // index 2 and length 6, so 6-1-2 = 3 > 2, and it becomes subSequence(0, 5) =
                    // "12.34".
                    if (charSequence.length() - 1 - charSequence.toString().indexOf(".") > 2) {
                        charSequence = charSequence.toString().subSequence(0, charSequence.toString().indexOf(".") + 3);
                        activityTouristsFollowUpBinding.intentMoneyWidget.getWidgetFollowUpAddDataBinding().inputText.setText(charSequence);
                        activityTouristsFollowUpBinding.intentMoneyWidget.getWidgetFollowUpAddDataBinding().inputText.setSelection(charSequence.length());
                    }
                }
                //判断第一位输入的是否是. 自动补0
                if (charSequence.toString().trim().substring(0).equals(".")) {
                    // substring(0) is the whole trimmed text, so this matches only when the entire
                    // entry is "."; it becomes "0." with the cursor after the point.
                    charSequence = "0" + charSequence;
                    activityTouristsFollowUpBinding.intentMoneyWidget.getWidgetFollowUpAddDataBinding().inputText.setText(charSequence);
                    activityTouristsFollowUpBinding.intentMoneyWidget.getWidgetFollowUpAddDataBinding().inputText.setSelection(2);
                }
                //判断第一位输入的0 后面是否是.否则.不让输入
                if (charSequence.toString().startsWith("0") && charSequence.toString().trim().length() > 1) {
                    // A leading 0 may be followed only by a point: "05" is cut back to "0", while
                    // "0.5" passes. Rule 2's "0." output also passes.
                    if (!charSequence.toString().substring(1, 2).equals(".")) {
                        activityTouristsFollowUpBinding.intentMoneyWidget.getWidgetFollowUpAddDataBinding().inputText.setText(charSequence.subSequence(0, 1));
                        activityTouristsFollowUpBinding.intentMoneyWidget.getWidgetFollowUpAddDataBinding().inputText.setSelection(1);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The field is stored as typed, so values such as "0." reach the record;
                // typeSelect only checks that it is non-empty.
                touristsFollowUpData.setIntention(editable.toString());
                submitBtnEnable();
            }
        });
        //提交记录
        activityTouristsFollowUpBinding.submitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The submit event is tracked before the length check, so taps rejected by the
                // toast are logged too.
                upSubmitLog(touristsFollowUpData.getWorkType());
                // The button is enabled for any non-empty instruction, but saving needs 5 to 200
                // characters inclusive; shorter or longer text gets the word-length toast and
                // nothing is sent.
                if (touristsFollowUpData.getInstruction().length() >= 5 && touristsFollowUpData.getInstruction().length() <= 200) {
                    progressDialogSH(true);
                    // The progress dialog is shown before the request and is dismissed on both the
                    // error path and the result path.
                    HttpApi.saveFollowUp(0, touristsFollowUpData.getMap(), new ResponseCallback() {
                        @Override
                        public void onResponse(BaseResult result) {
                            // The result is cast to FollowUpSaveRecordsResult, so this callback
                            // expects saveFollowUp to deliver that type.
                            handleSaveResult((FollowUpSaveRecordsResult) result);
                        }

                        @Override
                        public void onErrorResponse() {
                            progressDialogSH(false);
                            ToastUtil.show(getString(R.string.follow_up_save_fail));
                        }

                        // On success, listeners receive the customer id as followUpId, the work
                        // type and the current epoch milliseconds. Exceptions from the post are
                        // swallowed so finish() still runs. On failure the page stays open with
                        // its data so the user can resubmit.
                        public void handleSaveResult(FollowUpSaveRecordsResult result) {
                            progressDialogSH(false);
                            if (result.isSuccess()) {
                                ToastUtil.show(getString(R.string.second_house_edit_completed));
                                try {
                                    FollowUpSubmitForResultModel followUpSubmitForResultModel = new FollowUpSubmitForResultModel();
                                    followUpSubmitForResultModel.setFollowUpId(customerId);
                                    followUpSubmitForResultModel.setFollowUpType(touristsFollowUpData.getWorkType());
                                    followUpSubmitForResultModel.setFollowUpTime(System.currentTimeMillis());
                                    RxBus.get().post("follow_up_submit", followUpSubmitForResultModel);
                                } catch (Exception e) {

                                }
                                finish();
                            } else {
                                ToastUtil.show(getString(R.string.follow_up_save_fail));
                            }
                        }
                    });
                } else {
                    ToastUtil.show(getString(R.string.follow_up_instruction_word_length));
                }
            }
        });
        // The toolbar home button follows the same rule as the back key: it closes at once only if
        // finishPage reports nothing to lose.
        customTitleBarHome(R.drawable.tool_bar_back, new TitleBarClickListener() {
            @Override
            public void onTitleBarHomeClick(final MenuItem item) {
                switch (item.getItemId()) {
                    case android.R.id.home:
                        if (finishPage()) {
                            finish();
                        }
                        break;
                    default:
                        break;
                }
            }
        });
    }

    /**
     * The button is disabled until a work type is set, because getWorkType() is null before the
     * first type tap. The code is parsed back to an int for typeSelect, and a parse failure also
     * disables it. The return value repeats the enabled state.
     */
    private boolean submitBtnEnable() {
        boolean enable = true;
        if (touristsFollowUpData.getWorkType() != null) {
            try {
                boolean typeSelect = typeSelect(Integer.parseInt(touristsFollowUpData.getWorkType()));
                if (typeSelect) {
                    activityTouristsFollowUpBinding.submitBtn.setBackgroundResource(R.color.jkjOGColor);
                    activityTouristsFollowUpBinding.submitBtn.setEnabled(true);
                } else {
                    activityTouristsFollowUpBinding.submitBtn.setBackgroundResource(R.color.jkjH3GYColor);
                    activityTouristsFollowUpBinding.submitBtn.setEnabled(false);
                    enable = false;
                }
            } catch (Exception e) {
                activityTouristsFollowUpBinding.submitBtn.setBackgroundResource(R.color.jkjH3GYColor);
                activityTouristsFollowUpBinding.submitBtn.setEnabled(false);
                enable = false;
            }
        } else {
            activityTouristsFollowUpBinding.submitBtn.setBackgroundResource(R.color.jkjH3GYColor);
            activityTouristsFollowUpBinding.submitBtn.setEnabled(false);
            enable = false;
        }
        return enable;
    }

    /**
     * Both "+" chips are single TextViews reused across adds and deletes. add_house always targets
     * the maintenance-house widget, so it clears isIntentionHouse before opening the search.
     */
    private void initAddView() {
        add_colleague = new TextView(this);
        add_colleague.setBackgroundResource(R.drawable.grey_dark_tag_bg);
        add_colleague.setTextColor(getResources().getColor(R.color.jkjWHColor));
        add_colleague.getPaint().setFakeBoldText(true);
        add_colleague.setText("+");
        add_colleague.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                gotoPersonSearchActivity(4);
            }
        });
        add_house = new TextView(this);
        add_house.setBackgroundResource(R.drawable.grey_dark_tag_bg);
        add_house.setTextColor(getResources().getColor(R.color.jkjWHColor));
        add_house.getPaint().setFakeBoldText(true);
        add_house.setText("+");
        add_house.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                isIntentionHouse = false;
                FollowUpHouseSearchActivity.start(FollowUpTouristsActivity.this, null);
            }
        });
    }

    /**
     * Opens the person search with a history type key; its result returns through the
     * "follow_up_search_person" RxBus tag.
     */
    private void gotoPersonSearchActivity(int type) {
        Bundle bundle = new Bundle();
        bundle.putInt("search_history_type", type);
        FollowUpPersonSearchActivity.start(this, bundle);
    }

    /**
     * Delivered on the main thread, and only while this activity is registered with RxBus. Null or
     * empty person models are ignored.
     */
    @Subscribe(
            tags = {@Tag("follow_up_search_person")},
            thread = EventThread.MAIN_THREAD
    )
    public void getPersonCallBack(FollowUpPersonModel followUpPersonModel) {
        if (followUpPersonModel != null && !followUpPersonModel.isEmpty()) {
            setColleagueView(followUpPersonModel);
        }
    }

    /**
     * The house result goes to the intention widget or the maintenance widget depending on
     * isIntentionHouse at the time the search was opened.
     */
    @Subscribe(
            tags = {@Tag("follow_up_search_house")},
            thread = EventThread.MAIN_THREAD
    )
    public void getHouseCallBack(FollowUpHouseSearchModel followUpHouseSearchModel) {
        if (followUpHouseSearchModel != null) {
            if (isIntentionHouse) {
                activityTouristsFollowUpBinding.intentionHouseWidget.getWidgetFollowUpAddDataBinding().tagLayout.setVisibility(View.VISIBLE);
                activityTouristsFollowUpBinding.intentionHouseWidget.getWidgetFollowUpAddDataBinding().inputText.setVisibility(View.INVISIBLE);
                // The intention row keeps only one house: any earlier tag is removed before the
                // new one is added, and houseIds and tempHouseId are replaced rather than
                // appended.
                if (activityTouristsFollowUpBinding.intentionHouseWidget.getWidgetFollowUpAddDataBinding().tagLayout.getChildCount() > 0) {
                    activityTouristsFollowUpBinding.intentionHouseWidget.getWidgetFollowUpAddDataBinding().tagLayout.removeAllViews();
                }
                DeletableTag deletableTag = new DeletableTag(this, getHouseDetail(followUpHouseSearchModel));
                deletableTag.getTextView().setMaxLines(1);
                deletableTag.getTextView().setMaxEms(ems);
                deletableTag.setTag(followUpHouseSearchModel);
                // Deleting the intention tag clears houseIds and tempHouseId and restores the
                // placeholder input, so intent-money submit is disabled again.
                deletableTag.setListener(new DeletableTag.TagDeleteListener() {
                    @Override
                    public void onTagDelete(View view) {
                        touristsFollowUpData.setHouseIds("");
                        tempHouseId = "";
                        activityTouristsFollowUpBinding.intentionHouseWidget.getWidgetFollowUpAddDataBinding().tagLayout.removeAllViews();
                        activityTouristsFollowUpBinding.intentionHouseWidget.getWidgetFollowUpAddDataBinding().tagLayout.setVisibility(View.GONE);
                        activityTouristsFollowUpBinding.intentionHouseWidget.getWidgetFollowUpAddDataBinding().inputText.setVisibility(View.VISIBLE);
                        submitBtnEnable();
                    }
                });
                touristsFollowUpData.setHouseIds(followUpHouseSearchModel.getHouseId());
                tempHouseId = followUpHouseSearchModel.getHouseId();
                activityTouristsFollowUpBinding.intentionHouseWidget.getWidgetFollowUpAddDataBinding().tagLayout.addView(deletableTag);
                submitBtnEnable();
            } else {
                setHouseView(followUpHouseSearchModel);
            }
        }
    }

    /**
     * The placeholder is hidden and the tag row shown before the duplicate check, so picking a
     * house already listed changes nothing else. Tags keep the layout "tags..., +".
     */
    private void setHouseView(FollowUpHouseSearchModel followUpHouseSearchModel) {
        activityTouristsFollowUpBinding.houseWidget.getWidgetFollowUpAddDataBinding().inputText.setVisibility(View.INVISIBLE);
        activityTouristsFollowUpBinding.houseWidget.getWidgetFollowUpAddDataBinding().selectView.setVisibility(View.INVISIBLE);
        activityTouristsFollowUpBinding.houseWidget.getWidgetFollowUpAddDataBinding().tagLayout.setVisibility(View.VISIBLE);
        if (!houseListExist(followUpHouseSearchModel)) {
            houseList.add(followUpHouseSearchModel);
            DeletableTag deletableTag = new DeletableTag(this, getHouseDetail(followUpHouseSearchModel));
            deletableTag.getTextView().setMaxLines(1);
            deletableTag.getTextView().setMaxEms(ems);
            deletableTag.setTag(followUpHouseSearchModel);
            // The tag's own model, stored with setTag, identifies which list entry to remove. If
            // the last child is not "+" because the limit had removed it, "+" is put back. If only
            // "+" remains, the row returns to the empty placeholder state.
            deletableTag.setListener(new DeletableTag.TagDeleteListener() {
                @Override
                public void onTagDelete(View view) {
                    FollowUpHouseSearchModel tag = (FollowUpHouseSearchModel) view.getTag();
                    houseList.remove(tag);
                    touristsFollowUpData.setHouseIds(houseListToString());
                    activityTouristsFollowUpBinding.houseWidget.getWidgetFollowUpAddDataBinding().tagLayout.removeView(view);
                    if (activityTouristsFollowUpBinding.houseWidget.getWidgetFollowUpAddDataBinding().tagLayout
                            .getChildAt(activityTouristsFollowUpBinding.houseWidget.getWidgetFollowUpAddDataBinding().tagLayout.getChildCount() -
                                    1) != add_house) {
                        activityTouristsFollowUpBinding.houseWidget.getWidgetFollowUpAddDataBinding().tagLayout.addView(add_house);
                    }
                    if (activityTouristsFollowUpBinding.houseWidget.getWidgetFollowUpAddDataBinding().tagLayout.getChildCount() == 1) {
                        activityTouristsFollowUpBinding.houseWidget.getWidgetFollowUpAddDataBinding().tagLayout.removeAllViews();
                        activityTouristsFollowUpBinding.houseWidget.getWidgetFollowUpAddDataBinding().inputText.setVisibility(View.VISIBLE);
                        activityTouristsFollowUpBinding.houseWidget.getWidgetFollowUpAddDataBinding().selectView.setVisibility(View.VISIBLE);
                        activityTouristsFollowUpBinding.houseWidget.getWidgetFollowUpAddDataBinding().tagLayout.setVisibility(View.GONE);
                    }
                }
            });
            // With the first house the row is empty, so the tag and then "+" are added. At the
            // limit, "+" is taken out and the tag appended. Otherwise the tag is inserted just
            // before "+": with 3 tags and "+" there are 4 children, so it goes at index 3.
            if (houseList.size() == 1) {
                activityTouristsFollowUpBinding.houseWidget.getWidgetFollowUpAddDataBinding().tagLayout.addView(deletableTag);
                activityTouristsFollowUpBinding.houseWidget.getWidgetFollowUpAddDataBinding().tagLayout.addView(add_house);
            } else if (houseList.size() >= colleagueMax) {
                activityTouristsFollowUpBinding.houseWidget.getWidgetFollowUpAddDataBinding().tagLayout.removeView(add_house);
                activityTouristsFollowUpBinding.houseWidget.getWidgetFollowUpAddDataBinding().tagLayout.addView(deletableTag);
            } else {
                activityTouristsFollowUpBinding.houseWidget.getWidgetFollowUpAddDataBinding()
                        .tagLayout.addView(deletableTag,
                        activityTouristsFollowUpBinding.houseWidget.getWidgetFollowUpAddDataBinding().tagLayout.getChildCount() - 1);
            }
            activityTouristsFollowUpBinding.houseWidget.getWidgetFollowUpAddDataBinding().tagLayout.requestLayout();
            if (activityTouristsFollowUpBinding.houseWidget.getWidgetFollowUpAddDataBinding().tagLayout.getVisibility() != View.VISIBLE) {
                activityTouristsFollowUpBinding.houseWidget.getWidgetFollowUpAddDataBinding().tagLayout.setVisibility(View.VISIBLE);
                activityTouristsFollowUpBinding.houseWidget.getWidgetFollowUpAddDataBinding().tagLayout.setFocusable(true);
                activityTouristsFollowUpBinding.houseWidget.getWidgetFollowUpAddDataBinding().tagLayout.setFocusableInTouchMode(true);
                activityTouristsFollowUpBinding.houseWidget.getWidgetFollowUpAddDataBinding().tagLayout.requestFocus();
            }
            // houseIds is rebuilt from the whole list after each add, so it always matches
            // houseList order.
            touristsFollowUpData.setHouseIds(houseListToString());
        }
        // This runs even for a duplicate house, so the button reflects the current houseIds either
        // way.
        submitBtnEnable();
    }

    /**
     * Builds a tag label of the form "community price+unit room-hall-toilet last4id". For example,
     * community "ABCDEFG", price 300, rooms 3-2-1 and id "H0012345" give "ABCDE... 300<unit> 3-2-1
     * 2345".
     */
    private String getHouseDetail(FollowUpHouseSearchModel followUpHouseSearchModel) {
        if (followUpHouseSearchModel == null) {
            return "";
        }
        String houseDetail = "";
        try {
            int length = followUpHouseSearchModel.getHouseId().length();
            // houseDetail is assigned only after the whole concatenation succeeds. A house id
            // shorter than 4 characters makes substring throw, and the catch then leaves the label
            // as "".
            houseDetail = cutString(followUpHouseSearchModel.getCommunityName(), 5)
                    + " " + followUpHouseSearchModel.getPrice()
                    + followUpHouseSearchModel.getPriceUnit()
                    + " " + followUpHouseSearchModel.getRoom()
                    + "-" + followUpHouseSearchModel.getHall()
                    + "-" + followUpHouseSearchModel.getToilet()
                    + " " + followUpHouseSearchModel.getHouseId().substring(length - 4, length);
        } catch (Exception e) {

        }
        return houseDetail;
    }

    /**
     * Text longer than the limit is cut and given "...": "ABCDEFG" with 5 gives "ABCDE...", and
     * text of 5 characters or fewer is returned unchanged.
     */
    private String cutString(String str, int length) {
        if (str.length() > length) {
            str = str.substring(0, length) + "...";
        }
        return str;
    }

    /**
     * Follows the same tag, "+" and limit layout as setHouseView, on the colleague widget. It does
     * not recompute the button because typeSelect does not check colleagues.
     */
    private void setColleagueView(FollowUpPersonModel followUpPersonModel) {
        activityTouristsFollowUpBinding.colleagueWidget.getWidgetFollowUpAddDataBinding().inputText.setVisibility(View.INVISIBLE);
        activityTouristsFollowUpBinding.colleagueWidget.getWidgetFollowUpAddDataBinding().selectView.setVisibility(View.INVISIBLE);
        activityTouristsFollowUpBinding.colleagueWidget.getWidgetFollowUpAddDataBinding().tagLayout.setVisibility(View.VISIBLE);
        if (!colleagueListExist(followUpPersonModel)) {
            colleagueList.add(followUpPersonModel);
            DeletableTag deletableTag = new DeletableTag(this, followUpPersonModel.getName());
            deletableTag.getTextView().setMaxLines(1);
            deletableTag.getTextView().setMaxEms(ems);
            deletableTag.setTag(followUpPersonModel);
            deletableTag.setListener(new DeletableTag.TagDeleteListener() {
                @Override
                public void onTagDelete(View view) {
                    FollowUpPersonModel tag = (FollowUpPersonModel) view.getTag();
                    colleagueList.remove(tag);
                    touristsFollowUpData.setColleagues(colleagueListToString());
                    activityTouristsFollowUpBinding.colleagueWidget.getWidgetFollowUpAddDataBinding().tagLayout.removeView(view);
                    if (activityTouristsFollowUpBinding.colleagueWidget.getWidgetFollowUpAddDataBinding().tagLayout
                            .getChildAt(activityTouristsFollowUpBinding.colleagueWidget.getWidgetFollowUpAddDataBinding().tagLayout.getChildCount() -
                                    1) != add_colleague) {
                        activityTouristsFollowUpBinding.colleagueWidget.getWidgetFollowUpAddDataBinding().tagLayout.addView(add_colleague);
                    }
                    if (activityTouristsFollowUpBinding.colleagueWidget.getWidgetFollowUpAddDataBinding().tagLayout.getChildCount() == 1) {
                        activityTouristsFollowUpBinding.colleagueWidget.getWidgetFollowUpAddDataBinding().tagLayout.removeAllViews();
                        activityTouristsFollowUpBinding.colleagueWidget.getWidgetFollowUpAddDataBinding().inputText.setVisibility(View.VISIBLE);
                        activityTouristsFollowUpBinding.colleagueWidget.getWidgetFollowUpAddDataBinding().selectView.setVisibility(View.VISIBLE);
                        activityTouristsFollowUpBinding.colleagueWidget.getWidgetFollowUpAddDataBinding().tagLayout.setVisibility(View.GONE);
                    }
                }
            });
            // With the first colleague both the tag and "+" are added. At colleagueMax, "+" is
            // removed and the tag appended. Otherwise the tag is inserted before "+", which is the
            // last child.
            if (colleagueList.size() == 1) {
                activityTouristsFollowUpBinding.colleagueWidget.getWidgetFollowUpAddDataBinding().tagLayout.addView(deletableTag);
                activityTouristsFollowUpBinding.colleagueWidget.getWidgetFollowUpAddDataBinding().tagLayout.addView(add_colleague);
            } else if (colleagueList.size() >= colleagueMax) {
                activityTouristsFollowUpBinding.colleagueWidget.getWidgetFollowUpAddDataBinding().tagLayout.removeView(add_colleague);
                activityTouristsFollowUpBinding.colleagueWidget.getWidgetFollowUpAddDataBinding().tagLayout.addView(deletableTag);
            } else {
                activityTouristsFollowUpBinding.colleagueWidget.getWidgetFollowUpAddDataBinding()
                        .tagLayout.addView(deletableTag,
                        activityTouristsFollowUpBinding.colleagueWidget.getWidgetFollowUpAddDataBinding().tagLayout.getChildCount() - 1);
            }
            activityTouristsFollowUpBinding.colleagueWidget.getWidgetFollowUpAddDataBinding().tagLayout.requestLayout();
            if (activityTouristsFollowUpBinding.colleagueWidget.getWidgetFollowUpAddDataBinding().tagLayout.getVisibility() != View.VISIBLE) {
                activityTouristsFollowUpBinding.colleagueWidget.getWidgetFollowUpAddDataBinding().tagLayout.setVisibility(View.VISIBLE);
                activityTouristsFollowUpBinding.colleagueWidget.getWidgetFollowUpAddDataBinding().tagLayout.setFocusable(true);
                activityTouristsFollowUpBinding.colleagueWidget.getWidgetFollowUpAddDataBinding().tagLayout.setFocusableInTouchMode(true);
                activityTouristsFollowUpBinding.colleagueWidget.getWidgetFollowUpAddDataBinding().tagLayout.requestFocus();
            }
            // The colleagues string is rebuilt from the full list after each add, so it keeps pick
            // order.
            touristsFollowUpData.setColleagues(colleagueListToString());
        }
    }

    /**
     * Joins ids with commas and no spaces: ids a, b, c give "a,b,c", and an empty list gives "".
     */
    private String colleagueListToString() {
        String colleagueId = "";
        for (int i = 0; i < colleagueList.size(); i++) {
            if (i == 0) {
                colleagueId = colleagueList.get(i).getId();
            } else {
                colleagueId = colleagueId + "," + colleagueList.get(i).getId();
            }
        }
        return colleagueId;
    }

    private boolean colleagueListExist(FollowUpPersonModel followUpPersonModel) {
        if (colleagueList != null) {
            for (int i = 0; i < colleagueList.size(); i++) {
                // TextUtils.equals is null-safe, so two entries whose ids are both null count as
                // the same colleague.
                if (TextUtils.equals(colleagueList.get(i).getId(), followUpPersonModel.getId())) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Joins house ids with commas in list order; an empty list gives "", which typeSelect treats
     * as no house chosen.
     */
    private String houseListToString() {
        String houseId = "";
        for (int i = 0; i < houseList.size(); i++) {
            if (i == 0) {
                houseId = houseList.get(i).getHouseId();
            } else {
                houseId = houseId + "," + houseList.get(i).getHouseId();
            }
        }
        return houseId;
    }

    /**
     * Duplicates are matched by house id only, so the same house returned twice adds one tag.
     */
    private boolean houseListExist(FollowUpHouseSearchModel followUpHouseSearchModel) {
        if (houseList != null) {
            for (int i = 0; i < houseList.size(); i++) {
                if (TextUtils.equals(houseList.get(i).getHouseId(), followUpHouseSearchModel.getHouseId())) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Returns true only when the instruction is non-empty and the per-type rule holds. A code
     * outside 1–4 falls to default and returns false.
     */
    private boolean typeSelect(int i) {
        boolean enable = false;
        if (!TextUtils.isEmpty(touristsFollowUpData.getInstruction())) {
            switch (i) {
                // Phone type passes when isValid is "1", or when any invalid reason has been
                // picked. It fails when neither has been set.
                case FOLLOW_UP_TEL://电访接待
                    if (touristsFollowUpData.getInstruction().length() > 0) {
                        if (TextUtils.equals(touristsFollowUpData.getIsValid(), "1")) {
                            enable = true;
                        } else {
                            if (touristsFollowUpData.getInvalidReason() != null) {
                                enable = true;
                            }
                        }
                    }
                    break;
                case FOLLOW_UP_LOOK://带看
                    // Look type also needs at least one house id in houseIds.
                    if (touristsFollowUpData.getInstruction().length() > 0 && !TextUtils.isEmpty(touristsFollowUpData.getHouseIds
                            ())) {
                        enable = true;
                    }
                    break;
                case FOLLOW_UP_INTENT_MONEY://意向定金
                    // Intent-money type needs both an intention house id and a non-empty deposit
                    // amount.
                    if (touristsFollowUpData.getInstruction().length() > 0 && !TextUtils.isEmpty(touristsFollowUpData.getHouseIds())
                            && !TextUtils.isEmpty(touristsFollowUpData.getIntention())) {
                        enable = true;
                    }
                    break;
                // Other type needs only the instruction; houses here are optional.
                case FOLLOW_UP_OTHER://其他
                    if (touristsFollowUpData.getInstruction().length() > 0) {
                        enable = true;
                    }
                    break;
                default:
                    break;
            }
        }
        return enable;
    }

    /**
     * Returns true, so the caller closes the page, when the record is null or both work type and
     * instruction are empty. Otherwise it shows a confirm dialog and returns false. Only the
     * dialog's confirm button then closes the page; cancel just dismisses the dialog. Choosing
     * only a work type is enough to trigger the dialog.
     */
    private boolean finishPage() {
        if (touristsFollowUpData == null || (TextUtils.isEmpty(touristsFollowUpData.getWorkType()) && TextUtils.isEmpty
                (touristsFollowUpData.getInstruction()))) {
            return true;
        } else {
            final MessageDialog dialog = new MessageDialog(this);
            dialog.setMessage(getString(R.string.follow_up_not_save));
            dialog.setNegativeButton("取消", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });
            dialog.setPositiveButton("确定", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    finish();
                }
            });
            dialog.show();
            return false;
        }
    }

    /**
     * super.onBackPressed() runs only when finishPage allows it; otherwise the dialog decides.
     */
    @Override
    public void onBackPressed() {
        if (finishPage()) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops the search callbacks from reaching this activity after it is gone;
        // it pairs with the register call in onCreate.
        RxBus.get().unregister(this);
    }

    /**
     * Show and hide are both guarded by isShowing, so repeated calls are harmless.
     */
    private void progressDialogSH(boolean value) {
        if (progressDialog == null) {
            return;
        }
        if (value) {
            if (!progressDialog.isShowing()) {
                progressDialog.show();
            }
        } else {
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }
    }

    /**
     * setText fires the instruction TextWatcher, which stores the text in the record and refreshes
     * the count and the button.
     */
    private void setInstruction(String content) {
        if (content != null) {
            activityTouristsFollowUpBinding.instructionLayout.contentEdit.setText(content);
            activityTouristsFollowUpBinding.instructionLayout.contentEdit.setSelection(content.length());
        }
    }

    //上传显示埋点
    private void upShowLog() {
        // Sends the page-show event with the customer id under "khid" and the page source read
        // from the launch intent; it runs once per onCreate.
        Map<String, Object> params = new HashMap<>();
        params.put("khid", customerId);
        TrackUtil.track(TrackEvents.SHOW_FOLLOW_UP, PageSourceUtil.getSource(getIntent()), params);
    }

    //上传提交埋点
    private void upSubmitLog(String type) {
        // Sends the submit event with the customer id under "khid" and the work type code under
        // "gjid", using the same page source as the show event.
        Map<String, Object> params = new HashMap<>();
        params.put("khid", customerId);
        params.put("gjid",type);
        TrackUtil.track(TrackEvents.SUBMIT_FOLLOW_UP, PageSourceUtil.getSource(getIntent()), params);
    }
}

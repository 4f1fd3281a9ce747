/*
 * Builds the form for creating or editing a follow-up record on a task, reading a
 * TaskBuildEditModel and an optional FollowUpInfoModel from the fragment arguments and writing
 * each user choice back into that model. init builds the radio groups and input widgets,
 * initAddView creates the two "+" tags, addListener wires every control, and setType then shapes
 * the screen by the model's build task type, replaying stored houses, client and colleagues
 * through the same callbacks that handle search results. House and person picks happen in separate
 * search activities whose results come back over RxBus to getHouseCallBack and getPersonCallBack,
 * where the getInfo, isIntentionHouse and type fields, set just before each search is launched,
 * decide which part of the form a result fills. After each change the whole model is posted on the
 * task_build_follow_up bus tag.
 */
package com.rentafen.android.gatherer.module.task.fragment;

import android.app.Activity;
import android.app.ProgressDialog;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.rentafen.android.framework.base.fragment.BaseFragment;
import com.rentafen.android.framework.log.ToastUtil;
import com.rentafen.android.gatherer.R;
import com.rentafen.android.gatherer.binding.FragmentTaskBuildFollowUpBinding;
import com.rentafen.android.gatherer.module.secondhandhouse.activity.FollowUpHouseSearchActivity;
import com.rentafen.android.gatherer.module.secondhandhouse.activity.FollowUpPersonSearchActivity;
import com.rentafen.android.gatherer.module.secondhandhouse.fragment.FollowUpHouseSearchFragment;
import com.rentafen.android.gatherer.module.secondhandhouse.listener.FollowUpAddDataWidgetListener;
import com.rentafen.android.gatherer.module.secondhandhouse.listener.SingleSelectionListener;
import com.rentafen.android.gatherer.module.secondhandhouse.model.FollowUpAddDataWidgetModel;
import com.rentafen.android.gatherer.module.secondhandhouse.model.FollowUpHouseSearchModel;
import com.rentafen.android.gatherer.module.secondhandhouse.model.FollowUpPersonModel;
import com.rentafen.android.gatherer.module.secondhandhouse.model.SingleSelectionModel;
import com.rentafen.android.gatherer.module.secondhandhouse.model.SingleSelectionModels;
import com.rentafen.android.gatherer.module.task.model.BottomItemDialogModel;
import com.rentafen.android.gatherer.module.task.model.FollowUpInfoModel;
import com.rentafen.android.gatherer.module.task.model.TaskBuildEditModel;
import com.rentafen.android.gatherer.module.task.model.TaskClientBean;
import com.rentafen.android.gatherer.module.task.model.TaskColleaguesBean;
import com.rentafen.android.gatherer.module.task.model.TaskHousesBean;
import com.rentafen.android.gatherer.module.task.model.TaskIntentionalHouseBean;
import com.rentafen.android.gatherer.utils.HouseConstantUtil;
import com.rentafen.android.gatherer.view.BottomItemDialog;
import com.rentafen.android.gatherer.view.DeletableTag;
import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.thread.EventThread;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TaskBuildFollowUpFragment extends BaseFragment {
    /**
     * Business type codes. They are stored in the model's business type and carried as the Integer
     * data of the business-type radio options, so the listeners' (int) casts of model.getData()
     * depend on these staying Integer values.
     */
    public final static int FOLLOW_UP_BUSINESS_TYPE_SELL_HOUSE      = 1;
    public final static int FOLLOW_UP_BUSINESS_TYPE_RENT_HOUSE      = 2;
    public final static int FOLLOW_UP_BUSINESS_TYPE_SELL_TOURIST    = 3;
    public final static int FOLLOW_UP_BUSINESS_TYPE_RENT_TOURIST    = 4;

    /**
     * Work type codes, stored in the model's work type and used as option data in setWorkType. The
     * numeric values do not follow declaration order (LOOK is 2, HOUSE_TEL is 3), and setType maps
     * each code to a radio button id by its position in setWorkType, not by its value.
     */
    public final static int FOLLOW_UP_WORK_TYPE_HOUSE_PROSPECT      = 1;
    public final static int FOLLOW_UP_WORK_TYPE_HOUSE_TEL           = 3;
    public final static int FOLLOW_UP_WORK_TYPE_LOOK                = 2;
    public final static int FOLLOW_UP_WORK_TYPE_TOURIST_TEL         = 4;
    public final static int FOLLOW_UP_WORK_TYPE_INTENT_MONEY        = 5;
    public final static int FOLLOW_UP_WORK_TYPE_OTHER               = 6;

    /**
     * Assigned in onCreateView; every method that touches the form reads views through it, so none
     * of them may run before onCreateView.
     */
    private FragmentTaskBuildFollowUpBinding fragmentTaskBuildFollowUpBinding;
    /**
     * Cached in onCreate and used as the Context for the progress dialog, tags, "+" views, the
     * bottom dialog and the search launches.
     */
    private Activity activity;

    /**
     * Houses picked for the multi-tag house widget, in the order their tags were added.
     * setHouseView adds to it only when houseListExist finds no entry with the same house id, and
     * houseListToString turns it into the model's houseIds.
     */
    ArrayList<FollowUpHouseSearchModel> houseList;
    /**
     * Colleagues picked for the multi-tag colleague widget, deduplicated by id in
     * colleagueListExist and joined by colleagueListToString into the model's colleagueIds.
     */
    ArrayList<FollowUpPersonModel> colleagueList;

    /**
     * Shared edit state, read from the arguments under key_task_data. Every listener and callback
     * mutates this one instance and submitBtnEnable posts it, so it must be non-null before init
     * runs.
     */
    private TaskBuildEditModel taskBuildEditModel;
    /**
     * Configured in init as a spinner that the user cannot dismiss by touching outside it.
     */
    private ProgressDialog progressDialog;

    /**
     * Maximum width, in ems, applied to the text of each house and intention-house tag so long
     * labels stay on one line.
     */
    private int ems = 17;
    /**
     * House id of the tag currently held by the intention-house widget. Set when that tag is
     * created, cleared when it is deleted, and copied into houseIds when the intent-money work
     * type is picked while a tag is still present.
     */
    private String tempHouseId = "";
    /**
     * Routes house search results in getHouseCallBack when getInfo is false: true sends the result
     * to the single-tag intention-house widget, false to the multi-tag house widget. Every
     * launcher of the house search sets it first.
     */
    private boolean isIntentionHouse = false;
    /**
     * Tag limit for both multi-tag widgets. When a list reaches this size, for example the
     * twentieth house, the "+" view is removed so no further add can be started from it.
     */
    private int addMax = 20;
    /**
     * When true, the next house or person result fills the info header instead of a widget. Both
     * callbacks test it before any other routing flag and clear it once the header is filled;
     * every widget launcher sets it back to false.
     */
    private boolean getInfo = false;
    /**
     * Last selection shown in the info header, together with the business type it was made under.
     * setWorkType restores it only when the user returns to that same business type.
     */
    private FollowUpInfoModel tempInfo;
    /**
     * Optional header data from the arguments under key_task_info; only build task type 2 in
     * setType reads it, and it may be null there.
     */
    private FollowUpInfoModel followUpInfoModel;

    private TextView add_house;
    private TextView add_colleague;
    /**
     * Routes person search results in getPersonCallBack when getInfo is false: 3 fills the client
     * widget, 4 the colleague widget, any other value drops the result. It is also sent to the
     * person search as search_history_type.
     */
    private int type;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = getActivity();
        // Both values come from the argument bundle, so the fragment must be created with
        // arguments holding a TaskBuildEditModel under key_task_data; init reads it immediately
        // and would fail on null.
        Bundle bundle = getArguments();
        taskBuildEditModel = (TaskBuildEditModel) bundle.getSerializable("key_task_data");
        followUpInfoModel = (FollowUpInfoModel) bundle.getSerializable("key_task_info");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with the activity's inflater and attachToRoot false, since the fragment hands
        // the root back to the framework rather than adding it to the container itself.
        fragmentTaskBuildFollowUpBinding =
                (FragmentTaskBuildFollowUpBinding) DataBindingUtil.inflate(LayoutInflater.from(activity), R.layout.fragment_task_build_follow_up, container, false);
        // Registered before init so that results posted by the search screens reach
        // getHouseCallBack and getPersonCallBack. The matching unregister is in onDestroyView.
        RxBus.get().register(this);
        // init needs the binding assigned above, and it calls setType, which can already invoke
        // the bus callbacks directly.
        init();
        return fragmentTaskBuildFollowUpBinding.getRoot();
    }

    /**
     * Builds the controls in a fixed order: option lists and widget models first, then the "+"
     * views, then the listeners, and setType last. setType must follow initAddView because
     * replaying stored houses or colleagues adds the "+" views to tag containers, and it must
     * follow addListener because the text it sets on the intent-money and instruction fields goes
     * through their watchers and so reaches the model.
     */
    private void init() {
        houseList = new ArrayList<>();
        colleagueList = new ArrayList<>();
        tempInfo = new FollowUpInfoModel();
        fragmentTaskBuildFollowUpBinding.businessTypeLayout.titleLayout.titleText.setText(getString(R.string.follow_up_business_type));
        // Options carry Integer data 1 to 4 in this order, and setType checks rb1 to rb4 assuming
        // this same order.
        SingleSelectionModels rsModels = new SingleSelectionModels();
        rsModels.getRsModels().add(new SingleSelectionModel(getString(R.string.task_build_business_type_sell_house), FOLLOW_UP_BUSINESS_TYPE_SELL_HOUSE));
        rsModels.getRsModels().add(new SingleSelectionModel(getString(R.string.task_build_business_type_rent_house), FOLLOW_UP_BUSINESS_TYPE_RENT_HOUSE));
        rsModels.getRsModels().add(new SingleSelectionModel(getString(R.string.task_build_business_type_sell_tourist), FOLLOW_UP_BUSINESS_TYPE_SELL_TOURIST));
        rsModels.getRsModels().add(new SingleSelectionModel(getString(R.string.task_build_business_type_rent_tourist), FOLLOW_UP_BUSINESS_TYPE_RENT_TOURIST));
        fragmentTaskBuildFollowUpBinding.businessTypeLayout.singleSelectionView.setSingleSelectionModels(rsModels);

        fragmentTaskBuildFollowUpBinding.workTypeLayout.titleLayout.titleText.setText(getString(R.string.follow_up_work_type));
        // At this point the business type is whatever the arguments carried, so the work type
        // options already match an edited task's business.
        setWorkType();

        fragmentTaskBuildFollowUpBinding.isValidLayout.titleLayout.titleText.setText(getString(R.string.follow_up_is_effective));
        SingleSelectionModels isValid = new SingleSelectionModels();
        // Unlike the other groups, these options carry String data "1" and "0", and the validity
        // listener casts getData() to String accordingly.
        isValid.getRsModels().add(new SingleSelectionModel(getString(R.string.follow_up_effective), "1"));
        isValid.getRsModels().add(new SingleSelectionModel(getString(R.string.follow_up_invalid), "0"));
        fragmentTaskBuildFollowUpBinding.isValidLayout.singleSelectionView.setSingleSelectionModels(isValid);

        fragmentTaskBuildFollowUpBinding.invalidReasonLayout.titleLayout.titleText.setText(getString(R.string.follow_up_invalid_reason));
        SingleSelectionModels reasonModels = new SingleSelectionModels();
        // Reason codes 1 to 4 are stored as the model's invalid reason and mapped back to rb1 to
        // rb4 by setType; the labels must match the four strings compared in the invalid-reason
        // listener.
        reasonModels.getRsModels().add(new SingleSelectionModel(getString(R.string.follow_up_no_answer), 1));
        reasonModels.getRsModels().add(new SingleSelectionModel(getString(R.string.follow_up_empty_number), 2));
        reasonModels.getRsModels().add(new SingleSelectionModel(getString(R.string.follow_up_hang_up), 3));
        reasonModels.getRsModels().add(new SingleSelectionModel(getString(R.string.follow_up_not_matching), 4));
        fragmentTaskBuildFollowUpBinding.invalidReasonLayout.singleSelectionView.setTextSize(10);
        fragmentTaskBuildFollowUpBinding.invalidReasonLayout.singleSelectionView.setSingleSelectionModels(reasonModels);

        // Client, house and intention-house widgets start with the required-selection hint; the
        // work-type listener swaps the client and house hints to the not-required text when the
        // other work type is chosen, and back when look is chosen.
        FollowUpAddDataWidgetModel clientModel = new FollowUpAddDataWidgetModel(getString(R.string.follow_up_client), getString(R.string.follow_up_select_must), "", 0);
        fragmentTaskBuildFollowUpBinding.clientWidget.setData(clientModel);

        FollowUpAddDataWidgetModel colleagueModel = new FollowUpAddDataWidgetModel(getString(R.string.follow_up_colleagues), getString(R.string.follow_up_select), "", 0);
        fragmentTaskBuildFollowUpBinding.colleagueWidget.setData(colleagueModel);

        FollowUpAddDataWidgetModel house = new FollowUpAddDataWidgetModel(getString(R.string.follow_up_house), getString(R.string.follow_up_select_must), "", 0);
        fragmentTaskBuildFollowUpBinding.houseWidget.setData(house);

        FollowUpAddDataWidgetModel intentionHouse = new FollowUpAddDataWidgetModel(getString(R.string.follow_up_intention_house), getString(R.string.follow_up_select_must), "", 0);
        fragmentTaskBuildFollowUpBinding.intentionHouseWidget.setData(intentionHouse);

        FollowUpAddDataWidgetModel intentMoney;
        // Business type 4 gets the shorter currency suffix and every other type the longer one;
        // setWorkType repeats this same choice whenever the business type changes.
        if (taskBuildEditModel.getBusinessType() == 4) {
            intentMoney = new FollowUpAddDataWidgetModel(getString(R.string.follow_up_intent_money), getString(R.string.follow_up_input), "元", 1);
        } else {
            intentMoney = new FollowUpAddDataWidgetModel(getString(R.string.follow_up_intent_money), getString(R.string.follow_up_input), "万元", 1);
        }
        fragmentTaskBuildFollowUpBinding.intentMoneyWidget.setData(intentMoney);
        // Allows only digits and a decimal point; the TextWatcher added in addListener further
        // limits input to two decimals and strips leading zeros.
        fragmentTaskBuildFollowUpBinding.intentMoneyWidget.getWidgetFollowUpAddDataBinding().inputText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);

        FollowUpAddDataWidgetModel state = new FollowUpAddDataWidgetModel(getString(R.string.follow_up_state), "", "", 0);
        fragmentTaskBuildFollowUpBinding.workStatusWidget.setData(state);
        // Not focusable so the status cannot be typed; a click on it opens a bottom dialog with
        // the two status choices instead.
        fragmentTaskBuildFollowUpBinding.workStatusWidget.getWidgetFollowUpAddDataBinding().inputText.setFocusable(false);

        fragmentTaskBuildFollowUpBinding.instructionLayout.titleLayout.titleText.setText(getString(R.string.follow_up_instruction));
        fragmentTaskBuildFollowUpBinding.instructionLayout.instructionEdit.setHint(getString(R.string.follow_up_instruction_hint));
        fragmentTaskBuildFollowUpBinding.instructionLayout.instructionContainer.setBackgroundColor(getResources().getColor(R.color.white));

        progressDialog = new ProgressDialog(activity);
        progressDialog.setMessage(getString(R.string.follow_up_submit_loading));
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setCanceledOnTouchOutside(false);
        // The "+" views must exist before setType can replay stored houses or colleagues into the
        // tag containers.
        initAddView();
        addListener();
        setType();
    }


    /**
     * Attaches every listener on the form. Each one writes its change into taskBuildEditModel,
     * adjusts which widgets are visible, and ends with submitBtnEnable so the updated model is
     * posted; the launchers set getInfo, isIntentionHouse and type so the later bus result lands
     * in the right place.
     */
    private void addListener() {
        fragmentTaskBuildFollowUpBinding.businessTypeLayout.singleSelectionView.setSingleSelectionListener(new SingleSelectionListener() {
            @Override
            public void onTabClick(RadioGroup group, int checkedId, SingleSelectionModel model) {
                // Stored before any branching, so every getBusinessType read below, including
                // those inside setWorkType, already sees the newly chosen code.
                taskBuildEditModel.setBusinessType((int) model.getData());
                if ((int) model.getData() == FOLLOW_UP_BUSINESS_TYPE_SELL_HOUSE) {
                    if (taskBuildEditModel.getBusinessType() != FOLLOW_UP_BUSINESS_TYPE_SELL_HOUSE) {
                        if (taskBuildEditModel.getBusinessType() == FOLLOW_UP_BUSINESS_TYPE_RENT_HOUSE) {

                        }
                    }

                    // For build task type 1, moving to a house business clears the client and
                    // colleague selections, which belong to the previous business.
                    if (taskBuildEditModel.getBuildTaskType() == 1) {
                        resetClient();
                        resetColleagues();
                    }
                } else if ((int) model.getData() == FOLLOW_UP_BUSINESS_TYPE_RENT_HOUSE) {
                    if (taskBuildEditModel.getBusinessType() != FOLLOW_UP_BUSINESS_TYPE_SELL_HOUSE) {
                        if (taskBuildEditModel.getBusinessType() == FOLLOW_UP_BUSINESS_TYPE_RENT_HOUSE) {

                        }
                    }

                    if (taskBuildEditModel.getBuildTaskType() == 1) {
                        resetClient();
                        resetColleagues();
                    }
                } else if ((int) model.getData() == FOLLOW_UP_BUSINESS_TYPE_SELL_TOURIST) {
                    if (taskBuildEditModel.getBusinessType() != FOLLOW_UP_BUSINESS_TYPE_SELL_TOURIST) {
                        if (taskBuildEditModel.getBusinessType() == FOLLOW_UP_BUSINESS_TYPE_RENT_TOURIST) {

                        }
                    }

                    // For build task type 1, moving to a tourist business clears the house list,
                    // the intention house and the colleagues instead.
                    if (taskBuildEditModel.getBuildTaskType() == 1) {
                        resetHouse();
                        resetIntentionalHouse();
                        resetColleagues();
                    }
                } else if ((int) model.getData() == FOLLOW_UP_BUSINESS_TYPE_RENT_TOURIST) {
                    if (taskBuildEditModel.getBusinessType() != FOLLOW_UP_BUSINESS_TYPE_SELL_TOURIST) {
                        if (taskBuildEditModel.getBusinessType() == FOLLOW_UP_BUSINESS_TYPE_RENT_TOURIST) {

                        }
                    }

                    if (taskBuildEditModel.getBuildTaskType() == 1) {
                        resetHouse();
                        resetIntentionalHouse();
                        resetColleagues();
                    }
                }
                // All optional widgets are hidden before setWorkType rebuilds the work type
                // options, because the previous work type may not be offered under the new
                // business; house prospecting, for example, appears only in the house list.
                resetWorkTypeView();
                setWorkType();

                // Any build task type other than 4 forces status 0: the status label is reset and
                // the validity, reason and instruction sections are hidden. Type 4 forces status 1
                // and shows the instruction.
                if (taskBuildEditModel.getBuildTaskType() != 4) {
                    taskBuildEditModel.setWorkStatus(0);
                    fragmentTaskBuildFollowUpBinding.workStatusWidget.getWidgetFollowUpAddDataBinding().inputText.setText("待完成");
                    fragmentTaskBuildFollowUpBinding.isValidLayout.getRoot().setVisibility(View.GONE);
                    fragmentTaskBuildFollowUpBinding.invalidReasonLayout.getRoot().setVisibility(View.GONE);
                    fragmentTaskBuildFollowUpBinding.instructionLayout.getRoot().setVisibility(View.GONE);
                } else {
                    taskBuildEditModel.setWorkStatus(1);
                    fragmentTaskBuildFollowUpBinding.workStatusWidget.getWidgetFollowUpAddDataBinding().inputText.setText("已完成");
                    // Validity is shown only for the two telephone work types; the reason group
                    // stays hidden only when isValid is exactly "1", so a null or "0" value shows
                    // it.
                    if (taskBuildEditModel.getWorkType() == FOLLOW_UP_WORK_TYPE_HOUSE_TEL ||
                            taskBuildEditModel.getWorkType() == FOLLOW_UP_WORK_TYPE_TOURIST_TEL) {
                        fragmentTaskBuildFollowUpBinding.isValidLayout.getRoot().setVisibility(View.VISIBLE);

                        if (TextUtils.equals(taskBuildEditModel.getIsValid(), "1")) {
                            fragmentTaskBuildFollowUpBinding.invalidReasonLayout.getRoot().setVisibility(View.GONE);
                        } else {
                            fragmentTaskBuildFollowUpBinding.invalidReasonLayout.getRoot().setVisibility(View.VISIBLE);
                        }
                    }
                    fragmentTaskBuildFollowUpBinding.instructionLayout.getRoot().setVisibility(View.VISIBLE);
                }
                submitBtnEnable();
            }
        });

        // Header click. Build task type 0 only shows a toast, and types other than 0 and 1 do
        // nothing. For type 1 it sets getInfo so the result fills the header: house businesses
        // open the house search with 1 for sell and 2 for rent, while tourist businesses open the
        // person search with history type 3 and call type 1 for sell tourist or 2 for rent
        // tourist.
        fragmentTaskBuildFollowUpBinding.infoLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (taskBuildEditModel.getBuildTaskType() == 0) {
                    ToastUtil.show("请选择业务类型");
                } else if (taskBuildEditModel.getBuildTaskType() == 1) {
                    getInfo = true;
                    if (taskBuildEditModel.getBusinessType() == 1) {
                        gotoHouseSearchActivity(1);
                    } else if (taskBuildEditModel.getBusinessType() == 2) {
                        gotoHouseSearchActivity(2);
                    } else if (taskBuildEditModel.getBusinessType() == 4) {
                        // type is set to 3 here as well, but getPersonCallBack checks getInfo
                        // first, so the result still goes to the header.
                        type = 3;
                        gotoPersonSearchActivity(type, 2);
                    } else if (taskBuildEditModel.getBusinessType() == 3) {
                        type = 3;
                        gotoPersonSearchActivity(type, 1);
                    }
                }
            }
        });

        fragmentTaskBuildFollowUpBinding.workTypeLayout.singleSelectionView.setSingleSelectionListener(new SingleSelectionListener() {

            @Override
            public void onTabClick(RadioGroup group, int checkedId, SingleSelectionModel model) {
                // Each branch stores the work type and sets the visibility of every widget, since
                // the previous work type may have left any of them shown.
                if ((int) model.getData() == FOLLOW_UP_WORK_TYPE_HOUSE_PROSPECT) {
                    taskBuildEditModel.setWorkType(1);
                    fragmentTaskBuildFollowUpBinding.clientWidget.setVisibility(View.GONE);
                    fragmentTaskBuildFollowUpBinding.houseWidget.setVisibility(View.GONE);
                    fragmentTaskBuildFollowUpBinding.colleagueWidget.setVisibility(View.GONE);
                    fragmentTaskBuildFollowUpBinding.intentionHouseWidget.setVisibility(View.GONE);
                    fragmentTaskBuildFollowUpBinding.intentMoneyWidget.setVisibility(View.GONE);
                    fragmentTaskBuildFollowUpBinding.workStatusWidget.setVisibility(View.VISIBLE);
                    fragmentTaskBuildFollowUpBinding.isValidLayout.getRoot().setVisibility(View.GONE);
                    fragmentTaskBuildFollowUpBinding.invalidReasonLayout.getRoot().setVisibility(View.GONE);
                } else if ((int) model.getData() == FOLLOW_UP_WORK_TYPE_HOUSE_TEL) {
                    taskBuildEditModel.setWorkType(3);
                    fragmentTaskBuildFollowUpBinding.clientWidget.setVisibility(View.GONE);
                    fragmentTaskBuildFollowUpBinding.houseWidget.setVisibility(View.GONE);
                    fragmentTaskBuildFollowUpBinding.colleagueWidget.setVisibility(View.GONE);
                    fragmentTaskBuildFollowUpBinding.intentionHouseWidget.setVisibility(View.GONE);
                    fragmentTaskBuildFollowUpBinding.intentMoneyWidget.setVisibility(View.GONE);
                    fragmentTaskBuildFollowUpBinding.workStatusWidget.setVisibility(View.VISIBLE);
                    // Shown first, then overridden below by the status: while status is 0 both
                    // validity sections are hidden whatever isValid holds.
                    fragmentTaskBuildFollowUpBinding.isValidLayout.getRoot().setVisibility(View.VISIBLE);
                    if (taskBuildEditModel.getWorkStatus() == 0) {
                        fragmentTaskBuildFollowUpBinding.isValidLayout.getRoot().setVisibility(View.GONE);
                        fragmentTaskBuildFollowUpBinding.invalidReasonLayout.getRoot().setVisibility(View.GONE);
                    } else {
                        fragmentTaskBuildFollowUpBinding.isValidLayout.getRoot().setVisibility(View.VISIBLE);
                        if (TextUtils.equals(taskBuildEditModel.getIsValid(), "1")) {
                            fragmentTaskBuildFollowUpBinding.invalidReasonLayout.getRoot().setVisibility(View.GONE);
                        } else if (TextUtils.equals(taskBuildEditModel.getIsValid(), "0")) {
                            fragmentTaskBuildFollowUpBinding.invalidReasonLayout.getRoot().setVisibility(View.VISIBLE);
                        }
                    }
                } else if ((int) model.getData() == FOLLOW_UP_WORK_TYPE_TOURIST_TEL) {
                    taskBuildEditModel.setWorkType(4);
                    fragmentTaskBuildFollowUpBinding.clientWidget.setVisibility(View.GONE);
                    fragmentTaskBuildFollowUpBinding.houseWidget.setVisibility(View.GONE);
                    fragmentTaskBuildFollowUpBinding.colleagueWidget.setVisibility(View.GONE);
                    fragmentTaskBuildFollowUpBinding.intentionHouseWidget.setVisibility(View.GONE);
                    fragmentTaskBuildFollowUpBinding.intentMoneyWidget.setVisibility(View.GONE);
                    fragmentTaskBuildFollowUpBinding.workStatusWidget.setVisibility(View.VISIBLE);
                    if (taskBuildEditModel.getWorkStatus() == 0) {
                        fragmentTaskBuildFollowUpBinding.isValidLayout.getRoot().setVisibility(View.GONE);
                        fragmentTaskBuildFollowUpBinding.invalidReasonLayout.getRoot().setVisibility(View.GONE);
                    } else {
                        fragmentTaskBuildFollowUpBinding.isValidLayout.getRoot().setVisibility(View.VISIBLE);
                        if (TextUtils.equals(taskBuildEditModel.getIsValid(), "1")) {
                            fragmentTaskBuildFollowUpBinding.invalidReasonLayout.getRoot().setVisibility(View.GONE);
                        } else if (TextUtils.equals(taskBuildEditModel.getIsValid(), "0")) {
                            fragmentTaskBuildFollowUpBinding.invalidReasonLayout.getRoot().setVisibility(View.VISIBLE);
                        }
                    }
                } else if ((int) model.getData() == FOLLOW_UP_WORK_TYPE_LOOK) {
                    // The work type is stored before the business check, so with no business
                    // chosen the code is still saved even though the toast and early return skip
                    // the visibility changes and the post.
                    taskBuildEditModel.setWorkType(2);
                    if (taskBuildEditModel.getBusinessType() == 0) {
                        ToastUtil.show("请先选择业务类型");
                        return;
                    } else if (taskBuildEditModel.getBusinessType() == 1 ||
                            taskBuildEditModel.getBusinessType() == 2) {
                        fragmentTaskBuildFollowUpBinding.clientWidget.setVisibility(View.VISIBLE);
                        fragmentTaskBuildFollowUpBinding.colleagueWidget.setVisibility(View.VISIBLE);
                        fragmentTaskBuildFollowUpBinding.houseWidget.setVisibility(View.GONE);
                        FollowUpAddDataWidgetModel clientModel = new FollowUpAddDataWidgetModel(getString(R.string.follow_up_client), getString(R.string.follow_up_select_must), "", 0);
                        fragmentTaskBuildFollowUpBinding.clientWidget.setData(clientModel);
                    } else if (taskBuildEditModel.getBusinessType() == 3 ||
                            taskBuildEditModel.getBusinessType() == 4) {
                        FollowUpAddDataWidgetModel house = new FollowUpAddDataWidgetModel(getString(R.string.follow_up_house), getString(R.string.follow_up_select_must), "", 0);
                        fragmentTaskBuildFollowUpBinding.houseWidget.setData(house);
                        fragmentTaskBuildFollowUpBinding.clientWidget.setVisibility(View.GONE);
                        fragmentTaskBuildFollowUpBinding.colleagueWidget.setVisibility(View.VISIBLE);
                        fragmentTaskBuildFollowUpBinding.houseWidget.setVisibility(View.VISIBLE);
                    }
                    fragmentTaskBuildFollowUpBinding.intentionHouseWidget.setVisibility(View.GONE);
                    fragmentTaskBuildFollowUpBinding.intentMoneyWidget.setVisibility(View.GONE);
                    fragmentTaskBuildFollowUpBinding.workStatusWidget.setVisibility(View.VISIBLE);
                    fragmentTaskBuildFollowUpBinding.isValidLayout.getRoot().setVisibility(View.GONE);
                    fragmentTaskBuildFollowUpBinding.invalidReasonLayout.getRoot().setVisibility(View.GONE);
                } else if ((int) model.getData() == FOLLOW_UP_WORK_TYPE_INTENT_MONEY) {
                    taskBuildEditModel.setWorkType(5);
                    fragmentTaskBuildFollowUpBinding.clientWidget.setVisibility(View.GONE);
                    fragmentTaskBuildFollowUpBinding.colleagueWidget.setVisibility(View.GONE);
                    fragmentTaskBuildFollowUpBinding.intentionHouseWidget.setVisibility(View.VISIBLE);
                    fragmentTaskBuildFollowUpBinding.intentMoneyWidget.setVisibility(View.VISIBLE);
                    fragmentTaskBuildFollowUpBinding.workStatusWidget.setVisibility(View.VISIBLE);
                    fragmentTaskBuildFollowUpBinding.houseWidget.setVisibility(View.GONE);
                    fragmentTaskBuildFollowUpBinding.isValidLayout.getRoot().setVisibility(View.GONE);
                    fragmentTaskBuildFollowUpBinding.invalidReasonLayout.getRoot().setVisibility(View.GONE);
                    if (fragmentTaskBuildFollowUpBinding.intentionHouseWidget.getWidgetFollowUpAddDataBinding().tagContainer.getChildCount() > 0) {
                        taskBuildEditModel.setHouseIds(tempHouseId);
                    } else {
                        taskBuildEditModel.setHouseIds("");
                    }
                } else if ((int) model.getData() == FOLLOW_UP_WORK_TYPE_OTHER) {
                    taskBuildEditModel.setWorkType(6);
                    if (taskBuildEditModel.getBusinessType() == FOLLOW_UP_BUSINESS_TYPE_SELL_HOUSE ||
                            taskBuildEditModel.getBusinessType() == FOLLOW_UP_BUSINESS_TYPE_RENT_HOUSE) {
                        fragmentTaskBuildFollowUpBinding.clientWidget.setVisibility(View.VISIBLE);
                        fragmentTaskBuildFollowUpBinding.houseWidget.setVisibility(View.GONE);
                        FollowUpAddDataWidgetModel clientModel = new FollowUpAddDataWidgetModel(getString(R.string.follow_up_client), getString(R.string.follow_up_select_not_must), "", 0);
                        fragmentTaskBuildFollowUpBinding.clientWidget.setData(clientModel);
                    } else if (taskBuildEditModel.getBusinessType() == FOLLOW_UP_BUSINESS_TYPE_SELL_TOURIST ||
                            taskBuildEditModel.getBusinessType() == FOLLOW_UP_BUSINESS_TYPE_RENT_TOURIST) {
                        fragmentTaskBuildFollowUpBinding.clientWidget.setVisibility(View.GONE);
                        fragmentTaskBuildFollowUpBinding.houseWidget.setVisibility(View.VISIBLE);
                        FollowUpAddDataWidgetModel house = new FollowUpAddDataWidgetModel(getString(R.string.follow_up_house), getString(R.string.follow_up_select_not_must), "", 0);
                        fragmentTaskBuildFollowUpBinding.houseWidget.setData(house);
                        if (houseList != null && houseList.size() > 0) {
                            taskBuildEditModel.setHouseIds(houseListToString());
                        }
                    }
                    fragmentTaskBuildFollowUpBinding.colleagueWidget.setVisibility(View.GONE);
                    fragmentTaskBuildFollowUpBinding.intentionHouseWidget.setVisibility(View.GONE);
                    fragmentTaskBuildFollowUpBinding.intentMoneyWidget.setVisibility(View.GONE);
                    fragmentTaskBuildFollowUpBinding.workStatusWidget.setVisibility(View.VISIBLE);
                    fragmentTaskBuildFollowUpBinding.isValidLayout.getRoot().setVisibility(View.GONE);
                    fragmentTaskBuildFollowUpBinding.invalidReasonLayout.getRoot().setVisibility(View.GONE);
                }

                // Instruction visibility follows the status for every work type: hidden while
                // status is 0, shown otherwise.
                if (taskBuildEditModel.getWorkStatus() == 0) {
                    fragmentTaskBuildFollowUpBinding.instructionLayout.getRoot().setVisibility(View.GONE);
                } else {
                    fragmentTaskBuildFollowUpBinding.instructionLayout.getRoot().setVisibility(View.VISIBLE);
                }
                submitBtnEnable();
            }
        });

        // Client widget click. Clears getInfo and sets type 3 so the person result becomes the
        // client tag; the call type is 2 only for rent house and 1 for every other business,
        // including no business.
        fragmentTaskBuildFollowUpBinding.clientWidget.setFollowUpAddDataWidgetListener(new FollowUpAddDataWidgetListener() {
            @Override
            public void onClick() {
                getInfo = false;
                type = 3;
                int callType;
                if (taskBuildEditModel.getBusinessType() == FOLLOW_UP_BUSINESS_TYPE_SELL_HOUSE) {
                    callType = 1;
                } else if (taskBuildEditModel.getBusinessType() == FOLLOW_UP_BUSINESS_TYPE_RENT_HOUSE) {
                    callType = 2;
                } else {
                    callType = 1;
                }
                gotoPersonSearchActivity(type, callType);
            }
        });
        // Same behavior as the widget listener above, attached to the select view inside the
        // widget.
        fragmentTaskBuildFollowUpBinding.clientWidget.getWidgetFollowUpAddDataBinding().selectView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getInfo = false;
                type = 3;
                int callType;
                if (taskBuildEditModel.getBusinessType() == FOLLOW_UP_BUSINESS_TYPE_SELL_HOUSE) {
                    callType = 1;
                } else if (taskBuildEditModel.getBusinessType() == FOLLOW_UP_BUSINESS_TYPE_RENT_HOUSE) {
                    callType = 2;
                } else {
                    callType = 1;
                }
                gotoPersonSearchActivity(type, callType);
            }
        });

        // House widget click. Clears both routing flags so the result reaches setHouseView; search
        // type 1 is used for sell house and sell tourist, 2 for rent house and rent tourist, and
        // with no business nothing is launched.
        fragmentTaskBuildFollowUpBinding.houseWidget.setFollowUpAddDataWidgetListener(new FollowUpAddDataWidgetListener() {
            @Override
            public void onClick() {
                getInfo = false;
                isIntentionHouse = false;
                if (taskBuildEditModel.getBusinessType() == FOLLOW_UP_BUSINESS_TYPE_SELL_HOUSE) {
                    gotoHouseSearchActivity(1);
                } else if (taskBuildEditModel.getBusinessType() == FOLLOW_UP_BUSINESS_TYPE_RENT_HOUSE) {
                    gotoHouseSearchActivity(2);
                } else if (taskBuildEditModel.getBusinessType() == FOLLOW_UP_BUSINESS_TYPE_RENT_TOURIST) {
                    gotoHouseSearchActivity(2);
                } else if (taskBuildEditModel.getBusinessType() == FOLLOW_UP_BUSINESS_TYPE_SELL_TOURIST) {
                    gotoHouseSearchActivity(1);
                }
            }
        });

        // Same mapping as the house widget, but isIntentionHouse is set so the result replaces the
        // single intention-house tag.
        fragmentTaskBuildFollowUpBinding.intentionHouseWidget.setFollowUpAddDataWidgetListener(new FollowUpAddDataWidgetListener() {
            @Override
            public void onClick() {
                getInfo = false;
                isIntentionHouse = true;
                if (taskBuildEditModel.getBusinessType() == FOLLOW_UP_BUSINESS_TYPE_SELL_HOUSE) {
                    gotoHouseSearchActivity(1);
                } else if (taskBuildEditModel.getBusinessType() == FOLLOW_UP_BUSINESS_TYPE_RENT_HOUSE) {
                    gotoHouseSearchActivity(2);
                } else if (taskBuildEditModel.getBusinessType() == FOLLOW_UP_BUSINESS_TYPE_RENT_TOURIST) {
                    gotoHouseSearchActivity(2);
                } else if (taskBuildEditModel.getBusinessType() == FOLLOW_UP_BUSINESS_TYPE_SELL_TOURIST) {
                    gotoHouseSearchActivity(1);
                }
            }
        });
        fragmentTaskBuildFollowUpBinding.intentionHouseWidget.getWidgetFollowUpAddDataBinding().selectView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getInfo = false;
                isIntentionHouse = true;
                if (taskBuildEditModel.getBusinessType() == FOLLOW_UP_BUSINESS_TYPE_SELL_HOUSE) {
                    gotoHouseSearchActivity(1);
                } else if (taskBuildEditModel.getBusinessType() == FOLLOW_UP_BUSINESS_TYPE_RENT_HOUSE) {
                    gotoHouseSearchActivity(2);
                } else if (taskBuildEditModel.getBusinessType() == FOLLOW_UP_BUSINESS_TYPE_RENT_TOURIST) {
                    gotoHouseSearchActivity(2);
                } else if (taskBuildEditModel.getBusinessType() == FOLLOW_UP_BUSINESS_TYPE_SELL_TOURIST) {
                    gotoHouseSearchActivity(1);
                }
            }
        });

        // Colleague widget click; type 4 routes the result to setColleagueView and the call type
        // is always 1, whatever the business.
        fragmentTaskBuildFollowUpBinding.colleagueWidget.setFollowUpAddDataWidgetListener(new FollowUpAddDataWidgetListener() {
            @Override
            public void onClick() {
                getInfo = false;
                type = 4;
                gotoPersonSearchActivity(type, 1);
            }
        });

        // Keeps the intent-money input to a plain decimal with at most two fraction digits. Each
        // correction calls setText, which runs this watcher again on the corrected text before
        // afterTextChanged stores it.
        fragmentTaskBuildFollowUpBinding.intentMoneyWidget.getWidgetFollowUpAddDataBinding().inputText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Cuts the text to two fraction digits: "12.345" has its point at index 2 and
                // length 6, so 6 - 1 - 2 = 3 exceeds 2, the text becomes subSequence(0, 5) =
                // "12.34" and the cursor moves to the end.
                if (s.toString().contains(".")) {
                    if (s.length() - 1 - s.toString().indexOf(".") > 2) {
                        s = s.toString().subSequence(0, s.toString().indexOf(".") + 3);
                        fragmentTaskBuildFollowUpBinding.intentMoneyWidget.getWidgetFollowUpAddDataBinding().inputText.setText(s);
                        fragmentTaskBuildFollowUpBinding.intentMoneyWidget.getWidgetFollowUpAddDataBinding().inputText.setSelection(s.length());
                    }
                }

                // substring(0) is the whole trimmed string, so this matches only when the input is
                // exactly ".", which becomes "0." with the cursor after the point.
                if (s.toString().trim().substring(0).equals(".")) {
                    s = "0" + s;
                    fragmentTaskBuildFollowUpBinding.intentMoneyWidget.getWidgetFollowUpAddDataBinding().inputText.setText(s);
                    fragmentTaskBuildFollowUpBinding.intentMoneyWidget.getWidgetFollowUpAddDataBinding().inputText.setSelection(2);
                }

                // A leading zero may only be followed by a point: "05" is cut back to "0" with the
                // cursor at 1, while "0.5" passes. The test runs on s, which the previous step may
                // have replaced.
                if (s.toString().startsWith("0") && s.toString().trim().length() > 1) {
                    if (!s.toString().substring(1, 2).equals(".")) {
                        fragmentTaskBuildFollowUpBinding.intentMoneyWidget.getWidgetFollowUpAddDataBinding().inputText.setText(s.subSequence(0, 1));
                        fragmentTaskBuildFollowUpBinding.intentMoneyWidget.getWidgetFollowUpAddDataBinding().inputText.setSelection(1);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Stores the raw text, so an unfinished value such as "3." is saved as typed;
                // setType's setText on this field also lands here.
                taskBuildEditModel.setIntention(s.toString());
                submitBtnEnable();
            }
        });

        // Status click. Builds the two choices with content 0 and 1; the chosen item's content,
        // not its position, decides the new status.
        fragmentTaskBuildFollowUpBinding.workStatusWidget.getWidgetFollowUpAddDataBinding().inputText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final ArrayList<BottomItemDialogModel> items = new ArrayList<>();
                BottomItemDialogModel model = new BottomItemDialogModel("待完成", 0, 1, 0);
                BottomItemDialogModel models = new BottomItemDialogModel("已完成", 0, 1, 1);
                items.add(model);
                items.add(models);
                new BottomItemDialog(activity, items, true, new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // Status 1 shows the instruction. For the two telephone work types
                        // validity is shown, and the reason group appears only when isValid is
                        // exactly "0"; other work types hide both sections.
                        if (items.get(position).getContent() == 1) {
                            taskBuildEditModel.setWorkStatus(1);
                            fragmentTaskBuildFollowUpBinding.workStatusWidget.getWidgetFollowUpAddDataBinding().inputText.setText("已完成");
                            fragmentTaskBuildFollowUpBinding.instructionLayout.getRoot().setVisibility(View.VISIBLE);
                            if (taskBuildEditModel.getWorkType() == 3 ||
                                    taskBuildEditModel.getWorkType() == 4) {
                                fragmentTaskBuildFollowUpBinding.isValidLayout.getRoot().setVisibility(View.VISIBLE);
                                if (TextUtils.equals(taskBuildEditModel.getIsValid(), "0")) {
                                    fragmentTaskBuildFollowUpBinding.invalidReasonLayout.getRoot().setVisibility(View.VISIBLE);
                                } else {
                                    fragmentTaskBuildFollowUpBinding.invalidReasonLayout.getRoot().setVisibility(View.GONE);
                                }
                            } else {
                                fragmentTaskBuildFollowUpBinding.isValidLayout.getRoot().setVisibility(View.GONE);
                                fragmentTaskBuildFollowUpBinding.invalidReasonLayout.getRoot().setVisibility(View.GONE);
                            }
                        } else {
                            // Status 0 hides the instruction, validity and reason sections but
                            // leaves the stored isValid, reason and instruction values in the
                            // model untouched.
                            taskBuildEditModel.setWorkStatus(0);
                            fragmentTaskBuildFollowUpBinding.workStatusWidget.getWidgetFollowUpAddDataBinding().inputText.setText("待完成");
                            fragmentTaskBuildFollowUpBinding.instructionLayout.getRoot().setVisibility(View.GONE);
                            fragmentTaskBuildFollowUpBinding.isValidLayout.getRoot().setVisibility(View.GONE);
                            fragmentTaskBuildFollowUpBinding.invalidReasonLayout.getRoot().setVisibility(View.GONE);
                        }
                        submitBtnEnable();
                    }
                }).show();
            }
        });

        fragmentTaskBuildFollowUpBinding.isValidLayout.singleSelectionView.setSingleSelectionListener(new SingleSelectionListener() {
            @Override
            public void onTabClick(RadioGroup group, int checkedId, SingleSelectionModel model) {
                // "0" shows the reason group and "1" hides it; any other option data also hides it
                // yet stores "0".
                if (TextUtils.equals((String) model.getData(), "0")) {
                    fragmentTaskBuildFollowUpBinding.invalidReasonLayout.getRoot().setVisibility(View.VISIBLE);
                    taskBuildEditModel.setIsValid("0");
                } else if (TextUtils.equals((String) model.getData(), "1")) {
                    fragmentTaskBuildFollowUpBinding.invalidReasonLayout.getRoot().setVisibility(View.GONE);
                    taskBuildEditModel.setIsValid("1");
                } else {
                    fragmentTaskBuildFollowUpBinding.invalidReasonLayout.getRoot().setVisibility(View.GONE);
                    taskBuildEditModel.setIsValid("0");
                }
                submitBtnEnable();
            }
        });
        fragmentTaskBuildFollowUpBinding.invalidReasonLayout.singleSelectionView.setSingleSelectionListener(new SingleSelectionListener() {
            @Override
            public void onTabClick(RadioGroup group, int checkedId, SingleSelectionModel model) {
                // The reason code is stored before the instruction text is touched.
                taskBuildEditModel.setInvalidReason((int) model.getData());

                String t = fragmentTaskBuildFollowUpBinding.instructionLayout.instructionEdit.getText().toString().trim();
                String currentText = model.getText();
                // An empty or blank instruction is filled with the chosen reason's label, cursor
                // at the end. That setText runs the instruction watcher, which copies the text
                // into the model and posts it, before the post at the end of this listener.
                if (TextUtils.isEmpty(t)) {
                    fragmentTaskBuildFollowUpBinding.instructionLayout.instructionEdit.setText(currentText);
                    fragmentTaskBuildFollowUpBinding.instructionLayout.instructionEdit.setSelection(currentText.length());
                } else {
                    // These four labels are the same resources used for the reason options in
                    // init, which is what lets a preset text be recognized and swapped when
                    // another reason is chosen.
                    String noAnswer = getString(R.string.follow_up_no_answer);
                    String emptyNumber = getString(R.string.follow_up_empty_number);
                    String hangUp = getString(R.string.follow_up_hang_up);
                    String notMatching = getString(R.string.follow_up_not_matching);

                    // Only replace the instruction when it still holds one of the preset reason texts
                    if (TextUtils.equals(t, noAnswer) ||
                            TextUtils.equals(t, emptyNumber) ||
                            TextUtils.equals(t, hangUp) ||
                            TextUtils.equals(t, notMatching)) {
                        setInstruction(currentText);
                    }
                }

                submitBtnEnable();
            }
        });


        // Copies every edit of the instruction into the model, posts it, and shows the untrimmed
        // character count over 200; the watcher only displays the count and does not cut the text.
        fragmentTaskBuildFollowUpBinding.instructionLayout.instructionEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                taskBuildEditModel.setInstruction(s.toString());
                submitBtnEnable();
                fragmentTaskBuildFollowUpBinding.instructionLayout.wordCountText.setText(s.toString().length() + "/200");
            }
        });
    }


    /**
     * Launches the person search with search_history_type (3 client, 4 colleague) and the call
     * type. Its result is handled by getPersonCallBack on the follow_up_search_person tag, which
     * reads getInfo and type as they stand when it arrives, so callers set those first.
     */
    private void gotoPersonSearchActivity(int type, int callType) {
        Bundle bundle = new Bundle();
        bundle.putInt("search_history_type", type);
        bundle.putInt("type", callType);
        FollowUpPersonSearchActivity.start(activity, bundle);
    }

    /**
     * Launches the house search with the sell or rent code under
     * FollowUpHouseSearchFragment.KEY_TYPE; getHouseCallBack routes the result by getInfo and
     * isIntentionHouse.
     */
    private void gotoHouseSearchActivity(int type) {
        Bundle bundle = new Bundle();
        bundle.putInt(FollowUpHouseSearchFragment.KEY_TYPE, type);
        FollowUpHouseSearchActivity.start(activity, bundle);
    }

    /**
     * Builds a one-line tag label. With community "Greenwood", price 300 plus its unit, rooms
     * 3-2-1 and house id "100012345", it yields "Gree..." then the price and unit, then "3-2-1",
     * then "2345". A null model returns "", and any exception, such as a null field or an id
     * shorter than four characters, is swallowed and also returns "", since str is assigned only
     * after the whole expression succeeds.
     */
    private String getHouseDetail(FollowUpHouseSearchModel houseSearchModel) {
        String str = "";
        if (houseSearchModel == null) {
            return str;
        }
        try {
            int length = houseSearchModel.getHouseId().length();
            str = cutString(houseSearchModel.getCommunityName(), 4) + " " + houseSearchModel.getPrice() + houseSearchModel.getPriceUnit() + " " + houseSearchModel.getRoom() + "-" + houseSearchModel.getHall() + "-" + houseSearchModel.getToilet() + " " + houseSearchModel.getHouseId().substring(length - 4, length);
        } catch (Exception e) {

        }

        return str;
    }

    /**
     * Truncates to maxLength characters and appends "...", so "Greenwood" with 4 becomes
     * "Gree..."; strings at or under the limit are returned as they are. A null s throws, which
     * getHouseDetail catches.
     */
    private String cutString(String s, int maxLength) {
        String str = s;
        if (str.length() > maxLength) {
            str = str.substring(0, maxLength) + "...";
        }
        return str;
    }

    /**
     * Joins colleague ids with commas and no trailing separator: ids "7" and "9" give "7,9", and
     * an empty list gives "".
     */
    private String colleagueListToString() {
        int len = colleagueList.size();
        String str = "";
        for (int i = 0; i < len; i++) {
            if (i == 0) {
                str = colleagueList.get(i).getId();
            } else {
                str += "," + colleagueList.get(i).getId();
            }
        }
        return str;
    }

    /**
     * Joins house ids the same way, in list order, so houseIds matches the order of the house
     * tags.
     */
    private String houseListToString() {
        int len = houseList.size();
        String str = "";
        for (int i = 0; i < len; i++) {
            if (i == 0) {
                str = houseList.get(i).getHouseId();
            } else {
                str += "," + houseList.get(i).getHouseId();
            }
        }
        return str;
    }

    /**
     * Linear scan by id using TextUtils.equals, so two null ids count as a match.
     */
    private boolean colleagueListExist(FollowUpPersonModel personModel) {
        if (colleagueList != null) {
            int len = colleagueList.size();
            for (int i = 0; i < len; i++) {
                if (TextUtils.equals(colleagueList.get(i).getId(), personModel.getId()))
                    return true;

            }
        }
        return false;
    }

    /**
     * Posts the same model instance on the task_build_follow_up tag after every change, so any
     * subscriber sees the model as later mutated; the result is always false and no caller reads
     * it.
     */
    private boolean submitBtnEnable() {
        RxBus.get().post("task_build_follow_up", taskBuildEditModel);
        return false;
    }

    /**
     * Replaces the instruction text and moves the cursor to the end; a null text is ignored. The
     * setText goes through the instruction watcher, which updates the model and the counter.
     */
    private void setInstruction(String instruction) {
        if (instruction == null) return;
        fragmentTaskBuildFollowUpBinding.instructionLayout.instructionEdit.setText(instruction);
        fragmentTaskBuildFollowUpBinding.instructionLayout.instructionEdit.setSelection(instruction.length());
    }

    /**
     * Creates the two reusable "+" views appended after the tags of the colleague and house
     * widgets. Each is a single View that can have only one parent, so the tag code adds and
     * removes the same instance and finds it by identity as the container's last child.
     */
    private void initAddView() {
        add_colleague = new TextView(activity);
        add_colleague.setBackgroundResource(R.drawable.grey_dark_tag_bg);
        add_colleague.setTextColor(getResources().getColor(R.color.jkjWHColor));
        add_colleague.getPaint().setFakeBoldText(true);
        add_colleague.setText("+");
        add_colleague.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // Mirrors the colleague widget click: the result must go to setColleagueView, not
                // the header.
                getInfo = false;
                type = 4;
                gotoPersonSearchActivity(type, 1);
            }
        });

        add_house = new TextView(activity);
        add_house.setBackgroundResource(R.drawable.grey_dark_tag_bg);
        add_house.setTextColor(getResources().getColor(R.color.jkjWHColor));
        add_house.getPaint().setFakeBoldText(true);
        add_house.setText("+");
        add_house.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // Mirrors the house widget click, including the sell-to-1 and rent-to-2 mapping.
                getInfo = false;
                isIntentionHouse = false;
                if (taskBuildEditModel.getBusinessType() == FOLLOW_UP_BUSINESS_TYPE_SELL_HOUSE) {
                    gotoHouseSearchActivity(1);
                } else if (taskBuildEditModel.getBusinessType() == FOLLOW_UP_BUSINESS_TYPE_RENT_HOUSE) {
                    gotoHouseSearchActivity(2);
                } else if (taskBuildEditModel.getBusinessType() == FOLLOW_UP_BUSINESS_TYPE_RENT_TOURIST) {
                    gotoHouseSearchActivity(2);
                } else if (taskBuildEditModel.getBusinessType() == FOLLOW_UP_BUSINESS_TYPE_SELL_TOURIST) {
                    gotoHouseSearchActivity(1);
                }
            }
        });
    }

    /**
     * Runs on the main thread for each result on the follow_up_search_house tag, and is also
     * called directly by setType when replaying stored houses. A null result is ignored; otherwise
     * getInfo sends it to the header, else isIntentionHouse to the intention widget, else
     * setHouseView.
     */
    @Subscribe(tags = {@Tag("follow_up_search_house")}, thread = EventThread.MAIN_THREAD)
    public void getHouseCallBack(FollowUpHouseSearchModel searchModel) {
        if (searchModel == null) {
            return;
        }
        if (getInfo) {
            // houseIds is set before the label is built, so if the id is shorter than four
            // characters the substring below throws with houseIds already changed and the header
            // untouched.
            taskBuildEditModel.setHouseIds(searchModel.getHouseId());
            fragmentTaskBuildFollowUpBinding.infoTitleText.setText(searchModel.getCommunityName());
            int length = searchModel.getHouseId().length();
            // With rooms 3-2-1 and floor 5 of 18 the info line starts "3-2-1 5/18 ", followed by
            // area and unit, price and unit, and the numbering label with the last four id
            // characters.
            String info = searchModel.getRoom() + "-" + searchModel.getHall() + "-" + searchModel.getToilet() + " " +
                    searchModel.getCurrentFloor() + "/" + searchModel.getTotalFloor() + " " +
                    searchModel.getArea() + searchModel.getAreaUnit() + " " +
                    searchModel.getPrice() + searchModel.getPriceUnit() + " 编号:" +
                    searchModel.getHouseId().substring(length - 4, length);
            fragmentTaskBuildFollowUpBinding.infoText.setText(info);


            // The business type is remembered with the selection so setWorkType can restore this
            // header only under the same business.
            tempInfo.setId(searchModel.getHouseId());
            tempInfo.setBusinessType(taskBuildEditModel.getBusinessType());
            tempInfo.setTitle(searchModel.getCommunityName());
            tempInfo.setInfo(info);
            // Cleared so that later results go back to the widgets.
            getInfo = false;
            fragmentTaskBuildFollowUpBinding.infoHintView.setVisibility(View.GONE);
            fragmentTaskBuildFollowUpBinding.infoText.setVisibility(View.VISIBLE);
            submitBtnEnable();
        } else if (isIntentionHouse) {
            fragmentTaskBuildFollowUpBinding.intentionHouseWidget.getWidgetFollowUpAddDataBinding().tagContainer.setVisibility(View.VISIBLE);
            fragmentTaskBuildFollowUpBinding.intentionHouseWidget.getWidgetFollowUpAddDataBinding().inputText.setVisibility(View.INVISIBLE);
            // The intention widget holds at most one tag, so a new pick removes the old one
            // instead of adding beside it.
            if (fragmentTaskBuildFollowUpBinding.intentionHouseWidget.getWidgetFollowUpAddDataBinding().tagContainer.getChildCount() > 0) {
                fragmentTaskBuildFollowUpBinding.intentionHouseWidget.getWidgetFollowUpAddDataBinding().tagContainer.removeAllViews();
            }
            DeletableTag tag = new DeletableTag(activity, getHouseDetail(searchModel));
            tag.getTextView().setMaxLines(1);
            tag.getTextView().setMaxEms(ems);
            tag.setTag(searchModel);
            // Deleting the intention tag clears houseIds as well as the intention id and
            // tempHouseId, then shows the input again.
            tag.setListener(new DeletableTag.TagDeleteListener() {
                @Override
                public void onTagDelete(View tagView) {
                    taskBuildEditModel.setHouseIds("");
                    taskBuildEditModel.setIntentionalHouseId("");
                    tempHouseId = "";
                    fragmentTaskBuildFollowUpBinding.intentionHouseWidget.getWidgetFollowUpAddDataBinding().tagContainer.removeAllViews();
                    fragmentTaskBuildFollowUpBinding.intentionHouseWidget.getWidgetFollowUpAddDataBinding().tagContainer.setVisibility(View.GONE);
                    fragmentTaskBuildFollowUpBinding.intentionHouseWidget.getWidgetFollowUpAddDataBinding().inputText.setVisibility(View.VISIBLE);
                    submitBtnEnable();
                }
            });
            // Only the intention id and tempHouseId are set here; houseIds takes this id when the
            // intent-money work type is selected.
            taskBuildEditModel.setIntentionalHouseId(searchModel.getHouseId());
            tempHouseId = searchModel.getHouseId();
            fragmentTaskBuildFollowUpBinding.intentionHouseWidget.getWidgetFollowUpAddDataBinding().tagContainer.addView(tag);
            submitBtnEnable();
        } else {
            setHouseView(searchModel);
        }
    }

    /**
     * Adds a house tag unless a house with the same id is already listed; a duplicate only
     * refreshes the widget visibility and posts. The "+" view stays as the last child until the
     * list reaches addMax.
     */
    private void setHouseView(FollowUpHouseSearchModel searchModel) {
        fragmentTaskBuildFollowUpBinding.houseWidget.getWidgetFollowUpAddDataBinding().inputText.setVisibility(View.INVISIBLE);
        fragmentTaskBuildFollowUpBinding.houseWidget.getWidgetFollowUpAddDataBinding().selectView.setVisibility(View.INVISIBLE);
        fragmentTaskBuildFollowUpBinding.houseWidget.getWidgetFollowUpAddDataBinding().tagContainer.setVisibility(View.VISIBLE);
        if (!houseListExist(searchModel)) {
            houseList.add(searchModel);
            DeletableTag tag = new DeletableTag(activity, getHouseDetail(searchModel));
            tag.getTextView().setMaxLines(1);
            tag.getTextView().setMaxEms(ems);
            tag.setTag(searchModel);
            tag.setListener(new DeletableTag.TagDeleteListener() {
                @Override
                public void onTagDelete(View tagView) {
                    // Removes the house from the list by equals on the model object stored as the
                    // tag's tag, rewrites houseIds, then drops the tag view.
                    FollowUpHouseSearchModel searchView = ((FollowUpHouseSearchModel) tagView.getTag());
                    houseList.remove(searchView);
                    taskBuildEditModel.setHouseIds(houseListToString());
                    fragmentTaskBuildFollowUpBinding.houseWidget.getWidgetFollowUpAddDataBinding().tagContainer.removeView(tagView);
                    // Puts the "+" back when it is not the last child, which happens after a
                    // delete at the addMax cap: with 20 tags and no "+", deleting one leaves 19
                    // tags and "+" is appended. On an empty container getChildAt returns null,
                    // which also differs from add_house.
                    if (fragmentTaskBuildFollowUpBinding.houseWidget.getWidgetFollowUpAddDataBinding().tagContainer.getChildAt(fragmentTaskBuildFollowUpBinding.houseWidget.getWidgetFollowUpAddDataBinding().tagContainer.getChildCount() - 1) != add_house) {
                        fragmentTaskBuildFollowUpBinding.houseWidget.getWidgetFollowUpAddDataBinding().tagContainer.addView(add_house);
                    }
                    // If only the "+" is left, the last tag was deleted, so the container is
                    // emptied and the plain input and select view return.
                    if (fragmentTaskBuildFollowUpBinding.houseWidget.getWidgetFollowUpAddDataBinding().tagContainer.getChildCount() == 1) {
                        fragmentTaskBuildFollowUpBinding.houseWidget.getWidgetFollowUpAddDataBinding().tagContainer.removeAllViews();
                        fragmentTaskBuildFollowUpBinding.houseWidget.getWidgetFollowUpAddDataBinding().inputText.setVisibility(View.VISIBLE);
                        fragmentTaskBuildFollowUpBinding.houseWidget.getWidgetFollowUpAddDataBinding().selectView.setVisibility(View.VISIBLE);
                        fragmentTaskBuildFollowUpBinding.houseWidget.getWidgetFollowUpAddDataBinding().tagContainer.setVisibility(View.GONE);
                    }
                    submitBtnEnable();
                }
            });
            // First house: the container is empty, so the tag is added and then the "+".
            if (houseList.size() == 1) {
                fragmentTaskBuildFollowUpBinding.houseWidget.getWidgetFollowUpAddDataBinding().tagContainer.addView(tag);//add tag
                fragmentTaskBuildFollowUpBinding.houseWidget.getWidgetFollowUpAddDataBinding().tagContainer.addView(add_house);
            } else if (houseList.size() >= addMax) {
                fragmentTaskBuildFollowUpBinding.houseWidget.getWidgetFollowUpAddDataBinding().tagContainer.removeView(add_house);
                fragmentTaskBuildFollowUpBinding.houseWidget.getWidgetFollowUpAddDataBinding().tagContainer.addView(tag);//add tag
            } else {
                // Otherwise the tag is inserted just before the last child, the "+": with 3 tags
                // plus "+" the count is 4 and the new tag goes to index 3.
                fragmentTaskBuildFollowUpBinding.houseWidget.getWidgetFollowUpAddDataBinding().tagContainer.addView(tag, fragmentTaskBuildFollowUpBinding.houseWidget.getWidgetFollowUpAddDataBinding().tagContainer.getChildCount() - 1);//add tag
            }
            fragmentTaskBuildFollowUpBinding.houseWidget.getWidgetFollowUpAddDataBinding().tagContainer.requestLayout();
            if (fragmentTaskBuildFollowUpBinding.houseWidget.getWidgetFollowUpAddDataBinding().tagContainer.getVisibility() != View.VISIBLE) {
                fragmentTaskBuildFollowUpBinding.houseWidget.getWidgetFollowUpAddDataBinding().tagContainer.setVisibility(View.VISIBLE);
                fragmentTaskBuildFollowUpBinding.houseWidget.getWidgetFollowUpAddDataBinding().tagContainer.setFocusable(true);
                fragmentTaskBuildFollowUpBinding.houseWidget.getWidgetFollowUpAddDataBinding().tagContainer.setFocusableInTouchMode(true);
                fragmentTaskBuildFollowUpBinding.houseWidget.getWidgetFollowUpAddDataBinding().tagContainer.requestFocus();
            }
            // houseIds is rebuilt from the whole list so it keeps the tag order.
            taskBuildEditModel.setHouseIds(houseListToString());
        }
        submitBtnEnable();
    }

    /**
     * Runs on the main thread for each result on the follow_up_search_person tag, and is called
     * directly by setType when replaying the client and colleagues. Null or empty models are
     * ignored; otherwise getInfo sends the person to the header, else type 3 to the client widget
     * and type 4 to the colleague widget.
     */
    @Subscribe(tags = {@Tag("follow_up_search_person")}, thread = EventThread.MAIN_THREAD)
    public void getPersonCallBack(FollowUpPersonModel personModel) {
        if (personModel == null || personModel.isEmpty()) {
            return;
        }

        if (getInfo) {
            // Sets clientId from the header pick; the title shows the name followed by the id in
            // parentheses and the info line shows the telephone.
            taskBuildEditModel.setClientId(personModel.getId());
            fragmentTaskBuildFollowUpBinding.infoTitleText.setText(personModel.getName() + "(编号: " + personModel.getId() + ")");
            fragmentTaskBuildFollowUpBinding.infoText.setText("电话:" + personModel.getTelephone());

            // Stored with the current business type so setWorkType can restore this header after a
            // round trip through another business.
            tempInfo.setId(personModel.getId());
            tempInfo.setBusinessType(taskBuildEditModel.getBusinessType());
            tempInfo.setTitle(personModel.getName() + "(编号: " + personModel.getId() + ")");
            tempInfo.setInfo("电话:" + personModel.getTelephone());

            getInfo = false;
            fragmentTaskBuildFollowUpBinding.infoHintView.setVisibility(View.GONE);
            fragmentTaskBuildFollowUpBinding.infoText.setVisibility(View.VISIBLE);
            submitBtnEnable();
        } else if (type == 3) {
            fragmentTaskBuildFollowUpBinding.clientWidget.getWidgetFollowUpAddDataBinding().tagContainer.setVisibility(View.VISIBLE);
            fragmentTaskBuildFollowUpBinding.clientWidget.getWidgetFollowUpAddDataBinding().inputText.setVisibility(View.INVISIBLE);
            // The client widget holds one tag, so a new client replaces the previous one.
            if (fragmentTaskBuildFollowUpBinding.clientWidget.getWidgetFollowUpAddDataBinding().tagContainer.getChildCount() > 0) {
                fragmentTaskBuildFollowUpBinding.clientWidget.getWidgetFollowUpAddDataBinding().tagContainer.removeAllViews();
            }
            DeletableTag tag = new DeletableTag(activity, personModel.getName());
            tag.getTextView().setMaxLines(1);
            tag.setTag(personModel);
            // Deleting the client tag clears clientId and brings back the plain input.
            tag.setListener(new DeletableTag.TagDeleteListener() {
                @Override
                public void onTagDelete(View tagView) {
                    taskBuildEditModel.setClientId("");
                    fragmentTaskBuildFollowUpBinding.clientWidget.getWidgetFollowUpAddDataBinding().tagContainer.removeAllViews();
                    fragmentTaskBuildFollowUpBinding.clientWidget.getWidgetFollowUpAddDataBinding().tagContainer.setVisibility(View.GONE);
                    fragmentTaskBuildFollowUpBinding.clientWidget.getWidgetFollowUpAddDataBinding().inputText.setVisibility(View.VISIBLE);
                    submitBtnEnable();
                }
            });
            taskBuildEditModel.setClientId(personModel.getId());
            fragmentTaskBuildFollowUpBinding.clientWidget.getWidgetFollowUpAddDataBinding().tagContainer.addView(tag);
            submitBtnEnable();
        } else if (type == 4) {
            setColleagueView(personModel);
        }
    }

    /**
     * Adds a colleague tag unless one with the same id is listed, following the same "+" and
     * addMax layout rules as setHouseView and keeping colleagueIds in tag order.
     */
    private void setColleagueView(FollowUpPersonModel personModel) {
        fragmentTaskBuildFollowUpBinding.colleagueWidget.getWidgetFollowUpAddDataBinding().inputText.setVisibility(View.INVISIBLE);
        fragmentTaskBuildFollowUpBinding.colleagueWidget.getWidgetFollowUpAddDataBinding().selectView.setVisibility(View.INVISIBLE);
        fragmentTaskBuildFollowUpBinding.colleagueWidget.getWidgetFollowUpAddDataBinding().tagContainer.setVisibility(View.VISIBLE);
        if (!colleagueListExist(personModel)) {
            colleagueList.add(personModel);
            DeletableTag tag = new DeletableTag(activity, personModel.getName());
            tag.getTextView().setMaxLines(1);
            tag.setTag(personModel);
            tag.setListener(new DeletableTag.TagDeleteListener() {
                @Override
                public void onTagDelete(View tagView) {
                    // Removes the colleague by equals on the stored model object and rewrites
                    // colleagueIds before dropping the view.
                    FollowUpPersonModel searchView = ((FollowUpPersonModel) tagView.getTag());
                    colleagueList.remove(searchView);
                    taskBuildEditModel.setColleagueIds(colleagueListToString());
                    fragmentTaskBuildFollowUpBinding.colleagueWidget.getWidgetFollowUpAddDataBinding().tagContainer.removeView(tagView);
                    // Re-appends the "+" when it is not the last child, as after deleting at the
                    // addMax cap.
                    if (fragmentTaskBuildFollowUpBinding.colleagueWidget.getWidgetFollowUpAddDataBinding().tagContainer.getChildAt(fragmentTaskBuildFollowUpBinding.colleagueWidget.getWidgetFollowUpAddDataBinding().tagContainer.getChildCount() - 1) != add_colleague) {
                        fragmentTaskBuildFollowUpBinding.colleagueWidget.getWidgetFollowUpAddDataBinding().tagContainer.addView(add_colleague);
                    }
                    // Only the "+" left means no colleagues remain, so the plain input returns.
                    if (fragmentTaskBuildFollowUpBinding.colleagueWidget.getWidgetFollowUpAddDataBinding().tagContainer.getChildCount() == 1) {
                        fragmentTaskBuildFollowUpBinding.colleagueWidget.getWidgetFollowUpAddDataBinding().tagContainer.removeAllViews();
                        fragmentTaskBuildFollowUpBinding.colleagueWidget.getWidgetFollowUpAddDataBinding().inputText.setVisibility(View.VISIBLE);
                        fragmentTaskBuildFollowUpBinding.colleagueWidget.getWidgetFollowUpAddDataBinding().selectView.setVisibility(View.VISIBLE);
                        fragmentTaskBuildFollowUpBinding.colleagueWidget.getWidgetFollowUpAddDataBinding().tagContainer.setVisibility(View.GONE);
                    }
                    submitBtnEnable();
                }
            });
            // The first colleague gets the tag followed by the "+", the twentieth removes the "+",
            // and any other inserts before the last child.
            if (colleagueList.size() == 1) {
                fragmentTaskBuildFollowUpBinding.colleagueWidget.getWidgetFollowUpAddDataBinding().tagContainer.addView(tag);//add tag
                fragmentTaskBuildFollowUpBinding.colleagueWidget.getWidgetFollowUpAddDataBinding().tagContainer.addView(add_colleague);
            } else if (colleagueList.size() >= addMax) {
                fragmentTaskBuildFollowUpBinding.colleagueWidget.getWidgetFollowUpAddDataBinding().tagContainer.removeView(add_colleague);
                fragmentTaskBuildFollowUpBinding.colleagueWidget.getWidgetFollowUpAddDataBinding().tagContainer.addView(tag);//add tag
            } else {
                fragmentTaskBuildFollowUpBinding.colleagueWidget.getWidgetFollowUpAddDataBinding().tagContainer.addView(tag, fragmentTaskBuildFollowUpBinding.colleagueWidget.getWidgetFollowUpAddDataBinding().tagContainer.getChildCount() - 1);//add tag
            }
            fragmentTaskBuildFollowUpBinding.colleagueWidget.getWidgetFollowUpAddDataBinding().tagContainer.requestLayout();
            if (fragmentTaskBuildFollowUpBinding.colleagueWidget.getWidgetFollowUpAddDataBinding().tagContainer.getVisibility() != View.VISIBLE) {
                fragmentTaskBuildFollowUpBinding.colleagueWidget.getWidgetFollowUpAddDataBinding().tagContainer.setVisibility(View.VISIBLE);
                fragmentTaskBuildFollowUpBinding.colleagueWidget.getWidgetFollowUpAddDataBinding().tagContainer.setFocusable(true);
                fragmentTaskBuildFollowUpBinding.colleagueWidget.getWidgetFollowUpAddDataBinding().tagContainer.setFocusableInTouchMode(true);
                fragmentTaskBuildFollowUpBinding.colleagueWidget.getWidgetFollowUpAddDataBinding().tagContainer.requestFocus();
            }
            // colleagueIds is rebuilt from the whole list after each add.
            taskBuildEditModel.setColleagueIds(colleagueListToString());
        }
        submitBtnEnable();
    }

    /**
     * Rebuilds the work type options for the current business. Tourist businesses get tourist tel,
     * look, intent money and other; house businesses and no business get prospecting, house tel,
     * look and other. These positions are what setType relies on, which is why look is rb3 under
     * house businesses and rb2 under tourist ones.
     */
    private void setWorkType() {
        SingleSelectionModels rsModels = new SingleSelectionModels();
        if (taskBuildEditModel.getBusinessType() == FOLLOW_UP_BUSINESS_TYPE_SELL_TOURIST ||
                taskBuildEditModel.getBusinessType() == FOLLOW_UP_BUSINESS_TYPE_RENT_TOURIST) {
            rsModels.getRsModels().add(new SingleSelectionModel(getString(R.string.follow_up_tel), FOLLOW_UP_WORK_TYPE_TOURIST_TEL));
            rsModels.getRsModels().add(new SingleSelectionModel(getString(R.string.follow_up_look), FOLLOW_UP_WORK_TYPE_LOOK));
            rsModels.getRsModels().add(new SingleSelectionModel(getString(R.string.follow_up_intent_money), FOLLOW_UP_WORK_TYPE_INTENT_MONEY));
            rsModels.getRsModels().add(new SingleSelectionModel(getString(R.string.follow_up_other), FOLLOW_UP_WORK_TYPE_OTHER));
        } else if (taskBuildEditModel.getBusinessType() == FOLLOW_UP_BUSINESS_TYPE_SELL_HOUSE ||
                taskBuildEditModel.getBusinessType() == FOLLOW_UP_BUSINESS_TYPE_RENT_HOUSE) {
            rsModels.getRsModels().add(new SingleSelectionModel(getString(R.string.follow_up_real_prospecting), FOLLOW_UP_WORK_TYPE_HOUSE_PROSPECT));
            rsModels.getRsModels().add(new SingleSelectionModel(getString(R.string.follow_up_tel), FOLLOW_UP_WORK_TYPE_HOUSE_TEL));
            rsModels.getRsModels().add(new SingleSelectionModel(getString(R.string.follow_up_look), FOLLOW_UP_WORK_TYPE_LOOK));
            rsModels.getRsModels().add(new SingleSelectionModel(getString(R.string.follow_up_other), FOLLOW_UP_WORK_TYPE_OTHER));
        } else {
            rsModels.getRsModels().add(new SingleSelectionModel(getString(R.string.follow_up_real_prospecting), FOLLOW_UP_WORK_TYPE_HOUSE_PROSPECT));
            rsModels.getRsModels().add(new SingleSelectionModel(getString(R.string.follow_up_tel), FOLLOW_UP_WORK_TYPE_HOUSE_TEL));
            rsModels.getRsModels().add(new SingleSelectionModel(getString(R.string.follow_up_look), FOLLOW_UP_WORK_TYPE_LOOK));
            rsModels.getRsModels().add(new SingleSelectionModel(getString(R.string.follow_up_other), FOLLOW_UP_WORK_TYPE_OTHER));
        }

        fragmentTaskBuildFollowUpBinding.workTypeLayout.singleSelectionView.setSingleSelectionModels(rsModels);


        FollowUpAddDataWidgetModel intentMoney;
        // Recomputed on every business change so the intent-money suffix matches the new business
        // type.
        if (taskBuildEditModel.getBusinessType() == 4) {
            intentMoney = new FollowUpAddDataWidgetModel(getString(R.string.follow_up_intent_money), getString(R.string.follow_up_input), "元", 1);
        } else {
            intentMoney = new FollowUpAddDataWidgetModel(getString(R.string.follow_up_intent_money), getString(R.string.follow_up_input), "万元", 1);
        }
        fragmentTaskBuildFollowUpBinding.intentMoneyWidget.setData(intentMoney);

        // Build task type 1 only: the header title follows the business, the header is blanked and
        // the selection it writes is cleared, houses for house businesses and no business, the
        // client for tourist ones, before any remembered selection is restored.
        if (taskBuildEditModel.getBuildTaskType() == 1) {
            if (taskBuildEditModel.getBusinessType() == FOLLOW_UP_BUSINESS_TYPE_SELL_HOUSE ||
                    taskBuildEditModel.getBusinessType() == FOLLOW_UP_BUSINESS_TYPE_RENT_HOUSE) {
                fragmentTaskBuildFollowUpBinding.infoTitleText.setText("房源");
                fragmentTaskBuildFollowUpBinding.infoText.setText("");
                fragmentTaskBuildFollowUpBinding.infoText.setVisibility(View.GONE);
                fragmentTaskBuildFollowUpBinding.infoHintView.setVisibility(View.VISIBLE);
                resetHouse();
            } else if (taskBuildEditModel.getBusinessType() == FOLLOW_UP_BUSINESS_TYPE_SELL_TOURIST ||
                    taskBuildEditModel.getBusinessType() == FOLLOW_UP_BUSINESS_TYPE_RENT_TOURIST) {
                fragmentTaskBuildFollowUpBinding.infoTitleText.setText("客源");
                fragmentTaskBuildFollowUpBinding.infoText.setText("");
                fragmentTaskBuildFollowUpBinding.infoText.setVisibility(View.GONE);
                fragmentTaskBuildFollowUpBinding.infoHintView.setVisibility(View.VISIBLE);
                resetClient();
            } else {
                fragmentTaskBuildFollowUpBinding.infoTitleText.setText("房源");
                fragmentTaskBuildFollowUpBinding.infoText.setText("");
                fragmentTaskBuildFollowUpBinding.infoText.setVisibility(View.GONE);
                fragmentTaskBuildFollowUpBinding.infoHintView.setVisibility(View.VISIBLE);
                resetHouse();
            }

            // Restores the remembered header only when it was made under the current business. For
            // example, a house picked under sell house, then a switch to rent house (header
            // blank), then back to sell house refills the header text and houseIds from tempInfo.
            switch (tempInfo.getBusinessType()) {
                case FOLLOW_UP_BUSINESS_TYPE_SELL_HOUSE:
                    if (taskBuildEditModel.getBusinessType() == FOLLOW_UP_BUSINESS_TYPE_SELL_HOUSE) {
                        taskBuildEditModel.setHouseIds(tempInfo.getId());
                        fragmentTaskBuildFollowUpBinding.infoTitleText.setText(tempInfo.getTitle());
                        fragmentTaskBuildFollowUpBinding.infoText.setText(tempInfo.getInfo());
                        fragmentTaskBuildFollowUpBinding.infoText.setVisibility(View.VISIBLE);
                        fragmentTaskBuildFollowUpBinding.infoHintView.setVisibility(View.GONE);
                    }

                    break;
                case FOLLOW_UP_BUSINESS_TYPE_RENT_HOUSE:
                    if (taskBuildEditModel.getBusinessType() == FOLLOW_UP_BUSINESS_TYPE_RENT_HOUSE) {
                        taskBuildEditModel.setHouseIds(tempInfo.getId());
                        fragmentTaskBuildFollowUpBinding.infoTitleText.setText(tempInfo.getTitle());
                        fragmentTaskBuildFollowUpBinding.infoText.setText(tempInfo.getInfo());
                        fragmentTaskBuildFollowUpBinding.infoText.setVisibility(View.VISIBLE);
                        fragmentTaskBuildFollowUpBinding.infoHintView.setVisibility(View.GONE);
                    }
                    break;
                case FOLLOW_UP_BUSINESS_TYPE_SELL_TOURIST:
                    if (taskBuildEditModel.getBusinessType() == FOLLOW_UP_BUSINESS_TYPE_SELL_TOURIST) {
                        taskBuildEditModel.setClientId(tempInfo.getId());
                        fragmentTaskBuildFollowUpBinding.infoTitleText.setText(tempInfo.getTitle());
                        fragmentTaskBuildFollowUpBinding.infoText.setText(tempInfo.getInfo());
                        fragmentTaskBuildFollowUpBinding.infoText.setVisibility(View.VISIBLE);
                        fragmentTaskBuildFollowUpBinding.infoHintView.setVisibility(View.GONE);
                    }
                    break;
                case FOLLOW_UP_BUSINESS_TYPE_RENT_TOURIST:
                    if (taskBuildEditModel.getBusinessType() == FOLLOW_UP_BUSINESS_TYPE_RENT_TOURIST) {
                        taskBuildEditModel.setClientId(tempInfo.getId());
                        fragmentTaskBuildFollowUpBinding.infoTitleText.setText(tempInfo.getTitle());
                        fragmentTaskBuildFollowUpBinding.infoText.setText(tempInfo.getInfo());
                        fragmentTaskBuildFollowUpBinding.infoText.setVisibility(View.VISIBLE);
                        fragmentTaskBuildFollowUpBinding.infoHintView.setVisibility(View.GONE);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Linear scan by house id using TextUtils.equals, so two null ids count as a match.
     */
    private boolean houseListExist(FollowUpHouseSearchModel searchModel) {
        if (houseList != null) {
            int len = houseList.size();
            for (int i = 0; i < len; i++) {
                if (TextUtils.equals(houseList.get(i).getHouseId(), searchModel.getHouseId()))
                    return true;

            }
        }
        return false;
    }

    /**
     * Hides every optional widget and section, leaving only the status field, so the work type
     * chosen next can show exactly what it needs.
     */
    private void resetWorkTypeView() {
        fragmentTaskBuildFollowUpBinding.clientWidget.setVisibility(View.GONE);
        fragmentTaskBuildFollowUpBinding.houseWidget.setVisibility(View.GONE);
        fragmentTaskBuildFollowUpBinding.colleagueWidget.setVisibility(View.GONE);
        fragmentTaskBuildFollowUpBinding.intentionHouseWidget.setVisibility(View.GONE);
        fragmentTaskBuildFollowUpBinding.intentMoneyWidget.setVisibility(View.GONE);
        fragmentTaskBuildFollowUpBinding.workStatusWidget.setVisibility(View.VISIBLE);
        fragmentTaskBuildFollowUpBinding.isValidLayout.getRoot().setVisibility(View.GONE);
        fragmentTaskBuildFollowUpBinding.invalidReasonLayout.getRoot().setVisibility(View.GONE);
        fragmentTaskBuildFollowUpBinding.instructionLayout.getRoot().setVisibility(View.GONE);
    }

    /**
     * Shapes the form by build task type; values outside 1 to 4 leave the form as init built it.
     */
    private void setType() {
        switch (taskBuildEditModel.getBuildTaskType()) {
            // Type 1 starts at status 0, titles the header by business, and checks the first
            // business option.
            case 1:
                fragmentTaskBuildFollowUpBinding.workStatusWidget.getWidgetFollowUpAddDataBinding().inputText.setText("待完成");
                taskBuildEditModel.setWorkStatus(0);
                if (taskBuildEditModel.getBusinessType() == FOLLOW_UP_BUSINESS_TYPE_SELL_HOUSE ||
                        taskBuildEditModel.getBusinessType() == FOLLOW_UP_BUSINESS_TYPE_RENT_HOUSE) {
                    fragmentTaskBuildFollowUpBinding.infoTitleText.setText("房源");
                } else if (taskBuildEditModel.getBusinessType() == FOLLOW_UP_BUSINESS_TYPE_SELL_TOURIST ||
                        taskBuildEditModel.getBusinessType() == FOLLOW_UP_BUSINESS_TYPE_RENT_TOURIST) {
                    fragmentTaskBuildFollowUpBinding.infoTitleText.setText("客源");
                } else {
                    fragmentTaskBuildFollowUpBinding.infoTitleText.setText("房源");
                }
                fragmentTaskBuildFollowUpBinding.businessTypeLayout.singleSelectionView.getRadioGroup().check(R.id.rb1);
                break;
            // Type 2 fixes the status at 1 and disables it, hides the business choice, shows the
            // instruction, and fills the header from followUpInfoModel when one was passed,
            // writing its id to houseIds for house businesses or clientId for tourist ones.
            case 2:
                fragmentTaskBuildFollowUpBinding.infoHintView.setVisibility(View.GONE);
                fragmentTaskBuildFollowUpBinding.infoText.setVisibility(View.VISIBLE);
                if (taskBuildEditModel.getBusinessType() == FOLLOW_UP_BUSINESS_TYPE_SELL_HOUSE ||
                        taskBuildEditModel.getBusinessType() == FOLLOW_UP_BUSINESS_TYPE_RENT_HOUSE) {
                    fragmentTaskBuildFollowUpBinding.infoTitleText.setText("房源");
                } else if (taskBuildEditModel.getBusinessType() == FOLLOW_UP_BUSINESS_TYPE_SELL_TOURIST ||
                        taskBuildEditModel.getBusinessType() == FOLLOW_UP_BUSINESS_TYPE_RENT_TOURIST) {
                    fragmentTaskBuildFollowUpBinding.infoTitleText.setText("客源");
                } else {
                    fragmentTaskBuildFollowUpBinding.infoTitleText.setText("房源");
                }
                fragmentTaskBuildFollowUpBinding.infoText.setText("");
                fragmentTaskBuildFollowUpBinding.workStatusWidget.getWidgetFollowUpAddDataBinding().inputText.setText("已完成");
                taskBuildEditModel.setWorkStatus(1);
                fragmentTaskBuildFollowUpBinding.workStatusWidget.getWidgetFollowUpAddDataBinding().inputText.setEnabled(false);
                fragmentTaskBuildFollowUpBinding.businessTypeLayout.getRoot().setVisibility(View.GONE);
                fragmentTaskBuildFollowUpBinding.instructionLayout.getRoot().setVisibility(View.VISIBLE);

                if (followUpInfoModel != null) {
                    if (taskBuildEditModel.getBusinessType() == FOLLOW_UP_BUSINESS_TYPE_SELL_HOUSE ||
                            taskBuildEditModel.getBusinessType() == FOLLOW_UP_BUSINESS_TYPE_RENT_HOUSE) {
                        taskBuildEditModel.setHouseIds(followUpInfoModel.getId());
                    } else if (taskBuildEditModel.getBusinessType() == FOLLOW_UP_BUSINESS_TYPE_SELL_TOURIST ||
                            taskBuildEditModel.getBusinessType() == FOLLOW_UP_BUSINESS_TYPE_RENT_TOURIST) {
                        taskBuildEditModel.setClientId(followUpInfoModel.getId());
                    }
                    fragmentTaskBuildFollowUpBinding.infoTitleText.setText(followUpInfoModel.getTitle());
                    fragmentTaskBuildFollowUpBinding.infoText.setText(followUpInfoModel.getInfo());
                    fragmentTaskBuildFollowUpBinding.infoHintView.setVisibility(View.GONE);
                    fragmentTaskBuildFollowUpBinding.infoText.setVisibility(View.VISIBLE);
                }
                break;
            // Types 3 and 4 restore a stored follow-up: status label, validity and reason radios,
            // intent money, instruction, then houses, intention house, client and colleagues
            // through the bus callbacks, then the business radio, the header and the work type
            // radio.
            case 3:
            case 4:
                // Cleared so the replayed results below go to the widgets and not to the header.
                getInfo = false;
                if (taskBuildEditModel.getWorkStatus() == 1) {
                    fragmentTaskBuildFollowUpBinding.workStatusWidget.getWidgetFollowUpAddDataBinding().inputText.setText("已完成");
                } else {
                    fragmentTaskBuildFollowUpBinding.workStatusWidget.getWidgetFollowUpAddDataBinding().inputText.setText("待完成");
                }

                // Anything other than exactly "1", including null, checks the second validity
                // option.
                if (TextUtils.equals(taskBuildEditModel.getIsValid(), "1")) {
                    fragmentTaskBuildFollowUpBinding.isValidLayout.singleSelectionView.getRadioGroup().check(R.id.rb1);
                } else {
                    fragmentTaskBuildFollowUpBinding.isValidLayout.singleSelectionView.getRadioGroup().check(R.id.rb2);
                }

                // Reason codes outside 1 to 4 leave the reason group unchecked.
                switch (taskBuildEditModel.getInvalidReason()) {
                    case 1:
                        fragmentTaskBuildFollowUpBinding.invalidReasonLayout.singleSelectionView.getRadioGroup().check(R.id.rb1);
                        break;
                    case 2:
                        fragmentTaskBuildFollowUpBinding.invalidReasonLayout.singleSelectionView.getRadioGroup().check(R.id.rb2);
                        break;
                    case 3:
                        fragmentTaskBuildFollowUpBinding.invalidReasonLayout.singleSelectionView.getRadioGroup().check(R.id.rb3);
                        break;
                    case 4:
                        fragmentTaskBuildFollowUpBinding.invalidReasonLayout.singleSelectionView.getRadioGroup().check(R.id.rb4);
                        break;
                }
                // Both setText calls go through the watchers, which copy the same values back into
                // the model and post it.
                fragmentTaskBuildFollowUpBinding.intentMoneyWidget.getWidgetFollowUpAddDataBinding().inputText.setText(taskBuildEditModel.getIntention());
                fragmentTaskBuildFollowUpBinding.instructionLayout.instructionEdit.setText(taskBuildEditModel.getInstruction());
                //带看必选房源
                if (taskBuildEditModel.getBusinessType() == 4 ||
                        taskBuildEditModel.getBusinessType() == 3) {
                    if (taskBuildEditModel.getWorkType() == FOLLOW_UP_WORK_TYPE_LOOK ||
                            taskBuildEditModel.getWorkType() == FOLLOW_UP_WORK_TYPE_OTHER) {
                        // Cleared so the replayed houses go to setHouseView as multi-tag entries.
                        isIntentionHouse = false;
                        if (taskBuildEditModel.getHouses() != null && taskBuildEditModel.getHouses().size() > 0) {
                            for (int i = 0; i < taskBuildEditModel.getHouses().size(); i++) {
                                TaskHousesBean housesBean = taskBuildEditModel.getHouses().get(i);
                                FollowUpHouseSearchModel searchModel = new FollowUpHouseSearchModel();
                                try {
                                    // With info present the bean's fields are copied one by one;
                                    // without it only the id is kept and the community name
                                    // becomes a fixed placeholder. The id is concatenated with ""
                                    // to turn it into a String.
                                    if (!TextUtils.isEmpty(housesBean.getInfo())) {
                                        searchModel.setCommunityName(housesBean.getCommunityName());
                                        searchModel.setRoom(housesBean.getRoom());
                                        searchModel.setHall(housesBean.getHall());
                                        searchModel.setToilet(housesBean.getToilet());
                                        searchModel.setPrice(housesBean.getPrice());
                                        searchModel.setPriceUnit(housesBean.getPriceUnit());
                                        searchModel.setCurrentFloor(housesBean.getCurrentFloor());
                                        searchModel.setTotalFloor(housesBean.getTotalFloor());
                                        searchModel.setHouseId(housesBean.getHouseId() + "");
                                        getHouseCallBack(searchModel);
                                    } else {
                                        searchModel.setCommunityName("小区");
                                        searchModel.setHouseId(housesBean.getHouseId() + "");
                                        getHouseCallBack(searchModel);
                                    }
                                } catch (Exception e) {
                                    try {
                                        String info = housesBean.getInfo();
                                        searchModel.setCommunityName(info.split(" ")[0]);
                                        searchModel.setHouseId(housesBean.getHouseId() + "");
                                        getHouseCallBack(searchModel);
                                    } catch (Exception e1) {
                                        getHouseCallBack(searchModel);
                                    }
                                }

                            }
                        }
                    } else if (taskBuildEditModel.getWorkType() == FOLLOW_UP_WORK_TYPE_INTENT_MONEY) {
                        //意向楼盘
                        isIntentionHouse = true;
                        // The intention house is rebuilt by splitting info on single spaces: token
                        // 0 is the community, token 1 is "room-hall-toilet", token 2 is
                        // "current/total" floor, token 3 is not read, and token 4 is the price
                        // with its unit. For a token 4 of "300u", getNum gives "300" and removing
                        // digits and points gives "u".
                        if (taskBuildEditModel.getIntentionalHouse() != null) {
                            FollowUpHouseSearchModel searchModel = new FollowUpHouseSearchModel();
                            TaskIntentionalHouseBean housesBean = taskBuildEditModel.getIntentionalHouse();
                            try {
                                if (!TextUtils.isEmpty(housesBean.getInfo())) {
                                    String info = housesBean.getInfo();
                                    String[] strings = info.split(" ");
                                    searchModel.setCommunityName(strings[0]);

                                    String[] room = strings[1].split("-");
                                    searchModel.setRoom(room[0]);
                                    searchModel.setHall(room[1]);
                                    searchModel.setToilet(room[2]);

                                    searchModel.setPrice(getNum(strings[4]));
                                    searchModel.setPriceUnit(strings[4].replaceAll("[0-9.]", ""));

                                    String[] split = strings[2].split("/");
                                    searchModel.setCurrentFloor(split[0]);
                                    searchModel.setTotalFloor(split[1]);

                                    searchModel.setHouseId(housesBean.getId() + "");
                                    getHouseCallBack(searchModel);
                                } else {
                                    searchModel.setCommunityName("小区");
                                    searchModel.setHouseId(housesBean.getId() + "");
                                    getHouseCallBack(searchModel);
                                }
                            } catch (Exception e) {
                                try {
                                    String info = housesBean.getInfo();
                                    searchModel.setCommunityName(info.split(" ")[0]);
                                    searchModel.setHouseId(housesBean.getId() + "");
                                    getHouseCallBack(searchModel);
                                } catch (Exception e1) {
                                    getHouseCallBack(searchModel);
                                }
                            }

                        }
                    }
                }

                //必选客源
                if ((taskBuildEditModel.getBusinessType() == 1 ||
                        taskBuildEditModel.getBusinessType() == 2)) {
                    // The client is replayed only for house businesses with the look or other work
                    // type, and only when it has a name; type 3 makes getPersonCallBack build the
                    // client tag.
                    if (taskBuildEditModel.getClient() != null) {
                        if (taskBuildEditModel.getWorkType() == FOLLOW_UP_WORK_TYPE_LOOK ||
                                taskBuildEditModel.getWorkType() == FOLLOW_UP_WORK_TYPE_OTHER) {
                            type = 3;
                            TaskClientBean client = taskBuildEditModel.getClient();
                            FollowUpPersonModel personModel = new FollowUpPersonModel();
                            personModel.setId(client.getId() + "");
                            if (!TextUtils.isEmpty(client.getName())) {
                                personModel.setName(client.getName());
                                getPersonCallBack(personModel);
                            }
                        }
                    }
                }


                // Colleagues are replayed only for the look work type, with type 4 so each goes to
                // setColleagueView; entries without a name are skipped.
                if (taskBuildEditModel.getColleagues() != null &&
                        taskBuildEditModel.getWorkType() == FOLLOW_UP_WORK_TYPE_LOOK) {
                    if (taskBuildEditModel.getColleagues() != null) {
                        if (taskBuildEditModel.getColleagues() != null && taskBuildEditModel.getColleagues().size() > 0) {
                            type = 4;
                            for (int i = 0; i < taskBuildEditModel.getColleagues().size(); i++) {
                                TaskColleaguesBean colleaguesBean = taskBuildEditModel.getColleagues().get(i);
                                FollowUpPersonModel personModel = new FollowUpPersonModel();
                                personModel.setId(colleaguesBean.getId() + "");
                                if (!TextUtils.isEmpty(colleaguesBean.getName())) {
                                    personModel.setName(colleaguesBean.getName());
                                    getPersonCallBack(personModel);
                                }
                            }
                        }
                    }
                }


                // Checks the stored business option, then hides the whole business group, so an
                // edited follow-up keeps its business type.
                switch (taskBuildEditModel.getBusinessType()) {
                    case FOLLOW_UP_BUSINESS_TYPE_SELL_HOUSE:
                        fragmentTaskBuildFollowUpBinding.businessTypeLayout.singleSelectionView.getRadioGroup().check(R.id.rb1);
                        break;
                    case FOLLOW_UP_BUSINESS_TYPE_RENT_HOUSE:
                        fragmentTaskBuildFollowUpBinding.businessTypeLayout.singleSelectionView.getRadioGroup().check(R.id.rb2);
                        break;
                    case FOLLOW_UP_BUSINESS_TYPE_SELL_TOURIST:
                        fragmentTaskBuildFollowUpBinding.businessTypeLayout.singleSelectionView.getRadioGroup().check(R.id.rb3);
                        break;
                    case FOLLOW_UP_BUSINESS_TYPE_RENT_TOURIST:
                        fragmentTaskBuildFollowUpBinding.businessTypeLayout.singleSelectionView.getRadioGroup().check(R.id.rb4);
                        break;
                }
                fragmentTaskBuildFollowUpBinding.businessTypeLayout.singleSelectionView.setCheckedFalse();
                fragmentTaskBuildFollowUpBinding.businessTypeLayout.getRoot().setVisibility(View.GONE);
                fragmentTaskBuildFollowUpBinding.infoLayout.setVisibility(View.VISIBLE);
                // For house businesses the header shows the first stored house: community name as
                // title, then room layout, floors, area, price and the id passed through
                // HouseConstantUtil.takeLast with 4.
                if (taskBuildEditModel.getBusinessType() == FOLLOW_UP_BUSINESS_TYPE_SELL_HOUSE ||
                        taskBuildEditModel.getBusinessType() == FOLLOW_UP_BUSINESS_TYPE_RENT_HOUSE) {
                    if (taskBuildEditModel.getHouses() != null && taskBuildEditModel.getHouses().size() > 0) {
                        String title = taskBuildEditModel.getHouses().get(0).getCommunityName();
                        TaskHousesBean housesBean = taskBuildEditModel.getHouses().get(0);
                        String info = housesBean.getRoom() + "-" +  housesBean.getHall()+ "-" +  housesBean.getToilet() + " " +
                                housesBean.getCurrentFloor() + "/" +  housesBean.getTotalFloor()+ " " +  housesBean.getArea()+
                                housesBean.getAreaUnit()+ " " +  housesBean.getPrice()+ housesBean.getPriceUnit()+ " 编号" +
                                HouseConstantUtil.takeLast( housesBean.getHouseId(), 4);

                        fragmentTaskBuildFollowUpBinding.infoTitleText.setText(title);
                        fragmentTaskBuildFollowUpBinding.infoText.setText(info);
                        fragmentTaskBuildFollowUpBinding.infoHintView.setVisibility(View.GONE);
                        fragmentTaskBuildFollowUpBinding.infoText.setVisibility(View.VISIBLE);
                    }
                } else if (taskBuildEditModel.getBusinessType() == FOLLOW_UP_BUSINESS_TYPE_SELL_TOURIST ||
                        taskBuildEditModel.getBusinessType() == FOLLOW_UP_BUSINESS_TYPE_RENT_TOURIST) {
                    if (taskBuildEditModel.getClient() != null) {
                        fragmentTaskBuildFollowUpBinding.infoTitleText.setText(taskBuildEditModel.getClient().getName() + "(编号: " + taskBuildEditModel.getClient().getId() + ")");
                        fragmentTaskBuildFollowUpBinding.infoText.setText("电话: " + taskBuildEditModel.getClient().getTelephone());
                        fragmentTaskBuildFollowUpBinding.infoHintView.setVisibility(View.GONE);
                        fragmentTaskBuildFollowUpBinding.infoText.setVisibility(View.VISIBLE);
                    }
                } else {
                    // A business type outside 1 to 4 hides the header entirely.
                    fragmentTaskBuildFollowUpBinding.infoLayout.setVisibility(View.GONE);
                }

                // Maps the stored work type to its radio position in the list setWorkType built;
                // look depends on the business because it is third for house businesses and second
                // for tourist ones.
                switch (taskBuildEditModel.getWorkType()) {
                    case FOLLOW_UP_WORK_TYPE_HOUSE_PROSPECT:
                        fragmentTaskBuildFollowUpBinding.workTypeLayout.singleSelectionView.getRadioGroup().check(R.id.rb1);
                        break;
                    case FOLLOW_UP_WORK_TYPE_HOUSE_TEL:
                        fragmentTaskBuildFollowUpBinding.workTypeLayout.singleSelectionView.getRadioGroup().check(R.id.rb2);
                        break;
                    case FOLLOW_UP_WORK_TYPE_LOOK:
                        if (taskBuildEditModel.getBusinessType() == 1 || taskBuildEditModel.getBusinessType() == 2) {
                            fragmentTaskBuildFollowUpBinding.workTypeLayout.singleSelectionView.getRadioGroup().check(R.id.rb3);
                        } else if (taskBuildEditModel.getBusinessType() == 3 || taskBuildEditModel.getBusinessType() == 4) {
                            fragmentTaskBuildFollowUpBinding.workTypeLayout.singleSelectionView.getRadioGroup().check(R.id.rb2);
                        }
                        break;
                    case FOLLOW_UP_WORK_TYPE_TOURIST_TEL:
                        fragmentTaskBuildFollowUpBinding.workTypeLayout.singleSelectionView.getRadioGroup().check(R.id.rb1);
                        break;
                    case FOLLOW_UP_WORK_TYPE_INTENT_MONEY:
                        fragmentTaskBuildFollowUpBinding.workTypeLayout.singleSelectionView.getRadioGroup().check(R.id.rb3);
                        break;
                    case FOLLOW_UP_WORK_TYPE_OTHER:
                        fragmentTaskBuildFollowUpBinding.workTypeLayout.singleSelectionView.getRadioGroup().check(R.id.rb4);
                        break;
                }
                break;

        }
    }

    /**
     * Clears houseIds, the house list and every child of the house container, the "+" view
     * included, and shows the plain input again; tempHouseId and the intention widget are left
     * alone.
     */
    private void resetHouse() {
        taskBuildEditModel.setHouseIds("");
        if (houseList != null) {
            houseList.clear();
        }
        fragmentTaskBuildFollowUpBinding.houseWidget.getWidgetFollowUpAddDataBinding().tagContainer.removeAllViews();
        fragmentTaskBuildFollowUpBinding.houseWidget.getWidgetFollowUpAddDataBinding().inputText.setVisibility(View.VISIBLE);
        fragmentTaskBuildFollowUpBinding.houseWidget.getWidgetFollowUpAddDataBinding().selectView.setVisibility(View.VISIBLE);
        fragmentTaskBuildFollowUpBinding.houseWidget.getWidgetFollowUpAddDataBinding().tagContainer.setVisibility(View.GONE);
    }

    /**
     * Clears only the intention id and its tag; houseIds and tempHouseId keep their values.
     */
    private void resetIntentionalHouse() {
        taskBuildEditModel.setIntentionalHouseId("");
        fragmentTaskBuildFollowUpBinding.intentionHouseWidget.getWidgetFollowUpAddDataBinding().tagContainer.removeAllViews();
        fragmentTaskBuildFollowUpBinding.intentionHouseWidget.getWidgetFollowUpAddDataBinding().tagContainer.setVisibility(View.GONE);
        fragmentTaskBuildFollowUpBinding.intentionHouseWidget.getWidgetFollowUpAddDataBinding().inputText.setVisibility(View.VISIBLE);
        fragmentTaskBuildFollowUpBinding.intentionHouseWidget.getWidgetFollowUpAddDataBinding().selectView.setVisibility(View.VISIBLE);
    }

    /**
     * Clears clientId and the client tag and shows the plain input again.
     */
    private void resetClient() {
        taskBuildEditModel.setClientId("");
        fragmentTaskBuildFollowUpBinding.clientWidget.getWidgetFollowUpAddDataBinding().tagContainer.removeAllViews();
        fragmentTaskBuildFollowUpBinding.clientWidget.getWidgetFollowUpAddDataBinding().tagContainer.setVisibility(View.GONE);
        fragmentTaskBuildFollowUpBinding.clientWidget.getWidgetFollowUpAddDataBinding().inputText.setVisibility(View.VISIBLE);
        fragmentTaskBuildFollowUpBinding.clientWidget.getWidgetFollowUpAddDataBinding().selectView.setVisibility(View.VISIBLE);
    }

    /**
     * Clears colleagueIds, the colleague list and all colleague tags including the "+".
     */
    private void resetColleagues() {
        taskBuildEditModel.setColleagueIds("");
        if (colleagueList != null)
            colleagueList.clear();
        fragmentTaskBuildFollowUpBinding.colleagueWidget.getWidgetFollowUpAddDataBinding().tagContainer.removeAllViews();
        fragmentTaskBuildFollowUpBinding.colleagueWidget.getWidgetFollowUpAddDataBinding().inputText.setVisibility(View.VISIBLE);
        fragmentTaskBuildFollowUpBinding.colleagueWidget.getWidgetFollowUpAddDataBinding().selectView.setVisibility(View.VISIBLE);
        fragmentTaskBuildFollowUpBinding.colleagueWidget.getWidgetFollowUpAddDataBinding().tagContainer.setVisibility(View.GONE);
    }

    /**
     * Removes every character that is not a digit after trimming, so "300u" gives "300"; null or
     * empty input gives "".
     */
    private String getNum(String str) {
        String num = "";
        if (TextUtils.isEmpty(str)) {
            num = "";
        } else {
            num = str.trim();
            String    regEx = "[^0-9]";
            Pattern p = Pattern.compile(regEx);
            Matcher m = p.matcher(num);
            num = m.replaceAll("").trim();
        }
        return num;
    }

    /**
     * Pairs with the register call in onCreateView, so no bus results reach this fragment after its
     * view is destroyed.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        RxBus.get().unregister(this);
    }
}

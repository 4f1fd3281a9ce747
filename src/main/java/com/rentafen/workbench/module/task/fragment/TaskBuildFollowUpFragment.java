/*
 * Drives the follow-up task editor: it edits a TaskBuildEditModel read from the fragment arguments
 * as the user picks a business type, a work type, a sub work type, a linked client or houses,
 * photos and a note. After each such change it posts the model on the RxBus tag
 * "task_build_follow_up". House and person pickers run as separate activities and send their
 * results back through the two RxBus subscribers here. The pendingSelection flag routes each
 * result either to the single info row or to the tag widgets. Photo picks return through
 * onActivityResult with request code 13107. init builds the widgets and listeners before
 * fillFromExistingData restores saved data, so checks made while restoring can reach the
 * listeners.
 */
package com.rentafen.workbench.module.task.fragment;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.rentafen.android.framework.base.fragment.BaseFragment;
import com.rentafen.android.framework.log.LogAction;
import com.rentafen.android.framework.log.LogUtils;
import com.rentafen.android.framework.model.home.data.EnumBean;
import com.rentafen.android.framework.model.home.data.FollowConfig;
import com.rentafen.android.framework.utils.HouseConstantUtil;
import com.rentafen.android.framework.utils.ListUtils;
import com.rentafen.android.framework.utils.PopupUtils;
import com.rentafen.android.framework.video.entity.HouseImage;
import com.rentafen.android.framework.view.DeletableTag;
import com.rentafen.android.framework.view.LabelLayout;
import com.rentafen.workbench.R;
import com.rentafen.workbench.databinding.FragmentTaskBuildFollowUpBinding;
import com.rentafen.workbench.module.base.photo.activity.HouseImageUploadActivity;
import com.rentafen.workbench.module.secondhandhouse.activity.FollowUpHouseSearchActivity;
import com.rentafen.workbench.module.secondhandhouse.activity.FollowUpPersonSearchActivity;
import com.rentafen.workbench.module.secondhandhouse.fragment.FollowUpHouseSearchFragment;
import com.rentafen.workbench.module.secondhandhouse.listener.FollowUpAddDataWidgetListener;
import com.rentafen.workbench.module.secondhandhouse.listener.SingleSelectionListener;
import com.rentafen.workbench.module.secondhandhouse.model.FollowUpAddDataWidgetModel;
import com.rentafen.workbench.module.secondhandhouse.model.FollowUpHouseSearchModel;
import com.rentafen.workbench.module.secondhandhouse.model.FollowUpPersonModel;
import com.rentafen.workbench.module.secondhandhouse.model.SingleSelectionModel;
import com.rentafen.workbench.module.secondhandhouse.model.SingleSelectionModels;
import com.rentafen.workbench.module.task.model.FollowUpInfoModel;
import com.rentafen.workbench.module.task.model.TaskBuildEditModel;
import com.rentafen.workbench.module.task.model.TaskClientBean;
import com.rentafen.workbench.module.task.model.TaskHousesBean;
import com.rentafen.workbench.util.FollowConfigHelper;
import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.thread.EventThread;
import com.dortefen.wmda.autobury.WmdaAgent;

import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;

/**
 * 跟进 任务编辑 fragment
 */
public class TaskBuildFollowUpFragment extends BaseFragment {
    /**
     * Inflated in onCreateView; every view access goes through it, so any method touching views
     * must run after onCreateView.
     */
    private FragmentTaskBuildFollowUpBinding binding;
    /**
     * Captured in onCreate and used as the context for tags, the "+" view and the dialog, and as
     * the launcher for the search activities.
     */
    private Activity activity;
    /**
     * Read from the arguments under "key_task_data". It is changed in place by every listener and
     * posted whole on each change.
     */
    private TaskBuildEditModel taskData;
    /**
     * Read under "key_task_info" and may be null. Build type 2 uses it to prefill the info row,
     * and build types 3 and 4 use it to decide whether work types stay editable.
     */
    private FollowUpInfoModel taskInfo;

    /**
     * Sent as "search_history_type" to the person search and compared again in getPersonCallBack.
     */
    private static final int TYPE_CLIENT = 3; // 跟进 客源

    /**
     * Kind of the last person search opened; getPersonCallBack builds a client tag only when it
     * equals TYPE_CLIENT. Every call to openPersonSearch here sets it first.
     */
    private int type;
    /**
     * Width cap, in ems, for each house tag's single text line.
     */
    private int maxEms = 17;
    /**
     * True only while a search opened from infoLayout is pending. Both callbacks then fill the
     * single info row and reset it; otherwise results become tags.
     */
    private boolean pendingSelection = false; // 选择状态

    // 以下是关于房源可见的部分
    ArrayList<FollowUpHouseSearchModel> selectedHouses; // 多个房源
    /**
     * Remembers the last single pick made through infoLayout together with its business type, so
     * populateWorkTypes can restore it when that business type is chosen again.
     */
    private FollowUpInfoModel selectedFollowUpInfo;
    /**
     * Once selectedHouses reaches this size, addHouseTag removes the "+" view, so no further
     * houses can be added from the tag group.
     */
    private int maxHouseTags = 10;
    /**
     * One shared "+" view, kept as the last child of the house tag group while there is room for
     * more houses.
     */
    private TextView addTagView;

    /**
     * Label row of sub work types inside the second selection group, rebuilt by
     * populateSubWorkTypes.
     */
    private LabelLayout subWorkTypeLayout; // 二级工作标签
    private ProgressDialog progressDialog;

    /**
     * Read once when the fragment is constructed; supplies the work type lists for houses and
     * clients and the sub work type lists.
     */
    private FollowConfig followConfig = FollowConfigHelper.getFollowConfig();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = getActivity();
        Bundle bundle = getArguments();
        // The casts expect both keys to hold these serializable types; with no arguments bundle,
        // getArguments returns null and this line throws.
        taskData = (TaskBuildEditModel) bundle.getSerializable("key_task_data");
        taskInfo = (FollowUpInfoModel) bundle.getSerializable("key_task_info");

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment machinery adds the returned root to the
        // container.
        binding = DataBindingUtil.inflate(LayoutInflater.from(activity),
                R.layout.fragment_task_build_follow_up, container, false);
        // Registers the two @Subscribe callbacks so picker results reach this fragment;
        // onDestroyView unregisters, so results arrive only while the view exists.
        RxBus.get().register(this);
        init();
        return binding.getRoot();
    }

    private void init() {
        // Selection state is recreated with each view, so a rebuilt view starts with no houses and
        // no remembered single pick.
        selectedHouses = new ArrayList<>();
        selectedFollowUpInfo = new FollowUpInfoModel();
        // 选择业务类型
        binding.sellectionGroupFirst.littleTitleBinding.titleTextView.setText(getString(R.string.follow_up_business_type));
        // Each option's data is an Integer business type: 1 and 2 are house businesses (sell,
        // rent), 3 and 4 are client businesses; the listeners below branch on these values.
        SingleSelectionModels modelsFirst = new SingleSelectionModels();
        modelsFirst.getRsModels().add(new SingleSelectionModel(getString(R.string.task_build_business_type_sell_house), 1));
        modelsFirst.getRsModels().add(new SingleSelectionModel(getString(R.string.task_build_business_type_rent_house), 2));
        modelsFirst.getRsModels().add(new SingleSelectionModel(getString(R.string.task_build_business_type_sell_tourist), 3));
        modelsFirst.getRsModels().add(new SingleSelectionModel(getString(R.string.task_build_business_type_rent_tourist), 4));
        binding.sellectionGroupFirst.selectionWidget.setSingleSelectionModels(modelsFirst);
        // 选择工作标签
        binding.sellectionGroupSecond.littleTitleBinding.titleTextView.setText(getString(R.string.follow_up_work_type));
        subWorkTypeLayout = binding.sellectionGroupSecond.labelLayout;
        // This local shadows the field. Build types 3 and 4 pass false so the saved work type and
        // sub work type are kept; any other build type resets them to the first option.
        int type = taskData.getBuildTaskType();
        populateWorkTypes(type == 3 || type == 4 ? false : true);
        // 添加房源、客源、图片
        FollowUpAddDataWidgetModel modelSecond = new FollowUpAddDataWidgetModel(getString(R.string.follow_up_client), getString(R.string.follow_up_select_must), "", 0);
        binding.addDataWidgetFirst.setData(modelSecond);

        FollowUpAddDataWidgetModel modelThird = new FollowUpAddDataWidgetModel(getString(R.string.follow_up_house), getString(R.string.follow_up_select_must), "", 0);
        binding.addDataWidgetSecond.setData(modelThird);

        FollowUpAddDataWidgetModel modelFourth = new FollowUpAddDataWidgetModel(getString(R.string.follow_up_photo), getString(R.string.follow_up_follow_pic_desc, 0), "", 0);
        binding.addDataWidgetThird.setData(modelFourth);
        // 跟进说明
        binding.instructionBinding.littleTitleBinding.titleTextView.setText(getString(R.string.follow_up_instruction));
        binding.instructionBinding.instructionEditText.setHint(getString(R.string.follow_up_instruction_hint));
        binding.instructionBinding.backgroundLayout.setBackgroundColor(getResources().getColor(R.color.white));

        // 初始化loading
        progressDialog = new ProgressDialog(activity);
        progressDialog.setMessage(getString(R.string.follow_up_submit_loading));
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setCanceledOnTouchOutside(false);

        // Must precede fillFromExistingData, because replayed house callbacks in addHouseTag add
        // this view to the tag group.
        createAddTag();

        bindListeners();

        // Runs after bindListeners, so restoring state can rely on the listeners being attached.
        fillFromExistingData();

        // 工作类型区域获取焦点
        binding.sellectionGroupSecond.getRoot().setFocusable(true);
        binding.sellectionGroupSecond.getRoot().setFocusableInTouchMode(true);
        binding.sellectionGroupSecond.getRoot().requestFocus();

        setPlaceholderVisible(Boolean.FALSE);
    }

    /**
     * 绑定监听器
     */
    private void bindListeners() {
        //  选择业务 监听器
        binding.sellectionGroupFirst.selectionWidget.setSingleSelectionListener(new SingleSelectionListener() {
            @Override
            public void onSelectionChanged(RadioGroup radioGroup, int radioButtonPosition, SingleSelectionModel model) {
                // The data was stored as an Integer in init, so the cast yields 1 to 4.
                int businessType = (int) model.getData();

                taskData.setBusinessTypeId(businessType);
                // 按业务类型清空已选内容
                if (taskData.getBuildTaskType() == 1) {
                    if (businessType == 1 || businessType == 2) {
                        resetClientSelection();
                    } else if (businessType == 3 || businessType == 4) {
                        resetHouseSelection();
                    }
                }

                // populateWorkTypes(true) resets the work type to 1, where no add widget is shown,
                // so all three are hidden to match.
                hideFollowUpWidgets();
                populateWorkTypes(true);

                // 显示必填标记
                binding.instructionBinding.littleTitleBinding.requiredTextView.setVisibility(View.VISIBLE);

                notifyTaskChanged();
            }
        });

        // Single-item picker for build type 1. Build type 0 only shows a toast. Business types 1
        // and 2 open house search with that type, and 3 and 4 open client search with type 1 or 2.
        // With business type 0, no search opens but pendingSelection is still left true.
        binding.infoLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WmdaAgent.onViewClick(v);
                if (taskData.getBuildTaskType() == 0) {
                    PopupUtils.showShortToast("请选择业务类型");
                } else if (taskData.getBuildTaskType() == 1) {
                    pendingSelection = true;
                    if (taskData.getBusinessTypeId() == 1) {
                        openHouseSearch(1);
                    } else if (taskData.getBusinessTypeId() == 2) {
                        openHouseSearch(2);
                    } else if (taskData.getBusinessTypeId() == 3) {
                        type = TYPE_CLIENT;
                        openPersonSearch(type, 1);
                    } else if (taskData.getBusinessTypeId() == 4) {
                        type = TYPE_CLIENT;
                        openPersonSearch(type, 2);
                    }
                }
            }
        });

        //  选择工作类型 监听器
        binding.sellectionGroupSecond.selectionWidget.setSingleSelectionListener(new SingleSelectionListener() {
            @Override
            public void onSelectionChanged(RadioGroup radioGroup, int radioButtonPosition, SingleSelectionModel model) {
                // Work type data is compared as a String here; a value other than "1" to "3"
                // leaves the widgets as they are but still rebuilds sub work types and posts.
                String data = (String) model.getData();
                setPlaceholderVisible(Boolean.FALSE);

                switch (data) {
                    case "1":
                        taskData.setWorkTypeId(1);
                        // 隐藏所有
                        binding.addDataWidgetFirst.setVisibility(View.GONE);
                        binding.addDataWidgetSecond.setVisibility(View.GONE);
                        binding.addDataWidgetThird.setVisibility(View.GONE);
                        break;
                    case "2":
                        taskData.setWorkTypeId(2);

                        // check business type select
                        if (taskData.getBusinessTypeId() == 0) {
                            PopupUtils.showShortToast("请先选择业务类型");
                            return;
                        }
                        binding.addDataWidgetThird.setVisibility(View.VISIBLE);

                        // The picker shown is the opposite of the resource kind: a house business
                        // links a client (first widget), and a client business links houses
                        // (second widget). Either way the shown widget's text is reset to the
                        // blank "must select" model.
                        if (taskData.isHouseRes()) {
                            binding.addDataWidgetFirst.setVisibility(View.VISIBLE);
                            binding.addDataWidgetSecond.setVisibility(View.GONE);

                            FollowUpAddDataWidgetModel modelSecond = new FollowUpAddDataWidgetModel(getString(R.string.follow_up_client), getString(R.string.follow_up_select_must), "", 0);
                            binding.addDataWidgetFirst.setData(modelSecond);
                        } else if (taskData.isClientRes()) {
                            FollowUpAddDataWidgetModel modelThird = new FollowUpAddDataWidgetModel(getString(R.string.follow_up_house), getString(R.string.follow_up_select_must), "", 0);
                            binding.addDataWidgetSecond.setData(modelThird);

                            binding.addDataWidgetFirst.setVisibility(View.GONE);
                            binding.addDataWidgetSecond.setVisibility(View.VISIBLE);
                        }

                        setPlaceholderVisible(Boolean.TRUE);
                        break;
                    case "3":
                        taskData.setWorkTypeId(3);
                        // Cleared first so the populateSubWorkTypes(true) call below sets the
                        // first survey sub type afresh.
                        taskData.setSubWorkType(""); // 初始化 清空 子工作类型

                        // 隐藏所有
                        binding.addDataWidgetFirst.setVisibility(View.GONE);
                        binding.addDataWidgetSecond.setVisibility(View.GONE);
                        binding.addDataWidgetThird.setVisibility(View.GONE);
                        break;
                }

                // 二级工作标签改变
                populateSubWorkTypes(true);
                notifyTaskChanged();
            }
        });

        // 选择客源
        binding.addDataWidgetFirst.setFollowUpAddDataWidgetListener(new FollowUpAddDataWidgetListener() {
            @Override
            public void onClick() {
                // Widget clicks clear pendingSelection so the returned client becomes a tag rather
                // than filling the info row.
                pendingSelection = false;
                type = TYPE_CLIENT;
                // Business type 1 searches with type 1, 2 with type 2, and anything else,
                // including 3 and 4, falls back to 1.
                openPersonSearch(type, taskData.getBusinessTypeId() == 1
                        ? 1
                        : taskData.getBusinessTypeId() == 2
                        ? 2
                        : 1);
            }
        });

        // add客源按钮
        binding.addDataWidgetFirst.getWidgetFollowUpAddDataBinding().arrowIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WmdaAgent.onViewClick(v);
                pendingSelection = false;
                type = TYPE_CLIENT;
                openPersonSearch(type, taskData.getBusinessTypeId() == 1
                        ? 1
                        : taskData.getBusinessTypeId() == 2
                        ? 2
                        : 1);
            }
        });

        // House search type follows the business type: 1 and 3 map to 1, 2 and 4 map to 2;
        // business type 0 opens nothing.
        binding.addDataWidgetSecond.setFollowUpAddDataWidgetListener(new FollowUpAddDataWidgetListener() {
            @Override
            public void onClick() {
                pendingSelection = false;
                if (taskData.getBusinessTypeId() == 1) {
                    openHouseSearch(1);
                } else if (taskData.getBusinessTypeId() == 2) {
                    openHouseSearch(2);
                } else if (taskData.getBusinessTypeId() == 3) {
                    openHouseSearch(1);
                } else if (taskData.getBusinessTypeId() == 4) {
                    openHouseSearch(2);
                }
            }
        });

        // Results come back in onActivityResult under request code 13107.
        binding.addDataWidgetThird.setFollowUpAddDataWidgetListener(new FollowUpAddDataWidgetListener() {
            @Override
            public void onClick() {
                openImageUpload();
            }
        });

        binding.instructionBinding.instructionEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The note is stored and posted on every edit, not only when editing ends.
                taskData.setNote(s.toString());
                notifyTaskChanged();

                // The counter shows the character count against 200; for example, 35 characters
                // display "35/200".
                binding.instructionBinding.wordNumTextView.setText(s.toString().length() + "/200");
            }
        });
    }

    /**
     * 设置二级工作类型
     *
     * @param isNeedSetDefault 是否需要设置默认值
     */
    private void populateSubWorkTypes(boolean isNeedSetDefault) {
        // Sub work types come from the config by work type: 1 uses the follow list, 2 the shownin
        // list, 3 the survey list, and any other id gives an empty list.
        ArrayList<EnumBean> models = new ArrayList<>();
        switch (taskData.getWorkTypeId()) {
            case 1:
                models.addAll(followConfig.getFollow());
                break;
            case 2:
                models.addAll(followConfig.getShownin());
                break;
            case 3:
                models.addAll(followConfig.getSurvey());
                break;
        }

        ArrayList<TextView> labelList = new ArrayList<>();
        // With no sub types, the label row and its divider are hidden and the stored sub type is
        // left untouched.
        if (models.isEmpty()) {
            subWorkTypeLayout.setVisibility(View.GONE);
            binding.sellectionGroupSecond.workTypeLine.setVisibility(View.GONE);
        } else {
            subWorkTypeLayout.setVisibility(View.VISIBLE);
            binding.sellectionGroupSecond.workTypeLine.setVisibility(View.VISIBLE);

            for (int index = 0; index < models.size(); index++) {
                EnumBean model = models.get(index);

                TextView textView = (TextView) View.inflate(getContext(),
                        R.layout.view_follow_up_label, null);
                textView.setText(model.getEnumValue());
                labelList.add(textView);
                textView.setTag(model);
                // Each label carries its EnumBean as its tag so the click handler can read the
                // value back.
                textView.setOnClickListener(view -> onSubWorkTypeClick(view));

                // With a default requested, only the first label is selected and its value stored;
                // otherwise the label whose value equals the stored sub type is selected, and none
                // is selected if nothing matches.
                if (isNeedSetDefault) {
                    if (index == 0) {
                        textView.setSelected(true);
                        taskData.setSubWorkType(model.getEnumValue());
                    }
                } else {
                    if (TextUtils.equals(taskData.getSubWorkType(), model.getEnumValue())) {
                        textView.setSelected(true);
                    }
                }
            }

            // Replaces the labels from any earlier call, so the row always reflects the current
            // work type.
            subWorkTypeLayout.setTextViews(labelList);
        }
    }

    private void onSubWorkTypeClick(View view) {
        // Clicking the already selected label is ignored, so a selection cannot be turned off.
        if (view.isSelected()) {
            return;
        }

        // Clears every label's selection before selecting the clicked one, keeping exactly one
        // selected.
        subWorkTypeLayout.clearAll();
        EnumBean followConfig = (EnumBean) view.getTag();
        taskData.setSubWorkType(followConfig.getEnumValue());
        view.setSelected(true);
    }

    /**
     * clientType goes under "search_history_type" and the business type, 1 or 2, under "type".
     */
    private void openPersonSearch(int clientType, int businessType) {
        Bundle bundle = new Bundle();
        bundle.putInt("search_history_type", clientType);
        bundle.putInt("type", businessType);

        FollowUpPersonSearchActivity.start(activity, bundle);
    }

    /**
     * The house search type is passed under the search fragment's own key, so both sides read the
     * same name.
     */
    private void openHouseSearch(int type) {
        Bundle bundle = new Bundle();
        bundle.putInt(FollowUpHouseSearchFragment.KEY_TYPE, type);
        FollowUpHouseSearchActivity.start(activity, bundle);
    }

    /**
     * Formats a tag label as community name (cut to 4 characters), price and unit,
     * room-hall-toilet, and the last 4 characters of the house id. For example, "ABCDEF", 300,
     * "万", 3, 2, 1 and id "12345678" give "ABCD... 300万 3-2-1 5678". A null model or any
     * exception, such as an id shorter than 4 characters, yields "".
     */
    private String buildHouseLabel(FollowUpHouseSearchModel data) {
        try {
            if (data == null) {
                return "";
            }
            int size = data.getHouseId().length();
            return ellipsize(data.getCommunityName(), 4) + " " + data.getPrice() + data.getPriceUnit() + " "
                    + data.getRoom() + "-" + data.getHall() + "-" + data.getToilet() + " "
                    + data.getHouseId().substring(size - 4, size);
        } catch (Exception e) {
            return "";
        }
    }

    // 超过最大长度时截断并加省略号
    private String ellipsize(String text, int maxLength) {
        // Text of exactly maxLength characters is returned whole; a null text throws.
        return text.length() > maxLength ? text.substring(0, maxLength) + "..." : text;
    }

    /**
     * Joins ids with commas in list order; for example, houses "a", "b", "c" give "a,b,c", and an
     * empty list gives "".
     */
    private String joinHouseIds() {
        int size = selectedHouses.size();
        String ids = "";
        for (int i = 0; i < size; i++) {
            if (i == 0) {
                ids = selectedHouses.get(i).getHouseId();
            } else {
                ids = ids + "," + selectedHouses.get(i).getHouseId();
            }
        }
        return ids;
    }

    /**
     * 修改 跟进Task数据时通知
     */
    private void notifyTaskChanged() {
        // Posts the same model instance each time, so subscribers see every later change made to
        // it.
        RxBus.get().post("task_build_follow_up", taskData);
    }

    private void createAddTag() {
        // Plain text "+" tag; addHouseTag and the delete listener position it as the last child of
        // the house tag group.
        addTagView = new TextView(activity);
        addTagView.setBackgroundResource(R.drawable.grey_dark_tag_bg);
        addTagView.setTextColor(getResources().getColor(R.color.jkjWHColor));
        addTagView.getPaint().setFakeBoldText(true);
        addTagView.setText("+");
        addTagView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WmdaAgent.onViewClick(v);
                // Same mapping as the house widget: business 1 and 3 use search type 1, 2 and 4
                // use type 2.
                pendingSelection = false;
                if (taskData.getBusinessTypeId() == 1) {
                    openHouseSearch(1);
                } else if (taskData.getBusinessTypeId() == 2) {
                    openHouseSearch(2);
                } else if (taskData.getBusinessTypeId() == 3) {
                    openHouseSearch(1);
                } else if (taskData.getBusinessTypeId() == 4) {
                    openHouseSearch(2);
                }
            }
        });
    }

    /**
     * RxBus 房源回调
     */
    @Subscribe(tags = {@Tag("follow_up_search_house")}, thread = EventThread.MAIN_THREAD)
    public void getHouseCallBack(FollowUpHouseSearchModel houseSearchModel) {
        // A null result is ignored and leaves the pending flag as it is.
        if (houseSearchModel == null) {
            return;
        }

        // Single-row mode sets the house ids to this one id and shows the community name plus a
        // description of room-hall-toilet, floor/total, area, price and the last four id
        // characters. For example: "3-2-1 5/18 89㎡ 300万 编号:5678". A house id shorter than 4
        // characters makes the substring throw.
        if (pendingSelection) {
            taskData.setHouseIds(houseSearchModel.getHouseId());

            binding.houseText.setText(houseSearchModel.getCommunityName());
            int size = houseSearchModel.getHouseId().length();

            String des = houseSearchModel.getRoom() + "-" + houseSearchModel.getHall() + "-" + houseSearchModel.getToilet() + " "
                    + houseSearchModel.getCurrentFloor() + "/" + houseSearchModel.getTotalFloor() + " "
                    + houseSearchModel.getArea() + houseSearchModel.getAreaUnit() + " " +
                    houseSearchModel.getPrice() + houseSearchModel.getPriceUnit() + " 编号:"
                    + houseSearchModel.getHouseId().substring(size - 4, size);
            binding.customerText.setText(des);

            // Remembered with the current business type so populateWorkTypes can restore this pick
            // later.
            selectedFollowUpInfo.setId(houseSearchModel.getHouseId());
            selectedFollowUpInfo.setBusinessTypeId(taskData.getBusinessTypeId());
            selectedFollowUpInfo.setTitle(houseSearchModel.getCommunityName());
            selectedFollowUpInfo.setInfo(des);

            // Cleared so later results go to the tag widgets until infoLayout is clicked again.
            pendingSelection = false;
            binding.infoArrowIcon.setVisibility(View.GONE);
            binding.customerText.setVisibility(View.VISIBLE);
            notifyTaskChanged();
            return;
        }

        addHouseTag(houseSearchModel);
    }

    private void addHouseTag(FollowUpHouseSearchModel houseSearchModel) {
        // Swaps the empty placeholder for the tag group before the duplicate check, so even a
        // duplicate result shows the group.
        binding.addDataWidgetSecond.getWidgetFollowUpAddDataBinding().infoLayout.setVisibility(View.INVISIBLE);
        binding.addDataWidgetSecond.getWidgetFollowUpAddDataBinding().arrowIcon.setVisibility(View.INVISIBLE);
        binding.addDataWidgetSecond.getWidgetFollowUpAddDataBinding().dataGroup.setVisibility(View.VISIBLE);
        // Duplicates are matched by house id; no tag is added but the model is still posted.
        if (isHouseSelected(houseSearchModel)) {
            notifyTaskChanged();
            return;
        }

        selectedHouses.add(houseSearchModel);
        DeletableTag tagTextView = new DeletableTag(activity, buildHouseLabel(houseSearchModel));
        tagTextView.getTextView().setMaxLines(1);
        tagTextView.getTextView().setMaxEms(maxEms);
        tagTextView.setTag(houseSearchModel);
        tagTextView.setListener(new DeletableTag.TagDeleteListener() {
            @Override
            public void onTagDelete(View v) {
                // Removes the house stored on the tag, then rebuilds the id string from the
                // remaining houses.
                selectedHouses.remove((FollowUpHouseSearchModel) v.getTag());
                taskData.setHouseIds(joinHouseIds());

                binding.addDataWidgetSecond.getWidgetFollowUpAddDataBinding().dataGroup.removeView(v);

                // After deleting from a full list the "+" view is absent, so it is appended again
                // to keep it as the last child.
                if (binding.addDataWidgetSecond.getWidgetFollowUpAddDataBinding().dataGroup
                        .getChildAt(binding.addDataWidgetSecond.getWidgetFollowUpAddDataBinding()
                                .dataGroup.getChildCount() - 1) != addTagView) {
                    binding.addDataWidgetSecond.getWidgetFollowUpAddDataBinding().dataGroup.addView(addTagView);
                }

                // A single remaining child can only be the "+" view, meaning no houses are left,
                // so the group is emptied and the placeholder shown again.
                if (binding.addDataWidgetSecond.getWidgetFollowUpAddDataBinding().dataGroup.getChildCount() == 1) {
                    binding.addDataWidgetSecond.getWidgetFollowUpAddDataBinding().dataGroup.removeAllViews();

                    binding.addDataWidgetSecond.getWidgetFollowUpAddDataBinding().infoLayout.setVisibility(View.VISIBLE);
                    binding.addDataWidgetSecond.getWidgetFollowUpAddDataBinding().arrowIcon.setVisibility(View.VISIBLE);
                    binding.addDataWidgetSecond.getWidgetFollowUpAddDataBinding().dataGroup.setVisibility(View.GONE);
                }
                notifyTaskChanged();
            }
        });


        // The first house adds its tag and then "+". Later houses are inserted just before "+" at
        // childCount - 1, so A, B, + becomes A, B, C, +. When the tenth house arrives, "+" is
        // removed and the tag appended, leaving ten tags and no "+".
        if (selectedHouses.size() == 1) {
            binding.addDataWidgetSecond.getWidgetFollowUpAddDataBinding().dataGroup.addView(tagTextView);
            binding.addDataWidgetSecond.getWidgetFollowUpAddDataBinding().dataGroup.addView(addTagView);
        } else if (selectedHouses.size() >= maxHouseTags) {
            binding.addDataWidgetSecond.getWidgetFollowUpAddDataBinding().dataGroup.removeView(addTagView);
            binding.addDataWidgetSecond.getWidgetFollowUpAddDataBinding().dataGroup.addView(tagTextView);
        } else {
            binding.addDataWidgetSecond.getWidgetFollowUpAddDataBinding().dataGroup.addView(tagTextView,
                    binding.addDataWidgetSecond.getWidgetFollowUpAddDataBinding().dataGroup.getChildCount() - 1);
        }
        binding.addDataWidgetSecond.getWidgetFollowUpAddDataBinding().dataGroup.requestLayout();
        // Focus is requested only when the group first becomes visible, not on every added house.
        if (binding.addDataWidgetSecond.getWidgetFollowUpAddDataBinding().dataGroup.getVisibility() != View.VISIBLE) {
            binding.addDataWidgetSecond.getWidgetFollowUpAddDataBinding().dataGroup.setVisibility(View.VISIBLE);

            binding.addDataWidgetSecond.getWidgetFollowUpAddDataBinding().dataGroup.setFocusable(true);
            binding.addDataWidgetSecond.getWidgetFollowUpAddDataBinding().dataGroup.setFocusableInTouchMode(true);
            binding.addDataWidgetSecond.getWidgetFollowUpAddDataBinding().dataGroup.requestFocus();
        }

        taskData.setHouseIds(joinHouseIds());

        notifyTaskChanged();
    }

    /**
     * RxBus 人员回调
     */
    @Subscribe(tags = {@Tag("follow_up_search_person")}, thread = EventThread.MAIN_THREAD)
    public void getPersonCallBack(FollowUpPersonModel followUpPersonModel) {
        // A null or empty person is ignored, leaving the pending flag as it is.
        if (followUpPersonModel == null || followUpPersonModel.isEmpty()) {
            return;
        }

        // Single-row mode links this client as "name(编号: id)" with the phone as the detail line,
        // and remembers the pick for populateWorkTypes.
        if (pendingSelection) {
            taskData.setClientId(followUpPersonModel.getId());
            binding.houseText.setText(followUpPersonModel.getName() + "(编号: " + followUpPersonModel.getId() + ")");
            binding.customerText.setText("电话:" + followUpPersonModel.getTelephone());

            selectedFollowUpInfo.setId(followUpPersonModel.getId());
            selectedFollowUpInfo.setBusinessTypeId(taskData.getBusinessTypeId());
            selectedFollowUpInfo.setTitle(followUpPersonModel.getName() + "(编号: " + followUpPersonModel.getId() + ")");
            selectedFollowUpInfo.setInfo("电话:" + followUpPersonModel.getTelephone());

            pendingSelection = false;
            binding.infoArrowIcon.setVisibility(View.GONE);
            binding.customerText.setVisibility(View.VISIBLE);
            notifyTaskChanged();
            return;
        }


        // Shows the tag group and hides the widget's empty placeholder text.
        if (type == TYPE_CLIENT) {
            binding.addDataWidgetFirst.getWidgetFollowUpAddDataBinding().dataGroup.setVisibility(View.VISIBLE);
            binding.addDataWidgetFirst.getWidgetFollowUpAddDataBinding().infoLayout.setVisibility(View.INVISIBLE);

            // Only one client can be linked; an existing tag is removed before the new one is
            // added.
            if(binding.addDataWidgetFirst.getWidgetFollowUpAddDataBinding().dataGroup.getChildCount()>0){
                binding.addDataWidgetFirst.getWidgetFollowUpAddDataBinding().dataGroup.removeAllViews();
            }
            DeletableTag tagTextView = new DeletableTag(activity, followUpPersonModel.getName());

            tagTextView.getTextView().setMaxLines(1);
            tagTextView.setTag(followUpPersonModel);
            tagTextView.setListener(new DeletableTag.TagDeleteListener() {
                @Override
                public void onTagDelete(View v) {
                    // Deleting the tag unlinks the client and restores the empty placeholder.
                    taskData.setClientId("");

                    binding.addDataWidgetFirst.getWidgetFollowUpAddDataBinding().dataGroup.removeAllViews();
                    binding.addDataWidgetFirst.getWidgetFollowUpAddDataBinding().dataGroup.setVisibility(View.GONE);
                    binding.addDataWidgetFirst.getWidgetFollowUpAddDataBinding().infoLayout.setVisibility(View.VISIBLE);

                    notifyTaskChanged();
                }
            });

            // The client id is stored before the tag is added and the model posted.
            taskData.setClientId(followUpPersonModel.getId());

            binding.addDataWidgetFirst.getWidgetFollowUpAddDataBinding().dataGroup.addView(tagTextView);
            notifyTaskChanged();
        }
    }

    private void populateWorkTypes(boolean isNeedSetDefault) {
        // Options come from the config's house work types for a house resource and from its
        // customer work types for a client resource; if neither applies, the options are empty.
        SingleSelectionModels modelsSecond = new SingleSelectionModels();
        ArrayList<SingleSelectionModel> workTypes = modelsSecond.getRsModels();
        if (taskData.isHouseRes()) {
            for (EnumBean houseWorkType : followConfig.getHouseWorkType()) {
                workTypes.add(new SingleSelectionModel(houseWorkType.getEnumValue(), houseWorkType.getEnumId()));
            }
        } else if (taskData.isClientRes()) {
            for (EnumBean customerWorkType : followConfig.getCustomerWorkType()) {
                workTypes.add(new SingleSelectionModel(customerWorkType.getEnumValue(), customerWorkType.getEnumId()));
            }
        }
        binding.sellectionGroupSecond.selectionWidget.setSingleSelectionModels(modelsSecond);
        // 选中默认
        if (isNeedSetDefault) {
            binding.sellectionGroupSecond.selectionWidget.getRadioGroup().check(R.id.rb1);
            taskData.setWorkTypeId(1);
        } else {
            switch (taskData.getWorkTypeId()) {
                case 1:
                    binding.sellectionGroupSecond.selectionWidget.getRadioGroup().check(R.id.rb1);
                    break;
                case 2:
                    binding.sellectionGroupSecond.selectionWidget.getRadioGroup().check(R.id.rb2);
                    if (taskData.isHouseRes()) {
                        binding.addDataWidgetFirst.setVisibility(View.VISIBLE);
                        binding.addDataWidgetSecond.setVisibility(View.GONE);
                    } else if (taskData.isClientRes()) {
                        binding.addDataWidgetFirst.setVisibility(View.GONE);
                        binding.addDataWidgetSecond.setVisibility(View.VISIBLE);
                    }
                    break;
                case 3:
                    if (taskData.isHouseRes()) {
                        binding.sellectionGroupSecond.selectionWidget.getRadioGroup().check(R.id.rb3);
                    }
                    break;
            }
        }

        // 二级工作标签改变
        populateSubWorkTypes(isNeedSetDefault);

        // For build type 1 the info row is reset to its "房源" or "客源" heading and the matching
        // selection cleared; a model that is neither kind is treated as a house resource.
        if (taskData.getBuildTaskType() == 1) {
            if (taskData.isHouseRes()) {
                binding.houseText.setText("房源");
                binding.customerText.setText("");
                binding.customerText.setVisibility(View.GONE);

                binding.infoArrowIcon.setVisibility(View.VISIBLE);

                resetHouseSelection();
            } else if (taskData.isClientRes()) {
                binding.houseText.setText("客源");
                binding.customerText.setText("");
                binding.customerText.setVisibility(View.GONE);

                binding.infoArrowIcon.setVisibility(View.VISIBLE);

                resetClientSelection();
            } else {
                binding.houseText.setText("房源");
                binding.customerText.setText("");
                binding.customerText.setVisibility(View.GONE);

                binding.infoArrowIcon.setVisibility(View.VISIBLE);

                resetHouseSelection();
            } // 默认房源模式

            // Restores the remembered single pick only when its business type equals the current
            // one. For example, a house picked under business 1, then a switch to 3, resets the
            // row; switching back to 1 shows that house again and sets its id. The initial value 0
            // matches no case.
            switch (selectedFollowUpInfo.getBusinessTypeId()) {
                case 1:
                    if (taskData.getBusinessTypeId() == 1) {
                        taskData.setHouseIds(selectedFollowUpInfo.getId());
                        binding.houseText.setText(selectedFollowUpInfo.getTitle());
                        binding.customerText.setText(selectedFollowUpInfo.getInfo());
                        binding.customerText.setVisibility(View.VISIBLE);
                        binding.infoArrowIcon.setVisibility(View.GONE);
                    }
                    break;
                case 2:
                    if (taskData.getBusinessTypeId() == 2) {
                        taskData.setHouseIds(selectedFollowUpInfo.getId());
                        binding.houseText.setText(selectedFollowUpInfo.getTitle());
                        binding.customerText.setText(selectedFollowUpInfo.getInfo());
                        binding.customerText.setVisibility(View.VISIBLE);
                        binding.infoArrowIcon.setVisibility(View.GONE);
                    }
                    break;
                case 3:
                    if (taskData.getBusinessTypeId() == 3) {
                        taskData.setClientId(selectedFollowUpInfo.getId());
                        binding.houseText.setText(selectedFollowUpInfo.getTitle());
                        binding.customerText.setText(selectedFollowUpInfo.getInfo());
                        binding.customerText.setVisibility(View.VISIBLE);
                        binding.infoArrowIcon.setVisibility(View.GONE);
                    }
                    break;
                case 4:
                    if (taskData.getBusinessTypeId() == 4) {
                        taskData.setClientId(selectedFollowUpInfo.getId());
                        binding.houseText.setText(selectedFollowUpInfo.getTitle());
                        binding.customerText.setText(selectedFollowUpInfo.getInfo());
                        binding.customerText.setVisibility(View.VISIBLE);
                        binding.infoArrowIcon.setVisibility(View.GONE);
                    }
                    break;
            }
        }
    }

    /**
     * Linear scan comparing house ids with TextUtils.equals, which also treats two null ids as
     * equal.
     */
    private boolean isHouseSelected(FollowUpHouseSearchModel followUpHouseSearchModel) {
        if (selectedHouses != null) {
            int size = selectedHouses.size();
            for (int i = 0; i < size; i++) {
                if (TextUtils.equals(selectedHouses.get(i).getHouseId(), followUpHouseSearchModel.getHouseId())) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Called on a business type change, since the new default work type 1 shows none of these.
     */
    private void hideFollowUpWidgets() {
        binding.addDataWidgetFirst.setVisibility(View.GONE);
        binding.addDataWidgetSecond.setVisibility(View.GONE);
        binding.addDataWidgetThird.setVisibility(View.GONE);
    }


    /**
     * 填充原始数据
     */
    private void fillFromExistingData() {
        // Build type 0 restores nothing. Type 1 sets the heading and checks rb1 in the business
        // group. Type 2 hides business selection and shows taskInfo in the info row. Types 3 and 4
        // restore the note, linked houses or client, and the info row, and may lock the work
        // types.
        switch (taskData.getBuildTaskType()) {
            case 0:
                break;
            case 1:
                if(taskData.isHouseRes()){
                    binding.houseText.setText("房源");
                }else if(taskData.isClientRes()){
                    binding.houseText.setText("客源");
                }else{
                    binding.houseText.setText("房源");
                }

                // Checks rb1 in the business group, the first option in init, which is the
                // sell-house business.
                binding.sellectionGroupFirst.selectionWidget.getRadioGroup().check(R.id.rb1);
                break;
            case 2:
                // For type 2 the row is read-only: the arrow is hidden and the detail line is
                // always shown.
                binding.infoArrowIcon.setVisibility(View.GONE);
                binding.customerText.setVisibility(View.VISIBLE);
                if (taskData.isHouseRes()) {
                    binding.houseText.setText("房源");
                } else if (taskData.isClientRes()) {
                    binding.houseText.setText("客源");
                } else {
                    binding.houseText.setText("房源");
                }

                binding.customerText.setText("");

                // 隐藏业务类型选择
                binding.sellectionGroupFirst.getRoot().setVisibility(View.GONE);

                // The picked id is stored as house ids or client id according to the resource
                // kind; title and detail come from taskInfo.
                if (taskInfo != null) {
                    if (taskData.isHouseRes()) {
                        taskData.setHouseIds(taskInfo.getId());
                    } else if (taskData.isClientRes()) {
                        taskData.setClientId(taskInfo.getId());
                    }

                    binding.houseText.setText(taskInfo.getTitle());
                    binding.customerText.setText(taskInfo.getInfo());
                    binding.infoArrowIcon.setVisibility(View.GONE);
                    binding.customerText.setVisibility(View.VISIBLE);
                }
                break;
            case 3: // fall through
            case 4:
                // Cleared so that the callbacks replayed below build tags rather than filling the
                // single row.
                pendingSelection = false;
                // 显示填充
                binding.instructionBinding.littleTitleBinding.requiredTextView.setVisibility(View.VISIBLE);
                binding.instructionBinding.instructionEditText.setText(taskData.getNote());

                // 房源填充
                if (taskData.isClientRes() && taskData.getWorkTypeId() == 2) {
                    if (!ListUtils.isEmpty(taskData.getHouses())) {
                        for (int i = 0; i < taskData.getHouses().size(); i++) {
                            TaskHousesBean houseData = taskData.getHouses().get(i);
                            FollowUpHouseSearchModel sellFetchModel = new FollowUpHouseSearchModel();
                            try {
                                // A house with empty info is added with placeholder fields.
                                // If filling from the bean throws, the first
                                // space-separated word of info becomes the community name. If that
                                // also fails, the house is added with whatever fields were already
                                // set.
                                if (!TextUtils.isEmpty(houseData.getInfo())) {
                                    sellFetchModel.setCommunityName(houseData.getCommunityName());
                                    sellFetchModel.setRoom(houseData.getRoom());
                                    sellFetchModel.setHall(houseData.getHall());
                                    sellFetchModel.setToilet(houseData.getToilet());
                                    sellFetchModel.setPrice(houseData.getPrice());
                                    sellFetchModel.setPriceUnit(houseData.getPriceUnit());
                                    sellFetchModel.setCurrentFloor(houseData.getCurrentFloor());
                                    sellFetchModel.setTotalFloor(houseData.getTotalFloor());
                                    // Concatenating with "" turns the saved id into the String the
                                    // search model holds.
                                    sellFetchModel.setHouseId("" + houseData.getHouseId());
                                    // Called directly, not through RxBus, so the tag is built at
                                    // once.
                                    getHouseCallBack(sellFetchModel);
                                } else {
                                    sellFetchModel.setCommunityName("小区");
                                    sellFetchModel.setHouseId("" + houseData.getHouseId());
                                    getHouseCallBack(sellFetchModel);
                                }
                            } catch (Exception e) {
                                try {
                                    // The first space-separated word of the saved info is taken as
                                    // the community name.
                                    String string[] = houseData.getInfo().split(" ");
                                    String communityName = string[0];
                                    sellFetchModel.setCommunityName(communityName);
                                    sellFetchModel.setHouseId("" + houseData.getHouseId());
                                    getHouseCallBack(sellFetchModel);
                                } catch (Exception exception) {
                                    // Adds the model with whatever fields were already set; if
                                    // buildHouseLabel then throws, the tag shows an empty label.
                                    getHouseCallBack(sellFetchModel);
                                }
                            }

                        }
                    }
                }

                // 客源填充
                if (taskData.isHouseRes() && taskData.getClient() != null && taskData.getWorkTypeId() == 2) {
                    type = TYPE_CLIENT;
                    TaskClientBean client = taskData.getClient();
                    FollowUpPersonModel userinfoListBean = new FollowUpPersonModel();
                    userinfoListBean.setId(client.getId());
                    if (!TextUtils.isEmpty(client.getName())) {
                        userinfoListBean.setName(client.getName());
                        getPersonCallBack(userinfoListBean);
                    }
                }

                // Saved tasks cannot change their business type: its options are disabled and the
                // group hidden.
                binding.sellectionGroupFirst.selectionWidget.setOptionsNotClickable();
                binding.sellectionGroupFirst.getRoot().setVisibility(View.GONE);
                binding.infoLayout.setVisibility(View.VISIBLE);
                if (taskData.isHouseRes()) {
                    if (!ListUtils.isEmpty(taskData.getHouses())) {
                        // The info row shows the first saved house; the detail uses the same
                        // layout as getHouseCallBack but writes "编号" without a colon and takes the
                        // last 4 id characters through HouseConstantUtil.
                        String communityName = taskData.getHouses().get(0).getCommunityName();
                        TaskHousesBean houseData = taskData.getHouses().get(0);

                        String des = houseData.getRoom() + "-" + houseData.getHall() + "-" + houseData.getToilet() + " "
                                + houseData.getCurrentFloor() + "/" + houseData.getTotalFloor()
                                + " " + houseData.getArea()
                                + houseData.getAreaUnit() + " " +
                                houseData.getPrice() + houseData.getPriceUnit() + " 编号"
                                + HouseConstantUtil.subStringLastNumber(houseData.getHouseId(), 4);

                        binding.houseText.setText(communityName);

                        binding.customerText.setText(des);
                        binding.infoArrowIcon.setVisibility(View.GONE);
                        binding.customerText.setVisibility(View.VISIBLE);
                    }

                } else if (taskData.isClientRes()) {
                    if (taskData.getClient() != null) {
                        // The client heading repeats the "name(编号: id)" form used by
                        // getPersonCallBack, and the detail line shows the phone.
                        binding.houseText.setText(taskData.getClient().getName() + "(编号: " + taskData.getClient().getId() + ")");
                        binding.customerText.setText("电话: " + taskData.getClient().getTelephone());
                        binding.infoArrowIcon.setVisibility(View.GONE);
                        binding.customerText.setVisibility(View.VISIBLE);
                    }
                } else {
                    // A model that is neither a house nor a client resource has no info row.
                    binding.infoLayout.setVisibility(View.GONE);
                }

                // A null taskInfo is treated as not editable, so work types and sub work type
                // labels are locked too.
                if (taskInfo == null || !taskInfo.isFollowUpEditable()) { // 不可编辑时禁用工作类型选择
                    binding.sellectionGroupSecond.selectionWidget.setOptionsNotClickable();
                    subWorkTypeLayout.disableLabels();
                }

                break;
        }
    }

    /**
     * Clears the house ids, the list, and every child of the tag group, "+" included, then shows
     * the empty placeholder; addHouseTag adds "+" again with the next first house.
     */
    private void resetHouseSelection() {
        taskData.setHouseIds("");

        if (selectedHouses != null) {
            selectedHouses.clear();
        }

        binding.addDataWidgetSecond.getWidgetFollowUpAddDataBinding().dataGroup.removeAllViews();

        binding.addDataWidgetSecond.getWidgetFollowUpAddDataBinding().infoLayout.setVisibility(View.VISIBLE);
        binding.addDataWidgetSecond.getWidgetFollowUpAddDataBinding().arrowIcon.setVisibility(View.VISIBLE);
        binding.addDataWidgetSecond.getWidgetFollowUpAddDataBinding().dataGroup.setVisibility(View.GONE);
    }

    /**
     * Unlinks the client and shows the empty client placeholder with its arrow.
     */
    private void resetClientSelection() {
        taskData.setClientId("");

        binding.addDataWidgetFirst.getWidgetFollowUpAddDataBinding().dataGroup.removeAllViews();
        binding.addDataWidgetFirst.getWidgetFollowUpAddDataBinding().dataGroup.setVisibility(View.GONE);

        binding.addDataWidgetFirst.getWidgetFollowUpAddDataBinding().infoLayout.setVisibility(View.VISIBLE);
        binding.addDataWidgetFirst.getWidgetFollowUpAddDataBinding().arrowIcon.setVisibility(View.VISIBLE);
    }

    private void setPlaceholderVisible(boolean isVisible) {
        if (isVisible) {
            binding.photoLayout.setVisibility(View.GONE);
        } else {
            binding.photoLayout.setVisibility(View.GONE);
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than RESULT_OK is ignored, so cancelling the photo screen keeps the
        // current pictures.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        switch (requestCode) {
            // Request codes 256 and 257 are accepted but nothing is done with them.
            case 256:
                break;
            case 257:
                break;
            case 13107:
                // The returned list replaces the model's pictures after the cover is moved first,
                // and the widget's right text shows the new count.
                ArrayList<HouseImage> images = data.getParcelableArrayListExtra("resultImages");
                moveCoverImageFirst(images);
                taskData.setPics(images);
                binding.addDataWidgetThird.setRightText(getString(R.string.follow_up_follow_pic_desc, images.size()));
                break;
        }
    }

    /**
     * Moves the first image whose cover flag equals INT_IS_COVER to index 0 and keeps the others
     * in order; for example, A, B(cover), C becomes B, A, C. Without a cover the list is
     * unchanged. The list must support removal and insertion.
     */
    private void moveCoverImageFirst(List<HouseImage> images) {
        ListIterator<HouseImage> iterator = images.listIterator();
        HouseImage coverImage = null;
        while (iterator.hasNext()) {
            HouseImage image = iterator.next();
            if (image.getIs_cover() == HouseImageUploadActivity.INT_IS_COVER) {
                coverImage = image;
                iterator.remove();
                break;
            }
        }
        if (coverImage != null) {
            images.add(0, coverImage);
        }
    }


    //打开 图片上传界面
    private void openImageUpload() {
        // The intent is created by LogUtils with a page log code, then pointed at the upload
        // screen.
        Intent intent = LogUtils.createPageIdIntent(LogAction.logCode10200000);
        intent.setClass(getActivity(), HouseImageUploadActivity.class);
        intent.putExtra("maxIndoor", HouseImageUploadActivity.MAX_INDOOR_COUNT);
        intent.putExtra("DAIKAN_VIEW", true);
        // The current pictures are passed as a new list, so the upload screen starts from them;
        // its result comes back under request code 13107.
        intent.putParcelableArrayListExtra("intentImages", new ArrayList<>(taskData.getPics()));
        intent.putExtra("isLimitSize", true);
        startActivityForResult(intent, 13107);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the register call in onCreateView, so bus results stop once the view is
        // destroyed.
        RxBus.get().unregister(this);
    }
}

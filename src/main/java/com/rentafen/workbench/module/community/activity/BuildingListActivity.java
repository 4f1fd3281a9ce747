/*
 * Shows one level of a community's building hierarchy, lets users with edit permission add or
 * delete entries, and opens a new instance of itself for the next level down. On creation it reads
 * the community id, permission, father id path, source and type from the intent, builds the views
 * and fetches the list. The response sets the unit label, the type and whether a deeper level
 * exists. Every add, delete and selection change mutates the buildings list given to the adapter
 * and then notifies the adapter. Edit mode, toggled from an options menu item, turns taps into
 * multi-select for batch deletion; outside it, a long press deletes a single entry after
 * confirmation. After a successful add, NextData rewrites the input to a guess at the next name.
 */
package com.rentafen.workbench.module.community.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.TextKeyListener;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rentafen.android.framework.base.AppUserUtil;
import com.rentafen.android.framework.base.activity.AppBarActivity;
import com.rentafen.android.framework.log.LogAction;
import com.rentafen.android.framework.log.LogUtils;
import com.rentafen.android.framework.log.UserUtil;
import com.rentafen.android.framework.network.callback.ErrorInfo;
import com.rentafen.android.framework.network.callback.RequestLoadingCallback;
import com.rentafen.android.framework.network.result.BaseResult;
import com.rentafen.android.framework.network.result.ResponseCode;
import com.rentafen.android.framework.utils.FormatUtil;
import com.rentafen.android.framework.utils.HouseConstantUtil;
import com.rentafen.android.framework.utils.PopupUtils;
import com.rentafen.android.framework.view.CommonDoubleButtonDialog;
import com.rentafen.workbench.R;
import com.rentafen.workbench.http.api.WorkbenchApi;
import com.rentafen.workbench.module.community.adapter.BuildindDistributionListAdapter;
import com.rentafen.workbench.module.community.model.http.AddBuildingResult;
import com.rentafen.workbench.module.community.model.http.BuildingListResult;
import com.rentafen.workbench.module.community.model.local.Building;
import com.dortefen.wmda.autobury.WmdaAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The activity is its own click listener, so onClick dispatches by view id for the add button, the
 * select-all controls and the delete action.
 */
public class BuildingListActivity extends AppBarActivity implements View.OnClickListener{
    /**
     * Intent extra keys shared by start and onCreate; both sides must use the same key for a value
     * to arrive.
     */
    private static String EXTRA_COMMUNITY_ID = "the_id_of_community";
    private static String EXTRA_EDIT_PERMISSION = "the_permission_of_edit";
    private static String EXTRA_FATHER_ID = "father_id";
    private static String EXTRA_FROM_SOURCE = "from_source";
    private static String EXTRA_TYPE = "type";

    private RelativeLayout editView;
    private RelativeLayout deleteActionLayout;
    private RelativeLayout noDataView;
    private RecyclerView recyclerView;
    private BuildindDistributionListAdapter adapter;
    private ImageView addButton;
    private RelativeLayout displayUnitButton;
    private EditText addBuildingEdit;
    private InputMethodManager inputMethodManager;
    private MenuItem editMenuItem;
    /**
     * True while the edit menu item reads 完成; it switches item taps from navigation to selection
     * and changes the delete dialog's text and action.
     */
    private boolean inEditMode = false;
    private RelativeLayout deleteBuildingLayout;
    private RelativeLayout selectAllLayout;
    private TextView allSelectText;
    private CheckBox allCheckBox;
    private String communityId = null;
    private boolean hasEditPermission = false;
    private String inputName = null;
    private TextView unitText;
    /**
     * Unit label taken from the response's type string; it is appended to names in toasts and
     * given to each new Building.
     */
    private String buildingUnit = null;
    private TextView noDataText;
    /**
     * Holds the entry built by addBuilding until the add request succeeds and gives it a server
     * id; loadBuildings also uses the field as a loop temporary.
     */
    private Building pendingBuilding;
    private String building_id = null;
    /**
     * Cleared when an add request starts and set again on success or error, so the add button and
     * the keyboard Done action cannot send a second request while one is in flight.
     */
    private boolean canAdd = true;
    /**
     * Comma-separated ids of the ancestor entries, empty at the top level; sent as father_id and
     * extended by appendId when drilling down.
     */
    private String fatherId = "";
    private String fromSource;
    /**
     * Set when the list response's next flag equals "1"; when false, rows hide the next arrow and
     * taps do not open a deeper level.
     */
    private boolean hasNext = false;
    /**
     * Starts as the intent's type extra and is replaced by the type the list response returns.
     * Every later request, log call and updateEmptyView then use that value.
     */
    private String buildingType = "";
    private String note = "";
    private List<Building> buildings = new ArrayList<>();

    /**
     * @param context 上下文.
     * @param id 小区ID.
     * @param hasEditPermission 是否有编辑权限.
     * @param father_id 父级楼栋ID，默认为空字符串.
     * @param logCode 日志.
     * @param fromSource 来源.
     * @param type 类型.
     */
    public static void start(Context context, String id, boolean hasEditPermission, String father_id, String logCode, String fromSource, String type) {
        // LogUtils creates the intent from logCode, then the target class and each extra are
        // added. Drilling down calls this again with the extended father id path.
        Intent intent = LogUtils.createPageIdIntent(logCode);
        intent.setClass(context, BuildingListActivity.class);
        intent.putExtra(EXTRA_COMMUNITY_ID, id);
        intent.putExtra(EXTRA_EDIT_PERMISSION, hasEditPermission);
        intent.putExtra(EXTRA_FATHER_ID, father_id);
        intent.putExtra(EXTRA_FROM_SOURCE, fromSource);
        intent.putExtra(EXTRA_TYPE, type);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstance) {
        super.onCreate(savedInstance);
        setTitle("楼栋分布");
        setContentView(R.layout.activity_building_list);

        // Each extra is read only when present, so a missing key keeps the field default: fatherId
        // and buildingType stay empty and fromSource stays null.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null && bundle.containsKey(EXTRA_COMMUNITY_ID)) {
            communityId = bundle.getString(EXTRA_COMMUNITY_ID);
        }
        if (bundle != null && bundle.containsKey(EXTRA_EDIT_PERMISSION)) {
            hasEditPermission = bundle.getBoolean(EXTRA_EDIT_PERMISSION);
        }
        if (bundle != null && bundle.containsKey(EXTRA_FATHER_ID)) {
            fatherId = bundle.getString(EXTRA_FATHER_ID);
        }
        if (bundle != null && bundle.containsKey(EXTRA_FROM_SOURCE)) {
            fromSource = bundle.getString(EXTRA_FROM_SOURCE);
        }
        if (bundle != null && bundle.containsKey(EXTRA_TYPE)) {
            buildingType = bundle.getString(EXTRA_TYPE);
        }

        // The views must exist before loadBuildings, because its callback writes to the adapter,
        // the text views and the no-data view.
        initView();
        loadBuildings();
    }

    /**
     * 初始化控件
     */
    private void initView() {
        editView = (RelativeLayout) findViewById(R.id.edit_view);
        deleteActionLayout = (RelativeLayout) findViewById(R.id.delete_action_layout);
        deleteBuildingLayout = (RelativeLayout) findViewById(R.id.delete_building_data);
        selectAllLayout = (RelativeLayout) findViewById(R.id.select_all_building_data);
        allSelectText = (TextView) findViewById(R.id.allSelectTv);
        addBuildingEdit = (EditText) findViewById(R.id.add_zhuang_edit);
        noDataView = (RelativeLayout) findViewById(R.id.no_data_view);
        recyclerView = (RecyclerView) findViewById(R.id.building_recycler_view);
        addButton = (ImageView) findViewById(R.id.add_button);
        displayUnitButton = (RelativeLayout) findViewById(R.id.display_unit_btn);

        addButton.setOnClickListener(this);
        selectAllLayout.setOnClickListener(this);
        deleteBuildingLayout.setOnClickListener(this);
        allSelectText.setOnClickListener(this);
        allCheckBox = (CheckBox) findViewById(R.id.allCheck);
        allCheckBox.setSelected(false);
        allCheckBox.setOnClickListener(this);
        inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        unitText = (TextView) findViewById(R.id.unit_tv);
        noDataText = (TextView) findViewById(R.id.no_data_tv);

        // The add area is shown only with edit permission and when this level was not opened from
        // a source "1" entry.
        if (hasEditPermission && !fromSource.equals("1")) {
            editView.setVisibility(View.VISIBLE);
        }

        initListeners();
    }

    /**
     * 初始化监听事件
     */
    private void initListeners() {
        addBuildingEdit.setSingleLine(true);
        addBuildingEdit.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The unit button is shown on any text change and nothing here hides it again.
                if (addBuildingEdit.getText() != null) {
                    displayUnitButton.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // The listener reports a number input type, so the soft keyboard opens for digits. Keys
        // are still handled by a plain TextKeyListener rather than a digits-only listener.
        addBuildingEdit.setKeyListener(new TextKeyListener(TextKeyListener.Capitalize.NONE, true) {
            @Override
            public int getInputType() {
                return InputType.TYPE_CLASS_NUMBER;
            }
        });
        addBuildingEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Done on the keyboard adds the entry like the add button and is logged;
                // addBuilding returns early by itself when canAdd is false. Returning true marks
                // the action as handled.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    addBuilding();
                    UserUtil.trackPageWithVpid(LogAction.logCode15160003, buildingType);
                    return true;
                }
                return false;
            }
        });

        setupRecyclerView();
    }

    private void setupRecyclerView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setHasFixedSize(true);
        // The adapter receives the buildings list; the code below mutates that list and then calls
        // notify methods so the rows follow it.
        adapter = new BuildindDistributionListAdapter(buildings);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BuildindDistributionListAdapter.MyOnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // 编辑时不允许勾选公库数据
                if (inEditMode) {
                    if (buildings.get(position).getFromSource().equals("1")) {
                        PopupUtils.showShortToast(buildings.get(position).getBuildingNum() + buildings.get(position).getBuildingUnit() + "是公库数据，不能删除！");
                    } else {
                        // Toggles the tapped row's selection; rows from source "1" never reach
                        // this branch.
                        buildings.get(position).setItemSelectedCheckBox(!buildings.get(position).getItemSelectedCheckBox());
                        adapter.notifyDataSetChanged();

                        // Select-all counts as on when every row not from source "1" is selected.
                        // For example, rows with sources 2, 2, 1 and both 2s selected give true;
                        // the select-all control is then set to match.
                        boolean hasAllSelected = true;
                        for (int i = 0; i < adapter.getItemCount(); i++) {
                            if (!buildings.get(i).getItemSelectedCheckBox() && !buildings.get(i).getFromSource().equals("1")) {
                                hasAllSelected = false;
                            }
                        }
                        allCheckBox.setSelected(hasAllSelected);
                    }
                } else {
                    // Outside edit mode, a tap opens the next level only when the server reported
                    // one. The child gets this path plus the tapped id, and the tapped row's
                    // source as its fromSource.
                    if (hasNext) {
                        BuildingListActivity.start(BuildingListActivity.this, communityId, hasEditPermission,
                                appendId(fatherId, buildings.get(position).getBuildingId()), LogAction.logCode15160000, buildings.get(position).getFromSource(), buildingType);
                    }
                }
            }
        });
        adapter.setOnItemLongClickListener(new BuildindDistributionListAdapter.MyOnItemLongClickListener() {
            @Override
            public void onItemLongClick(View view, int position) {
                // A long press deletes one entry only outside edit mode, with edit permission, and
                // on a level not opened from a source "1" entry. The tracking call runs for both
                // outcomes.
                if (!inEditMode && hasEditPermission && !fromSource.equals("1")) {
                    if (!buildings.get(position).getFromSource().equals("1")) {
                        confirmDelete(position);
                    } else {
                        PopupUtils.showLongToast(buildings.get(position).getBuildingNum() + buildings.get(position).getBuildingUnit() + "是公库数据，不能删除！");
                    }
                    UserUtil.trackPageWithVpid(LogAction.logCode15160006, buildingType);
                }
            }
        });
    }

    /**
     * 获取楼栋列表
     */
    private void loadBuildings() {
        // use_for is always "1" here; the other parameters identify the account, community, level
        // (father_id), source and type.
        Map<String, Object> params = new HashMap<>();
        params.put("account_id", AppUserUtil.getAccountId());
        params.put("company_community_id", communityId);
        params.put("father_id", fatherId);
        params.put("from_source", fromSource);
        params.put("type", buildingType);
        params.put("use_for", "1");
        WorkbenchApi.getBuildingList(params, new RequestLoadingCallback<BuildingListResult>(BuildingListActivity.this, true) {
            @Override
            public void onSuccess(BuildingListResult buildingListResult) {
                super.onSuccess(buildingListResult);

                // The unit, next flag and type are read before rows are built, because each
                // Building takes buildingUnit and the arrow depends on hasNext.
                List<BuildingListResult.DataBean.ListBean> buildingList = buildingListResult.getData().getList();

                buildingUnit = buildingListResult.getData().getTypeString();
                hasNext = buildingListResult.getData().getNext().equals("1");
                buildingType = buildingListResult.getData().getType();
                // reportPageView and updateEmptyView run before the rows are added, and they read
                // the new buildingType and buildingUnit.
                reportPageView();
                updateEmptyView();

                for (int i = 0; i < buildingList.size(); i++) {
                    pendingBuilding = new Building(buildingList.get(i).getName(), buildingUnit);
                    pendingBuilding.setBuildingId(buildingList.get(i).getBuildingId());
                    // Each row's forceNotify is flipped from the Building's initial value; the
                    // hidden checkbox and cleared selection start rows outside edit mode.
                    pendingBuilding.setForceNotify(!pendingBuilding.getForceNotify());
                    pendingBuilding.setShowCheckBox(false);
                    pendingBuilding.setItemSelectedCheckBox(false);
                    pendingBuilding.setFromSource(buildingList.get(i).getFromSource());

                    if (!hasNext) {
                        pendingBuilding.setShowNextArrow(false);
                    }

                    // Rows are appended to the existing list, not swapped in, and the adapter is
                    // notified after each row.
                    buildings.add(pendingBuilding);
                    adapter.notifyDataSetChanged();
                }

                // An empty result shows the no-data view. Otherwise the menu is rebuilt so
                // onCreateOptionsMenu can reveal the edit item now that rows exist.
                if (buildings.size() == 0) {
                    noDataView.setVisibility(View.VISIBLE);
                } else {
                    invalidateOptionsMenu();
                }
            }

            @Override
            public void onError(ErrorInfo errorInfo) {
                super.onError(errorInfo);
                PopupUtils.showLongToast(errorInfo.getErrorMsg());
            }
        });
    }

    /**
     * Builds the father id path for a child level: ("", "12") gives "12" and ("12", "30") gives
     * "12,30".
     */
    private String appendId(String path, String id) {
        if (TextUtils.isEmpty(path)) {
            return id;
        } else {
            return path + "," + id;
        }
    }

    /**
     * Sets this page's id and logs a page view with the current buildingType as ldtype, so it must
     * run after the list response has set the type.
     */
    private void reportPageView() {
        setPageId(LogAction.logCode15160000);
        Map<String, Object> map =new HashMap<>();
        map.put("ldtype", buildingType);
        UserUtil.trackPageWithParams(LogAction.logCode15160001, LogUtils.getPageId(getIntent()), map);
    }

    /**
     * 根据楼栋类型来刷新空页面显示内容
     */
    private void updateEmptyView() {
        // Sets the unit label and, by type, the input hint and empty-state text. Without edit
        // permission at the top level (empty fatherId), only the generic no-data text is set and
        // the hint is left alone.
        unitText.setText(buildingUnit);
        if (!hasEditPermission && fatherId.equals("")) {
            noDataText.setText(R.string.no_building_data);
        } else {
            // buildingType is parsed as an int, so "3" picks the louceng strings; any value other
            // than 1 to 4 falls to the default texts.
            switch (Integer.parseInt(buildingType)) {
                case 1:
                    addBuildingEdit.setHint(R.string.add_zhuang_data);
                    noDataText.setText(R.string.no_zhuang_data);
                    break;
                case 2:
                    addBuildingEdit.setHint(R.string.add_danyuan_data);
                    noDataText.setText(R.string.no_danyuan_data);
                    break;
                case 3:
                    addBuildingEdit.setHint(R.string.add_louceng_data);
                    noDataText.setText(R.string.no_louceng_data);
                    break;
                case 4:
                    addBuildingEdit.setHint(R.string.add_fang_Data);
                    noDataText.setText(R.string.no_fang_Data);
                    break;
                default:
                    addBuildingEdit.setHint("添加楼栋");
                    noDataText.setText(R.string.no_building_data);
                    break;
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Each click is first reported to WmdaAgent, then dispatched by view id.
        WmdaAgent.onViewClick(v);
        int id = v.getId();
        if (id == R.id.add_button) {
            // canAdd is checked before addBuilding, and the tap is logged even while an add is
            // still pending.
            if (canAdd) {
                addBuilding();
            }
            UserUtil.trackPageWithVpid(LogAction.logCode15160002, buildingType);
        } else if (id == R.id.allSelectTv || id == R.id.allCheck) {
            // The select-all control's selected state decides the action. If it was on, every row
            // is cleared; if it was off, only rows with source "2" are selected, so source "1"
            // rows stay unselected.
            boolean hasAllSelected = allCheckBox.isSelected();
            allCheckBox.setSelected(!hasAllSelected);
            if (hasAllSelected) {
                for (int i = 0; i < adapter.getItemCount(); i++) {
                    buildings.get(i).setItemSelectedCheckBox(false);
                }
            } else {
                for (int i = 0; i < adapter.getItemCount(); i++) {
                    if (buildings.get(i).getFromSource().equals("2")) {
                        buildings.get(i).setItemSelectedCheckBox(true);
                    }
                }
            }
            adapter.notifyDataSetChanged();
        } else if (id == R.id.delete_building_data) {
            // Only the first selected index is passed on; in edit mode confirmDelete ignores it
            // and deletes every selected row. With nothing selected, no dialog opens.
            for (int i = 0; i < buildings.size(); i++) {
                if (buildings.get(i).getItemSelectedCheckBox()) {
                    confirmDelete(i);
                    break;
                }
            }
            UserUtil.trackPageWithVpid(LogAction.logCode15160005, buildingType);
        }
    }

    /**
     * 添加楼栋事件
     */
    private void addBuilding() {
        // An empty name or a pending add returns without a request; otherwise canAdd stays cleared
        // until the request finishes.
        inputName = addBuildingEdit.getText().toString();
        if (inputName.equals("") || !canAdd) {
            return;
        }
        canAdd = false;

        // The row is prepared before the request from the same text as inputName, and it joins the
        // list only in the success callback.
        pendingBuilding = new Building(addBuildingEdit.getText().toString(), buildingUnit);
        pendingBuilding.setShowCheckBox(false);
        pendingBuilding.setItemSelectedCheckBox(false);
        if (!hasNext) {
            pendingBuilding.setShowNextArrow(false);
        }
        requestAddBuilding();
    }

    private void requestAddBuilding() {
        Map<String, Object> params = new HashMap<>();
        params.put("city_id", AppUserUtil.getCityId());
        params.put("company_id", AppUserUtil.getCompanyId());
        params.put("company_community_id", communityId);
        params.put("father_id", fatherId);
        params.put("type", buildingType);
        params.put("name", inputName);
        params.put("note", note);
        WorkbenchApi.addBuilding(params, new RequestLoadingCallback<AddBuildingResult>(BuildingListActivity.this, true) {
            @Override
            public void onSuccess(AddBuildingResult addBuildingResult) {
                super.onSuccess(addBuildingResult);

                AddBuildingResult.DataBean addBuilding = addBuildingResult.getData();
                // The server id is attached to pendingBuilding, then the row is added, the no-data
                // view hidden and the menu rebuilt so the edit item can appear.
                building_id = addBuilding.getBuildingId();
                pendingBuilding.setBuildingId(building_id);
                buildings.add(pendingBuilding);
                adapter.notifyDataSetChanged();
                invalidateOptionsMenu();
                noDataView.setVisibility(View.GONE);
                PopupUtils.showShortToast("添加成功");
                // canAdd is reset, then the input is rewritten to the next name: "3" becomes "4",
                // "B" becomes "C", "1z" becomes "2a". The cursor then moves to the end.
                canAdd = true;
                NextData ND = new NextData();
                addBuildingEdit.setText(ND.nextValue(addBuildingEdit.getText().toString()));
                addBuildingEdit.setSelection(addBuildingEdit.getText().toString().length());
            }

            @Override
            public void onError(ErrorInfo errorInfo) {
                super.onError(errorInfo);
                // BUILDING_ADD_REPEAT is shown as an "already exists" message for the name and
                // unit. Other errors show the server message.
                if (FormatUtil.parseInt(errorInfo.getCode()) == ResponseCode.BUILDING_ADD_REPEAT) {
                    PopupUtils.showShortToast(inputName + buildingUnit + "已存在");
                } else {
                    PopupUtils.showLongToast(errorInfo.getErrorMsg());
                }
                // canAdd is reset on every error, so the user can retry with the same or an edited
                // name.
                canAdd = true;
            }

        });
    }

    /**
     * 是否确定删除dialog
     * @param position 楼栋在列表中的位置.
     */
    private void confirmDelete(final int position) {
        // Outside edit mode, position names the entry in the message and picks the row to delete.
        // In edit mode, the dialog shows a generic message and deletes every selected row.
        final CommonDoubleButtonDialog dialog = new CommonDoubleButtonDialog(this);
        if (!inEditMode) {
            dialog.setContent("确定删除" + buildings.get(position).getBuildingNum() + buildings.get(position).getBuildingUnit() + "？");
        } else {
            dialog.setContent(HouseConstantUtil.getString(R.string.delete_building_forever));
        }
        dialog.setLeftButton(HouseConstantUtil.getString(R.string.cancel), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WmdaAgent.onViewClick(v);
                dialog.dismiss();
            }
        });

        dialog.setRightButton(HouseConstantUtil.getString(R.string.ok), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WmdaAgent.onViewClick(v);
                // inEditMode is read when OK is pressed, not when the dialog was built.
                if (!inEditMode) {
                    deleteBuilding(position);
                } else {
                    deleteSelectedBuildings();
                }
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * 删除列表中指定位置的一条楼栋数据
     * @param position 楼栋在列表中的位置，用于动态删除.
     */
    private void deleteBuilding(final int position) {
        // Sends the id of the row at position; the same position, captured when the dialog opened,
        // is used again in the callback.
        Map<String, Object> params = new HashMap<>();
        params.put("city_id", AppUserUtil.getCityId());
        params.put("company_id", AppUserUtil.getCompanyId());
        params.put("company_community_id", communityId);
        params.put("building_id", buildings.get(position).getBuildingId());
        params.put("father_id", fatherId);
        params.put("type", buildingType);
        WorkbenchApi.deleteBuilding(params, new RequestLoadingCallback<BaseResult>(BuildingListActivity.this, true) {
            @Override
            public void onSuccess(BaseResult baseResult) {
                super.onSuccess(baseResult);
                PopupUtils.showShortToast("删除成功");
                // The row is removed only after the server confirms. notifyItemRemoved animates it
                // out and notifyItemRangeChanged rebinds the rows that shifted up; an emptied list
                // shows the no-data view and hides the keyboard.
                buildings.remove(position);

                if (buildings.size() == 0) {
                    noDataView.setVisibility(View.VISIBLE);
                    inputMethodManager.hideSoftInputFromWindow(addBuildingEdit.getWindowToken(), 0);
                }
                adapter.notifyItemRemoved(position);
                adapter.notifyItemRangeChanged(position, buildings.size());

                // Rebuilding the menu lets onCreateOptionsMenu hide the edit item once no rows or
                // no source "2" rows remain.
                invalidateOptionsMenu();
            }

            @Override
            public void onError(ErrorInfo errorInfo) {
                super.onError(errorInfo);
                PopupUtils.showLongToast(errorInfo.getErrorMsg());
            }
        });
    }

    /**
     * 删除所有选中的楼栋数据
     */
    private void deleteSelectedBuildings() {
        // Selected ids are joined with commas and no leading separator, so selected ids 11 and 15
        // give "11,15". This goes in the same building_id parameter as a single delete.
        String buildingId = "";
        for (int i = 0; i < buildings.size(); i++) {
            if (buildings.get(i).getItemSelectedCheckBox()) {
                if (!buildingId.equals("")) {
                    buildingId += ",";
                }
                buildingId += buildings.get(i).getBuildingId();
            }
        }

        Map<String, Object> params = new HashMap<>();
        params.put("city_id", AppUserUtil.getCityId());
        params.put("company_id", AppUserUtil.getCompanyId());
        params.put("company_community_id", communityId);
        params.put("building_id", buildingId);
        params.put("father_id", fatherId);
        params.put("type", buildingType);
        WorkbenchApi.deleteBuilding(params, new RequestLoadingCallback<BaseResult>(BuildingListActivity.this, true) {
            @Override
            public void onSuccess(BaseResult baseResult) {
                super.onSuccess(baseResult);
                PopupUtils.showShortToast("删除成功");
                // Rows are removed locally only after the server call succeeds; on error the
                // selection is kept and edit mode stays on.
                removeSelected();
            }

            @Override
            public void onError(ErrorInfo errorInfo) {
                super.onError(errorInfo);
                PopupUtils.showLongToast(errorInfo.getErrorMsg());
            }
        });
    }

    /**
     * 判断楼栋列表中是否没有来源为"2"的个人楼栋
     * @return true表示没有个人楼栋，false表示至少有一条个人楼栋.
     */
    private boolean hasNoPersonalBuilding() {
        // Returns false at the first row with source "2"; an empty list returns true.
        for (int i = 0; i < buildings.size(); i++) {
            if (buildings.get(i).getFromSource().equals("2")) {
                return false;
            }
        }
        return true;
    }

    /**
     * 移除被选中楼栋
     */
    private void removeSelected() {
        // After a removal, i steps back so the row that moved into slot i is checked too; selected
        // rows at 1 and 2 are therefore both removed. Each removed row's forceNotify is flipped
        // first.
        for (int i = 0; i < buildings.size(); i++) {
            if (buildings.get(i).getItemSelectedCheckBox()) {
                buildings.get(i).setForceNotify(!buildings.get(i).getForceNotify());
                buildings.remove(i);
                i--;
            }
        }
        if (buildings.size() == 0) {
            noDataView.setVisibility(View.VISIBLE);
            inputMethodManager.hideSoftInputFromWindow(addBuildingEdit.getWindowToken(), 0);
        }
        // A full refresh follows the removals, then exitEditMode hides the edit item if the list
        // is now empty, and the menu is rebuilt last.
        adapter.notifyDataSetChanged();
        exitEditMode();
        invalidateOptionsMenu();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Item id 273 is matched in onOptionsItemSelected, where the title serves as the mode
        // flag. Each invalidateOptionsMenu reruns this method and replaces editMenuItem with a new
        // item titled 编辑. The item is visible only with rows, edit permission, a level not from
        // source "1", and at least one source "2" row.
        editMenuItem = menu.add(Menu.NONE, 273, 0, "编辑");
        editMenuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        if (buildings.size() > 0 && hasEditPermission && !fromSource.equals("1") && !hasNoPersonalBuilding()) {
            editMenuItem.setVisible(true);
        } else {
            editMenuItem.setVisible(false);
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            case 273:
                // The title decides the toggle: 编辑 enters edit mode and logs, anything else (完成)
                // leaves it; both then refresh the rows and fall through to the superclass.
                if (item.getTitle().equals("编辑")) {
                    enterEditMode();
                    UserUtil.trackPageWithVpid(LogAction.logCode15160004, buildingType);
                } else {
                    exitEditMode();
                }
                adapter.notifyDataSetChanged();
                break;
            case android.R.id.home:
                // Up/home goes through onBackPressed, so in edit mode it leaves edit mode instead
                // of closing the screen.
                onBackPressed();
                return true;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * 进入编辑状态
     */
    private void enterEditMode() {
        // Edit mode disables the input and add button, greys the button, resets select-all and
        // shows a checkbox on every row.
        editMenuItem.setTitle("完成");
        inEditMode = true;
        deleteActionLayout.setVisibility(View.VISIBLE);
        addBuildingEdit.setEnabled(false);
        addButton.setEnabled(false);
        allCheckBox.setSelected(false);
        addButton.setImageResource(R.drawable.common_button_corner_grey_radius_4px);
        for (int i = 0; i < adapter.getItemCount(); i++) {
            buildings.get(i).setShowCheckBox(true);
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * 退出编辑状态
     */
    private void exitEditMode() {
        editMenuItem.setTitle("编辑");
        inEditMode = false;
        deleteActionLayout.setVisibility(View.GONE);
        addBuildingEdit.setEnabled(true);
        addButton.setEnabled(true);
        addButton.setImageResource(R.drawable.common_button_corner_orange_radius_4px);
        // i is declared outside the loop so its final value, the item count, shows whether the
        // list is empty; an empty list hides the edit item.
        int i;
        for (i = 0; i < adapter.getItemCount(); i++) {
            buildings.get(i).setShowCheckBox(false);
            buildings.get(i).setItemSelectedCheckBox(false);
        }
        if (i == 0) {
            editMenuItem.setVisible(false);
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onBackPressed() {
        // The keyboard is hidden first; in edit mode, back only leaves edit mode and the screen
        // stays open.
        setInputFocus(false);
        if (inEditMode) {
            exitEditMode();
            adapter.notifyDataSetChanged();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * true focuses the input, shows its cursor and asks for the soft keyboard; false clears focus,
     * hides the cursor and hides the keyboard.
     */
    private void setInputFocus(boolean hasFocus) {
        if (hasFocus) {
            addBuildingEdit.setFocusable(true);
            addBuildingEdit.setFocusableInTouchMode(true);
            addBuildingEdit.requestFocus();
            addBuildingEdit.setCursorVisible(true);
            inputMethodManager.showSoftInput(addBuildingEdit, 0);
        } else {
            addBuildingEdit.clearFocus();
            addBuildingEdit.setCursorVisible(false);
            inputMethodManager.hideSoftInputFromWindow(addBuildingEdit.getWindowToken(), 0);
        }
    }

    /**
     * 当前在EditText输入的在直接"添加"后,下一次的输入值
     */
    protected class NextData {
        /**
         * type holds the kind last found by determineType, 0 meaning none. determineType never
         * resets it, so an unmatched input would keep an earlier kind on a reused instance; the
         * activity creates a fresh instance for each call.
         */
        private int type = 0;//尚未确定类型
        private String value;
        private final int INTEGER = 1;//纯数字
        private final int CHAR = 2;//单个英文字母
        private final int ALL_LETTERS = 3;//不包含其它非字母字符,如数字,符号等
        private final int MIXED = 4;//包含字母和数字,或者其它

        /**
         * Returns the input unchanged unless a rule applies. Digits add one ("9" to "10"). One
         * letter moves to the next, except z and Z, which stay. Several letters count like an
         * odometer ("az" to "ba"). Mixed names increment their trailing letters or digits,
         * depending on the last character.
         */
        public String nextValue(String val) {
            determineType(val);
            value = val;
            switch (type) {
                case INTEGER:
                    value = incrementNumber(val);
                    break;
                case CHAR:
                    if(val.charAt(0) != 'z' && val.charAt(0) != 'Z')
                        value = String.valueOf((char)(val.charAt(0) + 1));
                    break;
                case ALL_LETTERS:
                    value = incrementLetters(val);
                    break;
                case MIXED:
                    // A mixed value ending in neither a letter nor a digit, such as "A-", fails
                    // both checks and is returned unchanged.
                    String lastChar = String.valueOf(val.charAt(val.length() - 1));
                    if (isLetter(lastChar))
                        value = incrementWithTrailingLetters(val);
                    if (isInteger(lastChar))
                        value = incrementTrailingDigits(val);
                    break;
            }
            return value;
        }

        /**
         * Checks run in order: integer, single letter, all letters of length two or more, then any
         * longer value counts as mixed. An empty or single non-letter value matches nothing.
         * Integer.valueOf accepts a sign, so "-5" counts as an integer.
         */
        private void determineType(String req) {
            if (isInteger(req)) {
                type = INTEGER;
            } else if (isLetter(req)) {
                type = CHAR;
            } else if (isAllLetters(req)) {
                type = ALL_LETTERS;
            } else if (req.length() > 1) {
                type = MIXED;
            }
        }

        /**
         * Adds one via Integer.valueOf, which drops leading zeros ("007" gives "8") and throws
         * NumberFormatException for values outside int range.
         */
        private String incrementNumber(String val) {
            return String.valueOf(Integer.valueOf(val) + 1);
        }

        //从末位开始自增，z/Z 回到 a/A 并进位
        private String incrementLetters(String val) {
            // Walks from the end: each z or Z becomes a or A and is prepended to suffix, and the
            // first other letter is raised by one. For "az" that gives newVal "", newChar "b",
            // suffix "a", so "ba". When every letter wraps, newChar keeps the last wrapped letter,
            // so "zz" gives "aaa", one letter longer.
            String returnValue = "";
            String newVal = "";
            String newChar = "";
            String suffix = "";

            for (int i = val.length() - 1; i >= 0; i--) {
                newVal = val.substring(0, i);
                char c = val.charAt(i);
                if (c != 'z' && c != 'Z') {
                    newChar = String.valueOf((char)(val.charAt(i) + 1));
                    break;
                }else {
                    if (c == 'z')
                        newChar = String.valueOf('a');
                    if (c == 'Z')
                        newChar = String.valueOf('A');
                    suffix = newChar + suffix;
                    val = newVal + suffix;
                }
            }
            returnValue = newVal + newChar + suffix;
            return returnValue;
        }

        //包含数字和字母的，增加结尾字母
        private String incrementWithTrailingLetters(String val) {
            // Splits the value into prefix, trailing digits and trailing letters, e.g. "A1z" into
            // "A", "1", "z". When the letters carry past their length ("z" gives "aa") and digits
            // exist, the number goes up and the extra letter is dropped, giving "A2a". Otherwise
            // only the letters change: "1b" gives "1c" and "-z" gives "-aa".
            String valTrailingLetters = trailingLetters(val);
            int trailingLetterCount = valTrailingLetters.length();
            String valPlus = val.substring(0, val.length() - valTrailingLetters.length());
            String valTrailingDigits = trailingDigits(valPlus);
            String valPrefex = valPlus.substring(0, valPlus.length() - valTrailingDigits.length());
            String valIncrementedLetters = incrementLetters(valTrailingLetters);
            String valIncrementedLettersWithPreFix = valPlus + valIncrementedLetters;
            if (!valTrailingDigits.equals("") && valIncrementedLetters.length() > trailingLetterCount) {
                return valPrefex + incrementNumber(valTrailingDigits) + valIncrementedLetters.substring(1, valIncrementedLetters.length());
            } else {
                return valIncrementedLettersWithPreFix;
            }
        }

        /**
         * Collects the run of trailing digits and replaces it with its value plus one: "A09" gives
         * "A10" and "B099" gives "B100". Leading zeros are dropped by the parse, so "A007" gives
         * "A8".
         */
        private String incrementTrailingDigits(String val) {//获取尾数，尾数自增。
            String returnValue = "";
            String newVal = "";
            String newChar = "";

            for (int i = val.length() - 1; i >= 0; i--) {
                newChar = String.valueOf(val.charAt(i));
                if (isInteger(newChar)) {
                    returnValue = newChar + returnValue;
                } else {
                    break;
                }
            }
            newVal = val.substring(0, val.length() - returnValue.length());
            newVal = newVal + String.valueOf(Integer.valueOf(returnValue) + 1);
            return newVal;
        }

        //字符串的尾部的字符
        private String trailingLetters(String val) {
            // Collects consecutive letters from the end, returning "" when the last character is
            // not a letter; "A1bc" gives "bc".
            String returnValue = "";
            String newChar = "";
            int i = val.length() - 1;
            while (i >= 0) {
                newChar = String.valueOf(val.charAt(i));
                if (isLetter(newChar)) {
                    returnValue = newChar + returnValue;
                } else {
                    break;
                }
                i--;
            }
            return returnValue;
        }

        //字符串的尾部的数字
        private String trailingDigits(String val) {
            // Same backward scan for digits: "A12" gives "12", while "A12z" ends in a letter and
            // gives "".
            String returnValue = "";
            String newChar = "";
            int i = val.length() - 1;
            while (i >= 0) {
                newChar = String.valueOf(val.charAt(i));
                if (isInteger(newChar)) {
                    returnValue = newChar + returnValue;
                } else {
                    break;
                }
                i--;
            }
            return returnValue;
        }

        /**
         * Any string Integer.valueOf parses counts, including one with a leading sign; every
         * exception is caught and reported as false.
         */
        private boolean isInteger(String req) {
            try {
                Integer.valueOf(req);
                return true;
            } catch (Exception e) {
                return false;
            }
        }

        /**
         * Only a single ASCII letter a to z or A to Z counts; other alphabets and longer strings
         * return false.
         */
        private boolean isLetter(String req) {
            return (req.length() == 1 && (('a' <= req.charAt(0) && req.charAt(0) <= 'z') || ('A' <= req.charAt(0) && req.charAt(0) <= 'Z')));
        }

        /**
         * Requires at least two characters, all ASCII letters, so single letters are left to
         * isLetter.
         */
        private boolean isAllLetters(String req) {
            if (req.length() > 1) {
                boolean check = true;
                for (int i = 0; i < req.length(); i++)
                    if (isLetter("" + req.charAt(i)) == false)
                        check = false;
                if (check == true) {
                    return true;
                }
            }
            return false;
        }
    }

}

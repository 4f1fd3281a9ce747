/*
 * Lists the child entries under one parent (fatherId) of a community's building tree, fetched from
 * HouseApi, and lets a user with edit permission add entries by typing a name and delete them
 * singly by long press or in bulk in an edit mode. onCreate reads the launch extras, builds the
 * views, then requests the list. The response sets the unit text, whether entries have a next
 * level and the server's type, and later add and delete requests reuse these. buildingList is
 * shared with the adapter, so each change to it is followed by a notify call, and
 * invalidateOptionsMenu re-runs the menu visibility check. Tapping an entry outside edit mode
 * opens this same activity one level down when the level has a next one, and after each add
 * response the input box is refilled with a guessed next name from NextData.
 */
package com.rentafen.android.gatherer.module.community.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.InputType;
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

import com.rentafen.android.framework.log.LogUtil;
import com.rentafen.android.framework.log.ToastUtil;
import com.rentafen.android.framework.network.result.BaseResult;
import com.rentafen.android.gatherer.R;
import com.rentafen.android.gatherer.base.AppBarActivity;
import com.rentafen.android.gatherer.base.UserSession;
import com.rentafen.android.gatherer.intent.TrackEvents;
import com.rentafen.android.gatherer.intent.IntentFactory;
import com.rentafen.android.gatherer.intent.EventTracker;
import com.rentafen.android.gatherer.http.HouseApi;
import com.rentafen.android.gatherer.http.callback.HttpCallback;
import com.rentafen.android.gatherer.module.community.adapter.BuildindDistributionListAdapter;
import com.rentafen.android.gatherer.module.community.model.http.AddBuildingResult;
import com.rentafen.android.gatherer.module.community.model.http.BuildingListResult;
import com.rentafen.android.gatherer.module.community.model.local.Building;
import com.rentafen.android.gatherer.utils.HouseConstantUtil;
import com.rentafen.android.gatherer.view.dialog.MessageDialog;
import com.rentafen.android.framework.network.error.NetworkError;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Handles its own clicks for the add button, the select-all controls and the delete button in
 * onClick; editStatus switches item taps between selecting for deletion and drilling down.
 */
public class BuildingListActivity extends AppBarActivity implements View.OnClickListener {

    private RelativeLayout editView; //编辑按钮大区域
    private RelativeLayout deleteView; //删除按钮大区域
    private RelativeLayout deleteAction; //删除按钮
    private RelativeLayout selectAll; //删除按钮全选区域
    private TextView allSeclectTv; //全选的文本
    private EditText addZhuangEidt; //添加栋数的编辑框
    private ImageView addButton; //添加栋数按钮
    private RelativeLayout noBuildingView; //没有栋数据时的显示区域
    private RecyclerView recyclerView; //栋列表的recyclerView
    private CheckBox allSelectCheckBox; //删除的全选的选择框
    private BuildindDistributionListAdapter buildindDistributionListAdapter; //栋列表的适配器
    /**
     * Set each time onCreateOptionsMenu runs; enterEditStatus and quitEditStatus rename and hide
     * it, so they rely on the menu having been built.
     */
    private MenuItem item; //菜单的项
    private boolean editStatus = false; //标志是否处于编辑状态
    private String communityId = null; //小区ID
    private boolean editPermission = false; //是否有编辑权限
    private String buildingData = null; //得到用户输入的栋的信息
    private String buildingUnit = null; //栋的单位
    private String building_id = null; //栋的id
    /**
     * Cleared before an add request is sent and set again in both response paths, so
     * addZhuangBuilding ignores a second submit while one is pending.
     */
    private boolean addIsFinish = true; //标志添加是否完成
    private String fatherId = ""; //栋父节点的id
    /**
     * Taken from the list response's next flag; when false, loaded and new entries hide their
     * arrow and taps do not open a deeper level.
     */
    private boolean hasNext = false; //判断是否有下一级楼栋
    private RelativeLayout displayUnitBtn; //显示添加楼栋数据单位文字按钮
    private TextView unitTv; //显示栋的单位
    private TextView noDataTv; //显示无数据时的文字
    /**
     * Starts as the launch extra and is replaced by the type the list response returns; it goes
     * into add, delete and tracking calls and must parse as an integer in changeView.
     */
    private String buildingType = "";  //楼栋的类型
    private String buildingNote = "";  //楼栋的描述
    /**
     * Holds the entry built by addZhuangBuilding until the add response assigns its id; the
     * addIsFinish guard keeps a second add from replacing it mid-request.
     */
    private Building building;  //栋对象
    /**
     * Source of the current level; when it is "1", the edit view, the edit menu item and
     * long-press deletion are all withheld.
     */
    private String buildingDataSource;  //栋数据的来源
    private InputMethodManager inputMethodManager;  //软键盘管理器
    /**
     * This same list instance is handed to the adapter, so it is changed in place and never
     * reassigned.
     */
    private List<Building> buildingList = new ArrayList<Building>(); //创建栋列表对象

    /**
     * Item id of the edit menu entry, matched in onOptionsItemSelected.
     */
    private static final int menuEdit = 273;
    private static String COMMUNITY_ID_KEY = "the_id_of_community"; //小区id的key
    private static String EDIT_PERMISSION = "the_permission_of_edit";  //编辑权限的key
    private static String FATHER_ID = "father_id";  //父id的key
    private static String BUILDING_DATA_FROM_SOURCE = "from_source";  //栋数据来源
    private static String BUILDING_INTENT_TYPE = "type";  //楼栋的等级

    /**
     * Builds the intent through IntentFactory with the page id, then stores each argument under
     * its key for onCreate to read back; the item-tap handler calls it with a child's id as
     * fatherId to open the next level.
     */
    public static void startActivity(Context context, String communityId, boolean editPermission, String fatherId, String pageId,String fromSource,String type) {
        Intent intent = IntentFactory.createIntent(pageId);
        intent.setClass(context, BuildingListActivity.class);
        intent.putExtra(COMMUNITY_ID_KEY, communityId);
        intent.putExtra(EDIT_PERMISSION, editPermission);
        intent.putExtra(FATHER_ID, fatherId);
        intent.putExtra(BUILDING_DATA_FROM_SOURCE,fromSource);
        intent.putExtra(BUILDING_INTENT_TYPE,type);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("楼栋分布");
        setContentView(R.layout.activity_building_list);

        // Each extra is read only if present, so a missing one leaves its default: null community
        // id and source, false permission, empty father id and type. These must be set before
        // initView and initBuildingList, which read them.
        Bundle extras = getIntent().getExtras();
        if (extras != null && extras.containsKey(COMMUNITY_ID_KEY)) {
            communityId = extras.getString(COMMUNITY_ID_KEY);
        }

        if (extras != null && extras.containsKey(EDIT_PERMISSION)) {
            editPermission = extras.getBoolean(EDIT_PERMISSION);
        }

        if (extras != null && extras.containsKey(FATHER_ID)) {
            fatherId = extras.getString(FATHER_ID);
        }

        if (extras != null && extras.containsKey(BUILDING_DATA_FROM_SOURCE)) {
            buildingDataSource = extras.getString(BUILDING_DATA_FROM_SOURCE);
        }

        if (extras != null && extras.containsKey(BUILDING_INTENT_TYPE)) {
            buildingType = extras.getString(BUILDING_INTENT_TYPE);
        }

        // initView wires the adapter before the request starts, so the response can fill
        // buildingList and notify it.
        initView();
        initBuildingList();
    }

    //进行控件的实例化和点击事件监听
    private void initView() {

        editView = (RelativeLayout) findViewById(R.id.edit_view);
        deleteView = (RelativeLayout) findViewById(R.id.delete_action_layout);
        deleteAction = (RelativeLayout) findViewById(R.id.delete_building_data);
        selectAll = (RelativeLayout) findViewById(R.id.select_all_building_data);
        allSeclectTv = (TextView) findViewById(R.id.allSelectTv);
        addZhuangEidt = (EditText) findViewById(R.id.add_zhuang_edit);
        noBuildingView = (RelativeLayout) findViewById(R.id.no_data_view);
        recyclerView = (RecyclerView) findViewById(R.id.building_recycler_view);
        addButton = (ImageView) findViewById(R.id.add_button);
        displayUnitBtn = (RelativeLayout) findViewById(R.id.display_unit_btn);

        addButton.setOnClickListener(this);
        selectAll.setOnClickListener(this);
        deleteAction.setOnClickListener(this);
        allSeclectTv.setOnClickListener(this);

        allSelectCheckBox = (CheckBox) findViewById(R.id.allCheck);
        allSelectCheckBox.setSelected(false);
        allSelectCheckBox.setOnClickListener(this);

        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

        unitTv = (TextView) findViewById(R.id.unit_tv);
        noDataTv = (TextView) findViewById(R.id.no_data_tv);


        // editView stays hidden unless the user has edit permission and this level's source is not
        // "1".
        if (editPermission && !buildingDataSource.equals("1")) {
            editView.setVisibility(View.VISIBLE);
        }

        initEditText();
    }

    //编辑编辑框的属性
    private void initEditText() {
        addZhuangEidt.setSingleLine(true);

        addZhuangEidt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any text change reveals the unit button; nothing hides it again when the box is
                // emptied.
                if (addZhuangEidt.getText() != null) {
                    displayUnitBtn.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        //创建只能输入纯数字的编辑框
        final TextKeyListener digitOnlyKeyListener = new TextKeyListener(TextKeyListener.Capitalize.NONE, true) {
            public int getInputType() {
                return InputType.TYPE_CLASS_NUMBER;
            }
        };
        addZhuangEidt.setKeyListener(digitOnlyKeyListener);

        //监听键盘上提交按钮执行的操作
        addZhuangEidt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;
                // The tracking event fires on every DONE press, even when addZhuangBuilding skips
                // an empty box or a pending add.
                if (actionId == EditorInfo.IME_ACTION_DONE) {  //点击键盘上完成按钮时添加楼栋数据
                    addZhuangBuilding();
                    EventTracker.track(TrackEvents.SUBMIT_ADD_BUILDING_KEY, buildingType);
                    handled = true;
                }
                return handled;
            }
        });

        initAdapter();
    }

    //实例化栋列表的适配器
    private void initAdapter() {
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setHasFixedSize(true);
        buildindDistributionListAdapter = new BuildindDistributionListAdapter(buildingList);
        recyclerView.setAdapter(buildindDistributionListAdapter);

        buildindDistributionListAdapter.setOnItemClickListener(new BuildindDistributionListAdapter.MyOnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // In edit mode a tap toggles the entry's selection; entries with source "1" are
                // refused with a toast saying they cannot be deleted.
                if (editStatus) {
                    if (buildingList.get(position).getFromSource().equals("1")) {
                        ToastUtil.showMessage(buildingList.get(position).getBuildingNum() + buildingList.get(position).getBuildingUnit() + "是公库数据，不能删除！");
                    } else {
                        buildingList.get(position).setItemSelectedCheckBox(!buildingList.get(position).getItemSelectedCheckBox());
                        buildindDistributionListAdapter.notifyDataSetChanged();
                        // The select-all box ends up selected only when every entry not from
                        // source "1" is selected; e.g. sources 1,2,2 with selections off,on,on
                        // gives true.
                        boolean isAllSelected = true;
                        for (int i = 0; i < buildindDistributionListAdapter.getItemCount(); i++) {
                            if (buildingList.get(i).getItemSelectedCheckBox() == false && !buildingList.get(i).getFromSource().equals("1")) {
                                isAllSelected = false;
                            }
                        }
                        allSelectCheckBox.setSelected(isAllSelected);
                    }
                } else {
                    // Outside edit mode a tap opens this screen for the tapped entry's children,
                    // passing its id as the new father id and its own source, but only when this
                    // level has a next one.
                    if (hasNext) {
                        BuildingListActivity.startActivity(BuildingListActivity.this, communityId, editPermission, buildingList.get(position).getBuildingId(), TrackEvents.BUILDING_LIST_PAGE, buildingList.get(position).getFromSource(), buildingType);
                    }
                }
            }
        });

        buildindDistributionListAdapter.setOnItemLongClickListener(new BuildindDistributionListAdapter.MyOnItemLongClickListener() {
            @Override
            public void onItemLongClick(View view, int position) {
                // Long press deletes a single entry only outside edit mode, with permission, on a
                // level not from source "1"; the tracking event fires even when the entry is
                // refused.
                if (!editStatus && editPermission && !buildingDataSource.equals("1")) {
                    if (!buildingList.get(position).getFromSource().equals("1")) {
                        showDeleteDialog(position);
                    } else {
                        ToastUtil.showToast(buildingList.get(position).getBuildingNum() + buildingList.get(position).getBuildingUnit() + "是公库数据，不能删除！");
                    }
                    EventTracker.track(TrackEvents.LONG_PRESS_DELETE, buildingType);
                }
            }
        });
    }

    //向服务器请求列表数据
    private void initBuildingList() {
        Map<String, Object> params = new HashMap<>();
        params.put("account_id", UserSession.getAccountId());
        params.put("company_community_id", communityId);
        params.put("father_id", fatherId);
        params.put("from_source", buildingDataSource);
        params.put("type", buildingType);
        HouseApi.getBuildingList(params, new HttpCallback<BuildingListResult>(this, true) {
            @Override
            public void onResponse(BuildingListResult result) {
                super.onResponse(result);
                if (result.isSuccess()) {
                    List<BuildingListResult.DataBean.ListBean> list1 = result.getData().getList();
                    buildingUnit = result.getData().getTypeString();
                    // Only the exact string "1" counts as having a next level.
                    hasNext = result.getData().getNext().equals("1");
                    // The server's type replaces the launch type before changeView parses it and
                    // before later add and delete requests send it.
                    buildingType = result.getData().getType();

                    // Tracking and view updates run before the entries are built, so they already
                    // see the new unit and type.
                    activityOnViewLog();
                    changeView();

                    // Each server entry becomes a local Building with the level's unit and its
                    // source, its checkbox hidden and unselected; notifyDataSetChanged runs once
                    // per entry.
                    for (int i = 0; i < list1.size(); i++) {
                        building = new Building(list1.get(i).getName(), buildingUnit);
                        building.setBuildingId(list1.get(i).getBuildingId());
                        building.setForceNotify(!building.getForceNotify());
                        building.setShowCheckBox(false);
                        building.setItemSelectedCheckBox(false);
                        building.setFromSource(list1.get(i).getFromSource());
                        if (!hasNext) {
                            building.setShowNextArrow(false);
                        }
                        buildingList.add(building);
                        buildindDistributionListAdapter.notifyDataSetChanged();
                    }

                    // An empty result shows the no-data view; otherwise the menu is rebuilt so
                    // onCreateOptionsMenu can show the edit item.
                    if (buildingList.size() == 0) {
                        noBuildingView.setVisibility(View.VISIBLE);
                    } else {
                        invalidateOptionsMenu();
                    }
                } else {
                    // A failed request leaves the list empty and only shows a toast; the no-data
                    // view is not shown in that case.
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

    private void activityOnViewLog(){
        // The page id is set before tracking, and the type sent is the one from the response.
        setPageId(TrackEvents.BUILDING_LIST_PAGE);
        Map<String,Object> prop = new HashMap<>();
        prop.put("ldtype",buildingType);
        EventTracker.track(TrackEvents.VIEW_BUILDING_LIST, IntentFactory.getPageId(getIntent()), prop);
    }

    //根据等级改变界面显示内容
    private void changeView() {
        unitTv.setText(buildingUnit);
        // Type-specific hint and empty text are used when the user can edit or this is a deeper
        // level (non-empty fatherId); Integer.parseInt needs buildingType to be a decimal integer
        // string. Types 1 to 4 each have their own strings, any other number gets the generic
        // ones.
        if (editPermission || !fatherId.equals("")) {
            switch (Integer.parseInt(buildingType)) {
                case 1:
                    addZhuangEidt.setHint(R.string.add_zhuang_data);
                    noDataTv.setText(R.string.no_zhuang_data);
                    break;
                case 2:
                    addZhuangEidt.setHint(R.string.add_danyuan_data);
                    noDataTv.setText(R.string.no_danyuan_data);
                    break;
                case 3:
                    addZhuangEidt.setHint(R.string.add_louceng_data);
                    noDataTv.setText(R.string.no_louceng_data);
                    break;
                case 4:
                    addZhuangEidt.setHint(R.string.add_fang_Data);
                    noDataTv.setText(R.string.no_fang_Data);
                    break;
                default:
                    addZhuangEidt.setHint("添加楼栋");
                    noDataTv.setText(R.string.no_building_data);
                    break;
            }
        } else {
            noDataTv.setText(R.string.no_building_data);
        }
    }


    //点击事件的操作
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.add_button:
                // addIsFinish blocks a second add while one is pending; the click is tracked
                // either way.
                if (addIsFinish) {
                    addZhuangBuilding();
                }
                EventTracker.track(TrackEvents.CLICK_ADD_BUILDING, buildingType);
                break;
            case R.id.allCheck: //全选的操作
            case R.id.allSelectTv:
                // The box's state before the flip decides the action: if it was selected every
                // entry is cleared, otherwise only entries whose source is "2" are selected.
                boolean isSelectedCheckBox = allSelectCheckBox.isSelected();
                allSelectCheckBox.setSelected(!isSelectedCheckBox);

                if (isSelectedCheckBox) {
                    for (int i = 0; i < buildindDistributionListAdapter.getItemCount(); i++) {
                        buildingList.get(i).setItemSelectedCheckBox(false);
                    }
                } else {
                    for (int i = 0; i < buildindDistributionListAdapter.getItemCount(); i++) {
                        if (buildingList.get(i).getFromSource().equals("2")) {
                            buildingList.get(i).setItemSelectedCheckBox(true);
                        }
                    }
                }
                buildindDistributionListAdapter.notifyDataSetChanged();
                break;
            case R.id.delete_building_data: //删除按钮的操作
                // Only the first selected index is passed on; when editStatus is true the dialog
                // confirms a batch delete of all selected entries, so the index only decides
                // whether a dialog opens. With nothing selected no dialog appears.
                for (int i = 0; i < buildingList.size(); i++) {
                    if (buildingList.get(i).getItemSelectedCheckBox() == true) {
                        showDeleteDialog(i);
                        break;
                    }
                }
                EventTracker.track(TrackEvents.CLICK_DELETE, buildingType);
                break;
            default:
                break;
        }
    }

    //添加栋数据
    private void addZhuangBuilding() {
        // Empty text or a pending add makes this a no-op.
        buildingData = addZhuangEidt.getText().toString();
        if (!buildingData.equals("") && addIsFinish == true) {
            // The flag is cleared before the request so repeated DONE presses or taps cannot send
            // the same name twice; both response paths set it back.
            addIsFinish = false;
            // The entry is built now from the typed text and the level's unit, but joins the list
            // only after the server returns its id.
            building = new Building(addZhuangEidt.getText().toString(), buildingUnit);
            building.setShowCheckBox(false);
            building.setItemSelectedCheckBox(false);
            if (!hasNext) {
                building.setShowNextArrow(false);
            }
            uploadBuildingData();
        }
    }

    //发送数据到服务器
    private void uploadBuildingData() {
        Map<String, Object> params = new HashMap<>();
        params.put("city_id", UserSession.getCityId());
        params.put("company_id", UserSession.getCompanyId());
        params.put("company_community_id", communityId);
        params.put("father_id", fatherId);
        params.put("type", buildingType);
        params.put("name", buildingData);
        params.put("note", buildingNote);
        HouseApi.addBuilding(params, new HttpCallback<AddBuildingResult>(this, true) {
            @Override
            public void onResponse(AddBuildingResult result) {
                super.onResponse(result);
                if (result.isSuccess()) {
                    AddBuildingResult.DataBean data = result.getData();

                    building_id = data.getBuildingId();
                    building.setBuildingId(building_id);
                    buildingList.add(building);
                    buildindDistributionListAdapter.notifyDataSetChanged();
                    invalidateOptionsMenu();
                    noBuildingView.setVisibility(View.GONE);
                    ToastUtil.showMessage("添加成功");
                } else {
                    // Status 200 with code 20099 is reported as the typed name plus unit already
                    // existing; any other failure gets the generic error toast.
                    if (result.getStatus() == 200 && result.getCode() == 20099) {
                        ToastUtil.showMessage(buildingData + buildingUnit + "已存在");
                    } else {
                        ToastUtil.showToast(R.string.request_submited_to_server_error);
                    }
                }
                // Whatever the outcome, the flag is reset, the box is refilled with NextData's
                // guess and the cursor moved to the end; e.g. "12" becomes "13" and "12z" becomes
                // "13a".
                addIsFinish = true;
                NextData nextData = new NextData();
                addZhuangEidt.setText(nextData.displayNext(addZhuangEidt.getText().toString()));
                addZhuangEidt.setSelection(addZhuangEidt.getText().toString().length());
            }

            @Override
            public void onErrorResponse(NetworkError error) {
                super.onErrorResponse();
                ToastUtil.showToast(R.string.request_submited_to_server_error);
                LogUtil.e("devuser", error.getMessage());
                // A network failure only resets the flag; the typed text stays for a retry.
                addIsFinish = true;
            }
        });
    }

    //显示删除对话框
    private void showDeleteDialog(final int position) {
        final MessageDialog dialog = new MessageDialog(this);
        // Outside edit mode the message names the single entry; in edit mode it shows a generic
        // permanent-delete text and OK runs the batch delete instead.
        if (!editStatus) {
            dialog.setMessage("确定删除" + buildingList.get(position).getBuildingNum() + buildingList.get(position).getBuildingUnit() + "？");
        } else {
            dialog.setMessage(HouseConstantUtil.getFormattedString(R.string.delete_building_forever, new Object[0]));
        }
        dialog.setNegativeButton(HouseConstantUtil.getFormattedString(R.string.cancel, new Object[0]), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setPositiveButton(HouseConstantUtil.getFormattedString(R.string.ok, new Object[0]), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // editStatus is read when OK is pressed, not when the dialog was built.
                if (!editStatus) {
                    deleteBuildingAction(position);
                } else {
                    batchDeleteBuildingAction();
                }
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    //向服务器发起删除单个楼栋的请求
    private void deleteBuildingAction(final int position) {
        Map<String, Object> params = new HashMap<>();
        params.put("city_id", UserSession.getCityId());
        params.put("company_id", UserSession.getCompanyId());
        params.put("company_community_id", communityId);
        // The id is read from position when the request is built, and the same position is removed
        // on success, so the list must not change while the request is pending.
        params.put("building_id", buildingList.get(position).getBuildingId());
        params.put("type", buildingType);
        HouseApi.deleteBuilding(params, new HttpCallback<BaseResult>(this, true) {
            @Override
            public void onResponse(BaseResult result) {
                super.onResponse(result);
                if (result.isSuccess()) {
                    ToastUtil.showMessage("删除成功");
                    buildingList.remove(position);
                    if (buildingList.size() == 0) {
                        noBuildingView.setVisibility(View.VISIBLE);
                        // When the list becomes empty the no-data view shows and the keyboard is
                        // hidden.
                        inputMethodManager.hideSoftInputFromWindow(addZhuangEidt.getWindowToken(), 0);
                    }
                    // notifyItemRemoved handles the removal and notifyItemRangeChanged rebinds the
                    // entries that shifted up so their positions match the list.
                    buildindDistributionListAdapter.notifyItemRemoved(position);
                    buildindDistributionListAdapter.notifyItemRangeChanged(position, buildingList.size());
                    invalidateOptionsMenu();
                } else {
                    ToastUtil.showToast(R.string.sub_building_data_remained);
                }
            }

            @Override
            public void onErrorResponse() {
                super.onErrorResponse();
                ToastUtil.showToast(R.string.sub_building_data_remained);
            }
        });
    }

    //删除按钮向服务器发送多项数据的请求
    private void batchDeleteBuildingAction() {
        // Selected ids are joined with commas, e.g. selected ids 11 and 14 give "11,14"; with none
        // selected the string stays empty.
        String list = "";
        for (int i = 0; i < buildingList.size(); i++) {
            if (buildingList.get(i).getItemSelectedCheckBox() == true) {
                if (!list.equals("")) {
                    list += ",";
                }
                list += buildingList.get(i).getBuildingId();
            }
        }

        Map<String, Object> params = new HashMap<>();
        params.put("city_id", UserSession.getCityId());
        params.put("company_id", UserSession.getCompanyId());
        params.put("company_community_id", communityId);
        params.put("building_id", list);
        params.put("type", buildingType);
        // Uses the same delete endpoint as a single delete, with the joined ids in building_id;
        // the local list is pruned only on success.
        HouseApi.deleteBuilding(params, new HttpCallback<BaseResult>(this, true) {
            @Override
            public void onResponse(BaseResult result) {
                super.onResponse(result);
                if (result.isSuccess()) {
                    ToastUtil.showMessage("删除成功");
                    delete();
                } else {
                    ToastUtil.showToast(R.string.sub_building_data_remained);
                }
            }

            @Override
            public void onErrorResponse() {
                super.onErrorResponse();
                ToastUtil.showToast(R.string.sub_building_data_remained);
            }
        });
    }

    //判断是否隐藏编辑菜单
    private boolean shadeMenu() {
        // Returns true, meaning hide the edit item, unless at least one entry has source "2"; an
        // empty list returns true.
        boolean isShade = true;
        for (int i = 0; i < buildingList.size(); i++) {
            if (buildingList.get(i).getFromSource().equals("2")) {
                isShade = false;
                break;
            }
        }
        return isShade;
    }

    //在本地删除相关数据
    private void delete() {
        // Removing at i shifts the next entry into slot i, so i steps back to check that slot
        // again; e.g. selections on,on,off remove the first two and keep the third.
        for (int i = 0; i < buildingList.size(); i++) {
            if (buildingList.get(i).getItemSelectedCheckBox() == true) {
                buildingList.get(i).setForceNotify(!buildingList.get(i).getForceNotify());
                buildingList.remove(i);
                i--;
            }
        }
        if (buildingList.size() == 0) {
            noBuildingView.setVisibility(View.VISIBLE);
            inputMethodManager.hideSoftInputFromWindow(addZhuangEidt.getWindowToken(), 0);
        }
        buildindDistributionListAdapter.notifyDataSetChanged();
        // Leaving edit mode clears the remaining selections and checkboxes, and the menu is
        // rebuilt since the edit item's visibility may change.
        quitEditStatus();
        invalidateOptionsMenu();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // A new item is added and stored in the field each time the menu is built, which
        // invalidateOptionsMenu triggers after loads, adds and deletes.
        item = menu.add(Menu.NONE, menuEdit, Menu.NONE, "编辑");
        item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);

        // Visible only with at least one entry, edit permission, a level not from source "1", and
        // at least one entry from source "2".
        if (buildingList.size() > 0 && editPermission && !buildingDataSource.equals("1") && !shadeMenu()) {
            item.setVisible(true);
        } else {
            item.setVisible(false);
        }
        return super.onCreateOptionsMenu(menu);
    }

    //右上角选项的点击操作
    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        switch (menuItem.getItemId()) {
            case menuEdit:
                // The item's title doubles as the mode flag: "编辑" enters edit mode, any other
                // title leaves it.
                if (menuItem.getTitle().equals("编辑")) {
                    enterEditStatus();
                    EventTracker.track(TrackEvents.CLICK_EDIT, buildingType);
                } else {
                    quitEditStatus();
                }
                buildindDistributionListAdapter.notifyDataSetChanged();
                break;
            case android.R.id.home:
                onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(menuItem);
    }


    //进入编辑状态
    private void enterEditStatus() {
        item.setTitle("完成");
        editStatus = true;

        deleteView.setVisibility(View.VISIBLE);

        // Adding is disabled and the button greyed while selecting, and select-all starts cleared.
        addZhuangEidt.setEnabled(false);
        addButton.setEnabled(false);
        allSelectCheckBox.setSelected(false);
        addButton.setImageResource(R.drawable.common_button_corner_grey_radius_4px);

        // Every entry's checkbox flag is set before the single notify.
        for (int i = 0; i < buildindDistributionListAdapter.getItemCount(); i++) {
            buildingList.get(i).setShowCheckBox(true);
        }
        buildindDistributionListAdapter.notifyDataSetChanged();
    }

    //退出编辑状态
    private void quitEditStatus() {
        item.setTitle("编辑");
        editStatus = false;

        deleteView.setVisibility(View.GONE);

        addZhuangEidt.setEnabled(true);
        addButton.setEnabled(true);
        addButton.setImageResource(R.drawable.common_button_corner_orange_radius_4px);

        // i is declared outside the loop so its final value is the item count; zero means the list
        // is empty and the edit item is hidden.
        int i = 0;
        for (i = 0; i < buildindDistributionListAdapter.getItemCount(); i++) {
            buildingList.get(i).setShowCheckBox(false);
            buildingList.get(i).setItemSelectedCheckBox(false);
        }
        if (i == 0) {
            item.setVisible(false);
        }
        buildindDistributionListAdapter.notifyDataSetChanged();
    }

    @Override
    public void onBackPressed() {
        // Focus and keyboard are dropped first; in edit mode back only leaves edit mode instead of
        // closing the screen.
        isEdit(false);
        if (editStatus) {
            quitEditStatus();
            buildindDistributionListAdapter.notifyDataSetChanged();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * true gives the input focus, a cursor and the soft keyboard; false clears focus, hides the
     * cursor and hides the keyboard.
     */
    private void isEdit(boolean focus) {
        if (focus) {
            addZhuangEidt.setFocusable(true);
            addZhuangEidt.setFocusableInTouchMode(true);
            addZhuangEidt.requestFocus();

            addZhuangEidt.setCursorVisible(true);
            inputMethodManager.showSoftInput(addZhuangEidt, 0);
        } else {
            addZhuangEidt.clearFocus();
            addZhuangEidt.setCursorVisible(false);
            inputMethodManager.hideSoftInputFromWindow(addZhuangEidt.getWindowToken(), 0);
        }
    }

    /**
     * 获取下一栋可能输入的值
     */
    protected class NextData {
        /**
         * NextData guesses the next name from the one just added; only displayNext is called from
         * outside, and this field keeps its last result.
         */
        private String nextData;
        /**
         * Set by judgeType; stays 0 when the input fits no kind, e.g. an empty string or one
         * symbol, and displayNext then returns the input unchanged.
         */
        private int type = 0; //编辑框中字符串存在的可能
        private final int INTEGER = 1; //实际录入的数据为纯数字
        private final int CHAR = 2; //实际录入数据为单个字母
        private final int STRING = 3; //实际录入数据为纯字母
        private final int HYBRID = 4; //实际录入数据为混合数据

        protected NextData() {

        }

        //得到下一栋的数据
        public String displayNext(String buildingData) {
            // judgeType must run first because it sets type; any case that cannot advance leaves
            // data equal to the input.
            judgeType(buildingData);
            String lastData = buildingData;
            String data = buildingData;
            switch (type) {
                case INTEGER:
                    data = nextInteger(lastData);
                    break;
                case CHAR:
                    // A single letter advances by one, e.g. "a" to "b"; "z" and "Z" are returned
                    // unchanged.
                    if (!(lastData.charAt(0) == 'z') && !(lastData.charAt(0) == 'Z')) {
                        data = String.valueOf((char) (lastData.charAt(0) + 1));
                    }
                    break;
                case STRING:
                    data = nextString(lastData);
                    break;
                case HYBRID:
                    // Mixed text advances by its last character: a trailing letter run steps like
                    // letters, a trailing digit run counts up, and any other last character leaves
                    // it unchanged.
                    String endData = String.valueOf(lastData.charAt(lastData.length() - 1)); //得到当前值的末尾数据
                    if (isChar(endData)) {
                        data = nextSubStrString(lastData);
                    }
                    if (isInteger(endData)) {
                        data = nextSubIntString(lastData);
                    }
                    break;
            }
            nextData = data;
            return nextData;
        }

        //对录入的字符串进行类型判断
        private void judgeType(String buildingData) {
            // Order matters: a whole number wins first, then a single letter, then two or more
            // letters; anything else longer than one character counts as mixed.
            if (isInteger(buildingData)) {
                type = INTEGER;
            } else if (isChar(buildingData)) {
                type = CHAR;
            } else if (isString(buildingData)) {
                type = STRING;
            } else if (buildingData.length() > 1) {
                type = HYBRID;
            }
        }

        //整数的下一个
        private String nextInteger(String buildingData) {
            // Leading zeros are lost, e.g. "007" gives "8".
            int nextData = Integer.valueOf(buildingData) + 1;
            return String.valueOf(nextData);
        }

        //字符串数组的下一位
        private String nextString(String buildingData) {
            String lastPart = "";
            String firstPart = "";
            String middlePart = "";
            char lastStrData;
            // Works from the right like an odometer: z or Z wraps to a or A and carries left, and
            // the first other letter goes up by one. E.g. "az" gives "ba"; "zz" wraps both and
            // returns "aaa", one longer than the input.
            for (int i = buildingData.length() - 1; i >= 0; i--) {
                lastPart = buildingData.substring(0, i);
                lastStrData = buildingData.charAt(i);
                if (!(lastStrData == 'z') && !(lastStrData == 'Z')) {
                    middlePart = String.valueOf((char) (buildingData.charAt(i) + 1));
                    break;
                } else {
                    if (lastStrData == 'z') {
                        middlePart = String.valueOf('a');
                    }
                    if (lastStrData == 'Z') {
                        middlePart = String.valueOf('A');
                    }
                    firstPart = middlePart + firstPart;
                    buildingData = lastPart + firstPart;
                }
            }
            return lastPart + middlePart + firstPart;
        }

        //末尾为字母的混合数据的下一个
        private String nextSubStrString(String buildingData) {
            // E.g. "12z": the letter run "z" becomes "aa", one longer, so the digit run 12 before
            // it goes to 13 and the extra letter is dropped, giving "13a". Without a digit run the
            // longer letters are kept, e.g. "B-z" gives "B-aa"; "12a" simply gives "12b".
            String lastStr = subStrString(buildingData);
            int lastStrLength = lastStr.length();
            buildingData = buildingData.substring(0, buildingData.length() - lastStr.length());
            String lastInt = subIntString(buildingData);
            String front = buildingData.substring(0, buildingData.length() - lastInt.length());
            String rule = nextString(lastStr);
            String returnBuildingData = buildingData + rule;
            if (!lastInt.equals("") && rule.length() > lastStrLength) {
                String nextInt = nextInteger(lastInt);
                rule = rule.substring(1, rule.length());
                returnBuildingData = front + nextInt + rule;
            }
            return returnBuildingData;
        }

        //末尾为数字的混合数据的下一个
        private String nextSubIntString(String buildingData) {
            String lastDigitArray = "";
            int i;
            // Collects the trailing digits; i ends on the last non-digit, so the prefix keeps
            // everything up to it. E.g. "A09" gives prefix "A" and 9+1, so "A10".
            for (i = buildingData.length() - 1; i >= 0; i--) {
                String lastDigit = String.valueOf(buildingData.charAt(i));
                if (!isInteger(lastDigit)) {
                    break;
                }
                lastDigitArray = lastDigit + lastDigitArray;
            }
            int firstSubLength = i + 1;
            String firstSub = buildingData.substring(0, firstSubLength) + String.valueOf(Integer.valueOf(lastDigitArray) + 1);
            return firstSub;
        }

        //得到字符串末尾的连续字母
        private String subStrString(String buildingData) {
            String result = "";
            // Builds the trailing letter run right to left; it is empty when the last character is
            // not a letter.
            for (int i = buildingData.length() - 1; i >= 0; i--) {
                String char2Str = String.valueOf(buildingData.charAt(i));
                if (!isChar(char2Str)) {
                    break;
                }
                result = char2Str + result;
            }
            return result;
        }

        //得到字符串末尾的连续数字
        private String subIntString(String buildingData) {
            String result = "";
            // Builds the trailing digit run right to left; it is empty when the last character is
            // not a digit.
            for (int i = buildingData.length() - 1; i >= 0; i--) {
                String char2Str = String.valueOf(buildingData.charAt(i));
                if (!isInteger(char2Str)) {
                    break;
                }
                result = char2Str + result;
            }
            return result;
        }

        //判断字符串是不是一个数字
        private boolean isInteger(String str) {
            // Anything Integer.valueOf accepts counts, including a leading sign such as "-3";
            // empty text and values past the int range do not.
            boolean isa = false;
            try {
                Integer.valueOf(str);
                isa = true;
            } catch (Exception e) {
                isa = false;
            }
            return isa;
        }

        //判断字符串是不是一个字母
        private boolean isChar(String str) {
            boolean isChar;
            // Only a single ASCII letter counts.
            if ((str.length() == 1) && (('a' <= str.charAt(0) && str.charAt(0) <= 'z') ||
                    ('A' <= str.charAt(0) && str.charAt(0) <= 'Z'))) {
                isChar = true;
            } else {
                isChar = false;
            }
            return isChar;
        }

        //判断字符串是不是一个字母数组
        private boolean isString(String str) {
            boolean isString = false;
            // True only for two or more characters that are all ASCII letters; one letter is left
            // to isChar.
            if (str.length() > 1) {
                isString = true;
                for (int i = 0; i < str.length(); i++) {
                    String charToStr = String.valueOf(str.charAt(i)) + "";
                    if (!isChar(charToStr)) {
                        isString = false;
                    }
                }
            }
            return isString;
        }
    }

}

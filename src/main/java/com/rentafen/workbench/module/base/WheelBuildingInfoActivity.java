/*
 * Lets the user pick a building, unit and room number for a community through three check fields,
 * each of which queries the server as the user types and lists the matches below. The building
 * type in the BuildingInfoParam passed to start decides which of the fields appear and must be
 * filled. Typing in a field first sets the source, type and parent-id state with setSourceAndId,
 * and requestBuildings then sends that state with the typed text as keywords. Choosing a list item
 * stores a BuildingUnitRoomBean for its level and writes its name back, while a changed upper
 * field clears the levels below it. The menu action is enabled by the text watchers when
 * isInputComplete holds, and it returns the chosen beans in top-down order as the activity result.
 */
package com.rentafen.workbench.module.base;

import android.app.Activity;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.InputType;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.rentafen.android.framework.base.AppUserUtil;
import com.rentafen.android.framework.base.activity.AppBarActivity;
import com.rentafen.android.framework.base.adapter.CommonAdapter;
import com.rentafen.android.framework.base.adapter.ViewHolder;
import com.rentafen.android.framework.http.data.BuildingSelectModel;
import com.rentafen.android.framework.http.data.BuildingUnitRoomBean;
import com.rentafen.android.framework.http.result.CompanyHouseRegisterBuildingDataResult;
import com.rentafen.android.framework.network.callback.ErrorInfo;
import com.rentafen.android.framework.network.callback.RequestCallback;
import com.rentafen.android.framework.network.result.ResponseCode;
import com.rentafen.android.framework.utils.FormatUtil;
import com.rentafen.android.framework.utils.HouseConstantUtil;
import com.rentafen.android.framework.utils.ListUtils;
import com.rentafen.android.framework.utils.PopupUtils;
import com.rentafen.android.framework.utils.ScreenUtil;
import com.rentafen.android.framework.utils.TipUtil;
import com.rentafen.android.framework.view.EditTextWithCheck;
import com.rentafen.workbench.R;
import com.rentafen.workbench.databinding.ActivityBuildingInfoWheelBinding;
import com.rentafen.workbench.http.api.WorkbenchApi;
import com.rentafen.workbench.module.base.model.BuildingInfoParam;
import com.dortefen.wmda.autobury.WmdaAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * 楼栋搜索页面(轮盘)
 */
public class WheelBuildingInfoActivity extends AppBarActivity implements View.OnTouchListener,
        AdapterView.OnItemClickListener, EditTextWithCheck.OnTextEditedListener {

    /**
     * Opens the picker for a result. The param travels under the building_info_param key, which
     * onCreate reads back, and the chosen beans reach the caller under building_unit_room with the
     * given request code.
     */
    public static void start(Activity activity, BuildingInfoParam buildingInfoParam, int request) {
        Intent intent = new Intent(activity, WheelBuildingInfoActivity.class);
        intent.putExtra("building_info_param", buildingInfoParam);
        activity.startActivityForResult(intent, request);
    }

    protected String buildingIdOfType1 = "";// 父栋id
    protected String buildingIdOfType2 = "";// 单元id
    protected String buildingIdOfType4 = "";// 房号id
    /**
     * Every setSourceAndId call sets this to the id it receives, so it names the last level whose
     * context was applied, or is empty after a reset.
     */
    protected String buildingId;// 当前选中项的id
    /**
     * Equals the plain id, except when a unit is applied in building type 0 or 1. Then it becomes
     * the building id and the unit id joined by a comma, e.g. 101 and 5 give 101,5.
     */
    protected String fatherId;// 楼栋id 根据参数组合成用于发请求的id

    protected String source = "";// 来源
    protected String type = "";// 1栋 2单元 4房号
    private ActivityBuildingInfoWheelBinding binding;
    private CommonAdapter<BuildingSelectModel> adapter;
    private BuildingUnitRoomBean buildingSelection; // 当前选中的buildingSelect 数据
    private BuildingUnitRoomBean unitSelection; // 当前选中的unitSelect 数据
    private BuildingUnitRoomBean roomSelection; // 当前选中的roomSelect 数据
    private BuildingInfoParam buildingInfoParam;
    /**
     * Decides which fields are shown: 0 and 1 show building, unit and room, 2 shows building and
     * room, 3 shows unit and room, and 4 shows the room only. Any other value changes no
     * visibility.
     */
    private int buildingType = 0; // 楼栋形式
    /**
     * In mode 2 the room is typed freely and checked against roomNumberRule instead of being
     * picked from server results. In mode 0 the room field is locked until the upper levels are
     * picked, and its text is searched.
     */
    private int selectMode = 0; // 0:默认 2：输入项
    private String communityId = "";        // 小区id
    private String communityType = "";      // 小区类型
    /**
     * Both this and dataBean are replaced by each successful requestBuildings response. The
     * adapter receives this list, and every item in it is stamped with the response's building
     * type.
     */
    protected List<BuildingSelectModel> buildingList = new ArrayList<>();
    protected CompanyHouseRegisterBuildingDataResult.DataBean dataBean;
    private String keyword = ""; // 用于列表文字高亮的关键字
    private TextView menuTv;
    /**
     * Rule 1 takes two digits and a letter, rule 2 four digits, and rule 3 either form. initData
     * turns a null or empty rule into 2, so the switch in validateRoomNumber never receives null.
     */
    private String roomNumberRule;//门牌号码规则，默认2
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("门牌号码");
        // Every rule below comes from this param, so without it the screen closes before any view
        // is built.
        buildingInfoParam = (BuildingInfoParam) getIntent().getSerializableExtra("building_info_param");
        if (buildingInfoParam == null) {
            TipUtil.showToast("楼栋号规则出错");
            finish();
            return;
        }
        // initData only fills fields, so it can run before the binding exists, while initView and
        // refreshErrorTips need both buildingType and the views.
        initData();

        binding = DataBindingUtil.inflate(LayoutInflater.from(this), R.layout.activity_building_info_wheel, getFrameContent(), false);
        setContentView(binding.getRoot());
        initView();
        // 首先去掉error
        refreshErrorTips();
    }

    private void initData() {
        // buildingType and selectMode keep whatever FormatUtil.parseInt returns. The screen only
        // reacts to buildingType 0 to 4 and to selectMode 0 and 2.
        buildingType = FormatUtil.parseInt(buildingInfoParam.getBulidingType());
        selectMode = FormatUtil.parseInt(buildingInfoParam.getSelectPara());
        roomNumberRule = buildingInfoParam.getRoomNumberRule();
        if(TextUtils.isEmpty(roomNumberRule)){
            roomNumberRule = "2";//默认规则
        }
        communityId = buildingInfoParam.getCommunityId();
        communityType = buildingInfoParam.getCommunityType();
        dataBean = new CompanyHouseRegisterBuildingDataResult.DataBean();
        // Starts with no source, type or parent id, so the first building search is a top-level
        // query.
        setSourceAndId("", "", "");
    }

    /**
     * 根据错误提示的栋号显示不同的提示文案
     */
    private void refreshErrorTips() {
        // Existing errors are cleared first and the setError1 hints are then rebuilt. This drops
        // stale errors from onTouch or from room validation, and the hints follow the current
        // field text.
        binding.zhuangEt.setError(null);
        binding.danyuanEt.setError(null);
        binding.shiEt.setError(null);

        binding.zhuangEt.setError1("请选择楼栋信息");
        // The hint for a lower field depends on whether its upper field has text. For type 0 or 1
        // with an empty building field, unit and room both ask for the building first; once
        // building and unit both have text, the room asks for its number. Type 4 has no upper
        // level.
        switch (buildingType) {
            case 0:
            case 1:
                if (TextUtils.isEmpty(binding.zhuangEt.getText().toString().trim())) {
                    binding.danyuanEt.setError1("请先选择幢号");
                    binding.shiEt.setError1("请先选择幢号");
                } else {
                    binding.danyuanEt.setError1("请选择单元信息");
                    if (TextUtils.isEmpty(binding.danyuanEt.getText().toString().trim())) {
                        binding.shiEt.setError1("请先选择单元");
                    } else {
                        binding.shiEt.setError1("请输入房号信息");
                    }
                }
                break;
            case 2:
                if (TextUtils.isEmpty(binding.zhuangEt.getText().toString().trim())) {
                    binding.shiEt.setError1("请先选择幢号");
                } else {
                    binding.shiEt.setError1("请输入房号信息");
                }
                break;

            case 3:
                binding.danyuanEt.setError1("请选择单元信息");
                if (TextUtils.isEmpty(binding.danyuanEt.getText().toString().trim())) {
                    binding.shiEt.setError1("请先选择单元");
                } else {
                    binding.shiEt.setError1("请输入房号信息");
                }
                break;
            case 4:
                binding.shiEt.setError1("请输入房号信息");
                break;

            default:
                break;
        }
    }

    /**
     * 按门牌号码规则校验房号
     *
     * @return 不符合规则时的提示文案，符合时返回 null
     */
    private String validateRoomNumber(String room) {
        // A rule other than 1, 2 or 3 falls out of the switch and accepts any room.
        // Pattern.matches must match the whole string: rule 1 accepts 12A but not 1203, rule 2
        // accepts 1203 but not 12A or 12034, and rule 3 accepts both 12A and 1203.
        switch (roomNumberRule)
        {
            case "1":
                if (!Pattern.matches("[0-9]{2}[a-zA-Z]", room)) {
                    return "请输入楼层（2位数字）+房间号（1位字母）";
                }
                break;
            case "2":
                if (!Pattern.matches("[0-9]{4}", room)) {
                    return "请输入楼层（2位数字）+房间号（2位数字）";
                }
                break;
            case "3":
                if (!Pattern.matches("[0-9]{4}", room) && !Pattern.matches("[0-9]{2}[a-zA-Z]", room)) {
                    return "请输入楼层（2位数字）+房间号（1位字母或者2位数字）";
                }
                break;
        }

        return null;
    }

    /**
     * 初始化视图
     */
    private void initView() {
        initMenu();
        //  输入项只能通过输入获取
        binding.zhuangEt.setOnTouchListener(this);
        binding.danyuanEt.setOnTouchListener(this);
        binding.shiEt.setOnTouchListener(this);
        // Each field gets its own watcher, so afterTextChanged knows which field changed and which
        // lower levels to clear.
        binding.zhuangEt.addTextChangedListener(new MyTextWatcher(binding.zhuangEt));
        binding.danyuanEt.addTextChangedListener(new MyTextWatcher(binding.danyuanEt));
        binding.shiEt.addTextChangedListener(new MyTextWatcher(binding.shiEt));
        // Routes each field's edit events to onTextEdited for the length limit.
        binding.zhuangEt.setListener(this);
        binding.danyuanEt.setListener(this);
        binding.shiEt.setListener(this);
        // The room field calls checkRoomNumber itself, and that method only reports errors in
        // input mode.
        binding.shiEt.setOnCheckNumberRuleListener((v)->this.checkRoomNumber(v));

        // Only the containers are shown or hidden here. Whether a field is required is decided
        // later, in isInputComplete and isSelectionMissing, from its direct parent's visibility.
        switch (buildingType) {
            case 0:
            case 1:
                binding.dongSelectLayout.setVisibility(View.VISIBLE);
                binding.danyuanSelectLayout.setVisibility(View.VISIBLE);
                binding.shiSelectLayout.setVisibility(View.VISIBLE);
                break;
            case 2:

                binding.dongSelectLayout.setVisibility(View.VISIBLE);
                binding.danyuanSelectLayout.setVisibility(View.GONE);
                binding.shiSelectLayout.setVisibility(View.VISIBLE);
                break;

            case 3:

                binding.danyuanSelectLayout.setVisibility(View.VISIBLE);
                binding.shiSelectLayout.setVisibility(View.VISIBLE);
                binding.dongSelectLayout.setVisibility(View.GONE);
                break;
            case 4:

                binding.shiSelectLayout.setVisibility(View.VISIBLE);
                binding.danyuanSelectLayout.setVisibility(View.GONE);
                binding.dongSelectLayout.setVisibility(View.GONE);
                break;

            default:
                break;
        }
        initList();
    }

    private void checkRoomNumber(String v) {
        // Only sets an error on failure. A valid room leaves any earlier error in place until
        // refreshErrorTips clears it.
        if (selectMode == 2) { // 输入选项 选择完毕
            String error = validateRoomNumber(v);
            if (!TextUtils.isEmpty(error)) {
                binding.shiEt.setError(error);
            }
        }
    }

    /**
     * 初始化菜单
     */
    private void initMenu() {
        setMenuText("完成");
        menuTv = getMenuTv();
        // Disabled at start because no field is filled. Each MyTextWatcher call re-evaluates
        // isInputComplete to switch it.
        menuTv.setEnabled(false);
        menuTv.setOnClickListener(v -> onMenuClick(v));
    }

    private void onMenuClick(View v) {
        // If this check fails, the screen stays open with a toast and nothing is returned to the
        // caller.
        if (isInputComplete()) {
            Intent intent = new Intent();
            List<BuildingUnitRoomBean> beanList = new ArrayList<>();
            // The list is built top-down and skips levels that were never picked. With building
            // type 2 it holds building then room, and with type 4 only the room.
            ListUtils.addIfNotNull(beanList, buildingSelection);
            ListUtils.addIfNotNull(beanList, unitSelection);
            // In input mode the typed text, not a list pick, becomes the room bean. It is
            // validated here against roomNumberRule, and a failure sets the error and returns
            // without finishing.
            if (selectMode == 2) {// 输入项 获取最后一个房号赋值
                String room = binding.shiEt.getText().toString().trim();
                String error = validateRoomNumber(room);
                if (!TextUtils.isEmpty(error)) {
                    binding.shiEt.setError(error);
                    return;
                }
                // The bean gets the room text, an empty id, type 4, and the community type in the
                // argument position where onItemClick passes the source.
                roomSelection = new BuildingUnitRoomBean(room, "", "4", communityType);
            }
            ListUtils.addIfNotNull(beanList, roomSelection);

            // The cast lets putExtra store the list as a Serializable, which the List interface
            // alone is not.
            intent.putExtra("building_unit_room", (ArrayList<BuildingUnitRoomBean>) beanList);
            setResult(Activity.RESULT_OK, intent);
            finish();
        } else {
            toast("楼栋号信息不全");
        }

    }

    /**
     * 初始化listview
     */
    private void initList() {
        adapter = new CommonAdapter<BuildingSelectModel>(this, R.layout.item_building_info_search) {
            @Override
            protected void convert(BuildingSelectModel item, ViewHolder holder, int postion) {
                String text = item.getName();
                SpannableString spannableString = new SpannableString(text);
                if (!TextUtils.isEmpty(keyword) && text.contains(keyword)) {
                    int start = text.indexOf(keyword);
                    int end = start + keyword.length();
                    spannableString.setSpan(new ForegroundColorSpan(WheelBuildingInfoActivity.this.getResources().getColor(R.color.jkjOGColor)),
                            start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                }
                // The shown text comes from HouseConstantUtil.highlightLongestMatch on the current
                // keyword, rendered with Html.fromHtml. keyword is the last non-empty text typed
                // in any field.
                holder.setText(R.id.text, Html.fromHtml(HouseConstantUtil.highlightLongestMatch(keyword, item.getName())));
            }
        };
        binding.listView.setAdapter(adapter);
        // Item clicks go to onItemClick, which decides the level from each item's building type.
        binding.listView.setOnItemClickListener(this);
    }

    /**
     * 存储 选中的楼栋id
     *
     * @param buildingUnitRoomBean
     */
    private void applySelection(BuildingUnitRoomBean buildingUnitRoomBean) {
        // Reuses the bean's stored source, id and type, so a unit picked earlier gives later room
        // searches that unit's context.
        setSourceAndId(buildingUnitRoomBean.getFromSource(), buildingUnitRoomBean.getBuildingId(), buildingUnitRoomBean.getType());
    }

    /**
     * 存储 选中的楼栋id type
     *
     * @param from
     * @param typeId
     * @param type
     */
    private void setSourceAndId(String from, String typeId, String type) {
        // Every call overwrites source, type, buildingId and fatherId, so the last call before
        // requestBuildings decides the request context. The per-level ids persist across calls and
        // change only when that level is applied; an empty type skips the switch and keeps them.
        source = from;
        this.type = type;
        buildingId = typeId;
        fatherId = typeId;
        if (!TextUtils.isEmpty(type)) {
            // A non-empty type must be numeric here. Type 2 in building type 0 or 1 puts the
            // remembered building id in front: with building 101 applied before unit 5, fatherId
            // becomes 101,5.
            switch (Integer.valueOf(type)) {
                case 1:
                    buildingIdOfType1 = typeId;
                    break;
                case 2:
                    buildingIdOfType2 = typeId;
                    if (buildingType == 0 || buildingType == 1) {// 正常有父栋id的楼栋
                        fatherId = joinIdPair(buildingIdOfType1, buildingIdOfType2);
                    }
                    break;
                case 4:
                    buildingIdOfType4 = typeId;
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 在不同的楼栋类型下 获取需要的请求之前选过的id  比如用父栋id+单元id，就两个id组合
     *
     * @param id1 = buildingIdOfType1 || buildingIdOfType2
     * @param id2 = buildingIdOfType1 || buildingIdOfType2
     * @return 拼接后的id
     */
    protected String joinIdPair(String id1, String id2) {
        // Passes an empty third id, so the result never ends in a separator.
        return joinIdsWithSeparator(id1, id2, "");
    }

    /**
     * 用逗号拼接非空的id
     *
     * @param id1 = buildingIdOfType1 || buildingIdOfType2
     * @param id2 = buildingIdOfType1 || buildingIdOfType2
     * @return 拼接后的id
     */
    protected String joinIdsWithSeparator(String id1, String id2, String id3) {
        // A comma goes in only when both the text so far and the next id are non-empty, so empty
        // ids leave no stray separators. For example, (101, 5, empty) gives 101,5, (101, empty, 7)
        // gives 101,7 and (empty, 5, empty) gives 5.
        StringBuffer father = new StringBuffer(id1);
        if (!TextUtils.isEmpty(id2) && !TextUtils.isEmpty(father)) {
            father.append(",");
        }
        father.append(id2);

        if (!TextUtils.isEmpty(id3) && !TextUtils.isEmpty(father)) {
            father.append(",");
        }
        father.append(id3);
        return father.toString();
    }

    protected String getFatherId() {
        return fatherId;
    }

    public String getSource() {
        return source;
    }

    public String getType() {
        return type;
    }

    /**
     * 判断输入是否完整
     *
     * @return
     */
    private boolean isInputComplete() {
        // Short-circuits at the first field that counts as invalid, checking from building down to
        // room.
        return !isFieldInvalid(binding.zhuangEt) && !isFieldInvalid(binding.danyuanEt) && !isFieldInvalid(binding.shiEt);
    }

    /**
     * 判断该字段是否需要为空 不需要则不填也算对
     *
     * @return 是否无效
     */
    private boolean isFieldInvalid(EditTextWithCheck view) {
        // A field counts only when its direct parent is visible, so a level hidden by the building
        // type passes without text. The content check itself is EditTextWithCheck.isValid.
        return ((ViewGroup) view.getParent()).getVisibility() == View.VISIBLE
                && !view.isValid();
    }

    /**
     * 网络请求
     *
     * @param text
     */
    public void requestBuildings(String text) {
        // father_id, type and from_source come from the last setSourceAndId call made by the text
        // watcher, so that call must come before this one.
        String fatherId = getFatherId();
        Map<String, Object> map = new HashMap<>();
        map.put("account_id", AppUserUtil.getAccountId());
        map.put("community_id", communityId);
        map.put("father_id", fatherId);
        map.put("type", getType());
        map.put("from_source", getSource());
        map.put("community_type", communityType);
        map.put("keywords", text);
        // The list area switches to loading before the call. Each outcome below replaces the
        // loading view with the list or hides both views.
        showLoadingView();
        WorkbenchApi.getBuildingDataList(map,
                new RequestCallback<CompanyHouseRegisterBuildingDataResult>() {
                    @Override
                    public void onSuccess(CompanyHouseRegisterBuildingDataResult response) {
                        super.onSuccess(response);
                        dataBean = response.getData();
                        buildingList = dataBean.getList();

                        // Every item is stamped with the response's building type, which
                        // onItemClick uses to decide whether a pick fills building, unit or room.
                        for (BuildingSelectModel buildingSelectModel : buildingList) {
                            buildingSelectModel.setBuildingType(dataBean.getBuildingType());
                        }

                        // An empty result hides the list area and asks the user to contact a
                        // manager. The adapter keeps its earlier data, which is not shown.
                        if (buildingList.isEmpty()) {
                            hideAll();
                            PopupUtils.showLongToast(R.string.please_contact_manager);
                        } else {
                            showList();
                            adapter.replaceData(buildingList);
                        }
                    }

                    @Override
                    public void onError(ErrorInfo error) {
                        super.onError(error);
                        hideAll();
                        // Two known codes get their own string resources, and any other error
                        // shows the server message.
                        if (error.getCodeInt() == ResponseCode.HOUSE_IS_NOT_IN_COMMUNITYSQUARE) {
                            PopupUtils.showLongToast(R.string.not_existed_in_community_square);
                        } else if (error.getCodeInt() == ResponseCode.NO_BUILDING_TYPE) {
                            PopupUtils.showLongToast(R.string.no_building_type);
                        } else {
                            PopupUtils.showLongToast(error.getErrorMsg());
                        }
                    }
                });
    }

    /**
     * 展示加载中
     */
    private void showLoadingView() {
        // successView holds the result list. This method and the next two toggle it and
        // loadingView as a pair.
        binding.successView.setVisibility(View.GONE);
        binding.loadingView.setVisibility(View.VISIBLE);
    }

    /**
     * 展示列表
     */
    private void showList() {
        binding.successView.setVisibility(View.VISIBLE);
        binding.loadingView.setVisibility(View.GONE);
    }

    /**
     * 隐藏全部列表
     */
    private void hideAll() {
        binding.successView.setVisibility(View.GONE);
        binding.loadingView.setVisibility(View.GONE);
    }

    /**
     * 判断对应的栋/单元是否可见且为空 为空则需要显示提示信息
     *
     * @return 是否为空 为空需要显示
     */
    private boolean isSelectionMissing(EditTextWithCheck view, BuildingUnitRoomBean selection) {
        // Text typed without picking a list item still counts as missing, because the stored
        // selection stays null until onItemClick sets it. A field whose parent is hidden never
        // blocks.
        return ((ViewGroup) view.getParent()).getVisibility() == View.VISIBLE
                && (TextUtils.isEmpty(view.getText()) || selection == null);
    }

    /**
     * 未选择上级栋/单元时禁止输入并提示
     *
     * @param view
     * @param event
     * @return
     */
    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // Only the unit and room fields are guarded; the building field is never locked.
        int viewId = view.getId();
        if (viewId == R.id.danyuan_et) {
            if (isSelectionMissing(binding.zhuangEt, buildingSelection)) {
                ScreenUtil.hideSoftKeyboard(this, binding.zhuangEt);
                // The keyboard is hidden and the field locked, so typing in the unit field waits
                // until a building is picked from the list.
                setEditable((EditTextWithCheck)view,false);
                binding.danyuanEt.setError("请先选择幢号");
            }else{
                setEditable((EditTextWithCheck)view,true);
            }
        } else if (viewId == R.id.shi_et) {
            if (selectMode == 0) {// 只有选择项 未选择完之前都需要检查
                if (isSelectionMissing(binding.zhuangEt, buildingSelection)) {
                    setEditable((EditTextWithCheck)view,false);
                    ScreenUtil.hideSoftKeyboard(this, binding.shiEt);
                    binding.shiEt.setError("请先选择幢号");
                }else if(isSelectionMissing(binding.danyuanEt, unitSelection)){
                    ScreenUtil.hideSoftKeyboard(this, binding.shiEt);
                    setEditable((EditTextWithCheck)view,false);
                    binding.shiEt.setError("请先选择单元");
                }else{
                    setEditable((EditTextWithCheck)view,true);
                }
            }
        }
        // The event is always forwarded to the field and then consumed, whether or not the field
        // was locked.
        view.onTouchEvent(event);
        return true;
    }

    /**
     * 切换输入框是否可编辑
     *
     * @param et
     */
    private void setEditable(EditTextWithCheck et, boolean isEditable) {
        // Enabling restores focus, click, text input and cursor, and registers the edit listener
        // again. Disabling changes only the input type and cursor and leaves focusability as it
        // was.
        if(isEditable){
            et.setFocusableInTouchMode(true);
            et.setClickable(true);
            et.setInputType(InputType.TYPE_CLASS_TEXT);
            et.setCursorVisible(true);
            et.setListener(this);
        }else{
            et.setInputType(InputType.TYPE_NULL);
            et.setCursorVisible(false);
        }
    }

    /**
     * 输入选项 只能输入30个字符
     *
     * @param editable
     * @param viewId
     */
    @Override
    public void onTextEdited(Editable editable, int viewId) {
        // All three fields share the same helper, and ids of other views are ignored.
        if (viewId == R.id.zhuang_et) {
            limitTextLength(binding.zhuangEt);
        } else if (viewId == R.id.danyuan_et) {
            limitTextLength(binding.danyuanEt);
        } else if (viewId == R.id.shi_et) {
            limitTextLength(binding.shiEt);
        }
    }

    private void limitTextLength(EditTextWithCheck editText) {
        String room = editText.getText().toString().trim();
        // Length is measured after trimming, so surrounding spaces do not count. Only more than 30
        // characters, such as 31, call setOff2(true).
        if (room.length() > 30) {
            editText.setOff2(true);
        }
    }

    /**
     * 点击子项
     *
     * @param parent
     * @param view
     * @param position
     * @param id
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Reports the click to WmdaAgent before handling it.
        WmdaAgent.onItemClick(parent, view, position, id);
        BuildingSelectModel buildingSelectModel = adapter.getItem(position);
        BuildingUnitRoomBean selection = new BuildingUnitRoomBean(buildingSelectModel.getName(), buildingSelectModel.getBuildingId(), buildingSelectModel.getBuildingType(), buildingSelectModel.getFromSource());
        // The selection is stored before setText, because setText runs MyTextWatcher at once. The
        // watcher compares that selection's getBuilding() with the new trimmed text and, when they
        // are equal, skips clearing lower levels and skips a new request. A type other than 1, 2
        // or 4 stores nothing and only hides the list.
        switch (buildingSelectModel.getBuildingType()) {
            case "1":
                buildingSelection = selection;
                binding.zhuangEt.setText(buildingSelectModel.getName());
                break;
            case "2":
                unitSelection = selection;
                binding.danyuanEt.setText(buildingSelectModel.getName());
                break;
            case "4":
                roomSelection = selection;
                binding.shiEt.setText(buildingSelectModel.getName());
                break;
        }
        hideAll();
    }

    /**
     * Created once per field and tied to the field it watches, so afterTextChanged can branch on
     * that field's id.
     */
    private class MyTextWatcher implements TextWatcher {
        private EditText editText;

        public MyTextWatcher(EditText editText) {
            this.editText = editText;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Runs on every change, deletions included, so clearing a required field disables the
            // menu again.
            menuTv.setEnabled(isInputComplete());
            int viewId = editText.getId();

            // 有输入的时候进行网络请求 刚开始不请求 或者删除所有数据不做网络请求
            if (s.length() > 0) {
                // keyword keeps the last non-empty change of any field and drives the list
                // highlighting.
                keyword = s.toString();
                if (viewId == R.id.zhuang_et) {
                    String et = binding.zhuangEt.getText().toString().trim();
                    // 改变当前存储的选中数据（其实是用于获取组合的id请求参数）
                    setSourceAndId("", "", "");
                    // Building text that differs from the picked building drops the building, unit
                    // and room picks and empties the lower fields. Their watchers see empty text
                    // and hide the list, and the request comes last so its loading view stays
                    // shown. The search runs with an empty type and parent id, that is at the top
                    // level.
                    if (buildingSelection == null || !TextUtils.equals(buildingSelection.getBuilding(), et)) {
                        buildingSelection = null;
                        unitSelection = null;
                        roomSelection = null;
                        binding.danyuanEt.setText("");
                        binding.shiEt.setText("");
                        requestBuildings(et);
                    }
                } else if (viewId == R.id.danyuan_et) {// 这里需要根据父栋校验
                    // Unit searches use the picked building as context; its type is 1, so fatherId
                    // is the building id. With no building picked, the search has no parent.
                    if (buildingSelection != null) {
                        // 改变当前存储的选中数据（其实是用于获取组合的id请求参数）
                        setSourceAndId(buildingSelection.getFromSource(), buildingSelection.getBuildingId(), buildingSelection.getType());
                    } else {
                        setSourceAndId("", "", "");
                    }
                    String et = binding.danyuanEt.getText().toString().trim();

                    // A changed unit text drops only the room pick and the room text before
                    // searching.
                    if (unitSelection == null || !TextUtils.equals(unitSelection.getBuilding(), et)) {
                        roomSelection = null;
                        binding.shiEt.setText("");
                        requestBuildings(et);
                    }
                } else if (viewId == R.id.shi_et) {
                    if (selectMode == 0) {// 只有选择项 未选择完之前都需要检查
                        // 改变当前存储的选中数据（其实是用于获取组合的id请求参数）
                        if (buildingType == 2 && buildingSelection != null) {
                            // Building type 2 has no unit level, so the picked building serves as
                            // the room's parent.
                            applySelection(buildingSelection);
                        } else {
                            // Otherwise the unit pick supplies the context. Applied with type 2 in
                            // building type 0 or 1, it makes fatherId the joined building and unit
                            // id; with no unit picked, the search has no parent.
                            if (unitSelection != null) {
                                applySelection(unitSelection);
                            } else {
                                setSourceAndId("", "", "");
                            }
                        }

                        String et = binding.shiEt.getText().toString().trim();
                        // Room text is searched only when it differs from the picked room. In
                        // input mode the whole branch is skipped, so typing a room never queries
                        // the server.
                        if (roomSelection == null || !TextUtils.equals(roomSelection.getBuilding(), et)) {
                            requestBuildings(et);
                        }
                    }
                }
                // Hints are rebuilt only after non-empty changes, so clearing a field to empty
                // leaves the previous hints.
                refreshErrorTips();
            } else {
                // Empty text hides both list views and sends no request, and keyword keeps its
                // last value.
                hideAll();
            }
        }
    }
}

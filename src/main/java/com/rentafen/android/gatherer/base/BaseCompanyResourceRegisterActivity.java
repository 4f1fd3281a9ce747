/*
 * Shared base for company house and customer registration screens, which run as a core-information
 * page followed by a basic-information page. onCreate reads the resource type, page kind and
 * operation from the Intent and loads cached option properties. It then asks the server for fresh
 * properties, the public-or-personal model and the building-input permission, while subclasses
 * inflate the layout and register the fields to check. The title button validates those fields,
 * lets the subclass fill handMap and repeatMap, then runs a repeat check or posts a save. Back
 * navigation warns about unsaved input, and the basic register page stores handMap in SharedPrefs
 * for a later visit.
 */
package com.rentafen.android.gatherer.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rentafen.android.commonutils.DisplayUtil;
import com.rentafen.android.commonutils.NetworkUtil;
import com.rentafen.android.framework.log.ToastUtil;
import com.rentafen.android.framework.network.callback.NetworkError;
import com.rentafen.android.framework.network.callback.ResponseCallback;
import com.rentafen.android.framework.network.data.BaseData;
import com.rentafen.android.framework.network.result.BaseResult;
import com.rentafen.android.gatherer.R;
import com.rentafen.android.gatherer.binding.TitleBinding;
import com.rentafen.android.gatherer.http.HouseApi;
import com.rentafen.android.gatherer.http.callback.HttpCallback;
import com.rentafen.android.gatherer.http.data.BuildingSelectModel;
import com.rentafen.android.gatherer.http.data.CompanyCustomerMainInfoData;
import com.rentafen.android.gatherer.http.data.CompanyCustomerRepeatCheckData;
import com.rentafen.android.gatherer.http.data.CompanyHouseMainInfoData;
import com.rentafen.android.gatherer.http.data.CompanyHouseRepeatCheckData;
import com.rentafen.android.gatherer.http.data.CompanyRentHouseCustomerDetailsData;
import com.rentafen.android.gatherer.http.data.CompanyRentHouseDetailsData;
import com.rentafen.android.gatherer.http.data.CompanySecondHouseCustomerDetailsData;
import com.rentafen.android.gatherer.http.data.CompanySecondHouseDetailsData;
import com.rentafen.android.gatherer.http.data.MapModel;
import com.rentafen.android.gatherer.http.data.RegisterRentCustomerPropertiesData;
import com.rentafen.android.gatherer.http.data.RegisterRentHousePropertiesData;
import com.rentafen.android.gatherer.http.data.RegisterSecondCustomerPropertiesData;
import com.rentafen.android.gatherer.http.data.RegisterSecondHousePropertiesData;
import com.rentafen.android.gatherer.http.data.SelectModel;
import com.rentafen.android.gatherer.http.https.CompanyHouseMainInfoResult;
import com.rentafen.android.gatherer.http.https.RegisterRentHousePropertiesResult;
import com.rentafen.android.gatherer.http.result.BuildingInputAuthorityResult;
import com.rentafen.android.gatherer.http.result.CompanyCustomerMainInfoResult;
import com.rentafen.android.gatherer.http.result.CompanyCustomerRegisterResult;
import com.rentafen.android.gatherer.http.result.CompanyCustomerRepeatCheckResult;
import com.rentafen.android.gatherer.http.result.CompanyHouseRegisterBuildingDataResult;
import com.rentafen.android.gatherer.http.result.CompanyHouseRegisterResult;
import com.rentafen.android.gatherer.http.result.CompanyHouseRepeatCheckResult;
import com.rentafen.android.gatherer.http.result.CompanyRentHouseCustomerDetailsResult;
import com.rentafen.android.gatherer.http.result.CompanyRentHouseDetailsResult;
import com.rentafen.android.gatherer.http.result.CompanySecondHouseCustomerDetailsResult;
import com.rentafen.android.gatherer.http.result.CompanySecondHouseDetailsResult;
import com.rentafen.android.gatherer.http.result.PublicOrPersonResult;
import com.rentafen.android.gatherer.http.result.RegisterRentCustomerPropertiesResult;
import com.rentafen.android.gatherer.http.result.RegisterSecondCustomerPropertiesResult;
import com.rentafen.android.gatherer.http.result.RegisterSecondHousePropertiesResult;
import com.rentafen.android.gatherer.intent.EventTracker;
import com.rentafen.android.gatherer.intent.IntentFactory;
import com.rentafen.android.gatherer.intent.TrackEvents;
import com.rentafen.android.gatherer.module.renthouse.activity.CompanyRentCustomerRegisterBaseInfoActivity;
import com.rentafen.android.gatherer.module.renthouse.activity.CompanyRentHouseCustomerDetailsActivity;
import com.rentafen.android.gatherer.module.renthouse.activity.CompanyRentHouseDetailsActivity;
import com.rentafen.android.gatherer.module.renthouse.activity.CompanyRentHouseRegisterBaseInfoActivity;
import com.rentafen.android.gatherer.module.secondhandhouse.activity.CompanySecondCustomerRegisterBaseInfoActivity;
import com.rentafen.android.gatherer.module.secondhandhouse.activity.CompanySecondHouseCustomerDetailsActivity;
import com.rentafen.android.gatherer.module.secondhandhouse.activity.CompanySecondHouseDetailsActivity;
import com.rentafen.android.gatherer.module.secondhandhouse.activity.CompanySecondHouseRegisterBaseInfoActivity;
import com.rentafen.android.gatherer.module.task.model.NullModel;
import com.rentafen.android.gatherer.utils.ToastHelper;
import com.rentafen.android.gatherer.view.BuildingSelectorListDialog;
import com.rentafen.android.gatherer.view.EditTextWithCheck;
import com.rentafen.android.gatherer.view.RegisterSelectorListDialog;
import com.rentafen.android.gatherer.view.dialog.MessageDialog;
import com.rentafen.android.gatherer.view.dialog.MessageDialog2;
import com.hwangjr.rxbus.RxBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Subclasses must implement inflaterLayout, addEdiText and initProperties. They must also
 * implement OnPrepareSaveListener to be able to save, and to leave a basic-information register
 * page, because verifyBack calls the listener there without a null check.
 */
public abstract class BaseCompanyResourceRegisterActivity extends AppBarActivity {

    //    操作类型，编辑或添加
    public static final int EDIT = 1;
    /**
     * Values of the OPERATION_TYPE extra, kept in operationType. Any other value, including the 0
     * the field holds before the Intent is read, matches no branch in the switches below, so no
     * title text, save path or back handling is chosen.
     */
    public static final int REGISTER = 2;
    public static final String OPERATION_TYPE = "operationType";

    //    资源类型：二手房、租房、二手房客源、租房客源
    public static final String COMPANY_INFO_ACTIVITY_TYPE = "companyMainInfoActivityType";
    /**
     * Values of the COMPANY_INFO_ACTIVITY_TYPE extra, kept in registerType. Types 1 and 2 are
     * houses and use the house repeat check and house save callback; types 3 and 4 are customers
     * and use the customer ones.
     */
    public static final int COMPANY_SECOND_HOUSE = 1;
    public static final int COMPANY_RENT_HOUSE = 2;
    public static final int COMPANY_SECOND_CUSTOMER = 3;
    public static final int COMPANY_RENT_CUSTOMER = 4;

    /**
     * Compared with String.equals against the repeat flags in the repeat-check data, so the flags
     * are matched as text.
     */
    public static final String NO_REPEAT = "0";
    public static final String IS_REPEAT = "1";
    /**
     * Intent and Bundle keys written by start() and read back in getPreviousBaseData. EDIT_DATA is
     * only tested for a non-null Serializable inside the EXTRA_PARAMS bundle; its content is not
     * read here.
     */
    public static final String ID = "id";
    public static final String EXTRA_PARAMS = "extraParams";
    public static final String EDIT_DATA = "editData";
    public static final String FROM_CONTRACT = "from_contract";
    /**
     * SharedPrefs key for the pending basic-information input, stored as a MapModel. It is written
     * when the user backs out of the basic register page, and cleared when the page restores it or
     * when the user discards the input.
     */
    public static final String REGISTER_MODEL = "registerModel";

    //    标识页面是“核心信息页（1）”或者“基本信息页（2）”
    public static final int MAIN_INFO_ACTIVITY = 1;
    /**
     * Values of the ACTIVITY_KIND extra: 1 marks the core-information page, 2 the
     * basic-information page.
     */
    public static final int BASE_INFO_ACTIVITY = 2;

    /**
     * Page kind. getPreviousBaseData sets it from the Intent when the extra is present; otherwise
     * it keeps whatever setActivityKind stored, or 0.
     */
    public int activityKind;

    public static final String ACTIVITY_KIND = "activityKind";

    public static final int REQUEST_EDIT_IMAGE = 0x5555;

    //    房源照片最大数
    public static int MAX_INDOOR_IMAGE = 20;
    public static int MAX_TYPE_IMAGE = 10;
    public static int MAX_OUTDOOR_IMAGE = 20;

    /**
     * Static, so a value set by one screen is seen by every later instance.
     * sendCompanyHouseBuildingDataRequest compares it with the level in the response to decide
     * whether an empty list shows the contact-manager toast.
     */
    public static int BUILDING_TYPE = 0;

    /**
     * Filled by the subclass in addEdiText. A must field fails the save when isValid is false; a
     * might field blocks the save whenever allChecksDisabled is false. Every field's tag must be
     * an Integer, because checkoutOnSave casts it to order the errors.
     */
    protected List<EditTextWithCheck> editTextMustList;
    protected List<EditTextWithCheck> editTextMightList;

    /**
     * Built once by showRemindWindow and reused; dismissed in onDestroy.
     */
    protected MessageDialog remindDialog;

    /**
     * True only when this basic-information register page restored handMap from a stored MapModel.
     */
    protected boolean ifReEnterBaseRegister = false;

    /**
     * The subclass activity implements this itself; onCreate picks it up with an instanceof check.
     * onPrepareData must copy the page's current input into the two maps it is given.
     */
    public interface OnPrepareSaveListener {
        void onPrepareData(Map<String, Object> handMap, Map<String, Object> repeatMap);
    }

    /**
     * Request body for the save calls and, after a back press on the basic register page, the map
     * stored under REGISTER_MODEL. getPreviousBaseData may replace the instance created in
     * onCreate with a restored one.
     */
    protected Map<String, Object> handMap;

    /**
     * Parameters for the repeat check only. onPrepareData fills them just before checkRepeat runs.
     */
    protected Map<String, Object> repeatMap;

    /**
     * Parent id and source from the latest building-selector pick. The next building data request
     * sends them as father_id and from_source.
     */
    protected String fatherId;
    protected String source;
    /**
     * Comma-joined errors of the fields that failed the last save check. It is reset at the start
     * of checkoutOnSave.
     */
    private String error = "";
    /**
     * Level lists filled by building data responses: level 1 fills dongList, level 2 danyuanList
     * and level 4 shiList.
     */
    protected List<BuildingSelectModel> dongList;
    protected List<BuildingSelectModel> danyuanList;
    protected List<BuildingSelectModel> shiList;
    //    编辑数据已由上一页面传入
    protected boolean ifFromDetailsActivity;

    /**
     * Per-level copies of the selector's parent id and source. setFatherId updates them only for
     * levels 1, 2 and 4, so a pick at one level leaves the other levels' values alone.
     */
    protected String dongFatherId = "";

    protected String danyuanFatherId = "";

    protected String shiFatherId = "";

    protected String dongSource = "";
    protected String danyuanSource = "";
    protected String shiSource = "";

    /**
     * Level type of the last selector pick; it stays empty until setFatherId is called.
     */
    protected String type = "";
    //    本地缓存的属性配置版本号
    private String oldVersionCode;
    /**
     * Same object as this. Anonymous callbacks use it when they need the Activity as a Context.
     */
    private Activity activity;
    /**
     * Option properties for the current registerType. It holds the cached copy at first and is
     * replaced when the server returns data with a version. The typed getters cast it, so each
     * getter works only for its own registerType.
     */
    private BaseData properties;
    /**
     * Selector dialogs are created on first use and reused for later fields.
     */
    private BuildingSelectorListDialog buildingSelectItemsListDialog;
    private RegisterSelectorListDialog selectItemsListDialog;

    /**
     * Read from the Intent. It picks the endpoints, cache keys, log events and which detail page
     * or next page is opened.
     */
    private int registerType;
    private int operationType;
    private TitleBinding titleBinding;
    private OnPrepareSaveListener onPrepareSaveListener;
    private String id;
    /**
     * Callbacks are created lazily or per type and then reused, so repeated saves or checks share
     * one instance.
     */
    private ResponseCallback publicOrPersonalCallback;
    private ResponseCallback propertiesCallback;
    private HttpCallback saveHouseRegisterCallback;
    private HttpCallback saveCustomerRegisterCallback;
    private HttpCallback houseRepeatCheckCallback;
    /**
     * Starts as an empty body, so getBuildingInputAuthrity has an object before the server
     * answers.
     */
    private BuildingInputAuthorityResult.InputAuthorityBody buildingInputAuthority = new BuildingInputAuthorityResult.InputAuthorityBody();
    /**
     * Replaced by each building data response; its type decides which level list is filled.
     */
    protected CompanyHouseRegisterBuildingDataResult.RegisterBuildingBody buildingAddressData = new CompanyHouseRegisterBuildingDataResult.RegisterBuildingBody();
    /**
     * Latest building list from the server, whatever its level.
     */
    protected List<BuildingSelectModel> buildingList;
    private HttpCallback customerRepeatCheckCallback;
    /**
     * Extra parameters from the launching Intent in edit mode. They are passed on unchanged when
     * the core-information page opens the basic-information page.
     */
    private Bundle extraBundle = new Bundle();
    private HttpCallback saveBaseInfoEditedCallback;
    private HttpCallback saveMainInfoEditedCallback;

    /**
     * If the Intent carries an ACTIVITY_KIND extra, onCreate overwrites this value.
     */
    public void setActivityKind(int activityKind) {
        this.activityKind = activityKind;
    }

    public int getRegisterType() {
        return registerType;
    }

    public int getOperationType() {
        return operationType;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public Bundle getExtraBundle() {
        return extraBundle;
    }

    public void setExtraBundle(Bundle extraBundle) {
        this.extraBundle = extraBundle;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;

        // finish() does not end this method, so the rest of the setup below still runs after the
        // toast is scheduled.
        if (!NetworkUtil.isNetworkAvailable(this)) {
            finish();
            ToastHelper.show("没有网络连接，请连接后重试");
        }

        // Only a subclass that implements the interface gets a listener; without one,
        // checkoutOnSave skips onPrepareData.
        if (activity instanceof OnPrepareSaveListener) {
            onPrepareSaveListener = (OnPrepareSaveListener) activity;
        }

        // The maps and lists must exist before getPreviousBaseData, which may replace handMap, and
        // before addEdiText, which fills the lists.
        handMap = new HashMap<>();
        repeatMap = new HashMap<>();
        editTextMustList = new ArrayList<>();
        editTextMightList = new ArrayList<>();
        // Order matters. The layout is inflated before the subclass registers its fields. The
        // Intent is read, which also builds propertiesCallback, before requestProperties uses
        // registerType and that callback. initTitle needs activityKind and operationType.
        queryBuildingInputType();
        inflaterLayout();
        getPreviousBaseData();
        requestProperties();
        addEdiText(editTextMustList, editTextMightList);
        initTitle();
        // The toolbar home button goes through the same unsaved-input checks as the hardware back
        // key.
        customTitleBarHome(R.drawable.tool_bar_back, new TitleBarClickListener() {
            @Override
            public void onTitleBarHomeClick(MenuItem item) {
                verifyBack();
            }
        });
        showContentView();
    }

    //    编辑时请求已有的核心信息或基本信息
    private void showContentView() {
        // Existing data is loaded only in edit mode. The basic-information page skips the request
        // when the previous page already passed EDIT_DATA in the extras, so the subclass must read
        // that data itself.
        if (operationType == EDIT) {
            if (activityKind == BaseCompanyResourceRegisterActivity.MAIN_INFO_ACTIVITY) {
                requestMainInfo();
            } else {
                if (!ifFromDetailsActivity) {
                    requestBaseInfo();
                }
            }
        }
    }

    /**
     * Empty hooks; subclasses override the ones for their type to fill the form. They run only
     * when the response reports success.
     */
    public void onGotRentCustomerBaseInfoData(CompanyRentHouseCustomerDetailsData data) {
    }

    /**
     * Adds the resource id to the common fields, under house_id for houses or customer_id for
     * customers, then calls the detail endpoint for registerType. A failure gets only the
     * callback's default handling and shows no extra message.
     */
    private void requestBaseInfo() {
        Map<String, Object> baseMap = getBaseRequestMap();
        switch (registerType) {
            case COMPANY_SECOND_HOUSE:
                baseMap.put("house_id", id);
                HouseApi.requestSecondHouseDetails(baseMap, new ResponseCallback<CompanySecondHouseDetailsResult>() {
                    @Override
                    public void onResponse(CompanySecondHouseDetailsResult result) {
                        super.onResponse(result);
                        if (result.isSuccess()) {
                            CompanySecondHouseDetailsData data = result.getData();
                            onGotSecondHouseBaseInfoData(data);
                        }
                    }

                    @Override
                    public void onErrorResponse(NetworkError error) {
                        super.onErrorResponse(error);
                    }
                });
                break;
            case COMPANY_RENT_HOUSE:
                baseMap.put("house_id", id);
                HouseApi.requestRentHouseDetails(baseMap, new ResponseCallback<CompanyRentHouseDetailsResult>() {
                    @Override
                    public void onResponse(CompanyRentHouseDetailsResult result) {
                        super.onResponse(result);
                        if (result.isSuccess()) {
                            CompanyRentHouseDetailsData data = result.getData();
                            onGotRentHouseBaseInfoData(data);
                        }
                    }

                    @Override
                    public void onErrorResponse(NetworkError error) {
                        super.onErrorResponse(error);
                    }
                });
                break;
            case COMPANY_SECOND_CUSTOMER:
                baseMap.put("customer_id", id);
                HouseApi.requestSecondCustomerDetails(baseMap, new ResponseCallback<CompanySecondHouseCustomerDetailsResult>() {
                    @Override
                    public void onResponse(CompanySecondHouseCustomerDetailsResult result) {
                        super.onResponse(result);
                        if (result.isSuccess()) {
                            CompanySecondHouseCustomerDetailsData data = result.getData();
                            onGotSecondCustomerBaseInfoData(data);
                        }
                    }

                    @Override
                    public void onErrorResponse(NetworkError error) {
                        super.onErrorResponse(error);
                    }
                });
                break;
            case COMPANY_RENT_CUSTOMER:
                baseMap.put("customer_id", id);
                HouseApi.requestRentCustomerDetails(baseMap, new ResponseCallback<CompanyRentHouseCustomerDetailsResult>() {
                    @Override
                    public void onResponse(CompanyRentHouseCustomerDetailsResult result) {
                        super.onResponse(result);
                        if (result.isSuccess()) {
                            CompanyRentHouseCustomerDetailsData data = result.getData();
                            onGotRentCustomerBaseInfoData(data);
                        }
                    }

                    @Override
                    public void onErrorResponse(NetworkError error) {
                        super.onErrorResponse(error);
                    }
                });
                break;
            default:
                break;
        }
    }

    public void onGotSecondCustomerBaseInfoData(CompanySecondHouseCustomerDetailsData data) {
    }

    public void onGotSecondHouseBaseInfoData(CompanySecondHouseDetailsData data) {
    }

    public void onGotRentHouseBaseInfoData(CompanyRentHouseDetailsData data) {
    }

    /**
     * Both house types share one endpoint call, and so do both customer types. registerType is
     * passed along to tell them apart, and houses and customers expect different result types.
     */
    private void requestMainInfo() {
        Map<String, Object> baseMap = getBaseRequestMap();
        switch (registerType) {
            case COMPANY_SECOND_HOUSE:
            case COMPANY_RENT_HOUSE:
                baseMap.put("house_id", id);
                HouseApi.requestCompanyMainInfo(baseMap, registerType, new ResponseCallback<CompanyHouseMainInfoResult>() {
                    @Override
                    public void onResponse(CompanyHouseMainInfoResult result) {
                        super.onResponse(result);
                        if (result.isSuccess()) {
                            CompanyHouseMainInfoData data = result.getData();
                            onGotHouseMainInfoData(data);
                        }
                    }

                    @Override
                    public void onErrorResponse(NetworkError error) {
                        super.onErrorResponse(error);
                    }
                });
                break;
            case COMPANY_SECOND_CUSTOMER:
            case COMPANY_RENT_CUSTOMER:
                baseMap.put("customer_id", id);
                HouseApi.requestCompanyMainInfo(baseMap, registerType, new ResponseCallback<CompanyCustomerMainInfoResult>() {
                    @Override
                    public void onResponse(CompanyCustomerMainInfoResult result) {
                        super.onResponse(result);
                        if (result.isSuccess()) {
                            CompanyCustomerMainInfoData data = result.getData();
                            onGotCustomerMainInfoData(data);
                        }
                    }

                    @Override
                    public void onErrorResponse(NetworkError error) {
                        super.onErrorResponse(error);
                    }
                });
                break;
            default:
                break;
        }
    }

    public void onGotCustomerMainInfoData(CompanyCustomerMainInfoData data) {
    }

    public void onGotHouseMainInfoData(CompanyHouseMainInfoData data) {
    }

    //    网络请求的通用必要字段，供子类对此进行补充
    public Map<String, Object> getBaseRequestMap() {
        // Each call returns a new map, so callers can add keys without affecting each other. Each
        // id is appended to "" and is therefore sent as a string.
        Map<String, Object> map = new HashMap<>();
        map.put("city_id", UserSession.getCityId() + "");
        map.put("account_id", UserSession.getAccountId() + "");
        map.put("company_id", UserSession.getCompanyId() + "");
        map.put("department_id", UserSession.getDepartmentId() + "");
        map.put("role_id", UserSession.getRoleId() + "");
        return map;
    }

    /**
     * Reads the cached properties for this type and uses their version as oldVersionCode, or ""
     * when nothing is cached. propertiesCallback must already exist at this point;
     * getPreviousBaseData builds it earlier in onCreate.
     */
    private void requestProperties() {
        switch (registerType) {
            case BaseCompanyResourceRegisterActivity.COMPANY_SECOND_HOUSE:
                properties = SharedPrefs.getObject("secondHouseProperties", RegisterSecondHousePropertiesData.class);
                if (properties != null) {
                    oldVersionCode = ((RegisterSecondHousePropertiesData) properties).getVersion();
                } else {
                    oldVersionCode = "";
                }
                break;
            case BaseCompanyResourceRegisterActivity.COMPANY_RENT_HOUSE:
                properties = SharedPrefs.getObject("rentHouseProperties", RegisterRentHousePropertiesData.class);
                if (properties != null) {
                    oldVersionCode = ((RegisterRentHousePropertiesData) properties).getVersion();
                } else {
                    oldVersionCode = "";
                }
                break;
            case BaseCompanyResourceRegisterActivity.COMPANY_SECOND_CUSTOMER:
                properties = SharedPrefs.getObject("secondCustomerProperties", RegisterSecondCustomerPropertiesData.class);
                if (properties != null) {
                    oldVersionCode = ((RegisterSecondCustomerPropertiesData) properties).getVersion();
                } else {
                    oldVersionCode = "";
                }
                break;
            case BaseCompanyResourceRegisterActivity.COMPANY_RENT_CUSTOMER:
                properties = SharedPrefs.getObject("rentCustomerProperties", RegisterRentCustomerPropertiesData.class);
                if (properties != null) {
                    oldVersionCode = ((RegisterRentCustomerPropertiesData) properties).getVersion();
                } else {
                    oldVersionCode = "";
                }
                break;
            default:
                break;
        }
        // The public-or-personal callback is built once and reused across calls.
        if (publicOrPersonalCallback == null) {
            initPublicOrPersonalCallback();
        }
        // Both requests are sent on every onCreate, even when a cached copy exists; the cached
        // version is passed as oldVersionCode.
        HouseApi.requestPublicOrPersonal(UserSession.getCompanyId(), registerType, publicOrPersonalCallback);
        HouseApi.requestRegisterProperties(oldVersionCode, UserSession.getCityId(), registerType, propertiesCallback);
    }

    //    房源登记中选定楼盘后，发起栋座信息获取
    public void sendCompanyHouseBuildingDataRequest(String id, String type) {
        // Delegates with an empty houseBuildingName.
        sendCompanyHouseBuildingDataRequest(id, type, "");
    }

    //     房源登记中选定楼盘后的栋座信息获取
    public void sendCompanyHouseBuildingDataRequest(String id, String type, String houseBuildingName) {
        // The father id and source are not arguments: they come from the last selector pick
        // recorded by setFatherId. id is sent as community_id, and type as the requested level.
        final String father = getFatherId();
        String sources = getSource();
        Map<String, Object> buildingMap = new HashMap<>();
        buildingMap.put("account_id", UserSession.getAccountId());
        buildingMap.put("community_id", id);
        buildingMap.put("father_id", father);
        buildingMap.put("type", type);
        buildingMap.put("from_source", sources);
        HouseApi.requestBuildingData(buildingMap, new HttpCallback<CompanyHouseRegisterBuildingDataResult>(this, true) {
            @Override
            public void onResponse(CompanyHouseRegisterBuildingDataResult result) {
                super.onResponse(result);
                if (result.isSuccess()) {
                    // The response replaces buildingAddressData and buildingList. Each entry is
                    // stamped with the response level, so the selector can report that level back
                    // through setBuildingFatherId.
                    buildingAddressData = result.getData();
                    buildingList = buildingAddressData.getList();
                    for (BuildingSelectModel buildingSelectModel : buildingList) {
                        buildingSelectModel.setBuildingType(buildingAddressData.getType());
                    }
                    // The response type must be a decimal string. Level 1 lists go to dongList,
                    // level 2 to danyuanList and level 4 to shiList; any other level is kept only
                    // in buildingList. The empty-list toast shows only when BUILDING_TYPE matches
                    // the level. For example, an empty level-2 list shows it when BUILDING_TYPE is
                    // 3 and stays silent when BUILDING_TYPE is 1.
                    switch (Integer.valueOf(buildingAddressData.getType())) {
                        case 1: {
                            if (BUILDING_TYPE == 0 || BUILDING_TYPE == 1 || BUILDING_TYPE == 2) {
                                if (buildingList.isEmpty()) {
                                    ToastUtil.show(R.string.please_contact_manager);
                                }
                            }
                            dongList = buildingList;
                            break;
                        }
                        case 2: {
                            if (BUILDING_TYPE == 3) {
                                if (buildingList.isEmpty()) {
                                    ToastUtil.show(R.string.please_contact_manager);
                                }
                            }
                            danyuanList = buildingList;
                            break;
                        }
                        case 4: {
                            if (BUILDING_TYPE == 4) {
                                if (buildingList.isEmpty()) {
                                    ToastUtil.show(R.string.please_contact_manager);
                                }
                            }
                            shiList = buildingList;
                            break;
                        }
                        default:
                            break;
                    }
                } else {
                    // Only the two listed codes show a message; an unsuccessful result with any
                    // other code is silent.
                    if (result.getCode() == 20109) {
                        ToastUtil.show(R.string.not_existed_in_community_square);
                    } else if (result.getCode() == 20112) {
                        ToastUtil.show(R.string.no_building_type);
                    }
                }
            }

            @Override
            public void onErrorResponse() {
                super.onErrorResponse();
                ToastUtil.show(R.string.request_submited_to_server_error);
            }
        });
    }

    private void initPublicOrPersonalCallback() {
        // Forwards the model string of a successful response to onPublicOrPersonalAuthorityGot; a
        // failure gets only the default handling.
        publicOrPersonalCallback = new ResponseCallback<PublicOrPersonResult>() {
            @Override
            public void onResponse(PublicOrPersonResult result) {
                super.onResponse(result);
                if (result.isSuccess()) {
                    onPublicOrPersonalAuthorityGot(result.getData().getModel());
                }
            }

            @Override
            public void onErrorResponse(NetworkError error) {
                super.onErrorResponse(error);
            }
        };
    }

    public void onPublicOrPersonalAuthorityGot(String model) {
    }

    /**
     * Called after every successful properties response, whether or not fresh data replaced the
     * cache, so subclasses can build their option lists from the typed getters.
     */
    public abstract void initProperties();

    private void initTitle() {
        // Inflates the custom title view and wires the right button. setTitleText writes into
        // titleBinding, so it works only after this has run.
        titleBinding = DataBindingUtil.inflate(LayoutInflater.from(BaseCompanyResourceRegisterActivity.this), R.layout.activity_base_register_title, null, false);
        ActionBar.LayoutParams layoutParams = new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.WRAP_CONTENT);
        setCustomTitleView(titleBinding.getRoot(), layoutParams);
        setRightTvListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button is disabled for 1000 ms after each tap, so a second tap within that
                // time cannot start another check and request.
                checkoutOnSave();
                titleBinding.rightText.setEnabled(false);
                titleBinding.rightText.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        titleBinding.rightText.setEnabled(true);
                    }
                }, 1000);
            }
        });
        // The core-information register page shows a next-step label because success opens the
        // basic-information page; every other combination shows a save label.
        switch (activityKind) {
            case MAIN_INFO_ACTIVITY:
                switch (operationType) {
                    case EDIT:
                        titleBinding.rightText.setText("保存");
                        setTitleText("核心信息编辑");
                        break;
                    case REGISTER:
                        titleBinding.rightText.setText("下一步");
                        setTitleText("核心信息登记");
                        break;
                    default:
                        break;
                }
                break;
            case BASE_INFO_ACTIVITY:
                switch (operationType) {
                    case EDIT:
                        titleBinding.rightText.setText("保存");
                        setTitleText("基本信息编辑");
                        break;
                    case REGISTER:
                        titleBinding.rightText.setText("保存");
                        setTitleText("基本信息登记");
                        break;
                    default:
                        break;
                }
                break;
            default:
                break;
        }
    }

    private void checkoutOnSave() {
        // Validates every registered field, focuses the failing field with the lowest tag, and
        // logs the attempt. Only when nothing failed does it ask the subclass for data and send
        // the request that fits the page kind and operation.
        error = "";
//        必须、可选输入框，最少值
        int mustSmall = -1;
        int mightSmall;
//        可选或提示输入框集合
        List<EditTextWithCheck> remind = new ArrayList<>();
//        验证通过标志位
        boolean mustIfChecked;
        boolean mightIfChecked;

        int mustOrder = 0;
        int mightOrder = 0;

//        必选输入框校验
        mustIfChecked = true;
//        必须输入框失败集合
        List<EditTextWithCheck> checkedNo = new ArrayList<>();
        // requestFocus is called on every must field in turn before its isValid is read.
        for (EditTextWithCheck edit : editTextMustList) {
            edit.requestFocus();
            if (!edit.isValid()) {
                checkedNo.add(edit);
            }
        }
        if (checkedNo.size() > 0) {
//            找出tag最小的必选输入框
            int m = 7;
            for (int i = 0; i < checkedNo.size(); i++) {
                int l = (int) checkedNo.get(i).getTag();
                if (m > l) {
                    m = l;
                    mustOrder = editTextMustList.indexOf(checkedNo.get(i));
                }
            }
            remind.add(editTextMustList.get(mustOrder));
            mustIfChecked = false;
            mustSmall = m;
        }

//        可选输入框校验
        mightIfChecked = true;
        // -1 means no might field is pending. Only the first pending field sets mightSmall and
        // mightOrder, but every pending field is added to remind and clears mightIfChecked.
        mightSmall = -1;
        for (EditTextWithCheck edit : editTextMightList) {
            edit.requestFocus();
            if (!edit.allChecksDisabled()) {
                if (mightIfChecked) {
                    mightSmall = (int) edit.getTag();
                    mightOrder = editTextMightList.indexOf(edit);
                }
                remind.add(edit);
                mightIfChecked = false;
            }
        }

        // Builds error from all reminded fields; for example, errors a and b give "a,b,". The
        // trailing comma is removed in recordSaveLog, but only on basic-information pages.
        for (EditTextWithCheck re : remind) {
            error += re.getError() + ",";
        }

        // The attempt is logged whether or not validation passed.
        recordSaveLog();

//        按tag大小决定聚焦到必选或可选的出错输入框
        if (mustSmall <= mightSmall && mustSmall >= 0) {
            editTextMustList.get(mustOrder).requestFocus();
        } else if (mustSmall > mightSmall && mightSmall >= 0) {
            editTextMightList.get(mightOrder).requestFocus();
        } else if (mustSmall >= 0 && mightSmall == -1) {
            editTextMustList.get(mustOrder).requestFocus();
        } else if (mustSmall == -1 && mightSmall >= 0) {
            editTextMightList.get(mightOrder).requestFocus();
        }

        // onPrepareData runs only after both checks pass, and before the request, because the
        // request reads the maps it fills.
        if (mustIfChecked && mightIfChecked) {
            if (onPrepareSaveListener != null) {
                onPrepareSaveListener.onPrepareData(handMap, repeatMap);
            }

            // Both core-information operations go through the repeat check first;
            // basic-information pages save directly.
            if (activityKind == MAIN_INFO_ACTIVITY && operationType == EDIT) {
                checkRepeat();
            } else if (activityKind == MAIN_INFO_ACTIVITY && operationType == REGISTER) {
                checkRepeat();
            } else if (activityKind == BASE_INFO_ACTIVITY && operationType == EDIT) {
                sendSaveEditedCompanyResourceBaseInfoRequest(handMap, registerType);
            } else if (activityKind == BASE_INFO_ACTIVITY && operationType == REGISTER) {
                sendSaveCompanyResourceBaseInfoRequest(handMap, registerType);
            }
        }
    }

    /**
     * Core-information pages log a save or next event for their type. Basic-information pages also
     * send the trimmed error string as vpid, together with the page source from the Intent.
     */
    private void recordSaveLog() {
        switch (activityKind) {
            case MAIN_INFO_ACTIVITY:
                switch (operationType) {
                    case EDIT:
                        switch (registerType) {
                            case COMPANY_SECOND_HOUSE:
                                com.rentafen.android.gatherer.intent.EventTracker.track(TrackEvents.SECOND_HOUSE_MAIN_INFO_SAVE_CLICK);
                                break;
                            case COMPANY_RENT_HOUSE:
                                com.rentafen.android.gatherer.intent.EventTracker.track(TrackEvents.RENT_HOUSE_MAIN_INFO_SAVE_CLICK);
                                break;
                            case COMPANY_SECOND_CUSTOMER:
                                com.rentafen.android.gatherer.intent.EventTracker.track(TrackEvents.SECOND_CUSTOMER_MAIN_INFO_SAVE_CLICK);
                                break;
                            case COMPANY_RENT_CUSTOMER:
                                com.rentafen.android.gatherer.intent.EventTracker.track(TrackEvents.RENT_CUSTOMER_MAIN_INFO_SAVE_CLICK);
                                break;
                            default:
                                break;
                        }
                        break;
                    case REGISTER:
                        switch (registerType) {
                            case COMPANY_SECOND_HOUSE:
                                com.rentafen.android.gatherer.intent.EventTracker.track(TrackEvents.SECOND_HOUSE_MAIN_INFO_NEXT_CLICK);
                                break;
                            case COMPANY_RENT_HOUSE:
                                com.rentafen.android.gatherer.intent.EventTracker.track(TrackEvents.RENT_HOUSE_MAIN_INFO_NEXT_CLICK);
                                break;
                            case COMPANY_SECOND_CUSTOMER:
                                com.rentafen.android.gatherer.intent.EventTracker.track(TrackEvents.SECOND_CUSTOMER_MAIN_INFO_NEXT_CLICK);
                                break;
                            case COMPANY_RENT_CUSTOMER:
                                com.rentafen.android.gatherer.intent.EventTracker.track(TrackEvents.RENT_CUSTOMER_MAIN_INFO_NEXT_CLICK);
                                break;
                            default:
                                break;
                        }
                        break;
                    default:
                        break;
                }
                break;
            case BASE_INFO_ACTIVITY:
                Map<String, Object> map = new HashMap<>();
                // Trims the last comma in place, so error is in its final form after this call; an
                // empty error is sent unchanged.
                if (!TextUtils.isEmpty(error)) {
                    error = error.substring(0, error.length() - 1);
                }
                map.put("vpid", error);
                switch (getRegisterType()) {
                    case COMPANY_SECOND_HOUSE:
                        com.rentafen.android.gatherer.intent.EventTracker.trackWithParams(TrackEvents.SECOND_HOUSE_BASE_INFO_SAVE_CLICK, IntentFactory.getPageSource(getIntent()), map);
                        break;
                    case COMPANY_RENT_HOUSE:
                        com.rentafen.android.gatherer.intent.EventTracker.trackWithParams(TrackEvents.RENT_HOUSE_BASE_INFO_SAVE_CLICK, IntentFactory.getPageSource(getIntent()), map);
                        break;
                    case COMPANY_SECOND_CUSTOMER:
                        com.rentafen.android.gatherer.intent.EventTracker.trackWithParams(TrackEvents.SECOND_CUSTOMER_BASE_INFO_SAVE_CLICK, IntentFactory.getPageSource(getIntent()), map);
                        break;
                    case COMPANY_RENT_CUSTOMER:
                        com.rentafen.android.gatherer.intent.EventTracker.trackWithParams(TrackEvents.RENT_CUSTOMER_BASE_INFO_SAVE_CLICK, IntentFactory.getPageSource(getIntent()), map);
                        break;
                    default:
                        break;
                }
                break;
            default:
                break;
        }

    }

    /**
     * Sends repeatMap to the house or customer check; the callback then decides between saving,
     * moving on and showing a duplicate dialog.
     */
    private void checkRepeat() {
        switch (registerType) {
            case COMPANY_SECOND_HOUSE:
            case COMPANY_RENT_HOUSE:
                initRepeatHouseCheckCallback();
                HouseApi.checkHouseRepeat(repeatMap, registerType, houseRepeatCheckCallback);
                break;
            case COMPANY_SECOND_CUSTOMER:
            case COMPANY_RENT_CUSTOMER:
                initRepeatCustomerCheckCallback();
                HouseApi.checkCustomerRepeat(repeatMap, registerType, customerRepeatCheckCallback);
                break;
            default:
                break;
        }
    }

    private void initRepeatCustomerCheckCallback() {
        // Created once, and the same instance serves every later check. Its outcome depends on
        // operationType and registerType as they are when the response arrives.
        if (customerRepeatCheckCallback == null) {
            customerRepeatCheckCallback = new HttpCallback<CompanyCustomerRepeatCheckResult>(this, true) {
                @Override
                public void onResponse(CompanyCustomerRepeatCheckResult result) {
                    super.onResponse(result);
                    if (result.isSuccess()) {
                        final CompanyCustomerRepeatCheckData data = result.getData();
                        // Only isRepeatMy equal to "0" lets the flow continue; any other value is
                        // handled as a duplicate.
                        if (data.getIsRepeatMy().equals(NO_REPEAT)) {
                            if (operationType == EDIT) {
                                // Edit mode saves the core information directly. Register mode
                                // opens the basic-information page for the matching customer type
                                // with the same id and extraBundle; this page is not finished.
                                sendSaveEditedCompanyResourceMainInfoRequest(handMap, registerType);
                            } else if (registerType == COMPANY_SECOND_CUSTOMER) {
                                //                                往基本信息的录入页面跳转
                                CompanySecondCustomerRegisterBaseInfoActivity.start(activity, TrackEvents.SECOND_CUSTOMER_MAIN_INFO_PAGE, CompanySecondCustomerRegisterBaseInfoActivity.class, BaseCompanyResourceRegisterActivity.REGISTER, registerType, BaseCompanyResourceRegisterActivity.BASE_INFO_ACTIVITY, id, extraBundle);
                            } else {
                                //                                往基本信息的录入页面跳转
                                CompanyRentCustomerRegisterBaseInfoActivity.start(activity, TrackEvents.RENT_CUSTOMER_MAIN_INFO_PAGE, CompanyRentCustomerRegisterBaseInfoActivity.class, BaseCompanyResourceRegisterActivity.REGISTER, registerType, BaseCompanyResourceRegisterActivity.BASE_INFO_ACTIVITY, id, extraBundle);
                            }
                        } else {
                            //                            重复录入时，“data.getCustomerId()”不为空则可查看已有客源，否则只提示客源归属
                            if (!TextUtils.isEmpty(data.getCustomerId())) {
                                final MessageDialog dialog = new MessageDialog(activity);
                                dialog.setTitle("提示")
                                        .setMessage("该客源已存在，请勿重复登记")
                                        .setPositiveButton("我知道了", new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                dialog.dismiss();
                                            }
                                        })
                                        .setNegativeButton("查看客源", new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                switch (registerType) {
                                                    case COMPANY_SECOND_CUSTOMER:
                                                        CompanySecondHouseCustomerDetailsActivity.start(activity, TrackEvents.SECOND_CUSTOMER_MAIN_INFO_PAGE, data.getCustomerId());
                                                        break;
                                                    case COMPANY_RENT_CUSTOMER:
                                                        CompanyRentHouseCustomerDetailsActivity.start(activity, TrackEvents.RENT_CUSTOMER_MAIN_INFO_PAGE, data.getCustomerId());
                                                        break;
                                                    default:
                                                        break;
                                                }
                                                dialog.dismiss();
                                            }
                                        }).show();
                            } else {
                                //                                客源归他人所有时的重复录入提示
                                final MessageDialog2 dialog = new MessageDialog2(activity);
                                dialog.setTitle("提示")
                                        .setMessage("该客源已归[" + data.getVindicator() + "]所有")
                                        .setPositiveButton("我知道了", new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                dialog.dismiss();
                                            }
                                        }).show();
                            }
                        }
                    }
                }

                @Override
                public void onErrorResponse(NetworkError error) {
                    super.onErrorResponse(error);
                }
            };
        }
    }

    private void initRepeatHouseCheckCallback() {
        // Unlike the customer check, isRepeat is matched against both flags: "1" shows a dialog,
        // "0" continues, and any other value does nothing.
        if (houseRepeatCheckCallback == null) {
            houseRepeatCheckCallback = new HttpCallback<CompanyHouseRepeatCheckResult>(this, true) {
                @Override
                public void onResponse(CompanyHouseRepeatCheckResult result) {
                    super.onResponse(result);
                    if (result.isSuccess()) {
                        final CompanyHouseRepeatCheckData data = result.getData();
                        if (data.getIsRepeat().equals(IS_REPEAT)) {
                            // An empty vindicator shows a dialog that can open the existing house
                            // by its id; a non-empty one only names the owner.
                            if (TextUtils.isEmpty(data.getVindicator())) {
                                final MessageDialog dialog = new MessageDialog(activity);
                                dialog.setTitle("提示")
                                        .setMessage("该房源已存在，请勿重复登记")
                                        .setPositiveButton("我知道了", new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                dialog.dismiss();
                                            }
                                        })
                                        .setNegativeButton("查看房源", new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                switch (registerType) {
                                                    case COMPANY_SECOND_HOUSE:
                                                        CompanySecondHouseDetailsActivity.start(activity, TrackEvents.SECOND_HOUSE_MAIN_INFO_PAGE, data.getHouseId());
                                                        break;
                                                    case COMPANY_RENT_HOUSE:
                                                        CompanyRentHouseDetailsActivity.start(activity, TrackEvents.RENT_HOUSE_MAIN_INFO_PAGE, data.getHouseId());
                                                        break;
                                                    default:
                                                        break;
                                                }
                                                dialog.dismiss();
                                            }
                                        }).show();
                            } else {
                                final MessageDialog2 dialog = new MessageDialog2(activity);
                                dialog.setTitle("提示")
                                        .setMessage("该房源已归[" + data.getVindicator() + "]所有")
                                        .setPositiveButton("我知道了", new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                dialog.dismiss();
                                            }
                                        }).show();
                            }
                        } else if (data.getIsRepeat().equals(NO_REPEAT)) {
                            // Same continuation as for customers: edit mode saves, and register
                            // mode opens the basic-information page for the house type.
                            if (operationType == EDIT) {
                                sendSaveEditedCompanyResourceMainInfoRequest(handMap, registerType);
                            } else if (registerType == COMPANY_SECOND_HOUSE) {
                                //                                往基本信息的录入页面跳转
                                CompanySecondHouseRegisterBaseInfoActivity.start(activity, TrackEvents.SECOND_HOUSE_MAIN_INFO_PAGE, CompanySecondHouseRegisterBaseInfoActivity.class, BaseCompanyResourceRegisterActivity.REGISTER, registerType, BaseCompanyResourceRegisterActivity.BASE_INFO_ACTIVITY, id, extraBundle);
                            } else {
                                //                                往基本信息的录入页面跳转
                                CompanyRentHouseRegisterBaseInfoActivity.start(activity, TrackEvents.RENT_HOUSE_MAIN_INFO_PAGE, CompanyRentHouseRegisterBaseInfoActivity.class, BaseCompanyResourceRegisterActivity.REGISTER, registerType, BaseCompanyResourceRegisterActivity.BASE_INFO_ACTIVITY, id, extraBundle);
                            }
                        }
                    } else {
                        // Codes 20097 and 20098 show the server's own message; 20109 and 20110
                        // show fixed strings; any other code is silent.
                        if (result.getCode() == 20097 || result.getCode() == 20098) {
                            ToastHelper.show(result.getMessage());
                        } else if (result.getCode() == 20109) {
                            ToastUtil.show(R.string.not_existed_in_community_square);
                        } else if (result.getCode() == 20110) {
                            ToastUtil.show(R.string.building_number_is_not_existed);
                        }
                    }
                }

                @Override
                public void onErrorResponse(NetworkError error) {
                    // A network error goes through the no-argument default handler and then toasts
                    // the error's message.
                    super.onErrorResponse();
                    ToastUtil.show(error.getMessage());
                }
            };
        }
    }

    private void sendSaveCompanyResourceBaseInfoRequest(Map<String, Object> handMap, int registerType) {
        // Both save callbacks are built on the first call, whatever the type. Houses use the house
        // callback and customers the customer one.
        if (saveHouseRegisterCallback == null) {
            initSaveHouseRegisterCallback();
        }
        if (saveCustomerRegisterCallback == null) {
            initSaveCustomerRegisterCallback();
        }
        switch (registerType) {
            case COMPANY_SECOND_HOUSE:
                HouseApi.registerSecondHouse(handMap, saveHouseRegisterCallback);
                break;
            case COMPANY_RENT_HOUSE:
                HouseApi.registerRentHouse(handMap, saveHouseRegisterCallback);
                break;
            case COMPANY_SECOND_CUSTOMER:
                HouseApi.registerSecondCustomer(handMap, saveCustomerRegisterCallback);
                break;
            case COMPANY_RENT_CUSTOMER:
                HouseApi.registerRentCustomer(handMap, saveCustomerRegisterCallback);
                break;
            default:
                break;
        }
    }

    private void initSaveCustomerRegisterCallback() {
        // On success, posts three RxBus events carrying an empty NullModel so screens subscribed
        // to those tags can react, then closes this page.
        saveCustomerRegisterCallback = new HttpCallback<CompanyCustomerRegisterResult>(this, true) {
            @Override
            public void onResponse(CompanyCustomerRegisterResult result) {
                super.onResponse(result);
                if (result.isSuccess()) {
                    ToastHelper.show("保存成功");
                    RxBus.get().post("CONTACTS_CALL_LOG_DETAIL_REF", new NullModel());
                    RxBus.get().post("taskSaveRegisterInfo", new NullModel());
                    RxBus.get().post("refresh_list_for_genjin_ed", new NullModel());
                    finish();
                }
            }

            @Override
            public void onErrorResponse(NetworkError error) {
                super.onErrorResponse(error);
            }
        };
    }

    private void initSaveHouseRegisterCallback() {
        // Reads the registerType field when the response arrives, not the method argument. On
        // success it posts the same RxBus events and opens the matching detail page. The new house
        // id goes under a type-specific extra key, along with the fromBaseInfoActivity flag. The
        // page then finishes.
        saveHouseRegisterCallback = new HttpCallback<CompanyHouseRegisterResult>(this, true) {
            @Override
            public void onResponse(CompanyHouseRegisterResult result) {
                super.onResponse(result);
                if (result.isSuccess()) {
                    ToastHelper.show("保存成功");
                    RxBus.get().post("taskSaveRegisterInfo", new NullModel());
                    RxBus.get().post("CONTACTS_CALL_LOG_DETAIL_REF", new NullModel());
                    RxBus.get().post("refresh_list_for_genjin_ed", new NullModel());
                    switch (registerType) {
                        case COMPANY_SECOND_HOUSE: {
                            Intent intent = IntentFactory.createIntent(TrackEvents.SECOND_HOUSE_BASE_INFO_PAGE);
                            intent.putExtra("fromBaseInfoActivity", true);
                            intent.putExtra("companyHouseId", result.getData().getHouseId());
                            intent.setClass(activity, CompanySecondHouseDetailsActivity.class);
                            startActivity(intent);
                            break;
                        }
                        case COMPANY_RENT_HOUSE: {
                            Intent intent = IntentFactory.createIntent(TrackEvents.RENT_HOUSE_BASE_INFO_PAGE);
                            intent.putExtra("fromBaseInfoActivity", true);
                            intent.putExtra("companyRentHouseId", result.getData().getHouseId());
                            intent.setClass(activity, CompanyRentHouseDetailsActivity.class);
                            startActivity(intent);
                            break;
                        }
                        default:
                            break;
                    }
                    finish();
                }
            }

            @Override
            public void onErrorResponse() {
                super.onErrorResponse();
            }
        };
    }

    private void initBaseInfoEditedCallback() {
        // Edit-save outcome: success toasts and closes the page; codes 20109 and 20110 toast
        // resource strings; a network error toasts a save failure.
        saveBaseInfoEditedCallback = new HttpCallback<BaseResult>(this, true) {
            @Override
            public void onResponse(BaseResult result) {
                super.onResponse(result);
                if (result.isSuccess()) {
                    ToastHelper.show("保存成功");
                    finish();
                } else {
                    if (result.getCode() == 20109) {
                        ToastUtil.show(R.string.not_existed_in_community_square);
                    } else if (result.getCode() == 20110) {
                        ToastUtil.show(R.string.building_number_is_not_existed);
                    }
                }
            }

            @Override
            public void onErrorResponse(NetworkError error) {
                super.onErrorResponse(error);
                ToastHelper.show("保存失败");
            }
        };
    }

    private void initMainInfoEditedCallback() {
        // Same handling as the basic-information edit callback, kept as a separate instance for
        // the core-information endpoint.
        saveMainInfoEditedCallback = new HttpCallback<BaseResult>(this, true) {
            @Override
            public void onResponse(BaseResult result) {
                super.onResponse(result);
                if (result.isSuccess()) {
                    ToastHelper.show("保存成功");
                    finish();
                } else {
                    if (result.getCode() == 20109) {
                        ToastUtil.show(R.string.not_existed_in_community_square);
                    } else if (result.getCode() == 20110) {
                        ToastUtil.show(R.string.building_number_is_not_existed);
                    }
                }
            }

            @Override
            public void onErrorResponse(NetworkError error) {
                super.onErrorResponse(error);
                ToastHelper.show("保存失败");
            }
        };
    }

    private void sendSaveEditedCompanyResourceBaseInfoRequest(Map<String, Object> handMap, int registerType) {
        // Each type has its own edit endpoint for basic information, and all of them share one
        // callback.
        if (saveBaseInfoEditedCallback == null) {
            initBaseInfoEditedCallback();
        }
        switch (registerType) {
            case COMPANY_SECOND_HOUSE:
                HouseApi.saveEditedSecondHouseBaseInfo(handMap, saveBaseInfoEditedCallback);
                break;
            case COMPANY_RENT_HOUSE:
                HouseApi.saveEditedRentHouseBaseInfo(handMap, saveBaseInfoEditedCallback);
                break;
            case COMPANY_SECOND_CUSTOMER:
                HouseApi.saveEditedSecondCustomerBaseInfo(handMap, saveBaseInfoEditedCallback);
                break;
            case COMPANY_RENT_CUSTOMER:
                HouseApi.saveEditedRentCustomerBaseInfo(handMap, saveBaseInfoEditedCallback);
                break;
            default:
                break;
        }
    }

    private void sendSaveEditedCompanyResourceMainInfoRequest(Map<String, Object> handMap, int registerType) {
        // Core information uses a single edit endpoint for all four types, told apart by
        // registerType.
        if (saveMainInfoEditedCallback == null) {
            initMainInfoEditedCallback();
        }
        HouseApi.saveEditedMainInfo(handMap, registerType, saveMainInfoEditedCallback);
    }

    //    设置标题
    public void setTitleText(String text) {
        // Requires initTitle to have run; titleBinding is null before that.
        titleBinding.titleText.setText(text);
    }

    //    添加输入框等各种以供检验的元素
    public abstract void addEdiText(List<EditTextWithCheck> must, List<EditTextWithCheck> might);

    /**
     * Called in onCreate before the Intent is read, so implementations cannot rely on
     * registerType, activityKind or operationType yet.
     */
    protected abstract void inflaterLayout();

    //    设置右上角保存
    private void setRightTvListener(View.OnClickListener onClickListener) {
        titleBinding.rightText.setOnClickListener(onClickListener);
    }

    //    获取上一个页面传递来的数据
    private void getPreviousBaseData() {
        // Each value is read only when its extra is present, so a missing extra leaves the field
        // unchanged. The defaults apply only when the key exists but holds a value that is not an
        // int.
        Intent intent = getIntent();
        if (intent.hasExtra(ACTIVITY_KIND)) {
            activityKind = intent.getIntExtra(ACTIVITY_KIND, MAIN_INFO_ACTIVITY);
        }
        if (intent.hasExtra(COMPANY_INFO_ACTIVITY_TYPE)) {
            registerType = intent.getIntExtra(COMPANY_INFO_ACTIVITY_TYPE, COMPANY_SECOND_HOUSE);
        }
        if (intent.hasExtra(OPERATION_TYPE)) {
            operationType = intent.getIntExtra(OPERATION_TYPE, REGISTER);
            // id and the extra bundle are read only in edit mode; on the register path id stays as
            // it was.
            if (operationType == EDIT) {
                if (intent.hasExtra(ID)) {
                    id = intent.getStringExtra(ID);
                }

                if (intent.hasExtra(EXTRA_PARAMS)) {
                    extraBundle = intent.getBundleExtra(EXTRA_PARAMS);
                    // A non-null EDIT_DATA means the caller already holds the data, and
                    // showContentView then skips requestBaseInfo.
                    if (extraBundle.containsKey(EDIT_DATA) && extraBundle.getSerializable(EDIT_DATA) != null) {
                        ifFromDetailsActivity = true;
                    }
                }

                if (!NetworkUtil.isNetworkAvailable(this)) {
                    ToastHelper.show("无网络，请检查网络再试");
                    finish();
                }
            } else {
//                获取保存的登记信息
                if (activityKind == BASE_INFO_ACTIVITY) {
                    // Restores the input saved by a back press on this page and then clears the
                    // stored copy, so it is restored at most once.
                    MapModel model = SharedPrefs.getObject(REGISTER_MODEL, MapModel.class);
                    if (model != null) {
                        handMap = model.getMap();
                        ifReEnterBaseRegister = true;
                        SharedPrefs.putObject(REGISTER_MODEL, (Object) null);
                    }
                }
            }
        }
        // Logging and the properties callback depend on activityKind and registerType, so they run
        // only after the Intent has been read.
        recordLog();
        initPropertiesCallback();
    }

    private void queryBuildingInputType() {
        String version = "";
        Map<String, Object> typeMap = new HashMap<>();
        if (!TextUtils.isEmpty(version)) {
            typeMap.put("version", version);
        }
        typeMap.put("account_id", UserSession.getAccountId());
        typeMap.put("company_id", UserSession.getCompanyId());
        // Any unsuccessful result or network error closes the page after a toast. Success stores
        // the body and then calls the initBuildingInputAuthority hook.
        HouseApi.requestBuildingInputAuthority(typeMap, new HttpCallback<BuildingInputAuthorityResult>(this, true) {
            @Override
            public void onResponse(BuildingInputAuthorityResult result) {
                super.onResponse(result);
                if (result.isSuccess()) {
                    buildingInputAuthority = result.getData();
                    initBuildingInputAuthority();
                } else {
                    finish();
                    ToastUtil.show(R.string.request_submited_to_server_error);
                }
            }

            @Override
            public void onErrorResponse() {
                super.onErrorResponse();
                finish();
                ToastUtil.show(R.string.request_submited_to_server_error);
            }
        });
    }

    private void initPropertiesCallback() {
        // One callback per type, each writing to its own cache key. A successful response with a
        // non-null version replaces properties and the cache; with a null version the cached copy
        // stays. Example: cached version v3 is sent and the answer's version is null, so the v3
        // properties remain in use. initProperties runs after every success.
        switch (registerType) {
            case BaseCompanyResourceRegisterActivity.COMPANY_SECOND_HOUSE:
                propertiesCallback = new ResponseCallback<RegisterSecondHousePropertiesResult>() {
                    @Override
                    public void onResponse(RegisterSecondHousePropertiesResult result) {
                        super.onResponse(result);
                        if (result.isSuccess()) {
                            if (result.getData().getVersion() != null) {
                                properties = result.getData();
                                SharedPrefs.putObject("secondHouseProperties", properties);
                            }
                            initProperties();
                        }
                    }

                    @Override
                    public void onErrorResponse(NetworkError error) {
                        super.onErrorResponse(error);
                    }
                };
                break;
            case BaseCompanyResourceRegisterActivity.COMPANY_RENT_HOUSE:
                propertiesCallback = new ResponseCallback<RegisterRentHousePropertiesResult>() {
                    @Override
                    public void onResponse(RegisterRentHousePropertiesResult result) {
                        super.onResponse(result);
                        if (result.isSuccess()) {
                            if (result.getData().getVersion() != null) {
                                properties = result.getData();
                                SharedPrefs.putObject("rentHouseProperties", properties);
                            }
                            initProperties();
                        }
                    }

                    @Override
                    public void onErrorResponse(NetworkError error) {
                        super.onErrorResponse(error);
                    }
                };
                break;
            case BaseCompanyResourceRegisterActivity.COMPANY_SECOND_CUSTOMER:
                propertiesCallback = new ResponseCallback<RegisterSecondCustomerPropertiesResult>() {
                    @Override
                    public void onResponse(RegisterSecondCustomerPropertiesResult result) {
                        super.onResponse(result);
                        if (result.isSuccess()) {
                            if (result.getData().getVersion() != null) {
                                properties = result.getData();
                                SharedPrefs.putObject("secondCustomerProperties", properties);
                            }
                            initProperties();
                        }
                    }

                    @Override
                    public void onErrorResponse(NetworkError error) {
                        super.onErrorResponse(error);
                    }
                };
                break;
            case BaseCompanyResourceRegisterActivity.COMPANY_RENT_CUSTOMER:
                propertiesCallback = new ResponseCallback<RegisterRentCustomerPropertiesResult>() {
                    @Override
                    public void onResponse(RegisterRentCustomerPropertiesResult result) {
                        super.onResponse(result);
                        if (result.isSuccess()) {
                            if (result.getData().getVersion() != null) {
                                properties = result.getData();
                                SharedPrefs.putObject("rentCustomerProperties", properties);
                            }
                            initProperties();
                        }
                    }

                    @Override
                    public void onErrorResponse(NetworkError error) {
                        super.onErrorResponse(error);
                    }
                };
                break;
            default:
                break;
        }
    }

    /**
     * Empty hook run after a successful permission response; buildingInputAuthority is already
     * updated when it runs.
     */
    public void initBuildingInputAuthority() {
    }

    /**
     * Each of these casts works only when registerType matches, and properties may be null until a
     * cache entry or a response supplies it.
     */
    public RegisterSecondCustomerPropertiesData getSecondCustomerProperties() {
        return (RegisterSecondCustomerPropertiesData) properties;
    }

    public RegisterRentCustomerPropertiesData getRentCustomerProperties() {
        return (RegisterRentCustomerPropertiesData) properties;
    }

    public RegisterSecondHousePropertiesData getSecondHouseProperties() {
        return (RegisterSecondHousePropertiesData) properties;
    }

    public RegisterRentHousePropertiesData getRentHouseProperties() {
        return (RegisterRentHousePropertiesData) properties;
    }

    //    获取是否可以输入楼盘的控制
    public boolean getBuildingInputAuthrity() {
        // Inverted: canInput "1" returns false, and any other value returns true.
        if (buildingInputAuthority.getCanInput().equals("1")) {
            return false;
        } else {
            return true;
        }
    }

    //    处理维护埋点信息
    protected void recordLog() {
        // Page-view logging. House types send the id as vpid and customer types as khid, with ""
        // when id is null.
        switch (activityKind) {
            case MAIN_INFO_ACTIVITY:
                switch (registerType) {
                    case COMPANY_SECOND_HOUSE: {
                        Map<String, Object> map = new HashMap<>();
                        map.put("vpid", getId() == null ? "" : getId());
                        com.rentafen.android.gatherer.intent.EventTracker.trackWithParams(TrackEvents.SECOND_HOUSE_MAIN_INFO_ONVIEW, IntentFactory.getPageSource(getIntent()), map);
                        break;
                    }
                    case COMPANY_RENT_HOUSE: {
                        Map<String, Object> map = new HashMap<>();
                        map.put("vpid", getId() == null ? "" : getId());
                        com.rentafen.android.gatherer.intent.EventTracker.trackWithParams(TrackEvents.RENT_HOUSE_MAIN_INFO_ONVIEW, IntentFactory.getPageSource(getIntent()), map);
                        break;
                    }
                    case COMPANY_SECOND_CUSTOMER: {
                        Map<String, Object> map = new HashMap<>();
                        map.put("khid", getId() == null ? "" : getId());
                        com.rentafen.android.gatherer.intent.EventTracker.trackWithParams(TrackEvents.SECOND_CUSTOMER_MAIN_INFO_ONVIEW, IntentFactory.getPageSource(getIntent()), map);
                        break;
                    }
                    case COMPANY_RENT_CUSTOMER: {
                        Map<String, Object> map = new HashMap<>();
                        map.put("khid", getId() == null ? "" : getId());
                        com.rentafen.android.gatherer.intent.EventTracker.trackWithParams(TrackEvents.RENT_CUSTOMER_MAIN_INFO_ONVIEW, IntentFactory.getPageSource(getIntent()), map);
                        break;
                    }
                    default:
                        break;
                }
                break;
            case BASE_INFO_ACTIVITY:
                switch (registerType) {
                    case COMPANY_SECOND_HOUSE: {
                        Map<String, Object> map = new HashMap<>();
                        map.put("vpid", getId() == null ? "" : getId());
                        com.rentafen.android.gatherer.intent.EventTracker.trackWithParams(TrackEvents.SECOND_HOUSE_BASE_INFO_ONVIEW, IntentFactory.getPageSource(getIntent()), map);
                        break;
                    }
                    case COMPANY_RENT_HOUSE: {
                        Map<String, Object> map = new HashMap<>();
                        map.put("vpid", getId() == null ? "" : getId());
                        com.rentafen.android.gatherer.intent.EventTracker.trackWithParams(TrackEvents.RENT_HOUSE_BASE_INFO_ONVIEW, IntentFactory.getPageSource(getIntent()), map);
                        break;
                    }
                    case COMPANY_SECOND_CUSTOMER: {
                        Map<String, Object> map = new HashMap<>();
                        map.put("khid", getId() == null ? "" : getId());
                        com.rentafen.android.gatherer.intent.EventTracker.trackWithParams(TrackEvents.SECOND_CUSTOMER_BASE_INFO_ONVIEW, IntentFactory.getPageSource(getIntent()), map);
                        break;
                    }
                    case COMPANY_RENT_CUSTOMER: {
                        Map<String, Object> map = new HashMap<>();
                        map.put("khid", getId() == null ? "" : getId());
                        com.rentafen.android.gatherer.intent.EventTracker.trackWithParams(TrackEvents.RENT_CUSTOMER_BASE_INFO_ONVIEW, IntentFactory.getPageSource(getIntent()), map);
                        break;
                    }
                    default:
                        break;
                }
                break;
            default:
                break;
        }
    }

    /**
     * Shared launcher: writes the extras that getPreviousBaseData reads and starts clazz with the
     * page id from IntentFactory. EXTRA_PARAMS is added only for a non-null bundle; id may be
     * null.
     */
    public static void start(Context context, String pageId, Class<?> clazz, int operationType, int activityType, int activityKind, String id, Bundle extra) {
        Intent intent = IntentFactory.createIntent(pageId);
        intent.putExtra(OPERATION_TYPE, operationType);
        intent.putExtra(COMPANY_INFO_ACTIVITY_TYPE, activityType);
        intent.putExtra(ID, id);
        intent.putExtra(ACTIVITY_KIND, activityKind);
        if (extra != null) {
            intent.putExtra(EXTRA_PARAMS, extra);
        }
        intent.setClass(context, clazz);
        context.startActivity(intent);
    }

    //    验证返回键
    public void verifyBack() {
        // Edit pages warn only if a field changed. The core register page warns if any field has
        // text. The basic register page always leaves and keeps its input.
        switch (activityKind) {
            case MAIN_INFO_ACTIVITY:
                switch (operationType) {
                    case EDIT:
                        checkIfEdited();
                        break;
                    case REGISTER:
                        checkIfEmpty();
                        break;
                    default:
                        break;
                }
                break;
            case BASE_INFO_ACTIVITY:
                switch (operationType) {
                    case EDIT:
                        checkIfEdited();
                        break;
                    case REGISTER:
                        // Leaves first, then captures the current input through onPrepareData and
                        // stores it under REGISTER_MODEL, so reopening the basic register page
                        // restores it. onPrepareSaveListener must be set here, since it is used
                        // without a check.
                        super.onBackPressed();
                        onPrepareSaveListener.onPrepareData(handMap, repeatMap);
                        MapModel model = new MapModel();
                        model.setMap(handMap);
                        SharedPrefs.putObject(REGISTER_MODEL, model);
                        break;
                    default:
                        break;
                }
                break;
            default:
                break;
        }
    }

    //    编辑状况检测
    private void checkIfEdited() {
        // Checks must fields first, then might fields, and stops at the first one whose
        // isTextChanged is true.
        List<EditTextWithCheck> allEdits = new ArrayList<>();
        allEdits.addAll(editTextMustList);
        allEdits.addAll(editTextMightList);
        if (allEdits != null) {
            for (EditTextWithCheck edit : allEdits) {
                if (edit.isTextChanged()) {
                    showRemindWindow();
                    return;
                }
            }
            finish();
        } else {
            finish();
        }
    }

    //    录入状况检测
    private void checkIfEmpty() {
        // Leaving with every field empty also clears any input stored under REGISTER_MODEL.
        List<EditTextWithCheck> allEdits = new ArrayList<>();
        allEdits.addAll(editTextMustList);
        allEdits.addAll(editTextMightList);
        if (allEdits != null) {
            for (EditTextWithCheck edit : allEdits) {
                if (!edit.isTextEmpty()) {
                    showRemindWindow();
                    return;
                }
            }
            SharedPrefs.putObject(REGISTER_MODEL, (Object) null);
            finish();
        } else {
            SharedPrefs.putObject(REGISTER_MODEL, (Object) null);
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // The hardware back key and the toolbar home button share verifyBack.
        verifyBack();
    }

    //    弹窗提示
    public void showRemindWindow() {
        // The dialog, message included, is built on first use, and kind is chosen from the
        // register type at that moment. Confirming clears stored input and closes the page;
        // cancelling only dismisses.
        if (remindDialog == null) {
            String kind;
            if (getRegisterType() == COMPANY_SECOND_HOUSE || getRegisterType() == COMPANY_RENT_HOUSE) {
                kind = "房";
            } else {
                kind = "客";
            }
            remindDialog = new MessageDialog(this);
            remindDialog.setTitle("提示").setMessage("登记录入" + kind + "源还没保存，确定离开？")
                    .setNegativeButton("取消", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            remindDialog.dismiss();
                        }
                    }).setPositiveButton("确定", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    remindDialog.dismiss();
                    SharedPrefs.putObject(REGISTER_MODEL, (Object) null);
                    finish();
                }
            });
        }
        remindDialog.show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismisses the reminder dialog together with the activity, so it is not left showing.
        if (remindDialog != null) {
            remindDialog.dismiss();
        }
    }

    /**
     * A pick writes the value into textView and, when the parent is a RelativeLayout or
     * LinearLayout, into the parent's tag as well. The dialog is created once; later calls only
     * swap the listener and items, so i is used only on the first call.
     */
    public void showChoiceWindow(final TextView textView, List<SelectModel> list, int i) {
        RegisterSelectorListDialog.DataChangedListener changedListener = new RegisterSelectorListDialog.DataChangedListener() {
            @Override
            public void onDateChanged(String selectValue, String selectKey) {
                textView.setText(selectValue);
                if (textView.getParent() instanceof RelativeLayout) {
                    ((RelativeLayout) textView.getParent()).setTag(selectValue);
                } else if (textView.getParent() instanceof LinearLayout) {
                    ((LinearLayout) textView.getParent()).setTag(selectValue);
                }
            }
        };
        if (selectItemsListDialog == null) {
            // DisplayUtil must be initialised before dp2px is used; 200 dp is converted to pixels
            // for the dialog.
            DisplayUtil.init(getWindowManager());
            selectItemsListDialog = new RegisterSelectorListDialog(this, list, i, changedListener, DisplayUtil.dp2px(200));
        } else {
            selectItemsListDialog.setDataChangedListener(changedListener);
//            切换数据
            selectItemsListDialog.setItems(list);
        }
        selectItemsListDialog.show();

    }

    /**
     * Like showChoiceWindow, but a pick also reports the level's parent id, source and type
     * through setFatherId, and the next building data request uses them. The listener and list are
     * set on every call, the first one included.
     */
    public void showBuildingChoiceWindow(final TextView textView, List<BuildingSelectModel> list, int i) {
        BuildingSelectorListDialog.DataChangedListener changedListener = new BuildingSelectorListDialog.DataChangedListener() {
            @Override
            public void onDateChanged(String selectValue, String selectKey) {
                textView.setText(selectValue);
                if (textView.getParent() instanceof RelativeLayout) {
                    ((RelativeLayout) textView.getParent()).setTag(selectValue);
                } else if (textView.getParent() instanceof LinearLayout) {
                    ((LinearLayout) textView.getParent()).setTag(selectValue);
                }
            }

            @Override
            public void setBuildingFatherId(String sources, String father, String type) {
                setFatherId(sources, father, type);
            }
        };
        if (buildingSelectItemsListDialog == null) {
            DisplayUtil.init(getWindowManager());
            buildingSelectItemsListDialog = new BuildingSelectorListDialog(this, list, i, changedListener, DisplayUtil.dp2px(200));
        }
        buildingSelectItemsListDialog.setDataChangedListener(changedListener);
//            切换数据
        buildingSelectItemsListDialog.setBuildings(list);
        buildingSelectItemsListDialog.show();

    }

    /**
     * Always updates the latest values, and for types 1, 2 and 4 also stores a per-level copy.
     * Example: type "2" with father f sets danyuanFatherId to f and leaves the dong and shi values
     * alone. type must be empty or numeric; an empty type skips the per-level step.
     */
    public void setFatherId(String sources, String father, String type) {
        this.fatherId = father;
        this.source = sources;
        this.type = type;
        if (!TextUtils.isEmpty(type)) {
            switch (Integer.valueOf(type)) {
                case 1:
                    this.dongFatherId = father;
                    this.dongSource = sources;
                    break;
                case 2:
                    this.danyuanFatherId = father;
                    this.danyuanSource = sources;
                    break;
                case 4:
                    this.shiFatherId = father;
                    this.shiSource = sources;
                    break;
                default:
                    break;
            }
        }
    }

    public String getFatherId() {
        return fatherId;
    }

    public String getSource() {
        return source;
    }

    public String getType() {
        return type;
    }

    /**
     * Builds a selector row 44 dp tall: a label at the left, the value text with its hint between
     * label and arrow, an arrow at the right, and a 2 px divider at the bottom. Tapping the row
     * opens showChoiceWindow for elements, which writes the pick into the value text and the row's
     * tag.
     */
    public RelativeLayout initOneSelectLayout(String titleText, final List<SelectModel> elements) {
        TextView textView;
        final TextView textHintView;
        ImageView imageView;
        View vDivider;
        DisplayUtil.init(getWindowManager());
        RelativeLayout relativeLayout = new RelativeLayout(this);
//        标题textView
        textView = new TextView(this);
        // Fixed ids let the RIGHT_OF and LEFT_OF rules below place the value text; they need to be
        // unique only within this row.
        textView.setId(R.id.register_label_id);
        textView.setText(titleText);
        textView.setTextColor(getResources().getColor(R.color.jkjH1GYColor));
        RelativeLayout.LayoutParams heightTitle = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        heightTitle.addRule(RelativeLayout.CENTER_VERTICAL);
        heightTitle.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        heightTitle.setMargins(DisplayUtil.dp2px(12), 0, 0, 0);
        textView.setLayoutParams(heightTitle);
//        标题箭头右
        imageView = new ImageView(this);
        imageView.setId(R.id.register_image_id);
        imageView.setBackgroundResource(R.drawable.arrow_left_gray);
        RelativeLayout.LayoutParams rlpIv = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        rlpIv.addRule(RelativeLayout.CENTER_VERTICAL);
        rlpIv.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        rlpIv.setMargins(0, 0, DisplayUtil.dp2px(12), 0);
        imageView.setLayoutParams(rlpIv);
//        内容左
        textHintView = new TextView(this);
        textHintView.setHint("请选择");
        textHintView.setTextColor(getResources().getColor(R.color.jkjH1GYColor));
        textHintView.setHintTextColor(getResources().getColor(R.color.jkjH5GYColor));
        RelativeLayout.LayoutParams rlpHt = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        rlpHt.addRule(RelativeLayout.CENTER_VERTICAL);
        rlpHt.setMargins(DisplayUtil.dp2px(40), 0, 0, 0);
        rlpHt.addRule(RelativeLayout.RIGHT_OF, textView.getId());
        rlpHt.addRule(RelativeLayout.LEFT_OF, imageView.getId());
        textHintView.setLayoutParams(rlpHt);
//        分隔线
        vDivider = new View(this);
        vDivider.setBackgroundResource(R.color.jkjH6GYColor);
        RelativeLayout.LayoutParams rlpV = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, 2);
        rlpV.setMargins(DisplayUtil.dp2px(12), 0, 0, 0);
        rlpV.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        vDivider.setLayoutParams(rlpV);

        // The row gets LinearLayout params, so it expects a LinearLayout parent.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DisplayUtil.dp2px(44));

        relativeLayout.setLayoutParams(lp);
//        加标题
        relativeLayout.addView(textView);
//        加选择内容
        relativeLayout.addView(textHintView);
//        加下拉箭头
        relativeLayout.addView(imageView);
//        加分隔线
        relativeLayout.addView(vDivider);
        relativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showChoiceWindow(textHintView, elements, 0);
            }
        });

        return relativeLayout;
    }

    //    实现最值校验逻辑：最大值
    public void initHighFocusChangeListener(final EditTextWithCheck basePrice, final EditTextWithCheck baseMax) {
        // When basePrice loses focus, it is validated. If both fields are valid and parse as
        // floats, their texts are swapped so basePrice holds the larger value. Example: basePrice
        // 300 and baseMax 500 become 500 and 300. Unparseable text is ignored. This replaces any
        // focus listener already set on basePrice.
        basePrice.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    basePrice.validate();
                    if (basePrice.isValid() && baseMax.isValid()) {
                        String priceA = basePrice.getText().toString().trim();
                        String priceB = baseMax.getText().toString().trim();
                        try {
                            float a = Float.valueOf(priceA);
                            float b = Float.valueOf(priceB);
                            if (b > a) {
                                baseMax.setText(priceA);
                                basePrice.setText(priceB);
                            }
                        } catch (Exception e) {
                        }
                    }
                }
            }
        });
    }

    //    实现最值校验逻辑：最小值
    public void initLowFocusChangeListener(final EditTextWithCheck basePrice, final EditTextWithCheck baseMax) {
        // Mirror of the method above: the texts are swapped so basePrice holds the smaller value.
        // Example: basePrice 800 and baseMax 600 become 600 and 800. Equal values are left alone,
        // and this also replaces basePrice's existing focus listener.
        basePrice.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    basePrice.validate();
                    if (basePrice.isValid() && baseMax.isValid()) {
                        String priceA = basePrice.getText().toString().trim();
                        String priceB = baseMax.getText().toString().trim();
                        try {
                            float a = Float.valueOf(priceA);
                            float b = Float.valueOf(priceB);
                            if (a > b) {
                                basePrice.setText(priceB);
                                baseMax.setText(priceA);
                            }
                        } catch (Exception e) {
                        }
                    }
                }
            }
        });
    }
}

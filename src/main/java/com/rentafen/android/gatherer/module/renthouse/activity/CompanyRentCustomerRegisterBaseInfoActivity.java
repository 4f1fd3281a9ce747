/*
 * Collects a rental customer's requirements on a registration form and turns them into request
 * parameters in the handMap shared with BaseCompanyResourceRegisterActivity. onCreate wires
 * validators, radio groups and click and touch handlers, and reads the customer's main info from
 * the launching intent. initProperties, called through the base class, builds the like and dislike
 * tags from server-provided options and then refills the form, either from handMap on re-entry or
 * from a loaded customer record. Interest communities, regions and the note are picked in separate
 * screens whose results come back through onActivityResult, with communities and regions kept in
 * communityList and blockList. On save, onPrepareData reads every field back from the views and
 * those lists into handMap.
 */
package com.rentafen.android.gatherer.module.renthouse.activity;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.rentafen.android.commonutils.DisplayUtil;
import com.rentafen.android.gatherer.R;
import com.rentafen.android.gatherer.base.BaseCompanyResourceRegisterActivity;
import com.rentafen.android.gatherer.databinding.ActivityCompanyRentCustomerRegisterBaseInfoBinding;
import com.rentafen.android.gatherer.track.IntentFactory;
import com.rentafen.android.gatherer.track.TrackEvents;
import com.rentafen.android.gatherer.http.data.BlockConfigData;
import com.rentafen.android.gatherer.http.data.CompanyCustomerMainInfoData;
import com.rentafen.android.gatherer.http.data.CompanyRegisterCommunityData;
import com.rentafen.android.gatherer.http.data.CompanyRentHouseCustomerDetailsData;
import com.rentafen.android.gatherer.http.data.RegisterRentCustomerPropertiesData;
import com.rentafen.android.gatherer.http.data.SelectModel;
import com.rentafen.android.gatherer.module.ping.activity.CommonRegionSelectActivity;
import com.rentafen.android.gatherer.module.secondhandhouse.activity.CompanyCommunitySearchActivity;
import com.rentafen.android.gatherer.module.secondhandhouse.activity.RemarksActivity;
import com.rentafen.android.framework.utils.DateUtil;
import com.rentafen.android.gatherer.utils.DateUtils;
import com.rentafen.android.gatherer.utils.HouseConstantUtil;
import com.rentafen.android.gatherer.utils.ToastUtil;
import com.rentafen.android.gatherer.view.DeletableTag;
import com.rentafen.android.gatherer.view.EditTextWithCheck;
import com.rentafen.android.gatherer.view.WordWrapView;
import com.rentafen.android.gatherer.view.dialog.SelectDateThreeWheelDialog;
import com.rentafen.android.framework.utils.CollectionUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

/**
 * Acts as its own click, touch, tag-delete and text-validation listener, so one onClick, one
 * onTouch and one editFinished switch on view ids serve every view registered with this.
 */
public class CompanyRentCustomerRegisterBaseInfoActivity extends BaseCompanyResourceRegisterActivity
        implements View.OnClickListener, View.OnTouchListener, BaseCompanyResourceRegisterActivity.OnPrepareSaveListener, DeletableTag.TagDeleteListener, EditTextWithCheck.OnTextEditedListener {
    /**
     * Request codes matched in onActivityResult; the remarks screen instead uses the literal 273
     * in both onTouch and onActivityResult.
     */
    private static final int REQUEST_COMMUNITY = 2201;
    private static final int REQUEST_REGION = 2202;
    private static final String STABLE = "1";//稳定
    private static final String YOU_XIAO = "1";//有效
    private static final String SI_PAN = "2";//私盘
    /**
     * Authority code that forces a public customer in onPublicOrPersonalAuthorityGot.
     */
    private static final String GONG_PAN = "3";//公盘
    /**
     * Values stored under is_public in handMap; onReEnterBaseRegister compares against SI to
     * restore the radio choice.
     */
    private static final String SI = "私客";
    private static final String GONG = "公客";
    /**
     * rent_type values written by the rent-type radio group; ZHENG_ZU is also the default when
     * handMap holds none.
     */
    private static final String HE_ZU = "合租";
    private static final String ZAN_HUAN = "2";
    private static final String ZHENG_ZU = "整租";

    private ActivityCompanyRentCustomerRegisterBaseInfoBinding dataBinding;
    /**
     * Model bound to the layout; getPreviousData, onReEnterBaseRegister and the editData extra
     * each replace it with a new object rather than changing the old one.
     */
    private CompanyRentHouseCustomerDetailsData data;
    /**
     * Picked communities, in the same order as their tags in communityGroup; onTagDelete removes
     * by the bean stored as the tag view's tag.
     */
    private ArrayList<CompanyRegisterCommunityData.CommunityBean> communityList;
    /**
     * Currently chosen blocks; replaced wholesale by the region picker's result, and their names
     * are sent as interest_blocks.
     */
    private ArrayList<BlockConfigData> blockList;
    /**
     * Number of like and dislike tags currently selected, kept in step with the Boolean view tags
     * so the limit checks in initListener count correctly.
     */
    private int likeCount = 0, dislikeCount = 0;
    /**
     * Count bounds parsed from the property config in initProperties.
     */
    private int likeMin, likeMax, dislikeMin, dislikeMax;
    private String like, dislike, buyReason;
    private int communityMax = 1, blockMax = 1;//would init from server data
    /**
     * The "+" tag, kept as the last child of communityGroup while more communities may still be
     * added.
     */
    private TextView add_TextView;
    /**
     * Option lists for the room-type and orientation choice windows, filled in initProperties and
     * null before it runs.
     */
    private List<SelectModel> rentRoomList, rentOrientationList;
    /**
     * Word tags whose view tag holds a Boolean selected flag; both lists are created in
     * initMultiLayout.
     */
    private List<TextView> likeText, dislikeText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Every step below uses dataBinding, which is only assigned in inflaterLayout, so it must
        // have been set by this point.
        super.onCreate(savedInstanceState);
        communityList = new ArrayList<>();
        blockList = new ArrayList<>();

        initCheckRule();
        initRadioLayout();

        // The like and dislike tags do not exist yet; they are built later in initProperties, so
        // nothing here marks saved words.
        getPreviousData();

        extraButtonEvent();
        initClickEvent();

        initAddView();
    }

    @Override
    protected void inflaterLayout() {
        // The frame content is passed as parent only for layout params, with attachToRoot false,
        // and the root then becomes the content view.
        dataBinding = DataBindingUtil.inflate(LayoutInflater.from(this), R.layout.activity_company_rent_customer_register_base_info, getFrameContent(), false);

        setContentView(dataBinding.getRoot());
    }

    /**
     * Reads the Bundle under extraParams: mainInfo fills handMap with identity fields and seeds a
     * new data object, while an editData present in the same bundle replaces data afterwards, so
     * it wins when both are sent.
     */
    private void getPreviousData() {
        Intent intent = getIntent();
        if (intent.hasExtra("extraParams")) {
            Bundle bundle = intent.getBundleExtra("extraParams");
            if (bundle != null) {
                CompanyCustomerMainInfoData mainInfoData = (CompanyCustomerMainInfoData) bundle.getSerializable("mainInfo");
                if (mainInfoData != null) {
                    // Identity fields go straight into handMap because onPrepareData does not
                    // write these keys itself.
                    handMap.put("name", mainInfoData.getCustomerName());
                    handMap.put("sex", mainInfoData.getSex());
                    handMap.put("customer_mobile", mainInfoData.getMobile());
                    handMap.put("identity", mainInfoData.getIdentity());
                    handMap.put("customer_mobile_spare", mainInfoData.getMobileSpare());
                    handMap.put("identity_spare", mainInfoData.getIdentitySpare());

                    data = new CompanyRentHouseCustomerDetailsData();
                    data.setOwner(mainInfoData.getCustomerName());
                    // Sex maps to 1 for 女士 and 2 for anything else; getSex must not be null.
                    data.setSex(mainInfoData.getSex().equals("女士") ? 1 : 2);
                    // A rent type already in handMap is kept; otherwise both data and handMap
                    // default to 整租.
                    if (TextUtils.isEmpty((String) handMap.get("rent_type"))) {
                        data.setRentType(ZHENG_ZU);
                        handMap.put("rent_type", ZHENG_ZU);
                    } else {
                        data.setRentType((String) handMap.get("rent_type"));
                    }
                    // On re-entry the form is filled later by onReEnterBaseRegister from
                    // initProperties, so binding here is skipped.
                    if (!ifReEnterBaseRegister) {
                        dataBinding.setData(data);
                        dataBinding.executePendingBindings();
                    }
                }
                // This record is not bound here; reLoadLayout binds it when initProperties finds
                // ifFromDetailsActivity set.
                CompanyRentHouseCustomerDetailsData rentHouseCustomerDetailsData = (CompanyRentHouseCustomerDetailsData) bundle.getSerializable("editData");
                if (rentHouseCustomerDetailsData != null) {
                    data = rentHouseCustomerDetailsData;
                }
            }
        }
    }

    /**
     * Builds the "+" tag; setCommunityView calls this again if add_TextView is still null, and the
     * same view is then moved in and out of communityGroup rather than recreated.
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
                gotoCommunityActivity();
            }
        });
    }

    /**
     * The note, region and community hint fields open other screens from onTouch instead of taking
     * typed input, while the row containers and region tags go through onClick.
     */
    private void initClickEvent() {
        dataBinding.noteEt.setOnTouchListener(this);
        dataBinding.regionEditText.setOnTouchListener(this);
        dataBinding.communityHintEditText.setOnTouchListener(this);
        dataBinding.regionGroup.setOnClickListener(this);

        dataBinding.rentRoomOrientationRl.setOnClickListener(this);
        dataBinding.rentRoomRl.setOnClickListener(this);

        dataBinding.checkInTimeRl.setOnClickListener(this);
    }

    @Override
    public void onPublicOrPersonalAuthorityGot(String customerAuthority) {
        // Authority 1 leaves both radio buttons usable and only defaults is_public to 公客 when
        // nothing is stored yet; 3 forces public and hides the private choice; any other value
        // forces private and hides the public choice. customerAuthority must not be null.
        if (customerAuthority.equals("1")) {
            if (null == handMap.get("is_public")) {
                handMap.put("is_public", GONG);
            }
        } else if (customerAuthority.equals(GONG_PAN)) {//公客
            dataBinding.typeYes.setChecked(true);
            dataBinding.typeNo.setVisibility(View.GONE);
            handMap.put("is_public", GONG);
        } else {
            dataBinding.typeNo.setChecked(true);//默认
            dataBinding.typeYes.setVisibility(View.GONE);
            handMap.put("is_public", SI);
        }
    }


    private void initRadioLayout() {
        // 整租 hides the room-type and orientation rows and 合租 shows them; onPrepareData still reads
        // their text in both cases.
        dataBinding.rentTypeGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rent_type_yes:
                        handMap.put("rent_type", ZHENG_ZU);
                        dataBinding.rentRoomRl.setVisibility(View.GONE);
                        dataBinding.rentRoomOrientationRl.setVisibility(View.GONE);
                        break;

                    case R.id.rent_type_no:
                        handMap.put("rent_type", HE_ZU);
                        dataBinding.rentRoomRl.setVisibility(View.VISIBLE);
                        dataBinding.rentRoomOrientationRl.setVisibility(View.VISIBLE);
                        break;

                }
            }
        });

        // operation type 1: editing an existing customer
        if (getOperationType() == 1) {
            dataBinding.typeLayout.setVisibility(View.GONE);
        } else {
            // Outside editing, the radio choice writes is_public directly, replacing any default
            // set by onPublicOrPersonalAuthorityGot.
            dataBinding.typeGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    switch (checkedId) {
                        case R.id.type_yes:
                            handMap.put("is_public", GONG);
                            break;
                        case R.id.type_no:
                            handMap.put("is_public", SI);
                            break;
                    }
                }
            });
        }
    }

    /**
     * Rebuilds data from an earlier parameter map (initProperties passes handMap), so a user
     * coming back sees the values sent before. Strings are copied as they are, and like and
     * dislike arrays are joined back into the 、-separated form that setSelectedTextView splits.
     * Ends with reLoadLayout, which needs likeText and dislikeText from initMultiLayout; history
     * must contain a sex value.
     */
    public void onReEnterBaseRegister(Map<String, Object> history) {
        data = new CompanyRentHouseCustomerDetailsData();
        data.setOwner((String) history.get("name"));
        data.setSex(history.get("sex").equals("女士") ? 1 : 2);
        data.setRoomType((String) history.get("room_type"));
        data.setRentType((String) history.get("rent_type"));
        data.setOrientation((String) history.get("orientation"));
        data.setMinPrice((String) history.get("min_price"));
        data.setMaxPrice((String) history.get("max_price"));
        data.setMinRoom((String) history.get("min_room"));
        data.setMaxRoom((String) history.get("max_room"));
        data.setMinArea((String) history.get("min_area"));
        data.setMaxArea((String) history.get("max_area"));
        data.setMinFloor((String) history.get("min_floor"));
        data.setMaxFloor((String) history.get("max_floor"));
        data.setCheckInTime((String) history.get("check_in_time"));

        // These values are cast to fastjson JSONArray, so each must be absent or of that type.
        JSONArray like = (JSONArray) history.get("like");
        JSONArray dislike = (JSONArray) history.get("dislike");
        if (like != null) {
            String ele = "";
            // Each word gets a trailing 、 and the last character is then cut, e.g. [A, B] gives
            // "A、B、" and then "A、B"; an empty array gives "".
            for (int i = 0; i < like.size(); i++) {
                ele += like.getString(i) + "、";
            }
            if (ele.length() > 0) {
                data.setLike(ele.substring(0, ele.length() - 1));
            } else {
                data.setLike("");
            }
        }
        if (dislike != null) {
            String ele = "";
            for (int i = 0; i < dislike.size(); i++) {
                ele += dislike.getString(i) + "、";
            }
            if (ele.length() > 0) {
                data.setDislike(ele.substring(0, ele.length() - 1));
            } else {
                data.setDislike("");
            }
        }

        data.setNote((String) history.get("note"));

        // Block and community names are kept as plain strings; reLoadLayout turns them back into
        // BlockConfigData and CommunityBean objects that carry only a name.
        JSONArray blocks = (JSONArray) history.get("interest_blocks");
        if (blocks != null) {
            List<String> blocksList = new ArrayList<>();
            for (int i = 0; i < blocks.size(); i++) {
                blocksList.add(blocks.get(i).toString());
            }
            data.setBlockNames(blocksList);
        }
        JSONArray communities = (JSONArray) history.get("interest_communities");
        if (communities != null) {
            List<String> communityList = new ArrayList<>();
            for (int i = 0; i < communities.size(); i++) {
                communityList.add(communities.get(i).toString());
            }
            data.setCommunityNames(communityList);
        }
        // A missing is_public restores private, 私客 restores private, and any other value restores
        // public.
        if (history.get("is_public") != null) {
            if (history.get("is_public").equals(SI)) {
                dataBinding.typeNo.setChecked(true);
            } else {
                dataBinding.typeYes.setChecked(true);
            }
        } else {
            dataBinding.typeNo.setChecked(true);
        }

        reLoadLayout();
    }

    /**
     * Pushes data into the views: marks the saved like and dislike words, rebuilds region and
     * community tags, then binds data and clears price errors. Relies on likeText and dislikeText
     * already existing.
     */
    private void reLoadLayout() {
        setSelectedTextView(data.getLike(), likeText);
        setSelectedTextView(data.getDislike(), dislikeText);

        List<String> blocks = data.getBlockNames();
        blockList = new ArrayList<BlockConfigData>();
        if (blocks != null) {
            for (String str : blocks) {
                BlockConfigData blockConfigData = new BlockConfigData();
                // A name of the form "X-Y" keeps only what follows the first "-", e.g. "East-Park"
                // becomes "Park"; names without "-" are kept whole.
                if (str.contains("-")) {
                    str = str.substring(str.indexOf("-") + 1, str.length());
                }
                blockConfigData.setName(str);
                blockList.add(blockConfigData);
            }
            setRegionView(blockList);
        }
        // Also runs when there are no block names, so an empty blockList hides the region tags and
        // shows the region hint field.
        setRegionView(blockList);

        List<String> communities = data.getCommunityNames();
        if (communities != null) {
            // These beans carry only a name and no community id.
            for (String str : communities) {
                CompanyRegisterCommunityData.CommunityBean communityBean = new CompanyRegisterCommunityData.CommunityBean();
                communityBean.setCommunityName(str);
                communityList.add(communityBean);
                setCommunityView(communityBean);
            }
        }

        dataBinding.setData(data);
        dataBinding.executePendingBindings();

        // After binding, error marks on price fields whose loaded values are valid are removed.
        if (dataBinding.lowPriceEt.isValid()) {
            dataBinding.lowPriceEt.setError(null);
        }
        if (dataBinding.highPriceEt.isValid()) {
            dataBinding.highPriceEt.setError(null);
        }
    }

    /**
     * Builds the request on save: base request fields minus role_id, customer_id only when
     * editing, trimmed view text for each range and choice, then selected words, note and the
     * interest lists as Object arrays. Values come from the views and lists, not from data, so
     * what the user last changed is what gets sent.
     */
    @Override
    public void onPrepareData(Map<String, Object> handMap, Map<String, Object> newMap) {
        handMap.putAll(getBaseRequestMap());
        handMap.remove("role_id");
        if (getOperationType() == 1) {
            handMap.put("customer_id", getId());
        }

        handMap.put("room_type", dataBinding.roomTypeTv.getText().toString().trim());
        handMap.put("orientation", dataBinding.roomOrientationTv.getText().toString().trim());
        handMap.put("min_price", dataBinding.lowPriceEt.getText().toString().trim());
        handMap.put("max_price", dataBinding.highPriceEt.getText().toString().trim());
        handMap.put("min_room", dataBinding.lowRoomEt.getText().toString().trim());
        handMap.put("max_room", dataBinding.highRoomEt.getText().toString().trim());
        handMap.put("min_area", dataBinding.lowAreaEt.getText().toString().trim());
        handMap.put("max_area", dataBinding.highAreaEt.getText().toString().trim());
        handMap.put("min_floor", dataBinding.lowFloorEt.getText().toString().trim());
        handMap.put("max_floor", dataBinding.highFloorEt.getText().toString().trim());
        handMap.put("check_in_time", dataBinding.checkInTimeTv.getText().toString().trim());

        // submitSelectWords writes into the activity's handMap field rather than into the handMap
        // parameter of this method.
        submitSelectWords(likeText, "like");
        submitSelectWords(dislikeText, "dislike");

        handMap.put("note", dataBinding.noteEt.getText().toString().trim());

        List<String> blockNames = new ArrayList<>();
        for (BlockConfigData data : blockList) {
            blockNames.add(data.getName());
        }
        // Only names are sent; with no blocks chosen the value is an empty array rather than a
        // missing key.
        handMap.put("interest_blocks", blockNames.toArray());

        List<String> communityNames = new ArrayList<>();
        for (CompanyRegisterCommunityData.CommunityBean communityBean : communityList) {
            communityNames.add(communityBean.getCommunityName());
        }
        handMap.put("interest_communities", communityNames.toArray());
    }

    /**
     * Collects the text of tags whose Boolean tag is true, in display order, and stores them as a
     * String[] under wordsName; nothing selected yields an empty array. Every TextView in the list
     * must carry a Boolean tag, as addOneMultiLayout sets.
     */
    private void submitSelectWords(List<TextView> choiceTextList, String wordsName) {
        List<String> likeWords = new ArrayList<>();
        for (TextView tv : choiceTextList) {
            if ((boolean) tv.getTag()) {//被选中的
                likeWords.add(tv.getText().toString());
            }
        }
        handMap.put(wordsName, likeWords.toArray(new String[likeWords.size()]));
    }

    /**
     * Toggles the supplementary section: showing it switches the label to 收起 with an up arrow,
     * hiding it restores 补充信息 with a down arrow. The layout's visibility is the only state, so the
     * label always matches it.
     */
    private void extraButtonEvent() {
        dataBinding.extraInfoTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dataBinding.extraInfoLayout.getVisibility() == View.GONE) {
                    dataBinding.extraInfoLayout.setVisibility(View.VISIBLE);
                    dataBinding.extraInfoTv.setText("收起");
                    dataBinding.extraInfoTv.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.up_arrow_og_solid), null);

                } else {
                    dataBinding.extraInfoTv.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.down_arrow_og_solid), null);
                    dataBinding.extraInfoLayout.setVisibility(View.GONE);
                    dataBinding.extraInfoTv.setText("补充信息");
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // A returned community is first checked for a duplicate id before its tag is added.
        if (requestCode == REQUEST_COMMUNITY && resultCode == RESULT_OK) {
            CompanyRegisterCommunityData.CommunityBean communityBean = (CompanyRegisterCommunityData.CommunityBean) intent.getSerializableExtra("result");
            if (communityBean != null) {
                verifyCommunity(communityBean);
            }

        } else if (requestCode == REQUEST_REGION && resultCode == RESULT_OK) {
            // The picker returns the whole selection, so blockList is replaced rather than merged;
            // the previous selection was sent to it as alreadyBlocks.
            blockList = intent.getParcelableArrayListExtra("resultBlocks");
            setRegionView(blockList);
        } else if (requestCode == 273 && resultCode == RESULT_OK) {
            String remarks = intent.getStringExtra(RemarksActivity.REMARKS_DATA);
            dataBinding.noteEt.setText(remarks);
        }
    }

    /**
     * Registers this activity as the edit-finished callback for the eight range fields and the
     * note, so editFinished checks them by view id, then pairs each low and high field through
     * SwitchPosition.
     */
    private void initCheckRule() {
        dataBinding.lowPriceEt.setListener(this);
        dataBinding.highPriceEt.setListener(this);
        dataBinding.lowRoomEt.setListener(this);
        dataBinding.highRoomEt.setListener(this);
        dataBinding.lowAreaEt.setListener(this);
        dataBinding.highAreaEt.setListener(this);
        dataBinding.lowFloorEt.setListener(this);
        dataBinding.highFloorEt.setListener(this);
        dataBinding.noteEt.setListener(this);
        SwitchPosition();
    }

    /**
     * Splits the saved words on 、 and marks each matching tag as selected with the selected
     * background and color. A counter rises only for a tag not yet selected, so loading the same
     * words twice leaves likeCount or dislikeCount unchanged. The counter is picked by list
     * identity: only the likeText list itself updates likeCount. Null or empty input changes
     * nothing, and no limit is checked here, so a loaded count above the limit makes later taps on
     * unselected tags show only the toast.
     */
    private void setSelectedTextView(String str, List<TextView> textViews) {
        if (!TextUtils.isEmpty(str)) {
            String[] likes = str.split("、");
            for (TextView textView : textViews) {
                for (String like : likes) {
                    if (like.equals(textView.getText().toString().trim())) {
                        if (!(boolean) textView.getTag()) {
                            if (textViews == likeText) {
                                likeCount++;
                            } else {
                                dislikeCount++;
                            }
                        }
                        textView.setTag(Boolean.valueOf(true));
                        textView.setBackgroundResource(R.drawable.select_bar_more_choice_selected_bg);
                        textView.setTextColor(getResources().getColor(R.color.jkjOGColor));
                        // Stops at the first matching word for this tag, so a word repeated in the
                        // string is counted once.
                        break;
                    }
                }
            }
        }
    }

    /**
     * Same refill steps as reLoadLayout, but for the record passed in, which is bound through a
     * generated variable id and not stored in the data field; null does nothing. Relies on
     * likeText and dislikeText already existing.
     */
    @Override
    public void onGotRentCustomerBaseInfoData(CompanyRentHouseCustomerDetailsData data) {
        if (data != null) {
            setSelectedTextView(data.getLike(), likeText);
            setSelectedTextView(data.getDislike(), dislikeText);

            List<String> blocks = data.getBlockNames();
            blockList = new ArrayList<BlockConfigData>();

            if (blocks != null) {
                blockList = new ArrayList<BlockConfigData>();
                for (String str : blocks) {
                    BlockConfigData blockConfigData = new BlockConfigData();
                    if (str.contains("-")) {
                        str = str.substring(str.indexOf("-") + 1, str.length());
                    }
                    blockConfigData.setName(str);
                    blockList.add(blockConfigData);
                }
                setRegionView(blockList);
            }

            setRegionView(blockList);

            List<String> communities = data.getCommunityNames();
            if (communities != null) {
                for (String str : communities) {
                    CompanyRegisterCommunityData.CommunityBean communityBean = new CompanyRegisterCommunityData.CommunityBean();
                    communityBean.setCommunityName(str);
                    communityList.add(communityBean);
                    setCommunityView(communityBean);
                }
            }
            dataBinding.setVariable(20, data);
            dataBinding.executePendingBindings();

            // When the low price holds text, focus is requested, cleared and requested again,
            // giving any focus-change listeners on that field a lose-and-gain cycle with the
            // loaded value.
            if (!dataBinding.lowPriceEt.isTextEmpty()) {
                dataBinding.lowPriceEt.requestFocus();
                dataBinding.lowPriceEt.clearFocus();
                dataBinding.lowPriceEt.requestFocus();
            }
        }
    }

    /**
     * Splits the fields into the two lists the base class asks for: price and room bounds into
     * immediate, area bounds, floor bounds and note into moderate. Each field also gets an integer
     * view tag from 0 to 8 in that order, replacing any earlier tag.
     */
    @Override
    public void addEdiText(List<EditTextWithCheck> immediate, List<EditTextWithCheck> moderate) {
        immediate.add(dataBinding.lowPriceEt);
        immediate.add(dataBinding.highPriceEt);
        immediate.add(dataBinding.lowRoomEt);
        immediate.add(dataBinding.highRoomEt);
        moderate.add(dataBinding.lowAreaEt);
        moderate.add(dataBinding.highAreaEt);
        moderate.add(dataBinding.lowFloorEt);
        moderate.add(dataBinding.highFloorEt);
        moderate.add(dataBinding.noteEt);
        dataBinding.lowPriceEt.setTag(0);
        dataBinding.highPriceEt.setTag(1);
        dataBinding.lowRoomEt.setTag(2);
        dataBinding.highRoomEt.setTag(3);
        dataBinding.lowAreaEt.setTag(4);
        dataBinding.highAreaEt.setTag(5);
        dataBinding.lowFloorEt.setTag(6);
        dataBinding.highFloorEt.setTag(7);
        dataBinding.noteEt.setTag(8);
    }

    /**
     * Reads the server-side options: like and dislike words arrive as one comma-separated string
     * in the first SelectModel, count bounds at indexes 0 and 1, and block and community maxima at
     * index 1 of their lists. initMultiLayout runs before onReEnterBaseRegister or reLoadLayout
     * because both mark saved words on the tags it builds.
     */
    @Override
    public void initProperties() {
        RegisterRentCustomerPropertiesData rRCustomer = getRentCustomerProperties();
        dislike = ((SelectModel) rRCustomer.getDislike().get(0)).getEnumValue();
        like = ((SelectModel) rRCustomer.getLike().get(0)).getEnumValue();

        List<SelectModel> dislikeNum = rRCustomer.getDislikeNum();
        dislikeMin = Integer.parseInt(dislikeNum.get(0).getEnumValue());
        dislikeMax = Integer.parseInt(dislikeNum.get(1).getEnumValue());
        List<SelectModel> likeNum = rRCustomer.getLikeNum();
        likeMin = Integer.parseInt(likeNum.get(0).getEnumValue());
        likeMax = Integer.parseInt(likeNum.get(1).getEnumValue());

        initMultiLayout();

        // Each of these lists needs at least two entries with numeric values, or get(1) or
        // parseInt throws.
        blockMax = Integer.parseInt(((SelectModel) rRCustomer.getInterestBlocks().get(1)).getEnumValue());
        communityMax = Integer.parseInt(((SelectModel) rRCustomer.getInterestCommunities().get(1)).getEnumValue());

        rentRoomList = rRCustomer.getRoomType();
        rentOrientationList = rRCustomer.getOrientation();


        // Re-entry takes precedence over arriving from the details screen; when neither flag is
        // set the form stays as getPreviousData left it.
        if (ifReEnterBaseRegister) {
            onReEnterBaseRegister(handMap);
        } else if (ifFromDetailsActivity) {
            reLoadLayout();
        }

    }

    /**
     * Ignores a picked community whose id equals one already in communityList; otherwise stores it
     * and adds its tag. The picked bean's id must not be null.
     */
    private void verifyCommunity(CompanyRegisterCommunityData.CommunityBean communityBean) {
        for (CompanyRegisterCommunityData.CommunityBean communityBean1 : communityList) {
            if (communityBean.getCommunityId().equals(communityBean1.getCommunityId())) {
                return;
            }
        }

        communityList.add(communityBean);
        setCommunityView(communityBean);
    }


    /**
     * Places a tag so that "+" stays last while fewer than communityMax communities are held. With
     * communityMax 3: the first pick gives [A, +]; the second (size 2) is inserted before the last
     * child, giving [A, B, +]; the third (size 3, at the limit) removes "+" and appends, giving
     * [A, B, C]. With communityMax 1 the "+" is never shown.
     */
    private void setCommunityView(CompanyRegisterCommunityData.CommunityBean communityBean) {
        DeletableTag communityTag = new DeletableTag(this, communityBean.getCommunityName());
        communityTag.setTag(communityBean);
        communityTag.setListener(this);

        if (null == add_TextView) {
            initAddView();
        }

        if (communityList.size() == 1) {
            dataBinding.communityGroup.addView(communityTag);

            if (communityMax > 1) {
                dataBinding.communityGroup.addView(add_TextView);
            }
        } else {
            if (communityList.size() >= communityMax) {
                dataBinding.communityGroup.removeView(add_TextView);
                dataBinding.communityGroup.addView(communityTag);
            } else {
                dataBinding.communityGroup.addView(communityTag, dataBinding.communityGroup.getChildCount() - 1);
            }
        }

        dataBinding.communityGroup.requestLayout();
        // The first shown tag takes the hint's place: the group becomes focusable and takes focus,
        // and communityHintLayout is hidden; onTagDelete reverses this when the last community
        // goes.
        if (dataBinding.communityGroup.getVisibility() != View.VISIBLE) {
            dataBinding.communityGroup.setVisibility(View.VISIBLE);
            dataBinding.communityGroup.setFocusable(true);
            dataBinding.communityGroup.setFocusableInTouchMode(true);
            dataBinding.communityGroup.requestFocus();
            dataBinding.communityHintLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Each low and high pair gets matching listeners in both directions, for price, area, room and
     * floor.
     */
    private void SwitchPosition() {
        initLowFocusChangeListener(dataBinding.lowPriceEt, dataBinding.highPriceEt);
        initHighFocusChangeListener(dataBinding.highPriceEt, dataBinding.lowPriceEt);
        initLowFocusChangeListener(dataBinding.lowAreaEt, dataBinding.highAreaEt);
        initHighFocusChangeListener(dataBinding.highAreaEt, dataBinding.lowAreaEt);
        initLowFocusChangeListener(dataBinding.lowRoomEt, dataBinding.highRoomEt);
        initHighFocusChangeListener(dataBinding.highRoomEt, dataBinding.lowRoomEt);
        initLowFocusChangeListener(dataBinding.lowFloorEt, dataBinding.highFloorEt);
        initHighFocusChangeListener(dataBinding.highFloorEt, dataBinding.lowFloorEt);
    }

    /**
     * Redraws the region tags from scratch, so repeated calls with the same list are harmless. A
     * non-empty list shows the tags and hides regionEditText; a null or empty list shows the edit
     * field, whose touch opens the picker.
     */
    private void setRegionView(List<BlockConfigData> blocks) {
        dataBinding.regionGroup.removeAllViews();
        if (!CollectionUtil.isEmpty(blocks)) {
            for (BlockConfigData blockName : blocks) {
                TextView tv_1 = new TextView(this);
                tv_1.setBackgroundResource(R.drawable.grey_tag_bg);
                tv_1.setText(blockName.getName());
                dataBinding.regionGroup.addView(tv_1);
            }
            dataBinding.regionGroup.setVisibility(View.VISIBLE);
            dataBinding.regionEditText.setVisibility(View.GONE);
        } else {
            dataBinding.regionGroup.setVisibility(View.GONE);
            dataBinding.regionEditText.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Passes communityType 2 to the search screen; the chosen bean comes back as "result" under
     * REQUEST_COMMUNITY.
     */
    private void gotoCommunityActivity() {
        Intent intent = IntentFactory.create(TrackEvents.RENT_CUSTOMER_REGISTER_BASE_INFO);
        intent.putExtra("communityType", 2);
        intent.setClass(this, CompanyCommunitySearchActivity.class);
        startActivityForResult(intent, REQUEST_COMMUNITY);
    }


    /**
     * District-wide choice is turned off, blockMax is the block limit, and a copy of the current
     * blocks is sent as alreadyBlocks; the extra is left out when none are chosen.
     */
    private void gotoRegionActivity() {
        Intent intent = IntentFactory.create(TrackEvents.RENT_CUSTOMER_REGISTER_BASE_INFO);
        intent.setClass(this, CommonRegionSelectActivity.class);
        intent.putExtra("isShowDistrictAll", false);
        intent.putExtra("maxBlock", blockMax);
        if (!CollectionUtil.isEmpty(blockList)) {
            intent.putExtra("alreadyBlocks", new ArrayList<BlockConfigData>(blockList));
        }
        startActivityForResult(intent, REQUEST_REGION);
    }

    /**
     * DisplayUtil gets the window manager before addOneMultiLayout calls dpToPx. Fresh tag lists
     * are built on each call; the selection limit is fixed at 4 for both groups, and 1 or 2 picks
     * which counter initListener updates.
     */
    private void initMultiLayout() {
        DisplayUtil.setWindowManager(getWindowManager());
        likeText = new ArrayList<>();
        dislikeText = new ArrayList<>();
        addOneMultiLayout(like, likeText, dataBinding.likeWordWrap, 1, 4);
        addOneMultiLayout(dislike, dislikeText, dataBinding.dislikeWordWrap, 2, 4);
    }

    /**
     * One unselected TextView per comma-separated word, tagged false and added both to choiceText
     * and to the wrap view; "a,b,c" gives three tags and an empty string gives one tag with empty
     * text.
     */
    private void addOneMultiLayout(String wordsCollect, List<TextView> choiceText, WordWrapView wordWrapView, int type, int limit) {
        String[] wordArray = wordsCollect.split(",");
        for (String str : wordArray) {
            TextView wordTV = new TextView(this);
            wordTV.setTextColor(getResources().getColor(R.color.jkjH2GYColor));
            wordTV.setTextSize(14);
            wordTV.setPadding(DisplayUtil.dpToPx(8), DisplayUtil.dpToPx(4), DisplayUtil.dpToPx(8), DisplayUtil.dpToPx(4));
            wordTV.setBackgroundResource(R.drawable.company_second_house_details_feature_label_bg);
            wordTV.setText(str);
            wordTV.setTag(false);

            initListener(wordTV, type, limit);

            choiceText.add(wordTV);
            wordWrapView.addView(wordTV);
        }
    }

    /**
     * Type 1 works on likeCount and type 2 on dislikeCount; any other type leaves the tag without
     * a click handler.
     */
    private void initListener(final TextView wordTV, int type, final int limit) {
        switch (type) {
            case 1:
                wordTV.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        boolean selected = (boolean) v.getTag();
                        if (!selected) {
                            // Selecting is refused with a toast once the counter reaches limit,
                            // e.g. with limit 4 and four tags selected a fifth tap shows the
                            // message and changes nothing; deselecting always decrements.
                            if (likeCount < limit) {
                                likeCount++;
                                wordTV.setTag(!selected);
                                wordTV.setBackgroundResource(R.drawable.select_bar_more_choice_selected_bg);
                                wordTV.setTextColor(getResources().getColor(R.color.jkjOGColor));
                            } else {
                                ToastUtil.show("最多选择" + limit + "个");
                            }
                        } else {
                            likeCount--;
                            wordTV.setTag(!selected);
                            wordTV.setBackgroundResource(R.drawable.company_second_house_details_feature_label_bg);
                            wordTV.setTextColor(getResources().getColor(R.color.jkjH2GYColor));
                        }
                    }
                });
                break;
            // Same rules as type 1, applied to dislikeCount.
            case 2:
                wordTV.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        boolean selected = (boolean) v.getTag();
                        if (!selected) {
                            if (dislikeCount < limit) {
                                dislikeCount++;
                                wordTV.setTag(!selected);
                                wordTV.setBackgroundResource(R.drawable.select_bar_more_choice_selected_bg);
                                wordTV.setTextColor(getResources().getColor(R.color.jkjOGColor));

                            } else {
                                ToastUtil.show("最多选择" + limit + "个");
                            }

                        } else {
                            dislikeCount--;
                            wordTV.setTag(!selected);
                            wordTV.setBackgroundResource(R.drawable.company_second_house_details_feature_label_bg);
                            wordTV.setTextColor(getResources().getColor(R.color.jkjH2GYColor));
                        }
                    }
                });
                break;
        }

    }

    /**
     * Checks a finished field by view id and marks bad input with setOff2(true); nothing here sets
     * it back to false, and the note field has no case, so it is never checked.
     */
    @Override
    public void editFinished(Editable editable, int id) {
        String content = editable.toString().trim();
        float count;
        switch (id) {
            case R.id.low_price_et:
                try {
                    // Price must parse as a number, lie from 100 to 400000 inclusive and be digits
                    // only: "99" and "1500.5" are flagged, "1500" passes, and empty text throws
                    // and is flagged.
                    count = Float.valueOf(content);
                    if (count > 400000 || count < 100 || !content.matches("[0-9]+")) { //100 到 400000 之间的整数
                        dataBinding.lowPriceEt.setOff2(true);
                    }

                } catch (Exception e) {
                    dataBinding.lowPriceEt.setOff2(true);
                }
                break;
            case R.id.high_price_et:
                try {
                    count = Float.valueOf(content);
                    if (count > 400000 || count < 100 || !content.matches("[0-9]+")) { //100 到 400000 之间的整数
                        dataBinding.highPriceEt.setOff2(true);
                    }
                } catch (Exception e) {
                    dataBinding.highPriceEt.setOff2(true);
                }
                break;
            case R.id.low_room_et:
                // Low room must be one digit from 1 to 9; "0" and "10" are flagged.
                if (!content.matches("[1-9]")) {
                    dataBinding.lowRoomEt.setOff2(true);
                }
                break;
            case R.id.high_room_et:
                try {
                    count = Float.valueOf(content);
                    // High room allows one digit from 0 to 9; the parse only sends non-numeric
                    // text to the catch.
                    if (!content.matches("[0-9]")) {
                        dataBinding.highRoomEt.setOff2(true);
                    }
                } catch (Exception e) {
                    dataBinding.highRoomEt.setOff2(true);
                }
                break;


            case R.id.low_area_et:
                try {
                    count = Float.valueOf(content);
                    // Area must lie strictly between 10 and 2000 with at most two decimals: "10"
                    // and "2000" are flagged, "10.5" passes, and "12.345" fails the pattern.
                    if (count >= 2000 || count <= 10 || !content.matches("[0-9]+(\\.[0-9]{1,2})?")) {
                        dataBinding.lowAreaEt.setOff2(true);
                    }

                } catch (Exception e) {
                    dataBinding.lowAreaEt.setOff2(true);
                }
                break;
            case R.id.high_area_et:
                try {
                    count = Float.valueOf(content);
                    if (count >= 2000 || count <= 10 || !content.matches("[0-9]+(\\.[0-9]{1,2})?")) {
                        dataBinding.highAreaEt.setOff2(true);
                    }
                } catch (Exception e) {
                    dataBinding.highAreaEt.setOff2(true);
                }
                break;

            case R.id.low_floor_et:
                // Text that passes the pattern is parsed and must lie from -3 to 99: "-2" and "35"
                // pass, "120" is flagged; text the pattern rejects, such as "-4", is flagged
                // directly.
                if (content.matches("([1-9]||-2||-3||-1)[0-9]{0,}")) {
                    int floor;
                    try {
                        floor = Integer.valueOf(content);
                        if (floor > 99 || floor < -3) {
                            dataBinding.lowFloorEt.setOff2(true);
                        }
                    } catch (Exception e) {
                        dataBinding.lowFloorEt.setOff2(true);
                    }
                } else {
                    dataBinding.lowFloorEt.setOff2(true);
                }
                break;
            case R.id.high_floor_et:
                if (content.matches("([1-9]||-2||-3||-1)[0-9]{0,}")) {
                    int floor;
                    try {
                        floor = Integer.valueOf(content);
                        if (floor > 99 || floor < -3) {
                            dataBinding.highFloorEt.setOff2(true);
                        }
                    } catch (Exception e) {
                        dataBinding.highFloorEt.setOff2(true);
                    }
                } else {
                    dataBinding.highFloorEt.setOff2(true);
                }
                break;
        }
    }


    /**
     * Removes the community by the bean stored as the tag view's tag, then restores "+" or the
     * hint as needed.
     */
    @Override
    public void onTagDelete(View view) {
        CompanyRegisterCommunityData.CommunityBean communityBean = (CompanyRegisterCommunityData.CommunityBean) view.getTag();
        communityList.remove(communityBean);
        dataBinding.communityGroup.removeView(view);

        // "+" is appended again when it is not last, as after the limit removed it: [A, B, C]
        // minus B gives [A, C, +].
        if (dataBinding.communityGroup.getChildAt(dataBinding.communityGroup.getChildCount() - 1) != add_TextView) {
            dataBinding.communityGroup.addView(add_TextView);
        }

        // A lone child can only be "+", meaning no communities remain: [A, +] minus A leaves [+],
        // so the group is emptied and hidden and the hint shown.
        if (dataBinding.communityGroup.getChildCount() == 1) {
            dataBinding.communityGroup.removeAllViews();
            dataBinding.communityGroup.setVisibility(View.GONE);
            dataBinding.communityHintLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Opens the matching screen on ACTION_UP only. Returning true for every event consumes the
     * touch, so the fields' own touch handling never runs and they neither take focus nor raise a
     * keyboard.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            default:
            case MotionEvent.ACTION_DOWN:
                break;
            case MotionEvent.ACTION_UP:
                switch (v.getId()) {
                    case R.id.region_EditText:
                        gotoRegionActivity();
                        break;
                    case R.id.communityHint_EditText:
                        gotoCommunityActivity();
                        break;
                    case R.id.note_et:
                        Intent intent = IntentFactory.create(TrackEvents.RENT_CUSTOMER_REGISTER_BASE_INFO);
                        intent.setClass(this, RemarksActivity.class);
                        // The note's current text goes to the remarks screen as current_remarks,
                        // and the edited text returns under 273.
                        intent.putExtra("current_remarks", dataBinding.noteEt.getText().toString());
                        startActivityForResult(intent, 273);
                        break;
                }
                break;
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_CANCEL:
                break;
        }
        return true;
    }

    /**
     * Row clicks open choice windows for room type and orientation, reopen the region picker from
     * the region tags, or show the check-in date wheel.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rent_room_rl:
                showChoiceWindow(dataBinding.roomTypeTv, rentRoomList, 0);
                break;
            case R.id.rent_room_orientation_rl:
                showChoiceWindow(dataBinding.roomOrientationTv, rentOrientationList, 0);
                break;
            case R.id.regionGroup:
                gotoRegionActivity();
                break;

            case R.id.check_in_time_rl:
                // The text is read as seconds and "000" turns it into milliseconds, e.g.
                // "1500000000" becomes 1500000000000; otherwise a picked "yyyy-MM-dd" date is read.
                // When neither yields a positive number, such as after cancel set the
                // move-in-anytime text, the dialog opens on the current date.
                long validTime = HouseConstantUtil.parseLongOrZero(dataBinding.checkInTimeTv.getText() + "000");
                if (validTime == 0) {
                    validTime = DateUtil.parseDateAtNoon(dataBinding.checkInTimeTv.getText().toString().trim());
                }

                Calendar defaultDate = DateUtils.now();
                if (validTime > 0) {
                    defaultDate = DateUtils.toCalendar(validTime);
                }
                new SelectDateThreeWheelDialog(this, defaultDate, 2, new SelectDateThreeWheelDialog.DateChangedListener() {
                    @Override
                    public boolean onDateChanged(int year, int month, int dayOfMonth) {
                        // Month and day are zero-padded to two digits, so month 3 and day 5 become
                        // 03 and 05, matching the yyyy-MM-dd form read back above.
                        String time = String.format("%1$d-%2$02d-%3$02d",
                                year, month, dayOfMonth);
                        dataBinding.checkInTimeTv.setText(time);
                        return true;
                    }


                    @Override
                    public void cancelListener() {
                        // Cancelling replaces any chosen date with 随时入住, and that text is what
                        // onPrepareData sends as check_in_time.
                        dataBinding.checkInTimeTv.setText("随时入住");
                    }
                }).show();
                break;
        }
    }
}

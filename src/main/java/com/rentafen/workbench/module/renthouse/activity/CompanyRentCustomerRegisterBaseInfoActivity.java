/*
 * Runs the form for the base info of a rent customer being registered or edited: price, room, area
 * and floor ranges, rent type, orientation, check-in date, level, liked and disliked feature tags,
 * interest blocks and interest communities. onCreate wires listeners and reads the launching
 * extras. When the server properties arrive, onPropertiesLoaded builds the feature tags and then
 * fills the form from the cached registerData map or from edit data. Picker screens return through
 * onActivityResult into the blocks and communities lists, which back the tag views. On save,
 * onPrepareSave reads the views into the parameter maps, and buildRequestParams turns the level
 * text into its enum id.
 */
package com.rentafen.workbench.module.renthouse.activity;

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

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSONArray;
import com.rentafen.android.framework.http.data.BlockConfigData;
import com.rentafen.android.framework.http.data.CompanyCustomerMainInfoData;
import com.rentafen.android.framework.http.data.CompanyRegisterCommunityData;
import com.rentafen.android.framework.http.data.CompanyRentHouseCustomerDetailsData;
import com.rentafen.android.framework.http.data.RegisterRentCustomerPropertiesData;
import com.rentafen.android.framework.http.data.SelectModel;
import com.rentafen.android.framework.log.LogAction;
import com.rentafen.android.framework.log.LogUtils;
import com.rentafen.android.framework.utils.DateUtil;
import com.rentafen.android.framework.utils.HouseConstantUtil;
import com.rentafen.android.framework.utils.ListUtils;
import com.rentafen.android.framework.utils.TipUtil;
import com.rentafen.android.framework.utils.UIUtils;
import com.rentafen.android.framework.utils.WordWrapView;
import com.rentafen.android.framework.view.DeletableTag;
import com.rentafen.android.framework.view.EditTextWithCheck;
import com.rentafen.workbench.BR;
import com.rentafen.workbench.R;
import com.rentafen.workbench.databinding.ActivityCompanyRentCustomerRegisterBaseInfoBinding;
import com.rentafen.workbench.module.base.BaseCompanyResourceRegisterActivity;
import com.rentafen.workbench.module.secondhandhouse.activity.CompanyCommunitySearchActivity;
import com.rentafen.workbench.module.secondhandhouse.activity.RemarksActivity;
import com.rentafen.workbench.view.dialog.SelectDateThreeWheelDialog;
import com.dortefen.wmda.autobury.WmdaAgent;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * One instance serves as the click, touch, tag-delete, text-edit and save-preparation listener, so
 * each of those callbacks dispatches on the view id or request code it receives.
 */
public class CompanyRentCustomerRegisterBaseInfoActivity extends BaseCompanyResourceRegisterActivity implements View.OnClickListener, View.OnTouchListener, DeletableTag.TagDeleteListener, EditTextWithCheck.OnTextEditedListener, BaseCompanyResourceRegisterActivity.OnPrepareSaveListener {

    /**
     * Option lists taken from the properties in onPropertiesLoaded and handed to showSelector;
     * they stay null until then, and levels is also searched by buildRequestParams to turn level
     * text into an enum id.
     */
    private List<SelectModel> levels;
    private List<SelectModel> orientations;
    private List<SelectModel> roomTypes;

    /**
     * Feature tag views in display order; each view's tag holds a Boolean for its selected state,
     * and likeViews staying null tells onRentCustomerDetailsLoaded that the properties have not
     * arrived yet.
     */
    private List<TextView> likeViews, dislikeViews;

    /**
     * Read from the first and second entries of the like/dislike count properties in
     * onPropertiesLoaded.
     */
    private int likeMinNum, likeMaxNum, dislikeMinNum, dislikeMaxNum;

    /*选择的喜好特色数*/
    private int likeSelectedCount = 0, dislikeSelectedCount = 0;
    /**
     * Upper limit on interest communities, taken from the properties; addCommunityTag drops the
     * "+" tag once the list reaches it.
     */
    private int maxCommunities = 1; //可选小区数
    /**
     * Sent to the block selector as "maxBlock".
     */
    private int maxBlocks = 1;

    /**
     * Current interest blocks, each with a name and an int id value; replaced as a whole by the
     * block selector result or rebuilt from data, and read by refreshBlockTags and onPrepareSave.
     */
    private ArrayList<BlockConfigData> blocks;
    /**
     * Current interest communities in the same order as their tags; addCommunity skips ids already
     * present and onTagDelete removes entries.
     */
    private ArrayList<CompanyRegisterCommunityData.CommunityBean> communities;
    /**
     * The "+" tag kept as the last child of the community tag layout while fewer communities than
     * the limit are chosen.
     */
    private TextView addTagView;

    /**
     * Comma-separated option strings taken from the first like/dislike property entry and split
     * into tags by createTags.
     */
    private String like, dislike;
    private ActivityCompanyRentCustomerRegisterBaseInfoBinding binding;

    /**
     * Model bound to the layout; seeded from the launching extras, rebuilt from the cached map, or
     * replaced by edit data.
     */
    private CompanyRentHouseCustomerDetailsData data;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Every step below dereferences binding, which is only assigned in initFormViews, so that
        // must have run by the time super.onCreate returns; the two lists are created first
        // because the fill paths append to them.
        super.onCreate(savedInstanceState);

        // 初始化block和community
        communities = new ArrayList<CompanyRegisterCommunityData.CommunityBean>();
        blocks = new ArrayList<BlockConfigData>();

        bindEditTexts();
        setupRadioGroups();

        getPreviousData();

        setupExpandToggle();
        setupClickListeners();
        createAddButton();

        // 编辑专属逻辑
        if (getOperationType() == 1) {
            binding.levelBlock.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initFormViews() {
        // Inflated without attaching to the frame parent, then the root is set as the content
        // view.
        binding = DataBindingUtil.inflate(LayoutInflater.from(this),
                R.layout.activity_company_rent_customer_register_base_info, getFrameContent(), false);
        setContentView(binding.getRoot());
    }

    /**
     * Reads the "extraParams" bundle. "mainInfo" copies the contact fields into registerData and
     * builds a default model with level "C" and the rent type already in registerData, falling
     * back to "整租". The model is bound only when there is no cached register model, because that
     * case is filled later by fillDataFromMap. "editData" then replaces the model without binding
     * it here.
     */
    private void getPreviousData() {
        Intent intent = getIntent();
        if (intent.hasExtra("extraParams")) {
            Bundle b = intent.getBundleExtra("extraParams");
            if (b != null) {
                CompanyCustomerMainInfoData mainData = (CompanyCustomerMainInfoData) b.getSerializable("mainInfo");
                if (mainData != null) {
                    registerData.put("name", mainData.getCustomerName());
                    registerData.put("sex", mainData.getSex());
                    registerData.put("customer_mobile", mainData.getMobile());
                    registerData.put("identity", mainData.getIdentity());
                    registerData.put("customer_mobile_spare", mainData.getMobileSpare());
                    registerData.put("identity_spare", mainData.getIdentitySpare());

                    data = new CompanyRentHouseCustomerDetailsData();
                    data.setOwner(mainData.getCustomerName());
                    // "女士" maps to 1 and any other value to 2.
                    data.setSex(mainData.getSex().equals("女士") ? 1 : 2);
                    data.setLevel("C");
                    if (TextUtils.isEmpty((String) registerData.get("rent_type"))) {
                        data.setRentType("整租");
                        registerData.put("rent_type", "整租");
                    } else {
                        data.setRentType((String) registerData.get("rent_type")); // 从编辑页面过来 设置租约类型（整租或合租）
                    }
                    if (!hasRegisterModelCache) {
                        binding.setCustomerDetails(data);
                        binding.executePendingBindings();
                    }
                }

                CompanyRentHouseCustomerDetailsData temp = (CompanyRentHouseCustomerDetailsData) b.getSerializable("editData");
                if (temp != null) {
                    data = temp;
                }
            }
        }
    }

    /**
     * Builds the "+" tag; addCommunityTag calls this again if the view is still null, and a tap
     * opens the community search.
     */
    private void createAddButton() {
        addTagView = new TextView(this);
        addTagView.setBackgroundResource(R.drawable.grey_dark_tag_bg);
        addTagView.setTextColor(getResources().getColor(R.color.jkjWHColor));
        addTagView.getPaint().setFakeBoldText(true);
        addTagView.setText("+");
        addTagView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WmdaAgent.onViewClick(v);

                openCommunitySearch();
            }
        });
    }

    /**
     * The touch listeners send ACTION_UP to onTouch, which consumes every touch event, so these
     * text fields work as buttons that open other screens.
     */
    private void setupClickListeners() {
        // 备注
        binding.noteEt.setOnTouchListener(this);

        // 兴趣板块
        binding.regionEditText.setOnTouchListener(this);

        // 兴趣小区
        binding.communityHintEditText.setOnTouchListener(this);

        // 兴趣板块
        binding.regionGroup.setOnClickListener(this);

        binding.rentRoomRl.setOnClickListener(this);

        binding.rentRoomOrientationRl.setOnClickListener(this);

        // 入住时间selector
        binding.checkInTimeRl.setOnClickListener(this);

        // 客户等级selector
        binding.levelBlock.setOnClickListener(this);
    }

    /**
     * Property "1" only fills in "公客" when no is_public value exists yet, so an earlier choice
     * survives. "3" forces the public option and hides the private radio. Any other value, such as
     * "2", forces private and hides the public radio.
     */
    @Override
    public void onPropertyLoaded(String property) {
        // 为1时默认选公客
        if (property.equals("1")) {
            if (registerData.get("is_public") == null) {
                registerData.put("is_public", "公客");
            }
        } else if (property.equals("3")) {
            // 只有公客权限, 不显示私客选项，直接设置公客
            binding.publicTypeRadio.setChecked(true);
            binding.privateTypeRadio.setVisibility(View.GONE);
            registerData.put("is_public", "公客");
        } else {
            // 只有私客权限, 不显示公客选项，直接设置私客
            binding.privateTypeRadio.setChecked(true);
            binding.publicTypeRadio.setVisibility(View.GONE);
            registerData.put("is_public", "私客");
        }
    }

    /**
     * "整租" hides the room type and orientation rows and "合租" shows them. In edit mode the customer
     * type layout is hidden and its listener is never attached, so is_public is then left to the
     * other paths.
     */
    private void setupRadioGroups() {
        binding.rentTypeGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.rent_type_yes) {
                    registerData.put("rent_type", "整租");
                    binding.rentRoomOrientationRl.setVisibility(View.GONE);
                    binding.rentRoomRl.setVisibility(View.GONE);
                } else if (checkedId == R.id.rent_type_no) {
                    registerData.put("rent_type", "合租");
                    binding.rentRoomOrientationRl.setVisibility(View.VISIBLE);
                    binding.rentRoomRl.setVisibility(View.VISIBLE);
                }
            }
        });

        if (getOperationType() == 1) {
            binding.customerTypeLayout.setVisibility(View.GONE);
        } else {
            binding.customerTypeGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    if (checkedId == R.id.type_yes) {
                        registerData.put("is_public", "公客");
                    } else if (checkedId == R.id.type_no) {
                        registerData.put("is_public", "私客");
                    }
                }
            });
        }
    }

    /**
     * Rebuilds the model from the cached register map and then calls fillFromData. The casts
     * expect the like, dislike and interest entries as fastjson JSONArray values. Like and dislike
     * are joined with "、", the separator highlightSelectedTags splits on: ["A","B"] becomes "A、B、"
     * and then "A、B" once the last character is cut. An empty array gives "", and an absent key
     * leaves the field unset.
     */
    public void fillDataFromMap(Map<String, Object> data) {
        this.data = new CompanyRentHouseCustomerDetailsData();
        this.data.setOwner((String) data.get("name"));
        // The map must hold a non-null "sex" value; "女士" maps to 1 and anything else to 2.
        this.data.setSex(data.get("sex").equals("女士") ? 1 : 2);

        this.data.setRoomType((String) data.get("room_type"));
        this.data.setRentType((String) data.get("rent_type"));
        this.data.setOrientation((String) data.get("orientation"));
        this.data.setMinPrice((String) data.get("min_price"));
        this.data.setMaxPrice((String) data.get("max_price"));
        this.data.setMinRoom((String) data.get("min_room"));
        this.data.setMaxRoom((String) data.get("max_room"));
        this.data.setMinArea((String) data.get("min_area"));
        this.data.setMaxArea((String) data.get("max_area"));
        this.data.setMinFloor((String) data.get("min_floor"));
        this.data.setMaxFloor((String) data.get("max_floor"));
        this.data.setCheckInTime((String) data.get("check_in_time"));
        this.data.setLevel((String) data.get("level"));

        JSONArray likeArray = (JSONArray) data.get("like");
        JSONArray dislikeArray = (JSONArray) data.get("dislike");
        String temp = "";
        if (likeArray != null) {
            for (int i = 0; i < likeArray.size(); i++) {
                temp += likeArray.getString(i) + "、";
            }
            if (temp.length() > 0) {
                this.data.setLike(temp.substring(0, temp.length() - 1));
            } else {
                this.data.setLike("");
            }
        }
        temp = "";
        if (dislikeArray != null) {
            for (int i = 0; i < dislikeArray.size(); i++) {
                temp += dislikeArray.getString(i) + "、";
            }
            if (temp.length() > 0) {
                this.data.setDislike(temp.substring(0, temp.length() - 1));
            } else {
                this.data.setDislike("");
            }
        }

        this.data.setNote((String) data.get("note"));

        JSONArray jsonBlocks = (JSONArray) data.get("interest_blocks");//存放板块名称
        // Names and ids are kept as separate lists, and fillFromData pairs them by position.
        if(jsonBlocks != null){
            List<String> tempBlocks = new ArrayList<String>();
            for(int i=0; i<jsonBlocks.size(); i++){
                tempBlocks.add(jsonBlocks.get(i).toString());
            }
            this.data.setBlockNames(tempBlocks);
        }

        // The id lists are stored only when the key exists; otherwise the model keeps no id list.
        JSONArray jsonBlockIds = (JSONArray) data.get("interest_block_ids");//存放板块Ids
        List<String> tempBlockIds = new ArrayList<String>();
        if(jsonBlockIds != null){
            for(int i=0; i<jsonBlockIds.size(); i++){
                tempBlockIds.add(jsonBlockIds.get(i).toString());
            }
            this.data.setBlockIds(tempBlockIds);
        }


        JSONArray jsonCommunities = (JSONArray) data.get("interest_communities");
        if(jsonCommunities != null){
            List<String> tempCommunities = new ArrayList<String>();
            for(int i=0; i<jsonCommunities.size(); i++){
                tempCommunities.add(jsonCommunities.get(i).toString());
            }
            this.data.setCommunityNames(tempCommunities);
        }

        JSONArray jsonCommunityIds = (JSONArray) data.get("interest_community_ids");
        List<String> tempCommunityIds = new ArrayList<String>();
        if(jsonCommunityIds != null){
            for(int i=0; i<jsonCommunityIds.size(); i++){
                tempCommunityIds.add(jsonCommunityIds.get(i).toString());
            }
            this.data.setCommunityIds(tempCommunityIds);
        }
        //根据客户的公私客类型设置
        if(data.get("is_public") != null){
            if(data.get("is_public").equals("私客")){
                binding.privateTypeRadio.setChecked(true);
            }else{
                binding.publicTypeRadio.setChecked(true);
            }
        }else{
            binding.privateTypeRadio.setChecked(true);
        }

        fillFromData();
    }

    /**
     * Returns 0 for any text Integer.parseInt rejects, including null, "" and values beyond the
     * int range: "12a" gives 0 and "37" gives 37.
     */
    int parseIntSafe(String s) {
        try {
            return Integer.parseInt(s);
        } catch (Throwable th) {
            return 0;
        }
    }

    /**
     * Applies the model to the form. Tags whose text appears in like/dislike are highlighted,
     * blocks are rebuilt from the parallel name and id lists, communities are appended with their
     * tags, and then the model is bound. The id lists are read by position, so each must be at
     * least as long as its name list.
     */
    private void fillFromData() {
        // 看房要点
        highlightSelectedTags(data.getLike(), likeViews);

        //避雷提醒
        highlightSelectedTags(data.getDislike(), dislikeViews);
        List<String> blocks= data.getBlockNames();
        List<String> blockIds= data.getBlockIds();
        this.blocks = new ArrayList<BlockConfigData>();
        if(blocks!=null){
            int i=0 ;
            for(String s:blocks){
                BlockConfigData bean = new BlockConfigData();
                // Keeps only the text after the first "-": "A-B" becomes "B" and "A-B-C" becomes
                // "B-C"; names without "-" are kept whole.
                if (s.contains("-")) {
                    s = s.substring(s.indexOf("-")+1,s.length());
                }
                bean.setName(s);
                // A non-numeric id is stored as 0 through parseIntSafe.
                bean.setValue(parseIntSafe(blockIds.get(i++)));
                this.blocks.add(bean);
            }
            refreshBlockTags(this.blocks);
        }
        // Runs even when there are no block names, so the now empty list hides the tag group and
        // shows the hint field.
        refreshBlockTags(this.blocks);

        // 设置小区
        List<String> communities=data.getCommunityNames();
        List<String> communityIds=data.getCommunityIds();
        if(communities!=null){
            int i=0 ;
            for(String s:communities){
                CompanyRegisterCommunityData.CommunityBean bean = new CompanyRegisterCommunityData.CommunityBean();
                bean.setCommunityName(s);
                bean.setCommunityId(communityIds.get(i++));
                // Appended straight to the list and layout, with none of the duplicate-id check
                // that addCommunity does.
                this.communities.add(bean);
                addCommunityTag(bean);
            }
        }

        binding.setCustomerDetails(data);
        binding.executePendingBindings();
        // 初始化ErrorHintEditText的error
        if (binding.lowPriceEt.isValid()) {
            binding.lowPriceEt.setError(null);
        }
        if (binding.highPriceEt.isValid()) {
            binding.highPriceEt.setError(null);
        }
    }

    /**
     * Starts from the common parameters without role_id and adds customer_id when editing. Each
     * form field is read from its view and trimmed. The selected like/dislike tags go into
     * registerData rather than involvedParams. Blocks and communities are sent as pairs of arrays
     * in list order. The level goes out as its displayed text, which buildRequestParams converts
     * later.
     */
    @Override
    public void onPrepareSave(Map<String, Object> involvedParams, Map<String, Object> requestParams) {
        involvedParams.putAll(buildCommonParams());
        involvedParams.remove("role_id");

        if (getOperationType() == 1) {
            involvedParams.put("customer_id", getId());
        }
        involvedParams.put("room_type", binding.roomTypeTv.getText().toString().trim());
        involvedParams.put("orientation", binding.orientationTv.getText().toString().trim());
        involvedParams.put("min_price", binding.lowPriceEt.getText().toString().trim());
        involvedParams.put("max_price", binding.highPriceEt.getText().toString().trim());
        involvedParams.put("min_room", binding.lowRoomEt.getText().toString().trim());
        involvedParams.put("max_room", binding.highRoomEt.getText().toString().trim());
        involvedParams.put("min_area", binding.lowAreaEt.getText().toString().trim());
        involvedParams.put("max_area", binding.highAreaEt.getText().toString().trim());
        involvedParams.put("min_floor", binding.lowFloorEt.getText().toString().trim());
        involvedParams.put("max_floor", binding.highFloorEt.getText().toString().trim());
        involvedParams.put("check_in_time", binding.checkInTimeTv.getText().toString().trim());
        // Must run after the tag views exist, since collectSelectedTags reads every view's Boolean
        // tag.
        collectSelectedTags(likeViews, "like");
        collectSelectedTags(dislikeViews, "dislike");
        involvedParams.put("note", binding.noteEt.getText().toString().trim());

        List<String> interestBlocks = new ArrayList<String>();
        List<String> interestBlockIds = new ArrayList<String>();
        for(BlockConfigData b : blocks){
            interestBlocks.add(b.getName());
            interestBlockIds.add(String.valueOf(b.getValue()));
        }
        // Names go out as an Object[] from toArray() and ids as a String[]; both keep the list
        // order, so index i in each refers to the same block.
        involvedParams.put("interest_blocks", interestBlocks.toArray());
        involvedParams.put("interest_block_ids", interestBlockIds.toArray(new String[interestBlockIds.size()]));

        List<String> interestCommunities = new ArrayList<String>();
        List<String> interestCommunitiesIds = new ArrayList<String>();
        for(CompanyRegisterCommunityData.CommunityBean b : communities){
            interestCommunities.add(b.getCommunityName());
            interestCommunitiesIds.add(b.getCommunityId());
        }
        // Same pairing as blocks: name and id at the same index describe one community.
        involvedParams.put("interest_communities", interestCommunities.toArray());
        involvedParams.put("interest_community_ids", interestCommunitiesIds.toArray(new String[interestCommunitiesIds.size()]));

        involvedParams.put("level", binding.levelTv.getText().toString().trim());
    }

    /**
     * Stores the texts of views whose tag is true under key as a String[], in view order; with
     * nothing selected this is an empty array. Every view must carry a Boolean tag, which
     * createTags sets to false at creation.
     */
    private void collectSelectedTags(List<TextView> tags, String key) {
        List<String> selectedTags = new ArrayList<String>();
        for (TextView view : tags) {
            boolean isSelected = (boolean) view.getTag();
            if (isSelected) {
                selectedTags.add(view.getText().toString());
            }
        }
        this.registerData.put(key, selectedTags.toArray(new String[selectedTags.size()]));
    }

    /**
     * Each tap flips the extra section between shown and hidden and swaps the label and arrow to
     * match.
     */
    private void setupExpandToggle() {
        // 更多
        binding.moreInfoToggle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WmdaAgent.onViewClick(v);
                if (binding.moreInfoLayout.getVisibility() == View.GONE) {
                    binding.moreInfoLayout.setVisibility(View.VISIBLE);
                    binding.moreInfoToggle.setText("收起");
                    binding.moreInfoToggle.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.up_arrow_og_solid), null);
                } else {
                    binding.moreInfoToggle.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.down_arrow_og_solid), null);
                    binding.moreInfoLayout.setVisibility(View.GONE);
                    binding.moreInfoToggle.setText("补充信息");
                }
            }
        });
    }

    /**
     * Results that are not RESULT_OK are ignored. 2201 brings one community bean under "result",
     * added through addCommunity so repeated ids are skipped. 2202 brings the whole block list
     * under "resultBlocks". 273 brings the remarks text.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 2201 && resultCode == RESULT_OK) {
            CompanyRegisterCommunityData.CommunityBean bean =
                    (CompanyRegisterCommunityData.CommunityBean) data.getSerializableExtra("result");
            if (bean != null) {
                addCommunity(bean);
            }
        } else if (requestCode == 2202 && resultCode == RESULT_OK) {
            // The selector was given the current list as "alreadyBlocks", so its result replaces
            // the list rather than adding to it.
            blocks = data.getParcelableArrayListExtra("resultBlocks");
            refreshBlockTags(this.blocks);
        }

        else if (requestCode == 273
                && resultCode == RESULT_OK) {
            String remarks = data.getStringExtra(RemarksActivity.REMARKS_DATA_KEY);
            binding.noteEt.setText(remarks);
        }
    }

    /**
     * Registers this activity for onTextEdited on all nine fields and then links the low/high
     * pairs.
     */
    private void bindEditTexts() {
        binding.lowPriceEt.setListener(this);
        binding.highPriceEt.setListener(this);
        binding.lowRoomEt.setListener(this);
        binding.highRoomEt.setListener(this);
        binding.lowAreaEt.setListener(this);
        binding.highAreaEt.setListener(this);
        binding.lowFloorEt.setListener(this);
        binding.highFloorEt.setListener(this);
        binding.noteEt.setListener(this);
        pairEditTexts();

    }

    /**
     * 高亮已选中的标签
     *
     * @param dim      以“、”分隔的已选标签
     * @param allCache tag的列表
     */
    private void highlightSelectedTags(String dim, List<TextView> allCache) {
        // Only turns labels on. Labels whose text is not in dim keep their current state, and each
        // label turned on here counts toward its selection counter.
        if (TextUtils.isEmpty(dim)) {
            return;
        }

        // "A、B" splits into ["A","B"], and each tag's trimmed text must equal one part exactly to
        // count as a match.
        String[] dims = dim.split("、");
        for (TextView tv : allCache) {
            boolean isSelected = false;
            for (String s : dims) {
                if (s.equals(tv.getText().toString().trim())) {
                    isSelected = true;
                    break;
                }
            }
            if (isSelected) {
                // The counter rises only when a tag goes from unselected to selected, so repeated
                // calls with the same text do not count a tag twice; comparing allCache by
                // identity picks which counter to use.
                if (!(boolean) tv.getTag()) {
                    if (allCache == likeViews) {
                        likeSelectedCount++;
                    } else {
                        dislikeSelectedCount++;
                    }
                }
                tv.setTag(true);
                tv.setBackgroundResource(R.drawable.select_bar_more_choice_selected_bg);
                tv.setTextColor(getResources().getColor(R.color.jkjOGColor));
            }
        }
    }

    /**
     * @param data 后台的数据
     */
    @Override
    public void onRentCustomerDetailsLoaded(CompanyRentHouseCustomerDetailsData data) {
        // Otherwise it follows the same steps as fillFromData, using the passed details, and binds
        // them through the generated customerDetails variable.
        if (data == null) {
            return;
        }
        // The labels are built when the properties arrive. Details that come first wait for them:
        // onPropertiesLoaded then fills the form from this data.
        if (likeViews == null) {
            this.data = data;
            hasEditData = true;
            return;
        }
        // 看房要点
        highlightSelectedTags(data.getLike(), likeViews);

        //避雷提醒
        highlightSelectedTags(data.getDislike(), dislikeViews);
        List<String> blocks= data.getBlockNames();
        List<String> blockIds= data.getBlockIds();
        this.blocks = new ArrayList<BlockConfigData>();
        if(blocks!=null){
            int i=0 ;
            for(String s:blocks){
                BlockConfigData bean = new BlockConfigData();
                if (s.contains("-")) {
                    s = s.substring(s.indexOf("-") + 1, s.length());
                }
                bean.setName(s);
                bean.setValue(parseIntSafe(blockIds.get(i++)));
                this.blocks.add(bean);
            }
            refreshBlockTags(this.blocks);
        }
        refreshBlockTags(this.blocks);

        // 设置小区
        List<String> communities=data.getCommunityNames();
        List<String> communityIds=data.getCommunityIds();
        if(communities!=null){
            int i=0 ;
            for(String s:communities){
                CompanyRegisterCommunityData.CommunityBean bean = new CompanyRegisterCommunityData.CommunityBean();
                bean.setCommunityName(s);
                bean.setCommunityId(communityIds.get(i++));
                this.communities.add(bean);
                addCommunityTag(bean);
            }
        }
        binding.setVariable(BR.customerDetails, data);
        binding.executePendingBindings();
        // 重新获取焦点，刷新输入框的错误提示
        if (!binding.lowPriceEt.isEmpty()) {
            binding.lowPriceEt.requestFocus();
            binding.lowPriceEt.clearFocus();
            binding.lowPriceEt.requestFocus();
        }
    }

    /**
     * Price and room ranges are required while area, floor and note are optional. The integer view
     * tags number the nine fields 0 to 8 in this order.
     */
    @Override
    public void bindInputFields(List<EditTextWithCheck> requiredFields, List<EditTextWithCheck> optionalFields) {
        requiredFields.add(binding.lowPriceEt);
        requiredFields.add(binding.highPriceEt);
        requiredFields.add(binding.lowRoomEt);
        requiredFields.add(binding.highRoomEt);

        optionalFields.add(binding.lowAreaEt);
        optionalFields.add(binding.highAreaEt);
        optionalFields.add(binding.lowFloorEt);
        optionalFields.add(binding.highFloorEt);
        optionalFields.add(binding.noteEt);

        binding.lowPriceEt.setTag(0);
        binding.highPriceEt.setTag(1);
        binding.lowRoomEt.setTag(2);
        binding.highRoomEt.setTag(3);
        binding.lowAreaEt.setTag(4);
        binding.highAreaEt.setTag(5);
        binding.lowFloorEt.setTag(6);
        binding.highFloorEt.setTag(7);
        binding.noteEt.setTag(8);
    }

    /**
     * The first like/dislike entry holds the comma-separated tag texts. The count lists hold the
     * minimum in entry 0 and the maximum in entry 1. For blocks and communities only entry 1 is
     * read as the limit, so a value of "3" there allows three. Any non-numeric value or missing
     * entry throws here. The tags are built before either fill path runs because both highlight
     * them, and the cached map takes priority over edit data.
     */
    @Override
    public void onPropertiesLoaded() {
        RegisterRentCustomerPropertiesData properties = getRentCustomerProperties();

        dislike = properties.getDislike().get(0).getEnumValue();
        like = properties.getLike().get(0).getEnumValue();

        List<SelectModel> dislikeNums = properties.getDislikeNum();
        dislikeMinNum = Integer.parseInt(dislikeNums.get(0).getEnumValue());
        dislikeMaxNum = Integer.parseInt(dislikeNums.get(1).getEnumValue());

        List<SelectModel> likeNums = properties.getLikeNum();
        likeMinNum = Integer.parseInt(likeNums.get(0).getEnumValue());
        likeMaxNum = Integer.parseInt(likeNums.get(1).getEnumValue());

        buildFeatureLists();

        // 可选 板块
        maxBlocks = Integer.parseInt(properties.getInterestBlocks().get(1).getEnumValue());
        maxCommunities = Integer.parseInt(properties.getInterestCommunities().get(1).getEnumValue());

        roomTypes = properties.getRoomType();
        orientations = properties.getOrientation();

        levels = properties.getLevel();

        if (hasRegisterModelCache) {
            fillDataFromMap(registerData);
        } else if (hasEditData) {
            fillFromData();
        }
    }

    /**
     * Compares ids with equals on the incoming bean, so its community id must not be null.
     */
    private void addCommunity(final CompanyRegisterCommunityData.CommunityBean community) {
        // 确保小区没有添加过
        for (CompanyRegisterCommunityData.CommunityBean b : communities) {
            if (community.getCommunityId().equals(b.getCommunityId())) {
                return;
            }
        }

        communities.add(community);
        addCommunityTag(community);
    }

    /**
     * The list size already includes the new bean when this runs. With maxCommunities 3: the first
     * gives [t1,+], the second is inserted before the "+" at childCount-1 giving [t1,t2,+], and
     * the third removes the "+" and appends, giving [t1,t2,t3]. With a limit of 1 the first gives
     * [t1] and no "+". The first tag shown also makes the layout visible, moves focus to it and
     * hides the hint.
     */
    private void addCommunityTag(final CompanyRegisterCommunityData.CommunityBean community) {
        DeletableTag communityTag = new DeletableTag(this, community.getCommunityName());
        communityTag.setTag(community);
        communityTag.setListener(this);

        if (addTagView == null) {
            createAddButton();
        }

        if (communities.size() == 1) {
            binding.communityTagsLayout.addView(communityTag);
            if (maxCommunities > 1) {
                binding.communityTagsLayout.addView(addTagView);
            }
        } else if (communities.size() >= maxCommunities) {
            binding.communityTagsLayout.removeView(addTagView);
            binding.communityTagsLayout.addView(communityTag);
        } else {
            binding.communityTagsLayout.addView(communityTag, binding.communityTagsLayout.getChildCount() - 1);
        }

        binding.communityTagsLayout.requestLayout();
        if(binding.communityTagsLayout.getVisibility() != View.VISIBLE){
            binding.communityTagsLayout.setVisibility(View.VISIBLE);
            binding.communityTagsLayout.setFocusable(true);
            binding.communityTagsLayout.setFocusableInTouchMode(true);
            binding.communityTagsLayout.requestFocus();
            binding.communityHintLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Each of the price, area, room and floor ranges is linked in both directions, low-to-high and
     * high-to-low; onTextEdited checks only a field's own value.
     */
    private void pairEditTexts() {
        linkMaxMinFields(binding.lowPriceEt, binding.highPriceEt);
        linkMinMaxFields(binding.highPriceEt, binding.lowPriceEt);

        linkMaxMinFields(binding.lowAreaEt, binding.highAreaEt);
        linkMinMaxFields(binding.highAreaEt, binding.lowAreaEt);

        linkMaxMinFields(binding.lowRoomEt, binding.highRoomEt);
        linkMinMaxFields(binding.highRoomEt, binding.lowRoomEt);

        linkMaxMinFields(binding.lowFloorEt, binding.highFloorEt);
        linkMinMaxFields(binding.highFloorEt, binding.lowFloorEt);
    }

    /**
     * Rebuilds the group from scratch each time. An empty or null list shows the hint field
     * instead. The block tags have no listeners of their own; a tap on the group reaches onClick
     * and opens the selector.
     */
    private void refreshBlockTags(List<BlockConfigData> blocks) {
        binding.regionGroup.removeAllViews();

        if (!ListUtils.isEmpty(blocks)) {
            for (BlockConfigData block : blocks) {
                TextView tv = new TextView(this);
                tv.setBackgroundResource(R.drawable.grey_tag_bg);
                tv.setText(block.getName());
                binding.regionGroup.addView(tv);
            }

            binding.regionGroup.setVisibility(View.VISIBLE);
            binding.regionEditText.setVisibility(View.GONE);
        } else {
            binding.regionGroup.setVisibility(View.GONE);
            binding.regionEditText.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Request code 2201 must match the branch in onActivityResult that reads the "result" bean.
     */
    private void openCommunitySearch() {
        final Intent intent = LogUtils.createPageIdIntent(LogAction.RENT_CUSTOMER_REGISTER);
        intent.putExtra("communityType", 2);
        intent.setClass(CompanyRentCustomerRegisterBaseInfoActivity.this, CompanyCommunitySearchActivity.class);
        startActivityForResult(intent, 2201);
    }

    /**
     * Passes the limit and a copy of the current blocks so the selector can start from them; its
     * result comes back under 2202 and replaces the list.
     */
    private void openBlockSelect() {
        Bundle b = new Bundle();
        b.putString("pageId", LogAction.RENT_CUSTOMER_REGISTER);
        b.putBoolean("isShowDistrictAll", false);
        b.putInt("maxBlock", maxBlocks);
        if (!ListUtils.isEmpty(blocks)) {
            b.putParcelableArrayList("alreadyBlocks", new ArrayList<BlockConfigData>(this.blocks));
        }

        ARouter.getInstance().build("/discovery/region_slelect").with(b).navigation(this, 2202);
    }

    /**
     * New lists are created for both groups; like tags use listener type 1 and dislike tags type
     * 2, each allowing up to 4 selections.
     */
    private void buildFeatureLists() {
        UIUtils.getScreenWidth(getWindowManager());

        likeViews = new ArrayList<TextView>();
        dislikeViews = new ArrayList<TextView>();

        createTags(like, likeViews, binding.likeTagsView, 1, 4);
        createTags(dislike, dislikeViews, binding.dislikeTagsView, 2, 4);
    }

    /**
     * One tag per comma-separated part, so "A,B" gives two tags. Each starts unselected with a
     * false tag and is added both to list, which the fill and save paths read, and to the wrap
     * view for display.
     */
    private void createTags(String featureStr, List<TextView> list, WordWrapView wordWrapView, int type, int selectedNum) {
        String[] array = featureStr.split(",");
        for (String s : array) {
            final TextView tv = new TextView(this);
            tv.setTextColor(getResources().getColor(R.color.jkjH2GYColor));
            tv.setTextSize(14.0f);
            tv.setPadding(UIUtils.dip2px(8), UIUtils.dip2px(4), UIUtils.dip2px(8), UIUtils.dip2px(4));
            tv.setBackgroundResource(R.drawable.company_second_house_details_feature_label_bg);
            tv.setText(s);
            tv.setTag(false);
            setTagClickListener(tv, type, selectedNum);
            list.add(tv);

            wordWrapView.addView(tv);
        }
    }

    /**
     * 点击看房小技巧标签的监听器
     *
     * @param tv      被点击的标签
     * @param type    标签的类型
     * @param selectedNum 被允许选择的标签的个数，超过后点击无效并提示
     */
    private void setTagClickListener(final TextView tv, int type, final int selectedNum) {
        // The two listeners differ only in which counter they use. Deselecting is always allowed.
        // Selecting happens only while the counter is below selectedNum: with a limit of 4 and
        // four tags on, a fifth tap shows the toast and changes nothing, and tapping a selected
        // tag lowers the count to 3. Tags turned on by highlightSelectedTags share the same
        // counters.
        if (type == 1) {
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    WmdaAgent.onViewClick(v);

                    boolean isSelected = (boolean) v.getTag();
                    if (isSelected) {
                        likeSelectedCount--;
                        tv.setTag(!isSelected);
                        tv.setBackgroundResource(R.drawable.company_second_house_details_feature_label_bg);
                        tv.setTextColor(getResources().getColor(R.color.jkjH2GYColor));
                    } else {
                        if (likeSelectedCount < selectedNum) {
                            likeSelectedCount++;
                            tv.setTag(!isSelected);
                            tv.setBackgroundResource(R.drawable.select_bar_more_choice_selected_bg);
                            tv.setTextColor(getResources().getColor(R.color.jkjOGColor));
                        } else {
                            TipUtil.showToast("最多选择" + selectedNum + "个");
                        }
                    }
                }
            });
        } else if (type == 2) {
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    WmdaAgent.onViewClick(v);

                    boolean isSelected = (boolean) v.getTag();
                    if (isSelected) {
                        dislikeSelectedCount--;
                        tv.setTag(!isSelected);
                        tv.setBackgroundResource(R.drawable.company_second_house_details_feature_label_bg);
                        tv.setTextColor(getResources().getColor(R.color.jkjH2GYColor));
                    } else {
                        if (dislikeSelectedCount < selectedNum) {
                            dislikeSelectedCount++;
                            tv.setTag(!isSelected);
                            tv.setBackgroundResource(R.drawable.select_bar_more_choice_selected_bg);
                            tv.setTextColor(getResources().getColor(R.color.jkjOGColor));
                        } else {
                            TipUtil.showToast("最多选择" + selectedNum + "个");
                        }
                    }
                }
            });
        }
    }

    /**
     * id is the edited field's view id. Each branch calls setOff2(true) on that field when its
     * trimmed value fails the field's rule, and no branch here calls it with false. Text that
     * cannot be parsed, including "", falls into the catch and is flagged the same way.
     */
    @Override
    public void onTextEdited(Editable s, int id) {
        final String str = s.toString().trim();
        if (id == R.id.low_price_et) {
            // 预算
            try {
                float i = Float.valueOf(str);
                // Price must be whole digits from 100 to 400000: "99" is flagged, and so is
                // "1500.5", which parses but fails the digit pattern.
                if (i > 400000 || i < 100 || !str.matches("[0-9]+")) {
                    binding.lowPriceEt.setOff2(true);
                }
            } catch (Exception e) {
                binding.lowPriceEt.setOff2(true);
            }
        } else if (id == R.id.high_price_et) {
            try {
                float i = Float.valueOf(str);
                if (i > 400000 || i < 100 || !str.matches("[0-9]+")) {
                    binding.highPriceEt.setOff2(true);
                }
            } catch (Exception e) {
                binding.highPriceEt.setOff2(true);
            }
        } else if (id == R.id.low_room_et) {
            // Low room must be exactly one digit from 1 to 9, so "0" and "10" are flagged; high
            // room at 860 allows one digit from 0 to 9.
            if (!str.matches("[1-9]")) {
                binding.lowRoomEt.setOff2(true);
            }
        } else if (id == R.id.high_room_et) {
            try {
                Float.valueOf(str);
                if (!str.matches("[0-9]")) {
                    binding.highRoomEt.setOff2(true);
                }
            } catch (Exception e) {
                binding.highRoomEt.setOff2(true);
            }
        } else if (id == R.id.low_area_et) {
            try {
                float i = Float.valueOf(str);
                // Area must be above 10 and below 2000 with at most two decimals: "10" and "2000"
                // are flagged, "10.5" passes, and "12.345" is flagged by the pattern.
                if (i >= 2000 || i <= 10 || !str.matches("[0-9]+(\\.[0-9]{1,2})?")) {
                    binding.lowAreaEt.setOff2(true);
                }
            } catch (Exception e) {
                binding.lowAreaEt.setOff2(true);
            }
        } else if (id == R.id.high_area_et) {
            try {
                float i = Float.valueOf(str);
                if (i >= 2000 || i <= 10 || !str.matches("[0-9]+(\\.[0-9]{1,2})?")) {
                    binding.highAreaEt.setOff2(true);
                }
            } catch (Exception e) {
                binding.highAreaEt.setOff2(true);
            }
        } else if (id == R.id.low_floor_et) {// 楼层须在 -3 到 99 之间
            // The text must first match the pattern and then parse to a value from -3 to 99: "-2"
            // passes, while "120" matches but is flagged for exceeding 99.
            if (str.matches("([1-9]||-2||-3||-1)[0-9]{0,}")) {
                try {
                    int i = Integer.valueOf(str);
                    if (i > 99 || i < -3) {
                        binding.lowFloorEt.setOff2(true);
                    }
                } catch (Exception e) {
                    binding.lowFloorEt.setOff2(true);
                }
            } else {
                binding.lowFloorEt.setOff2(true);
            }
        } else if (id == R.id.high_floor_et) {
            if (str.matches("([1-9]||-2||-3||-1)[0-9]{0,}")) {
                try {
                    int i = Integer.valueOf(str);
                    if (i > 99 || i < -3) {
                        binding.highFloorEt.setOff2(true);
                    }
                } catch (Exception e) {
                    binding.highFloorEt.setOff2(true);
                }
            } else {
                binding.highFloorEt.setOff2(true);
            }
        }
    }

    /**
     * The bean is removed from the list through the view's tag. If the "+" is not the last child,
     * which happens after the limit was reached, it is put back. When only the "+" is left the
     * layout is cleared and hidden, and the hint returns. For example [t1,t2,t3] minus t2 gives
     * [t1,t3,+], and [t1,+] minus t1 leaves [+], which triggers the reset.
     */
    @Override
    public void onTagDelete(View v) {
        communities.remove((CompanyRegisterCommunityData.CommunityBean) v.getTag());

        binding.communityTagsLayout.removeView(v);

        if (binding.communityTagsLayout.getChildAt(binding.communityTagsLayout.getChildCount() - 1) != addTagView) {
            binding.communityTagsLayout.addView(addTagView);
        }

        if (binding.communityTagsLayout.getChildCount() == 1) {
            binding.communityTagsLayout.removeAllViews();
            binding.communityTagsLayout.setVisibility(View.GONE);
            binding.communityHintLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Acts only on ACTION_UP and returns true for every event, so these fields never receive the
     * touch themselves. The note field opens the remarks screen with the current text, and the
     * result comes back under 273.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            int id = v.getId();

            if (id == R.id.communityHint_EditText) {
                openCommunitySearch();
            } else if (id == R.id.region_EditText) {
                openBlockSelect();
            } else if (id == R.id.note_et) {
                Intent intent = LogUtils.createPageIdIntent(LogAction.RENT_CUSTOMER_REGISTER);
                intent.setClass(this, RemarksActivity.class);
                intent.putExtra("current_remarks", binding.noteEt.getText().toString());
                startActivityForResult(intent, 273);
            }
        }

        return true;
    }

    /**
     * The room type, orientation and level rows open showSelector with the target TextView and
     * their option list. The check-in row opens a three-wheel date dialog starting from the date
     * already shown when it can be read, or else from DateUtil.getClampedNow.
     */
    @Override
    public void onClick(View v) {
        WmdaAgent.onViewClick(v);

        int id = v.getId();

        if (id == R.id.regionGroup) {
            openBlockSelect();
        } else if (id == R.id.rent_room_rl) {
            showSelector(binding.roomTypeTv, roomTypes, 0);
        }else if (id == R.id.rent_room_orientation_rl) {
            showSelector(binding.orientationTv, orientations, 0);
        }else if (id == R.id.level_block) {
            showSelector(binding.levelTv, levels, 0);
        } else if (id == R.id.check_in_time_rl) {
            // 若有数值或已选日期，以其为初始值
            long time = HouseConstantUtil.parseLongOrZero(binding.checkInTimeTv.getText() + "000");
            if (time == 0) {
                time = DateUtil.parseDateAtNoon(binding.checkInTimeTv.getText().toString().trim());
            }
            Calendar yearISH = DateUtil.getClampedNow();
            if (time > 0) {
                yearISH = DateUtil.toCalendarViaDate(time);
            }

            SelectDateThreeWheelDialog dateDialog =
                    new SelectDateThreeWheelDialog(this, yearISH, 2,
                            new SelectDateThreeWheelDialog.DateChangedListener() {
                                @Override
                                public boolean onDateSelected(int year, int month, int dayOfMonth) {
                                    // Month and day are padded to two digits, so year Y, month 3,
                                    // day 5 gives "Y-03-05", the form that parseDateAtNoon reads
                                    // when the dialog opens again.
                                    binding.checkInTimeTv.setText(String.format("%1$d-%2$02d-%3$02d", year, month, dayOfMonth));
                                    return true;
                                }

                                @Override
                                public void onCancel() {
                                    // Cancelling writes "随时入住", which is not a number or a date,
                                    // so the next open starts from the clamped current date.
                                    binding.checkInTimeTv.setText("随时入住");
                                }
                            });
            dateDialog.show();
        }
    }

    /**
     * Works on a copy, so the caller's map is left unchanged. The level text is swapped for the
     * enum id of the first level whose enum value equals it, for example the entry whose value is
     * "C". With no match the text is sent as it is.
     */
    @Override
    protected Map<String, Object> buildRequestParams(Map<String, Object> params) {
        Map<String, Object> result = new HashMap<>(params);

        if (result.containsKey("level")) {
            String levelDesc = (String) result.get("level");

            for (SelectModel level : levels) {
                if (TextUtils.equals(level.getEnumValue(), levelDesc)) {
                    result.put("level", level.getEnumId());
                    break;
                }
            }
        }

        return result;
    }
}

/*
 * Collects the base information for registering a second-hand-house customer: price, area, room,
 * floor and count ranges, liked, disliked and purpose labels, interest blocks and communities,
 * level, payment type and public or private status. Option lists and limits arrive through
 * onPropertiesLoaded, which builds the selectable labels and then refills the form through
 * refreshViews, either from the cached registerData map via loadFromMap or from edit details that
 * arrived earlier. Pickers for communities (request 2201), blocks (2202) and remarks (273) return
 * through onActivityResult into selectedCommunities, selectedBlocks and the note field. Each label
 * keeps its selection in a Boolean view tag, backed by the like and dislike counters.
 * onPrepareSave reads the tags, inputs and lists back into registerData, and buildRequestParams
 * swaps the level's display text for its enum id.
 */
package com.rentafen.workbench.module.secondhandhouse.activity;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.os.Parcelable;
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
import com.rentafen.android.framework.http.data.CompanySecondHouseCustomerDetailsData;
import com.rentafen.android.framework.http.data.RegisterSecondCustomerPropertiesData;
import com.rentafen.android.framework.http.data.SelectModel;
import com.rentafen.android.framework.log.LogAction;
import com.rentafen.android.framework.log.LogUtils;
import com.rentafen.android.framework.utils.ListUtils;
import com.rentafen.android.framework.utils.TipUtil;
import com.rentafen.android.framework.utils.UIUtils;
import com.rentafen.android.framework.utils.WordWrapView;
import com.rentafen.android.framework.view.DeletableTag;
import com.rentafen.android.framework.view.EditTextWithCheck;
import com.rentafen.workbench.R;
import com.rentafen.workbench.databinding.ActivityCompanySecondCustomerRegisterBaseInfoBinding;
import com.rentafen.workbench.module.base.BaseCompanyResourceRegisterActivity;
import com.dortefen.wmda.autobury.WmdaAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CompanySecondCustomerRegisterBaseInfoActivity extends BaseCompanyResourceRegisterActivity implements View.OnClickListener, View.OnTouchListener,
        DeletableTag.TagDeleteListener, EditTextWithCheck.OnTextEditedListener, BaseCompanyResourceRegisterActivity.OnPrepareSaveListener {

    /**
     * Inflated in initFormViews; every setup call in onCreate dereferences it, so it must be set
     * before they run.
     */
    private ActivityCompanySecondCustomerRegisterBaseInfoBinding binding;


    /**
     * Customer details shown through data binding. It is replaced wholesale by getPreviousData,
     * onSecondCustomerDetailsLoaded or loadFromMap, and refreshViews reads it.
     */
    private CompanySecondHouseCustomerDetailsData data;
    /**
     * Communities currently shown as deletable tags; addCommunityTag relies on this list's size,
     * so a bean must be added here before its tag is created.
     */
    private ArrayList<CompanyRegisterCommunityData.CommunityBean> selectedCommunities;
    /**
     * Blocks chosen in the region picker. The list is replaced on each picker result or refresh,
     * and onPrepareSave reads it into the parallel name and id arrays.
     */
    private ArrayList<BlockConfigData> selectedBlocks;
    /**
     * The "+" tag that opens the community search. It sits last in secondaryTagGroup while more
     * communities may be added and is taken out once maxCommunities is reached.
     */
    private TextView addCommunityButton;

    /**
     * Counts of selected like and dislike labels, checked against the caps in the click listeners;
     * purpose labels are not counted.
     */
    private int likeSelectedCount = 0;
    private int dislikeSelectedCount = 0;
    private int purposeSelectedCount = 0;

    /**
     * Caps read from the properties at index 1. The value 1 is the default until
     * onPropertiesLoaded runs.
     */
    private int maxCommunities = 1;
    private int maxBlocks = 1;
    private int likeCountMin;
    private int likeCountMax;
    private int dislikeCountMin;
    private int dislikeCountMax;
    /**
     * Comma-separated label texts taken from the first enum value of each property list;
     * addFeatureLabels splits them into one label per item.
     */
    private String like;
    private String dislike;
    private String purposeValue;
    /**
     * Label views in display order; each view's Boolean tag is its selected state.
     */
    private List<TextView> likeViews;
    private List<TextView> dislikeViews;
    private List<TextView> purposeViews;
    /**
     * Level choices, used both by the selector and to map the chosen display value to an enum id
     * in buildRequestParams.
     */
    private List<SelectModel> levelModels;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both lists are created before getPreviousData and any picker result or details callback
        // can add to them.
        selectedCommunities = new ArrayList<>();
        selectedBlocks = new ArrayList<>();
        getPreviousData();
        setupEditTextListeners();
        bindClickListeners();
        setupExpandToggle();
        // The add button is created up front so addCommunityTag finds it when restoring
        // communities.
        createAddButton();
        setupRemarksListener();

        // Operation type 1 also hides the public/private row and adds customer_id on save.
        if(getOperationType()==1){
            binding.levelRow.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initFormViews() {
        // Inflated with attachToRoot false into the base frame and then made the content view.
        binding = DataBindingUtil.inflate(LayoutInflater.from(CompanySecondCustomerRegisterBaseInfoActivity.this), R.layout.activity_company_second_customer_register_base_info, getFrameContent(), false);
        setContentView(binding.getRoot());
    }

    private void setupRemarksListener() {
        // On ACTION_UP the remarks are edited on a separate screen, seeded with the current text;
        // the result returns under request 273. The listener always returns true, so the field
        // never handles the touch itself.
        binding.addressInput.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    Intent intent = LogUtils.createPageIdIntent(LogAction.logCode9170000);
                    intent.setClass(CompanySecondCustomerRegisterBaseInfoActivity.this, RemarksActivity.class);
                    intent.putExtra("current_remarks", binding.addressInput.getText().toString());
                    startActivityForResult(intent, 273);
                }
                return true;
            }
        });
    }

    /**
     * Seeds the form from the "extraParams" bundle, if present. "mainInfo" copies the customer's
     * name, sex, mobiles and identities into registerData and builds fresh details whose sex is 1
     * for "女士" and 2 otherwise, with level "C". An "editData" entry then replaces those details
     * entirely.
     */
    private void getPreviousData() {
        Intent intent = getIntent();
        if (intent.hasExtra("extraParams")) {
            Bundle param = intent.getBundleExtra("extraParams");
            if (param != null) {
                CompanyCustomerMainInfoData mainInfoData = ((CompanyCustomerMainInfoData) param.getSerializable("mainInfo"));
                if (mainInfoData != null) {
                    registerData.put("name", mainInfoData.getCustomerName());
                    registerData.put("sex", mainInfoData.getSex());
                    registerData.put("customer_mobile", mainInfoData.getMobile());
                    registerData.put("identity", mainInfoData.getIdentity());
                    registerData.put("customer_mobile_spare", mainInfoData.getMobileSpare());
                    registerData.put("identity_spare", mainInfoData.getIdentitySpare());
                    data = new CompanySecondHouseCustomerDetailsData();
                    data.setOwner(mainInfoData.getCustomerName());
                    data.setSex(mainInfoData.getSex().equals("女士") ? 1 : 2);
                    data.setLevel("C");

                    // When a cached register model exists it is restored later by loadFromMap, so
                    // the fresh details are bound only without a cache.
                    if (!hasRegisterModelCache) {
                        binding.setCustomerDetails(data);
                        binding.executePendingBindings();
                    }
                }

                CompanySecondHouseCustomerDetailsData editData = (CompanySecondHouseCustomerDetailsData) param.getSerializable("editData");
                if (editData != null) {
                    data = editData;
                }
            }


        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each request code maps to one picker; results that are not RESULT_OK are ignored.
        if (requestCode == 2201 && resultCode == RESULT_OK) {
            CompanyRegisterCommunityData.CommunityBean community = (CompanyRegisterCommunityData.CommunityBean) data.getSerializableExtra("result");
            if (community != null) {
                addCommunity(community);
            }
        } else if (requestCode == 2202 && resultCode == RESULT_OK) {
            // The picker returns the full selection, so the old list is replaced rather than
            // merged.
            selectedBlocks = data.getParcelableArrayListExtra("resultBlocks");
            showBlocks(selectedBlocks);
        } else if (requestCode == 273 && resultCode == RESULT_OK) {
            String remarks = data.getStringExtra(RemarksActivity.REMARKS_DATA_KEY);
            binding.addressInput.setText(remarks);
        }
    }

    /**
     * Adds a picked community unless one with the same communityId is already selected, then
     * creates its tag.
     */
    private void addCommunity(CompanyRegisterCommunityData.CommunityBean community) {
        // 去重
        for (CompanyRegisterCommunityData.CommunityBean cb : selectedCommunities) {
            if (community.getCommunityId().equals(cb.getCommunityId()))
                return;
        }
        // add
        selectedCommunities.add(community);
        addCommunityTag(community);
    }

    /**
     * Places the new tag relative to the "+" button. With maxCommunities 3: the first tag is added
     * followed by "+"; the second is inserted at childCount - 1, before "+"; the third reaches the
     * cap, so "+" is removed and the tag appended. With maxCommunities 1 the first tag takes the
     * second branch and "+" is never shown.
     */
    private void addCommunityTag(CompanyRegisterCommunityData.CommunityBean community) {
        DeletableTag communityTag = new DeletableTag(this, community.getCommunityName());
        communityTag.setTag(community);
        communityTag.setListener(this);

        if (addCommunityButton == null)
            createAddButton();

        if (selectedCommunities.size() == 1 && maxCommunities > 1) {
            binding.secondaryTagGroup.addView(communityTag);
            binding.secondaryTagGroup.addView(addCommunityButton);

        } else if (selectedCommunities.size() >= maxCommunities) {
            binding.secondaryTagGroup.removeView(addCommunityButton);
            binding.secondaryTagGroup.addView(communityTag);
        } else {
            binding.secondaryTagGroup.addView(communityTag, binding.secondaryTagGroup.getChildCount() - 1);
        }

        binding.secondaryTagGroup.requestLayout();
        // The first tag switches from the empty-state row to the tag group and moves focus onto
        // it.
        if (binding.secondaryTagGroup.getVisibility() != View.VISIBLE) {
            binding.secondaryTagGroup.setVisibility(View.VISIBLE);
            binding.secondaryTagGroup.setFocusable(true);
            binding.secondaryTagGroup.setFocusableInTouchMode(true);
            binding.secondaryTagGroup.requestFocus();
            binding.firstRowContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Rebuilds the block tags from scratch. An empty or missing list hides the group and shows
     * phoneInput again.
     */
    private void showBlocks(List<BlockConfigData> blocks) {
        binding.checkTagGroup.removeAllViews();
        if (!ListUtils.isEmpty(blocks)) {
            for (BlockConfigData b : blocks) {
                TextView blockTag = new TextView(this);
                blockTag.setBackgroundResource(R.drawable.grey_tag_bg);
                blockTag.setText(b.getName());
                binding.checkTagGroup.addView(blockTag);
            }
            binding.checkTagGroup.setVisibility(View.VISIBLE);
            binding.phoneInput.setVisibility(View.GONE);
        } else {
            binding.checkTagGroup.setVisibility(View.GONE);
            binding.phoneInput.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Public type "1" defaults is_public to "公客" but keeps a value already present, such as one
     * from the cache. "3" forces "公客" and leaves only sexFemaleButton visible and checked. Any
     * other value forces "私客" and leaves only sexMaleButton.
     */
    @Override
    public void onPropertyLoaded(String publicType) {
        setupRadioListeners();
        if (publicType.equals("1")) {
            if (registerData.get("is_public") == null) {
                registerData.put("is_public", "公客");
            }
        } else if (publicType.equals("3")) {
            binding.sexFemaleButton.setChecked(true);
            binding.sexMaleButton.setVisibility(View.GONE);
            registerData.put("is_public", "公客");
        } else {
            binding.sexMaleButton.setChecked(true);
            binding.sexFemaleButton.setVisibility(View.GONE);
            registerData.put("is_public", "私客");
        }
    }

    private void setupRadioListeners() {
        // Maps the checked button of typeGroup to the pay_type value stored in registerData.
        binding.typeGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.pay_type_yes) {
                    registerData.put("pay_type", "按揭");
                } else if (checkedId == R.id.pay_type_no) {
                    registerData.put("pay_type", "全款");
                }
            }
        });

        if (getOperationType() == 1) {
            binding.sexRow.setVisibility(View.GONE);
        } else {
            // Keeps is_public in registerData in step with the checked button; this listener is
            // not set for operation type 1, where the row is hidden.
            binding.sexGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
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
     * Reads the option lists and limits, then builds the labels. The max counts must be read
     * before buildFeatureLabels, because each click listener captures its cap when it is bound.
     * Each "Num" list holds the minimum at index 0 and the maximum at index 1, and the block and
     * community caps are also taken from index 1.
     */
    @Override
    public void onPropertiesLoaded() {
        RegisterSecondCustomerPropertiesData properties = getSecondCustomerProperties();


        purposeValue = properties.getPurpose().get(0).getEnumValue();
        like = properties.getLike().get(0).getEnumValue();
        dislike = properties.getDislike().get(0).getEnumValue();

        List<SelectModel> purposeNum = properties.getDislikeNum();
        dislikeCountMin = Integer.parseInt(purposeNum.get(0).getEnumValue());
        dislikeCountMax = Integer.parseInt(purposeNum.get(1).getEnumValue());

        List<SelectModel> likeNum = properties.getLikeNum();
        likeCountMin = Integer.parseInt(likeNum.get(0).getEnumValue());
        likeCountMax = Integer.parseInt(likeNum.get(1).getEnumValue());

        buildFeatureLabels();

        maxBlocks = Integer.parseInt(properties.getInterestBlocks().get(1).getEnumValue());
        maxCommunities = Integer.parseInt(properties.getInterestCommunities().get(1).getEnumValue());

        levelModels = properties.getLevel();

        // A cached form takes priority over edit details that arrived before the properties.
        if (hasRegisterModelCache) {
            loadFromMap(registerData);
        } else if (hasEditData) {
            refreshViews();
        }
    }

    @Override
    public void onSecondCustomerDetailsLoaded(CompanySecondHouseCustomerDetailsData details) {
        // Null details leave the current data and views as they are.
        if (details == null) {
            return;
        }

        this.data = details;
        // The labels are built when the properties arrive. Details that come first wait for them:
        // onPropertiesLoaded then refreshes from this data.
        if (likeViews == null) {
            hasEditData = true;
            return;
        }
        refreshViews();

    }

    /**
     * Parses an integer and returns 0 on any failure, null included: "12" gives 12, "x" gives 0.
     */
    int parseIntSafe(String str) {
        try {
            return Integer.parseInt(str);
        } catch (Throwable e) {
            return 0;
        }
    }

    /**
     * Pushes data into the views and requires the label lists built by buildFeatureLabels. Labels
     * named in data are selected; labels already selected stay selected.
     */
    private void refreshViews() {
        markSelectedLabels(data.getPurpose(), purposeViews);
        markSelectedLabels(data.getLike(), likeViews);
        markSelectedLabels(data.getDislike(), dislikeViews);

        // Block names and ids are parallel lists, so an id is read at the same index as its name.
        List<String> blockNames = data.getBlockNames();
        List<String> blockIds = data.getBlockIds();
        selectedBlocks = new ArrayList<>();
        if (!ListUtils.isEmpty(blockNames)) {
            int i = 0;
            for (String bName : blockNames) {
                BlockConfigData blockConfigData = new BlockConfigData();
                // Everything up to and including the first '-' is dropped from a block name: "A-B"
                // becomes "B" and "A-B-C" becomes "B-C".
                if (bName.contains("-")) {
                    bName = bName.substring(bName.indexOf("-") + 1, bName.length());
                }
                blockConfigData.setName(bName);
                blockConfigData.setValue(parseIntSafe(blockIds.get(i)));
                selectedBlocks.add(blockConfigData);
                i++;
            }
        }


        showBlocks(selectedBlocks);

        List<String> communityNames = data.getCommunityNames();
        List<String> communityIds = data.getCommunityIds();
        // Communities are appended to selectedCommunities before each tag is created, because
        // addCommunityTag positions tags by the list's size.
        int i = 0;
        if (!ListUtils.isEmpty(communityNames)) {
            for (String cName : communityNames) {
                CompanyRegisterCommunityData.CommunityBean communityBean = new CompanyRegisterCommunityData.CommunityBean();
                communityBean.setCommunityName(cName);
                communityBean.setCommunityId(communityIds.get(i++));
                selectedCommunities.add(communityBean);

                addCommunityTag(communityBean);
            }
        }

        binding.setCustomerDetails(data);
        binding.executePendingBindings();

        // Errors on yearInput and roomInput are cleared only when their bound values pass
        // validation.
        if (binding.yearInput.isValid()) {
            binding.yearInput.setError(null);
        }
        if (binding.roomInput.isValid()) {
            binding.roomInput.setError(null);
        }
    }

    /**
     * Rebuilds the details from a cached register map, where list values are expected as fastjson
     * JSONArray, and then refreshes the views. Sex is 1 for "女士" and 2 otherwise.
     */
    public void loadFromMap(Map<String, Object> maps) {
        data = new CompanySecondHouseCustomerDetailsData();
        data.setOwner((String) maps.get("name"));
        data.setSex(maps.get("sex").equals("女士") ? 1 : 2);
        data.setOrientation((String) maps.get("orientation"));
        data.setMinPrice((String) maps.get("min_price"));
        data.setMaxPrice((String) maps.get("max_price"));
        data.setMinRoom((String) maps.get("min_room"));
        data.setMaxRoom((String) maps.get("max_room"));
        data.setMinArea((String) maps.get("min_area"));
        data.setMaxArea((String) maps.get("max_area"));
        data.setMinFloor((String) maps.get("min_floor"));
        data.setMaxFloor((String) maps.get("max_floor"));
        data.setPropNum((String) maps.get("prop_num"));
        data.setPayType((String) maps.get("pay_type"));
        data.setLevel((String) maps.get("level"));
        JSONArray like = (JSONArray) maps.get("like");
        JSONArray dislike = (JSONArray) maps.get("dislike");
        JSONArray purpose = (JSONArray) maps.get("purpose");
        // Each list is joined with "、" and the trailing separator is dropped: ["a","b"] gives
        // "a、b". A missing or empty array gives "", which markSelectedLabels skips.
        String likeStr = "";
        if (like != null) {
            for (int i = 0; i < like.size(); i++) {
                likeStr += like.getString(i) + "、";
            }
        }
        String dislikeStr = "";
        if (dislike != null) {
            for (int i = 0; i < dislike.size(); i++) {
                dislikeStr += dislike.getString(i) + "、";
            }
        }
        String purposeStr = "";
        if (purpose != null) {
            for (int i = 0; i < purpose.size(); i++) {
                purposeStr += purpose.getString(i) + "、";
            }
        }
        if (likeStr.length() > 0) {
            data.setLike(likeStr.substring(0, likeStr.length() - 1));
        } else {
            data.setLike("");
        }
        if (dislikeStr.length() > 0) {
            data.setDislike(dislikeStr.substring(0, dislikeStr.length() - 1));
        } else {
            data.setDislike("");
        }
        if (purposeStr.length() > 0) {
            data.setPurpose(purposeStr.substring(0, purposeStr.length() - 1));
        } else {
            data.setPurpose("");
        }


        data.setNote((String) maps.get("note"));
        JSONArray interest_blocks = (JSONArray) maps.get("interest_blocks");
        List<String> interestBlocks = new ArrayList<>();
        if (interest_blocks != null) {
            for (int i = 0; i < interest_blocks.size(); i++) {
                interestBlocks.add(interest_blocks.get(i).toString());
            }
        }
        JSONArray interest_block_ids = (JSONArray) maps.get("interest_block_ids");
        List<String> interestBlockId = new ArrayList<>();
        if (interest_block_ids != null) {
            for (int i = 0; i < interest_block_ids.size(); i++) {
                interestBlockId.add(interest_block_ids.get(i).toString());
            }
        }
        JSONArray interest_community = (JSONArray) maps.get("interest_communities");
        List<String> interestCommunities = new ArrayList<>();
        if (interest_community != null) {
            for (int i = 0; i < interest_community.size(); i++) {
                interestCommunities.add(interest_community.get(i).toString());
            }
        }
        JSONArray interest_community_ids = (JSONArray) maps.get("interest_community_ids");
        List<String> interestCommunitiesId = new ArrayList<>();
        if (interest_community_ids != null) {
            for (int i = 0; i < interest_community_ids.size(); i++) {
                interestCommunitiesId.add(interest_community_ids.get(i).toString());
            }
        }
        // Block and community lists reach data only when is_public is present. "私客" checks
        // sexMaleButton, any other value sexFemaleButton, and a missing value checks
        // sexMaleButton.
        if (maps.get("is_public") != null) {
            if (maps.get("is_public").equals("私客")) {
                binding.sexMaleButton.setChecked(true);
            } else {
                binding.sexFemaleButton.setChecked(true);
            }

            data.setBlockNames(interestBlocks);
            data.setBlockIds(interestBlockId);
            data.setCommunityNames(interestCommunities);
            data.setCommunityIds(interestCommunitiesId);

        } else {
            binding.sexMaleButton.setChecked(true);
        }
        refreshViews();
    }

    /**
     * Builds fresh label lists. Type 1 (like) and type 2 (dislike) are capped by their max counts.
     * Type 3 (purpose) passes 0, which its listener ignores.
     */
    private void buildFeatureLabels() {
        UIUtils.getScreenWidth(getWindowManager());

        likeViews = new ArrayList<>();
        dislikeViews = new ArrayList<>();
        purposeViews = new ArrayList<>();

        addFeatureLabels(like, likeViews, binding.decorationTags, 1, likeCountMax);
        addFeatureLabels(dislike, dislikeViews, binding.multiSelectTags, 2, dislikeCountMax);
        addFeatureLabels(purposeValue, purposeViews, binding.tagsLayout, 3, 0);
    }

    /**
     * Selects each label whose trimmed text equals one of the "、"-separated items. A counter rises
     * only when the label was not already selected, so repeated refreshes do not double count. The
     * list's identity picks the counter, and purpose labels change none. Labels not named are left
     * as they are.
     */
    private void markSelectedLabels(String likes, List<TextView> labelViews) {
        if (TextUtils.isEmpty(likes)) {
            return;
        }
        String[] likeArray = likes.split("、");
        for (TextView likeView : labelViews) {
            for (String likeItem : likeArray) {
                if (likeItem.equals(likeView.getText().toString().trim())) {
                    if (!(Boolean) likeView.getTag()) {
                        if (labelViews == likeViews) {
                            likeSelectedCount++;
                        } else if (labelViews == dislikeViews) {
                            dislikeSelectedCount++;
                        }
                    }
                    likeView.setTag(true);
                    likeView.setBackgroundResource(R.drawable.select_bar_more_choice_selected_bg);
                    likeView.setTextColor(getResources().getColor(R.color.jkjOGColor));
                    break;
                }
            }
        }
    }

    /**
     * Splits the comma-separated texts into one label each. Tag false marks a label as unselected;
     * bindLabelClick, markSelectedLabels and putSelectedLabels all read that Boolean tag.
     */
    private void addFeatureLabels(String likeStr, List<TextView> likeViews, WordWrapView wrapView, final int type, final int maxCount) {
        String[] likeArray = likeStr.split(",");
        for (final String likeItem : likeArray) {
            final TextView likeView = new TextView(this);
            likeView.setTextColor(getResources().getColor(R.color.jkjH2GYColor));
            likeView.setTextSize(14f);
            likeView.setPadding(UIUtils.dp2px(8), UIUtils.dp2px(4), UIUtils.dp2px(8), UIUtils.dp2px(4));
            likeView.setBackgroundResource(R.drawable.company_second_house_details_feature_label_bg);
            likeView.setText(likeItem);
            likeView.setTag(false);
            bindLabelClick(likeView, type, maxCount);

            likeViews.add(likeView);
            wrapView.addView(likeView);
        }
    }

    /**
     * Types 1 and 2 toggle selection under a cap. With maxCount 3 and three selected, a fourth tap
     * only shows "最多选择3个" and leaves the label unselected, while deselecting always lowers the
     * count. Type 3 toggles freely, and any other type gets no listener.
     */
    private void bindLabelClick(final TextView label, int type, final int maxCount) {
        switch (type) {
            case 1:
                label.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        WmdaAgent.onViewClick(v);
                        boolean isSelected = (boolean) v.getTag();
                        if (!isSelected) {
                            if (likeSelectedCount < maxCount) {
                                likeSelectedCount++;
                                label.setTag(!isSelected);
                                label.setBackgroundResource(R.drawable.select_bar_more_choice_selected_bg);
                                label.setTextColor(getResources().getColor(R.color.jkjOGColor));
                            } else {
                                TipUtil.showToast("最多选择" + maxCount + "个");
                            }

                        } else {
                            likeSelectedCount--;
                            label.setTag(!isSelected);
                            label.setBackgroundResource(R.drawable.company_second_house_details_feature_label_bg);
                            label.setTextColor(getResources().getColor(R.color.jkjH2GYColor));
                        }
                    }

                });
                break;


            case 2:
                label.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        WmdaAgent.onViewClick(v);
                        boolean isSelected = (boolean) v.getTag();
                        if (!isSelected) {
                            if (dislikeSelectedCount < maxCount) {
                                dislikeSelectedCount++;
                                label.setTag(!isSelected);
                                label.setBackgroundResource(R.drawable.select_bar_more_choice_selected_bg);
                                label.setTextColor(getResources().getColor(R.color.jkjOGColor));
                            } else {
                                TipUtil.showToast("最多选择" + maxCount + "个");
                            }

                        } else {
                            dislikeSelectedCount--;
                            label.setTag(!isSelected);
                            label.setBackgroundResource(R.drawable.company_second_house_details_feature_label_bg);
                            label.setTextColor(getResources().getColor(R.color.jkjH2GYColor));
                        }
                    }
                });
                break;
            case 3:
                label.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        WmdaAgent.onViewClick(v);
                        boolean isSelected = (boolean) v.getTag();
                        if (!isSelected) {
                            label.setTag(!isSelected);
                            label.setBackgroundResource(R.drawable.select_bar_more_choice_selected_bg);
                            label.setTextColor(getResources().getColor(R.color.jkjOGColor));
                        } else {
                            label.setTag(!isSelected);
                            label.setBackgroundResource(R.drawable.company_second_house_details_feature_label_bg);
                            label.setTextColor(getResources().getColor(R.color.jkjH2GYColor));
                        }
                    }
                });
                break;
            default:
                break;
        }
    }


    /**
     * addressInput also has the touch listener from setupRemarksListener, which consumes every
     * touch.
     */
    private void bindClickListeners() {
        binding.addressInput.setOnClickListener(this);
        binding.phoneInput.setOnTouchListener(this);
        binding.nameEdit.setOnTouchListener(this);
        binding.checkTagGroup.setOnClickListener(this);
        binding.levelRow.setOnClickListener(this);
    }


    /**
     * Toggles the supplementary section, swapping the link text ("收起" / "补充信息") and its arrow to
     * match the state.
     */
    private void setupExpandToggle() {
        binding.multiSelectLabel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                WmdaAgent.onViewClick(v);

                if (binding.multiSelectContainer.getVisibility() == View.GONE) {
                    binding.multiSelectContainer.setVisibility(View.VISIBLE);
                    binding.multiSelectLabel.setText("收起");
                    binding.multiSelectLabel.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.up_arrow_og_solid), null);
                } else {
                    binding.multiSelectLabel.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.down_arrow_og_solid), null);
                    binding.multiSelectContainer.setVisibility(View.GONE);
                    binding.multiSelectLabel.setText("补充信息");
                }
            }
        });

    }

    /**
     * Sends edits in all ten fields to onTextEdited, then links the min/max pairs.
     */
    private void setupEditTextListeners() {
        binding.yearInput.setListener(this);
        binding.roomInput.setListener(this);
        binding.floorInput.setListener(this);
        binding.priceInput.setListener(this);


        binding.remarkInput.setListener(this);
        binding.hallInput.setListener(this);
        binding.totalFloorInput.setListener(this);
        binding.areaInput.setListener(this);
        binding.toiletInput.setListener(this);
        binding.addressInput.setListener(this);


        linkPriceRangeChecks();

    }


    /**
     * Fills the two field groups and gives each field an Integer tag from 0 to 9 in the order
     * listed across both groups.
     */
    @Override
    public void bindInputFields(List<EditTextWithCheck> group1, List<EditTextWithCheck> group2) {
        group1.add(binding.yearInput);
        group1.add(binding.roomInput);
        group1.add(binding.floorInput);
        group1.add(binding.priceInput);
        group2.add(binding.remarkInput);
        group2.add(binding.hallInput);
        group2.add(binding.totalFloorInput);
        group2.add(binding.areaInput);
        group2.add(binding.toiletInput);
        group2.add(binding.addressInput);

        binding.yearInput.setTag(0);
        binding.roomInput.setTag(1);
        binding.floorInput.setTag(2);
        binding.priceInput.setTag(3);
        binding.remarkInput.setTag(4);
        binding.hallInput.setTag(5);
        binding.totalFloorInput.setTag(6);
        binding.areaInput.setTag(7);
        binding.toiletInput.setTag(8);
        binding.addressInput.setTag(9);
    }

    /**
     * The field names do not match the keys they fill: yearInput/roomInput hold min/max price,
     * floorInput/priceInput min/max area, remarkInput/hallInput min/max room,
     * totalFloorInput/areaInput min/max floor, toiletInput prop_num and addressInput note.
     * putSelectedLabels writes into the activity's registerData field, which is the same map as
     * the parameter only when the caller passes that field.
     */
    @Override
    public void onPrepareSave(Map<String, Object> registerData, Map<String, Object> registerExtraData) {

        registerData.putAll(buildCommonParams());
        // role_id is removed after the common parameters are merged in.
        registerData.remove("role_id");
        if (getOperationType() == 1) {

            registerData.put("customer_id", getId());
        }
        registerData.put("min_price", binding.yearInput.getText().toString().trim());
        registerData.put("max_price", binding.roomInput.getText().toString().trim());
        registerData.put("min_area", binding.floorInput.getText().toString().trim());
        registerData.put("max_area", binding.priceInput.getText().toString().trim());

        registerData.put("min_room", binding.remarkInput.getText().toString().trim());
        registerData.put("max_room", binding.hallInput.getText().toString().trim());
        registerData.put("min_floor", binding.totalFloorInput.getText().toString().trim());
        registerData.put("max_floor", binding.areaInput.getText().toString().trim());
        registerData.put("prop_num", binding.toiletInput.getText().toString().trim());
        putSelectedLabels(purposeViews, "purpose");
        putSelectedLabels(likeViews, "like");
        putSelectedLabels(dislikeViews, "dislike");

        registerData.put("note", binding.addressInput.getText().toString().trim());
        List<String> blockNames = new ArrayList<>();
        List<String> blockIds = new ArrayList<>();
        // Names and ids are written as parallel String[] arrays in the same order, which
        // loadFromMap and refreshViews rely on.
        for (BlockConfigData b : selectedBlocks) {
            blockNames.add(b.getName());
            blockIds.add(String.valueOf(b.getValue()));
        }

        registerData.put("interest_blocks", blockNames.toArray(new String[blockNames.size()]));
        registerData.put("interest_block_ids", blockIds.toArray(new String[blockIds.size()]));

        List<String> communityNames = new ArrayList<>();
        List<String> communityIds = new ArrayList<>();
        for (CompanyRegisterCommunityData.CommunityBean cb : selectedCommunities) {
            communityNames.add(cb.getCommunityName());
            communityIds.add(cb.getCommunityId());
        }

        registerData.put("interest_communities", communityNames.toArray(new String[communityNames.size()]));
        registerData.put("interest_community_ids", communityIds.toArray(new String[communityIds.size()]));

        // Stores the level's display text; buildRequestParams later converts it to the enum id.
        registerData.put("level", binding.levelLabel.getText().toString().trim());

    }


    // Stores the selected labels' texts in the activity's register data under the given key
    private void putSelectedLabels(List<TextView> labels, String key) {
        List<String> allSelected = new ArrayList<>();
        for (TextView label : labels) {
            if ((boolean) label.getTag()) {
                allSelected.add(label.getText().toString());
            }
        }
        // No selection stores an empty array rather than leaving the key absent.
        registerData.put(key, allSelected.toArray(new String[allSelected.size()]));
    }

    /**
     * Pairs each min field with its max field in both directions: price (yearInput, roomInput),
     * area (floorInput, priceInput), room (remarkInput, hallInput) and floor (totalFloorInput,
     * areaInput).
     */
    private void linkPriceRangeChecks() {
        linkMaxMinFields(binding.yearInput, binding.roomInput);
        linkMinMaxFields(binding.roomInput, binding.yearInput);

        linkMaxMinFields(binding.floorInput, binding.priceInput);
        linkMinMaxFields(binding.priceInput, binding.floorInput);

        linkMaxMinFields(binding.remarkInput, binding.hallInput);
        linkMinMaxFields(binding.hallInput, binding.remarkInput);

        linkMaxMinFields(binding.totalFloorInput, binding.areaInput);
        linkMinMaxFields(binding.areaInput, binding.totalFloorInput);
    }


    /**
     * Checks the edited field by view id and calls setOff2(true) on the matching input when the
     * text is rejected; accepted text simply returns. price and area hold the same trimmed text.
     */
    @Override
    public void onTextEdited(Editable s, int viewId) {
        String price;
        String area;
        price = s.toString().trim();
        area = s.toString().trim();
        // Prices and areas must parse, be above 10 and below 100000, and match the decimal
        // pattern: "25.5" passes, while "10" and "abc" are flagged, the latter through the parse
        // exception.
        if (viewId == R.id.low_price_et) {
            try {
                float lowPrice = Float.valueOf(price);
                if (lowPrice >= 100000 || lowPrice <= 10 || !price.matches("[0-9]+(.[0-9]{1,2})?")) {
                    binding.yearInput.setOff2(true);
                    return;
                }
            } catch (Exception e) {
                binding.yearInput.setOff2(true);
                return;
            }
        } else if (viewId == R.id.high_price_et) {
            try {
                float hightPrise = Float.valueOf(price);
                if (hightPrise >= 100000 || hightPrise <= 10 || !price.matches("[0-9]+(.[0-9]{1,2})?")) {
                    binding.roomInput.setOff2(true);
                    return;
                }
            } catch (Exception e) {
                binding.roomInput.setOff2(true);
                return;
            }
        } else if (viewId == R.id.low_area_et) {
            try {
                float lowArea = Float.valueOf(area);
                if (lowArea >= 100000 || lowArea <= 10 || !area.matches("[0-9]+(.[0-9]{1,2})?")) {
                    binding.floorInput.setOff2(true);
                    return;
                }
            } catch (Exception e) {
                binding.floorInput.setOff2(true);
                return;
            }
        } else if (viewId == R.id.high_area_et) {
            try {
                float hightArea = Float.valueOf(area);
                if (hightArea >= 100000 || hightArea <= 10 || !area.matches("[0-9]+(.[0-9]{1,2})?")) {
                    binding.priceInput.setOff2(true);
                    return;
                }
            } catch (Exception e) {
                binding.priceInput.setOff2(true);
                return;
            }
        } else if (viewId == R.id.low_room_et) {
            // The low room count must be a single digit 1–9; the high room count must parse and be
            // a single digit 0–9.
            if (!s.toString().trim().matches("[1-9]")) {
                binding.remarkInput.setOff2(true);
                return;
            }
        } else if (viewId == R.id.high_room_et) {
            try {
                float highroom = Float.valueOf(s.toString().trim());
                if (!s.toString().trim().matches("[0-9]")) {
                    binding.hallInput.setOff2(true);
                    return;
                }
            } catch (Exception e) {
                binding.hallInput.setOff2(true);
                return;
            }
        } else if (viewId == R.id.low_floor_et) {
            // A floor must match the pattern and parse to a value from -3 to 99: "100" and "-4"
            // are flagged.
            if (s.toString().trim().matches("([1-9]||-2||-3||-1)[0-9]{0,}")) {
                try {
                    int lowfloor = Integer.valueOf(s.toString().trim());
                    if (lowfloor > 99 || lowfloor < -3) {
                        binding.totalFloorInput.setOff2(true);
                        return;
                    }
                } catch (Exception e) {
                    binding.totalFloorInput.setOff2(true);
                    return;
                }
            } else {
                binding.totalFloorInput.setOff2(true);
                return;
            }

        } else if (viewId == R.id.high_floor_et) {
            if (s.toString().trim().matches("([1-9]||-2||-3||-1)[0-9]{0,}")) {
                try {
                    int highfloor = Integer.valueOf(s.toString().trim());
                    if (highfloor > 99 || highfloor < -3) {
                        binding.areaInput.setOff2(true);
                        return;
                    }
                } catch (Exception e) {
                    binding.areaInput.setOff2(true);
                    return;
                }
            } else {
                binding.areaInput.setOff2(true);
                return;
            }
        } else if (viewId == R.id.house_sum_et) {
            // The property count must be all digits and at most 99.
            if (s.toString().trim().matches("[0-9]+")) {
                try {
                    int sumHouse = Integer.valueOf(s.toString().trim());
                    if (sumHouse > 99 || sumHouse < 0) {
                        binding.toiletInput.setOff2(true);
                        return;
                    }
                } catch (Exception e) {
                    binding.toiletInput.setOff2(true);
                    return;
                }
            } else {
                binding.toiletInput.setOff2(true);
                return;
            }
        }

        // A note longer than 100 characters after trimming is flagged.
        if (viewId == R.id.note_et) {
            if (s.toString().trim().length() > 100) {
                binding.addressInput.setOff2(true);
                return;
            }
        }
    }

    @Override
    public void onClick(View v) {
        WmdaAgent.onViewClick(v);
        int id = v.getId();
        if (id == R.id.regionGroup) {
            openRegionSelect();
        } else if (id == R.id.level_block) {
            // The selected level's display text goes into levelLabel, read back in onPrepareSave.
            showSelector(binding.levelLabel, levelModels, 0);
        }
    }

    /**
     * Community type 2 is passed to the search; the chosen community returns under request 2201.
     */
    private void openCommunitySearch() {
        Intent intent = LogUtils.createPageIdIntent(LogAction.logCode9170000);
        intent.putExtra("communityType", 2);
        intent.setClass(this, CompanyCommunitySearchActivity.class);
        startActivityForResult(intent, 2201);
    }

    /**
     * Passes the block cap and any current selection so the picker can preselect them; the result
     * returns under request 2202.
     */
    private void openRegionSelect() {
        Bundle bundle = new Bundle();
        bundle.putString("pageId", LogAction.logCode9170000);
        bundle.putBoolean("isShowDistrictAll", false);
        bundle.putInt("maxBlock", maxBlocks);
        if (!ListUtils.isEmpty(selectedBlocks)) {
            bundle.putParcelableArrayList("alreadyBlocks", new ArrayList<Parcelable>(selectedBlocks));
        }
        ARouter.getInstance().build("/discovery/region_slelect").with(bundle).navigation(this, 2202);
    }

    /**
     * The "+" tag is created once and reused; addCommunityTag and onTagDelete only move it in and
     * out of the group.
     */
    private void createAddButton() {
        addCommunityButton = new TextView(this);
        addCommunityButton.setBackgroundResource(R.drawable.grey_dark_tag_bg);
        addCommunityButton.setTextColor(getResources().getColor(R.color.jkjWHColor));
        addCommunityButton.getPaint().setFakeBoldText(true);
        addCommunityButton.setText("+");
        addCommunityButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WmdaAgent.onViewClick(v);
                openCommunitySearch();
            }
        });
    }

    /**
     * Removes the bean held in the tag view from the list. If the group was at its cap, "+" had
     * been removed, so it is appended again. When only "+" remains, the group is cleared and
     * hidden and the empty-state row returns. With a cap of 2 and tags [A, B], deleting B gives
     * [A, +], and deleting A then gives [+], which is cleared.
     */
    @Override
    public void onTagDelete(View tagView) {
        // remove from list
        selectedCommunities.remove((CompanyRegisterCommunityData.CommunityBean) tagView.getTag());

        // remove from layout
        binding.secondaryTagGroup.removeView(tagView);
        if (binding.secondaryTagGroup.getChildAt(binding.secondaryTagGroup.getChildCount() - 1) != addCommunityButton) {
            binding.secondaryTagGroup.addView(addCommunityButton);
        }

        if (binding.secondaryTagGroup.getChildCount() == 1) {
            binding.secondaryTagGroup.removeAllViews();
            binding.secondaryTagGroup.setVisibility(View.GONE);
            binding.firstRowContainer.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Consumes every touch on the registered views and opens a picker only on ACTION_UP, so the
     * fields never take text input directly.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            int id = v.getId();
            if (id == R.id.communityHint_EditText) {
                openCommunitySearch();
            } else if (id == R.id.region_EditText) {
                openRegionSelect();
            }
        }
        return true;
    }

    /**
     * Works on a copy, so registerData keeps the display value. The first level model whose enum
     * value equals the text supplies the id; with no match the text is sent unchanged.
     */
    @Override
    protected Map<String, Object> buildRequestParams(Map<String, Object> registerData) {
        Map<String, Object> params = new HashMap(registerData);
        // Replace the level's display value with its enum id
        if (params.containsKey("level")) {
            String level = (String) params.get("level");
            for (SelectModel model : levelModels) {
                if (TextUtils.equals(model.getEnumValue(), level)) {
                    params.put("level", model.getEnumId());
                    break;
                }
            }
        }
        return params;
    }
}

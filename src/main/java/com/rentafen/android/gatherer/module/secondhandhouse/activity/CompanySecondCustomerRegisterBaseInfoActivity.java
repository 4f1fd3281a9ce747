/*
 * Collects a buyer's housing wishes in a data-bound form: price, area, room and floor ranges,
 * property count, note, pay type, public or private type, word tags for like, dislike and purpose,
 * intent blocks and intent communities. Overridden hooks restore earlier input from intent extras,
 * from handMap on re-entry or from fetched details, and later copy the form into the save maps.
 * Selected words live as Boolean tags on label TextViews, and blocks and communities live in lists
 * mirrored as tag views. Picker screens for remarks, regions and communities return through
 * onActivityResult.
 */
package com.rentafen.android.gatherer.module.secondhandhouse.activity;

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
import com.rentafen.android.framework.utils.CollectionUtil;
import com.rentafen.android.gatherer.R;
import com.rentafen.android.gatherer.base.BaseCompanyResourceRegisterActivity;
import com.rentafen.android.gatherer.databinding.CompanySecondCustomerRegisterBaseInfoBinding;
import com.rentafen.android.gatherer.tracking.IntentFactory;
import com.rentafen.android.gatherer.tracking.TrackEvents;
import com.rentafen.android.gatherer.http.data.BlockConfigData;
import com.rentafen.android.gatherer.http.data.CompanyCustomerMainInfoData;
import com.rentafen.android.gatherer.http.data.CompanyRegisterCommunityData;
import com.rentafen.android.gatherer.http.data.CompanySecondHouseCustomerDetailsData;
import com.rentafen.android.gatherer.http.data.RegisterSecondCustomerPropertiesData;
import com.rentafen.android.gatherer.http.data.SelectModel;
import com.rentafen.android.gatherer.module.ping.activity.CommonRegionSelectActivity;
import com.rentafen.android.gatherer.utils.ToastUtil;
import com.rentafen.android.gatherer.view.DeletableTag;
import com.rentafen.android.gatherer.view.EditTextWithCheck;
import com.rentafen.android.gatherer.view.WordWrapView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class CompanySecondCustomerRegisterBaseInfoActivity extends BaseCompanyResourceRegisterActivity implements View.OnClickListener, View.OnTouchListener, BaseCompanyResourceRegisterActivity.OnPrepareSaveListener, DeletableTag.TagDeleteListener, EditTextWithCheck.OnTextEditedListener {
    /**
     * Authority value that keeps both public and private options open; compared in
     * onPublicOrPersonalAuthorityGot.
     */
    private static final String STABLE = "1";

    private static final String YOU_XIAO = "1";
    /**
     * The two values stored under is_public in handMap, written by the type radio group and the
     * authority callback.
     */
    private static final String GONG = "公客";
    private static final String SI = "私客";
    private static final String SI_PAN = "2";
    /**
     * Authority value that forces the public option and hides the private one.
     */
    private static final String GONG_PAN = "3";

    private static final String ZAN_HUAN = "2";
    /**
     * Values written to handMap under pay_type by the pay-type radio group.
     */
    private static final String AN_JIE = "按揭";
    private static final String QUAN_KUAN = "全款";

    /**
     * Request codes matched in onActivityResult for the community and region pickers; the remarks
     * screen uses the literal 273 instead.
     */
    private static final int REQUEST_COMMUNITY = 2201;
    private static final int REQUEST_REGION = 2202;

    /**
     * Comma-separated option lists from the properties data; addOneMultiLayout splits each one
     * into one label per entry.
     */
    private String buyReason;

    private String like;
    /**
     * Limits read from index 0 and 1 of the count lists; only the max values are passed to the
     * click listeners.
     */
    private int likeMax;
    private int likeMin;

    private String dislike;
    private int dislikeMax;
    private int dislikeMin;

    /**
     * Label views for each word group in display order; each label's tag is a Boolean marking it
     * selected, read by the click listeners, setSelectedTextView and submitSelectWords.
     */
    private List<TextView> likeText;
    private List<TextView> dislikeText;
    private List<TextView> reasonText;

    /**
     * Counts of selected like and dislike labels, kept in step with the tags so the limit check in
     * initListener stays correct.
     */
    private int likeCount = 0;
    private int dislikeCount = 0;
    private int reasonCount = 0;

    /**
     * Chosen blocks; replaced wholesale by the region result or rebuilt from names in
     * reLoadLayout, and read by onPrepareData and gotoRegionActivity.
     */
    private ArrayList<BlockConfigData> blockList;

    /**
     * Chosen communities in the order their tags were added; each entry is also the tag of its
     * DeletableTag so onTagDelete can find it.
     */
    private ArrayList<CompanyRegisterCommunityData.CommunityBean> communityList;
    /**
     * Both stay 1 until initProperties reads the real limits, and communityMax decides how
     * setCommunityView places the add button.
     */
    private int communityMax = 1;
    private int blockMax = 1;
    /**
     * The plus button kept as the last child of the community tag view while more communities may
     * still be added.
     */
    private TextView add_TextView;

    /**
     * Form model bound to the layout; replaced by intent data, fetched details or a rebuild from
     * handMap.
     */
    private CompanySecondHouseCustomerDetailsData data;
    private CompanySecondCustomerRegisterBaseInfoBinding dataBinding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // super.onCreate has to run first, because getPreviousData and the init calls below all
        // use dataBinding, which must be inflated by then.
        super.onCreate(savedInstanceState);
        communityList = new ArrayList<>();
        blockList = new ArrayList<>();
        getPreviousData();
        initCheckRule();
        initClickEvent();
        extraButtonEvent();
        // The plus button must exist before any community tag is placed; setCommunityView also
        // creates it if it is still null.
        initAddView();
        initClickListener();
    }

    @Override
    protected void inflaterLayout() {
        // Inflated without attaching to the base frame, then set as the content view.
        dataBinding = DataBindingUtil.inflate(LayoutInflater.from(this), R.layout.activity_company_second_customer_register_base_info, getFrameContent(), false);
        setContentView(dataBinding.getRoot());
    }

    private void initClickListener() {
        // Consumes every touch on the note field so it acts as a button: on finger lift it opens
        // RemarksActivity with the current text and request code 273, and the edited text comes
        // back in onActivityResult.
        dataBinding.noteEt.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    Intent i = IntentFactory.create(TrackEvents.SECOND_CUSTOMER_BASE_INFO);
                    i.setClass(CompanySecondCustomerRegisterBaseInfoActivity.this, RemarksActivity.class);
                    i.putExtra("current_remarks", dataBinding.noteEt.getText().toString());
                    startActivityForResult(i, 273);
                }
                return true;
            }
        });
    }

    /**
     * Seeds handMap and the model from the extraParams bundle: mainInfo supplies name, sex, phones
     * and identity, and editData, when present, replaces the model built from mainInfo.
     */
    private void getPreviousData() {
        Intent intent = getIntent();
        if (intent.hasExtra("extraParams")) {
            Bundle bundle = intent.getBundleExtra("extraParams");
            if (bundle != null) {
                CompanyCustomerMainInfoData mainInfoData = (CompanyCustomerMainInfoData) bundle.getSerializable("mainInfo");
                if (mainInfoData != null) {
                    handMap.put("name", mainInfoData.getCustomerName());
                    handMap.put("sex", mainInfoData.getSex());
                    handMap.put("customer_mobile", mainInfoData.getMobile());
                    handMap.put("identity", mainInfoData.getIdentity());
                    handMap.put("customer_mobile_spare", mainInfoData.getMobileSpare());
                    handMap.put("identity_spare", mainInfoData.getIdentitySpare());

                    data = new CompanySecondHouseCustomerDetailsData();
                    data.setOwner(mainInfoData.getCustomerName());
                    // Sex text equal to 女士 maps to 1 and anything else to 2; onReEnterBaseRegister
                    // uses the same mapping.
                    data.setSex(mainInfoData.getSex().equals("女士") ? 1 : 2);

                    // Bound right away only on a first entry; on re-entry initProperties calls
                    // onReEnterBaseRegister, which rebuilds and binds the model from handMap.
                    if (!ifReEnterBaseRegister) {
                        dataBinding.setData(data);
                        dataBinding.executePendingBindings();
                    }
                }
                // editData is not bound here; it reaches the form when reLoadLayout runs.
                CompanySecondHouseCustomerDetailsData detailsData = (CompanySecondHouseCustomerDetailsData) bundle.getSerializable("editData");
                if (detailsData != null) {
                    data = detailsData;
                }
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Inside this method the Intent parameter named data shadows the data field, so that name
        // refers only to the Intent here.
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_COMMUNITY && resultCode == RESULT_OK) {
            // A picked community goes through verifyCommunity so a repeat pick adds nothing.
            CompanyRegisterCommunityData.CommunityBean communityBean = (CompanyRegisterCommunityData.CommunityBean) data.getSerializableExtra("result");
            if(communityBean != null){
                verifyCommunity(communityBean);
            }
        } else if (requestCode == REQUEST_REGION && resultCode == RESULT_OK) {
            // The region picker returns the whole selection, so blockList is replaced rather than
            // merged and the block views are redrawn.
            blockList = data.getParcelableArrayListExtra("resultBlocks");
            setRegionView(blockList);
        } else if (requestCode == 273 && resultCode == RESULT_OK) {
            String remarks = data.getStringExtra(RemarksActivity.REMARKS_DATA);
            dataBinding.noteEt.setText(remarks);
        }
    }

    /**
     * Adds the community only if no entry in communityList has the same id; a duplicate returns
     * silently with no view change.
     */
    private void verifyCommunity(CompanyRegisterCommunityData.CommunityBean communityBean) {
        for (CompanyRegisterCommunityData.CommunityBean communityBean1 : communityList) {
            if (communityBean.getCommunityId().equals(communityBean1.getCommunityId())) return;
        }
        communityList.add(communityBean);
        setCommunityView(communityBean);
    }

    private void setCommunityView(CompanyRegisterCommunityData.CommunityBean communityBean) {
        DeletableTag deletableTag = new DeletableTag(this, communityBean.getCommunityName());
        deletableTag.setTag(communityBean);
        deletableTag.setListener(this);

        if (add_TextView == null) {
            initAddView();
        }

        // Three cases keep the add button last and drop it at the limit. With communityMax 3, the
        // first pick gives [A, +]; the second is inserted at childCount - 1 = 1, giving [A, B, +];
        // the third reaches the limit, so the button is removed and C appended, giving [A, B, C].
        // With communityMax 1 the first pick already hits the limit and no button is shown.
        if (communityList.size() == 1 && communityMax > 1) {
            dataBinding.communityTagsView.addView(deletableTag);
            dataBinding.communityTagsView.addView(add_TextView);
        } else if (communityList.size() >= communityMax) {
            dataBinding.communityTagsView.removeView(add_TextView);
            dataBinding.communityTagsView.addView(deletableTag);
        } else {
            dataBinding.communityTagsView.addView(deletableTag, dataBinding.communityTagsView.getChildCount() - 1);
        }
        dataBinding.communityTagsView.requestLayout();

        // On the first tag shown, the tag view takes the place of the hint layout and takes focus.
        if (dataBinding.communityTagsView.getVisibility() != View.VISIBLE) {
            dataBinding.communityTagsView.setVisibility(View.VISIBLE);
            dataBinding.communityTagsView.setFocusable(true);
            dataBinding.communityTagsView.setFocusableInTouchMode(true);
            dataBinding.communityTagsView.requestFocus();
            dataBinding.communityHintLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Redraws block tags from scratch; an empty list shows the plain region field instead of the
     * tag group.
     */
    private void setRegionView(List<BlockConfigData> blockBeanList) {
        dataBinding.regionGroup.removeAllViews();
        if (!CollectionUtil.isEmpty(blockBeanList)) {
            for (BlockConfigData blockConfigData : blockBeanList) {
                TextView textView = new TextView(this);
                textView.setBackgroundResource(R.drawable.grey_tag_bg);
                textView.setText(blockConfigData.getName());
                dataBinding.regionGroup.addView(textView);
            }
            dataBinding.regionGroup.setVisibility(View.VISIBLE);
            dataBinding.regionEditText.setVisibility(View.GONE);
        } else {
            dataBinding.regionGroup.setVisibility(View.GONE);
            dataBinding.regionEditText.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Sets up radio listeners, then applies the authority: STABLE leaves both options and defaults
     * is_public to GONG, GONG_PAN checks and locks public, and any other value checks and locks
     * private.
     */
    @Override
    public void onPublicOrPersonalAuthorityGot(String authority) {
        initRadioLayout();
        if (authority.equals(STABLE)) {
            // The null check keeps a value stored on an earlier pass instead of overwriting it.
            if(handMap.get("is_public") == null){
                handMap.put("is_public", GONG);
            }
        } else if (authority.equals(GONG_PAN)) {
            // setChecked fires the type group listener from initRadioLayout when it is set; the
            // explicit put also covers operation type 1, where that listener is never set.
            dataBinding.typeYes.setChecked(true);
            dataBinding.typeNo.setVisibility(View.GONE);
            handMap.put("is_public", GONG);
        } else {
            dataBinding.typeNo.setChecked(true);
            dataBinding.typeYes.setVisibility(View.GONE);
            handMap.put("is_public", SI);
        }
    }

    /**
     * Pay-type buttons write AN_JIE or QUAN_KUAN into handMap; for operation type 1 the public or
     * private section is hidden and its listener is not set.
     */
    private void initRadioLayout() {
        dataBinding.payTypeRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                switch (i) {
                    case R.id.pay_type_yes:
                        handMap.put("pay_type", AN_JIE);
                        break;
                    case R.id.pay_type_no:
                        handMap.put("pay_type", QUAN_KUAN);
                        break;
                }
            }
        });
        if (getOperationType() == 1) {
            dataBinding.typeLayout.setVisibility(View.GONE);
        } else {
            dataBinding.typeRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup radioGroup, int i) {
                    switch (i) {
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
     * Reads option lists and limits, builds the word label views, then restores earlier input. The
     * label lists must exist before either restore path, because setSelectedTextView walks them
     * and casts their tags.
     */
    @Override
    public void initProperties() {
        RegisterSecondCustomerPropertiesData mPropertiesData = getSecondCustomerProperties();
        // Only the first entry of each option list is used; its enum value is the comma-joined set
        // of labels.
        buyReason = mPropertiesData.getPurpose().get(0).getEnumValue();
        like = mPropertiesData.getLike().get(0).getEnumValue();
        dislike = mPropertiesData.getDislike().get(0).getEnumValue();

        // For each count list, index 0 holds the min and index 1 the max, parsed as integers.
        List<SelectModel> dislikeNumList = mPropertiesData.getDislikeNum();
        dislikeMin = Integer.parseInt(dislikeNumList.get(0).getEnumValue());
        dislikeMax = Integer.parseInt(dislikeNumList.get(1).getEnumValue());

        List<SelectModel> likeNumList = mPropertiesData.getLikeNum();
        likeMin = Integer.parseInt(likeNumList.get(0).getEnumValue());
        likeMax = Integer.parseInt(likeNumList.get(1).getEnumValue());
        initMultiLayout();

        // Block and community limits are set before the restore below, so setCommunityView and the
        // region picker see the real limits.
        blockMax = Integer.parseInt(mPropertiesData.getInterestBlocks().get(1).getEnumValue());
        communityMax = Integer.parseInt(mPropertiesData.getInterestCommunities().get(1).getEnumValue());

        // Re-entry takes priority over the details path when both flags are set.
        if (ifReEnterBaseRegister) {
            onReEnterBaseRegister(handMap);
        } else if (ifFromDetailsActivity) {
            reLoadLayout();
        }
    }

    /**
     * Fetched details replace the model and refill the form; a null result leaves the form
     * unchanged.
     */
    @Override
    public void onGotSecondCustomerBaseInfoData(CompanySecondHouseCustomerDetailsData data) {
        if (data != null) {
            this.data = data;
            reLoadLayout();
        }
    }

    /**
     * Pushes the model into the form: marks selected words, rebuilds blocks, appends communities,
     * binds the model, then clears price errors.
     */
    private void reLoadLayout() {
        // 设置多选布局的预选部分
        setSelectedTextView(data.getPurpose(), reasonText);
        setSelectedTextView(data.getLike(), likeText);
        setSelectedTextView(data.getDislike(), dislikeText);

        // 填充"意向板块"
        List<String> blockNames = data.getBlockNames();
        blockList = new ArrayList<>();
        if (!CollectionUtil.isEmpty(blockNames)) {
            for (String stringName : blockNames) {
                BlockConfigData blockConfigData = new BlockConfigData();
                // Names with a hyphen keep only the text after the first hyphen, e.g. A-B becomes
                // B and A-B-C becomes B-C; the rebuilt blocks carry only a name.
                if (stringName.contains("-")) {
                    stringName = stringName.substring(stringName.indexOf("-") + 1, stringName.length());
                }
                blockConfigData.setName(stringName);
                blockList.add(blockConfigData);
            }
        }
        setRegionView(blockList);

        // 填充"意向小区"
        List<String> communityNames = data.getCommunityNames();
        // Communities are appended to communityList, not replacing it, and each rebuilt bean holds
        // only its name.
        if (!CollectionUtil.isEmpty(communityNames)) {
            for (String stringName : communityNames) {
                CompanyRegisterCommunityData.CommunityBean communityBean = new CompanyRegisterCommunityData.CommunityBean();
                communityBean.setCommunityName(stringName);
                communityList.add(communityBean);
                setCommunityView(communityBean);
            }
        }

        dataBinding.setData(data);
        dataBinding.executePendingBindings();

        // Errors left on the price fields are cleared once binding has filled them.
        if (dataBinding.lowPriceEt.hasError()) {
            dataBinding.lowPriceEt.setError(null);
        }
        if (dataBinding.highPriceEt.hasError()) {
            dataBinding.highPriceEt.setError(null);
        }
    }

    /**
     * Rebuilds the model from handMap values saved on an earlier pass and hands it to
     * reLoadLayout; word arrays are joined with 、 because setSelectedTextView splits on that mark.
     */
    public void onReEnterBaseRegister(Map<String, Object> useMap) {
        data = new CompanySecondHouseCustomerDetailsData();
        data.setOwner((String) useMap.get("name"));
        data.setSex(useMap.get("sex").equals("女士") ? 1 : 2);
        data.setOrientation((String) useMap.get("orientation"));
        data.setMinPrice((String) useMap.get("min_price"));
        data.setMaxPrice((String) useMap.get("max_price"));
        data.setMinRoom((String) useMap.get("min_room"));
        data.setMaxRoom((String) useMap.get("max_room"));
        data.setMinArea((String) useMap.get("min_area"));
        data.setMaxArea((String) useMap.get("max_area"));
        data.setMinFloor((String) useMap.get("min_floor"));
        data.setMaxFloor((String) useMap.get("max_floor"));
        data.setPropNum((String) useMap.get("prop_num"));
        data.setPayType((String) useMap.get("pay_type"));


        JSONArray jsArray = (JSONArray) useMap.get("like");
        JSONArray jsArray1 = (JSONArray) useMap.get("dislike");
        JSONArray jsArray2 = (JSONArray) useMap.get("purpose");

        String likeSelected = "";
        String dislikeSelected = "";
        String reasonSelected = "";

        // Each value gets a trailing 、, e.g. [x, y] gives x、y、, and the last mark is cut below to
        // leave x、y; a null array leaves the string empty.
        if (jsArray != null) {
            for (int i = 0; i < jsArray.size(); i++) {
                likeSelected += jsArray.getString(i) + "、";
            }
        }
        if (jsArray1 != null) {
            for (int i = 0; i < jsArray1.size(); i++) {
                dislikeSelected += jsArray1.getString(i) + "、";
            }
        }
        if (jsArray2 != null) {
            for (int i = 0; i < jsArray2.size(); i++) {
                reasonSelected += jsArray2.getString(i) + "、";
            }
        }

        // An empty join stores an empty value, so setSelectedTextView marks nothing for that
        // group.
        if (likeSelected.length() > 0) {
            likeSelected = likeSelected.substring(0, likeSelected.length() - 1);
            data.setLike(likeSelected);
        } else {
            data.setLike("");
        }
        if (dislikeSelected.length() > 0) {
            dislikeSelected = dislikeSelected.substring(0, dislikeSelected.length() - 1);
            data.setDislike(dislikeSelected);
        } else {
            data.setDislike("");
        }
        if (reasonSelected.length() > 0) {
            reasonSelected = reasonSelected.substring(0, reasonSelected.length() - 1);
            data.setPurpose(reasonSelected);
        } else {
            data.setPurpose("");
        }
        data.setNote((String) useMap.get("note"));


        // Blocks and communities are read as their string forms from the JSON arrays.
        JSONArray jsArray3 = (JSONArray) useMap.get("interest_blocks");
        List<String> list = new ArrayList<>();
        if (jsArray3 != null) {
            for (int i = 0; i < jsArray3.size(); i++) {
                list.add(jsArray3.get(i).toString());
            }
        }

        JSONArray jsArray4 = (JSONArray) useMap.get("interest_communities");
        List<String> list1 = new ArrayList<>();
        if (jsArray4 != null) {
            for (int i = 0; i < jsArray4.size(); i++) {
                list1.add(jsArray4.get(i).toString());
            }
        }

        // Blocks and communities reach the model only when is_public was stored; without it the
        // private button is checked and both lists stay unset on the model.
        if (useMap.get("is_public") != null) {
            // SI checks the private button and any other value the public one; the check also
            // fires the type listener when initRadioLayout set it.
            if (useMap.get("is_public").equals("私客")) {
                dataBinding.typeNo.setChecked(true);
            } else {
                dataBinding.typeYes.setChecked(true);
            }
            data.setBlockNames(list);
            data.setCommunityNames(list1);
        } else {
            dataBinding.typeNo.setChecked(true);
        }

        reLoadLayout();
    }

    /**
     * Creates fresh label lists and fills the three word views; DisplayUtil is set up first
     * because label padding uses dp2px. Purpose gets limit 0, but its type 3 listener does not
     * check a limit.
     */
    private void initMultiLayout() {
        DisplayUtil.init(getWindowManager());
        likeText = new ArrayList<>();
        dislikeText = new ArrayList<>();
        reasonText = new ArrayList<>();
        addOneMultiLayout(like, likeText, dataBinding.likeWordsView, 1, likeMax);
        addOneMultiLayout(dislike, dislikeText, dataBinding.dislikeWordsView, 2, dislikeMax);
        addOneMultiLayout(buyReason, reasonText, dataBinding.purposeWordsView, 3, 0);
    }

    /**
     * Marks each label whose trimmed text equals one of the 、-separated values. Counts rise only
     * for labels not already selected, so a second pass does not push likeCount or dislikeCount
     * past the real number selected; purpose labels are not counted. The break stops at the first
     * match per label.
     */
    private void setSelectedTextView(String substrings, List<TextView> containers) {
        if (!TextUtils.isEmpty(substrings)) {
            String[] split = substrings.split("、");
            for (TextView textView : containers) {
                for (String s : split) {
                    if (s.equals(textView.getText().toString().trim())) {
                        if (!(Boolean) textView.getTag()) {
                            if (containers == likeText) {
                                likeCount++;
                            } else if (containers == dislikeText) {
                                dislikeCount++;
                            }
                        }
                        textView.setTag(true);
                        textView.setBackgroundResource(R.drawable.select_bar_more_choice_selected_bg);
                        textView.setTextColor(getResources().getColor(R.color.jkjOGColor));
                        break;
                    }
                }
            }
        }
    }

    /**
     * Splits the comma-separated option string into one unselected label per entry, adds each to
     * the tracking list and the wrap view, and wires its click rule for the given group type.
     */
    private void addOneMultiLayout(String likeStr, List<TextView> likeList, WordWrapView likeWords, int type, int chooseNum) {
        String[] likeArr = likeStr.split(",");
        TextView label;
        for (String s : likeArr) {
            label = new TextView(this);
            label.setTextColor(getResources().getColor(R.color.jkjH2GYColor));
            label.setTextSize(14);
            label.setPadding(DisplayUtil.dp2px(8), DisplayUtil.dp2px(4), DisplayUtil.dp2px(8), DisplayUtil.dp2px(4));
            label.setBackgroundResource(R.drawable.company_second_house_details_feature_label_bg);
            label.setText(s);
            // false marks the label unselected; every later reader casts this tag to Boolean.
            label.setTag(false);
            initListener(label, type, chooseNum);
            likeList.add(label);
            likeWords.addView(label);
        }
    }

    /**
     * Types 1 and 2 toggle a label within a limit tracked in likeCount or dislikeCount; type 3
     * toggles freely. With chooseNum 3 and three labels already chosen, a fourth tap only shows a
     * toast until one is deselected.
     */
    private void initListener(final TextView textView, int type, final int chooseNum) {
        switch (type) {
            case 1:
                textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        boolean isSelected = (Boolean) view.getTag();
                        if (!isSelected) {
                            // The limit is checked before counting, so the count never exceeds
                            // chooseNum through clicks.
                            if (likeCount < chooseNum) {
                                likeCount++;
                                textView.setTag(!isSelected);
                                textView.setBackgroundResource(R.drawable.select_bar_more_choice_selected_bg);
                                textView.setTextColor(getResources().getColor(R.color.jkjOGColor));
                            } else {
                                ToastUtil.show("最多选择" + chooseNum + "个");
                            }
                        } else {
                            // Deselecting always succeeds and frees one slot.
                            likeCount--;
                            textView.setTag(!isSelected);
                            textView.setBackgroundResource(R.drawable.company_second_house_details_feature_label_bg);
                            textView.setTextColor(getResources().getColor(R.color.jkjH2GYColor));
                        }
                    }
                });
                break;
            case 2:
                textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        boolean isSelected = (Boolean) view.getTag();
                        if (!isSelected) {
                            if (dislikeCount < chooseNum) {
                                dislikeCount++;
                                textView.setTag(!isSelected);
                                textView.setBackgroundResource(R.drawable.select_bar_more_choice_selected_bg);
                                textView.setTextColor(getResources().getColor(R.color.jkjOGColor));
                            } else {
                                ToastUtil.show("最多选择" + chooseNum + "个");
                            }
                        } else {
                            dislikeCount--;
                            textView.setTag(!isSelected);
                            textView.setBackgroundResource(R.drawable.company_second_house_details_feature_label_bg);
                            textView.setTextColor(getResources().getColor(R.color.jkjH2GYColor));
                        }
                    }
                });
                break;
            case 3:
                textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        boolean isSelected = (Boolean) view.getTag();
                        if (!isSelected) {
                            textView.setTag(!isSelected);
                            textView.setBackgroundResource(R.drawable.select_bar_more_choice_selected_bg);
                            textView.setTextColor(getResources().getColor(R.color.jkjOGColor));
                        } else {
                            textView.setTag(!isSelected);
                            textView.setBackgroundResource(R.drawable.company_second_house_details_feature_label_bg);
                            textView.setTextColor(getResources().getColor(R.color.jkjH2GYColor));
                        }
                    }
                });
                break;
        }
    }

    /**
     * The region field and community hint field open pickers through onTouch, and the region tag
     * group through onClick.
     */
    private void initClickEvent() {
        dataBinding.noteEt.setOnClickListener(this);
        dataBinding.regionEditText.setOnTouchListener(this);
        dataBinding.communityHintEditText.setOnTouchListener(this);
        dataBinding.regionGroup.setOnClickListener(this);
    }

    /**
     * Toggles the extra section, swapping the button text and its arrow drawable.
     */
    private void extraButtonEvent() {
        dataBinding.extraButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (dataBinding.extraLayout.getVisibility() == View.GONE) {
                    dataBinding.extraLayout.setVisibility(View.VISIBLE);
                    dataBinding.extraButton.setText("收起");
                    dataBinding.extraButton.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.up_arrow_og_solid), null);
                } else {
                    dataBinding.extraButton.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.down_arrow_og_solid), null);
                    dataBinding.extraLayout.setVisibility(View.GONE);
                    dataBinding.extraButton.setText("补充信息");
                }
            }
        });
    }

    /**
     * Routes each checked field's finished edit to editFinished, then links the low and high field
     * of each range.
     */
    private void initCheckRule() {
        dataBinding.lowPriceEt.setListener(this);
        dataBinding.highPriceEt.setListener(this);
        dataBinding.lowAreaEt.setListener(this);
        dataBinding.highAreaEt.setListener(this);
        dataBinding.lowRoomEt.setListener(this);
        dataBinding.highRoomEt.setListener(this);
        dataBinding.lowFloorEt.setListener(this);
        dataBinding.highFloorEt.setListener(this);
        dataBinding.houseSumEt.setListener(this);
        dataBinding.noteEt.setListener(this);
        SwitchPosition();
    }

    /**
     * Hands the checked fields to the base in two lists, price and area in medCheck and the rest
     * in hardCheck, and tags each with its position 0 to 9 in the overall order.
     */
    @Override
    public void addEdiText(List<EditTextWithCheck> medCheck, List<EditTextWithCheck> hardCheck) {
        medCheck.add(dataBinding.lowPriceEt);
        medCheck.add(dataBinding.highPriceEt);
        medCheck.add(dataBinding.lowAreaEt);
        medCheck.add(dataBinding.highAreaEt);

        hardCheck.add(dataBinding.lowRoomEt);
        hardCheck.add(dataBinding.highRoomEt);
        hardCheck.add(dataBinding.lowFloorEt);
        hardCheck.add(dataBinding.highFloorEt);
        hardCheck.add(dataBinding.houseSumEt);
        hardCheck.add(dataBinding.noteEt);

        dataBinding.lowPriceEt.setTag(0);
        dataBinding.highPriceEt.setTag(1);
        dataBinding.lowAreaEt.setTag(2);
        dataBinding.highAreaEt.setTag(3);
        dataBinding.lowRoomEt.setTag(4);
        dataBinding.highRoomEt.setTag(5);
        dataBinding.lowFloorEt.setTag(6);
        dataBinding.highFloorEt.setTag(7);
        dataBinding.houseSumEt.setTag(8);
        dataBinding.noteEt.setTag(9);
    }

    /**
     * Fills needMap from the base request map minus role_id, adds customer_id for operation type
     * 1, then the trimmed range fields, note, and block and community names as String arrays.
     */
    @Override
    public void onPrepareData(Map<String, Object> needMap, Map<String, Object> optionalMap) {
        needMap.putAll(getBaseRequestMap());
        needMap.remove("role_id");
        if (getOperationType() == 1) {
            needMap.put("customer_id", getId());
        }

        needMap.put("min_price", dataBinding.lowPriceEt.getText().toString().trim());
        needMap.put("max_price", dataBinding.highPriceEt.getText().toString().trim());
        needMap.put("min_area", dataBinding.lowAreaEt.getText().toString().trim());
        needMap.put("max_area", dataBinding.highAreaEt.getText().toString().trim());
        needMap.put("min_room", dataBinding.lowRoomEt.getText().toString().trim());
        needMap.put("max_room", dataBinding.highRoomEt.getText().toString().trim());
        needMap.put("min_floor", dataBinding.lowFloorEt.getText().toString().trim());
        needMap.put("max_floor", dataBinding.highFloorEt.getText().toString().trim());
        needMap.put("prop_num", dataBinding.houseSumEt.getText().toString().trim());

        // The three word groups are written to handMap by submitSelectWords.
        submitSelectWords(reasonText, "purpose");
        submitSelectWords(likeText, "like");
        submitSelectWords(dislikeText, "dislike");
        needMap.put("note", dataBinding.noteEt.getText().toString().trim());

        // Names are taken in list order, so the arrays follow the order blocks and communities
        // were chosen.
        List<String> blockNames = new ArrayList<>();
        for (BlockConfigData blockConfigData : blockList) {
            blockNames.add(blockConfigData.getName());
        }
        needMap.put("interest_blocks", blockNames.toArray(new String[blockNames.size()]));

        List<String> communityNames = new ArrayList<>();
        for (CompanyRegisterCommunityData.CommunityBean communityBean : communityList) {
            communityNames.add(communityBean.getCommunityName());
        }
        needMap.put("interest_communities", communityNames.toArray(new String[communityNames.size()]));
    }

    /**
     * Collects the text of labels whose tag is true, in display order, and stores them as a String
     * array under key in handMap; none selected gives an empty array.
     */
    private void submitSelectWords(List<TextView> textViewList, String key) {
        List<String> tempList = new ArrayList<>();
        for (TextView textView : textViewList) {
            if ((Boolean) textView.getTag()) {
                tempList.add(textView.getText().toString());
            }
        }
        handMap.put(key, tempList.toArray(new String[tempList.size()]));
    }

    /**
     * Pairs each low field with its high field and back for price, area, room and floor through
     * the base focus listeners.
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
     * Flags a field with setOff2(true) when its trimmed text breaks that field's rule; a valid
     * value leaves the flag untouched. Parse failures, empty text included, are caught and also
     * flag the field.
     */
    @Override
    public void editFinished(Editable s, int id) {
        String string = s.toString().trim();
        switch (id) {
            case R.id.low_price_et:
                try {
                    float inputString = Float.valueOf(string);
                    // Price must be above 10, below 100000 and match the numeric pattern: 10 and
                    // 100000 are flagged, 500 passes.
                    if (inputString >= 100000 || inputString <= 10 || !string.matches("[0-9]+(.[0-9]{1,2})?")) {
                        dataBinding.lowPriceEt.setOff2(true);
                    }
                } catch (Exception e) {
                    dataBinding.lowPriceEt.setOff2(true);
                }
                break;
            case R.id.high_price_et:
                try {
                    float inputString = Float.valueOf(string);
                    if (inputString >= 100000 || inputString <= 10 || !string.matches("[0-9]+(.[0-9]{1,2})?")) {
                        dataBinding.highPriceEt.setOff2(true);
                    }
                } catch (Exception e) {
                    dataBinding.highPriceEt.setOff2(true);
                }
                break;
            case R.id.low_room_et:
                // Minimum rooms must be a single digit 1 to 9, so 0 and 12 are flagged.
                if (!string.matches("[1-9]")) {
                    dataBinding.lowRoomEt.setOff2(true);
                }
                break;
            case R.id.high_room_et:
                try {
                    // The parse only sends non-numbers to the catch; the rule itself is a single
                    // digit 0 to 9.
                    float inputString = Float.valueOf(string);
                    if (!string.matches("[0-9]")) {
                        dataBinding.highRoomEt.setOff2(true);
                    }
                } catch (Exception e) {
                    dataBinding.highRoomEt.setOff2(true);
                }
                break;
            case R.id.low_area_et:
                try {
                    float inputString = Float.valueOf(string);
                    // Area uses the same range and pattern as price.
                    if (inputString >= 100000 || inputString <= 10 || !string.matches("[0-9]+(.[0-9]{1,2})?")) {
                        dataBinding.lowAreaEt.setOff2(true);
                    }
                } catch (Exception e) {
                    dataBinding.lowAreaEt.setOff2(true);
                }
                break;
            case R.id.high_area_et:
                try {
                    float inputString = Float.valueOf(string);
                    if (inputString >= 100000 || inputString <= 10 || !string.matches("[0-9]+(.[0-9]{1,2})?")) {
                        dataBinding.highAreaEt.setOff2(true);
                    }
                } catch (Exception e) {
                    dataBinding.highAreaEt.setOff2(true);
                }
                break;
            case R.id.low_floor_et:
                // Floors must match the pattern and parse to an integer from -3 to 99: 120 is
                // flagged, while -2 and 35 pass.
                if (string.matches("([1-9]||-2||-3||-1)[0-9]{0,}")) {
                    try {
                        int inputInt = Integer.valueOf(string);
                        if (inputInt > 99 || inputInt < -3) {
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
                if (string.matches("([1-9]||-2||-3||-1)[0-9]{0,}")) {
                    try {
                        int inputInt = Integer.valueOf(string);
                        if (inputInt > 99 || inputInt < -3) {
                            dataBinding.highFloorEt.setOff2(true);
                        }
                    } catch (Exception e) {
                        dataBinding.highFloorEt.setOff2(true);
                    }
                } else {
                    dataBinding.highFloorEt.setOff2(true);
                }
                break;
            case R.id.note_et:
                // The note may hold at most 100 characters after trimming.
                if (string.length() > 100) {
                    dataBinding.noteEt.setOff2(true);
                }
                break;
            case R.id.house_sum_et:
                // Property count must be digits only and at most 99, so 100 is flagged.
                if (string.matches("[0-9]+")) {
                    try {
                        int inputInt = Integer.valueOf(string);
                        if (inputInt > 99 || inputInt < 0) {
                            dataBinding.houseSumEt.setOff2(true);
                        }
                    } catch (Exception e) {
                        dataBinding.houseSumEt.setOff2(true);
                    }
                } else {
                    dataBinding.houseSumEt.setOff2(true);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // Only the region tag group acts here; other views registered with this listener fall to
        // default.
        switch (v.getId()) {
            case R.id.regionGroup:
                gotoRegionActivity();
                break;
            default:
                break;
        }
    }

    /**
     * Opens the community picker with communityType 2; its result comes back under
     * REQUEST_COMMUNITY.
     */
    private void gotoCommunityActivity() {
        Intent i = IntentFactory.create(TrackEvents.SECOND_CUSTOMER_BASE_INFO);
        i.putExtra("communityType", 2);
        i.setClass(this, CompanyCommunitySearchActivity.class);
        startActivityForResult(i, REQUEST_COMMUNITY);
    }

    /**
     * Opens the region picker with the block limit and, when blocks exist, a new list of the
     * current ones; blockList changes only when the result arrives.
     */
    private void gotoRegionActivity() {
        Intent intent = IntentFactory.create(TrackEvents.SECOND_CUSTOMER_BASE_INFO);
        intent.setClass(this, CommonRegionSelectActivity.class);
        intent.putExtra("isShowDistrictAll", false);
        intent.putExtra("maxBlock", blockMax);
        if (!CollectionUtil.isEmpty(blockList)) {
            intent.putExtra("alreadyBlocks", new ArrayList<>(blockList));
        }
        startActivityForResult(intent, REQUEST_REGION);
    }

    /**
     * Builds the plus button that opens the community picker; setCommunityView decides where it
     * sits.
     */
    private void initAddView() {
        add_TextView = new TextView(this);
        add_TextView.setBackgroundResource(R.drawable.grey_dark_tag_bg);
        add_TextView.setTextColor(getResources().getColor(R.color.jkjWHColor));
        add_TextView.getPaint().setFakeBoldText(true);
        add_TextView.setText("+");
        add_TextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                gotoCommunityActivity();
            }
        });
    }

    /**
     * Drops the community held in the deleted tag, puts the plus button back as the last child,
     * and clears the view when only that button is left. E.g. [A, +] minus A leaves [+], one
     * child, so the view empties and the hint returns; at communityMax 1, [A] minus A gets the
     * button back and then empties the same way.
     */
    @Override
    public void onTagDelete(View v) {
        CompanyRegisterCommunityData.CommunityBean bean = (CompanyRegisterCommunityData.CommunityBean) v.getTag();
        // Removes the list entry matching the bean that setCommunityView stored as this view's
        // tag.
        communityList.remove(bean);
        dataBinding.communityTagsView.removeView(v);
        if (dataBinding.communityTagsView.getChildAt(dataBinding.communityTagsView.getChildCount() - 1) != add_TextView) {
            dataBinding.communityTagsView.addView(add_TextView);
        }
        if (dataBinding.communityTagsView.getChildCount() == 1) {
            dataBinding.communityTagsView.removeAllViews();
            dataBinding.communityTagsView.setVisibility(View.GONE);
            dataBinding.communityHintLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Opens the region or community picker on finger lift; returning true for every event consumes
     * it, so the fields do not handle the touch themselves.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int action = event.getAction();
        if (action == MotionEvent.ACTION_UP) {
            switch (v.getId()) {
                case R.id.region_EditText:
                    gotoRegionActivity();
                    break;
                case R.id.communityHint_EditText:
                    gotoCommunityActivity();
                    break;
            }
        }
        return true;
    }
}

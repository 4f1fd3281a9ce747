/*
 * Collects a buy-side cooperation listing and submits it to the server. The form covers
 * communities, blocks, price range, area range, room range, commission rate and an optional
 * description. A server configuration sets the limits. Each field is paired with an InputVerify in
 * verifyMap, so validation, error display, leave-confirmation and request building all follow one
 * loop over the same entries. The setup order is onCreate, then requestConf (or the restored
 * state), then initConf, restoreViewState and initViewVerify. verifyMap stays empty until the
 * configuration is in hand. The save menu runs genInputParams and then publishBuyCollaboration,
 * which returns the new resource id to the caller.
 */
package com.rentafen.discovery.module.ping.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSONArray;
import com.rentafen.android.framework.base.AppUserUtil;
import com.rentafen.android.framework.base.activity.AppBarActivity;
import com.rentafen.android.framework.http.data.BlockConfigData;
import com.rentafen.android.framework.http.result.PFPKBuyRegisterConf;
import com.rentafen.android.framework.http.result.PFPKPublishBuyResult;
import com.rentafen.android.framework.log.LogAction;
import com.rentafen.android.framework.log.LogUtils;
import com.rentafen.android.framework.log.UserUtil;
import com.rentafen.android.framework.network.callback.ErrorInfo;
import com.rentafen.android.framework.network.callback.RequestLoadingCallback;
import com.rentafen.android.framework.util.CollectionUtil;
import com.rentafen.android.framework.utils.DecimalPlacesInputFilter;
import com.rentafen.android.framework.utils.PopupUtils;
import com.rentafen.android.framework.view.CommonDoubleButtonDialog;
import com.rentafen.android.framework.view.DeletableTag;
import com.rentafen.android.framework.view.TagTextViewGroup;
import com.rentafen.android.framework.view.customitemview.model.ThreeNetCommunity;
import com.rentafen.android.framework.view.dialog.SingleWheelDialog;
import com.rentafen.discovery.R;
import com.rentafen.discovery.http.api.DiscoveryProvider;
import com.rentafen.discovery.view.dialog.PairWheelSelectDialog;
import com.rentafen.workbench.module.batrelease.activity.RegCommunitySearchActivity;
import com.weigan.loopview.ItemSource;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The activity is its own touch, focus-change and tag-delete listener, so every form view routes
 * its events back into the methods below and shares the fields they update.
 */
@Route(path = "/discovery/pfpk_publish_buy_collaboration")
public class PFPKPublishBuyCollaborationActivity extends AppBarActivity
        implements View.OnFocusChangeListener, View.OnTouchListener, DeletableTag.TagDeleteListener {

    /**
     * Item id of the save action added in onCreateOptionsMenu and matched in
     * onOptionsItemSelected.
     */
    private static final int MENU_SAVE = 1100;

    private static final int DECIMAL_DIGITS = 2;

    /**
     * Extra key under which the community search screen returns the picked ThreeNetCommunity, read
     * in onActivityResult.
     */
    private static final String RESULT_COMMUNITY_KEY = "RESPONSE_RESULT_FROM_EXTRA_FRAGMENT";

    /**
     * Sent to the community search screen as an extra, and also the result code onActivityResult
     * requires before it reads a returned community.
     */
    private static final int RESULT_SEARCH_COMMUNITY = 0x0400;

    /**
     * Bundle keys used by onSaveInstanceState and onRestoreInstanceState for the configuration and
     * the two selection lists.
     */
    private static final String SAVE_CONF = "saveConf";

    private static final String SAVE_COMMUNITIES = "saveCommunities";

    private static final String SAVE_BLOCKS = "saveBlocks";

    /**
     * Request codes that let onActivityResult tell a community pick apart from a block pick.
     */
    private static final int REQUEST_COMMUNITY = 2201;

    private static final int REQUEST_REGION = 2202;

    /**
     * Public extra key under which the created buy resource id is handed back to the launching
     * screen with RESULT_OK.
     */
    public static final String RESULT_SOURCE_ID = "publishSourceId";


    /**
     * Limits taken from the configuration's "max" entries in initConf; communityMax and blockMax
     * stay 1 and instructionLen stays 0 until the configuration arrives.
     */
    int communityMax = 1;
    int blockMax = 1;
    private int instructionLen;
    /**
     * Keyed by the field view, so focus events can find their verifier; the insertion order of
     * initViewVerify sets the order of validation and picks which failing field gets focus.
     */
    private Map<TextView, InputVerify> verifyMap = new LinkedHashMap<>();
    /**
     * The "+" chip kept as the last child of communityGroup while more communities may be added.
     */
    private TextView add_TextView;
    private TagTextViewGroup communityGroup;
    private LinearLayout communityHint_LinearLayout;
    private EditText communityHint_EditText;
    private EditText regionHint_EditText;
    private TagTextViewGroup regionGroup;
    private EditText price_EditText;
    private EditText area_EditText;
    private EditText layout_EditText;
    private EditText commission_EditText;
    private EditText description_EditText;
    private TextView indicator_TextView;


    /**
     * Current selections and server configuration; all three are saved across recreation, and
     * communityList must stay in step with the tags inside communityGroup.
     */
    ArrayList<ThreeNetCommunity> communityList;
    ArrayList<BlockConfigData> blockList;
    PFPKBuyRegisterConf conf;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_publish_secondhand_house_buy_collaboration);
        setTitle(R.string.pinfangpinke_buy_pagetitle);

        initViews();
        initData();
        // On recreation the configuration comes from the saved state in onRestoreInstanceState,
        // which runs after onCreate. It is fetched from the server on a fresh start, or there when
        // none was saved.
        if (null == savedInstanceState)
            requestConf();
        UserUtil.trackWithFrom(LogAction.logCode7230001, LogUtils.getPageId(getIntent()));
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        outState.putSerializable(SAVE_CONF, conf);
        outState.putParcelableArrayList(SAVE_COMMUNITIES, communityList);
        outState.putParcelableArrayList(SAVE_BLOCKS, blockList);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);

        conf = (PFPKBuyRegisterConf) savedInstanceState.getSerializable(SAVE_CONF);
        communityList = savedInstanceState.getParcelableArrayList(SAVE_COMMUNITIES);
        blockList = savedInstanceState.getParcelableArrayList(SAVE_BLOCKS);
        // Block chips need no configuration, so they are rebuilt before the configuration check.
        setRegionView(blockList);
        // A state saved before the first fetch finished has no configuration, so it is requested
        // again and the rest of the setup waits for that response.
        if (null == conf) {
            requestConf();
            return;
        }
        // Same three-step setup as the fetch success path, with the restored lists already in
        // place.
        initConf();
        restoreViewState();
        initViewVerify();
    }

    /**
     * Loads the limits and option lists the form depends on, then finishes the setup on success.
     */
    private void requestConf() {
        DiscoveryProvider.getPfpkBuyRegisterConf(new RequestLoadingCallback<PFPKBuyRegisterConf>(this, false) {
            @Override
            public void onSuccess(PFPKBuyRegisterConf response) {
                super.onSuccess(response);
                PFPKPublishBuyCollaborationActivity.this.conf = response;
                initConf();
                restoreViewState();
                initViewVerify();
            }

            @Override
            public void onError(ErrorInfo error) {
                super.onError(error);
                PopupUtils.showShortToast(error.getErrorMsg() + getString(R.string.pinfangpinke_try_again));
                finish();
            }
        });
    }

    /**
     * communityList starts empty so restoreViewState and setCommunityView can rely on it being
     * non-null on a fresh start.
     */
    private void initData() {
        communityList = new ArrayList<>();
        verifyMap = new LinkedHashMap<>();
    }

    /**
     * Each value is index 1 of getMinMaxRange, the "max" entry; a missing entry yields 0, which
     * would make the community and block limits 0 and cap the description length at 0.
     */
    private void initConf() {
        communityMax = (getMinMaxRange(conf.getData().getCommunityNames()))[1];
        blockMax = (getMinMaxRange(conf.getData().getBlockIds()))[1];
        instructionLen = (getMinMaxRange(conf.getData().getInstruction()))[1];
    }

    /**
     * Binds views and listeners only; the value-dependent parts (length filter, tags, verifiers)
     * wait until the configuration is known.
     */
    private void initViews() {

        initAddView();
        commission_EditText = (EditText) findViewById(R.id.commission_EditText);
        commission_EditText.setFilters(new InputFilter[]{new DecimalPlacesInputFilter(DECIMAL_DIGITS)});
        communityGroup = (TagTextViewGroup) findViewById(R.id.communityGroup);
        communityHint_LinearLayout = (LinearLayout) findViewById(R.id.community_LinearLayout);
        communityHint_EditText = (EditText) findViewById(R.id.communityHint_EditText);
        regionHint_EditText = (EditText) findViewById(R.id.region_EditText);
        regionGroup = (TagTextViewGroup) findViewById(R.id.regionGroup);
        price_EditText = (EditText) findViewById(R.id.price_EditText);
        area_EditText = (EditText) findViewById(R.id.area_EditText);
        layout_EditText = (EditText) findViewById(R.id.layout_EditText);
        description_EditText = (EditText) findViewById(R.id.description_EditText);
        indicator_TextView = (TextView) findViewById(R.id.indicator_TextView);

        // Picker fields get the touch listener so a tap opens a dialog or screen instead of
        // typing; the focus listener validates a field when the user leaves it.
        communityHint_EditText.setOnTouchListener(this);
        regionHint_EditText.setOnTouchListener(this);
        regionGroup.setOnTouchListener(this);
        price_EditText.setOnTouchListener(this);
        area_EditText.setOnTouchListener(this);
        layout_EditText.setOnTouchListener(this);
        commission_EditText.setOnFocusChangeListener(this);
        communityHint_EditText.setOnFocusChangeListener(this);
        regionHint_EditText.setOnFocusChangeListener(this);
        price_EditText.setOnFocusChangeListener(this);
        area_EditText.setOnFocusChangeListener(this);
        layout_EditText.setOnFocusChangeListener(this);
        // Keeps the character counter in step with each edit, measured against the configured
        // description limit.
        description_EditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                setCharNumber(s.length(), instructionLen);
            }
        });
    }

    /**
     * Runs after the configuration is known, either on a fresh fetch or after recreation.
     */
    private void restoreViewState() {
        // 新增小区
        ArrayList<ThreeNetCommunity> restoredList = communityList;
        communityList = new ArrayList<>();
        for (ThreeNetCommunity community : restoredList) {
            communityList.add(community);
            setCommunityView(community);
        }
        // The field text survives recreation but the selected ValuePair tag does not, so the tag
        // is matched again from the displayed enum id.
        restoreRangeTag(price_EditText, conf.getData().getPriceRange());
        restoreRangeTag(area_EditText, conf.getData().getAreaRange());
        // The length cap and counter can only be set once instructionLen has come from the
        // configuration.
        description_EditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(instructionLen)});
        setCharNumber(description_EditText.getText().length(), instructionLen);
    }

    /**
     * Restores the view tag to the first pair whose enum id equals the field's text; an empty
     * config list or no match leaves the tag unset.
     */
    private void restoreRangeTag(EditText editText, List<PFPKBuyRegisterConf.DataBean.ValuePair> range) {
        if (CollectionUtil.isEmpty(range)) return;
        String text = editText.getText().toString();
        for (PFPKBuyRegisterConf.DataBean.ValuePair valuePair : range) {
            if (TextUtils.equals(valuePair.getEnumId(), text)) {
                editText.setTag(valuePair);
                break;
            }
        }
    }

    /**
     * Registers one verifier per field in display order: commission, community, region, price,
     * area, room layout, description. Each says whether the field is required and empty, whether
     * its value is acceptable, which messages to show, which API keys to log on failure and which
     * request parameters it adds.
     */
    private void initViewVerify() {
        // Commission is the only field with a numeric range, taken from the configuration's min
        // and max entries.
        InputVerify commissionVerify = new BaseInputVerify(commission_EditText) {
            @Override
            public int[] inputRange() {
                return getMinMaxRange(conf.getData().getCommissionRate());
            }

            @Override
            public boolean isMust() {
                return true;
            }

            @Override
            public boolean isEmpty() {
                return TextUtils.isEmpty(getInput());
            }

            @Override
            public String emptyError() {
                return getString(R.string.pinfangpinke_empty_error_commission);
            }


            @Override
            public boolean verifyInput() {
                // Both bounds are exclusive: with a range of [0, 10], 0 and 10 fail while 0.5 and
                // 9.99 pass. Text that is not a float fails rather than throwing.
                int[] range = inputRange();
                float inputValue;
                try {
                    inputValue = Float.valueOf(getInput());
                } catch (NumberFormatException e) {
                    return false;
                }
                return inputValue > range[0] && inputValue < range[1];
            }

            @Override
            public String inputError() {
                int[] range = inputRange();
                return getString(R.string.pinfangpinke_input_error_commission, range[0], range[1]);
            }

            @Override
            public Set<String> errorApiKeys() {
                Set<String> keys = new HashSet<>(1);
                keys.add("commission_rate");
                return keys;
            }


            @Override
            public Map<String, Object> apiParams() {
                Map<String, Object> params = new ArrayMap<>(1);
                // Trimmed here, while the range check above parses the untrimmed text.
                params.put("commission_rate", getInput().trim());
                return params;
            }
        };
        verifyMap.put(commissionVerify.getTarget(), commissionVerify);

        // Required when no community is selected; emptiness is read from communityList rather than
        // from the hint field's text.
        InputVerify communityVerify = new BaseInputVerify(communityHint_EditText) {
            @Override
            public int[] inputRange() {
                return null;
            }

            @Override
            public boolean isMust() {
                return true;
            }

            @Override
            public boolean isEmpty() {
                return CollectionUtil.isEmpty(communityList);
            }

            @Override
            public String emptyError() {
                return getString(R.string.pinfangpinke_empty_error_community_buy, communityMax);
            }

            @Override
            public boolean verifyInput() {
                return true;
            }

            @Override
            public String inputError() {
                return getString(R.string.pinfangpinke_empty_error_community_buy, communityMax);
            }

            @Override
            public Set<String> errorApiKeys() {
                Set<String> keys = new HashSet<>(1);
                keys.add("community_names");
                return keys;
            }


            @Override
            public Map<String, Object> apiParams() {
                // Sends community names as a JSON array, e.g. ["A", "B"], in the order they were
                // added.
                JSONArray jsonArray = new JSONArray();
                if (!CollectionUtil.isEmpty(communityList))
                    for (ThreeNetCommunity community : communityList) {
                        jsonArray.add(community.getCommunityName());
                    }
                Map<String, Object> params = new ArrayMap<>(1);
                params.put("community_names", jsonArray);
                return params;
            }
        };
        verifyMap.put(communityVerify.getTarget(), communityVerify);


        // Required when no block is selected; errors are shown on the hint field even though
        // selections appear in regionGroup.
        InputVerify regionVerify = new BaseInputVerify(regionHint_EditText) {
            @Override
            public int[] inputRange() {
                return null;
            }

            @Override
            public boolean isMust() {
                return true;
            }

            @Override
            public boolean isEmpty() {
                return CollectionUtil.isEmpty(blockList);
            }

            @Override
            public String emptyError() {
                return getString(R.string.pinfangpinke_empty_error_region_buy, blockMax);
            }

            @Override
            public boolean verifyInput() {
                return true;
            }

            @Override
            public String inputError() {
                return getString(R.string.pinfangpinke_empty_error_region_buy, blockMax);
            }

            @Override
            public Set<String> errorApiKeys() {
                Set<String> keys = new HashSet<>(1);
                keys.add("block_ids");
                return keys;
            }


            @Override
            public Map<String, Object> apiParams() {
                // Block values are parsed with Integer.valueOf, so a non-numeric block value
                // throws here.
                JSONArray jsonArray = new JSONArray();
                if (!CollectionUtil.isEmpty(blockList))
                    for (BlockConfigData blockConfigData : blockList) {
                        jsonArray.add(Integer.valueOf(blockConfigData.getValue()));
                    }
                Map<String, Object> params = new ArrayMap<>(1);
                params.put("block_ids", jsonArray);
                return params;
            }
        };
        verifyMap.put(regionVerify.getTarget(), regionVerify);


        // The field shows a pair's enum id, while the request carries that pair's enum value, read
        // from the tag set by the wheel or by restoreRangeTag.
        InputVerify priceVerify = new BaseInputVerify(price_EditText) {
            @Override
            public int[] inputRange() {
                return null;
            }

            @Override
            public boolean isMust() {
                return true;
            }

            @Override
            public boolean isEmpty() {
                return TextUtils.isEmpty(getInput());
            }

            @Override
            public String emptyError() {
                return getString(R.string.pinfangpinke_empty_error_price_buy);
            }


            @Override
            public boolean verifyInput() {
                return true;
            }


            @Override
            public String inputError() {
                return getString(R.string.pinfangpinke_empty_error_price_buy);
            }

            @Override
            public Set<String> errorApiKeys() {
                Set<String> keys = new HashSet<>(1);
                keys.add("price_range");
                return keys;
            }

            @Override
            public Map<String, Object> apiParams() {
                PFPKBuyRegisterConf.DataBean.ValuePair valuePair = (PFPKBuyRegisterConf.DataBean.ValuePair) getTarget().getTag();
                Map<String, Object> params = new ArrayMap<>(1);
                params.put("price_range", valuePair.getEnumValue());
                return params;
            }
        };
        verifyMap.put(priceVerify.getTarget(), priceVerify);


        // Works the same way as price: the text is the enum id, and the tag supplies the enum
        // value sent as area_range.
        InputVerify areaVerify = new BaseInputVerify(area_EditText) {
            @Override
            public int[] inputRange() {
                return null;
            }

            @Override
            public boolean isMust() {
                return true;
            }

            @Override
            public boolean isEmpty() {
                return TextUtils.isEmpty(getInput());
            }

            @Override
            public String emptyError() {
                return getString(R.string.pinfangpinke_empty_error_area_buy);
            }


            @Override
            public boolean verifyInput() {
                return true;
            }


            @Override
            public String inputError() {
                return null;
            }

            @Override
            public Set<String> errorApiKeys() {
                Set<String> keys = new HashSet<>(1);
                keys.add("area_range");
                return keys;
            }

            @Override
            public Map<String, Object> apiParams() {
                PFPKBuyRegisterConf.DataBean.ValuePair valuePair = (PFPKBuyRegisterConf.DataBean.ValuePair) getTarget().getTag();
                Map<String, Object> params = new ArrayMap<>(1);
                params.put("area_range", valuePair.getEnumValue());
                return params;
            }
        };
        verifyMap.put(areaVerify.getTarget(), areaVerify);

        // The text is written by the room wheel as "min-max" and is sent unchanged as room_range.
        InputVerify layoutVerify = new BaseInputVerify(layout_EditText) {
            @Override
            public int[] inputRange() {
                return null;
            }

            @Override
            public boolean isMust() {
                return true;
            }

            @Override
            public boolean isEmpty() {
                return TextUtils.isEmpty(getInput());
            }

            @Override
            public String emptyError() {
                return getString(R.string.pinfangpinke_empty_error_layout_buy);
            }


            @Override
            public boolean verifyInput() {
                return true;
            }


            @Override
            public String inputError() {
                return null;
            }

            @Override
            public Set<String> errorApiKeys() {
                Set<String> keys = new HashSet<>(1);
                keys.add("room_range");
                return keys;
            }

            @Override
            public Map<String, Object> apiParams() {
                Map<String, Object> params = new ArrayMap<>(1);
                params.put("room_range", getInput());
                return params;
            }
        };
        verifyMap.put(layoutVerify.getTarget(), layoutVerify);

        // The only optional field, so genInputParams adds its text without checks, and an empty
        // value is still sent as an empty string.
        InputVerify descriptionVerify = new BaseInputVerify(description_EditText) {
            @Override
            public int[] inputRange() {
                return null;
            }

            @Override
            public boolean isMust() {
                return false;
            }

            @Override
            public boolean isEmpty() {
                return TextUtils.isEmpty(getInput());
            }

            // A null message lets onFocusChange clear any error when the optional field is left
            // empty.
            @Override
            public String emptyError() {
                return null;
            }


            @Override
            public boolean verifyInput() {
                return true;
            }


            @Override
            public String inputError() {
                return null;
            }

            @Override
            public Set<String> errorApiKeys() {
                Set<String> keys = new HashSet<>(1);
                keys.add("instruction");
                return keys;
            }

            @Override
            public Map<String, Object> apiParams() {
                Map<String, Object> params = new ArrayMap<>(1);
                params.put("instruction", getInput());
                return params;
            }
        };
        verifyMap.put(descriptionVerify.getTarget(), descriptionVerify);
    }

    /**
     * Builds the "+" chip in code, so setCommunityView and onTagDelete can move this one instance
     * in and out of communityGroup.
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

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        menu.add(0, MENU_SAVE, 0, R.string.pinfangpinke_menu_save).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean isHandled;
        switch (item.getItemId()) {
            // A null map means some required field failed; the failing keys are logged then, and
            // on success the logged key string is empty.
            case MENU_SAVE:
                isHandled = true;
                Map<String, Object> params = genInputParams();
                String errKeys = "";
                if (params != null) {
                    publishBuyCollaboration(params);
                } else {
                    PopupUtils.showShortToast(R.string.pinfangpinke_content_lack);
                    errKeys = genErrorKeys();
                }
                UserUtil.trackPageWithVpid(LogAction.logCode7230002, errKeys);
                break;
            case android.R.id.home:
                // If the leave-confirmation dialog is shown, the home press is consumed, and the
                // dialog's confirm button finishes the activity.
                isHandled = showUnsaveDialog() || super.onOptionsItemSelected(item);
                break;
            default:
                isHandled = super.onOptionsItemSelected(item);
                break;
        }
        return isHandled;
    }

    /**
     * Joins the API keys of every failing verifier with a trailing comma, e.g.
     * "commission_rate,block_ids,". Its failure rule matches genInputParams for every field
     * registered here.
     */
    private String genErrorKeys() {
        Iterator<Map.Entry<TextView, InputVerify>> iterable = verifyMap.entrySet().iterator();
        StringBuilder errorBuilder = new StringBuilder();
        while (iterable.hasNext()) {
            Map.Entry<TextView, InputVerify> entry = iterable.next();
            InputVerify verify = entry.getValue();
            if ((verify.isMust() && verify.isEmpty()) || !verify.verifyInput()) {
                Set<String> errorApiKeys = verify.errorApiKeys();
                for (String key : errorApiKeys) {
                    errorBuilder.append(key);
                    errorBuilder.append(",");
                }
            }
        }
        return errorBuilder.toString();
    }

    /**
     * Walks every verifier in insertion order, marks each failing field with its error and clears
     * the error on passing required fields. It returns null if any required field fails, otherwise
     * the merged request parameters. Focus moves to the first failing field.
     */
    private Map<String, Object> genInputParams() {
        Iterator<Map.Entry<TextView, InputVerify>> iterable = verifyMap.entrySet().iterator();
        int errCount = 0;
        TextView focusView = null;
        Map<String, Object> params = new ArrayMap<>();

        while (iterable.hasNext()) {
            Map.Entry<TextView, InputVerify> entry = iterable.next();
            TextView valueView = entry.getKey();
            InputVerify verify = entry.getValue();
            if (verify.isMust()) {
                if (verify.isEmpty()) {
                    // Once an error is found, params is null for the rest of the loop; the
                    // errCount guards keep later putAll calls from running on it.
                    params = null;
                    valueView.setError(verify.emptyError());
                    // Keeps only the first failure in order, so focus lands on the topmost bad
                    // field.
                    focusView = null == focusView ? valueView : focusView;
                    ++errCount;
                } else {
                    if (verify.verifyInput()) {
                        if (errCount == 0) params.putAll(verify.apiParams());
                        valueView.setError(null);
                    } else {
                        params = null;
                        valueView.setError(verify.inputError());
                        focusView = null == focusView ? valueView : focusView;
                        ++errCount;
                    }
                }
            } else if (errCount == 0) {
                params.putAll(verify.apiParams());
            }
        }

        if (null != focusView) focusView.requestFocus();
        return params;
    }

    /**
     * Account and city ids are added to the map built by genInputParams just before the request.
     */
    private void publishBuyCollaboration(Map<String, Object> params) {
        params.put("account_id", AppUserUtil.getAccountId());
        params.put("city_id", AppUserUtil.getCityId());
        DiscoveryProvider.publishPfpkBuy(params, new RequestLoadingCallback<PFPKPublishBuyResult>(this, true) {
            @Override
            public void onSuccess(PFPKPublishBuyResult response) {
                super.onSuccess(response);
                Intent i = new Intent();
                i.putExtra(RESULT_SOURCE_ID, response.getData().getBuyResourceId());
                setResult(RESULT_OK, i);
                finish();
            }

            // On failure the screen stays open with the message, so the user can retry the save.
            @Override
            public void onError(ErrorInfo error) {
                super.onError(error);
                PopupUtils.showShortToast(error.getErrorMsg());
            }
        });
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int itemCount = 0;
        if (event.getAction() == MotionEvent.ACTION_UP) {
            // Explicit focus makes the previously focused field lose focus, which runs its
            // validation in onFocusChange.
            v.requestFocus();
            switch (v.getId()) {
                case R.id.regionGroup:
                case R.id.region_EditText:
                    gotoRegionActivity();
                    break;
                case R.id.communityHint_EditText:
                    gotoCommunityActivity();
                    break;
                case R.id.price_EditText:
                    // The wheel lists the configured price pairs; a selection writes the enum id
                    // as text and stores the whole pair as the view tag for apiParams.
                    final List<PFPKBuyRegisterConf.DataBean.ValuePair> priceRange = conf.getData().getPriceRange();
                    SingleWheelDialog priceDialog = new SingleWheelDialog(this, priceRange);
                    priceDialog.setWheelSelectedListener(new SingleWheelDialog.WheelSelectedListener() {
                        @Override
                        public void onItemSelected(int selectedIndex) {
                            price_EditText.setText(priceRange.get(selectedIndex).getEnumId());
                            price_EditText.setTag(priceRange.get(selectedIndex));
                        }
                    });
                    priceDialog.show();
                    break;
                case R.id.area_EditText:
                    final List<PFPKBuyRegisterConf.DataBean.ValuePair> areaRange = conf.getData().getAreaRange();
                    SingleWheelDialog areaDialog = new SingleWheelDialog(this, areaRange);
                    areaDialog.setWheelSelectedListener(new SingleWheelDialog.WheelSelectedListener() {
                        @Override
                        public void onItemSelected(int selectedIndex) {
                            area_EditText.setText(areaRange.get(selectedIndex).getEnumId());
                            area_EditText.setTag(areaRange.get(selectedIndex));
                        }
                    });
                    areaDialog.show();
                    break;
                case R.id.layout_EditText:
                    // Builds one wheel entry per whole number from the configured min to max
                    // inclusive, e.g. min 1 and max 5 give 1, 2, 3, 4, 5.
                    final int[] minMaxRange = getMinMaxRange(conf.getData().getRoomRange());
                    final List<WheelItem> items = new ArrayList<>();
                    for (int i = minMaxRange[0]; i <= minMaxRange[1]; ++i) {
                        items.add(new WheelItem(i));
                        ++itemCount;
                    }
                    PairWheelSelectDialog.ChangedListener listener = new PairWheelSelectDialog.ChangedListener() {
                        @Override
                        public void onChanged(int first, int second) {
                            int firstValue = items.get(first).getValue();
                            int secondValue = items.get(second).getValue();
                            if (firstValue > secondValue) {
                                // Swaps the two values so the text is always ascending. With first
                                // 4 and second 2, 4 + 2 is evaluated before firstValue becomes 2,
                                // so secondValue is 6 - 2 = 4 and the text reads "2-4".
                                secondValue = firstValue + secondValue - (firstValue = secondValue);
                            }
                            layout_EditText.setText(firstValue + "-" + secondValue);
                        }
                    };
                    PairWheelSelectDialog dialog = new PairWheelSelectDialog<>(this, items, "  —  ", items, "室", listener);
                    dialog.show();
                    break;
            }

        }

        return true;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Validates only on focus loss. The empty check runs whatever isMust says, so an empty
        // optional field gets the null emptyError, which clears its error. Before initViewVerify
        // runs, no verifier is found and nothing happens.
        if (!hasFocus) {
            InputVerify verify = verifyMap.get(v);
            if (null != verify) {
                TextView valueView = verify.getTarget();
                if (verify.isEmpty())
                    valueView.setError(verify.emptyError());
                else if (verify.verifyInput())
                    valueView.setError(null);
                else
                    valueView.setError(verify.inputError());
            }
        }

    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // The back key is consumed when the leave dialog appears, otherwise it falls through to
        // the default handling.
        return (keyCode == KeyEvent.KEYCODE_BACK && showUnsaveDialog()) || super.onKeyUp(keyCode, event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each community search adds one community; the result must carry the custom result code
        // sent in gotoCommunityActivity.
        if (requestCode == REQUEST_COMMUNITY && resultCode == RESULT_SEARCH_COMMUNITY) {
            ThreeNetCommunity community = data.getParcelableExtra(RESULT_COMMUNITY_KEY);
            if (community != null) {
                communityList.add(community);
                setCommunityView(community);
            }
        } else if (requestCode == REQUEST_REGION && resultCode == RESULT_OK) {
            // The region screen returns the full new selection, which replaces blockList and
            // redraws every chip.
            blockList = data.getParcelableArrayListExtra("resultBlocks");
            setRegionView(blockList);
        }
    }

    /**
     * Shows a leave confirmation when any registered field is non-empty according to its verifier,
     * and returns whether it did. At most one dialog is shown because of the break. Before
     * verifiers exist it returns false, so back and home act normally.
     */
    private boolean showUnsaveDialog() {
        Iterator<Map.Entry<TextView, InputVerify>> iterator = verifyMap.entrySet().iterator();
        boolean isShow = false;
        while (iterator.hasNext()) {
            Map.Entry<TextView, InputVerify> entry = iterator.next();
            InputVerify verify = entry.getValue();
            if (verify.isEmpty()) continue;
            else {
                final CommonDoubleButtonDialog dialog = new CommonDoubleButtonDialog(this);
                dialog.setTitle(getString(R.string.pinfangpinke_leave_content));
                dialog.setLeftButton(getString(R.string.cancel), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                dialog.setRightButton(getString(R.string.ok), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        finish();
                    }
                });
                dialog.show();
                isShow = true;
                break;
            }
        }
        return isShow;
    }

    /**
     * Shows the counter as "current/max", e.g. "12/200".
     */
    private void setCharNumber(int now, int max) {
        indicator_TextView.setText(now + "/" + max);
    }

    /**
     * Opens the community search screen for a single pick; the result is handled in
     * onActivityResult under REQUEST_COMMUNITY.
     */
    private void gotoCommunityActivity() {
        Intent intent = LogUtils.createPageIdIntent(LogAction.logCode7230000);
        intent.putExtra("TheTypeOfHouseSearched", RESULT_SEARCH_COMMUNITY);
        intent.setClass(this, RegCommunitySearchActivity.class);
        startActivityForResult(intent, REQUEST_COMMUNITY);
    }

    /**
     * Passes the block limit and a copy of the current selection so the region screen can start
     * from what is already chosen.
     */
    private void gotoRegionActivity() {
        Intent intent = new Intent(this, CommonRegionSelectActivity.class);
        intent.putExtra("isShowDistrictAll", false);
        intent.putExtra("maxBlock", blockMax);
        if (!CollectionUtil.isEmpty(blockList))
            intent.putExtra("alreadyBlocks", new ArrayList<>(blockList));
        startActivityForResult(intent, REQUEST_REGION);
    }

    private void setCommunityView(ThreeNetCommunity community) {
        DeletableTag tag = new DeletableTag(PFPKPublishBuyCollaborationActivity.this, community.getCommunityName());
        tag.setTag(community);
        tag.setListener(PFPKPublishBuyCollaborationActivity.this);
        // The caller must add the community to communityList before this call, because the branch
        // depends on the new size. On the first tag below communityMax, the tag is added followed
        // by the "+" view. On reaching communityMax, "+" is removed and the tag is appended at the
        // end. Otherwise the tag is inserted just before "+", which is the last child.
        if (communityList.size() == 1 && communityMax > 1) {
            communityGroup.addView(tag);
            communityGroup.addView(add_TextView);
        } else if (communityList.size() >= communityMax) {
            communityGroup.removeView(add_TextView);
            communityGroup.addView(tag);
        } else {
            // With communityMax 3, the first pick gives [t1, +], the second is inserted at index 1
            // to give [t1, t2, +], and the third removes "+" to give [t1, t2, t3]. With
            // communityMax 1, the first pick goes through the second branch; removing the absent
            // "+" does nothing.
            communityGroup.addView(tag, communityGroup.getChildCount() - 1);
        }
        communityGroup.requestLayout();

        // The first tag swaps the empty hint row for the tag group and moves focus onto the group.
        if (communityGroup.getVisibility() != View.VISIBLE) {
            communityGroup.setVisibility(View.VISIBLE);
            communityGroup.setFocusable(true);
            communityGroup.setFocusableInTouchMode(true);
            communityGroup.requestFocus();
            communityHint_LinearLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Rebuilds every block chip from the list. An empty or null list hides the group and shows the
     * hint field again.
     */
    private void setRegionView(List<BlockConfigData> list) {
        regionGroup.removeAllViews();
        if (!CollectionUtil.isEmpty(list)) {
            TextView textView;
            for (BlockConfigData block : list) {
                textView = new TextView(this);
                textView.setBackgroundResource(R.drawable.grey_tag_bg);
                textView.setText(block.getName());
                regionGroup.addView(textView);
            }
            regionGroup.setVisibility(View.VISIBLE);
            regionHint_EditText.setVisibility(View.GONE);
        } else {
            regionGroup.setVisibility(View.GONE);
            regionHint_EditText.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Removes the community behind the deleted tag, then puts "+" back if it had been removed at
     * the limit. If "+" is the only child left, the group is cleared and hidden and the hint row
     * returns. For example, deleting t2 from a full [t1, t2, t3] gives [t1, t3, +].
     */
    @Override
    public void onTagDelete(View v) {
        communityList.remove((ThreeNetCommunity) v.getTag());
        communityGroup.removeView(v);
        if (communityGroup.getChildAt(communityGroup.getChildCount() - 1) != add_TextView)
            communityGroup.addView(add_TextView);
        if (communityGroup.getChildCount() == 1) {
            communityGroup.removeAllViews();
            communityGroup.setVisibility(View.GONE);
            communityHint_LinearLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Reads the "min" and "max" entries of a configuration list into [min, max], ignoring other
     * ids. Pairs min "1" and max "5" give [1, 5]; an absent entry stays 0, and a non-numeric value
     * throws NumberFormatException.
     */
    final int[] getMinMaxRange(List<PFPKBuyRegisterConf.DataBean.ValuePair> communityNames) {
        int[] minMaxRange = new int[2];
        if (!CollectionUtil.isEmpty(communityNames)) {
            for (PFPKBuyRegisterConf.DataBean.ValuePair valuePair : communityNames) {
                switch (valuePair.getEnumId()) {
                    case "min":
                        minMaxRange[0] = Integer.valueOf(valuePair.getEnumValue());
                        break;
                    case "max":
                        minMaxRange[1] = Integer.valueOf(valuePair.getEnumValue());
                        break;
                }
            }
        }
        return minMaxRange;
    }

    /**
     * Per-field validation contract. The callers check emptiness before verifyInput, except
     * genErrorKeys, which also calls verifyInput on empty fields. A null message clears the
     * field's error. errorApiKeys are only used for logging.
     */
    private interface InputVerify<V extends TextView> {
        V getTarget();

        String getInput();

        /**
         * Only the commission verifier returns a range; the others return null.
         */
        int[] inputRange();

        boolean isMust();

        boolean isEmpty();

        boolean verifyInput();

        String inputError();

        String emptyError();

        Set<String> errorApiKeys();

        Map<String, Object> apiParams();
    }

    /**
     * Supplies the bound view and its current text. Because it implements the raw interface,
     * getTarget returns a plain TextView.
     */
    abstract class BaseInputVerify implements InputVerify {
        private TextView target;

        public BaseInputVerify(TextView target) {
            this.target = target;
        }

        @Override
        public TextView getTarget() {
            return target;
        }

        @Override
        public String getInput() {
            return target.getText().toString();
        }
    }

    /**
     * Wheel entry for the room range dialog; it both shows and returns a single integer room
     * count.
     */
    private class WheelItem implements ItemSource {
        private int value;

        public WheelItem(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

        @Override
        public String itemString() {
            return String.valueOf(value);
        }
    }
}

/*
 * Builds the set of form inputs for the second-hand house registration screen and provides static
 * helpers for the bean that feeds them. buildSuiteInputs creates one anonymous input per field.
 * Each input binds to a view in the activity, seeds its value from the detail bean and takes its
 * bounds and choice lists from the parameter list data. Each input is then stored in the caller's
 * map under its key, and the key is appended to the caller's list so the list keeps the form
 * order. Room, hall and bath share one error display through view tags, and floor and total floor
 * do the same. The static helpers replace null bean fields with defaults, build a default bean,
 * pick a cover image and turn choice beans into strings.
 */
package com.rentafen.workbench.view.customitemview;

import android.content.Intent;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.rentafen.android.framework.http.data.ParameterChoiceBean;
import com.rentafen.android.framework.http.data.SecondHouseParameterListData;
import com.rentafen.android.framework.log.LogAction;
import com.rentafen.android.framework.log.LogUtils;
import com.rentafen.android.framework.model.batrelease.BatReleasedHouseDetailSecondBean;
import com.rentafen.android.framework.utils.HouseConstantUtil;
import com.rentafen.android.framework.video.entity.HouseImage;
import com.rentafen.android.framework.view.customitemview.model.StrcutedHouseDesc;
import com.rentafen.android.framework.view.customitemview.model.ThreeNetCommunity;
import com.rentafen.workbench.R;
import com.rentafen.workbench.module.batrelease.activity.ExtraEditorForRegisterActivity;
import com.rentafen.workbench.module.batrelease.activity.RegCommunitySearchActivity;
import com.rentafen.workbench.module.batrelease.activity.SecondHouseRegisterActivity;
import com.rentafen.workbench.view.dialog.SelectItemsListDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Holds no per-instance state: apart from the tag id constants, all work happens in static methods
 * that operate on the activity, map and bean passed in.
 */
public class SecondHouseRegisterSuiteInputController {

    /**
     * Tag keys set on the shared hint views. Each one remembers a field's pending error message so
     * a sibling field's check can show it again later. Room, hall and bath use the bath edit text
     * as their hint view; floor uses the total-floor edit text.
     */
    public static final int roomErrorTagId = R.id.reg_house_error_room;
    public static final int hallErrorTagId = R.id.reg_house_error_hall;
    public static final int bathErrorTagId = R.id.reg_house_error_bath;
    public static final int floorErrorTagId = R.id.reg_house_error_floorth;
    public static final int allFloorErrorTagId = R.id.reg_house_error_floorall;

    /**
     * Fills inputs and keys in place, so both must be mutable. The price, floor and total-floor
     * inputs look up "area", "floor" and "all_floor" in the map while they validate. Those lookups
     * only work after this method has stored all three, so the checks must not run until building
     * is finished. Each input gets its key and setModified(true) before it is stored.
     */
    public static void buildSuiteInputs(final SecondHouseRegisterActivity activity, Map<String, AbsSecondHouseRegisterSuiteInput> inputs, List<String> keys, final BatReleasedHouseDetailSecondBean bean, final SecondHouseParameterListData listData) {
        AbsSecondHouseRegisterSuiteInput i;

        // 小区属于特殊输入的一项, 同时维护安居客、赶集、58、搜房的小区名称及小区地址
        i = new SecondHouseRegisterSuiteInput() {
            // Validates the community across the per-site names and returns 0 at the first failure
            // or -1 when every check passes. The main community name is checked first. The Ajk
            // name is checked only while the main community view is visible. The Gj, Wb and Sf
            // names and the address are each checked only while their own view is visible. Each
            // passing check clears its view's error before moving on, so a failure leaves only the
            // failing view flagged. Example: the name is set, the Gj view is visible and the Gj
            // name is empty, so the Gj view shows the no-match message and 0 is returned.
            @Override
            public int checkInput(String v) {
                // The value is always a ThreeNetCommunity because init stores one. The cast and
                // the getters below need init to have run first.
                ThreeNetCommunity community = (ThreeNetCommunity) getValue();
                TextView communityTv = (TextView) activity.findViewById(R.id.reg_community_tv);
                TextView gjTv = (TextView) activity.findViewById(R.id.reg_gj_community_tv);
                TextView wbTv = (TextView) activity.findViewById(R.id.reg_58_community_tv);
                TextView sfTv = (TextView) activity.findViewById(R.id.reg_sf_community_tv);
                TextView addressTv = (TextView) activity.findViewById(R.id.reg_address_tv);

                if (TextUtils.isEmpty(community.getCommunityName())) {
                    communityTv.setError(getOptions().get(0));
                    return 0;
                }
                communityTv.setError(null);

                // 显示中的各网小区名称不能为空
                if (TextUtils.isEmpty(community.getAjkCommunityName())
                        && communityTv.getVisibility() == View.VISIBLE) {
                    communityTv.setError(getOptions().get(0));
                    return 0;
                }
                communityTv.setError(null);

                if (TextUtils.isEmpty(community.getGjCommunityName())
                        && gjTv.getVisibility() == View.VISIBLE) {
                    gjTv.setError(activity.getString(R.string.second_house_register_content_community_no_matched_error1));
                    return 0;
                }
                gjTv.setError(null);

                if (TextUtils.isEmpty(community.getWbCommunityName())
                        && wbTv.getVisibility() == View.VISIBLE) {
                    wbTv.setError(activity.getString(R.string.second_house_register_content_community_no_matched_error1));
                    return 0;
                }
                wbTv.setError(null);

                if (TextUtils.isEmpty(community.getSfCommunityName())
                        && sfTv.getVisibility() == View.VISIBLE) {
                    sfTv.setError(activity.getString(R.string.second_house_register_content_community_no_matched_error1));
                    return 0;
                }
                sfTv.setError(null);

                if (TextUtils.isEmpty(community.getAddress())
                        && addressTv.getVisibility() == View.VISIBLE) {
                    addressTv.setError(activity.getString(R.string.second_house_register_content_community_no_address_error1));
                    return 0;
                }
                addressTv.setError(null);
                return -1;
            }

            @Override
            public void init() {
                setInputView((TextView) activity.findViewById(R.id.reg_community_tv));
                List<String> options = new ArrayList<String>();
                options.add(activity.getString(R.string.second_house_register_error_community_error1));
                setOptions(options);
                ThreeNetCommunity several = new ThreeNetCommunity();
                if (!TextUtils.isEmpty(bean.getAddress())) { // 房源地址
                    several.setAddress(bean.getAddress());
                }
                if (!TextUtils.isEmpty(bean.getCommunity58Name())) { // 58小区名称
                    several.setWbCommunityName(bean.getCommunity58Name());
                }
                if (!TextUtils.isEmpty(bean.getCommunityAjkName())) { // Ajk小区名称
                    several.setAjkCommunityName(bean.getCommunityAjkName());
                }
                if (!TextUtils.isEmpty(bean.getCommunityGanjiName())) { // Ganji小区名称
                    several.setGjCommunityName(bean.getCommunityGanjiName());
                }
                if (!TextUtils.isEmpty(bean.getCommunitySoufangName())) { // 搜房小区名称
                    several.setSfCommunityName(bean.getCommunitySoufangName());
                }
                // The string concatenation turns a null region or block into the text "null".
                // fillDefaults avoids this by replacing those nulls with "" beforehand.
                several.setRegionId("" + bean.getRegion());
                several.setBlockId("" + bean.getBlock());
                several.setCommunityName(bean.getCommunityName());
                several.setCommunityId(bean.getCommunityId());
                several.setWbCommunityNameId(bean.getCommunity58Id());

                // setValue runs after super.init(), so the overridden setValue below fills every
                // per-site text view and row visibility from this community once the base
                // initialisation is done.
                super.init();
                setValue(several);

                final EditText sfEt = (EditText)activity.findViewById(R.id.reg_sf_community_tv);
                final EditText gjEt = (EditText)activity.findViewById(R.id.reg_gj_community_tv);
                final TextView op58Tv = (TextView)activity.findViewById(R.id.reg_58_community__op_tv);

                // Acts only on ACTION_UP and returns true, so the whole touch stream is consumed
                // here. Focus moves to the address view first, so an Sf or Gj edit text that had
                // focus loses it. Its focus listener then writes the typed text into the community
                // before the search screen opens.
                op58Tv.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View view, MotionEvent motionEvent) {
                        if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                            activity.getAddressView().requestFocus();
                            final Intent i = LogUtils.createPageIdIntent(LogAction.logCode3230000);
                            // This touch passes 1025 as the search type, while onInputTouched
                            // passes 1024. Both start the search screen with request code 102.
                            i.putExtra("TheTypeOfHouseSearched", 1025);
                            i.setClass(activity, RegCommunitySearchActivity.class);
                            activity.startActivityForResult(i, 102);
                        }
                        return true;
                    }
                });

                // On send, next, search or the Enter key, copies the Sf text into the shared
                // community. Returning false lets the system's default editor action still run.
                sfEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                    @Override
                    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                        if (actionId == EditorInfo.IME_ACTION_SEND
                                || actionId == EditorInfo.IME_ACTION_NEXT
                                || actionId == EditorInfo.IME_ACTION_SEARCH
                                || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                            ThreeNetCommunity community = (ThreeNetCommunity) getValue();

                            community.setSfCommunityName(sfEt.getText().toString());
                        }
                        return false;
                    }
                });
                sfEt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                    @Override
                    public void onFocusChange(View v, boolean hasFocus) {
                        if (!hasFocus) {
                            ThreeNetCommunity community = (ThreeNetCommunity) getValue();

                            community.setSfCommunityName(sfEt.getText().toString());

                            if (TextUtils.isEmpty(sfEt.getText())) {
                                sfEt.setError(getOptions().get(0));
                            }
                        }
                    }
                });

                // When the Sf edit text loses focus, its text is stored as the Sf name even if
                // empty. An empty field also gets the first option message as its error. Calling
                // setOnFocusChangeListener replaces any listener set before, so this is the one in
                // effect.
                sfEt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                    @Override
                    public void onFocusChange(View v, boolean hasFocus) {
                        if (!hasFocus) {
                            ThreeNetCommunity community = (ThreeNetCommunity) getValue();

                            community.setSfCommunityName(sfEt.getText().toString());
                            if (TextUtils.isEmpty(sfEt.getText())) {
                                sfEt.setError(getOptions().get(0));
                            }
                        }
                    }
                });

                // Same commit rule as the Sf field, applied to the Gj name.
                gjEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                    @Override
                    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                        if (actionId == EditorInfo.IME_ACTION_SEND
                                || actionId == EditorInfo.IME_ACTION_NEXT
                                || actionId == EditorInfo.IME_ACTION_SEARCH
                                || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                            ThreeNetCommunity community = (ThreeNetCommunity) getValue();

                            community.setGjCommunityName(gjEt.getText().toString());
                        }
                        return false;
                    }
                });

                // Requests focus on touch and returns false, so the normal touch handling such as
                // cursor placement still happens. Taking focus here is what later lets focus loss
                // commit the text.
                sfEt.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View view, MotionEvent motionEvent) {
                        view.requestFocus();
                        return false;
                    }
                });
                gjEt.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View view, MotionEvent motionEvent) {
                        view.requestFocus();
                        return false;
                    }
                });

                // When the Gj edit text loses focus, its text is stored as the Gj name. An empty
                // field also shows the first option message.
                gjEt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                    @Override
                    public void onFocusChange(View v, boolean hasFocus) {
                        if (!hasFocus) {
                            ThreeNetCommunity community = (ThreeNetCommunity) getValue();

                            community.setGjCommunityName(gjEt.getText().toString());

                            if (TextUtils.isEmpty(gjEt.getText())) {
                                gjEt.setError(getOptions().get(0));
                            }

                        }
                    }
                });
            }

            @Override
            public void onInputTouched() {
                final Intent i = LogUtils.createPageIdIntent("");
                i.putExtra("TheTypeOfHouseSearched", 1024);
                i.setClass(activity, RegCommunitySearchActivity.class);

                activity.startActivityForResult(i, 102);
            }

            @Override
            public void setValue(Object value) {
                setSuppressViewUpdate(true);
                super.setValue(value);

                // 在显示之前需要对name中的信息进行处理
                ThreeNetCommunity community = (ThreeNetCommunity) value;
                // The community is passed to the rent-house controller's helper before anything is
                // displayed, so the names shown and tested below are the ones that helper leaves.
                RentHouseRegisterSuiteInputController.fillDefaultCommunityNames(community);

                if (!community.getWbCommunityName().trim().equals("A1A")
                        && !TextUtils.isEmpty(community.getWbCommunityName())) {

                }

                LinearLayout community_wrapper = (LinearLayout) activity.findViewById(R.id.reg_community_wrapper_ll);
                TextView et = (TextView) activity.findViewById(R.id.reg_community_tv);
                TextView etAjk = (TextView) activity.findViewById(R.id.reg_ajk_community_tv);
                TextView etGj = (TextView) activity.findViewById(R.id.reg_gj_community_tv);
                TextView et58 = (TextView) activity.findViewById(R.id.reg_58_community_tv);
                TextView etSf = (TextView) activity.findViewById(R.id.reg_sf_community_tv);
                TextView address_wrapper = (TextView) activity.findViewById(R.id.reg_address_tv);

                etAjk.setText(community.getAjkCommunityName()); // 安居客小区
                et.setText(community.getCommunityName()); // 小区
                etGj.setText(community.getGjCommunityName()); // 赶集小区显示
                et58.setText(community.getWbCommunityName()); // 58小区显示
                etSf.setText(community.getSfCommunityName()); // 搜房小区显示
                address_wrapper.setText(community.getAddress()); // 小区地址显示

                // A per-site row is hidden when its trimmed name equals "A1A" and shown otherwise.
                // Example: a Gj name of " A1A " hides the Gj row, which also skips its check in
                // checkInput, since that check only runs while the view is visible.
                if (community.getAjkCommunityName().trim().equals("A1A")) {
                    activity.findViewById(R.id.reg_community_wrapper_ajk_ll).setVisibility(View.GONE);
                } else {
                    activity.findViewById(R.id.reg_community_wrapper_ajk_ll).setVisibility(View.VISIBLE);
                }

                if (community.getWbCommunityName().trim().equals("A1A")) {
                    activity.findViewById(R.id.reg_community_wrapper_58_ll).setVisibility(View.GONE);
                } else {
                    activity.findViewById(R.id.reg_community_wrapper_58_ll).setVisibility(View.VISIBLE);
                }

                if (community.getGjCommunityName().trim().equals("A1A")) {
                    activity.findViewById(R.id.reg_community_wrapper_gj_ll).setVisibility(View.GONE);
                } else {
                    activity.findViewById(R.id.reg_community_wrapper_gj_ll).setVisibility(View.VISIBLE);
                }

                if (community.getSfCommunityName().trim().equals("A1A")) {
                    activity.findViewById(R.id.reg_community_wrapper_sf_ll).setVisibility(View.GONE);
                } else {
                    activity.findViewById(R.id.reg_community_wrapper_sf_ll).setVisibility(View.VISIBLE);
                }
            }

            @Override
            public Map<String, Object> toMap() {
                if (checkInput("") > -1) {
                    return null;
                }
                Map<String, Object> result = new HashMap<String, Object>();
                ThreeNetCommunity value = (ThreeNetCommunity) getValue();
                result.put("community_name", HouseConstantUtil.placeholderToEmpty(value.getCommunityName()));
                result.put("community_ajk_name", HouseConstantUtil.placeholderToEmpty(value.getAjkCommunityName()));
                result.put("community_58_name", HouseConstantUtil.placeholderToEmpty(value.getWbCommunityName()));
                result.put("community_58_id", value.getWbCommunityNameId());
                result.put("community_ganji_name", HouseConstantUtil.placeholderToEmpty(value.getGjCommunityName()));
                result.put("community_soufang_name", HouseConstantUtil.placeholderToEmpty(value.getSfCommunityName()));
                result.put("address", value.getAddress());
                result.put("region", value.getRegionId());
                result.put("block", value.getBlockId());
                result.put("community_id", value.getCommunityId());
                return result;
            }
        };
        i.setKey("community_name");
        i.setModified(true);
        inputs.put("community_name", i);
        keys.add("community_name");

        i = new SecondHouseRegisterSuiteInput() {
            @Override
            public void init() {
                setInputView((TextView) activity.findViewById(R.id.reg_address_tv));
            }
        };
        i.setModified(true);
        i.setKey("address");

        // 录入面积，需在面积上下限之间
        i = new SecondHouseRegisterSuiteInput() {
            // Area must be non-empty (returns 0) and lie strictly between the two bounds (returns
            // 1). Example: with bounds 10 and 1000, a value of 10 returns 1, 10.5 passes and 1000
            // returns 1.
            @Override
            public int checkInput(String v) {
                String value = (String) getValue();
                if (TextUtils.isEmpty(value)) {
                    getInputView().setError(getOptions().get(0));
                    return 0;
                }
                // The text is parsed with parseFloatLimited(value, 2) before the bounds are
                // compared.
                float valueFl = HouseConstantUtil.parseFloatLimited(value, 2);
                if (valueFl >= listData.getArea().get(1).getEnumValue()
                        || valueFl <= listData.getArea().get(0).getEnumValue()) {
                    getInputView().setError(getOptions().get(1));
                    return 1;
                }
                getHintView().setError(null);
                return -1;
            }

            @Override
            public void init() {
                setInputView((EditText) activity.findViewById(R.id.reg_area_et));
                List<String> options = new ArrayList<String>();
                options.add(activity.getString(R.string.second_house_register_error_area_error1));
                options.add(activity.getString(R.string.second_house_register_error_area_error2, listData.getArea().get(0).getEnumValue(), listData.getArea().get(1).getEnumValue()));
                options.add(activity.getString(R.string.second_house_register_error_area_error3));
                setOptions(options);
                setValue(bean.getArea());
                super.init();
            }

            @Override
            public void commitText() {
                setValue(getInputView().getText().toString());
            }
        };
        i.setModified(true);
        i.setKey("area");
        inputs.put("area", i);
        keys.add("area");
        // 录入价格，需在价格上下限之间，面积和价格都有效时更新单价
        i = new SecondHouseRegisterSuiteInput() {
            // Price uses the same rule as area: empty returns 0, and a value at or beyond either
            // bound returns 1, because both bounds are exclusive.
            @Override
            public int checkInput(String v) {
                String value = (String) getValue();
                if (TextUtils.isEmpty(value)) {
                    getInputView().setError(getOptions().get(0));
                    return 0;
                }
                float valueFl = HouseConstantUtil.parseFloatLimited(value, 2);
                if (valueFl >= listData.getPrice().get(1).getEnumValue()
                        || valueFl <= listData.getPrice().get(0).getEnumValue()) {
                    getInputView().setError(getOptions().get(1));
                    return 1;
                }
                getHintView().setError(null);
                return -1;
            }

            @Override
            public void init() {
                setInputView((EditText) activity.findViewById(R.id.reg_price_et));
                List<String> options = new ArrayList<String>();
                options.add(activity.getString(R.string.second_house_register_error_price_error1));
                // The range message shows each bound rounded and then multiplied by 10000.
                // Example: a lower bound of 30.4 rounds to 30 and is shown as the formatted form
                // of 300000.
                options.add(activity.getString(R.string.second_house_register_error_price_error2, HouseConstantUtil.formatLargeNumber(Math.round(listData.getPrice().get(0).getEnumValue()) * 10000), HouseConstantUtil.formatLargeNumber(Math.round(listData.getPrice().get(1).getEnumValue()) * 10000)));
                setOptions(options);
                setValue(bean.getPrice());

                // 先设置完价, price, 然后setValue显示unit_value
                int unitPrice = HouseConstantUtil.parseIntOrZero(bean.getUnitPrice());
                TextView tv = (TextView) activity.findViewById(R.id.reg_house_unit_price_tv);
                tv.setText(activity.getString(R.string.bat_release_house_register_unit_price, unitPrice));
                super.init();
            }

            @Override
            public void commitText() {
                String price = getInputView().getText().toString();
                setValue(price);

                int unitPrice = 0;
                if (checkInput(price) == -1 && ((SecondHouseRegisterSuiteInput) inputs.get("area")).checkInput("") == -1) {
                    String areaStr = (String) inputs.get("area").getValue();
                    float areaFl = HouseConstantUtil.parseFloatLimited(areaStr, 2);
                    if (areaFl > 0) {
                        unitPrice = (int) ((HouseConstantUtil.parseFloatLimited(price, 2) / areaFl) * 10000);
                    }
                    TextView tv = (TextView) activity.findViewById(R.id.reg_house_unit_price_tv);
                    tv.setText(activity.getString(R.string.bat_release_house_register_unit_price, unitPrice));
                }
            }
        };
        i.setModified(true);
        i.setKey("price");

        inputs.put("price", i);
        keys.add("price");

        // 录入室，需在户型上下限之间，错误显示在卫的输入框上
        i = new SecondHouseRegisterSuiteInput() {
            @Override
            public int checkInput(String v) {
                String value = (String) getValue();

                if (TextUtils.isEmpty(value)) {
                    String msg = getOptions().get(0);
                    getHintView().setError(msg);
                    getHintView().setTag(roomErrorTagId, msg);
                    return 0;
                }

                Float valueFl = Float.parseFloat(value);
                if (valueFl > listData.getRoom().get(1).getEnumValue()
                        || valueFl <= listData.getRoom().get(0).getEnumValue()) {
                    String msg = getOptions().get(1);
                    getHintView().setError(msg);
                    getHintView().setTag(roomErrorTagId, msg);

                    return 1;
                }

                // 室无错误时, 显示厅或卫尚存的错误
                getHintView().setError(null);
                getHintView().setTag(roomErrorTagId, null);

                if (getHintView().getTag(hallErrorTagId) != null) {
                    getHintView().setError((String) getHintView().getTag(hallErrorTagId));
                } else if (getHintView().getTag(bathErrorTagId) != null) {
                    getHintView().setError((String) getHintView().getTag(bathErrorTagId));
                }

                return -1;
            }

            @Override
            public void init() {
                setInputView((EditText) activity.findViewById(R.id.reg_room_et));
                List<String> options = new ArrayList<String>();
                options.add(activity.getString(R.string.second_house_register_error_hx_error1));
                options.add(activity.getString(R.string.second_house_register_error_hx_error2, listData.getRoom().get(0).getEnumValue(), listData.getRoom().get(1).getEnumValue()));
                setOptions(options);
                setHintView(((TextView) activity.findViewById(R.id.reg_bath_et)));
                setValue(HouseConstantUtil.zeroToEmpty(bean.getRoom()));

                getHintView().setTag(roomErrorTagId, null);

                super.init();
            }

            @Override
            public void commitText() {
                setValue(getInputView().getText().toString());
            }
        };
        i.setModified(true);
        i.setKey("room");
        inputs.put("room", i);
        keys.add("room");

        // 录入厅，可为空，需在上下限之间，室有错误时不覆盖其提示
        i = new SecondHouseRegisterSuiteInput() {
            @Override
            public int checkInput(String v) {
                boolean isShow = true;
                if (getHintView().getTag(roomErrorTagId) != null) {

                    getHintView().setError((String) getHintView().getTag(roomErrorTagId));

                    isShow = false;
                }
                String value = (String) getValue();

                if (TextUtils.isEmpty(value)) {
                    // 空的, 不输出错误
                    getHintView().setTag(hallErrorTagId, null);
                    return -1;
                }

                Float valueFl = Float.parseFloat(value);
                if (valueFl > listData.getHall().get(1).getEnumValue()
                        || valueFl < listData.getHall().get(0).getEnumValue()) {
                    String msg = getOptions().get(1);
                    if (isShow) {
                        getHintView().setError(msg);
                    }
                    getHintView().setTag(hallErrorTagId, msg);

                    return 1;
                }

                getHintView().setTag(hallErrorTagId, null);
                if (isShow) {
                    getHintView().setError(null);
                }

                // With no room error pending, a still-pending bath error is shown again after the
                // hall clears its own.
                if (isShow && getHintView().getTag(bathErrorTagId) != null) {
                    getHintView().setError((String) getHintView().getTag(bathErrorTagId));
                }

                return -1;
            }

            @Override
            public void init() {
                setInputView((EditText) activity.findViewById(R.id.reg_hall_et));
                List<String> options = new ArrayList<String>();
                options.add(activity.getString(R.string.second_house_register_error_hx_error1));
                options.add(activity.getString(R.string.second_house_register_error_hx_error2, listData.getHall().get(0).getEnumValue(), listData.getHall().get(1).getEnumValue()));
                setOptions(options);
                setHintView(((TextView) activity.findViewById(R.id.reg_bath_et)));
                setValue(""+HouseConstantUtil.zeroToEmpty(bean.getHall()));

                getHintView().setTag(hallErrorTagId, null);

                super.init();
            }

            @Override
            public Map<String, Object> toMap() {
                Map<String, Object> result = new HashMap<String, Object>();
                if (TextUtils.isEmpty((String)getValue())) {
                    result.put("hall", "0");
                    return result;
                }

                return super.toMap();
            }

            @Override
            public void commitText() {
                setValue(getInputView().getText().toString());
            }
        };
        i.setModified(true);
        i.setKey("hall");
        inputs.put("hall", i);
        keys.add("hall");

        // 录入卫，可为空，需在上下限之间，室或厅有错误时不覆盖其提示
        i = new SecondHouseRegisterSuiteInput() {
            @Override
            public int checkInput(String v) {
                String value = (String) getValue();
                // 室、厅已有错误时, 先显示它们的错误
                boolean isShow = true;
                if (getHintView().getTag(roomErrorTagId) != null) {

                    getHintView().setError((String) getHintView().getTag(roomErrorTagId));

                    isShow = false;
                } else if (getHintView().getTag(hallErrorTagId) != null) {

                    getHintView().setError((String) getHintView().getTag(hallErrorTagId));
                    isShow = false;
                }

                if (TextUtils.isEmpty(value)) {
                    // 空的, 不输出错误
                    getHintView().setTag(bathErrorTagId, null);
                    return -1;
                }

                Float valueFl = Float.parseFloat(value);
                if (valueFl > listData.getHall().get(1).getEnumValue()
                        || valueFl < listData.getHall().get(0).getEnumValue()) {
                    String msg = getOptions().get(1);
                    if (isShow) {
                        getHintView().setError(msg);
                    }
                    getHintView().setTag(bathErrorTagId, msg);

                    return 1;
                }
                if (isShow) {
                    getHintView().setError(null);
                }

                getHintView().setTag(bathErrorTagId, null);

                return -1;
            }

            @Override
            public void init() {
                setInputView((EditText) activity.findViewById(R.id.reg_bath_et));
                List<String> options = new ArrayList<String>();
                options.add(activity.getString(R.string.second_house_register_error_hx_error1));
                options.add(activity.getString(R.string.second_house_register_error_hx_error2, listData.getHall().get(0).getEnumValue(), listData.getHall().get(1).getEnumValue()));
                setOptions(options);
                setValue(""+HouseConstantUtil.zeroToEmpty(bean.getToilet()));

                getHintView().setTag(bathErrorTagId, null);

                super.init();
            }

            @Override
            public void commitText() {
                setValue(getInputView().getText().toString());
            }

            @Override
            public Map<String, Object> toMap() {
                Map<String, Object> result = new HashMap<String, Object>();
                if (TextUtils.isEmpty((String)getValue())) {
                    result.put("toilet", "0");
                    return result;
                }

                return super.toMap();
            }
        };
        i.setModified(true);
        i.setKey("toilet");
        inputs.put("toilet", i);
        keys.add("toilet");

        // 录入楼层，需要输入框校验，规则：整型，不能为0，需在楼层上下限之间
        i = new SecondHouseRegisterSuiteInput() {
            @Override
            public int checkInput(String v) {
                String value = (String) getValue();

                if (TextUtils.isEmpty(value)) {
                    String msg = getOptions().get(0);
                    getHintView().setError(msg);
                    getHintView().setTag(floorErrorTagId, msg);
                    return 0;
                }

                int valueFl = HouseConstantUtil.parseIntOrZero(value);
                if (valueFl > listData.getFloor().get(1).getEnumValue()
                        || valueFl < listData.getFloor().get(0).getEnumValue()
                        || valueFl == 0) {
                    String msg = getOptions().get(1);
                    getHintView().setError(msg);
                    getHintView().setTag(floorErrorTagId, msg);
                    return 1;
                }

                getHintView().setError(null);
                getHintView().setTag(floorErrorTagId, null);
                // On success any pending total-floor message is shown again. If that message is
                // the total-floor "below floor" text (option 2), total floor is checked again,
                // because this floor change may have resolved it. Example: total 10 was flagged
                // against floor 12; changing floor to 8 runs the check again, which clears it. The
                // match is on the message text, so that option must differ from the other two
                // total-floor messages.
                if (getHintView().getTag(allFloorErrorTagId) != null) {
                    String msg = (String) getHintView().getTag(allFloorErrorTagId);
                    getHintView().setError(msg);
                    if (msg.equals(((SecondHouseRegisterSuiteInput) inputs.get("all_floor")).getOptions().get(2))) {
                        // 总楼层的错误为小于楼层时, 重新校验总楼层
                        ((SecondHouseRegisterSuiteInput) inputs.get("all_floor")).checkInput("");
                    }
                }

                return -1;
            }

            @Override
            public void init() {
                setInputView((EditText) activity.findViewById(R.id.reg_floorth_et));
                List<String> options = new ArrayList<String>();
                options.add(activity.getString(R.string.second_house_register_error_floor_error1));
                options.add(activity.getString(R.string.second_house_register_error_floor_error2, listData.getFloor().get(0).getEnumValue(), listData.getFloor().get(1).getEnumValue()));
                options.add(activity.getString(R.string.second_house_register_error_floor_error3));
                setOptions(options);
                setHintView((TextView) activity.findViewById(R.id.reg_floorall_et));
                setValue(HouseConstantUtil.zeroToEmpty(bean.getFloor()));

                getHintView().setTag(floorErrorTagId, null);

                super.init();
            }

            @Override
            public void commitText() {
                setValue(getInputView().getText().toString());
            }
        };
        i.setModified(true);
        i.setKey("floor");
        inputs.put("floor", i);
        keys.add("floor");

        // 录入总楼层，需要输入框校验，规则：整型，需在总楼层上下限之间，且不能小于楼层
        i = new SecondHouseRegisterSuiteInput() {
            @Override
            public int checkInput(String v) {
                String value = (String) getValue();
                boolean isShow = true;

                if (getHintView().getTag(floorErrorTagId) != null) {

                    getHintView().setError((String) getHintView().getTag(floorErrorTagId));

                    isShow = false;
                }

                if (TextUtils.isEmpty(value)) {
                    String msg = getOptions().get(0);
                    if (isShow) {
                        getHintView().setError(msg);
                    }
                    getHintView().setTag(allFloorErrorTagId, msg);

                    return 0;
                }

                int valueFl = Integer.parseInt(value);
                if (valueFl > listData.getAllFloor().get(1).getEnumValue()
                        || valueFl < listData.getAllFloor().get(0).getEnumValue()) {
                    String msg = getOptions().get(1);
                    if (isShow) {
                        getHintView().setError(msg);
                    }
                    getHintView().setTag(allFloorErrorTagId, msg);
                    return 1;
                }

                if (isShow) {
                    getHintView().setError(null);
                }

                // 楼层无错误时, 才比较总楼层与楼层
                if (getHintView().getTag(floorErrorTagId) == null) {
                    if (valueFl < HouseConstantUtil.parseIntOrZero((String) inputs.get("floor").getValue())) {
                        String msg = getOptions().get(2);
                        if (isShow) {
                            getInputView().setError(msg);
                        }
                        getHintView().setTag(allFloorErrorTagId, msg);
                        return 2;
                    }
                }

                getHintView().setTag(allFloorErrorTagId, null);
                return -1;
            }

            @Override
            public void init() {
                setInputView((EditText) activity.findViewById(R.id.reg_floorall_et));
                List<String> options = new ArrayList<String>();
                options.add(activity.getString(R.string.second_house_register_error_allfloor_error1));
                options.add(activity.getString(R.string.second_house_register_error_allfloor_error2, listData.getAllFloor().get(0).getEnumValue(), listData.getAllFloor().get(1).getEnumValue()));
                options.add(activity.getString(R.string.second_house_register_error_allfloor_error3));
                setOptions(options);
                setValue(""+HouseConstantUtil.zeroToEmpty(bean.getAllFloor()));

                getHintView().setTag(allFloorErrorTagId, null);

                super.init();
            }

            @Override
            public void commitText() {
                setValue(getInputView().getText().toString());
            }
        };
        i.setModified(true);
        i.setKey("all_floor");
        inputs.put("all_floor", i);
        keys.add("all_floor");

        // 录入房屋类型，不需输入校验
        i = new SecondHouseRegisterSuiteInput() {
            @Override
            public void init() {
                setInputView((TextView) activity.findViewById(R.id.reg_housetype_tv));
                setValue(bean.getHouseType());

                super.init();
            }

            @Override
            public void onInputTouched() {
                showSelectDialog(activity, toEnumValues(listData.getHouseType()), 0, new SelectItemsListDialog.DataChangedListener() {
                    @Override
                    public void onItemSelected(String selected, int position) {
                        setValue(selected);
                    }
                });
            }
        };
        i.setModified(true);
        i.setKey("house_type");
        inputs.put("house_type", i);
        keys.add("house_type");

        // 录入装修类型，不需输入校验，对应字段为fitment
        i = new SecondHouseRegisterSuiteInput() {
            @Override
            public void init() {
                setInputView((TextView) activity.findViewById(R.id.reg_decorate_tv));
                setValue(bean.getFitment());

                super.init();
            }

            @Override
            public void onInputTouched() {
                showSelectDialog(activity, toEnumValues(listData.getFitment()), 0, new SelectItemsListDialog.DataChangedListener() {

                    @Override
                    public void onItemSelected(String selected, int position) {
                        setValue(selected);
                    }
                });
            }
        };
        i.setModified(true);
        i.setKey("fitment");
        inputs.put("fitment", i);
        keys.add("fitment");

        // 录入朝向，不需输入校验，对应字段为orientation
        i = new SecondHouseRegisterSuiteInput() {
            @Override
            public void init() {
                setInputView((TextView) activity.findViewById(R.id.reg_orientation_tv));
                setValue(bean.getOrientation());

                super.init();
            }

            @Override
            public void onInputTouched() {
                showSelectDialog(activity, toEnumValues(listData.getOrientation()),0, new SelectItemsListDialog.DataChangedListener() {

                    @Override
                    public void onItemSelected(String selected, int position) {
                        setValue(selected);
                    }
                });
            }
        };
        i.setModified(true);
        i.setKey("orientation");
        inputs.put("orientation", i);
        keys.add("orientation");

        // 录入建筑年代，需要输入框校验，需在年代上下限之间
        i = new SecondHouseRegisterSuiteInput() {
            @Override
            public int checkInput(String v) {
                String value = (String) getValue();
                if (TextUtils.isEmpty(value)) {
                    getInputView().setError(getOptions().get(0));
                    return 0;
                }
                float valueFl = HouseConstantUtil.parseFloatLimited(value, 2);
                if (valueFl < listData.getBuildTime().get(0).getEnumValue()) {
                    getInputView().setError(getOptions().get(1));
                    return 1;
                }
                if (valueFl > listData.getBuildTime().get(1).getEnumValue()) {
                    getInputView().setError(getOptions().get(2));
                    return 2;
                }
                getHintView().setError(null);
                return -1;
            }

            @Override
            public void init() {
                setInputView((EditText) activity.findViewById(R.id.reg_buildingyear_et));
                List<String> options = new ArrayList<String>();
                options.add(activity.getString(R.string.second_house_register_error_buildyear_error1));
                options.add(activity.getString(R.string.second_house_register_error_buildyear_error2));
                options.add(activity.getString(R.string.second_house_register_error_buildyear_error3));
                setOptions(options);
                setValue(""+HouseConstantUtil.zeroToEmpty(bean.getBuildTime()));

                super.init();
            }

            @Override
            public void commitText() {
                setValue(getInputView().getText().toString());
            }
        };
        i.setModified(true);
        i.setKey("build_time");
        inputs.put("build_time", i);
        keys.add("build_time");

        // 录入产权类型，不需校验
        i = new SecondHouseRegisterSuiteInput() {
            @Override
            public void init() {
                setInputView((TextView) activity.findViewById(R.id.reg_righttype_tv));
                setValue(bean.getPropertyType());

                super.init();
            }

            @Override
            public void onInputTouched() {
                showSelectDialog(activity, toEnumValues(listData.getPropertyType()),0, new SelectItemsListDialog.DataChangedListener() {
                    @Override
                    public void onItemSelected(String selected, int position) {
                        setValue(selected);
                    }
                });
            }
        };
        i.setModified(true);
        i.setKey("property_type");
        inputs.put("property_type", i);
        keys.add("property_type");

        // 录入使用年限，不需校验
        i = new AbsSecondHouseRegisterSuiteInput() {
            @Override
            public void init() {
                RadioGroup rg = (RadioGroup) activity.findViewById(R.id.reg_rightyear_rg);
                rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(RadioGroup radioGroup, int i) {
                        if (i == R.id.reg_40year_rd) {
                            setValue("40年");
                        } else if (i == R.id.reg_50year_rd) {
                            setValue("50年");
                        } else if (i == R.id.reg_70year_rd) {
                            setValue("70年");
                        }
                    }
                });
                // Finds the parameter entry whose enum value equals the bean's use limit and maps
                // its enumId: 1 checks 70 years, 2 checks 50 and 3 checks 40. Example: the bean
                // holds "70年" and the matching entry has id "1", so the 70-year button is checked.
                // Any other id leaves the group and value unset. The bean's use limit must be
                // non-null, which fillDefaults ensures.
                for (SecondHouseParameterListData.UseLimitBean rightotherbean : listData.getUseLimit()) {
                    if (bean.getUseLimit().equals(rightotherbean.getEnumValue())) {
                        switch (Integer.parseInt(rightotherbean.getEnumId())) {
                            case 1:
                                rg.check(R.id.reg_70year_rd);
                                setValue("70年");
                                break;
                            case 2:
                                rg.check(R.id.reg_50year_rd);
                                setValue("50年");
                                break;
                            case 3:
                                rg.check(R.id.reg_40year_rd);
                                setValue("40年");
                                break;
                        }
                    }
                }
            }
        };
        i.setModified(true);
        i.setKey("use_limit");
        inputs.put("use_limit", i);
        keys.add("use_limit");

        // 录入是否唯一住房，不需校验
        i = new AbsSecondHouseRegisterSuiteInput() {
            private ToggleButton toggle;

            @Override
            public void init() {
                toggle = (ToggleButton) activity.findViewById(R.id.reg_onlyhouse_tbtn);
                toggle.setChecked(bean.isUnique());
                setValue(boolToFlag(bean.isUnique()));
                toggle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                        setValue(boolToFlag(b));
                    }
                });
            }
        };
        i.setModified(true);
        i.setKey("unique");
        inputs.put("unique", i);
        keys.add("unique");

        // 录入是否满二，不需要校验，对应满二字段为is_full_two，对应满五字段为is_full_five
        i = new AbsSecondHouseRegisterSuiteInput() {
            private ToggleButton toggle;

            @Override
            public void init() {
                toggle = (ToggleButton) activity.findViewById(R.id.reg_meet2_tbtn);
                toggle.setChecked(bean.isIsFullTwo());
                setValue(boolToFlag(bean.isIsFullTwo()));
                toggle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                        if (!b) { // 必须选2才能选5
                            ((ToggleButton) activity.findViewById(R.id.reg_meet5_tbtn)).setChecked(b);
                        }
                        setValue(boolToFlag(b));
                    }
                });
            }
        };
        i.setModified(true);
        i.setKey("is_full_two");
        inputs.put("is_full_two", i);
        keys.add("is_full_two");

        i = new AbsSecondHouseRegisterSuiteInput() {
            private ToggleButton toggle;

            @Override
            public void init() {
                toggle = (ToggleButton) activity.findViewById(R.id.reg_meet5_tbtn);
                toggle.setChecked(bean.isIsFullFive());
                setValue(boolToFlag(bean.isIsFullFive()));
                toggle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                        if (b) { // 必须选2才能选5
                            ((ToggleButton) activity.findViewById(R.id.reg_meet2_tbtn)).setChecked(b);
                        }
                        setValue(boolToFlag(b));
                    }
                });
            }
        };
        i.setModified(true);
        i.setKey("is_full_five");
        inputs.put("is_full_five", i);
        keys.add("is_full_five");

        // 标题长度需在上下限之间
        i = new SecondHouseRegisterSuiteInput() {
            @Override
            public int checkInput(String v) {
                String value = (String) getValue();
                if (TextUtils.isEmpty(value)) {
                    getInputView().setError(getOptions().get(0));
                    return 0;
                }
                if (value.length() < listData.getTitle().get(0).getEnumValue()) {
                    getInputView().setError(getOptions().get(1));
                    return 1;
                }
                if (value.length() > listData.getTitle().get(1).getEnumValue()) {
                    getInputView().setError(getOptions().get(2));
                    return 2;
                }
                getHintView().setError(null);
                return -1;
            }

            @Override
            public void init() {
                setInputView((TextView) activity.findViewById(R.id.reg_title_tv));
                List<String> options = new ArrayList<String>();
                options.add(activity.getString(R.string.second_house_register_error_title_error1));
                options.add(activity.getString(R.string.second_house_register_error_title_error2, listData.getTitle().get(0).getEnumValue()));
                options.add(activity.getString(R.string.second_house_register_error_title_error3, listData.getTitle().get(1).getEnumValue()));
                setOptions(options);
                setValue(bean.getTitle());

                super.init();
            }

            @Override
            public void onInputTouched() {
                final Intent i = LogUtils.createPageIdIntent(LogAction.logCode3230000);
                i.setClass(activity, ExtraEditorForRegisterActivity.class);
                i.putExtra("REQUEST_FOR_EXTRA_FRAGMENT", 1022);
                i.putExtra("REQUEST_EXTRA_DATA_FOR_EXTRA_FRAGMENT", getValue() + "");
                
                activity.startActivityForResult(i, 102);
            }
        };
        i.setModified(true);
        i.setKey("title");
        inputs.put("title", i);
        keys.add("title");

        // 房源描述也是处理子项：描述, 主人心态, 公寓配套, 服务介绍。
        i = new SecondHouseRegisterSuiteInput() {
            @Override
            public int checkInput(String v) {
                StrcutedHouseDesc value = (StrcutedHouseDesc) getValue();
                int errCode = 0;
                getInputView().setError(null);
                if (TextUtils.isEmpty(value.getDescription())) {
                    getInputView().setError(getOptions().get(0));
                    errCode = 0;
                } else if (TextUtils.isEmpty(value.getMind())) {
                    getInputView().setError(getOptions().get(1));
                    errCode = 0;
                } else if (TextUtils.isEmpty(value.getService())) {
                    getInputView().setError(getOptions().get(3));
                    errCode = 0;

                } else {
                    getHintView().setError(null);
                    errCode = -1;
                }
                return errCode;
            }

            @Override
            public void init() {
                setInputView((TextView) activity.findViewById(R.id.reg_desc_tv));
                List<String> options = new ArrayList<String>();
                setSuppressViewUpdate(true);

                options.add(activity.getString(R.string.second_house_register_error_desc_error1));
                options.add(activity.getString(R.string.second_house_register_error_mind_error1));
                options.add(activity.getString(R.string.second_house_register_error_support_error1));
                options.add(activity.getString(R.string.second_house_register_error_service_error1));
                setOptions(options);
                StrcutedHouseDesc desc = new StrcutedHouseDesc();

                desc.setDescription(bean.getDescription());
                desc.setMind(bean.getOwnerMind());
                desc.setService(bean.getServiceIntroduce());
                setValue(desc);

                super.init();
            }

            @Override
            public void onInputTouched() {
                final Intent i = LogUtils.createPageIdIntent(LogAction.logCode3230000);
                i.setClass(activity, ExtraEditorForRegisterActivity.class);
                i.putExtra("REQUEST_FOR_EXTRA_FRAGMENT", 1021);
                i.putExtra("REQUEST_EXTRA_DATA_FOR_EXTRA_FRAGMENT", "");
                // The value is passed as a Parcelable extra, so this cast requires the stored
                // value to implement Parcelable.
                i.putExtra("REQUEST_EXTRA_OBJ_FOR_EXTRA_FRAGMENT", (Parcelable) getValue());

                activity.startActivityForResult(i, 102);
            }

            @Override
            public Map<String, Object> toMap() {
                if (TextUtils.isEmpty(getInputView().getText())) {
                    getInputView().setError(getOptions().get(0));
                    return null;
                }
                Map<String, Object> result = new HashMap<String, Object>();
                if (getValue() instanceof StrcutedHouseDesc) {
                    StrcutedHouseDesc value = (StrcutedHouseDesc) getValue();
                    result.put("description", value.getDescription());
                    result.put("ownerMind", value.getMind());
                    result.put("serviceIntroduce", value.getService());
                } else {
                    result.put("description", getInputView().getText().toString());
                    result.put("ownerMind", "");
                    result.put("commSupporting", "");
                    result.put("serviceIntroduce", "");
                }
                return result;
            }

            @Override
            public void setValue(Object value) {
                if (value instanceof StrcutedHouseDesc) {
                    StrcutedHouseDesc newValue = (StrcutedHouseDesc) value;
                    getInputView().setText(newValue.getDescription());
                }
                super.setValue(value);
            }
        };
        i.setModified(true);
        i.setKey("description");
        inputs.put("description", i);
        keys.add("description");
    }

    /**
     * Creates and shows a new dialog on each call. The listener receives the selected string and
     * its position.
     */
    public static void showSelectDialog(SecondHouseRegisterActivity context, List<String> options,int selIndex, SelectItemsListDialog.DataChangedListener listener) {
        new SelectItemsListDialog(context, options, selIndex, listener).show();
    }

    /**
     * Appends a comma after every value, including the last. Example: "a","b" gives "a,b,"; an
     * empty list gives "".
     */
    public static String joinEnumValues(List<ParameterChoiceBean> beans) {
        StringBuilder result = new StringBuilder();
        for (ParameterChoiceBean bean : beans) {
            result.append(bean.getEnumValue());
            result.append(",");
        }
        return result.toString();
    }

    /**
     * Keeps the list order, so dialog positions match the positions of the choice beans.
     */
    public static List<String> toEnumValues(List<ParameterChoiceBean> beans) {
        List<String> result = new ArrayList<String>();
        for (ParameterChoiceBean bean : beans) {
            result.add(bean.getEnumValue());
        }
        return result;
    }

    /**
     * Maps null to "", true to "1" and false to "0". The toggle inputs submit these flags as their
     * values.
     */
    public static String boolToFlag(Boolean value) {
        if (value == null) {
            return "";
        }

        return value ? "1" : "0";
    }

    /**
     * A null bean is replaced by createDefaultBean. Otherwise the given bean is changed in place:
     * null text fields become "", and the choice fields also replace empty text with the same
     * defaults createDefaultBean uses. Numeric and boolean fields are left as they are. Both paths
     * leave a non-null picture list, which ensureCoverImage needs.
     */
    public static BatReleasedHouseDetailSecondBean fillDefaults(BatReleasedHouseDetailSecondBean bean) {
        if (bean == null) {
            bean = createDefaultBean();

        } else {
            if (bean.getCommunity58Name() == null) {
                bean.setCommunity58Name("");
            }
            if (bean.getCommunityAjkName() == null) {
                bean.setCommunityAjkName("");
            }
            if (bean.getCommunityGanjiName() == null) {
                bean.setCommunityGanjiName("");
            }
            if (bean.getCommunityName() == null) {
                bean.setCommunityName("");
            }
            if (bean.getCommunityId() == null) {
                bean.setCommunityId("");
            }
            if (bean.getCommunitySoufangName() == null) {
                bean.setCommunitySoufangName("");
            }
            if (bean.getBlock() == null) {
                bean.setBlock("");
            }
            if (bean.getAddress() == null) {
                bean.setAddress("");
            }
            if (bean.getRegion() == null) {
                bean.setRegion("");
            }
            // For these fields blank text is treated like null, so an empty house type from a
            // loaded bean becomes the same default a new bean gets.
            if (bean.getHouseType() == null || TextUtils.isEmpty(bean.getHouseType())) {
                bean.setHouseType("普通住宅");
            }
            if (bean.getFitment() == null || TextUtils.isEmpty(bean.getFitment())) {
                bean.setFitment("简单装修");
            }
            if (bean.getOrientation() == null || TextUtils.isEmpty(bean.getOrientation())) {
                bean.setOrientation("南");
            }
            if (bean.getBuildingStructure() == null) {
                bean.setBuildingStructure("");
            }
            if (bean.getPropertyType() == null || TextUtils.isEmpty(bean.getPropertyType())) {
                bean.setPropertyType("公房");
            }
            if (bean.getUseLimit() == null || TextUtils.isEmpty(bean.getUseLimit())) {
                bean.setUseLimit("70年");
            }
            if (bean.getUnitPrice() == null || TextUtils.isEmpty(bean.getUnitPrice())) {
                bean.setUnitPrice("0");
            }
            if (bean.getTitle() == null) {
                bean.setTitle("");
            }
            if (bean.getDescription() == null) {
                bean.setDescription("");
            }
            if (bean.getFeature58() == null) {
                bean.setFeature58("");
            }
            if (bean.getFeatureAjk() == null) {
                bean.setFeatureAjk("");
            }
            if (bean.getFeatureGj() == null) {
                bean.setFeatureGj("");
            }
            if (bean.getFacilities58() == null) {
                bean.setFacilities58("");
            }
            if (bean.getIntranetPropId() == null) {
                bean.setIntranetPropId("");
            }
            if (bean.getOwnerMind() == null) {
                bean.setOwnerMind("");
            }
            if (bean.getServiceIntroduce() == null) {
                bean.setServiceIntroduce("");
            }
            if (bean.getCommSupporting() == null) {
                bean.setCommSupporting("");
            }
            if (bean.getPics() == null) {
                bean.setPics(new ArrayList<HouseImage>());
            }
        }

        // Runs for both new and loaded beans, so every returned bean has a cover whenever it holds
        // a category-1 picture.
        ensureCoverImage(bean.getPics());

        return bean;
    }

    public static BatReleasedHouseDetailSecondBean createDefaultBean() {
        // Starts every text field empty or at a default choice, numeric fields at 0, the unit
        // price at "0", and the unique, two-year and five-year flags at true. setHasElevator is
        // called twice, and the later call leaves it true.
        BatReleasedHouseDetailSecondBean result = new BatReleasedHouseDetailSecondBean();
        result.setArea("");
        result.setPrice("");
        result.setCommunity58Name("");
        result.setCommunityAjkName("");
        result.setCommunityGanjiName("");
        result.setCommunityName("");
        result.setCommunityId("");
        result.setCommunitySoufangName("");
        result.setBlock("");
        result.setAddress("");
        result.setRegion("");
        result.setHouseType("普通住宅");
        result.setFitment("简单装修");
        result.setOrientation("南");
        result.setBuildTime(0);
        result.setFloor(0);
        result.setAllFloor(0);
        result.setBuildingStructure("");
        result.setPropertyType("公房");
        result.setUseLimit("70年");
        result.setUsableArea("");
        result.setIsFullFive(true);
        result.setIsFullTwo(true);
        result.setUnique(true);
        result.setHasElevator(false);
        result.setDownPayment("");
        result.setMonthly(0);
        result.setUnitPrice("0");
        result.setTitle("");
        result.setDescription("");
        result.setFeature58("");
        result.setFeatureAjk("");
        result.setFeatureGj("");
        result.setFacilities58("");
        result.setIntranetPropId("");
        result.setToilet(0);
        result.setHasElevator(true);
        result.setOwnerMind("");
        result.setServiceIntroduce("");
        result.setCommSupporting("");
        result.setPics(new ArrayList<HouseImage>());

        return result;
    }

    // 没有封面时, 将第一张分类为1的图片设为封面
    public static void ensureCoverImage(List<HouseImage> images) {
        // Scans the pictures in order. It remembers the first category-1 index and stops at the
        // first picture already marked as cover. Only when no cover was found is that first
        // category-1 picture marked. Example: categories 2, 1, 1 with no cover mark index 1. An
        // empty list, or one with no category-1 picture, is left unchanged.
        boolean haveCover = false;
        int firstOther = -1;

        for (int i = 0; i < images.size(); i++) {
            HouseImage image = images.get(i);

            if (image.getCategory() == 1) {
                if (firstOther <= -1) {
                    firstOther = i;
                }
            }
            if (image.getIs_cover() == 1) {
                haveCover = true;
                break;
            }
        }
        if (!haveCover && firstOther > -1) {
            images.get(firstOther).setIs_cover(1);
        }
    }
}

/*
 * Creates the input objects for a rental listing form, one per field. Each is bound to views
 * looked up in the given activity, seeded from a listing details object, and given limits and
 * choice lists from parameter data. buildInputs only creates, keys and registers the inputs; their
 * init, checkInput, commitText and toMap methods run later. Room and hall use the toilet edit box
 * as a shared hint view, and floor uses the total-floor edit box the same way. Pending errors are
 * stored as keyed tags on those views so one field's check can defer to another's. Static helpers
 * show dialogs, turn choice beans into strings, and prepare a details object with defaults and a
 * cover image.
 */
package com.rentafen.workbench.view.customitemview;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.rentafen.android.framework.http.data.ParameterChoiceBean;
import com.rentafen.android.framework.http.data.RentHouseParameterListData;
import com.rentafen.android.framework.log.LogAction;
import com.rentafen.android.framework.log.LogUtils;
import com.rentafen.android.framework.model.batrelease.BatReleaseRentHouseDetails;
import com.rentafen.android.framework.utils.DateUtil;
import com.rentafen.android.framework.utils.HouseConstantUtil;
import com.rentafen.android.framework.utils.PopupUtils;
import com.rentafen.android.framework.video.entity.HouseImage;
import com.rentafen.android.framework.view.customitemview.model.ThreeNetCommunity;
import com.rentafen.android.framework.view.customtitle.AbsRadioTagFlowLayoutAdapter;
import com.rentafen.android.framework.view.customtitle.RadioTagFlowLayout;
import com.rentafen.android.framework.view.customtitle.RadioTagForFlowLayout;
import com.rentafen.android.framework.view.customtitle.RentHouseRgisterRadioTagFlowLayoutAdapter;
import com.rentafen.workbench.R;
import com.rentafen.workbench.module.batrelease.activity.ExtraEditorForRegisterActivity;
import com.rentafen.workbench.module.batrelease.activity.RegCommunitySearchActivity;
import com.rentafen.workbench.module.batrelease.activity.RentHouseRegisterActivity;
import com.rentafen.workbench.view.dialog.SelectDateThreeWheelDialog;
import com.rentafen.workbench.view.dialog.SelectItemsListDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Holds no state of its own. Per-field state lives in the anonymous inputs and in the caller's map
 * and order list that buildInputs fills.
 */
public class RentHouseRegisterSuiteInputController {
    /**
     * Fills mInputs (key to input) and appends keys to mInputOrder in the order the fields are
     * built. The order runs rent type, community, room, hall, toilet, area, price, floor, total
     * floors, the choice fields, check-in time, pay type, equipment, title, description and
     * internal id. The inputs look each other up through mInputs at check time, so the "floor" and
     * "all_floor" keys must stay as they are. details and output are read when an input's init or
     * check runs, not while it is built here.
     */
    public static void buildInputs(final RentHouseRegisterActivity activity, final Map<String, AbsSecondHouseRegisterSuiteInput> mInputs, List<String> mInputOrder, final BatReleaseRentHouseDetails details, final RentHouseParameterListData output) {
        // Drives the rent-type radio group instead of a text view, so it extends the abstract base
        // directly rather than SecondHouseRegisterSuiteInput.
        AbsSecondHouseRegisterSuiteInput rentTypeInput = new AbsSecondHouseRegisterSuiteInput() {
                    @Override
                    public void init() {
                        // details.getRent_type() must be non-null, because equals is called on it.
                        // Any value other than rentTypes[0] selects the second button and
                        // rentTypes[1]. The group is checked before the listener is attached, so
                        // the initial check does not fire onCheckedChanged; init therefore sets
                        // the value and wrapper visibility itself.
                        RadioGroup group = (RadioGroup) activity.findViewById(R.id.reg_rent_rentway_rg);

                        //初始化rentType的布局
                        if (details.getRent_type().equals(HouseConstantUtil.rentTypes[0])) {
                            group.check(R.id.reg_rent_rentway_all_rd);
                            setValue(HouseConstantUtil.rentTypes[0]);
                            setWrapperVisibility(View.GONE);
                        } else {
                            group.check(R.id.reg_rent_rentway_integrate_rd);
                            setValue(HouseConstantUtil.rentTypes[1]);
                            setWrapperVisibility(View.VISIBLE);
                        }
                        //添加rentType的修改监听
                        group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                            @Override
                            public void onCheckedChanged(RadioGroup group, int checkedId) {
                                // Ids other than the two known buttons leave the value and the
                                // wrappers unchanged.
                                if(checkedId == R.id.reg_rent_rentway_all_rd) {
                                    setValue(HouseConstantUtil.rentTypes[0]);
                                    setWrapperVisibility(View.GONE);
                                }else if(checkedId == R.id.reg_rent_rentway_integrate_rd) {
                                    setValue(HouseConstantUtil.rentTypes[1]);
                                    setWrapperVisibility(View.VISIBLE);
                                }
                            }
                        });
                    }

                    // Shows or hides the renter-attribute and rent-room wrappers together. These
                    // hold the views used by the share_sex and share_type inputs, so with
                    // rentTypes[0] those two fields are hidden but stay registered.
                    private void setWrapperVisibility(int visibility) {
                        activity.findViewById(R.id.reg_rent_renteratt_wrapper_ll).setVisibility(visibility);
                        activity.findViewById(R.id.reg_rent_rentroom_wrapper_ll).setVisibility(visibility);
                    }
                };
        rentTypeInput.setModified(true);
        rentTypeInput.setKey("rent_type");
        // The map key matches the key set on the input, and the same string goes into the order
        // list. A lookup by key and a walk over the order list then reach the same object.
        mInputs.put("rent_type", rentTypeInput);
        mInputOrder.add("rent_type");

        //所在小区
        AbsSecondHouseRegisterSuiteInput communityInput = new SecondHouseRegisterSuiteInput() {
                    @Override
                    public void init() {
                        // options[0] is the single message reused for a missing community name, a
                        // missing Ajk name and an empty platform box when focus leaves it.
                        setInputView((TextView) activity.findViewById(R.id.reg_rent_community_tv));
                        List<String> options = new ArrayList<>();
                        options.add(activity.getString(R.string.second_house_register_error_community_error1));
                        setOptions(options);

                        // Only non-empty platform names and address are copied. Empty ones stay at
                        // the object's default, and fillDefaultCommunityNames later replaces any
                        // that are null with "A1A".
                        ThreeNetCommunity community = new ThreeNetCommunity();
                        if (!TextUtils.isEmpty(details.getAddress()))
                            community.setAddress(details.getAddress());
                        if (!TextUtils.isEmpty(details.getCommunity_58_name())) {
                            community.setWbCommunityName(details.getCommunity_58_name());
                        }
                        if (!TextUtils.isEmpty(details.getCommunity_ajk_name())) {
                            community.setAjkCommunityName(details.getCommunity_ajk_name());
                        }
                        if (!TextUtils.isEmpty(details.getCommunity_ganji_name())) {
                            community.setGjCommunityName(details.getCommunity_ganji_name());
                        }
                        if (!TextUtils.isEmpty(details.getCommunity_soufang_name())) {
                            community.setSfCommunityName(details.getCommunity_soufang_name());
                        }
                        // Appending "" turns the region and block values into their string form;
                        // "null" results if the value is a null reference.
                        community.setRegionId(details.getRegion() + "");
                        community.setBlockId(details.getBlock() + "");
                        community.setCommunityName(details.getCommunity_name());
                        community.setCommunityId(details.getCommunityId());

                        // The base init runs before setValue, so this class's setValue override,
                        // which writes every community view and toggles the platform wrappers, is
                        // the last thing to touch those views.
                        super.init();
                        setValue(community);

                        // Only the Gj, Wb and Sf names have editable boxes here. The Ajk name and
                        // the main community name reach the value through setValue alone.
                        final EditText gjEdit = ((EditText)activity.findViewById(R.id.reg_rent_gj_community_tv));
                        final EditText wbEdit = ((EditText)activity.findViewById(R.id.reg_rent_58_community_tv));
                        final EditText sfEdit = ((EditText)activity.findViewById(R.id.reg_rent_sf_community_tv));
                        // On send, next, search or the Enter key, the typed text is written into
                        // the shared ThreeNetCommunity value. getValue() is read at event time, so
                        // a later setValue with a new community object is picked up.
                        wbEdit.setOnEditorActionListener(new TextView.OnEditorActionListener()
                        {
                            @Override
                            public boolean onEditorAction(TextView v, int actionId, KeyEvent event)
                            {
                                if ((actionId == EditorInfo.IME_ACTION_SEND) || (actionId == EditorInfo.IME_ACTION_NEXT) || (actionId == EditorInfo.IME_ACTION_SEARCH) || ((event != null) && (event.getKeyCode() == KeyEvent.KEYCODE_ENTER)))
                                {
                                    ((ThreeNetCommunity)getValue()).setWbCommunityName(wbEdit.getText().toString());
                                }
                                // Returning false leaves the action unconsumed, so the editor's
                                // default handling still runs, such as moving focus on
                                // IME_ACTION_NEXT.
                                return false;
                            }
                        });
                        // Losing focus also commits the text, so a name typed and left without
                        // pressing an action key still reaches the value. An empty box gets the
                        // options[0] error and a non-empty one clears it.
                        wbEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                            @Override
                            public void onFocusChange(View v, boolean hasFocus) {
                                if (!hasFocus){
                                    ((ThreeNetCommunity)getValue()).setWbCommunityName(wbEdit.getText().toString());
                                    if (TextUtils.isEmpty(wbEdit.getText())) {
                                        wbEdit.setError(getOptions().get(0));
                                    } else {
                                        wbEdit.setError(null);
                                    }
                                }
                            }
                        });


                        // Same commit-on-action rule as the Wb box, but it writes the Sf name.
                        sfEdit.setOnEditorActionListener(new TextView.OnEditorActionListener()
                        {
                            @Override
                            public boolean onEditorAction(TextView v, int actionId, KeyEvent event)
                            {
                                if ((actionId == EditorInfo.IME_ACTION_SEND) || (actionId == EditorInfo.IME_ACTION_NEXT) || (actionId == EditorInfo.IME_ACTION_SEARCH) || ((event != null) && (event.getKeyCode() == KeyEvent.KEYCODE_ENTER)))
                                {
                                    ((ThreeNetCommunity)getValue()).setSfCommunityName(sfEdit.getText().toString());
                                }
                                return false;
                            }
                        });
                        // Same commit-and-flag-empty rule on focus loss as the Wb box, for the Sf
                        // name.
                        sfEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                            @Override
                            public void onFocusChange(View v, boolean hasFocus) {
                                if (!hasFocus){
                                    ((ThreeNetCommunity)getValue()).setSfCommunityName(sfEdit.getText().toString());
                                    if (TextUtils.isEmpty(sfEdit.getText())) {
                                        sfEdit.setError(getOptions().get(0));
                                    } else {
                                        sfEdit.setError(null);
                                    }
                                }
                            }
                        });


                        // Same commit-on-action rule, writing the Gj name.
                        gjEdit.setOnEditorActionListener(new TextView.OnEditorActionListener()
                        {
                            @Override
                            public boolean onEditorAction(TextView v, int actionId, KeyEvent event)
                            {
                                if ((actionId == EditorInfo.IME_ACTION_SEND) || (actionId == EditorInfo.IME_ACTION_NEXT) || (actionId == EditorInfo.IME_ACTION_SEARCH) || ((event != null) && (event.getKeyCode() == KeyEvent.KEYCODE_ENTER)))
                                {
                                    ((ThreeNetCommunity)getValue()).setGjCommunityName(gjEdit.getText().toString());
                                }
                                return false;
                            }
                        });
                        // Same focus-loss commit and empty check, for the Gj name.
                        gjEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                            @Override
                            public void onFocusChange(View v, boolean hasFocus) {
                                if (!hasFocus){
                                    ((ThreeNetCommunity)getValue()).setGjCommunityName(gjEdit.getText().toString());
                                    if (TextUtils.isEmpty(gjEdit.getText())) {
                                        gjEdit.setError(getOptions().get(0));
                                    } else {
                                        gjEdit.setError(null);
                                    }
                                }
                            }
                        });



                        // Each touch asks for focus explicitly. The focus-change listeners above
                        // then fire when the user moves between the three boxes.
                        sfEdit.setOnTouchListener(new View.OnTouchListener() {
							@Override
							public boolean onTouch(View v, MotionEvent event) {
							    // 获取焦点
							    v.requestFocus();
								// Returning false lets the touch carry on to the EditText's own
								// handling, so the cursor and keyboard still behave normally.
								return false;
							}
                        });
                        gjEdit.setOnTouchListener(new View.OnTouchListener() {
							@Override
							public boolean onTouch(View v, MotionEvent event) {
							    // 获取焦点
							    v.requestFocus();
								return false;
							}
                        });
                        wbEdit.setOnTouchListener(new View.OnTouchListener() {
							@Override
							public boolean onTouch(View v, MotionEvent event) {
							    // 获取焦点
							    v.requestFocus();
								return false;
							}
                        });


                    }

                    @Override
                    public void onInputTouched() {
                        // Launches community search with request code 102 and an extra of 1024
                        // under "TheTypeOfHouseSearched". The picked community returns through the
                        // activity's onActivityResult, and the title and description editors use
                        // the same request code.
                        Intent intent = LogUtils.createPageIdIntent("");
                        intent.putExtra("TheTypeOfHouseSearched",1024);
                        intent.setClass(activity, RegCommunitySearchActivity.class);
                        activity.startActivityForResult(intent, 102);
                    }

                    @Override
                    public int checkInput(String content) {
                        // f starts at 1 and is set to 0 by any failing check. Every check still
                        // runs, so all bad fields show their error at once instead of only the
                        // first.
                        int f = 1;

                        ThreeNetCommunity threeNetCommunity = (ThreeNetCommunity)this.getValue();
                        // The main community name is required whatever the visibility. Its error
                        // text is options[0].
                        if (TextUtils.isEmpty(threeNetCommunity.getCommunityName())) {
                            ((TextView)activity.findViewById(R.id.reg_rent_community_tv)).setError(this.getOptions().get(0));
                            f = 0;
                        } else {
                            ((TextView)activity.findViewById(R.id.reg_rent_community_tv)).setError(null);
                        }


                        // An empty platform name fails only while that text view's own visibility
                        // is VISIBLE. A name set to "A1A" is not empty, so it passes and its error
                        // is cleared even though setValue hid its wrapper.
                        if (TextUtils.isEmpty(threeNetCommunity.getAjkCommunityName()) && (activity.findViewById(R.id.reg_rent_ajk_community_tv ).getVisibility()== View.VISIBLE)) {
                            ((TextView)activity.findViewById(R.id.reg_rent_ajk_community_tv)).setError(this.getOptions().get(0));
                            f = 0;
                        } else {
                            ((TextView)activity.findViewById(R.id.reg_rent_ajk_community_tv)).setError(null);
                        }

                        // The Gj, Wb and Sf boxes use the "no matched" string for their error, not
                        // options[0], which the Ajk and main name use.
                        if (TextUtils.isEmpty(threeNetCommunity.getGjCommunityName()) && (activity.findViewById(R.id.reg_rent_gj_community_tv ).getVisibility()== View.VISIBLE)) {
                            ((TextView)activity.findViewById(R.id.reg_rent_gj_community_tv)).setError(activity.getString(R.string.second_house_register_content_community_no_matched_error1));
                            f = 0;
                        } else {
                            ((TextView)activity.findViewById(R.id.reg_rent_gj_community_tv)).setError(null);
                        }


                        if (TextUtils.isEmpty(threeNetCommunity.getWbCommunityName()) && (activity.findViewById(R.id.reg_rent_58_community_tv ).getVisibility()== View.VISIBLE)) {
                            ((TextView)activity.findViewById(R.id.reg_rent_58_community_tv)).setError(activity.getString(R.string.second_house_register_content_community_no_matched_error1));
                            f = 0;
                        } else {
                            ((TextView)activity.findViewById(R.id.reg_rent_58_community_tv)).setError(null);
                        }


                        if (TextUtils.isEmpty(threeNetCommunity.getSfCommunityName())&& (activity.findViewById(R.id.reg_rent_sf_community_tv ).getVisibility()== View.VISIBLE)) {
                            ((TextView)activity.findViewById(R.id.reg_rent_sf_community_tv)).setError(activity.getString(R.string.second_house_register_content_community_no_matched_error1));
                            f = 0;
                        } else {
                            ((TextView)activity.findViewById(R.id.reg_rent_sf_community_tv)).setError(null);
                        }


                        // Returns 0 when anything failed and -1 when all passed, the same
                        // convention the other inputs use, where -1 means valid. toMap relies on
                        // it by treating any result above -1 as failure.
                        if( f == 0 )
                        {
                            return 0;
                        }
                        else {
                            return -1;
                        }
                    }

                    @Override
                    public void setValue(Object value) {
                        // View suppression is switched on before the base setValue runs. This
                        // override then writes all six community text views itself from the
                        // ThreeNetCommunity.
                        setSuppressViewUpdate(true);
                        super.setValue(value);
                        ThreeNetCommunity threeNetCommunity = (ThreeNetCommunity)value;

                        // Must run before the trim() calls below. Any platform name still null
                        // becomes "A1A" here, so trim cannot throw a NullPointerException. The
                        // value object itself is changed, not a copy.
                        fillDefaultCommunityNames(threeNetCommunity);


                        if (!threeNetCommunity.getWbCommunityName().trim().equals("A1A")) {
                            TextUtils.isEmpty(threeNetCommunity.getWbCommunityName());
                        }


                        LinearLayout root = (LinearLayout) activity.findViewById(R.id.reg_community_wrapper_ll);

                        TextView EditTextECommunityName = (TextView)activity.findViewById(R.id.reg_rent_community_tv);
                        TextView TextviewAnjunameC = (TextView)activity.findViewById(R.id.reg_rent_ajk_community_tv);
                        TextView TextviewJkcnameC = (TextView)activity.findViewById(R.id.reg_rent_gj_community_tv);
                        TextView TextviewWubanameC = (TextView)activity.findViewById(R.id.reg_rent_58_community_tv);
                        TextView TextviewFangtianamec = (TextView)activity.findViewById(R.id.reg_rent_sf_community_tv);
                        TextView TextviewAddress = (TextView)activity.findViewById(R.id.reg_rent_address_tv);

                         // The Ajk, main, Gj, Wb, Sf and address views are all refreshed from the
                         // new value, including the editable boxes. Typed text there is replaced
                         // whenever a new community is set.
                         TextviewAnjunameC.setText(threeNetCommunity.getAjkCommunityName());
                         EditTextECommunityName.setText(threeNetCommunity.getCommunityName());
                         TextviewJkcnameC.setText(threeNetCommunity.getGjCommunityName());
                         TextviewWubanameC.setText(threeNetCommunity.getWbCommunityName());
                         TextviewFangtianamec.setText(threeNetCommunity.getSfCommunityName());
                         TextviewAddress.setText(threeNetCommunity.getAddress());



                        // A platform name equal to "A1A" after trimming hides that platform's
                        // wrapper, and any other name shows it. Example: a fresh community with a
                        // null Sf name becomes "A1A" and its Sf row is hidden, while a row whose
                        // name is "Foo" stays visible.
                        if (threeNetCommunity.getAjkCommunityName().trim().equals("A1A"))
                        {
                            activity.findViewById(R.id.reg_community_wrapper_ajk_ll).setVisibility(View.GONE);
                        }else{
                            activity.findViewById(R.id.reg_community_wrapper_ajk_ll).setVisibility(View.VISIBLE);
                        }

                        if (threeNetCommunity.getWbCommunityName().trim().equals("A1A"))
                        {
                            activity.findViewById(R.id.reg_community_wrapper_58_ll).setVisibility(View.GONE);
                        }
                        else{
                            activity.findViewById(R.id.reg_community_wrapper_58_ll).setVisibility(View.VISIBLE);
                        }

                        if (threeNetCommunity.getGjCommunityName().trim().equals("A1A"))
                        {
                            activity.findViewById(R.id.reg_community_wrapper_gj_ll).setVisibility(View.GONE);
                        }else{
                            activity.findViewById(R.id.reg_community_wrapper_gj_ll).setVisibility(View.VISIBLE);
                        }

                        if (threeNetCommunity.getSfCommunityName().trim().equals("A1A"))
                        {
                            activity.findViewById(R.id.reg_community_wrapper_sf_ll).setVisibility(View.GONE);
                        }else{
                            activity.findViewById(R.id.reg_community_wrapper_sf_ll).setVisibility(View.VISIBLE);
                        }

                    }

                    @Override
                    public Map<String, Object> toMap() {

                        // Runs checkInput first, so building the map also sets error marks on the
                        // views. A result of 0 makes toMap return null, which callers read as an
                        // invalid field.
                        int checkResult = this.checkInput("");

                        if( checkResult > -1)
                        {
                            return null;
                        }

                        ThreeNetCommunity community = (ThreeNetCommunity)this.getValue();
                        Map<String,Object> map = new HashMap<String,Object>();
                        // Each platform name, and the main name, passes through
                        // HouseConstantUtil.placeholderToEmpty before it goes into the map.
                        // Address, region, block and community id go in as stored.
                        map.put("community_name", HouseConstantUtil.placeholderToEmpty(community.getCommunityName()));
                        map.put("community_ajk_name", HouseConstantUtil.placeholderToEmpty(community.getAjkCommunityName()));
                        map.put("community_58_name", HouseConstantUtil.placeholderToEmpty(community.getWbCommunityName()));
                        map.put("community_ganji_name", HouseConstantUtil.placeholderToEmpty(community.getGjCommunityName()));
                        map.put("community_soufang_name", HouseConstantUtil.placeholderToEmpty(community.getSfCommunityName()));
                        map.put("address", community.getAddress());
                        map.put("region", community.getRegionId());
                        map.put("block", community.getBlockId());
                        map.put("community_id", community.getCommunityId());
                        return map;

                    }
                };
        // Key and map entry match, so activity code that looks up "community_name" reaches this
        // input and its ThreeNetCommunity value.
        communityInput.setKey("community_name");
        communityInput.setModified(true);
        mInputs.put("community_name", communityInput);
        mInputOrder.add("community_name");

        //地址
        AbsSecondHouseRegisterSuiteInput addressInput = new SecondHouseRegisterSuiteInput() {
                    @Override
                    public void init() {
                        // Binds the address text view. setValue in the community input writes the
                        // same view.
                        this.setInputView((TextView)activity.findViewById(R.id.reg_rent_address_tv));
                    }
                };
        addressInput.setModified(true);
        addressInput.setKey("address");

        //户型
        AbsSecondHouseRegisterSuiteInput roomInput = new SecondHouseRegisterSuiteInput() {
                    // Returns 0 when empty, 1 when out of range and -1 when valid. Every result
                    // also updates the ERROR_ROOM_ID tag on the shared hint view, which the hall
                    // and toilet checks read to decide whether their own error may be shown.
                    @Override
                    public int checkInput(String content) {

                        String roomStr = (String)this.getValue();
                        // Room is required. An empty value sets options[0] on the hint view and
                        // records it under ERROR_ROOM_ID, so the hall and toilet checks show it in
                        // place of their own.
                        if(TextUtils.isEmpty(roomStr)) {
                            String errMsg = this.getOptions().get(0);
                            this.getHintView().setError(errMsg);
                            this.getHintView().setTag(ERROR_ROOM_ID, errMsg);
                            return 0;
                        } else {
                            // The value must be numeric text, because Float.parseFloat throws
                            // NumberFormatException on anything else; decimals such as "2.5" parse
                            // fine.
                            float room = Float.parseFloat(roomStr);
                            // The lower bound is exclusive and the upper bound inclusive. With
                            // bounds 0 and 9, "0" fails with code 1, "1" and "9" pass, and "9.5"
                            // fails.
                            if(room > output.getRoom().get(1).getEnumValue() || room <= output.getRoom().get(0).getEnumValue()) {
                                 String errMsg = this.getOptions().get(1);
                                 this.getHintView().setError(errMsg);
                                 this.getHintView().setTag(ERROR_ROOM_ID, errMsg);
                                 return 1;
                            } else {

                                // A valid room clears its own error and tag, then shows any
                                // pending hall error or, failing that, any pending bath error.
                                // Fixing the room brings back the next field's message instead of
                                // leaving the shared view blank.
                                this.getHintView().setError(null);
                                this.getHintView().setTag(ERROR_ROOM_ID, null);
                                if(this.getHintView().getTag(ERROR_HALL_ID) != null) {
                                    this.getHintView().setError((String)this.getHintView().getTag(ERROR_HALL_ID));
                                } else if(this.getHintView().getTag(ERROR_BATH_ID) != null) {
                                    this.getHintView().setError((String)this.getHintView().getTag(ERROR_BATH_ID));
                                }

                                return -1;
                            }
                        }
                    }

                    @Override
                    public void init() {
                        // Options are built from output.getRoom(), whose index 0 is the lower and
                        // index 1 the upper bound. Both lists need at least two entries, or get(1)
                        // throws.
                        this.setInputView((EditText)activity.findViewById(R.id.reg_rent_room_et));
                        List<String> options = new ArrayList();
                        options.add(activity.getString(R.string.second_house_register_error_hx_error1));
                        options.add(activity.getString(R.string.second_house_register_error_hx_error2, output.getRoom().get(0).getEnumValue(), output.getRoom().get(1).getEnumValue()));
                        this.setOptions(options);

                        // The hint view is the toilet edit box. Room, hall and toilet errors
                        // therefore all appear on that one view, and their tags live there.
                        this.setHintView((TextView)activity.findViewById(R.id.reg_rent_bath_et));
                        this.setValue(HouseConstantUtil.zeroToEmpty(details.getRoom()));
                        // The room tag is cleared before super.init, so an error tag left from an
                        // earlier form on the same view cannot block the hall and toilet checks.
                        this.getHintView().setTag(ERROR_ROOM_ID, null);
                        super.init();
                    }

                    @Override
                    public void commitText() {
                        // Copies the edit box text into the value. checkInput reads the value, not
                        // the view, so text that is not committed is not checked.
                        this.setValue(this.getInputView().getText().toString());
                    }
                };
        roomInput.setModified(true);
        roomInput.setKey("room");
        mInputs.put("room", roomInput);
        mInputOrder.add("room");

        //厅
        AbsSecondHouseRegisterSuiteInput hallInput = new SecondHouseRegisterSuiteInput(){
                    // Returns -1 when empty or in range and 1 when out of range. A hall value is
                    // optional, unlike room.
                    @Override
                    public int checkInput(String content) {
                        int result = -1;
                        boolean isShow = true;
                        // A pending room error keeps the shared hint view. isShow stops this check
                        // from overwriting it, but the hall tag is still updated below.
                        if(this.getHintView().getTag(ERROR_ROOM_ID) != null) {
                            this.getHintView().setError((String)this.getHintView().getTag(ERROR_ROOM_ID));
                            isShow = false;
                        }

                        // An empty hall is valid and clears the hall tag. toMap then sends "0" for
                        // it.
                        String hallStr = (String)this.getValue();
                        //有可能为空
                        if(TextUtils.isEmpty(hallStr)) {
                            this.getHintView().setTag(ERROR_HALL_ID, null);
                            result = -1;
                        } else {
                            // Non-numeric text makes Float.parseFloat throw. Both bounds are
                            // inclusive here: with 0 and 5, "0" and "5" pass and "6" fails.
                            float hall = Float.parseFloat(hallStr);
                            if(hall <= output.getHall().get(1).getEnumValue() && hall >= output.getHall().get(0).getEnumValue()) {
                                if(isShow) {
                                    this.getHintView().setError(null);
                                }
                                // When no room error holds the view, a valid hall passes the view
                                // on to any pending bath error rather than leaving it clear.
                                if(isShow && this.getHintView().getTag(ERROR_BATH_ID) != null) {
                                    this.getHintView().setError((String)this.getHintView().getTag(ERROR_BATH_ID));
                                }

                                this.getHintView().setTag(ERROR_HALL_ID, null);
                                result = -1;
                            } else {
                                String errMsg = this.getOptions().get(1);
                                if(isShow) {
                                    this.getHintView().setError(errMsg);
                                }

                                // The hall tag is written even when isShow is false. Once the room
                                // is fixed, the room check can then show this hall error.
                                this.getHintView().setTag(ERROR_HALL_ID, errMsg);
                                result = 1;
                            }
                        }

                        return result;
                    }

                    @Override
                    public void init() {
                        this.setInputView((EditText)activity.findViewById(R.id.reg_rent_hall_et));
                        List<String> options = new ArrayList();
                        options.add(activity.getString(R.string.second_house_register_error_hx_error1));
                        // The trailing space makes this message differ from the toilet message,
                        // which is built from the same hall bounds with a leading space.
                        options.add(activity.getString(R.string.second_house_register_error_hx_error2, output.getHall().get(0).getEnumValue(), output.getHall().get(1).getEnumValue()) + " ");
                        this.setOptions(options);

                        // Shares the toilet edit box as hint view with the room input, so the
                        // three errors take turns on one view.
                        this.setHintView((TextView)activity.findViewById(R.id.reg_rent_bath_et));
                        this.setValue(HouseConstantUtil.zeroToEmpty(details.getHall()) + "");
                        this.getHintView().setTag(ERROR_HALL_ID, null);
                        super.init();
                    }

                    @Override
                    public Map<String, Object> toMap() {
                        // An empty hall is sent as the string "0" under "hall". Otherwise the base
                        // toMap builds the entry.
                        Map<String,Object> map = new HashMap<String,Object>();
                        String hall = (String)this.getValue();
                        if(TextUtils.isEmpty(hall)) {
                            map.put("hall", "0");
                            return map;
                        } else {
                            return super.toMap();
                        }
                    }

                    @Override
                    public void commitText() {
                        this.setValue(this.getInputView().getText().toString());
                    }
                };
        hallInput.setModified(true);
        hallInput.setKey("hall");
        mInputs.put("hall", hallInput);
        mInputOrder.add("hall");

        //厕所
        AbsSecondHouseRegisterSuiteInput toiletInput = new SecondHouseRegisterSuiteInput() {
                    // Returns -1 when empty or in range and 1 when out of range. Room and hall
                    // errors take priority over this one on the shared view.
                    @Override
                    public int checkInput(String content) {
                        int result = -1;
                        String bathStr = (String)this.getValue();
                        boolean isShow = true;
                        // A pending room error, else a pending hall error, is shown in place of
                        // this one. isShow then keeps it from being overwritten.
                        if(this.getHintView().getTag(ERROR_ROOM_ID) != null) {
                            this.getHintView().setError((String)this.getHintView().getTag(ERROR_ROOM_ID));
                            isShow = false;
                        } else if(this.getHintView().getTag(ERROR_HALL_ID) != null) {
                            this.getHintView().setError((String)this.getHintView().getTag(ERROR_HALL_ID));
                            isShow = false;
                        }

                        // Like hall, an empty toilet value is valid and clears ERROR_BATH_ID.
                        if(TextUtils.isEmpty(bathStr)) {
                            this.getHintView().setTag(ERROR_BATH_ID, null);
                            result = -1;
                        } else {
                            float bath = Float.parseFloat(bathStr);
                            // The bounds are read from output.getHall(), the same pair used for
                            // the toilet message built in init. Both ends are inclusive.
                            if(bath <= output.getHall().get(1).getEnumValue() && bath >= output.getHall().get(0).getEnumValue()) {
                                if(isShow) {
                                    this.getHintView().setError(null);
                                }

                                this.getHintView().setTag(ERROR_BATH_ID, null);
                                result = -1;
                            } else {
                                String errMsg = this.getOptions().get(1);
                                if(isShow) {
                                    this.getHintView().setError(errMsg);
                                }

                                this.getHintView().setTag(ERROR_BATH_ID, errMsg);
                                result = 1;
                            }
                        }
                        return result;
                    }

                    @Override
                    public void init() {
                        this.setInputView((EditText)activity.findViewById(R.id.reg_rent_bath_et));
                        List<String> options = new ArrayList();
                        options.add(activity.getString(R.string.second_house_register_error_hx_error1));
                        // A leading space is added to this message, while hall's copy built from
                        // the same bounds has a trailing one.
                        options.add(" " + activity.getString(R.string.second_house_register_error_hx_error2, output.getHall().get(0).getEnumValue(), output.getHall().get(1).getEnumValue()));
                        this.setOptions(options);

                        // This input sets no hint view of its own. The ERROR_BATH_ID tag is read
                        // by the room and hall checks on the toilet edit box, which is their hint
                        // view.
                        this.setValue(HouseConstantUtil.zeroToEmpty(details.getToilet()) + "");
                        this.getHintView().setTag(ERROR_BATH_ID, null);
                        super.init();
                    }

                    @Override
                    public void commitText() {
                        this.setValue(this.getInputView().getText().toString());
                    }

                    @Override
                    public Map<String, Object> toMap() {
                        Map<String,Object> map = new HashMap<String,Object>();
                        String toilet = (String)this.getValue();
                        // As with hall, an empty toilet value is sent as "0", so the request
                        // always has a numeric toilet count.
                        if(TextUtils.isEmpty(toilet)) {
                            map.put("toilet", "0");
                            return map;
                        } else {
                            return super.toMap();
                        }
                    }
                };
        toiletInput.setModified(true);
        toiletInput.setKey("toilet");
        mInputs.put("toilet", toiletInput);
        mInputOrder.add("toilet");

        //面积
        AbsSecondHouseRegisterSuiteInput areaInput = new SecondHouseRegisterSuiteInput(){
                    @Override
                    public int checkInput(String content) {
                        // Returns 0 when empty, 1 when at or below the lower bound, 2 when at or
                        // above the upper bound, and -1 otherwise.
                        String areaStr = (String)this.getValue();
                        if(TextUtils.isEmpty(areaStr)) {
                            this.getInputView().setError(this.getOptions().get(0));
                            return 0;
                        } else {
                            // Both bounds are exclusive. With bounds 5 and 1000, "5" returns 1,
                            // "1000" returns 2 and "80" returns -1. The text is parsed with
                            // HouseConstantUtil.parseFloatLimited, which is given 2.
                            float area = HouseConstantUtil.parseFloatLimited(areaStr, 2);
                            if(area <= output.getArea().get(0).getEnumValue()) {
                                this.getInputView().setError(this.getOptions().get(1));
                                return 1;
                            } else if(area >= output.getArea().get(1).getEnumValue()) {
                                this.getInputView().setError(this.getOptions().get(2));
                                return 2;
                            } else {
                                // On success the error is cleared on the hint view, while the
                                // failure branches set it on the input view.
                                this.getHintView().setError(null);
                                return -1;
                            }
                        }
                    }

                    @Override
                    public void init() {
                        this.setInputView((EditText)activity.findViewById(R.id.reg_rent_area_et));
                        List<String> options = new ArrayList();
                        options.add(activity.getString(R.string.rent_house_register_error_area_error1));
                        // options[1] embeds the lower bound and options[2] the upper bound,
                        // matching return codes 1 and 2.
                        options.add(activity.getString(R.string.rent_house_register_error_area_error2, output.getArea().get(0).getEnumValue()));
                        options.add(activity.getString(R.string.rent_house_register_error_area_error3, output.getArea().get(1).getEnumValue()));
                        this.setOptions(options);
                        // Appending "" yields a non-null string even when zeroStringToEmpty
                        // returns null, which becomes "null".
                        this.setValue(HouseConstantUtil.zeroStringToEmpty(details.getArea()) + "");
                        super.init();
                    }

                    @Override
                    public void commitText() {
                        this.setValue(this.getInputView().getText().toString());
                    }
                };
        areaInput.setModified(true);
        areaInput.setKey("area");
        mInputs.put("area", areaInput);
        mInputOrder.add("area");


        //价格
        AbsSecondHouseRegisterSuiteInput priceInput = new SecondHouseRegisterSuiteInput() {
                    @Override
                    public int checkInput(String content) {
                        // Unlike area, both price bounds are inclusive. With bounds 100 and 50000,
                        // "100" and "50000" pass, "99" returns 1 and "50001" returns 2.
                        String priceStr = (String)this.getValue();
                        if(TextUtils.isEmpty(priceStr)) {
                            this.getInputView().setError(this.getOptions().get(0));
                            return 0;
                        } else {
                            float price = HouseConstantUtil.parseFloatLimited(priceStr, 2);
                            if(price < output.getPrice().get(0).getEnumValue()) {
                                this.getInputView().setError(this.getOptions().get(1));
                                return 1;
                            } else if(price > output.getPrice().get(1).getEnumValue()) {
                                this.getInputView().setError(this.getOptions().get(2));
                                return 2;
                            } else {
                                this.getHintView().setError(null);
                                return -1;
                            }
                        }
                    }

                    @Override
                    public void init() {
                        this.setInputView((EditText)activity.findViewById(R.id.reg_rent_price_et));
                        List<String> options = new ArrayList();
                        options.add(activity.getString(R.string.rent_house_register_error_price_error1));
                        options.add(activity.getString(R.string.rent_house_register_error_price_error2, output.getPrice().get(0).getEnumValue() + ""));
                        // Only the lower bound is put into a message. options[2], the too-high
                        // message, is used as it stands.
                        options.add(activity.getString(R.string.rent_house_register_error_price_error3));
                        this.setOptions(options);
                        this.setValue(HouseConstantUtil.zeroStringToEmpty(details.getPrice()));
                        super.init();
                    }

                    @Override
                    public void commitText() {
                        this.setValue(this.getInputView().getText().toString());
                    }
                };
        priceInput.setModified(true);
        priceInput.setKey("price");
        mInputs.put("price", priceInput);
        mInputOrder.add("price");


        //楼层
        AbsSecondHouseRegisterSuiteInput floorInput = new SecondHouseRegisterSuiteInput() {
                    @Override
                    public int checkInput(String content) {

                        // Returns 0 when empty and 1 when out of range or zero, recording the same
                        // message under ERROR_FLOORTH_ID on the total-floor edit box. The
                        // total-floor check reads that tag to hold back its own error.
                        String floorStr = (String)this.getValue();
                        if(TextUtils.isEmpty(floorStr)) {
                            String errMsg = this.getOptions().get(0);
                            this.getHintView().setError(errMsg);
                            this.getHintView().setTag(ERROR_FLOORTH_ID, errMsg);
                            return 0;
                        }
                        // parseIntOrZero is used here, and a result of 0 is rejected even when it
                        // lies inside the bounds. With bounds -3 and 99, "0" returns 1, "-2"
                        // passes and "100" returns 1.
                        int floor = HouseConstantUtil.parseIntOrZero(floorStr);
                        if(floor > output.getFloor().get(1).getEnumValue() || floor < output.getFloor().get(0).getEnumValue() || floor == 0) {
                            String errMsg = this.getOptions().get(1);
                            this.getHintView().setError(errMsg);
                            this.getHintView().setTag(ERROR_FLOORTH_ID, errMsg);
                            return 1;
                        } else {
                            // A valid floor clears its tag and shows any pending total-floor
                            // error. If that error is total-floor options[2], the total-floor
                            // check runs again, because a lower floor may now satisfy it.
                            this.getHintView().setError(null);
                            this.getHintView().setTag(ERROR_FLOORTH_ID, null);
                            if(this.getHintView().getTag(ERROR_FLOORALL_ID) != null) {
                                String allFloorErr = (String)this.getHintView().getTag(ERROR_FLOORALL_ID);
                                this.getHintView().setError(allFloorErr);
                                // re-validate total floors when its error was "below current floor"
                                if(allFloorErr.equals(((SecondHouseRegisterSuiteInput)mInputs.get("all_floor")).getOptions().get(2))) {
                                    ((SecondHouseRegisterSuiteInput)mInputs.get("all_floor")).checkInput("");
                                }
                            }

                            return -1;
                        }
                    }

                    @Override
                    public void init() {
                        // options[1] embeds both floor bounds. options[2] is built here, but the
                        // checks compare against total-floor options[2].
                        this.setInputView((EditText)activity.findViewById(R.id.reg_rent_floorth_et));
                        List<String> options = new ArrayList();
                        options.add(activity.getString(R.string.second_house_register_error_floor_error1));
                        options.add(activity.getString(R.string.second_house_register_error_floor_error2, output.getFloor().get(0).getEnumValue(), output.getFloor().get(1).getEnumValue()));
                        options.add(activity.getString(R.string.second_house_register_error_floor_error3));
                        this.setOptions(options);
                        // The hint view is the total-floor edit box, which is also the total-floor
                        // input's view. Both fields report errors on that one view.
                        this.setHintView((TextView)activity.findViewById(R.id.reg_rent_floorall_et));
                        this.setValue(HouseConstantUtil.zeroToEmpty(details.getFloor()));
                        this.getHintView().setTag(ERROR_FLOORTH_ID, null);
                        super.init();
                    }

                    @Override
                    public void commitText() {
                        this.setValue(this.getInputView().getText().toString());
                    }
                };
        floorInput.setModified(true);
        floorInput.setKey("floor");
        mInputs.put("floor", floorInput);
        mInputOrder.add("floor");


        //总楼层
        AbsSecondHouseRegisterSuiteInput allFloorInput = new SecondHouseRegisterSuiteInput(){
                    @Override
                    public int checkInput(String content) {
                        boolean isShow = true;
                        // A pending floor error wins the shared hint view. isShow keeps this check
                        // from overwriting it, but this field's own tag is still updated.
                        if(this.getHintView().getTag(ERROR_FLOORTH_ID) != null) {
                            this.getHintView().setError((String)this.getHintView().getTag(ERROR_FLOORTH_ID));
                            isShow = false;
                        }

                        // Returns 0 when empty, 1 when outside the bounds, 2 when below the
                        // current floor, and -1 otherwise. Each result updates ERROR_FLOORALL_ID,
                        // which the floor check reads.
                        String allFloor = (String)this.getValue();
                        if(TextUtils.isEmpty(allFloor)) {
                            String errMsg = this.getOptions().get(0);
                            if(isShow) {
                                this.getHintView().setError(errMsg);
                            }

                            this.getHintView().setTag(ERROR_FLOORALL_ID, errMsg);
                            return 0;
                        } else {
                            // Integer.parseInt throws on non-integer text such as "3.5", unlike
                            // the floor's parseIntOrZero.
                            int allFloorValue = Integer.parseInt(allFloor);
                            // Both bounds are inclusive. A value within them clears the visible
                            // error only when no floor error holds the view.
                            if(allFloorValue <= output.getAllFloor().get(1).getEnumValue() && allFloorValue >= output.getAllFloor().get(0).getEnumValue()) {
                                if(isShow) {
                                    this.getHintView().setError(null);
                                }

                                // The comparison with the floor runs only when the floor has no
                                // pending error. With floor "12" and total "10" the result is 2.
                                // Changing the floor to "8" then makes the floor check rerun this
                                // one, which now passes and clears the tag.
                                if(this.getHintView().getTag(ERROR_FLOORTH_ID) == null && allFloorValue < HouseConstantUtil.parseIntOrZero((String) mInputs.get("floor").getValue())) {
                                    String errMsg = this.getOptions().get(2);
                                    if(isShow) {
                                        // This error is set on the input view, the same
                                        // total-floor edit box that serves as the floor's hint
                                        // view.
                                        this.getInputView().setError(errMsg);
                                    }

                                    this.getHintView().setTag(ERROR_FLOORALL_ID, errMsg);
                                    return 2;
                                } else {
                                    this.getHintView().setTag(ERROR_FLOORALL_ID, null);
                                    return -1;
                                }
                            } else {
                                String errMsg = this.getOptions().get(1);
                                if(isShow) {
                                    this.getHintView().setError(errMsg);
                                }

                                this.getHintView().setTag(ERROR_FLOORALL_ID, errMsg);
                                return 1;
                            }
                        }
                    }

                    @Override
                    public void init() {
                        this.setInputView((EditText)activity.findViewById(R.id.reg_rent_floorall_et));
                        List<String> options = new ArrayList();
                        options.add(activity.getString(R.string.second_house_register_error_allfloor_error1));
                        options.add(activity.getString(R.string.second_house_register_error_allfloor_error2, output.getAllFloor().get(0).getEnumValue(), output.getAllFloor().get(1).getEnumValue()));
                        options.add(activity.getString(R.string.second_house_register_error_allfloor_error3));
                        this.setOptions(options);
                        // Seeds the value from details with zeros turned into empty text, and the
                        // tag is cleared before super.init runs.
                        this.setValue(HouseConstantUtil.zeroToEmpty(details.getAll_floor()) + "");
                        this.getHintView().setTag(ERROR_FLOORALL_ID, null);
                        super.init();
                    }

                    @Override
                    public Map<String, Object> toMap() {
                        // Calls the floor input's toMap first, which can mark floor errors. If
                        // that returns null, this input returns null too, so total floors are
                        // never sent without a valid floor.
                        return mInputs.get("floor").toMap() != null?super.toMap():null;
                    }

                    @Override
                    public void commitText() {
                        this.setValue(this.getInputView().getText().toString());
                    }
                };
        allFloorInput.setModified(true);
        allFloorInput.setKey("all_floor");
        mInputs.put("all_floor", allFloorInput);
        mInputOrder.add("all_floor");

        //住宅类型
        AbsSecondHouseRegisterSuiteInput propertyTypeInput = new SecondHouseRegisterSuiteInput() {
                    @Override
                    public void init() {
                        // Seeds the chosen property type from details, and a choice dialog
                        // replaces it on touch.
                        this.setInputView((TextView)activity.findViewById(R.id.reg_rent_housetype_tv));
                        this.setValue(details.getProperty_type());
                        super.init();
                    }

                    @Override
                    public void onInputTouched() {
                        // The dialog lists each property-type bean's enum value in order. The
                        // chosen text is stored as the value as it stands, with no index kept.
                        showItemsDialog(activity, toStringList(output.getPropertyType()), 0, new SelectItemsListDialog.DataChangedListener() {
                            @Override
                            public void onItemSelected(String text, int i) {
                                setValue(text);
                            }
                        });
                    }
                };
        propertyTypeInput.setModified(true);
        propertyTypeInput.setKey("property_type");
        mInputs.put("property_type", propertyTypeInput);
        mInputOrder.add("property_type");

        //装修情况
        AbsSecondHouseRegisterSuiteInput decorateInput = new SecondHouseRegisterSuiteInput() {
                    @Override
                    public void init() {
                        this.setInputView((TextView)activity.findViewById(R.id.reg_rent_decorate_tv));
                        this.setValue(details.getDecorate());
                        super.init();
                    }

                    @Override
                    public void onInputTouched() {
                        // Same pattern as property type: pick a decorate text from
                        // output.getDecorate() and store it as the value.
                        showItemsDialog(activity, toStringList(output.getDecorate()), 0, new SelectItemsListDialog.DataChangedListener() {
                            @Override
                            public void onItemSelected(String text, int i) {
                                setValue(text);
                            }
                        });
                    }
                };
        decorateInput.setModified(true);
        decorateInput.setKey("decorate");
        mInputs.put("decorate", decorateInput);
        mInputOrder.add("decorate");


        //合租房间
        AbsSecondHouseRegisterSuiteInput shareTypeInput = new SecondHouseRegisterSuiteInput() {
                    @Override
                    public void init() {
                        // The rent-room view sits in a wrapper that the rent-type input hides for
                        // rentTypes[0], yet this input stays in mInputs either way.
                        this.setInputView((TextView)activity.findViewById(R.id.reg_rent_rentroom_tv));
                        this.setValue(details.getShare_type());
                        super.init();
                    }

                    @Override
                    public void onInputTouched() {
                        showItemsDialog(activity, toStringList(output.getShareType()), 0, new SelectItemsListDialog.DataChangedListener() {
                            @Override
                            public void onItemSelected(String text, int i) {
                                setValue(text);
                            }
                        });
                    }
                };
        shareTypeInput.setModified(true);
        shareTypeInput.setKey("share_type");
        mInputs.put("share_type", shareTypeInput);
        mInputOrder.add("share_type");

        //朝向

        AbsSecondHouseRegisterSuiteInput orientationInput = new SecondHouseRegisterSuiteInput() {
                    @Override
                    public void init() {
                        this.setInputView((TextView)activity.findViewById(R.id.reg_rent_orientation_tv));
                        this.setValue(details.getOrientation());
                        super.init();
                    }

                    @Override
                    public void onInputTouched() {
                        // Picks an orientation from output.getOrientation() and stores the text as
                        // the value.
                        showItemsDialog(activity, toStringList(output.getOrientation()), 0, new SelectItemsListDialog.DataChangedListener() {
                            @Override
                            public void onItemSelected(String text, int i) {
                                setValue(text);
                            }
                        });
                    }
                };
        orientationInput.setModified(true);
        orientationInput.setKey("orientation");
        mInputs.put("orientation", orientationInput);
        mInputOrder.add("orientation");

        //选择租客
        AbsSecondHouseRegisterSuiteInput shareSexInput = new SecondHouseRegisterSuiteInput() {
                    @Override
                    public void init() {
                        // Uses the renter-attribute view, which the rent-type input shows or hides
                        // together with the rent-room view.
                        this.setInputView((TextView)activity.findViewById(R.id.reg_rent_renteratt_tv));
                        this.setValue(details.getShare_sex());
                        super.init();
                    }

                    @Override
                    public void onInputTouched() {
                        // Picks from output.getShareSex() and stores the text as the value.
                        showItemsDialog(activity, toStringList(output.getShareSex()), 0, new SelectItemsListDialog.DataChangedListener() {
                            @Override
                            public void onItemSelected(String text, int i) {
                                setValue(text);
                            }
                        });
                    }
                };
        shareSexInput.setModified(true);
        shareSexInput.setKey("share_sex");
        mInputs.put("share_sex", shareSexInput);
        mInputOrder.add("share_sex");
        //入住时间
        AbsSecondHouseRegisterSuiteInput checkInTimeInput = new SecondHouseRegisterSuiteInput() {

                    @Override
                    public void init() {
                        // Suppression is turned on first because the value is a seconds string
                        // while the view shows a formatted date or the anytime text. Both are
                        // written separately below.
                        this.setSuppressViewUpdate(true);
                        this.setInputView((TextView)activity.findViewById(R.id.reg_rent_renttime_tv));
                        this.setValue("" + details.getCheck_in_time());
                        // Appending "000" turns the stored seconds into milliseconds textually.
                        // "86400" becomes 86400000, and "0" becomes "0000", which parses to 0 and
                        // shows the anytime text.
                        long checkInTime = HouseConstantUtil.parseLongOrZero(details.getCheck_in_time() + "000");
                        if(checkInTime > 0L) {
                            Calendar calendar = DateUtil.toCalendar(checkInTime);
                            // MONTH counts from 0, hence the +1. %02d pads month 3 and day 5 to "03"
                            // and "05".
                            this.getInputView().setText(String.format("%1$d-%2$02d-%3$02d", calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH)));
                        } else {
                            // No positive time selects the anytime label. defaultDetails seeds
                            // check_in_time with "0", which lands here.
                            this.getInputView().setText(activity.getString(R.string.rent_house_register_check_anytime));
                        }

                        super.init();
                    }

                    @Override
                    public void onInputTouched() {
                        // The same seconds-to-milliseconds step as init. A positive value opens
                        // the dialog on that date; otherwise it opens on DateUtil.getClampedNow().
                        long timeInM = HouseConstantUtil.parseLongOrZero(this.getValue() + "000");
                        Calendar now = DateUtil.getClampedNow();
                        Calendar showCalendar = timeInM > 0L?DateUtil.toCalendar(timeInM):now;
                        // Passes 2 as maxMonthNum to SelectDateThreeWheelDialog.
                        RentHouseRegisterSuiteInputController.showDateDialog(activity, showCalendar, 2, new SelectDateThreeWheelDialog.DateChangedListener() {
                            @Override
                            public boolean onDateSelected(int year, int month, int day) {
                                // The picked year, month and day are formatted as zero-padded text
                                // and turned into a time with DateUtil.parseDateAtNoon, then into
                                // a Calendar, which is checked against the picked values.
                                long thisTime = DateUtil.parseDateAtNoon(String.format("%1$d-%2$02d-%3$02d", year, month, day));
                                Calendar thisCalendar = DateUtil.toCalendar(thisTime);
                                // If that check fails, error1 is shown and false returned. If it
                                // passes, the date is compared with today's date, built the same
                                // way with DateUtil.getClampedNow.
                                if(year >= thisCalendar.get(Calendar.YEAR) && month > thisCalendar.get(Calendar.MONTH)) {
                                    Calendar nowC = DateUtil.getClampedNow();
                                    // Today's month is raised by one because Calendar.MONTH counts
                                    // from 0, while the picked month is formatted directly.
                                    long nowTime = DateUtil.parseDateAtNoon(String.format("%1$d-%2$02d-%3$02d", nowC.get(Calendar.YEAR), nowC.get(Calendar.MONTH) + 1, nowC.get(Calendar.DAY_OF_MONTH)));
                                    // A date before today's noon is rejected with error2 and
                                    // false. Both times come from the same noon-based parse, so
                                    // today itself passes.
                                    if(thisTime < nowTime) {
                                        PopupUtils.showShortToast(R.string.rent_house_register_content_renttime_error2);
                                        return false;
                                    } else {
                                        getInputView().setText(String.format("%1$d-%2$02d-%3$02d", year, month, day));
                                        // The milliseconds are divided by 1000 before storing,
                                        // keeping the value in seconds to match what init and
                                        // onInputTouched expect.
                                        thisTime = DateUtil.parseDateAtNoon(String.format("%1$d-%2$02d-%3$02d", year, month, day)) / 1000L;
                                        setValue("" + thisTime);
                                        return true;
                                    }
                                } else {
                                    PopupUtils.showShortToast(R.string.rent_house_register_content_renttime_error1);
                                    return false;
                                }
                            }

                            @Override
                            public void onCancel() {
                                // Cancelling is not a no-op: it resets the field to the anytime
                                // label and the value to "0".
                                getInputView().setText(activity.getString(R.string.rent_house_register_check_anytime));
                                setValue("0");
                            }
                        });
                    }

                    @Override
                    public Map<String, Object> toMap() {
                        // Sends the stored seconds string under the input's key with no check.
                        Map<String,Object> map = new HashMap<String,Object>();
                        map.put(this.getKey(), this.getValue());
                        return map;
                    }

                    // Left empty so the formatted date text in the view never overwrites the
                    // seconds value.
                    @Override
                    public void commitText() {
                    }
                };
        checkInTimeInput.setModified(true);
        checkInTimeInput.setKey("check_in_time");
        mInputs.put("check_in_time", checkInTimeInput);
        mInputOrder.add("check_in_time");
        //付款方式
        AbsSecondHouseRegisterSuiteInput payTypeInput = new SecondHouseRegisterSuiteInput() {

                    @Override
                    public void init() {
                        this.setInputView((TextView) activity.findViewById(R.id.reg_rent_payway_tv));
                        this.setValue(details.getPay_type());
                        super.init();
                    }

                    @Override
                    public void onInputTouched() {
                        // Picks a pay type from output.getPayType() and stores the text as the
                        // value.
                        showItemsDialog(activity, toStringList(output.getPayType()), 0, new SelectItemsListDialog.DataChangedListener() {
                            @Override
                            public void onItemSelected(String text, int i) {
                                setValue(text);
                            }
                        });
                    }
                };
        payTypeInput.setModified(true);
        payTypeInput.setKey("pay_type");
        mInputs.put("pay_type", payTypeInput);
        mInputOrder.add("pay_type");

        //房屋设备
        AbsSecondHouseRegisterSuiteInput equipmentInput = new AbsSecondHouseRegisterSuiteInput() {
             // selectedModels tracks the tags checked now and allModels every tag offered. Both
             // are rebuilt in init and stay null until then.
             List<RadioTagForFlowLayout.RadioTagDataModel> selectedModels;
             List<RadioTagForFlowLayout.RadioTagDataModel> allModels;
             // true while init() is still running
             private boolean initializing = true;

            @Override
            public void init() {
                // Fresh lists on every init, so selections from an earlier init do not carry over.
                this.selectedModels = new ArrayList();
                this.allModels = new ArrayList();
                RadioTagFlowLayout rtfs = (RadioTagFlowLayout)activity.findViewById(R.id.reg_rent_feature_rtfs);
                rtfs.setRadioType(RadioTagFlowLayout.RadioTabType.MULTI_CHECK);
                // The height and width are overwritten with fixed dimensions below.
                RadioTagFlowLayout.LayoutParams layoutParams = new RadioTagFlowLayout.LayoutParams(RadioTagFlowLayout.LayoutParams.WRAP_CONTENT, RadioTagFlowLayout.LayoutParams.WRAP_CONTENT);
                // Side margins are fixed at 2 pixels; the bottom margin, height and width come
                // from dimension resources.
                layoutParams.rightMargin = 2;
                layoutParams.leftMargin = 2;
                layoutParams.bottomMargin = (int)activity.getResources().getDimension(R.dimen.wheel_dialog_padding_horizontal);
                layoutParams.height = (int)activity.getResources().getDimension(R.dimen.reg_rent_choose_tag_dimen_d2);
                layoutParams.width = (int)activity.getResources().getDimension(R.dimen.reg_rent_choose_tag_dimen_d1);
                rtfs.setmChildLayoutParams(layoutParams);

                // The listener keeps selectedModels in step with the adapter: a selected tag is
                // added and a deselected one removed if present.
                AbsRadioTagFlowLayoutAdapter ARTFLA = new RentHouseRgisterRadioTagFlowLayoutAdapter(activity);
                ARTFLA.setRadioStateChangeListener(new RadioTagForFlowLayout.OnRadioStateChangeListener() {
                    @Override
                    public void onRadioStateChanged(RadioTagForFlowLayout radioTagForFlowLayout) {
                        // Any state change fired while initializing is still true also moves focus
                        // to the equipment label view.
                        if(initializing)
                        {
                            activity.findViewById(R.id.reg_rent_feature_rtfs_tv).requestFocus();
                        }

                        // isSelected adds the model without first checking for it, so a tag
                        // reported as selected twice is listed twice.
                        if(radioTagForFlowLayout.isSelected()) {
                            selectedModels.add(radioTagForFlowLayout.getmData());
                        } else if(isInSelected(radioTagForFlowLayout)) {
                            selectedModels.remove(radioTagForFlowLayout.getmData());
                        }

                    }
                });
                // details.getEquipment() must not be null when any equipment options exist,
                // because the inner loop walks it. defaultDetails supplies an empty array.
                String[] value = details.getEquipment();
                if(output.getEquipment().size() > 0) {
                    // All offered equipment names come from the first bean's enum value as
                    // comma-separated text. "TV, Fridge" gives two tags, "TV" and "Fridge", after
                    // trimming.
                    String[] allOptions = output.getEquipment().get(0).getEnumValue().split(",");

                    for(int i = 0; i < allOptions.length; ++i) {
                        RadioTagForFlowLayout.RadioTagDataModel model1 = new RadioTagForFlowLayout.RadioTagDataModel();
                        model1.setText(allOptions[i].trim());
                        model1.setTagIndex(i);
                        model1.setSelected(false);

                        // A tag starts selected when any saved name matches it after both are
                        // trimmed; the first match stops the search.
                        for(String v : value) {
                            if(allOptions[i].trim().equals(v.trim())) {
                                model1.setSelected(true);
                                break;
                            }
                        }

                        // The data is the tag's index, the same number passed to setTagIndex.
                        model1.setData(i);
                        this.allModels.add(model1);
                    }
                }

                // The models are handed to the adapter before initializing turns false, so state
                // changes fired by setting the adapter still count as part of init.
                ARTFLA.setDataModels(this.allModels);
                rtfs.setmRadioTagFlowLayoutAdapter(ARTFLA);
                this.initializing = false;
            }

            // Compares by reference, so only the model object first added counts as a match, not
            // an equal copy.
            private boolean isInSelected(RadioTagForFlowLayout radioTagForFlowLayout) {
                for(RadioTagForFlowLayout.RadioTagDataModel model : this.selectedModels) {
                    if(model == radioTagForFlowLayout.getmData()) {
                        return true;
                    }
                }

                return false;
            }

            @Override
            public Map<String, Object> toMap() {
                Map<String,Object> map = new HashMap<String,Object>();
                boolean first = true;
                StringBuilder sb = new StringBuilder();
                // Before init has run the list is null, and the map then gets an empty string.
                if(this.selectedModels != null) {
                    for(RadioTagForFlowLayout.RadioTagDataModel dataModel : this.selectedModels) {
                        if(first) {
                            sb.append(dataModel.getText());
                            first = false;
                        } else {
                            sb.append("," + dataModel.getText());
                        }
                    }
                }

                // Joins the selected texts with commas in selection order: selecting "TV" then
                // "Fridge" gives "TV,Fridge", and nothing gives "".
                map.put(this.getKey(), sb.toString());
                return map;
            }
        };
        equipmentInput.setModified(true);
        equipmentInput.setKey("equipment");
        mInputs.put("equipment", equipmentInput);
        mInputOrder.add("equipment");


        //标题
        AbsSecondHouseRegisterSuiteInput titleInput = new SecondHouseRegisterSuiteInput(){

                    @Override
                    public int checkInput(String content) {
                        // Returns 0 when empty, 1 when shorter than the minimum and 2 when longer
                        // than the maximum. Lengths equal to a bound pass.
                        String titleStr = (String)this.getValue();
                        if(TextUtils.isEmpty(titleStr)) {
                            this.getInputView().setError(this.getOptions().get(0));
                            return 0;
                        } else if(titleStr.length() < output.getTitle().get(0).getEnumValue()) {
                            this.getInputView().setError(this.getOptions().get(1));
                            return 1;
                        } else if(titleStr.length() > output.getTitle().get(1).getEnumValue()) {
                            this.getInputView().setError(this.getOptions().get(2));
                            return 2;
                        } else {
                            this.getHintView().setError(null);
                            return -1;
                        }
                    }

                    @Override
                    public void init() {
                        this.setInputView((TextView)activity.findViewById(R.id.reg_rent_title_tv));
                        List<String> options = new ArrayList();
                        options.add(activity.getString(R.string.second_house_register_error_title_error1));
                        options.add(activity.getString(R.string.second_house_register_error_title_error2, output.getTitle().get(0).getEnumValue()));
                        options.add(activity.getString(R.string.second_house_register_error_title_error3, output.getTitle().get(1).getEnumValue()));
                        this.setOptions(options);
                        this.setValue(details.getTitle());
                        super.init();
                    }

                    @Override
                    public void onInputTouched() {
                        // Opens the shared extra editor with 2022 under
                        // "REQUEST_FOR_EXTRA_FRAGMENT" and the current title as text. Description
                        // uses 2021, and both share request code 102 with community search.
                        Intent intent = LogUtils.createPageIdIntent(LogAction.logCode3390000);
                        intent.setClass(activity, ExtraEditorForRegisterActivity.class);
                        intent.putExtra("REQUEST_FOR_EXTRA_FRAGMENT", 2022);
                        intent.putExtra("REQUEST_EXTRA_DATA_FOR_EXTRA_FRAGMENT", this.getValue() + "");
                        activity.startActivityForResult(intent, 102);
                    }
                };
        titleInput.setModified(true);
        titleInput.setKey("title");
        mInputs.put("title", titleInput);
        mInputOrder.add("title");

        //描述
        AbsSecondHouseRegisterSuiteInput descriptionInput = new SecondHouseRegisterSuiteInput() {
                    @Override
                    public int checkInput(String content) {
                        // Same length rule as the title, against output.getDescription(). The
                        // local name photoStr holds the description text.
                        String photoStr = (String)this.getValue();
                        if(TextUtils.isEmpty(photoStr)) {
                            this.getInputView().setError(this.getOptions().get(0));
                            return 0;
                        } else if(photoStr.length() < output.getDescription().get(0).getEnumValue()) {
                            this.getInputView().setError(this.getOptions().get(1));
                            return 1;
                        } else if(photoStr.length() > output.getDescription().get(1).getEnumValue()) {
                            this.getInputView().setError(this.getOptions().get(2));
                            return 2;
                        } else {
                            this.getHintView().setError(null);
                            return -1;
                        }
                    }

                    @Override
                    public void init() {
                        this.setInputView((TextView)activity.findViewById(R.id.reg_rent_desc_tv));
                        List<String> options = new ArrayList();
                        options.add(activity.getString(R.string.second_house_register_error_desc_error1));
                        options.add(activity.getString(R.string.second_house_register_error_desc_error2, output.getDescription().get(0).getEnumValue()));
                        options.add(activity.getString(R.string.second_house_register_error_desc_error3, output.getDescription().get(1).getEnumValue()));
                        this.setOptions(options);
                        this.setValue(details.getDescription());
                        super.init();
                    }

                    @Override
                    public void onInputTouched() {
                        Intent intent = LogUtils.createPageIdIntent(LogAction.logCode3390000);
                        intent.setClass(activity, ExtraEditorForRegisterActivity.class);
                        // Uses 2021 under "REQUEST_FOR_EXTRA_FRAGMENT" to mark this as a
                        // description edit.
                        intent.putExtra("REQUEST_FOR_EXTRA_FRAGMENT", 2021);
                        intent.putExtra("REQUEST_EXTRA_DATA_FOR_EXTRA_FRAGMENT", this.getValue() + "");
                        activity.startActivityForResult(intent, 102);
                    }

                    @Override
                    public Map<String, Object> toMap() {
                        // Reads the view's text, not the stored value. An empty view marks the
                        // error and returns null, while a non-empty one is sent with no length
                        // check.
                        if(TextUtils.isEmpty(this.getInputView().getText())) {
                            this.getInputView().setError(this.getOptions().get(0));
                            return null;
                        } else {
                            Map<String,Object> map = new HashMap<String,Object>();
                            map.put("description", this.getInputView().getText().toString());
                            return map;
                        }
                    }
                };
        descriptionInput.setModified(true);
        descriptionInput.setKey("description");
        mInputs.put("description", descriptionInput);
        mInputOrder.add("description");

        //内网房源编号
        AbsSecondHouseRegisterSuiteInput intranetPropIdInput = new SecondHouseRegisterSuiteInput() {
                    @Override
                    public int checkInput(String content) {

                        // The value must be non-null, because length() is called on it. init
                        // guarantees this by appending "".
                        String str = (String)this.getValue();

                            // Only an upper length limit exists. An empty id passes, and one
                            // longer than the limit returns 0.
                            if(str.length() > output.getIntranetPropId().get(0).getEnumValue()) {
                                this.getInputView().setError(this.getOptions().get(0));
                                return 0;
                            } else {
                                this.getHintView().setError(null);
                                return -1;
                            }
                    }

                    @Override
                    public void init() {
                        this.setInputView((EditText)activity.findViewById(R.id.reg_rent_companyhouseid_tv));
                        List<String> options = new ArrayList();
                        options.add(activity.getString(R.string.rent_house_register_error_companyhouseid_error1, output.getIntranetPropId().get(0).getEnumValue()));
                        this.setOptions(options);
                        // Appending "" yields a non-null string even if zeroStringToEmpty returns
                        // null; the text is then "null".
                        this.setValue(HouseConstantUtil.zeroStringToEmpty(details.getCompanyPropId()) + "");
                        super.init();
                    }

                    @Override
                    public void commitText() {
                        this.setValue(this.getInputView().getText().toString());
                    }
                };
        intranetPropIdInput.setKey("intranet_prop_id");
        mInputs.put("intranet_prop_id", intranetPropIdInput);
        // Registered last, so it comes last in mInputOrder.
        mInputOrder.add("intranet_prop_id");
    }

    /**
     * These resource ids are keys for View.setTag(int, Object), which Android requires to be ids
     * from the app's resources. Room, hall and bath tags sit on the toilet edit box; floor and
     * total-floor tags sit on the total-floor box.
     */
    public static final int ERROR_ROOM_ID = R.id.reg_house_error_room;
    public static final int ERROR_HALL_ID = R.id.reg_house_error_hall;
    public static final int ERROR_BATH_ID = R.id.reg_house_error_bath;
    public static final int ERROR_FLOORTH_ID = R.id.reg_house_error_floorth;
    public static final int ERROR_FLOORALL_ID = R.id.reg_house_error_floorall;

    /**
     * Builds and shows a SelectDateThreeWheelDialog with the given start calendar, month count and
     * listener.
     */
    public static void showDateDialog(Context context, Calendar calendar, int maxMonthNum, SelectDateThreeWheelDialog.DateChangedListener dateChangedListener) {
        SelectDateThreeWheelDialog dialog= new SelectDateThreeWheelDialog(context, calendar, maxMonthNum, dateChangedListener);
        dialog.show();
    }


    /**
     * Builds and shows a SelectItemsListDialog with the given list, index and listener. Every
     * choice input passes 0 as the index.
     */
    public static void showItemsDialog(Context context, List<String> l, int i, SelectItemsListDialog.DataChangedListener l1) {
        SelectItemsListDialog d = new SelectItemsListDialog(context, l, i, l1);
        d.show();
    }

    /**
     * Keeps order, so dialog position i matches bean i; an empty bean list gives an empty string
     * list.
     */
    public static List<String> toStringList(List<ParameterChoiceBean> propertyType) {

        List<String> strProTy = new ArrayList<>();
        for(ParameterChoiceBean b : propertyType){
            strProTy.add(b.getEnumValue());
        }
        return strProTy;
    }

    /**
     * A null details object is replaced by defaultDetails(). Otherwise the given object is changed
     * in place and returned: a null picture list becomes empty, and a cover is chosen if none is
     * set.
     */
    public static BatReleaseRentHouseDetails normalizeDetails(BatReleaseRentHouseDetails details) {

        if(details == null) {
            return defaultDetails();
        }

        // ensureCoverImage below walks the list, so it must be non-null before that call.
        if(details.getPics() == null) {
            details.setPics(new ArrayList<HouseImage>());
        }

        ensureCoverImage(details.getPics());
        return details;
    }

    /**
     * Fills every field the inputs read, so their init methods see non-null values. Strings start
     * empty or at a fixed choice text, and numbers start at 0.
     */
    public static BatReleaseRentHouseDetails defaultDetails() {
        BatReleaseRentHouseDetails details = new BatReleaseRentHouseDetails();
        details.setRent_type("整租");
        details.setCommunity_name("");
        details.setCommunityId("");
        details.setAddress("");
        details.setRoom(0);
        details.setHall(0);
        details.setToilet(0);
        details.setProperty_type("普通住宅");
        details.setDecorate("简单装修");
        details.setOrientation("南");
        details.setShare_type("主卧");
        details.setShare_sex("男女不限");
        details.setFloor(0);
        details.setAll_floor(0);
        details.setArea("0");
        // An empty array, not null, because the equipment input loops over it when options exist.
        details.setEquipment(new String[0]);
        details.setPrice("0");
        details.setPay_type("押一付三");
        // "0" makes the check-in input show its anytime label.
        details.setCheck_in_time("0");
        details.setTitle("");
        details.setDescription("");
        details.setPics(new ArrayList<HouseImage>());
        details.setCompanyPropId("");
        return details;
    }

    /**
     * Marks the first category-1 image as cover when no image has is_cover 1. With categories [2,
     * 1, 1] and no cover, index 1 is marked; an empty list is left as it is.
     */
    public static void ensureCoverImage(List<HouseImage> houseImages) {
        boolean hasCover = false;
        int firstIndex = -1;
        for(int i = 0; i < houseImages.size(); ++i) {
            HouseImage image = houseImages.get(i);
            // Only the first category-1 index is recorded. Later category-1 images do not replace
            // it.
            if(image.getCategory() == 1 && firstIndex <= -1) {
                firstIndex = i;
            }
            // The loop stops at the first existing cover, and hasCover then blocks any change.
            if(image.getIs_cover() == 1) {
                hasCover = true;
                break;
            }
        }
        // no cover set yet: use the first image of category 1
        if(!hasCover && firstIndex > -1) {
            houseImages.get(firstIndex).setIs_cover(1);
        }
    }


    /**
     * Replaces each null platform name with "A1A" and leaves other names as they are. The
     * community setValue relies on this before calling trim() and before choosing which rows to
     * hide.
     */
    public static void fillDefaultCommunityNames(ThreeNetCommunity threeNetCommunity) {
        if(threeNetCommunity.getWbCommunityName() == null) {
            threeNetCommunity.setWbCommunityName("A1A");
        }

        if(threeNetCommunity.getGjCommunityName() == null) {
            threeNetCommunity.setGjCommunityName("A1A");
        }

        if(threeNetCommunity.getSfCommunityName() == null) {
            threeNetCommunity.setSfCommunityName("A1A");
        }

        if(threeNetCommunity.getAjkCommunityName() == null) {
            threeNetCommunity.setAjkCommunityName("A1A");
        }

    }


}

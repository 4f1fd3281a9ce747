/*
 * Builds the form items for entering a community's square details, and holds static helpers that
 * translate between stored choice IDs and the text shown to the user. initSuiteInput parses the
 * stored choice configuration with Gson and fills in any missing choice lists. It then creates one
 * item per field, stores each in the caller's map under its key and appends that key to the
 * caller's list, so the list keeps the form order. Each item reads its starting value from the
 * shared CommunitySquareDetail in initView and writes the edited value back into that same object
 * in collectData. checkSquareBean and checkCommunitySquare replace nulls with empty values, so the
 * items can concatenate and split strings without null checks.
 */
package com.rentafen.android.gatherer.module.community.view;

import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import com.rentafen.android.gatherer.R;
import com.rentafen.android.gatherer.http.data.ParameterChoiceBean;
import com.rentafen.android.gatherer.module.community.activity.CommunitySquareRegisterActivity;
import com.rentafen.android.gatherer.module.community.model.http.CommunitySquareDetail;
import com.rentafen.android.gatherer.module.community.model.http.CommunitySquareRegConf;
import com.rentafen.android.gatherer.module.community.model.local.CommunityInfo;
import com.rentafen.android.gatherer.utils.HouseConstantUtil;
import com.rentafen.android.gatherer.view.customitemview.CustomItemView;
import com.rentafen.android.gatherer.view.customitemview.CustomInputItemView;
import com.rentafen.android.gatherer.view.dialog.SelectItemsListRecyclerViewDialog;
import com.rentafen.android.gatherer.view.dialog.SelectMultipleItemsListRecyclerViewDialog;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/*
 * 添加小区类工具集合;
 *
 */

public class CommunitySquareRegisterController {

    public static final String DEFAULT_VAL_OF_STR_TYPE1 = "-1";
    public static final int DEFAULT_VAL_OF_INT_TYPE2 = 0;
    public static final int DEFAULT_VAL_OF_INT_TYPE1 = -1;
    public static List<ParameterChoiceBean> choices = null;

    /**
     * Only builds and registers the items; none of their initView methods runs here. Each initView
     * looks up its view by id, so the caller must call them after the activity's layout exists.
     * Every initView reads the detail and every collectData writes it, so the detail should first
     * pass through checkSquareBean: the free-text items concatenate its getters directly, and a
     * null would appear as the text null.
     */
    public static void initSuiteInput(final CommunitySquareRegisterActivity activity, final Map<String, CustomItemView> itemViewMap, List<String> itemKeys, final CommunitySquareDetail detail) {

        String strr = HouseConstantUtil.getCommunitySquareConfiguration();
        Gson gson = new Gson();
        // Gson yields null when the stored JSON is null or empty. checkCommunitySquare turns that
        // into a non-null configuration whose choice lists are all non-null, so the selection
        // items below iterate them without further checks.
        final CommunitySquareRegConf conf = checkCommunitySquare(gson.fromJson(strr, CommunitySquareRegConf.class));

        //create item view
        CustomItemView familyNum = new CustomInputItemView() {
            @Override
            public void initView() {
                // Room count field. The error list holds one message, so every failure in validate
                // uses index 0.
                setEditText((EditText) activity.findViewById(R.id.familyNum_editText));
                final List<String> errorMessages = new ArrayList<>();
                errorMessages.add(activity.getString(R.string.community_square_familynum_errror1));
                this.setErrorMessages(errorMessages);

                //Set data display
                this.setValue("" + HouseConstantUtil.nonZeroString(detail.getRoomNum()));
                super.initView();
            }

            @Override
            public void syncValue() {
                // Copies the typed text into the item's value. validate and collectData read that
                // value rather than the EditText, so they see new input only after this has run.
                this.setValue(this.getEditText().getText().toString());
            }

            @Override
            public Map<String, Object> collectData() {
                // Writes the value back into the shared detail before the superclass builds the
                // returned map, so the detail mirrors the form once collection is done.
                detail.setRoomNum(this.getValue().toString());
                return super.collectData();
            }

            @Override
            public int validate(String text) {
                // Returns 0 when the number is out of range and -1 otherwise. Empty input also
                // returns -1, so emptiness is not rejected here; the required flag set below is
                // the only marker for it. Example: 12000000 is above 10,000,000, so it shows the
                // error and returns 0; 350 passes and returns -1.
                String value = (String) this.getValue();

                // Clears any earlier error on the surrounding input layout; new errors are
                // attached to the EditText itself.
                getInputLayout().setError(null);
                if (!TextUtils.isEmpty(value)) {
                    boolean errorFlag = false;

                    int num = HouseConstantUtil.parseIntOrZero(value);
                    errorFlag = (num >= 0 && num <= 10000000) ? false : true;
                    if (errorFlag) {
                        getEditText().setError(this.getErrorMessages().get(0));
                        return 0;
                    }
                } else {
                    return -1;
                }
                return -1;
            }
        };
        // Among the items built here, only the room count is marked required.
        familyNum.setRequired(true);
        familyNum.setKey("room_num");
        // Each item is stored under the same key it was given, and the key is appended to
        // itemKeys, so itemKeys lists the items in the order they are created here.
        itemViewMap.put("room_num", familyNum);
        itemKeys.add("room_num");

        CustomItemView lieNum = new CustomInputItemView() {
            @Override
            public void initView() {
                // Unit count field, with the same 0 to 10,000,000 integer range and return codes
                // as the room count above. It is not marked required.
                setEditText((EditText) activity.findViewById(R.id.unitNum_editText));
                final List<String> errorMessages = new ArrayList<>();
                errorMessages.add("单元数已超过上限，请重新输入");
                this.setErrorMessages(errorMessages);

                //Set data display
                this.setValue("" + HouseConstantUtil.nonZeroString(detail.getUnitNum()));
                super.initView();
            }

            @Override
            public void syncValue() {
                this.setValue(this.getEditText().getText().toString());
            }

            @Override
            public Map<String, Object> collectData() {
                detail.setUnitNum(this.getValue().toString());
                return super.collectData();
            }

            @Override
            public int validate(String text) {
                String value = (String) this.getValue();

                getInputLayout().setError(null);
                if (!TextUtils.isEmpty(value)) {
                    boolean errorFlag = false;

                    int num = HouseConstantUtil.parseIntOrZero(value);
                    errorFlag = (num >= 0 && num <= 10000000) ? false : true;
                    if (errorFlag) {
                        getEditText().setError(this.getErrorMessages().get(0));
                        return 0;
                    }
                } else {
                    return -1;
                }
                return -1;

            }

        };
        lieNum.setKey("unit_num");
        itemViewMap.put("unit_num", lieNum);
        itemKeys.add("unit_num");

        CustomItemView propertyCate = new CustomInputItemView() {
            @Override
            public void initView() {
                setTextView((TextView) activity.findViewById(R.id.property_textView));
                // The detail stores a property type ID. The text shown is the matching enumValue,
                // or empty if no configured choice has that ID.
                this.setValue(getValByIdfromChoice(detail.getPropertyTypeId(), conf.getPropertyType()));
                super.initView();
            }

            @Override
            public void onItemClick() {
                // The dialog lists the enumValue strings in configuration order, with index 0
                // preselected whatever the current value is. The chosen text becomes the value,
                // and collectData maps it back to an ID.
                showSingleItemListDialog(activity, CommunitySquareRegisterController.getListFromParam(conf.getPropertyType()), 0, new SelectItemsListRecyclerViewDialog.DataChangedListener() {
                    @Override
                    public void onDateChanged(String s, int which) {
                        setValue(s);
                    }
                });
            }

            @Override
            public Map<String, Object> collectData() {
                Map<String, Object> data = new HashMap<>();
                // Maps the shown text back to the first choice whose enumValue equals it; empty or
                // unknown text yields an empty ID. This map is built here instead of by the
                // superclass, so it holds only the ID under this item's key.
                String res = getIdByValfromChoice(this.getValue().toString(), conf.getPropertyType());

                data.put(this.getKey(), res);
                detail.setPropertyTypeId(res);

                return data;
            }

        };
        propertyCate.setKey("property_type");
        itemViewMap.put("property_type", propertyCate);
        itemKeys.add("property_type");

        CustomItemView propertyCost = new CustomInputItemView() {
            @Override
            public void initView() {
                setEditText((EditText) activity.findViewById(R.id.propertyCost_editText));
                final List<String> errorMessages = new ArrayList<>();
                // Property fee field with two messages. Index 0 covers malformed decimals and
                // non-positive amounts, index 1 covers amounts above the limit. validate returns 0
                // or 1 to match the index it used.
                errorMessages.add("小数点不超过2位");
                errorMessages.add("物业费已达上限，请重新输入");
                this.setErrorMessages(errorMessages);

                //Set data display
                this.setValue("" + HouseConstantUtil.nonZeroString(detail.getPropertyPrice()));
                super.initView();
            }

            @Override
            public void syncValue() {
                this.setValue(this.getEditText().getText().toString());
            }

            @Override
            public Map<String, Object> collectData() {
                detail.setPropertyPrice(this.getValue().toString());
                return super.collectData();
            }

            @Override
            public int validate(String text) {
                String value = (String) this.getValue();

                getInputLayout().setError(null);
                if (!TextUtils.isEmpty(value)) {
                    // Splitting on a literal dot separates the whole and fractional parts.
                    // Example: 12.345 gives [12, 345]; the fraction has three digits, so the call
                    // returns 0. 1.2.3 gives three parts and also returns 0. 12. gives just [12],
                    // because split drops trailing empty strings.
                    String[] floatNums = value.split("\\.");

                    if (floatNums.length > 2) {
                        getEditText().setError(this.getErrorMessages().get(0));
                        return 0;
                    } else if (floatNums.length > 1 && floatNums[1].length() > 2) {
                        getEditText().setError(this.getErrorMessages().get(0));
                        return 0;
                    } else {
                        boolean errorFlag = false;

                        // Reached only with at most one dot and at most two fractional digits.
                        float num = HouseConstantUtil.parseFloatSafe(value);
                        // A zero or negative amount shows the first message and returns 0. A lone
                        // dot splits into an empty array, so this check is skipped for it and only
                        // the range check below applies.
                        if (floatNums.length > 0 && num <= 0) {
                            getEditText().setError(this.getErrorMessages().get(0));
                            return 0;
                        }
                        // For a value that passed the check above, only the upper bound can
                        // trigger here. For example, 20000000 shows the second message and returns
                        // 1.
                        errorFlag = (num < 0 || num > 10000000) ? true : false;
                        if (errorFlag) {
                            getEditText().setError(this.getErrorMessages().get(1));
                            return 1;
                        }
                    }
                } else {
                    return -1;
                }
                return -1;
            }
        };
        propertyCost.setKey("property_price");
        itemViewMap.put("property_price", propertyCost);
        itemKeys.add("property_price");

        final CommunitySquareRegisterActivity activityRef = activity;

        // Building type item based on plain CustomItemView rather than the input variant. Its
        // state is the selected flag on each configured ParameterChoiceBean, not a single value.
        CustomItemView supportItem = new CustomItemView() {
            List<ParameterChoiceBean> buildingTypes;

            @Override
            public void initView() {
                // These are the same bean objects held by conf. The selected flags set here live
                // on the shared configuration list, and collectData reads them later.
                buildingTypes = conf.getBuildingType();

                // The detail stores the selected building type IDs as a comma-separated list.
                // Example: 2,5 marks the beans with IDs 2 and 5 as selected. After
                // checkSquareBean, an empty ID list splits into one empty string.
                String[] temps = detail.getBuildingTypeId().split(",");
                //init data
                for (ParameterChoiceBean bean : buildingTypes) {

                    // Flags are only set to true here, never cleared. A bean already selected on
                    // the same shared list stays selected.
                    for (int i = 0; i < temps.length; i++) {
                        if (bean.getEnumId().equals(temps[i])) {
                            bean.setSelected(true);
                        }
                    }
                }

                // The layout receives the bean list itself through reset. collectData reads the
                // selected flags from these beans, so choices made in the layout reach the result
                // only if they are recorded on the same objects.
                FlexSingleRadioGroupLayout flexSuitLayout = (FlexSingleRadioGroupLayout) activityRef.findViewById(R.id.buildingType_flexboxLayout);
                flexSuitLayout.setFlexDirection(0); // row

                flexSuitLayout.reset(buildingTypes);
            }

            @Override
            public Map<String, Object> collectData() {
                // Joins the IDs of the selected beans with commas, in configuration order, and
                // adds a comma only once the builder holds text. Example: beans 1, 3 and 4 with 3
                // and 4 selected give 3,4. That string is both returned under the key and written
                // to the detail.
                Map<String, Object> data = new HashMap<>();
                StringBuilder builder = new StringBuilder();

                for (int i = 0; i < buildingTypes.size(); i++) {
                    if (buildingTypes.get(i).isSelected()) {
                        if (!TextUtils.isEmpty(builder))
                            builder.append(",");
                        builder.append(buildingTypes.get(i).getEnumId());
                    }
                }
                data.put(getKey(), builder.toString());
                detail.setBuildingTypeId(builder.toString());
                return data;
            }
        };
        supportItem.setKey("building_type");
        itemViewMap.put("building_type", supportItem);
        itemKeys.add("building_type");

        CustomItemView houseLoc = new CustomInputItemView() {

            @Override
            public void initView() {
                setTextView((TextView) activity.findViewById(R.id.houseLoc_textView));
                // Building unit is stored as a choice ID and shown as its enumValue, in the same
                // way as the property type.
                this.setValue(getValByIdfromChoice(detail.getBuildingUnit(), conf.getBuildingUnit()));
                super.initView();
            }

            @Override
            public void onItemClick() {
                showSingleItemListDialog(activity, CommunitySquareRegisterController.getListFromParam(conf.getBuildingUnit()), 0, new SelectItemsListRecyclerViewDialog.DataChangedListener() {
                    @Override
                    public void onDateChanged(String s, int which) {
                        setValue(s);
                    }
                });
            }

            @Override
            public Map<String, Object> collectData() {
                Map<String, Object> data = new HashMap<>();

                // Maps the shown text back to the first matching choice ID, or empty if none
                // matches.
                String res = CommunitySquareRegisterController.getIdByValfromChoice(this.getValue().toString(), conf.getBuildingUnit());

                data.put(this.getKey(), res);
                // Next to the ID, adds a building_unit_changed flag: 1 when isValueChanged reports
                // a change, 0 otherwise.
                if (isValueChanged() == true) {
                    data.put("building_unit_changed", 1);
                } else {
                    data.put("building_unit_changed", 0);
                }
                detail.setBuildingUnit(res);
                return data;
            }
        };
        houseLoc.setKey("building_unit");
        itemViewMap.put("building_unit", houseLoc);
        itemKeys.add("building_unit");

        CustomItemView groundParking = new CustomInputItemView() {
            @Override
            public void initView() {
                // Above-ground parking space count.
                setEditText((EditText) activity.findViewById(R.id.pakingUNum_editText));
                final List<String> errorMessages = new ArrayList<>();
                errorMessages.add("车位数已达上限，请重新输入");
                this.setErrorMessages(errorMessages);

                //Set data display
                this.setValue("" + HouseConstantUtil.nonZeroString(detail.getParkingSpace()));
                super.initView();
            }

            @Override
            public void syncValue() {
                this.setValue(this.getEditText().getText().toString());
            }

            @Override
            public Map<String, Object> collectData() {
                detail.setParkingSpace(this.getValue().toString());
                return super.collectData();
            }

            @Override
            public int validate(String text) {
                String value = (String) this.getValue();

                getInputLayout().setError(null);
                if (!TextUtils.isEmpty(value)) {
                    boolean errorFlag = false;

                    // The value is parsed with parseFloatLimited, called with 2 as its second
                    // argument. A result below 0 or above 10,000,000 shows the single message and
                    // returns 0; anything else, including empty input, returns -1.
                    float num = HouseConstantUtil.parseFloatLimited(value, 2);
                    errorFlag = (num < 0 || num > 10000000) ? true : false;
                    if (errorFlag) {
                        getEditText().setError(this.getErrorMessages().get(0));
                        return 0;
                    }
                } else {
                    return -1;
                }
                return -1;

            }
        };
        groundParking.setKey("parking_space");
        itemViewMap.put("parking_space", groundParking);
        itemKeys.add("parking_space");

        CustomItemView underGroundParking = new CustomInputItemView() {
            @Override
            public void initView() {
                // Underground parking count, with the same parsing, range and return codes as the
                // above-ground count.
                setEditText((EditText) activity.findViewById(R.id.pakingDNum_editText));
                final List<String> errorMessages = new ArrayList<>();
                errorMessages.add("车位数已达上限，请重新输入");
                this.setErrorMessages(errorMessages);

                //Set data display
                this.setValue("" + HouseConstantUtil.nonZeroString(detail.getDownstairParkingSpace()));
                super.initView();
            }

            @Override
            public void syncValue() {
                this.setValue(this.getEditText().getText().toString());
            }

            @Override
            public Map<String, Object> collectData() {
                detail.setDownstairParkingSpace(this.getValue().toString());
                return super.collectData();
            }

            @Override
            public int validate(String text) {
                String value = (String) this.getValue();

                getInputLayout().setError(null);
                if (!TextUtils.isEmpty(value)) {
                    boolean errorFlag = false;

                    float num = HouseConstantUtil.parseFloatLimited(value, 2);
                    errorFlag = (num < 0 || num > 10000000) ? true : false;
                    if (errorFlag) {
                        getEditText().setError(this.getErrorMessages().get(0));
                        return 0;
                    }
                } else {
                    return -1;
                }
                return -1;

            }
        };
        underGroundParking.setKey("downstair_parking_space");
        itemViewMap.put("downstair_parking_space", underGroundParking);
        itemKeys.add("downstair_parking_space");

        CustomItemView groundParkingCost = new CustomInputItemView() {
            @Override
            public void initView() {
                // Above-ground parking fee. It is validated like the parking counts, so it shares
                // their range and codes but not the property fee's two-decimal check.
                setEditText((EditText) activity.findViewById(R.id.pakingUCost_editText));
                final List<String> errorMessages = new ArrayList<>();
                errorMessages.add("停车费已达上限，请重新输入");
                this.setErrorMessages(errorMessages);

                //Set data display
                this.setValue("" + HouseConstantUtil.nonZeroString(detail.getGroundParkingFee()));
                super.initView();
            }

            @Override
            public void syncValue() {
                this.setValue(this.getEditText().getText().toString());
            }

            @Override
            public Map<String, Object> collectData() {
                detail.setGroundParkingFee(this.getValue().toString());
                return super.collectData();
            }

            @Override
            public int validate(String text) {
                String value = (String) this.getValue();

                getInputLayout().setError(null);
                if (!TextUtils.isEmpty(value)) {
                    boolean errorFlag = false;

                    float num = HouseConstantUtil.parseFloatLimited(value, 2);
                    errorFlag = (num < 0 || num > 10000000) ? true : false;
                    if (errorFlag) {
                        getEditText().setError(this.getErrorMessages().get(0));
                        return 0;
                    }
                } else {
                    return -1;
                }
                return -1;

            }
        };
        groundParkingCost.setKey("ground_parking_fee");
        itemViewMap.put("ground_parking_fee", groundParkingCost);
        itemKeys.add("ground_parking_fee");

        CustomItemView underGroundParkingCost = new CustomInputItemView() {
            @Override
            public void initView() {
                // Underground parking fee, validated exactly like the above-ground fee.
                setEditText((EditText) activity.findViewById(R.id.pakingDCost_editText));
                final List<String> errorMessages = new ArrayList<>();
                errorMessages.add("停车费已达上限，请重新输入");
                this.setErrorMessages(errorMessages);

                //Set data display
                this.setValue("" + HouseConstantUtil.nonZeroString(detail.getDownstairParkingFee()));
                super.initView();
            }

            @Override
            public void syncValue() {
                this.setValue(this.getEditText().getText().toString());
            }

            @Override
            public Map<String, Object> collectData() {
                detail.setDownstairParkingFee(this.getValue().toString());
                return super.collectData();
            }

            @Override
            public int validate(String text) {
                String value = (String) this.getValue();

                getInputLayout().setError(null);
                if (!TextUtils.isEmpty(value)) {
                    boolean errorFlag = false;

                    float num = HouseConstantUtil.parseFloatLimited(value, 2);
                    errorFlag = (num < 0 || num > 10000000) ? true : false;
                    if (errorFlag) {
                        getEditText().setError(this.getErrorMessages().get(0));
                        return 0;
                    }
                } else {
                    return -1;
                }
                return -1;

            }
        };
        underGroundParkingCost.setKey("downstair_parking_fee");
        itemViewMap.put("downstair_parking_fee", underGroundParkingCost);
        itemKeys.add("downstair_parking_fee");

        CustomItemView propertyRightType = new CustomInputItemView() {
            @Override
            public void initView() {
                setTextView((TextView) activity.findViewById(R.id.propertyType_textView));
                // Ownership type can hold several IDs. getMulValByIdfromChoice turns the stored
                // comma list into enumValues joined with 、.
                this.setValue(getMulValByIdfromChoice(detail.getOwnershipTypeId(), conf.getOwnerShipType()));
                super.initView();
            }

            @Override
            public void onItemClick() {
                // The multi-choice dialog receives the configured beans themselves, not a list of
                // strings. The listener replaces the value with the text the dialog reports.
                showMultipleItemListDialog(activity, conf.getOwnerShipType(), new SelectMultipleItemsListRecyclerViewDialog.MulChooseDataChangedListener() {
                    @Override
                    public void onDataChanged(String selectStr) {
                        setValue(selectStr);
                    }
                });
            }

            @Override
            public Map<String, Object> collectData() {
                Map<String, Object> data = new HashMap<>();

                // Splits the shown text on 、 and maps each part back to IDs joined by commas, so
                // the dialog's text must use that same separator to survive the round trip.
                // Example: with choices 1 and 2 whose values are A and B, the text A、B yields 1,2.
                String temp = getMulIdByValfromChoice(this.getValue().toString(), conf.getOwnerShipType());
                data.put(this.getKey(), temp);
                detail.setOwnershipTypeId(temp);

                return data;
            }
        };
        propertyRightType.setKey("owner_ship_type");
        itemViewMap.put("owner_ship_type", propertyRightType);
        itemKeys.add("owner_ship_type");

        CustomItemView completedYear = new CustomInputItemView() {
            @Override
            public void initView() {
                setEditText((EditText) activity.findViewById(R.id.completedYear_editText));
                final List<String> errorMessages = new ArrayList<>();
                // Completion year field. An integer from 1000 to 10000 inclusive passes; a value
                // outside that range, such as 999, shows the message and returns 0.
                errorMessages.add(activity.getString(R.string.community_square_completedyear_errror1));
                this.setErrorMessages(errorMessages);

                //Set data display
                this.setValue("" + HouseConstantUtil.nonZeroString(detail.getPeriod()));
                super.initView();
            }

            @Override
            public void syncValue() {
                this.setValue(this.getEditText().getText().toString());
            }

            @Override
            public Map<String, Object> collectData() {
                detail.setPeriod(this.getValue().toString());
                return super.collectData();
            }

            @Override
            public int validate(String text) {
                String value = (String) this.getValue();

                getInputLayout().setError(null);

                if (!TextUtils.isEmpty(value)) {

                    boolean errorFlag = false;

                    int num = HouseConstantUtil.parseIntOrZero(value);
                    errorFlag = (num >= 1000 && num <= 10000) ? false : true;
                    if (errorFlag) {
                        getEditText().setError(this.getErrorMessages().get(0));
                        return 0;
                    }
                } else {
                    return -1;
                }
                return -1;

            }
        };
        completedYear.setKey("period");
        itemViewMap.put("period", completedYear);
        itemKeys.add("period");

        CustomItemView propertyAge = new CustomInputItemView() {
            @Override
            public void initView() {
                setTextView((TextView) activity.findViewById(R.id.yearLimited_textView));
                // Land use age limit is a single choice stored as an ID, handled like the property
                // type.
                this.setValue(getValByIdfromChoice(detail.getLandUseAgeLimit(), conf.getLandUseAgeLimit()));
                super.initView();
            }

            @Override
            public void onItemClick() {
                showSingleItemListDialog(activity, CommunitySquareRegisterController.getListFromParam(conf.getLandUseAgeLimit()), 0, new SelectItemsListRecyclerViewDialog.DataChangedListener() {
                    @Override
                    public void onDateChanged(String s, int which) {
                        setValue(s);
                    }
                });
            }

            @Override
            public Map<String, Object> collectData() {
                Map<String, Object> data = new HashMap<>();

                String res = getIdByValfromChoice(this.getValue().toString(), conf.getLandUseAgeLimit());

                data.put(this.getKey(), res);
                detail.setLandUseAgeLimit(res);
                return data;
            }
        };
        propertyAge.setKey("land_use_age_limit");
        itemViewMap.put("land_use_age_limit", propertyAge);
        itemKeys.add("land_use_age_limit");

        CustomItemView suiteBuilder = new CustomInputItemView() {
            @Override
            public void initView() {
                // Developer name. This and the following free-text items override neither
                // syncValue nor validate, so both come from CustomInputItemView. The starting
                // value concatenates the detail's getter, so it relies on checkSquareBean having
                // replaced a null with an empty string.
                setEditText((EditText) activity.findViewById(R.id.devCompany_editText));
                final List<String> errorMessages = new ArrayList<>();
                errorMessages.add("不能超过50个字符哦");
                this.setErrorMessages(errorMessages);

                //Set data display
                this.setValue("" + detail.getDevelopers());
                super.initView();
            }

            @Override
            public Map<String, Object> collectData() {
                detail.setDevelopers(this.getValue().toString());
                return super.collectData();
            }
        };
        suiteBuilder.setKey("developers");
        itemViewMap.put("developers", suiteBuilder);
        itemKeys.add("developers");

        CustomItemView propertyCom = new CustomInputItemView() {
            @Override
            public void initView() {
                // Property company name, handled like the developer field.
                setEditText((EditText) activity.findViewById(R.id.propertyServer_editText));
                final List<String> errorMessages = new ArrayList<>();
                errorMessages.add("不能超过50个字符哦");
                this.setErrorMessages(errorMessages);

                //Set data display
                this.setValue("" + detail.getPropertyCompany());
                super.initView();
            }

            @Override
            public Map<String, Object> collectData() {
                detail.setPropertyCompany(this.getValue().toString());
                return super.collectData();
            }
        };
        propertyCom.setKey("property_company");
        itemViewMap.put("property_company", propertyCom);
        itemKeys.add("property_company");

        CustomItemView propertyPerson = new CustomInputItemView() {
            @Override
            public void initView() {
                // Property address, handled like the developer field.
                setEditText((EditText) activity.findViewById(R.id.propertyServerAddr_editText));
                final List<String> errorMessages = new ArrayList<>();
                errorMessages.add("不能超过50个字符哦");
                this.setErrorMessages(errorMessages);

                //Set data display
                this.setValue("" + detail.getPropertyAddress());
                super.initView();
            }

            @Override
            public Map<String, Object> collectData() {
                detail.setPropertyAddress(this.getValue().toString());
                return super.collectData();
            }
        };
        propertyPerson.setKey("property_address");
        itemViewMap.put("property_address", propertyPerson);
        itemKeys.add("property_address");


        CustomItemView propertyPhone = new CustomInputItemView() {
            @Override
            public void initView() {
                // Property phone, following the same free-text pattern. checkSquareBean passes its
                // stored value through checkNumDefault, so a value read as negative is blanked
                // before it is shown.
                setEditText((EditText) activity.findViewById(R.id.propertyServerTel_editText));
                final List<String> errorMessages = new ArrayList<>();
                errorMessages.add(activity.getString(R.string.community_square_completedyear_errror1));
                this.setErrorMessages(errorMessages);

                //Set data display
                this.setValue("" + detail.getPropertyPhone());
                super.initView();
            }

            @Override
            public Map<String, Object> collectData() {
                detail.setPropertyPhone(this.getValue().toString());
                return super.collectData();
            }

        };
        propertyPhone.setKey("property_phone");
        itemViewMap.put("property_phone", propertyPhone);
        itemKeys.add("property_phone");

    }

    /**
     * Builds and shows a new single-choice dialog on each call. Its height comes from the
     * reg_list_height dimension, selectIndx picks the row selected at first, and the listener
     * receives the chosen string and its index.
     */
    public static void showSingleItemListDialog(final CommunitySquareRegisterActivity activity, List<String> list, int selectIndx, SelectItemsListRecyclerViewDialog.DataChangedListener listener) {
        int height = HouseConstantUtil.getDimenPixelSize(R.dimen.reg_list_height);
        SelectItemsListRecyclerViewDialog dialog = new SelectItemsListRecyclerViewDialog(activity, list, selectIndx, listener, height);
        dialog.show();
    }

    /**
     * Like the single-choice dialog, a new instance is built on each call. initDialog binds it to
     * this activity, list and listener before it is shown.
     */
    public static void showMultipleItemListDialog(final CommunitySquareRegisterActivity activity, List<ParameterChoiceBean> list, SelectMultipleItemsListRecyclerViewDialog.MulChooseDataChangedListener listener) {
        int height = HouseConstantUtil.getDimenPixelSize(R.dimen.reg_list_height);
        SelectMultipleItemsListRecyclerViewDialog dialog = new SelectMultipleItemsListRecyclerViewDialog();
        dialog.initDialog(activity, list, listener, height);
        dialog.show();
    }

    //从paramchoice中取出值
    public static List<String> getListFromParam(List<ParameterChoiceBean> list) {
        // Collects each bean's enumValue in list order, so a dialog row index matches the bean at
        // that index. An empty list gives an empty result; a null list throws in the for-each
        // loop.
        List<String> result = new ArrayList<>();

        for (ParameterChoiceBean bean : list) {
            result.add(bean.getEnumValue());
        }
        return result;
    }

    //从paramchoice中取出ID
    public static List<String> getListFromParamId(List<ParameterChoiceBean> list) {
        // Same as getListFromParam, but collects the enumId values.
        List<String> result = new ArrayList<>();

        for (ParameterChoiceBean bean : list) {
            result.add(bean.getEnumId());
        }
        return result;
    }

    /**
     * Normalises a detail in place and returns the same instance. String fields that are null
     * become empty, and numeric fields pass through checkNumDefault, which also blanks negatives.
     * Example: a parking space of -1 becomes empty, while 20 stays 20.
     */
    public static CommunitySquareDetail checkSquareBean(CommunitySquareDetail detail) {
        detail.setPropertyTypeId(checkStrDefault(detail.getPropertyTypeId()));
        // ringGrowth and averagePrices are handled directly: only a null is replaced, with an
        // empty string or an empty list.
        if (detail.getRingGrowth() == null) detail.setRingGrowth("");
        detail.setRentHouseNum(checkNumDefault(detail.getRentHouseNum()));
        detail.setResoldHouseNum(checkNumDefault(detail.getResoldHouseNum()));
        detail.setAddress(checkStrDefault(detail.getAddress()));
        detail.setAlias(checkStrDefault(detail.getAlias()));
        if (detail.getAveragePrices() == null) detail.setAveragePrices(new ArrayList<>());
        detail.setAveragePriceUnit(checkStrDefault(detail.getAveragePriceUnit()));
        detail.setBlockName(checkStrDefault(detail.getBlockName()));
        detail.setBuildingArea(checkNumDefault(detail.getBuildingArea()));
        detail.setDevelopers(checkStrDefault(detail.getDevelopers()));
        detail.setPropertyPrice(checkNumDefault(detail.getPropertyPrice()));
        detail.setBuildingTypeId(checkStrDefault(detail.getBuildingTypeId()));
        detail.setBuildingUnit(checkStrDefault(detail.getBuildingUnit()));
        detail.setParkingSpace(checkNumDefault(detail.getParkingSpace()));
        detail.setDownstairParkingSpace(checkNumDefault(detail.getDownstairParkingSpace()));
        detail.setGroundParkingFee(checkNumDefault(detail.getGroundParkingFee()));
        detail.setDownstairParkingFee(checkNumDefault(detail.getDownstairParkingFee()));
        detail.setOwnershipTypeId(checkStrDefault(detail.getOwnershipTypeId()));
        detail.setPeriod(checkNumDefault(detail.getPeriod()));
        detail.setLandUseAgeLimit(checkStrDefault(detail.getLandUseAgeLimit()));
        detail.setPropertyCompany(checkStrDefault(detail.getPropertyCompany()));
        detail.setPropertyAddress(checkStrDefault(detail.getPropertyAddress()));
        // The phone number goes through the numeric check, so a value read as below zero is
        // cleared.
        detail.setPropertyPhone(checkNumDefault(detail.getPropertyPhone()));

        detail.setBlockId(checkStrDefault(detail.getBlockId()));
        detail.setDistrictId(checkStrDefault(detail.getDistrictId()));


        return detail;
    }


    //空或负数则返回空
    public static String checkNumDefault(String input) {
        // Null becomes empty. Any other input is kept unless parseFloatSafe reads it as below
        // zero. Example: -1 becomes empty, while 0 and 3.5 are kept.
        if (input == null) {
            input = "";
        } else {
            if (HouseConstantUtil.parseFloatSafe(input) < 0) input = "";
        }
        return input;
    }

    /**
     * Null becomes an empty string; any other value, blank text included, is returned unchanged.
     */
    public static String checkStrDefault(String input) {
        if (input == null) {
            input = "";
        }
        return input;
    }


    //填完小区后的初始化
    public static void setCommunityInfo(CommunitySquareDetail detail, CommunityInfo info) {
        // Copies the identifying fields of the picked community into the detail, overwriting
        // earlier values. The community name fills both communityName and alias, and the info's
        // region fields go to the district ID and district name.
        detail.setCommunityId(info.getCommunityId());
        detail.setBlockId(info.getBlockId());
        detail.setDistrictId(info.getRegionId());
        detail.setAddress(info.getCommunityAddress());
        detail.setCommunityName(info.getCommunityName());
        detail.setAlias(info.getCommunityName());
        detail.setBlockName(info.getBlock());
        detail.setDistrictName(info.getRegion());

    }

    //创建一个node的属性
    public static CommunitySquareDetail getInitSquareBean(CommunityInfo info) {
        // Builds a fresh detail for a newly picked community. Identity fields come from info, the
        // photo and price lists start empty, and checkSquareBean then blanks every remaining null
        // field so the form items can read them.
        CommunitySquareDetail detail = new CommunitySquareDetail();
        setCommunityInfo(detail, info);

        detail.setPics(new ArrayList<>());
        detail.setAveragePrices(new ArrayList<>());

        detail = checkSquareBean(detail);
        return detail;
    }

    //根据ID获得值
    public static String getValByIdfromChoice(String input, List<ParameterChoiceBean> beans) {
        // Returns the enumValue of the first bean whose enumId equals input, or an empty string if
        // none does. A null input matches nothing and also gives an empty string.
        for (ParameterChoiceBean bean : beans) {
            if (bean.getEnumId().equals(input)) {
                return bean.getEnumValue();
            }
        }

        return "";
    }

    //通过多个id获得多个val
    public static String getMulValByIdfromChoice(String input, List<ParameterChoiceBean> beans) {
        // Turns a comma-separated ID list into text joined with 、, in the order the IDs appear;
        // unknown IDs are dropped. Example: 3,1 with beans 1=A and 3=C gives C、A.
        String temp = "";

        if (!TextUtils.isEmpty(input)) {
            String[] ids = input.split(",");

            for (int i = 0; i < ids.length; i++) {
                for (ParameterChoiceBean bean : beans) {
                    if (bean.getEnumId().equals(ids[i])) temp += bean.getEnumValue() + "、";
                }
            }
        }
        // Removes the trailing separator; it is one character, so cutting one character is enough.
        // Empty or null input, or input with no matches, returns an empty string.
        if (!temp.equals("")) {
            return temp.substring(0, temp.length() - 1);
        }
        return temp;
    }

    //待选内容的检查
    public static CommunitySquareRegConf checkCommunitySquare(CommunitySquareRegConf conf) {
        // Replaces a missing configuration, and each missing choice list, with an empty one in
        // place so callers can iterate every list. The same object is returned.
        if (conf == null) conf = new CommunitySquareRegConf();

        if (conf.getPropertyType() == null) conf.setPropertyType(new ArrayList<ParameterChoiceBean>());
        if (conf.getBuildingUnit() == null) conf.setBuildingUnit(new ArrayList<ParameterChoiceBean>());
        if (conf.getBuildingType() == null) conf.setBuildingType(new ArrayList<ParameterChoiceBean>());
        if (conf.getLandUseAgeLimit() == null) conf.setLandUseAgeLimit(new ArrayList<ParameterChoiceBean>());
        if (conf.getOwnerShipType() == null) conf.setOwnerShipType(new ArrayList<ParameterChoiceBean>());

        return conf;
    }

    //根据具体值获得ID
    public static String getIdByValfromChoice(String input, List<ParameterChoiceBean> beans) {
        // Returns the enumId of the first bean whose enumValue equals input. When two choices
        // share a value, the first one wins; no match gives an empty string.
        for (ParameterChoiceBean bean : beans) {
            if (bean.getEnumValue().equals(input)) {
                return bean.getEnumId();
            }
        }

        return "";
    }

    //根据多个具体值获得多个ID
    public static String getMulIdByValfromChoice(String input, List<ParameterChoiceBean> beans) {
        // Inverse of getMulValByIdfromChoice: splits on 、 and appends the ID of every bean whose
        // value matches, so a value shared by two beans yields both IDs. The input must not be
        // null, because isEmpty is called on it.
        String temp = "";

        if (!input.isEmpty()) {
            String[] ids = input.split("、");
            for (int i = 0; i < ids.length; i++) {
                for (ParameterChoiceBean bean : beans) {
                    if (bean.getEnumValue().equals(ids[i])) temp += bean.getEnumId() + ",";
                }
            }
        }
        if (!temp.equals("")) {
            // Drops the final comma. Example: A、B with A=1 and B=2 builds 1,2, and after the trim
            // it returns 1,2.
            return temp.substring(0, temp.length() - 1);
        }
        return temp;
    }

}

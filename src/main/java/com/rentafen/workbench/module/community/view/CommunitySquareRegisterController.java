/*
 * Builds and registers the input handlers for a community registration form, and provides helpers
 * that turn stored enum ids into display labels and back. addInputs creates one handler per field
 * and binds it to a view in the activity. Each handler loads its starting text from a
 * CommunitySquareDetail in init, and most of them validate in checkInput. In toMap each handler
 * writes its final value back into that same detail and returns the request parameters. Choice
 * fields show labels but send ids, translated through configuration lists that are parsed from
 * JSON and null-filled by ensureConf. normalizeDetail and createDetail prepare a detail so that
 * those init methods can read its fields without null checks.
 */
package com.rentafen.workbench.module.community.view;

import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import com.rentafen.android.framework.http.data.ParameterChoiceBean;
import com.rentafen.android.framework.model.community.CommunitySquareRegConf;
import com.rentafen.android.framework.utils.HouseConstantUtil;
import com.rentafen.workbench.R;
import com.rentafen.workbench.module.community.activity.CommunitySquareRegisterActivity;
import com.rentafen.workbench.module.community.model.http.CommunitySquareDetail;
import com.rentafen.workbench.module.community.model.local.CommunityInfo;
import com.rentafen.workbench.view.customitemview.AbsSecondHouseRegisterSuiteInput;
import com.rentafen.workbench.view.customitemview.SecondHouseRegisterSuiteInput;
import com.rentafen.workbench.view.dialog.SelectItemsListRecyclerViewDialog;
import com.rentafen.workbench.view.dialog.SelectMultipleItemsListRecyclerViewDialog;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Holds no instance state; every method is static and works only on the objects passed to it.
 */
public class CommunitySquareRegisterController {


    /**
     * Creates one handler per form field, puts it in mapInputs under its request key and appends
     * that key to keys, so keys ends in construction order, from room_num to property_phone. The
     * handlers close over activity, data and config. Because each toMap copies its value into
     * data, data matches the submitted request once every toMap has run. Choice fields keep the
     * shown label as their value and convert it to an enum id only in toMap.
     */
    public static void addInputs(final CommunitySquareRegisterActivity activity, Map<String, AbsSecondHouseRegisterSuiteInput> mapInputs, List<String> keys, final CommunitySquareDetail data) {

        // The configuration is parsed again on every call, so the selection flags that the
        // building-type handler sets on its beans belong to this call's objects only. ensureConf
        // replaces a null parse result, or any null choice list, with empty lists, so the lookups
        // below can loop without null checks.
        final CommunitySquareRegConf config = ensureConf(new Gson().fromJson(HouseConstantUtil.getCommunitySquareConfiguration(), CommunitySquareRegConf.class));

        //户数
        AbsSecondHouseRegisterSuiteInput familyNum = new SecondHouseRegisterSuiteInput() {

            @Override
            public int checkInput(String text) {

                String value = (String) getValue();

                getHintView().setError(null);

                if (TextUtils.isEmpty(value))
                    return -1;

                int num = HouseConstantUtil.parseIntOrZero(value);
                // Both bounds are inclusive: 0 and 10000000 pass, while 10000001 shows the first
                // message and returns 0.
                if (num < 0 || num > 10000000) {
                    getInputView().setError(getOptions().get(0));
                    return 0;
                } else
                    return -1;

            }

            @Override
            public void init() {
                setInputView((EditText) activity.findViewById(R.id.familyNum_editText));
                List<String> errorArray = new ArrayList<>();
                errorArray.add(activity.getString(R.string.community_square_familynum_errror1));
                setOptions(errorArray);
                setValue(HouseConstantUtil.formatNumber(data.getRoomNum()) + "");
                super.init();

            }

            // checkInput and toMap read the value rather than the view's text, and this copies the
            // typed text into that value.
            public void commitText() {
                setValue(getInputView().getText().toString());
            }

            @Override
            public Map<String, Object> toMap() {
                data.setRoomNum(getValue().toString());
                return super.toMap();
            }
        };

        // This is the only handler marked modified at creation; the others keep whatever state the
        // base class starts them with.
        familyNum.setModified(true);
        familyNum.setKey("room_num");
        mapInputs.put("room_num", familyNum);
        keys.add("room_num");

        //单元数
        AbsSecondHouseRegisterSuiteInput unitNum = new SecondHouseRegisterSuiteInput() {

            @Override
            public int checkInput(String text) {

                String value = (String) getValue();

                getHintView().setError(null);

                if (TextUtils.isEmpty(value))
                    return -1;

                int num = HouseConstantUtil.parseIntOrZero(value);
                if (num < 0 || num > 10000000) {
                    getInputView().setError(getOptions().get(0));
                    return 0;
                } else
                    return -1;

            }

            @Override
            public void init() {
                setInputView((EditText) activity.findViewById(R.id.unitNum_editText));
                List<String> errorArray = new ArrayList<>();
                errorArray.add("单元数已超过上限，请重新输入");
                setOptions(errorArray);
                setValue(HouseConstantUtil.formatNumber(data.getUnitNum()) + "");
                super.init();

            }

            public void commitText() {
                setValue(getInputView().getText().toString());
            }

            @Override
            public Map<String, Object> toMap() {
                data.setUnitNum(getValue().toString());
                return super.toMap();
            }
        };

        unitNum.setKey("unit_num");
        mapInputs.put("unit_num", unitNum);
        keys.add("unit_num");

        //物业类型
        AbsSecondHouseRegisterSuiteInput propertyType = new SecondHouseRegisterSuiteInput() {

            @Override
            public void init() {
                setInputView((TextView) activity.findViewById(R.id.property_textView));
                setValue(enumIdToValue(data.getPropertyTypeId(), config.getPropertyType()));
                super.init();
            }

            @Override
            public void onInputTouched() {
                showSingleSelectDialog(activity, extractEnumValues(config.getPropertyType()), 0, new SelectItemsListRecyclerViewDialog.DataChangedListener() {
                    @Override
                    public void onItemChanged(String text, int selectedId) {
                        setValue(text);
                    }
                });
            }

            @Override
            public Map<String, Object> toMap() {
                Map<String, Object> params = new HashMap<>();
                String ids = valueToId(getValue().toString(), config.getPropertyType());
                params.put(getKey(), ids);
                data.setPropertyTypeId(ids);
                return params;
            }
        };
        propertyType.setKey("property_type");
        mapInputs.put("property_type", propertyType);
        keys.add("property_type");

        //物业费
        AbsSecondHouseRegisterSuiteInput propertyCost = new SecondHouseRegisterSuiteInput() {

            @Override
            public int checkInput(String text) {

                String value = (String) getValue();
                getHintView().setError(null);

                if (TextUtils.isEmpty(value))
                    return -1;

                // The dot is escaped because split takes a regular expression, in which a bare dot
                // matches any character.
                String[] split = value.split("\\.");

                if (split.length > 2) {
                    getInputView().setError(getOptions().get(0));
                    return 0;
                }

                if (split.length > 1 && split[1].length() > 2) {
                    getInputView().setError(getOptions().get(0));
                    return 0;
                }

                float num = HouseConstantUtil.parseFloatOrZero(value);
                // split.length is zero only when the text is made of dots alone, because split
                // drops trailing empty strings; such text skips this check.
                if (split.length > 0 && num <= 0) {
                    getInputView().setError(getOptions().get(0));
                    return 0;
                }
                if (num < 0 || num > 10000000) {
                    getInputView().setError(getOptions().get(1));
                    return 1;
                }
                return -1;

            }

            @Override
            public void init() {
                setInputView((EditText) activity.findViewById(R.id.propertyCost_editText));
                List<String> errorArray = new ArrayList<>();
                errorArray.add("小数点不超过2位");
                errorArray.add("物业费已达上限，请重新输入");

                setOptions(errorArray);
                setValue(HouseConstantUtil.formatNumber(data.getPropertyPrice()) + "");
                super.init();

            }

            public void commitText() {
                setValue(getInputView().getText().toString());
            }

            @Override
            public Map<String, Object> toMap() {
                data.setPropertyPrice(getValue().toString());
                return super.toMap();
            }
        };

        propertyCost.setKey("property_price");
        mapInputs.put("property_price", propertyCost);
        keys.add("property_price");

        //建筑类型
        AbsSecondHouseRegisterSuiteInput buildingType = new AbsSecondHouseRegisterSuiteInput() {

            // Holds the config's building-type beans once init has run. toMap reads selection from
            // these same objects, so init must run before toMap.
            List<ParameterChoiceBean> dataList;

            @Override
            public void init() {
                //这里无需设置inputView
                dataList = config.getBuildingType();
                // Marks each config bean whose id appears in the comma-separated stored ids; for
                // example "1,3" selects the beans with ids 1 and 3. Ids not in the config are
                // ignored, and an empty stored string yields one empty token. getBuildingTypeId()
                // must not be null here; normalizeDetail and createDetail turn null into an empty
                // string.
                String[] ids = data.getBuildingTypeId().split(",");
                for (ParameterChoiceBean item : dataList) {
                    for (int i = 0; i < ids.length; i++) {
                        if (item.getEnumId().equals(ids[i])) {
                            item.setSelected(true);
                        }
                    }
                }

                // The tab layout receives the same bean instances, so the selection it shows
                // starts from the flags set in the loop above.
                FlexSingleRadioGroupLayout flexibleTabs = (FlexSingleRadioGroupLayout) activity.findViewById(R.id.buildingType_flexboxLayout);
                flexibleTabs.setFlexDirection(0);
                flexibleTabs.setTabs(dataList);
            }


            @Override
            public Map<String, Object> toMap() {
                Map<String, Object> params = new HashMap<>();

                StringBuilder s = new StringBuilder();

                for (int i = 0; i < dataList.size(); i++) {
                    if (dataList.get(i).isSelected()) {
                        // TextUtils.isEmpty accepts the StringBuilder as a CharSequence, so a
                        // comma is added only after the first id.
                        if (!TextUtils.isEmpty(s))
                            s.append(",");

                        s.append(dataList.get(i).getEnumId());
                    }
                }

                params.put(getKey(), s.toString());
                data.setBuildingTypeId(s.toString());
                return params;
            }
        };
        buildingType.setKey("building_type");
        mapInputs.put("building_type", buildingType);
        keys.add("building_type");

        //楼栋情况
        AbsSecondHouseRegisterSuiteInput buildingUnit = new SecondHouseRegisterSuiteInput() {

            @Override
            public void init() {
                setInputView((TextView) activity.findViewById(R.id.houseLoc_textView));
                setValue(enumIdToValue(data.getBuildingUnit(), config.getBuildingUnit()));
                super.init();
            }

            @Override
            public void onInputTouched() {
                showSingleSelectDialog(activity, extractEnumValues(config.getBuildingUnit()), 0, new SelectItemsListRecyclerViewDialog.DataChangedListener() {
                    @Override
                    public void onItemChanged(String text, int selectedId) {
                        setValue(text);
                    }
                });
            }

            @Override
            public Map<String, Object> toMap() {
                Map<String, Object> params = new HashMap<>();

                String id = valueToId(getValue().toString(), config.getBuildingUnit());
                params.put(getKey(), id);
                if (!isUnchanged()) {
                    params.put("building_unit_changed", 1);
                } else {
                    params.put("building_unit_changed", 0);
                }
                data.setBuildingUnit(id);
                return params;
            }
        };
        buildingUnit.setKey("building_unit");
        mapInputs.put("building_unit", buildingUnit);
        keys.add("building_unit");

        //车位数
        AbsSecondHouseRegisterSuiteInput parkingSpace = new SecondHouseRegisterSuiteInput() {

            @Override
            public int checkInput(String text) {

                String value = (String) getValue();
                getHintView().setError(null);

                if (TextUtils.isEmpty(value))
                    return -1;

                float num = HouseConstantUtil.parseFloatLimited(value, 2);
                if (num < 0 || num > 10000000) {
                    getInputView().setError(getOptions().get(0));
                    return 0;
                } else
                    return -1;

            }

            @Override
            public void init() {
                setInputView((EditText) activity.findViewById(R.id.pakingUNum_editText));
                List<String> errorArray = new ArrayList<>();
                errorArray.add("车位数已达上限，请重新输入");
                setOptions(errorArray);
                setValue(HouseConstantUtil.formatNumber(data.getParkingSpace()) + "");
                super.init();

            }

            public void commitText() {
                setValue(getInputView().getText().toString());
            }

            @Override
            public Map<String, Object> toMap() {
                data.setParkingSpace(getValue().toString());
                return super.toMap();
            }
        };
        parkingSpace.setKey("parking_space");
        mapInputs.put("parking_space", parkingSpace);
        keys.add("parking_space");

        //地下车位数
        AbsSecondHouseRegisterSuiteInput downstairParkingSpace = new SecondHouseRegisterSuiteInput() {

            @Override
            public int checkInput(String text) {

                String value = (String) getValue();
                getHintView().setError(null);

                if (TextUtils.isEmpty(value))
                    return -1;

                float num = HouseConstantUtil.parseFloatLimited(value, 2);
                if (num < 0 || num > 10000000) {
                    getInputView().setError(getOptions().get(0));
                    return 0;
                } else
                    return -1;

            }

            @Override
            public void init() {
                setInputView((EditText) activity.findViewById(R.id.pakingDNum_editText));
                List<String> errorArray = new ArrayList<>();
                errorArray.add("车位数已达上限，请重新输入");
                setOptions(errorArray);
                setValue(HouseConstantUtil.formatNumber(data.getDownstairParkingSpace()) + "");
                super.init();

            }

            public void commitText() {
                setValue(getInputView().getText().toString());
            }

            @Override
            public Map<String, Object> toMap() {
                data.setDownstairParkingSpace(getValue().toString());
                return super.toMap();
            }
        };
        downstairParkingSpace.setKey("downstair_parking_space");
        mapInputs.put("downstair_parking_space", downstairParkingSpace);
        keys.add("downstair_parking_space");

        //停车费
        AbsSecondHouseRegisterSuiteInput groundParkingFee = new SecondHouseRegisterSuiteInput() {

            @Override
            public int checkInput(String text) {

                String value = (String) getValue();
                getHintView().setError(null);

                if (TextUtils.isEmpty(value))
                    return -1;

                float num = HouseConstantUtil.parseFloatLimited(value, 2);
                if (num < 0 || num > 10000000) {
                    getInputView().setError(getOptions().get(0));
                    return 0;
                } else
                    return -1;

            }

            @Override
            public void init() {
                setInputView((EditText) activity.findViewById(R.id.pakingUCost_editText));
                List<String> errorArray = new ArrayList<>();
                errorArray.add("停车费已达上限，请重新输入");
                setOptions(errorArray);
                setValue(HouseConstantUtil.formatNumber(data.getGroundParkingFee()) + "");
                super.init();

            }

            public void commitText() {
                setValue(getInputView().getText().toString());
            }

            @Override
            public Map<String, Object> toMap() {
                data.setGroundParkingFee(getValue().toString());
                return super.toMap();
            }
        };
        groundParkingFee.setKey("ground_parking_fee");
        mapInputs.put("ground_parking_fee", groundParkingFee);
        keys.add("ground_parking_fee");


        //地下停车费
        AbsSecondHouseRegisterSuiteInput downstairParkingFee = new SecondHouseRegisterSuiteInput() {

            @Override
            public int checkInput(String text) {

                String value = (String) getValue();
                getHintView().setError(null);

                if (TextUtils.isEmpty(value))
                    return -1;

                float num = HouseConstantUtil.parseFloatLimited(value, 2);
                if (num < 0 || num > 10000000) {
                    getInputView().setError(getOptions().get(0));
                    return 0;
                } else
                    return -1;

            }

            @Override
            public void init() {
                setInputView((EditText) activity.findViewById(R.id.pakingDCost_editText));
                List<String> errorArray = new ArrayList<>();
                errorArray.add("停车费已达上限，请重新输入");
                setOptions(errorArray);
                setValue(HouseConstantUtil.formatNumber(data.getDownstairParkingFee()) + "");
                super.init();

            }

            public void commitText() {
                setValue(getInputView().getText().toString());
            }

            @Override
            public Map<String, Object> toMap() {
                data.setDownstairParkingFee(getValue().toString());
                return super.toMap();
            }
        };
        downstairParkingFee.setKey("downstair_parking_fee");
        mapInputs.put("downstair_parking_fee", downstairParkingFee);
        keys.add("downstair_parking_fee");

        //产权类型
        AbsSecondHouseRegisterSuiteInput ownershipType = new SecondHouseRegisterSuiteInput() {

            @Override
            public void init() {

                setInputView((TextView) activity.findViewById(R.id.propertyType_textView));
                // The stored value is a comma-separated id list. idsToValues turns it into labels
                // joined by '、'; for example, ids "1,3" with labels A and C become "A、C".
                setValue(idsToValues(data.getOwnershipTypeId(), config.getOwnerShipType()));
                super.init();


            }

            @Override
            public void onInputTouched() {
                // The multi-select dialog receives the config beans themselves, and its result
                // string replaces the value unchanged.
                showMultiSelectDialog(activity, config.getOwnerShipType(), new SelectMultipleItemsListRecyclerViewDialog.MulChooseDataChangedListener() {
                    @Override
                    public void onSelectionChanged(String result) {
                        setValue(result);
                    }

                });
            }

            @Override
            public Map<String, Object> toMap() {
                Map<String, Object> params = new HashMap<>();

                // valuesToIds splits the value on '、', maps each label back to its id and joins
                // the ids with commas, which reverses idsToValues: "A、C" becomes "1,3". Labels not
                // in the config are dropped.
                String ids = valuesToIds(getValue().toString(), config.getOwnerShipType());
                params.put(getKey(), ids);
                data.setOwnershipTypeId(ids);
                return params;
            }
        };
        ownershipType.setKey("owner_ship_type");
        mapInputs.put("owner_ship_type", ownershipType);
        keys.add("owner_ship_type");

        //建成年份
        AbsSecondHouseRegisterSuiteInput period = new SecondHouseRegisterSuiteInput() {

            @Override
            public int checkInput(String text) {

                String value = (String) getValue();
                getHintView().setError(null);

                if (TextUtils.isEmpty(value))
                    return -1;

                //1000 <=年份<= 10000
                int year = HouseConstantUtil.parseIntOrZero(value);
                // Years from 1000 to 10000 inclusive pass. 999 or 10001 return 0 with the year
                // message, and an empty field passes.
                if (year < 1000 || year > 10000) {
                    getInputView().setError(getOptions().get(0));
                    return 0;
                } else
                    return -1;
            }

            @Override
            public void init() {
                setInputView((EditText) activity.findViewById(R.id.completedYear_editText));
                List<String> errorArray = new ArrayList<>();
                errorArray.add(activity.getString(R.string.community_square_completedyear_errror1));
                setOptions(errorArray);
                setValue(HouseConstantUtil.formatNumber(data.getPeriod()) + "");
                super.init();

            }

            public void commitText() {
                setValue(getInputView().getText().toString());
            }

            @Override
            public Map<String, Object> toMap() {
                data.setPeriod(getValue().toString());
                return super.toMap();
            }
        };
        period.setKey("period");
        mapInputs.put("period", period);
        keys.add("period");

        //土地使用年限
        AbsSecondHouseRegisterSuiteInput landUseAgeLimit = new SecondHouseRegisterSuiteInput() {


            @Override
            public void init() {
                setInputView((TextView) activity.findViewById(R.id.yearLimited_textView));
                setValue(enumIdToValue(data.getLandUseAgeLimit(), config.getLandUseAgeLimit()));
                super.init();
            }

            @Override
            public void onInputTouched() {
                showSingleSelectDialog(activity, extractEnumValues(config.getLandUseAgeLimit()), 0, new SelectItemsListRecyclerViewDialog.DataChangedListener() {
                    @Override
                    public void onItemChanged(String text, int selectedId) {
                        setValue(text);
                    }
                });
            }

            @Override
            public Map<String, Object> toMap() {
                Map<String, Object> params = new HashMap<>();

                // The stored land-use id comes from the shown label by exact text match, so the
                // value must equal one of the config labels to send a non-empty id.
                String id = valueToId(getValue().toString(), config.getLandUseAgeLimit());
                params.put(getKey(), id);
                data.setLandUseAgeLimit(id);
                return params;
            }
        };
        landUseAgeLimit.setKey("land_use_age_limit");
        mapInputs.put("land_use_age_limit", landUseAgeLimit);
        keys.add("land_use_age_limit");

        //开发商
        AbsSecondHouseRegisterSuiteInput developers = new SecondHouseRegisterSuiteInput() {

            @Override
            public void init() {
                setInputView((EditText) activity.findViewById(R.id.devCompany_editText));
                List<String> errorArray = new ArrayList<>();
                errorArray.add("不能超过50个字符哦");
                setOptions(errorArray);
                setValue(data.getDevelopers() + "");
                super.init();
            }

            // Not annotated, but it has the toMap signature and so overrides it. It stores the
            // value in data before the base map is built.
            public Map<String, Object> toMap() {
                data.setDevelopers(getValue().toString());
                return super.toMap();
            }
        };
        developers.setKey("developers");
        mapInputs.put("developers", developers);
        keys.add("developers");

        //物业服务
        AbsSecondHouseRegisterSuiteInput propertyCompany = new SecondHouseRegisterSuiteInput() {

            @Override
            public void init() {
                setInputView((EditText) activity.findViewById(R.id.propertyServer_editText));
                List<String> errorArray = new ArrayList<>();
                errorArray.add("不能超过50个字符哦");
                setOptions(errorArray);
                setValue(data.getPropertyCompany() + "");
                super.init();
            }

            public Map<String, Object> toMap() {
                data.setPropertyCompany(getValue().toString());
                return super.toMap();
            }
        };
        propertyCompany.setKey("property_company");
        mapInputs.put("property_company", propertyCompany);
        keys.add("property_company");

        //物业服务地址
        AbsSecondHouseRegisterSuiteInput propertyAddress = new SecondHouseRegisterSuiteInput() {

            @Override
            public void init() {
                setInputView((EditText) activity.findViewById(R.id.propertyServerAddr_editText));
                List<String> errorArray = new ArrayList<>();
                errorArray.add("不能超过50个字符哦");
                setOptions(errorArray);
                setValue(data.getPropertyAddress() + "");
                super.init();
            }

            public Map<String, Object> toMap() {
                data.setPropertyAddress(getValue().toString());
                return super.toMap();
            }
        };
        propertyAddress.setKey("property_address");
        mapInputs.put("property_address", propertyAddress);
        keys.add("property_address");

        //电话
        AbsSecondHouseRegisterSuiteInput propertyPhone = new SecondHouseRegisterSuiteInput() {


            @Override
            public void init() {
                setInputView((EditText) activity.findViewById(R.id.propertyServerTel_editText));
                List<String> errorArray = new ArrayList<>();
                errorArray.add(activity.getString(R.string.community_square_completedyear_errror1));
                setOptions(errorArray);
                setValue(data.getPropertyPhone() + "");
                super.init();
            }

            public Map<String, Object> toMap() {
                data.setPropertyPhone(getValue().toString());
                return super.toMap();
            }
        };
        propertyPhone.setKey("property_phone");
        mapInputs.put("property_phone", propertyPhone);
        keys.add("property_phone");

    }


    /**
     * Returns the labels in list order, one per bean, with duplicates kept; an empty list gives an
     * empty list. These lists feed the single-select dialogs, whose picked label valueToId later
     * matches back to an id.
     */
    public static List<String> extractEnumValues(List<ParameterChoiceBean> beans) {
        List<String> values = new ArrayList<>();
        for (ParameterChoiceBean bean : beans) values.add(bean.getEnumValue());
        return values;
    }

    /**
     * Walks the list the same way as extractEnumValues but collects ids, in list order.
     */
    public static List<String> extractEnumIds(List<ParameterChoiceBean> beans) {
        List<String> ids = new ArrayList<>();
        for (ParameterChoiceBean bean : beans) ids.add(bean.getEnumId());
        return ids;
    }

    /**
     * Changes the given object in place and returns it. Null text fields become empty strings.
     * Count, price, year and phone fields become empty when null or when they parse below zero.
     * averagePrices gets an empty list only when it is null. Afterwards the init methods above can
     * split or display these fields directly.
     */
    public static CommunitySquareDetail normalizeDetail(CommunitySquareDetail data) {
        data.setPropertyTypeId(nullToEmpty(data.getPropertyTypeId()));
        if (data.getRingGrowth() == null) data.setRingGrowth("");
        data.setRentHouseNum(nonNegativeOrEmpty(data.getRentHouseNum()));
        data.setResoldHouseNum(nonNegativeOrEmpty(data.getResoldHouseNum()));
        data.setAddress(nullToEmpty(data.getAddress()));
        data.setAlias(nullToEmpty(data.getAlias()));
        if (data.getAveragePrices() == null) data.setAveragePrices(new ArrayList<>());
        data.setAveragePriceUnit(nullToEmpty(data.getAveragePriceUnit()));
        data.setBlockName(nullToEmpty(data.getBlockName()));
        data.setBuildingArea(nonNegativeOrEmpty(data.getBuildingArea()));
        data.setDevelopers(nullToEmpty(data.getDevelopers()));
        data.setPropertyPrice(nonNegativeOrEmpty(data.getPropertyPrice()));
        data.setBuildingTypeId(nullToEmpty(data.getBuildingTypeId()));
        data.setBuildingUnit(nullToEmpty(data.getBuildingUnit()));
        data.setParkingSpace(nonNegativeOrEmpty(data.getParkingSpace()));
        data.setDownstairParkingSpace(nonNegativeOrEmpty(data.getDownstairParkingSpace()));
        data.setGroundParkingFee(nonNegativeOrEmpty(data.getGroundParkingFee()));
        data.setDownstairParkingFee(nonNegativeOrEmpty(data.getDownstairParkingFee()));
        data.setOwnershipTypeId(nullToEmpty(data.getOwnershipTypeId()));
        data.setPeriod(nonNegativeOrEmpty(data.getPeriod()));
        data.setLandUseAgeLimit(nullToEmpty(data.getLandUseAgeLimit()));
        data.setPropertyCompany(nullToEmpty(data.getPropertyCompany()));
        data.setPropertyAddress(nullToEmpty(data.getPropertyAddress()));
        data.setPropertyPhone(nonNegativeOrEmpty(data.getPropertyPhone()));

        data.setBlockId(nullToEmpty(data.getBlockId()));
        data.setDistrictId(nullToEmpty(data.getDistrictId()));
        return data;
    }

    /**
     * Null, or text whose parseFloatOrZero result is below zero, becomes an empty string; anything
     * else is returned unchanged. For example, text that parses to -2 gives "", and "15" stays
     * "15".
     */
    public static String nonNegativeOrEmpty(String s) {
        if (s == null || HouseConstantUtil.parseFloatOrZero(s) < 0) return "";
        return s;
    }

    /**
     * Copies the community's identity and location into data. The alias is set to the community
     * name, and the region id and name fill the district fields. Other fields of data are left as
     * they were.
     */
    public static void copyCommunityInfo(CommunitySquareDetail data, CommunityInfo info) {
        data.setCommunityId(info.getCommunityId());
        data.setBlockId(info.getBlockId());
        data.setDistrictId(info.getRegionId());
        data.setAddress(info.getCommunityAddress());
        data.setCommunityName(info.getCommunityName());
        data.setAlias(info.getCommunityName());
        data.setBlockName(info.getBlock());
        data.setDistrictName(info.getRegion());
    }

    /**
     * Creates a new detail from the community info and sets empty pics and average-price lists.
     * normalizeDetail then turns each remaining null text field into an empty string.
     */
    public static CommunitySquareDetail createDetail(CommunityInfo info) {
        CommunitySquareDetail data = new CommunitySquareDetail();
        copyCommunityInfo(data, info);
        data.setPics(new ArrayList<>());

        data.setAveragePrices(new ArrayList<>());
        return normalizeDetail(data);
    }

    /**
     * Linear search that returns the label of the first bean whose id equals enumId, or an empty
     * string when none does. A null enumId matches nothing, because equals is called on the bean's
     * id.
     */
    public static String enumIdToValue(String enumId, List<ParameterChoiceBean> list) {
        for (ParameterChoiceBean bean : list) {
            if (bean.getEnumId().equals(enumId)) return bean.getEnumValue();
        }
        return "";
    }

    /**
     * Splits a comma-separated id list. For each id, in order, it appends the label of every
     * matching bean followed by '、', then cuts the final '、'. Unknown ids are skipped, repeated
     * ids give repeated labels, and null or empty input returns an empty string.
     */
    public static String idsToValues(String idsStr, List<ParameterChoiceBean> list) {
        String receipts = "";
        if (!TextUtils.isEmpty(idsStr)) {
            String[] ids = idsStr.split(",");
            for (int i = 0; i < ids.length; i++) {
                for (ParameterChoiceBean r : list) {

                    if (r.getEnumId().equals(ids[i])) {
                        receipts = receipts + r.getEnumValue() + "、";
                    }
                }
            }
        }
        if (!receipts.equals("")) {
            receipts = receipts.substring(0, receipts.length() - 1);
        }
        return receipts;
    }

    public static CommunitySquareRegConf ensureConf(CommunitySquareRegConf config) {
        if (config == null) config = new CommunitySquareRegConf();
        if (config.getPropertyType() == null) config.setPropertyType(new ArrayList<ParameterChoiceBean>());
        if (config.getBuildingUnit() == null) config.setBuildingUnit(new ArrayList<ParameterChoiceBean>());
        if (config.getBuildingType() == null) config.setBuildingType(new ArrayList<ParameterChoiceBean>());
        if (config.getLandUseAgeLimit() == null) config.setLandUseAgeLimit(new ArrayList<ParameterChoiceBean>());
        if (config.getOwnerShipType() == null) config.setOwnerShipType(new ArrayList<ParameterChoiceBean>());
        return config;
    }

    /**
     * Works in the opposite direction to enumIdToValue: the first bean whose label equals the text
     * wins, so two beans that share a label resolve to the first one. No match gives an empty
     * string.
     */
    public static String valueToId(String enumValue, List<ParameterChoiceBean> list) {
        for (ParameterChoiceBean bean : list) {
            if (bean.getEnumValue().equals(enumValue)) return bean.getEnumId();
        }
        return "";
    }

    /**
     * idsStr holds labels separated by '、'. Each matching bean's id is appended with a comma, and
     * the last comma is removed at the end. idsStr must not be null, since isEmpty is called on it
     * directly; an empty string returns an empty string.
     */
    public static String valuesToIds(String idsStr, List<ParameterChoiceBean> list) {
        String receipts = "";
        if (!idsStr.isEmpty()) {
            String[] ids = idsStr.split("、");
            for (int i = 0; i < ids.length; i++) {
                for (ParameterChoiceBean r : list) {
                    if (r.getEnumValue().equals(ids[i])) {
                        receipts = receipts + r.getEnumId() + ",";
                    }
                }
            }
        }
        if (!receipts.equals("")) {
            receipts = receipts.substring(0, receipts.length() - 1);
        }
        return receipts;
    }

    public static String nullToEmpty(String v) {
        return v == null ? "" : v;
    }

    /**
     * Builds a new dialog on each call, with a height taken from the reg_list_height dimension.
     * initIndex is passed through as the starting position, and the listener receives the pick.
     */
    public static void showSingleSelectDialog(CommunitySquareRegisterActivity activity, List<String> dataList, int initIndex, SelectItemsListRecyclerViewDialog.DataChangedListener listener) {

        int layoutHeight = HouseConstantUtil.getDimenPixelSize(R.dimen.reg_list_height);

        SelectItemsListRecyclerViewDialog selectItemsListRecyclerViewDialog = new SelectItemsListRecyclerViewDialog(activity, dataList, initIndex, listener, layoutHeight);
        selectItemsListRecyclerViewDialog.show();

    }

    /**
     * A new dialog instance is built on each call. setup runs before show, so the dialog takes
     * that call's activity, list and listener.
     */
    public static List<ParameterChoiceBean> choiceList;

    public static void showMultiSelectDialog(CommunitySquareRegisterActivity activity, List<ParameterChoiceBean> dataList, SelectMultipleItemsListRecyclerViewDialog.MulChooseDataChangedListener listener) {
        // Uses the same list height as the single-select dialog.
        int layoutHeight = HouseConstantUtil.getDimenPixelSize(R.dimen.reg_list_height);
        SelectMultipleItemsListRecyclerViewDialog multiChooseDialog = new SelectMultipleItemsListRecyclerViewDialog();
        multiChooseDialog.setup(activity, dataList, listener, layoutHeight);
        multiChooseDialog.show();
    }
}

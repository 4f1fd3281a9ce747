/*
 * Supplies fixed choice lists for property type and building type, each entry a
 * ParameterChoiceBean pairing an id string with a display label. The class holds no state, and
 * each call builds its list anew.
 */
package com.rentafen.android.gatherer.module.community.model.local;

import com.rentafen.android.gatherer.http.data.ParameterChoiceBean;

import java.util.ArrayList;
import java.util.List;

public class CommunitySquareRegisterParam {

    /**
     * Returns one entry with id "1". Each call makes a new list, so a caller that adds or removes
     * entries changes only its own copy.
     */
    public List<ParameterChoiceBean> getPropertyTypes() {
        List<ParameterChoiceBean> typeList = new ArrayList<ParameterChoiceBean>();
        ParameterChoiceBean oneStr = new ParameterChoiceBean();
        oneStr.setEnumId("1");
        oneStr.setEnumValue("公寓");
        typeList.add(oneStr);

        return typeList;
    }


    /**
     * Returns four entries with ids "1" to "4", in the order they are added. Each call builds
     * fresh beans, so changing one returned entry does not affect later calls.
     */
    public List<ParameterChoiceBean> getBuildingTypes() {
        List<ParameterChoiceBean> typeList = new ArrayList<ParameterChoiceBean>();
        ParameterChoiceBean oneStr = new ParameterChoiceBean();
        oneStr.setEnumId("1");
        oneStr.setEnumValue("低层（1-3）");
        typeList.add(oneStr);

        ParameterChoiceBean twoStr = new ParameterChoiceBean();
        twoStr.setEnumId("2");
        twoStr.setEnumValue("多层（4-7）");
        typeList.add(twoStr);

        ParameterChoiceBean threeStr = new ParameterChoiceBean();
        threeStr.setEnumId("3");
        threeStr.setEnumValue("多层2ss（4-7）");
        typeList.add(threeStr);

        ParameterChoiceBean forStr = new ParameterChoiceBean();
        forStr.setEnumId("4");
        forStr.setEnumValue("aaa多层2ss（4-7）");
        typeList.add(forStr);

        return typeList;

    }


}

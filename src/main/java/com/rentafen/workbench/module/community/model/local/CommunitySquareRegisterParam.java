/*
 * Builds fixed lists of ParameterChoiceBean id and label pairs and keeps no state of its own. Each
 * call returns a new ArrayList, so a caller may change the result without affecting later calls.
 */
package com.rentafen.workbench.module.community.model.local;

import com.rentafen.android.framework.http.data.ParameterChoiceBean;

import java.util.ArrayList;
import java.util.List;

public class CommunitySquareRegisterParam {

    /**
     * Returns a single choice with enum id "1".
     */
    public List<ParameterChoiceBean> getPropertyTypes() {
        List<ParameterChoiceBean> beans = new ArrayList<>();
        ParameterChoiceBean bean = new ParameterChoiceBean();
        bean.setEnumId("1");
        bean.setEnumValue("公寓");
        beans.add(bean);

        return beans;
    }

    /**
     * Returns four choices with enum ids "1" to "4" in that order, so the list index is the id
     * minus one. For example, id "3" sits at index 2.
     */
    public List<ParameterChoiceBean> getBuildingTypes() {
        List<ParameterChoiceBean> beans = new ArrayList<>();
        ParameterChoiceBean bean = new ParameterChoiceBean();
        bean.setEnumId("1");
        bean.setEnumValue("低层（1-3）");
        beans.add(bean);

        ParameterChoiceBean bean1 = new ParameterChoiceBean();
        bean1.setEnumId("2");
        bean1.setEnumValue("多层（4-7）");
        beans.add(bean1);

        ParameterChoiceBean bean2 = new ParameterChoiceBean();
        bean2.setEnumId("3");
        bean2.setEnumValue("多层2ss（4-7）");
        beans.add(bean2);

        ParameterChoiceBean bean3 = new ParameterChoiceBean();
        bean3.setEnumId("4");
        bean3.setEnumValue("aaa多层2ss（4-7）");
        beans.add(bean3);
        return beans;
    }

}

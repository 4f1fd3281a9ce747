package com.rentafen.profile.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.JsonObject;
import com.rentafen.android.framework.http.data.CombineUserData;
import com.rentafen.android.gatherer.module.login.activity.CompanySelectActivity;
import com.rentafen.android.gatherer.testing.AppDriver;
import com.rentafen.android.gatherer.testing.Session;
import com.rentafen.profile.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** E7: the agent applies to join a company's department. */
@RunWith(RobolectricTestRunner.class)
public class AddCompanyActivityTest {

    private CombineUserData user;

    @Before
    public void signIn() {
        AppDriver.grantPermissions();
        user = Session.signIn();
    }

    /** Types into a search screen's field and taps its only result, which starts with that text. */
    private static void pickTheOnlyResult(Activity select, int field, String keyword, int list, String result) {
        ((TextView) select.findViewById(field)).setText(keyword);
        ListView results = select.findViewById(list);
        assertTrue(AppDriver.waitUntil(() -> results.getChildCount() == 1
                && AppDriver.texts(select).stream().anyMatch(t -> t.startsWith(result)), 5000));
        shadowOf(results).performItemClick(0);
    }

    @Test
    public void theApplicationToAnotherDepartmentIsSent() {
        membershipTurnedDown();
        ARouter.getInstance().build("/profile/personal_info").navigation();
        Activity info = AppDriver.settle();
        TextView company = info.findViewById(R.id.company_tv);
        assertTrue(AppDriver.waitUntil(() -> "已驳回".contentEquals(company.getText()), 5000));
        info.findViewById(R.id.company_rl).performClick();
        Activity apply = AppDriver.settle();
        assertEquals(AddCompanyActivity.class, apply.getClass());
        assertTrue(AppDriver.texts(apply).containsAll(java.util.List.of("城东房产经纪有限公司", "浦东一部", "再次申请")));

        apply.findViewById(R.id.company_rl).performClick();
        Activity companies = AppDriver.settle();
        assertEquals(CompanySelectActivity.class, companies.getClass());
        pickTheOnlyResult(companies, com.rentafen.android.gatherer.R.id.searchEdit, "城东",
                com.rentafen.android.gatherer.R.id.companyListView, "城东房产经纪有限公司");
        assertEquals(apply, AppDriver.settle());

        apply.findViewById(R.id.department_rl).performClick();
        Activity departments = AppDriver.settle();
        assertEquals(DepartmentSelectActivity.class, departments.getClass());
        pickTheOnlyResult(departments, R.id.searchEdit, "田林", R.id.departmentListView, "徐汇田林店");
        assertEquals(apply, AppDriver.settle());
        assertTrue(AppDriver.texts(apply).contains("徐汇田林店"));

        apply.findViewById(R.id.join_btn).performClick();
        assertTrue(AppDriver.tapInDialog("知道了", 5000));
        assertEquals(info, AppDriver.settle());

        JsonObject saved = Session.call("GET", "/user/show", null, user.getAccessToken())
                .getAsJsonObject("data").getAsJsonObject("user");
        assertEquals("徐汇田林店", saved.get("department_name").getAsString());
        assertEquals("1", saved.get("review_status").getAsString());
    }

    /**
     * The company turned the agent's membership down (its administrators decide on the desktop;
     * a verified member cannot apply again), set in the stand-in backend's store.
     */
    private void membershipTurnedDown() {
        backend.Store store = backend.Backend.get().store;
        synchronized (store) {
            store.find("accounts", "account_id", String.valueOf(user.getUser().getAccountId())).addProperty("review_status", "3");
        }
    }

    @Test
    public void anotherCompanyAsksForItsDepartmentAgain() {
        membershipTurnedDown();
        ARouter.getInstance().build("/profile/personal_info").navigation();
        Activity info = AppDriver.settle();
        TextView company = info.findViewById(R.id.company_tv);
        assertTrue(AppDriver.waitUntil(() -> "已驳回".contentEquals(company.getText()), 5000));
        info.findViewById(R.id.company_rl).performClick();
        Activity apply = AppDriver.settle();
        TextView department = apply.findViewById(R.id.department_tv);
        assertTrue(department.getText().length() > 0);

        apply.findViewById(R.id.company_rl).performClick();
        pickTheOnlyResult(AppDriver.settle(), com.rentafen.android.gatherer.R.id.searchEdit, "城西",
                com.rentafen.android.gatherer.R.id.companyListView, "城西置业顾问有限公司");
        assertEquals(apply, AppDriver.settle());
        assertEquals("", department.getText().toString());
        assertFalse(apply.findViewById(R.id.join_btn).isEnabled());
    }

    @Test
    public void aDepartmentIsChosenOnlyOnceACompanyIs() {
        AddCompanyActivity apply = AppDriver.launch(AddCompanyActivity.class);
        assertFalse(apply.findViewById(R.id.join_btn).isEnabled());
        apply.findViewById(R.id.department_rl).performClick();
        assertEquals("请选择公司", ShadowToast.getTextOfLatestToast());
    }
}

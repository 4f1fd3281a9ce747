package com.rentafen.workbench.module.contacts.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.rentafen.android.framework.base.Preference;
import com.rentafen.android.gatherer.testing.AppDriver;
import com.rentafen.android.gatherer.testing.Screen;
import com.rentafen.android.gatherer.testing.Session;
import com.rentafen.workbench.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** B33: recent colleagues, the company directory down to a colleague, and calling one. */
@RunWith(RobolectricTestRunner.class)
public class ContactsMainActivityTest {

    @Before
    public void signIn() {
        AppDriver.grantPermissions();
        Session.signIn();
    }

    static void dump(android.view.View v, String in) {
        System.out.println("DUMP " + in + v.getClass().getSimpleName() + " vis=" + v.getVisibility() + " " + v.getWidth() + "x" + v.getHeight() + " tag=" + v.getTag() + (v instanceof android.widget.TextView ? " '" + ((android.widget.TextView) v).getText() + "'" : ""));
        if (v instanceof android.view.ViewGroup) for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) dump(((android.view.ViewGroup) v).getChildAt(i), in + "  ");
    }

    @Test
    public void findsAColleagueInTheDirectoryAndCallsThem() {
        ContactsMainActivity contacts = AppDriver.launch(ContactsMainActivity.class);
        assertTrue(AppDriver.waitUntil(() -> AppDriver.texts(contacts).contains("李华"), 5000));

        Screen.tap(contacts, "公司通讯录");
        Activity company = AppDriver.settle();
        assertEquals(ContactsCompanyAddressListActivity.class, company.getClass());
        assertTrue(AppDriver.waitUntil(() -> AppDriver.texts(company).contains("徐汇门店"), 5000));
        Screen.tap(company, "浦东一部");
        Activity department = AppDriver.settle();
        assertTrue(AppDriver.waitUntil(() -> AppDriver.texts(department).contains("王强"), 5000));
        Screen.tap(department, "王强");
        Activity colleague = AppDriver.settle();
        assertEquals(ContactsCompanyEmployeeDetailActivity.class, colleague.getClass());
        assertTrue(AppDriver.waitUntil(() -> AppDriver.texts(colleague).contains("13800003456"), 5000));
        assertTrue(AppDriver.texts(colleague).contains("浦东一部"));

        // a tap on the number dials it; the call is kept, so 王强 is the most recent colleague
        View phoneRow = (View) Screen.find(colleague, "13800003456").getParent().getParent();
        phoneRow.findViewById(R.id.contacts_employee_detail_phone_ll).performClick();
        Intent dial = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13800003456", dial.getDataString());
        for (Activity back : new Activity[]{colleague, department, company}) {
            back.onBackPressed();
            AppDriver.settle();
        }
        assertEquals(contacts, AppDriver.settle());
        assertTrue(AppDriver.waitUntil(() -> AppDriver.texts(contacts).indexOf("王强") >= 0
                && AppDriver.texts(contacts).indexOf("王强") < AppDriver.texts(contacts).indexOf("李华"), 5000));
    }

    @Test
    public void searchesAColleagueByName() {
        Activity company = openCompanyDirectory();
        Screen.tap(company, "搜索同事姓名");
        Activity search = AppDriver.settle();
        assertEquals(ContactsCompanySearchActivity.class, search.getClass());
        Screen.type(search, R.id.searchEdit, "没有这个人");
        AppDriver.waitUntil(() -> AppDriver.texts(search).contains("没有找到相关同事"), 5000);
        assertTrue(AppDriver.waitUntil(() -> AppDriver.texts(search).contains("没有找到相关同事"), 5000));
        Screen.type(search, R.id.searchEdit, "陈");
        assertTrue(AppDriver.waitUntil(() -> AppDriver.texts(search).contains("陈静"), 5000));
        Screen.tap(search, "陈静");
        Activity colleague = AppDriver.settle();
        assertEquals(ContactsCompanyEmployeeDetailActivity.class, colleague.getClass());
        assertTrue(AppDriver.waitUntil(() -> AppDriver.texts(colleague).contains("徐汇门店"), 5000));
    }

    @Test
    public void netCallsNeedTheCityOpenAndKeepANoteOnACaller() {
        ContactsMainActivity closed = AppDriver.launch(ContactsMainActivity.class);
        assertTrue(AppDriver.texts(closed).contains("当前城市暂未开通"));
        Screen.tap(closed, "网络来电");
        assertEquals(closed, AppDriver.settle());

        // the home screen's small-number configuration opens net calls in the agent's city (上海)
        Preference.putString("KEY_CONTACTS_SMALL_NUM_NET_CALL", "[\"11\"]");
        ContactsMainActivity contacts = AppDriver.launch(ContactsMainActivity.class);
        assertTrue(!AppDriver.texts(contacts).contains("当前城市暂未开通"));
        Screen.tap(contacts, "网络来电");
        Activity calls = AppDriver.settle();
        assertEquals(ContactsCallLogActivity.class, calls.getClass());
        assertTrue(AppDriver.waitUntil(() -> AppDriver.texts(calls).contains("13911112222"), 5000));
        // two calls came in, one answered; the missed one was called back
        assertTrue(AppDriver.texts(calls).containsAll(java.util.Arrays.asList("50%", "100%")));

        Screen.tap(calls, "13911112222");
        Activity detail = AppDriver.settle();
        assertEquals(ContactsCallLogDetailActivity.class, detail.getClass());
        assertTrue(AppDriver.waitUntil(() -> AppDriver.texts(detail).contains("张江花园 精装三房 南北通透"), 5000));
        shadowOf(detail).clickMenuItem(R.id.common_item);
        Activity note = AppDriver.settle();
        assertEquals(ContactsCallLogDetailRemarksActivity.class, note.getClass());
        Screen.type(note, R.id.call_log_detail_remarks_name_edt, "王先生想看张江三房带电梯");
        shadowOf(note).clickMenuItem(R.id.common_item);
        assertEquals("请输入正确的姓名", ShadowToast.getTextOfLatestToast());
        Screen.type(note, R.id.call_log_detail_remarks_name_edt, "王先生");
        Screen.type(note, R.id.call_log_detail_remarks_phone_edt, "1391111");
        shadowOf(note).clickMenuItem(R.id.common_item);
        assertEquals("请输入正确的手机号码", ShadowToast.getTextOfLatestToast());
        Screen.type(note, R.id.call_log_detail_remarks_phone_edt, "13911112222");
        Screen.type(note, R.id.follow_up_instruction_edt, repeat("字", 101));
        shadowOf(note).clickMenuItem(R.id.common_item);
        assertEquals("请勿超过100个字符", ShadowToast.getTextOfLatestToast());
        Screen.type(note, R.id.follow_up_instruction_edt, "周末看房，预算六百万以内");
        shadowOf(note).clickMenuItem(R.id.common_item);
        assertTrue(AppDriver.waitUntil(note::isFinishing, 5000));
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());

        assertEquals(detail, AppDriver.settle());
        assertTrue(AppDriver.waitUntil(() -> AppDriver.texts(detail).contains("周末看房，预算六百万以内"), 5000));
        detail.onBackPressed();
        assertEquals(calls, AppDriver.settle());
    }

    private static String repeat(String s, int n) {
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < n; i++) {
            b.append(s);
        }
        return b.toString();
    }

    private static Activity openCompanyDirectory() {
        ContactsMainActivity contacts = AppDriver.launch(ContactsMainActivity.class);
        Screen.tap(contacts, "公司通讯录");
        Activity company = AppDriver.settle();
        AppDriver.waitUntil(() -> AppDriver.texts(company).contains("徐汇门店"), 5000);
        return company;
    }
}

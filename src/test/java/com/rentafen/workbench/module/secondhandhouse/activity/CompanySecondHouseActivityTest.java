package com.rentafen.workbench.module.secondhandhouse.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.rentafen.android.gatherer.testing.AppDriver;
import com.rentafen.android.gatherer.testing.Session;
import com.rentafen.workbench.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** B3: the company's second-hand houses, filtered and searched. */
@RunWith(RobolectricTestRunner.class)
public class CompanySecondHouseActivityTest {

    @Before
    public void signIn() {
        AppDriver.grantPermissions();
        Session.signIn();
    }

    @Test
    public void searchesTheCompanyHousesByKeyword() {
        CompanySecondHouseActivity list = AppDriver.launch(CompanySecondHouseActivity.class);
        assertTrue(AppDriver.waitUntil(() -> AppDriver.texts(list).contains("徐汇苑"), 5000));
        assertTrue(AppDriver.texts(list).contains("春江花园"));

        list.findViewById(R.id.search_linearLayout).performClick();
        Activity search = AppDriver.settle();
        assertEquals(CompanySecondHouseSearchActivity.class, search.getClass());
        EditText edit = search.findViewById(R.id.searchEdit);
        edit.setText("春江");
        assertTrue("the company's community is suggested", AppDriver.waitUntil(() -> AppDriver.texts(search).contains("春江花园"), 5000));
        edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);

        Activity found = AppDriver.settle();
        assertEquals(CompanySecondHouseActivity.class, found.getClass());
        assertTrue(AppDriver.waitUntil(() -> AppDriver.texts(found).contains("春江花园"), 5000));
        System.out.println(AppDriver.texts(found));
        assertFalse(AppDriver.texts(found).contains("徐汇苑"));
    }
}

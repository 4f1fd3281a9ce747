package com.rentafen.workbench.module.batrelease.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.view.View;
import android.widget.AbsListView;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.rentafen.android.gatherer.module.home.activity.MainActivity;
import com.rentafen.android.gatherer.testing.AppDriver;
import com.rentafen.android.gatherer.testing.Session;
import com.rentafen.workbench.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * What the batch-publishing tests share: reaching the 发房 screen from the workbench as a user,
 * finding a house's row, reading dialogs, and the stand-in backend's state (which lives in the
 * test's JVM): its publishing lists are put back after each test, and whether the agent pays for
 * the sites' paid features.
 */
final class Publishing {

    private static final String[] LISTS = {"publish_houses", "publish_rent_houses", "publish_logs", "site_accounts",
            "company_communities", "community_buildings", "scan_codes"};
    private static final Map<String, JsonElement> saved = new HashMap<>();

    private Publishing() {
    }

    static void saveBackend() {
        JsonObject data = backend.Backend.get().store.data;
        for (String list : LISTS) {
            saved.put(list, data.get(list).deepCopy());
        }
    }

    static void restoreBackend() {
        // requests still running end first (the inner list pages are kept by the app between
        // visits, with their loading state)
        AppDriver.pass(1500);
        JsonObject data = backend.Backend.get().store.data;
        for (String list : LISTS) {
            data.add(list, saved.get(list));
        }
        setPaid(false);
    }

    /** Whether the agent pays for the listing sites' paid features (not, unless a test says so). */
    static void setPaid(boolean paid) {
        backend.Backend.get().store.find("accounts", "account_id", "5001").addProperty("is_vip", paid ? "1" : "0");
    }

    /** Signs in, opens the workbench and taps 发房. */
    static MassHousePublishActivity openMassPublish() {
        Activity screen = tapMassPublish();
        AppDriver.pass(1000);
        return (MassHousePublishActivity) screen;
    }

    /** Signs in, opens the workbench and taps 发房; gives the screen as soon as it is up. */
    static Activity tapMassPublish() {
        AppDriver.grantPermissions();
        Session.signIn();
        MainActivity main = AppDriver.launch(MainActivity.class);
        AppDriver.pass(1000);
        main.findViewById(R.id.massPublish_RelativeLayout).performClick();
        return AppDriver.settle();
    }

    /** Lets time pass until the screen shows the text. */
    static void shows(Activity activity, String text) {
        for (int i = 0; i < 25 && !AppDriver.texts(activity).contains(text); i++) {
            AppDriver.pass(200);
        }
        assertTrue(text + " in " + AppDriver.texts(activity), AppDriver.texts(activity).contains(text));
    }

    /** The list row (of a shown list) that shows the text. */
    static View row(Activity activity, String text) {
        ArrayList<View> found = new ArrayList<>();
        activity.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        for (View v : found) {
            View child = v;
            while (child.getParent() instanceof View && !(child.getParent() instanceof AbsListView)) {
                child = (View) child.getParent();
            }
            if (child.getParent() instanceof AbsListView && child.isShown()) {
                return child;
            }
        }
        throw new AssertionError("no row shows " + text + " in " + AppDriver.texts(activity));
    }

    /** Taps the list row that shows the text. */
    static void openRow(Activity activity, String text) {
        View row = row(activity, text);
        AbsListView list = (AbsListView) row.getParent();
        int position = list.getPositionForView(row);
        list.performItemClick(row, position, list.getItemIdAtPosition(position));
    }

    /** Switches the 发房 screen to its rent houses (the title's 租房). */
    static void toRent(MassHousePublishActivity screen) {
        screen.findViewById(R.id.tabRight).performClick();
        AppDriver.pass(1000);
    }

    /** Taps the row's view with the id. */
    static void tapInRow(Activity activity, String rowText, int id) {
        View button = row(activity, rowText).findViewById(id);
        assertEquals(View.VISIBLE, button.getVisibility());
        button.performClick();
    }

    static List<String> texts(Dialog dialog) {
        return AppDriver.texts(dialog.getWindow().getDecorView());
    }

    /** Taps the dialog's view that shows the text. */
    static void tap(Dialog dialog, String text) {
        ArrayList<View> found = new ArrayList<>();
        dialog.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        for (View v : found) {
            if (((TextView) v).getText().toString().equals(text)) {
                v.performClick();
                return;
            }
        }
        throw new AssertionError(text + " in " + texts(dialog));
    }

    /** The backend's copy of a house for publishing. */
    static JsonObject house(boolean rent, String id) {
        return backend.Backend.get().store.find(rent ? "publish_rent_houses" : "publish_houses", "id", id);
    }

    /** A finger on the view and off again. */
    static void touch(View view) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 1, 1, 0));
        AppDriver.pass(200);
    }

    /** Types into a field (it takes the focus, as a tap would). */
    static void type(Activity activity, int id, String text) {
        EditText field = activity.findViewById(id);
        field.requestFocus();
        field.setText(text);
    }

    /** The community search: types the name, searches, takes the first suggestion. */
    static void chooseCommunity(Activity register, int rowId, String name, String address) {
        touch(register.findViewById(rowId));
        Activity search = AppDriver.settle();
        assertEquals(RegCommunitySearchActivity.class, search.getClass());
        EditText box = search.findViewById(R.id.searchEdit);
        box.setText(name);
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Publishing.shows(search, address);
        Publishing.openRow(search, address);
        AppDriver.pass(500);
        assertEquals(register, AppDriver.settle());
    }

    /** A site account's row in a site chooser's list (publish or unpublish). */
    static View siteRow(Activity screen, String accountName) {
        View sites = screen.findViewById(R.id.fragmentContainer);
        ArrayList<View> found = new ArrayList<>();
        sites.findViewsWithText(found, accountName, View.FIND_VIEWS_WITH_TEXT);
        View row = found.get(0);
        while (row.getParent() != sites) {
            row = (View) row.getParent();
        }
        return row;
    }
}

package com.rentafen.workbench.module.secondhandhouse;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.rentafen.android.gatherer.testing.AppDriver;
import com.rentafen.android.gatherer.testing.Screen;

import org.robolectric.shadows.ShadowDialog;

/** What the agent does on the sale screens of these tests: taps what a screen shows, types, picks. */
public final class SaleUser {

    private SaleUser() {
    }

    public static void tap(Activity activity, String text) {
        tap(activity.getWindow().getDecorView(), text);
    }

    /** Taps the view that shows the text: its nearest clickable parent, or its row in a list. */
    public static void tap(View root, String text) {
        AppDriver.tap(root, text);
        AppDriver.waitUntil(() -> false, 100);
    }

    /** A finger lifted on the view (the fields that open a picker react to that). */
    public static void touch(View view) {
        AppDriver.press(view);
        AppDriver.waitUntil(() -> false, 100);
    }

    public static void type(Activity activity, int id, String text) {
        Screen.type(activity, id, text);
    }

    /**
     * The register screens' title-bar button (下一步 on the core info, 保存 on the base info). The
     * user takes more than the button's one second against double taps before the next tap.
     */
    public static void save(Activity activity) {
        activity.findViewById(com.rentafen.workbench.R.id.right_tv).performClick();
        AppDriver.waitUntil(() -> false, 1100);
    }

    /** Types a bound into the price window's own input dialog, as the user does. */
    public static void typePrice(Activity list, PopupWindow price, int field, String value) {
        price.getContentView().findViewById(field).performClick();
        AppDriver.waitUntil(() -> false, 200);
        DialogFragment dialog = (DialogFragment) ((FragmentActivity) list).getSupportFragmentManager()
                .findFragmentByTag("CustomPriceDialogFragment");
        ((EditText) dialog.getDialog().findViewById(field)).setText(value);
        dialog.dismiss();
        AppDriver.waitUntil(() -> false, 200);
    }

    /** Picks an option of the selector dialog that is open. */
    public static void choose(String option) {
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertTrue(AppDriver.waitUntil(() -> AppDriver.texts(dialog).contains(option), 2000));
        tap(dialog, option);
    }

    /** What the latest dialog shows, once it has been laid out. */
    public static java.util.List<String> dialogTexts() {
        AppDriver.waitUntil(() -> false, 300);
        return AppDriver.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView());
    }
}

package com.rentafen.discovery.module.newhouse.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.widget.EditText;
import android.widget.TextView;

import com.rentafen.android.gatherer.testing.AppDriver;
import com.rentafen.android.gatherer.testing.Session;
import com.rentafen.discovery.DiscoveryTab;
import com.rentafen.discovery.R;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * C8: booking a client for a project (报备): the form's checks, the project's answers and the
 * booking that then shows among the agent's distribution records.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h760dp")
public class NewHouseDistributionBookingActivityTest {

    private Activity projects;

    @Before
    public void signIn() {
        AppDriver.grantPermissions();
        Session.signIn();
        projects = DiscoveryTab.enter(R.id.newHouseDistribute_LinearLayout, NewHouseDistributionActivity.class);
    }

    @Test
    public void aBookedClientShowsAmongTheRecords() {
        Activity booking = book(0);
        fill(booking, "刘德华", "13912345678");
        booking.findViewById(R.id.submit_booking_ll).performClick();
        assertTrue(AppDriver.waitUntil(booking::isFinishing, 5000));
        Activity back = AppDriver.settle();
        assertEquals(NewHouseDistributionActivity.class, back.getClass());
        Dialog done = ShadowDialog.getLatestDialog();
        assertEquals(getString(back, R.string.new_house_distribution_booking_request_success), dialogText(done, R.id.booking_title_tv));

        done.findViewById(R.id.i_know_close_btn).performClick();
        back.findViewById(R.id.goto_record_tv).performClick();
        Activity records = AppDriver.settle();
        assertEquals(DistributionRecordActivity.class, records.getClass());
        AppDriver.pass(500);
        List<String> shown = AppDriver.texts(records);
        assertTrue(shown.toString(), shown.contains("刘德华"));
        assertTrue(shown.contains("139****5678"));
    }

    @Test
    public void theFormChecksTheNameAndTheNumberOfTheProjectsBookingType() {
        Activity booking = book(0);
        fill(booking, "Tom", "13912345678");
        booking.findViewById(R.id.submit_booking_ll).performClick();
        assertEquals(getString(booking, R.string.new_house_distribution_booking_check_name_error), ShadowToast.getTextOfLatestToast());

        fill(booking, "刘德华", "1391234567");
        booking.findViewById(R.id.submit_booking_ll).performClick();
        assertEquals("请输入11位手机号", ShadowToast.getTextOfLatestToast());

        fill(booking, "刘德华", "23912345678");
        booking.findViewById(R.id.submit_booking_ll).performClick();
        assertEquals("11位手机号格式不正确", ShadowToast.getTextOfLatestToast());

        // a project booked by the first three and last four digits
        booking.finish();
        AppDriver.settle();
        Activity masked = book(1);
        ((EditText) masked.findViewById(R.id.title_name_et)).setText("刘德华");
        ((EditText) masked.findViewById(R.id.title_phone_prefix_et)).setText("23");
        ((EditText) masked.findViewById(R.id.title_phone_suffix_et)).setText("5678");
        pickDate(masked);
        masked.findViewById(R.id.submit_booking_ll).performClick();
        assertEquals("请输入手机号前三位", ShadowToast.getTextOfLatestToast());
        ((EditText) masked.findViewById(R.id.title_phone_prefix_et)).setText("239");
        masked.findViewById(R.id.submit_booking_ll).performClick();
        assertEquals("手机号前三位格式不正确", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theProjectRefusesItsOwnCustomersAndOnlyConfirmsAnotherAgentsClient() {
        // the developer's own customer
        Activity booking = book(0);
        fill(booking, "孙权", "13800009999");
        booking.findViewById(R.id.submit_booking_ll).performClick();
        AppDriver.pass(300);
        Dialog refused = ShadowDialog.getLatestDialog();
        assertEquals(getString(booking, R.string.new_house_distribution_booking_check_mingyuan_info), dialogText(refused, R.id.booking_title_tv));
        refused.findViewById(R.id.i_know_close_btn).performClick();

        // a client another agent booked lately: booked only once the agent confirms
        fill(booking, "黄忠", "13700001111");
        booking.findViewById(R.id.submit_booking_ll).performClick();
        AppDriver.pass(300);
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.booking_confirm_btn).performClick();
        Activity back = AppDriver.settle();
        assertEquals(NewHouseDistributionActivity.class, back.getClass());
        ShadowDialog.getLatestDialog().findViewById(R.id.i_know_close_btn).performClick();

        // the same client again within the protection period
        Activity again = book(0);
        fill(again, "黄忠", "13700001111");
        again.findViewById(R.id.submit_booking_ll).performClick();
        AppDriver.pass(300);
        assertEquals(getString(again, R.string.new_house_distribution_booking_request_rule_error),
                dialogText(ShadowDialog.getLatestDialog(), R.id.booking_title_tv));
    }

    /** Taps 报备 on the project in the given row of the list. */
    private Activity book(int row) {
        List<TextView> buttons = new java.util.ArrayList<>();
        collect(projects.findViewById(R.id.new_house_list_fl), buttons);
        buttons.get(row).performClick();
        Activity booking = AppDriver.settle();
        assertEquals(NewHouseDistributionBookingActivity.class, booking.getClass());
        return booking;
    }

    private static void collect(android.view.View view, List<TextView> out) {
        if (view.getId() == R.id.booking_look_tv && view.isShown()) {
            out.add((TextView) view);
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                collect(((android.view.ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    private static void fill(Activity booking, String name, String phone) {
        ((EditText) booking.findViewById(R.id.title_name_et)).setText(name);
        ((EditText) booking.findViewById(R.id.title_phone_et)).setText(phone);
        pickDate(booking);
    }

    private static void pickDate(Activity booking) {
        if (((TextView) booking.findViewById(R.id.title_date_tv)).length() == 0) {
            booking.findViewById(R.id.title_date_tv).performClick();
            ShadowDialog.getLatestDialog().findViewById(R.id.select_booking_confirm_btn).performClick();
        }
    }

    private static String dialogText(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    private static String getString(Activity activity, int id) {
        return activity.getString(id);
    }
}

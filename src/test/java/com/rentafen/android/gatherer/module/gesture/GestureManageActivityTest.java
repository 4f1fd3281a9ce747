package com.rentafen.android.gatherer.module.gesture;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ToggleButton;

import com.alibaba.android.arouter.launcher.ARouter;
import com.rentafen.android.framework.utils.GestureTool;
import com.rentafen.android.gatherer.R;
import com.rentafen.android.gatherer.module.home.activity.MainActivity;
import com.rentafen.android.gatherer.module.login.activity.CombineLoginActivity;
import com.rentafen.android.gatherer.testing.AppDriver;
import com.rentafen.android.gatherer.testing.GesturePad;
import com.rentafen.android.gatherer.testing.Session;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** A8: the gesture can be changed and switched off (after drawing it, or after an account check). */
@RunWith(RobolectricTestRunner.class)
public class GestureManageActivityTest {

    private GestureManageActivity manage;
    private ToggleButton toggle;

    /**
     * A signed-in agent without a gesture opens the gesture settings (account and security) and
     * switches the gesture on: draws 1-2-3-6 twice.
     */
    @Before
    public void switchTheGestureOn() {
        AppDriver.grantPermissions();
        Session.signIn();
        AppDriver.launch(MainActivity.class);
        ARouter.getInstance().build("/gather/gesture_manager").navigation();
        manage = (GestureManageActivity) AppDriver.settle();
        toggle = manage.findViewById(R.id.off_tbtn);
        assertFalse(toggle.isChecked());
        assertEquals(View.GONE, manage.findViewById(R.id.changegesture_rl).getVisibility());

        toggle.performClick();
        Activity create = AppDriver.settle();
        GesturePad.draw(create.findViewById(R.id.big_glvg), 1, 2, 3, 6);
        GesturePad.draw(create.findViewById(R.id.big_glvg), 1, 2, 3, 6);
        assertEquals(manage, AppDriver.settle());
        assertTrue(toggle.isChecked());
        assertEquals(View.VISIBLE, manage.findViewById(R.id.changegesture_rl).getVisibility());
    }

    @Test
    public void changeTheGestureThenSwitchItOffWithTheNewOne() {
        manage.findViewById(R.id.changegesture_rl).performClick();
        GesturePad.draw(verifyPad(), 1, 2, 3, 6);
        Activity create = AppDriver.settle();
        assertEquals(GestureCreateActivity.class, create.getClass());
        GesturePad.draw(create.findViewById(R.id.big_glvg), 7, 8, 9, 6);
        GesturePad.draw(create.findViewById(R.id.big_glvg), 7, 8, 9, 6);
        assertEquals(manage, AppDriver.settle());
        assertTrue(toggle.isChecked());

        toggle.performClick();
        GesturePad.draw(verifyPad(), 7, 8, 9, 6);
        assertEquals(manage, AppDriver.settle());
        assertEquals(manage.getString(R.string.gestureManage_alreadyOff), ShadowToast.getTextOfLatestToast());
        assertFalse(toggle.isChecked());
        assertEquals(View.GONE, manage.findViewById(R.id.changegesture_rl).getVisibility());
        assertFalse(GestureTool.hasActiveGesture(GestureTool.getGesture(5001)));
    }

    @Test
    public void cancelKeepsTheGestureAndFiveWrongDrawingsAskForTheAccount() {
        toggle.performClick();
        AppDriver.settle().onBackPressed();
        assertEquals(manage, AppDriver.settle());
        assertEquals(manage.getString(R.string.gestureManage_actionCancel), ShadowToast.getTextOfLatestToast());
        assertTrue("the switch shows the gesture is still on", toggle.isChecked());

        toggle.performClick();
        for (int i = 0; i < 5; i++) {
            GesturePad.draw(verifyPad(), 7, 8, 9);
        }
        Activity login = AppDriver.settle();
        assertEquals(CombineLoginActivity.class, login.getClass());
        assertEquals(manage.getString(R.string.gestureManage_gestureVerifyFailed), ShadowToast.getTextOfLatestToast());

        // the agent proves the account with its password: the gesture goes off
        ((EditText) login.findViewById(R.id.accountEdit)).setText(Session.ACCOUNT);
        ((EditText) login.findViewById(R.id.passwordEdit)).setText(Session.PASSWORD);
        login.findViewById(R.id.loginButton).performClick();
        AppDriver.waitUntil(login::isFinishing, 5000);
        assertEquals(manage, AppDriver.settle());
        assertEquals(manage.getString(R.string.gestureManage_alreadyOff), ShadowToast.getTextOfLatestToast());
        assertFalse(toggle.isChecked());
    }

    private ViewGroup verifyPad() {
        Activity verify = AppDriver.settle();
        assertEquals(GestureVerifyActivity.class, verify.getClass());
        return verify.findViewById(R.id.verifyGestureView);
    }
}

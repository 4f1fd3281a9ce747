package com.rentafen.android.gatherer.module.welcome.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.RadioButton;
import android.widget.TextView;

import com.rentafen.android.framework.http.ApiHostUtil;
import com.rentafen.android.framework.http.Urls;
import com.rentafen.android.gatherer.R;
import com.rentafen.android.gatherer.testing.AppDriver;
import com.rentafen.android.gatherer.testing.Screen;
import com.rentafen.workbench.module.attendance.activity.ReLocationActivity;
import com.rentafen.workbench.module.base.map.activity.SwitchMapPositionActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** A12: the developer screen (opened by its intent only) switches the API environment. */
@RunWith(RobolectricTestRunner.class)
public class EnvironmentSwitchActivityTest {

    @Test
    public void theBetaEnvironmentIsChosenAndKept() {
        EnvironmentSwitchActivity screen = AppDriver.launch(EnvironmentSwitchActivity.class);
        assertEquals("APPKEY", ((TextView) screen.findViewById(R.id.umeng_tv)).getText().toString());
        assertEquals("未获取", ((TextView) screen.findViewById(R.id.token_tv)).getText().toString());

        ((RadioButton) screen.findViewById(R.id.apiBetaButton)).setChecked(true);
        screen.findViewById(R.id.confirmButton).performClick();
        assertEquals("已切换为BETA环境", ShadowToast.getTextOfLatestToast());
        assertTrue(screen.isFinishing());
        assertEquals("https://apibeta.host.example", ApiHostUtil.getHost());
        assertEquals("https://apibeta.host.example/Kaptcha.jpg", Urls.getInstance().captchaUrl);

        screen = AppDriver.launch(EnvironmentSwitchActivity.class);
        assertTrue("the choice is shown again", ((RadioButton) screen.findViewById(R.id.apiBetaButton)).isChecked());
        ShadowToast.reset();
        screen.findViewById(R.id.confirmButton).performClick();
        assertEquals("no change, no switch", null, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void mockingTheLocationKeepsAPositionPickedOnTheMap() {
        // the location permission, asked for at the app's start
        AppDriver.grantPermissions();
        EnvironmentSwitchActivity screen = AppDriver.launch(EnvironmentSwitchActivity.class);
        assertTrue(((RadioButton) screen.findViewById(R.id.close_radio)).isChecked());
        ((RadioButton) screen.findViewById(R.id.select_radio)).setChecked(true);
        Activity map = AppDriver.settle();
        assertEquals(SwitchMapPositionActivity.class, map.getClass());
        // zoomed in on the device's own place, a tap near 人民广场
        for (int i = 0; i < 8; i++) {
            map.findViewById(R.id.fangda_iv).performClick();
        }
        Screen.tapMap(map);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("已选择坐标："));
        map.onBackPressed();
        assertEquals(screen, AppDriver.settle());
        String position = ((TextView) screen.findViewById(R.id.position)).getText().toString();
        assertTrue(position, position.startsWith("经纬度：("));

        screen = AppDriver.launch(EnvironmentSwitchActivity.class);
        assertTrue(((RadioButton) screen.findViewById(R.id.select_radio)).isChecked());
        assertEquals("the position is kept", position, ((TextView) screen.findViewById(R.id.position)).getText().toString());
        assertEquals("and not asked for again", screen, AppDriver.settle());

        // a later map screen is located at the kept position, with its address (district first)
        ReLocationActivity later = AppDriver.launch(ReLocationActivity.class);
        assertTrue(AppDriver.waitUntil(() -> AppDriver.texts(later).contains("黄浦区，上海市黄浦区人民大道200号"), 5000));
    }
}

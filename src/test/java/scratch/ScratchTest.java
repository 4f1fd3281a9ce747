package scratch;

import android.app.Activity;
import com.rentafen.android.gatherer.module.home.activity.MainActivity;
import com.rentafen.android.gatherer.testing.AppDriver;
import com.rentafen.android.gatherer.testing.Session;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ScratchTest {
    @Test
    public void main() {
        AppDriver.grantPermissions();
        Session.signIn();
        Activity a = AppDriver.launch(MainActivity.class);
        AppDriver.waitUntil(() -> false, 3000);
        a = AppDriver.settle();
        System.err.println("SCR " + a + " " + AppDriver.texts(a));
        AppDriver.screenshot(a, "scr-main");
    }
}

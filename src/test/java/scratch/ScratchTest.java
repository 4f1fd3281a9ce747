package scratch;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import com.rentafen.android.framework.base.Preference;
import com.rentafen.android.gatherer.R;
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
        FragmentActivity fa = (FragmentActivity) a;
        android.view.ViewGroup tabs = a.findViewById(R.id.tabWidget);
        System.err.println("SCR tabs " + tabs.getChildCount() + " frags " + fa.getSupportFragmentManager().getFragments());
        for (int i = 1; i < 4; i++) {
            try {
                tabs.getChildAt(i).performClick();
                AppDriver.waitUntil(() -> false, 1000);
                System.err.println("SCR tab " + i + " frags " + fa.getSupportFragmentManager().getFragments());
            } catch (Throwable t) { System.err.println("SCR tab " + i + " crash " + t); t.printStackTrace(); }
        }
        System.err.println("SCR block " + Preference.getString("block", "?") + " match " + Preference.getString("matchBlock", "?") + " xh " + Preference.getString("KEY_CONTACTS_SMALL_NUM_VERSION", "?") + " " + Preference.getString("KEY_CONTACTS_SMALL_NUM_CITY", "?"));
    }
}

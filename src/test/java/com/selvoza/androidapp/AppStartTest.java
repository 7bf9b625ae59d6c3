/*
 * Checks a cold start with no link. The stub server is started once for the whole class. The
 * launched activity must run under the app's Application subclass as MainActivity, with the nav
 * host on the home destination. The bottom bar must be visible, hold four items and select home.
 * The custom action bar header must show the logo while its left slot stays invisible.
 */
package com.selvoza.androidapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import androidx.navigation.Navigation;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.selvoza.androidapp.shared.Application;
import com.selvoza.androidapp.ui.activities.MainActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class AppStartTest {

    @BeforeClass
    public static void startServer() throws Exception {
        // @BeforeClass runs this once, before any test, so the app's first requests at launch find
        // the server up.
        Start.server();
    }

    @Test
    public void launcherOpensHomeWithHeaderAndBottomNavigation() throws Exception {
        // A null link means no deep link, so this is the launcher start.
        Activity activity = Start.launch(null);

        assertTrue(activity.getApplication() instanceof Application);
        assertTrue(activity instanceof MainActivity);
        assertEquals(R.id.navigation_home,
                Navigation.findNavController(activity, R.id.f_view).getCurrentDestination().getId());
        BottomNavigationView navView = activity.findViewById(R.id.bnv_main);
        assertEquals(View.VISIBLE, navView.getVisibility());
        assertEquals(4, navView.getMenu().size());
        assertEquals(R.id.navigation_home, navView.getSelectedItemId());
        View header = ((MainActivity) activity).getSupportActionBar().getCustomView();
        assertEquals(View.VISIBLE, header.findViewById(R.id.iv_logo).getVisibility());
        assertEquals(View.INVISIBLE, header.findViewById(R.id.iv_left).getVisibility());
    }
}

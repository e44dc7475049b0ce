/*
 * Checks the main screen's fragment layout through AppHarness. The device list can be hidden with
 * its back button and shown again from the menu button of the current page. After recreation there
 * is still one device list and one shown page, and the tabs still switch between pages found by
 * their tags.
 */
package com.dorvevo.lxgd.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.fragment.app.Fragment;

import com.dorvevo.lxgd.AppHarness;
import com.dorvevo.lxgd.R;
import com.dorvevo.lxgd.device.DeviceFragment;
import com.dorvevo.lxgd.mode.ModeFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private AppHarness app;

    @After
    public void tearDown() {
        if (app != null)
            app.close();
    }

    @Test
    public void deviceListClosesWithItsBackButtonAndOpensFromThePageMenu() {
        app = AppHarness.start("HTZM-01");
        // The container view is kept and checked again after each click, so the same view is shown
        // and hidden rather than replaced.
        View devices = app.activity().findViewById(R.id.device_container);
        assertEquals(View.VISIBLE, devices.getVisibility());
        devices.findViewById(R.id.back_btn).performClick();
        app.idle();
        assertEquals(View.GONE, devices.getVisibility());
        // The menu button is looked up inside the page container, not anywhere in the activity.
        app.activity().findViewById(R.id.page_container).findViewById(R.id.menu_btn).performClick();
        app.idle();
        assertEquals(View.VISIBLE, devices.getVisibility());
    }

    @Test
    public void recreatedActivityKeepsOneDeviceListAndOnePage() {
        app = AppHarness.start("HTZM-01");
        app.activity().findViewById(R.id.spotify_tab).performClick();
        // Both tabs are visited before recreation, so both page fragments exist and are restored.
        app.activity().findViewById(R.id.light_tab).performClick();
        // A headless fragment, as a permission request leaves one, is restored too but is no page.
        app.activity().getSupportFragmentManager().beginTransaction().add(new Fragment(), "headless").commitNow();
        app.recreate();
        List<Fragment> fragments = app.activity().getSupportFragmentManager().getFragments();
        long deviceLists = fragments.stream().filter(f -> f instanceof DeviceFragment).count();
        // A shown page is counted by its container id and not being hidden; the headless fragment
        // was added with no container, so its id is 0 and it is not counted.
        long shown = fragments.stream().filter(f -> f.getId() == R.id.page_container && !f.isHidden()).count();
        assertEquals(1, deviceLists);
        assertEquals(1, shown);
        app.activity().findViewById(R.id.spotify_tab).performClick();
        // After recreation, the Spotify tab must show the SpotifyMusicFragment and hide the
        // ModeFragment, found again by their tags.
        assertTrue(app.activity().getSupportFragmentManager().findFragmentByTag("SpotifyMusicFragment").isVisible());
        assertTrue(app.activity().getSupportFragmentManager().findFragmentByTag("ModeFragment").isHidden());
    }
}

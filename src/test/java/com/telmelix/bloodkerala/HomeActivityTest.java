/*
 * Drives the guest home against the local service. One test checks the tabs, the drawer targets,
 * the stored banners and that no update dialog appears. The other has the service announce a newer
 * version and follows the update dialog's yes button to the store intent. The version the service
 * announces is chosen from the running test's name.
 */
package com.telmelix.bloodkerala;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.database.AppDatabaseHolder;
import app.register.AboutFragment;
import app.register.LoginFragment;
import app.register.RegisterFragment;

import com.google.android.material.tabs.TabLayout;
import com.telmelix.bloodkerala.model.MessageEvent;
import com.telmelix.bloodkerala.ui.activity.HomeActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestName;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

public class HomeActivityTest extends AppTestBase {

    @Rule
    public TestName testName = new TestName();

    @Override
    protected String serviceVersion() {
        return testName.getMethodName().startsWith("newer") ? "2.0" : "1.0";
    }

    private static HomeActivity startHome() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // The sticky MessageEvent shows that the banners were fetched and stored, so each test
        // starts after that work.
        waitFor(() -> EventBus.getDefault().getStickyEvent(MessageEvent.class) != null);
        return home;
    }

    /**
     * Looks only at dialogs still showing that hold the update text view, so other dialogs are
     * ignored. Returns null when no such dialog is shown.
     */
    static TextView updateMessage() {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && dialog.findViewById(R.id.txt_dialog_update_message) != null) {
                return dialog.findViewById(R.id.txt_dialog_update_message);
            }
        }
        return null;
    }

    private static Fragment tapDrawer(HomeActivity home, int itemId) {
        home.navigationView.getMenu().performIdentifierAction(itemId, 0);
        // A condition that is already true makes waitFor idle the main looper once, which runs the
        // drawer's pending fragment commit.
        waitFor(() -> true);
        return home.getSupportFragmentManager().findFragmentById(R.id.home_container);
    }

    // Tabs, drawer to Register/Login/About, banners stored + sticky "success" + header image, no update dialog.
    @Test
    public void guestHomeShowsTabsDrawerAndStoresBanners() {
        HomeActivity home = startHome();
        TabLayout tabs = home.findViewById(R.id.sliding_tabs);
        assertEquals("Search Donor", tabs.getTabAt(0).getText().toString());
        assertEquals("Why Blood Donation?", tabs.getTabAt(1).getText().toString());
        assertEquals("success", EventBus.getDefault().getStickyEvent(MessageEvent.class).getMessage());
        // The service was started with two banner names, so two rows are expected once the insert
        // has run on the worker.
        waitFor(() -> AppDatabaseHolder.getInstance(home).database.imagesDao().getAll().size() == 2);
        waitFor(() -> home.navigationImage.getDrawable() != null);
        // With both versions at 1.0, no update dialog is shown.
        assertEquals(null, updateMessage());
        assertTrue(tapDrawer(home, R.id.nav_register) instanceof RegisterFragment);
        assertTrue(tapDrawer(home, R.id.nav_login) instanceof LoginFragment);
        assertTrue(tapDrawer(home, R.id.nav_about) instanceof AboutFragment);
    }

    // A service announcing another version offers the update through the store.
    @Test
    public void newerVersionOffersUpdate() {
        HomeActivity home = startHome();
        waitFor(() -> updateMessage() != null);
        assertTrue(updateMessage().getText().toString().contains("Version:2.0 is available"));
        updateMessage().getRootView().findViewById(R.id.btn_update_dialog_yes).performClick();
        // The market intent started without throwing, so the web fallback never ran; the next
        // started activity carries the market data string for this package.
        assertEquals("market://details?id=" + home.getPackageName(), shadowOf(home).getNextStartedActivity().getDataString());
    }
}

/*
 * Robolectric tests of the signed-in home screen, run against the service reached through call.
 * Each test first builds a session the way a login would. It seeds a donor, requests and answers
 * an OTP through the service, writes the answer into the session preferences file, and only then
 * starts LoginHomeActivity. Helpers tap grid tiles by sending touch events at a tile's centre,
 * read text views, and open the donation dialog once its district spinner is ready. The token
 * field keeps the user token from signedInHome so later service calls can act as that donor.
 */
package com.telmelix.bloodkerala;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.recyclerview.widget.RecyclerView;

import app.database.AppDatabaseHolder;

import com.fasterxml.jackson.databind.JsonNode;
import com.telmelix.bloodkerala.ui.activity.AboutActivity;
import com.telmelix.bloodkerala.ui.activity.HistoryActivity;
import com.telmelix.bloodkerala.ui.activity.LoginHomeActivity;
import com.telmelix.bloodkerala.ui.activity.SearchActivity;
import com.telmelix.bloodkerala.ui.activity.UserProfileActivity;
import com.weiwangcn.betterspinner.library.material.MaterialBetterSpinner;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestName;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

public class LoginHomeTest extends AppTestBase {

    /**
     * JUnit applies the rule only to a public field. serviceVersion reads the running test's name
     * through it.
     */
    @Rule
    public TestName testName = new TestName();

    /**
     * User token saved by signedInHome. It stays null until a test calls that helper.
     */
    private String token;

    /**
     * Sets the version the service announces, per test. A test whose name starts with "newer" gets
     * "2.0" and every other test gets "1.0". So newerVersionOffersUpdate sees an update message
     * and tilesOpenTheirScreensAndShareOpensChooser sees none.
     */
    @Override
    protected String serviceVersion() {
        return testName.getMethodName().startsWith("newer") ? "2.0" : "1.0";
    }

    /**
     * The app's session file. signedInHome fills it before the activity starts, and tests read it
     * back afterwards.
     */
    private static SharedPreferences session() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("Blood_Kerala_Session", Context.MODE_PRIVATE);
    }

    /**
     * Runs the real OTP exchange with the service. The token from get_otp authorises the login
     * call. The code comes from the service's record of the last SMS to the phone, because the app
     * is never handed it.
     */
    private LoginHomeActivity signedInHome() throws Exception {
        seedDonor("Anu", "9876543210", "1", "7", "19");
        JsonNode otp = call("POST", "get_otp", "{\"phone\":\"9876543210\"}", null);
        JsonNode login = call("POST", "login", "{\"phone\":\"9876543210\",\"otp\":\"" + service.lastSmsCode("9876543210") + "\"}", otp.get("token").asText());
        token = login.get("user_token").asText();
        SharedPreferences.Editor editor = session().edit().putBoolean("login_status", true).putString("token", token);
        // Each field of login's data object is stored under its key with "_name" removed. For
        // example, a key "district_name" becomes "district".
        login.get("data").fields().forEachRemaining(f -> editor.putString(f.getKey().replace("_name", ""), f.getValue().asText()));
        // commit writes synchronously, so the activity built on the next line already sees the
        // session.
        editor.commit();
        // setup drives create, start and resume, so the tiles are laid out by the time this
        // returns.
        return Robolectric.buildActivity(LoginHomeActivity.class).setup().get();
    }

    /**
     * Simulates a finger tap: DOWN, then UP 50 ms later, at the tile's centre. The events go to
     * the RecyclerView itself, so its touch handling decides the click. The tile at position must
     * already be laid out; otherwise findViewByPosition returns null and this throws.
     */
    private static void tap(LoginHomeActivity home, int position) {
        RecyclerView tiles = home.findViewById(R.id.loginHomeRecyclerView);
        View tile = tiles.getLayoutManager().findViewByPosition(position);
        // The centre is in RecyclerView coordinates. For example, a tile at left 0 with width 200
        // gives x = 100.
        float x = tile.getLeft() + tile.getWidth() / 2f;
        float y = tile.getTop() + tile.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        tiles.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        tiles.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Clicks the mark-donate button and takes the newest dialog. It waits until the district
     * spinner has an adapter and an item listener other than the spinner itself, then requires all
     * 14 districts to be loaded.
     */
    private static Dialog openDonateDialog(LoginHomeActivity home) {
        home.findViewById(R.id.btnMarkDonate).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        MaterialBetterSpinner spinner = dialog.findViewById(R.id.spinner_district);
        waitFor(() -> spinner.getAdapter() != null && spinner.getOnItemClickListener() != spinner);
        assertEquals(14, spinner.getAdapter().getCount());
        return dialog;
    }

    /**
     * Calls the district listener directly with position 6. donationChecksFieldsThenRecordsIt
     * later reads that choice back from the service as "Ernakulam".
     */
    private static void pickErnakulam(Dialog dialog) {
        ((MaterialBetterSpinner) dialog.findViewById(R.id.spinner_district)).getOnItemClickListener().onItemClick(null, null, 6, 0);
    }

    // Four tiles open Search (from=login), Profile, About; History asks the service; share opens a chooser; same version: no dialog.
    @Test
    public void tilesOpenTheirScreensAndShareOpensChooser() throws Exception {
        LoginHomeActivity home = signedInHome();
        RecyclerView tiles = home.findViewById(R.id.loginHomeRecyclerView);
        String[] names = {"Search Donor", "History", "Profile", "About"};
        assertEquals(4, tiles.getChildCount());
        for (int i = 0; i < 4; i++) {
            assertEquals(names[i], text(tiles.getChildAt(i), R.id.txt_name));
        }
        // History is tapped last because its answer arrives asynchronously as a toast, unlike the
        // three tiles that start screens at once.
        tap(home, 0);
        Intent search = shadowOf(home).getNextStartedActivity();
        assertEquals(SearchActivity.class.getName(), search.getComponent().getClassName());
        // Search learns it was opened from this screen through the "from" extra, which
        // SearchDonorTest shows controls the banner flipper.
        assertEquals("login", search.getStringExtra("from"));
        tap(home, 2);
        assertEquals(UserProfileActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        tap(home, 3);
        assertEquals(AboutActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        tap(home, 1);
        waitFor(() -> "No History Found".equals(latestToast()));
        // A new donor has no donations, so the History tile starts nothing.
        assertNull(shadowOf(home).getNextStartedActivity());
        shadowOf(home).clickMenuItem(R.id.action_share);
        Intent chooser = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertTrue(((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT).contains("play.google.com"));
        // The home screen stores two banner rows in the local database in the background, so the
        // test waits for them.
        waitFor(() -> AppDatabaseHolder.getInstance(home).database.imagesDao().getAll().size() == 2);
        // serviceVersion returns "1.0" here, so no update message is shown.
        assertNull(HomeActivityTest.updateMessage());
    }

    // A service announcing another version offers the update through the store.
    @Test
    public void newerVersionOffersUpdate() throws Exception {
        LoginHomeActivity home = signedInHome();
        // The message appears only after the version check answers, hence the wait.
        waitFor(() -> HomeActivityTest.updateMessage() != null);
        assertTrue(HomeActivityTest.updateMessage().getText().toString().contains("Version:2.0 is available"));
        HomeActivityTest.updateMessage().getRootView().findViewById(R.id.btn_update_dialog_yes).performClick();
        // The yes button opens the store listing for the app's own package name.
        assertEquals("market://details?id=" + home.getPackageName(), shadowOf(home).getNextStartedActivity().getDataString());
    }

    // Checks place, district, date in order; districts from the service, then offline from the cache; donate_now records it.
    @Test
    public void donationChecksFieldsThenRecordsIt() throws Exception {
        LoginHomeActivity home = signedInHome();
        Dialog checks = openDonateDialog(home);
        EditText place = checks.findViewById(R.id.edt_place);
        View submit = checks.findViewById(R.id.btn_submit);
        // Submitting with every field empty reports the place first, both as a toast and as the
        // field's error.
        submit.performClick();
        assertEquals("place field emplty", latestToast());
        assertEquals("please enter place", place.getError().toString());
        place.setText("Medical College");
        submit.performClick();
        assertEquals("please select a district", latestToast());
        pickErnakulam(checks);
        submit.performClick();
        assertEquals("please select date", latestToast());
        checks.dismiss();

        // The network is removed only while the dialog opens, so the 14 districts must come from
        // the local copy. It is restored before submitting so that donate_now reaches the service.
        ConnectivityManager connectivity = home.getSystemService(ConnectivityManager.class);
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        shadowOf(connectivity).setActiveNetworkInfo(null);
        Dialog form = openDonateDialog(home);
        shadowOf(connectivity).setActiveNetworkInfo(network);
        ((EditText) form.findViewById(R.id.edt_place)).setText("Medical College");
        pickErnakulam(form);
        form.findViewById(R.id.txt_date).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        ((DatePicker) picker.findViewById(R.id.date_picker)).updateDate(2024, 2, 5);
        TimePicker time = picker.findViewById(R.id.time_picker);
        time.setHour(14);
        time.setMinute(30);
        picker.findViewById(R.id.date_time_set).performClick();
        assertEquals("2024-03-05 14:30:00", text(form.getWindow().getDecorView(), R.id.txt_date));
        form.findViewById(R.id.btn_submit).performClick();
        // The donate layout hides once the submit has been answered.
        waitFor(() -> home.findViewById(R.id.linearLayout).getVisibility() == View.GONE);
        assertTrue(session().getBoolean("donated", false));
        // Reads the recorded donation back as the same donor, newest row at index 0.
        JsonNode row = call("GET", "donation_history", null, token).get("data").get(0);
        assertEquals("Medical College", row.get("blood_bank").asText());
        assertEquals("Ernakulam", row.get("district").asText());
        assertEquals("2024-03-05 14:30:00", row.get("date_time").asText());
    }

    // The History tile fetches the token's donations; HistoryActivity shows them with dd/MM/yyyy dates.
    @Test
    public void historyTileShowsDonationRows() throws Exception {
        LoginHomeActivity home = signedInHome();
        // Records a donation straight through the service so the History tile finds exactly one
        // row.
        call("POST", "donate_now", "{\"blood_bank\":\"Medical College\",\"district_id\":\"7\",\"date_time\":\"2024-03-05 14:30:00\"}", token);
        tap(home, 1);
        // peek leaves the intent queued, so the next line can still take it.
        waitFor(() -> shadowOf(home).peekNextStartedActivity() != null);
        HistoryActivity history = Robolectric.buildActivity(HistoryActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        RecyclerView rows = history.findViewById(R.id.recycler_history);
        assertEquals(1, rows.getChildCount());
        assertEquals("Medical College", text(rows.getChildAt(0), R.id.recycle_text_place));
        assertEquals("Ernakulam", text(rows.getChildAt(0), R.id.recycle_text_distrcit));
        // The stored "2024-03-05 14:30:00" is displayed as dd/MM/yyyy, that is "05/03/2024".
        assertEquals("05/03/2024", text(rows.getChildAt(0), R.id.recycle_text_date));
        assertEquals(View.GONE, history.findViewById(R.id.linear_layout_empty).getVisibility());
    }

    // The Profile tile's screen shows the stored session's fields.
    @Test
    public void profileShowsStoredSession() throws Exception {
        LoginHomeActivity home = signedInHome();
        tap(home, 2);
        UserProfileActivity profile = Robolectric.buildActivity(UserProfileActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        // ids and values pair by index. The values are what login returned and signedInHome stored
        // in the session.
        int[] ids = {R.id.edt_name, R.id.edt_mobile, R.id.edt_email, R.id.edt_group, R.id.edt_weight, R.id.edt_gender,
                R.id.edt_dob, R.id.edt_district, R.id.edt_taluk, R.id.edt_address};
        String[] values = {"Anu", "9876543210", "9876543210@example.com", "A+", "60", "Male", "1990-01-01", "Ernakulam", "Kanayannur", "Street"};
        for (int i = 0; i < ids.length; i++) {
            assertEquals(values[i], text(profile.getWindow().getDecorView(), ids[i]));
        }
    }
}

/*
 * Robolectric tests of the donor search screen opened in SearchActivity. open builds the activity
 * with an optional intent, keeps it in the activity field and returns its first fragment. Helpers
 * first wait for the blood group and district lookups, then pick entries by calling the spinners'
 * listeners directly. Tests cover paging through results, field checks, the cached lookups, call
 * permission and sharing, and the banner flipper fed from the local database.
 */
package com.telmelix.bloodkerala;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import app.about.SearchDonorFragment;
import app.database.AppDatabaseHolder;

import com.telmelix.bloodkerala.model.ImagesData;
import com.telmelix.bloodkerala.model.MessageEvent;
import com.telmelix.bloodkerala.model.SearchData;
import com.telmelix.bloodkerala.room.AppDatabase;
import com.telmelix.bloodkerala.ui.activity.SearchActivity;
import com.weiwangcn.betterspinner.library.material.MaterialBetterSpinner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class SearchDonorTest extends AppTestBase {

    private SearchActivity activity;

    /**
     * Replaces activity on every call. answerPermission and the later shadow checks read whichever
     * activity was opened last.
     */
    private SearchDonorFragment open(Intent intent) {
        activity = Robolectric.buildActivity(SearchActivity.class, intent).setup().get();
        return (SearchDonorFragment) activity.getSupportFragmentManager().getFragments().get(0);
    }

    /**
     * Eight blood groups and fourteen districts mean both lookups have been loaded.
     */
    private static void waitForLookups(SearchDonorFragment f) {
        waitFor(() -> f.bloodGroupSpinner.getAdapter().getCount() == 8 && f.districtSpinner.getAdapter().getCount() == 14);
    }

    /**
     * Sets the text without filtering and then calls the listener, so the fragment records the
     * choice as a dropdown tap would.
     */
    private static void pick(MaterialBetterSpinner spinner, int position) {
        spinner.setText(spinner.getAdapter().getItem(position).toString(), false);
        spinner.getOnItemClickListener().onItemClick(null, null, position, 0);
    }

    private static void chooseFirstGroupDistrictAndTaluk(SearchDonorFragment f) {
        waitForLookups(f);
        pick(f.bloodGroupSpinner, 0);
        chooseFirstDistrictAndTaluk(f);
    }

    private static void chooseFirstDistrictAndTaluk(SearchDonorFragment f) {
        pick(f.districtSpinner, 0);
        // Picking a district loads its taluks. The test waits until there are three before
        // choosing one.
        waitFor(() -> f.talukSpinner.getAdapter().getCount() == 3);
        pick(f.talukSpinner, 0);
    }

    /**
     * Robolectric models a permission request as a started activity carrying the names extra.
     * Replying RESULT_OK with a matching result array delivers the fragment's permission callback.
     */
    private void answerPermission(int result) {
        Intent ask = shadowOf(activity).getNextStartedActivity();
        String names = "android.content.pm.extra.REQUEST_PERMISSIONS_NAMES";
        assertArrayEquals(new String[] {Manifest.permission.CALL_PHONE}, ask.getStringArrayExtra(names));
        shadowOf(activity).receiveResult(ask, Activity.RESULT_OK, new Intent().putExtra(names, ask.getStringArrayExtra(names))
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", new int[] {result}));
    }

    private static int rows(SearchDonorFragment f) {
        return f.resultList.getAdapter().getItemCount();
    }

    // The search shows pages of 3, loads the next page on scroll (one page however often
    // Search was pressed or the list scrolls while it loads), then "No More Data Found".
    @Test
    public void searchPagesThroughMatchingDonors() throws Exception {
        // Four donors match and one in another group does not. With pages of 3, the first page
        // shows 3 rows and the second adds 1.
        for (int i = 0; i < 4; i++) {
            seedDonor("Donor" + i, "900000000" + i, "1", "1", "1");
        }
        seedDonor("Other", "9100000000", "2", "1", "1");
        SearchDonorFragment f = open(null);
        chooseFirstGroupDistrictAndTaluk(f);
        f.searchButton.performClick();
        waitFor(() -> rows(f) == 3);
        // A second press of Search leaves the list at one page of 3.
        f.searchButton.performClick();
        waitFor(() -> rows(f) == 3);
        assertEquals(View.GONE, f.imageFlipper.getVisibility());
        f.resultList.scrollBy(0, 10000);
        // onScrolled is called directly so the listener runs now. It moves pageOffset to 3, the
        // index of the next page.
        f.scrollListener.onScrolled(f.resultList, 0, 10);
        assertEquals(3, f.pageOffset);
        waitFor(() -> rows(f) == 4);
        // A further scroll loads an empty page. That shows "No More Data Found" and keeps the 4
        // rows.
        f.resultList.scrollBy(0, 10000);
        waitFor(() -> f.emptyText.getVisibility() == View.VISIBLE);
        assertEquals("No More Data Found", f.emptyText.getText().toString());
        assertEquals(4, rows(f));
    }

    // Both required fields stop the search, "No Data" on an empty first page, toast and no progress bar on a failed call.
    @Test
    public void searchChecksFieldsThenReportsNoDataAndFailure() {
        SearchDonorFragment f = open(null);
        waitForLookups(f);
        // With nothing chosen, both required errors appear at once and no search runs.
        f.searchButton.performClick();
        assertEquals("blood group is required", f.bloodGroupSpinner.getError().toString());
        assertEquals("district field is required", f.districtSpinner.getError().toString());
        assertEquals(View.GONE, f.resultList.getVisibility());
        // District and taluk alone are not enough; the list stays hidden.
        chooseFirstDistrictAndTaluk(f);
        f.searchButton.performClick();
        assertEquals(View.GONE, f.resultList.getVisibility());
        pick(f.bloodGroupSpinner, 0);
        // No donors are seeded, so the first page is empty and "No Data" shows.
        f.searchButton.performClick();
        waitFor(() -> f.emptyText.getVisibility() == View.VISIBLE);
        assertEquals("No Data", f.emptyText.getText().toString());
        service.stop();
        f.searchButton.performClick();
        waitFor(() -> "something went wrong".equals(latestToast()));
        // The progress bar is hidden again after a failed call.
        assertEquals(View.GONE, f.resultProgress.getVisibility());
    }

    // Lookups fetched from the service are stored with their flags, then read back offline.
    @Test
    public void lookupsAreCachedAndReadBackWithoutTheService() {
        SearchDonorFragment first = open(null);
        // These preference flags mark that both lookups have been written to the database.
        waitFor(() -> first.prefs.isBloodGroupExists() && first.prefs.isDistrictExists());
        AppDatabase db = AppDatabaseHolder.getInstance(activity).database;
        assertEquals(8, db.bloodGroupDao().getAll().size());
        // Index 13 is the fourteenth district.
        assertEquals("Kasaragod", db.districtDao().getAll().get(13).getDistrict());
        // With the service stopped, the second fragment still gets 8 groups and 14 districts from
        // the database.
        service.stop();
        SearchDonorFragment second = open(null);
        waitForLookups(second);
        pick(second.bloodGroupSpinner, 7);
        // The stored id for the eighth blood group, at position 7, is "8".
        assertEquals("8", second.selectedBloodGroupId);
    }

    // Call asks CALL_PHONE (denial warns), dials tel: once granted; share opens a chooser with the donor's text;
    // a row bound again to a result without details shows none of the previous donor's.
    @Test
    public void callAsksPermissionThenDialsAndShareOffersDonorText() throws Exception {
        seedDonor("Asha", "9000000001", "1", "1", "1");
        SearchDonorFragment f = open(null);
        chooseFirstGroupDistrictAndTaluk(f);
        f.searchButton.performClick();
        waitFor(() -> f.resultList.findViewHolderForAdapterPosition(0) != null);
        View row = f.resultList.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("9000000001@example.com", ((TextView) row.findViewById(R.id.list_emails)).getText().toString());
        row.findViewById(R.id.img_call).performClick();
        // A refusal shows a toast and dials nothing.
        answerPermission(PackageManager.PERMISSION_DENIED);
        assertEquals("Required Permission Denied by User", latestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
        row.findViewById(R.id.img_call).performClick();
        // The permission is granted before answering, so the fragment's check passes when it goes
        // on to dial.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        answerPermission(PackageManager.PERMISSION_GRANTED);
        Intent call = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:9000000001", call.getDataString());
        row.findViewById(R.id.img_share).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The shared text lists the donor's name, mobile, district and blood group, one per line.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent.class);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains(
                "Name : Asha\nMobile : 9000000001\nDistrict : Thiruvananthapuram\nBlood Group : A+"));
        // Adds a result with no fields and rebinds the existing row holder to it. All three texts
        // become empty, so binding clears the previous donor's values.
        f.searchResults.add(new SearchData());
        f.resultAdapter.onBindViewHolder(f.resultList.findViewHolderForAdapterPosition(0), 1);
        assertEquals("", ((TextView) row.findViewById(R.id.list_emails)).getText().toString()
                + ((TextView) row.findViewById(R.id.list_phones)).getText() + ((TextView) row.findViewById(R.id.list_names)).getText());
    }

    // Stored banners fill the flipper only with the "from" extra and reload on a "success" event.
    @Test
    public void flipperShowsStoredBannersWhenOpenedFromLoginAndReloadsOnSuccess() {
        List<ImagesData> images = new ArrayList<>();
        // Two active banner rows, with status "1", pointing at image paths on the service's host.
        for (String name : new String[] {"banner1", "banner2"}) {
            ImagesData image = new ImagesData();
            image.setImage_name(service.baseUrl().replace("api/", "banners/" + name + ".png"));
            image.setStatus("1");
            images.add(image);
        }
        AppDatabaseHolder.getInstance(RuntimeEnvironment.getApplication()).database.imagesDao().insert(images);
        SearchDonorFragment plain = open(null);
        // The same stored banners are used for both screens, but only the one opened with
        // "from"="login" fills its flipper.
        SearchDonorFragment fromLogin = open(new Intent(activity, SearchActivity.class).putExtra("from", "login"));
        waitFor(() -> fromLogin.imageFlipper.getChildCount() == 2);
        View firstBanner = fromLogin.imageFlipper.getChildAt(0);
        assertEquals(0, plain.imageFlipper.getChildCount());
        MessageEvent event = new MessageEvent();
        event.setMessage("success");
        // A sticky "success" event asks the screens to reload their banners.
        EventBus.getDefault().postSticky(event);
        // The main looper runs for one second so the event is delivered.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        // A new first child shows the flipper rebuilt its views. It still holds two banners
        // afterwards.
        waitFor(() -> fromLogin.imageFlipper.getChildAt(0) != firstBanner);
        assertEquals(2, fromLogin.imageFlipper.getChildCount());
    }
}

/*
 * Opens the search screen and selects its second tab. It then checks a heading text and the asset
 * font of one plain text, one heading and one later text on that page. The font helper from the
 * base class reads the family name Robolectric records for each TextView's typeface.
 */
package com.telmelix.bloodkerala;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;
import com.telmelix.bloodkerala.ui.activity.SearchActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

public class DonationAboutTest extends AppTestBase {

    // The "Why Blood Donation?" tab shows its texts and headings in the app's regular and bold fonts.
    @Test
    public void whyDonationTabShowsTextsInTheAppFonts() {
        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class).setup().get();
        // Index 1 is the second tab; its title is checked before selecting it.
        TabLayout.Tab tab = ((TabLayout) activity.findViewById(R.id.sliding_tabs)).getTabAt(1);
        assertEquals("Why Blood Donation?", tab.getText().toString());
        tab.select();
        // This assumes the fragment manager lists the tab pages in tab order, so the second
        // fragment is this tab's page.
        View page = activity.getSupportFragmentManager().getFragments().get(1).getView();
        assertEquals("Who can donate?", ((TextView) page.findViewById(R.id.text_5)).getText().toString());
        assertEquals("Overlock_Regular.ttf", font(page.findViewById(R.id.text_1)));
        assertEquals("Overlock_Bold.ttf", font(page.findViewById(R.id.text_5)));
        assertEquals("Overlock_Regular.ttf", font(page.findViewById(R.id.text_17)));
    }
}

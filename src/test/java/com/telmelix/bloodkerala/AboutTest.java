/*
 * Checks the about page in both places it appears: the guest drawer's fragment and the signed-in
 * activity.
 */
package com.telmelix.bloodkerala;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.webkit.WebView;

import app.register.AboutFragment;

import com.telmelix.bloodkerala.ui.activity.AboutActivity;
import com.telmelix.bloodkerala.ui.activity.HomeActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

public class AboutTest extends AppTestBase {

    /**
     * Expects the WebView to have loaded the URL from the string resource, with the progress
     * overlay showing. It then calls the shadow's WebViewClient onPageFinished by hand, after
     * which the overlay must be gone.
     */
    private static void checkAboutPage(View root) {
        WebView webView = root.findViewById(R.id.web_view);
        View overlay = root.findViewById(R.id.relative_progress);
        String url = root.getResources().getString(R.string.about_page_url);
        assertEquals(url, shadowOf(webView).getLastLoadedUrl());
        assertEquals(View.VISIBLE, overlay.getVisibility());
        shadowOf(webView).getWebViewClient().onPageFinished(webView, url);
        assertEquals(View.GONE, overlay.getVisibility());
    }

    // The drawer's About (guest) and AboutActivity (signed in) load the about page; the overlay hides when it finishes.
    @Test
    public void aboutPageLoadsWithOverlayInFragmentAndActivity() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.navigationView.getMenu().performIdentifierAction(R.id.nav_about, 0);
        // The drawer's commit is asynchronous, so the looper is idled until the about fragment
        // fills the container.
        waitFor(() -> home.getSupportFragmentManager().findFragmentById(R.id.home_container) instanceof AboutFragment);
        checkAboutPage(home.getSupportFragmentManager().findFragmentById(R.id.home_container).requireView());
        checkAboutPage(Robolectric.buildActivity(AboutActivity.class).setup().get().getWindow().getDecorView());
    }
}

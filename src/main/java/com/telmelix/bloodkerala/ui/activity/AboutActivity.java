/*
 * Shows the about page by loading a URL taken from a string resource into a WebView with
 * JavaScript turned off. Before loading, it colours the status bar and action bar, sets a bold
 * custom font on the title, and clears the WebView's cache, history and all cookies so the page is
 * fetched without stored state. The Up arrow in the action bar leads back through onBackPressed.
 */
package com.telmelix.bloodkerala.ui.activity;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.view.MenuItem;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.telmelix.bloodkerala.R;

import app.util.CustomTypefaceSpan;
import app.util.LoadingWebViewClient;

/**
 * About us page
 */
public class AboutActivity extends AppCompatActivity {
    /**
     * Only defers to the default back handling, which the Up arrow also reaches.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_about_donation_new);

        Window window = getWindow();
        // Setting the status bar colour needs Lollipop or later. The translucent flag is cleared
        // and the bar-background flag is added so the colour actually shows.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(ContextCompat.getColor(this, R.color.window_bar));
        }
        /* Custom font for title */
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            // The span covers the title from index 0 to its length, so every character uses the
            // bold asset font.
            SpannableString s = new SpannableString("About");
            s.setSpan(new CustomTypefaceSpan(AboutActivity.this, "Overlock_Bold.ttf"), 0, s.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            actionBar.setTitle(s);
            actionBar.setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(this,R.color.action_bar)));
        }
        // To load custom typeface
        Typeface typeface = Typeface.createFromAsset(getAssets(), "Overlock_Regular.ttf");
        Typeface Bolt = Typeface.createFromAsset(getAssets(), "Overlock_Bold.ttf");
        Typeface ItalicBolt = Typeface.createFromAsset(getAssets(), "Overlock_Black_Italic.ttf");
        WebView webView = (WebView) findViewById(R.id.web_view);
        webView.clearCache(true);
        webView.clearHistory();
        final Context myApp = this.getApplicationContext();
        // Clear all cookies
        if (Build.VERSION.SDK_INT >= 22) {
            CookieManager.getInstance().removeAllCookies(null);
            CookieManager.getInstance().flush();
        }else {
            CookieSyncManager cookieSyncMngr= CookieSyncManager.createInstance(myApp);
            cookieSyncMngr.startSync();
            CookieManager cookieManager= CookieManager.getInstance();
            cookieManager.removeAllCookie();
            cookieManager.removeSessionCookie();
            cookieSyncMngr.stopSync();
            cookieSyncMngr.sync();
        }
        RelativeLayout relativeLayout = (RelativeLayout)findViewById(R.id.relative_progress);
        // Scripts are disabled, so the page renders as static content.
        webView.getSettings().setJavaScriptEnabled(false);
        // The loading client is given this activity and the progress layout found above.
        webView.setWebViewClient(new LoadingWebViewClient(AboutActivity.this, relativeLayout));
        webView.loadUrl(getResources().getString(R.string.about_page_url));

    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // The Up arrow behaves like the back key. The event still falls through to the superclass
        // afterwards.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }

        return super.onOptionsItemSelected(item);

    }
}

/*
 * WebView client that keeps every link navigation inside the same WebView and shows an overlay
 * until a page finishes loading.
 */
package app.util;

import android.app.Activity;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;

/**
 * Shows progress loading and shows progress until the page
 * is successfully loaded.
 */
public class LoadingWebViewClient extends WebViewClient {

    public RelativeLayout loadingOverlay;

    public LoadingWebViewClient(Activity activity, RelativeLayout overlay) {
        this.loadingOverlay = overlay;
        // The overlay shows at construction, before any page load is requested.
        loadingOverlay.setVisibility(View.VISIBLE);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        view.loadUrl(url);
        return true;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        // Only the constructor makes the overlay visible, so later navigations finish without
        // showing it again.
        loadingOverlay.setVisibility(View.GONE);
    }
}

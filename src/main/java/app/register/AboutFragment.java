/*
 * Shows a static about page in a WebView. Each time the view is created it wipes the WebView's
 * cache, history and every stored cookie. It then loads the about URL from string resources with
 * JavaScript off, while LoadingWebViewClient is given the progress layout.
 */
package app.register;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;

import androidx.fragment.app.FragmentActivity;

import com.telmelix.bloodkerala.R;

import app.util.LoadingWebViewClient;

public class AboutFragment extends Fragment {

    public AboutFragment() {

    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_about, container, false);

        WebView webView = view.findViewById(R.id.web_view);

        // Passing true also deletes the disk cache, so each visit fetches the page again instead
        // of showing a stored copy.
        webView.clearCache(true);
        webView.clearHistory();

        FragmentActivity activity = getActivity();
        // From API 22, removeAllCookies runs asynchronously with no callback and flush writes the
        // empty store to disk. Older releases need a CookieSyncManager created before
        // CookieManager is used, and sync() persists the removal.
        if (Build.VERSION.SDK_INT >= 22) {
            CookieManager.getInstance().removeAllCookies(null);
            CookieManager.getInstance().flush();
        } else {
            CookieSyncManager cookieSyncMngr = CookieSyncManager.createInstance(activity);
            cookieSyncMngr.startSync();
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.removeAllCookie();
            cookieManager.removeSessionCookie();
            cookieSyncMngr.stopSync();
            cookieSyncMngr.sync();
        }

        RelativeLayout relativeLayout = view.findViewById(R.id.relative_progress);
        webView.getSettings().setJavaScriptEnabled(false);
        // The client is attached before loadUrl so the first page load already reports to it. It
        // receives the relative_progress layout from this fragment's own view.
        webView.setWebViewClient(new LoadingWebViewClient(getActivity(),
                relativeLayout));
        // The URL is only loaded when getActivity() is non-null; otherwise the view is returned blank.
        if (getActivity() != null) {
            webView.loadUrl(getActivity().getResources().getString(R.string.about_page_url));
        }

        return view;
    }
}

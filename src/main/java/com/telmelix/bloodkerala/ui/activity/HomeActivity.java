/*
 * Sets up the guest screen: an action bar whose home button opens the drawer, a drawer whose items
 * swap fragments in one container, a header image read from the banner table, and a version
 * request when online. Fragment changes all go through showFragment, which replaces the container
 * content and closes the drawer. The banner read runs on a single worker thread and posts its
 * result back to the main thread. It draws only if the activity is still alive.
 */
package com.telmelix.bloodkerala.ui.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.util.Log;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.bumptech.glide.Glide;
import com.google.android.material.navigation.NavigationView;
import com.telmelix.bloodkerala.R;
import com.telmelix.bloodkerala.model.ImagesData;

import app.database.AppDatabaseHolder;
import app.network.ApiClient;
import app.network.ApiService;
import app.register.AboutFragment;
import app.register.HomeFragment;
import app.register.LoginFragment;
import app.register.RegisterFragment;
import app.util.CustomTypefaceSpan;
import app.util.FragmentType;
import app.util.UiHelper;
import app.version.HomeVersionCallback;

import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Home screen for a guest: the fragments for search, register, login and about in one container,
 * a navigation drawer to switch between them, and the app version check.
 */
public class HomeActivity extends AppCompatActivity {

    public static final String TAG = "HomeActivity";

    public UiHelper uiHelper;
    /**
     * One worker thread, so the banner table's delete, insert and read run in submission order.
     */
    public Executor backgroundExecutor;
    public DrawerLayout drawerLayout;
    public NavigationView navigationView;
    public ImageView navigationImage;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            // The home button opens the drawer.
            actionBar.setDisplayHomeAsUpEnabled(true);

            // The custom span covers the whole title, from index 0 to its length, so every letter
            // uses the asset font.
            SpannableString s = new SpannableString("Blood Kerala");
            s.setSpan(new CustomTypefaceSpan(this, "Overlock_Bold.ttf"), 0, s.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            actionBar.setTitle(s);
            actionBar.setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(this, R.color.action_bar)));
        }

        uiHelper = new UiHelper(HomeActivity.this);
        // One worker that ends after 30 s idle, so a recreated screen leaves no thread behind.
        backgroundExecutor = new ThreadPoolExecutor(0, 1, 30, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>());

        drawerLayout = findViewById(R.id.drawer_layout);
        navigationView = findViewById(R.id.nav_view);
        // The image view lives in the drawer's first header view, not in the activity layout.
        navigationImage = navigationView.getHeaderView(0).findViewById(R.id.nav_header_image);
        // Register, login and about go on the back stack. Any other item, the home item included,
        // shows home without a back stack entry. Returning true marks the tapped item as selected.
        navigationView.setNavigationItemSelectedListener(new NavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                int id = item.getItemId();
                if (id == R.id.nav_register) {
                    showFragment(FragmentType.FRG_REGISTER, true);
                } else if (id == R.id.nav_login) {
                    openLogin();
                } else if (id == R.id.nav_about) {
                    showFragment(FragmentType.FRG_ABOUT, true);
                } else {
                    showFragment(FragmentType.FRG_HOME, false);
                }
                return true;
            }
        });

        // After recreation the fragment manager restores the fragment already in the container.
        // Showing home again here would replace the one the user was on.
        if (savedInstanceState == null) {
            showFragment(FragmentType.FRG_HOME, false);
        }
        // Runs on every creation, so a recreated screen reads the table again to refill its
        // header.
        loadNavigationImage();

        // The version check runs only with a connection, as on the signed-in home.
        String version = uiHelper.getAppVersion();
        if (uiHelper.isNetworkAvailable()) {
            // The callback gets this activity and the installed version, so it can compare them
            // once the reply arrives.
            ApiClient.create(ApiService.class, getApplicationContext()).getAppVersion().enqueue(new HomeVersionCallback(this, version));
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // android.R.id.home is the up button enabled in onCreate; here it opens the drawer instead
        // of going up.
        if (item.getItemId() == android.R.id.home) {
            drawerLayout.openDrawer(GravityCompat.START);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public UiHelper getUiHelper() {
        return uiHelper;
    }

    /**
     * Replaces the fragment in the container; with addToBackStack, Back returns to the previous one.
     */
    public void showFragment(FragmentType type, boolean addToBackStack) {
        Fragment fragment;
        switch (type) {
            case FRG_REGISTER:
                fragment = new RegisterFragment();
                break;
            case FRG_LOGIN:
                fragment = new LoginFragment();
                break;
            case FRG_ABOUT:
                fragment = new AboutFragment();
                break;
            // Covers FRG_HOME and any type not listed above.
            default:
                fragment = new HomeFragment();
                break;
        }
        // The tag is the enum name, for example FRG_LOGIN, so the fragment can later be found by
        // that name.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction()
                .replace(R.id.home_container, fragment, type.name());
        if (addToBackStack) {
            transaction.addToBackStack(type.name());
        }
        // commit only schedules the change. The new fragment is in the container after the main
        // thread runs its queue, which is why the tests idle the looper before looking.
        transaction.commit();
        drawerLayout.closeDrawers();
    }

    public void openLogin() {
        showFragment(FragmentType.FRG_LOGIN, true);
    }

    /**
     * Only updates the drawer's checked item; it does not change the fragment.
     */
    public void onHomeFragmentShown() {
        navigationView.setCheckedItem(R.id.nav_home);
    }

    /**
     * Shows the first stored banner in the drawer header. The table is read on backgroundExecutor,
     * after any pending write.
     */
    public void loadNavigationImage() {
        backgroundExecutor.execute(new Runnable() {
            @Override
            public void run() {
                // The DAO query runs here on the worker thread because database reads stay off the
                // main thread. It runs after any delete or insert queued earlier.
                final List<ImagesData> images = AppDatabaseHolder.getInstance(getApplicationContext()).database.imagesDao().getAll();
                // With no stored banner, the header keeps whatever it showed before.
                if (images == null || images.isEmpty()) {
                    return;
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The worker can finish after the activity is gone. Glide refuses to start
                        // a load for a destroyed activity, so the load is skipped.
                        if (!isDestroyed()) {
                            Glide.with(HomeActivity.this).load(images.get(0).getImage_name()).centerCrop().into(navigationImage);
                        }
                    }
                });
            }
        });
    }

    /**
     * Offers the newer version through the store, as the signed-in home does.
     */
    @SuppressLint("SetTextI18n")
    public static void showUpdateDialogFor(final HomeActivity activity, final String version) {
        final Dialog dialog = new Dialog(activity);
        dialog.setContentView(R.layout.custom_update_dialog);
        // Not cancelable, so Back and outside touches do not dismiss it; only the two buttons
        // close it.
        dialog.setCancelable(false);

        Window window = dialog.getWindow();
        if (window != null) {
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // A transparent window background lets the layout's own background show, without the
            // default dialog frame.
            window.setBackgroundDrawableResource(android.R.color.transparent);
        }

        TextView dialogMessage = dialog.findViewById(R.id.txt_dialog_update_message);
        Button dialogNo = dialog.findViewById(R.id.btn_update_dialog_no);
        Button dialogYes = dialog.findViewById(R.id.btn_update_dialog_yes);
        dialogMessage.setText("Blood Kerala Version:" + version + " is available.Do you want to download it from playstore?");
        dialog.show();

        dialogNo.setOnClickListener(view -> dialog.dismiss());
        dialogYes.setOnClickListener(view -> {
            dialog.dismiss();
            String appPackageName = activity.getPackageName();
            Log.e(TAG, appPackageName);
            // The market scheme opens the store app. When no app handles it,
            // ActivityNotFoundException sends the same package id to the web store page instead.
            try {
                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
            } catch (ActivityNotFoundException anfe) {
                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
            }
        });
    }
}

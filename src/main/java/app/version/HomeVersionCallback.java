/*
 * Handles the Retrofit reply to the version check made from HomeActivity. On a body with true
 * status, it copies the banner list into ImagesData rows and replaces the stored image table
 * through two tasks on the activity's backgroundExecutor. It then posts a sticky "success"
 * MessageEvent and has the activity reload its navigation image. Finally it compares the server
 * version with the one given at construction and opens the update dialog when they differ. A
 * failed call shows a toast and logs the message.
 */
package app.version;

import android.util.Log;

import com.telmelix.bloodkerala.model.ImagesData;
import com.telmelix.bloodkerala.model.MessageEvent;
import com.telmelix.bloodkerala.model.VersionCheck;
import com.telmelix.bloodkerala.ui.activity.HomeActivity;

import app.database.AppDatabaseHolder;
import app.database.dao.ImagesDao;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Callback;

import java.util.ArrayList;
import java.util.List;

public class HomeVersionCallback implements Callback<VersionCheck> {

    /**
     * The activity supplies backgroundExecutor, uiHelper and the application context used by the
     * database tasks.
     */
    public final HomeActivity activity;
    public final String currentVersion;

    public HomeVersionCallback(HomeActivity activity, String currentVersion) {
        this.activity = activity;
        this.currentVersion = currentVersion;
    }

    @Override
    public void onResponse(Call<VersionCheck> call, Response<VersionCheck> response) {

        // Retrofit gives a null body for non-2xx replies, so HTTP errors end here silently without
        // reaching onFailure.
        if (response.body() != null) {
            if (response.body().getStatus()) {
                final String latestVersion = response.body().getVersion();

                final List<ImagesData> images = new ArrayList<>();

                if (response.body().getBanner() != null) {
                    // An empty banner list skips the whole replacement, so images stored earlier
                    // stay in the table.
                    if (response.body().getBanner().size() != 0) {
                        for (int i = 0; i < response.body().getBanner().size(); i++) {
                            ImagesData data = new ImagesData();
                            data.setImage_name(response.body().getBanner().get(i).getImage_name());
                            // The server's image_status becomes the row's status; each banner
                            // entry yields one row in the same order.
                            data.setStatus(response.body().getBanner().get(i).getImage_status());
                            images.add(data);
                        }

                        // Delete and insert are separate tasks; the table ends up holding only the
                        // new rows when backgroundExecutor runs tasks in submission order.
                        activity.backgroundExecutor.execute(new Runnable() {
                            @Override
                            public void run() {
                                if (images.size() != 0) {
                                    ((ImagesDao) AppDatabaseHolder
                                            .getInstance(activity.getApplicationContext())
                                            .database
                                            .imagesDao()).deleteAll();
                                }
                            }
                        });

                        activity.backgroundExecutor.execute(new Runnable() {
                            @Override
                            public void run() {
                                ((ImagesDao) AppDatabaseHolder
                                        .getInstance(activity.getApplicationContext())
                                        .database
                                        .imagesDao()).insert(images);

                            }
                        });

                        // execute returns at once, so the event and reload here can happen before
                        // the database tasks finish. The sticky post lets subscribers that
                        // register later still receive it.
                        if (images.size() != 0) {
                            MessageEvent event = new MessageEvent();
                            event.setMessage("success");
                            EventBus.getDefault().postSticky(event);
                            activity.loadNavigationImage();

                        }
                    }
                }

                // check with current version of the apk and latest version
                if (latestVersion.equals(currentVersion)) {
                    Log.e(HomeActivity.TAG, "Latest Version");
                } else {
                    // Any string difference opens the dialog. For example, "1.2" against "1.2.0",
                    // or a server version older than the installed one, both count as an update.
                    HomeActivity.showUpdateDialogFor(activity, latestVersion);
                }
            }
        }
    }

    @Override
    public void onFailure(Call<VersionCheck> call, Throwable t) {
        // Reached on network or conversion errors, not on HTTP error statuses, which arrive in
        // onResponse.
        activity.uiHelper.showToast("Something went wrong!!", false);
        Log.e(HomeActivity.TAG, String.valueOf(t.getMessage()));
    }

}

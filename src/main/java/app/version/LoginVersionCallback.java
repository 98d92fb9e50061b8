/*
 * Handles the Retrofit reply to the version check made from LoginHomeActivity. With a non-null
 * body whose status is true, it turns each banner entry into an ImagesData row. It clears and
 * refills the stored image table through two tasks on the activity's executor. It then compares
 * the server version with the installed one, asking the activity to show its update dialog when
 * they differ. Unlike the home flow, no event is posted and no image is reloaded. A failed call
 * shows a short toast and logs the message.
 */
package app.version;

import android.util.Log;
import android.widget.Toast;

import com.telmelix.bloodkerala.model.ImagesData;
import com.telmelix.bloodkerala.model.VersionCheck;
import com.telmelix.bloodkerala.ui.activity.LoginHomeActivity;

import app.database.AppDatabaseHolder;
import app.database.dao.ImagesDao;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Callback;

import java.util.ArrayList;
import java.util.List;

public class LoginVersionCallback implements Callback<VersionCheck> {

    /**
     * currentVersion is compared by exact string equality with the server's version.
     */
    public final LoginHomeActivity activity;
    public final String currentVersion;

    public LoginVersionCallback(LoginHomeActivity activity,
                                String currentVersion) {
        this.activity = activity;
        this.currentVersion = currentVersion;
    }

    @Override
    public void onResponse(Call<VersionCheck> call, Response<VersionCheck> response) {
        // Non-2xx replies give a null body, so they skip both the image refresh and the version
        // check.
        if (response.body() != null) {
            if (response.body().getStatus()) {
                final String latestVersion = response.body().getVersion();

                final List<ImagesData> images = new ArrayList<>();

                if (response.body().getBanner() != null) {
                    // With an empty or missing banner list, the existing stored images are left
                    // untouched.
                    if (response.body().getBanner().size() != 0) {
                        for (int i = 0; i < response.body().getBanner().size(); i++) {
                            ImagesData data = new ImagesData();
                            data.setImage_name(response.body().getBanner().get(i).getImage_name());
                            data.setStatus(response.body().getBanner().get(i).getImage_status());
                            images.add(data);
                        }

                        // The insert must run after this delete for the table to contain only the
                        // new rows. That order holds when executor runs tasks one at a time in
                        // submission order.
                        activity.executor.execute(new Runnable() {
                            @Override
                            public void run() {
                                ((ImagesDao) AppDatabaseHolder
                                        .getInstance(activity.getApplicationContext())
                                        .database
                                        .imagesDao()).deleteAll();
                            }
                        });

                        // images is filled completely before either task is submitted and is not
                        // changed afterwards, so the insert sees the full list.
                        activity.executor.execute(new Runnable() {
                            @Override
                            public void run() {
                                ((ImagesDao) AppDatabaseHolder
                                        .getInstance(activity.getApplicationContext())
                                        .database
                                        .imagesDao()).insert(images);

                            }
                        });
                    }
                }

                // check with current version of the apk and latest version
                if (latestVersion.equals(currentVersion)) {
                    Log.e("TAG", "Latest Version");
                } else {
                    // Example: installed "2.0" and server "2.1" differ, so the dialog opens with
                    // "2.1".
                    activity.showUpdateDialog(latestVersion);
                }
            }
        }
    }

    @Override
    public void onFailure(Call<VersionCheck> call, Throwable t) {
        // The application context is used, so showing the toast does not depend on the activity's
        // window.
        Toast.makeText(activity.getApplicationContext(), "Something went wrong!!", Toast.LENGTH_SHORT).show();
        Log.e("TAG", String.valueOf(t.getMessage()));
    }

}

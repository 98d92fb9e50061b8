/*
 * Keeps two booleans in the "Blood_kerala_preference" file that record whether the blood group and
 * district data have been stored locally. DistrictCallback sets the district flag to true after
 * inserting rows. Both flags read false until they are first written.
 */
package app.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

public class SyncStatusPrefs {

    public Context context;
    public SharedPreferences prefs;
    public SharedPreferences.Editor editor;

    @SuppressLint("CommitPrefEdits")
    public SyncStatusPrefs(Context context) {
        this.context = context;
        prefs = this.context.getSharedPreferences("Blood_kerala_preference", 0);
        editor = prefs.edit();
    }

    public void setBloodGroupExists(boolean isExists) {
        // Each setter takes a fresh editor. apply() updates the in-memory values at once, so a
        // following isX() call sees the new value, and writes to disk asynchronously.
        editor = prefs.edit();
        editor.putBoolean("is_blood_group_exists", isExists);
        editor.apply();
    }
    public boolean isBloodGroupExists() {
        return prefs.getBoolean("is_blood_group_exists", false);
    }
    public void setDistrictExists(boolean isExists) {
        editor = prefs.edit();
        editor.putBoolean("is_district_exists", isExists);
        editor.apply();
    }
    public boolean isDistrictExists() {
        return prefs.getBoolean("is_district_exists", false);
    }

}

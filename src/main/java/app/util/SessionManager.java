/*
 * Reads the login flag from the "Blood_Kerala_Session" preferences file; a missing key reads as
 * logged out.
 */
package app.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

public class SessionManager {

    public SharedPreferences prefs;
    /**
     * 0 is the value of Context.MODE_PRIVATE.
     */
    public int mode = 0;
    public SharedPreferences.Editor editor;

    @SuppressLint("CommitPrefEdits")
    public SessionManager(Context context) {
        prefs = context.getSharedPreferences("Blood_Kerala_Session", mode);
        // An editor is created, but no method here writes through it.
        editor = prefs.edit();
    }

    public boolean isLoggedIn() {
        return prefs.getBoolean("login_status", false);
    }

}

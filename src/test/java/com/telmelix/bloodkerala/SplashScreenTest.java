/*
 * Uses Robolectric to check that the splash screen picks its next screen from the stored session.
 * With no login flag it starts the guest home activity. With login_status set true in the
 * Blood_Kerala_Session preferences it starts the signed-in home activity. In both cases it does so
 * only after 1.5 s of main-looper time.
 */
package com.telmelix.bloodkerala;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.telmelix.bloodkerala.application.BloodKeralaApplication;
import com.telmelix.bloodkerala.ui.activity.HomeActivity;
import com.telmelix.bloodkerala.ui.activity.LoginHomeActivity;
import com.telmelix.bloodkerala.ui.activity.SplashScreenActivity;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class SplashScreenTest extends AppTestBase {

    // The splash shows its texts in the Overlock fonts, then opens the next screen after 1.5 s.
    private Intent afterSplash() {
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        assertEquals("Overlock_Bold.ttf", font(splash.findViewById(R.id.textView)));
        assertEquals("Overlock_Regular.ttf", font(splash.findViewById(R.id.textView2)));
        assertEquals("Overlock_Black_Italic.ttf", font(splash.findViewById(R.id.text_quote)));
        // Nothing may be started yet, which shows the switch waits for the delay rather than
        // happening during setup.
        assertEquals(null, shadowOf(splash).peekNextStartedActivity());
        // Advances the paused main looper's clock by 1500 ms so the delayed task posted by the
        // splash runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        return shadowOf(splash).getNextStartedActivity();
    }

    @Test
    public void guestGoesToHomeAfterTheDelay() {
        assertEquals(BloodKeralaApplication.class, RuntimeEnvironment.getApplication().getClass());
        assertEquals(HomeActivity.class.getName(), afterSplash().getComponent().getClassName());
    }

    @Test
    public void storedSessionGoesToSignedInHome() {
        // commit() writes synchronously, so the flag is in place before the splash is built and
        // reads it.
        RuntimeEnvironment.getApplication().getSharedPreferences("Blood_Kerala_Session", Context.MODE_PRIVATE)
                .edit().putBoolean("login_status", true).commit();
        assertEquals(LoginHomeActivity.class.getName(), afterSplash().getComponent().getClassName());
    }
}

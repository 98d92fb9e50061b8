/*
 * Stands in for the Android host: starts the donor-service stand-in on 127.0.0.1, then starts the
 * app as Android would under Robolectric (the manifest's Application, then its launcher activity),
 * lets the splash delay and the network calls run, and prints the screen reached and its visible
 * text. It names none of the app's classes: each screen comes from the manifest or an Intent.
 * Run: mvn -B -ntp test -Dtest=AppLauncher -Dsurefire.failIfNoSpecifiedTests=false
 */
package launcher;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import donorservice.DonorService;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppLauncher {

    @Test
    public void launch() throws Exception {
        DonorService service = new DonorService(Integer.getInteger("donor.service.port", 0));
        service.start();
        System.setProperty("donor.service.url", service.baseUrl());
        System.out.println("Donor service: " + service.baseUrl());
        try {
            android.content.Context app = RuntimeEnvironment.getApplication();
            System.out.println("Application: " + app.getClass().getName());
            // Android grants the manifest's install-time permissions; CALL_PHONE stays a runtime one.
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.INTERNET, Manifest.permission.ACCESS_NETWORK_STATE);
            Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            Activity activity = start(intent);
            // The splash waits 1.5 s before it opens the next screen.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null) {
                activity = start(next);
            }
            print(activity);
        } finally {
            service.stop();
        }
    }

    private static Activity start(Intent intent) throws Exception {
        Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(cls, intent).setup().get();
        // Let the screen's network calls answer and their callbacks run on the main thread.
        for (int i = 0; i < 100; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return activity;
    }

    private static void print(Activity activity) {
        System.out.println("Screen reached: " + activity.getClass().getName());
        if (activity.getTitle() != null) {
            System.out.println("Title: " + activity.getTitle());
        }
        collect(activity.getWindow().getDecorView());
    }

    private static void collect(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  text: " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i));
            }
        }
    }
}

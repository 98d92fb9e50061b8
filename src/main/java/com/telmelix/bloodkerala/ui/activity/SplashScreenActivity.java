/*
 * Shows a full-screen splash with custom fonts. After 1500 ms it opens the signed-in home when the
 * session reports a login, or the public home otherwise. It then finishes itself so Back does not
 * return here.
 */
package com.telmelix.bloodkerala.ui.activity;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.telmelix.bloodkerala.R;

import app.util.SessionManager;

public class SplashScreenActivity extends AppCompatActivity  {

    public SessionManager sessionManager;
    /** Runs the delayed start of the next screen; onDestroy removes it when the splash is left first. */
    public Handler splashHandler;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Keep Activity full screen
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_main);

        sessionManager = new SessionManager(getApplicationContext());

        //Use Custom Font
        Typeface tf_reg = Typeface.createFromAsset(getAssets(), "Overlock_Regular.ttf");
        Typeface tf_bold = Typeface.createFromAsset(getAssets(), "Overlock_Bold.ttf");
        Typeface tf_italic = Typeface.createFromAsset(getAssets(), "Overlock_Black_Italic.ttf");

        TextView appName = (TextView) findViewById(R.id.textView);
        TextView splashIntro = (TextView) findViewById(R.id.textView2);
        TextView textQuote = (TextView) findViewById(R.id.text_quote);

        // Bold goes to the app name, regular to the intro line, and black italic to the quote.
        for (TextView txt : new TextView[]{appName}) {
            txt.setTypeface(tf_bold);
        }

        for (TextView txt : new TextView[]{splashIntro}) {
            txt.setTypeface(tf_reg);
        }

        for (TextView txt : new TextView[]{textQuote}) {
            txt.setTypeface(tf_italic);
        }

        /* Start the next screen
         * and close this Splash-Screen after a short delay.*/

        splashHandler = new Handler();
        // The session is read when the delay ends, not when onCreate runs, so the login state at
        // that moment picks the target.
        splashHandler.postDelayed(new Runnable(){
            @Override
            public void run() {

                Intent intent = null;

                /**
                 * If session Exists we will go to Home Login Screen
                 * or else default Home Screen
                 */
                if(sessionManager.isLoggedIn())
                {
                    intent = new Intent(getApplicationContext(),LoginHomeActivity.class);
                }
                else
                {
                    intent = new Intent(getApplicationContext(),HomeActivity.class);
                }

                // CLEAR_TOP drops any activities above an existing instance of the target, and
                // finish removes the splash so Back skips it.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();

            }
        }, 1500);
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        splashHandler.removeCallbacksAndMessages(null);
    }
}

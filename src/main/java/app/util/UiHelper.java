/*
 * Per-activity UI helper. The constructor loads three fonts from assets, and the methods apply
 * them to views, show a toast built from a custom layout, check connectivity, block or unblock
 * touches on the activity window, and read the app's version name. Every method works through the
 * activity passed to the constructor.
 */
package app.util;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.telmelix.bloodkerala.R;

public class UiHelper {
    public Activity activity;
    public Typeface regularFont;
    public Typeface boldFont;
    public Typeface blackItalicFont;

    public UiHelper(Activity activity) {
        this.activity = activity;
        // Each instance loads the three font files again, with no cache; a missing asset makes the
        // constructor throw.
        regularFont = Typeface.createFromAsset(activity.getAssets(), "Overlock_Regular.ttf");
        boldFont = Typeface.createFromAsset(activity.getAssets(), "Overlock_Bold.ttf");
        blackItalicFont = Typeface.createFromAsset(activity.getAssets(), "Overlock_Black_Italic.ttf");

    }

    public void hideKeyboard(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // Flags of 0 hide the keyboard unconditionally; nothing happens if the input manager
            // service is unavailable.
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    @SuppressLint("SetTextI18n")
    public void showToast(String message, boolean isLengthLong) {
        LayoutInflater inflater = activity.getLayoutInflater();
        // The layout is inflated with R.id.toastcustom looked up in the activity as its root.
        View view = inflater.inflate(R.layout.toastcustom, (ViewGroup)
                activity.findViewById(R.id.toastcustom));

        // set a message
        @SuppressLint("InflateParams") TextView str_toast_message = view.findViewById(R.id.texttoast);
        str_toast_message.setTextColor(Color.WHITE);
        str_toast_message.setTypeface(boldFont);
        // Concatenating "" turns a null message into the text "null" rather than throwing.
        str_toast_message.setText(message +
                "");

        Toast toast = new Toast(activity);
        toast.setView(view);
        // true gives Toast.LENGTH_LONG and false gives Toast.LENGTH_SHORT.
        toast.setDuration(isLengthLong ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
        toast.show();
    }

    public void setBoldButtons(Button... buttons) {
        // An explicit null array is skipped, but a null element inside the array throws when its
        // typeface is set.
        if (buttons != null) {
            for (Button button : buttons) {
                button.setTypeface(boldFont);
            }
        }
    }

    public void setBoldTextViews(TextView... textViews) {
        if (textViews != null) {
            for (TextView textView : textViews) {
                textView.setTypeface(boldFont);
            }
        }
    }

    public void setRegularTextViews(TextView... textViews) {
        if (textViews != null) {
            for (TextView textView : textViews) {
                textView.setTypeface(regularFont);
            }
        }
    }

    public void setRegularTextInputEditTexts(TextInputEditText... textInputEditTexts) {
        if (textInputEditTexts != null) {
            for (TextInputEditText textInputEditText : textInputEditTexts) {
                textInputEditText.setTypeface(regularFont);
            }
        }
    }

    public void setBoldTextInputLayouts(TextInputLayout... textInputLayouts) {
        if (textInputLayouts != null) {
            for (TextInputLayout textInputLayout : textInputLayouts) {
                textInputLayout.setTypeface(boldFont);
            }
        }
    }

    public void applyAccentFont(TextView textView) {
        // Uses the black italic face, which only this method applies, to a single view.
        textView.setTypeface(blackItalicFont);
    }

    public void setRegularTextInputLayouts(TextInputLayout... textInputLayouts) {
        if (textInputLayouts != null) {
            for (TextInputLayout textInputLayout : textInputLayouts) {
                textInputLayout.setTypeface(regularFont);
            }
        }
    }

    public void setRegularEditTexts(EditText... editTexts) {
        if (editTexts != null) {
            for (EditText editText : editTexts) {
                editText.setTypeface(regularFont);
            }
        }
    }


    public boolean isNetworkAvailable() {

        try {
            // Without the INTERNET permission the method returns false before checking any
            // network.
            int permissionCheck = activity.checkCallingOrSelfPermission(Manifest.permission.INTERNET);
            if (permissionCheck != PackageManager.PERMISSION_GRANTED)
                return false;

            ConnectivityManager connMgr = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = null;
            if (connMgr != null) {
                // getActiveNetworkInfo returns null when there is no default network, which also
                // yields false below.
                networkInfo = connMgr.getActiveNetworkInfo();
            }
            return networkInfo != null && networkInfo.isConnected();
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public void blockTouch() {
        // With FLAG_NOT_TOUCHABLE set, the whole window ignores touches until unblockTouch clears
        // it, so each block needs a matching unblock on every path.
        activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
    }

    public void unblockTouch() {
        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
    }

    public String getAppVersion() {
        PackageInfo pInfo = null;
        try {
            pInfo = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // Returns null if the package lookup fails; versionName itself can also be null.
        return pInfo != null ? pInfo.versionName : null;
    }

}

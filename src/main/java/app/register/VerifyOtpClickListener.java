/*
 * Click handler for the dialog's validate button. It checks the typed code locally, then closes
 * the dialog and hands phone, code and token to LoginFragment.loginWithOtp, which sends them to
 * the server.
 */
package app.register;

import android.app.Dialog;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.chaos.view.PinView;

public class VerifyOtpClickListener implements View.OnClickListener {

    public final Button verifyButton;
    public final LoginFragment loginFragment;
    public final PinView pinView;
    public final TextView errorText;
    public final String expectedOtp;
    public final String phone;
    public final String token;
    public final Dialog dialog;
    public final ProgressBar progressBar;

    public VerifyOtpClickListener(LoginFragment loginFragment, PinView pinView, TextView errorText, String expectedOtp,
                           Dialog dialog, Button verifyButton, ProgressBar progressBar, String phone, String token) {
        this.loginFragment = loginFragment;
        this.pinView = pinView;
        this.errorText = errorText;
        this.expectedOtp = expectedOtp;
        this.dialog = dialog;
        this.verifyButton = verifyButton;
        this.progressBar = progressBar;
        this.phone = phone;
        this.token = token;
    }

    @Override
    public void onClick(View v) {
        // The network is checked first, so with no connection no code check runs and only a toast
        // appears.
        if (this.loginFragment.uiHelper.isNetworkAvailable()) {
            if (this.pinView.getText() == null) {
                this.errorText.setText("Please enter OTP");
                this.errorText.setVisibility(View.VISIBLE);
                return;
            }
            // \\d+ accepts one or more digits and nothing else. "1234" goes on and "12a4" shows
            // "Invalid OTP". An empty string fails here and falls to the "Please enter OTP"
            // branch. Length is not checked.
            if (this.pinView.getText().toString().matches("\\d+")) {

                this.loginFragment.uiHelper.hideKeyboard(this.dialog.getContext(), this.verifyButton);
                // The button is swapped for the progress bar, and the dialog is closed before the
                // request starts; loginWithOtp then shows its own progress dialog.
                this.verifyButton.setVisibility(View.GONE);
                this.progressBar.setVisibility(View.VISIBLE);
                this.dialog.dismiss();
                this.loginFragment.loginWithOtp(this.phone, this.pinView.getText().toString(), this.token);
            } else if (this.pinView.getText().toString().isEmpty()) {
                this.errorText.setText("Please enter OTP");
                this.errorText.setVisibility(View.VISIBLE);
            } else {
                this.errorText.setVisibility(View.VISIBLE);
                this.errorText.setText("Invalid OTP");
            }
        } else {
            this.loginFragment.uiHelper.showToast("Check your Internet Connection..!!", false);
        }
    }
}

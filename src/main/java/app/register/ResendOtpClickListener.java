/*
 * Click handler for the dialog's resend link. With a network it asks LoginFragment.resendOtp to
 * resend using the phone and OTP captured when the dialog was built; otherwise it shows a toast.
 */
package app.register;

import android.view.View;

public class ResendOtpClickListener implements View.OnClickListener {

    public final LoginFragment loginFragment;
    public final String phone;
    public final String otp;

    /**
     * Takes otp before phone, matching the call in setValidation.
     */
    public ResendOtpClickListener(LoginFragment loginFragment, String otp, String phone) {
        this.loginFragment = loginFragment;
        this.phone = phone;
        this.otp = otp;
    }

    @Override
    public void onClick(View view) {
        if (this.loginFragment.uiHelper.isNetworkAvailable()) {
            this.loginFragment.resendOtp(this.phone, this.otp);
        } else {
            this.loginFragment.uiHelper.showToast( "Not Connected to Internet", false);
        }
    }
}

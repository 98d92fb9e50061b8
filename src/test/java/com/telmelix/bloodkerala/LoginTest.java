package com.telmelix.bloodkerala;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.TextView;

import app.register.LoginFragment;
import app.register.VerifyOtpClickListener;

import com.chaos.view.PinView;
import com.telmelix.bloodkerala.ui.activity.HomeActivity;
import com.telmelix.bloodkerala.ui.activity.LoginHomeActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

public class LoginTest extends AppTestBase {

    private HomeActivity home;
    private LoginFragment login;

    private static Dialog otpDialog() {
        Dialog d = ShadowDialog.getLatestDialog();
        return d != null && d.isShowing() && d.findViewById(R.id.otp_pinview) != null ? d : null;
    }

    private void openLogin() {
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.navigationView.getMenu().performIdentifierAction(R.id.nav_login, 0);
        waitFor(() -> (login = (LoginFragment) home.getSupportFragmentManager().findFragmentByTag("FRG_LOGIN")) != null
                && login.mobileInput != null);
    }

    private void typeAndLogin(String mobile) {
        login.mobileInput.setText(mobile);
        login.loginButton.performClick();
    }

    // Job 9: get_otp, the dialog with the returned code, resend, login, stored session, signed-in home.
    @Test
    public void otpLoginStoresSessionAndOpensSignedInHome() throws Exception {
        seedDonor("Binu Raj", "9123456780", "1", "2", "5");
        openLogin();
        typeAndLogin("9123456780");
        waitFor(() -> otpDialog() != null);
        Dialog dialog = otpDialog();
        View verify = dialog.findViewById(R.id.validate_button);
        dialog.findViewById(R.id.resend_otp).performClick();
        waitFor(() -> "please wait for the OTP".equals(latestToast()));
        ((PinView) dialog.findViewById(R.id.otp_pinview)).setText(((VerifyOtpClickListener) shadowOf(verify).getOnClickListener()).expectedOtp);
        verify.performClick();
        SharedPreferences session = home.getSharedPreferences("Blood_Kerala_Session", Context.MODE_PRIVATE);
        waitFor(() -> session.getBoolean("login_status", false));
        assertEquals("Binu Raj|9123456780|A+|Kollam|Karunagappally", session.getString("name", "") + "|" + session.getString("phone", "")
                + "|" + session.getString("blood_group", "") + "|" + session.getString("district", "") + "|" + session.getString("taluk", ""));
        assertEquals(404, call("GET", "donation_history", null, session.getString("token", "")).path("status_code").asInt());
        assertEquals(LoginHomeActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        assertTrue(home.isFinishing());
    }

    // Job 9 rules: empty and short mobile, unregistered phone, wrong OTP, failed call.
    @Test
    public void loginRejectsBadMobileUnknownPhoneWrongOtpAndFailedCall() throws Exception {
        openLogin();
        typeAndLogin("");
        assertEquals("enter mobile number", String.valueOf(login.mobileLayout.getError()));
        assertEquals("please enter your registered mobile number", latestToast());
        typeAndLogin("98765");
        assertEquals("invalid moble number", String.valueOf(login.mobileLayout.getError()));
        assertEquals("invalid mobile number", latestToast());
        typeAndLogin("9000000001");
        waitFor(() -> "Mobile number not registered".equals(latestToast()));
        seedDonor("Cini", "9000000002", "3", "4", "10");
        typeAndLogin("9000000002");
        waitFor(() -> otpDialog() != null);
        Dialog dialog = otpDialog();
        ((PinView) dialog.findViewById(R.id.otp_pinview)).setText("0000");
        dialog.findViewById(R.id.validate_button).performClick();
        assertEquals("Invalid OTP", ((TextView) dialog.findViewById(R.id.txt_dialog_error_text)).getText().toString());
        service.stop();
        typeAndLogin("9000000002");
        waitFor(() -> "something went wrong".equals(latestToast()));
    }
}

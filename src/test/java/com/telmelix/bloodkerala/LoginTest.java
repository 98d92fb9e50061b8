/*
 * Robolectric tests of OTP login, reached from the home screen's navigation drawer. openLogin must
 * run first: it opens the login fragment through the menu and keeps home and login in fields the
 * other helpers use. typeAndLogin types a number and presses login. askCodeFor combines seeding a
 * donor, opening the form and asking for a code, then returns the OTP dialog. Tests answer with
 * codes read from the service's SMS record, or with deliberately wrong ones. They then check the
 * session preferences, toasts and started activities.
 */
package com.telmelix.bloodkerala;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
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

    /**
     * Returns the latest dialog only while it is showing and holds the OTP pin view, and null
     * otherwise. Waiting on it therefore ignores any other dialog.
     */
    private static Dialog otpDialog() {
        Dialog d = ShadowDialog.getLatestDialog();
        return d != null && d.isShowing() && d.findViewById(R.id.otp_pinview) != null ? d : null;
    }

    private void openLogin() {
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.navigationView.getMenu().performIdentifierAction(R.id.nav_login, 0);
        // login is assigned inside the condition, so it holds the fragment found by tag once the
        // wait ends. A non-null mobileInput means the fragment's views exist.
        waitFor(() -> (login = (LoginFragment) home.getSupportFragmentManager().findFragmentByTag("FRG_LOGIN")) != null
                && login.mobileInput != null);
    }

    private void typeAndLogin(String mobile) {
        login.mobileInput.setText(mobile);
        login.loginButton.performClick();
    }

    /** Seeds a donor, opens the login form and asks for a code for the donor's phone; answers the OTP dialog. */
    private Dialog askCodeFor(String name, String phone) throws Exception {
        seedDonor(name, phone, "1", "2", "5");
        openLogin();
        typeAndLogin(phone);
        waitFor(() -> otpDialog() != null);
        return otpDialog();
    }

    // get_otp, the dialog (the app is handed no code), resend, login with the code from the SMS, stored session, signed-in home.
    @Test
    public void otpLoginStoresSessionAndOpensSignedInHome() throws Exception {
        Dialog dialog = askCodeFor("Binu Raj", "9123456780");
        View verify = dialog.findViewById(R.id.validate_button);
        // Resend is pressed before verifying. The toast shows the app reports waiting rather than
        // any code.
        dialog.findViewById(R.id.resend_otp).performClick();
        waitFor(() -> "please wait for the OTP".equals(latestToast()));
        // The click listener never receives the code, so it is the server that judges it.
        assertNull(((VerifyOtpClickListener) shadowOf(verify).getOnClickListener()).expectedOtp);
        ((PinView) dialog.findViewById(R.id.otp_pinview)).setText(service.lastSmsCode("9123456780"));
        verify.performClick();
        SharedPreferences session = home.getSharedPreferences("Blood_Kerala_Session", Context.MODE_PRIVATE);
        waitFor(() -> session.getBoolean("login_status", false));
        // The five fields are joined into one string so that a single assert shows all of them on
        // failure.
        assertEquals("Binu Raj|9123456780|A+|Kollam|Karunagappally", session.getString("name", "") + "|" + session.getString("phone", "")
                + "|" + session.getString("blood_group", "") + "|" + session.getString("district", "") + "|" + session.getString("taluk", ""));
        // The stored token reaches donation_history, which answers status_code 404 for a donor
        // with no donations.
        assertEquals(404, call("GET", "donation_history", null, session.getString("token", "")).path("status_code").asInt());
        assertEquals(LoginHomeActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        // After a successful login the drawer activity starts LoginHomeActivity and finishes
        // itself.
        assertTrue(home.isFinishing());
    }

    // Empty and short mobile, unregistered phone, a code that is no number, a wrong code refused by the server, failed call.
    @Test
    public void loginRejectsBadMobileUnknownPhoneWrongOtpAndFailedCall() throws Exception {
        openLogin();
        typeAndLogin("");
        // String.valueOf turns a missing error into "null", so the assert also fails clearly when
        // no error is set.
        assertEquals("enter mobile number", String.valueOf(login.mobileLayout.getError()));
        assertEquals("please enter your registered mobile number", latestToast());
        // Five digits are rejected locally as an invalid number, with no call to the service.
        typeAndLogin("98765");
        assertEquals("invalid moble number", String.valueOf(login.mobileLayout.getError()));
        assertEquals("invalid mobile number", latestToast());
        // A well-formed but unseeded number reaches the service and is refused as unregistered.
        typeAndLogin("9000000001");
        waitFor(() -> "Mobile number not registered".equals(latestToast()));
        seedDonor("Cini", "9000000002", "3", "4", "10");
        typeAndLogin("9000000002");
        waitFor(() -> otpDialog() != null);
        Dialog dialog = otpDialog();
        PinView pin = dialog.findViewById(R.id.otp_pinview);
        // "12ab" is refused in the dialog itself as not a number, before any call.
        pin.setText("12ab");
        dialog.findViewById(R.id.validate_button).performClick();
        assertEquals("Invalid OTP", ((TextView) dialog.findViewById(R.id.txt_dialog_error_text)).getText().toString());
        String sent = service.lastSmsCode("9000000002");
        // Picks a code sure to differ from the one sent: "1001" if the SMS held "1000", otherwise
        // "1000".
        pin.setText(sent.equals("1000") ? "1001" : "1000");
        dialog.findViewById(R.id.validate_button).performClick();
        waitFor(() -> "Data Empty".equals(latestToast()));
        assertFalse(home.getSharedPreferences("Blood_Kerala_Session", Context.MODE_PRIVATE).getBoolean("login_status", false));
        // With the service stopped, get_otp fails and the generic failure toast appears.
        service.stop();
        typeAndLogin("9000000002");
        waitFor(() -> "something went wrong".equals(latestToast()));
    }

    // A login answer that comes after Back left the form still stores the session, and opens nothing.
    @Test
    public void loginAnswerAfterTheFormWasLeftStoresTheSession() throws Exception {
        Dialog dialog = askCodeFor("Dev", "9000000003");
        ((PinView) dialog.findViewById(R.id.otp_pinview)).setText(service.lastSmsCode("9000000003"));
        dialog.findViewById(R.id.validate_button).performClick();
        // Back pops the login fragment while the verify call is still pending.
        assertTrue(home.getSupportFragmentManager().popBackStackImmediate());
        SharedPreferences session = home.getSharedPreferences("Blood_Kerala_Session", Context.MODE_PRIVATE);
        waitFor(() -> session.getBoolean("login_status", false));
        // The session was stored, but no screen opens because the form is gone.
        assertNull(shadowOf(home).getNextStartedActivity());
    }
}

/*
 * Robolectric tests of the registration form in the home activity and of its OTP dialog.
 * fillAndRegister opens the register fragment, fills each field in a fixed order and presses
 * register. When asked, it also presses register before filling each field, to see which field
 * reports an error next. Dropdowns are driven through their popup lists and the date of birth
 * through the platform date picker. The service's state is checked with get_otp and searchDonor,
 * which shows whether the donor counts as verified.
 */
package com.telmelix.bloodkerala;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ListView;
import android.widget.TextView;

import app.register.RegisterFragment;
import app.util.FragmentType;

import com.chaos.view.PinView;
import com.fasterxml.jackson.databind.JsonNode;
import com.telmelix.bloodkerala.ui.activity.HomeActivity;

import java.util.function.Supplier;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowListPopupWindow;
import org.robolectric.shadows.ShadowToast;

public class RegisterTest extends AppTestBase {

    private HomeActivity home;
    private RegisterFragment form;

    /**
     * Returns the latest dialog only while it is showing and contains viewId, and null otherwise.
     * Waits use this to target one kind of dialog.
     */
    private static Dialog dialogWith(int viewId) {
        Dialog d = ShadowDialog.getLatestDialog();
        return d != null && d.isShowing() && d.findViewById(viewId) != null ? d : null;
    }

    /**
     * Opens the dropdown and clicks the item at position in its popup list. performItemClick needs
     * the item's view, so it is built from the adapter. The form's item listener then fires as it
     * would on a real tap.
     */
    private static void pick(AutoCompleteTextView spinner, int position) {
        spinner.showDropDown();
        ListView list = ShadowListPopupWindow.getLatestListPopupWindow().getListView();
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
    }

    /**
     * When check is set, presses register while the next field is still empty and asserts that
     * field's error. Every earlier field is already filled, so the sequence of messages shows the
     * form's validation order.
     */
    private void step(boolean check, Supplier<CharSequence> error, String expected) {
        if (check) {
            form.registerButton.performClick();
            assertEquals(expected, String.valueOf(error.get()));
        }
    }

    /**
     * Each step's error check runs just before that field is filled. The final click submits the
     * complete form. home and form are reassigned on every call, so each call starts on a fresh
     * activity.
     */
    private void fillAndRegister(String phone, boolean checkEachField) {
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.showFragment(FragmentType.FRG_REGISTER, true);
        // form is assigned inside the condition. The taluk spinner is not awaited here, since its
        // adapter appears only after a district is picked.
        waitFor(() -> (form = (RegisterFragment) home.getSupportFragmentManager().findFragmentByTag("FRG_REGISTER")) != null
                && form.bloodGroupSpinner != null && form.bloodGroupSpinner.getAdapter() != null && form.districtSpinner.getAdapter() != null);
        step(checkEachField, form.nameInput::getError, "Enter Name");
        form.nameInput.setText("Anu Mathew");
        step(checkEachField, form.mobileInput::getError, "Enter valid Mobile Number");
        form.mobileInput.setText(phone);
        step(checkEachField, form.emailInput::getError, "Enter valid Email Address");
        form.emailInput.setText("anu@example.com");
        step(checkEachField, form.bloodGroupSpinner::getError, "select a blood group");
        pick(form.bloodGroupSpinner, 6);
        step(checkEachField, form.weightInput::getError, "Enter a weight");
        form.weightInput.setText("58");
        step(checkEachField, form.genderSpinner::getError, "Select Gender");
        pick(form.genderSpinner, 1);
        step(checkEachField, form.dobLayout::getError, "Select DOB");
        form.dobInput.performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Months count from 0, so 4 is May. The field then reads "15-5-1995", without leading
        // zeros.
        picker.updateDate(1995, 4, 15);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> form.dobInput.length() > 0);
        step(checkEachField, form.districtSpinner::getError, "select a district");
        pick(form.districtSpinner, 6);
        // Choosing a district loads its taluks, so the taluk spinner is usable only after this
        // wait.
        waitFor(() -> form.talukSpinner.getAdapter() != null);
        step(checkEachField, form.talukSpinner::getError, "select a Taluk");
        pick(form.talukSpinner, 1);
        step(checkEachField, form.addressInput::getError, "Enter address");
        form.addressInput.setText("MG Road, Aluva");
        form.registerButton.performClick();
    }

    /**
     * Searches with fixed group, district and taluk values. Its status is false until a registered
     * donor there is verified.
     */
    private JsonNode searchDonor() throws Exception {
        return call("GET", "search?blood_group=7&district=7&taluk=20&count=3&index=0", null, null);
    }

    // The filled form registers an unverified donor and opens the OTP dialog.
    @Test
    public void registerSubmitsFormAndOpensOtpDialog() throws Exception {
        fillAndRegister("9876543210", false);
        waitFor(() -> dialogWith(R.id.otp_pinview) != null);
        assertEquals("15-5-1995", form.dobInput.getText().toString());
        assertEquals("Please type the verification code sent to +919876543210",
                ((TextView) dialogWith(R.id.otp_pinview).findViewById(R.id.txt_otp_text)).getText().toString());
        // get_otp reports the phone as not verified, so registering stored the donor without
        // verifying them.
        assertEquals("Mobile number not verified", call("POST", "get_otp", "{\"phone\":\"9876543210\"}", null).path("message").asText());
        // An unverified donor is not returned by the search.
        assertFalse(searchDonor().path("status").asBoolean());
    }

    // Each missing field's message in order, then a registered phone's warning.
    @Test
    public void fieldChecksInOrderAndAlreadyRegisteredWarning() throws Exception {
        seedDonor("Other", "9876543210", "1", "1", "1");
        fillAndRegister("9876543210", true);
        waitFor(() -> dialogWith(R.id.dialog_warning_text) != null);
        assertEquals("The Mobile number +919876543210 is Already Registered",
                ((TextView) dialogWith(R.id.dialog_warning_text).findViewById(R.id.dialog_warning_text)).getText().toString());
    }

    // Empty and non-numeric codes, the watcher clearing the error, resend, a wrong code refused by
    // the server (the app is handed no code) and registered again, then verify with the code from the SMS.
    @Test
    public void otpDialogChecksCodeResendsAndVerifies() throws Exception {
        fillAndRegister("9876543210", false);
        waitFor(() -> dialogWith(R.id.otp_pinview) != null);
        Dialog dialog = dialogWith(R.id.otp_pinview);
        PinView pin = dialog.findViewById(R.id.otp_pinview);
        TextView error = dialog.findViewById(R.id.txt_dialog_error_text);
        View verify = dialog.findViewById(R.id.validate_button);
        verify.performClick();
        assertEquals("Please enter OTP", error.getText().toString());
        pin.setText("12ab");
        // Changing the pin hides the error at once, before the next verify.
        assertEquals(View.GONE, error.getVisibility());
        verify.performClick();
        assertEquals("Invalid OTP", error.getText().toString());
        assertEquals(View.VISIBLE, error.getVisibility());
        dialog.findViewById(R.id.resend_otp).performClick();
        waitFor(() -> "Otp send successfully".equals(ShadowToast.getTextOfLatestToast()));
        // After a resend the fragment's otp stays null, so the app never holds the code.
        assertNull(form.otp);
        pin.setText(service.lastSmsCode("9876543210").equals("1000") ? "1001" : "1000");
        verify.performClick();
        waitFor(() -> "Invalid OTP!!".equals(ShadowToast.getTextOfLatestToast()));
        // A code the server refuses closes the dialog, and the donor stays unverified.
        assertFalse(dialog.isShowing());
        assertFalse(searchDonor().path("status").asBoolean());
        // The form keeps its values, so pressing register again asks for a new code. The wait
        // accepts only a dialog other than the closed one.
        form.registerButton.performClick();
        waitFor(() -> dialogWith(R.id.otp_pinview) != null && dialogWith(R.id.otp_pinview) != dialog);
        Dialog again = dialogWith(R.id.otp_pinview);
        ((PinView) again.findViewById(R.id.otp_pinview)).setText(service.lastSmsCode("9876543210"));
        again.findViewById(R.id.validate_button).performClick();
        // The dialog with buttonOk marks a successful verification.
        waitFor(() -> dialogWith(R.id.buttonOk) != null);
        assertFalse(again.isShowing());
        // An empty concatenation means the name, mobile and taluk fields were all cleared after
        // success.
        assertEquals("", form.nameInput.getText().toString() + form.mobileInput.getText() + form.talukSpinner.getText());
        assertEquals("Anu Mathew", searchDonor().path("data").path(0).path("name").asText());
    }
}

/*
 * Verifies the code typed into the otp dialog. With network available, a digits-only entry hides
 * the keyboard, swaps the verify button for a progress bar and sends the fragment's userId with
 * the code; an empty or non-numeric entry only shows a message in errorText. Any server reply
 * closes the otp dialog. A true status shows a success dialog and clears the registration form,
 * while any other reply or a failure shows an error through RegisterFragment.showError. Without
 * network only a toast appears.
 */
package app.register;

import android.app.Dialog;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.chaos.view.PinView;
import com.telmelix.bloodkerala.R;
import com.telmelix.bloodkerala.model.User;
import com.telmelix.bloodkerala.model.VerificationModel;

import app.network.ApiClient;
import app.network.ApiService;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class VerifyOtpClickListener2 implements View.OnClickListener {
    /**
     * The views and the dialog are the ones RegisterResponseCallback built for a single otp
     * dialog; this listener belongs to that dialog alone.
     */
    public final   PinView pinView;
    public final   TextView errorText;
    public final   Dialog dialog;
    public final   RegisterFragment registerFragment;
    public final   Button verifyButton;
    public final ProgressBar progressBar;

    public VerifyOtpClickListener2(RegisterFragment registerFragment, PinView pinView, TextView errorText, Dialog dialog, Button verifyButton, ProgressBar progressBar) {
        this.registerFragment = registerFragment;
        this.pinView = pinView;
        this.errorText = errorText;
        this.dialog = dialog;
        this.verifyButton = verifyButton;
        this.progressBar = progressBar;
    }

    @Override
    public void onClick(View v) {
        // The network check comes first, so nothing is validated or sent while offline.
        if (registerFragment.appHelper.isNetworkAvailable()) {
            // A null text gets the same prompt as an empty one and returns before toString below
            // could throw.
            if (pinView.getText() == null) {
                errorText.setText("Please enter OTP");
                errorText.setVisibility(View.VISIBLE);
                return;
            }
            // The entered code is sent with the user id; the server checks it against the one it sent
            if (pinView.getText().toString().matches("\\d+")) {
                // Only whole digit strings reach this point: "1234" matches \d+, while "" and
                // "12a4" fail and fall to the branches below, so no letters are ever sent.
                registerFragment.appHelper.hideKeyboard(dialog.getContext(),verifyButton);


                // Hiding the button stops a second submit while the request runs. It is never
                // shown again, because every reply and failure closes the dialog.
                verifyButton.setVisibility(View.GONE);
                progressBar.setVisibility(View.VISIBLE);

                User user = new User();
                user.setUser_id(registerFragment.userId);
                user.setOtp(pinView.getText().toString());

                // A new ApiService replaces any service stored on the fragment, including one the
                // resend listener set.
                registerFragment.apiService = ApiClient.create(ApiService.class,registerFragment.getActivity());

                Call<VerificationModel> call = registerFragment.apiService.verify(user);
                call.enqueue(new Callback<VerificationModel>() {
                    @Override
                    public void onResponse(Call<VerificationModel> verifyCall, Response<VerificationModel> response) {
                        // The otp dialog closes before the status is checked, so a wrong code
                        // cannot be retyped in the same dialog.
                        dialog.dismiss();
                        // A missing body or a null status counts as failure, the same as false.
                        if (response.body() != null && response.body().getStatus() != null && response.body().getStatus()) {
                            final Dialog successDialog = new Dialog(registerFragment.getActivity());
                            successDialog.setContentView(R.layout.success_dialog);
                            successDialog.setCancelable(false);
                            Window window = successDialog.getWindow();
                            if (window != null) {
                                // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, the same sizing the
                                // other dialogs use.
                                window.setLayout(-1, -2);
                                window.setBackgroundDrawableResource(android.R.color.transparent);
                            }
                            TextView titleText = successDialog.findViewById(R.id.text1);
                            TextView messageText = successDialog.findViewById(R.id.text2);
                            Button okButton = successDialog.findViewById(R.id.buttonOk);
                            registerFragment.appHelper.setBoldTextViews(titleText);
                            registerFragment.appHelper.setRegularTextViews(messageText);
                            registerFragment.appHelper.setBoldButtons(new Button[]{okButton});
                            okButton.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    successDialog.dismiss();
                                }
                            });
                            successDialog.show();
                            // Once registration is verified the form is emptied: the seven text
                            // inputs and the four dropdown fields all have their text cleared for
                            // a new entry.
                            registerFragment.nameInput.getText().clear();
                            registerFragment.mobileInput.getText().clear();
                            registerFragment.addressInput.getText().clear();
                            registerFragment.commentInput.getText().clear();
                            registerFragment.weightInput.getText().clear();
                            registerFragment.emailInput.getText().clear();
                            registerFragment.dobInput.getText().clear();
                            registerFragment.genderSpinner.getText().clear();
                            registerFragment.districtSpinner.getText().clear();
                            registerFragment.bloodGroupSpinner.getText().clear();
                            registerFragment.talukSpinner.getText().clear();
                        } else {
                            dialog.dismiss();
                            // Every non-success status is reported as an invalid code, whatever
                            // reason the server gave.
                            RegisterFragment.showError(registerFragment, "Invalid OTP!!");
                        }
                    }

                    @Override
                    public void onFailure(Call<VerificationModel> verifyCall, Throwable throwable) {
                        dialog.dismiss();
                        RegisterFragment.showError(registerFragment, "Something went Wrong!!");
                    }
                });
            } else if(pinView.getText().toString().isEmpty()) {
    // Reached only for empty text; a non-empty entry that is not all digits goes to the next
    // branch.
    errorText.setText("Please enter OTP");
    errorText.setVisibility(View.VISIBLE);
} else {
    // Entries with letters or symbols, such as "12a4", are rejected here without any request.
    errorText.setVisibility(View.VISIBLE);
    errorText.setText("Invalid OTP");
}
        }
    else

    {
        // Offline taps leave the dialog open and the button visible, so the user can retry once
        // connected.
        registerFragment.showToast("Check your Internet Connection..!!");
    }
}
}

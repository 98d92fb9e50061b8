/*
 * Handles the server reply to a registration request. A body with a true status stores the
 * returned otp and user id on the register fragment and opens a dialog for entering the code, with
 * a text watcher, a verify listener and a resend listener wired to it. Any other reply, including
 * a missing body or a null status, opens a warning that the phone number is already registered. A
 * network failure only shows a toast, and every path first dismisses the fragment's progress
 * dialog.
 */
package app.register;

import android.app.Dialog;
import android.graphics.Typeface;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.chaos.view.PinView;
import com.telmelix.bloodkerala.R;
import com.telmelix.bloodkerala.model.ErrorCheck;
import com.telmelix.bloodkerala.model.RegisterMainModel;
import com.telmelix.bloodkerala.model.ResponseModel;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RegisterResponseCallback implements Callback<ResponseModel> {
    public final RegisterFragment activity;
    public final RegisterMainModel registerModel;


    public RegisterResponseCallback(RegisterFragment activity, RegisterMainModel registerModel) {
        this.activity = activity;
        this.registerModel = registerModel;
    }

    @Override
    public void onResponse(Call<ResponseModel> call, Response<ResponseModel> response) {
        activity.progressDialog.dismiss();
        // The checks run in this order so that a null body or a null Boolean status falls to the
        // else branch; unboxing a null status would throw NullPointerException.
        if (response.body() != null && response.body().getStatus() != null && response.body().getStatus()) {
            // Both values are kept on the fragment: VerifyOtpClickListener2 sends userId with the
            // entered code, and ResendOtpClickListener2 sends otp back when it asks for a new one.
            activity.otp = response.body().getData().getOtp();
            activity.userId = response.body().getData().getUserId();

            // Ask for the verification code sent to the registered number
            if (activity.getActivity() != null) {
                // When the fragment is detached, otp and userId are still stored, but no dialog
                // appears.
                Dialog dialog = new Dialog(activity.getActivity());
                dialog.setContentView(R.layout.dialog_validate_new);
                // The dialog is not cancelable, so only the verify listener closes it, and that
                // listener dismisses it on every server reply and on failure.
                dialog.setCancelable(false);
                Window window = dialog.getWindow();
                if (window != null) {
                    // The dialog fills the width and wraps its content; the transparent background
                    // removes the default window background so only the layout's own drawing
                    // shows.
                    window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    window.setBackgroundDrawableResource(android.R.color.transparent);
                }

                TextView title = dialog.findViewById(R.id.title);
                Button validateButton = dialog.findViewById(R.id.validate_button);
                TextView resendOtp = dialog.findViewById(R.id.resend_otp);
                ProgressBar progressBar = dialog.findViewById(R.id.dialog_progressbar);
                PinView pinView = dialog.findViewById(R.id.otp_pinview);
                TextView otpText = dialog.findViewById(R.id.txt_otp_text);
                TextView errorText = dialog.findViewById(R.id.txt_dialog_error_text);

                pinView.setTypeface(Typeface.createFromAsset(activity.getActivity().getAssets(), "Overlock_Regular.ttf"));
                activity.appHelper.setBoldTextViews(title, errorText);
                activity.appHelper.setRegularTextViews(otpText);
                activity.appHelper.setBoldButtons(new Button[]{validateButton});
                // The stored phone follows the +91 prefix, so a phone of 9000000000 reads "sent to
                // +919000000000".
                otpText.setText(registerModel != null
                        ? "Please type the verification code sent to +91" + registerModel.getPhone()
                        : "Please type the verification code");
                // The verify listener shares this errorText, dialog, button and progress bar so it
                // can swap the button for the progress bar while the check runs.
                pinView.addTextChangedListener(new OtpTextWatcher(activity, errorText));
                validateButton.setOnClickListener(new VerifyOtpClickListener2(activity, pinView, errorText, dialog, validateButton, progressBar));
                resendOtp.setOnClickListener(new ResendOtpClickListener2(activity));
                dialog.show();
            }
        } else {
            activity.progressDialog.dismiss();
            ErrorCheck errorCheck = new ErrorCheck();
            // Any exception while building the warning is caught and printed, so this callback
            // does not end the app; the user then sees no warning.
            try {
                if (activity.getActivity() != null) {

                    final Dialog dialog = new Dialog(activity.getActivity());
                    dialog.setContentView(R.layout.custom_warning_dialog);
                    dialog.setCancelable(true);
                    Window window = dialog.getWindow();
                    if (window != null) {
                        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        window.setBackgroundDrawableResource(android.R.color.transparent);
                    }

                    TextView title = dialog.findViewById(R.id.title);
                    TextView content = dialog.findViewById(R.id.dialog_warning_text);
                    Button button = dialog.findViewById(R.id.btn_warning_dialog_ok);

                    activity.appHelper.setBoldTextViews(title);
                    activity.appHelper.setBoldButtons(new Button[]{button});
                    activity.appHelper.setRegularTextViews(content);
                    // Every non-success reply is reported as an already registered number,
                    // whatever reason the server gave.
                    content.setText("The Mobile number +91" + registerModel.getPhone() + " is Already Registered");
                    dialog.show();

                    // The listener is attached after show. The OK button only closes the dialog,
                    // and because the dialog is cancelable, the back key closes it too.
                    button.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });
                }
            } catch (Exception exception) {
                exception.printStackTrace();
            }
        }


    }

    @Override
    public void onFailure(Call<ResponseModel> call, Throwable throwable) {
        activity.progressDialog.dismiss();
        // String.valueOf keeps a null message from reaching Log.e; it logs as the text "null".
        Log.e("TAG", String.valueOf(throwable.getMessage()));
        activity.showToast("Something went Wrong!!");
    }
}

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

import j.d0;

public class RegisterResponseCallback implements j.d_2<ResponseModel> {
    public final RegisterFragment activity;
    public final RegisterMainModel registerModel;


    public RegisterResponseCallback(RegisterFragment activity, RegisterMainModel registerModel) {
        this.activity = activity;
        this.registerModel = registerModel;
    }

    @Override
    public void a(j.b<ResponseModel> call, d0<ResponseModel> response) {
        activity.progressDialog.dismiss();
        if (response.b != null && response.b.getStatus() != null && response.b.getStatus()) {
            activity.otp = response.b.getData().getOtp();
            activity.userId = response.b.getData().getUserId();

            // Ask for the verification code sent to the registered number
            if (activity.g() != null) {
                Dialog dialog = new Dialog(activity.g());
                dialog.setContentView(R.layout.dialog_validate_new);
                dialog.setCancelable(false);
                Window window = dialog.getWindow();
                if (window != null) {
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

                pinView.setTypeface(Typeface.createFromAsset(activity.g().getAssets(), "Overlock_Regular.ttf"));
                activity.appHelper.setTitleFont(title, errorText);
                activity.appHelper.setBodyFont(otpText);
                activity.appHelper.setButtonFont(new Button[]{validateButton});
                otpText.setText(registerModel != null
                        ? "Please type the verification code sent to +91" + registerModel.getPhone()
                        : "Please type the verification code");
                pinView.addTextChangedListener(new OtpTextWatcher(activity, errorText));
                validateButton.setOnClickListener(new VerifyOtpClickListener2(activity, pinView, errorText, dialog, validateButton, progressBar));
                resendOtp.setOnClickListener(new ResendOtpClickListener2(activity));
                dialog.show();
            }
        } else {
            activity.progressDialog.dismiss();
            ErrorCheck errorCheck = new ErrorCheck();
            try {
                if (activity.g() != null) {

                    final Dialog dialog = new Dialog(activity.g());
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

                    activity.appHelper.setTitleFont(title);
                    activity.appHelper.setButtonFont(new Button[]{button});
                    activity.appHelper.setBodyFont(content);
                    content.setText("The Mobile number +91" + registerModel.getPhone() + " is Already Registered");
                    dialog.show();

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
    public void a(j.b<ResponseModel> call, Throwable throwable) {
        activity.progressDialog.dismiss();
        Log.e("TAG", throwable.getMessage());
        activity.showToast("Something went Wrong!!");
    }
}

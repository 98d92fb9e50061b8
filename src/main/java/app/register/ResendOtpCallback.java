package app.register;

import android.util.Log;

import com.telmelix.bloodkerala.model.ResendModel;

import j.d0;

public class ResendOtpCallback implements j.d_2<ResendModel> {

    public final ResendOtpClickListener2 resendListener;

    public ResendOtpCallback(ResendOtpClickListener2 resendListener) {
        this.resendListener = resendListener;
    }

    @Override
    public void a(j.b<ResendModel> call, d0<ResendModel> response) {
        if (response.b != null && response.b.getStatus() != null&& response.b.getStatus()) {
            RegisterFragment.showError(resendListener.registerFragment, "Otp send successfully");
        } else {
            RegisterFragment.showError(resendListener.registerFragment, "Failed to send OTP,Please try agian later");
        }


    }

    @Override
    public void a(j.b<ResendModel> call, Throwable throwable) {
        RegisterFragment.showError(resendListener.registerFragment, "Something went Wrong!!");
        Log.e("TAG", throwable.getMessage());
    }
}

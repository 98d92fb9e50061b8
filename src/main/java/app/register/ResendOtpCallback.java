/*
 * Reports the result of a request to resend the code by passing a message to
 * RegisterFragment.showError for the listener's fragment. A body with a true status reports
 * success. A missing body or a null or false status reports failure, and a network failure reports
 * a generic error and logs the throwable's message.
 */
package app.register;

import android.util.Log;

import com.telmelix.bloodkerala.model.ResendModel;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ResendOtpCallback implements Callback<ResendModel> {

    public final ResendOtpClickListener2 resendListener;

    public ResendOtpCallback(ResendOtpClickListener2 resendListener) {
        this.resendListener = resendListener;
    }

    @Override
    public void onResponse(Call<ResendModel> call, Response<ResendModel> response) {
        if (response.body() != null && response.body().getStatus() != null&& response.body().getStatus()) {
            RegisterFragment.showError(resendListener.registerFragment, "Otp send successfully");
        } else {
            RegisterFragment.showError(resendListener.registerFragment, "Failed to send OTP,Please try agian later");
        }


    }

    @Override
    public void onFailure(Call<ResendModel> call, Throwable throwable) {
        RegisterFragment.showError(resendListener.registerFragment, "Something went Wrong!!");
        Log.e("TAG", String.valueOf(throwable.getMessage()));
    }
}

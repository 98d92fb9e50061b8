/*
 * Asks the server to send the verification code again when the resend text is tapped. It builds
 * the request from the fragment's stored otp and the typed phone, then enqueues it with a
 * ResendOtpCallback.
 */
package app.register;

import android.view.View;

import com.telmelix.bloodkerala.model.ResendDataModel;

import app.network.ApiClient;
import app.network.ApiService;

public class ResendOtpClickListener2 implements View.OnClickListener {
    public final RegisterFragment registerFragment;

    public ResendOtpClickListener2(RegisterFragment registerFragment) {
        this.registerFragment = registerFragment;
    }

    @Override
    public void onClick(View v) {
        ResendDataModel mainModel = new ResendDataModel();
                mainModel.setOtp(registerFragment.otp);
                // The phone is read from the form at tap time, so an edit made after registering
                // changes which number is sent.
                mainModel.setPhone(registerFragment.mobileInput.getText().toString());
                // A fresh ApiService is created and stored on the fragment for each tap.
                registerFragment.apiService= ApiClient.create(ApiService.class,registerFragment.getActivity());
                registerFragment.apiService
                        .resend(mainModel)
                        .enqueue(new ResendOtpCallback(this));
    }
}

/*
 * Runs the phone-number sign-in screen shown inside HomeActivity. A ten-character mobile number
 * starts requestOtp; its successful answer gives an expected OTP and a token, and setValidation
 * then opens a code dialog whose listeners call back into resendOtp or loginWithOtp. loginWithOtp
 * sends the typed code with that token, stores the returned user profile through SessionManager
 * and replaces the host with LoginHomeActivity. Each network call shows its own non-cancelable
 * progress dialog and first rebuilds apiService. Touch is blocked before requestOtp and unblocked
 * in its callbacks.
 */
package app.register;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.chaos.view.PinView;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.telmelix.bloodkerala.R;
import com.telmelix.bloodkerala.model.LoginModel;
import com.telmelix.bloodkerala.model.ResendDataModel;
import com.telmelix.bloodkerala.model.ResendModel;
import com.telmelix.bloodkerala.model.UserLoginModel;
import com.telmelix.bloodkerala.model.ValidateModel;
import com.telmelix.bloodkerala.ui.activity.HomeActivity;
import com.telmelix.bloodkerala.ui.activity.LoginHomeActivity;

import app.network.ApiClient;
import app.network.ApiService;
import app.util.FragmentType;
import app.util.SessionManager;
import app.util.UiHelper;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/**
 * Fields are filled only in onCreateView, and only when the host is a HomeActivity. Every later
 * method uses uiHelper, so each of them assumes the view was created with such a host.
 */
public class LoginFragment extends Fragment {

    public HomeActivity homeActivity;
    public TextView titleText, descriptionText, notRegisteredText, registerText;
    public TextInputLayout mobileLayout;
    public TextInputEditText mobileInput;
    public Button loginButton;
    public RelativeLayout rootLayout;
    /**
     * Never set in onCreateView; each request method creates it afresh from ApiClient with the
     * current activity just before using it.
     */
    public ApiService apiService;
    public UiHelper uiHelper;
    public SessionManager sessionPrefs;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_login, container, false);
        // The cast throws ClassCastException under any other host activity. A null activity skips
        // all setup and returns the bare inflated view.
        homeActivity = (HomeActivity) getActivity();
        if (homeActivity != null) {
            uiHelper = homeActivity.getUiHelper();
            // The session store is bound to the view's context; loginWithOtp later writes the
            // signed-in user through its editor.
            sessionPrefs = new SessionManager(view.getContext());

            titleText = view.findViewById(R.id.title);
            descriptionText = view.findViewById(R.id.text1);
            mobileLayout = view.findViewById(R.id.title2);
            mobileInput = view.findViewById(R.id.edt_mobile);
            loginButton = view.findViewById(R.id.login_button);
            notRegisteredText = view.findViewById(R.id.not_registered);
            registerText = view.findViewById(R.id.register);
            rootLayout = view.findViewById(R.id.relatve_layout);

            uiHelper.setBoldTextViews(titleText);
            uiHelper.setRegularTextViews(descriptionText);
            uiHelper.setBoldTextInputLayouts(mobileLayout);
            uiHelper.setRegularTextInputEditTexts(mobileInput);
            uiHelper.setBoldButtons(loginButton);
            uiHelper.setRegularTextViews(notRegisteredText);
            uiHelper.setBoldTextViews(registerText);

            // On Android, setOnClickListener makes the view clickable even with a null listener.
            // Taps on the blank background are therefore consumed here and do not reach views
            // underneath.
            rootLayout.setOnClickListener(null);
            registerText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    homeActivity.showFragment(FragmentType.FRG_REGISTER, true);
                }
            });
            mobileInput.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Any edit clears an error set by the login button, so the message goes away
                    // as soon as the user starts correcting the number.
                    if (s != null && mobileLayout.isErrorEnabled()) {
                        mobileLayout.setErrorEnabled(false);
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });
            loginButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Checks run in order. An empty field gets "enter mobile number", and any
                    // length other than 10 characters gets the invalid message. So 9 or 11
                    // characters are rejected and exactly 10 go on; whether they are digits is not
                    // checked here.
                    if (mobileInput.getText().toString().equals("")) {
                        mobileLayout.setErrorEnabled(true);
                        mobileLayout.setError("enter mobile number");
                        uiHelper.showToast("please enter your registered mobile number", false);
                    } else if (mobileInput.getText().length() > 0 && mobileInput.getText().length() != 10) {
                        mobileLayout.setErrorEnabled(true);
                        mobileLayout.setError("invalid moble number");
                        uiHelper.showToast("invalid mobile number", false);
                    } else {
                        if (uiHelper.isNetworkAvailable()) {
                            // Touch stays blocked until one of requestOtp's callbacks unblocks it.
                            // With no network nothing is sent and touch is re-enabled at once.
                            uiHelper.blockTouch();
                            requestOtp(mobileInput.getText().toString().trim());

                        } else {
                            uiHelper.unblockTouch();
                            uiHelper.showToast("Not Connected to Internet", false);
                        }

                    }
                }
            });

        }


        return view;
    }

    /**
     * Asks the server to send an OTP to the number. If the body's status is true, the returned OTP
     * and token go to setValidation; a false status shows the server's message. A null body, which
     * Retrofit gives for non-2xx replies, shows "Error". Retrofit runs these callbacks on the main
     * thread, so they touch views directly.
     */
    public final void requestOtp(String mobile) {
        // Non-cancelable, so the user cannot dismiss it while the request runs; only the callbacks
        // close it.
        final ProgressDialog mProgressDialog = new ProgressDialog(getActivity(), R.style.CustomAlertDialog);
        mProgressDialog.setMessage("please wait......");
        mProgressDialog.setCancelable(false);
        mProgressDialog.show();
        apiService = ApiClient.create(ApiService.class, getActivity());
        LoginModel model = new LoginModel();
        model.setPhone(mobile);

        // Log the request body as JSON with a specially configured serializer
        Log.e("ParamPass : ", new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create().toJson(model));
        apiService.getOtp(model).enqueue(new Callback<ValidateModel>() {
            @Override
            public void onResponse(Call<ValidateModel> call, Response<ValidateModel> response) {
                // Both callbacks unblock touch and close the progress dialog first, so the screen
                // is usable again whatever the outcome.
                uiHelper.unblockTouch();
                if (mProgressDialog != null && mProgressDialog.isShowing()) {
                    mProgressDialog.dismiss();
                }
                Log.e("Response : %s", String.valueOf(response.raw().handshake()));
                Log.e("Response : %s", String.valueOf(response));

                if (response.body() != null) {
                    if (response.body().isStatus()) {
                        String expectedOtp = response.body().getOtp();
                        String token = response.body().getToken();
                        // The token is needed later by loginWithOtp, so it is carried through the
                        // dialog's listeners rather than stored in a field.
                        setValidation(expectedOtp, token, mobile);
                    } else {
                        uiHelper.showToast(response.body().getMessgae(), false);
                    }
                } else {
                    uiHelper.showToast("Error", false);
                }

            }

            @Override
            public void onFailure(Call<ValidateModel> call, Throwable t) {
                uiHelper.unblockTouch();
                if (mProgressDialog != null && mProgressDialog.isShowing()) {
                    mProgressDialog.dismiss();
                }
                Log.e("Error", String.valueOf(t));
                uiHelper.showToast("something went wrong", false);
            }
        });
    }

    /**
     * Does nothing once the fragment is detached, because both the dialog and the font asset need
     * an activity.
     */
    private void setValidation(String expectedOtp, final String token, final String mobile) {

        if (getActivity() != null) {
            Dialog dialog = new Dialog(getActivity());
            dialog.setContentView(R.layout.dialog_validate_new);
            // Non-cancelable: the dialog closes only when VerifyOtpClickListener dismisses it
            // after a well-formed code.
            dialog.setCancelable(false);
            Window window = dialog.getWindow();
            if (window != null) {
                // Full-width, content-height window with a transparent background, so only the
                // layout's own drawing shows instead of the default dialog frame.
                window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                window.setBackgroundDrawableResource(android.R.color.transparent);
            }
            TextView dialogTitle = dialog.findViewById(R.id.title);
            TextView dialogResendOTP = dialog.findViewById(R.id.resend_otp);
            Button dialogValidateButton = dialog.findViewById(R.id.validate_button);
            ProgressBar dialogProgressbar = dialog.findViewById(R.id.dialog_progressbar);
            PinView dialogPinview = dialog.findViewById(R.id.otp_pinview);
            TextView dialogText = dialog.findViewById(R.id.txt_otp_text);
            TextView dialogErrorText = dialog.findViewById(R.id.txt_dialog_error_text);
            dialog.show();
            dialogPinview.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), "Overlock_Regular.ttf"));

            uiHelper.setBoldTextViews(dialogTitle, dialogErrorText);
            uiHelper.setRegularTextViews(dialogText, dialogResendOTP);
            uiHelper.setBoldButtons(dialogValidateButton);
            if (mobile != null) {
                // The number is shown with a +91 prefix, so a 10-digit entry appears as +91
                // followed by those ten digits.
                dialogText.setText("Please type the verification code sent to +91" + mobile);
            } else {
                dialogText.setText("Please type the verification code");
            }
            // All three listeners hold this fragment and call back into it. The expected OTP and
            // the token captured here live as long as the dialog does.
            dialogPinview.addTextChangedListener(new OtpTextWatcher(LoginFragment.this, dialogErrorText));

            dialogValidateButton.setOnClickListener(new VerifyOtpClickListener(LoginFragment.this, dialogPinview, dialogErrorText, expectedOtp, dialog, dialogValidateButton, dialogProgressbar, mobile, token));

            dialogResendOTP.setOnClickListener(new ResendOtpClickListener(LoginFragment.this, expectedOtp, mobile));
        }
    }

    /**
     * Asks the server to resend, posting the phone and the OTP value passed in;
     * ResendOtpClickListener supplies the one from requestOtp. A true status only confirms with a
     * toast, and the code dialog stays open. Unlike the other two requests it does not touch
     * blocking; requestOtp's callback has already unblocked touch.
     */
    public final void resendOtp(String mobile, String userOtp) {

        final ProgressDialog mProgressDialog = new ProgressDialog(getActivity(), R.style.CustomAlertDialog);
        mProgressDialog.setMessage("please wait......");
        mProgressDialog.setCancelable(false);
        mProgressDialog.show();

        ResendDataModel resendDataModel = new ResendDataModel();
        resendDataModel.setOtp(userOtp);
        resendDataModel.setPhone(mobile);
        Log.e("ParamPass : ", new Gson().toJson(resendDataModel));

        apiService = ApiClient.create(ApiService.class, getActivity());
        apiService.resend(resendDataModel).enqueue(new Callback<ResendModel>() {
            @Override
            public void onResponse(Call<ResendModel> call, Response<ResendModel> response) {
                if (mProgressDialog != null && mProgressDialog.isShowing()) {
                    mProgressDialog.dismiss();
                }
                Log.e("Response : %s", String.valueOf(response.raw().handshake()));
                Log.e("Response : %s", String.valueOf(response));
                if (response.body() != null) {
                    if (response.body().getStatus()) {
                        uiHelper.showToast("please wait for the OTP", false);
                    } else {
                        uiHelper.showToast(response.body().getMessage(), false);
                    }
                } else {
                    uiHelper.showToast("Error", false);
                }
            }

            @Override
            public void onFailure(Call<ResendModel> call, Throwable t) {
                if (mProgressDialog != null && mProgressDialog.isShowing()) {
                    mProgressDialog.dismiss();
                }
                Log.e("error", String.valueOf(t));
                uiHelper.showToast("something went wrong", false);
            }
        });

    }

    /**
     * Exchanges the phone, the typed code and the requestOtp token for a user record. With data
     * present, it writes login state and profile fields to the session, opens LoginHomeActivity
     * and finishes the current activity. A body without data shows "Data Empty"; a null body only
     * closes the progress dialog and unblocks touch.
     */
    public final void loginWithOtp(String mobile, String userOtp, String token) {
        final ProgressDialog mProgressDialog = new ProgressDialog(getActivity(), R.style.CustomAlertDialog);
        mProgressDialog.setMessage("please wait......");
        mProgressDialog.setCancelable(false);
        mProgressDialog.show();

        // The content type and the token from requestOtp travel in this map, separate from the
        // body that holds phone and code.
        HashMap<String, String> loginParams = new HashMap<>();
        loginParams.put("Content-Type", "application/json");
        loginParams.put("token", token);
        LoginModel loginModel = new LoginModel();
        loginModel.setPhone(mobile);
        loginModel.setOtp(userOtp);
        String loginObject = new Gson().toJson(loginModel);
        Log.e("Parampass ", loginObject);
        apiService = ApiClient.create(ApiService.class, getActivity());
        apiService.login(loginParams, loginModel).enqueue(new Callback<UserLoginModel>() {

            @Override
            public void onResponse(Call<UserLoginModel> call, Response<UserLoginModel> response) {
                uiHelper.unblockTouch();
                if (mProgressDialog != null && mProgressDialog.isShowing()) {
                    mProgressDialog.dismiss();
                }
                Log.e("Response : %s", String.valueOf(response.raw().handshake()));
                Log.e("Response : %s", String.valueOf(response));
                if (response.body() != null) {
                    if (response.body().getData() != null) {
                        // login_status marks the session as signed in. The token stored further
                        // down is the user_token from this reply, not the OTP-request token.
                        sessionPrefs.editor.putBoolean("login_status", true);
                        sessionPrefs.editor.apply();
                        sessionPrefs.editor.putString("user_id", response.body().getData().getUser_id());
                        sessionPrefs.editor.apply();
                        sessionPrefs.editor.putString("name", response.body().getData().getName());
                        sessionPrefs.editor.apply();
                        sessionPrefs.editor.putString("phone", response.body().getData().getPhone());
                        sessionPrefs.editor.apply();
                        sessionPrefs.editor.putString("email", response.body().getData().getEmail());
                        sessionPrefs.editor.apply();
                        sessionPrefs.editor.putString("dob", response.body().getData().getDob());
                        sessionPrefs.editor.apply();
                        sessionPrefs.editor.putString("gender", response.body().getData().getGender());
                        sessionPrefs.editor.apply();
                        sessionPrefs.editor.putString("address", response.body().getData().getAddress());
                        sessionPrefs.editor.apply();
                        sessionPrefs.editor.putString("district", response.body().getData().getDistrict());
                        sessionPrefs.editor.apply();
                        sessionPrefs.editor.putString("taluk", response.body().getData().getTaluk_name());
                        sessionPrefs.editor.apply();
                        sessionPrefs.editor.putString("weight", response.body().getData().getWeight());
                        sessionPrefs.editor.apply();
                        sessionPrefs.editor.putString("blood_group", response.body().getData().getBlood_group_name());
                        sessionPrefs.editor.apply();
                        sessionPrefs.editor.putString("user_id", response.body().getData().getUser_id());
                        sessionPrefs.editor.apply();
                        sessionPrefs.editor.putString("token", response.body().getUser_token());
                        sessionPrefs.editor.apply();
                        sessionPrefs.editor.putBoolean("donated", response.body().isDonated());
                        sessionPrefs.editor.apply();

                        // Detached before the answer came (navigated away or recreated): the session is
                        // stored, so the next start opens the signed-in home.
                        if (getActivity() == null) return;
                        Intent logIntent = new Intent(getActivity(), LoginHomeActivity.class);
                        // CLEAR_TOP clears any activities above an existing LoginHomeActivity in
                        // the task. The current activity is then finished, so Back does not return
                        // to sign-in.
                        logIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(logIntent, null);
                        if (getActivity() != null) {
                            getActivity().finish();
                        }
                    } else {
                        uiHelper.showToast("Data Empty", false);
                    }
                }
            }

            @Override
            public void onFailure(Call<UserLoginModel> call, Throwable t) {
                // A failure shows a generic message and writes nothing to the session.
                uiHelper.unblockTouch();
                if (mProgressDialog != null && mProgressDialog.isShowing()) {
                    mProgressDialog.dismiss();
                }
                Log.e("error", String.valueOf(t));
                uiHelper.showToast("something went wrong", false);
            }
        });
    }
}

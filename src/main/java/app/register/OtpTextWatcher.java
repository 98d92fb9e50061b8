package app.register;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

/**
 * Watches the OTP field of a dialog: as soon as the code is edited the previous error is cleared.
 */
public class OtpTextWatcher implements TextWatcher {

    public final Fragment fragment;
    public final TextView errorText;

    public OtpTextWatcher(Fragment fragment, TextView errorText) {
        this.fragment = fragment;
        this.errorText = errorText;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        errorText.setText("");
        errorText.setVisibility(View.GONE);
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}

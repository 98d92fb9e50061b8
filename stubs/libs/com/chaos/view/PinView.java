/*
 * Stand-in for the unavailable PinView widget (com.chaos.view.PinView is not served by any
 * registry). Written from the app's calls only: the OTP dialogs inflate it from XML
 * (R.id.otp_pinview) and call getText(), setTypeface() and addTextChangedListener(), all of
 * which an EditText already provides. It is a plain text field without the PIN-box drawing.
 */
package com.chaos.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

public class PinView extends AppCompatEditText {
    public PinView(Context context) {
        super(context);
    }

    public PinView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

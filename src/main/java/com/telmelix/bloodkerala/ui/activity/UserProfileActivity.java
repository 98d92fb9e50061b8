/*
 * Shows the signed-in user's stored profile in ten edit fields. onCreate inflates the layout,
 * colours the status bar and action bar, and hands the fields and their labels to UiHelper. It
 * then fills each field from the SessionManager's preferences when a session is active. The action
 * bar's up button is routed through onBackPressed, which only defers to the framework.
 */
package com.telmelix.bloodkerala.ui.activity;

import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.MenuItem;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.telmelix.bloodkerala.R;

import app.util.CustomTypefaceSpan;
import app.util.SessionManager;
import app.util.UiHelper;

public class UserProfileActivity extends AppCompatActivity  {

    /**
     * Views for the ten profile values, bound in onCreate; each is filled from its own preference
     * key.
     */
    public EditText nameEdit,phoneEdit,emailEdit,groupEdit,weightEdit,genderEdit,dobEdit,districtEdit,talukEdit,addressEdit;


    /**
     * Captions paired with the edit fields, passed to UiHelper as one group.
     */
    public TextView label1,label2,label3,label4,label5,label6,label7,label8,label9,label10;


    public UiHelper validator;

    public SessionManager session;


    @Override
    public void onCreate(Bundle state) {
        super.onCreate(state);
        setContentView(R.layout.activity_user_profile_layout);
        Window w = getWindow();
        // The status bar colour calls exist only from Lollipop onward; on older releases the
        // window keeps its default bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            w.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            w.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            w.setStatusBarColor(ContextCompat.getColor(this,R.color.window_bar));
        }

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            // The title is a span so that its whole text, from 0 to its length, can take the
            // Overlock_Bold.ttf typeface through CustomTypefaceSpan.
            SpannableString s = new SpannableString("My Profile");
            s.setSpan(new CustomTypefaceSpan(this, "Overlock_Bold.ttf"), 0, s.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            actionBar.setTitle(s);
            actionBar.setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(this,R.color.action_bar)));
        }

        validator = new UiHelper(this);

        session=new SessionManager(getApplicationContext());

        // These lookups need setContentView to have run first; otherwise findViewById returns null
        // for every id.
        nameEdit = (EditText)findViewById(R.id.edt_name);
        phoneEdit = (EditText)findViewById(R.id.edt_mobile);
        emailEdit = (EditText)findViewById(R.id.edt_email);
        groupEdit = (EditText)findViewById(R.id.edt_group);
        weightEdit = (EditText)findViewById(R.id.edt_weight);
        genderEdit = (EditText)findViewById(R.id.edt_gender);
        dobEdit = (EditText)findViewById(R.id.edt_dob);
        districtEdit = (EditText)findViewById(R.id.edt_district);
        talukEdit = (EditText)findViewById(R.id.edt_taluk);
        addressEdit = (EditText)findViewById(R.id.edt_address);



        label1 = (TextView)findViewById(R.id.text1);
        label2 = (TextView)findViewById(R.id.text2);
        label3 = (TextView)findViewById(R.id.text3);
        label4 = (TextView)findViewById(R.id.text4);
        label5 = (TextView)findViewById(R.id.text5);
        label6 = (TextView)findViewById(R.id.text6);
        label7 = (TextView)findViewById(R.id.text7);
        label8= (TextView)findViewById(R.id.text8);
        label9= (TextView)findViewById(R.id.text9);
        label10= (TextView)findViewById(R.id.text10);


        // UiHelper receives the edit fields and labels only after all twenty views are bound.
        validator.setRegularEditTexts(new EditText[]{nameEdit,phoneEdit,emailEdit,groupEdit,weightEdit,genderEdit,dobEdit,districtEdit,talukEdit,addressEdit});
        validator.setBoldTextViews(label1,label2,label3,label4,label5,label6,label7,label8,label9,label10);



        // With no active session the fields keep whatever the layout gives them; with one, any key
        // missing from the preferences shows as an empty string.
        if (session.isLoggedIn()) {


            nameEdit.setText(session.prefs.getString("name",""));
            phoneEdit.setText(session.prefs.getString("phone",""));
            emailEdit.setText(session.prefs.getString("email",""));
            groupEdit.setText(session.prefs.getString("blood_group",""));
            weightEdit.setText(session.prefs.getString("weight",""));
            genderEdit.setText(session.prefs.getString("gender",""));
            dobEdit.setText(session.prefs.getString("dob",""));
            districtEdit.setText(session.prefs.getString("district",""));
            talukEdit.setText(session.prefs.getString("taluk",""));
            addressEdit.setText(session.prefs.getString("address",""));



        }


    }



    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch(id){
            // The up arrow acts like the system back action. The switch does not return early, so
            // the item is still passed to the superclass and its result is returned.
            case android.R.id.home:
                onBackPressed();
                break;

        }

        return super.onOptionsItemSelected(item);
    }



    @Override
    public void onBackPressed() {

        super.onBackPressed();

    }


}

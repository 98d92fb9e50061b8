/*
 * Runs the signed-in home screen: a two-column grid of four fixed tiles, a donate banner, a share
 * menu, an app version check and a donation report flow. The flow starts in showDonateDialog,
 * which calls loadDistricts; that reads cached districts on the single-worker executor, or calls
 * fetchDistricts to store them and then retries. A spinner pick runs selectDistrict to fill
 * distId, and the picker fills date_time. Submit checks place, distId and date_time, and
 * submitDonation posts them with the session token; on success it hides the banner and saves the
 * "donated" flag. loadHistory fetches past donations and hands them to HistoryActivity as JSON.
 */
package com.telmelix.bloodkerala.ui.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.weiwangcn.betterspinner.library.material.MaterialBetterSpinner;
import com.telmelix.bloodkerala.R;
import com.telmelix.bloodkerala.model.CommonDataModel;
import com.telmelix.bloodkerala.model.DistrictData;
import com.telmelix.bloodkerala.model.DistrictModel;
import com.telmelix.bloodkerala.model.HistoryModel;
import com.telmelix.bloodkerala.model.HomeModel;
import com.telmelix.bloodkerala.model.SubmitModel;

import app.ui.list.DistrictAdapter;
import app.ui.list.HomeAdapter;
import app.database.AppDatabaseHolder;
import app.network.ApiClient;
import app.network.ApiService;
import app.version.LoginVersionCallback;
import app.util.CustomTypefaceSpan;
import app.util.RecyclerItemClickListener;
import app.util.SessionManager;
import app.util.SyncStatusPrefs;
import app.util.UiHelper;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class LoginHomeActivity extends AppCompatActivity
{
    public Button markDonateButton;
    public HomeAdapter homeAdapter;
    public SessionManager sessionManager;
    public SyncStatusPrefs networkHelper;
    /**
     * Tiles for the grid, filled once in onCreate in display order.
     */
    public List<HomeModel> homeModels=new ArrayList<>();
    public LinearLayout donateLayout;
    public TextView quoteText;
    /**
     * Rows read from the district table; the spinner adapter is built from this same list, so a
     * spinner position indexes it directly in selectDistrict.
     */
    public List<DistrictData> districts;
    public RecyclerView recyclerView;
    /**
     * District spinner inside the current donate dialog; showDonateDialog replaces it on each
     * call, and loadDistricts attaches its adapter to whatever this holds, so it must be set
     * before that call.
     */
    public MaterialBetterSpinner dtSpinner;
    public ApiService apiService ;
    public Dialog dialog;
    public UiHelper messageHelper;
    /**
     * Id of the district picked in the donate dialog; empty means none picked, which stops submit.
     * Only selectDistrict sets it.
     */
    public String distId = "";
    /**
     * Chosen donation time as "yyyy-MM-dd HH:mm:ss"; empty until the picker's set button runs, and
     * reset to empty after a successful submit.
     */
    public String date_time = "";
    public Executor executor;

    @Override
    public void onBackPressed() {
        // Routes Back through the dispatcher so registered callbacks get the event before the
        // default handling.
        getOnBackPressedDispatcher().onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_home);

        Window window=getWindow();
        // setStatusBarColor exists from API 21, and the bar only shows the color when the window
        // draws system bar backgrounds and is not translucent.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // clear FLAG_TRANSLUCENT_STATUS flag:
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

            // finally change the color
            window.setStatusBarColor(ContextCompat.getColor(this,R.color.window_bar));
        }

       ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            // PREPARE THE LAYOUT
             actionBar.setDisplayHomeAsUpEnabled(false);//enable/disable back button in action bar

            SpannableString s = new SpannableString("Home");
            // The typeface span covers the whole title, from index 0 to its length; exclusive ends
            // keep it from spreading to text inserted at either edge.
            s.setSpan(new CustomTypefaceSpan(this,"Overlock_Bold.ttf"), 0, s.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
             actionBar.setTitle(s);

            //Set Custom color to action bar
             actionBar.setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(this,R.color.action_bar)));

        }

        messageHelper = new UiHelper(LoginHomeActivity.this);
        sessionManager =new SessionManager(LoginHomeActivity.this);
        networkHelper=new SyncStatusPrefs(getApplicationContext());
        // One worker that ends after 30 s idle, so a recreated screen leaves no thread behind.
        executor = new ThreadPoolExecutor(0, 1, 30, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>());

        recyclerView = (RecyclerView)findViewById(R.id.loginHomeRecyclerView);
        donateLayout = (LinearLayout) findViewById(R.id.linearLayout);
        quoteText = (TextView) findViewById(R.id.quote_text);
        markDonateButton = findViewById(R.id.btnMarkDonate);
        messageHelper.setRegularTextViews(quoteText);
        messageHelper.setBoldButtons(new Button[]{markDonateButton});
        homeAdapter = new HomeAdapter(getApplicationContext(),homeModels,messageHelper);

        // Two columns with four tiles give two rows: Search Donor and History on top, Profile and
        // About below.
        recyclerView.setLayoutManager(new GridLayoutManager(this,2));
        recyclerView.setAdapter(homeAdapter);

        HomeModel searchDonor = new HomeModel();
        searchDonor.setIcon(R.drawable.ic_searching);
        searchDonor.setName("Search Donor");

        HomeModel history = new HomeModel();
        history.setIcon(R.drawable.ic_history);
        history.setName("History");

        HomeModel profile = new HomeModel();
        profile.setIcon(R.drawable.ic_id_card);
        profile.setName("Profile");

        HomeModel about = new HomeModel();
        about.setIcon(R.drawable.ic_blood_about);
        about.setName("About");

        homeModels.add(searchDonor);
        homeModels.add(history);
        homeModels.add(profile);
        homeModels.add(about);

        homeAdapter.notifyDataSetChanged();

        // The banner is hidden only for a logged-in session whose stored "donated" flag is true,
        // so after submitDonation saves it the banner stays hidden on later launches; with no
        // session the layout keeps its own visibility.
        if(sessionManager != null && sessionManager.isLoggedIn()){
            donateLayout.setVisibility(sessionManager.prefs.getBoolean("donated", false) == true ? View.GONE : View.VISIBLE);
        }

        String version = messageHelper.getAppVersion();
        Log.d("TAG",version);

        // The version check runs only when online; LoginVersionCallback gets this activity and the
        // installed version string.
        if ( messageHelper.isNetworkAvailable() ) {
            ApiClient.create(ApiService.class,getApplicationContext()).getAppVersion().enqueue(new LoginVersionCallback(this, version));
        }

      recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(LoginHomeActivity.this, recyclerView, new HomeItemListener() {
            @Override public void onItemClick(View view, int position) {
            }
        }));


        markDonateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The dialog opens only when the banner view was found in the layout.
                if(donateLayout != null)
                {
                    showDonateDialog();
                }

            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.home_login, menu);
        return true;
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            // Share opens a plain-text chooser with a subject and the store link; a failure to
            // launch is only logged, and the item still falls through to the superclass result.
            case R.id.action_share:
                try
                {

                    Intent shareIntent = new Intent(Intent.ACTION_SEND);
                    shareIntent.setType("text/plain");
                    String shareSub = "Blood Kerala";
                    shareIntent.putExtra(Intent.EXTRA_SUBJECT, shareSub);
                    String shareBody = "https://play.google.com/store/apps/details?id=com.example.bloodkerala\n\n";
                    shareIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
                    startActivity(Intent.createChooser(shareIntent, "Share Link Via"));
                }
                catch (Exception e)
                {
                    Log.e("Share exception",String.valueOf(e));
                }

                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Requests the donation history with the token header and holds a non-cancelable progress
     * dialog until either callback dismisses it. A true status turns the whole response back into
     * JSON and sends it to HistoryActivity under "response". Otherwise, an empty data list shows
     * "No History Found", any other false status shows the server message, and a null body shows
     * "Error".
     */
    public final void loadHistory(){

        final ProgressDialog progressDialog = new ProgressDialog(this, R.style.CustomAlertDialog);
        progressDialog.setMessage("Loading.........");
        progressDialog.setCancelable(false);
        progressDialog.show();
        HashMap< String, String > param = new HashMap<>();
        param.put("Content-Type", "application/json");
        // A missing token is sent as an empty string rather than left out.
        param.put("token",sessionManager.prefs.getString("token",""));
        // Only the header names are logged so the session token stays out of the log
        Log.e("Param Pass : ", new Gson().toJson(param.keySet()));
        apiService = ApiClient.create(ApiService.class, getApplicationContext());
        Call< HistoryModel > call = apiService.getDonationHistory(param);
        call.enqueue(new Callback<HistoryModel >() {
            @Override
            public void onResponse(Call< HistoryModel> call, Response<HistoryModel > response) {

                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }

                // Touch is released on every outcome, here and in onFailure, so the screen does
                // not stay blocked after the request ends.
                messageHelper.unblockTouch();

                if (response.body() != null)
                {
                    if(response.body().isStatus())
                    {
                        String json =  new Gson().toJson(response.body());// Convert java object to json for get response
                        Intent intent = new Intent(getApplicationContext(),HistoryActivity.class);
                        // If a HistoryActivity is already in the task, the activities above it are
                        // cleared so only one history screen stays in the stack.
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        intent.putExtra("response",json);
                        startActivity(intent);
                    }

                    else {
                        if (response.body().getData() != null) {

                            if (response.body().getData().size() == 0) {

                                messageHelper.showToast("No History Found", false);


                            } else {

                                messageHelper.showToast(response.body().getMessage(), false);


                            }
                        } else {
                            messageHelper.showToast(response.body().getMessage(), false);
                        }
                    }

                } else {
                    messageHelper.showToast("Error", false);
                }


            }

            @Override
            public void onFailure(Call<HistoryModel > call, Throwable t) {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }

                messageHelper.unblockTouch();
                messageHelper.showToast("something went wrong", false);
                Log.e("TAG", String.valueOf(t));

            }
        });


    }


    /**
     * Posts the donation with the token header. The second argument is stored as the district id,
     * and the time comes from date_time, so the picker must have run first. The caller blocks
     * touch beforehand and each callback unblocks it. A true status hides the banner, clears
     * date_time and saves "donated" so onCreate keeps the banner hidden later. A false status
     * shows the server message, and a null body shows "Error".
     */
    public final void submitDonation(String bloodBank, String district_name,String comments) {

        final ProgressDialog progressDialog = new ProgressDialog(this, R.style.CustomAlertDialog);
        progressDialog.setMessage("please wait.......");
        progressDialog.setCancelable(false);
        progressDialog.show();
        HashMap< String, String > param = new HashMap<>();
        param.put("Content-Type", "application/json");
        param.put("token",sessionManager.prefs.getString("token",""));
        SubmitModel submit = new SubmitModel();
        submit.setBlood_bank(bloodBank);
        submit.setDistrict_id(district_name);
        submit.setComments(comments);
        submit.setDate_time(date_time);
        Log.e("Param Pass : ", new Gson().toJson(submit));
        apiService = ApiClient.create(ApiService.class, getApplicationContext());
        Call<CommonDataModel> call = apiService.donateNow(param,submit);
        call.enqueue(new Callback<CommonDataModel>() {
            @Override
            public void onResponse(Call< CommonDataModel> call, Response<CommonDataModel > response) {

                messageHelper.unblockTouch();

                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                Log.e("Response",String.valueOf(response.body()));

                if (response.body() != null) {
                    if (response.body().isStatus()) {

                        if(donateLayout != null)
                        {
                            donateLayout.setVisibility(View.GONE);
                        }

                        // Clearing the time makes the next dialog require a fresh pick before it
                        // can submit.
                        date_time = "";

                        messageHelper.showToast("Thank you for being a part of Blood Donation",false);
                        // apply writes the flag in the background; onCreate reads it back on the
                        // next launch to decide the banner.
                        sessionManager.editor.putBoolean("donated", true);
                        sessionManager.editor.apply();


                    } else {
                        messageHelper.showToast(response.body().getMessage(),false);

                    }

                } else {
                    messageHelper.showToast("Error", false);
                }


            }

            @Override
            public void onFailure(Call< CommonDataModel> call, Throwable t) {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                Log.e("Tag", String.valueOf(t));
                messageHelper.unblockTouch();
                messageHelper.showToast("something went wrong", false);


            }
        });


    }


    /**
     * Fills dtSpinner with districts. When the table is cached, the read runs on the executor to
     * keep the database off the main thread, and the adapter is attached through runOnUiThread.
     * When there is no cache, or no networkHelper, it fetches only when online and otherwise shows
     * a connection toast.
     */
    public final void loadDistricts() {

        if(networkHelper != null) {

            if(networkHelper.isDistrictExists()){

                executor.execute(new Runnable() {
                    @Override
                    public void run() {
                        //background thread
                        districts = AppDatabaseHolder.getInstance(LoginHomeActivity.this).database.districtDao().getAll();

                        final DistrictAdapter adapter = new DistrictAdapter(LoginHomeActivity.this, android.R.layout.simple_spinner_dropdown_item,districts,messageHelper);

                        runOnUiThread(new Runnable() {
                            @Override public void run() {dtSpinner.setAdapter(adapter);}});
                        // Each pick passes the spinner position to selectDistrict, which maps it
                        // to a district id.
                        dtSpinner.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                                Log.d(" selected spinner ", String.valueOf(position));
                                selectDistrict(position);

                            }
                        });
                    }});


            } else {

                if ( messageHelper.isNetworkAvailable() ) {
                   fetchDistricts();
                } else {

                    messageHelper.showToast("Check your Internet Connection!!", false);

                }
            }
        }else {
            if ( messageHelper.isNetworkAvailable() ) {
                fetchDistricts();
            } else {
                messageHelper.showToast("Check your Internet Connection!!", false);
            }
        }

    }

    /**
     * Fetches the districts from the service when none are cached, replaces the local district
     * table with them, then fills the spinner from that table through loadDistricts.
     */
    public final void fetchDistricts() {
        ApiClient.create(ApiService.class, getApplicationContext()).getDistricts().enqueue(new Callback<DistrictModel>() {
            @Override
            public void onResponse(Call<DistrictModel> call, Response<DistrictModel> response) {
                // Success needs a body, a non-null true status and non-null data. Any other
                // response shows "Error" and leaves the cache flag unset, so the next dialog
                // fetches again.
                if (response.body() != null && response.body().getStatus() != null && response.body().getStatus() && response.body().getData() != null) {
                    final List<DistrictData> fetched = response.body().getData();
                    executor.execute(new Runnable() {
                        @Override
                        public void run() {
                            // Delete then insert replaces the whole table, and the flag is set
                            // only after both finish. The executor has one worker, so this runs in
                            // order and never overlaps a read queued on it.
                            AppDatabaseHolder.getInstance(LoginHomeActivity.this).database.districtDao().deleteAll();
                            AppDatabaseHolder.getInstance(LoginHomeActivity.this).database.districtDao().insert(fetched);
                            networkHelper.setDistrictExists(true);
                            runOnUiThread(new Runnable() {
                                // Runs loadDistricts again on the main thread; with the flag now
                                // set it takes the cached branch instead of fetching again.
                                @Override public void run() {loadDistricts();}});
                        }
                    });
                } else {
                    messageHelper.showToast("Error", false);
                }
            }

            @Override
            public void onFailure(Call<DistrictModel> call, Throwable t) {
                messageHelper.showToast("something went wrong", false);
            }
        });
    }

    /**
     * Identifies the home grid's listener to RecyclerItemClickListener, which reaches this
     * activity through it.
     */
    public class HomeItemListener implements RecyclerItemClickListener.OnItemClickListener {
        public LoginHomeActivity getActivity() {
            return LoginHomeActivity.this;
        }

        public void onItemClick(View view, int position) {
        }
    }

    /**
     * Shifts the drawn view 50 px down over 500 ms, and fill-after keeps it drawn there; only the
     * drawing moves, not the layout position or touch area.
     */
    public void slideDown(View v){
        TranslateAnimation animate = new TranslateAnimation(0,0,0,50);
        animate.setDuration(500);
        animate.setFillAfter(true);
        v.startAnimation(animate);
    }

    /**
     * Makes the view visible first, then draws it from 80 px below its place up to its place over
     * 500 ms, ending where the layout puts it.
     */
    public void slideUp(View v){
        v.setVisibility(View.VISIBLE);
        TranslateAnimation animate = new TranslateAnimation(0,0,80,0);
        animate.setDuration(500);
        animate.setFillAfter(true);
        v.startAnimation(animate);

    }


    /**
     * Builds a new dialog on each call, reassigning dialog and dtSpinner, applies fonts, shows it
     * and loads districts into the new spinner. Submit checks place, district and date in that
     * order and stops with a message at the first empty one. When all three are set it closes the
     * dialog and submits if online. Place is sent as typed; comments are trimmed only when
     * non-empty and are otherwise sent as "".
     */
    public final void showDonateDialog(){

        dialog = new Dialog(LoginHomeActivity.this);
        dialog.setContentView(R.layout.dialog_question_layout);
        dialog.setCancelable(true);

        Window window = dialog.getWindow();
        if (window != null) {
            // Stretches the dialog to full screen width at content height and replaces the default
            // window background with a transparent one.
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            window.setBackgroundDrawableResource(android.R.color.transparent);
        }

        dtSpinner = (MaterialBetterSpinner) dialog.findViewById(R.id.spinner_district);
        EditText edtPlace = (EditText) dialog.findViewById(R.id.edt_place);
        EditText edtComments = (EditText) dialog.findViewById(R.id.edt_comments);
        TextView txtDate = (TextView) dialog.findViewById(R.id.txt_date);
        TextView textHeader = (TextView) dialog.findViewById(R.id.text1);
        TextView text1 = (TextView) dialog.findViewById(R.id.text2);
        TextView text2 = (TextView) dialog.findViewById(R.id.text3);
        TextView text3 = (TextView) dialog.findViewById(R.id.text4);
        Button submitBtn = (Button)dialog.findViewById(R.id.btn_submit);
        messageHelper.setRegularTextViews(textHeader, text1, text2, text3);
        messageHelper.applyAccentFont(txtDate);
        messageHelper.setRegularEditTexts(new EditText[]{edtPlace});
        messageHelper.setBoldButtons(new Button[]{submitBtn});


        dialog.show();

        // Comes after dtSpinner is assigned above, because loadDistricts attaches its adapter to
        // that field.
        loadDistricts();

        txtDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                showDateTimePicker(txtDate);

            }
        });

        submitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String place = "";

                String comments="";

                if(edtPlace.getText().toString().equals("")) {

                    edtPlace.setError("please enter place");
                    messageHelper.showToast("place field emplty", false);

                } else if(distId.equals("")) {

                    messageHelper.showToast("please select a district", false);

                } else if(date_time.equals("")){

                    messageHelper.showToast("please select date",false);

                }  else {

                    if(!edtComments.getText().toString().equals(""))
                    {
                        comments = edtComments.getText().toString().trim();
                    }

                    place = edtPlace.getText().toString();
                    dialog.dismiss();

                    if ( messageHelper.isNetworkAvailable() ) {
                        // Touch stays blocked until one of submitDonation's callbacks releases it.
                        messageHelper.blockTouch();
                        submitDonation(place, distId,comments);
                    } else {
                        messageHelper.unblockTouch();
                        messageHelper.showToast("Not Connected to Internet", false);
                    }
                }


            }
        });


    }

    /**
     * Looks up the district id at the spinner position; a null list or an out-of-range position is
     * caught and logged, and distId keeps its earlier value.
     */
    public final void selectDistrict(int position) {

        try{

            distId = districts.get(position).getDistrictId();

        } catch (Exception ex) {
            Log.d("Exception",ex.toString());
        }
    }


    /**
     * Shows one view holding date and time pickers. Its set button builds a calendar from them,
     * stores the formatted text in date_time and on the label, and closes. DatePicker months are
     * zero-based like Calendar's, so they pass through unchanged. Seconds are never set, so the
     * text always ends in ":00".
     */
    public final void showDateTimePicker(final TextView txtDate ) {

        final View dialogView = View.inflate(this, R.layout.date_time_picker, null);
        final AlertDialog alertDialog = new AlertDialog.Builder(this).create();

        dialogView.findViewById(R.id.date_time_set).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                DatePicker datePicker = (DatePicker) dialogView.findViewById(R.id.date_picker);
                TimePicker timePicker = (TimePicker) dialogView.findViewById(R.id.time_picker);
                Calendar calendar = new GregorianCalendar(datePicker.getYear(),
                        datePicker.getMonth(),
                        datePicker.getDayOfMonth(),
                        timePicker.getCurrentHour(),
                        timePicker.getCurrentMinute());

                long time = calendar.getTimeInMillis();


                // Format as year-month-day and time
                SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                String dateString = formatter.format(new Date(time));

                date_time = dateString;

                txtDate.setText(dateString);

                alertDialog.dismiss();

            }
        });

        alertDialog.setView(dialogView);
        alertDialog.show();


    }

    /**
     * Offers the newer version in a dialog that Back and outside taps cannot close, so one of the
     * buttons must be pressed. Yes opens this package's store listing through the market scheme
     * and, when no app handles that, through the web listing instead.
     */
    @SuppressLint("SetTextI18n")
    public final void showUpdateDialog(final String version) {

        final Dialog dialog = new Dialog(LoginHomeActivity.this);
        dialog.setContentView(R.layout.custom_update_dialog);
        dialog.setCancelable(false);

        Window window = dialog.getWindow();
        if (window != null) {
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            window.setBackgroundDrawableResource(android.R.color.transparent);
        }

        TextView dialogMessage = (TextView) dialog.findViewById(R.id.txt_dialog_update_message);
        Button dialogNo = (Button) dialog.findViewById(R.id.btn_update_dialog_no);
        Button dialogYes = (Button) dialog.findViewById(R.id.btn_update_dialog_yes);
        dialogMessage.setText("Blood Kerala Version:"+version+" is available.Do you want to download it from playstore?");

        dialog.show();

        dialogNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view)
            {
                dialog.dismiss();
            }
        });

        dialogYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view)
            {
                dialog.dismiss();

                String appPackageName = getPackageName();

                Log.e("Package Name", appPackageName);
                try
                {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
                } catch (ActivityNotFoundException anfe)
                {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
                }


            }
        });

    }

}

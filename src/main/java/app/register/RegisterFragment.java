/*
 * Shows a donor registration form, fills its blood group, district and taluk choices, checks the
 * input and sends it to the server as one RegisterMainModel. onCreateView binds the views and, for
 * blood groups and districts, either reads a Room table on backgroundExecutor when SyncStatusPrefs
 * marks it as cached or fetches it with Retrofit, caches it and fills the spinner. Picking a
 * district calls onDistrictSelected, which fetches that district's taluks; taluks are never
 * cached. Each spinner's item listener reads the id at the clicked position from the list its
 * adapter was built from, so each list and its adapter must keep the same order. The register
 * button validates fields in a fixed order and then enqueues the registration call, whose outcome
 * goes to RegisterResponseCallback.
 */
package app.register;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import app.ui.list.BloodGroupAdapter;
import app.ui.list.DistrictAdapter;
import app.ui.list.TalukAdapter;
import app.database.AppDatabaseHolder;
import app.database.dao.BloodGroupDao;
import app.database.dao.DistrictDao;
import app.network.ApiClient;
import app.network.ApiService;
import app.util.SyncStatusPrefs;
import app.util.UiHelper;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.weiwangcn.betterspinner.library.material.MaterialBetterSpinner;
import com.telmelix.bloodkerala.R;
import com.telmelix.bloodkerala.model.BloodData;
import com.telmelix.bloodkerala.model.BloodGroupModel;
import com.telmelix.bloodkerala.model.DistrictData;
import com.telmelix.bloodkerala.model.DistrictModel;
import com.telmelix.bloodkerala.model.RegisterMainModel;
import com.telmelix.bloodkerala.model.TalukData;
import com.telmelix.bloodkerala.model.TalukModel;
import com.telmelix.bloodkerala.ui.activity.HomeActivity;

import com.google.gson.Gson;
import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Callback;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Expects to be hosted by HomeActivity, because onCreateView casts getActivity() to it and gets
 * the UiHelper and the login navigation from it.
 */
public class RegisterFragment extends Fragment {
    public LinearLayout rootLayout;
    public TextInputEditText nameInput;
    public TextInputEditText mobileInput;
    public TextInputEditText addressInput;
    public TextInputEditText commentInput;
    public TextInputLayout dobLayout;
    public TextInputEditText dobInput;
    public TextInputEditText emailInput;
    public TextInputEditText weightInput;
    public MaterialBetterSpinner bloodGroupSpinner;
    public MaterialBetterSpinner genderSpinner;
    public MaterialBetterSpinner districtSpinner;
    public MaterialBetterSpinner talukSpinner;
    public Button registerButton;
    public TextInputLayout firstTitleLayout;
    public TextInputLayout secondTitleLayout;
    public TextInputLayout thirdTitleLayout;
    public TextInputLayout fourthTitleLayout;
    public TextInputLayout fifthTitleLayout;
    public TextInputLayout sixthTitleLayout;
    public TextView loginText;
    /**
     * Ids of the current choices, each written by an item-click listener and read only when the
     * register request is built; a choice never clicked stays null.
     */
    public String selectedGender;
    public String selectedBloodGroupId;
    public String selectedDistrictId;
    public String selectedTalukId;
    public ArrayList<String> genders;
    public TextView alreadyRegisteredText;
    public ProgressDialog progressDialog;
    public ApiService apiService;
    public UiHelper appHelper;
    public DatePickerDialog datePickerDialog;
    public int pickedYear;
    public int pickedMonth;
    public int pickedDay;
    /**
     * Lists behind the district, blood group and taluk spinners. A clicked position is used
     * directly as an index into them, so each one has to be the same list the current adapter
     * holds.
     */
    public List<DistrictData> districts;
    public List<BloodData> bloodGroups;
    public List<TalukData> taluks;
    /**
     * Holds the flags that say whether the blood group and district tables already hold rows; they
     * decide between reading the table and calling the API.
     */
    public SyncStatusPrefs cachePrefs;
    /**
     * Assigned in onCreateView before any loader runs. With at most one thread and an unbounded
     * queue, tasks run one at a time in the order they were submitted, so a table read never
     * overlaps a delete and insert.
     */
    public Executor backgroundExecutor;
    public String otp;
    public String userId;


    public RegisterFragment() {
        new DatePickerDialog.OnDateSetListener() {


            // when dialog box is closed, below method will be called.
            @Override
            public void onDateSet(DatePicker view, int selectedYear, int selectedMonth, int selectedDay) {

                pickedYear = selectedYear;
                pickedMonth = selectedMonth;
                pickedDay = selectedDay;
                dobInput.setText(new StringBuilder().append(pickedYear).append("-").append(pickedMonth + 1).append("-").append(pickedDay));
            }
        };
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = layoutInflater.inflate(R.layout.fragment_register_new, viewGroup, false);
        // The cast needs the host to be HomeActivity; when getActivity() is null the inflated view
        // is returned with no listeners and no data.
        HomeActivity activity = (HomeActivity) getActivity();
        if (activity != null) {

            // appHelper is used by every later step for network checks, toasts and hiding the
            // keyboard, so it has to be set before the loaders below run.
            appHelper = activity.getUiHelper();
            cachePrefs = new SyncStatusPrefs(getActivity());
            // One worker that ends after 30 s idle, so a recreated screen leaves no thread behind.
            backgroundExecutor = new ThreadPoolExecutor(0, 1, 30, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>());
            firstTitleLayout = (TextInputLayout) view.findViewById(R.id.title1);
            secondTitleLayout = (TextInputLayout) view.findViewById(R.id.title2);
            thirdTitleLayout = (TextInputLayout) view.findViewById(R.id.title3);
            fourthTitleLayout = (TextInputLayout) view.findViewById(R.id.title4);
            fifthTitleLayout = (TextInputLayout) view.findViewById(R.id.title5);
            sixthTitleLayout = (TextInputLayout) view.findViewById(R.id.title6);
            nameInput = (TextInputEditText) view.findViewById(R.id.text_regName);
            mobileInput = (TextInputEditText) view.findViewById(R.id.text_regMobile);
            addressInput = (TextInputEditText) view.findViewById(R.id.text_regAddress);
            commentInput = (TextInputEditText) view.findViewById(R.id.text_regComment);
            dobLayout = (TextInputLayout) view.findViewById(R.id.tlp_dob);
            dobInput = (TextInputEditText) view.findViewById(R.id.text_regdob);
            emailInput = (TextInputEditText) view.findViewById(R.id.text_regEmail);
            weightInput = (TextInputEditText) view.findViewById(R.id.text_regWeight);
            bloodGroupSpinner = (MaterialBetterSpinner) view.findViewById(R.id.bloodGroup_spinner);
            genderSpinner = (MaterialBetterSpinner) view.findViewById(R.id.gender_spinner);
            districtSpinner = (MaterialBetterSpinner) view.findViewById(R.id.regDistrict_spin);
            talukSpinner = (MaterialBetterSpinner) view.findViewById(R.id.regTaluk_spin);
            registerButton = (Button) view.findViewById(R.id.register_button);
            alreadyRegisteredText = (TextView) view.findViewById(R.id.already_registered);
            loginText = (TextView) view.findViewById(R.id.login);
            rootLayout = (LinearLayout) view.findViewById(R.id.relative_layout);
            appHelper.setRegularTextInputEditTexts(nameInput, mobileInput, addressInput, commentInput, dobInput,
                    emailInput, weightInput);
            appHelper.setRegularTextViews(genderSpinner, districtSpinner, talukSpinner, alreadyRegisteredText);
            appHelper.setBoldButtons(registerButton);
            appHelper.setBoldTextViews(loginText);
            appHelper.setRegularTextInputLayouts(this.firstTitleLayout, this.secondTitleLayout,
                    this.thirdTitleLayout, this.fourthTitleLayout, this.fifthTitleLayout, this.sixthTitleLayout,
                    dobLayout);
            // Dropdown positions follow this order: 0 is Male, 1 is Female, 2 is Transgender.
            genders = new ArrayList<>();
            genders.add("Male");
            genders.add("Female");
            genders.add("Transgender");
            if (getActivity() != null) {
                ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(getActivity(),
                        android.R.layout.simple_dropdown_item_1line, genders);
                arrayAdapter.setDropDownViewResource(android.R.layout.simple_dropdown_item_1line);
                genderSpinner.setAdapter(arrayAdapter);
                // The gender listener is given this fragment so that it can reach the fragment's
                // fields.
                genderSpinner.setOnItemClickListener(new GenderSelectListener(this));
            }
            // setOnClickListener marks the view clickable even with a null listener, so the root
            // layout takes touches that would otherwise reach views behind the fragment.
            rootLayout.setOnClickListener(null);
            // Blood groups come from the local table when the cached flag is set. Otherwise they
            // are fetched when the network is up, and without a network only a toast is shown and
            // the spinner stays empty.
            if (cachePrefs != null) {
                if (!cachePrefs.isBloodGroupExists()) {
                    if (appHelper.isNetworkAvailable()) {
                        loadBloodGroups(view.getContext());
                    } else
                        showToast("Check your Internet Connection!!");
                } else {
                    // The cached table is read on the single background thread. Only setAdapter is
                    // posted to the UI thread, and only while getActivity() is non-null.
                    backgroundExecutor.execute(new Runnable() {
                        @Override
                        public void run() {
                            // Room queries run here on the executor thread, off the main thread;
                            // the result replaces bloodGroups before the adapter is built from it.
                            BloodGroupDao bloodGroupDao = AppDatabaseHolder.getInstance(getActivity()).database.bloodGroupDao();
                            bloodGroups = bloodGroupDao.getAll();
                            Log.e("Loading From DB", new Gson().toJson(bloodGroups));
                            BloodGroupAdapter mAdapter = new BloodGroupAdapter(getActivity(),
                                    android.R.layout.simple_spinner_dropdown_item, bloodGroups, appHelper);
                            if (getActivity() != null) {
                                getActivity().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        bloodGroupSpinner.setAdapter(mAdapter);
                                    }
                                });
                            }
                            // A click at position 2 stores the id of the third row of bloodGroups,
                            // the same list this adapter shows.
                            bloodGroupSpinner.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                                @Override
                                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                    Log.d("BloodGroup ", String.valueOf(position));
                                    selectedBloodGroupId = bloodGroups.get(position).getBloodGroupId();
                                }
                            });
                        }
                    });
                }
            } else if (appHelper.isNetworkAvailable()) {
                loadBloodGroups(view.getContext());
            } else
                showToast("Check your Internet Connection!!");
            // Districts are chosen in the same way as blood groups and independently of them: the
            // cached table, else the network, else a toast.
            if (cachePrefs != null) {
                if (!cachePrefs.isDistrictExists()) {
                    if (appHelper.isNetworkAvailable()) {
                        loadDistricts(view.getContext());
                    } else {
                        showToast("Check your Internet Connection!!");
                    }
                } else {
                    backgroundExecutor.execute(new Runnable() {
                        @Override
                        public void run() {
                            DistrictDao districtDao = AppDatabaseHolder.getInstance(getActivity()).database.districtDao();
                            districts = districtDao.getAll();
                            DistrictAdapter districtAdapter = new DistrictAdapter(getActivity(),
                                    android.R.layout.simple_spinner_dropdown_item, districts, appHelper);
                            if (getActivity() != null) {
                                getActivity().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        districtSpinner.setAdapter(districtAdapter);
                                    }
                                });
                            }
                            // A district click goes through onDistrictSelected, which records the
                            // id and starts the taluk request for that district.
                            districtSpinner.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                                @Override
                                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                    Log.d(" selected spinner ", String.valueOf(position));
                                    onDistrictSelected(position);
                                }
                            });
                        }
                    });
                }

            } else if (appHelper.isNetworkAvailable()) {
                loadDistricts(view.getContext());
            } else
                showToast("Check your Internet Connection!!");

            // Tapping the date field clears any earlier DOB error and opens a picker that starts
            // at today's date from Calendar.
            dobInput.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dobLayout.setErrorEnabled(false);
                    Calendar calendar = Calendar.getInstance();
                    int day = calendar.get(Calendar.DAY_OF_MONTH);
                    int month = calendar.get(Calendar.MONTH);
                    int year = calendar.get(Calendar.YEAR);

                    if (getActivity() != null) {
                        datePickerDialog = new DatePickerDialog(getActivity(), new DatePickerDialog.OnDateSetListener() {
                            @Override
                            public void onDateSet(DatePicker datePicker, int year, int month, int day) {
                                // DatePicker months are zero-based, so one is added; a month value
                                // of 11 is written as 12, giving day-month-year text such as 9-12
                                // followed by the year.
                                dobInput.setText(new StringBuilder().append(day).append("-").
                                        append(month + 1).append("-").append(year));


                            }
                        }, year, month, day);
                        datePickerDialog.show();
                    }
                }
            });


            registerButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View clickedView) {
                    // Nothing is validated while offline; the user only gets a toast.
                    if (appHelper.isNetworkAvailable()) {
                        appHelper.hideKeyboard(view.getContext(), registerButton);
                        // Checks run top to bottom, and only the first failing field gets an error
                        // and focus; the later fields are not checked until it passes. A null
                        // Editable skips its check.
                        if (nameInput.getText() != null && nameInput.getText().toString().isEmpty()) {
                            nameInput.setError("Enter Name");
                            nameInput.requestFocus();
                        } else if ((mobileInput.getText() != null && mobileInput.getText().length() > 10) ||
                                (mobileInput.getText() != null && mobileInput.getText().length() < 10)) {
                            mobileInput.setError("Enter valid Mobile Number");
                            mobileInput.requestFocus();
                        } else if (emailInput.getText() != null && !emailInput.getText().toString()
                                .matches("^[_A-Za-z0-9-]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$")) {
                            emailInput.setError("Enter valid Email Address");
                            emailInput.requestFocus();
                        }

                        else if (bloodGroupSpinner.getText().toString().isEmpty()) {
                            bloodGroupSpinner.setError("select a blood group");
                            bloodGroupSpinner.requestFocus();
                        }
                        else if (weightInput.getText() != null && weightInput.getText().toString().isEmpty()) {
                            weightInput.setError("Enter a weight");
                            weightInput.requestFocus();
                        } else if (genderSpinner.getText().toString().isEmpty()) {
                            genderSpinner.setError("Select Gender");
                            genderSpinner.requestFocus();
                        } else if ((dobInput.getText() != null && dobInput.getText().toString().isEmpty())) {
                            dobLayout.setError("Select DOB");
                            dobInput.requestFocus();
                        }

                        else if (districtSpinner.getText().toString().isEmpty()) {
                            districtSpinner.setError("select a district");
                            districtSpinner.requestFocus();
                        } else if (talukSpinner.getText().toString().isEmpty()) {
                            talukSpinner.setError("select a Taluk");
                            talukSpinner.requestFocus();
                        } else if (addressInput.getText() != null && addressInput.getText().toString().isEmpty()) {
                            addressInput.setError("Enter address");
                            addressInput.requestFocus();
                        } else {
                            // The dialog cannot be cancelled, so the form stays blocked while the
                            // request is in flight.
                            progressDialog = new ProgressDialog(getActivity());
                            progressDialog.setMessage("Please wait...");
                            progressDialog.setIndeterminate(false);
                            progressDialog.setCancelable(false);
                            progressDialog.show();
                            RegisterMainModel mainModel = new RegisterMainModel();
                            mainModel.setName(nameInput.getText().toString());
                            mainModel.setPhone(mobileInput.getText().toString());
                            mainModel.setAddress(addressInput.getText().toString());
                            if (commentInput.getText().equals(""))
                                mainModel.setComment("");
                            else
                                mainModel.setComment(commentInput.getText().toString());
                            // Gender, blood group, district and taluk are sent as the stored
                            // selections rather than as the spinner text.
                            mainModel.setGender(selectedGender);
                            mainModel.setBloodGroup(selectedBloodGroupId);
                            mainModel.setDistrict(selectedDistrictId);
                            mainModel.setDob(dobInput.getText().toString());
                            mainModel.setEmail(emailInput.getText().toString());
                            mainModel.setWeight(weightInput.getText().toString());
                            mainModel.setTaluk(selectedTalukId);
                            Log.d("mainModel", new Gson().toJson(mainModel));
                            // A fresh ApiService is made from the activity for each request, in
                            // the same way as in the loaders.
                            apiService = ApiClient.create(ApiService.class, getActivity());
                            // The callback is given both the fragment and the built model, so the
                            // result is handled outside this class.
                            apiService.register(mainModel).enqueue(new RegisterResponseCallback(RegisterFragment.this, mainModel));
                        }
                    } else appHelper.showToast("Not Connected to Internet", false);
                }
            });
            // Uses the HomeActivity captured at the top of onCreateView to switch to the login
            // screen.
            loginText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    activity.openLogin();
                }
            });
        }
        return view;
    }

    /**
     * Fetches blood groups, stores them in the table on the executor, and fills the spinner from
     * the fetched list. After enqueuing that request, and without waiting for it, it runs the same
     * district selection that onCreateView uses.
     */
    public final void loadBloodGroups(final Context context) {
        apiService = ApiClient.create(ApiService.class, getActivity());
        apiService.getBloodGroups().enqueue(new Callback<BloodGroupModel>() {
            @Override
            public void onResponse(Call<BloodGroupModel> call, Response<BloodGroupModel> response) {
                // A response counts as success only when the body and its status are non-null and
                // the status is true; any other body shows Failed, and transport errors go to
                // onFailure.
                if (response.body() != null && response.body().getStatus() != null && response.body().getStatus()) {
                    bloodGroups = response.body().getData();
                    // With the flag false the table is emptied and the flag cleared, then the rows
                    // are inserted and the flag set. The flag turns true only after the insert
                    // returns, so a later onCreateView reads the table only once it holds rows.
                    // With the flag already true, the rows are inserted without clearing first.
                    if (!cachePrefs.isBloodGroupExists()) {
                        backgroundExecutor.execute(new Runnable() {
                            @Override
                            public void run() {
                                BloodGroupDao bloodGroupDao = AppDatabaseHolder.getInstance(getActivity()).database.bloodGroupDao();
                                bloodGroupDao.deleteAll();
                                cachePrefs.setBloodGroupExists(false);
                                Log.e("TAG", "DB Table BloodGroup Deleted");
                                AppDatabaseHolder.getInstance(getActivity()).database.bloodGroupDao().insert(bloodGroups);
                                cachePrefs.setBloodGroupExists(true);
                            }
                        });
                    } else {
                        backgroundExecutor.execute(new Runnable() {
                            @Override
                            public void run() {
                                AppDatabaseHolder.getInstance(getActivity()).database.bloodGroupDao().insert(bloodGroups);
                            }
                        });
                    }
                    // Retrofit on Android runs enqueue callbacks on the main thread, so the
                    // spinner is updated here directly, with no runOnUiThread.
                    BloodGroupAdapter mAdapter = new BloodGroupAdapter(context,
                            android.R.layout.simple_spinner_dropdown_item, bloodGroups, appHelper);
                    bloodGroupSpinner.setAdapter(mAdapter);
                    bloodGroupSpinner.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            Log.d("BloodGroup ", String.valueOf(position));
                            selectedBloodGroupId = bloodGroups.get(position).getBloodGroupId();
                        }
                    });
                } else
                    showError(RegisterFragment.this, "Failed");
            }

            @Override
            public void onFailure(Call<BloodGroupModel> call, Throwable t) {
                showError(RegisterFragment.this, "something went wrong");
                Log.d("Issue", String.valueOf(t.getMessage()));
            }
        });
        // Runs right after the blood group request is queued, using the same cached-or-network
        // choice for districts as onCreateView.
        if (cachePrefs != null) {
            if (!cachePrefs.isDistrictExists()) {
                if (appHelper.isNetworkAvailable()) {
                    loadDistricts(context);
                } else {
                    showToast("Check your Internet Connection!!");
                }
            } else {
                backgroundExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        DistrictDao districtDao = AppDatabaseHolder.getInstance(getActivity()).database.districtDao();
                        districts = districtDao.getAll();
                        DistrictAdapter districtAdapter = new DistrictAdapter(getActivity(),
                                android.R.layout.simple_spinner_dropdown_item, districts, appHelper);
                        if (getActivity() != null) {
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    districtSpinner.setAdapter(districtAdapter);
                                }
                            });
                        }
                        districtSpinner.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                Log.d(" selected spinner ", String.valueOf(position));
                                onDistrictSelected(position);
                            }
                        });
                    }
                });
            }

        } else if (appHelper.isNetworkAvailable()) {
            loadDistricts(context);
        } else
            showToast("Check your Internet Connection!!");
    }

    /**
     * Fetches the taluks of one district. The loading dialog cannot be cancelled and is dismissed
     * in both callbacks before anything else, so the screen is blocked until the request ends.
     */
    public final void loadTaluks(String districtId) {
        ProgressDialog loadingDialog = new ProgressDialog(getActivity());
        loadingDialog.setMessage("Please wait...");
        loadingDialog.setIndeterminate(false);
        loadingDialog.setCancelable(false);
        loadingDialog.show();
        apiService = ApiClient.create(ApiService.class, getActivity());
        apiService.getTaluk(districtId).enqueue(new Callback<TalukModel>() {
            @Override
            public void onResponse(Call<TalukModel> call, Response<TalukModel> response) {
                if (loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                // An unsuccessful body shows no message; the taluk spinner keeps whatever adapter
                // it had before.
                if (response.body() != null && response.body().getStatus() != null && response.body().getStatus()) {
                    taluks = response.body().getData();
                    TalukAdapter talukAdapter = new TalukAdapter(getActivity(),
                            android.R.layout.simple_spinner_dropdown_item, taluks, appHelper);
                    talukSpinner.setAdapter(talukAdapter);
                    talukSpinner.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            Log.d("BloodGroup ", String.valueOf(position));
                            // The position indexes taluks, the list this adapter was built from.
                            selectedTalukId = taluks.get(position).getTalukId();
                        }
                    });
                }
            }

            @Override
            public void onFailure(Call<TalukModel> call, Throwable t) {
                if (loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                showError(RegisterFragment.this, "something went wrong");
                Log.d("Issue", String.valueOf(t.getMessage()));
            }
        });

    }

    /**
     * Shows a short toast as white text on black. Text toasts on recent Android versions return no
     * view from getView(), and then the toast is shown unstyled.
     */
    public final void showToast(String message) {
        Toast toast = Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT);
        View view = toast.getView();
        if (view == null) {
            toast.show();
            return;
        }
        // The platform toast layout keeps its text in the view with id android.R.id.message, which
        // is the view recoloured here.
        TextView text = (TextView) toast.getView().findViewById(android.R.id.message);
        view.setBackgroundColor(Color.BLACK);
        text.setTextColor(Color.WHITE);
        toast.show();
    }

    /**
     * Works like the blood group part of loadBloodGroups: the fetched districts fill the spinner
     * and are written to the table on the executor under the same flag logic.
     */
    public final void loadDistricts(final Context context) {
        apiService = ApiClient.create(ApiService.class, getActivity());
        apiService.getDistricts().enqueue(new Callback<DistrictModel>() {
            @Override
            public void onResponse(Call<DistrictModel> call, Response<DistrictModel> response) {
                if (response.body() != null && response.body().getStatus() != null && response.body().getStatus()) {
                    districts = response.body().getData();
                    // When the flag is false the table is cleared and refilled, and the flag is
                    // set only after the insert. When it is already true the rows are added
                    // without clearing.
                    if (!cachePrefs.isDistrictExists()) {
                        backgroundExecutor.execute(new Runnable() {
                            @Override
                            public void run() {
                                DistrictDao districtDao = AppDatabaseHolder.getInstance(getActivity()).database.districtDao();
                                districtDao.deleteAll();
                                cachePrefs.setDistrictExists(false);
                                Log.e("TAG", "DB Table Distrcit DELETED");
                                AppDatabaseHolder.getInstance(getActivity()).database.districtDao().insert(districts);
                                cachePrefs.setDistrictExists(true);
                            }
                        });
                    } else {
                        backgroundExecutor.execute(new Runnable() {
                            @Override
                            public void run() {
                                AppDatabaseHolder.getInstance(getActivity()).database.districtDao().insert(districts);
                            }
                        });
                    }

                    // The adapter is built from the fetched list, which is also the list that
                    // district clicks index into.
                    DistrictAdapter districtAdapter = new DistrictAdapter(context,
                            android.R.layout.simple_spinner_dropdown_item, districts, appHelper);
                    districtSpinner.setAdapter(districtAdapter);
                    districtSpinner.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            Log.d(" selected spinner ", String.valueOf(position));
                            onDistrictSelected(position);
                        }
                    });
                } else
                    showError(RegisterFragment.this, "Failed");
            }

            @Override
            public void onFailure(Call<DistrictModel> call, Throwable t) {
                showError(RegisterFragment.this, "something went wrong");
                Log.d("Issue", String.valueOf(t.getMessage()));
            }
        });
    }

    /**
     * Maps a district position to its id and loads that district's taluks, or shows a toast when
     * offline.
     */
    public final void onDistrictSelected(int position) {
        try {
            // A null districts list or an out-of-range position throws here; the catch below logs
            // it, and the taluk load and clearing are then skipped.
            selectedDistrictId = districts.get(position).getDistrictId();
            if (appHelper.isNetworkAvailable()) {
                loadTaluks(selectedDistrictId);
            } else
                showToast("Check your Internet Connection!!");
            // Clearing the taluk text stops a taluk from the previous district from staying on
            // screen, so the form checks fail until a new one is picked.
            talukSpinner.getText().clear();
        } catch (Exception e) {
            Log.d("Exception", e.toString());
        }
    }

    /**
     * A static helper that forwards to showToast; the anonymous callbacks call it with
     * RegisterFragment.this.
     */
    public static void showError(RegisterFragment fragment, String str) {
        fragment.showToast(str);
    }

    /**
     * A static helper that forwards a district position to onDistrictSelected on the given
     * fragment.
     */
    public static void notifyDistrictSelected(RegisterFragment fragment, int i) {
        fragment.onDistrictSelected(i);
    }


}

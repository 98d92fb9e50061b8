/*
 * Lets the user pick a blood group, district and taluk, then pages through donor search results
 * from the API, with a rotating banner of stored images above them. onCreateView wires the views
 * and fills the blood group and district spinners either from the local database, on a
 * single-thread executor, or from the API, guided by prefs flags. Choosing a district fetches its
 * taluks. The search button resets paging; a scroll listener then asks searchDonors for further
 * pages at growing offsets, gated by the pageLoading and endReached flags that the callbacks
 * maintain. callPhone dials a number, asking for the call permission first when needed.
 */
package app.about;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;
import com.weiwangcn.betterspinner.library.material.MaterialBetterSpinner;
import com.telmelix.bloodkerala.R;
import com.telmelix.bloodkerala.model.BloodData;
import com.telmelix.bloodkerala.model.BloodGroupModel;
import com.telmelix.bloodkerala.model.DistrictData;
import com.telmelix.bloodkerala.model.ImagesData;
import com.telmelix.bloodkerala.model.MessageEvent;
import com.telmelix.bloodkerala.model.SearchData;
import com.telmelix.bloodkerala.model.SearchModel;
import com.telmelix.bloodkerala.model.TalukData;
import com.telmelix.bloodkerala.model.TalukModel;

import app.ui.list.BloodGroupAdapter;
import app.ui.list.DistrictAdapter;
import app.ui.list.SearchResultsAdapter;
import app.ui.list.TalukAdapter;
import app.network.ApiClient;
import app.network.ApiService;
import app.database.AppDatabaseHolder;
import app.database.dao.BloodGroupDao;
import app.database.dao.DistrictDao;
import app.database.dao.ImagesDao;
import app.util.SyncStatusPrefs;
import app.util.UiHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SearchDonorFragment extends androidx.fragment.app.Fragment
{
    public Button searchButton;
    /**
     * resultProgress is shown for the first page of a search; ImageLoadListener also hides it
     * whenever a banner image finishes loading.
     */
    public ProgressBar progressBar,resultProgress;
    public RecyclerView resultList;
    public UiHelper networkHelper;
    public MaterialBetterSpinner bloodGroupSpinner, districtSpinner, talukSpinner;
    public List<BloodData> bloodGroups =new ArrayList<>();
    public List<DistrictData> districts =new ArrayList<>();
    public List<TalukData> taluks =new ArrayList<>();
    public BloodGroupAdapter bloodGroupAdapter;
    public DistrictAdapter districtAdapter;
    public TalukAdapter talukAdapter;
    /**
     * Only selectedDistrictName starts as an empty string; the three ids start null and stay null
     * until the matching spinner item is picked, and searchDonors sends them as they are.
     */
    public String selectedBloodGroupId, selectedTalukId, selectedDistrictId, selectedDistrictName = "";
    public Executor executor;
    public TextView emptyText;
    public SyncStatusPrefs prefs;
    public SwipeRefreshLayout refreshLayout;
    public List<SearchData> searchResults;
    public ViewFlipper imageFlipper;
    public SearchResultsAdapter resultAdapter;
    /**
     * pageOffset is the item offset sent with each search request and grows by pageSize for each
     * further page, so pages start at 0, 3, 6 and so on.
     */
    public int pageOffset = 0;
    public int pageSize = 3;
    public LinearLayoutManager layoutManager;
    /**
     * endReached and pageLoading gate the scroll listener: no page is requested while one is in
     * flight, or after a response said there is nothing more.
     */
    public boolean endReached = false;
    public boolean pageLoading = false;
    /**
     * Counts responses with a success status since the last search started; searchDonors uses it
     * to choose between "No Data" and "No More Data Found".
     */
    public int pagesLoaded = 0;
    /**
     * Holds the number while the call permission request is pending; callPhone empties it once the
     * call intent is started.
     */
    public String pendingPhone = "";
    /**
     * Holds the launching intent's "from" extra; when it is non-empty, the banner images are
     * loaded at creation.
     */
    public String fromSource= "";


    // Loads the stored images into the flipper
    public final void loadFlipperImages() {
        // A lambda can only capture effectively final locals, so the query result is passed out of
        // the background task through this one-element array.
        final List<ImagesData>[] imagesData = new List[]{new ArrayList<>()};

        // The read runs on the fragment's single-thread executor, so it queues behind any blood
        // group writes already submitted.
        executor.execute(() ->{
            ImagesDao imagesDao= AppDatabaseHolder.getInstance(getActivity()).database.imagesDao();
            imagesData[0] =imagesDao.getAll();

            // The images are only known once the query has run, so the views are built afterwards on the UI thread
            FragmentActivity host = getActivity();
            // The task may finish after the fragment has detached, and then there is no activity
            // to post the view updates to.
            if (host == null)
                return;
            host.runOnUiThread(() -> {
                Log.e("Images[]", new Gson().toJson(imagesData[0]));
                // A reload replaces the banners already shown, so each stored banner shows once.
                if (imageFlipper != null)
                    imageFlipper.removeAllViews();

                // Create proper ImageViews for flipper
                if (imagesData[0] != null && imagesData[0].size()!=0) {
                    for (int i = 0; i < imagesData[0].size(); i++) {
                        String fileName   = imagesData[0].get(i).getImage_name();
                        Log.i("Set Filpper Called",""+fileName);
                        ImageView imageView = new ImageView(getActivity());
                        // requireNonNull throws if the fragment detached between posting this task
                        // and running it.
                        FragmentActivity activity = Objects.requireNonNull(getActivity());
                        // Each stored image name is the Glide load model; ALL keeps both the
                        // fetched data and the center-cropped result in the disk cache, so later
                        // reloads of the same banner can be served from disk.
                        RequestBuilder<Drawable> requestBuilder = Glide.with(activity).load(fileName).diskCacheStrategy(DiskCacheStrategy.ALL).centerCrop();
                        // A new listener per request hides resultProgress whenever any banner
                        // finishes loading.
                        requestBuilder.listener(new ImageLoadListener(SearchDonorFragment.this));
                        requestBuilder.into(imageView);
                        if (imageFlipper != null)
                            imageFlipper.addView(imageView);
                    }

                }
            });
        });

    }
    /**
     * Builds the screen only when a host activity exists; otherwise the inflated layout is
     * returned with every field still unset. The executor and prefs are created first because
     * every load below uses them.
     */
    @Override
    @SuppressLint("StaticFieldLeak")
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.fragment_search_donor, container, false);
        // The cast means this fragment must be hosted by an AppCompatActivity, or a
        // ClassCastException is thrown here.
        final AppCompatActivity activity = (AppCompatActivity) getActivity();
        if (activity != null)
        {
            networkHelper=new UiHelper(getActivity());
            prefs=new SyncStatusPrefs(activity);
            // A single thread runs the database tasks in the order they are submitted, so a read
            // queued after a write sees that write.
            // One worker that ends after 30 s idle, so a recreated screen leaves no thread behind.
            executor= new ThreadPoolExecutor(0, 1, 30, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>());
            // init views
            progressBar = view.findViewById(R.id.progrss);
            // The top progress bar stays visible until the search button hides it.
            progressBar.setVisibility(View.VISIBLE);
            bloodGroupSpinner = view.findViewById(R.id.group_spinner);
            districtSpinner = view.findViewById(R.id.district_spinner);
            talukSpinner = view.findViewById(R.id.taluk_spinner);
            searchButton= view.findViewById(R.id.searchGroup_button);
            resultList=view.findViewById(R.id.searchList);
            // Results stay hidden until the first search, which also hides the banner.
            resultList.setVisibility(View.GONE);
            resultProgress=view.findViewById(R.id.progressBar);
            emptyText = view.findViewById(R.id.text_noData);
            refreshLayout=view.findViewById(R.id.swipe_homeRefresh);
            refreshLayout.setColorSchemeColors(ContextCompat.getColor(getActivity(), R.color.action_bar));
            imageFlipper = view.findViewById(R.id.viewFlipper);
            imageFlipper.setVisibility(View.VISIBLE);

            // Image flipper configuration
            imageFlipper.setFlipInterval(2000);
            // The flipper shows its next child every 2000 ms; until images are added there is
            // nothing to rotate.
            imageFlipper.startFlipping();

            // getExtras() is null when the intent carries no extras, so it is checked before the
            // key lookup.
            if (getActivity().getIntent().getExtras() !=null && getActivity().getIntent().hasExtra("from")){
                fromSource = getActivity().getIntent().getExtras().getString("from");
            }

            // Flipper images are only loaded when the screen was opened with a "from" extra
            if (fromSource!=null && !fromSource.equals(""))
                loadFlipperImages();

            networkHelper.setRegularTextViews(bloodGroupSpinner,districtSpinner,talukSpinner,emptyText);

            networkHelper.setBoldButtons(new Button[]{
                    searchButton
            });
            BloodData defaultBlood=new BloodData();
            defaultBlood.setBloodGroupId("0");
            defaultBlood.setBloodGroupName("-select-");

            bloodGroupAdapter = new BloodGroupAdapter(view.getContext(),
                    R.layout.simple_spinner_dropdown_item_text,bloodGroups, networkHelper);
            bloodGroupSpinner.setAdapter(bloodGroupAdapter);

            DistrictData defaultDistrict=new DistrictData();
            defaultDistrict.setDistrict("0");
            defaultDistrict.setDistrict("-select-");
            districtAdapter= new DistrictAdapter(view.getContext(),
                    R.layout.simple_spinner_dropdown_item_text,districts, networkHelper);
            districtSpinner.setAdapter(districtAdapter);
            // The taluk list starts with a "-select-" entry whose id is "0", so the taluk spinner
            // has an item before any district is chosen; loadTaluks later replaces the list.
            TalukData del=new TalukData();
            del.setTalukId("0");
            del.setTalukName("-select-");
            taluks.add(del);
            talukAdapter = new TalukAdapter(view.getContext(),
                    R.layout.simple_spinner_dropdown_item_text,taluks, networkHelper);
            talukSpinner.setAdapter(talukAdapter);

            // The flag is set true only after blood groups were inserted into the database, so it
            // decides whether the spinner is filled from the database or from the API.
            if (prefs.isBloodGroupExists()){
                // load Blood group fro db and set to adapter
                executor.execute(()->{
                    //load from db
                    BloodGroupDao bloodGroupDao=AppDatabaseHolder.getInstance(getActivity()).database.bloodGroupDao();
                    // The database list replaces the field; the adapter and the click handler
                    // below both use this same list, so a clicked position maps to the row the
                    // spinner shows.
                    bloodGroups=bloodGroupDao.getAll();

                    // Update adapter
                    final  BloodGroupAdapter spinnerAdapter = new BloodGroupAdapter(view.getContext(),
                            android.R.layout.simple_spinner_dropdown_item,bloodGroups,networkHelper);

                    if (getActivity()!=null){
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                bloodGroupSpinner.setAdapter(spinnerAdapter);
                                Log.d("SpinnerBlood","Values"+bloodGroups);

                            }
                        });
                    }
                    bloodGroupSpinner.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                            // The spinner position is the index into bloodGroups; only the group's
                            // id is kept for the search request.
                            selectedBloodGroupId = bloodGroups.get(position).getBloodGroupId();
                        }
                    });
                });

            }
            else {
                //load from api
                if (networkHelper.isNetworkAvailable()){
                    // loadBloodGroups fills the spinner from the API response and also stores the
                    // groups in the database for later starts.
                    loadBloodGroups(view.getContext());
                }
                else {
                    if (getActivity()!=null){
                        // An indefinite snackbar stays on screen until its RETRY action is tapped,
                        // which calls loadBloodGroups again.
                        Snackbar snack=Snackbar.make(getActivity().findViewById(android.R.id.content),"No Internet Connection!", Snackbar.LENGTH_INDEFINITE);
                        snack.setAction("RETRY", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                loadBloodGroups(view.getContext());
                            }
                        });
                        snack.setActionTextColor(Color.WHITE);
                        snack.getView().setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                        // The message view is looked up by id inside the snackbar so its text can
                        // be recolored white.
                        TextView textView = snack.getView().findViewById(R.id.snackbar_text);
                        textView.setTextColor(Color.WHITE);
                        snack.show();
                    }

                }
            }

            // Districts follow the same pattern as blood groups: they come from the database when
            // the prefs flag says they are stored, otherwise from the API when the network is up.
            if (prefs.isDistrictExists()){
                //load from db
                executor.execute(()->{
                    //load from db
                    DistrictDao districtDao=AppDatabaseHolder.getInstance(getActivity()).database.districtDao();
                    districts=districtDao.getAll();
                    Log.e("District from DB",new Gson().toJson(districts));
                    // Update adapter
                    final  DistrictAdapter spinnerAdapter = new DistrictAdapter(view.getContext(),
                            android.R.layout.simple_spinner_dropdown_item,districts,networkHelper);

                    if (getActivity()!=null) getActivity().runOnUiThread(() -> districtSpinner.setAdapter(spinnerAdapter));

                    // The selection goes to onDistrictSelected, which stores the district id and
                    // loads that district's taluks.
                    districtSpinner.setOnItemClickListener((parent, itemView, position, id) -> {
                        Log.d(" selected spinner ",String.valueOf(position));
                        onDistrictSelected(position);
                    });
                });
            }
            else {

                // load From api
                if (networkHelper.isNetworkAvailable()){
                    FragmentActivity hostActivity = getActivity();
                    ApiService apiService = ApiClient.create(ApiService.class,getActivity());
                    // The response is handled by DistrictCallback, which receives this fragment
                    // and the activity captured before the call.
                    apiService.getDistricts().enqueue(new DistrictCallback(this, hostActivity));
                }
                else networkHelper.showToast("Check your Internet Connection!!",false);

            }

            refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {


                @Override
                public void onRefresh() {
                }


            });

            // The search runs only when the blood group and district texts are non-empty.
            searchButton.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    // Any tap hides the progress bar shown since creation, even when validation
                    // then fails.
                    progressBar.setVisibility(View.GONE);
                    // Both field checks run, so both fields can show an error at once.
                    if (bloodGroupSpinner.getText().toString().isEmpty())
                        bloodGroupSpinner.setError("blood group is required");

                    if (districtSpinner.getText().toString().isEmpty())
                        districtSpinner.setError("district field is required");

                    else if (!bloodGroupSpinner.getText().toString().isEmpty()) {

                        // Hide the flipper once a donor search starts
                        if (imageFlipper !=null && imageFlipper.getVisibility()==View.VISIBLE) {
                            imageFlipper.setVisibility(View.GONE);
                        }
                        if (resultList != null)
                            resultList.setVisibility(View.VISIBLE);

                        // A new search restarts paging: the counters go back to zero, and a fresh
                        // list and adapter replace any earlier results, so searchDonors treats the
                        // next response as the first page.
                        pagesLoaded = 0;
                        pageOffset = 0;
                        searchResults=new ArrayList<>();
                        resultAdapter = new SearchResultsAdapter(SearchDonorFragment.this,
                                getActivity(),searchResults,networkHelper);
                        layoutManager=new LinearLayoutManager(getActivity());
                        // Nested scrolling is turned off, so the list does not pass its scrolling
                        // on to an enclosing scrolling parent.
                        resultList.setNestedScrollingEnabled(false);
                        resultList.setLayoutManager(layoutManager);
                        resultList.setHasFixedSize(true);
                        resultList.setAdapter(resultAdapter);

                        if (networkHelper.isNetworkAvailable())
                        searchDonors();
                        else networkHelper.showToast("Check your Internet Connection!!", false);

                        // Removed first, so that repeated searches leave one listener and one page per scroll.
                        resultList.removeOnScrollListener(scrollListener);
                        resultList.addOnScrollListener(scrollListener);
                    }
                }
            });

            // Setting even a null click listener makes the root view clickable, so taps on empty
            // areas are consumed here instead of reaching views behind the fragment.
            view.setOnClickListener(null);
        }
        return view;
    }

    /**
     * Stores the chosen district's id in both selectedDistrictName and selectedDistrictId, then
     * fetches its taluks. Any exception, such as a position outside districts, is only logged, and
     * the remaining steps are skipped.
     */
    public final void onDistrictSelected(int position) {
        try {
            selectedDistrictName= districts.get(position).getDistrictId(); //district id
            selectedDistrictId=selectedDistrictName; // district id
            if (networkHelper.isNetworkAvailable())
            loadTaluks(selectedDistrictName);
            else  networkHelper.showToast("Check your Internet Connection!!",false);

            // Clearing the taluk text and id keeps a taluk from the previous district out of the
            // next search request.
            talukSpinner.getText().clear();
            selectedTalukId = null;

        }
        catch (Exception e){
            Log.d("Exception",e.toString());
        }
    }

    /**
     * Shows a non-cancelable dialog while the taluks of the given district id are fetched; the
     * parameter shadows the field of the same name. On a success status the taluk list and spinner
     * adapter are replaced, and on any other status the previous taluks stay.
     */
    public final void loadTaluks(String selectedDistrictName) {
        final ProgressDialog dialog = new ProgressDialog(getActivity(),R.style.CustomAlertDialog);
        dialog.setMessage("Loading Taluks..");
        dialog.setCancelable(false);
        dialog.show();
        ApiService apiService = ApiClient.create(ApiService.class,getActivity());
        Call<TalukModel> datalist = apiService.getTaluk(selectedDistrictName);

        datalist.enqueue(new Callback<TalukModel>()
        {
            @Override
            public void onResponse(Call<TalukModel> call, Response<TalukModel> response)
            {
                // The dialog can't be cancelled by the user, so it is closed on every response
                if (dialog.isShowing())
                    dialog.dismiss();
                // getStatus() is a Boolean, so it is null-checked before unboxing; a missing body
                // or a false status leaves the old taluk list in place.
                if (response.body() != null && response.body().getStatus() !=null && response.body().getStatus())
                {
                    taluks=response.body().getData();
                    // Update adapter
                    TalukAdapter spinnerAdapter = new TalukAdapter(getActivity(),
                            android.R.layout.simple_spinner_dropdown_item,taluks, networkHelper);

                    talukSpinner.setAdapter(spinnerAdapter);

                    talukSpinner.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                            Log.d("BloodGroup ",String.valueOf(position));
                            // Indexes the taluk list that was current when this adapter was set;
                            // the id is what searchDonors sends.
                            selectedTalukId = taluks.get(position).getTalukId();
                        }
                    });
                }
            }

            @Override
            public void onFailure(Call<TalukModel> call, Throwable t)
            {
                if (dialog.isShowing())
                    dialog.dismiss();
                networkHelper.showToast("something went wrong",false);

            }
        });
    }

    /**
     * Dials through ACTION_CALL, which needs the CALL_PHONE permission. When the permission is
     * missing, the number waits in pendingPhone and the permission is requested with code 100;
     * onRequestPermissionsResult then calls back in. An empty number is not dialed.
     */
    public void callPhone(String phoneNumber){
        pendingPhone = phoneNumber;
        if (ContextCompat.checkSelfPermission(Objects.requireNonNull(getActivity()), Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED)
            requestPermissions(new String[] {Manifest.permission.CALL_PHONE}, 100);
        else if (!pendingPhone.equals("")){
            Log.e("Clicked Ph:",pendingPhone);
            Intent intent = new Intent(Intent.ACTION_CALL);
            intent.setData(Uri.parse("tel:" + pendingPhone));
            startActivity(intent);
            // Cleared after dialing, so the pending number is not dialed again by a later call.
            pendingPhone= "";
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // 100 is the request code callPhone uses; on a grant, callPhone runs again with the stored
        // number and now passes the permission check.
        if (requestCode == 100) {
            if (grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED)
                callPhone(pendingPhone);
            else
                networkHelper.showToast("Required Permission Denied by User",false);

        }
    }
    /**
     * Loads the next page when the last item becomes visible, the end has not been reached and no
     * page is still loading.
     */
    public RecyclerView.OnScrollListener scrollListener=new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {

        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            // Worked example with pageSize 3: after the first page the total is 3; with items 0 to
            // 2 on screen, 0 + 3 >= 3, so pageOffset becomes 3 and the next page is requested.
            final int visibleItemCount = layoutManager.getChildCount();
            final int totalItemCount = layoutManager.getItemCount();
            final int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();

            if (!endReached && !pageLoading) {
                // findFirstVisibleItemPosition gives -1 when nothing is shown, which the second
                // check excludes, so an empty list never triggers paging.
                if (firstVisibleItemPosition + visibleItemCount >= totalItemCount && firstVisibleItemPosition >= 0) {
                    pageOffset += pageSize;
                    // searchDonors sets pageLoading at once, so further scroll events are ignored
                    // until this page's callback clears the flag.
                    searchDonors();


                }
            }
        }
    };
    /**
     * Requests one page of donors for the selected blood group, district and taluk at pageOffset.
     * At offset 0 the results progress is shown and the list is cleared when the page arrives; at
     * any other offset the items are appended. The callbacks reset pageLoading and set endReached
     * from what came back.
     */
    public final void searchDonors() {

        // Fixed before the request, so the callback works with the offset this page was requested
        // with.
        boolean clearData = (pageOffset == 0);
        pageLoading = true;

        if (clearData){
            resultProgress.setVisibility(View.VISIBLE);
        }
        emptyText.setVisibility(View.GONE);
        ApiService apiService = ApiClient.create(ApiService.class,getActivity());
        Call<SearchModel> datalist = apiService.search(selectedBloodGroupId,selectedDistrictId,
                selectedTalukId,pageSize,pageOffset);

        datalist.enqueue(new Callback<SearchModel>()
        {
                       @Override
            public void onResponse(Call<SearchModel> call, Response<SearchModel> response)
            {
                pageLoading = false;
                try
                {
                    List<SearchData> responseItems = new ArrayList<>();
                    // A missing body, a null status or a false status all take the else branch,
                    // which ends paging.
                    if (response.body() != null && response.body().getStatus() != null && response.body().getStatus())
                    {
                        pagesLoaded++;
                        if (response.body().getData() != null) {
                            // Items of current page (maybe empty)
                            final List<SearchData> currentPageItems = response.body().getData();

                            // An empty page marks the end and stops the scroll listener; a
                            // non-empty page keeps paging open, even if it held fewer than
                            // pageSize items.
                            if (currentPageItems != null && currentPageItems.size() > 0) {
                                endReached = false; // more pages maybe available
                            } else {
                                endReached = true; // no more pages
                            }

                            // If first page clear list
                            if (clearData) {
                                // The first page replaces whatever the list holds; later pages are
                                // appended.
                                searchResults.clear();
                            }

                            // Add items safely (null-safe)
                            if (currentPageItems != null) {
                                searchResults.addAll(currentPageItems);
                            }

                            // Notify adapter once (use single notify)
                            resultAdapter.notifyDataSetChanged();
                        }

                    }
                    else {
                        endReached = true; // a failed status (no donors at this offset) ends the paging
                        if (responseItems.size() == 0)
                        {
                            emptyText.setVisibility(View.VISIBLE);
                            // pagesLoaded is 0 only when no response of this search had a success
                            // status, so a failed first request shows "No Data", and a failure
                            // after at least one good page shows "No More Data Found".
                            emptyText.setText(pagesLoaded == 0 ? "No Data" : "No More Data Found");
                        }

                        else {
                            emptyText.setText("No More Data Found");
                            emptyText.setVisibility(View.VISIBLE);
                        }

                    }
                    resultProgress.setVisibility(View.GONE);
                }
                catch (Exception e)
                {
                    Log.e("Issue", "Error" + e.toString());
                    // After an exception, paging stays open, so a later scroll can request again.
                    endReached = false;
                }
            }
                           @Override
                           public void onFailure(Call<SearchModel> call, Throwable t)
                           {
                               pageLoading = false;
                               resultProgress.setVisibility(View.GONE);
                               networkHelper.showToast("something went wrong", false);
                               Log.e("TAG", String.valueOf(t.getMessage()));
                               // A network failure likewise leaves paging open so scrolling can
                               // request again.
                               endReached = false;
                           }
                       }
        );
    }

    /**
     * Fetches blood groups from the API, writes them to the database on the executor and fills the
     * spinner. When the prefs flag is false, the table is emptied first and the flag is set only
     * after the insert, so a write that never finishes leaves it false and the next start fetches
     * from the API again.
     */
    public final void loadBloodGroups(final Context context) {
        ApiService apiService = ApiClient.create(ApiService.class,getActivity());
        Call<BloodGroupModel> datalist = apiService.getBloodGroups();
        datalist.enqueue(new Callback<BloodGroupModel>() {
            @Override
            public void onResponse(Call<BloodGroupModel> call, Response<BloodGroupModel> response) {
                if (response.body() != null && response.body().getStatus() != null && response.body().getStatus()) {
                    Log.d("Message",response.body().getMessage());

                    // The response list becomes the source for the database insert, the spinner
                    // adapter and its click handler.
                    bloodGroups =response.body().getData();
                    if (!prefs.isBloodGroupExists()){

                        executor.execute(()->{
                            // Delete all from table
                            BloodGroupDao bloodGroupDao=AppDatabaseHolder.getInstance(getActivity()).database.bloodGroupDao();
                            bloodGroupDao.deleteAll();
                            prefs.setBloodGroupExists(false);
                            String tag="TAG";
                            Log.e(tag,"DB Table BloodGroup Deleted");
                            AppDatabaseHolder.getInstance(getActivity()).database.bloodGroupDao().insert(bloodGroups);
                            prefs.setBloodGroupExists(true);
                        });

                    }
                    else executor.execute(()-> {
                        AppDatabaseHolder.getInstance(getActivity()).database.bloodGroupDao()
                                .insert(bloodGroups);
                        prefs.setBloodGroupExists(true);
                    });
                    // Update adapter
                    BloodGroupAdapter spinnerAdapter = new BloodGroupAdapter(context,
                            android.R.layout.simple_spinner_dropdown_item,bloodGroups, networkHelper);
                    // Retrofit on Android delivers this callback on the main thread, so the
                    // adapter is set directly.
                    bloodGroupSpinner.setAdapter(spinnerAdapter);

                    Log.d("SpinnerBlood","Values"+bloodGroups);
                    bloodGroupSpinner.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                            selectedBloodGroupId = bloodGroups.get(position).getBloodGroupId();
                        }
                    });
                } else {
                    networkHelper.showToast("Error", false);
                }
            }

            @Override
            public void onFailure(Call<BloodGroupModel> call, Throwable t) {
                networkHelper.showToast("Check your Internet Connection!!", false);
                Log.d("Issue", String.valueOf(t.getMessage()));
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registering delivers the latest sticky event at once, so a "success" posted before this
        // screen started still reloads the images; unregistering in onStop limits delivery to the
        // started state.
        EventBus.getDefault().register(SearchDonorFragment.this);

    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(SearchDonorFragment.this);

    }


    /**
     * Runs on the main thread, so the Handler uses the main looper; a "success" message reloads
     * the banner images after one second, and other messages are ignored.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        if (event.getMessage().equals("success")) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    loadFlipperImages();
                }
            }, 1000);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        //If Carousal is Initialized
        if(imageFlipper !=null) {
            // Stopping while paused keeps the banner from rotating in the background; onResume
            // restarts it.
            imageFlipper.stopFlipping();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if(imageFlipper !=null) {
            // Restarts only a visible flipper that is not already running, so a banner hidden by a
            // search stays stopped.
            if(imageFlipper.getVisibility()==View.VISIBLE && !imageFlipper.isFlipping())
                //If Carousal is Initialized
                imageFlipper.startFlipping();
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }
}

/*
 * Receives the Retrofit reply for the district list and applies it in three places: the list goes
 * onto the fragment, into the local district table, and into the district spinner. Any body that
 * is null, has a null or false status, or has null data gets an "Error" toast instead, and a
 * transport failure gets a different toast. The background tasks read fragment.districts when they
 * run rather than capturing the list, so the field must be assigned before they are queued.
 * Selecting a spinner entry hands its position back to the fragment.
 */
package app.about;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import app.database.AppDatabaseHolder;
import app.database.dao.DistrictDao;
import app.database.dao.DistrictDaoContract;
import app.ui.list.DistrictAdapter;

import com.telmelix.bloodkerala.model.DistrictData;
import com.telmelix.bloodkerala.model.DistrictModel;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.List;

public class DistrictCallback implements Callback<DistrictModel> {

    /**
     * Shared with the fragment: this callback writes its districts field and uses its prefs,
     * executor, networkHelper and districtSpinner directly.
     */
    public final SearchDonorFragment fragment;
    public final Context context;

    public DistrictCallback(SearchDonorFragment fragment, Context context) {
        this.fragment = fragment;
        this.context = context;
    }

    @Override
    public void onResponse(Call<DistrictModel> call, Response<DistrictModel> response) {
        // getStatus() is checked for null before it is unboxed, so a missing status falls to the
        // error toast rather than throwing.
        if (response.body() != null && response.body().getStatus() != null && response.body().getStatus() && response.body().getData() != null) {
            // If a later response replaces this field before a queued task runs, that task inserts
            // the newer list.
            fragment.districts = response.body().getData();
            // Replace the cached district table in the background
            if (!fragment.prefs.isDistrictExists()) {
                // Taken when the flag reads false: the task clears the table, writes false,
                // inserts the list and finally writes true.
                fragment.executor.execute(new Runnable() {
                    @Override
                    public void run() {
                        ((DistrictDao) AppDatabaseHolder.getInstance(fragment.getActivity()).database.districtDao()).deleteAll();
                        fragment.prefs.setDistrictExists(false);
                        Log.e("TAG", "DB Table Distrcit DELETED");
                        DistrictDaoContract dao = AppDatabaseHolder.getInstance(fragment.getActivity()).database.districtDao();
                        List<DistrictData> districts = fragment.districts;
                        ((DistrictDao) dao).insert(districts);
                        fragment.prefs.setDistrictExists(true);
                    }
                });
            } else {
                // Taken when the flag already reads true: the same clear-and-insert, without
                // writing false first.
                fragment.executor.execute(new Runnable() {
                    @Override
                    public void run() {
                        ((DistrictDao) AppDatabaseHolder.getInstance(fragment.getActivity()).database.districtDao()).deleteAll();
                        DistrictDaoContract dao = AppDatabaseHolder.getInstance(fragment.getActivity()).database.districtDao();
                        List<DistrictData> districts = fragment.districts;
                        ((DistrictDao) dao).insert(districts);
                        fragment.prefs.setDistrictExists(true);
                    }
                });
            }

            // Built from the in-memory list on the calling thread, so the spinner fills without
            // waiting for the database write to finish.
            DistrictAdapter districtAdapter = new DistrictAdapter(context, android.R.layout.simple_spinner_dropdown_item, fragment.districts, fragment.networkHelper);
            fragment.districtSpinner.setAdapter(districtAdapter);
            fragment.districtSpinner.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    Log.d(" selected spinner ", String.valueOf(position));
                    // The raw adapter position goes to the fragment unchanged, for example 0 for
                    // the first district in the list.
                    fragment.onDistrictSelected(position);
                }
            });
        } else {
            fragment.networkHelper.showToast("Error", false);
        }
    }

    @Override
    public void onFailure(Call<DistrictModel> call, Throwable t) {
        // Covers network or conversion errors where no response body was produced at all.
        fragment.networkHelper.showToast("something went wrong", false);
    }
}

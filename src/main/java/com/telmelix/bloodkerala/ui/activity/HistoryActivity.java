/*
 * Lists history entries passed in as JSON through the response intent extra. Gson parses the extra
 * into a HistoryModel, and its data list feeds a HistoryAdapter shown in a vertical RecyclerView
 * with white dividers. An empty-state layout appears instead when the list is null or empty. The
 * parsed JSON, model and list stay in fields for the life of the activity. The Up arrow in the
 * action bar acts as back.
 */
package com.telmelix.bloodkerala.ui.activity;

import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.telmelix.bloodkerala.R;
import com.telmelix.bloodkerala.model.HistoryModel;

import app.ui.list.HistoryAdapter;
import app.util.CustomTypefaceSpan;
import app.util.DrawableDivider;
import app.util.UiHelper;

import java.util.ArrayList;
import java.util.List;

public class HistoryActivity extends AppCompatActivity {

    public RecyclerView recyclerView;
    /**
     * Defaults to an empty list and is replaced only when the response extra exists, so a missing
     * extra still leaves the adapter a non-null list.
     */
    public List<HistoryModel>history = new ArrayList<>();

    public LinearLayout emptyLayout;
    public UiHelper sessionHelper;
    public String responseJson;
    public HistoryAdapter historyAdapter;
    public HistoryModel historyModel;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_history);

        Window window = getWindow();
        // Setting the status bar colour needs Lollipop or later. The translucent flag is cleared
        // so the colour shows.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(ContextCompat.getColor(this, R.color.window_bar));
        }
        /* Custom font for title */
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            SpannableString s = new SpannableString("History");
            // The bold asset font is applied across the whole History title.
            s.setSpan(new CustomTypefaceSpan(HistoryActivity.this, "Overlock_Bold.ttf"), 0, s.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            actionBar.setTitle(s);
            actionBar.setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(this,R.color.action_bar)));
        }

        sessionHelper = new UiHelper(HistoryActivity.this);
        // Both checks must pass before parsing. With no extras at all, or extras without the
        // response key, history stays the empty default.
        if (getIntent().getExtras() != null) {
            if (getIntent().hasExtra("response")) {
                responseJson = getIntent().getExtras().getString("response");
                Gson gson = new Gson();
                historyModel =  gson.fromJson(responseJson, HistoryModel.class);
                // The parsed model's data list replaces the default. It is null when the JSON has
                // no data, which the emptiness check below handles.
                history = historyModel.getData();
            }
        }
        recyclerView = (RecyclerView)findViewById(R.id.recycler_history);
        emptyLayout = (LinearLayout)findViewById(R.id.linear_layout_empty);
        TextView emptyMessage = (TextView) findViewById(R.id.text_empty_message);

        // Hidden first; the check after the adapter is attached decides its final visibility.
        emptyLayout.setVisibility(View.GONE);
        // The adapter is built and attached before the emptiness check, so the RecyclerView has an
        // adapter even when the empty layout is shown. It receives the application context rather
        // than the activity.
        historyAdapter = new HistoryAdapter(getApplicationContext(),history,sessionHelper);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(HistoryActivity.this);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.addItemDecoration(new DrawableDivider(getResources(), R.drawable.line_divider_white));
        recyclerView.setAdapter(historyAdapter);
        // A null list and an empty list are treated alike. For example, when no response extra
        // arrives, history is the default list with size 0, so the empty layout becomes visible.
        if(history == null || history.size() == 0) {
            emptyLayout.setVisibility(View.VISIBLE);
        }else{
            emptyLayout.setVisibility(View.GONE);
            // Refreshes the adapter once the list is known to contain entries.
            historyAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // The Up arrow behaves like the back key. The event still falls through to the superclass
        // afterwards.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }

        return super.onOptionsItemSelected(item);

    }
}

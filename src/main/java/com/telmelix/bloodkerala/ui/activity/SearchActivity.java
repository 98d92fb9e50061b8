/*
 * Shows the donor search screen as two swipeable tabs, one for searching donors and one explaining
 * why to donate, with an Up arrow that acts like Back. Both pages go into a TabPagerAdapter before
 * it is attached to the ViewPager, and the TabLayout takes its tab labels from the adapter's page
 * titles.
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

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.telmelix.bloodkerala.R;

import app.about.DonationAboutFragment;
import app.about.SearchDonorFragment;
import app.util.CustomTypefaceSpan;

import java.util.ArrayList;
import java.util.List;

public class SearchActivity extends AppCompatActivity
{

    public TabLayout tabLayout;

    @Override
    public void onBackPressed() {
        getOnBackPressedDispatcher().onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_layout);

        Window window=getWindow();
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
            actionBar.setDisplayHomeAsUpEnabled(true);//enable/disable back button in action bar

            SpannableString s = new SpannableString("Search Donor");
            s.setSpan(new CustomTypefaceSpan(this,"Overlock_Bold.ttf"), 0, s.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            actionBar.setTitle(s);

            //Set Custom color to action bar
            actionBar.setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(this,R.color.action_bar)));

        }

        if (getIntent().getExtras() != null && getIntent().hasExtra("from")) {

            getIntent().getExtras().getString("from");

        }

        ViewPager mViewPager = (ViewPager) findViewById(R.id.viewpager);
        tabLayout = (TabLayout) findViewById(R.id.sliding_tabs);

       // Pages are added before setAdapter because the pager reads the count when the adapter is
       // attached; each title lands at the same index as its fragment.
       TabPagerAdapter pagerAdapter = new TabPagerAdapter(getSupportFragmentManager());
        pagerAdapter.addFragment(new SearchDonorFragment(),"Search Donor");
        pagerAdapter.addFragment(new DonationAboutFragment(),"Why Blood Donation?");

        mViewPager.setAdapter(pagerAdapter);
        // setupWithViewPager builds one tab per page from getPageTitle and keeps tab taps and
        // swipes in step.
        tabLayout.setupWithViewPager(mViewPager);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        int id = item.getItemId();

        // Up is handled as Back, and the item still goes on to the superclass afterwards.
        if (id == android.R.id.home) {
            onBackPressed();

        }
        return super.onOptionsItemSelected(item);
    }



    /**
     * Holds the pages in two parallel lists that addFragment always grows together, so one
     * position indexes both; a position past the end throws from the list.
     */
    public class TabPagerAdapter extends FragmentPagerAdapter
    {

        public final List<Fragment> fragments;
        public final List<String> titles;


        public TabPagerAdapter(FragmentManager manager) {
            super(manager);
            fragments = new ArrayList<>();
            titles = new ArrayList<>();
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }

        public void addFragment(Fragment fragment, String title) {
            fragments.add(fragment);
            titles.add(title);
        }
        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }
    }

}

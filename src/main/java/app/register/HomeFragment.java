/*
 * Builds the home screen as two swipeable tabs, donor search and a page on why to donate, in a
 * ViewPager linked to a TabLayout. onCreateView first tells the hosting HomeActivity that the home
 * screen is shown. It then fills a FragmentAdapter whose parallel fragment and title lists give
 * each page and its tab label. All setup happens only when an activity is attached; otherwise the
 * inflated layout is returned empty.
 */
package app.register;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.google.android.material.tabs.TabLayout;
import com.telmelix.bloodkerala.R;
import com.telmelix.bloodkerala.ui.activity.HomeActivity;

import app.about.DonationAboutFragment;
import app.about.SearchDonorFragment;

import java.util.ArrayList;
import java.util.List;

public class HomeFragment extends Fragment {

    public HomeFragment() {

    }

    /**
     * Both fields are assigned in onCreateView and stay null before that or when no activity was
     * attached.
     */
    public RelativeLayout relativeLayout;
    public TabLayout tabLayout;

    // Lifecycle callback; only marks the call as handled.
    @Override
    public void onStart() {
        super.onStart();
    }

    @SuppressLint("StaticFieldLeak")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home_new, container, false);

        // The cast requires the host to be HomeActivity; any other host throws ClassCastException
        // here.
        HomeActivity activity = (HomeActivity) getActivity();

        if (activity != null) {

            activity.onHomeFragmentShown();

            relativeLayout = view.findViewById(R.id.relative_layout);

            ViewPager viewPager = view.findViewById(R.id.viewpager);
            tabLayout = view.findViewById(R.id.sliding_tabs);

            // The child fragment manager makes the page fragments belong to this fragment, so they
            // are torn down with it rather than with the activity.
            FragmentAdapter adapter = new FragmentAdapter(getChildFragmentManager());
            adapter.addFragment(new SearchDonorFragment(), "Search Donor");
            adapter.addFragment(new DonationAboutFragment(), "Why Blood Donation?");
            viewPager.setAdapter(adapter);
            // Must follow setAdapter, because the tabs are created from the adapter's page count
            // and getPageTitle values.
            tabLayout.setupWithViewPager(viewPager);

            // Setting a listener, even null, marks the layout clickable, so taps on it are
            // consumed instead of reaching views beneath.
            relativeLayout.setOnClickListener(null);
        }
        return view;
    }

    // Lifecycle callback; only marks the call as handled.
    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Index i of fragments and titles describes one page; addFragment appends to both, keeping
     * them equal in length.
     */
    public class FragmentAdapter extends FragmentPagerAdapter {
        public final List<Fragment> fragments = new ArrayList<>();
        public final List<String> titles = new ArrayList<>();

        public FragmentAdapter(FragmentManager manager) {
            super(manager);
        }

        @Override
        public Fragment getItem(int position) {
            // The pager asks only for positions 0 to getCount() - 1, so this stays in range.
            return fragments.get(position);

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
    }
}

/*
 * Builds the donation information screen. It inflates a fixed layout, loads typefaces from the
 * app's assets and applies a regular or bold face to seventeen text views. Nothing is kept in
 * fields, so each call to onCreateView repeats the lookups and the font loading.
 */
package app.about;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.telmelix.bloodkerala.R;

public class DonationAboutFragment extends Fragment {

    @SuppressLint("StaticFieldLeak")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.fragment_about_donation,container,false);
        // getActivity is used without a null check, so the fragment must be attached while its
        // view is created.
        Activity activity=getActivity();
        Typeface noto=Typeface.createFromAsset(activity.getAssets(),"Overlock_Regular.ttf");
        Typeface notoBold=Typeface.createFromAsset(activity.getAssets(),"Overlock_Bold.ttf");
        Typeface notoBoldItalic=Typeface.createFromAsset(activity.getAssets(),"Overlock_Black_Italic.ttf");
        // Each lookup expects the layout to contain all seventeen ids; a missing id gives null,
        // and the setTypeface call below would throw.
        TextView text_1= view.findViewById(R.id.text_1);
        TextView text_2= view.findViewById(R.id.text_2);
        TextView text_3= view.findViewById(R.id.text_3);
        TextView text_4= view.findViewById(R.id.text_4);
        TextView text_5= view.findViewById(R.id.text_5);
        TextView text_6= view.findViewById(R.id.text_6);
        TextView text_7= view.findViewById(R.id.text_7);
        TextView text_8= view.findViewById(R.id.text_8);
        TextView text_9= view.findViewById(R.id.text_9);
        TextView text_10= view.findViewById(R.id.text_10);
        TextView text_11= view.findViewById(R.id.text_11);
        TextView text_12= view.findViewById(R.id.text_12);
        TextView text_13= view.findViewById(R.id.text_13);
        TextView text_14= view.findViewById(R.id.text_14);
        TextView text_15= view.findViewById(R.id.text_15);
        TextView text_16= view.findViewById(R.id.text_16);
        TextView text_17= view.findViewById(R.id.text_17);


        text_1.setTypeface(noto);
        text_2.setTypeface(noto);
        text_3.setTypeface(noto);
        text_4.setTypeface(noto);
        // The bold face goes to items 5, 11, 12, 14 and 16 and the regular face to all the others,
        // so emphasis is set here and not in the layout.
        text_5.setTypeface(notoBold);
        text_6.setTypeface(noto);
        text_7.setTypeface(noto);
        text_8.setTypeface(noto);
        text_9.setTypeface(noto);
        text_10.setTypeface(noto);
        text_11.setTypeface(notoBold);
        text_12.setTypeface(notoBold);
        text_13.setTypeface(noto);
        text_14.setTypeface(notoBold);
        text_15.setTypeface(noto);
        text_16.setTypeface(notoBold);
        text_17.setTypeface(noto);



        // The view is returned unattached, matching the false passed to inflate, so the fragment
        // manager adds it to the container itself.
        return view;
    }
}

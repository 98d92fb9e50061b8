/*
 * When clicked, builds a plain-text message from one search result's name, phone, district and
 * blood group, led by a notice and followed by a line about downloading the app. It then offers
 * that message through the system share chooser, started from the activity held by the owning
 * adapter.
 */
package app.ui.list;

import android.content.Intent;
import android.view.View;

import com.telmelix.bloodkerala.model.SearchData;

public class ShareClickListener implements View.OnClickListener{

    public final SearchResultsAdapter owner;
    public final SearchData result;

    public ShareClickListener(SearchResultsAdapter owner, SearchData result) {
        this.owner = owner;
        this.result = result;
    }

    @Override
    public void onClick(View v) {
        // StringBuilder appends a null field as the text "null", so a missing value shows up
        // literally in the message.
        String shareMessage = new StringBuilder("Share this number only if the person needs blood donation.\n").append("Name : ")
                .append(result.getName())
                .append("\nMobile : ").append(result.getPhone())
                .append("\nDistrict : ").append(result.getDistrict())
                .append("\nBlood Group : ").append(result.getBloodGroupName())
                .append("\nDownload Blood Kerala App \nhttps://play.google.com/store/apps/details?id=")
                .append("com.example.bloodkerala")
                .append("\n\n")
                .toString();

        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
        sharingIntent.setType("text/plain");
        sharingIntent.putExtra(Intent.EXTRA_TEXT, shareMessage);
        // createChooser makes the system show an app picker titled "Share Via" every time, instead
        // of reusing a default sharing app.
        owner.activity.startActivity(Intent.createChooser(sharingIntent, "Share Via"));
    }
}

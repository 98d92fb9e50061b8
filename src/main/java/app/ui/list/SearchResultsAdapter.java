/*
 * Lists donor search results in a RecyclerView. onCreateViewHolder inflates the result card into a
 * SearchResultHolder, which finds the six data views, six caption labels and two action icons once
 * and styles them through the UiHelper. onBindViewHolder fills the data views from the SearchData
 * at that position. It then attaches a CallClickListener and a ShareClickListener bound to that
 * result. Those listeners reach back through this adapter's public caller and activity fields to
 * place a call or start sharing.
 */
package app.ui.list;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.telmelix.bloodkerala.R;
import com.telmelix.bloodkerala.model.SearchData;

import app.about.SearchDonorFragment;
import app.util.UiHelper;

import java.util.List;

public class SearchResultsAdapter extends RecyclerView.Adapter {

    /**
     * Fragment whose callPhone is invoked by CallClickListener.
     */
    public SearchDonorFragment caller;
    /**
     * Used to inflate rows and, by ShareClickListener, to start the share chooser.
     */
    public Activity activity;
    public List<SearchData> results;
    public UiHelper styler;


    public SearchResultsAdapter(SearchDonorFragment caller, Activity activity, List<SearchData> list, UiHelper styler) {
        this.caller = caller;
        this.activity = activity;
        results = list;
        this.styler = styler;
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        SearchResultHolder viewHolder = (SearchResultHolder) holder;
        SearchData result = results.get(position);

        // Every field is cleared first and null fields are skipped, so a recycled holder never
        // shows the text of the result it showed before.
        for (TextView view : new TextView[]{viewHolder.nameView, viewHolder.phoneView, viewHolder.districtView,
                viewHolder.talukView, viewHolder.emailView, viewHolder.groupView}) {
            view.setText("");
        }
        if (result.getName() != null) {
            viewHolder.nameView.setText(result.getName());
        }
        if (result.getPhone() != null) {
            viewHolder.phoneView.setText(result.getPhone());
        }
        if (result.getDistrict() != null) {
            viewHolder.districtView.setText(result.getDistrict());
        }
        if (result.getTalukName() != null) {
            viewHolder.talukView.setText(result.getTalukName());
        }
        if (result.getEmail() != null) {
            viewHolder.emailView.setText(result.getEmail());
        }
        if (result.getBloodGroupName() != null) {
            viewHolder.groupView.setText(result.getBloodGroupName());
        }

        // New listeners are created on every bind and replace those set for the previous item, so
        // a tap always acts on the result now shown.
        viewHolder.callButton.setOnClickListener(new CallClickListener(this, result));
        viewHolder.shareButton.setOnClickListener(new ShareClickListener(this, result));
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Rows are inflated from the stored activity, not from the parent's context, and are not
        // attached because the RecyclerView attaches them.
        View view = LayoutInflater.from(activity).inflate(R.layout.list_searchresults, parent, false);
        return new SearchResultHolder(view);
    }


    @Override
    public int getItemCount() {
        // The list is read as held, so it must be non-null.
        return results.size();
    }


    /**
     * Inner, non-static class, so its constructor uses the outer adapter's styler. The label1 to
     * label6 captions are styled bold and never changed by bind, while the six data views use
     * regular text.
     */
    public class SearchResultHolder extends RecyclerView.ViewHolder {

        public TextView nameView;
        public TextView phoneView;
        public TextView districtView;
        public TextView talukView;
        public TextView emailView;
        public TextView groupView;

        public TextView label1;
        public TextView label2;
        public TextView label3;
        public TextView label4;
        public TextView label5;
        public TextView label6;

        public ImageView callButton;
        public ImageView shareButton;

        public SearchResultHolder(View itemView) {
            super(itemView);

            CardView cardView = itemView.findViewById(R.id.list_cardview);
            nameView = itemView.findViewById(R.id.list_names);
            phoneView = itemView.findViewById(R.id.list_phones);
            districtView = itemView.findViewById(R.id.list_districts);
            talukView = itemView.findViewById(R.id.list_taluks);
            emailView = itemView.findViewById(R.id.list_emails);
            groupView = itemView.findViewById(R.id.list_groups);
            LinearLayout linearLayout = itemView.findViewById(R.id.list_linearLayout);
            label1 = itemView.findViewById(R.id.text1);
            label2 = itemView.findViewById(R.id.text2);
            label3 = itemView.findViewById(R.id.text3);
            label4 = itemView.findViewById(R.id.text4);
            label5 = itemView.findViewById(R.id.text5);
            label6 = itemView.findViewById(R.id.text6);
            callButton = itemView.findViewById(R.id.img_call);
            shareButton = itemView.findViewById(R.id.img_share);

            styler.setBoldTextViews(label1, label2, label3, label4, label5, label6);
            styler.setRegularTextViews(nameView, phoneView, districtView, talukView, emailView, groupView);
        }
    }


}

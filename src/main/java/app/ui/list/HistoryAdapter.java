/*
 * Shows past history entries in a RecyclerView. onCreateViewHolder inflates the history row layout
 * and wraps it in a HistoryHolder. That holder looks up its six text views once and styles them
 * through the adapter's UiHelper. onBindViewHolder then fills the blood bank, district and
 * reformatted date from the HistoryModel at that position. The item count is the size of the list
 * passed to the constructor, which the adapter holds by reference, so later changes to that list
 * show up after the RecyclerView is told to refresh.
 */
package app.ui.list;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.telmelix.bloodkerala.R;
import com.telmelix.bloodkerala.model.HistoryModel;

import app.util.UiHelper;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class HistoryAdapter extends RecyclerView.Adapter {


    public List<HistoryModel> history;
    public UiHelper styler;


    public HistoryAdapter(Context context, List<HistoryModel> list, UiHelper styler) {
        history = list;
        this.styler = styler;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        Context context = parent.getContext();
        LayoutInflater inflater = LayoutInflater.from(context);

        // Inflates against the parent without attaching, because the RecyclerView attaches the row
        // itself.
        View view = inflater.inflate(R.layout.recycler_history_layout, parent, false);
        return new HistoryHolder(view);
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") int position) {

        HistoryHolder viewHolder = (HistoryHolder) holder;
        HistoryModel model = history.get(position);

        // Every field is cleared first and null fields are skipped, so a recycled holder never
        // shows the text of its previous item.
        for (TextView view : new TextView[]{viewHolder.bankView, viewHolder.districtView, viewHolder.dateView}) {
            view.setText("");
        }
        if (model.getBlood_bank() != null) {
            viewHolder.bankView.setText(model.getBlood_bank());
        }

        if (model.getDistrict() != null) {
            viewHolder.districtView.setText(model.getDistrict());
        }

        // Converts from the yyyy-MM-dd hh:mm:ss form to dd/MM/yyyy and drops the time part. Text
        // that fails to parse is only logged, and the date view stays empty.
        if (model.getDate_time() != null) {
            String date_time = model.getDate_time();
            // Both formats are built on every bind and use the device's default locale.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss");
            SimpleDateFormat newSdf = new SimpleDateFormat("dd/MM/yyyy");
            Date d = null;
            try {
                d = sdf.parse(date_time);
                String date = newSdf.format(d);
                viewHolder.dateView.setText(date);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

    }


    @Override
    public int getItemCount() {
        // Reads the list as held, so the list must be non-null from construction on.
        return history.size();
    }


    /**
     * Inner, non-static class, so its constructor can reach the enclosing adapter's styler. The
     * adapter must therefore have its UiHelper before the first holder is created.
     */
    public class HistoryHolder extends RecyclerView.ViewHolder {

        public TextView titleView;
        public TextView subtitleView;
        public TextView detailView;
        public TextView bankView;
        public TextView districtView;
        public TextView dateView;


        public HistoryHolder(View itemView) {

            super(itemView);

            titleView = itemView.findViewById(R.id.text1);
            subtitleView = itemView.findViewById(R.id.text2);
            detailView = itemView.findViewById(R.id.text3);
            bankView = itemView.findViewById(R.id.recycle_text_place);
            districtView = itemView.findViewById(R.id.recycle_text_distrcit);
            dateView = itemView.findViewById(R.id.recycle_text_date);

            // The title, subtitle and detail views get bold text, while the three data views get
            // regular text. Bind only fills the data views.
            styler.setBoldTextViews(titleView, subtitleView, detailView);
            styler.setRegularTextViews(bankView, districtView, dateView);
        }
    }


}

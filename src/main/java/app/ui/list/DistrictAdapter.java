/*
 * Supplies district entries to a spinner-style list. getCount reports the size of the list passed
 * in, getView builds the closed item, and getDropDownView builds each row of the open list. Both
 * views inflate one shared single-text layout and show getDistrict in its text1 view. The closed
 * view keeps its label in a tag holder across reuse, while drop-down rows find the label each time
 * and restyle it with the UiHelper's regular font.
 */
package app.ui.list;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.telmelix.bloodkerala.R;
import com.telmelix.bloodkerala.model.DistrictData;

import app.util.UiHelper;

import java.util.List;

public class DistrictAdapter extends ArrayAdapter<DistrictData> {


    public List<DistrictData> districts;
    public Context context;
    public UiHelper styler;


    public DistrictAdapter(Context context, int textViewResourceId, List<DistrictData> objects, UiHelper styler) {

        super(context, textViewResourceId, objects);
        this.districts = objects;
        this.context = context;
        this.styler = styler;
    }


    /**
     * Tag object for getView; it is created and attached only when a row is inflated, so the cast
     * in the else branch finds it on every reused row.
     */
    public static class DistrictHolder {
        public TextView label;
    }


    @Override
    public int getCount() {
        // A null list counts as empty instead of causing a NullPointerException.
        int i = 0;
        if (districts != null)
            i = districts.size();
        return i;
    }


    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {

        if (convertView == null) {
            LayoutInflater layoutInflator = LayoutInflater.from(context);
            convertView = layoutInflator.inflate(R.layout.simple_spinner_dropdown_item_text, parent, false);
        }

        String districtName = districts.get(position).getDistrict();
        TextView textView = convertView.findViewById(R.id.text1);
        // Applied on every call because drop-down rows keep no holder, so new and reused rows both
        // get the style.
        styler.setRegularTextViews(textView);
        textView.setText(districtName);

        return convertView;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView;
        DistrictHolder holder;
        // The entry is fetched before the view is checked, so a position past the list end fails
        // before any inflation.
        DistrictData districtData = districts.get(position);

        if (row == null) {
            LayoutInflater inflater = LayoutInflater.from(context);
            row = inflater.inflate(R.layout.simple_spinner_dropdown_item_text, parent, false);
            holder = new DistrictHolder();
            holder.label = row.findViewById(R.id.text1);
            row.setTag(holder);
        } else {
            holder = (DistrictHolder) row.getTag();
        }

        holder.label.setText(districtData.getDistrict());
        return row;

    }


}

/*
 * Supplies blood-group entries to a spinner-style list. getCount reports the size of the list
 * given at construction, getView renders the closed item, and getDropDownView renders each row of
 * the open list. Both views inflate the same one-text layout and write getBloodGroupName into its
 * text1 view. The closed view keeps its TextView in a tag holder, while drop-down rows look the
 * view up and apply the UiHelper's regular text style on every call.
 */
package app.ui.list;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.telmelix.bloodkerala.R;
import com.telmelix.bloodkerala.model.BloodData;

import app.util.UiHelper;

import java.util.List;

public class BloodGroupAdapter extends ArrayAdapter<BloodData> {

    public Context context;
    public List<BloodData> groups;
    public UiHelper styler;


    public BloodGroupAdapter(Context context, int textViewResourceId, List<BloodData> groups, UiHelper styler) {

        super(context, textViewResourceId, groups);
        this.context = context;
        this.groups = groups;
        this.styler = styler;
    }


    /**
     * Tag object for getView, attached to a row only when that row is first inflated, so a row
     * handed back for reuse already carries one.
     */
    public static class BloodGroupHolder {
        public TextView label;
    }


    @Override
    public int getCount() {
        // A null list reports zero entries instead of throwing, so the widget simply shows nothing
        // until a list is supplied.
        int i = 0;
        if (groups != null)
            i = groups.size();
        return i;
    }


    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {


        if (convertView == null) {
            LayoutInflater layoutInflator = LayoutInflater.from(context);
            convertView = layoutInflator.inflate(R.layout.simple_spinner_dropdown_item_text, parent, false);
        }

        String bloodGroup = groups.get(position).getBloodGroupName();
        TextView textView = convertView.findViewById(R.id.text1);
        // Styling runs on every call, for new and reused rows alike, because this path keeps no
        // holder.
        styler.setRegularTextViews(textView);
        textView.setText(bloodGroup);
        return convertView;

    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView;
        BloodGroupHolder holder;
        // The entry is read before the view is checked, so a position past the list end throws
        // before anything is inflated.
        BloodData bloodData = groups.get(position);

        if (row == null) {
            LayoutInflater inflater = LayoutInflater.from(context);
            row = inflater.inflate(R.layout.simple_spinner_dropdown_item_text, parent, false);
            holder = new BloodGroupHolder();
            holder.label = row.findViewById(R.id.text1);
            row.setTag(holder);
        } else {
            holder = (BloodGroupHolder) row.getTag();
        }

        holder.label.setText(bloodData.getBloodGroupName());
        return row;
    }


}

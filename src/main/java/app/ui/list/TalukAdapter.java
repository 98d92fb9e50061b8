/*
 * Supplies taluk entries to a spinner-style list. getCount returns the size of the list given at
 * construction, getView renders the closed item, and getDropDownView renders each row of the open
 * list. Both views inflate the same one-text layout and show getTalukName in text1. The closed
 * view caches its label in a tag holder for reuse, while drop-down rows look the label up and
 * apply the regular text style through the UiHelper each time.
 */
package app.ui.list;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.telmelix.bloodkerala.R;
import com.telmelix.bloodkerala.model.TalukData;

import app.util.UiHelper;

import java.util.List;

public class TalukAdapter extends ArrayAdapter<TalukData> {

    public List<TalukData> taluks;
    public Context context;
    public UiHelper styler;


    public TalukAdapter(Context context, int textViewResourceId, List<TalukData> objects, UiHelper styler) {

        super(context, textViewResourceId, objects);
        this.taluks = objects;
        this.context = context;
        this.styler = styler;
    }


    /**
     * Tag object for getView, attached only when a row is inflated, so every reused row already
     * has one.
     */
    public static class TalukHolder {
        public TextView label;
    }


    @Override
    public int getCount() {
        // Calls size on the list directly, so the list passed to the constructor must be non-null.
        return taluks.size();
    }


    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {

        if (convertView == null) {
            LayoutInflater layoutInflator = LayoutInflater.from(context);
            convertView = layoutInflator.inflate(R.layout.simple_spinner_dropdown_item_text, parent, false);
        }

        String talukName = taluks.get(position).getTalukName();
        TextView textView = convertView.findViewById(R.id.text1);
        // Runs on every call, because drop-down rows keep no holder to mark them as already
        // styled.
        styler.setRegularTextViews(textView);
        textView.setText(talukName);

        return convertView;


    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView;
        TalukHolder holder;
        // The entry is read first, so a position out of range throws before any view is created.
        TalukData talukData = taluks.get(position);

        if (row == null) {
            LayoutInflater inflater = LayoutInflater.from(context);
            row = inflater.inflate(R.layout.simple_spinner_dropdown_item_text, parent, false);
            holder = new TalukHolder();
            holder.label = row.findViewById(R.id.text1);
            row.setTag(holder);
        } else {
            holder = (TalukHolder) row.getTag();
        }

        holder.label.setText(talukData.getTalukName());
        return row;
    }


}

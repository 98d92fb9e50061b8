/*
 * Shows home-screen entries in a RecyclerView, each as an icon with a name. onCreateViewHolder
 * inflates the home row layout into a HomeHolder, which finds its image and text views once and
 * makes the name bold through the adapter's UiHelper. onBindViewHolder copies the name and icon
 * resource from the HomeModel at the given position, and the count is the size of the list passed
 * in.
 */
package app.ui.list;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.telmelix.bloodkerala.R;
import com.telmelix.bloodkerala.model.HomeModel;

import app.util.UiHelper;

import java.util.List;

public class HomeAdapter extends RecyclerView.Adapter {


    public List<HomeModel> items;
    public UiHelper styler;


    public HomeAdapter(Context context, List<HomeModel> list, UiHelper styler) {
        items = list;
        this.styler = styler;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        Context context = parent.getContext();
        LayoutInflater inflater = LayoutInflater.from(context);

        View view = inflater.inflate(R.layout.recycler_home_layout, parent, false);
        return new HomeHolder(view);

    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") int position) {

        HomeHolder viewHolder = (HomeHolder) holder;
        HomeModel item = items.get(position);

        // Only a non-null name is written to the view.
        if (item.getName() != null) {
            viewHolder.nameView.setText(item.getName());
        }
        // The icon is always set, using the drawable resource id held by the model.
        viewHolder.iconView.setImageResource(item.getIcon());


    }


    @Override
    public int getItemCount() {
        return items.size();
    }


    /**
     * Inner, non-static class, so it can use the outer adapter's styler when each holder is built.
     */
    public class HomeHolder extends RecyclerView.ViewHolder {

        public ImageView iconView;
        public TextView nameView;

        public HomeHolder(View itemView) {
            super(itemView);
            iconView = itemView.findViewById(R.id.image_view);
            nameView = itemView.findViewById(R.id.txt_name);

            styler.setBoldTextViews(nameView);
        }
    }


}

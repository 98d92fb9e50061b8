/*
 * Touch listener for the home screen's RecyclerView that turns taps and long presses on rows into
 * actions. A GestureDetector fed from onInterceptTouchEvent recognises single taps. On a tap, the
 * row's adapter position indexes the activity's homeModels list, and the item's name selects a
 * screen to open, or for History starts a history load. Long presses are passed to the listener's
 * onItemClick. Every use of the listener casts it to LoginHomeActivity.HomeItemListener, so any
 * other implementation fails with a ClassCastException.
 */
package app.util;

import android.content.Context;
import android.content.Intent;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.telmelix.bloodkerala.model.HomeModel;
import com.telmelix.bloodkerala.ui.activity.AboutActivity;
import com.telmelix.bloodkerala.ui.activity.LoginHomeActivity;
import com.telmelix.bloodkerala.ui.activity.SearchActivity;
import com.telmelix.bloodkerala.ui.activity.UserProfileActivity;

public class RecyclerItemClickListener implements RecyclerView.OnItemTouchListener {

    /**
     * Declares no methods; callers cast the listener to LoginHomeActivity.HomeItemListener to
     * reach the real callbacks.
     */
    public interface OnItemClickListener {

    }

    public OnItemClickListener listener;
    public GestureDetector gestureDetector;

    public RecyclerItemClickListener(final Context context, final RecyclerView recyclerView, final OnItemClickListener listener) {
        this.listener = listener;
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // Returning true makes gestureDetector.onTouchEvent report true on the up event of
                // a tap, which is what lets onInterceptTouchEvent treat the event as a click.
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                // Finds the row under the press point; a press over empty space is ignored.
                View child = recyclerView.findChildViewUnder(e.getX(), e.getY());
                if (child != null && listener != null) {
                    ((LoginHomeActivity.HomeItemListener) listener).onItemClick(child, recyclerView.getChildAdapterPosition(child));
                }
            }
        });
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        View child = rv.findChildViewUnder(e.getX(), e.getY());
        // The && order means the detector only sees events over a row while a listener is set, so
        // touches over empty space never reach it.
        if (child != null && listener != null && gestureDetector.onTouchEvent(e)) {
            // Opens the screen that belongs to the tapped home item
            Intent intent;
            int itemPosition = rv.getChildAdapterPosition(child);

            HomeModel model = ((LoginHomeActivity.HomeItemListener) listener).getActivity().homeModels.get(itemPosition);
            if (model != null) {
                // Names are compared exactly and case-sensitively against the model's name.
                if (model.getName().equals("Search Donor")) {
                    intent = new Intent(((LoginHomeActivity.HomeItemListener) listener).getActivity().getApplicationContext(), SearchActivity.class);
                    // The extra "from" = "login" is added only for the search screen.
                    intent.putExtra("from", "login");
                } else if (model.getName().equals("Profile")) {
                    intent = new Intent(((LoginHomeActivity.HomeItemListener) listener).getActivity().getApplicationContext(), UserProfileActivity.class);
                } else if (model.getName().equals("History")) {
                    // History opens no activity here. With a network connection it blocks touches
                    // on the window and calls loadHistory; without one it clears the block and
                    // shows a toast.
                    if (((LoginHomeActivity.HomeItemListener) listener).getActivity().messageHelper.isNetworkAvailable()) {
                        ((LoginHomeActivity.HomeItemListener) listener).getActivity().messageHelper.blockTouch();
                        ((LoginHomeActivity.HomeItemListener) listener).getActivity().loadHistory();
                    } else {
                        ((LoginHomeActivity.HomeItemListener) listener).getActivity().messageHelper.unblockTouch();
                        ((LoginHomeActivity.HomeItemListener) listener).getActivity().messageHelper.showToast("Not Connected to Internet", false);
                    }
                    return false;

                } else if (model.getName().equals("About")) {
                    intent = new Intent(((LoginHomeActivity.HomeItemListener) listener).getActivity().getApplicationContext(), AboutActivity.class);
                } else {
                    // An item with any other name opens nothing.
                    return false;
                }
                // With CLEAR_TOP, if the target activity is already in the task, the activities
                // above it are finished instead of a second copy being stacked.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                ((LoginHomeActivity.HomeItemListener) listener).getActivity().startActivity(intent);
            }

        }
        // Every path returns false, so the RecyclerView keeps handling scrolling itself and this
        // class's onTouchEvent is never called.
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }
}

/*
 * Handles a click on a search result's call button by passing that result's phone number to
 * callPhone on the fragment held in the owning adapter's caller field.
 */
package app.ui.list;

import android.view.View;

import com.telmelix.bloodkerala.model.SearchData;

public class CallClickListener implements View.OnClickListener {

    public final SearchResultsAdapter owner;
    public final SearchData result;

    public CallClickListener(SearchResultsAdapter owner, SearchData result) {
        this.owner = owner;
        this.result = result;
    }

    @Override
    public void onClick(View view) {
        owner.caller.callPhone(result.getPhone());
    }

}

/*
 * Stores the text of the clicked list item in the register fragment's selectedGender field, after
 * logging the position; each later click overwrites the earlier choice.
 */
package app.register;

import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

public class GenderSelectListener implements AdapterView.OnItemClickListener {

    public final RegisterFragment registerFragment;

    public GenderSelectListener(RegisterFragment registerFragment) {
        this.registerFragment = registerFragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Log.d("Gender", String.valueOf(position));
        registerFragment.selectedGender = parent.getItemAtPosition(position).toString();
    }
}

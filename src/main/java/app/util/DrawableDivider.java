/*
 * RecyclerView decoration that paints one drawable as a horizontal line under each attached child.
 * The line spans the list's width inside its left and right padding and sits just below the
 * child's bottom margin.
 */
package app.util;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class DrawableDivider extends RecyclerView.ItemDecoration {

    public Drawable divider;

    /**
     * Default divider constructor
     *
     * @param resources Resources
     * @param resId     resId
     */
    public DrawableDivider(Resources resources, int resId) {
        divider = resources.getDrawable(resId);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();

        int childCount = parent.getChildCount();
        // Only children currently attached to the RecyclerView are visited, so off-screen items
        // get no line.
        for (int i = 0; i < childCount; i = i + 1) {
            View child = parent.getChildAt(i);

            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();

            // Example: a child bottom of 200 with a bottom margin of 8 and a 2-pixel drawable
            // gives bounds from 208 to 210.
            int top = child.getBottom() + params.bottomMargin;
            int bottom = top + divider.getIntrinsicHeight();

            divider.setBounds(left, top, right, bottom);
            divider.draw(c);
        }
    }
}

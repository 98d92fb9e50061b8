/*
 * Glide request listener that hides the search screen's results progress bar once an image has
 * loaded. It is attached to each banner image request. Both callbacks return false, so Glide still
 * hands the drawable or the failure to the target as usual.
 */
package app.about;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

public class ImageLoadListener implements RequestListener<Drawable> {

    public final SearchDonorFragment fragment;

    public ImageLoadListener(SearchDonorFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
        return false;
    }

    @Override
    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
        fragment.resultProgress.setVisibility(View.GONE);
        return false;
    }
}

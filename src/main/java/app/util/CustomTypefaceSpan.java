/*
 * Text span that measures and draws text in a typeface loaded from the app's assets. Loaded
 * typefaces are kept in a static LruCache keyed by asset path, so spans for the same font share
 * one object.
 */
package app.util;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.MetricAffectingSpan;
import android.util.LruCache;

public class CustomTypefaceSpan extends MetricAffectingSpan {

    /**
     * An <code>LruCache</code> for previously loaded typefaces.
     */
    public static LruCache<String, Typeface> TYPEFACE_CACHE =
            new LruCache<>(12);

    public Typeface typeface;

    /**
     * Load the {@link Typeface} from the assets, or take it from the cache.
     */
    public CustomTypefaceSpan(Context context, String typefaceName) {
        // The cache holds at most 12 entries; adding a 13th font evicts the least recently used
        // one.
        typeface = TYPEFACE_CACHE.get(typefaceName);
        if (typeface == null) {
            // Uses the application context for the asset lookup; createFromAsset throws if the
            // path does not name a font asset.
            typeface = Typeface.createFromAsset(context.getApplicationContext()
                    .getAssets(), typefaceName);
            // Cache the loaded Typeface
            TYPEFACE_CACHE.put(typefaceName, typeface);
        }
    }

    @Override
    public void updateMeasureState(TextPaint p) {
        // Setting the same typeface for measuring and drawing keeps the layout widths consistent
        // with the glyphs that are drawn; the flag is OR-ed in so existing paint flags survive.
        p.setTypeface(typeface);

        p.setFlags(p.getFlags() | Paint.SUBPIXEL_TEXT_FLAG);
    }

    @Override
    public void updateDrawState(TextPaint tp) {
        tp.setTypeface(typeface);

        tp.setFlags(tp.getFlags() | Paint.SUBPIXEL_TEXT_FLAG);
    }
}

/*
 * An invisible Drawable shared as one lazily created instance: draw paints nothing, alpha and
 * color filter are ignored, and opacity is reported as TRANSPARENT.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

/**
 * A class is to represent placeholder that contains nothing except for
 * Singleton {@link #getInstance()}.
 */
public class PlaceholderDrawable extends Drawable {

    private static PlaceholderDrawable instance;

    public static PlaceholderDrawable getInstance() {

        // Checked without the lock once the instance exists, and again inside the lock so racing
        // threads create only one. Because the object is shared, bounds set by one user apply to
        // all.
        if (instance == null) {

            synchronized (PlaceholderDrawable.class) {

                if (instance == null) {

                    instance = new PlaceholderDrawable();

                }

            }

        }

        return instance;

    }

    @Override
    public void draw(Canvas canvas) {
    }

    @Override
    public void setAlpha(int alpha) {
    }

    @Override
    public void setColorFilter(ColorFilter cf) {
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSPARENT;
    }

}

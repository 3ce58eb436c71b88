/*
 * Draws a filled triangle centred in its bounds, pointing down or up, and can animate a half-turn
 * between the two. onBoundsChange builds the down-pointing path from size, onStateChange picks the
 * color, and draw rotates the canvas to the static pose or by an interpolated angle. start, the
 * overridden scheduleSelf and advanceFrame form the loop: frames about 16 ms apart recompute
 * progress from startTime and duration until it reaches 1.
 */
package unnamed;

import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;

public class RotatingArrowDrawable extends Drawable implements Animatable {

    /**
     * draw only tests for DIRECTION_UP, so every other direction value shows the arrow pointing
     * down.
     */
    public static int DIRECTION_UP    = 1;
    public static int DIRECTION_DOWN  = 0;
    private Interpolator interpolator;
    private int          duration;
    private Paint        paint;
    private Path         path;
    private int          size;
    private int          currentColor;
    private ColorStateList colors;
    private long           startTime;
    private float          progress;
    private boolean running = false;
    private boolean clockwise = true;
    private int direction;
    public RotatingArrowDrawable(int direction, int size, ColorStateList colors, int duration, Interpolator interpolator, boolean clockwise) {
        this.size = size;
        this.duration = duration;
        this.direction = direction;
        this.interpolator = interpolator;
        if (this.interpolator == null) {
            this.interpolator = new DecelerateInterpolator();
        }
        this.clockwise = clockwise;
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);

        path = new Path();

        // currentColor starts at 0, which is also the fallback if the list has no entry for the
        // current state.
        setColors(colors);
    }

    public void setColors(ColorStateList colors) {
        this.colors = colors;
        //The actual resetting of the state
        onStateChange(getState());
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setInterpolator(Interpolator interpolator) {
        this.interpolator = interpolator;
    }

    public void setClockwise(boolean clockwise) {
        this.clockwise = clockwise;
    }

    /**
     * The path depends on size, so it is rebuilt against the current bounds at once.
     */
    public void setSize(int size) {
        if (this.size != size) {
            this.size = size;
            onBoundsChange(getBounds());
            invalidateSelf();
        }
    }

    public void setDirection(int direction, boolean animate) {
        if (this.direction != direction) {
            this.direction = direction;
            // If the duration is 0, just change the direction.
            if (animate && this.duration > 0) {
                // The new direction is already stored, so draw rotates from the old pose toward
                // it; a zero duration is kept out because advanceFrame divides by it.
                start();
            } else {
                invalidateSelf();
            }
        }
    }

    /**
     * The tip sits size/2 below the centre, and the base sits size/2 above it and is 2*size wide.
     * For bounds 0,0,100,100 and size 10 the points are (50,55), (40,45) and (60,45).
     */
    @Override
    protected void onBoundsChange(Rect bounds) {
        final float halfWidth = bounds.exactCenterX();
        final float halfHeight = bounds.exactCenterY();
        path.reset();
        path.moveTo(halfWidth, size / 2.0f + halfHeight);
        path.lineTo(halfWidth - size, halfHeight - size / 2.0f);
        path.lineTo(halfWidth + size, halfHeight - size / 2.0f);
        path.close();
    }

    @Override
    public void draw(Canvas canvas) {
        final int saveCount = canvas.save();
        final Rect bounds = getBounds();
        if (!isRunning()) {
            if (direction == DIRECTION_UP) {
                canvas.rotate(180, bounds.exactCenterX(), bounds.exactCenterY());
            }
        } else {
            final float interpolatedRatio = interpolator.getInterpolation(progress);
            // Clockwise, going up rotates 0 to 180 degrees and going down rotates 180 to 360, each
            // ending on that direction's static pose; at ratio 0.5 going down the angle is 270.
            // Counter-clockwise uses the negative angles.
            final float rotation = clockwise ?direction == DIRECTION_UP ? (180 * interpolatedRatio) :  180 * (1 + interpolatedRatio) :
                    direction == DIRECTION_UP ? -180 * interpolatedRatio : -180 * (1 + interpolatedRatio);
            canvas.rotate(rotation, bounds.exactCenterX(), bounds.exactCenterY());
        }

        paint.setColor(currentColor);
        canvas.drawPath(path, paint);
        canvas.restoreToCount(saveCount);
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter cf) {
        paint.setColorFilter(cf);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public boolean isStateful() {
        return true;
    }

    /**
     * Returns true only when the resolved color changes; the current color is the fallback for
     * states the list does not cover.
     */
    @Override
    protected boolean onStateChange(int[] state) {
        final int color = colors.getColorForState(state, currentColor);
        if (currentColor != color) {
            currentColor = color;
            return true;
        }
        return false;
    }

    private void resetAnimation() {
        startTime = SystemClock.uptimeMillis();
        progress = 0f;
    }

    /**
     * running is not set here but in scheduleSelf; calling start mid-animation restarts progress
     * from 0.
     */
    @Override
    public void start() {
        resetAnimation();
        scheduleSelf(frameCallback, SystemClock.uptimeMillis() + 16);
        invalidateSelf();
    }

    /**
     * Cuts the turn short; draw falls back at once to the static pose for the current direction.
     */
    @Override
    public void stop() {
        running = false;
        unscheduleSelf(frameCallback);
        invalidateSelf();
    }

    @Override
    public boolean isRunning() {
        return running;
    }

    @Override
    public void scheduleSelf(Runnable what, long when) {
        running = true;
        super.scheduleSelf(what, when);
    }

    /**
     * Kept as one instance so unscheduleSelf in stop removes exactly the frames posted with it.
     */
    private final Runnable frameCallback = new Runnable() {
        @Override
        public void run() {
            advanceFrame();
        }
    };

    private void advanceFrame() {
        final long animationTime = SystemClock.uptimeMillis() - startTime;
        // With duration 300, a frame at 150 ms gives 0.5, and any frame at or past 300 ms gives 1.
        // Reaching 1 clears running, so no frame follows and the last invalidate draws the static
        // pose.
        progress = Math.min(1f, (float) animationTime / duration);
        if (progress == 1f) {
            running = false;
        }

        if (isRunning()) {
            scheduleSelf(frameCallback, SystemClock.uptimeMillis() + 16);
        }

        invalidateSelf();
    }
}

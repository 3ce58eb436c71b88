/*
 * Emulates the view properties alpha, pivot, rotation, scale and translation with a zero-length,
 * fill-after Animation, whose applyTransformation applies the values at draw time. getOrCreate
 * keeps one instance per view in a weak map and installs it as the view's animation. Each
 * geometric setter captures the view's transformed bounds, changes the value, then invalidates the
 * union of the old and new bounds in the parent, so both the old and the new area repaint.
 * buildMatrix serves both drawing and bounds, so the two agree.
 */
package unnamed;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.os.Build;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

import java.lang.ref.WeakReference;
import java.util.WeakHashMap;

public final class ViewTransform extends Animation {
	public static final boolean isLegacySdk = Integer.valueOf(android.os.Build.VERSION.SDK).intValue() < android.os.Build.VERSION_CODES.HONEYCOMB;
	/**
	 * Values refer to their view only through a WeakReference, so the map does not keep views
	 * alive.
	 */
	private static final WeakHashMap<View, ViewTransform> instances = new WeakHashMap<View, ViewTransform>();

	public static ViewTransform getOrCreate(View view) {
		ViewTransform transform = instances.get(view);

		// A cached transform is replaced once the view's animation has been set to something else,
		// because it would no longer be drawn; the replacement starts from default values.
		if (transform==null || (transform != view.getAnimation())) {
			transform = new ViewTransform(view);
			instances.put(view, transform);
		}

		return transform;
	}

	private final WeakReference<View> viewRef;
	private final Camera camera = new Camera();

	private float alpha = 1.0f;
	private boolean hasPivot;
	private float pivotX, pivotY;
	private float rotationX, rotationY, rotationZ;
	private float scaleX = 1.0f;
	private float scaleY = 1.0f;
	private float translationX, translationY;

	private final RectF oldBounds = new RectF();
	private final RectF newBounds = new RectF();
	private final Matrix matrix = new Matrix();


	private ViewTransform(View view) {
		// Zero duration with fill-after keeps the transformation applied after the animation ends,
		// so each draw reflects the current property values.
		setDuration(0);
		setFillAfter(true);

		view.setAnimation(this);
		viewRef = new WeakReference<View>(view);
	}

	public float getAlpha() {
		return alpha;
	}

	public void setAlpha(float value) {
		// Alpha does not change the view's bounds, so only the view itself is invalidated.
		if (alpha == value) return;
		alpha = value;

		View view = viewRef.get();
		if (view != null) {
			view.invalidate();
		}
	}

	public float getPivotX() {
		return pivotX;
	}

	public void setPivotX(float value) {
		// X and Y share one hasPivot flag, so setting only pivotX also makes pivotY explicit at 0:
		// for a 100x100 view, setPivotX(10) gives a pivot of (10, 0), not (10, 50).
		if (hasPivot && pivotX == value) return;

		// Old bounds must be captured before the value changes, or the area the view is leaving
		// would not be repainted.
		captureOldBounds();

		hasPivot = true;
		pivotX = value;

		invalidateBounds();
	}

	public float getPivotY() {
		return pivotY;
	}

	public void setPivotY(float value) {
		if (hasPivot && pivotY == value) return;

		captureOldBounds();

		hasPivot = true;
		pivotY = value;

		invalidateBounds();
	}

	public float getRotationZ() {
		return rotationZ;
	}

	public void setRotationZ(float value) {
		if (rotationZ == value) return;

		captureOldBounds();

		rotationZ = value;

		invalidateBounds();
	}

	public float getRotationX() {
		return rotationX;
	}

	public void setRotationX(float value) {
		if (rotationX == value) return;

		captureOldBounds();

		rotationX = value;

		invalidateBounds();
	}

	public float getRotationY() {
		return rotationY;
	}

	public void setRotationY(float value) {
		if (rotationY == value) return;

		captureOldBounds();

		rotationY = value;

		invalidateBounds();
	}

	public float getScaleX() {
		return scaleX;
	}

	public void setScaleX(float value) {
		if (scaleX == value) return;

		captureOldBounds();

		scaleX = value;

		invalidateBounds();
	}

	public float getScaleY() {
		return scaleY;
	}

	public void setScaleY(float value) {
		if (scaleY == value) return;

		captureOldBounds();

		scaleY = value;

		invalidateBounds();
	}

	public int getScrollX() {
		View view = viewRef.get();
		if (view == null) return 0;

		return view.getScrollX();
	}

	public int getScrollY() {
		View view = viewRef.get();
		if (view == null) return 0;

		return view.getScrollY();
	}

	public float getTranslationX() {
		return translationX;
	}

	public void setTranslationX(float value) {
		if (translationX == value) return;

		captureOldBounds();

		translationX = value;

		invalidateBounds();
	}

	public float getTranslationY() {
		return translationY;
	}

	public void setTranslationY(float value) {
		if (translationY == value) return;

		captureOldBounds();

		translationY = value;

		invalidateBounds();
	}

	public float getLeft() {
		View view = viewRef.get();
		if (view == null) return 0;

		// Includes translation but not scale or rotation.
		return view.getLeft() + translationX;
	}

	/**
	 * Converts an absolute left into a translation: with view.getLeft() at 40, setLeft(100) sets
	 * translationX to 60.
	 */
	public void setLeft(float value) {
		View view = viewRef.get();

		if (view != null) {
			setTranslationX(value - view.getLeft());
		}
	}

	public float getTop() {
		View view = viewRef.get();
		if (view == null) return 0;

		return view.getTop() + translationY;
	}

	public void setTop(float value) {
		View view = viewRef.get();

		if (view != null) {
			setTranslationY(value - view.getTop());
		}
	}

	private void captureOldBounds() {
		View view = viewRef.get();

		if (view != null) {
			computeBounds(oldBounds, view);
		}
	}

	private void invalidateBounds() {
		View view = viewRef.get();

		// A detached view is skipped. The union is rounded outward to integers so fractional edges
		// are still repainted.
		if (view != null && view.getParent() != null) {
			RectF bounds = newBounds;
			computeBounds(bounds, view);

			bounds.union(oldBounds);

			((android.view.View) view.getParent()).invalidate(
				(int) Math.floor(bounds.left),
				(int) Math.floor(bounds.top),
				(int) Math.ceil(bounds.right),
				(int) Math.ceil(bounds.bottom));
		}
	}

	private void computeBounds(RectF bounds, View view) {
		// Starts from the view's own rectangle, maps it through the drawing matrix, then shifts it
		// by the view's position to get parent coordinates.
		bounds.set(0, 0, view.getWidth(), view.getHeight());

		Matrix matrix = this.matrix;
		matrix.reset();

		buildMatrix(matrix, view);

		matrix.mapRect(bounds);

		bounds.offset(view.getLeft(), view.getTop());

		// Normalize the rect if the transform left its edges inverted
		if (bounds.right < bounds.left) {
			float f = bounds.right;
			bounds.right = bounds.left;
			bounds.left = f;
		}

		if (bounds.bottom < bounds.top) {
			float f = bounds.top;
			bounds.top = bounds.bottom;
			bounds.bottom = f;
		}
	}

	private void buildMatrix(Matrix matrix, View view) {
		final float w = view.getWidth();
		final float h = view.getHeight();
		// Without an explicit pivot the center is used, for example (100, 50) for a 200x100 view.
		final float cx = hasPivot ? pivotX : w / 2.0f;
		final float cy = hasPivot ? pivotY : h / 2.0f;

		final float rX = rotationX;
		final float rY = rotationY;
		final float rZ = rotationZ;
		if ((rX != 0) || (rY != 0) || (rZ != 0)) {
			Camera camera = this.camera;
			camera.save();
			camera.rotateX(rX);
			camera.rotateY(rY);
			camera.rotateZ(-rZ);
			camera.getMatrix(matrix);
			camera.restore();
			// Camera rotates about the origin, so moving the pivot to the origin before and back
			// after makes the rotation turn about the pivot.
			matrix.preTranslate(-cx, -cy);
			matrix.postTranslate(cx, cy);
		}

		final float sX = scaleX;
		final float sY = scaleY;
		if ((sX != 1.0f) || (sY != 1.0f)) {
			matrix.postScale(sX, sY);
			// postScale scales about the origin, and this translation keeps the pivot fixed:
			// w=200, cx=100, sX=2 gives -(0.5)*(400-200) = -100, so x=100 maps to 200-100 = 100.
			matrix.postTranslate(-(cx / w) * ((w * sX) - w), -(cy / h) * ((h * sY) - h));
		}

		// Translation is applied last, so it is neither scaled nor rotated.
		matrix.postTranslate(translationX, translationY);
	}

	@Override
	protected void applyTransformation(float interpolatedTime, Transformation transformation) {
		// interpolatedTime is ignored, since the result depends only on the current property
		// values; nothing is applied once the view has been collected.
		View view = viewRef.get();

		if (view != null) {
			transformation.setAlpha(alpha);
			buildMatrix(transformation.getMatrix(), view);
		}
	}
}

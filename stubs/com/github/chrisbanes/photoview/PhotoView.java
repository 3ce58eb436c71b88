// Stand-in for PhotoView 2.x (com.github.chrisbanes.photoview.PhotoView), not served by Maven
// Central: an ImageView that reports single taps on the photo to an OnPhotoTapListener (x and y as
// fractions of the displayed photo) and zooms in (2.5x around the tap) or back out on a double tap.
package com.github.chrisbanes.photoview;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;

public class PhotoView extends AppCompatImageView {

  private static final float ZOOM = 2.5f;

  private final GestureDetector mGestureDetector;
  private OnPhotoTapListener mPhotoTapListener;

  public PhotoView(Context context) {
    this(context, null);
  }

  public PhotoView(Context context, AttributeSet attr) {
    super(context, attr);
    setScaleType(ScaleType.FIT_CENTER);
    mGestureDetector = new GestureDetector(context,
        new GestureDetector.SimpleOnGestureListener() {
          @Override
          public boolean onDown(MotionEvent e) {
            return true;
          }

          @Override
          public boolean onSingleTapConfirmed(MotionEvent e) {
            RectF rect = getDisplayRect();
            if (mPhotoTapListener != null && rect != null && rect.contains(e.getX(), e.getY())) {
              mPhotoTapListener.onPhotoTap(PhotoView.this,
                  (e.getX() - rect.left) / rect.width(), (e.getY() - rect.top) / rect.height());
              return true;
            }
            return false;
          }

          @Override
          public boolean onDoubleTap(MotionEvent e) {
            if (getScaleX() > 1f) {
              setScaleX(1f);
              setScaleY(1f);
            } else {
              setPivotX(e.getX());
              setPivotY(e.getY());
              setScaleX(ZOOM);
              setScaleY(ZOOM);
            }
            return true;
          }
        });
  }

  public void setOnPhotoTapListener(OnPhotoTapListener listener) {
    mPhotoTapListener = listener;
  }

  /** Where the photo is drawn inside the view, or null when there is no photo. */
  private RectF getDisplayRect() {
    Drawable d = getDrawable();
    if (d == null) {
      return null;
    }
    int w = d.getIntrinsicWidth() > 0 ? d.getIntrinsicWidth() : getWidth();
    int h = d.getIntrinsicHeight() > 0 ? d.getIntrinsicHeight() : getHeight();
    RectF rect = new RectF(0, 0, w, h);
    Matrix matrix = new Matrix(getImageMatrix());
    matrix.postTranslate(getPaddingLeft(), getPaddingTop());
    matrix.mapRect(rect);
    return rect;
  }

  @Override
  public boolean onTouchEvent(MotionEvent event) {
    return mGestureDetector.onTouchEvent(event) || super.onTouchEvent(event);
  }
}

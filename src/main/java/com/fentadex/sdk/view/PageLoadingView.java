package com.fentadex.sdk.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.fentadex.sdk.activity.R;

/**
 * Spinner of the pay SDK's loading dialog: the ring turns while the view is visible; dismiss()
 * stops it.
 */
public class PageLoadingView extends FrameLayout {
  private ImageView circleImage;

  public PageLoadingView(Context context) {
    this(context, null);
  }

  public PageLoadingView(Context context, AttributeSet attrs) {
    super(context, attrs);
    circleImage = new ImageView(context);
    circleImage.setImageResource(R.drawable.load_circle);
    ImageView loadingImage = new ImageView(context);
    loadingImage.setImageResource(R.drawable.loading);
    addView(circleImage, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    addView(loadingImage, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
  }

  @Override
  public void setVisibility(int visibility) {
    super.setVisibility(visibility);
    if (visibility == View.VISIBLE && circleImage != null) {
      RotateAnimation animation = new RotateAnimation(0, 359,
          Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
      animation.setDuration(1000);
      animation.setRepeatCount(Animation.INFINITE);
      animation.setInterpolator(new LinearInterpolator());
      circleImage.startAnimation(animation);
    }
  }

  public void dismiss() {
    circleImage.clearAnimation();
    setVisibility(View.GONE);
  }
}

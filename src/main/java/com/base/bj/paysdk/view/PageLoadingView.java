/*
 * A loading indicator made of two stacked images, where the lower circle image spins whenever the
 * view is made visible. Setting the visibility is what starts the animation, so callers show the
 * indicator through setVisibility.
 */
package com.base.bj.paysdk.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.base.bj.paysdk.R;

public class PageLoadingView extends FrameLayout {

	private static final int CIRCLE_RES_ID = R.drawable.load_circle;
	
	private static final int LOADING_RES_ID = R.drawable.loading;

	public ImageView loadingImage;
	
	public ImageView circleImage;
	
	private Animation rotateAnimation;
	
	public PageLoadingView(Context context) {
		super(context);
		initViews(context);
	}

	public PageLoadingView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews(context);
	}
	
	public PageLoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initViews(context);
	}
	
	private void initViews(Context context) {
		LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		circleImage = new ImageView(context);
		circleImage.setImageResource(CIRCLE_RES_ID);
		circleImage.setLayoutParams(params);
		
		loadingImage = new ImageView(context);
		loadingImage.setImageResource(LOADING_RES_ID);
		loadingImage.setLayoutParams(params);
		
		// FrameLayout draws children in the order they are added, so the circle sits beneath the
		// loading image.
		addView(circleImage);
		addView(loadingImage);
	}

	@Override
	public void setVisibility(int visibility) {
		super.setVisibility(visibility);
		// Each call with VISIBLE builds and starts a fresh animation; other values only change the
		// visibility and do not cancel the rotation.
		if(visibility == View.VISIBLE){
			// Rotates about the image's own center; ending at 359 rather than 360 keeps the last
			// frame from matching the first at each loop.
			rotateAnimation = new RotateAnimation(0, 359,
					Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);//设置动画。
			// One full turn takes one second at constant speed and repeats without end.
			rotateAnimation.setDuration(1000);
			rotateAnimation.setRepeatCount(Animation.INFINITE);
			rotateAnimation.setInterpolator(new LinearInterpolator());
			circleImage.startAnimation(rotateAnimation);
		}
	}
}

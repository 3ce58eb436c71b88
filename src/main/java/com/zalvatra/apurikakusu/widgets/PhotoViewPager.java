package com.zalvatra.apurikakusu.widgets;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * ViewPager for zoomable photos: a multi-touch gesture that the pager cannot track (pointer index
 * out of range while a photo is zoomed) is left to the photo instead of crashing.
 */
public class PhotoViewPager extends ViewPager {
  public PhotoViewPager(Context context) {
    super(context);
  }

  public PhotoViewPager(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  @Override
  public boolean onInterceptTouchEvent(MotionEvent ev) {
    try {
      return super.onInterceptTouchEvent(ev);
    } catch (IllegalArgumentException e) {
      return false;
    }
  }
}

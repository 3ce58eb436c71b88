/*
 * Pull detection is split across the two touch hooks. onInterceptTouchEvent takes a gesture away
 * from the child once it becomes a one-finger downward drag, and onTouchEvent then moves the child
 * and reports progress until release. downX and downY are recorded on ACTION_DOWN by whichever
 * hook sees it. startPull fires onPullDownStart only when no pull is already running.
 */
package com.zalvatra.apurikakusu.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * Holds one child that can be pulled down. While pulling, the callback gets the progress
 * (distance / height); releasing past a quarter of the height finishes the pull, otherwise the
 * child goes back.
 */
public class PullBackLayout extends FrameLayout {
  public interface Callback {
    void onPullDownStart();

    void onPullProgress(float progress);

    void onPullUpStart();

    void onPullBackFinished();
  }

  private final int touchSlop;
  private Callback callback;
  private float downX;
  private float downY;
  private boolean pulling;

  public PullBackLayout(Context context) {
    this(context, null);
  }

  public PullBackLayout(Context context, AttributeSet attrs) {
    super(context, attrs);
    touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
  }

  public void setCallback(Callback callback) {
    this.callback = callback;
  }

  @Override
  public boolean onInterceptTouchEvent(MotionEvent ev) {
    if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
      downX = ev.getX();
      downY = ev.getY();
      // Cleared here so that a pull left over from an earlier gesture does not carry into this
      // one.
      pulling = false;
      return false;
    }
    if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && ev.getPointerCount() == 1) {
      float dy = ev.getY() - downY;
      // Sideways swipes and upward moves stay with the child. For example, with a slop of 16,
      // moving 30 down and 10 across starts a pull.
      if (dy > touchSlop && dy > Math.abs(ev.getX() - downX)) {
        startPull();
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean onTouchEvent(MotionEvent ev) {
    switch (ev.getActionMasked()) {
      case MotionEvent.ACTION_DOWN:
        downX = ev.getX();
        downY = ev.getY();
        return true;
      case MotionEvent.ACTION_MOVE:
        // Dragging above the start point clamps to 0, so the child never moves upward.
        float dy = Math.max(0, ev.getY() - downY);
        // Reached when the layout got ACTION_DOWN itself because no child took it; this path tests
        // only the slop, not vertical over horizontal.
        if (!pulling && dy > touchSlop) {
          startPull();
        }
        if (pulling) {
          View child = getChildAt(0);
          if (child != null) {
            child.setTranslationY(dy);
          }
          if (callback != null) {
            // Progress is distance over height, capped at 1: 300 px in a 1000 px layout gives 0.3.
            // max(1, …) keeps a zero height from dividing by zero.
            callback.onPullProgress(Math.min(1f, dy / Math.max(1, getHeight())));
          }
        }
        return true;
      case MotionEvent.ACTION_UP:
      case MotionEvent.ACTION_CANCEL:
        if (pulling) {
          pulling = false;
          float distance = ev.getY() - downY;
          // Only a real ACTION_UP past a quarter of the height finishes, for example more than 250
          // px in a 1000 px layout; a cancel always springs back. Finishing leaves the child's
          // translation as it is.
          if (ev.getActionMasked() == MotionEvent.ACTION_UP && distance > getHeight() / 4f) {
            if (callback != null) {
              callback.onPullBackFinished();
            }
          } else {
            View child = getChildAt(0);
            if (child != null) {
              // Springs back over 200 ms while progress is reported as 0 at once, followed by
              // onPullUpStart.
              child.animate().translationY(0).setDuration(200).start();
            }
            if (callback != null) {
              callback.onPullProgress(0);
              callback.onPullUpStart();
            }
          }
        }
        return true;
      default:
        return true;
    }
  }

  private void startPull() {
    if (pulling) {
      return;
    }
    pulling = true;
    if (callback != null) {
      callback.onPullDownStart();
    }
  }
}

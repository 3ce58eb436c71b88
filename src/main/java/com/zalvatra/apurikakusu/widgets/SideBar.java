/*
 * Draws the letters in equal horizontal slices of the view's height and maps a touch's y into the
 * same slices to find the letter under the finger. choose remembers the last reported index, so
 * the listener hears only changes, and lifting the finger clears it.
 */
package com.zalvatra.apurikakusu.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Vertical letter index beside a list: touching or dragging over a letter reports it to the
 * listener once per change.
 */
public class SideBar extends View {
  public interface OnTouchingLetterChangedListener {
    void onTouchingLetterChanged(String letter);
  }

  private static final String[] DEFAULT_LETTERS = {"↑", "A", "B", "C", "D", "E", "F", "G", "H", "I",
      "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};

  /**
   * setResArrayId replaces this array, and both the cell height and the touch mapping follow its
   * length.
   */
  private String[] letters = DEFAULT_LETTERS;
  private OnTouchingLetterChangedListener listener;
  private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
  private int choose = -1;

  public SideBar(Context context) {
    this(context, null);
  }

  public SideBar(Context context, AttributeSet attrs) {
    super(context, attrs);
    paint.setColor(Color.GRAY);
    paint.setTextAlign(Paint.Align.CENTER);
    paint.setTextSize(12 * context.getResources().getDisplayMetrics().scaledDensity);
  }

  public void setResArrayId(int arrayId) {
    letters = getResources().getStringArray(arrayId);
    invalidate();
  }

  public void setTextColor(int color) {
    paint.setColor(color);
  }

  public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener listener) {
    this.listener = listener;
  }

  @Override
  protected void onDraw(Canvas canvas) {
    super.onDraw(canvas);
    float cell = getHeight() / (float) letters.length;
    for (int i = 0; i < letters.length; i++) {
      // The baseline sits at the bottom of each cell, so letter i occupies cell i.
      canvas.drawText(letters[i], getWidth() / 2f, cell * i + cell, paint);
    }
  }

  @Override
  public boolean onTouchEvent(MotionEvent event) {
    // For example, height 560 with the 28 default letters and y = 100 gives 100 / 560 × 28 = 5,
    // the letter "E". Results outside 0..length-1, such as from touches below the bottom edge, are
    // ignored.
    int index = getHeight() <= 0 ? -1 : (int) (event.getY() / getHeight() * letters.length);
    if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
      // Clearing choose means the same letter is reported again in a new gesture.
      choose = -1;
      return true;
    }
    // Both ACTION_DOWN and ACTION_MOVE report, so a tap reports once and a drag reports each new
    // letter it crosses.
    if (index != choose && index >= 0 && index < letters.length) {
      choose = index;
      if (listener != null) {
        listener.onTouchingLetterChanged(letters[index]);
      }
    }
    return true;
  }
}

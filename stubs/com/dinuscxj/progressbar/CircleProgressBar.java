// Stand-in for CircleProgressBar 1.x (com.dinuscxj.progressbar.CircleProgressBar), not served by
// Maven Central: a ring that fills clockwise from the top with the progress (of 100), shaded from
// the progress start colour to the end colour, with the percentage in the middle.
package com.dinuscxj.progressbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.view.View;

public class CircleProgressBar extends View {

  private final Paint mProgressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
  private final Paint mBackgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
  private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
  private final RectF mRect = new RectF();
  /**
   * Fixed at 100 in this stub, whereas the library lets the maximum be set.
   */
  private final int mMax = 100;
  private int mProgress;
  private int mProgressStartColor = Color.parseColor("#fff2a670");
  private int mProgressEndColor = Color.parseColor("#fff2a670");

  public CircleProgressBar(Context context) {
    this(context, null);
  }

  public CircleProgressBar(Context context, AttributeSet attrs) {
    super(context, attrs);
    float density = getResources().getDisplayMetrics().density;
    mProgressPaint.setStyle(Paint.Style.STROKE);
    mProgressPaint.setStrokeCap(Paint.Cap.ROUND);
    mProgressPaint.setStrokeWidth(4 * density);
    mBackgroundPaint.setStyle(Paint.Style.STROKE);
    mBackgroundPaint.setStrokeWidth(4 * density);
    mBackgroundPaint.setColor(Color.parseColor("#fff2f2f2"));
    mTextPaint.setTextAlign(Paint.Align.CENTER);
    mTextPaint.setTextSize(11 * density);
    mTextPaint.setColor(Color.parseColor("#fff2a670"));
  }

  public void setProgress(int progress) {
    mProgress = Math.max(0, Math.min(progress, mMax));
    invalidate();
  }

  public void setProgressStartColor(int progressStartColor) {
    mProgressStartColor = progressStartColor;
    invalidate();
  }

  public void setProgressEndColor(int progressEndColor) {
    mProgressEndColor = progressEndColor;
    invalidate();
  }

  @Override
  protected void onDraw(Canvas canvas) {
    float stroke = mProgressPaint.getStrokeWidth();
    mRect.set(getPaddingLeft() + stroke / 2, getPaddingTop() + stroke / 2,
        getWidth() - getPaddingRight() - stroke / 2, getHeight() - getPaddingBottom() - stroke / 2);
    float sweep = mMax > 0 ? 360f * mProgress / mMax : 0f;
    mProgressPaint.setShader(new SweepGradient(mRect.centerX(), mRect.centerY(),
        new int[] {mProgressStartColor, mProgressEndColor}, null));
    mTextPaint.setColor(mProgressStartColor);
    canvas.drawArc(mRect, 0, 360, false, mBackgroundPaint);
    canvas.drawArc(mRect, -90, sweep, false, mProgressPaint);
    int percent = mMax > 0 ? mProgress * 100 / mMax : 0;
    canvas.drawText(percent + "%", mRect.centerX(),
        mRect.centerY() - (mTextPaint.descent() + mTextPaint.ascent()) / 2, mTextPaint);
  }
}

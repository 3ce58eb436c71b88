// Stand-in for PatternLockView 1.0 (com.andrognito.patternlockview.PatternLockView), not served by
// Maven Central: a 3x3 (dotCount x dotCount) grid of dots the user connects by touch. Touch events
// add the dot under the finger (and a skipped dot on a straight line between two dots) and report
// start, progress, completion and clearing to the PatternLockViewListeners.
package com.andrognito.patternlockview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.support.annotation.IntDef;
import android.util.AttributeSet;
import android.view.HapticFeedbackConstants;
import android.view.MotionEvent;
import android.view.View;

import com.andrognito.patternlockview.listener.PatternLockViewListener;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;

/**
 * This view keeps no saved instance state, so a drawn pattern and its mode are lost when the view
 * is recreated, unlike the library, which saves and restores them.
 */
public class PatternLockView extends View {

  @IntDef({PatternViewMode.CORRECT, PatternViewMode.AUTO_DRAW, PatternViewMode.WRONG})
  @Retention(RetentionPolicy.SOURCE)
  public @interface PatternViewMode {
    int CORRECT = 0;
    int AUTO_DRAW = 1;
    int WRONG = 2;
  }

  private static final int DEFAULT_DOT_COUNT = 3;
  private static final float HIT_FACTOR = 0.6f;

  private static int sDotCount = DEFAULT_DOT_COUNT;

  private final int mDotCount = DEFAULT_DOT_COUNT;
  private final ArrayList<Dot> mPattern = new ArrayList<>();
  private final boolean[][] mPatternDrawLookup = new boolean[mDotCount][mDotCount];
  private final List<PatternLockViewListener> mPatternListeners = new ArrayList<>();
  private final Paint mDotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
  private final Paint mPathPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
  private final Path mCurrentPath = new Path();

  private int mPatternViewMode = PatternViewMode.CORRECT;
  private boolean mInStealthMode;
  private boolean mEnableHapticFeedback = true;
  private boolean mPatternInProgress;
  private float mInProgressX = -1;
  private float mInProgressY = -1;
  private float mViewWidth;
  private float mViewHeight;

  public PatternLockView(Context context) {
    this(context, null);
  }

  /**
   * The attributes go only to View: the library's layout settings, such as dot count, path width
   * and state colours, are ignored here, so every view is a 3x3 grid in fixed white, red and light
   * grey, unlike the library, which reads those attributes.
   */
  public PatternLockView(Context context, AttributeSet attrs) {
    super(context, attrs);
    sDotCount = mDotCount;
    setClickable(true);
    mPathPaint.setStyle(Paint.Style.STROKE);
    mPathPaint.setStrokeJoin(Paint.Join.ROUND);
    mPathPaint.setStrokeCap(Paint.Cap.ROUND);
    mPathPaint.setStrokeWidth(3 * getResources().getDisplayMetrics().density);
    mDotPaint.setColor(Color.WHITE);
  }

  public int getDotCount() {
    return mDotCount;
  }

  public void setInStealthMode(boolean inStealthMode) {
    mInStealthMode = inStealthMode;
    invalidate();
  }

  public void setTactileFeedbackEnabled(boolean tactileFeedbackEnabled) {
    mEnableHapticFeedback = tactileFeedbackEnabled;
  }

  public void addPatternLockListener(PatternLockViewListener patternListener) {
    mPatternListeners.add(patternListener);
  }

  public void setPattern(@PatternViewMode int patternViewMode, List<Dot> pattern) {
    mPattern.clear();
    mPattern.addAll(pattern);
    clearPatternDrawLookup();
    for (Dot dot : pattern) {
      mPatternDrawLookup[dot.mRow][dot.mColumn] = true;
    }
    setViewMode(patternViewMode);
  }

  public void setViewMode(@PatternViewMode int patternViewMode) {
    if (patternViewMode == PatternViewMode.AUTO_DRAW && mPattern.isEmpty()) {
      throw new IllegalStateException("You should set a pattern before animating");
    }
    mPatternViewMode = patternViewMode;
    invalidate();
  }

  public void clearPattern() {
    resetPattern();
  }

  private void resetPattern() {
    mPattern.clear();
    clearPatternDrawLookup();
    mPatternViewMode = PatternViewMode.CORRECT;
    invalidate();
  }

  private void clearPatternDrawLookup() {
    for (int i = 0; i < mDotCount; i++) {
      for (int j = 0; j < mDotCount; j++) {
        mPatternDrawLookup[i][j] = false;
      }
    }
  }

  @Override
  protected void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
    mViewWidth = (width - getPaddingLeft() - getPaddingRight()) / (float) mDotCount;
    mViewHeight = (height - getPaddingTop() - getPaddingBottom()) / (float) mDotCount;
  }

  @Override
  public boolean onTouchEvent(MotionEvent event) {
    if (!isEnabled()) {
      return false;
    }
    switch (event.getAction()) {
      case MotionEvent.ACTION_DOWN:
        resetPattern();
        float x = event.getX();
        float y = event.getY();
        Dot hitDot = detectAndAddHit(x, y);
        if (hitDot != null) {
          mPatternInProgress = true;
          mPatternViewMode = PatternViewMode.CORRECT;
          notifyPatternStarted();
        } else {
          mPatternInProgress = false;
          notifyPatternCleared();
        }
        mInProgressX = x;
        mInProgressY = y;
        invalidate();
        return true;
      case MotionEvent.ACTION_MOVE:
        for (int i = 0; i < event.getHistorySize() + 1; i++) {
          float hx = i < event.getHistorySize() ? event.getHistoricalX(i) : event.getX();
          float hy = i < event.getHistorySize() ? event.getHistoricalY(i) : event.getY();
          Dot dot = detectAndAddHit(hx, hy);
          if (dot != null && mPattern.size() == 1) {
            mPatternInProgress = true;
            notifyPatternStarted();
          }
        }
        mInProgressX = event.getX();
        mInProgressY = event.getY();
        invalidate();
        return true;
      case MotionEvent.ACTION_UP:
        if (!mPattern.isEmpty()) {
          mPatternInProgress = false;
          notifyPatternDetected();
          invalidate();
        }
        return true;
      case MotionEvent.ACTION_CANCEL:
        mPatternInProgress = false;
        resetPattern();
        notifyPatternCleared();
        return true;
      default:
        return false;
    }
  }

  private Dot detectAndAddHit(float x, float y) {
    Dot dot = checkForNewHit(x, y);
    if (dot == null) {
      return null;
    }
    if (!mPattern.isEmpty()) {
      Dot lastDot = mPattern.get(mPattern.size() - 1);
      int dRow = dot.mRow - lastDot.mRow;
      int dColumn = dot.mColumn - lastDot.mColumn;
      int fillInRow = lastDot.mRow;
      int fillInColumn = lastDot.mColumn;
      if (Math.abs(dRow) == 2 && Math.abs(dColumn) != 1) {
        fillInRow = lastDot.mRow + (dRow > 0 ? 1 : -1);
      }
      if (Math.abs(dColumn) == 2 && Math.abs(dRow) != 1) {
        fillInColumn = lastDot.mColumn + (dColumn > 0 ? 1 : -1);
      }
      if (!mPatternDrawLookup[fillInRow][fillInColumn]) {
        addCellToPattern(Dot.of(fillInRow, fillInColumn));
      }
    }
    addCellToPattern(dot);
    if (mEnableHapticFeedback) {
      performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY,
          HapticFeedbackConstants.FLAG_IGNORE_GLOBAL_SETTING);
    }
    return dot;
  }

  private void addCellToPattern(Dot newDot) {
    mPatternDrawLookup[newDot.mRow][newDot.mColumn] = true;
    mPattern.add(newDot);
    notifyPatternProgress();
  }

  private Dot checkForNewHit(float x, float y) {
    int rowHit = getHit(y, getPaddingTop(), mViewHeight);
    int columnHit = getHit(x, getPaddingLeft(), mViewWidth);
    if (rowHit < 0 || columnHit < 0 || mPatternDrawLookup[rowHit][columnHit]) {
      return null;
    }
    return Dot.of(rowHit, columnHit);
  }

  private int getHit(float pos, int padding, float squareSize) {
    float hitSize = squareSize * HIT_FACTOR;
    float offset = padding + (squareSize - hitSize) / 2f;
    for (int i = 0; i < mDotCount; i++) {
      float hitStart = offset + squareSize * i;
      if (pos >= hitStart && pos <= hitStart + hitSize) {
        return i;
      }
    }
    return -1;
  }

  private float getCenterXForColumn(int column) {
    return getPaddingLeft() + column * mViewWidth + mViewWidth / 2f;
  }

  private float getCenterYForRow(int row) {
    return getPaddingTop() + row * mViewHeight + mViewHeight / 2f;
  }

  private void notifyPatternStarted() {
    for (PatternLockViewListener listener : mPatternListeners) {
      if (listener != null) {
        listener.onStarted();
      }
    }
  }

  private void notifyPatternProgress() {
    for (PatternLockViewListener listener : mPatternListeners) {
      if (listener != null) {
        listener.onProgress(new ArrayList<>(mPattern));
      }
    }
  }

  private void notifyPatternDetected() {
    for (PatternLockViewListener listener : mPatternListeners) {
      if (listener != null) {
        listener.onComplete(new ArrayList<>(mPattern));
      }
    }
  }

  private void notifyPatternCleared() {
    for (PatternLockViewListener listener : mPatternListeners) {
      if (listener != null) {
        listener.onCleared();
      }
    }
  }

  private int currentColor() {
    if (mPatternViewMode == PatternViewMode.WRONG) {
      return Color.RED;
    }
    return Color.WHITE;
  }

  /**
   * AUTO_DRAW mode is drawn here as the whole pattern at once, in the same colour as CORRECT,
   * unlike the library, which animates the pattern dot by dot.
   */
  @Override
  protected void onDraw(Canvas canvas) {
    float dotRadius = Math.min(mViewWidth, mViewHeight) / 10f;
    boolean drawPath = !mInStealthMode || mPatternViewMode == PatternViewMode.WRONG;
    for (int i = 0; i < mDotCount; i++) {
      for (int j = 0; j < mDotCount; j++) {
        boolean selected = mPatternDrawLookup[i][j] && drawPath;
        mDotPaint.setColor(selected ? currentColor() : Color.LTGRAY);
        // A selected dot jumps straight to 1.5 times the normal radius, unlike the library, which
        // animates the dot growing when it is hit.
        canvas.drawCircle(getCenterXForColumn(j), getCenterYForRow(i),
            selected ? dotRadius * 1.5f : dotRadius, mDotPaint);
      }
    }
    if (!drawPath || mPattern.isEmpty()) {
      return;
    }
    mPathPaint.setColor(currentColor());
    mCurrentPath.rewind();
    for (int i = 0; i < mPattern.size(); i++) {
      Dot dot = mPattern.get(i);
      float cx = getCenterXForColumn(dot.mColumn);
      float cy = getCenterYForRow(dot.mRow);
      if (i == 0) {
        mCurrentPath.moveTo(cx, cy);
      } else {
        mCurrentPath.lineTo(cx, cy);
      }
    }
    if (mPatternInProgress && mInProgressX >= 0) {
      mCurrentPath.lineTo(mInProgressX, mInProgressY);
    }
    canvas.drawPath(mCurrentPath, mPathPaint);
  }

  /** One dot of the grid, by row and column; instances are shared per position. */
  public static class Dot {

    private static Dot[][] sDots;

    private final int mRow;
    private final int mColumn;

    private Dot(int row, int column) {
      checkRange(row, column);
      this.mRow = row;
      this.mColumn = column;
    }

    public int getRow() {
      return mRow;
    }

    public int getColumn() {
      return mColumn;
    }

    public static synchronized Dot of(int row, int column) {
      checkRange(row, column);
      if (sDots == null || sDots.length != sDotCount) {
        sDots = new Dot[sDotCount][sDotCount];
        for (int i = 0; i < sDotCount; i++) {
          for (int j = 0; j < sDotCount; j++) {
            sDots[i][j] = new Dot(i, j);
          }
        }
      }
      return sDots[row][column];
    }

    private static void checkRange(int row, int column) {
      if (row < 0 || row > sDotCount - 1) {
        throw new IllegalArgumentException("mRow must be in range 0-" + (sDotCount - 1));
      }
      if (column < 0 || column > sDotCount - 1) {
        throw new IllegalArgumentException("mColumn must be in range 0-" + (sDotCount - 1));
      }
    }
  }
}

package com.zalvatra.apurikakusu.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Draws the theme's list divider between rows (orientation 1 = vertical list) or columns (0).
 */
public class DividerItemDecoration extends RecyclerView.ItemDecoration {
  public static final int HORIZONTAL = 0;
  public static final int VERTICAL = 1;

  private final Drawable divider;
  private final int orientation;

  public DividerItemDecoration(Context context, int orientation) {
    TypedArray a = context.obtainStyledAttributes(new int[]{android.R.attr.listDivider});
    divider = a.getDrawable(0);
    a.recycle();
    this.orientation = orientation;
  }

  @Override
  public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
    if (divider == null) {
      return;
    }
    for (int i = 0; i < parent.getChildCount(); i++) {
      View child = parent.getChildAt(i);
      if (orientation == VERTICAL) {
        int top = child.getBottom();
        divider.setBounds(parent.getPaddingLeft(), top,
            parent.getWidth() - parent.getPaddingRight(), top + divider.getIntrinsicHeight());
      } else {
        int left = child.getRight();
        divider.setBounds(left, parent.getPaddingTop(), left + divider.getIntrinsicWidth(),
            parent.getHeight() - parent.getPaddingBottom());
      }
      divider.draw(c);
    }
  }
}

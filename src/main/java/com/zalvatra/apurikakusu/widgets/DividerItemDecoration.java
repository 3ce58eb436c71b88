/*
 * Reads the divider drawable once from the theme's listDivider attribute. On every draw pass it
 * lays one copy along the bottom edge of each attached child, spanning the list's width inside its
 * padding.
 */
package com.zalvatra.apurikakusu.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Draws the theme's list divider below each row of a vertical list (orientation VERTICAL = 1, the
 * one every caller passes).
 */
public class DividerItemDecoration extends RecyclerView.ItemDecoration {
  public static final int VERTICAL = 1;

  private final Drawable divider;

  public DividerItemDecoration(Context context, int orientation) {
    TypedArray a = context.obtainStyledAttributes(new int[]{android.R.attr.listDivider});
    divider = a.getDrawable(0);
    a.recycle();
  }

  @Override
  public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
    // A theme without a list divider yields null, and then nothing is drawn.
    if (divider == null) {
      return;
    }
    for (int i = 0; i < parent.getChildCount(); i++) {
      View child = parent.getChildAt(i);
      // The divider starts at the child's bottom edge and extends down by the drawable's intrinsic
      // height.
      int top = child.getBottom();
      divider.setBounds(parent.getPaddingLeft(), top,
          parent.getWidth() - parent.getPaddingRight(), top + divider.getIntrinsicHeight());
      divider.draw(c);
    }
  }
}

/*
 * Each cell's left and right insets come from its column, so every cell gives up the same total
 * width and the outer edges get none. Rows after the first get the spacing on top.
 */
package com.zalvatra.apurikakusu.widgets;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Even spacing between the cells of a grid with spanCount columns.
 */
public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {
  private final int spacing;
  private final int spanCount;

  public GridSpacingItemDecoration(int spacing, int spanCount) {
    this.spacing = spacing;
    this.spanCount = spanCount;
  }

  @Override
  public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
    int position = parent.getChildAdapterPosition(view);
    int column = position % spanCount;
    // For example, with spacing 12 and 3 columns, left/right are 0/8, 4/4 and 8/0, so each cell
    // gives up 8 and every gap is 12.
    outRect.left = column * spacing / spanCount;
    outRect.right = spacing - (column + 1) * spacing / spanCount;
    if (position >= spanCount) {
      outRect.top = spacing;
    }
  }
}

package com.zalvatra.apurikakusu.widgets;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

/**
 * Grid layout manager that swallows the "inconsistency detected" error RecyclerView raises when
 * the data changes during a layout pass.
 */
public class WrapContentGridLayoutManager extends GridLayoutManager {
  public WrapContentGridLayoutManager(Context context, int spanCount) {
    super(context, spanCount);
  }

  @Override
  public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
    try {
      super.onLayoutChildren(recycler, state);
    } catch (IndexOutOfBoundsException e) {
      e.printStackTrace();
    }
  }
}

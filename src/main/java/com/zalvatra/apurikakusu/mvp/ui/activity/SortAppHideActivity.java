/*
 * Shows the hidden apps in a four-column grid and lets the user drag them into a new order. The
 * presenter loads the apps and hands them back through showHideApps. During a drag, the listener
 * records where the item started and snapshots the list. When the item is dropped elsewhere, it
 * turns both positions into stored sort indexes and asks the presenter to move the item. adapter
 * and hideAppPresenter are not assigned in this class and must be set before initListeners and
 * initData use them.
 */
package com.zalvatra.apurikakusu.mvp.ui.activity;

import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.chad.library.adapter.base.callback.ItemDragAndSwipeCallback;
import com.chad.library.adapter.base.listener.OnItemDragListener;
import com.zalvatra.apurikakusu.R;
import com.zalvatra.apurikakusu.base.BaseActivity;
import com.zalvatra.apurikakusu.db.entity.HideApp;
import com.zalvatra.apurikakusu.mvp.ui.adapter.SortAppHideAdapter;
import com.zalvatra.apurikakusu.utils.AppActions;
import com.zalvatra.apurikakusu.utils.ToastUtil;
import com.zalvatra.apurikakusu.widgets.WrapContentGridLayoutManager;

import java.util.ArrayList;
import java.util.List;

import unnamed.HideAppPresenterImpl;
import unnamed.HideAppView;
import unnamed.LogUtils;

/**
 * 位置调整
 */

public class SortAppHideActivity extends BaseActivity implements HideAppView {
  @BindView(R.id.op)
  RecyclerView mRecyclerView;
  @BindView(R.id.o5)
  LinearLayout mProgressGroup;
  @BindView(R.id.fl)
  FloatingActionButton mFabBtn;

  @Override
  public void initViews() {
    component.inject(this);
  }

  @Override
  public int getLayoutId() {
    return R.layout.ax;
  }

  @Override
  public void initListeners() {
    toolbar.setTitle(R.string.r7);
    initRecyclerView();
    mFabBtn.setVisibility(View.GONE);
    //加载隐藏的App信息
    hideAppPresenter.loadHiddenApps();
  }

  @Override
  public void initData() {
    presenter = hideAppPresenter;
    presenter.attachView(this);
  }

  SortAppHideAdapter adapter;
  HideAppPresenterImpl hideAppPresenter;

  private void initRecyclerView() {
    mRecyclerView.setHasFixedSize(true);
    mRecyclerView.setLayoutManager(new WrapContentGridLayoutManager(this, 4));
    mRecyclerView.setAdapter(adapter);
    // The drag callback works on the adapter itself, so the adapter's data is already reordered by
    // the time onItemDragEnd runs.
    ItemDragAndSwipeCallback itemDragAndSwipeCallback = new ItemDragAndSwipeCallback(adapter);
    ItemTouchHelper itemTouchHelper = new ItemTouchHelper(itemDragAndSwipeCallback);
    itemTouchHelper.attachToRecyclerView(mRecyclerView);
    enableDragSorting(itemTouchHelper);
  }

  /**
   * Shared between onItemDragStart and onItemDragEnd for one drag: the start slot, that item's
   * sort index, and the list order before any move.
   */
  private int dragFromPosition;
  private int dragFromSortIndex;
  private List<HideApp> snapshotApps = new ArrayList<>();

  /**
   * 启用拖拽排序功能
   */
  private void enableDragSorting(ItemTouchHelper itemTouchHelper) {
    adapter.enableDragItem(itemTouchHelper);
    adapter.setOnItemDragListener(new OnItemDragListener() {
      @Override
      public void onItemDragStart(RecyclerView.ViewHolder viewHolder, int position) {
        LogUtils.d("start position: " + position);
        dragFromPosition = position;
        HideApp item = adapter.getItem(position);
        if (item == null) {
          return;
        }
        dragFromSortIndex = item.getSortIndex();
        snapshotApps.clear();
        // Copies the references before the adapter swaps items during the move, so the end handler
        // can still see which app sat in each slot.
        snapshotApps.addAll(adapter.getData());

        //开始拖拽时隐藏拖动Item上的该视图
        View draggedView = adapter.getViewByPosition(mRecyclerView, position, R.id.lj);
        if (draggedView != null) {
          draggedView.setVisibility(View.GONE);
        }
        AppActions.vibrate();
      }

      @Override
      public void onItemDragMoving(RecyclerView.ViewHolder source, int from, RecyclerView.ViewHolder target, int to) {
        LogUtils.d("from: " + from + " ,to: " + to);
      }

      @Override
      public void onItemDragEnd(RecyclerView.ViewHolder viewHolder, int position) {
        LogUtils.d("end position: " + position);
        //拖拽结束后重新显示该视图
        View draggedView = adapter.getViewByPosition(mRecyclerView, position, R.id.lj);
        if (draggedView != null) {
          draggedView.setVisibility(View.VISIBLE);
        }

        //位置没有交换就返回
        if (dragFromPosition == position) {
          return;
        }
        // Read from the snapshot, not the adapter, so this is the app that used to occupy the drop
        // slot; e.g. dragging slot 1 (sort index 5) onto slot 3, whose app had sort index 9, calls
        // moveItem(5, 9).
        HideApp item = snapshotApps.get(position);
        if (item == null) {
          return;
        }
        int dragToSortIndex = item.getSortIndex();
        hideAppPresenter.moveItem(dragFromSortIndex, dragToSortIndex);
      }
    });
  }

  public void hideProgress() {
    mProgressGroup.setVisibility(View.GONE);
  }

  @Override
  public void showError(String message) {
    hideLoading();
    ToastUtil.showLongToast(message);
  }

  @Override
  public void showHideApps(List<HideApp> data) {
    adapter.setNewData(data);
    // Set after the data, with the grid's parent as container, so an empty list shows the
    // empty-view layout instead of a blank grid.
    adapter.setEmptyView(R.layout.cr, (ViewGroup) mRecyclerView.getParent());
  }

  public void initExtra() {
  }
}

// Stand-in for BaseRecyclerViewAdapterHelper 2.x (com.chad.library.adapter.base.BaseItemDraggableAdapter),
// not served by Maven Central: a long press on a row starts an ItemTouchHelper drag; moves swap the
// items in the data list and are reported to the OnItemDragListener.
package com.chad.library.adapter.base;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;

import com.chad.library.adapter.base.listener.OnItemDragListener;

import java.util.Collections;
import java.util.List;

public abstract class BaseItemDraggableAdapter<T, K extends BaseViewHolder>
    extends BaseQuickAdapter<T, K> {

  protected boolean itemDragEnabled;
  protected ItemTouchHelper mItemTouchHelper;
  protected OnItemDragListener mOnItemDragListener;

  public BaseItemDraggableAdapter(int layoutResId, List<T> data) {
    super(layoutResId, data);
  }

  @Override
  public void onBindViewHolder(K holder, int position) {
    super.onBindViewHolder(holder, position);
    if (mItemTouchHelper != null && itemDragEnabled
        && !isFixedViewType(holder.getItemViewType())) {
      holder.itemView.setOnLongClickListener(v -> {
        if (itemDragEnabled && mItemTouchHelper != null) {
          mItemTouchHelper.startDrag(holder);
        }
        return true;
      });
    }
  }

  public void enableDragItem(ItemTouchHelper itemTouchHelper) {
    itemDragEnabled = true;
    mItemTouchHelper = itemTouchHelper;
  }

  public void setOnItemDragListener(OnItemDragListener onItemDragListener) {
    mOnItemDragListener = onItemDragListener;
  }

  public int getViewHolderPosition(RecyclerView.ViewHolder viewHolder) {
    return viewHolder.getAdapterPosition() - getHeaderLayoutCount();
  }

  public void onItemDragStart(RecyclerView.ViewHolder viewHolder) {
    if (mOnItemDragListener != null && itemDragEnabled) {
      mOnItemDragListener.onItemDragStart(viewHolder, getViewHolderPosition(viewHolder));
    }
  }

  public void onItemDragMoving(RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
    int from = getViewHolderPosition(source);
    int to = getViewHolderPosition(target);
    if (inRange(from) && inRange(to)) {
      if (from < to) {
        for (int i = from; i < to; i++) {
          Collections.swap(mData, i, i + 1);
        }
      } else {
        for (int i = from; i > to; i--) {
          Collections.swap(mData, i, i - 1);
        }
      }
      notifyItemMoved(source.getAdapterPosition(), target.getAdapterPosition());
    }
    if (mOnItemDragListener != null && itemDragEnabled) {
      mOnItemDragListener.onItemDragMoving(source, from, target, to);
    }
  }

  public void onItemDragEnd(RecyclerView.ViewHolder viewHolder) {
    if (mOnItemDragListener != null && itemDragEnabled) {
      mOnItemDragListener.onItemDragEnd(viewHolder, getViewHolderPosition(viewHolder));
    }
  }

  private boolean inRange(int position) {
    return position >= 0 && position < mData.size();
  }
}

// Stand-in for BaseRecyclerViewAdapterHelper 2.x (com.chad.library.adapter.base.BaseQuickAdapter),
// which Maven Central does not serve: a RecyclerView adapter that inflates one row layout, binds
// rows through convert(), and adds an empty view, a header view, click listeners and a load
// animation. Only the members the app calls.
package com.chad.library.adapter.base;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseQuickAdapter<T, K extends BaseViewHolder>
    extends RecyclerView.Adapter<K> {

  public static final int SLIDEIN_BOTTOM = 0x00000003;

  public static final int HEADER_VIEW = 0x00000111;
  public static final int EMPTY_VIEW = 0x00000555;

  protected Context mContext;
  protected int mLayoutResId;
  protected LayoutInflater mLayoutInflater;
  protected List<T> mData;

  private LinearLayout mHeaderLayout;
  private FrameLayout mEmptyLayout;
  private boolean mIsUseEmpty = true;
  private boolean mOpenAnimationEnable;
  private int mAnimationType;
  private int mLastPosition = -1;
  private OnItemClickListener mOnItemClickListener;
  private OnItemLongClickListener mOnItemLongClickListener;
  private OnItemChildClickListener mOnItemChildClickListener;

  public interface OnItemClickListener {
    void onItemClick(BaseQuickAdapter adapter, View view, int position);
  }

  public interface OnItemLongClickListener {
    boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position);
  }

  public interface OnItemChildClickListener {
    void onItemChildClick(BaseQuickAdapter adapter, View view, int position);
  }

  public BaseQuickAdapter(int layoutResId, List<T> data) {
    this.mData = data == null ? new ArrayList<T>() : data;
    if (layoutResId != 0) {
      this.mLayoutResId = layoutResId;
    }
  }

  protected abstract void convert(K helper, T item);

  public List<T> getData() {
    return mData;
  }

  public T getItem(int position) {
    if (position >= 0 && position < mData.size()) {
      return mData.get(position);
    }
    return null;
  }

  public void setNewData(List<T> data) {
    this.mData = data == null ? new ArrayList<T>() : data;
    mLastPosition = -1;
    notifyDataSetChanged();
  }

  public void remove(int position) {
    mData.remove(position);
    int internalPosition = position + getHeaderLayoutCount();
    notifyItemRemoved(internalPosition);
    if (mData.size() == 0) {
      notifyDataSetChanged();
    } else {
      notifyItemRangeChanged(internalPosition, mData.size() - internalPosition);
    }
  }

  public void openLoadAnimation(int animationType) {
    this.mOpenAnimationEnable = true;
    this.mAnimationType = animationType;
  }

  // ---- header ----

  public int getHeaderLayoutCount() {
    return mHeaderLayout == null || mHeaderLayout.getChildCount() == 0 ? 0 : 1;
  }

  public int addHeaderView(View header) {
    boolean had = getHeaderLayoutCount() == 1;
    if (mHeaderLayout == null) {
      mHeaderLayout = new LinearLayout(header.getContext());
      mHeaderLayout.setOrientation(LinearLayout.VERTICAL);
      mHeaderLayout.setLayoutParams(new RecyclerView.LayoutParams(
          ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }
    detach(header);
    mHeaderLayout.addView(header);
    if (!had && getEmptyViewCount() == 0) {
      notifyItemInserted(0);
    }
    return mHeaderLayout.getChildCount() - 1;
  }

  public int setHeaderView(View header) {
    if (mHeaderLayout == null || mHeaderLayout.getChildCount() == 0) {
      return addHeaderView(header);
    }
    mHeaderLayout.removeViewAt(0);
    detach(header);
    mHeaderLayout.addView(header, 0);
    return 0;
  }

  public void removeAllHeaderView() {
    if (getHeaderLayoutCount() == 0) {
      return;
    }
    boolean shown = getEmptyViewCount() == 0;
    mHeaderLayout.removeAllViews();
    if (shown) {
      notifyItemRemoved(0);
    }
  }

  // ---- empty view ----

  public void setEmptyView(int layoutResId, ViewGroup viewGroup) {
    View view = LayoutInflater.from(viewGroup.getContext())
        .inflate(layoutResId, viewGroup, false);
    setEmptyView(view);
  }

  /**
   * Each call that leaves the empty view showing triggers notifyDataSetChanged, while the library
   * notifies only when it first creates the FrameLayout, and then with notifyItemInserted.
   */
  public void setEmptyView(View emptyView) {
    if (mEmptyLayout == null) {
      mEmptyLayout = new FrameLayout(emptyView.getContext());
      RecyclerView.LayoutParams lp = new RecyclerView.LayoutParams(
          ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
      ViewGroup.LayoutParams given = emptyView.getLayoutParams();
      if (given != null) {
        lp.width = given.width;
        lp.height = given.height;
      }
      mEmptyLayout.setLayoutParams(lp);
    }
    mEmptyLayout.removeAllViews();
    detach(emptyView);
    mEmptyLayout.addView(emptyView);
    mIsUseEmpty = true;
    if (getEmptyViewCount() == 1) {
      notifyDataSetChanged();
    }
  }

  public View getEmptyView() {
    return mEmptyLayout;
  }

  public int getEmptyViewCount() {
    if (mEmptyLayout == null || mEmptyLayout.getChildCount() == 0 || !mIsUseEmpty) {
      return 0;
    }
    return mData.size() == 0 ? 1 : 0;
  }

  // ---- listeners ----

  public void setOnItemClickListener(OnItemClickListener listener) {
    this.mOnItemClickListener = listener;
  }

  public void setOnItemLongClickListener(OnItemLongClickListener listener) {
    this.mOnItemLongClickListener = listener;
  }

  public void setOnItemChildClickListener(OnItemChildClickListener listener) {
    this.mOnItemChildClickListener = listener;
  }

  public final OnItemChildClickListener getOnItemChildClickListener() {
    return mOnItemChildClickListener;
  }

  public View getViewByPosition(RecyclerView recyclerView, int position, int viewId) {
    if (recyclerView == null) {
      return null;
    }
    BaseViewHolder holder =
        (BaseViewHolder) recyclerView.findViewHolderForLayoutPosition(position);
    return holder == null ? null : holder.getView(viewId);
  }

  // ---- RecyclerView.Adapter ----

  @Override
  public int getItemCount() {
    if (getEmptyViewCount() == 1) {
      return 1;
    }
    return getHeaderLayoutCount() + mData.size();
  }

  @Override
  public int getItemViewType(int position) {
    if (getEmptyViewCount() == 1) {
      return EMPTY_VIEW;
    }
    int numHeaders = getHeaderLayoutCount();
    if (position < numHeaders) {
      return HEADER_VIEW;
    }
    return getDefItemViewType(position - numHeaders);
  }

  protected int getDefItemViewType(int position) {
    return super.getItemViewType(position);
  }

  protected boolean isFixedViewType(int type) {
    return type == HEADER_VIEW || type == EMPTY_VIEW;
  }

  @Override
  public K onCreateViewHolder(ViewGroup parent, int viewType) {
    this.mContext = parent.getContext();
    this.mLayoutInflater = LayoutInflater.from(mContext);
    K holder;
    switch (viewType) {
      case HEADER_VIEW:
        detach(mHeaderLayout);
        holder = createBaseViewHolder(mHeaderLayout);
        break;
      case EMPTY_VIEW:
        detach(mEmptyLayout);
        holder = createBaseViewHolder(mEmptyLayout);
        break;
      default:
        holder = onCreateDefViewHolder(parent, viewType);
        bindViewClickListener(holder);
    }
    holder.setAdapter(this);
    return holder;
  }

  protected K onCreateDefViewHolder(ViewGroup parent, int viewType) {
    return createBaseViewHolder(getItemView(mLayoutResId, parent));
  }

  protected View getItemView(int layoutResId, ViewGroup parent) {
    return mLayoutInflater.inflate(layoutResId, parent, false);
  }

  /**
   * Unlike the library, which finds K from the adapter's generic superclass by reflection and
   * builds that holder type (falling back to BaseViewHolder), this stub always builds a plain
   * BaseViewHolder and casts it to K, so a subclass of BaseViewHolder as K is never instantiated.
   */
  @SuppressWarnings("unchecked")
  protected K createBaseViewHolder(View view) {
    return (K) new BaseViewHolder(view);
  }

  private void bindViewClickListener(final BaseViewHolder holder) {
    View view = holder.itemView;
    view.setOnClickListener(v -> {
      if (mOnItemClickListener != null) {
        mOnItemClickListener.onItemClick(this, v,
            holder.getLayoutPosition() - getHeaderLayoutCount());
      }
    });
    view.setOnLongClickListener(v -> mOnItemLongClickListener != null
        && mOnItemLongClickListener.onItemLongClick(this, v,
        holder.getLayoutPosition() - getHeaderLayoutCount()));
  }

  @Override
  public void onBindViewHolder(K holder, int position) {
    int viewType = holder.getItemViewType();
    if (isFixedViewType(viewType)) {
      return;
    }
    convert(holder, getItem(position - getHeaderLayoutCount()));
  }

  /**
   * Fixed rows only skip the animation here; the library also marks header and empty rows
   * full-span when their layout params come from a StaggeredGridLayoutManager, which this stub
   * never does.
   */
  @Override
  public void onViewAttachedToWindow(K holder) {
    super.onViewAttachedToWindow(holder);
    if (!isFixedViewType(holder.getItemViewType())) {
      addAnimation(holder);
    }
  }

  /**
   * Every type other than SLIDEIN_BOTTOM fades in through alpha, unlike the library, whose scale
   * and left or right slide types have their own animations; the library also sets a linear
   * interpolator, while this ObjectAnimator keeps its default accelerate-decelerate one.
   */
  private void addAnimation(RecyclerView.ViewHolder holder) {
    if (!mOpenAnimationEnable || holder.getLayoutPosition() <= mLastPosition) {
      return;
    }
    View view = holder.itemView;
    ObjectAnimator animator = mAnimationType == SLIDEIN_BOTTOM
        ? ObjectAnimator.ofFloat(view, "translationY", view.getMeasuredHeight(), 0)
        : ObjectAnimator.ofFloat(view, "alpha", 0f, 1f);
    animator.setDuration(300).start();
    mLastPosition = holder.getLayoutPosition();
  }

  @Override
  public void onAttachedToRecyclerView(RecyclerView recyclerView) {
    super.onAttachedToRecyclerView(recyclerView);
    RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
    if (manager instanceof GridLayoutManager) {
      final GridLayoutManager grid = (GridLayoutManager) manager;
      grid.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
        @Override
        public int getSpanSize(int position) {
          return isFixedViewType(getItemViewType(position)) ? grid.getSpanCount() : 1;
        }
      });
    }
  }

  private static void detach(View view) {
    ViewParent parent = view == null ? null : view.getParent();
    if (parent instanceof ViewGroup) {
      ((ViewGroup) parent).removeView(view);
    }
  }
}

// Stand-in for MaterialSearchView 1.4 (com.miguelcatalan.materialsearchview.MaterialSearchView),
// not served by Maven Central: a search bar (back button, text field, clear button) laid over the
// toolbar. The menu item given to setMenuItem opens it; typing reports onQueryTextChange, the IME
// action reports onQueryTextSubmit (closing the bar unless the listener returns true); back closes
// it. Shown/closed are reported to the SearchViewListener.
package com.miguelcatalan.materialsearchview;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;

public class MaterialSearchView extends FrameLayout {

  private final LinearLayout mSearchLayout;
  private final EditText mSearchSrcTextView;
  private final ImageButton mBackBtn;
  private final ImageButton mEmptyBtn;
  private boolean mIsSearchOpen;
  private CharSequence mOldQueryText;
  private MenuItem mMenuItem;
  private OnQueryTextListener mOnQueryChangeListener;
  private SearchViewListener mSearchViewListener;

  public interface OnQueryTextListener {
    boolean onQueryTextSubmit(String query);

    boolean onQueryTextChange(String newText);
  }

  public interface SearchViewListener {
    void onSearchViewShown();

    void onSearchViewClosed();
  }

  public MaterialSearchView(Context context) {
    this(context, null);
  }

  public MaterialSearchView(Context context, AttributeSet attrs) {
    // Here the attributes reach only FrameLayout; the library also reads its own search-bar
    // styling from them, and builds the bar from a layout with a suggestion list and voice button,
    // which this stub lacks.
    super(context, attrs);
    mSearchLayout = new LinearLayout(context);
    mSearchLayout.setOrientation(LinearLayout.HORIZONTAL);
    mSearchLayout.setGravity(Gravity.CENTER_VERTICAL);
    mSearchLayout.setBackgroundColor(Color.WHITE);
    mSearchLayout.setVisibility(GONE);
    mBackBtn = new ImageButton(context);
    mBackBtn.setImageResource(android.R.drawable.ic_menu_revert);
    mBackBtn.setBackgroundColor(Color.TRANSPARENT);
    mSearchSrcTextView = new EditText(context);
    mSearchSrcTextView.setSingleLine(true);
    mSearchSrcTextView.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
    mSearchSrcTextView.setBackgroundColor(Color.TRANSPARENT);
    mEmptyBtn = new ImageButton(context);
    mEmptyBtn.setImageResource(android.R.drawable.ic_menu_close_clear_cancel);
    mEmptyBtn.setBackgroundColor(Color.TRANSPARENT);
    mEmptyBtn.setVisibility(GONE);
    mSearchLayout.addView(mBackBtn, new LinearLayout.LayoutParams(
        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    mSearchLayout.addView(mSearchSrcTextView, new LinearLayout.LayoutParams(
        0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
    mSearchLayout.addView(mEmptyBtn, new LinearLayout.LayoutParams(
        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    addView(mSearchLayout, new LayoutParams(
        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

    mBackBtn.setOnClickListener(v -> closeSearch());
    mEmptyBtn.setOnClickListener(v -> mSearchSrcTextView.setText(null));
    mSearchSrcTextView.setOnEditorActionListener((v, actionId, event) -> {
      onSubmitQuery();
      return true;
    });
    mSearchSrcTextView.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        mEmptyBtn.setVisibility(TextUtils.isEmpty(s) ? GONE : VISIBLE);
        MaterialSearchView.this.onTextChanged(s);
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    });
  }

  private void onTextChanged(CharSequence newText) {
    if (mOnQueryChangeListener != null && !TextUtils.equals(newText, mOldQueryText)) {
      mOnQueryChangeListener.onQueryTextChange(newText.toString());
    }
    mOldQueryText = newText.toString();
  }

  private void onSubmitQuery() {
    CharSequence query = mSearchSrcTextView.getText();
    if (query != null && TextUtils.getTrimmedLength(query) > 0) {
      if (mOnQueryChangeListener == null
          || !mOnQueryChangeListener.onQueryTextSubmit(query.toString())) {
        closeSearch();
        mSearchSrcTextView.setText(null);
      }
    }
  }

  public void setOnQueryTextListener(OnQueryTextListener listener) {
    mOnQueryChangeListener = listener;
  }

  public void setOnSearchViewListener(SearchViewListener listener) {
    mSearchViewListener = listener;
  }

  public void setMenuItem(MenuItem menuItem) {
    this.mMenuItem = menuItem;
    mMenuItem.setOnMenuItemClickListener(item -> {
      showSearch();
      return true;
    });
  }

  public boolean isSearchOpen() {
    return mIsSearchOpen;
  }

  public void showSearch() {
    if (isSearchOpen()) {
      return;
    }
    mSearchSrcTextView.setText(null);
    // The bar appears at once here, with no reveal animation as in the library, so
    // onSearchViewShown is called straight away.
    mSearchLayout.setVisibility(VISIBLE);
    mSearchSrcTextView.requestFocus();
    InputMethodManager imm =
        (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
    if (imm != null) {
      imm.showSoftInput(mSearchSrcTextView, 0);
    }
    mIsSearchOpen = true;
    if (mSearchViewListener != null) {
      mSearchViewListener.onSearchViewShown();
    }
  }

  public void closeSearch() {
    if (!isSearchOpen()) {
      return;
    }
    mSearchSrcTextView.setText(null);
    mSearchSrcTextView.clearFocus();
    InputMethodManager imm =
        (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
    if (imm != null) {
      imm.hideSoftInputFromWindow(mSearchSrcTextView.getWindowToken(), 0);
    }
    mSearchLayout.setVisibility(GONE);
    mIsSearchOpen = false;
    if (mSearchViewListener != null) {
      mSearchViewListener.onSearchViewClosed();
    }
  }
}

package com.zalvatra.apurikakusu.mvp.ui.activity;

import com.zalvatra.apurikakusu.R;
import com.zalvatra.apurikakusu.base.BaseActivity;

import unnamed.AppDataStore;

/**
 * The main screen: hosts AppHideFragment with the hidden apps of the real space, the search view
 * the fragment hands its menu item to, and the two banner containers.
 */
public class SafeBoxActivity extends BaseActivity {
  /**
   * True in the decoy space (MockSpaceSafeBoxActivity); the fragment then shows the decoy's apps
   * and no banners.
   */
  public boolean isRestricted;

  @Override
  public int getLayoutId() {
    return R.layout.activity_safe_box;
  }

  @Override
  public void initViews() {
    showNavigationIcon = false;
    AppDataStore.setMockSpace(isRestricted);
  }

  /**
   * Whether a custom picture may be picked as this screen's wallpaper: not in the decoy space.
   */
  public boolean isPickerAllowed() {
    return !isRestricted;
  }
}

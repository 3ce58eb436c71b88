package com.zalvatra.apurikakusu.mvp.ui.activity;

import android.view.Menu;
import android.view.MenuItem;

import com.zalvatra.apurikakusu.R;
import com.zalvatra.apurikakusu.base.BaseActivity;
import com.zalvatra.apurikakusu.mvp.ui.fragment.AppHideFragment;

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
    component.inject(this);
    showNavigationIcon = false;
    AppDataStore.setMockSpace(isRestricted);
    if (getSupportFragmentManager().findFragmentById(R.id.safe_box_content) == null) {
      getSupportFragmentManager().beginTransaction()
          .replace(R.id.safe_box_content, new AppHideFragment())
          .commitNow();
    }
  }

  /**
   * Whether a custom picture may be picked as this screen's wallpaper: not in the decoy space.
   */
  public boolean isPickerAllowed() {
    return !isRestricted;
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    getMenuInflater().inflate(R.menu.safe_box, menu);
    return super.onCreateOptionsMenu(menu);
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    if (item.getItemId() == R.id.safe_box_sort) {
      openActivity(SortAppHideActivity.class);
      return true;
    } else if (item.getItemId() == R.id.safe_box_settings) {
      openActivity(SettingsActivity.class);
      return true;
    } else if (item.getItemId() == R.id.safe_box_my_apps) {
      openActivity(MyAppsActivity.class);
      return true;
    } else if (item.getItemId() == R.id.safe_box_about) {
      openActivity(AboutActivity.class);
      return true;
    }
    return super.onOptionsItemSelected(item);
  }
}

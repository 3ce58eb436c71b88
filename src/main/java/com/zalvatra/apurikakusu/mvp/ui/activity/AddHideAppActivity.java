/*
 * Screen where the user picks apps to hide. The tab fragments call onAppChecked after a row's
 * check mark flips; that keeps checkedApps up to date and shows its size as the toolbar title. The
 * button hands a copy of the list to HideAppPresenter.hideApps. The presenter reports back through
 * this view: showHideProgress while it works, then showHideResult or showError, both of which
 * close the loading dialog. The other view callbacks do nothing here.
 */
package com.zalvatra.apurikakusu.mvp.ui.activity;

import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import com.zalvatra.apurikakusu.R;
import com.zalvatra.apurikakusu.base.BaseActivity;
import com.zalvatra.apurikakusu.mvp.entity.AppInfo;
import com.zalvatra.apurikakusu.mvp.entity.HideAppSection;
import com.zalvatra.apurikakusu.mvp.ui.fragment.AppSelectFragment;
import com.zalvatra.apurikakusu.mvp.ui.fragment.AppSortFragment;
import com.zalvatra.apurikakusu.utils.ToastUtil;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import unnamed.HideAppPresenter;
import unnamed.HideAppSectionView;
import unnamed.HideAppTabPagerAdapter;
import unnamed.HideAppsChangedEvent;

/**
 * Picks apps to hide from two tabs (apps, system apps); the button hides the checked ones through
 * HideAppPresenter.hideApps, shows its "n/N" progress, then returns to the list, which reloads.
 */
public class AddHideAppActivity extends BaseActivity implements HideAppSectionView {
  /**
   * Package-private so AddHideAppActivityFieldSetter can write it; it must be set before initViews
   * reads it.
   */
  HideAppPresenter hideAppPresenter;
  /**
   * Kept in the order the apps were checked, and holds each item at most once because onAppChecked
   * removes before it adds.
   */
  private final List<AppInfo> checkedApps = new ArrayList<>();

  @Override
  public int getLayoutId() {
    return R.layout.activity_add_hide_app;
  }

  @Override
  public void initViews() {
    // Injection must come first: the next two lines use hideAppPresenter and would fail if it were
    // still null.
    component.inject(this);
    presenter = hideAppPresenter;
    presenter.attachView(this);
    List<Fragment> fragments = Arrays.asList(new AppSelectFragment(), new AppSortFragment());
    List<String> titles = Arrays.asList(getString(R.string.add_tab_apps), getString(R.string.add_tab_system));
    ViewPager viewPager = findViewById(R.id.vc);
    viewPager.setAdapter(new HideAppTabPagerAdapter(getSupportFragmentManager(), fragments, titles));
    ((TabLayout) findViewById(R.id.s6)).setupWithViewPager(viewPager);
    FloatingActionButton fab = findViewById(R.id.f_);
    fab.setOnClickListener(v -> hideCheckedApps());
  }

  @Override
  public void initListeners() {
    // The title shows how many apps are checked, starting at 0.
    toolbar.setTitle("0");
  }

  /** Called by the tabs after a row's check mark was toggled. */
  public void onAppChecked(AppInfo item) {
    if (item == null) {
      return;
    }
    // Remove then re-add covers both check and uncheck without making duplicates. AppInfo has no
    // equals, so remove only finds the same object.
    checkedApps.remove(item);
    if (item.isChecked()) {
      checkedApps.add(item);
    }
    // Example: check A, check B, uncheck A leaves [B], and the title reads 1.
    toolbar.setTitle(String.valueOf(checkedApps.size()));
  }

  private void hideCheckedApps() {
    if (checkedApps.isEmpty()) {
      ToastUtil.showShortToast(this, getString(R.string.add_pick_first));
      return;
    }
    // A copy is passed, so check changes made while the presenter works do not alter the list it
    // walks.
    hideAppPresenter.hideApps(new ArrayList<>(checkedApps));
  }

  /** Progress of hideApps: "n/N" and the percentage. */
  @Override
  public void showHideProgress(String progress, int percent) {
    // Example: progress "2/5" with percent 40 is formatted into the add_progress string.
    showLoadingWithMessage(getString(R.string.add_progress, progress, percent));
  }

  /** End of hideApps with the number of apps hidden. */
  @Override
  public void showHideResult(int hiddenCount) {
    hideLoading();
    // Zero hidden counts as failure: the screen stays open with the picks kept, so the user can
    // try again.
    if (hiddenCount > 0) {
      ToastUtil.showShortToast(this, getString(R.string.hq, hiddenCount));
      // Posted before finish so the list screen reloads; the event carries this task's id.
      EventBus.getDefault().post(new HideAppsChangedEvent(getTaskId()));
      finish();
    } else {
      ToastUtil.showLongToast(this, getString(R.string.add_failed));
    }
  }

  @Override
  public void showError(String errorMsg) {
    // Closes the loading dialog so the screen is usable again after the error.
    hideLoading();
    ToastUtil.showLongToast(this, errorMsg);
  }

  @Override
  public void showSections(List<HideAppSection> hideAppSectionList) {
  }

  @Override
  public void showAppActionResult(boolean success, int action, String packageName) {
  }

  @Override
  public void showAppActionProgress(int action) {
  }

  @Override
  public void showRestoreResult(boolean success) {
  }

  @Override
  public void showUnhideAllResult(int unhiddenCount) {
  }

  @Override
  public void onRootChecked(boolean isRoot) {
  }

  @Override
  public void showWorking() {
  }
}

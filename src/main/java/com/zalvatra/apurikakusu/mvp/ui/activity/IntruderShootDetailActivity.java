package com.zalvatra.apurikakusu.mvp.ui.activity;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import com.zalvatra.apurikakusu.R;
import com.zalvatra.apurikakusu.base.BaseFragment;
import com.zalvatra.apurikakusu.db.entity.IntruderShoot;
import com.zalvatra.apurikakusu.mvp.ui.fragment.IntruderPhotoFragment;
import com.zalvatra.apurikakusu.utils.ToastUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import unnamed.AppDataStore;
import unnamed.IntruderShootPresenter;
import unnamed.IntruderShootPresenterImpl;
import unnamed.IntruderShootView;

/**
 * Full-screen intruder photos in the order of the list screen, starting at
 * "extra_current_picture_position"; the menu deletes the photo shown (record and file).
 */
public class IntruderShootDetailActivity extends BasePhotoDetailActivity<IntruderShoot> implements IntruderShootView {
  IntruderShootPresenter presenter;

  @Override
  public int getLayoutId() {
    return R.layout.activity_intruder_shoot_detail;
  }

  @Override
  public void initViews() {
    // until ActivityComponent is in the build: what its inject(IntruderShootDetailActivity) sets
    IntruderShootDetailActivityFieldSetter.setPresenter(this, new IntruderShootPresenterImpl());
    presenter.attachView(this);
  }

  @Override
  public void initData() {
    presenter.loadIntruderShoots();
  }

  @Override
  public void showIntruderShoots(List<IntruderShoot> intruderShootList) {
    photos = new ArrayList<>(intruderShootList);
    photoCount = photos.size();
    currentPosition = Math.min(currentPosition, Math.max(0, photoCount - 1));
    setupPager(photos);
    updateTitle();
  }

  @Override
  List<BaseFragment> buildPageItems(List<IntruderShoot> photos) {
    pageItems = new ArrayList<>();
    for (IntruderShoot shoot : photos) {
      IntruderPhotoFragment fragment = new IntruderPhotoFragment();
      Bundle args = new Bundle();
      args.putParcelable("extra_item", shoot);
      fragment.setArguments(args);
      pageItems.add(fragment);
    }
    return pageItems;
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    getMenuInflater().inflate(R.menu.intruder_shoot_detail, menu);
    return true;
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    if (item.getItemId() == R.id.intruder_delete && photoCount > 0) {
      IntruderShoot shoot = photos.get(currentPosition);
      AppDataStore.getInstance().deleteIntruderShoot(shoot);
      new File(shoot.getImagePath()).delete();
      removeCurrentPhoto();
      return true;
    }
    return super.onOptionsItemSelected(item);
  }

  @Override
  public void showError(String errorMsg) {
    ToastUtil.showShortToast(errorMsg);
  }

  @Override
  protected void onDestroy() {
    presenter.detach();
    super.onDestroy();
  }
}

package com.zalvatra.apurikakusu.mvp.ui.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.zalvatra.apurikakusu.R;
import com.zalvatra.apurikakusu.base.BaseActivity;
import com.zalvatra.apurikakusu.mvp.entity.ImageBucket;
import com.zalvatra.apurikakusu.mvp.ui.adapter.LocalAlbumAdapter;
import com.zalvatra.apurikakusu.utils.SnackbarUtil;

import java.util.List;

import unnamed.ImageBucketPresenterImpl;
import unnamed.ImageBucketView;

/**
 * The media store's image albums. An album opens SelectEncryptFileActivity on its pictures; the
 * picker extras (wallpaper, app-hide wallpaper, avatar) are passed on, and in picker mode this
 * screen closes once the album is opened.
 */
public class LocalAlbumActivity extends BaseActivity implements ImageBucketView {
  private static final String[] PICKER_EXTRAS = {
      "extra_choose_wallpaper", "extra_choose_app_hide_wallpaper", "extra_choose_avatar"};

  LocalAlbumAdapter adapter;
  ImageBucketPresenterImpl bucketPresenter;
  private RecyclerView recyclerView;

  @Override
  public int getLayoutId() {
    return R.layout.local_album;
  }

  @Override
  public void initViews() {
    component.inject(this);
    recyclerView = findViewById(R.id.op);
    recyclerView.setLayoutManager(new LinearLayoutManager(this));
    recyclerView.setAdapter(adapter);
  }

  @Override
  public void initListeners() {
    toolbar.setTitle(R.string.st_albums);
    adapter.setOnItemClickListener((quickAdapter, view, position) -> openAlbum(adapter.getItem(position)));
  }

  @Override
  public void initData() {
    presenter = bucketPresenter;
    presenter.attachView(this);
    bucketPresenter.start();
  }

  private void openAlbum(ImageBucket bucket) {
    Intent intent = new Intent(this, SelectEncryptFileActivity.class);
    intent.putExtra("extra_bucket_id", bucket.bucketId);
    intent.putExtra("extra_album_name", bucket.bucketName);
    intent.putExtra("extra_file_type", 1);
    boolean picker = false;
    for (String extra : PICKER_EXTRAS) {
      boolean value = getIntent().getBooleanExtra(extra, false);
      intent.putExtra(extra, value);
      picker |= value;
    }
    startActivity(intent);
    if (picker) {
      finish();
    }
  }

  @Override
  public void showImageBuckets(List<ImageBucket> buckets) {
    adapter.setNewData(buckets);
    if (buckets.isEmpty()) {
      adapter.setEmptyView(R.layout.cq, (ViewGroup) recyclerView.getParent());
    }
  }

  @Override
  public void showLoading() {
  }

  @Override
  public void hideLoading() {
    findViewById(R.id.o5).setVisibility(View.GONE);
  }

  @Override
  public void showError(String errorMsg) {
    hideLoading();
    SnackbarUtil.showLongSnackbar(this, toolbar, errorMsg);
  }
}

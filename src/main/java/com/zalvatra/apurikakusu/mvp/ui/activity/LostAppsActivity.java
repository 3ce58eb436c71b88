package com.zalvatra.apurikakusu.mvp.ui.activity;

import android.content.pm.PackageInfo;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.blankj.utilcode.utils.ShellUtils;
import com.zalvatra.apurikakusu.R;
import com.zalvatra.apurikakusu.base.BaseActivity;
import com.zalvatra.apurikakusu.mvp.entity.AppInfo;
import com.zalvatra.apurikakusu.mvp.ui.adapter.AddHideAppAdapter;
import com.zalvatra.apurikakusu.utils.AppActions;
import com.zalvatra.apurikakusu.utils.DeviceAdminUtil;
import com.zalvatra.apurikakusu.utils.RootUtil;
import com.zalvatra.apurikakusu.utils.RxTransformers;
import com.zalvatra.apurikakusu.utils.ToastUtil;
import com.zalvatra.apurikakusu.widgets.DividerItemDecoration;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import io.reactivex.Observable;
import unnamed.AppDataStore;
import unnamed.AppInfoView;
import unnamed.AppListPresenter;

/**
 * Apps that are hidden or disabled on the device but no longer in the hidden-app list (for
 * example after the list was lost); the checked ones are shown again.
 */
public class LostAppsActivity extends BaseActivity implements AppInfoView {
  AddHideAppAdapter adapter;
  AppListPresenter appListPresenter;
  private RecyclerView recyclerView;

  @Override
  public int getLayoutId() {
    return R.layout.activity_lost_apps;
  }

  @Override
  public void initViews() {
    component.inject(this);
    presenter = appListPresenter;
    presenter.attachView(this);
    recyclerView = findViewById(R.id.op);
    recyclerView.setLayoutManager(new LinearLayoutManager(this));
    recyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
    recyclerView.setAdapter(adapter);
    adapter.setOnItemClickListener((a, view, position) -> {
      AppInfo item = adapter.getItem(position);
      if (item != null) {
        item.setChecked(!item.isChecked());
        adapter.notifyItemChanged(position);
      }
    });
    FloatingActionButton fab = findViewById(R.id.fl);
    fab.setOnClickListener(v -> restoreCheckedApps());
  }

  @Override
  public void initListeners() {
    toolbar.setTitle(R.string.bo);
  }

  @Override
  public void initData() {
    appListPresenter.loadInstalledApps();
  }

  @Override
  public void showAppInfos(List<AppInfo> infos) {
    Set<String> visible = new HashSet<>();
    for (PackageInfo info : getPackageManager().getInstalledPackages(0)) {
      visible.add(info.packageName);
    }
    boolean deviceOwner = DeviceAdminUtil.isManagedByDevicePolicy(this);
    List<AppInfo> lost = new ArrayList<>();
    for (AppInfo info : infos) {
      String pkg = info.getPackageName();
      boolean hidden = !visible.contains(pkg) || !info.getApplicationInfo().enabled
          || deviceOwner && DeviceAdminUtil.isAppHidden(pkg);
      if (hidden && !AppDataStore.getInstance().isAppHidden(pkg)) {
        lost.add(info);
      }
    }
    adapter.setNewData(lost);
    adapter.setEmptyView(R.layout.cv, (ViewGroup) recyclerView.getParent());
  }

  private void restoreCheckedApps() {
    List<AppInfo> checked = new ArrayList<>();
    for (AppInfo info : adapter.getData()) {
      if (info.isChecked()) {
        checked.add(info);
      }
    }
    boolean deviceOwner = DeviceAdminUtil.isManagedByDevicePolicy(this);
    addSubscription(Observable.fromCallable(() -> {
      int restored = 0;
      for (AppInfo info : checked) {
        String pkg = info.getPackageName();
        boolean ok;
        if (deviceOwner) {
          ok = DeviceAdminUtil.setAppHidden(pkg, false);
        } else {
          // enabled again for either hide mode: "pm enable" and "pm unhide"
          ok = AppActions.isSuccess(ShellUtils.execCmd(RootUtil.getCommandForState(1) + pkg, true));
          ok |= AppActions.isSuccess(ShellUtils.execCmd(RootUtil.getCommandForState(0) + pkg, true));
        }
        if (ok) {
          restored++;
        }
      }
      return restored;
    }).compose(RxTransformers.applySchedulers()).subscribe(count -> {
      ToastUtil.showShortToast(this, getString(R.string.lost_restored, count));
      appListPresenter.loadInstalledApps();
    }, e -> ToastUtil.showLongToast(this, getString(R.string.ft, e.toString()))));
  }

  @Override
  public void showError(String errorMsg) {
    hideLoading();
    ToastUtil.showLongToast(this, errorMsg);
  }
}

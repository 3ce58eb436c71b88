/*
 * Lists files of one type and works in one of two modes chosen by intent extras. In picker mode
 * (wallpaper, app-hide wallpaper or avatar), tapping an image copies it to the matching storage
 * path, saves the setting, posts refresh events and closes; for the avatar it first runs a crop
 * activity. Otherwise the screen is a multi-select list: taps toggle FileInfo's checked flag and
 * selectedFiles, the toolbar shows "selected/total", a menu item selects or clears all, and the
 * floating button posts the selection as FileListParams on EventBus. The presenter loads the data
 * and reports back through showFiles(), showError() and hideLoading().
 */
package com.zalvatra.apurikakusu.mvp.ui.activity;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.utils.ConvertUtils;
import com.blankj.utilcode.utils.FileUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zalvatra.apurikakusu.R;
import com.zalvatra.apurikakusu.base.BaseActivity;
import com.zalvatra.apurikakusu.mvp.entity.FileInfo;
import com.zalvatra.apurikakusu.mvp.ui.adapter.SelectEncryptFileAdapter;
import com.zalvatra.apurikakusu.utils.AppActions;
import com.zalvatra.apurikakusu.utils.SharedPrefs;
import com.zalvatra.apurikakusu.utils.SnackbarUtil;
import com.zalvatra.apurikakusu.utils.StoragePaths;
import com.zalvatra.apurikakusu.utils.ToastUtil;
import com.zalvatra.apurikakusu.widgets.CheckBox;
import com.zalvatra.apurikakusu.widgets.DividerItemDecoration;
import com.zalvatra.apurikakusu.widgets.GridSpacingItemDecoration;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import unnamed.AppHideWallpaperChangedEvent;
import unnamed.AvatarChangedEvent;
import unnamed.FileInfoPresenterImpl;
import unnamed.FileInfoView;
import unnamed.FileListParams;
import unnamed.LogUtils;
import unnamed.RefreshEvent;
import unnamed.WallpaperChangedEvent;

public class SelectEncryptFileActivity extends BaseActivity implements FileInfoView {
    FileInfoPresenterImpl fileInfoPresenter;
    @BindView(R.id.op)
    RecyclerView mRecyclerView;
    @BindView(R.id.fl)
    FloatingActionButton mFabBtn;
    @BindView(R.id.o5)
    LinearLayout mProgressGroup;
    SelectEncryptFileAdapter adapter;
    /**
     * True when selectedFiles holds every adapter item. It decides the menu icon and what
     * toggleSelectAll() does next.
     */
    private boolean allSelected;
    /**
     * Set when the user leaves through home or back, so onStop() can tell that apart from the
     * activity merely going to the background.
     */
    private boolean exiting;
    private MenuItem menuItem;
    /**
     * Items checked in select mode, in tap order. selectAll() empties and refills it, and
     * onClick() sends it.
     */
    private List<FileInfo> selectedFiles = new ArrayList<>();
    /**
     * Read from "extra_file_type" with a default of 1. The value 1 means the image grid and bucket
     * search; any other value means a list loaded by type.
     */
    private int fileType;
    private boolean chooseAppHideWallpaper;
    private boolean chooseWallpaper;
    private boolean chooseAvatar;

    @Override
    public void initViews() {
        // initData() reads fileInfoPresenter, so this inject call has to come first.
        component.inject(this);
    }

    @Override
    public void initData() {
        presenter = fileInfoPresenter;
        presenter.attachView(this);
    }

    @Override
    public void initListeners() {
        // The picker flags must be read before isPickerMode(), isSelectMode() and
        // initRecyclerView(), which all depend on them.
        chooseWallpaper = getIntent().getBooleanExtra("extra_choose_wallpaper", false);
        chooseAppHideWallpaper = getIntent().getBooleanExtra("extra_choose_app_hide_wallpaper", false);
        chooseAvatar = getIntent().getBooleanExtra("extra_choose_avatar", false);
        if (isPickerMode()) {
            // Picker mode titles the screen with the album name and hides the floating button,
            // because a single tap completes the pick.
            toolbar.setTitle(getIntent().getStringExtra("extra_album_name"));
            mFabBtn.setVisibility(View.GONE);
        }
        // Must be read before initRecyclerView(), which chooses the layout and loading call from
        // it.
        fileType = getIntent().getIntExtra("extra_file_type", 1);
        LogUtils.d((Object) ("file type: " + fileType));
        initRecyclerView();
        // The tint comes from "accent_color", with R.color.cb as the fallback.
        mFabBtn.setBackgroundTintList(ColorStateList.valueOf(SharedPrefs.
                getInt("accent_color", getResources().
                        getColor(R.color.cb))));
    }

    private void initRecyclerView() {
        mRecyclerView.setHasFixedSize(true);
        if (fileType == 1) {
            // Images get a 3-column grid with 1dp spacing; other types get a vertical list with
            // dividers.
            mRecyclerView.setLayoutManager(new GridLayoutManager(this, 3));
            mRecyclerView.addItemDecoration(new GridSpacingItemDecoration(
                    ConvertUtils.dp2px(this, 1.0F), 3));
        } else {
            mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
            mRecyclerView.addItemDecoration(new DividerItemDecoration(this, 1));
        }
        adapter = new SelectEncryptFileAdapter(fileType);
        adapter.setGridMode(isImageType());
        adapter.setCheckable(isPickerMode());
        if (1 != fileType) {
            adapter.openLoadAnimation(3); //动画
        }
        mRecyclerView.setAdapter(adapter);
        if (isSelectMode()) {
            // In select mode the title stays blank until showFiles() writes "0/total".
            toolbar.setTitle("");
        }
        if (isImageType()) {
            // Images load by the "extra_bucket_id" extra; other types load by fileType alone.
            fileInfoPresenter.searchFiles(getIntent().getStringExtra("extra_bucket_id"));
        } else {
            fileInfoPresenter.loadFiles(fileType);
        }
        initItemListeners();
    }

    private boolean isSelectMode() {
        return !chooseWallpaper && !chooseAppHideWallpaper && !chooseAvatar;
    }

    private boolean isPickerMode() {
        return chooseWallpaper || chooseAppHideWallpaper || chooseAvatar;
    }

    private void initItemListeners() {
        // Child-view clicks run the same selection logic but without the updateItemCheck() call
        // that whole-row taps make.
        adapter.setOnItemChildClickListener((adapter, view, position) -> onFileClicked(adapter, position));

        adapter.setOnItemClickListener((adapter, view, position) -> {
            FileInfo info = onFileClicked(adapter, position);
            // Null means getItem() threw, so there is nothing to update.
            if (info == null) {
                return;
            }
            // onFileClicked() has already flipped isChecked(), so this shows the new state.
            updateItemCheck(position, info, info.isChecked());
        });

    }

    private void updateItemCheck(int position, FileInfo info, boolean checked) {
        if (isImageType()) {
            // getViewByPosition returns null when the row is off screen. In that case
            // notifyItemChanged rebinds the row from the FileInfo instead.
            CheckBox checkBox = (CheckBox) adapter.getViewByPosition(mRecyclerView, position, R.id.ci);
            if (checkBox != null) {
                checkBox.setChecked(checked);
            } else {
                adapter.notifyItemChanged(position);
            }
        } else {
            // Non-image rows show their state through two icons, and both are passed to the
            // adapter to swap.
            ImageView icoCheck = (ImageView) adapter.getViewByPosition(mRecyclerView, position, R.id.fu);
            ImageView ivNotCheck = (ImageView) adapter.getViewByPosition(mRecyclerView, position, R.id.fx);
            if (icoCheck != null) {
                adapter.updateCheckState(icoCheck, ivNotCheck, info);
            } else {
                adapter.notifyItemChanged(position);
            }
        }
    }

    private boolean isImageType() {
        return 1 == fileType;
    }

    private FileInfo onFileClicked(BaseQuickAdapter adapter, int position) {
        FileInfo item;
        try {
            // Any exception from getItem(), such as a position no longer in the data, is logged
            // and treated as no item.
            item = (FileInfo) adapter.getItem(position);
        } catch (Exception e) {
            LogUtils.e(e.toString());
            return null;
        }
        if (item != null) {
            LogUtils.d((Object) ("position: " + position + "  ,item：" + item.toString()));
            if (chooseAppHideWallpaper) { //应用隐藏壁纸
                // The old copy is deleted before copying, so the fixed path holds only the newly
                // picked file. Type 2 and the path are then stored, and both events tell listeners
                // to reload.
                FileUtils.deleteFile(StoragePaths.getAppHideWallpaperPath());
                FileUtils.copyFile(item.getOriginPath(), StoragePaths.getAppHideWallpaperPath());
                SharedPrefs.putInt("app_hide_wallpaper_type", 2);
                SharedPrefs.putString("app_hide_wallpaper_path", StoragePaths.getAppHideWallpaperPath());
                EventBus.getDefault().post(new AppHideWallpaperChangedEvent());
                EventBus.getDefault().post(new RefreshEvent());
                finish();
            } else if (chooseWallpaper) {
                FileUtils.deleteFile(StoragePaths.getCustomWallpaperPath());
                FileUtils.copyFile(item.getOriginPath(), StoragePaths.getCustomWallpaperPath());
                SharedPrefs.putInt("wallpaper_type", 2);
                SharedPrefs.putString("wallpaper_path", StoragePaths.getCustomWallpaperPath());
                EventBus.getDefault().post(new WallpaperChangedEvent());
                EventBus.getDefault().post(new RefreshEvent());
                finish();
            } else if (chooseAvatar) {
                // The avatar is not saved here. The crop activity writes to the avatar path, and
                // onActivityResult with request 1001 records it.
                startCropIntent(1001,
                        StoragePaths.getFileUri(this, new File(item.getOriginPath())), StoragePaths.getAccountAvatarPath());
            } else {
                // Flip the flag, then keep selectedFiles in step with it.
                item.setChecked(!item.isChecked());
                if (item.isChecked()) {
                    selectedFiles.add(item);
                } else {
                    selectedFiles.remove(item);
                }
                // Example: with 4 of 5 items checked this gives false; the fifth tap gives true,
                // and the menu icon flips to the all-selected one.
                allSelected = selectedFiles.size() == adapter.getData().size();
                updateMenuIcon();
            }
        }
        return item;
    }

    private void startCropIntent(int requestCode, Uri srcUri, String saveUri) {
        Intent intent = AppActions.createCropIntent(this, srcUri, saveUri, 1);
        // If no app handles the crop intent, a toast is shown and the picker stays open.
        if (intent.resolveActivity(getPackageManager()) != null) {
            startActivityForResult(intent, requestCode);
        } else {
            ToastUtil.showLongToast(this, getString(R.string.f0));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed crop leaves the stored avatar path untouched.
        if (resultCode != RESULT_OK) return;
        switch (requestCode) {
            case 1001:
                // Records the same path that was given to the crop intent, then notifies listeners
                // and closes.
                SharedPrefs.putString("account_avatar_path", StoragePaths.getAccountAvatarPath());
                EventBus.getDefault().post(new RefreshEvent());
                EventBus.getDefault().post(new AvatarChangedEvent());
                finish();
                break;
        }
    }

    private void updateMenuIcon() {
        menuItem.setIcon(allSelected ? R.mipmap.m :
                R.mipmap.s);
        if (isSelectMode()) {
            // Example: 2 of 10 files selected shows "2/10".
            toolbar.setTitle(selectedFiles.size() + "/" + adapter.getData().size());
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        if (isSelectMode()) { //支持全选
            // Only select mode gets the select-all menu; picker mode has no menu item.
            getMenuInflater().inflate(R.menu.c, menu);
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        if (isPickerMode()) {
            return super.onPrepareOptionsMenu(menu);
        }
        // The item is cached here for updateMenuIcon() each time the menu is prepared.
        menuItem = menu.findItem(R.id.qc);
        if (adapter == null || menuItem == null) {
            return super.onPrepareOptionsMenu(menu);
        }
        // The item is hidden while the list is empty, so select-all cannot run with no data.
        if (adapter.getData().size() == 0) {
            menuItem.setVisible(false);
        } else {
            menuItem.setVisible(true);
        }
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        super.onOptionsItemSelected(item);
        switch (item.getItemId()) {
            case android.R.id.home:
                // exiting is set before finish() so the onStop() that follows does not post
                // RefreshEvent.
                exiting = true;
                finish();
                break;
            case R.id.qc:
                toggleSelectAll();
                break;
        }
        // Returns true for every item, including items neither case handles.
        return true;
    }

    private void toggleSelectAll() {
        // The flag and every item's checked state change together, so the next toggle does the
        // opposite.
        allSelected = !allSelected;
        selectAll(allSelected);
        updateMenuIcon();
    }

    private void selectAll(boolean select) {
        // Clearing first means selecting all cannot add duplicates, and clearing all leaves the
        // list empty.
        selectedFiles.clear();
        List<FileInfo> data = adapter.getData();
        for (int i = 0; i < data.size(); i++) {
            FileInfo info = data.get(i);
            info.setChecked(select);
            if (select) {
                selectedFiles.add(info);
            }
            updateItemCheck(i, info, select);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public int getLayoutId() {
        return R.layout.an;
    }

    @OnClick(R.id.fl)
    public void onClick() {
        // Nothing is posted when no file is checked, and the activity stays open.
        if (selectedFiles.size() == 0) {
            SnackbarUtil.showShortToast(getString(R.string.iz));
            return;
        }
        // Posts the selection together with getTaskId() as one FileListParams event, then closes.
        EventBus.getDefault().post(new FileListParams(selectedFiles, getTaskId()));
        finish();
    }

    @Override
    public void showLoading() {
    }

    @Override
    public void hideLoading() {
        mProgressGroup.setVisibility(View.GONE);
    }

    @Override
    public void showError(String msg) {
        // Hides the progress group first so the error does not appear under it.
        hideLoading();
        SnackbarUtil.showLongSnackbar(this, toolbar, msg);
    }

    @Override
    public void showFiles(List<FileInfo> data) {
        adapter.setNewData(data);
        // A null list skips the empty view; only an empty list shows it.
        if (data != null && data.size() == 0) {
            adapter.setEmptyView(R.layout.cq, (ViewGroup) mRecyclerView.getParent());
            // With no files the floating button is hidden, since there is nothing to select.
            mFabBtn.hide();
        }
        if (isSelectMode()) {
            toolbar.setTitle("0" + "/" + adapter.getData().size());
        }
        // Rebuilds the menu so onPrepareOptionsMenu() sees the loaded data and shows or hides
        // select-all.
        supportInvalidateOptionsMenu();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Set after super.onBackPressed() finishes the activity. onStop() runs later, so it still
        // sees true.
        exiting = true;
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Applies only in wallpaper-pick mode: leaving the screen any way other than home or back,
        // such as the app going to the background, posts RefreshEvent and closes the picker.
        if (chooseWallpaper && !exiting) {
            EventBus.getDefault().post(new RefreshEvent());
            finish();
        }
    }
}

/*
 * Hosts the app-hiding preferences: a shortcut-mark switch, the hide mode, the auto-hide
 * condition, desktop shortcut creation and a one-tap unhide of every hidden app. Each choice is
 * stored in SharedPrefs, and the summary TextViews are refreshed from those same keys after every
 * dialog selection. Unhiding runs as an Observable that walks the stored hidden apps, clears each
 * hidden state through DeviceAdminUtil and removes records that are now visible. Device admin is
 * then removed. Shortcut creation uses ShortcutManager pin requests on API 26 and above, and the
 * launcher install broadcast below that.
 */
package com.zalvatra.apurikakusu.mvp.ui.activity;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Icon;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.zalvatra.apurikakusu.R;
import com.zalvatra.apurikakusu.base.BaseActivity;
import com.zalvatra.apurikakusu.db.entity.HideApp;
import com.zalvatra.apurikakusu.utils.DeviceAdminUtil;
import com.zalvatra.apurikakusu.utils.RxTransformers;
import com.zalvatra.apurikakusu.utils.SharedPrefs;
import com.zalvatra.apurikakusu.utils.SnackbarUtil;
import com.zalvatra.apurikakusu.utils.ToastUtil;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import unnamed.AppDataStore;
import unnamed.HideAppsChangedEvent;
import unnamed.LogUtils;

/**
 * 应用设置界面 包括自动隐藏，快捷方式，桌面显示等
 */
public class AppHideSettingActivity extends BaseActivity{


    @BindView(R.id.qh)


    Switch mShortcutMarkSwitch;
    /**
     * Row holding the switch; it is hidden on API 26 and above, where the switch is never
     * initialised.
     */
    @BindView(R.id.qg)
    LinearLayout mShortcutMarkParent;
    @BindView(R.id.dk)
    TextView mCurrentHideModeTv;
    @BindView(R.id.h6)
    RelativeLayout mHideModeGroup;
    @BindView(R.id.dg)
    TextView mCurrentAutoHideConditionTv;

    @Override
    public int getLayoutId() {
        return R.layout.a9;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initViews() {

    }

    @Override
    public void initListeners() {
        toolbar.setTitle(R.string.bn);

        // Only below API 26 does the switch load its saved value, defaulting to true, and save
        // each change.
        if (Build.VERSION.SDK_INT >= 26) {
            mShortcutMarkParent.setVisibility(View.GONE);
        } else {
            mShortcutMarkSwitch.setChecked(SharedPrefs.getBoolean("shortcut_mark", true));
            mShortcutMarkSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
                LogUtils.d("shortcut mark：" + isChecked);
                SharedPrefs.putBoolean("shortcut_mark", isChecked);
            });
        }


        updateAutoHideConditionText();

        // Below API 21 the hide mode row is hidden and its summary text is never filled in.
        if (Build.VERSION.SDK_INT < 21) {
            mHideModeGroup.setVisibility(View.GONE);
        } else {
            updateHideModeText();
        }
    }

    @Override
    public void initData() {

    }

    private void updateAutoHideConditionText() {
        String autoHideConditionText = getAutoHideConditionText();
        mCurrentAutoHideConditionTv.setText(autoHideConditionText);
    }

    private void updateHideModeText() {
        String hideModeText = getHideModeText();
        mCurrentHideModeTv.setText(hideModeText);
    }

    @NonNull
    private String getAutoHideConditionText() {
        String autoHideConditionText = "";
        // Stored values 0 to 4 map to the dialog items in the same order. 1 is the default, and
        // any other number leaves the summary empty.
        switch (SharedPrefs.getInt("auto_hide_condition", 1)) {
            case 0:
                autoHideConditionText = getString(R.string.lf);
                break;
            case 1:
                autoHideConditionText = getString(R.string.q9);
                break;
            case 2:
                autoHideConditionText = getString(R.string.ar);
                break;
            case 3:
                autoHideConditionText = getString(R.string.d4);
                break;
            case 4:
                autoHideConditionText = getString(R.string.f6);
                break;
        }
        return autoHideConditionText;
    }

    @NonNull
    private String getHideModeText() {
        String hideModeText = "";
        // Hide mode is stored 1-based: only 1 and 2 have text, and any other value yields an empty
        // summary.
        switch (SharedPrefs.getInt("app_hide_mode", 1)) {
            case 1:
                hideModeText = getString(R.string.dc);
                break;
            case 2:
                hideModeText = getString(R.string.gv);
                break;
        }
        return hideModeText;
    }


    @OnClick({R.id.bm, R.id.qf, R.id.h6, R.id.gy, R.id.gx, R.id.c_})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.qf:
                // Tapping the row flips the switch, which triggers its change listener and so
                // saves the new value.
                mShortcutMarkSwitch.setChecked(!mShortcutMarkSwitch.isChecked());
                break;
            case R.id.h6:
                showHideModeDialog();
                break;
            case R.id.gy:
                createShortcut(false);
                break;
            case R.id.gx:
                createShortcut(true);
                break;
            case R.id.bm:
                showAutoHideConditionDialog();
                break;
            case R.id.c_:
                showUnhideAllDialog();
                break;
        }
    }

    private void showUnhideAllDialog() {
        // Unhiding requires the app to be under device policy control; without it a message is
        // shown and no dialog opens.
        if (!DeviceAdminUtil.isManagedByDevicePolicy(this)) {
            SnackbarUtil.showLongSnackbar(this, toolbar, getString(R.string.m7));
            return;
        }
        new AlertDialog.Builder(this)
                .setTitle(R.string.ch)
                .setMessage(R.string.ci)
                .setPositiveButton(R.string.rr, (dialog, which) -> unhideAllApps())
                .setNegativeButton(R.string.cg, null)
                .create()
                .show();
    }

    /**
     * 取消隐藏所有隐藏的程序
     */
    private void unhideAllApps() {
        // The list is read and processed inside the subscribe block. The work starts only when
        // subscribe is called below, and it follows the schedulers set by
        // RxTransformers.applySchedulers.
        Observable.create((ObservableOnSubscribe<Integer>) e -> {
            List<HideApp> hiddenApps;
            hiddenApps = AppDataStore.getInstance().getHideAppsSorted();
            for (HideApp hiddenApp : hiddenApps) {
                LogUtils.d("start unhide app : " + hiddenApp.toString());
                DeviceAdminUtil.setAppHidden(hiddenApp.getPackageName(), false);
                //判断程序是否已经不是隐藏状态，若是则删除记录
                if (DeviceAdminUtil.isShownByPolicy(true, hiddenApp.getPackageName())) {
                    // A record is deleted only when its package reports as shown after the call. A
                    // package that is still hidden keeps its record, so a later run walks it
                    // again.
                    AppDataStore.getInstance().deleteHideApp(hiddenApp);
                }
            }
            // Emits the number of records visited, not the number deleted; for example, three
            // stored apps with one still hidden still emits 3.
            e.onNext(hiddenApps.size());
            e.onComplete();
        }).compose(RxTransformers.applySchedulers())
                .subscribe(new Observer<Integer>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // The disposable is registered with the activity, and the loading message
                        // is shown before the work runs.
                        addSubscription(d);
                        showLoadingWithMessage(getString(R.string.ou));
                    }

                    @Override
                    public void onNext(@NonNull Integer integer) {
                        handleCount(integer);
                    }

                    private void handleCount(@NonNull Integer integer) {
                        // The change event, tagged with this task's id, is posted only when at
                        // least one record existed.
                        if (integer > 0) {
                            EventBus.getDefault().post(new HideAppsChangedEvent(getTaskId()));
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.e(e.toString());
                        // Both error and completion end in onFinished, so loading is hidden,
                        // device admin is removed and the same snackbar appears on either path.
                        onFinished();
                    }

                    @Override
                    public void onComplete() {
                        onFinished();
                    }

                    private void onFinished() {
                        hideLoading();
                        DeviceAdminUtil.removeDeviceAdmin(AppHideSettingActivity.this);
                        SnackbarUtil.showShortSnackbar(AppHideSettingActivity.this, toolbar, getString(R.string.cf));

                    }
                });
    }

    /**
     * 选择隐藏模式
     */
    private void showHideModeDialog() {
        final String items[] = {getString(R.string.dc), getString(R.string.gv)};
        // The stored mode is 1-based while list indexes start at 0: mode 2 preselects index 1, and
        // picking index 0 stores 1.
        int which = SharedPrefs.getInt("app_hide_mode", 1);
        new MaterialDialog.Builder(this)
                .title(R.string.ht)
                .items(items)
                .itemsCallbackSingleChoice(which - 1, (dialog, view, which1, text) -> {
                    LogUtils.d("which: " + which1 + " ,text: " + text);
                    SharedPrefs.putInt("app_hide_mode", 1 + which1);
                    updateHideModeText();
                    return true;
                })
                .positiveText(getString(R.string.rr))
                .show();
    }

    /**
     * 创建桌面快捷方式
     */
    private void createShortcut(boolean isFakeLock) {
        // isFakeLock chooses the label, icon and target activity; the API level only chooses how
        // the shortcut is requested.
        if (Build.VERSION.SDK_INT >= 26) {
            requestPinShortcut(isFakeLock);
        } else {
            createLegacyShortcut(isFakeLock);
        }
    }

    private void createLegacyShortcut(boolean isFakeLock) {
        // Once the user has pressed the negative button, later calls skip the prompt and broadcast
        // directly.
        if (SharedPrefs.getBoolean("shortcut_permission_not_need_prompt", false)) {
            sendInstallShortcutBroadcast(isFakeLock);
            return;
        }
        new AlertDialog.Builder(this).setTitle(R.string.s9)
                .setMessage(getString(R.string.le, getString(R.string.mm)))
                .setPositiveButton(R.string.px, (dialog, which) -> sendInstallShortcutBroadcast(isFakeLock))
                .setNegativeButton(R.string.m4, (dialog, which) -> {
                    // Both buttons send the broadcast; this one also records that the prompt
                    // should not appear again.
                    SharedPrefs.putBoolean("shortcut_permission_not_need_prompt", true);
                    sendInstallShortcutBroadcast(isFakeLock);
                })
                .create()
                .show();
    }

    private void sendInstallShortcutBroadcast(boolean isFakeLock) {
        Intent shortcutIntent = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
        // Asks the launcher not to add a second copy of an existing shortcut.
        shortcutIntent.putExtra("duplicate", false);
        shortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_NAME, isFakeLock ? getString(R.string.mk) : getString(R.string.mm));
        shortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_ICON, BitmapFactory.decodeResource(getResources(), isFakeLock ? R.mipmap.as : R.mipmap.ar));
        shortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, shortcutIntent);
        // The launch target is a MAIN/LAUNCHER intent for the chosen shortcut activity.
        Intent putShortMaker = new Intent(Intent.ACTION_MAIN);
        putShortMaker.setClass(this, isFakeLock ? HideAllFakeShortCutActivity.class : HideAllShortCutActivity.class);
        putShortMaker.addCategory(Intent.CATEGORY_LAUNCHER);
        // Stores the launch intent under EXTRA_SHORTCUT_INTENT, replacing the value put under that
        // key earlier.
        shortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, putShortMaker);
        sendBroadcast(shortcutIntent);
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    private void requestPinShortcut(boolean isFakeLock) {
        try {
            ShortcutManager shortcutManager = (ShortcutManager) getSystemService(Context.SHORTCUT_SERVICE);
            // When the manager is absent or pinning is unsupported, nothing happens and no message
            // is shown.
            if (shortcutManager != null && shortcutManager.isRequestPinShortcutSupported()) {
                Intent intent = new Intent(this, isFakeLock ? HideAllFakeShortCutActivity.class : HideAllShortCutActivity.class);
                intent.setAction(Intent.ACTION_VIEW);
                Bitmap icon;
                if (isFakeLock) {
                    icon = BitmapFactory.decodeResource(getResources(), R.mipmap.as);
                } else {
                    icon = BitmapFactory.decodeResource(getResources(), R.mipmap.ar);
                }
                // Each variant has its own fixed id, so the two shortcuts are separate entries,
                // and re-pinning one reuses the same id.
                ShortcutInfo pinShortcutInfo = new ShortcutInfo.Builder(this, isFakeLock ? "1001" : "1002")
                        .setIcon(Icon.createWithBitmap(icon))
                        .setShortLabel(isFakeLock ? getString(R.string.mk) : getString(R.string.mm))
                        .setIntent(intent)
                        .build();

                //快捷方式固定成功后回调
                PendingIntent shortcutCallbackIntent = PendingIntent.getBroadcast(this, 0, new Intent(this, MyReceiver.class), PendingIntent.FLAG_UPDATE_CURRENT);
                // The PendingIntent's sender is handed to the system for the callback.
                // FLAG_UPDATE_CURRENT with request code 0 means repeated calls reuse one
                // PendingIntent.
                shortcutManager.requestPinShortcut(pinShortcutInfo, shortcutCallbackIntent.getIntentSender());
            }
        } catch (Exception e) {
            LogUtils.e(e.toString());
            // Any exception from the request is logged, and its text is shown in a long toast.
            ToastUtil.showLongToast(getString(R.string.ft, e.toString()));
        }
    }

    public class MyReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only logs; the callback changes no state.
            LogUtils.i("onReceive: ");
        }
    }

    /**
     * 长时间无解锁 自动隐藏
     */
    private void showAutoHideConditionDialog() {

        // The order of these items must match the cases in getAutoHideConditionText.
        final String items[] = {getString(R.string.lf), getString(R.string.q9), getString(R.string.ar), getString(R.string.d4), getString(R.string.f6)};
        // Unlike hide mode, this value is stored as the list index itself, so the index and the
        // stored number are the same, with 1 as the default.
        int which = SharedPrefs.getInt("auto_hide_condition", 1);
        new MaterialDialog.Builder(this)
                .title(R.string.by)
                .items(items)
                .itemsCallbackSingleChoice(which,
                        (dialog, view, which1, text) -> {
                            LogUtils.d("which: " + which1 + " ,text: " + text);
                            // Stores the chosen index and refreshes the summary from SharedPrefs.
                            SharedPrefs.putInt("auto_hide_condition", which1);
                            updateAutoHideConditionText();
                            return true;
                        })
                .positiveText(getString(R.string.rr))
                .show();
    }
}

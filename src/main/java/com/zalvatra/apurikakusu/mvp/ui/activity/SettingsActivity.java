/*
 * Main settings screen, mostly dispatching taps to other settings activities, dialogs and actions.
 * The cache size is read again in each onResume and, when cleared, animated down from the old
 * megabyte figure to the new one. Unhide all restores every stored hidden app, through device
 * policy when the device is managed and through a root shell command otherwise, then removes
 * device admin and opens the system uninstall screen for this app. The language choice is saved as
 * an index from 0 to 4 and the app restarts into SafeBoxActivity in a fresh task. Other actions
 * show donation dialogs, share a text message, open an FAQ or end the process.
 */
package com.zalvatra.apurikakusu.mvp.ui.activity;

import android.animation.IntEvaluator;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Process;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.bmob.v3.BmobUser;

import com.afollestad.materialdialogs.MaterialDialog;
import com.blankj.utilcode.utils.ShellUtils;
import com.zalvatra.apurikakusu.R;
import com.zalvatra.apurikakusu.base.BaseActivity;
import com.zalvatra.apurikakusu.db.entity.HideApp;
import com.zalvatra.apurikakusu.mvp.entity.MyUser;
import com.zalvatra.apurikakusu.utils.AppActions;
import com.zalvatra.apurikakusu.utils.AppInfoUtils;
import com.zalvatra.apurikakusu.utils.CacheManager;
import com.zalvatra.apurikakusu.utils.DeviceAdminUtil;
import com.zalvatra.apurikakusu.utils.NetworkUtil;
import com.zalvatra.apurikakusu.utils.RootUtil;
import com.zalvatra.apurikakusu.utils.RxTransformers;
import com.zalvatra.apurikakusu.utils.SharedPrefs;
import com.zalvatra.apurikakusu.utils.SnackbarUtil;
import com.zalvatra.apurikakusu.utils.StoragePaths;
import com.zalvatra.apurikakusu.utils.ToastUtil;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import unnamed.AlipayUtils;
import unnamed.AppDataStore;
import unnamed.HideAppsChangedEvent;
import unnamed.LogUtils;

public class SettingsActivity extends BaseActivity {

    @BindView(R.id.dq)
    TextView mUsedCashTv;
    @BindView(R.id.p9)
    TextView mRewardsTv;
    @BindView(R.id.p8)
    View mRewardsDivider;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Read on every resume so the figure is current after a return from a screen that may
        // change the cache.
        String usedCache = CacheManager.getCacheSize(this);
        mUsedCashTv.setText(usedCache);
    }

    @Override
    public int getLayoutId() {
        return R.layout.aw;
    }

    @Override
    public void initViews() {

    }

    @Override
    public void initListeners() {
        toolbar.setTitle(R.string.qz);
        // The rewards row and its divider are hidden, so the donate case in the click handler
        // cannot be reached from this layout.
        mRewardsTv.setVisibility(View.GONE);
        mRewardsDivider.setVisibility(View.GONE);
    }

    @Override
    public void initData() {

    }

    @OnClick({R.id.u, R.id.pi, R.id.be, R.id.tp, R.id.d3, R.id.cf, R.id.gf, R.id.fq, R.id.cm,
            R.id.at, R.id.p9, R.id.fp, R.id.cn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.u:
                // A logged-in Bmob user goes to account details; with no user the welcome flow
                // opens instead.
                MyUser currentUser = BmobUser.getCurrentUser(MyUser.class);
                if (currentUser != null) {
                    openActivity(AccountInfoActivity.class);
                } else {
                    openActivity(WelcomeActivity.class);
                }
                break;
            case R.id.pi:
                openActivity(SafeSettingActivity.class);
                break;
            case R.id.be:
                openActivity(AppHideSettingActivity.class);
                break;
            case R.id.tp:
                showUnhideAllDialog();
                break;
            case R.id.d3:
                openActivity(CommonSettingActivity.class);
                break;
            case R.id.cf:
                showLanguageDialog();
                break;
            case R.id.cm:
                // Clearing and animating run 600 ms later on the thread that created the Handler.
                new Handler().postDelayed(() -> animateCacheSize(), 600);
                break;
            case R.id.at:
                openActivity(AdvancedSettingActivity.class);
                break;
            case R.id.p9:
                showDonateDialog();
                break;
            case R.id.fp:
                openActivity(FakeIconSettingsActivity.class);
                break;
            case R.id.gf:
                shareApp();
                break;
            case R.id.fq:
                // With a network connection one of two online FAQ addresses is opened, chosen
                // through a string resource; offline the FAQActivity screen is shown.
                if (NetworkUtil.isNetworkAvailable()) {
                    String chinesePracticeFAQ = "https://docs.example/faq/%E5%B8%B8%E8%A7%81%E9%97%AE%E9%A2%98.md";
                    String englishFAQ = "https://docs.example/faq/FAQ.md";
                    AppActions.openLocalizedUrl(SettingsActivity.this, getString(R.string.g4), chinesePracticeFAQ, englishFAQ);
                } else {
                    openActivity(FAQActivity.class);
                }
                break;
            case R.id.cn:
                // Ends this app's own process at once.
                Process.killProcess(Process.myPid());
                System.exit(0);
                break;
        }
    }

    private void showDonateDialog() {
        new AlertDialog.Builder(this)
                .setTitle(R.string.pt)
                .setMessage(R.string.f5)
                .setPositiveButton(R.string.b0, (dialog, which) -> {
                    // Without the payment app a toast is shown and its website is opened in a
                    // browser; if no activity can handle that, the exception is only logged.
                    if (!AlipayUtils.isAlipayInstalled(this)) {
                        ToastUtil.showShortToast(this, getString(R.string.lw));
                        try {
                            Intent intent = new Intent(Intent.ACTION_VIEW);
                            intent.setData(Uri.parse("https://www.alipay.com"));
                            startActivity(intent);
                        } catch (Exception el) {
                            LogUtils.e("no market，and no browser，can not download app...: " + el.toString());
                        }
                    } else {
                        AlipayUtils.openAlipayCode(this, "ALIPAY_QR_CODE_PLACEHOLDER");
                    }
                })
                .setNegativeButton(R.string.tu, (dialog, which) -> {
                    // The negative button checks that a specific package is installed, then offers
                    // to save a QR code image; if the package is absent only a snackbar is shown.
                    if (!AppInfoUtils.isAppInstalled("com.tencent.mm")) {
                        SnackbarUtil.showShortSnackbar(this, toolbar, getString(R.string.m5));
                    } else {
                        showWechatDialog();
                    }
                })
                .setNeutralButton(R.string.cg, null)
                .create()
                .show();
    }

    private void showWechatDialog() {
        new AlertDialog.Builder(this)
                .setTitle(R.string.rj)
                .setMessage(R.string.rk)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                    try {
                        // A failed save is only logged, so the user gets no error message.
                        QrCodeHelper.saveQrCode(this, StoragePaths.getQrPath());
                    } catch (Exception e) {
                        LogUtils.e(e.toString());
                    }
                })
                .setNegativeButton(R.string.cg, null)
                .show();
    }

    /**
     * The old figure is read from the label before clearing, so it matches the last value shown,
     * not a fresh measurement.
     */
    private void animateCacheSize() {
        String preCache = mUsedCashTv.getText().toString();
        int preCacheSize, currentCacheSize;
        CacheManager.clearCache(this);
        String currentCache = CacheManager.getCacheSize(this);
        // Only whole-number "MB" or "G" labels animate, e.g. "2G" becomes 2 * 1024 = 2048; any
        // other unit just shows the new text.
        if (preCache.contains("MB")) {
            preCacheSize = Integer.parseInt(preCache.split("MB")[0]);
        } else if (preCache.contains("G")){
            preCacheSize = Integer.parseInt(preCache.split("G")[0]) * 1024;
        } else {
            mUsedCashTv.setText(currentCache);
            return;
        }
        // A result in KB counts as 0 MB; a result in any unit but KB or MB skips the animation.
        if (currentCache.contains("KB")) {
            currentCacheSize = 0;
        } else if (currentCache.contains("MB")) {
            currentCacheSize = Integer.parseInt(currentCache.split("MB")[0]);
        } else {
            mUsedCashTv.setText(currentCache);
            return;
        }
        // Counts integers from old to new over 1000 ms, e.g. 120 down to 0 for "120MB" to "512KB".
        ValueAnimator animator = ValueAnimator.ofObject(new IntEvaluator(), preCacheSize, currentCacheSize);
        animator.setDuration(1000);
        animator.addUpdateListener(animation -> {
            int value = (int) animation.getAnimatedValue();
            // Middle frames show "<n>MB"; the final frame shows the exact new string, so "512KB"
            // appears in place of "0MB".
            if (value != currentCacheSize) {
                mUsedCashTv.setText(String.valueOf(value + "MB"));
            } else {
                mUsedCashTv.setText(currentCache);
                mUsedCashTv.clearAnimation();
            }
        });
        animator.start();
    }

    private void showUnhideAllDialog() {
        new AlertDialog.Builder(this)
                .setTitle(R.string.ss)
                .setMessage(R.string.st)
                .setPositiveButton(R.string.rr, (dialog, which) -> {
                    unhideApps();
                })
                .setNegativeButton(R.string.cg, null)
                .create().show();
    }

    /**
     * Each hidden-app record is restored in turn, a count is emitted, and the subscriber then
     * starts this app's uninstall whether the work succeeded or failed.
     */
    private void unhideApps() {
        Observable.create((ObservableOnSubscribe<Integer>) emitter -> {
            List<HideApp> hideApps = AppDataStore.getInstance().getHideAppsSorted();
            // Checked once before the loop, so every app is restored by the same method.
            boolean isManaged = DeviceAdminUtil.isManagedByDevicePolicy(this);
            for (HideApp hideApp : hideApps) {
                LogUtils.d((Object) ("start unhide app : " + hideApp.toString()));
                // The command prefix depends on the mode the app was hidden with, and the package
                // name is appended directly, as in prefix + "com.example.app".
                String enableCommand = RootUtil.getCommandForState(hideApp.getMode());
                boolean unhideSuccess = false;
                // On a managed device no result is read, so unhideSuccess stays false and removing
                // the record relies on the policy check.
                if (isManaged) {
                    DeviceAdminUtil.setAppHidden(hideApp.getPackageName(), false);
                } else {
                    ShellUtils.CommandResult commandResult = ShellUtils.execCmd(enableCommand + hideApp.getPackageName(), true);
                    LogUtils.i("commandResult: " + commandResult.result + " ,successMsg: " + commandResult.successMsg + " ,errorMsg: " + commandResult.errorMsg);
                    unhideSuccess = AppActions.isSuccess(commandResult);
                }
                // The record is deleted only when isShownByPolicy is true or the shell command
                // succeeded; otherwise it stays in the store.
                boolean shown = DeviceAdminUtil.isShownByPolicy(isManaged, hideApp.getPackageName());
                if (shown || unhideSuccess) {
                    AppDataStore.getInstance().deleteHideApp(hideApp);
                }
            }
            // Emits the number of records read, not the number restored, so records that were kept
            // still count.
            emitter.onNext(hideApps.size());
            emitter.onComplete();
        }).compose(RxTransformers.applySchedulers()).subscribe(new Observer<Integer>() {
            @Override
            public void onSubscribe(Disposable d) {
                // The disposable goes to the base class and the loading message stays up until
                // uninstallSelf hides it.
                addSubscription(d);
                showLoadingWithMessage(getString(R.string.ou));
            }

            @Override
            public void onNext(Integer num) {
                // Other screens are told the hidden-app list changed only when there was at least
                // one record.
                if (num > 0) {
                    EventBus.getDefault().post(new HideAppsChangedEvent(getTaskId()));
                }
            }

            @Override
            public void onError(Throwable e) {
                LogUtils.e(e.toString());
                // An error does not stop the flow: the uninstall prompt still follows.
                uninstallSelf();
            }

            @Override
            public void onComplete() {
                uninstallSelf();
            }
        });
    }

    private void uninstallSelf() {
        // Device admin is removed first because Android does not let an active device admin app be
        // uninstalled.
        DeviceAdminUtil.removeDeviceAdmin(this);
        // After one second the loading dialog closes and the system uninstall screen opens for
        // this package; any failure to open it is only printed.
        new Handler().postDelayed(() -> {
            hideLoading();
            try {
                Uri uri = Uri.parse("package:" + getPackageName());
                Intent intent = new Intent(Intent.ACTION_DELETE, uri);
                startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }, 1000);
    }

    private void showLanguageDialog() {
        List<String> languages = new ArrayList<>();
        languages.add(getString(R.string.bx));
        languages.add(getString(R.string.cv));
        languages.add(getString(R.string.cw));
        languages.add(getString(R.string.fp));
        languages.add(getString(R.string.it));
        // The order of this list defines the stored index: position 0 to 4 is the value saved for
        // the language.
        String[] languagesArray = languages.toArray(new String[languages.size()]);

        new MaterialDialog.Builder(this)
                .title(R.string.ck)
                .items(languagesArray)
                .itemsCallbackSingleChoice(getLanguageIndex(), (dialog, itemView, which, text) -> {
                    LogUtils.d((Object) ("which: " + which + " ,text: " + text));
                    saveLanguage(which);
                    return true;
                })
                .positiveText(getString(R.string.rr))
                .negativeText(getString(R.string.cg))
                .show();
    }

    private int getLanguageIndex() {
        // Stored values 0 to 4 map to the same position; any other value preselects position 0.
        int language = SharedPrefs.getInt("current_language", 0);
        int which = 0;
        switch (language) {
            case 0:
                which = 0;
                break;
            case 1:
                which = 1;
                break;
            case 2:
                which = 2;
                break;
            case 3:
                which = 3;
                break;
            case 4:
                which = 4;
                break;
        }
        return which;
    }

    private void saveLanguage(int which) {
        // Only positions 0 to 4 are written; any other position leaves the stored value as it was,
        // but the restart below still happens.
        switch (which) {
            case 0:
                SharedPrefs.putInt("current_language", 0);
                break;
            case 1:
                SharedPrefs.putInt("current_language", 1);
                break;
            case 2:
                SharedPrefs.putInt("current_language", 2);
                break;
            case 3:
                SharedPrefs.putInt("current_language", 3);
                break;
            case 4:
                SharedPrefs.putInt("current_language", 4);
                break;
        }

        openSafeBox();
    }

    private void openSafeBox() {
        Intent intent = new Intent(this, SafeBoxActivity.class);
        // NEW_TASK with CLEAR_TASK destroys every activity in the current task, this one included,
        // and starts SafeBoxActivity as the root of a fresh task.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    private void shareApp() {
        try {
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setType("text/plain");
            shareIntent.putExtra(Intent.EXTRA_TEXT, getString(R.string.r2));
            shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // The chooser lists every app that accepts plain-text sends.
            startActivity(Intent.createChooser(shareIntent, getString(R.string.gw)));
        } catch (Exception e) {
            LogUtils.e(e.toString());
            // Shows the exception text inside the snackbar message, in place of silently failing.
            SnackbarUtil.showLongSnackbar(this, toolbar, getString(R.string.mv, e.toString()));
        }
    }

}

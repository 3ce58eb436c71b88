/*
 * Shows the security settings screen: two switches backed by the SharedPrefs keys
 * "fingerprint_lock" and "fingerprint_show", a label for the stored "screen_off_action" choice,
 * and rows that open the unlock-mode and security-question screens. Row clicks land in onClick,
 * which toggles a switch; the switch's listener then saves the value. For the lock, the listener
 * first runs enableFingerprintLock(), which can turn the switch back off. The screen-off dialog
 * writes the chosen index and refreshes the label through getScreenOffActionText(), so the
 * dialog's item order and the switch in that method must stay in step.
 */
package com.zalvatra.apurikakusu.mvp.ui.activity;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.zalvatra.apurikakusu.R;
import com.zalvatra.apurikakusu.base.BaseActivity;
import com.zalvatra.apurikakusu.utils.AppActions;
import com.zalvatra.apurikakusu.utils.SharedPrefs;
import com.zalvatra.apurikakusu.utils.SnackbarUtil;

import unnamed.FingerprintHelper;
import unnamed.LogUtils;

public class SafeSettingActivity extends BaseActivity {


    @BindView(R.id.g6)
    Switch mFingerprintLockSwitch;
    @BindView(R.id.dp)
    TextView mCurrentScreenOffActionTv;
    @BindView(R.id.g8)
    Switch mFingerprintShowSwitch;

    @Override
    public void initViews() {

    }

    @Override
    public void initData() {

    }

    @Override
    public void initListeners() {
        toolbar.setTitle(getString(R.string.q5));
        initFingerprintLockSwitch();
        initFingerprintShowSwitch();
        refreshScreenOffActionText();
    }

    private void initFingerprintLockSwitch() {
        // setChecked runs before the listener is attached, so restoring the saved state neither
        // calls enableFingerprintLock() nor writes to SharedPrefs. With no stored value the switch
        // starts off.
        mFingerprintLockSwitch.setChecked(SharedPrefs.getBoolean("fingerprint_lock", false));
        mFingerprintLockSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
            LogUtils.d((Object) ("指纹锁：" + isChecked));
            // Turning the lock on does not store true here; enableFingerprintLock() stores it only
            // after the hardware and enrollment checks pass. Turning it off stores false at once.
            if (isChecked) {
                enableFingerprintLock();
            } else {
                SharedPrefs.putBoolean("fingerprint_lock", false);
            }
        });
    }

    private void initFingerprintShowSwitch() {
        // With no stored value this switch starts on. As with the lock switch, the state is
        // restored before the listener exists, so restoring writes nothing back.
        mFingerprintShowSwitch.setChecked(SharedPrefs.getBoolean("fingerprint_show", true));
        mFingerprintShowSwitch.setOnCheckedChangeListener((buttonView, isChecked) ->
                SharedPrefs.putBoolean("fingerprint_show", isChecked)
        );
    }

    private void enableFingerprintLock() {
        // The helper's error callback only logs; the two checks below decide whether the lock is
        // turned on.
        final FingerprintHelper helper = new FingerprintHelper(this, error -> LogUtils.e(error.toString()));
        if (!helper.isHardwareDetected()) { //硬件不可用
            LogUtils.i("no fingerprint hardware or disabled!");
            // setChecked(false) fires the switch listener with false, which stores false for
            // "fingerprint_lock", so a failed enable leaves the pref off.
            mFingerprintLockSwitch.setChecked(false);
            // Devices below API 23 get a different message from newer devices whose hardware is
            // absent or disabled.
            if (Build.VERSION.SDK_INT < 23) {
                SnackbarUtil.showLongSnackbar(this, toolbar, getString(R.string.gm));
            } else {
                SnackbarUtil.showLongSnackbar(this, toolbar, getString(R.string.lq));
            }
            return;
        }
        if (!helper.hasEnrolledFingerprints()) { //未录入指纹
            LogUtils.i("not record fingerprint");
            mFingerprintLockSwitch.setChecked(false);
            // Any exception from building or resolving the intent is logged, and the switch stays
            // off either way.
            try {
                final Intent intent = new Intent();
                // Names an explicit activity in the system settings package. resolveActivity below
                // returns null on devices that lack it, and then only a message is shown.
                ComponentName cName = new ComponentName("com.android.settings", "com.android.settings.fingerprint.FingerprintMainSettingsActivity");
                intent.setComponent(cName);
                if (intent.resolveActivity(getPackageManager()) != null) { //检测系统是否有指纹设置选项
                    openFingerprintSettings(intent);//打开指纹设置页面
                } else {
                    SnackbarUtil.showLongSnackbar(this, toolbar, getString(R.string.lp));
                }
            } catch (final Exception e) {
                LogUtils.e(e.toString());
            }
            return;
        }
        LogUtils.i("Open fingerprint success!");
        // Reached only when both checks pass, so true is stored only on a device with detected
        // hardware and at least one enrolled fingerprint.
        SharedPrefs.putBoolean("fingerprint_lock", true);
    }

    private void openFingerprintSettings(final Intent intent) {
        // Asks before leaving the app. The negative button has no listener and simply closes the
        // dialog.
        new AlertDialog.Builder(this)
                .setTitle(R.string.s9)
                .setMessage(R.string.m0)
                .setPositiveButton(R.string.rr,
                        (dialog, which) -> {
                            try {
                                // If the fingerprint page cannot be started, the code falls back
                                // to the lock-and-security settings activity. If that also throws,
                                // a message is shown instead.
                                startActivity(intent);
                            } catch (final Exception e) {
                                try {
                                    Intent intent1 = new Intent();
                                    ComponentName cm = new ComponentName("com.android.settings", "com.android.settings.Settings$LockAndSecuritySettingsActivity");
                                    intent1.setComponent(cm);
                                    startActivity(intent1);
                                } catch (Exception e1) {
                                    LogUtils.e(e1.toString());
                                    SnackbarUtil.showLongSnackbar(this, toolbar, getString(R.string.h_));
                                }
                            }
                        })
                .setNegativeButton(R.string.cg, null)
                .create()
                .show();
    }


    @OnClick({R.id.g5, R.id.g7, R.id.pn, R.id.tr, R.id.q_})
    public void onClick(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.g5: //指纹锁
                // On API levels below 23 the row only shows a message, so the switch cannot be
                // toggled from here.
                if (Build.VERSION.SDK_INT < 23) {
                    SnackbarUtil.showLongSnackbar(this, toolbar, getString(R.string.gm));
                    return;
                }
                // ensureLoggedIn() must return true only when turning the lock on (the switch is
                // currently off); turning it off needs no check.
                if (!mFingerprintLockSwitch.isChecked() && !ensureLoggedIn()) {
                    return;
                }
                // Toggling through setChecked fires the switch listener, so the same enable checks
                // and writes apply as when the switch itself is tapped.
                mFingerprintLockSwitch.setChecked(!mFingerprintLockSwitch.isChecked());
                break;
            case R.id.g7:
                mFingerprintShowSwitch.setChecked(!mFingerprintShowSwitch.isChecked());
                break;
            case R.id.tr: //解锁模式
                openActivity(UnlockModeSettingActivity.class);
                break;
            case R.id.pn: //息屏动作
                showScreenOffActionDialog();
                break;
            case R.id.q_: // 修改密保问题答案
                intent = new Intent(this, SetSecurityQuestionActivity.class);
                intent.putExtra("extra_alter", true);
                startActivity(intent);
                break;
        }
    }

    private void showScreenOffActionDialog() {
        String[] items = {getString(R.string.ll),
                getString(R.string.kc),
                getString(R.string.pq)};
        // The stored index preselects the item. The default of 1 matches the default in
        // getScreenOffActionText().
        int index = SharedPrefs.getInt("screen_off_action", 1);
        new MaterialDialog.Builder(this)
                .title(R.string.q7)
                .items(items)
                .itemsCallbackSingleChoice(index, (dialog, itemView, which, text) -> {
                    LogUtils.d((Object) ("which: " + which + " ,text: " + String.valueOf(text)));
                    // which is the item position 0, 1 or 2, the same values
                    // getScreenOffActionText() maps back to strings.
                    SharedPrefs.putInt("screen_off_action", which);
                    refreshScreenOffActionText();
                    // Returning true lets the tapped item stay selected in the single-choice list.
                    return true;
                })
                .positiveText(getString(R.string.rr))
                .show();
    }

    private void refreshScreenOffActionText() {
        mCurrentScreenOffActionTv.setText(getScreenOffActionText());
    }

    @NonNull
    private String getScreenOffActionText() {
        String actionText = "";
        // Any stored value other than 0, 1 or 2 falls through the switch and yields the empty
        // string.
        int which = SharedPrefs.getInt("screen_off_action", 1);
        switch (which) {
            case 0:
                actionText = getString(R.string.ll);
                break;
            case 1:
                actionText = getString(R.string.kc);
                break;
            case 2:
                actionText = getString(R.string.pq);
                break;
        }
        return actionText;
    }

    @Override
    public int getLayoutId() {
        return R.layout.au;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The lock switch responds to direct taps only while AppActions.isVip() is true, and this
        // is rechecked on every resume. The row click in onClick can still toggle it through
        // setChecked.
        mFingerprintLockSwitch.setClickable(AppActions.isVip());
    }
}

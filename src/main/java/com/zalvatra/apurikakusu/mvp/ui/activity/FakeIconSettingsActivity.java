/*
 * Settings hub for fake icons and fingerprint options. It links to the fake icon, fake calculator
 * icon and hide-app-icon screens, and holds three switches backed by SharedPrefs keys. The three
 * status labels are re-read in onResume, so changes made on the linked screens show on return.
 * Tapping a row flips its switch, and the switch listener saves the value, so both ways of
 * touching it store through one place. Turning long-press prohibition on needs a dialog
 * confirmation, passed back into the listener by longPressConfirmed.
 */
package com.zalvatra.apurikakusu.mvp.ui.activity;

import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zalvatra.apurikakusu.R;
import com.zalvatra.apurikakusu.base.BaseActivity;
import com.zalvatra.apurikakusu.utils.SharedPrefs;

public class FakeIconSettingsActivity extends BaseActivity  {
    /**
     * True only between the dialog's positive button and the listener call it triggers; that call
     * resets it to false.
     */
    private boolean longPressConfirmed;
    @BindView(R.id.dh)
    TextView mCurrentFakeCalculatorIconStatusTv;
    @BindView(R.id.di)
    TextView mCurrentFakeIconStatusTv;
    @BindView(R.id.b3)
    Switch mAllowFingerprintUnlockFakeSwitch;
    @BindView(R.id.hk)
    Switch mIncorrectFingerprintGoHomeSwitch;
    @BindView(R.id.o9)
    Switch mProhibitLongPressTileUnlockSwitch;
    @BindView(R.id.dj)
    TextView mCurrentHideIconStatusTv;
    @BindView(R.id.fn)
    RelativeLayout mFakeIconGroup;

    @Override
    public int getLayoutId() {
        return R.layout.ag;
    }

    @Override
    public void initListeners() {
        toolbar.setTitle(R.string.g3);
        setupLongPressSwitch();
        setupFingerprintUnlockFakeSwitch();
        setupIncorrectFingerprintGoHomeSwitch();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // current fake icon status
        refreshFakeIconStatus();
        // current fake calculator icon status
        refreshFakeCalculatorStatus();
        // Shows whether hide-app-icon is on, which the linked screen may have changed.
        refreshHideIconStatus();
    }

    private void setupLongPressSwitch() {
        // Defaults to false when nothing is stored.
        boolean prohibitLongPressTileUnlock = SharedPrefs.getBoolean(
                "prohibit_long_press_tile_unlock", false);
        mProhibitLongPressTileUnlockSwitch.setChecked(prohibitLongPressTileUnlock);
        mProhibitLongPressTileUnlockSwitch.setOnCheckedChangeListener(
                (button, checked) -> {
                    // Trace: the user checks the switch while the flag is false, so the switch is
                    // turned back off. That re-enters this listener with checked=false, which
                    // stores false, and then the dialog opens. On OK, the dialog stores true, sets
                    // the flag and checks the switch; this branch then clears the flag and returns
                    // without saving again.
                    if (checked) {
                        // checked programmatically after the dialog was confirmed
                        if (longPressConfirmed) {
                            longPressConfirmed = false;
                            return;
                        }
                        // show confirm dialog
                        mProhibitLongPressTileUnlockSwitch.setChecked(false);
                        showLongPressWarningDialog();
                    } else {
                        // Unchecking is saved at once, with no confirmation.
                        SharedPrefs.putBoolean("prohibit_long_press_tile_unlock", false);
                    }
                }
        );
    }

    private void setupFingerprintUnlockFakeSwitch() {
        // fingerprint unlock fake
        boolean allowFingerprintUnlock = SharedPrefs.getBoolean(
                "allow_fingerprint_unlock_fake", false);
        mAllowFingerprintUnlockFakeSwitch.setChecked(allowFingerprintUnlock);
        // Saves every change right away, including flips made by row taps in onViewClicked.
        mAllowFingerprintUnlockFakeSwitch.setOnCheckedChangeListener(
                (button, checked) ->
                        SharedPrefs.putBoolean("allow_fingerprint_unlock_fake", checked)
        );
    }

    private void setupIncorrectFingerprintGoHomeSwitch() {
        // Unlike the other switches, this one defaults to true, so an unset pref shows it checked.
        boolean incorrectFingerprintGoHome = SharedPrefs.getBoolean(
                "fingerprint_incorrect_go_home", true);
        mIncorrectFingerprintGoHomeSwitch.setChecked(incorrectFingerprintGoHome);
        mIncorrectFingerprintGoHomeSwitch.setOnCheckedChangeListener(
                (button, checked) ->
                        SharedPrefs.putBoolean("fingerprint_incorrect_go_home", checked)
        );
    }

    /**
     * On the negative button, nothing more happens: the listener has already turned the switch off
     * and stored false.
     */
    private void showLongPressWarningDialog() {
        new AlertDialog.Builder(FakeIconSettingsActivity.this)
                .setTitle(R.string.ov)
                .setMessage(R.string.ox)
                .setPositiveButton(R.string.rr, (dialogInterface, i) -> {
                    // Must be set before setChecked below, because setChecked calls the listener
                    // straight away when the state changes.
                    longPressConfirmed = true;
                    SharedPrefs.putBoolean("prohibit_long_press_tile_unlock", true);
                    mProhibitLongPressTileUnlockSwitch.setChecked(true);
                })
                .setNegativeButton(R.string.cg, null)
                .create()
                .show();
    }

    @Override
    public void initData() {

    }

    @Override
    public void initViews() {

    }

    @OnClick({R.id.o8, R.id.hj, R.id.b2,
            R.id.fn, R.id.fm, R.id.h5})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.fm:
                openActivity(FakeCalculatorIconSettingActivity.class);
                break;
            case R.id.fn:
                openActivity(FakeIconSettingActivity.class);
                break;
            case R.id.b2:
                // Flips through setChecked so the switch listener does the saving.
                mAllowFingerprintUnlockFakeSwitch.setChecked(!mAllowFingerprintUnlockFakeSwitch.isChecked());
                break;
            case R.id.hj:
                mIncorrectFingerprintGoHomeSwitch.setChecked(!mIncorrectFingerprintGoHomeSwitch.isChecked());
                break;
            case R.id.o8:
                // For this row, turning it on also goes through the confirmation dialog in the
                // listener.
                mProhibitLongPressTileUnlockSwitch.setChecked(!mProhibitLongPressTileUnlockSwitch.isChecked());
                break;
            case R.id.h5:
                // If hiding is already on, the screen opens directly; otherwise a warning dialog
                // must be accepted first.
                boolean hideAppIcon = SharedPrefs.getBoolean("hide_app_icon", false);
                if (hideAppIcon) {
                    openActivity(HideAppIconActivity.class);
                } else {
                    showHideIconWarningDialog();
                }
                break;
        }
    }

    private void showHideIconWarningDialog() {
        new AlertDialog.Builder(FakeIconSettingsActivity.this)
                .setTitle(getString(R.string.s9))
                .setMessage(R.string.hl)
                .setPositiveButton(R.string.rr, (dialog, which) -> openActivity(HideAppIconActivity.class))
                .setNegativeButton(R.string.cg, null)
                .create()
                .show();
    }

    private void refreshFakeIconStatus() {
        // Each status label picks one of two strings based on its stored flag; a missing flag
        // counts as false.
        mCurrentFakeIconStatusTv.setText(
                getString(SharedPrefs.getBoolean("open_fake_icon", false)
                        ? R.string.b7 : R.string.ly));
    }

    private void refreshFakeCalculatorStatus() {
        mCurrentFakeCalculatorIconStatusTv.setText(
                getString(SharedPrefs.getBoolean("open_fake_calculator_icon", false)
                        ? R.string.b7 : R.string.ly));
    }

    private void refreshHideIconStatus() {
        mCurrentHideIconStatusTv.setText(
                getString(SharedPrefs.getBoolean("hide_app_icon", false)
                        ? R.string.b7 : R.string.ly));
    }
}

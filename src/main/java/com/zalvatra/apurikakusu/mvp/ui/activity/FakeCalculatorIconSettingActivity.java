/*
 * Lets the user turn the fake calculator launcher icon on or off. The choice is kept in
 * SharedPrefs under "open_fake_calculator_icon", and only one of two buttons is shown to match it.
 * Pressing the open button does not enable anything by itself: it launches
 * FakeCalculatorSettingActivity. The switch is applied only when a CalculatorIconEvent arrives
 * over the default EventBus, which this activity joins in onCreate and leaves in onDestroy.
 * Turning the icon on or off always clears "open_fake_icon", and turning it on also clears the
 * hide-app-icon flag.
 */
package com.zalvatra.apurikakusu.mvp.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zalvatra.apurikakusu.R;
import com.zalvatra.apurikakusu.base.BaseActivity;
import com.zalvatra.apurikakusu.utils.AppActions;
import com.zalvatra.apurikakusu.utils.SharedPrefs;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import unnamed.CalculatorIconEvent;

public class FakeCalculatorIconSettingActivity extends BaseActivity  {

    /**
     * Cached copy of the stored flag, loaded in initListeners. setFakeIconEnabled persists this
     * field rather than its argument, so the field must be assigned before that call.
     */
    private boolean fakeIconEnabled;
    @BindView(R.id.fo)
    ImageView mFakeIconLogoIv;
    @BindView(R.id.mn)
    Button mOpenFakeIconBtn;
    @BindView(R.id.cs)
    Button mCloseFakeIconBtn;

    @Override
    public int getLayoutId() {
        return R.layout.ae;
    }

    @Override
    public void initListeners() {
        toolbar.setTitle(R.string.g1);
        // Defaults to false, so with no stored value the open button is the one shown.
        fakeIconEnabled = SharedPrefs.getBoolean("open_fake_calculator_icon", false);
        updateFakeIconButtons();
    }

    private void updateFakeIconButtons() {
        // Exactly one of the two buttons is visible at any time: open while disabled, close while
        // enabled.
        if (fakeIconEnabled) {
            mOpenFakeIconBtn.setVisibility(View.GONE);
            mCloseFakeIconBtn.setVisibility(View.VISIBLE);
        } else {
            mOpenFakeIconBtn.setVisibility(View.VISIBLE);
            mCloseFakeIconBtn.setVisibility(View.GONE);
        }
    }

    @Override
    public void initData() {

    }

    @Override
    public void initViews() {

    }

    @OnClick({R.id.cs, R.id.mn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.cs:
                // Assigned first because setFakeIconEnabled writes the field's value, not its
                // argument.
                fakeIconEnabled = false;
                setFakeIconEnabled(false);
                showDisableDialog();
                break;
            case R.id.mn:
                // Enabling is deferred: the calculator screen opens with the extra set, and state
                // changes only when onEvent receives the confirmation event.
                openFakeCalculatorSetting();
                break;
        }
    }

    private void openFakeCalculatorSetting() {
        Intent intent = new Intent(this, FakeCalculatorSettingActivity.class);
        intent.putExtra("extra_open_fake_icon", true);
        startActivity(intent);
    }

    private void setFakeIconEnabled(boolean enabled) {
        // The "open_fake_icon" key is always cleared, so the two fake icons are never stored as on
        // together.
        SharedPrefs.putBoolean("open_fake_calculator_icon", fakeIconEnabled);
        SharedPrefs.putBoolean("open_fake_icon", false);
        updateFakeIconButtons();

        // Runs last, after prefs and button visibility already reflect the new state.
        AppActions.switchLauncherAliases(this, enabled);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with unregister in onDestroy. Without it, onEvent never fires and the enable flow
        // never completes.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEvent(CalculatorIconEvent event) {
        onHideAppIconConfirmed();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // If hide-app-icon was switched on while the fake calculator icon was stored as on, the
        // fake icon is dropped. A dialog is shown, both fake icon keys are reset and the buttons
        // are updated.
        if (fakeIconEnabled && SharedPrefs.getBoolean("hide_app_icon", false)) {
            showHideAppIconDialog();
            fakeIconEnabled = false;
            SharedPrefs.putBoolean("open_fake_calculator_icon", false);
            SharedPrefs.putBoolean("open_fake_icon", false);
            updateFakeIconButtons();
        }
    }

    private void showHideAppIconDialog() {
        new AlertDialog.Builder(FakeCalculatorIconSettingActivity.this)
                .setTitle(R.string.hr)
                .setMessage(R.string.hs)
                .setPositiveButton(R.string.rr, null)
                .create()
                .show();
    }

    private void onHideAppIconConfirmed() {
        fakeIconEnabled = true;
        // The field is set just above for the same reason as in the close-button case.
        setFakeIconEnabled(true);
        // show tip dialog
        showFakeIconEnabledDialog();

        // Clearing hide-app-icon here keeps onResume from undoing the fake icon straight away. The
        // check skips the write when the flag is already false.
        if (SharedPrefs.getBoolean("hide_app_icon", false)) {
            SharedPrefs.putBoolean("hide_app_icon", false);
        }
    }

    private void showFakeIconEnabledDialog() {
        new AlertDialog.Builder(FakeCalculatorIconSettingActivity.this)
                .setTitle(getString(R.string.my))
                .setMessage(R.string.n1)
                .setPositiveButton(R.string.rr, null)
                .create()
                .show();
    }

    private void showDisableDialog() {
        new AlertDialog.Builder(FakeCalculatorIconSettingActivity.this)
                .setTitle(getString(R.string.d7))
                .setMessage(R.string.d8)
                .setPositiveButton(R.string.rr, null)
                .create()
                .show();
    }
}

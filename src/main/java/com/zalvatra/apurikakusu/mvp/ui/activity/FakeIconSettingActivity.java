/*
 * Lets the user turn the plain fake launcher icon on or off. The choice is stored under
 * "open_fake_icon" and shown through one of two buttons and a tinted logo. Enabling goes through
 * FakeSettingActivity, started for a result with request code 0. Only a RESULT_OK reply with that
 * code switches the icon on, clears "open_fake_calculator_icon" and turns off hide-app-icon.
 * onResume drops the fake icon again if hide-app-icon is later found on.
 */
package com.zalvatra.apurikakusu.mvp.ui.activity;

import android.app.Activity;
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

public class FakeIconSettingActivity extends BaseActivity {
    /**
     * Logo tint, read from "accent_color" with a colour resource as fallback.
     */
    private int accentColor;
    /**
     * Cached copy of the stored flag. setFakeIconEnabled persists this field rather than its
     * argument, so it must be assigned first.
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
        return R.layout.af;
    }

    @Override
    public void initListeners() {
        toolbar.setTitle(R.string.g1);
        fakeIconEnabled = SharedPrefs.getBoolean("open_fake_icon", false);
        // Loaded next to the flag because updateFakeIconLogoTint needs both values.
        accentColor = SharedPrefs.getInt("accent_color", getResources().getColor(R.color.cb));
        updateFakeIconButtons();
        updateFakeIconLogoTint();
    }

    private void updateFakeIconButtons() {
        if (fakeIconEnabled) {
            mOpenFakeIconBtn.setVisibility(View.GONE);
            mCloseFakeIconBtn.setVisibility(View.VISIBLE);
        } else {
            mOpenFakeIconBtn.setVisibility(View.VISIBLE);
            mCloseFakeIconBtn.setVisibility(View.GONE);
        }
    }

    private void updateFakeIconLogoTint() {
        // While enabled, the logo is tinted with the accent colour. While disabled, the filter is
        // removed so the image keeps its own colours.
        if (fakeIconEnabled) {
            mFakeIconLogoIv.setColorFilter(accentColor);
        } else {
            mFakeIconLogoIv.clearColorFilter();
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
                // Set before setFakeIconEnabled, which stores this field's value.
                fakeIconEnabled = false;
                setFakeIconEnabled(false);
                showDisableDialog();
                break;
            case R.id.mn:
                openFakeSetting();
                break;
        }
    }

    private void openFakeSetting() {
        Intent unlockIntent = new Intent(this, FakeSettingActivity.class);
        unlockIntent.putExtra("extra_open_fake_icon", true);
        // Request code 0 must match the check in onActivityResult; changing one means changing the
        // other.
        startActivityForResult(unlockIntent, 0);
    }

    private void setFakeIconEnabled(boolean enabled) {
        // Clearing the calculator key means at most one fake icon is stored as on.
        SharedPrefs.putBoolean("open_fake_icon", fakeIconEnabled);
        SharedPrefs.putBoolean("open_fake_calculator_icon", false);
        updateFakeIconButtons();
        updateFakeIconLogoTint();

        // The two flags passed are always opposite: enabled=true gives (false, true), and
        // enabled=false gives (true, false).
        AppActions.applyLauncherAliases(this, !enabled, enabled);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resets the state when hide-app-icon was turned on while this fake icon was stored as on.
        // A dialog is shown and both fake icon keys are cleared.
        if (fakeIconEnabled && SharedPrefs.getBoolean("hide_app_icon", false)) {
            showHideAppIconDialog();

            fakeIconEnabled = false;
            SharedPrefs.putBoolean("open_fake_icon", false);
            SharedPrefs.putBoolean("open_fake_calculator_icon", false);
            updateFakeIconButtons();
            updateFakeIconLogoTint();
        }
    }

    private void showHideAppIconDialog() {
        new AlertDialog.Builder(FakeIconSettingActivity.this)
                .setTitle(R.string.hr)
                .setMessage(R.string.hs)
                .setPositiveButton(R.string.rr, null)
                .create()
                .show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancel or any other result code leaves the field, prefs and aliases unchanged.
        if (resultCode != Activity.RESULT_OK) return;
        if (requestCode == 0) {
            fakeIconEnabled = true;
            setFakeIconEnabled(true);
            // show tip dialog
            showFakeIconEnabledDialog();

            // Enabling the fake icon turns off hide-app-icon so onResume will not undo it. The
            // write is skipped when the flag is already false.
            if (SharedPrefs.getBoolean("hide_app_icon", false)) {
                SharedPrefs.putBoolean("hide_app_icon", false);
            }
        }
    }

    private void showFakeIconEnabledDialog() {
        new AlertDialog.Builder(FakeIconSettingActivity.this)
                .setTitle(getString(R.string.my))
                .setMessage(R.string.n1)
                .setPositiveButton(R.string.rr, null)
                .create()
                .show();
    }

    private void showDisableDialog() {
        new AlertDialog.Builder(FakeIconSettingActivity.this)
                .setTitle(getString(R.string.d7))
                .setMessage(R.string.d8)
                .setPositiveButton(R.string.rr, null)
                .create()
                .show();
    }
}

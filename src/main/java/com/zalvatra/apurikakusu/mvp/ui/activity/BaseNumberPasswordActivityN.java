/*
 * Runs a four-digit number lock screen that can unlock, set the number password, set a decoy
 * password, or check a password built from the current time. initData reads the intent flags and
 * the stored preferences and builds the keypad. Each digit press goes through onClick into
 * checkPassword, which at four digits either stores a confirmed new password or compares the input
 * with the expected one. Fingerprint unlock uses the same success path, onVerifySucceeded. The
 * mode flags, currentInput and pendingPassword are shared state that decide which branch every
 * press takes.
 */
package com.zalvatra.apurikakusu.mvp.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Space;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.afollestad.aesthetic.AestheticNumberButton;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.zalvatra.apurikakusu.App;
import com.zalvatra.apurikakusu.R;
import com.zalvatra.apurikakusu.utils.AppActions;
import com.zalvatra.apurikakusu.utils.SharedPrefs;
import com.zalvatra.apurikakusu.utils.SnackbarUtil;
import com.rey.material.widget.RadioButton;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import org.greenrobot.eventbus.Subscribe;

import unnamed.AppDataStore;
import unnamed.FingerprintCallback;
import unnamed.LogUtils;
import unnamed.WallpaperChangedEvent;

public class BaseNumberPasswordActivityN extends BasePasswordActivity implements View.OnClickListener{

    @BindView(R.id.bo)
    RelativeLayout mBackground;
    @BindView(R.id.t8)
    TextView mTitleTv;
    @BindView(R.id.nm)
    LinearLayout mPasswordRbtnGroup;
    @BindView(R.id.ni)
    RadioButton mPasswordRbtn1;
    @BindView(R.id.nj)
    RadioButton mPasswordRbtn2;
    @BindView(R.id.nk)
    RadioButton mPasswordRbtn3;
    @BindView(R.id.nl)
    RadioButton mPasswordRbtn4;
    @BindView(R.id.mg)
    TableLayout mNumberKeyboardTlyt;
    @BindView(R.id.g9)
    TextView mGestureUnlockTv;
    @BindView(R.id.fs)
    LinearLayout mFingerprintGroup;
    @BindView(R.id.t4)
    TextView mTitleFingerprintTv;
    @BindView(R.id.nh)
    LinearLayout mPasswordGroup;
    @BindView(R.id.g3)
    TextView mForgetPasswordTv;
    @BindView(R.id.ci)
    ImageView mChangeThemeIv;

    /**
     * Set from the intent in initData; true when the screen sets the main number password rather
     * than unlocking.
     */
    private boolean isSetNumberPassword;
    /**
     * True when the screen sets the decoy password that opens the mock space instead of the real
     * one.
     */
    private boolean isMockSpacePassword;
    /**
     * Digits typed so far, zero to four characters; it is reset to empty after every four-digit
     * check except a decoy match.
     */
    private String currentInput = "";
    /**
     * First entry of a new password while waiting for the confirming second entry; empty means no
     * first entry has been taken yet.
     */
    private String pendingPassword = "";
    private String gesturePassword;
    /**
     * Filled with a random order of 0 to 9 only when the keypad is randomized.
     */
    private ArrayList<Integer> shuffledNumbers = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.at;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When the "unlock" preference is false and the screen is in unlock mode, the lock is
        // passed straight away. isUnlockMode depends on pendingPackage and the two flags that
        // initData fills.
        if (!SharedPrefs.getBoolean("unlock", false) && isUnlockMode()) {
            unlock();
        }else{
            AppActions.applyWallpaper(mBackground);
        }
    }

    @Subscribe
    public void onEvent(WallpaperChangedEvent event) {
        AppActions.applyWallpaper(mBackground);
    }

    @Override
    public void initData() {
        super.initData();
        messageView = mTitleTv;
        isSetNumberPassword = getIntent().getBooleanExtra("extra_set_number_password", false);
        isMockSpacePassword = getIntent().getBooleanExtra("extra_set_mock_space_number_password",
                false);
        // The expected password is either the stored number password or, in time mode, the current
        // time digits.
        if (!isTimeUnlockMode()) {
            pendingPackage = SharedPrefs.getString("number_password", "");
        } else {
            pendingPackage = getTimePassword();
        }

        // The forget link and the theme button are hidden in every mode except unlock. In unlock
        // mode with fingerprint enabled, the fingerprint view replaces the keypad.
        if (!isUnlockMode() || isSetNumberPassword || isMockSpacePassword) {
            mForgetPasswordTv.setVisibility(View.GONE);
            mChangeThemeIv.setVisibility(View.GONE);
        }else if (SharedPrefs.getBoolean("fingerprint_lock", false) && SharedPrefs
                .getBoolean("fingerprint_show", true)) {
            mPasswordGroup.setVisibility(View.GONE);
            mFingerprintGroup.setVisibility(View.VISIBLE);
            mForgetPasswordTv.setText(R.string.pi);
        }

        updateTitle();
        refreshKeyboard();
        // Read after the keypad is set up. checkPassword uses it to decide whether saving a number
        // password also switches unlock_mode to 2.
        gesturePassword = SharedPrefs.getString("gesture_password", "");
        if (getIntent().getBooleanExtra("extra_set_unlock_password", false)) {
            mGestureUnlockTv.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void authenticateFingerprint() {
        fingerprintHelper.authenticate(6, new FingerprintCallback.Listener() {

            @Override
            public void onSuccess() {
                LogUtils.d("验证指纹成功");
                onVerifySucceeded();
            }

            @Override
            public void onFailure(int remainTimes) {
                LogUtils.w("指纹不匹配，剩余尝试次数: " + remainTimes);
                // The count shown is one less than reported, so a report of 3 displays 2 and a
                // report of 1 shows the zero-attempts message.
                updateFingerprintTitle(remainTimes - 1);
            }

            @Override
            public void onError(boolean isDeviceLocked) {
                LogUtils.e("验证指纹错误次数达到上限或者API报错停止了验证 , isDeviceLocked: " + isDeviceLocked);
                if (isDeviceLocked) {
                    SnackbarUtil.showLongSnackbar(BaseNumberPasswordActivityN.this, mTitleTv,
                            BaseNumberPasswordActivityN.this.getString(R.string.c8));
                }
                fingerprintStarted = false;
            }

            @Override
            public void onDeviceLocked() {
                LogUtils.e("Device Locked!");
                SnackbarUtil.showLongSnackbar(BaseNumberPasswordActivityN.this, mTitleTv,
                        BaseNumberPasswordActivityN.this.getString(R.string.c8));
                fingerprintStarted = false;
            }

            // Picks the title view that is visible, shows either the zero-attempts text, the
            // single-attempt text, or the formatted count, then shakes that view and restores the
            // normal title when the shake ends.
            private void updateFingerprintTitle(int remainTimes) {
                if (remainTimes == 0) {
                    if (mFingerprintGroup.getVisibility() == View.VISIBLE) {
                        mTitleFingerprintTv.setText(R.string.c8);
                    } else {
                        mTitleTv.setText(R.string.c8);
                    }
                } else if (mFingerprintGroup.getVisibility() == View.VISIBLE) {
                    mTitleFingerprintTv.setText(remainTimes == 1 ? getString(R.string.h2)
                            : getString(R.string.h1, remainTimes));
                } else {
                    mTitleTv.setText(remainTimes == 1 ? getString(R.string.h2)
                            : getString(R.string.h1, remainTimes));
                }

                currentInput = "";
                YoYo.with(Techniques.Shake).duration(700).onEnd(
                        animator -> BaseNumberPasswordActivityN.this.updateTitle
                                ()).playOn(
                        mFingerprintGroup.getVisibility() ==
                                View.VISIBLE ? mTitleFingerprintTv : mTitleTv);
            }
        });
    }

    @Override
    public boolean canUnlockWithFingerprint() {
        return SharedPrefs.getBoolean("fingerprint_lock", false) && isUnlockMode();
    }

    @Override
    public void showStoredPassword() {
        // Both branches pass getTimePassword, which outside time mode returns the stored number
        // password; only the message format differs.
        String hint =
                isTimeUnlockMode() ? getString(R.string.u6, getTimePassword()) : getString(R.string
                        .w7, getTimePassword());

        new AlertDialog.Builder(this)
                .setTitle(R.string.vm)
                .setMessage(hint)
                .setPositiveButton(R.string.ts, null)
                .setCancelable(false)
                .show();
    }

    public void onUnlockSucceeded() {
    }

    public void onPasswordReset() {
    }

    private boolean isUnlockMode() {
        // Unlock mode means neither setup flag is set and there is an expected password to compare
        // against. An empty stored password therefore puts the screen into its first-time setup
        // path.
        return !isSetNumberPassword && !isMockSpacePassword && !TextUtils.isEmpty(pendingPackage);
    }

    /**
     * Title priority: fingerprint view first, then unlock mode, then setup with no digits typed
     * (main or decoy wording), then the prompt to repeat the entry.
     */
    private void updateTitle() {
        if (mFingerprintGroup.getVisibility() == View.VISIBLE) {
            mTitleFingerprintTv.setText(R.string.vb);
        } else if (isUnlockMode()) {
            mTitleTv.setText(R.string.je);
        } else if (TextUtils.isEmpty(currentInput)) {
            if (!isMockSpacePassword) {
                mTitleTv.setText(R.string.su);
            } else {
                mTitleTv.setText(R.string.lock_set_decoy_number);
            }
        } else {
            mTitleTv.setText(R.string.el);
        }
    }

    private void refreshKeyboard() {
        // The last row of the keypad is handled separately because it holds the 0 key and the
        // backspace key.
        TableRow row = (TableRow) mNumberKeyboardTlyt.getChildAt(mNumberKeyboardTlyt.getChildCount() -
                        1);
        fillKeyboardNumbers(row);
        bindBackspace(row);
    }

    @SuppressLint("SetTextI18n")
    private void fillKeyboardNumbers(TableRow row) {
        // The result is read once into a local and reused for every key, so all keys follow the
        // same choice.
        Boolean shouldRandomizeKeyboard = shouldRandomizeKeyboard();
        if (shouldRandomizeKeyboard()) {
            shuffleNumbers();
        }

        // Without shuffling the keys read 1..9 and the last row holds 0
        int flag = 0;
        if(!shouldRandomizeKeyboard) {
            flag = 1;
        }
        // Walks every row but the last and numbers each non-Space child in order. For example,
        // with nine buttons above the last row, plain numbering gives 1 to 9, while shuffled
        // numbering takes positions 0 to 8.
        for (int i = 0; i < mNumberKeyboardTlyt.getChildCount() - 1; i++) {
            TableRow currentRow = (TableRow) mNumberKeyboardTlyt.getChildAt(i);
            for (int k = 0; k < currentRow.getChildCount(); k++) {
                if (!(currentRow.getChildAt(k) instanceof Space)) {
                    AestheticNumberButton button = (AestheticNumberButton) currentRow.getChildAt(k);
                    button.setText("" + (shouldRandomizeKeyboard ? shuffledNumbers.get(flag) :
                            flag));
                    button.setOnClickListener(this);
                    flag++;
                }
            }
        }

        // Child 2 of the last row is the remaining digit key: 0 in plain order, or the next
        // shuffled position (position 9 when nine keys precede it).
        AestheticNumberButton button = ((AestheticNumberButton) row.getChildAt(2));
        button.setText("" + (shouldRandomizeKeyboard ? shuffledNumbers.get(flag) : 0));
        button.setOnClickListener(this);
    }

    @NonNull
    private Boolean shouldRandomizeKeyboard() {
        // Randomizing applies only when unlocking. Time mode uses its own preference, and the
        // number mode also requires that a password exists.
        if (!isSetNumberPassword && !isMockSpacePassword) {
            return isTimeUnlockMode() ? SharedPrefs.getBoolean(
                    "time_random_number_keyboard", false) : isUnlockMode() && SharedPrefs
                    .getBoolean("number_random_number_keyboard", false);
        }

        return false;
    }

    public void shuffleNumbers() {
        ArrayList<Integer> original = new ArrayList<>();
        for (int i = 0; i < 10; i++) {
            original.add(i);
        }

        // Draws random digits and keeps only unseen ones until all ten are present. The loop ends
        // only once the list holds exactly ten entries.
        while (shuffledNumbers.size() != 10) {
            int result = original.get((int) (Math.random() * 10));
            if (!shuffledNumbers.contains(result)) {
                shuffledNumbers.add(result);
            }
        }
    }

    /**
     * Child 4 of the last row is used as backspace. It removes the last digit and unchecks the
     * indicator for that position.
     */
    private void bindBackspace(TableRow row) {
        ImageButton button = ((ImageButton) row.getChildAt(4));
        button.setImageResource(R.mipmap.bs);
        button.setOnClickListener(view -> {
            // Pressing backspace with no input does nothing, so substring never gets a negative
            // end.
            if (currentInput.length() == 0) {
                return;
            }

            switch (currentInput.length()) {
                case 1:
                    mPasswordRbtn1.setChecked(false);
                    break;
                case 2:
                    mPasswordRbtn2.setChecked(false);
                    break;
                case 3:
                    mPasswordRbtn3.setChecked(false);
                    break;
            }

            currentInput = currentInput.substring(0, currentInput.length() - 1);
        });
    }

    @Override
    public void onClick(View view) {
        // Only number buttons, which are TextViews, reach this listener.
        if (!(view instanceof TextView)) {
            return;
        }
        // The indicator is chosen by the length before this digit is appended, so the first press
        // checks mPasswordRbtn1 and the fourth press checks mPasswordRbtn4.
        switch (currentInput.length()) {
            case 0:
                mPasswordRbtn1.setChecked(true);
                YoYo.with(Techniques.Bounce).delay(0).duration(1000).playOn(mPasswordRbtn1);
                break;
            case 1:
                mPasswordRbtn2.setChecked(true);
                YoYo.with(Techniques.Bounce).delay(0).duration(1000).playOn(mPasswordRbtn2);
                break;
            case 2:
                mPasswordRbtn3.setChecked(true);
                YoYo.with(Techniques.Bounce).delay(0).duration(1000).playOn(mPasswordRbtn3);
                break;
            case 3:
                mPasswordRbtn4.setChecked(true);
                break;
        }

        // Input is capped at four digits. checkPassword acts only at exactly four, so presses
        // after that leave the input unchanged and check nothing again.
        if (currentInput.length() < 4) {
            currentInput = currentInput + ((TextView) view).getText().toString();
            checkPassword();
        }

    }

    /**
     * Runs only when the fourth digit arrives, so partial input is never compared.
     */
    private void checkPassword() {
        if (currentInput.length() != 4) {
            return;
        }

        // When checkLockout returns false, the four digits are thrown away without any comparison
        // and without recording a failure.
        if (!checkLockout()) {
            currentInput = "";
            clearIndicators();
            return;
        }

        // Setup branch: taken when setting the main or decoy password, or on first use outside
        // time mode when no password is stored yet.
        if (!isUnlockMode() && (isSetNumberPassword || isMockSpacePassword || !isTimeUnlockMode())) {
            if (TextUtils.isEmpty(pendingPassword)) {
                // Only the decoy flow rejects here: its first entry is refused when it equals the
                // stored main number password, so the two passwords cannot be the same.
                if (isMockSpacePassword && (!isMockSpacePassword || currentInput.equals(SharedPrefs.getString
                        ("number_password", "")))) {
                    mTitleTv.setText(R.string.m9);
                    currentInput = "";
                    showPasswordError(true);
                } else {
                    mTitleTv.setText(R.string.el);
                    pendingPassword = currentInput;
                    currentInput = "";
                    clearIndicators();
                }
            } else if (currentInput.equals(pendingPassword)) {
                if (!isMockSpacePassword) {
                    SharedPrefs.putString("number_password", currentInput);
                    // Number unlock becomes the active mode only when no gesture password exists.
                    // Otherwise the existing mode is left unchanged.
                    if (TextUtils.isEmpty(gesturePassword)) {
                        SharedPrefs.putInt("unlock_mode", 2);
                    }

                    AppDataStore.setMockSpace(false);
                } else {
                    SharedPrefs.putString("mock_space_number_password",
                            currentInput);
                }
                if (isSetNumberPassword || isMockSpacePassword) {
                    // The 700 ms delay matches the shake and indicator animations before the
                    // screen closes with RESULT_OK.
                    new Handler().postDelayed(() -> {
                        if (isSetNumberPassword) {
                            SharedPrefs.putInt("unlock_mode", 2);
                            SharedPrefs.putBoolean("open_unlock", true);
                            SharedPrefs.putBoolean("unlock", false);
                        }
                        setResult(RESULT_OK);
                        finish();

                        //引导设置密保问题
                        if (isSetNumberPassword && TextUtils.isEmpty(SharedPrefs.getString("security_question", ""))
                        && !SharedPrefs.getBoolean("pass_security_question", false)) {
                            openActivity(SetSecurityQuestionActivity.class);
                        }

                    }, 700);
                } else {
                    // First-time setup outside the explicit setup flows: the app is marked
                    // unlocked and the user moves on.
                    SharedPrefs.putBoolean("unlock", false);
                    App.setAppUnlocked(true);
                    openSafeBoxOrSetQuestion();
                }
            } else {
                mTitleTv.setText(getString(R.string.pn));
                currentInput = "";
                pendingPassword = "";
                showPasswordError(false);
            }
        } else if (currentInput.equals(getTimePassword())) {
            onVerifySucceeded();
        } else if (isPasswordNotSet() && SharedPrefs.getBoolean(
                "open_mock_space_number_password", false) && currentInput.equals
                (SharedPrefs.getString("mock_space_number_password", "abcdefg"))) {
            mTitleTv.setText(getString(R.string.ld));
            AppDataStore.setMockSpace(true);
            new Handler().postDelayed(this::openMockSpace, 500);
        }

        else {
            recordFailedAttempt();
            // Stores a message containing the wrong digits in the error_unlock_msg preference.
            SharedPrefs.putString("error_unlock_msg",
                    getString(R.string.lock_wrong_number_entered, currentInput));
            mTitleTv.setText(getString(R.string.pf));

            currentInput = "";
            showPasswordError(false);
        }
    }

    /**
     * In time mode this builds the password from the current hour and minute, for example 14:07
     * gives "1407", or "7041" when reverse_password is set. It also overwrites pendingPackage. In
     * other modes it returns pendingPackage unchanged.
     */
    private String getTimePassword() {
        if (isTimeUnlockMode()) {
            pendingPackage = new SimpleDateFormat("HHmm", Locale.US).format(new
                    Date());
            if (SharedPrefs.getBoolean("reverse_password", false)) {
                pendingPackage = new StringBuffer(pendingPackage).reverse().toString();
            }
        }

        LogUtils.d("password loaded");

        return pendingPackage;
    }

    private void onVerifySucceeded() {
        AppDataStore.setMockSpace(false);
        mTitleTv.setText(getString(R.string.ld));
        // The half-second delay lets the success title show before unlock runs.
        new Handler().postDelayed(this::unlock, 500);
    }

    private boolean isTimeUnlockMode() {
        // Mode 3 is time unlock; checkPassword writes 2 for number unlock, and 1 is the default
        // when nothing is stored.
        return 3 == SharedPrefs.getInt("unlock_mode", 1);
    }

    /**
     * After first-time setup, a missing security question sends the user to set one. Otherwise the
     * safe box opens, and this screen then closes.
     */
    private void openSafeBoxOrSetQuestion() {
        new Handler().postDelayed(() -> {
            if (TextUtils.isEmpty(SharedPrefs.getString("security_question", ""))) {
                openActivity(SetSecurityQuestionActivity.class);
            } else {
                openActivity(SafeBoxActivity.class);
            }
            finish();
        }, 500);
    }

    /**
     * A conflict error keeps the message for 1500 ms and a wrong entry for 700 ms before the
     * normal title returns. The indicators are cleared at once.
     */
    private void showPasswordError(boolean showNumberError) {
        YoYo.with(Techniques.Shake).duration(700).playOn(mTitleTv);
        YoYo.with(Techniques.Shake).duration(700).playOn(mPasswordRbtnGroup);
        new Handler().postDelayed(() -> {
            updateTitle();
        }, showNumberError ? 1500 : 700);
        clearIndicators();
    }

    private void clearIndicators() {
        mPasswordRbtn1.setChecked(false);
        mPasswordRbtn2.setChecked(false);
        mPasswordRbtn3.setChecked(false);
        mPasswordRbtn4.setChecked(false);
    }

    @OnClick({R.id.g3, R.id.g9, R.id.ci})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.g3:
                // The same link first switches from fingerprint to keypad and relabels itself.
                // Only a second press, with the keypad showing, starts the forgotten-password
                // check.
                if (mFingerprintGroup.getVisibility() == View.VISIBLE) {
                    mFingerprintGroup.setVisibility(View.GONE);
                    mPasswordGroup.setVisibility(View.VISIBLE);
                    mForgetPasswordTv.setText(R.string.gq);
                }else{
                    checkSecurityState();
                }
                break;
            case R.id.g9:
                openGesturePasswordSetting();
                break;
            case R.id.ci:
                openActivity(UnlockThemeActivity.class);
                break;
        }
    }

    /**
     * Switching to gesture setup replaces this screen; both extras mark it as setting the unlock
     * password.
     */
    private void openGesturePasswordSetting() {
        Intent intent = new Intent(this, GesturePasswordActivityN.class);
        intent.putExtra("extra_set_gesture_password", true);
        intent.putExtra("extra_set_unlock_password", true);
        startActivity(intent);
        finish();
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // In either setup mode any key press leaves setup without saving a partial password.
        if (isSetNumberPassword || isMockSpacePassword) {
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Leaving a setup screen in the background ends it, so returning does not resume a
        // half-entered password.
        if (isMockSpacePassword || isSetNumberPassword) {
            finish();
        }
    }
}

/*
 * Drives a pattern-lock screen that runs in one of four flows chosen from intent extras: unlocking
 * against the stored gesture password (optionally by fingerprint), changing it after re-entering
 * the old one, setting it, or setting a separate mock-space pattern. initListeners reads the
 * extras and the stored pattern, picks which group and title to show, configures the lock view's
 * feedback and registers the drawing listener, whose onComplete dispatches on the current flow.
 * Wrong or rejected input shows an error title and schedules resetRunnable on the shared handler,
 * which clears the drawing and restores the title; starting a new drawing cancels that pending
 * reset. Set-up flows keep the first drawing in firstPattern until a matching second drawing saves
 * it to SharedPrefs.
 */
package com.zalvatra.apurikakusu.mvp.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.andrognito.patternlockview.PatternLockView;
import com.andrognito.patternlockview.listener.PatternLockViewListener;
import com.andrognito.patternlockview.utils.PatternLockUtils;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.zalvatra.apurikakusu.App;
import com.zalvatra.apurikakusu.R;
import com.zalvatra.apurikakusu.utils.AppActions;
import com.zalvatra.apurikakusu.utils.SharedPrefs;
import com.zalvatra.apurikakusu.utils.SnackbarUtil;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;

import unnamed.AppDataStore;
import unnamed.FingerprintCallback;
import unnamed.LogUtils;
import unnamed.WallpaperChangedEvent;

/**
 * 图案基类
 */
public class BaseGesturePasswordActivity extends BasePasswordActivity {

    @BindView(R.id.gd)
    TextView mForgetPasswordTv;
    @BindView(R.id.nj)
    PatternLockView mPatternLockView;
    @BindView(R.id.su)
    TextView mTitleTv;
    @BindView(R.id.mh)
    TextView mNumberUnlockTv;
    @BindView(R.id.bn)
    RelativeLayout mBackground;
    @BindView(R.id.cg)
    ImageView mChangeThemeIv;
    @BindView(R.id.nd)
    LinearLayout mPasswordGroup;
    @BindView(R.id.g3)
    LinearLayout mFingerprintGroup;
    @BindView(R.id.sq)
    TextView mTitleFingerprintTv;
    /**
     * Flow flags read from intent extras in initListeners; when all three are false the screen
     * unlocks, or sets a first pattern if none is stored.
     */
    private boolean isAlterMode;
    private boolean isSetMode;
    /**
     * First drawing in a set-up flow; empty or null means the next drawing is the first, and a
     * mismatching confirmation resets it to empty.
     */
    private String firstPattern;
    private boolean isMockSpaceMode;
    /**
     * Shared by every delayed reset; it is created in initListeners and is null before that, which
     * is why onStarted and onDestroy check it.
     */
    private Handler handler;
    private Runnable resetRunnable;
    /**
     * Alter flow only: becomes true once the drawing equals the stored pattern, after which
     * drawings are treated as the new pattern.
     */
    private boolean isOldPatternVerified;

    @Override
    public int getLayoutId() {
        return R.layout.aj;
    }

    @Override
    public void initViews() {

    }

    @Override
    public void initListeners() {
        super.initListeners();
        // Points the inherited messageView at the pattern title.
        messageView = mTitleTv;
        isSetMode = getIntent().getBooleanExtra("extra_set_gesture_password", false);
        isAlterMode = getIntent().getBooleanExtra("extra_alter_gesture_unlock_password", false);
        isMockSpaceMode = getIntent().getBooleanExtra("extra_set_mock_space_gesture_password", false);
        // pendingPackage holds the stored gesture password here; an empty value makes
        // isPatternMode false, so the screen acts as first-time setup.
        pendingPackage = SharedPrefs.getString("gesture_password", "");

        // The fingerprint group replaces the pattern only on the plain unlock screen and only when
        // both fingerprint prefs allow it; every other flow hides the forget and theme controls.
        if (isPatternMode() && !isAlterMode && !isMockSpaceMode && !isSetMode) {
            if (SharedPrefs.getBoolean("fingerprint_lock", false) && SharedPrefs.getBoolean("fingerprint_show", true)) {
                mPasswordGroup.setVisibility(View.GONE);
                mFingerprintGroup.setVisibility(View.VISIBLE);
                mForgetPasswordTv.setText(R.string.o2);
            }
        } else {
            mForgetPasswordTv.setVisibility(View.GONE);
            mChangeThemeIv.setVisibility(View.GONE);
        }
        // Sets the initial title, then configures feedback and registers the drawing listener;
        // mFingerprintGroup visibility must be decided first because the title choice reads it.
        showSetQuestionDialog();
        showRecoveryChoiceDialog();

        handler = new Handler();
        // Runs after each error delay and after the old pattern is verified, restoring a blank
        // lock view and the title for the current state.
        resetRunnable = () -> {
            mPatternLockView.clearPattern();
            showSetQuestionDialog();
        };
        if (getIntent().getBooleanExtra("extra_set_unlock_password", false)) {
            mNumberUnlockTv.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void initData() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // isPatternMode reads flags set in initListeners, so this check depends on those flags
        // having been read by the time super.onCreate returns. With the unlock pref false and a
        // stored pattern, the screen unlocks at once without any drawing.
        if (!SharedPrefs.getBoolean("unlock", false) && isPatternMode()) {
            unlock();
        } else {
            AppActions.applyWallpaper(mBackground);
        }
    }

    @Subscribe
    public void onEvent(WallpaperChangedEvent event) {
        AppActions.applyWallpaper(mBackground);
    }

    @Override
    public void authenticateFingerprint() {
        // Each failure updates the title and schedules resetRunnable; success takes the same
        // unlock path as a correct pattern.
        fingerprintHelper.authenticate(6, new FingerprintCallback.Listener() {
            @Override
            public void onSuccess() {
                LogUtils.i("验证指纹成功");
                showLockoutDialog();
            }

            @Override
            public void onFailure(int remainingTimes) {
                LogUtils.e("指纹不匹配，剩余尝试次数: " + remainingTimes);
                // Shifts the count down by one, so a callback reporting 2 shows the R.string.gf
                // wording, and one reporting 1 reaches 0 and shows R.string.bw.
                updateFailureTitle(remainingTimes - 1);
            }

            @Override
            public void onError(boolean permanentLock) {
                LogUtils.w("验证指纹错误次数达到上限或者API报错停止了验证 , isDeviceLocked: " + permanentLock);
                if (permanentLock) {
                    SnackbarUtil.showLongSnackbar(BaseGesturePasswordActivity.this, mTitleTv, getString(R.string.bw));
                }
                // Clears the inherited started flag after any error, whether or not the lock is
                // permanent.
                fingerprintStarted = false;
            }

            @Override
            public void onDeviceLocked() {
                LogUtils.w("Device Locked!");
                SnackbarUtil.showLongSnackbar(BaseGesturePasswordActivity.this, mTitleTv, getString(R.string.bw));
                fingerprintStarted = false;
            }

            // Writes into whichever title is on screen: 0 selects R.string.bw, 1 selects
            // R.string.gf, and any other count formats R.string.ge with it. The 700 ms shake
            // matches the reset delay.
            private void updateFailureTitle(int remainingTimes) {
                if (remainingTimes == 0) {
                    if (mFingerprintGroup.getVisibility() == View.VISIBLE) {
                        mTitleFingerprintTv.setText(R.string.bw);
                    } else {
                        mTitleTv.setText(R.string.bw);
                    }
                } else {
                    if (mFingerprintGroup.getVisibility() == View.VISIBLE) {
                        mTitleFingerprintTv.setText(remainingTimes == 1 ? getString(R.string.gf) : getString(R.string.ge, remainingTimes));
                    } else {
                        mTitleTv.setText(remainingTimes == 1 ? getString(R.string.gf) : getString(R.string.ge, remainingTimes));
                    }
                }
                YoYo.with(Techniques.Shake).duration(700).playOn(mFingerprintGroup.getVisibility() == View.VISIBLE ? mTitleFingerprintTv : mTitleTv);
                handler.postDelayed(resetRunnable, 700);
            }
        });
    }

    @Override
    public boolean canUnlockWithFingerprint() {
        boolean pass = SharedPrefs.getBoolean("fingerprint_lock", false) && isPatternMode();
        return pass;
    }

    @Override
    public void showStoredPassword() {
        // Each character of the stored pattern is parsed as a digit and shown one higher, so
        // "0123" appears as "1234". A non-digit character throws, and the raw string is shown
        // instead, with pattern set to 0 rather than 1.
        String savedPattern = SharedPrefs.getString("gesture_password", "");
        String password;
        int pattern;
        try {
            StringBuilder builder = new StringBuilder();
            for (int i = 0; i < savedPattern.length(); i++) {
                builder.append(Integer.valueOf(savedPattern.substring(i, i + 1)) + 1);
            }
            password = builder.toString();
            pattern = 1;
        } catch (Exception e) {
            LogUtils.e();
            password = SharedPrefs.getString("gesture_password", "");
            pattern = 0;
        }
        new AlertDialog.Builder(this)
                .setTitle(R.string.ti)
                .setMessage(getString(R.string.u1, password, pattern, pattern + 8))
                .setPositiveButton(R.string.rr, null)
                .setCancelable(false)
                .show();
        // Also draws the stored pattern on the lock view behind the dialog.
        mPatternLockView.setPattern(1, PatternLockUtils.stringToPattern(mPatternLockView, SharedPrefs.getString("gesture_password", "")));
    }

    private boolean isPatternMode() {
        // True only on the plain unlock flow with a non-empty stored pattern; the set-up flows and
        // first-time setup all return false.
        return !isAlterMode && !isMockSpaceMode && !isSetMode && !TextUtils.isEmpty(pendingPackage);
    }

    /**
     * Chooses the title for the current state. The fingerprint title is used if that group shows.
     * Otherwise it picks, in this order: old pattern still pending in the alter flow, unlock,
     * first drawing (main or mock-space wording), then confirmation.
     */
    private void showSetQuestionDialog() {
        if (mFingerprintGroup.getVisibility() == View.VISIBLE) {
            mTitleFingerprintTv.setText(R.string.t8);
        } else {
            if (isAlterMode && !isOldPatternVerified) {
                mTitleTv.setText(R.string.e2);
            } else if (isPatternMode()) {  // 普通手势密码解锁界面显示
                mTitleTv.setText(R.string.fd);
            } else if (TextUtils.isEmpty(firstPattern)) {
                if (!isMockSpaceMode) {
                    mTitleTv.setText(R.string.fe);
                } else {
                    mTitleTv.setText(R.string.fc);
                }
            } else {
                mTitleTv.setText(R.string.e4);
            }
        }

    }


    /**
     * Applies feedback settings, then registers the drawing listener; it is called once, from
     * initListeners.
     */
    private void showRecoveryChoiceDialog() {
        onPasswordVerified();
        notifyScreenOffLock();
    }

    /**
     * Shared success path for a correct pattern or fingerprint: leaves mock space off, marks the
     * view correct, then unlocks.
     */
    private void showLockoutDialog() {
        AppDataStore.setMockSpace(false);
        mPatternLockView.setViewMode(PatternLockView.PatternViewMode.CORRECT);
        unlock();
    }

    private void onPasswordVerified() {
        // Haptics are off in every set-up flow. On the unlock flow, haptics and line visibility
        // follow the vibrate_feedback and pattern_visible prefs, with the line drawn by default.
        if (isAlterMode || isMockSpaceMode || isSetMode) {
            mPatternLockView.setTactileFeedbackEnabled(false);
        } else if (isPatternMode()) {
            if (SharedPrefs.getBoolean("vibrate_feedback", false)) {
                mPatternLockView.setTactileFeedbackEnabled(true);
            } else {
                mPatternLockView.setTactileFeedbackEnabled(false);
            }
            if (SharedPrefs.getBoolean("pattern_visible", true)) {
                mPatternLockView.setInStealthMode(false); // 显示涂鸦
            } else {
                mPatternLockView.setInStealthMode(true);
            }
        } else {
            mPatternLockView.setTactileFeedbackEnabled(false);
        }
    }

    private void notifyScreenOffLock() {
        mPatternLockView.addPatternLockListener(new PatternLockViewListener() {

            @Override
            public void onStarted() {
                LogUtils.d("Pattern drawing started");
                // Cancels a pending reset so it cannot clear the drawing now in progress.
                if (handler != null) {
                    handler.removeCallbacks(resetRunnable);
                }
                mTitleTv.setText(R.string.pe);
            }

            @Override
            public void onProgress(List<PatternLockView.Dot> progressPattern) {
                LogUtils.d("Pattern progress");
            }

            @Override
            public void onComplete(List<PatternLockView.Dot> pattern) {
                // When checkLockout returns false, the drawing is discarded without being compared
                // or counted.
                if (!checkLockout()) {
                    mPatternLockView.clearPattern();
                    showSetQuestionDialog();
                    return;
                }

                String password = PatternLockUtils.patternToString(mPatternLockView, pattern);
                LogUtils.d("Pattern complete");
                // Branch order matters: unlock first, then the length rule, then the old-pattern
                // check, then the first drawing, then confirmation.
                if (isPatternMode()) {
                    if (password.equals(pendingPackage)) {
                        showLockoutDialog();
                    } else {
                        // A wrong main pattern opens mock space only if isPasswordNotSet holds,
                        // mock space is enabled and the drawing equals the stored mock-space
                        // pattern. Otherwise it records a failure and saves an error message.
                        if (isPasswordNotSet() && SharedPrefs.getBoolean("open_mock_space_gesture_password", false) && password.equals(SharedPrefs.getString("mock_space_gesture_password", "abcdefg"))) {
                            mPatternLockView.setViewMode(PatternLockView.PatternViewMode.CORRECT);
                            AppDataStore.setMockSpace(true);
                            openMockSpace();

                        } else {
                            recordFailedAttempt();
                            SharedPrefs.putString("error_unlock_msg", getString(R.string.fw));
                            showErrorAndReset(R.string.nz, 700);
                        }
                    }
                } else if (isAlterMode && isOldPatternVerified && password.length() < 4 || !isAlterMode && password.length() < 4) {
                    showErrorAndReset(R.string.e6, 700);
                } else if (isAlterMode && !isOldPatternVerified) {
                    if (!password.equals(pendingPackage)) {
                        showErrorAndReset(R.string.nz, 700);
                    } else {
                        // Posting the reset with no delay clears the old pattern and switches the
                        // title to the new-pattern prompt.
                        isOldPatternVerified = true;
                        handler.post(resetRunnable);
                    }
                } else if (TextUtils.isEmpty(firstPattern)) {
                    // The two patterns must differ: a mock-space first drawing may not equal the
                    // main pattern, and a new main pattern may not equal the mock-space one.
                    if (isMockSpaceMode && password.equals(SharedPrefs.getString("gesture_password", ""))) {
                        showErrorAndReset(R.string.l1, 1500);
                    } else if (isAlterMode && password.equals(SharedPrefs.getString("mock_space_gesture_password", ""))) {
                        showErrorAndReset(R.string.h0, 1500);
                    } else {
                        mPatternLockView.setViewMode(PatternLockView.PatternViewMode.CORRECT);
                        mTitleTv.setText(R.string.e4);
                        mPatternLockView.clearPattern();
                        firstPattern = password;
                    }
                } else if (firstPattern.equals(password)) {
                    mPatternLockView.setViewMode(PatternLockView.PatternViewMode.CORRECT);
                    if (isAlterMode) {
                        mTitleTv.setText(R.string.nx);
                        SharedPrefs.putString("gesture_password", firstPattern);
                        // Finishing is delayed 700 ms so the success title stays visible.
                        new Handler().postDelayed(() -> finish(), 700);
                    } else if (isSetMode) {
                        saveGesturePref("gesture_password");
                    } else if (isMockSpaceMode) {
                        saveGesturePref("mock_space_gesture_password");
                    } else {
                        // First-time setup with no stored pattern: saves it, clears the unlock
                        // pref, marks the app unlocked, and opens the security question screen if
                        // none is saved, otherwise the safe box.
                        SharedPrefs.putString("gesture_password", firstPattern);
                        SharedPrefs.putBoolean("unlock", false);
                        AppDataStore.setMockSpace(false);
                        App.setUnlocked(true);
                        if (TextUtils.isEmpty(SharedPrefs.getString("security_question", "")))
                            openActivity(SetSecurityQuestionActivity.class);
                        else
                            openActivity(SafeBoxActivity.class);
                        finish();
                    }
                } else {
                    firstPattern = "";
                    showErrorAndReset(R.string.o7, 700);
                }
            }

            @Override
            public void onCleared() {
                LogUtils.d("Pattern has been cleared");
            }

            // Marks the drawing wrong, shows the title with a 700 ms shake, and clears after
            // delayMillis; the pattern-conflict errors use 1500 ms.
            private void showErrorAndReset(int titleResId, int delayMillis) {
                mPatternLockView.setViewMode(PatternLockView.PatternViewMode.WRONG);
                mTitleTv.setText(titleResId);
                YoYo.with(Techniques.Shake).duration(700).playOn(mTitleTv);
                handler.postDelayed(resetRunnable, delayMillis);
            }

            // Stores firstPattern under key. Only the set flow also sets unlock_mode to 1 and the
            // two unlock prefs. That flow then opens the security question screen, after finish()
            // has already run, when no question is saved and pass_security_question is false.
            private void saveGesturePref(String key) {
                SharedPrefs.putString(key, firstPattern);
                if (isSetMode) {
                    SharedPrefs.putInt("unlock_mode", 1);
                    SharedPrefs.putBoolean("open_unlock", true);
                    SharedPrefs.putBoolean("unlock", false);
                }
                setResult(RESULT_OK);
                finish();
                if (isSetMode && TextUtils.isEmpty(SharedPrefs.getString("security_question", "")) && !SharedPrefs.getBoolean("pass_security_question", false)) {
                    openActivity(SetSecurityQuestionActivity.class);
                }
            }
        });
    }


    @OnClick({R.id.gd, R.id.mh, R.id.cg})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.gd:
                // On the fingerprint screen this control switches to the pattern; otherwise it
                // calls checkSecurityState.
                if (mFingerprintGroup.getVisibility() == View.VISIBLE) {
                    mFingerprintGroup.setVisibility(View.GONE);
                    mPasswordGroup.setVisibility(View.VISIBLE);
                    mForgetPasswordTv.setText(R.string.gq);
                } else {
                    checkSecurityState();
                }
                break;
            case R.id.mh:
                takeIntruderPhoto();
                break;
            case R.id.cg:
                openActivity(UnlockThemeActivity.class);
                break;
            default:
        }
    }

    /**
     * Replaces this screen with NumberPasswordActivity in its set-unlock-password flow.
     */
    private void takeIntruderPhoto() {
        Intent intent = new Intent(this, NumberPasswordActivity.class);
        intent.putExtra("extra_set_number_password", true);
        intent.putExtra("extra_set_unlock_password", true);
        startActivity(intent);
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // In set-up flows, any key ends the screen and is consumed, never reaching the base class.
        if (!isAlterMode && !isMockSpaceMode && !isSetMode) {
            return super.onKeyDown(keyCode, event);
        } else {
            finish();
            return true;
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Set-up flows end when the screen stops, so returning to them starts again from the first
        // drawing.
        if (isAlterMode || isMockSpaceMode || isSetMode) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops any pending reset so it cannot touch views after the activity is gone.
        if (handler != null) {
            handler.removeCallbacks(resetRunnable);
        }
    }
}

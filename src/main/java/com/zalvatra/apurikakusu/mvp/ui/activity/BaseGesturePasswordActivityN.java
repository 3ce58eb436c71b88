/*
 * Runs the gesture-pattern screen in one of four modes chosen by intent extras: unlocking with the
 * stored pattern, changing it after checking the old one, setting the unlock pattern from the
 * unlock settings, or setting a separate mock-space pattern. initData reads the mode and the
 * stored pattern, lays out the screen and wires the PatternLockView listener. The listener's
 * onComplete routes each drawn pattern through verification or a two-step enter-and-confirm flow
 * that keeps the first entry in firstInputPassword. Errors and verification schedule a shared
 * clear-and-retitle runnable on one Handler. Fingerprint success and a correct pattern both end in
 * resetPatternDelayed, which calls unlock.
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
 * 手势解锁密码基类
 */
public class BaseGesturePasswordActivityN extends BasePasswordActivity {

  @BindView(R.id.t8)
  TextView mTitleTv;

  @BindView(R.id.nh)
  LinearLayout mPasswordGroup;

  @BindView(R.id.fs)
  LinearLayout mFingerprintGroup;

  /**
   * Source of every pattern string. Its encoding from PatternLockUtils.patternToString is what
   * gets compared with and written to the "gesture_password" and "mock_space_gesture_password"
   * prefs.
   */
  @BindView(R.id.nn)
  PatternLockView mPatternLockView;

  @BindView(R.id.bo)
  RelativeLayout mBackground;

  @BindView(R.id.t4)
  TextView mTitleFingerprintTv;

  @BindView(R.id.ci)
  ImageView mChangeThemeIv;

  @BindView(R.id.mk)
  TextView mNumberUnlockTv;

  @BindView(R.id.g3)
  TextView mForgetPasswordTv;

  /**
   * Mode flags, set once from intent extras in initData. When any of them is true, isGestureSet
   * returns false, so the screen behaves as a setup screen even if a pattern is already stored.
   */
  private boolean isAlterPassword;
  private boolean isSetGestureFromUnlock;
  private boolean isSetMockSpacePassword;

  /**
   * First entry of a new pattern; an empty value means the next completed pattern is the first
   * entry, not the confirmation. A mismatched confirmation resets it to "".
   */
  private String firstInputPassword;

  /**
   * Created in initData after the pattern listener is attached, so listener code checks it for
   * null. The same handler is later used both to schedule and to cancel clearPatternRunnable.
   */
  private Handler handler;
  private Runnable clearPatternRunnable;

  private boolean isPasswordVerified; // 判断是否已经成功验证过手势密码

  @Override
  public int getLayoutId() {
    return R.layout.al;
  }

  @Override
  public void initData() {
    super.initData();

    // Points the base class's messageView at the pattern title view.
    messageView = mTitleTv;

    // 判断当前操作
    isSetGestureFromUnlock = getIntent().getBooleanExtra("extra_set_gesture_password", false);
    isAlterPassword = getIntent().getBooleanExtra("extra_alter_gesture_unlock_password", false);
    isSetMockSpacePassword = getIntent().getBooleanExtra("extra_set_mock_space_gesture_password", false);
    // Despite its name, this field holds the stored gesture pattern. Comparisons against it decide
    // unlock success and the old-pattern check when changing the pattern. An empty value makes
    // isGestureSet false.
    pendingPackage = SharedPrefs.getString("gesture_password", "");

    // 设置初始界面状态
    if (!isGestureSet() || isAlterPassword || isSetMockSpacePassword || isSetGestureFromUnlock) {
      // 不显示忘记密码和切换主题按钮
      mForgetPasswordTv.setVisibility(View.GONE);
      mChangeThemeIv.setVisibility(View.GONE);

    } else {
      // Fingerprint UI replaces the pattern grid only on the plain unlock path and only when both
      // prefs allow it. "fingerprint_show" defaults to true when unset.
      if (SharedPrefs.getBoolean("fingerprint_lock", false) && SharedPrefs.getBoolean("fingerprint_show", true)) {
        mPasswordGroup.setVisibility(View.GONE);
        mFingerprintGroup.setVisibility(View.VISIBLE);

        // 显示指纹忘记数字密码
        mForgetPasswordTv.setText(R.string.pi);
      }

    }
    // Must run after the fingerprint group's visibility is decided, because updateTitle picks
    // which title view to fill from that visibility.
    updateTitle();

    initPatternLock();
    handler = new Handler();
    clearPatternRunnable = () -> {
      mPatternLockView.clearPattern();
      updateTitle();
    };

    // Number-unlock switch is offered only when the caller asks for unlock-password setup.
    if (getIntent().getBooleanExtra("extra_set_unlock_password", false)) {
      mNumberUnlockTv.setVisibility(View.VISIBLE);
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // 没有开启应用内解锁功能并且设置了手势解锁密码
    if (!SharedPrefs.getBoolean("unlock", false) && isGestureSet()) {
      // In-app unlock is off but a pattern exists, so unlock is called straight away instead of
      // showing the wallpaper and the pattern screen.
      unlock();
    } else {
      // 设置默认主题背景
      AppActions.applyWallpaper(mBackground);
    }
  }

  @Subscribe
  public void onEvent(WallpaperChangedEvent event) {
    // 设置默认主题背景
    AppActions.applyWallpaper(mBackground);
  }

  @Override
  public void authenticateFingerprint() {
    // Each outcome either unlocks through resetPatternDelayed or updates the retry message. On
    // errors and device lock, fingerprintStarted is reset so the base class can start
    // authentication again.
    fingerprintHelper.authenticate(6, new FingerprintCallback.Listener() {
      @Override
      public void onSuccess() {
        LogUtils.i("验证指纹成功");
        resetPatternDelayed();
      }

      @Override
      public void onFailure(int retries) {
        LogUtils.w("指纹不匹配，剩余尝试次数: " + retries);
        // The count is lowered by one before display. For example, retries 3 shows the h1 text
        // formatted with 2, retries 2 shows h2, and retries 1 reaches 0 and shows c8.
        updateFingerprintTitle(retries - 1);
      }

      @Override
      public void onError(boolean isDeviceLocked) {
        LogUtils.e("验证指纹错误次数达到上限或者API报错停止了验证 , isDeviceLocked: " + isDeviceLocked);
        if (isDeviceLocked) {
          SnackbarUtil.showLongSnackbar(BaseGesturePasswordActivityN.this, mTitleTv, getString(R.string.c8));
        }
        fingerprintStarted = false;
      }

      @Override
      public void onDeviceLocked() {
        LogUtils.e("Device Locked!");
        SnackbarUtil.showLongSnackbar(BaseGesturePasswordActivityN.this, mTitleTv, getString(R.string.c8));
        fingerprintStarted = false;
      }

      private void updateFingerprintTitle(int retries) {
        // Writes into whichever title view is visible, and the shake animation targets the same
        // view. The pattern is cleared 700 ms later, matching the shake duration.
        if (retries == 0) {
          if (mFingerprintGroup.getVisibility() == View.VISIBLE) {
            mTitleFingerprintTv.setText(R.string.c8);
          } else {
            mTitleTv.setText(R.string.c8);
          }
        } else {
          if (mFingerprintGroup.getVisibility() == View.VISIBLE) {
            mTitleFingerprintTv.setText(retries == 1 ? getString(R.string.h2) : getString(R.string.h1, retries));
          } else {
            mTitleTv.setText(retries == 1 ? getString(R.string.h2) : getString(R.string.h1, retries));
          }
        }
        YoYo.with(Techniques.Shake)
          .duration(700)
          .playOn(mFingerprintGroup.getVisibility() == View.VISIBLE ? mTitleFingerprintTv : mTitleTv);
        // 清除输入内容，开始下一次尝试
        handler.postDelayed(clearPatternRunnable, 700);
      }
    });
  }

  @Override
  public boolean canUnlockWithFingerprint() {
    // Fingerprint unlock needs the pref and a stored pattern. It is never offered in any setup
    // mode, because isGestureSet is false there.
    return SharedPrefs.getBoolean("fingerprint_lock", false) && isGestureSet();
  }

  public void onPasswordChanged() {
  }

  public void onPasswordCleared() {
  }

  @Override
  public void showStoredPassword() {
    // 弹出提示框
    String correctPassword = SharedPrefs.getString("gesture_password", "");
    String displayPassword;
    int offset;
    // Each stored character is parsed as a digit and shown plus one. For example, "0125" displays
    // as "1236" with offset 1, so the range arguments become 1 and 9. If any character fails to
    // parse, the raw string is shown with offset 0, giving 0 and 8.
    try {
      int val;
      StringBuilder sb = new StringBuilder();
      // 每个点的序号加1后显示
      for (int i = 0; i < correctPassword.length(); i++) {
        val = Integer.valueOf(correctPassword.substring(i, i + 1)).intValue();
        val += 1;
        sb.append(val);
      }
      displayPassword = sb.toString();
      offset = 1;
    } catch (Exception e) {
      LogUtils.e();
      displayPassword = SharedPrefs.getString("gesture_password", "");
      offset = 0;
    }
    // Non-cancelable dialog; its message takes the display string plus the lower and upper bounds,
    // offset and offset + 8. The stored pattern is then auto-drawn on the grid.
    new AlertDialog.Builder(this)
      .setTitle(R.string.vm)
      .setMessage(getString(R.string.w8, displayPassword, offset, offset + 8))
      .setPositiveButton(R.string.ts, null)
      .setCancelable(false)
      .show();
    // 以圆点形式显示密码
    mPatternLockView.setPattern(PatternLockView.PatternViewMode.AUTO_DRAW, PatternLockUtils.stringToPattern(mPatternLockView, SharedPrefs.getString("gesture_password", "")));
  }

  private boolean isGestureSet() {
    // True only on the plain unlock path with a non-empty stored pattern.
    return !isAlterPassword && !isSetMockSpacePassword && !isSetGestureFromUnlock && !TextUtils.isEmpty(pendingPackage);
  }

  private void updateTitle() {
    // Title priority is fingerprint view, old-pattern check while changing, unlock, first entry
    // with a separate string for mock space, and finally the confirmation prompt. The same method
    // resets the title after every clear.
    if (mFingerprintGroup.getVisibility() == View.VISIBLE) {
      mTitleFingerprintTv.setText(R.string.vb);
    } else if (isAlterPassword && !isPasswordVerified) {
      mTitleTv.setText(R.string.e2);
    } else if (isGestureSet()) {
      mTitleTv.setText(R.string.fd);
    } else if (TextUtils.isEmpty(firstInputPassword)) {
      if (!isSetMockSpacePassword) {
        mTitleTv.setText(R.string.fx);
      } else {
        mTitleTv.setText(R.string.fv);
      }
    } else {
      mTitleTv.setText(R.string.el);
    }
  }

  private void initPatternLock() {
    applyPatternSettings();
    setPatternListener();
  }

  private void applyPatternSettings() {
    // Vibration and stealth prefs apply only when unlocking with a stored pattern. Setup modes and
    // the no-pattern case always turn tactile feedback off and leave stealth mode at the view's
    // current setting.
    if (isAlterPassword || isSetMockSpacePassword || isSetGestureFromUnlock) {
      mPatternLockView.setTactileFeedbackEnabled(false);
    } else {
      if (isGestureSet()) {
        if (SharedPrefs.getBoolean("vibrate_feedback", false)) {
          mPatternLockView.setTactileFeedbackEnabled(true);
        } else {
          mPatternLockView.setTactileFeedbackEnabled(false);
        }

        // "pattern_visible" defaults to true, so stealth mode is on only when the pref is
        // explicitly false.
        if (SharedPrefs.getBoolean("pattern_visible", true)) {
          mPatternLockView.setInStealthMode(false);
        } else {
          mPatternLockView.setInStealthMode(true);
        }
      } else {
        mPatternLockView.setTactileFeedbackEnabled(false);
      }

    }

  }

  private void setPatternListener() {
    mPatternLockView.addPatternLockListener(new PatternLockViewListener() {
      @Override
      public void onStarted() {
        LogUtils.d((Object) "Pattern drawing started");
        // A new stroke cancels any pending delayed clear, so an earlier error's timer cannot wipe
        // the pattern now being drawn.
        if (handler != null) {
          handler.removeCallbacks(clearPatternRunnable);
        }
        mTitleTv.setText(R.string.rd);
      }

      @Override
      public void onProgress(List<PatternLockView.Dot> progressPattern) {
        LogUtils.d((Object) ("Pattern progress: " + progressPattern.size()));
      }

      @Override
      public void onComplete(List<PatternLockView.Dot> pattern) {
        // When checkLockout returns false, the drawn pattern is thrown away without being
        // evaluated, and the title is restored.
        if (!checkLockout()) {
          mPatternLockView.clearPattern();
          updateTitle();
        } else {
          // In unlock mode everything returns inside the isGestureSet block. A match unlocks, and
          // a mock-space match opens mock space. Any other pattern records a failed attempt and
          // saves an error message in prefs.
          String password = PatternLockUtils.patternToString(mPatternLockView, pattern);
          LogUtils.d((Object) "Pattern complete");

          if (isGestureSet()) {
            if (password.equals(pendingPackage)) {
              resetPatternDelayed();
            } else if (isPasswordNotSet() && SharedPrefs.getBoolean("open_mock_space_gesture_password", false) && password.equals(SharedPrefs.getString("mock_space_gesture_password", "abcdefg"))) {
              // Mock space is entered only if isPasswordNotSet() holds, mock space is enabled in
              // prefs and the pattern equals the stored mock-space pattern. The mock-space flag is
              // set before the 200 ms delayed open.
              mPatternLockView.setViewMode(PatternLockView.PatternViewMode.CORRECT);
              mTitleTv.setText(R.string.ld);
              AppDataStore.setMockSpace(true);
              new Handler().postDelayed(() -> {
                mPatternLockView.clearPattern();
                openMockSpace();
              }, 200);
            } else {
              recordFailedAttempt();
              SharedPrefs.putString("error_unlock_msg", getString(R.string.fw));
              showErrorAndRetry(R.string.pf, 700);
            }

            return;
          }

          // Minimum length of 4 applies to new patterns in every setup mode. It is skipped for the
          // old-pattern check while changing, which must equal the stored pattern whatever its
          // length.
          if (isAlterPassword && isPasswordVerified) {
            if (password.length() < 4) {
              showErrorAndRetry(R.string.e6, 700);
              return;
            }
          } else if (!isAlterPassword) {
            if (password.length() < 4) {
              showErrorAndRetry(R.string.e6, 700);
              return;
            }
          }
          // 修改手势密码时,必须先验证原密码才能继续设置
          if (isAlterPassword && !isPasswordVerified) {
            // A wrong old pattern keeps isPasswordVerified false, so the next attempt is checked
            // again. Success flips it, and the immediate clear switches updateTitle to the
            // first-entry prompt.
            if (!password.equals(pendingPackage)) {
              showErrorAndRetry(R.string.pf, 700);
            } else {
              isPasswordVerified = true;
              handler.post(clearPatternRunnable);
            }
            return;
          }

          // First entry: a mock-space pattern may not equal the unlock pattern, and a changed
          // unlock pattern may not equal the mock-space pattern. Both errors stay up for 1500 ms
          // instead of 700.
          if (TextUtils.isEmpty(firstInputPassword)) {
            // 模拟空间手势密码不能与解锁手势密码相同
            if (isSetMockSpacePassword && password.equals(SharedPrefs.getString("gesture_password", ""))) {
              showErrorAndRetry(R.string.l1, 1500);
              return;
            }
            // 修改的手势密码不能与模拟空间手势密码相同
            if (isAlterPassword && password.equals(SharedPrefs.getString("mock_space_gesture_password", ""))) {
              showErrorAndRetry(R.string.hn, 1500);
              return;
            }
            mPatternLockView.setViewMode(PatternLockView.PatternViewMode.CORRECT);
            mTitleTv.setText(R.string.el);
            mPatternLockView.clearPattern();
            firstInputPassword = password;
          } else {
            // Confirmation matched: changing the pattern saves it and finishes after 700 ms. The
            // two settings-driven modes save through savePasswordAndFinish. First-time setup saves
            // the pattern, marks the app unlocked and opens the security-question screen if none
            // is stored, otherwise SafeBoxActivity.
            if (firstInputPassword.equals(password)) {
              mPatternLockView.setViewMode(PatternLockView.PatternViewMode.CORRECT);

              if (isAlterPassword) {
                mTitleTv.setText(R.string.pd);
                SharedPrefs.putString("gesture_password", firstInputPassword);
                new Handler().postDelayed(() -> finish(), 700);
              } else if (isSetGestureFromUnlock) {
                savePasswordAndFinish("gesture_password");
              } else if (isSetMockSpacePassword) {
                savePasswordAndFinish("mock_space_gesture_password");
              } else {
                SharedPrefs.putString("gesture_password", firstInputPassword);
                SharedPrefs.putBoolean("unlock", false);

                AppDataStore.setMockSpace(false);
                App.setUnlocked(true);
                if (TextUtils.isEmpty(SharedPrefs.getString("security_question", ""))) {
                  openActivity(SetSecurityQuestionActivity.class);
                } else {
                  openActivity(SafeBoxActivity.class);
                }
                finish();
              }

            } else {
              // A mismatch drops the first entry, so the user restarts from the first-entry prompt
              // rather than retrying only the confirmation.
              firstInputPassword = "";
              // 两次输入的手势密码必须相同
              showErrorAndRetry(R.string.pn, 700);
            }
          }
        }

      }

      @Override
      public void onCleared() {
        LogUtils.d((Object) "Pattern has been cleared");
      }

      // Marks the grid wrong, shows the message with a shake and clears after the given delay.
      // onStarted cancels that clear if the user begins drawing sooner.
      private void showErrorAndRetry(int id, int delay) {
        mPatternLockView.setViewMode(PatternLockView.PatternViewMode.WRONG);
        mTitleTv.setText(id);
        YoYo.with(Techniques.Shake)
          .duration(700)
          .playOn(mTitleTv);
        // 清除输入内容，开始下一次尝试
        handler.postDelayed(clearPatternRunnable, delay);
      }

      // Saves under the given key and returns RESULT_OK. Only the unlock-setup mode also switches
      // the unlock prefs and may open the security-question screen when no question is stored and
      // "pass_security_question" is not set.
      private void savePasswordAndFinish(String key) {
        SharedPrefs.putString(key, firstInputPassword);
        if (isSetGestureFromUnlock) {
          SharedPrefs.putInt("unlock_mode", 1);
          SharedPrefs.putBoolean("open_unlock", true);
          SharedPrefs.putBoolean("unlock", false);
        }
        setResult(RESULT_OK);
        finish();

        if (isSetGestureFromUnlock) {
          // 没有设置安全问题，进入设置安全问题界面
          if (TextUtils.isEmpty(SharedPrefs.getString("security_question", ""))
            && !SharedPrefs.getBoolean("pass_security_question", false)) {
            openActivity(SetSecurityQuestionActivity.class);
          }
        }
      }

    });
  }

  /**
   * Shared success path for pattern and fingerprint. It clears the mock-space flag so a normal
   * unlock never lands in mock space, then unlocks after 200 ms.
   */
  private void resetPatternDelayed() {
    AppDataStore.setMockSpace(false);
    mPatternLockView.setViewMode(PatternLockView.PatternViewMode.CORRECT);
    mTitleTv.setText(R.string.ld);
    new Handler().postDelayed(() -> {
      mPatternLockView.clearPattern();
      unlock();
    }, 200);
  }


  @OnClick({R.id.ci, R.id.g3, R.id.mk})
  public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.ci:
        openActivity(UnlockThemeActivity.class);
        break;
      case R.id.mk:
        switchToNumberPassword();
        break;
      case R.id.g3:
        // The forget button has two stages: first it swaps the fingerprint panel for the pattern
        // grid and relabels itself, then the next press calls checkSecurityState.
        if (mFingerprintGroup.getVisibility() == View.VISIBLE) {
          mFingerprintGroup.setVisibility(View.GONE);
          mPasswordGroup.setVisibility(View.VISIBLE);
          mForgetPasswordTv.setText(R.string.gq);
        } else {
          checkSecurityState();
        }

      default:
        break;
    }
  }

  private void switchToNumberPassword() {
    // Opens the number-password screen in set mode for the unlock password and closes this one.
    Intent intent = new Intent(BaseGesturePasswordActivityN.this, NumberPasswordActivity.class);
    intent.putExtra("extra_set_number_password", true);
    intent.putExtra("extra_set_unlock_password", true);
    startActivity(intent);
    finish();
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    // In setup modes, any key press closes the screen. The unlock path falls through to the base
    // handling.
    if (isSetGestureFromUnlock || isSetMockSpacePassword || isAlterPassword) {
      finish();
      return true;
    }
    return super.onKeyDown(keyCode, event);
  }

  @Override
  protected void onStop() {
    super.onStop();

    // 设置密码的界面不在前台时直接关闭
    if ((isSetGestureFromUnlock || isSetMockSpacePassword || isAlterPassword)) {
      // Leaving a setup screen in the background abandons it, including any unconfirmed first
      // entry.
      finish();
    }
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();

    // Drops a pending clear so clearPatternRunnable cannot touch views after the activity is
    // destroyed.
    if (handler != null) {
      handler.removeCallbacks(clearPatternRunnable);
    }

  }

}

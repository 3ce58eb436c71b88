/*
 * Runs at launch and first drops duplicate launcher starts. On a background thread it then applies
 * saved or random theme colors, counts app use, and initializes the data store and the ads SDK.
 * After a short delay on the main thread it opens either a password screen or the safe box, then
 * finishes. A failure during setup is logged to Answers, shown as a toast and ends the activity.
 */
package com.zalvatra.apurikakusu.mvp.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.view.WindowManager;
import android.widget.Toast;

import com.afollestad.aesthetic.Aesthetic;
import com.afollestad.aesthetic.AestheticActivity;
import com.afollestad.materialdialogs.util.DialogUtils;
import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.CustomEvent;
import com.google.android.gms.ads.MobileAds;
import com.zalvatra.apurikakusu.App;
import com.zalvatra.apurikakusu.R;
import com.zalvatra.apurikakusu.utils.AppActions;
import com.zalvatra.apurikakusu.utils.LanguageUtils;
import com.zalvatra.apurikakusu.utils.LocaleUtils;
import com.zalvatra.apurikakusu.utils.SharedPrefs;

import unnamed.AppDataStore;
import unnamed.LogUtils;

public class SplashActivity extends AestheticActivity {

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    try {
      // When the activity is not the root of its task and came from a plain launcher MAIN intent,
      // the app's task already exists, so finishing returns the user to it instead of running
      // setup again.
      if (!isTaskRoot()) {
        final Intent intent = getIntent();
        final String intentAction = intent.getAction();
        assert intentAction != null;
        if (intent.hasCategory(Intent.CATEGORY_LAUNCHER) && intentAction.equals(Intent.ACTION_MAIN)) {
          finish();
          return;
        }
      }
    } catch (Exception e) {
      LogUtils.trace("trace");
    }
    setContentView(R.layout.ay);
    startInitThread();
  }

  /**
   * 初始化操作
   */
  private void startInitThread() {
    // Setup runs off the main thread in a fixed order; a failure in ad setup alone is caught
    // separately and does not stop routing.
    new Thread(() -> {
      try {
        long beginTime = System.nanoTime();
        //设置主题色
        applyPrimaryTheme();
        //APP启动次数、启动时间
        recordAppUsage();
        //数据初始化
        AppDataStore.init();
        try {
          //广告初始化
          MobileAds.initialize(SplashActivity.this, "ca-app-pub-XXXXXXXXXXXXXXXX~XXXXXXXXXX");
        } catch (Exception e) {
          LogUtils.e(e.toString());
        }
        // Nanoseconds divided by 1,000,000.0 give fractional milliseconds, e.g. 12,500,000 ns
        // becomes 12.5 ms.
        String timeConsume = (System.nanoTime() - beginTime) / 1000000.0 + " ms";
        LogUtils.i("初始化耗时：" + timeConsume);
        //保证启动页面停留一定的时间
        new Handler(Looper.getMainLooper()).postDelayed(this::routeAfterSplash, 200);
      } catch (Exception e) {
        LogUtils.e(e.toString());
        //记录异常日志
        Answers.getInstance().logCustom(new CustomEvent("splash: " + e.toString()).putCustomAttribute("e", e.toString()));
        // The toast is posted to the main looper because this code runs on the worker thread.
        new Handler(Looper.getMainLooper()).post(() -> Toast.makeText(App.getContext(), getString(R.string.ft, e.toString()),
            Toast.LENGTH_LONG).show());
        finish();
      }
    }).start();
  }

  /**
   * 记录APP的使用信息
   */
  private void recordAppUsage() {
    // Counting stops once gave_reputation is true; app_start_time uses 0 as "not set", so it keeps
    // the first launch's time, while app_used_times grows by one per launch, e.g. 3 becomes 4.
    if (!SharedPrefs.getBoolean("gave_reputation", false)) {
      //第一次进入app
      if (0 == SharedPrefs.getLong("app_start_time", 0)) {
        SharedPrefs.putLong("app_start_time", System.currentTimeMillis());
      }
      SharedPrefs.putInt("app_used_times", SharedPrefs.getInt("app_used_times", 0) + 1);
    }
  }

  /**
   * 启动页后要打开的界面
   */
  private void routeAfterSplash() {
    boolean openUnlock = SharedPrefs.getBoolean("open_unlock", false);
    if (openUnlock) {
      // Only this app can name SplashActivity itself (it is not exported); other apps reach it
      // through the launcher alias, and their extra is not taken.
      boolean fakeUnlock = getIntent().getBooleanExtra("extra_fake_unlock", false)
          && getClass().getName().equals(getIntent().getComponent().getClassName());
      if (fakeUnlock) {
        openSafeBox();
      } else {
        openPasswordScreen();
      }
    } else {
      openSafeBox();
    }
    finish();
  }

  /**
   * 打开密码页面
   */
  private void openPasswordScreen() {
    if (AppActions.isGesturePasswordMode()) {
      startActivity(new Intent(this, GesturePasswordActivity.class));
    } else {
      startActivity(new Intent(this, NumberPasswordActivity.class));
    }
  }

  /**
   * 打开保险箱界面
   */
  private void openSafeBox() {
    //非伪装解密
    AppDataStore.setMockSpace(false);
    // Mock space is turned off and the unlocked flag set before SafeBoxActivity starts, so it
    // opens with both already in place.
    App.setUnlocked(true);
    startActivity(new Intent(this, SafeBoxActivity.class));
  }

  /**
   * 应用主题色设置
   */
  private void applyPrimaryTheme() {
    boolean randomTheme = SharedPrefs.getBoolean("RANDOM_SKIN", false);
    if (randomTheme) {
      Aesthetic.get().colorPrimary(pickRandomPrimaryColor()).colorAccent(pickRandomAccentColor()).colorStatusBarAuto().apply();
      // Without the colored_navigation_bar preference the navigation bar is left untouched, and
      // the fixed-color branch below never changes it.
      if (!SharedPrefs.getBoolean("colored_navigation_bar", false)) return;

      Aesthetic.get().colorNavigationBarAuto().apply();
    } else {
      Aesthetic.get().colorPrimary(
          SharedPrefs.getInt("primary_color", getResources().getColor(R.color.ch)))
          .colorAccent(SharedPrefs.getInt("accent_color", getResources().getColor(R.color.cb)))
          .colorStatusBarAuto()
          .apply();
    }
  }

  /**
   * 取一个随机主色
   */
  private int pickRandomPrimaryColor() {
    int[] colorArray;
    if (AppActions.isVip()) {
      colorArray = DialogUtils.getColorArray(this, R.array.j);
    } else {
      colorArray = DialogUtils.getColorArray(this, R.array.k);
    }
    if (colorArray == null) {
      return SharedPrefs.getInt("primary_color", getResources().getColor(R.color.ch));
    }

    // Math.random() is in [0, 1), so index runs from 0 to length - 1; with 10 colors, 0.57 gives
    // index 5. The pick is saved as primary_color, so turning random colors off later keeps it.
    int index = (int) (Math.random() * colorArray.length);
    SharedPrefs.putInt("primary_color", colorArray[index]);
    return colorArray[index];
  }

  /**
   * 取一个随机强调色
   */
  private int pickRandomAccentColor() {
    int[] colorArray;
    if (AppActions.isVip()) {
      colorArray = DialogUtils.getColorArray(this, R.array.j);
    } else {
      colorArray = DialogUtils.getColorArray(this, R.array.a);
    }
    if (colorArray == null) {
      return SharedPrefs.getInt("accent_color", getResources().getColor(R.color.cb));
    }

    int index = (int) (Math.random() * colorArray.length);
    SharedPrefs.putInt("accent_color", colorArray[index]);
    return colorArray[index];
  }

  @Override
  protected void attachBaseContext(Context newBase) {
    // Wraps the base context with the chosen locale so resource strings here, including the error
    // toast, follow the app's language setting.
    super.attachBaseContext(LanguageUtils.wrapContext(newBase, LocaleUtils.getCurrentLocale()));
  }

  @Override
  public void onBackPressed() {
    //禁用返回
  }
}

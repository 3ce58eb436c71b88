/*
 * Checks the settings screens reached from SafeBoxActivity's menu: which activity each row or menu
 * item starts, the share chooser, the FAQ's online and offline targets, the language dialog and
 * restart, the delayed cache cleanup and the unhide-all flow. The click helper performs a click,
 * drains the main looper and returns the next started intent. The @After hook resets RxJava's
 * scheduler hooks and drains the looper, so the trampoline IO scheduler installed by one test does
 * not reach the next.
 */
package com.zalvatra.apurikakusu.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageInfo;
import android.support.v7.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.zalvatra.apurikakusu.R;
import com.zalvatra.apurikakusu.db.entity.HideApp;
import com.zalvatra.apurikakusu.receiver.DPMReceiver;
import com.zalvatra.apurikakusu.mvp.ui.activity.AboutActivity;
import com.zalvatra.apurikakusu.mvp.ui.activity.AdvancedSettingActivity;
import com.zalvatra.apurikakusu.mvp.ui.activity.AppHideSettingActivity;
import com.zalvatra.apurikakusu.mvp.ui.activity.CommonSettingActivity;
import com.zalvatra.apurikakusu.mvp.ui.activity.FAQActivity;
import com.zalvatra.apurikakusu.mvp.ui.activity.FakeIconSettingsActivity;
import com.zalvatra.apurikakusu.mvp.ui.activity.MyAppsActivity;
import com.zalvatra.apurikakusu.mvp.ui.activity.SafeBoxActivity;
import com.zalvatra.apurikakusu.mvp.ui.activity.SafeSettingActivity;
import com.zalvatra.apurikakusu.mvp.ui.activity.SettingsActivity;
import com.zalvatra.apurikakusu.mvp.ui.activity.WelcomeActivity;
import com.zalvatra.apurikakusu.utils.LocaleUtils;
import com.zalvatra.apurikakusu.utils.SharedPrefs;

import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.RandomAccessFile;
import java.time.Duration;
import java.util.Locale;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import unnamed.AppDataStore;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

  @After
  public void idle() {
    RxJavaPlugins.reset();
    shadowOf(Looper.getMainLooper()).idle();
  }

  /**
   * Draining the looper before reading lets starts made from posted work be seen;
   * getNextStartedActivity removes the intent it returns from the shadow's queue, so repeated
   * calls walk through the starts in order.
   */
  private static Intent click(Activity activity, int id) {
    activity.findViewById(id).performClick();
    shadowOf(Looper.getMainLooper()).idle();
    return shadowOf(activity).getNextStartedActivity();
  }

  @Test
  public void mainScreenMenuOpensSettingsMyAppsAndAbout() {
    SafeBoxActivity main = Robolectric.setupActivity(SafeBoxActivity.class);
    int[] items = {R.id.safe_box_settings, R.id.safe_box_my_apps, R.id.safe_box_about};
    Class<?>[] screens = {SettingsActivity.class, MyAppsActivity.class, AboutActivity.class};
    // items and screens are parallel arrays: clicking items[i] must start screens[i].
    for (int i = 0; i < items.length; i++) {
      shadowOf(main).clickMenuItem(items[i]);
      assertEquals(screens[i].getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
  }

  @Test
  public void rowsOpenTheirScreens() {
    SettingsActivity activity = Robolectric.setupActivity(SettingsActivity.class);
    int[] rows = {R.id.u, R.id.pi, R.id.be, R.id.d3, R.id.at, R.id.fp};
    Class<?>[] screens = {WelcomeActivity.class, SafeSettingActivity.class, AppHideSettingActivity.class,
        CommonSettingActivity.class, AdvancedSettingActivity.class, FakeIconSettingsActivity.class};
    for (int i = 0; i < rows.length; i++) {
      assertEquals(screens[i].getName(), click(activity, rows[i]).getComponent().getClassName());
    }
    // Sharing starts a chooser; the intent it wraps sits under EXTRA_INTENT and must carry
    // R.string.r2 as its text.
    Intent share = click(activity, R.id.gf);
    assertEquals(Intent.ACTION_CHOOSER, share.getAction());
    Intent send = share.getParcelableExtra(Intent.EXTRA_INTENT);
    assertEquals(activity.getString(R.string.r2), send.getStringExtra(Intent.EXTRA_TEXT));
  }

  @Test
  public void faqOpensTheDocsOnlineAndTheFaqScreenOffline() {
    SettingsActivity activity = Robolectric.setupActivity(SettingsActivity.class);
    Intent online = click(activity, R.id.fq);
    assertEquals(Intent.ACTION_CHOOSER, online.getAction());
    // With the shadow's default network state the row gave a chooser above; clearing the active
    // network makes the same row start FAQActivity instead.
    shadowOf(activity.getSystemService(android.net.ConnectivityManager.class)).setActiveNetworkInfo(null);
    assertEquals(FAQActivity.class.getName(), click(activity, R.id.fq).getComponent().getClassName());
  }

  @Test
  public void languageChoiceIsStoredAndRestartsTheMainScreenInIt() {
    // Trace: the pref starts at 4, so the first dialog shows 4 and picks 2, the second shows 2 and
    // picks 4, and the third shows 4 and picks 3, which must leave LocaleUtils reporting
    // Locale.ENGLISH at the end.
    SharedPrefs.putInt("current_language", 4);
    // Each row holds the index to pick, the text expected under R.id.o7 on the restarted main
    // screen, and the text expected under R.id.cf on a fresh settings screen.
    String[][] picks = {{"2", "加载中…", "语言"}, {"4", "読み込み中…", "言語"}, {"3", "Loading…", "Language"}};
    int shown = 4;
    for (String[] pick : picks) {
      SettingsActivity activity = Robolectric.setupActivity(SettingsActivity.class);
      click(activity, R.id.cf);
      MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
      assertEquals(shown, dialog.getSelectedIndex());
      shown = Integer.parseInt(pick[0]);
      dialog.setSelectedIndex(shown);
      dialog.getActionButton(DialogAction.POSITIVE).performClick();
      assertEquals(shown, SharedPrefs.getInt("current_language", 0));
      Intent restart = shadowOf(activity).getNextStartedActivity();
      assertEquals(SafeBoxActivity.class.getName(), restart.getComponent().getClassName());
      assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, restart.getFlags());
      // The main screen is built from the restart intent itself, so its texts and those of the new
      // settings screen must match the chosen pick.
      SafeBoxActivity main = Robolectric.buildActivity(SafeBoxActivity.class, restart).setup().get();
      assertEquals(pick[1], ((TextView) main.findViewById(R.id.o7)).getText().toString());
      SettingsActivity settings = Robolectric.setupActivity(SettingsActivity.class);
      assertEquals(pick[2], ((TextView) settings.findViewById(R.id.cf)).getText().toString());
    }
    assertEquals(Locale.ENGLISH, LocaleUtils.getCurrentLocale());
  }

  @Test
  public void clearCacheShowsTheSizeThenCountsItDown() throws Exception {
    // This activity is only built, not set up, and serves as a Context for the cache dir, so the
    // file exists before the real screen's onCreate measures the cache.
    SettingsActivity controllerless = Robolectric.buildActivity(SettingsActivity.class).get();
    File junk = new File(controllerless.getApplicationContext().getCacheDir(), "junk");
    try (RandomAccessFile file = new RandomAccessFile(junk, "rw")) {
      // 3 * 1024 * 1024 = 3,145,728 bytes, which the screen must show as "3MB".
      file.setLength(3 * 1024 * 1024);
    }
    SettingsActivity activity = Robolectric.setupActivity(SettingsActivity.class);
    TextView size = activity.findViewById(R.id.dq);
    assertEquals("3MB", size.getText().toString());
    click(activity, R.id.cm);
    assertTrue(junk.exists());
    // The file is still there right after the click, so removal is delayed: it must be gone within
    // 600 ms of looper time, and the size text must reach "0KB" after 1100 ms more.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
    assertFalse(junk.exists());
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
    assertEquals("0KB", size.getText().toString());
  }

  @Test
  public void unhideAllRestoresEveryAppThenAsksToUninstall() throws Exception {
    Context app = RuntimeEnvironment.getApplication();
    DevicePolicyManager dpm = app.getSystemService(DevicePolicyManager.class);
    ComponentName admin = new ComponentName(app, DPMReceiver.class);
    // With DPMReceiver as device owner, setApplicationHidden acts on the installed package. The
    // app is hidden there and also recorded in AppDataStore, so the flow has to undo both.
    shadowOf(dpm).setDeviceOwner(admin);
    PackageInfo notes = new PackageInfo();
    notes.packageName = "example.notes";
    shadowOf(app.getPackageManager()).installPackage(notes);
    dpm.setApplicationHidden(admin, "example.notes", true);
    AppDataStore.init();
    HideApp hidden = new HideApp();
    hidden.setPackageName("example.notes");
    AppDataStore.getInstance().addOrUpdateHideApp(hidden);

    // The trampoline IO scheduler runs the unhide work synchronously on the calling thread, so one
    // looper drain after the confirm click is enough before asserting.
    RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
    SettingsActivity activity = Robolectric.setupActivity(SettingsActivity.class);
    click(activity, R.id.tp);
    ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    shadowOf(Looper.getMainLooper()).idle();
    assertFalse(dpm.isApplicationHidden(admin, "example.notes"));
    assertTrue(AppDataStore.getInstance().getHideApps().isEmpty());
    // Another 1100 ms of looper time lets the screen start ACTION_DELETE for the app's own
    // package, i.e. it asks to uninstall itself.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
    Intent uninstall = shadowOf(activity).getNextStartedActivity();
    assertEquals(Intent.ACTION_DELETE, uninstall.getAction());
    assertEquals("package:" + app.getPackageName(), uninstall.getDataString());
  }
}

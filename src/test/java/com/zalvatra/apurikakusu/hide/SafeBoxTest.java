/*
 * Exercises the main hidden-app screen and its decoy-space subclass under Robolectric: how stored
 * rows are grouped under letter headers, how a tap and the menu items change the shadow
 * DevicePolicyManager and the store, and the intruder banner. start, adapter, rows and clickRow
 * are package-level so HideJobsTest can drive the same screen. Each test begins with an empty
 * store and RxJava io work running inline, so once the main looper is idled the screen's list
 * matches the store.
 */
package com.zalvatra.apurikakusu.hide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.zalvatra.apurikakusu.R;
import com.zalvatra.apurikakusu.db.entity.HideApp;
import com.zalvatra.apurikakusu.mvp.entity.HideAppSection;
import com.zalvatra.apurikakusu.mvp.ui.activity.IntruderShootActivity;
import com.zalvatra.apurikakusu.mvp.ui.activity.LocalAlbumActivity;
import com.zalvatra.apurikakusu.mvp.ui.activity.MockSpaceSafeBoxActivity;
import com.zalvatra.apurikakusu.mvp.ui.activity.SafeBoxActivity;
import com.zalvatra.apurikakusu.mvp.ui.adapter.AppHideAdapter;
import com.zalvatra.apurikakusu.utils.SharedPrefs;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.attribute.PosixFilePermission;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import unnamed.AppDataStore;

/** The main screen: the stored hidden apps in lettered sections, and its hide/unhide actions. */
@RunWith(RobolectricTestRunner.class)
public class SafeBoxTest {
  @Before
  public void setUp() {
    // Set before any screen starts, so io work scheduled afterwards runs inline.
    HideTestSupport.syncRx();
    HideTestSupport.clearStore();
  }

  @After
  public void tearDown() {
    // The looper is drained before the Rx hooks are reset, so queued results are delivered under
    // this test's schedulers.
    shadowOf(Looper.getMainLooper()).idle();
    HideTestSupport.resetRx();
  }

  static <T extends SafeBoxActivity> T start(Class<T> screen) {
    // setup() runs the screen through resume; the idle then delivers results posted to the main
    // looper, so callers see the filled list.
    T activity = Robolectric.buildActivity(screen).setup().get();
    shadowOf(Looper.getMainLooper()).idle();
    return activity;
  }

  static AppHideAdapter adapter(SafeBoxActivity activity) {
    return (AppHideAdapter) ((RecyclerView) activity.findViewById(R.id.op)).getAdapter();
  }

  /** Rows as "[X]" for a letter header and the app name otherwise. */
  static List<String> rows(SafeBoxActivity activity) {
    List<String> rows = new ArrayList<>();
    for (HideAppSection section : adapter(activity).getData()) {
      // A header becomes "[letter]", so [[C], Chat] means one header followed by one app.
      rows.add(section.isHeader ? "[" + section.header + "]" : section.t.getAppName());
    }
    return rows;
  }

  @Test
  public void showsTheStoredRowsInLetteredSectionsFavouritesFirst() {
    // bank and Browser both fall under [B], with bank first: ignoring case, "bank" sorts before
    // "browser" because 'a' is below 'r', whereas plain order would put 'B' (66) before 'b' (98).
    HideTestSupport.store("com.example.maps", "Maps", true, false, false, 1);
    HideTestSupport.store("com.example.bank", "bank", true, false, false, 2);
    HideApp chat = HideTestSupport.store("com.example.chat", "Chat", true, false, false, 3);
    HideTestSupport.store("com.example.browser", "Browser", true, false, false, 4);
    // The ♡ rank letter is saved through setHideAppMode before the screen starts, and its section
    // is expected ahead of every letter.
    chat.setRankLetter("♡");
    AppDataStore.getInstance().setHideAppMode(chat);

    SafeBoxActivity activity = start(SafeBoxActivity.class);

    assertEquals("[[♡], Chat, [B], bank, Browser, [M], Maps]", rows(activity).toString());
  }

  @Test
  public void decoySpaceShowsOnlyTheDecoyRows() {
    HideTestSupport.store("com.example.maps", "Maps", true, false, false, 1);
    HideTestSupport.store("com.example.chat", "Chat", true, false, true, 2);

    // Chat (stored with the decoy flag) shows only on the decoy screen and Maps only on the normal
    // one.
    assertEquals("[[C], Chat]", rows(start(MockSpaceSafeBoxActivity.class)).toString());
    assertEquals("[[M], Maps]", rows(start(SafeBoxActivity.class)).toString());
  }

  @Test
  public void withoutRootOrDeviceOwnerTheAddButtonExplains() {
    // Neither a device owner nor root build tags are set up here, so the click must start no
    // activity and must show a dialog with R.string.m2.
    SafeBoxActivity activity = start(SafeBoxActivity.class);
    activity.findViewById(R.id.fl).performClick();
    shadowOf(Looper.getMainLooper()).idle();

    assertNull(shadowOf(activity).getNextStartedActivity());
    TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
    assertEquals(activity.getString(R.string.m2), message.getText().toString());
  }

  @Test
  public void theRootCheckLeavesTheAppsPackageFileUnwritableByOthers() throws Exception {
    SafeBoxActivity activity = start(SafeBoxActivity.class);
    // Checked once the screen has started: others must not have write permission on the file at
    // getPackageCodePath.
    assertFalse(Files.getPosixFilePermissions(Paths.get(activity.getPackageCodePath()))
        .contains(PosixFilePermission.OTHERS_WRITE));
  }

  @Test
  public void tapOnAHiddenAppShowsItAndOpensIt() {
    HideTestSupport.install("com.example.chat", "Chat", false);
    HideTestSupport.makeDeviceOwner();
    HideTestSupport.dpm().setApplicationHidden(HideTestSupport.admin(), "com.example.chat", true);
    HideTestSupport.store("com.example.chat", "Chat", true, true, false, 1);
    SafeBoxActivity activity = start(SafeBoxActivity.class);

    // Row 1 is Chat, just below its [C] header.
    clickRow(activity, 1);

    assertFalse(HideTestSupport.dpm().isApplicationHidden(HideTestSupport.admin(), "com.example.chat"));
    assertFalse(AppDataStore.getInstance().findHideAppByPackage("com.example.chat").isHided());
    // The started intent's package shows that the app was launched after it was shown.
    assertEquals("com.example.chat", shadowOf(activity).getNextStartedActivity().getComponent().getPackageName());
  }

  @Test
  public void menuHidesAllThenShowsAllThroughTheDeviceOwner() {
    HideTestSupport.install("com.example.chat", "Chat", false);
    HideTestSupport.install("com.example.maps", "Maps", false);
    HideTestSupport.makeDeviceOwner();
    // Both rows are stored as visible in owner mode; the first menu click must hide them and the
    // second must show them again, checked for Maps in the DevicePolicyManager and for Chat in the
    // store.
    HideTestSupport.store("com.example.chat", "Chat", false, true, false, 1);
    HideTestSupport.store("com.example.maps", "Maps", false, true, false, 2);
    SafeBoxActivity activity = start(SafeBoxActivity.class);

    shadowOf(activity).clickMenuItem(R.id.gw);
    shadowOf(Looper.getMainLooper()).idle();
    assertTrue(HideTestSupport.dpm().isApplicationHidden(HideTestSupport.admin(), "com.example.maps"));
    assertTrue(AppDataStore.getInstance().findHideAppByPackage("com.example.chat").isHided());

    shadowOf(activity).clickMenuItem(R.id.mm);
    shadowOf(Looper.getMainLooper()).idle();
    assertFalse(HideTestSupport.dpm().isApplicationHidden(HideTestSupport.admin(), "com.example.maps"));
    assertFalse(AppDataStore.getInstance().findHideAppByPackage("com.example.chat").isHided());
  }

  @Test
  public void clearAllShowsEveryAppAndEmptiesTheList() {
    HideTestSupport.install("com.example.chat", "Chat", false);
    HideTestSupport.makeDeviceOwner();
    HideTestSupport.dpm().setApplicationHidden(HideTestSupport.admin(), "com.example.chat", true);
    HideTestSupport.store("com.example.chat", "Chat", true, true, false, 1);
    SafeBoxActivity activity = start(SafeBoxActivity.class);

    // The click opens an AlertDialog whose positive button must be pressed before the looper is
    // idled.
    shadowOf(activity).clickMenuItem(R.id.tn);
    ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog())
        .getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
    shadowOf(Looper.getMainLooper()).idle();

    assertFalse(HideTestSupport.dpm().isApplicationHidden(HideTestSupport.admin(), "com.example.chat"));
    // Both the store and the already open screen's list must be empty afterwards.
    assertTrue(AppDataStore.getInstance().getHideApps().isEmpty());
    assertTrue(rows(activity).isEmpty());
  }

  @Test
  public void copiesTheDeviceOwnerCommand() {
    SafeBoxActivity activity = start(SafeBoxActivity.class);
    shadowOf(activity).clickMenuItem(R.id.dd);
    ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
    // Only the end of the clip is checked, so any text before the command still passes.
    assertTrue(clipboard.getPrimaryClip().getItemAt(0).getText().toString()
        .endsWith("dpm set-device-owner com.zalvatra.apurikakusu/.receiver.DPMReceiver"));
  }

  @Test
  public void wallpaperTextColourAndDocsMenuItems() {
    SafeBoxActivity activity = start(SafeBoxActivity.class);

    shadowOf(activity).clickMenuItem(R.id.s5);
    assertEquals(activity.getString(R.string.m3), ShadowToast.getTextOfLatestToast());

    // This item needs its AlertDialog confirmed before LocalAlbumActivity is started with
    // extra_choose_app_hide_wallpaper set to true.
    shadowOf(activity).clickMenuItem(R.id.dw);
    ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog())
        .getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
    shadowOf(Looper.getMainLooper()).idle();
    Intent album = shadowOf(activity).getNextStartedActivity();
    assertEquals(LocalAlbumActivity.class.getName(), album.getComponent().getClassName());
    assertTrue(album.getBooleanExtra("extra_choose_app_hide_wallpaper", false));

    shadowOf(activity).clickMenuItem(R.id.gt);
    // The docs intent travels in the started intent's EXTRA_INTENT extra, so the address is read
    // from the inner intent.
    Intent docs = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
    assertEquals("https://docs.example/device-owner-setup-en.md", docs.getDataString());
  }

  static void clickRow(SafeBoxActivity activity, int position) {
    RecyclerView list = activity.findViewById(R.id.op);
    // Measuring and laying out first makes the holder exist; the idle afterwards delivers the
    // click's results.
    list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
        View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
    list.layout(0, 0, 480, 800);
    list.findViewHolderForAdapterPosition(position).itemView.performClick();
    shadowOf(Looper.getMainLooper()).idle();
  }

  @Test
  public void newIntruderBannerOpensTheIntruderListOnce() {
    // The mounted storage state, the new_intruder flag and a stored row are all set before the
    // screen starts.
    ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    SharedPrefs.putBoolean("new_intruder", true);
    HideTestSupport.store("com.example.maps", "Maps", true, false, false, 1);
    // a resume within 500 ms of the last one is skipped (AppActions.isRapidClick)
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofHours(1));
    SafeBoxActivity activity = start(SafeBoxActivity.class);
    RecyclerView list = activity.findViewById(R.id.op);
    // measure(0, 0) passes UNSPECIFIED for both sides, and the layout then sizes the list at
    // 1080x1920 so its rows are created.
    list.measure(0, 0);
    list.layout(0, 0, 1080, 1920);
    activity.findViewById(R.id.ua).performClick();
    assertEquals(IntruderShootActivity.class.getName(),
        shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    // A default of true means an absent key would also fail, so the click must store new_intruder
    // as false.
    assertFalse(SharedPrefs.getBoolean("new_intruder", true));
  }
}

/*
 * Drives the hiding workflows under Robolectric: adding an app, the per-app dialog actions,
 * restoring by package name, lost apps, shortcuts, drag reordering and the hide-mode setting. Each
 * test starts with an empty AppDataStore, the two installed user apps Chat and Maps, and RxJava io
 * work running inline on the test thread, so only main-looper delivery needs idle(). Tests that
 * must hold background work back replace the io scheduler with a TestScheduler and release it with
 * triggerActions. Outcomes are read from the shadow DevicePolicyManager, the store and the
 * adapters of the screens.
 */
package com.zalvatra.apurikakusu.hide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.ShortcutManager;
import android.os.Looper;
import android.support.design.widget.TextInputEditText;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.zalvatra.apurikakusu.R;
import com.zalvatra.apurikakusu.db.entity.HideApp;
import com.zalvatra.apurikakusu.mvp.entity.AppInfo;
import com.zalvatra.apurikakusu.mvp.ui.activity.AddHideAppActivity;
import com.zalvatra.apurikakusu.mvp.ui.activity.AppHideSettingActivity;
import com.zalvatra.apurikakusu.mvp.ui.activity.LostAppsActivity;
import com.zalvatra.apurikakusu.mvp.ui.activity.SafeBoxActivity;
import com.zalvatra.apurikakusu.mvp.ui.activity.SortAppHideActivity;
import com.zalvatra.apurikakusu.mvp.ui.adapter.AddHideAppAdapter;
import com.zalvatra.apurikakusu.mvp.ui.adapter.SortAppHideAdapter;
import com.zalvatra.apurikakusu.utils.SharedPrefs;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import unnamed.AppDataStore;

/** Adding, restoring, lost apps, shortcuts, reordering and the hide settings, from the main screen on. */
@RunWith(RobolectricTestRunner.class)
public class HideJobsTest {
  @Before
  public void setUp() {
    // Set before any screen is built, so work those screens later put on Schedulers.io() runs
    // inline.
    HideTestSupport.syncRx();
    // An empty table keeps row positions and counts the same in every test.
    HideTestSupport.clearStore();
    // Tests below rely on Chat sorting before Maps: Chat is position 0 of the add list and
    // position 1 of the main list, after its [C] header.
    HideTestSupport.install("com.example.chat", "Chat", false);
    HideTestSupport.install("com.example.maps", "Maps", false);
  }

  @After
  public void tearDown() {
    // The looper is drained before the Rx hooks are reset, so results still queued are delivered
    // while this test's schedulers are in place.
    idle();
    HideTestSupport.resetRx();
  }

  private static void idle() {
    shadowOf(Looper.getMainLooper()).idle();
  }

  /**
   * A fixed 480x800 measure and layout makes RecyclerView create view holders; without a layout,
   * findViewHolderForAdapterPosition returns null for every position.
   */
  private static RecyclerView laidOut(RecyclerView list) {
    list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
        View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
    list.layout(0, 0, 480, 800);
    return list;
  }

  /** Opens the add screen from the main screen's button and checks the first app of the first tab. */
  private static AddHideAppActivity addFirstApp() {
    // Under Robolectric the click only records the intent, so the target class is checked and the
    // add screen is then built directly.
    SafeBoxActivity main = SafeBoxTest.start(SafeBoxActivity.class);
    main.findViewById(R.id.fl).performClick();
    idle();
    assertEquals(AddHideAppActivity.class.getName(),
        shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    AddHideAppActivity add = Robolectric.buildActivity(AddHideAppActivity.class).setup().get();
    idle();
    RecyclerView list = add.findViewById(R.id.op);
    // Position 0 is Chat, the first name in sorted order.
    laidOut(list).findViewHolderForAdapterPosition(0).itemView.performClick();
    idle();
    add.findViewById(R.id.f_).performClick();
    // This idle delivers the posted results, so callers can inspect dialogs, toasts and the store
    // as soon as this returns.
    idle();
    return add;
  }

  @Test
  public void addedAppIsHiddenThroughTheDeviceOwnerAndListed() {
    // With this app as device owner, the assertions below read the hidden state from the shadow
    // DevicePolicyManager.
    HideTestSupport.makeDeviceOwner();
    AddHideAppActivity add = addFirstApp();

    assertTrue(add.isFinishing());
    List<String> messages = new ArrayList<>();
    // Every ProgressDialog shown is collected, so the check passes whichever of them carried the
    // text formatted with "1/1" and 100.
    for (android.app.Dialog dialog : ShadowDialog.getShownDialogs()) {
      if (dialog instanceof ProgressDialog) {
        messages.add(String.valueOf(shadowOf((ProgressDialog) dialog).getMessage()));
      }
    }
    assertTrue(messages.contains(add.getString(R.string.add_progress, "1/1", 100)));
    assertTrue(HideTestSupport.dpm().isApplicationHidden(HideTestSupport.admin(), "com.example.chat"));
    HideApp stored = AppDataStore.getInstance().findHideAppByPackage("com.example.chat");
    assertTrue(stored.isHided() && stored.isDeviceOwnerMode());
    // A newly started main screen must list Chat under its [C] header; Maps was never selected and
    // is absent.
    assertEquals("[[C], Chat]", SafeBoxTest.rows(SafeBoxTest.start(SafeBoxActivity.class)).toString());
  }

  @Test
  public void addScreenListsUserAppsSortedWithoutStoredOrSystemOnes() {
    // "atlas" is lower-case on purpose, Settings is a system app and Bank already has a stored
    // row; only the first of these may appear.
    HideTestSupport.install("com.example.atlas", "atlas", false);
    HideTestSupport.install("com.example.bank", "Bank", false);
    HideTestSupport.install("com.example.settings", "Settings", true);
    HideTestSupport.store("com.example.bank", "Bank", true, false, false, 1);
    AddHideAppActivity add = Robolectric.buildActivity(AddHideAppActivity.class).setup().get();
    idle();
    List<String> names = new ArrayList<>();
    for (AppInfo app : ((AddHideAppAdapter) ((RecyclerView) add.findViewById(R.id.op)).getAdapter()).getData()) {
      names.add(app.getAppName());
    }
    // Plain string order would put Chat and Maps before atlas, because 'C' (67) and 'M' (77) sort
    // below 'a' (97); the expected list shows names compared without case.
    assertEquals("[atlas, Chat, Maps]", names.toString());
  }

  @Test
  public void closingTheAddScreenWhileItsListLoadsDropsTheList() {
    // This replaces syncRx's hook, so io work waits until triggerActions; resetRx in tearDown
    // removes it.
    TestScheduler io = new TestScheduler();
    RxJavaPlugins.setIoSchedulerHandler(s -> io);
    ActivityController<AddHideAppActivity> add = Robolectric.buildActivity(AddHideAppActivity.class).setup();
    RecyclerView list = add.get().findViewById(R.id.op);
    // The screen is destroyed before its queued list work runs; the adapter staying empty shows
    // the late result was not applied.
    add.pause().stop().destroy();
    io.triggerActions();
    idle();
    assertTrue(((AddHideAppAdapter) list.getAdapter()).getData().isEmpty());
  }

  @Test
  public void anIconThatLoadsAfterItsRowWasReusedIsNotShownThere() {
    TestScheduler io = new TestScheduler();
    RxJavaPlugins.setIoSchedulerHandler(s -> io);
    AddHideAppActivity add = Robolectric.buildActivity(AddHideAppActivity.class).setup().get();
    // Releases the list load first, so the adapter has data before any icon is bound.
    io.triggerActions();
    idle();
    AddHideAppAdapter adapter = (AddHideAppAdapter) ((RecyclerView) add.findViewById(R.id.op)).getAdapter();
    ImageView icon = new ImageView(add);
    // Binding data item 0 queues its icon load on the held scheduler.
    adapter.bindCheckState(icon, new ImageView(add), adapter.getData().get(0));
    io.triggerActions(); // the first app's icon is loaded, not yet shown
    // The same ImageView is bound to item 1 before the looper delivers item 0's icon, as when a
    // recycled row is rebound.
    adapter.bindCheckState(icon, new ImageView(add), adapter.getData().get(1)); // the row is reused
    idle();
    // The icon must still be R.mipmap.y and not item 0's late drawable; item 1's load was never
    // released.
    assertEquals(R.mipmap.y, shadowOf(icon.getDrawable()).getCreatedFromResId());
  }

  @Test
  public void hidingByRootShellFailsWithoutSuAndKeepsNoRow() {
    ShadowBuild.setTags("test-keys"); // looks rooted, but the shell has no su
    AddHideAppActivity add = addFirstApp();

    // The add screen stays open and the store stays empty, so a failed hide leaves no row behind.
    assertFalse(add.isFinishing());
    assertEquals(add.getString(R.string.add_failed), ShadowToast.getTextOfLatestToast());
    assertTrue(AppDataStore.getInstance().getHideApps().isEmpty());
  }

  @Test
  public void hideFromTheAppDialogHidesAVisibleApp() {
    HideTestSupport.makeDeviceOwner();
    HideTestSupport.store("com.example.chat", "Chat", false, true, false, 1);
    SafeBoxActivity main = SafeBoxTest.start(SafeBoxActivity.class);

    // Position 1 is the Chat row; position 0 is its [C] header.
    laidOut(main.findViewById(R.id.op)).findViewHolderForAdapterPosition(1).itemView.performLongClick();
    MaterialDialog menu = (MaterialDialog) ShadowDialog.getLatestDialog();
    // Dialog indices 1, 2 and 3 are used by this test and the remove and shortcut tests that
    // follow.
    menu.setSelectedIndex(1);
    menu.getActionButton(DialogAction.POSITIVE).performClick();
    idle();

    assertTrue(HideTestSupport.dpm().isApplicationHidden(HideTestSupport.admin(), "com.example.chat"));
    assertTrue(AppDataStore.getInstance().findHideAppByPackage("com.example.chat").isHided());
  }

  @Test
  public void removeFromTheAppDialogShowsTheAppAndDropsTheRow() {
    HideTestSupport.makeDeviceOwner();
    // The DevicePolicyManager state and the stored row agree (hidden, owner mode), as after an
    // add.
    HideTestSupport.dpm().setApplicationHidden(HideTestSupport.admin(), "com.example.chat", true);
    HideTestSupport.store("com.example.chat", "Chat", true, true, false, 1);
    SafeBoxActivity main = SafeBoxTest.start(SafeBoxActivity.class);

    laidOut(main.findViewById(R.id.op)).findViewHolderForAdapterPosition(1).itemView.performLongClick();
    MaterialDialog menu = (MaterialDialog) ShadowDialog.getLatestDialog();
    menu.setSelectedIndex(2);
    menu.getActionButton(DialogAction.POSITIVE).performClick();
    idle();

    assertFalse(HideTestSupport.dpm().isApplicationHidden(HideTestSupport.admin(), "com.example.chat"));
    assertTrue(AppDataStore.getInstance().getHideApps().isEmpty());
    // The screen that is already open is read again, so it must refresh its own list after
    // removing the row.
    assertTrue(SafeBoxTest.rows(main).isEmpty());
  }

  @Test
  public void shortcutFromTheAppDialogIsPinned() {
    HideTestSupport.store("com.example.chat", "Chat", true, true, false, 1);
    HideApp app = AppDataStore.getInstance().findHideAppByPackage("com.example.chat");
    // The row gets an icon byte array and is saved back through setHideAppMode before the screen
    // reads it.
    app.setAppIcon(new byte[]{1});
    AppDataStore.getInstance().setHideAppMode(app);
    HideTestSupport.makeDeviceOwner();
    SafeBoxActivity main = SafeBoxTest.start(SafeBoxActivity.class);

    laidOut(main.findViewById(R.id.op)).findViewHolderForAdapterPosition(1).itemView.performLongClick();
    MaterialDialog menu = (MaterialDialog) ShadowDialog.getLatestDialog();
    menu.setSelectedIndex(3);
    menu.getActionButton(DialogAction.POSITIVE).performClick();

    // No idle comes before this check, so the pin must take effect during the click itself.
    ShortcutManager shortcuts = (ShortcutManager) main.getSystemService(Context.SHORTCUT_SERVICE);
    assertEquals("Chat", shortcuts.getPinnedShortcuts().get(0).getShortLabel().toString());
  }

  @Test
  public void restoreByPackageNameShowsTheApp() {
    HideTestSupport.makeDeviceOwner();
    // Maps is hidden but has no stored row, so it is reached only through its package name.
    HideTestSupport.dpm().setApplicationHidden(HideTestSupport.admin(), "com.example.maps", true);
    SafeBoxActivity main = SafeBoxTest.start(SafeBoxActivity.class);

    shadowOf(main).clickMenuItem(R.id.g2);
    MaterialDialog choice = (MaterialDialog) ShadowDialog.getLatestDialog();
    choice.setSelectedIndex(1);
    choice.getActionButton(DialogAction.POSITIVE).performClick();
    AlertDialog input = (AlertDialog) ShadowDialog.getLatestDialog();
    ((TextInputEditText) input.findViewById(R.id.bh)).setText("Com.Example.Maps");
    input.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    idle();

    assertFalse(HideTestSupport.dpm().isApplicationHidden(HideTestSupport.admin(), "com.example.maps"));
    // The result text is read from the message view of the latest dialog.
    TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
    assertEquals(main.getString(R.string.gb), message.getText().toString());
  }

  @Test
  public void lostAppsListsHiddenAppsMissingFromTheListAndRestoresThem() {
    HideTestSupport.makeDeviceOwner();
    // Both apps are hidden but only Chat has a stored row, so Maps is the only hidden app the
    // store does not know.
    HideTestSupport.dpm().setApplicationHidden(HideTestSupport.admin(), "com.example.maps", true);
    HideTestSupport.dpm().setApplicationHidden(HideTestSupport.admin(), "com.example.chat", true);
    HideTestSupport.store("com.example.chat", "Chat", true, true, false, 1);

    LostAppsActivity lost = Robolectric.buildActivity(LostAppsActivity.class).setup().get();
    idle();
    RecyclerView list = laidOut(lost.findViewById(R.id.op));
    // A count of 1 confirms that Chat, which has a stored row, is left out of the lost list.
    assertEquals(1, list.getAdapter().getItemCount());
    list.findViewHolderForAdapterPosition(0).itemView.performClick();
    lost.findViewById(R.id.fl).performClick();
    idle();

    assertFalse(HideTestSupport.dpm().isApplicationHidden(HideTestSupport.admin(), "com.example.maps"));
    // Chat stays hidden, so the restore touched only the selected app.
    assertTrue(HideTestSupport.dpm().isApplicationHidden(HideTestSupport.admin(), "com.example.chat"));
  }

  @Test
  public void dragInTheSortScreenSavesTheNewOrder() {
    // Sort indices 1, 2, 3 give the order A, B, C.
    HideTestSupport.store("com.example.a", "A", true, false, false, 1);
    HideTestSupport.store("com.example.b", "B", true, false, false, 2);
    HideTestSupport.store("com.example.c", "C", true, false, false, 3);
    SafeBoxActivity main = SafeBoxTest.start(SafeBoxActivity.class);
    shadowOf(main).clickMenuItem(R.id.safe_box_sort);
    assertEquals(SortAppHideActivity.class.getName(),
        shadowOf(main).getNextStartedActivity().getComponent().getClassName());

    SortAppHideActivity sort = Robolectric.buildActivity(SortAppHideActivity.class).setup().get();
    idle();
    RecyclerView list = laidOut(sort.findViewById(R.id.op));
    SortAppHideAdapter adapter = (SortAppHideAdapter) list.getAdapter();
    RecyclerView.ViewHolder first = list.findViewHolderForAdapterPosition(0);
    // A is dragged over B and then over C; after the first move the order is B, A, C, and laying
    // the list out again makes position 2 resolve to C's holder.
    adapter.onItemDragStart(first);
    adapter.onItemDragMoving(first, list.findViewHolderForAdapterPosition(1));
    laidOut(list);
    adapter.onItemDragMoving(first, list.findViewHolderForAdapterPosition(2));
    laidOut(list);
    // The assertions come right after drag end, so the new indices must be in the store by then.
    adapter.onItemDragEnd(first);

    // A moved from 1 to 3: B and C move up one place
    assertEquals(3, AppDataStore.getInstance().findHideAppByPackage("com.example.a").getSortIndex());
    assertEquals(1, AppDataStore.getInstance().findHideAppByPackage("com.example.b").getSortIndex());
    assertEquals(2, AppDataStore.getInstance().findHideAppByPackage("com.example.c").getSortIndex());
  }

  @Test
  public void hideSettingsChooseTheHideModeAndItsCommand() {
    AppHideSettingActivity settings = Robolectric.buildActivity(AppHideSettingActivity.class).setup().get();
    TextView mode = settings.findViewById(R.id.dk);
    // The mode label is read before any choice is made.
    assertEquals(settings.getString(R.string.dc), mode.getText().toString());

    settings.findViewById(R.id.h6).performClick();
    MaterialDialog choice = (MaterialDialog) ShadowDialog.getLatestDialog();
    choice.setSelectedIndex(1);
    choice.getActionButton(DialogAction.POSITIVE).performClick();

    // The default of 1 means an unset key would read as 1 and fail; HideRulesTest maps mode 2 to
    // the "pm hide " command.
    assertEquals(2, SharedPrefs.getInt("app_hide_mode", 1));
    assertEquals(settings.getString(R.string.gv), mode.getText().toString());
  }
}

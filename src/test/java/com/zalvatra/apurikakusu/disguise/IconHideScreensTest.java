/*
 * Tests the add-hidden-app screen and the icon-hide settings screen, each built as an uncreated
 * instance. addScreenWithPicked puts the IO scheduler on a trampoline, makes the app device owner,
 * and sets and binds the layout. It fills BaseActivity's private toolbar by reflection, creates a
 * presenter, and links presenter and screen both ways. Finally it reports the root check as passed
 * and one app as picked. A user logged in with a stored VIP level gets the app hidden through the
 * device owner; a user never logged in is sent to UpdateAccountActivity with nothing stored. The
 * settings screen pins the hide-all shortcut once its note dialog is confirmed.
 */
package com.zalvatra.apurikakusu.disguise;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.ApplicationInfo;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;

import com.zalvatra.apurikakusu.App;
import com.zalvatra.apurikakusu.R;
import com.zalvatra.apurikakusu.base.BaseActivity;
import com.zalvatra.apurikakusu.mvp.entity.AppInfo;
import com.zalvatra.apurikakusu.mvp.entity.MyUser;
import com.zalvatra.apurikakusu.mvp.ui.activity.AccountTestSupport;
import com.zalvatra.apurikakusu.mvp.ui.activity.AddHideAppIconActivity;
import com.zalvatra.apurikakusu.mvp.ui.activity.AddHideAppIconInjector;
import com.zalvatra.apurikakusu.mvp.ui.activity.AppIconHideSettingActivity;
import com.zalvatra.apurikakusu.mvp.ui.activity.HideAllShortCutActivity;
import com.zalvatra.apurikakusu.mvp.ui.activity.UpdateAccountActivity;
import com.zalvatra.apurikakusu.receiver.DPMReceiver;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;

import butterknife.ButterKnife;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import unnamed.AppDataStore;
import unnamed.HideAppPresenter;
import unnamed.HideAppPresenterFactory;
import unnamed.HideAppPresenterInjector;

/**
 * Both screens run their package checks in every lifecycle hook, which end the process on this
 * build; the tests start behind them: the activity is never created, its layout is bound by hand.
 */
@RunWith(RobolectricTestRunner.class)
public class IconHideScreensTest {

  @After
  public void reset() {
    // Removes the IO scheduler override, so the trampoline does not leak into other tests.
    RxJavaPlugins.reset();
  }

  private static void idle() {
    shadowOf(Looper.getMainLooper()).idle();
  }

  /** The add screen behind its package checks, with one app picked and the device owner set. */
  private AddHideAppIconActivity addScreenWithPicked(String packageName) throws Exception {
    // Trampoline runs IO-scheduled work at once on the calling thread, so its results exist when
    // onClick returns.
    RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
    // get() without setup() only constructs the activity, so none of its lifecycle hooks run.
    AddHideAppIconActivity activity = Robolectric.buildActivity(AddHideAppIconActivity.class).get();
    DevicePolicyManager dpm = (DevicePolicyManager) App.getContext().getSystemService(Context.DEVICE_POLICY_SERVICE);
    ComponentName admin = new ComponentName(App.getContext(), DPMReceiver.class);
    shadowOf(dpm).setActiveAdmin(admin);
    shadowOf(dpm).setDeviceOwner(admin);
    activity.setContentView(R.layout.a7);
    ButterKnife.bind(activity);
    // No lifecycle hook ran, so BaseActivity's private toolbar field is still empty; reflection
    // points it at the bound sz view.
    Field toolbar = BaseActivity.class.getDeclaredField("toolbar");
    toolbar.setAccessible(true);
    toolbar.set(activity, activity.findViewById(R.id.sz));
    // The presenter gets the activity as its context, is set on the activity and attached as view,
    // so clicks and replies both have a target.
    HideAppPresenter presenter = HideAppPresenterFactory.newPresenter();
    HideAppPresenterInjector.injectContext(presenter, activity);
    AddHideAppIconInjector.setPresenter(activity, presenter);
    presenter.attachView(activity);
    activity.onRootChecked(true);

    // One app is marked checked and then reported to the screen as changed, so it counts as
    // picked.
    AppInfo picked = new AppInfo("Notes", packageName, new ApplicationInfo(), "N");
    picked.setChecked(true);
    activity.onAppSelectionChanged(picked);
    return activity;
  }

  @Test
  public void vipHidesThePickedAppThroughTheDeviceOwner() throws Exception {
    MyUser user = AccountTestSupport.signUp("vip@mail.test", "secret1");
    // The server row giving the user vipLevel 2 is written before logging in, so the session
    // starts with that level.
    AccountTestSupport.putServerRow("_User", user.getObjectId(), "{\"vipLevel\":2}");
    AccountTestSupport.logIn("vip@mail.test", "secret1");
    AddHideAppIconActivity activity = addScreenWithPicked("com.example.notes");
    activity.onClick();
    idle();

    DevicePolicyManager dpm = (DevicePolicyManager) App.getContext().getSystemService(Context.DEVICE_POLICY_SERVICE);
    assertTrue(dpm.isApplicationHidden(new ComponentName(App.getContext(), DPMReceiver.class), "com.example.notes"));
    assertTrue(AppDataStore.getInstance().findHideAppByPackage("com.example.notes").isHided());
    // progressDialog is private; after hiding, its t8 text must read the iq string.
    Field dialog = AddHideAppIconActivity.class.getDeclaredField("progressDialog");
    dialog.setAccessible(true);
    AlertDialog progress = (AlertDialog) dialog.get(activity);
    assertEquals(activity.getString(R.string.iq), ((TextView) progress.findViewById(R.id.t8)).getText().toString());
  }

  @Test
  public void freeUserGetsTheUpgradeScreenAndNothingIsHidden() throws Exception {
    // No account is logged in here.
    AddHideAppIconActivity activity = addScreenWithPicked("com.example.maps");
    activity.onClick();
    idle();

    assertEquals(UpdateAccountActivity.class.getName(),
        shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    assertNull(AppDataStore.getInstance().findHideAppByPackage("com.example.maps"));
  }

  @Test
  public void hideAllShortcutIsPinnedAfterTheNote() {
    // Only the layout and its bindings are set; no presenter is needed for the shortcut.
    AppIconHideSettingActivity activity = Robolectric.buildActivity(AppIconHideSettingActivity.class).get();
    activity.setContentView(R.layout.aa);
    ButterKnife.bind(activity);

    // The go button first shows a note, and the shortcut is pinned only after its positive button.
    activity.onClick(activity.findViewById(R.id.go));
    idle();
    ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    idle();

    // The first pinned shortcut must have id "1002" and open HideAllShortCutActivity, the screen
    // tested in HideAppIconTest.
    ShortcutInfo pinned = activity.getSystemService(ShortcutManager.class).getPinnedShortcuts().get(0);
    assertEquals("1002", pinned.getId());
    assertEquals(HideAllShortCutActivity.class.getName(), pinned.getIntent().getComponent().getClassName());
  }
}

/*
 * Drives the app's launch under Robolectric and checks which screen it lands on. launch asks the
 * package manager for the launcher intent and starts SplashActivity with it. It then polls until
 * the splash screen starts another activity, builds that activity as well, and prints both
 * screens' visible texts through print and collectTexts. With nothing stored, the launch must end
 * on SafeBoxActivity. With a gesture unlock stored in SharedPrefs and a screen-off broadcast sent
 * first, it must end on a GesturePasswordActivity that stays open, whether or not the launcher
 * intent carries the extra.
 */
package com.zalvatra.apurikakusu;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalvatra.apurikakusu.mvp.ui.activity.GesturePasswordActivity;
import com.zalvatra.apurikakusu.mvp.ui.activity.SafeBoxActivity;
import com.zalvatra.apurikakusu.mvp.ui.activity.SplashActivity;
import com.zalvatra.apurikakusu.utils.SharedPrefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * The app's start, as Android does it: Robolectric creates App from the manifest, then the
 * launcher intent opens SplashActivity; each screen reached is printed with the texts it shows.
 * Run it alone with: mvn -B test -Dtest=AppStartTest
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    /** Launches the app and follows the screens it opens; returns the last one. */
    static Activity launch() throws InterruptedException {
        // Delegates with no extra added to the launcher intent.
        return launch(false);
    }

    /**
     * When fakeUnlockExtra is true, the boolean extra "extra_fake_unlock" is put on the launcher
     * intent before the splash screen sees it, so a test can check that the lock ignores it.
     */
    static Activity launch(boolean fakeUnlockExtra) throws InterruptedException {
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // getLaunchIntentForPackage returns null when the manifest declares no launcher activity,
        // so the test fails here with a message instead of a NullPointerException later.
        assertNotNull("no launcher activity in the manifest", launcher);
        if (fakeUnlockExtra) launcher.putExtra("extra_fake_unlock", true);
        // setup() takes the splash activity through create, start and resume and makes it visible,
        // as a real launch would.
        Activity splash = Robolectric.buildActivity(SplashActivity.class, launcher).setup().get();
        print(splash);
        Intent next = null;
        // Polls up to 500 rounds, each sleeping 10 ms of real time and advancing the main looper's
        // clock by 50 ms so delayed posts fire; the worst case is about 5 s of real time and 25 s
        // of looper time.
        for (int i = 0; i < 500 && next == null; i++) {
            Thread.sleep(10);
            shadowOf(android.os.Looper.getMainLooper()).idleFor(50, TimeUnit.MILLISECONDS);
            // Returns null until the splash screen has started something, and consumes the intent
            // once it is read.
            next = shadowOf(splash).getNextStartedActivity();
        }
        assertNotNull("the splash screen opened nothing", next);
        // The next screen is rebuilt from the very intent the splash screen sent, so its extras
        // reach it unchanged.
        Activity screen = Robolectric.buildActivity(classOf(next), next).setup().get();
        // Runs whatever the new screen posted during setup before its texts are read.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        print(screen);
        return screen;
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> classOf(Intent intent) {
        try {
            // The started intent is explicit, so its component names the class to build; a name
            // that will not load becomes an AssertionError and fails the test.
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    static void print(Activity activity) {
        List<String> texts = new ArrayList<>();
        // Starting from the decor view also picks up texts outside the content layout, such as the
        // title.
        collectTexts(activity.getWindow().getDecorView(), texts);
        System.out.println("SCREEN " + activity.getClass().getSimpleName() + " " + texts);
    }

    private static void collectTexts(View view, List<String> out) {
        // An invisible or gone view is skipped along with its whole subtree, so only what the user
        // could see is listed.
        if (view.getVisibility() != View.VISIBLE) return;
        // Buttons and edit fields are TextViews too, so their labels and contents are collected;
        // empty texts are left out.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        // Depth-first in child index order, so the printed list follows the layout's order.
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collectTexts(group.getChildAt(i), out);
            }
        }
    }

    @Test
    public void startsOnTheMainScreenWithNoPasswordSet() throws Exception {
        // Nothing is stored in SharedPrefs here, so this is a first start with no password.
        assertEquals(SafeBoxActivity.class, launch().getClass());
    }

    @Test
    public void startsOnTheGestureLockWhenAGestureIsSet() throws Exception {
        assertGestureLockOnLaunch(false);
    }

    @Test
    public void anotherAppsFakeUnlockExtraStillOpensTheLock() throws Exception {
        assertGestureLockOnLaunch(true);
    }

    private static void assertGestureLockOnLaunch(boolean fakeUnlockExtra) throws Exception {
        // Stores the unlock as switched on, with mode 1 and a gesture pattern, under the keys the
        // app reads at start.
        SharedPrefs.putBoolean("open_unlock", true);
        SharedPrefs.putInt("unlock_mode", 1);
        SharedPrefs.putString("gesture_password", "0367");
        // The screen-off broadcast is sent and the looper idled, so any receiver for it has run
        // before the launch.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // Discards activities already recorded as started, so the launch poll only sees what the
        // splash screen opens.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        Activity lock = launch(fakeUnlockExtra);
        assertEquals(GesturePasswordActivity.class, lock.getClass());
        // isFinishing false means the lock screen stayed up instead of passing straight through.
        assertFalse("the lock screen let the user in without the pattern", lock.isFinishing());
    }
}

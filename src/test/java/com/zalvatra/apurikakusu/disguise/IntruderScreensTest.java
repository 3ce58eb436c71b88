/*
 * Tests the intruder photo list and its full-screen viewer. Before each test, three records are
 * stored, each pointing to an empty file under the intruder directory and each with its own time
 * and message. await polls a condition while idling the main looper, and title reads the toolbar
 * title. The list must show the last record first, mark every record seen, open the viewer for a
 * row, and on clear remove rows, records and files. The viewer must count pages, go fullscreen on
 * a tap and close with RESULT_OK on a pull-down. Deleting its only photo must close it.
 */
package com.zalvatra.apurikakusu.disguise;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.zalvatra.apurikakusu.App;
import com.zalvatra.apurikakusu.R;
import com.zalvatra.apurikakusu.db.entity.IntruderShoot;
import com.zalvatra.apurikakusu.mvp.ui.activity.IntruderShootActivity;
import com.zalvatra.apurikakusu.mvp.ui.activity.IntruderShootDetailActivity;
import com.zalvatra.apurikakusu.utils.StoragePaths;

import java.io.File;
import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import unnamed.AppDataStore;

/** The intruder photo list and the full-screen viewer. */
@RunWith(RobolectricTestRunner.class)
public class IntruderScreensTest {
  /**
   * Kept as a field so tests can check that deleting a record also removes its file.
   */
  private final File[] files = new File[3];

  @Before
  public void threeRecords() throws Exception {
    AppDataStore.getInstance().deleteAllIntruderShoots();
    for (int i = 0; i < 3; i++) {
      files[i] = new File(StoragePaths.getIntruderDir() + "photo" + i);
      // The directory is created first, since createNewFile fails when the parent is missing.
      files[i].getParentFile().mkdirs();
      files[i].createNewFile();
      AppDataStore.getInstance().saveIntruderShoot(new IntruderShoot(null, files[i].getPath(),
          "2026-01-0" + (i + 1) + " 10:00:00", "wrong " + i, "", false));
    }
  }

  static void await(Callable<Boolean> condition) throws Exception {
    // Checks up to 1000 times, 10 ms apart, idling the main looper each round for about 10 s at
    // most; the last call asserts, so a timeout fails with the condition still false.
    for (int i = 0; i < 1000 && !condition.call(); i++) {
      Thread.sleep(10);
      shadowOf(Looper.getMainLooper()).idle();
    }
    assertTrue(condition.call());
  }

  static String title(Activity activity) {
    return String.valueOf(((Toolbar) activity.findViewById(R.id.sz)).getTitle());
  }

  @Test
  public void listShowsNewestFirstMarksSeenAndClearsAll() throws Exception {
    IntruderShootActivity activity = Robolectric.setupActivity(IntruderShootActivity.class);
    RecyclerView list = activity.findViewById(R.id.intruder_list);
    // Rows appear after loading finishes, so the count is awaited rather than read at once.
    await(() -> list.getChildCount() == 3);
    // The row at the top is the last record saved, both its time and its message, so the list runs
    // newest first.
    assertEquals("2026-01-03 10:00:00", ((TextView) list.getChildAt(0).findViewById(R.id.sm)).getText().toString());
    assertEquals("wrong 2", ((TextView) list.getChildAt(0).findViewById(R.id.fe)).getText().toString());
    for (IntruderShoot shoot : AppDataStore.getInstance().getIntruderShoots()) {
      assertTrue(shoot.isSee());
    }

    // Clicking row 1 opens the viewer for a result, with position 1 as an extra.
    list.getChildAt(1).performClick();
    Intent detail = shadowOf(activity).getNextStartedActivityForResult().intent;
    assertEquals(IntruderShootDetailActivity.class.getName(), detail.getComponent().getClassName());
    assertEquals(1, detail.getIntExtra("extra_current_picture_position", -1));

    // Clearing from the menu empties the store and the list; the files go afterwards, so their
    // removal is awaited separately.
    shadowOf(activity).clickMenuItem(R.id.intruder_clear);
    await(() -> AppDataStore.getInstance().getIntruderShoots().isEmpty() && list.getChildCount() == 0);
    await(() -> !files[0].exists());
  }

  @Test
  public void viewerSwipesTogglesAndPullsBackToClose() throws Exception {
    Intent intent = new Intent(App.getContext(), IntruderShootDetailActivity.class)
        .putExtra("extra_current_picture_position", 1);
    IntruderShootDetailActivity activity = Robolectric.buildActivity(IntruderShootDetailActivity.class, intent).setup().get();
    // Position 1 is shown one-based as "2/3".
    await(() -> "2/3".equals(title(activity)));
    android.support.v4.view.ViewPager pager = activity.findViewById(R.id.ud);
    pager.setCurrentItem(2);
    // Moving the pager updates the title at once to "3/3".
    assertEquals("3/3", title(activity));

    android.widget.ImageView photo = (android.widget.ImageView) activity.getSupportFragmentManager().getFragments().get(0).getView();
    // the photo as loaded (the test files hold no image, so the loader's request is cleared
    // lest its failure empty the view later)
    com.bumptech.glide.Glide.clear(photo);
    // Gives the view a drawable so the tap acts on a shown image.
    photo.setImageDrawable(new android.graphics.drawable.ColorDrawable(0xff808080));
    long now = SystemClock.uptimeMillis();
    // DOWN and UP 50 ms apart at one point form a tap; idling one second of looper time lets the
    // tap be confirmed, which turns on the fullscreen flag.
    photo.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
    photo.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 10, 10, 0));
    shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
    assertTrue((activity.getWindow().getDecorView().getSystemUiVisibility() & View.SYSTEM_UI_FLAG_FULLSCREEN) != 0);

    View pull = activity.findViewById(R.id.o_);
    // The pull moves down h/8 and then h/2 before lifting; with h = 800 the finger goes from y 20
    // to 120 to 420, and a drop of half the view's height closes the viewer with RESULT_OK.
    int h = pull.getHeight();
    pull.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 50, 20, 0));
    pull.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_MOVE, 50, 20 + h / 8f, 0));
    pull.dispatchTouchEvent(MotionEvent.obtain(now, now + 20, MotionEvent.ACTION_MOVE, 50, 20 + h / 2f, 0));
    pull.dispatchTouchEvent(MotionEvent.obtain(now, now + 30, MotionEvent.ACTION_UP, 50, 20 + h / 2f, 0));
    assertTrue(activity.isFinishing());
    assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
  }

  @Test
  public void deletingTheLastPhotoClosesTheViewer() throws Exception {
    // Only one record remains and no position extra is given, so the viewer opens on it as "1/1".
    AppDataStore.getInstance().deleteAllIntruderShoots();
    AppDataStore.getInstance().saveIntruderShoot(new IntruderShoot(null, files[0].getPath(), "2026-01-05 10:00:00", "x", "", false));
    IntruderShootDetailActivity activity = Robolectric.setupActivity(IntruderShootDetailActivity.class);
    await(() -> "1/1".equals(title(activity)));
    // Deleting the only photo finishes the viewer and removes both the record and its file.
    shadowOf(activity).clickMenuItem(R.id.intruder_delete);
    assertTrue(activity.isFinishing());
    assertTrue(AppDataStore.getInstance().getIntruderShoots().isEmpty());
    assertFalse(files[0].exists());
  }
}

package com.zalvatra.apurikakusu.hide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.zalvatra.apurikakusu.R;
import com.zalvatra.apurikakusu.mvp.ui.activity.LostAppsActivity;
import com.zalvatra.apurikakusu.mvp.ui.activity.SortAppHideActivity;
import com.zalvatra.apurikakusu.mvp.ui.adapter.SortAppHideAdapter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import unnamed.AppDataStore;

/** Adding, restoring, lost apps, shortcuts, reordering and the hide settings, from the main screen on. */
@RunWith(RobolectricTestRunner.class)
public class HideJobsTest {
  @Before
  public void setUp() {
    HideTestSupport.syncRx();
    HideTestSupport.clearStore();
    HideTestSupport.install("com.example.chat", "Chat", false);
    HideTestSupport.install("com.example.maps", "Maps", false);
  }

  @After
  public void tearDown() {
    idle();
    HideTestSupport.resetRx();
  }

  private static void idle() {
    shadowOf(Looper.getMainLooper()).idle();
  }

  private static RecyclerView laidOut(RecyclerView list) {
    list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
        View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
    list.layout(0, 0, 480, 800);
    return list;
  }

  @Test
  public void lostAppsListsHiddenAppsMissingFromTheListAndRestoresThem() {
    HideTestSupport.makeDeviceOwner();
    HideTestSupport.dpm().setApplicationHidden(HideTestSupport.admin(), "com.example.maps", true);
    HideTestSupport.dpm().setApplicationHidden(HideTestSupport.admin(), "com.example.chat", true);
    HideTestSupport.store("com.example.chat", "Chat", true, true, false, 1);

    LostAppsActivity lost = Robolectric.buildActivity(LostAppsActivity.class).setup().get();
    idle();
    RecyclerView list = laidOut(lost.findViewById(R.id.op));
    assertEquals(1, list.getAdapter().getItemCount());
    list.findViewHolderForAdapterPosition(0).itemView.performClick();
    lost.findViewById(R.id.fl).performClick();
    idle();

    assertFalse(HideTestSupport.dpm().isApplicationHidden(HideTestSupport.admin(), "com.example.maps"));
    assertTrue(HideTestSupport.dpm().isApplicationHidden(HideTestSupport.admin(), "com.example.chat"));
  }

  @Test
  public void dragInTheSortScreenSavesTheNewOrder() {
    HideTestSupport.store("com.example.a", "A", true, false, false, 1);
    HideTestSupport.store("com.example.b", "B", true, false, false, 2);
    HideTestSupport.store("com.example.c", "C", true, false, false, 3);
    SortAppHideActivity sort = Robolectric.buildActivity(SortAppHideActivity.class).setup().get();
    idle();
    RecyclerView list = laidOut(sort.findViewById(R.id.op));
    SortAppHideAdapter adapter = (SortAppHideAdapter) list.getAdapter();
    RecyclerView.ViewHolder first = list.findViewHolderForAdapterPosition(0);
    adapter.onItemDragStart(first);
    adapter.onItemDragMoving(first, list.findViewHolderForAdapterPosition(1));
    laidOut(list);
    adapter.onItemDragMoving(first, list.findViewHolderForAdapterPosition(2));
    laidOut(list);
    adapter.onItemDragEnd(first);

    // A moved from 1 to 3: B and C move up one place
    assertEquals(3, AppDataStore.getInstance().findHideAppByPackage("com.example.a").getSortIndex());
    assertEquals(1, AppDataStore.getInstance().findHideAppByPackage("com.example.b").getSortIndex());
    assertEquals(2, AppDataStore.getInstance().findHideAppByPackage("com.example.c").getSortIndex());
  }
}

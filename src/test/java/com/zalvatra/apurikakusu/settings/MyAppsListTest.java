package com.zalvatra.apurikakusu.settings;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;

import com.zalvatra.apurikakusu.R;
import com.zalvatra.apurikakusu.mvp.ui.activity.MyAppsActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Method;

/**
 * The screen's lifecycle hooks run its package checks, which end the process on this build; the
 * test therefore starts behind them: the activity is never created, only its list is set up.
 */
@RunWith(RobolectricTestRunner.class)
public class MyAppsListTest {

  @After
  public void idle() {
    shadowOf(Looper.getMainLooper()).idle();
  }

  @Test
  public void listsFourAppsAndOpensTheirPage() throws Exception {
    MyAppsActivity activity = Robolectric.buildActivity(MyAppsActivity.class).get();
    activity.setContentView(R.layout.as);
    Method initList = MyAppsActivity.class.getDeclaredMethod("initList");
    initList.setAccessible(true);
    initList.invoke(activity);
    RecyclerView list = activity.findViewById(R.id.le);
    assertEquals(4, list.getAdapter().getItemCount());
    list.measure(0, 0);
    list.layout(0, 0, 1080, 1920);
    list.getChildAt(1).performClick();
    Intent open = shadowOf(activity).getNextStartedActivity();
    assertEquals(Intent.ACTION_VIEW, open.getAction());
    assertEquals("https://www.coolapk.com/apk/207067", open.getDataString());
  }
}

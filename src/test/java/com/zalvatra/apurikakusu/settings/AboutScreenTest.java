/*
 * Starts a local RecommendServer with three apps and points AboutActivity at it through the
 * recommend.server.url system property. It then checks the version label, that the list shows two
 * entries with example.stopapp left out, what one row shows, and that the contact button opens
 * ContactUsActivity. The property is cleared after the test so later tests do not reach a closed
 * server.
 */
package com.zalvatra.apurikakusu.settings;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.zalvatra.apurikakusu.R;
import com.zalvatra.apurikakusu.mvp.ui.activity.AboutActivity;
import com.zalvatra.apurikakusu.mvp.ui.activity.ContactUsActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import example.api.RecommendServer;

@RunWith(RobolectricTestRunner.class)
public class AboutScreenTest {

  @After
  public void clear() {
    System.clearProperty("recommend.server.url");
    shadowOf(Looper.getMainLooper()).idle();
  }

  @Test
  public void showsTheServersRecommendationsButTheStoppedApp() throws Exception {
    try (RecommendServer server = new RecommendServer()) {
      server.add("Notes", "example.notes", "Quick notes", "3")
          .add("Stopped", "example.stopapp", "gone", "1")
          .add("Clock", "example.clock", "A desk clock", "2");
      System.setProperty("recommend.server.url", server.url());
      AboutActivity activity = Robolectric.setupActivity(AboutActivity.class);
      assertEquals("Version 1.0", ((TextView) activity.findViewById(R.id.u5)).getText().toString());
      RecyclerView list = activity.findViewById(R.id.op);
      // Tries up to 300 rounds of 10 ms, since the list fills after the server replies.
      for (int i = 0; i < 300 && list.getAdapter().getItemCount() < 2; i++) {
        Thread.sleep(10);
        shadowOf(Looper.getMainLooper()).idle();
      }
      assertEquals(2, list.getAdapter().getItemCount());
      // Measure and layout create the rows that getChildAt reads.
      list.measure(0, 0);
      list.layout(0, 0, 1080, 1920);
      // Clock lands at row 1 after Notes at row 0, which is the server's order with the stopped
      // entry removed.
      assertEquals("example.clock", ((TextView) list.getChildAt(1).findViewById(R.id.n6)).getText().toString());
      // The server's count "3" for Notes is displayed as "3M".
      assertEquals("3M", ((TextView) list.getChildAt(0).findViewById(R.id.qq)).getText().toString());

      activity.findViewById(R.id.d7).performClick();
      assertEquals(ContactUsActivity.class.getName(),
          shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
  }
}

package com.zalvatra.apurikakusu.hide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.zalvatra.apurikakusu.mvp.entity.AppInfo;
import com.zalvatra.apurikakusu.utils.AppInfo2;
import com.zalvatra.apurikakusu.utils.RootUtil;
import com.zalvatra.apurikakusu.utils.SharedPrefs;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** Rules of hiding: which shell command a hide mode uses, rank letters, which apps can be picked. */
@RunWith(RobolectricTestRunner.class)
public class HideRulesTest {
  @Before
  public void setUp() {
    HideTestSupport.clearStore();
  }

  @Test
  public void hideModeChoosesTheShellCommands() {
    SharedPrefs.putInt("app_hide_mode", 1);
    assertEquals("pm disable ", RootUtil.getHideCommand());
    SharedPrefs.putInt("app_hide_mode", 2);
    assertEquals("pm hide ", RootUtil.getHideCommand());
    // an app is shown again with the command matching the mode it was hidden with
    assertEquals("pm enable ", RootUtil.getCommandForState(1));
    assertEquals("pm unhide ", RootUtil.getCommandForState(2));
  }

  @Test
  public void rankLetterIsTheUpperCaseInitialOrHash() {
    assertEquals("C", AppInfo2.getRankLetter("chat"));
    assertEquals("M", AppInfo2.getRankLetter(" Maps"));
    assertEquals("#", AppInfo2.getRankLetter("2048"));
    assertEquals("#", AppInfo2.getRankLetter(""));
  }

  @Test
  public void pickableAppsAreSortedAndLeaveOutStoredAndSystemApps() {
    HideTestSupport.install("com.example.maps", "Maps", false);
    HideTestSupport.install("com.example.chat", "chat", false);
    HideTestSupport.install("com.example.bank", "Bank", false);
    HideTestSupport.install("com.example.settings", "Settings", true);
    HideTestSupport.store("com.example.bank", "Bank", true, false, false, 1);

    assertEquals(names(AppInfo2.getAppList(true, true)), listOf("chat", "Maps"));
    assertEquals(names(AppInfo2.getAppList(false, true)), listOf("Settings"));
    assertEquals(3, AppInfo2.getAppList(true, false).size());
    assertTrue(AppInfo2.isAppInstalled("com.example.chat"));
    assertFalse(AppInfo2.isAppInstalled("com.example.none"));
  }

  private static List<String> names(List<AppInfo> apps) {
    List<String> names = new ArrayList<>();
    for (AppInfo app : apps) {
      names.add(app.getAppName());
      assertFalse(app.isChecked());
    }
    return names;
  }

  private static List<String> listOf(String... items) {
    List<String> list = new ArrayList<>();
    for (String item : items) {
      list.add(item);
    }
    return list;
  }
}

package com.zalvatra.apurikakusu.hide;

import static org.junit.Assert.assertEquals;

import com.zalvatra.apurikakusu.utils.RootUtil;
import com.zalvatra.apurikakusu.utils.SharedPrefs;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Rules of hiding: which shell command a hide mode uses. */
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
}

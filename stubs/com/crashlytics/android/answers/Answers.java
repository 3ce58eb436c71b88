// Stand-in for Crashlytics Answers (com.crashlytics.android.answers.Answers), not served by Maven
// Central. Plain stand-in: logCustom writes the event to the log; nothing leaves the device.
package com.crashlytics.android.answers;

import android.util.Log;

public class Answers {
  private static final Answers INSTANCE = new Answers();

  public static Answers getInstance() {
    return INSTANCE;
  }

  public void logCustom(CustomEvent event) {
    if (event != null) {
      Log.d("Answers", "logCustom " + event);
    }
  }
}

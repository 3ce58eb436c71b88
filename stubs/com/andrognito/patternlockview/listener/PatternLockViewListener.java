// Stand-in for PatternLockView 1.0 (com.andrognito.patternlockview.listener.PatternLockViewListener),
// not served by Maven Central: the drawing callbacks of a PatternLockView.
package com.andrognito.patternlockview.listener;

import com.andrognito.patternlockview.PatternLockView;

import java.util.List;

public interface PatternLockViewListener {
  void onStarted();

  void onProgress(List<PatternLockView.Dot> progressPattern);

  void onComplete(List<PatternLockView.Dot> pattern);

  void onCleared();
}

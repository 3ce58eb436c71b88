// Stand-in for PatternLockView 1.0 (com.andrognito.patternlockview.utils.PatternLockUtils), not
// served by Maven Central: a pattern <-> string of dot ids (row * dotCount + column per dot).
package com.andrognito.patternlockview.utils;

import com.andrognito.patternlockview.PatternLockView;

import java.util.ArrayList;
import java.util.List;

public class PatternLockUtils {

  private PatternLockUtils() {
  }

  public static String patternToString(PatternLockView patternLockView,
      List<PatternLockView.Dot> pattern) {
    if (pattern == null) {
      return "";
    }
    StringBuilder stringBuilder = new StringBuilder();
    for (PatternLockView.Dot dot : pattern) {
      stringBuilder.append(dot.getRow() * patternLockView.getDotCount() + dot.getColumn());
    }
    return stringBuilder.toString();
  }

  public static List<PatternLockView.Dot> stringToPattern(PatternLockView patternLockView,
      String string) {
    List<PatternLockView.Dot> result = new ArrayList<>();
    for (int i = 0; i < string.length(); i++) {
      int number = Character.getNumericValue(string.charAt(i));
      result.add(PatternLockView.Dot.of(number / patternLockView.getDotCount(),
          number % patternLockView.getDotCount()));
    }
    return result;
  }
}

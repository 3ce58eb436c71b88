// Stand-in for Crashlytics Answers (com.crashlytics.android.answers.CustomEvent), not served by
// Maven Central: a named analytics event with string attributes. Plain stand-in: nothing is sent.
package com.crashlytics.android.answers;

import java.util.LinkedHashMap;
import java.util.Map;

public class CustomEvent {
  private final String eventName;
  private final Map<String, Object> attributes = new LinkedHashMap<>();

  public CustomEvent(String eventName) {
    this.eventName = eventName;
  }

  public CustomEvent putCustomAttribute(String key, String value) {
    attributes.put(key, value);
    return this;
  }

  @Override
  public String toString() {
    return "{eventName:\"" + eventName + "\", customAttributes:" + attributes + "}";
  }
}

// Part of the stand-in for the Bmob Android SDK 3.x (cn.bmob.v3). Maven Central serves
// io.github.bmob:android-sdk, but that SDK would reach Bmob's servers; this stand-in keeps the data
// in the app: the "backend" kept on this machine. Each table is one JSON object {objectId: record}
// in the app's SharedPreferences file "bmob_store" (key = table name: "_User" for users, else the
// class's simple name), starting from INITIAL, the rows the server holds before any app writes; the
// signed-in user is the JSON under key "user" in "bmob_sp". Results are delivered on the main
// thread, as the SDK does.
package cn.bmob.v3;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.Locale;
import java.util.Map;

final class LocalStore {

  static final Gson GSON = new Gson();
  private static final String ID_CHARS =
      "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";
  private static final SecureRandom RANDOM = new SecureRandom();
  /** The server's own rows, there from the start: the price objects, at the entity's default. */
  private static final Map<String, String> INITIAL = Collections.singletonMap("PriProData",
      "{\"6Tsm4445\":{\"objectId\":\"6Tsm4445\",\"priceBase\":1.0},"
          + "\"QoyWEEEH\":{\"objectId\":\"QoyWEEEH\",\"priceBase\":1.0}}");

  private LocalStore() {
  }

  @SuppressLint("PrivateApi")
  static Context context() {
    try {
      return (Context) Class.forName("android.app.ActivityThread")
          .getMethod("currentApplication").invoke(null);
    } catch (ReflectiveOperationException e) {
      throw new IllegalStateException("no application context", e);
    }
  }

  private static SharedPreferences prefs(String name) {
    return context().getSharedPreferences(name, Context.MODE_PRIVATE);
  }

  static JsonObject table(String table) {
    String json = prefs("bmob_store").getString(table, INITIAL.get(table));
    return json == null ? new JsonObject() : new JsonParser().parse(json).getAsJsonObject();
  }

  static void saveTable(String table, JsonObject rows) {
    prefs("bmob_store").edit().putString(table, rows.toString()).apply();
  }

  static JsonObject currentUser() {
    String json = prefs("bmob_sp").getString("user", null);
    return json == null ? null : new JsonParser().parse(json).getAsJsonObject();
  }

  static void setCurrentUser(JsonObject record) {
    SharedPreferences.Editor editor = prefs("bmob_sp").edit();
    if (record == null) {
      editor.remove("user");
    } else {
      JsonObject copy = record.deepCopy();
      copy.remove("password");
      editor.putString("user", copy.toString());
    }
    editor.apply();
  }

  static String newObjectId() {
    StringBuilder sb = new StringBuilder();
    for (int i = 0; i < 10; i++) {
      sb.append(ID_CHARS.charAt(RANDOM.nextInt(ID_CHARS.length())));
    }
    return sb.toString();
  }

  static String now() {
    return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
  }

  static String hash(String password) {
    try {
      byte[] digest = MessageDigest.getInstance("SHA-256")
          .digest(password.getBytes(StandardCharsets.UTF_8));
      StringBuilder sb = new StringBuilder();
      for (byte b : digest) {
        sb.append(String.format("%02x", b));
      }
      return sb.toString();
    } catch (NoSuchAlgorithmException e) {
      throw new IllegalStateException(e);
    }
  }

  static String getString(JsonObject record, String field) {
    JsonElement e = record.get(field);
    return e == null || e.isJsonNull() ? null : e.getAsString();
  }

  /** Copies the set fields of values into record (the server side of an update). */
  static void merge(JsonObject record, JsonObject values) {
    for (Map.Entry<String, JsonElement> entry : values.entrySet()) {
      String key = entry.getKey();
      if (!"objectId".equals(key) && !"createdAt".equals(key) && !"updatedAt".equals(key)) {
        record.add(key, entry.getValue());
      }
    }
  }

  /** The class a listener's type argument names, e.g. MyUser for new LogInListener<MyUser>(){}. */
  static Class<?> typeArgument(Object listener, Class<?> listenerType, Class<?> fallback) {
    Class<?> c = listener.getClass();
    while (c != null && c != Object.class) {
      Type type = c.getGenericSuperclass();
      if (type instanceof ParameterizedType
          && ((ParameterizedType) type).getRawType() == listenerType) {
        Type arg = ((ParameterizedType) type).getActualTypeArguments()[0];
        return arg instanceof Class ? (Class<?>) arg : fallback;
      }
      c = c.getSuperclass();
    }
    return fallback;
  }

  static void post(Runnable r) {
    new Handler(Looper.getMainLooper()).post(r);
  }
}

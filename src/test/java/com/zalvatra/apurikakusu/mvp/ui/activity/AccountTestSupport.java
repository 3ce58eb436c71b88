package com.zalvatra.apurikakusu.mvp.ui.activity;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.zalvatra.apurikakusu.App;
import com.zalvatra.apurikakusu.mvp.entity.MyUser;

import java.util.concurrent.TimeUnit;

import cn.bmob.v3.BmobUser;
import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.LogInListener;
import cn.bmob.v3.listener.SaveListener;

/** Shared set-up of the account tests: users and server rows in the Bmob stand-in's store. */
public final class AccountTestSupport {
  private AccountTestSupport() {
  }

  static void idle() {
    shadowOf(Looper.getMainLooper()).idleFor(2, TimeUnit.SECONDS);
  }

  /** Signs a user up (which also logs them in), as a first run of the app would. */
  public static MyUser signUp(String email, String password) {
    MyUser user = new MyUser();
    user.setUsername(email);
    user.setEmail(email);
    user.setPassword(password);
    user.signUp(new SaveListener<MyUser>() {
      @Override
      public void done(MyUser myUser, BmobException e) {
      }
    });
    idle();
    return BmobUser.getCurrentUser(MyUser.class);
  }

  /** Writes a row as the account server holds it (e.g. the price object, or a VIP level). */
  public static void putServerRow(String table, String objectId, String json) {
    android.content.SharedPreferences prefs =
        App.getContext().getSharedPreferences("bmob_store", Context.MODE_PRIVATE);
    com.google.gson.JsonObject rows = prefs.contains(table)
        ? new com.google.gson.JsonParser().parse(prefs.getString(table, "")).getAsJsonObject()
        : new com.google.gson.JsonObject();
    com.google.gson.JsonObject row = new com.google.gson.JsonParser().parse(json).getAsJsonObject();
    if (rows.has(objectId)) {
      for (String key : row.keySet()) {
        rows.getAsJsonObject(objectId).add(key, row.get(key));
      }
    } else {
      row.addProperty("objectId", objectId);
      rows.add(objectId, row);
    }
    prefs.edit().putString(table, rows.toString()).commit();
  }

  /** Logs in again, so the cached current user holds what the server row now says. */
  public static void logIn(String email, String password) {
    BmobUser.loginByAccount(email, password, new LogInListener<MyUser>() {
      @Override
      public void done(MyUser myUser, BmobException e) {
      }
    });
    idle();
  }
}

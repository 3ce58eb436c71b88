/*
 * Robolectric tests of the EPay SDK screens. PayManager.pay starts EPayActivity from a host
 * activity, the test builds that activity from the started intent and drives the Alipay flow
 * against a local ServiceServer. tearDown stops the server and clears the "pay.service.url"
 * property after every test. The last test checks the help web view and how it handles APK
 * downloads.
 */
package com.fentadex.sdk.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import example.pay.ServiceServer;
import example.pay.Wait;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import unnamed.ConfirmDialog;
import unnamed.PayManager;
import unnamed.PayResultCode;

@RunWith(RobolectricTestRunner.class)
public class EPayActivityTest {
  private ServiceServer server;

  @After
  public void tearDown() {
    if (server != null) {
      server.stop();
    }
    System.clearProperty("pay.service.url");
  }

  @Test
  public void alipayOrderLeftUnpaidIsReportedAsFailure() throws Exception {
    server = new ServiceServer(null);
    System.setProperty("pay.service.url", server.url());
    Activity host = Robolectric.buildActivity(Activity.class).setup().get();
    final Object[] answer = new Object[2];
    // The callback keeps the trade number and result code it is given, so the test can wait for
    // the result code to arrive.
    PayManager.getInstance(host).pay("app1", "VIP", 600, "order-7", "user-1", "", (ctx, trandNo, tradeNo, code, payStyle, buyNum) -> {
      answer[0] = trandNo;
      answer[1] = code;
    });
    Intent intent = shadowOf(host).getNextStartedActivity();
    EPayActivity activity = Robolectric.buildActivity(EPayActivity.class, intent).setup().get();
    // SdkConfig leaves WeChat (type 2) out: only Alipay can be chosen
    assertEquals(View.VISIBLE, activity.findViewById(R.id.wechat_stop).getVisibility());
    // The amount 600 is shown as "6.0".
    assertEquals("6.0", ((android.widget.TextView) activity.findViewById(R.id.btn_price)).getText().toString());

    activity.findViewById(R.id.go_pay).performClick();
    // The confirm dialog shows up asynchronously after the order is placed, so the test waits
    // until the latest dialog is a ConfirmDialog.
    Wait.until(() -> ShadowDialog.getLatestDialog() instanceof ConfirmDialog);
    Dialog confirm = ShadowDialog.getLatestDialog();
    confirm.findViewById(R.id.alertDialog_btn_confirm).performClick();
    Wait.until(() -> answer[1] != null);
    // Confirming on an order the server leaves unpaid reports FAIL_CODE for the original order
    // number.
    assertEquals(PayResultCode.FAIL_CODE, answer[1]);
    assertEquals("order-7", answer[0]);
  }

  @Test
  public void statusQueryThatReachesNoServerSaysSo() throws Exception {
    server = new ServiceServer(null);
    System.setProperty("pay.service.url", server.url());
    Activity host = Robolectric.buildActivity(Activity.class).setup().get();
    PayManager.getInstance(host).pay("app1", "VIP", 600, "order-8", "user-1", "", (ctx, trandNo, tradeNo, code, payStyle, buyNum) -> { });
    EPayActivity activity = Robolectric.buildActivity(EPayActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
    activity.findViewById(R.id.go_pay).performClick();
    Wait.until(() -> ShadowDialog.getLatestDialog() instanceof ConfirmDialog);
    // The address is switched only after the order exists, to a local port with no server. The
    // status query sent on confirm then fails to connect and the screen shows its system-error
    // toast.
    System.setProperty("pay.service.url", "http://127.0.0.1:9");
    ShadowDialog.getLatestDialog().findViewById(R.id.alertDialog_btn_confirm).performClick();
    Wait.until(() -> "系统错误，请稍后再试".equals(ShadowToast.getTextOfLatestToast()));
  }

  @Test
  public void webPageLoadsAndApkLinksAreDownloaded() {
    Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class)
        .putExtra("title", "Help").putExtra("url", "http://127.0.0.1:9/help");
    WebViewActivity activity = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
    WebView web = activity.findViewById(R.id.webView);
    assertEquals("http://127.0.0.1:9/help", shadowOf(web).getLastLoadedUrl());

    // A link ending in .apk is taken over rather than loaded, and exactly one request is queued
    // with DownloadManager.
    assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://127.0.0.1:9/app.apk"));
    DownloadManager downloads = activity.getSystemService(DownloadManager.class);
    assertEquals(1, shadowOf(downloads).getRequestCount());
  }
}

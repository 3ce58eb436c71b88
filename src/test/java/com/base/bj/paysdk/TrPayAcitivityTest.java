/*
 * Robolectric tests of the pay SDK screens. Each test points a system property at a local test
 * server, drives the screen by clicking its views, waits for the outcome and clears the property
 * in finally. The checks cover Alipay and WeChat order creation, the bank picker and the UnionPay
 * form with its two pickers.
 */
package com.base.bj.paysdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import example.pay.BankListServer;
import example.pay.CheckoutServer;
import example.pay.Wait;

import java.net.URLDecoder;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import unnamed.BankInfo;
import unnamed.PayParam;

@RunWith(RobolectricTestRunner.class)
public class TrPayAcitivityTest {

  /**
   * A shared order: 1999 cents for "VIP" with trade number "T-1", passed under the "PayParam"
   * extra the pay screens read.
   */
  private static Intent payIntent(Class<?> screen) {
    PayParam param = new PayParam();
    param.outtradeno = "T-1";
    param.tradename = "VIP";
    param.amount = 1999;
    param.backparams = "a b";
    return new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("PayParam", param);
  }

  @Test
  public void alipayOrderIsCreatedAndLeftUnpaid() throws Exception {
    CheckoutServer server = new CheckoutServer();
    // The screen takes its checkout address from this property, so the order request goes to the
    // local server.
    System.setProperty("pay.checkout.url", server.url());
    try {
      TrPayAcitivity activity = Robolectric.buildActivity(TrPayAcitivity.class, payIntent(TrPayAcitivity.class)).setup().get();
      // 1999 cents is shown as 19.99 yuan.
      assertEquals("￥19.99", ((TextView) activity.findViewById(R.id.tr_tv_good_price)).getText().toString());
      int[] rows = {R.id.ll_alipay, R.id.ll_weixin, R.id.ll_union};
      String[] words = {"支付宝", "微信支付", "银联支付"};
      // The three rows must be, in order, Alipay, WeChat Pay and UnionPay, each as the row's first
      // child.
      for (int i = 0; i < rows.length; i++) {
        ViewGroup row = activity.findViewById(rows[i]);
        assertEquals(words[i], ((TextView) row.getChildAt(0)).getText().toString());
      }
      activity.findViewById(R.id.ll_alipay).performClick();
      // The screen finishes on its own once the order ends unpaid. The last toast then says the
      // user cancelled partway.
      Wait.until(activity::isFinishing);
      assertEquals("用户中途取消", ShadowToast.getTextOfLatestToast());
    } finally {
      server.stop();
      System.clearProperty("pay.checkout.url");
    }
  }

  @Test
  public void weixinOrderSendsTheTradeNameWhole() throws Exception {
    String[] sent = new String[1];
    CheckoutServer server = new CheckoutServer() {
      @Override
      protected JSONObject answer(String path, String body) throws Exception {
        // Takes the raw tradename field from the form body and URL-decodes it. The comparison
        // holds only if the screen encoded the '&' and '+' in the name, so they did not split the
        // field.
        sent[0] = URLDecoder.decode(body.split("&tradename=")[1].split("&")[0], "UTF-8");
        return super.answer(path, body);
      }
    };
    System.setProperty("pay.checkout.url", server.url());
    try {
      Intent intent = payIntent(TrPayAcitivity.class);
      ((PayParam) intent.getSerializableExtra("PayParam")).tradename = "VIP 1+1 & more";
      TrPayAcitivity activity = Robolectric.buildActivity(TrPayAcitivity.class, intent).setup().get();
      activity.findViewById(R.id.ll_weixin).performClick();
      Wait.until(() -> sent[0] != null);
      assertEquals("VIP 1+1 & more", sent[0]);
    } finally {
      server.stop();
      System.clearProperty("pay.checkout.url");
    }
  }

  @Test
  public void bankIsPickedFromTheServedList() throws Exception {
    // Serves two banks. The picker lists them in the order served.
    BankListServer server = new BankListServer("工商银行", "建设银行");
    System.setProperty("pay.bank.url", server.url());
    try {
      Intent intent = new Intent(RuntimeEnvironment.getApplication(), TrSelectListActivity.class).putExtra("reqCode", 1);
      TrSelectListActivity activity = Robolectric.buildActivity(TrSelectListActivity.class, intent).setup().get();
      ListView list = activity.findViewById(R.id.lv_select_data);
      // The list fills in the background, so the test waits for both entries.
      Wait.until(() -> list.getAdapter().getCount() == 2);
      // Position 1 is the second bank. The screen must finish with result code 1 and that bank,
      // whose code is expected to be B2.
      list.performItemClick(null, 1, 1);
      assertTrue(activity.isFinishing());
      assertEquals(1, shadowOf(activity).getResultCode());
      BankInfo bank = (BankInfo) shadowOf(activity).getResultIntent().getSerializableExtra("SelBank");
      assertEquals("B2", bank.code);
    } finally {
      server.stop();
      System.clearProperty("pay.bank.url");
    }
  }

  @Test
  public void unionPayOrderIsCreatedWithBankAndCardTypeAndLeftUnpaid() throws Exception {
    CheckoutServer server = new CheckoutServer();
    System.setProperty("pay.checkout.url", server.url());
    try {
      TrPayUnionAcitivity activity = Robolectric.buildActivity(TrPayUnionAcitivity.class, payIntent(TrPayUnionAcitivity.class)).setup().get();
      // The form has no view ids here, so children are reached by index: 1 picks the bank, 2 the
      // card type and 3 submits.
      ViewGroup layout = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
      layout.getChildAt(3).performClick();
      // Submitting before both choices are made only shows a toast asking for the bank and the
      // card type.
      assertEquals("请选择开户行和卡的类型", ShadowToast.getTextOfLatestToast());

      layout.getChildAt(2).performClick();
      Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
      // The card-type picker is opened with request code 2, and its answer comes back as
      // "SelCardType".
      assertEquals(2, picker.getIntExtra("reqCode", -1));
      shadowOf(activity).receiveResult(picker, 2, new Intent().putExtra("SelCardType", "0-借记卡"));
      BankInfo bank = new BankInfo();
      bank.code = "B1";
      bank.name = "工商银行";
      layout.getChildAt(1).performClick();
      // The bank answer comes back with result code 1 under "SelBank", as the bank picker test
      // returns it.
      shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent, 1,
          new Intent().putExtra("SelBank", bank));
      layout.getChildAt(3).performClick();
      Wait.until(activity::isFinishing);
      // the server answers NOTPAY only to an order that carries both the bank code and card type
      assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
    } finally {
      server.stop();
      System.clearProperty("pay.checkout.url");
    }
  }
}

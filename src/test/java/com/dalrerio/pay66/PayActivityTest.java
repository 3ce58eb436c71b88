/*
 * Robolectric tests of PayActivity's Alipay flow. A static pay listener records each error or
 * success as a string in told. open() starts the screen for order o-1 and waits for the amount to
 * appear. The tests check that a missing Alipay app, a user's "not paid" answer and a non-success
 * query result each end with an error, and that only the paid code counts as success.
 */
package com.dalrerio.pay66;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;

import com.dalrerio.pay66.listener.CommonListener;
import com.dalrerio.pay66.net.PayError;
import com.dalrerio.pay66.net.PayResult;
import com.dalrerio.pay66.ui.PayDialogFragment;
import com.dalrerio.pay66.ui.view.FrgDialogPayView;
import com.dalrerio.pay66.utils.PubInfo;

import example.pay.Wait;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PayActivityTest {
  /**
   * JUnit makes a new test instance per test, so each test starts with an empty list. setUp then
   * points the static listener at it.
   */
  private final List<String> told = new ArrayList<>();

  @Before
  public void setUp() {
    PubInfo.setPayListener(new CommonListener() {
      @Override public void onStart() {}
      @Override public void onError(int code, String message) { told.add("error " + code); }
      @Override public void onSuccess(String msg) { told.add("success " + msg); }
      @Override public void onCompleted() {}
    });
  }

  private PayActivity open() throws InterruptedException {
    Intent intent = new Intent(RuntimeEnvironment.getApplication(), PayActivity.class)
        .putExtra("orderId", "o-1").putExtra("consume", 1234).putExtra("payType", "AliPay");
    PayActivity activity = Robolectric.buildActivity(PayActivity.class, intent).setup().get();
    // The button text is filled in asynchronously, so open() waits for it before returning.
    Wait.until(() -> activity.payButton.getText().toString().endsWith("12.34"));
    return activity;
  }

  @Test
  public void withoutAlipayThePaymentStops() throws Exception {
    PayActivity activity = open();
    assertTrue(activity.orderText.getText().toString().contains("o-1"));
    activity.payButton.performClick();
    // With no Alipay package installed, clicking pay reports the not-supported error once and
    // closes the screen.
    assertEquals("[error " + PayError.API_APK_ALIPAY_NOT_SUPPORT.code + "]", told.toString());
    assertTrue(activity.isFinishing());
  }

  @Test
  public void unpaidOrderAsksAndNotPaidBreaks() throws Exception {
    PackageInfo alipay = new PackageInfo();
    alipay.packageName = "com.eg.android.AlipayGphone";
    // Registers the Alipay package with Robolectric's package manager so the screen goes on to the
    // payment step.
    shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(alipay);
    PayActivity activity = open();
    activity.payButton.performClick();
    // The confirm dialog is added asynchronously under the tag "payDialogFragment", so the test
    // waits for it.
    Wait.until(() -> activity.getFragmentManager().findFragmentByTag("payDialogFragment") != null);
    PayDialogFragment dialog = (PayDialogFragment) activity.getFragmentManager().findFragmentByTag("payDialogFragment");
    ((FrgDialogPayView) dialog.getView()).getNotPayBtn().performClick();
    // Answering "not paid" reports a payment break and closes the screen.
    assertEquals("[error " + PayError.API_PAY_BREAK.code + "]", told.toString());
    assertTrue(activity.isFinishing());
  }

  @Test
  public void onlyThePaidCodeCountsAsSuccess() throws Exception {
    PayActivity activity = open();
    PayActivity.handleQueryResult(activity, new PayResult<>(PayError.API_PAY_SUCCESS.code, "paid"));
    // The success message is the result serialized as JSON, starting with success true and the
    // paid code.
    assertTrue(told.get(0).startsWith("success {\"success\":true,\"code\":" + PayError.API_PAY_SUCCESS.code));
    // The second check uses a fresh screen from a second open(). Its unknown code is reported as
    // an error, the second entry in told.
    PayActivity.handleQueryResult(open(), new PayResult<>(PayError.APP_UNKOWN.code, "unknown"));
    assertEquals("error " + PayError.APP_UNKOWN.code, told.get(1));
  }
}

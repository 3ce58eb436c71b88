/*
 * Tests the upgrade purchase path from the account page: upgrade page, pay page, then the pay
 * button, which records a PayOrder as STATUS_PAYING and starts the external pay SDK activity. The
 * SDK is never run; the test calls PayManager's stored callback itself with a fail or success
 * code, as the SDK would. It then checks the order's status, the already_payed and
 * last_pay_order_id prefs, whether the pay page finishes, the orders list, and the dialog the
 * account page shows.
 */
package com.zalvatra.apurikakusu.mvp.ui.activity;

import static com.zalvatra.apurikakusu.mvp.ui.activity.AccountTestSupport.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.zalvatra.apurikakusu.R;
import com.zalvatra.apurikakusu.db.entity.PayOrder;
import com.zalvatra.apurikakusu.utils.SharedPrefs;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import unnamed.AppDataStore;
import unnamed.PayManager;
import unnamed.PayResultCode;

@RunWith(RobolectricTestRunner.class)
public class UpgradePayTest {

  @After
  public void dropOrders() { // the store outlives each test
    // Emptying the store lets each test read its own order at index 0.
    for (PayOrder order : AppDataStore.getInstance().getPayOrders()) {
      AppDataStore.getInstance().deletePayOrder(order);
    }
  }

  @Test
  public void upgradeFromTheAccountPageEndsUnpaidAndTheOrderIsListed() throws Exception {
    AccountTestSupport.signUp("dee@mail.test", "secret1");
    AccountInfoActivity account = Robolectric.buildActivity(AccountInfoActivity.class).setup().get();
    account.findViewById(R.id.tw).performClick();
    UpdateAccountActivity upgrade = Robolectric.buildActivity(UpdateAccountActivity.class,
        shadowOf(account).getNextStartedActivity()).setup().get();
    upgrade.findViewById(R.id.tv).performClick();
    idle();
    Intent payPage = shadowOf(upgrade).getNextStartedActivity();
    // The upgrade page hands the pay page pay way 3 and a base price of 1.
    assertEquals(3, payPage.getIntExtra("extra_pay_way", 0));
    assertEquals(1f, payPage.getFloatExtra("extra_price_base", 0f), 0f); // the server's own price row
    AccountPayActivity activity = Robolectric.buildActivity(AccountPayActivity.class, payPage).setup().get();
    // A base of 1 is displayed as 12 through the account_price string.
    assertEquals(activity.getString(R.string.account_price, 12f),
        ((TextView) activity.findViewById(R.id.account_pay_price)).getText().toString());
    activity.findViewById(R.id.account_pay_btn).performClick();
    idle();
    Intent sdk = shadowOf(activity).getNextStartedActivity();
    // Only the class name of the SDK's activity is compared; the activity itself is not built.
    assertEquals("com.fentadex.sdk.activity.EPayActivity", sdk.getComponent().getClassName());
    // The order is created on the button press, and it is the only one because the store starts
    // empty.
    PayOrder order = AppDataStore.getInstance().getPayOrders().get(0);
    assertEquals(PayOrder.STATUS_PAYING, order.getPayStatus());

    // the pay SDK reports back: unpaid
    PayManager.getInstance(activity).getCallback().pay(activity, order.getOrderId(),
        null, PayResultCode.FAIL_CODE, 1, 600);
    // Lets the callback's store update and UI changes run on the main looper.
    idle();
    assertEquals(PayOrder.STATUS_NOT_PAY, AppDataStore.getInstance().getPayOrders().get(0).getPayStatus());
    // An unpaid answer marks the order STATUS_NOT_PAY but leaves the pay page open and
    // already_payed false.
    assertFalse(activity.isFinishing());
    assertFalse(SharedPrefs.getBoolean("already_payed", false));

    // The orders menu item on the account page starts PayListActivity, which is built from that
    // intent.
    shadowOf(account).clickMenuItem(R.id.account_orders);
    PayListActivity list = Robolectric.buildActivity(PayListActivity.class,
        shadowOf(account).getNextStartedActivity()).setup().get();
    // Tries up to 250 rounds of 20 ms, about five seconds, and stops as soon as the list has data.
    for (int i = 0; i < 250 && list.adapter.getData().isEmpty(); i++) {
      Thread.sleep(20); // the orders are read on the io scheduler
      shadowOf(Looper.getMainLooper()).idle();
    }
    assertEquals(1, list.adapter.getData().size());
    RecyclerView rv = list.findViewById(R.id.pay_list_rv);
    // Measure and layout make the RecyclerView create its rows; without them getChildAt(0) has
    // nothing to return.
    rv.measure(0, 0);
    rv.layout(0, 0, 480, 800);
    TextView status = rv.getChildAt(0).findViewById(R.id.mu);
    // The unpaid order's status label reads ma.
    assertEquals(list.getString(R.string.ma), status.getText().toString());
  }

  @Test
  public void paidAnswerMarksTheOrderPaidAndTheAccountPageSaysSo() {
    AccountTestSupport.signUp("eve@mail.test", "secret1");
    // Opened directly, without the pay page extras the upgrade page would pass.
    AccountPayActivity activity = Robolectric.buildActivity(AccountPayActivity.class).setup().get();
    activity.findViewById(R.id.account_pay_btn).performClick();
    idle();
    PayOrder order = AppDataStore.getInstance().getPayOrders().get(0);
    // test code plays a pay SDK that answers "paid"
    PayManager.getInstance(activity).getCallback().pay(activity, order.getOrderId(), "t1",
        PayResultCode.SUCCESS_CODE, 1, 1200);
    // The success code with transaction t1 marks the order STATUS_SUCCESS, stores its id and
    // already_payed, and finishes the pay page.
    idle();
    assertEquals(PayOrder.STATUS_SUCCESS, AppDataStore.getInstance().getPayOrders().get(0).getPayStatus());
    assertEquals(order.getOrderId(), SharedPrefs.getString("last_pay_order_id", ""));
    assertTrue(SharedPrefs.getBoolean("already_payed", false));
    assertTrue(activity.isFinishing());

    AccountInfoActivity account = Robolectric.buildActivity(AccountInfoActivity.class).setup().get();
    // An account page opened after payment shows an AlertDialog whose message is ct.
    AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
    assertTrue(dialog.isShowing());
    assertEquals(account.getString(R.string.ct),
        ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
  }
}

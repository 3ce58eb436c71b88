package com.zalvatra.apurikakusu.mvp.ui.activity;

import static com.zalvatra.apurikakusu.mvp.ui.activity.AccountTestSupport.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.zalvatra.apurikakusu.R;
import com.zalvatra.apurikakusu.db.entity.PayOrder;
import com.zalvatra.apurikakusu.utils.SharedPrefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import unnamed.AppDataStore;
import unnamed.PayManager;
import unnamed.PayResultCode;

@RunWith(RobolectricTestRunner.class)
public class UpgradePayTest {

  @Test
  public void upgradeFromTheAccountPageEndsUnpaidAndTheOrderIsListed() throws Exception {
    AccountTestSupport.signUp("dee@mail.test", "secret1");
    AccountInfoActivity account = Robolectric.buildActivity(AccountInfoActivity.class).setup().get();
    account.findViewById(R.id.tw).performClick();
    UpdateAccountActivity upgrade = Robolectric.buildActivity(UpdateAccountActivity.class,
        shadowOf(account).getNextStartedActivity()).setup().get();
    upgrade.findViewById(R.id.tv).performClick();
    idle();
    AccountPayActivity activity = Robolectric.buildActivity(AccountPayActivity.class,
        shadowOf(upgrade).getNextStartedActivity()).setup().get();
    assertEquals(activity.getString(R.string.account_price, 12f),
        ((TextView) activity.findViewById(R.id.account_pay_price)).getText().toString());
    activity.findViewById(R.id.account_pay_btn).performClick();
    idle();
    Intent sdk = shadowOf(activity).getNextStartedActivity();
    assertEquals("com.fentadex.sdk.activity.EPayActivity", sdk.getComponent().getClassName());
    PayOrder order = AppDataStore.getInstance().getPayOrders().get(0);
    assertEquals(PayOrder.STATUS_PAYING, order.getPayStatus());

    // the pay SDK reports back: unpaid
    PayManager.getInstance(activity).getCallback().pay(activity, order.getOrderId(),
        null, PayResultCode.FAIL_CODE, 1, 600);
    idle();
    assertEquals(PayOrder.STATUS_NOT_PAY, AppDataStore.getInstance().getPayOrders().get(0).getPayStatus());
    assertFalse(activity.isFinishing());
    assertFalse(SharedPrefs.getBoolean2("already_payed", false));

    shadowOf(account).clickMenuItem(R.id.account_orders);
    PayListActivity list = Robolectric.buildActivity(PayListActivity.class,
        shadowOf(account).getNextStartedActivity()).setup().get();
    for (int i = 0; i < 50 && list.adapter.getData().isEmpty(); i++) {
      Thread.sleep(20); // the orders are read on the io scheduler
      shadowOf(Looper.getMainLooper()).idle();
    }
    assertEquals(1, list.adapter.getData().size());
    RecyclerView rv = list.findViewById(R.id.pay_list_rv);
    rv.measure(0, 0);
    rv.layout(0, 0, 480, 800);
    TextView status = rv.getChildAt(0).findViewById(R.id.mu);
    assertEquals(list.getString(R.string.ma), status.getText().toString());
  }

  @Test
  public void paidAnswerMarksTheOrderPaidButRaisesNoLevelHere() {
    AccountPayActivity activity = Robolectric.buildActivity(AccountPayActivity.class).setup().get();
    activity.findViewById(R.id.account_pay_btn).performClick();
    idle();
    PayOrder order = AppDataStore.getInstance().getPayOrders().get(0);
    // test code plays a pay SDK that answers "paid"
    PayManager.getInstance(activity).getCallback().pay(activity, order.getOrderId(), "t1",
        PayResultCode.SUCCESS_CODE, 1, 1200);
    idle();
    assertEquals(PayOrder.STATUS_SUCCESS, AppDataStore.getInstance().getPayOrders().get(0).getPayStatus());
    assertEquals(order.getOrderId(), SharedPrefs.getString2("last_pay_order_id", ""));
    assertFalse(SharedPrefs.getBoolean2("already_payed", false));
    assertTrue(activity.isFinishing());
  }
}

/*
 * Checks payment request signing. JsonParamUtils builds a sorted key=value string, and Md5Util
 * hashes it with a key. ApiClient posts to a local ServiceServer that was created with a token,
 * and PayParamBuilder maps a PayModel onto the wire parameter names.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import example.pay.ServiceServer;

import java.util.HashMap;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PaySigningTest {

  @Test
  public void signStringIsSortedWithoutNullsAndHashedWithTheKey() throws Exception {
    // The entry with the empty key is dropped and keys come out sorted, so the input order b, a
    // gives "a=1&b=x".
    JSONObject params = new JSONObject().put("b", "x").put("a", 1).put("", "skip");
    assertEquals("a=1&b=x", JsonParamUtils.buildSignString(params));
    // The expected digest is fixed for this string and key "k"; any change in how the key is
    // combined with the string changes it.
    assertEquals("05d934b4e0bcadeb7a6965948ea9f206", Md5Util.md5("a=1&b=x", "k"));
  }

  @Test
  public void apiClientSignsWithTheTokenAndLeavesItOut() throws Exception {
    ServiceServer server = new ServiceServer("tok");
    try {
      assertEquals("ok", post(server, "tok"));
      // A token other than the server's "tok" must make the call fail with the message given here.
      assertEquals("签名错误", post(server, "other"));
    } finally {
      server.stop();
    }
  }

  private static String post(ServiceServer server, String token) throws Exception {
    // A one-slot queue hands the callback's answer to the test thread; poll gives null if no
    // callback runs within 5 seconds.
    BlockingQueue<String> answer = new ArrayBlockingQueue<>(1);
    ApiClient.postAsync(server.url() + "/api/v1/pay/query", new JSONObject().put("payId", 3).put("token", token),
        new HttpCallback() {
          @Override
          public void onSuccess(JSONObject json) {
            // optBoolean defaults to true, so "ok" comes back only when the response carries data
            // false.
            answer.add(json.optBoolean("data", true) ? "paid" : "ok");
          }

          @Override
          public void onErrorWithFlag(Exception e, boolean flag) {
            answer.add(e.getMessage());
          }
        });
    return answer.poll(5, TimeUnit.SECONDS);
  }

  @Test
  public void payParamsCarryTheModelUnderTheWireNames() throws Exception {
    // Setters don't match wire names: appId→subject, orderNo→body, channel→price, body→orderId,
    // notifyUrl→userId, remark→backPara, extras merged in, and ALIPAY gives payType=1.
    PayModel model = new PayModel();
    model.setAppId("VIP");
    model.setOrderNo("one year");
    model.setChannel(600);
    model.setBody("order-7");
    model.setNotifyUrl("user-1");
    model.setRemark("r");
    model.setTimestamp(42L);
    HashMap<String, Object> extras = new HashMap<>();
    extras.put("clientVersion", "2.1.0");
    model.setExtras(extras);

    JSONObject pay = PayParamBuilder.buildPayParams(model, PayType.ALIPAY);
    assertEquals("backPara=r&body=one year&clientVersion=2.1.0&orderId=order-7&payType=1&price=600"
        + "&subject=VIP&userId=user-1", JsonParamUtils.buildSignString(pay));
    // The query params hold only the extras and the timestamp 42, which appears as payId.
    assertEquals("clientVersion=2.1.0&payId=42", JsonParamUtils.buildSignString(PayParamBuilder.buildQueryParams(model)));
  }
}

// Stand-in for the order server https://checkout.example of TrPayAcitivity and
// TrPayUnionAcitivity (setting: system property pay.checkout.url). It checks the form's sign (MD5
// of time and sdkversion), creates Alipay orders, WeChat pay pages and UnionPay orders (payType 3:
// "NOTPAY" when a bank code and a card type are given) on /app/payorder/createOrder and answers
// /app/payorder/queryWxOrder with "NOTPAY": it holds no payment.
package example.pay;

import java.io.IOException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import unnamed.Md5Util;

public class CheckoutServer extends StandInServer {

  public CheckoutServer() throws IOException {
  }

  @Override
  protected JSONObject answer(String path, String body) throws Exception {
    Map<String, String> form = new HashMap<>();
    for (String pair : body.split("&")) {
      int eq = pair.indexOf('=');
      if (eq > 0) {
        form.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
      }
    }
    String time = form.get("time");
    if (time == null || !Md5Util.md5(time, form.get("sdkversion")).equals(form.get("sign"))) {
      return new JSONObject().put("status", -1).put("tipMsg", "签名错误");
    }
    JSONObject result = new JSONObject();
    if (path.equals("/app/payorder/createOrder") && "1".equals(form.get("payType"))) {
      result.put("orderinfo", "out_trade_no=" + form.get("outtradeno") + "&total_amount="
          + form.get("amount") + "&subject=" + form.get("tradename"));
    } else if (path.equals("/app/payorder/createOrder") && "3".equals(form.get("payType"))) {
      if (isEmpty(form.get("bankcode")) || isEmpty(form.get("cardtype"))) {
        return new JSONObject().put("status", -1).put("tipMsg", "请选择开户行和卡的类型");
      }
      result.put("trade_state", "NOTPAY");
    } else if (path.equals("/app/payorder/createOrder")) {
      result.put("wxpayurl", url() + "/pay/wxpay.jsp");
    } else if (path.equals("/app/payorder/queryWxOrder")) {
      result.put("trade_state", "NOTPAY");
    } else {
      return new JSONObject().put("status", -1).put("tipMsg", path);
    }
    return new JSONObject().put("status", 0).put("result", result);
  }

  private static boolean isEmpty(String value) {
    return value == null || value.isEmpty();
  }
}

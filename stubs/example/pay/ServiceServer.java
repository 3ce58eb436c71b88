// Stand-in for the pay server https://service.example that EPayActivity calls through ApiClient
// (setting: system property pay.service.url). It checks each request's MD5 sign with the user's
// token (null when nobody logged in, as the app sends it), opens orders on /api/v1/pay/pre and
// answers /api/v1/pay/query with "not paid": it holds no payment.
package example.pay;

import java.io.IOException;

import org.json.JSONObject;

import unnamed.JsonParamUtils;
import unnamed.Md5Util;

public class ServiceServer extends StandInServer {
  private final String token;
  private long lastPayId;

  public ServiceServer(String token) throws IOException {
    this.token = token;
  }

  @Override
  protected JSONObject answer(String path, String body) throws Exception {
    JSONObject params = new JSONObject(body);
    String sign = (String) params.remove("sign");
    if (sign == null || !sign.equals(Md5Util.md5(JsonParamUtils.buildSignString(params), token))) {
      return new JSONObject().put("status", "1").put("msg", "签名错误");
    }
    if (path.equals("/api/v1/pay/pre")) {
      long payId = ++lastPayId;
      String info = "pay_id=" + payId + "&total_fee=" + params.opt("price") + "&subject=" + params.opt("subject");
      JSONObject answer = new JSONObject().put("status", "0");
      if (params.optInt("payType") == 2) {
        // WeChat H5: info is JSON that carries the page address
        info = new JSONObject().put("mweb_url", url() + "/h5/" + payId).toString();
      }
      return answer.put("data", new JSONObject().put("payId", payId).put("info", info));
    }
    if (path.equals("/api/v1/pay/query")) {
      return new JSONObject().put("status", "0").put("data", false);
    }
    return new JSONObject().put("status", "404").put("msg", path);
  }
}

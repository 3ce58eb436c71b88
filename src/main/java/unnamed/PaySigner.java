package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
 * Signs the checkout requests: sign = MD5 of the time (ms) followed by the SDK version, which the
 * request also carries as "sdkversion".
 */
public final class PaySigner {

  public static Map<String, String> getSignParams() {
    String time = String.valueOf(System.currentTimeMillis());
    Map<String, String> params = new HashMap<>();
    params.put("time", time);
    params.put("sign", Md5Util.md5(time, String.valueOf(PayUiHelper.sdkVersion)));
    return params;
  }

  /** The signed start of a form body; the callers append "&payType=..." and the rest. */
  public static String getBaseParams() {
    Map<String, String> params = getSignParams();
    return "time=" + params.get("time") + "&sign=" + params.get("sign");
  }
}

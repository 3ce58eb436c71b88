/*
 * Holds the three string fields of Alipay's payV2 result map.
 */
package unnamed;

import java.util.Map;

/**
 * Alipay's payV2 answer read into its three fields.
 */
public class PayResult {
  public String resultStatus;
  public String result;
  public String memo;

  public PayResult(Map<String, String> rawResult) {
    // A null map leaves all three fields null.
    if (rawResult == null) {
      return;
    }
    resultStatus = rawResult.get("resultStatus");
    result = rawResult.get("result");
    memo = rawResult.get("memo");
  }

  public String getResultStatus() {
    return resultStatus;
  }
}

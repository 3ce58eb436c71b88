// Stand-in for the bank list server https://192.168.2.193:8080 of TrSelectListActivity (setting:
// system property pay.bank.url): /app/bank/queryBankList answers the banks it was given.
package example.pay;

import java.io.IOException;

import org.json.JSONArray;
import org.json.JSONObject;

public class BankListServer extends StandInServer {
  private final JSONArray banks = new JSONArray();

  /** names: the banks to serve, in list order (ids 1, 2, ..., codes B1, B2, ...). */
  public BankListServer(String... names) throws IOException {
    try {
      for (int i = 0; i < names.length; i++) {
        banks.put(new JSONObject().put("id", i + 1).put("border", i).put("code", "B" + (i + 1)).put("name", names[i]));
      }
    } catch (Exception e) {
      throw new IOException(e);
    }
  }

  @Override
  protected JSONObject answer(String path, String body) throws Exception {
    if (!path.equals("/app/bank/queryBankList")) {
      return new JSONObject().put("status", -1).put("tipMsg", path);
    }
    return new JSONObject().put("status", 0).put("result", new JSONObject().put("banks", banks));
  }
}

package unnamed;

import java.io.Serializable;

/**
 * The item to pay, handed to TrPayAcitivity as the extra "PayParam". amount is in cents.
 */
public class PayParam implements Serializable {
  public String outtradeno;
  public String appkey;
  public String packagename;
  public String tradename;
  public String backparams;
  public String channel;
  public String notifyurl;
  public String payuserid;
  public int amount;
}

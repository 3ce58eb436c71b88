package unnamed;

import java.io.Serializable;

/**
 * One bank of the bank list, handed back by TrSelectListActivity as the extra "SelBank".
 */
public class BankInfo implements Serializable {
  public long id;
  public int border;
  public String code;
  public String name;
}

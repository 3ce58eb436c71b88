package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

/** Alipay helpers for the reward dialog: is the Alipay app there, and open a pay code in it. */
public class AlipayUtils {
  private static final String ALIPAY_PACKAGE = "com.eg.android.AlipayGphone";

  public static boolean isAlipayInstalled(Context context) {
    try {
      context.getPackageManager().getPackageInfo(ALIPAY_PACKAGE, 0);
      return true;
    } catch (PackageManager.NameNotFoundException e) {
      return false;
    }
  }

  /** Opens Alipay's scan result page for the given pay code; false when nothing can open it. */
  public static boolean openAlipayCode(Activity activity, String code) {
    try {
      activity.startActivity(new Intent(Intent.ACTION_VIEW,
          Uri.parse("alipays://platformapi/startapp?saId=10000007&qrcode=" + Uri.encode(code))));
      return true;
    } catch (Exception e) {
      LogUtils.e(e.toString());
      return false;
    }
  }
}

package unnamed;

import android.app.Activity;
import android.view.View;

/**
 * The "did the payment finish?" question of TrPayAcitivity: the pay SDK's confirm dialog, which
 * Back cannot close.
 */
public final class PayDialogHelper {

  public static void showConfirmDialog(String title, String msg, String leftText, String rightText,
      View.OnClickListener leftListener, View.OnClickListener rightListener, Activity activity) {
    DialogHelper.showDialog(title, msg, leftText, rightText, false, true, leftListener,
        rightListener, activity);
  }
}

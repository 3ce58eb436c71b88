/*
 * Shows one modal "please wait" dialog, built in code from the pay SDK's loading view above a text
 * line, and removes it again.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.base.bj.paysdk.view.PageLoadingView;

/**
 * The "please wait" dialog of TrPayAcitivity.
 */
public class PayLoadingHelper {
  private Dialog dialog;

  public void showLoading(Activity activity, String msg) {
    // Any earlier dialog is closed first, so repeated calls never stack dialogs.
    dismissLoading();
    LinearLayout layout = new LinearLayout(activity);
    layout.setOrientation(LinearLayout.VERTICAL);
    PageLoadingView loadingView = new PageLoadingView(activity);
    layout.addView(loadingView);
    loadingView.setVisibility(View.VISIBLE);
    TextView text = new TextView(activity);
    text.setText(msg);
    layout.addView(text);
    dialog = new Dialog(activity, com.base.bj.paysdk.R.style.Theme_Light_Dialog);
    // Taps outside do not close it. Back is not blocked here.
    dialog.setCanceledOnTouchOutside(false);
    dialog.setContentView(layout);
    dialog.show();
  }

  public void dismissLoading() {
    if (dialog != null && dialog.isShowing()) {
      dialog.dismiss();
    }
    // The reference is dropped even when the dialog was already hidden, so the next call starts
    // fresh.
    dialog = null;
  }

  /** The user says the WeChat payment is over: wait while its state is queried. */
  public void onPayFinished(Activity activity) {
    // The text says the payment result is being queried.
    showLoading(activity, "正在查询支付结果...");
  }
}

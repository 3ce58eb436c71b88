package unnamed;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import java.lang.ref.WeakReference;

/**
 * Holds the open pay screen and the presenter that shows a payment's result.
 */
public final class PayUiHelper {
  public static int sdkVersion = 1;

  private static PayUiHelper instance;

  public WeakReference<Activity> activityRef;

  /** By default the result is told in a toast and the pay screen closes. */
  public ResultPresenter resultPresenter = new ResultPresenter() {
    @Override
    public void showPayResult(Activity activity, String outtradeno, int code, String msg,
        int payType, int amount, String tradename) {
      Toast.makeText(activity, msg, Toast.LENGTH_LONG).show();
      activity.finish();
    }
  };

  public static synchronized PayUiHelper getInstance(Context context) {
    if (instance == null) {
      instance = new PayUiHelper();
    }
    return instance;
  }

  public interface ResultPresenter {
    void showPayResult(Activity activity, String outtradeno, int code, String msg, int payType,
        int amount, String tradename);
  }
}

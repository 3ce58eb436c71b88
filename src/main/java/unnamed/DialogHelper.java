/*
 * Builds a ConfirmDialog from the given texts and flags with a fixed dialog theme, attaches
 * whichever listeners are non-null and shows it at once; the dialog is not returned, so the caller
 * cannot dismiss it later.
 */
package unnamed;

import android.app.Activity;
import android.view.View;

public class DialogHelper {
    public static void showDialog(String title, String content, String cancelText, String confirmText, boolean canceledOnTouchOutside, boolean blockBack, View.OnClickListener cancelListener, View.OnClickListener confirmListener, Activity context){
        ConfirmDialog dialog = new ConfirmDialog(context, title, content, cancelText, confirmText, canceledOnTouchOutside, blockBack, com.fentadex.sdk.activity.R.style.Theme_Light_Dialog);
        if (cancelListener != null)
            dialog.setCancelListener(cancelListener);
        if (confirmListener != null)
            dialog.setConfirmListener(confirmListener);
        dialog.show();
    }
}

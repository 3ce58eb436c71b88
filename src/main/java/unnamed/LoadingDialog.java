/*
 * Holds one loading dialog at a time. show closes whatever this object showed last, builds a
 * dialog from the progress layout with the first message plus "..." and shows it. dismiss stops
 * the loading view and closes the dialog if it is showing. Reusing one instance therefore replaces
 * the message rather than stacking dialogs.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fentadex.sdk.view.PageLoadingView;

/**
 * Each show() dismisses the previous dialog and builds a new one.
 */
public class LoadingDialog {
    private Dialog dialog;

    private PageLoadingView loadingView;

    /**
     * 显示等待框
     *
     * @return 当前对象
     */
    public LoadingDialog show(Context context, String... msgs) {
        dismiss();
        dialog = createDialog(context, msgs);
        dialog.show();
        return this;
    }

    /**
     * 取消等待框
     */
    public void dismiss() {
        // Both checks let dismiss be called before any show or called repeatedly without error.
        if (loadingView != null) {
            loadingView.dismiss();
        }

        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * 创建loading样式dialog
     */
    public Dialog createDialog(
            Context context, String... msgs) {
        loadingView = new PageLoadingView(context);
        Dialog loadingDialog = new Dialog(context, com.fentadex.sdk.activity.R.style.Theme_Light_Dialog);
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View v = inflater.inflate(com.fentadex.sdk.activity.R.layout.progress_bar, null);
        TextView tv = v.findViewById(com.fentadex.sdk.activity.R.id.tv_pro_text);
        PageLoadingView loadingV = v
                .findViewById(com.fentadex.sdk.activity.R.id.loading_bar);
        loadingV.setVisibility(View.VISIBLE);

        // Only msgs[0] is used, so "Loading" is shown as "Loading..."; with no message the text
        // view keeps whatever the layout gives it.
        if (msgs != null && msgs.length > 0) {
            tv.setText(msgs[0] + "...");
        }
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        // Touches outside the dialog do not close it, but Back still can, since the dialog is left
        // cancelable.
        loadingDialog.setCanceledOnTouchOutside(false);
        loadingDialog.setContentView(v, layoutParams);
        return loadingDialog;

    }

}

/*
 * A confirmation dialog with a title, a message and up to two buttons, whose texts and flags are
 * fixed at construction. onCreate inflates the layout once, binds the views and fills them, hiding
 * any title, message or button whose text StringUtils.isBlank reports as blank. Each button
 * handler runs the caller's listener and then dismisses the dialog. The handlers read the listener
 * fields only when clicked, so setCancelListener and setConfirmListener take effect even after
 * show.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public class ConfirmDialog extends Dialog {

    View.OnClickListener cancelListener;
    View.OnClickListener confirmListener;

    String title;
    String content;
    String cancelText;
    String confirmText;

    /**
     * Both flags stay false unless the full constructor sets them, so a dialog built with the
     * two-argument constructor lets keys through and is not cancelled by outside touches.
     */
    boolean canceledOnTouchOutside = false;
    boolean blockBack = false;


    View rootView;
    Context context;

    TextView titleView;
    TextView contentView;
    TextView cancelButton;
    TextView confirmButton;
    View dividerView;

    /**
     * Both widths come from the display metrics, and only screenWidth is read, to size the root
     * view.
     */
    int screenWidth;
    int dialogWidth;


    public ConfirmDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
    }

    /**
     * Only stores the values; views are bound and filled in onCreate, and changing these fields
     * after that has no effect on what is shown.
     */
    public ConfirmDialog(Context context, String title, String content, String cancelText, String confirmText, boolean canceledOnTouchOutside, boolean blockBack, int themeResId) {
        this(context, themeResId);
        this.title = title;
        this.content = content;
        this.cancelText = cancelText;
        this.confirmText = confirmText;
        this.canceledOnTouchOutside = canceledOnTouchOutside;
        this.blockBack = blockBack;
        this.context = context;
    }

    public void setCancelListener(View.OnClickListener listener) {
        this.cancelListener = listener;
    }

    public void setConfirmListener(View.OnClickListener listener) {
        this.confirmListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Width is in pixels; on a 1080-pixel-wide screen the root view gets (int) (1080 / 1.3) =
        // 830 pixels.
        this.screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        this.dialogWidth = context.getResources().getDisplayMetrics().widthPixels;
        setCanceledOnTouchOutside(canceledOnTouchOutside);
        // rootView survives repeated onCreate calls, so later calls reuse the bound view without
        // reapplying the width or rerunning updateViews.
        if (this.rootView == null) {
            rootView = LayoutInflater.from(this.context).inflate(com.fentadex.sdk.activity.R.layout.base_alert_dialog, null);
            bindViews(rootView);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams((int) (this.screenWidth / 1.3), LinearLayout.LayoutParams.MATCH_PARENT);
            setContentView(rootView, lp);
        } else
            setContentView(rootView);
        // Returning blockBack consumes every key event when it is true, so Back cannot cancel the
        // dialog; when it is false, keys are handled as usual.
        setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                return blockBack;
            }
        });
    }

    private void bindViews(View rootView) {
        this.titleView = rootView.findViewById(com.fentadex.sdk.activity.R.id.tv_alertDialog_title);
        this.contentView = rootView.findViewById(com.fentadex.sdk.activity.R.id.tv_alertDialog_content);
        this.cancelButton = rootView.findViewById(com.fentadex.sdk.activity.R.id.alertDialog_btn_cancel);
        this.confirmButton = rootView.findViewById(com.fentadex.sdk.activity.R.id.alertDialog_btn_confirm);
        this.dividerView = rootView.findViewById(com.fentadex.sdk.activity.R.id.line);
        updateViews();
    }

    /**
     * Non-blank texts are trimmed before display, so "  OK " shows as "OK".
     */
    private void updateViews() {
        if (StringUtils.isBlank(this.title)) {
            this.titleView.setVisibility(View.GONE);
        } else {
            this.titleView.setVisibility(View.VISIBLE);
            this.titleView.setText(this.title.trim());
        }
        if (StringUtils.isBlank(this.content)) {
            this.contentView.setVisibility(View.GONE);
        } else {
            this.contentView.setVisibility(View.VISIBLE);
            this.contentView.setText(this.content.trim());
        }
        // The divider ends up visible only when both button texts are non-blank: either blank text
        // hides it, and only the cancel branch shows it.
        if (StringUtils.isBlank(this.cancelText)) {
            this.cancelButton.setVisibility(View.GONE);
            this.dividerView.setVisibility(View.GONE);
        } else {
            this.cancelButton.setVisibility(View.VISIBLE);
            this.cancelButton.setText(this.cancelText.trim());
            this.dividerView.setVisibility(View.VISIBLE);
        }
        if (StringUtils.isBlank(this.confirmText)) {
            this.confirmButton.setVisibility(View.GONE);
            this.dividerView.setVisibility(View.GONE);
        } else {
            this.confirmButton.setVisibility(View.VISIBLE);
            this.confirmButton.setText(this.confirmText.trim());
        }

        // The listener runs while the dialog is still showing, and the dialog is dismissed whether
        // or not a listener was set.
        this.cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (cancelListener != null)
                    cancelListener.onClick(view);
                if (isShowing())
                    dismiss();
            }
        });
        this.confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (confirmListener != null)
                    confirmListener.onClick(view);
                if (isShowing())
                    dismiss();
            }
        });
    }
}

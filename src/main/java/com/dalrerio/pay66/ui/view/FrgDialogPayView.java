/*
 * Vertical dialog body built in code: a centered question asking whether the payment order
 * completed, above a horizontal row of three equal-width buttons. The view only lays out and
 * styles the buttons. The host reaches them through the three getters and attaches the click
 * behavior.
 */
package com.dalrerio.pay66.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 数据未支付对话框布局
 */

public class FrgDialogPayView extends LinearLayout {

    /**
     * The three button fields are created in the constructor and returned as they are by the
     * getters.
     */
    private Button payedBtn;

    public Button getPayedBtn() {
        return payedBtn;
    }

    public Button getRepayBtn() {
        return repayBtn;
    }

    public Button getNotPayBtn() {
        return notPayBtn;
    }

    private Button repayBtn;
    private Button notPayBtn;

    public FrgDialogPayView(Context context) {
        this(context, null);
    }

    public FrgDialogPayView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FrgDialogPayView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        setOrientation(VERTICAL);
        setBackgroundColor(Color.WHITE);
        setShowDividers(SHOW_DIVIDER_MIDDLE);
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        TextView tips = new TextView(context);
        tips.setText("本次的支付订单是否完成？");
        tips.setTextColor(Color.parseColor("#333333"));
        tips.setTextSize(18);
        tips.setGravity(Gravity.CENTER);
        // Padding here is in raw pixels, 32 above and below the question text.
        tips.setPadding(0, 32, 0, 32);
        addView(tips);

        LinearLayout btnLL = new LinearLayout(context);
        btnLL.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        btnLL.setOrientation(HORIZONTAL);
        btnLL.setShowDividers(SHOW_DIVIDER_MIDDLE);

        // Zero width with weight 1 splits the row evenly: in a 900-pixel row each button gets 300
        // pixels. The same params object is shared by all three buttons.
        LinearLayout.LayoutParams btnParams = new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT);
        btnParams.weight = 1;

        payedBtn = new Button(context);
        // A null background removes the default button look, so the buttons appear as plain text
        // on the white panel.
        payedBtn.setBackgroundDrawable(null);
        payedBtn.setGravity(Gravity.CENTER);
        payedBtn.setPadding(16, 16, 16, 16);
        payedBtn.setText("已支付");
        payedBtn.setTextSize(16);
        payedBtn.setTextColor(Color.parseColor("#999999"));
        payedBtn.setLayoutParams(btnParams);
        btnLL.addView(payedBtn);

        repayBtn = new Button(context);
        repayBtn.setBackgroundDrawable(null);
        repayBtn.setGravity(Gravity.CENTER);
        repayBtn.setPadding(16, 16, 16, 16);
        repayBtn.setText("重新支付");
        repayBtn.setTextSize(16);
        // The middle button uses the orange accent, while the two outer ones stay gray.
        repayBtn.setTextColor(Color.parseColor("#ff9000"));
        repayBtn.setLayoutParams(btnParams);
        btnLL.addView(repayBtn);

        notPayBtn = new Button(context);
        notPayBtn.setBackgroundDrawable(null);
        notPayBtn.setGravity(Gravity.CENTER);
        notPayBtn.setPadding(16, 16, 16, 16);
        notPayBtn.setText("未支付");
        notPayBtn.setTextSize(16);
        notPayBtn.setTextColor(Color.parseColor("#999999"));
        notPayBtn.setLayoutParams(btnParams);
        btnLL.addView(notPayBtn);

        // The button row is added after the question, so it sits below it in the vertical layout.
        addView(btnLL);
    }
}

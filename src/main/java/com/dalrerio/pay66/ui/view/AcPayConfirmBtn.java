/*
 * Full-width confirm button styled entirely in code: white 20sp text, centered, on an orange
 * background, with a touch-feedback listener attached to itself.
 */
package com.dalrerio.pay66.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;

import com.dalrerio.pay66.utils.DensityUtil;

/**
 * 确认支付按钮
 */

public class AcPayConfirmBtn extends Button {

    public AcPayConfirmBtn(Context context) {
        this(context, null);
    }

    public AcPayConfirmBtn(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AcPayConfirmBtn(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        setText("确认支付");
        setTextSize(20);
        setTextColor(Color.parseColor("#ffffff"));
        setBackgroundColor(Color.parseColor("#ff9000"));
        setOnTouchListener(new TouchFeedbackListener(this));

        setGravity(Gravity.CENTER);
        // Width matches the parent and height wraps the text.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // Margins go through DensityUtil.dp2px (16 left, 0 top, 16 right, 16 bottom), while the
        // padding set below is passed as raw 16 pixels with no conversion.
        params.setMargins(
                DensityUtil.dp2px(context, 16),
                DensityUtil.dp2px(context, 0),
                DensityUtil.dp2px(context, 16),
                DensityUtil.dp2px(context, 16)
        );
        setLayoutParams(params);
        setPadding(16, 16, 16, 16);
    }
}

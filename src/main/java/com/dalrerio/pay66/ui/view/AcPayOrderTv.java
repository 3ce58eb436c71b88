/*
 * White text panel for order details. The constructor sets text style, margins and padding in code
 * and prepares two paints. onDraw then paints a light gray rectangle, covers it with white except
 * for a 5-pixel strip along the right and bottom edges, and lets TextView draw the text on top,
 * which gives a shadow-like border.
 */
package com.dalrerio.pay66.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalrerio.pay66.utils.DensityUtil;

/**
 * 订单信息文本，右下带灰色边框
 */

public class AcPayOrderTv extends TextView {

    public AcPayOrderTv(Context context) {
        this(context, null);
    }

    public AcPayOrderTv(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AcPayOrderTv(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        setBackgroundColor(Color.WHITE);
        setLineSpacing(1, 1);

        setTextColor(Color.parseColor("#333333"));
        setTextSize(18);
        // setLetterSpacing exists only from API 21, so older devices skip it.
        if (Build.VERSION.SDK_INT >= 21) {
            setLetterSpacing(0.001f);
        }

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.setMargins(
                DensityUtil.dp2px(context, 8),
                DensityUtil.dp2px(context, 8),
                DensityUtil.dp2px(context, 8),
                DensityUtil.dp2px(context, 8)
        );
        setLayoutParams(params);
        setPadding(
                DensityUtil.dp2px(context, 16),
                DensityUtil.dp2px(context, 16),
                DensityUtil.dp2px(context, 16),
                DensityUtil.dp2px(context, 16)
        );

        // Both paints are built once here rather than in onDraw, which runs on every redraw.
        borderPaint = new Paint();
        borderPaint.setAntiAlias(true);
        borderPaint.setDither(true);
        borderPaint.setStyle(Paint.Style.FILL);
        borderPaint.setColor(Color.parseColor("#dddddd"));
        fillPaint = new Paint();
        fillPaint.setAntiAlias(true);
        fillPaint.setDither(true);
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setColor(Color.WHITE);
    }

    private Paint borderPaint;
    private Paint fillPaint;

    @Override
    protected void onDraw(Canvas canvas) {
        // Example: a 300x100 view gets the gray rect 0,0,300,100 and the white rect 0,0,295,95, so
        // 5 gray pixels show on the right and bottom.
        Rect borderRect = new Rect(0, 0, getMeasuredWidth(), getMeasuredHeight());
        canvas.drawRect(borderRect, borderPaint);
        Rect fillRect = new Rect(0, 0, getMeasuredWidth() - 5, getMeasuredHeight() - 5);
        canvas.drawRect(fillRect, fillPaint);

        // Calling super last keeps the text above the two rectangles; calling it first would let
        // the rectangles cover the text.
        super.onDraw(canvas);
    }
}

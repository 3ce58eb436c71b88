/*
 * Black title bar, 48 dp tall, built in code. It holds a transparent back button with white text
 * and a centered white title. The bar does not handle clicks itself; callers fetch the button
 * through getBackBtn and attach their own listener.
 */
package com.dalrerio.pay66.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalrerio.pay66.utils.DensityUtil;

/**
 * Desc     : 包含左边返回按钮
 */

public class AcPayToolbar extends RelativeLayout {

    /**
     * Returns the button created in the constructor, so it is set once construction finishes.
     */
    public Button getBackBtn() {
        return backBtn;
    }

    private Button backBtn;

    public AcPayToolbar(Context context) {
        this(context, null);
    }

    public AcPayToolbar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AcPayToolbar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        setBackgroundColor(Color.parseColor("#000000"));
        // Height comes from DensityUtil.dp2px(context, 48), and width matches the parent.
        setLayoutParams(new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, DensityUtil.dp2px(context, 48)));

        backBtn = new Button(context);
        backBtn.setBackgroundColor(getResources().getColor(android.R.color.transparent));
        backBtn.setText("返回");
        backBtn.setTextSize(20);
        backBtn.setTextColor(Color.parseColor("#ffffff"));

        // The back button wraps its text horizontally and fills the bar's full height.
        RelativeLayout.LayoutParams backParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        backParams.addRule(ALIGN_LEFT);
        backBtn.setLayoutParams(backParams);
        addView(backBtn);

        TextView title = new TextView(context);
        title.setText("确认支付");
        title.setTextSize(20);
        title.setTextColor(Color.parseColor("#ffffff"));
        RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // CENTER_IN_PARENT keeps the title centered in the bar no matter how wide the back button
        // is.
        titleParams.addRule(CENTER_IN_PARENT);
        title.setLayoutParams(titleParams);
        addView(title);
    }
}

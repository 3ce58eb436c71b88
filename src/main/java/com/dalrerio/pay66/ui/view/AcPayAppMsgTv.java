/*
 * A grey 14sp text line that fills the width of its LinearLayout parent.
 */
package com.dalrerio.pay66.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalrerio.pay66.utils.DensityUtil;

/**
 * 收款说明：the notice about the payee and the developer's contacts, in small grey text.
 */
public class AcPayAppMsgTv extends TextView {

    public AcPayAppMsgTv(Context context) {
        super(context);
        setTextColor(Color.parseColor("#999999"));
        setTextSize(14);
        // 16dp in pixels, for example 32 at density 2. It is applied left, right and bottom, with
        // no top margin.
        int margin = DensityUtil.dp2px(context, 16);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.setMargins(margin, 0, margin, margin);
        setLayoutParams(params);
    }
}

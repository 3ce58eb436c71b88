package com.fentadex.sdk.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/** The bj SDK's spinner, as the fentadex loading dialog uses it: dismiss() stops and hides it. */
public class PageLoadingView extends com.base.bj.paysdk.view.PageLoadingView {

    public PageLoadingView(Context context) {
        super(context);
    }

    public PageLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void dismiss() {
        circleImage.clearAnimation();
        setVisibility(View.GONE);
    }
}

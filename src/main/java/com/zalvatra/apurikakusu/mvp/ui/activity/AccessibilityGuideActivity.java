/*
 * Shows a guide screen that opens and closes without transition animations and closes on any touch
 * or Back press.
 */
package com.zalvatra.apurikakusu.mvp.ui.activity;

import android.os.Bundle;
import android.view.MotionEvent;

import com.zalvatra.apurikakusu.R;
import com.zalvatra.apurikakusu.base.BaseActivity;

public class AccessibilityGuideActivity extends BaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.a3;
    }

    @Override
    public void initViews() {

    }

    @Override
    public void initData() {

    }

    @Override
    public void initListeners() {
    }


    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransition(0, 0);
    }

    @Override public boolean onTouchEvent(MotionEvent event) {
        finishWithoutAnimation();
        return true;
    }

    // Closes the guide without a transition animation
    private void finishWithoutAnimation() {
        finish();
        // Called after finish so the exit animation is also suppressed, matching the entry in
        // onCreate.
        overridePendingTransition(0, 0);
    }

    @Override public void onBackPressed() {
        finishWithoutAnimation();
    }
}

package com.zalvatra.apurikakusu.mvp.ui.activity;

/**
 * The gesture lock screen; all behaviour comes from BaseGesturePasswordActivity.
 */
public class GesturePasswordActivity extends BaseGesturePasswordActivity {
}

/*
 * Concrete gesture-password screen; onCreate only calls the base class, so all behavior comes from
 * BaseGesturePasswordActivityN.
 */
package com.zalvatra.apurikakusu.mvp.ui.activity;

import android.os.Bundle;

public class GesturePasswordActivityN extends BaseGesturePasswordActivityN {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}

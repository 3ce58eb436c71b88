/*
 * Concrete activity that takes all of its behaviour from BaseNumberPasswordActivityN and adds
 * nothing.
 */
package com.zalvatra.apurikakusu.mvp.ui.activity;

public class NumberPasswordActivity extends BaseNumberPasswordActivityN {
}

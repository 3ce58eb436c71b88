package com.zalvatra.apurikakusu.mvp.ui.activity;

/**
 * The converter disguise opened from its icon setting ("extra_open_fake_icon"): a long press on the
 * mode label returns RESULT_OK, and the setting then turns the disguise on.
 */
public class FakeSettingActivity extends FakeActivity {
}

package com.zalvatra.apurikakusu.mvp.ui.activity;

import com.zalvatra.apurikakusu.R;
import com.zalvatra.apurikakusu.base.BaseActivity;

/** Contact screen opened from the About screen: a title and one line of text. */
public class ContactUsActivity extends BaseActivity {

  @Override
  public int getLayoutId() {
    return R.layout.contact_us;
  }

  @Override
  public void initListeners() {
    toolbar.setTitle(R.string.st_contact);
  }
}

/*
 * Adds nothing to AppCompatCheckBox; its two constructors allow creation in code and inflation
 * from layout XML.
 */
package com.zalvatra.apurikakusu.widgets;

import android.content.Context;
import android.support.v7.widget.AppCompatCheckBox;
import android.util.AttributeSet;

/**
 * The check box drawn over picked thumbnails.
 */
public class CheckBox extends AppCompatCheckBox {
  public CheckBox(Context context) {
    super(context);
  }

  public CheckBox(Context context, AttributeSet attrs) {
    super(context, attrs);
  }
}

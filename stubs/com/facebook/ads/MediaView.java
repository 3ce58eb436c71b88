// Stand-in for Facebook Audience Network 5.x (com.facebook.ads.MediaView): the view a native ad draws
// into. Plain stand-in: an empty FrameLayout (no ad is ever loaded).
package com.facebook.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class MediaView extends FrameLayout {
  public MediaView(Context context) {
    super(context);
  }

  public MediaView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }
}

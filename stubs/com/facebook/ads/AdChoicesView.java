// Stand-in for Facebook Audience Network 5.x (com.facebook.ads.AdChoicesView): the AdChoices badge
// of a native ad. Plain stand-in: an empty RelativeLayout.
package com.facebook.ads;

import android.content.Context;
import android.widget.RelativeLayout;

public class AdChoicesView extends RelativeLayout {
  public AdChoicesView(Context context, NativeAd nativeAd, boolean expandable) {
    super(context);
  }
}

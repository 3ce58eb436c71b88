/*
 * Ad helpers. shouldShowAds is true unless the user is VIP or the remove_ads preference is set.
 * bindNativeAd fills a native ad layout from a com.facebook.ads NativeAd and registers it for
 * clicks.
 */
package com.zalvatra.apurikakusu.utils;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.ads.AdIconView;
import com.facebook.ads.MediaView;
import com.zalvatra.apurikakusu.App;
import com.zalvatra.apurikakusu.R;

import java.util.ArrayList;
import java.util.List;

public class NativeAdBinder {

    public static boolean shouldShowAds() {
        return !AppActions.isVip() && !SharedPrefs.getBoolean("remove_ads", false);
    }

    public static String getDefaultAdText() {
        return App.getContext().getString(R.string.c2);
    }

    public static void bindNativeAd(Context context, com.facebook.ads.NativeAd ad, View adView) {
        // Unregistering first detaches the ad from any view it was bound to before, so the same ad
        // can be bound to a new adView.
        ad.unregisterView();

        LinearLayout adChoicesContainer = adView.findViewById(R.id.am);
        com.facebook.ads.AdChoicesView adChoicesView = new com.facebook.ads.AdChoicesView(context, ad, true);
        // The AdChoicesView goes in at index 0 of the container; binding twice to the same adView
        // adds a second one.
        adChoicesContainer.addView(adChoicesView, 0);

        AdIconView nativeAdIcon = adView.findViewById(R.id.lm);
        TextView nativeAdTitle = adView.findViewById(R.id.lq);
        MediaView nativeAdMedia = adView.findViewById(R.id.ln);
        TextView nativeAdBody = adView.findViewById(R.id.lo);
        TextView nativeAdSocialContext = adView.findViewById(R.id.lk);
        TextView sponsoredLabel = adView.findViewById(R.id.lp);
        Button nativeAdCallToAction = adView.findViewById(R.id.ll);

        // Setting the Text
        nativeAdTitle.setText(ad.getAdvertiserName());
        nativeAdSocialContext.setText(ad.getAdSocialContext());
        nativeAdBody.setText(ad.getAdBodyText());
        // INVISIBLE rather than GONE keeps the button's space in the layout, and its text is set
        // either way.
        nativeAdCallToAction.setVisibility(ad.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdCallToAction.setText(ad.getAdCallToAction());
        sponsoredLabel.setText(ad.getSponsoredTranslation());

        // Only the title and the call-to-action button are clickable; the media and icon views are
        // passed to the registration separately.
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);

        // Register the Title and CTA button to listen for clicks.
        ad.registerViewForInteraction(
                adView,
                nativeAdMedia,
                nativeAdIcon,
                clickableViews);
    }
}

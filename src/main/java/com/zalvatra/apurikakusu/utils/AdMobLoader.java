/*
 * Loads an interstitial ad and, once it has loaded, waits on the latch from App.getInitLatch() and
 * then shows the ad only if App.isShowAdMob() is true and no ad from this class is already open.
 * The static adShowing flag is set right after show() and cleared in onAdClosed, so an ad that
 * finishes loading while another is open is dropped. The load is started from loadInterstitial,
 * and everything after it runs from the AdListener callbacks. Each failure is only logged.
 */
package com.zalvatra.apurikakusu.utils;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.zalvatra.apurikakusu.App;
import com.zalvatra.apurikakusu.R;

import unnamed.LogUtils;
import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class AdMobLoader {

    /**
     * Set after show() and cleared by onAdClosed; while it is true, newly loaded ads are discarded
     * instead of shown.
     */
    private static boolean adShowing;

    /**
     * When recordShowTime is true, a successful show also stores the current time under
     * LAST_SHOW_AD_TIME in SharedPrefs.
     */
    public static void loadInterstitial(final boolean recordShowTime) {
        try {
            final InterstitialAd mInterstitialAd = new InterstitialAd(App.getContext());
            mInterstitialAd.setAdUnitId(App.getContext().getString(R.string.im));
            mInterstitialAd.loadAd(buildAdRequest());
            mInterstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdFailedToLoad(int errorCode) {
                    LogUtils.e("onAdFailedToLoad: error code is " + errorCode);
                }

                @Override
                public void onAdOpened() {
                    LogUtils.i("onAdOpened");
                }

                @Override
                public void onAdLoaded() {
                    LogUtils.i("onAdLoaded");
                    // The blocking await sits inside the Observable's subscribe body, so the
                    // thread it blocks depends on the schedulers that
                    // RxTransformers.applySchedulers() applies; the single emitted Boolean decides
                    // whether to show.
                    Observable.create((ObservableOnSubscribe<Boolean>) emitter -> {
                        try {
                            App.getInitLatch().await();
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        emitter.onNext(App.isShowAdMob());
                        emitter.onComplete();
                    })
                            .compose(RxTransformers.applySchedulers())
                            .subscribe(new Observer<Boolean>() {
                                @Override
                                public void onSubscribe(Disposable d) {
                                }

                                @Override
                                public void onNext(Boolean isShowAdMob) {
                                    LogUtils.d("is show admob: " + isShowAdMob);
                                    try {
                                        if (isShowAdMob) {
                                            // Returning here drops this loaded ad; it is not kept
                                            // for a later show.
                                            if (adShowing) return;
                                            if (mInterstitialAd != null) {
                                                mInterstitialAd.show();
                                                adShowing = true;
                                            }
                                            if (recordShowTime) {
                                                // Written only on the path where show() was just
                                                // called, that is, isShowAdMob true and no ad
                                                // already open.
                                                SharedPrefs.putLong("LAST_SHOW_AD_TIME", System.currentTimeMillis());
                                            }
                                        }
                                    } catch (Exception e) {
                                        LogUtils.e(e.toString());
                                    }
                                }

                                @Override
                                public void onError(Throwable e) {
                                    LogUtils.e(e.toString());
                                }

                                @Override
                                public void onComplete() {
                                }
                            });
                }

                @Override
                public void onAdLeftApplication() {
                    LogUtils.i("onAdLeftApplication");
                }

                @Override
                public void onAdClosed() {
                    LogUtils.i("onAdClosed");
                    adShowing = false;
                }
            });
        } catch (Exception e) {
            // Any exception while creating or configuring the ad is only logged, and no ad is
            // shown.
            LogUtils.e(e.toString());
        }
    }

    public static AdRequest buildAdRequest() {
        return new AdRequest.Builder().build();
    }

    /**
     * Reads R.string.c3 from the app context; loadInterstitial takes its unit id from R.string.im
     * instead.
     */
    public static String getAdUnitId() {
        return App.getContext().getString(R.string.c3);
    }
}

/*
 * Native ad adapter backed by the Flurry SDK. Loading initializes Flurry once per process, creates
 * a FlurryAdNative for the placement and starts an asynchronous fetch. The listener callbacks then
 * copy the fetched assets into fields, set the ready flag and forward load, click, impression and
 * error events to the stored adapter listener. Tracking is attached through setTrackingView and
 * removed by c_(), and O00000oO tears everything down; many getters return fixed null or 0 values.
 */
package com.facebook.ads.internal.adapters;

import android.content.Context;
import android.view.View;

import com.flurry.android.FlurryAgent;
import com.flurry.android.ads.FlurryAdErrorType;
import com.flurry.android.ads.FlurryAdNative;
import com.flurry.android.ads.FlurryAdNativeListener;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import unnamed.AdEventHandler;
import unnamed.Logger;

public class O000Oo0 extends O00O00o0 implements O000o {
    /**
     * Ready flag returned by d_(); set after a successful fetch and cleared on error when a
     * listener is attached.
     */
    private boolean O00000o;
    private O00O00o O00000Oo;

    // Flurry is initialized once per process.
    private static volatile boolean O000000o;

    private com.facebook.ads.internal.n.O0000O0o O0000OOo;
    private String O0000O0o;
    private com.facebook.ads.internal.n.O0000O0o O0000Oo0;
    private String O00000oO;
    private String O00000oo;
    private com.facebook.ads.internal.n.O0000O0o O0000Oo;

    private FlurryAdNative O00000o0;

    @Override
    public void O000000o(int visibility) {
    }

    @Override
    public void O000000o(
            final Context context,
            final O00O00o adListener,
            AdEventHandler eventHandler,
            Map<String, Object> payload,
            com.facebook.ads.internal.n.O00000o.O00000o0 carouselListener)
    {
        JSONObject data = (JSONObject) payload.get("data");
        String apiKey = data.optString("api_key");
        String placementId = data.optString("placement_id");

        // The check runs under the class lock, so concurrent loads initialize once; the flag is
        // written after init, so if init throws, a later load tries again.
        synchronized (O000Oo0.class) {
            if (!O000000o) {
                Logger.log(context, oooOoO.O000000o(O000O0Oo()) + " Initializing");
                FlurryAgent.setLogEnabled(true);
                FlurryAgent.init(context, apiKey);
                O000000o = true;
            }
        }

        Logger.log(context, oooOoO.O000000o(O000O0Oo()) + " Loading");

        // Stored before fetching so that the callbacks, which read this field when they run, find
        // it; O000000o(O00O00o) can replace it later.
        this.O00000Oo = adListener;

        O00000o0 = new FlurryAdNative(context, placementId);
        FlurryAdNativeListener listener = new FlurryAdNativeListener() {
            @Override
            public void onFetched(final FlurryAdNative nativeAd) {
                // Readiness is set once the assets are read, so d_() is true once a fetch has
                // succeeded. A missing asset is reported as a fetch error.
                try {
                    O0000OOo = new com.facebook.ads.internal.n.O0000O0o(nativeAd.getAsset("secIcon").getValue());
                    O0000O0o = nativeAd.getAsset("secSponsoredMsg").getValue();
                    O0000Oo0 = new com.facebook.ads.internal.n.O0000O0o(nativeAd.getAsset("secHqImage").getValue());
                    O00000oO = nativeAd.getAsset("secBrandDisplayText").getValue();
                    O00000oo = nativeAd.getAsset("headline").getValue();
                    O0000Oo = new com.facebook.ads.internal.n.O0000O0o(nativeAd.getAsset("secAdNotice").getValue());
                } catch (NullPointerException e) {
                    onError(nativeAd, FlurryAdErrorType.FETCH, 0);
                    return;
                }
                O00000o = true;

                Logger.log(context, oooOoO.O000000o(O000O0Oo()) + " Loaded");

                if (O00000Oo != null) {
                    O00000Oo.O000000o(O000Oo0.this);
                }
            }

            @Override
            public void onShowFullscreen(FlurryAdNative nativeAd) {
            }

            @Override
            public void onCloseFullscreen(FlurryAdNative nativeAd) {
            }

            @Override
            public void onAppExit(FlurryAdNative nativeAd) {
            }

            @Override
            public void onClicked(FlurryAdNative nativeAd) {
                Logger.log(context, oooOoO.O000000o(O000O0Oo()) + " Click logged");
                if (O00000Oo != null) {
                    O00000Oo.O00000o0(O000Oo0.this);
                }
            }

            @Override
            public void onImpressionLogged(FlurryAdNative nativeAd) {
                Logger.log(context, oooOoO.O000000o(O000O0Oo()) + " Impression logged");
                if (O00000Oo != null) {
                    O00000Oo.O00000Oo(O000Oo0.this);
                }
            }

            @Override
            public void onExpanded(FlurryAdNative nativeAd) {
            }

            @Override
            public void onCollapsed(FlurryAdNative nativeAd) {
            }

            @Override
            public void onError(FlurryAdNative nativeAd, FlurryAdErrorType adError, int errorCode) {
                String errorMessage = oooOoO.O000000o(O000O0Oo()) + " error: " + adError.toString();
                Logger.log(context, errorMessage);
                if (O00000Oo != null) {
                    // The ready flag is cleared only when a listener is attached; with none, the
                    // error is only logged.
                    O00000o = false;
                    O00000Oo.O000000o(
                            O000Oo0.this,
                            new com.facebook.ads.internal.protocol.O00000o0(
                                    com.facebook.ads.internal.protocol.O000000o.NO_FILL, errorMessage));
                }
            }
        };
        O00000o0.setListener(listener);
        O00000o0.fetchAd();
    }

    @Override
    public void O000000o(View view, List<View> clickable) {
        // The whole view becomes Flurry's tracking view; the clickable list is ignored.
        if (O00000o0 != null) {
            O00000o0.setTrackingView(view);
        }
    }

    @Override
    public void O000000o(O00O00o listener) {
        this.O00000Oo = listener;
    }

    /**
     * Impressions and clicks reach the listener through onImpressionLogged and onClicked rather
     * than through these methods.
     */
    @Override
    public void O000000o(Map<String, String> data) {
        // no-op
    }

    @Override
    public void O00000Oo(Map<String, String> data) {
        // no-op
    }

    @Override
    public String O00000o0() {
        return null;
    }

    @Override
    public void O00000oO() {
        // Teardown order: detach the tracking view while the native ad still exists, drop the
        // listener so that late callbacks forward nothing, then destroy and null the native ad;
        // the ready flag is left unchanged.
        c_();
        O00000Oo = null;
        if (O00000o0 != null) {
            O00000o0.destroy();
            O00000o0 = null;
        }
    }

    @Override
    public boolean O00000oo() {
        return false;
    }

    @Override
    public boolean O0000O0o() {
        return false;
    }

    @Override
    public boolean O0000OOo() {
        return true;
    }

    @Override
    public int O0000Oo() {
        return 0;
    }

    @Override
    public int O0000Oo0() {
        return 0;
    }

    @Override
    public int O0000OoO() {
        return 0;
    }

    @Override
    public com.facebook.ads.internal.n.O0000O0o O0000Ooo() {
        // Asset getters are not gated by d_() and return null until a fetch fills them; the
        // fetched assets fill the same getters as O000OOo0, with secSponsoredMsg as social
        // context, secBrandDisplayText as body, headline as call-to-action and secAdNotice as the
        // AdChoices icon.
        return O0000OOo;
    }

    @Override
    public String O0000o() {
        return O0000O0o;
    }

    @Override
    public String O0000o0() {
        return null;
    }

    @Override
    public com.facebook.ads.internal.n.O0000O0o O0000o00() {
        return O0000Oo0;
    }

    @Override
    public String O0000o0O() {
        return O00000oO;
    }

    @Override
    public String O0000o0o() {
        return O00000oo;
    }

    @Override
    public com.facebook.ads.internal.n.O0000O0o O0000oO() {
        return O0000Oo;
    }

    @Override
    public String O0000oO0() {
        return null;
    }

    @Override
    public String O0000oOO() {
        return null;
    }

    @Override
    public String O0000oOo() {
        return "Ad";
    }

    @Override
    public String O0000oo() {
        return null;
    }

    @Override
    public String O0000oo0() {
        return null;
    }

    @Override
    public com.facebook.ads.internal.n.O0000o0 O0000ooO() {
        return com.facebook.ads.internal.n.O0000o0.DEFAULT;
    }

    @Override
    public int O0000ooo() {
        return 0;
    }

    @Override
    public int O000O00o() {
        return 0;
    }

    @Override
    public int O000O0OO() {
        return 0;
    }

    @Override
    public O000O0OO O000O0Oo() {
        // This value is passed to oooOoO.O000000o to build the prefix of each log line.
        return O000O0OO.YAHOO;
    }

    @Override
    public String O00oOooO() {
        return null;
    }

    @Override
    public List<com.facebook.ads.internal.n.O00000o> O00oOooo() {
        return null;
    }

    @Override
    public void c_() {
        // Does nothing once O00000oO has nulled the native ad.
        if (O00000o0 != null) {
            O00000o0.removeTrackingView();
        }
    }

    @Override
    public boolean d_() {
        return O00000o;
    }
}

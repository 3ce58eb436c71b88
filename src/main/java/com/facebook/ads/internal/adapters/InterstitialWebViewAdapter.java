/*
 * Loads an HTML markup ad into an AdWebView and relays its events to an AdAdapterCallback. loadAd
 * stores its arguments and calls loadAdMarkup, which parses the markup, builds the web view with a
 * listener and a ViewabilityHelper, and starts loading the HTML. Through the listener, page load
 * starts viewability checks, opened URLs become clicks and actions, and a click event recorded
 * when an action runs is logged once the view becomes visible again. onDestroy tears down the web
 * view.
 */
package com.facebook.ads.internal.adapters;

import android.content.Context;
import android.net.Uri;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;

import com.facebook.ads.AdError;
import com.facebook.ads.internal.protocol.AdRequestParams;
import com.facebook.ads.internal.view.web.AdWebView;

import java.lang.ref.WeakReference;
import java.util.Map;

import org.json.JSONObject;

import unnamed.AdAction;
import unnamed.AdDefinition;
import unnamed.AdEventHandler;
import unnamed.ActionFactory;
import unnamed.AdTracking;
import unnamed.DetectionUtils;
import unnamed.EventLogger;

public class InterstitialWebViewAdapter extends BaseAdapter {

    private static final String TAG = "O000OO00";

    private ViewabilityHelper viewabilityHelper;
    @Nullable
    private AdEventHandler adSession;
    private Context context;
    private Map<String, Object> params;
    @Nullable
    private AdWebView webView;
    @Nullable
    private AdWebView.WebViewListener webViewListener;
    private AdAdapterCallback adListener;
    /**
     * pendingAction and pendingTime together describe a click event not yet logged; both are
     * cleared after logging and at the start of each load.
     */
    private AdTracking.PendingClickEvent pendingAction;
    private long pendingTime;

    private void loadAdMarkup(final AdDefinition adDefinition) {
        pendingTime = 0;
        pendingAction = null;
        final JSONObject payload = (JSONObject) this.params.get("data");
        final MarkupAdData markup = MarkupAdData.parse(payload);
        // Detected markup fails the load before any web view is created, so onDestroy finds
        // nothing to tear down.
        if (DetectionUtils.checkDetection(context, markup, adSession)) {
            adListener.onAdFailed(this, AdError.O00000Oo);
            return;
        }
        webViewListener = new AdWebView.BaseWebViewListener() {
            @Override
            public void onLoaded() {
                viewabilityHelper.startChecking();
            }

            @Override
            public void onVisibilityChanged(int newVisibility) {
                // Logs only when the view returns to VISIBLE with a recorded action, then clears
                // the pair so each event is logged once.
                if (newVisibility == View.VISIBLE && pendingTime > 0 && pendingAction != null) {
                    EventLogger.log(AdTracking.createEvent(pendingTime,
                            pendingAction,
                            markup.getTrackingId()));
                    pendingTime = 0;
                    pendingAction = null;
                }
            }

            @Override
            public void onUrlOpened(final String url,
                                    final Map<String, String> params) {
                final Uri parsedUri = Uri.parse(url);
                // Only fbad URLs whose authority ActionFactory accepts count as clicks, but an
                // action is attempted for every URL.
                if ("fbad".equals(parsedUri.getScheme()) && ActionFactory.isValidAuthority(parsedUri.getAuthority()) && adListener != null) {
                    adListener.onAdClicked(InterstitialWebViewAdapter.this);
                }
                final AdAction action = ActionFactory.createAction(context, adSession, markup.getAdId(), parsedUri, params);
                if (action != null) {
                    try {
                        // The pending event and time are recorded before execute, so they stay set
                        // even if execute throws; such exceptions are logged and not rethrown.
                        pendingAction = action.getPendingClickEvent();
                        pendingTime = System.currentTimeMillis();
                        action.execute();
                    } catch (final Exception e) {
                        Log.e(TAG, "Error executing action", e);
                    }
                }
            }

            @Override
            public void onClosed() {
                if (viewabilityHelper != null) {
                    viewabilityHelper.stopChecking();
                }
            }
        };
        webView = new AdWebView(context, new WeakReference<>(webViewListener), adDefinition.getParams());
        webView.setDimensions(adDefinition.getWidth(), adDefinition.getHeight());
        final ReadyListener readyListener = new ReadyListener() {
            @Override
            public void onReady() {
                if (adListener != null) {
                    adListener.onAdReady(InterstitialWebViewAdapter.this);
                }
            }
        };
        viewabilityHelper = new ViewabilityHelper(context, adSession, webView, webView.getViewabilityChecker(), readyListener);
        viewabilityHelper.setMarkupData(markup);
        webView.loadDataWithBaseURL(com.facebook.ads.internal.util.web.WebViewUtils.getBaseUrl(),
                markup.getMarkup(),
                "text/html",
                "utf-8",
                null);
        // onAdLoaded is sent right after loading starts, together with the view; onAdReady comes
        // later, from the ViewabilityHelper through readyListener.
        if (adListener != null) {
            adListener.onAdLoaded(this, webView);
        }
    }

    @Override
    public void loadAd(final Context context, final AdEventHandler adSession, final AdRequestParams adRequest, final AdAdapterCallback adListener, final Map<String, Object> params) {
        this.context = context;
        this.adSession = adSession;
        this.adListener = adListener;
        this.params = params;
        // params must hold a definition entry; its params, width and height configure the web
        // view.
        loadAdMarkup((AdDefinition) this.params.get("definition"));
    }

    @Override
    public void onDestroy() {
        // webView is set to null after destroy, so a second onDestroy does nothing.
        if (webView != null) {
            webView.destroy();
            webView = null;
            webViewListener = null;
        }
    }
}

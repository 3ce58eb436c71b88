/*
 * Runs one ad placement from request to display. handleResponseMarkup builds an AdEnvironment and
 * sends it through the AdRequestClient, whose onResponse stores the returned Placement and posts
 * loadAd onto the main thread. loadAd takes candidates from the placement one at a time, builds an
 * adapter for each and, by the adapter's ad type, hands it to a format-specific loader that relays
 * adapter callbacks to adListener; most failures and timeouts release the adapter and post loadAd
 * again for the next candidate. pendingAdapter marks the adapter being loaded so stale callbacks
 * are dropped, loadedAdapter is what startAd shows, and for interstitials a timer plus a screen
 * on/off receiver re-run the request.
 */
package unnamed;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Implements AdRequestClient.Listener so the request client created in the constructor reports
 * back through onResponse and onError.
 */
public class AdController implements AdRequestClient.Listener {
    private static final String LOG_TAG = "oOo00o00";

    static {
        // Runs once when the class is loaded, before any instance can log.
        Logger.initialize();
    }

    /**
     * Shared by every instance and bound to the main looper; postLoadAd always posts here, so
     * loadAd and each adapter load start on the main thread.
     */
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * The no-argument Handler binds to the looper of the thread that builds the controller, so
     * that thread must have a looper; load timeouts and refresh timers all run on it.
     */
    private final Handler handler = new Handler();
    /**
     * Receives every outcome; callbacks dereference it without a null check except the native
     * click path, so setAdListener must be called before loading.
     */
    protected com.facebook.ads.internal.adapters.O0000OOo adListener;
    private final android.content.Context context;
    private final String placementId;
    /**
     * Adapter that finished loading; startAd shows it and stopAd releases it.
     */
    private com.facebook.ads.internal.adapters.O000000o loadedAdapter;
    /**
     * Adapter currently loading; loadAd clears it first, and the banner, interstitial and native
     * callbacks return early unless their adapter is this one.
     */
    private com.facebook.ads.internal.adapters.O000000o pendingAdapter;
    private com.facebook.ads.internal.protocol.O0000Oo0 adConfig;
    private final com.facebook.ads.internal.protocol.O00000Oo adType;
    private com.facebook.ads.internal.protocol.O0000OOo adFormat;
    private boolean skipPreload = false;
    private int videoPosition = -1;
    private com.facebook.ads.internal.protocol.O0000O0o adInfo;
    private int requestFlags;
    private Placement placement;
    /**
     * Passed to the banner, interstitial, instream and native adapters when they load.
     */
    private final AdEventHandler deviceInfo;
    private AdEnvironment adEnvironment;
    private View adView;
    /**
     * True from startAd until stopAd; the banner callback reads it to decide between handing out
     * the adapter or the new view.
     */
    private volatile boolean started;
    private boolean screenReceiverRegistered;
    private final ScreenStateReceiver screenStateReceiver;
    /**
     * True while loadRunnable is queued on handler, so scheduleRefresh never queues a second one.
     */
    private volatile boolean refreshPending;
    /**
     * Built once in the constructor so cancelRefresh's removeCallbacks matches the very instance
     * that was posted.
     */
    private final Runnable loadRunnable;
    private final Runnable refreshRunnable;
    /**
     * When true, no screen receiver is registered and scheduleRefresh returns at once.
     */
    private boolean refreshDisabled;

    /**
     * The request client: handleResponseMarkup gives it each AdEnvironment, stopAd cancels it, and
     * it answers through onResponse or onError.
     */
    private final AdRequestClient visibilityTracker;
    /**
     * Passed unchanged to the interstitial and instream adapters.
     */
    private final EnumSet<com.facebook.ads.O0000Oo> adFlags;

    public AdController(android.content.Context context, String placementId,
                        com.facebook.ads.internal.protocol.O0000Oo0 adConfig,
                        com.facebook.ads.internal.protocol.O00000Oo adType,
                        com.facebook.ads.internal.protocol.O0000OOo adFormat,
                        com.facebook.ads.internal.protocol.O0000O0o adInfo, int requestFlags,
                        boolean refreshDisabled) {
        // Delegates with a flag set holding only NONE.
        this(context, placementId, adConfig, adType, adFormat, adInfo, requestFlags, refreshDisabled, EnumSet.of(com.facebook.ads.O0000Oo.NONE));
    }

    public AdController(android.content.Context context, String placementId,
                        com.facebook.ads.internal.protocol.O0000Oo0 adConfig,
                        com.facebook.ads.internal.protocol.O00000Oo adType,
                        com.facebook.ads.internal.protocol.O0000OOo adFormat,
                        com.facebook.ads.internal.protocol.O0000O0o adInfo, int requestFlags,
                        boolean refreshDisabled, EnumSet<com.facebook.ads.O0000Oo> adFlags) {


        // The application context is kept so the controller does not hold an Activity; registering
        // and unregistering the receiver use this same context, as the platform requires.
        this.context = context.getApplicationContext();
        this.placementId = placementId;
        this.adConfig = adConfig;
        this.adType = adType;
        this.adFormat = adFormat;
        this.adInfo = adInfo;
        this.requestFlags = requestFlags;
        // Must exist before registerScreenReceiver runs below.
        this.screenStateReceiver = new ScreenStateReceiver();

        this.adFlags = adFlags;
        this.visibilityTracker = new AdRequestClient(this.context);
        // The listener is attached before any request can be sent, so no response is missed.
        this.visibilityTracker.setListener(this);

        this.loadRunnable = new LoadTask(this);
        this.refreshRunnable = new RefreshTask(this);
        this.refreshDisabled = refreshDisabled;
        // Registers only when refresh is enabled; the refresh timer is then paused and resumed
        // with the screen.
        this.registerScreenReceiver();

        try {
            // Obtaining the instance sets up the cookie store; below Lollipop the platform also
            // needs CookieSyncManager created before cookies are used.
            android.webkit.CookieManager.getInstance();
            if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.LOLLIPOP) {
                android.webkit.CookieSyncManager.createInstance(this.context);
            }
        } catch (Exception e) {
            // A failure here is only logged and construction goes on.
            android.util.Log.w(LOG_TAG, "Failed to initialize CookieManager.", e);
        }

        SdkInitializer.getInstance(this.context).start();

        // Assigned last; no adapter can load before the constructor returns, so nothing reads it
        // earlier.
        this.deviceInfo = AdEventHandlerFactory.create(this.context);
    }

    /**
     * Puts the milliseconds elapsed since startTime under "delay"; a start of 1000 with a current
     * time of 1250 gives "250". The map is mutable so callers can add "error" and "msg".
     */
    private Map<String, String> createDelayParams(long startTime) {
        Map<String, String> parms = new HashMap<>();
        parms.put("delay", String.valueOf(System.currentTimeMillis() - startTime));
        return parms;
    }

    /**
     * Accepts null so callers can release an adapter that may never have been set, such as a
     * banner's previous adapter.
     */
    private void releaseAdapter(com.facebook.ads.internal.adapters.O000000o adapter) {
        if (adapter != null) {
            adapter.O00000oO();
        }
    }

    // Banner
    private void loadBannerAd(final com.facebook.ads.internal.adapters.O00000Oo adapter, Placement placement, Map<String, Object> data) {
        // Set a timer, if the request exceeds the request timeout drop the adapter and load the next one
        final Runnable cancelAd = new Runnable() {
            // Timeout path: releases the adapter and moves to the next candidate; the load
            // callbacks remove it once the adapter answers in time.
            @Override
            public void run() {
                releaseAdapter(adapter);
                postLoadAd();
            }
        };
        // The timeout is the placement definition's request timeout, in milliseconds.
        handler.postDelayed(cancelAd, placement.getDefinition().getRequestTimeout());
        // Starts the banner load; results arrive through the callbacks below.
        adapter.O000000o(this.context, this.deviceInfo, this.adFormat, new com.facebook.ads.internal.adapters.O00000o0() {

            @Override
            public void O000000o(com.facebook.ads.internal.adapters.O00000Oo adapter) {
                adListener.O00000Oo();
            }

            @Override
            public void O000000o(com.facebook.ads.internal.adapters.O00000Oo adapter, View adView) {
                // Drops callbacks from an adapter that is no longer pending, for example one whose
                // timeout already fired after loadAd moved on.
                if (adapter != pendingAdapter) {
                    return;
                }
                // Cancels the timeout so it cannot release the adapter that just loaded.
                handler.removeCallbacks(cancelAd);

                // The old adapter is kept until the new one is in place; when already started, the
                // new view goes straight to the listener and only then is the old adapter
                // released, while before start the adapter is reported and startAd later delivers
                // the stored view.
                com.facebook.ads.internal.adapters.O000000o prevAdapter = loadedAdapter;
                loadedAdapter = adapter;
                AdController.this.adView = adView;
                if (!started) {
                    adListener.O000000o(adapter);
                } else {
                    adListener.O000000o(adView);
                    releaseAdapter(prevAdapter);
                }
            }

            @Override
            public void O000000o(com.facebook.ads.internal.adapters.O00000Oo adapter, com.facebook.ads.O00000o0 adError) {
                if (adapter != pendingAdapter) {
                    return;
                }
                // A failed banner is released and the next candidate tried; adListener is not told
                // of this error.
                handler.removeCallbacks(cancelAd);
                releaseAdapter(adapter);
                postLoadAd();
            }

            @Override
            public void O00000Oo(com.facebook.ads.internal.adapters.O00000Oo adapter) {
                adListener.O000000o();
            }
        }, data);
    }

    // Interstitial
    private void loadInterstitialAd(final com.facebook.ads.internal.adapters.O00000o adapter, final Placement placement, Map<String, Object> data) {
        // Set a timer, if the request exceeds the request timeout drop the adapter and load the next one
        final Runnable cancelAd = new Runnable() {
            // Timeout path: releases the adapter and posts loadAd for the next candidate.
            @Override
            public void run() {
                releaseAdapter(adapter);
                postLoadAd();
            }
        };
        // Same request timeout as the banner path, taken from the placement definition.
        handler.postDelayed(cancelAd, placement.getDefinition().getRequestTimeout());
        final com.facebook.ads.internal.adapters.O0000O0o listener = new com.facebook.ads.internal.adapters.O0000O0o() {
            @Override
            public void O000000o(final com.facebook.ads.internal.adapters.O00000o adInterface) {

                // Stale callbacks are dropped; passing this check with a null adapter means
                // pendingAdapter was null too, because loadAd had just cleared it.
                if (adInterface != pendingAdapter) {
                    return;
                }
                // The null case is reported and routed to the error callback below; its own check
                // passes since null equals the null pendingAdapter, so it removes the timeout,
                // skips release, posts loadAd and reports the error.
                if (adInterface == null) {
                    ErrorReporter.report(AdController.this.context, "api", ErrorCodes.NO_ADAPTER_ON_LOAD, new com.facebook.ads.internal.protocol.b(
                            com.facebook.ads.internal.protocol.O000000o.NO_ADAPTER_ON_LOAD,
                            "Adapter is null on loadInterstitialAd"));
                    O000000o(adInterface, com.facebook.ads.O00000o0.O00000oO);
                    return;
                }
                handler.removeCallbacks(cancelAd);

                // Stored so startAd can later show it.
                loadedAdapter = adInterface;
                adListener.O000000o(adInterface);

                // Starts the refresh timer once an interstitial has loaded.
                scheduleRefresh();
            }

            @Override
            public void O000000o(final com.facebook.ads.internal.adapters.O00000o adapter, com.facebook.ads.O00000o0 adError) {
                if (adapter != pendingAdapter) {
                    return;
                }
                handler.removeCallbacks(cancelAd);

                releaseAdapter(adapter);
                // Unlike the banner path, the interstitial error is also reported to adListener,
                // after the next candidate has been posted.
                postLoadAd();
                // Error while loading interstitial
                adListener.O000000o(new com.facebook.ads.internal.protocol.O00000o0(adError.O000000o(), adError.O00000Oo()));
            }

            @Override
            public void O000000o(final com.facebook.ads.internal.adapters.O00000o adInterface, final String uri, final boolean undoCount) {
                // The listener hears of the click before any link is opened.
                adListener.O000000o();

                // Only a non-empty uri counts as external; when undoCount is also set, the uri is
                // opened with a VIEW intent through the environment's context.
                final boolean isExternal = !android.text.TextUtils.isEmpty(uri);
                if (undoCount && isExternal) {
                    Intent i = new Intent("android.intent.action.VIEW");
                    // The platform requires FLAG_ACTIVITY_NEW_TASK when an activity is started
                    // from a context that is not an Activity.
                    if (!(adEnvironment.context instanceof Activity)) {
                        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    }
                    i.setData(Uri.parse(uri));
                    // adEnvironment is set here, because loadAd returns before any adapter loads
                    // when it is null.
                    adEnvironment.context.startActivity(i);
                }
            }

            @Override
            public void O00000Oo(com.facebook.ads.internal.adapters.O00000o adapter) {
                adListener.O00000Oo();
            }

            @Override
            public void O00000o(com.facebook.ads.internal.adapters.O00000o adapter) {
                adListener.O00000o0();
            }

            @Override
            public void O00000o0(com.facebook.ads.internal.adapters.O00000o adapter) {
                adListener.O00000o();
            }
        };
        // Starts the interstitial load with the shared data map, deviceInfo and flags.
        adapter.O000000o(this.context, listener, data, deviceInfo, adFlags);
    }

    // Rewarded Video
    private void loadRewardedVideoAd(com.facebook.ads.internal.adapters.O0000Oo adapter, Placement placement, Map<String, Object> payload) {
        // Rewarded video has no timeout and no pendingAdapter check, so every callback from this
        // adapter is acted on.
        com.facebook.ads.internal.adapters.O0000o00 listener = new com.facebook.ads.internal.adapters.O0000o00() {

            @Override
            public void O000000o(com.facebook.ads.internal.adapters.O0000Oo adapter) {
                // Stored so startAd can later show it.
                loadedAdapter = adapter;
                adListener.O000000o(adapter);
            }

            @Override
            public void O000000o(com.facebook.ads.internal.adapters.O0000Oo adapter, com.facebook.ads.O00000o0 error) {
                // The adapter's own error is replaced by INTERNAL_ERROR with a null message before
                // the adapter is released and the next candidate posted.
                adListener.O000000o(new com.facebook.ads.internal.protocol.O00000o0(
                        com.facebook.ads.internal.protocol.O000000o.INTERNAL_ERROR,
                        null));
                releaseAdapter(adapter);
                postLoadAd();
            }

            @Override
            public void O00000Oo(com.facebook.ads.internal.adapters.O0000Oo adapter) {
                adListener.O000000o();
            }

            @Override
            public void O00000o0(com.facebook.ads.internal.adapters.O0000Oo adapter) {
                adListener.O00000Oo();
            }

            @Override
            public void O00000o(com.facebook.ads.internal.adapters.O0000Oo adapter) {
                adListener.O00000oo();
            }


            @Override
            public void O00000oO(com.facebook.ads.internal.adapters.O0000Oo adapter) {
                adListener.O0000OOo();
            }

            @Override
            public void O00000oo(com.facebook.ads.internal.adapters.O0000Oo adapter) {
                adListener.O0000Oo0();
            }

            @Override
            public void O000000o() {
                adListener.O0000O0o();
            }
        };
        // skipPreload is passed through unchanged to the adapter.
        adapter.O000000o(this.context, listener, payload, skipPreload);
    }

    /**
     * Instream has no timeout and no pendingAdapter check; an error is reported but no further
     * candidate is loaded.
     */
    private void loadInstreamAd(com.facebook.ads.internal.adapters.O000o0 adapter, final Placement placement, Map<String, Object> payload) {
        InstreamAdListener listener = new InstreamAdListener() {
            @Override
            public void onError(com.facebook.ads.internal.adapters.O000o0 adapter, com.facebook.ads.O00000o0 adError) {
                adListener.O000000o(new com.facebook.ads.internal.protocol.O00000o0(
                        adError.O000000o(),
                        adError.O00000Oo()
                ));
            }

            @Override
            public void onAdViewLoaded(com.facebook.ads.internal.adapters.O000o0 adapter, View adView) {
                adListener.O000000o(adView);
            }

            @Override
            public void onAdLoaded(com.facebook.ads.internal.adapters.O000o0 adapter) {
                loadedAdapter = adapter;
                // Clears started so startAd can run for the newly loaded instream ad.
                started = false;
                adListener.O000000o(adapter);
            }

            @Override
            public void onAdEnded(com.facebook.ads.internal.adapters.O000o0 adapter) {
                adListener.O00000oO();
            }

            @Override
            public void onLoggingImpression(com.facebook.ads.internal.adapters.O000o0 adapter) {
                adListener.O00000Oo();
            }

            @Override
            public void onAdClicked(com.facebook.ads.internal.adapters.O000o0 adapter) {
                adListener.O000000o();
            }
        };
        // Starts the instream load with the shared data map, deviceInfo and flags.
        adapter.O000000o(context, listener, payload, deviceInfo, adFlags);
    }

    private void loadNativeAd(final com.facebook.ads.internal.adapters.O00O00o0 adapter, final Placement placement,
                              final AdCandidate adResponse, Map<String, Object> forward) {
        // Start time for the "delay" value on REQUEST tracking calls.
        final long startTime = System.currentTimeMillis();

        // Set a timer, if the request exceeds the request time, send timeout error
        final Runnable cancelAd = new Runnable() {
            @Override
            public void run() {
                // On timeout the adapter is released, the failure logged for the O000o subtype,
                // REQUEST tracking sent with error "-1" and msg "timeout", and the next candidate
                // posted.
                releaseAdapter(adapter);
                if (adapter instanceof com.facebook.ads.internal.adapters.O000o) {
                    Logger.log(context, com.facebook.ads.internal.adapters.oooOoO.O000000o(
                            ((com.facebook.ads.internal.adapters.O000o) adapter)
                            .O000O0Oo()) + " Failed. Ad request timed out");
                }
                Map<String, String> params = createDelayParams(startTime);
                params.put("error", "-1");
                params.put("msg", "timeout");
                fireTrackingUrls(adResponse.getTrackingUrls(TrackingEvent.REQUEST), params);
                postLoadAd();
            }
        };
        // Request timeout from the placement definition, as in the other loaders.
        handler.postDelayed(cancelAd, placement.getDefinition().getRequestTimeout());
        com.facebook.ads.internal.adapters.O00O00o listener = new com.facebook.ads.internal.adapters.O00O00o() {

            // Three once-flags kept per listener, and so per load attempt, so each kind of
            // tracking call fires at most once for that attempt.
            boolean loadedNotified = false;
            boolean impressionNotified = false;
            boolean clickNotified = false;

            @Override
            public void O000000o(com.facebook.ads.internal.adapters.O00O00o0 adapter) {
                // Drops callbacks from an adapter that is no longer pending.
                if (adapter != pendingAdapter) {
                    return;
                }
                handler.removeCallbacks(cancelAd);

                loadedAdapter = adapter;
                AdController.this.adListener.O000000o((com.facebook.ads.internal.adapters.O000000o) adapter);
                // The first success sends REQUEST tracking carrying only the delay, e.g. "delay" =
                // "420" for a load that took 420 ms.
                if (!this.loadedNotified) {
                    this.loadedNotified = true;
                    Map<String, String> params = createDelayParams(startTime);
                    fireTrackingUrls(adResponse.getTrackingUrls(TrackingEvent.REQUEST), params);
                }
            }

            @Override
            public void O000000o(com.facebook.ads.internal.adapters.O00O00o0 adapter, com.facebook.ads.internal.protocol.O00000o0 adError) {
                if (adapter != pendingAdapter) {
                    return;
                }
                handler.removeCallbacks(cancelAd);

                releaseAdapter(adapter);
                // The first failure sends REQUEST tracking with the error's code and message
                // before the next candidate is posted.
                if (!this.loadedNotified) {
                    this.loadedNotified = true;
                    Map<String, String> params = createDelayParams(startTime);
                    params.put("error", String.valueOf(adError.O000000o().O000000o()));
                    params.put("msg", String.valueOf(adError.O00000Oo()));
                    fireTrackingUrls(adResponse.getTrackingUrls(TrackingEvent.REQUEST), params);
                }
                postLoadAd();
            }

            // Impression tracking goes out once and has no payload.
            @Override
            public void O00000Oo(com.facebook.ads.internal.adapters.O00O00o0 adapter) {
                if (!this.impressionNotified) {
                    this.impressionNotified = true;
                    fireTrackingUrls(
                            adResponse.getTrackingUrls(TrackingEvent.IMPRESSION), null);
                }
            }

            @Override
            public void O00000o0(com.facebook.ads.internal.adapters.O00O00o0 adapter) {
                // Click tracking goes out once, but adListener is told of every click.
                if (!this.clickNotified) {
                    this.clickNotified = true;
                    fireTrackingUrls(
                            adResponse.getTrackingUrls(TrackingEvent.CLICK), null);
                }

                if (AdController.this.adListener != null) {
                    AdController.this.adListener.O000000o();
                }
            }
        };
        // Starts the native load; forward holds data, definition, placementId and requestTime.
        adapter.O000000o(context, listener, deviceInfo, forward, com.facebook.ads.O0000o.O0000O0o());
    }

    private void fireTrackingUrls(List<String> urls, Map<String, String> payload) {
        // A null or empty list sends nothing.
        if (urls == null || urls.isEmpty()) {
            return;
        }
        for (String url : urls) {
            // Each URL gets its own new O00000o instance, all sharing the same payload, which is
            // null for impression and click.
            new com.facebook.ads.internal.q.c.O00000o(this.context, payload).execute(url);
        }
    }

    private void handleResponseMarkup(String markup) {
        com.facebook.ads.internal.protocol.O0000o00 performanceData;
        try {
            // Parsing the markup can throw protocol.b; LoadTask calls this with null markup for
            // refreshes.
            performanceData = new com.facebook.ads.internal.protocol.O0000o00(this.context, markup, this.placementId, this.adConfig);
        } catch (com.facebook.ads.internal.protocol.b protocolException) {
            // The error goes through onError, and no request is sent.
            onError(com.facebook.ads.internal.protocol.O00000o0.O000000o(protocolException));
            return;
        }

        // Builds a fresh environment each time, replacing the last; dimensions are given only when
        // adFormat is set.
        this.adEnvironment = new AdEnvironment(this.context, new AdRequestOptions(this.context, false),
                this.placementId, this.adFormat != null ? new AdDimensions(this.adFormat.O00000Oo(), this.adFormat.O000000o()) : null,
                this.adConfig,
                this.adInfo, com.facebook.ads.O0000O0o.O00000o0() != com.facebook.ads.O0000O0o.O000000o.DEFAULT ?
                com.facebook.ads.O0000O0o.O00000o0().O000000o() : null,
                com.facebook.ads.internal.adapters.O000O00o.O000000o(com.facebook.ads.internal.protocol.O00000o.O000000o(this.adConfig).O000000o()),
                this.requestFlags,
                com.facebook.ads.O0000O0o.O000000o(this.context),
                com.facebook.ads.O0000O0o.O00000Oo(), performanceData, RequestPolicy.fromValue(SdkSettings.getRequestPolicyValue(this.context)));
        // Sends the request; its outcome returns through onResponse or onError.
        this.visibilityTracker.request(this.adEnvironment);
    }

    private void registerScreenReceiver() {
        // Refresh-disabled controllers never register, so unregister will find nothing to remove.
        if (this.refreshDisabled) {
            return;
        }

        IntentFilter filter = new IntentFilter(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        this.context.registerReceiver(this.screenStateReceiver, filter);
        // Recorded so unregister is only tried after a successful register.
        this.screenReceiverRegistered = true;
    }

    private void unregisterScreenReceiver() {
        // Without a registration there is nothing to unregister; this also makes repeated stopAd
        // calls harmless here.
        if (!this.screenReceiverRegistered) {
            return;
        }

        try {
            this.context.unregisterReceiver(this.screenStateReceiver);
            // The flag is cleared only on success; a failure is logged and the flag stays set.
            this.screenReceiverRegistered = false;
        } catch (Exception e) {
            EventLogger.log(AdTracking.fromException(e, "Error unregistering screen state receiever"));
        }
    }

    /**
     * An explicit adType wins; otherwise a null format means NATIVE, an INTERSTITIAL format means
     * INTERSTITIAL and any other format means BANNER. With adType null and format INTERSTITIAL the
     * result is INTERSTITIAL, which enables the refresh timer.
     */
    private com.facebook.ads.internal.protocol.O00000Oo resolveAdType() {
        if (this.adType != null) {
            return this.adType;
        }

        if (this.adFormat == null) {
            return com.facebook.ads.internal.protocol.O00000Oo.NATIVE;
        }

        if (this.adFormat == com.facebook.ads.internal.protocol.O0000OOo.INTERSTITIAL) {
            return com.facebook.ads.internal.protocol.O00000Oo.INTERSTITIAL;
        }

        return com.facebook.ads.internal.protocol.O00000Oo.BANNER;
    }

    // Posts loading of the next adapter on the main thread.
    private synchronized void postLoadAd() {
        // Posting even from the main thread lets the current callback return before the next load
        // starts; an exception from loadAd is caught and printed, and no further candidate is
        // posted for it.
        mainHandler.post(new Runnable() {

            @Override
            public void run() {
                try {
                    loadAd();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void loadAd() {
        // Cleared first so callbacks from the previous adapter are ignored while the next one is
        // chosen.
        pendingAdapter = null;
        // Relies on onResponse having stored the placement.
        final Placement placement = this.placement;
        final AdCandidate adResponse = placement.nextAd();
        // No candidates left: NO_FILL is reported and a refresh scheduled.
        if (adResponse == null) {
            this.adListener.O000000o(com.facebook.ads.internal.protocol.O00000o0.O000000o(com.facebook.ads.internal.protocol.O000000o.NO_FILL, ""));
            scheduleRefresh();
            return;
        }
        String adapterName = adResponse.getAdapterName();
        // The adapter is built from the candidate's adapter name and the definition's template.
        final com.facebook.ads.internal.adapters.O000000o adapter = com.facebook.ads.internal.adapters.O000O00o.O000000o(adapterName,
                placement.getDefinition().getTemplate());
        // An unknown adapter name is skipped and the next candidate posted.
        if (adapter == null) {
            android.util.Log.e(LOG_TAG, "Adapter does not exist: " + adapterName);
            postLoadAd();
            return;
        }
        // A type that does not match resolveAdType ends the load with INTERNAL_ERROR; no further
        // candidate is tried.
        if (this.resolveAdType() != adapter.O00000o()) {
            this.adListener.O000000o(com.facebook.ads.internal.protocol.O00000o0.O000000o(com.facebook.ads.internal.protocol.O000000o.INTERNAL_ERROR, ""));
            return;
        }
        // Set before the loader runs so its callbacks pass the pending check.
        pendingAdapter = adapter;

        // Data handed to the adapter: the candidate's data, the definition, the placement id and
        // the request time.
        final Map<String, Object> forward = new HashMap<>();
        AdDefinition definition = placement.getDefinition();
        forward.put("data", adResponse.getData());
        forward.put("definition", definition);
        forward.put("placementId", placementId);
        forward.put("requestTime", definition.getRequestTime());

        // Without an environment the load stops with UNKNOWN_ERROR.
        if (this.adEnvironment == null) {
            com.facebook.ads.internal.protocol.O00000o0 error = com.facebook.ads.internal.protocol.O00000o0.O000000o(com.facebook.ads.internal.protocol.O000000o.UNKNOWN_ERROR, "environment is empty");
            this.adListener.O000000o(error);
            return;
        }
        // Dispatch by adapter type; NATIVE and NATIVE_BANNER share the native loader.
        switch (adapter.O00000o()) {
            case NATIVE:
            case NATIVE_BANNER:
                this.loadNativeAd((com.facebook.ads.internal.adapters.O00O00o0) adapter, placement, adResponse, forward);
                return;
            case BANNER:
                this.loadBannerAd((com.facebook.ads.internal.adapters.O00000Oo) adapter, placement, forward);
                return;
            case INTERSTITIAL:
                this.loadInterstitialAd((com.facebook.ads.internal.adapters.O00000o) adapter, placement, forward);
                return;
            case REWARDED_VIDEO:
                this.loadRewardedVideoAd((com.facebook.ads.internal.adapters.O0000Oo) adapter, placement, forward);
                return;
            case INSTREAM:
                this.loadInstreamAd((com.facebook.ads.internal.adapters.O000o0) adapter, placement, forward);
                return;
            default: {
                android.util.Log.e(LOG_TAG, "attempt unexpected adapter type");
                return;
            }
        }
    }

    /**
     * Only loadRunnable is removed; a queued refreshRunnable still runs and calls scheduleRefresh.
     */
    private void cancelRefresh() {
        if (!this.refreshPending) {
            return;
        }

        this.handler.removeCallbacks(this.loadRunnable);
        this.refreshPending = false;
    }

    private void scheduleRefresh() {
        if (this.refreshDisabled) {
            return;
        }

        // A load already queued is left alone, so repeated calls do not stack timers.
        if (this.refreshPending) {
            return;
        }

        com.facebook.ads.internal.protocol.O00000Oo adType = this.resolveAdType();
        // Only interstitials schedule anything; banner and other types fall through.
        switch (adType) {
            case BANNER:
                break;
            case INTERSTITIAL:
                // Re-check after one second while the screen check fails
                if (!ScreenUtils.isScreenOn(this.context)) {
                    this.handler.postDelayed(this.refreshRunnable, 1000);
                }
                // Interval from the definition, or 30000 ms when no placement is stored; zero or
                // less turns refresh off. With 60000 the load runs a minute later, and a call in
                // between, such as the one-second recheck, returns at the pending check.
                long refreshInterval = this.placement == null ? 30000 : this.placement.getDefinition().getRefreshInterval();
                if (refreshInterval > 0) {
                    this.handler.postDelayed(this.loadRunnable, refreshInterval);
                    this.refreshPending = true;
                }
                break;
            default:
                break;
        }
    }

    // Returns the main-thread handler if useMainHandler is set, else this instance's handler
    private android.os.Handler getHandler() {
        // Chooses the main-thread handler only when useMainHandler is set.
        return isMainThreadFlag() ? mainHandler : handler;
    }

    /**
     * Class-level lock so reads of the static flag are consistent across threads.
     */
    private static synchronized boolean isMainThreadFlag() {
        return useMainHandler;
    }

    private static boolean useMainHandler;

    /**
     * Null before any response has stored a placement.
     */
    public AdDefinition getAdDefinition() {
        if (this.placement == null) {
            return null;
        }
        return this.placement.getDefinition();
    }

    @Override
    public synchronized void onResponse(final PlacementResponse nativeResponse) {
        // The placement is stored on the chosen handler's thread; an invalid placement throws
        // IllegalStateException inside that posted task.
        getHandler().post(new Runnable() {
            @Override
            public void run() {
                Placement placement = nativeResponse.getPlacement();
                if (placement == null || placement.getDefinition() == null) {
                    throw new IllegalStateException("invalid placement in response");
                }
                AdController.this.placement = placement;

                // Loading starts from the first candidate of the new placement.
                postLoadAd();
            }
        });
    }

    public void setAdListener(com.facebook.ads.internal.adapters.O0000OOo listener) {
        this.adListener = listener;
    }

    @Override
    public synchronized void onError(final com.facebook.ads.internal.protocol.O00000o0 e) {
        // Delivered later on the chosen handler; adListener must be set by then.
        getHandler().post(new Runnable() {
            @Override
            public void run() {
                AdController.this.adListener.O000000o(e);
            }
        });
    }

    /**
     * Public entry that starts a request from ad markup.
     */
    public void loadFromMarkup(String markup) {
        handleResponseMarkup(markup);
    }

    public void stopAd(boolean destroy) {

        // The screen receiver is removed on every call, even when the method returns early below.
        unregisterScreenReceiver();
        // A controller that was never started keeps its refresh timer and adapter unless destroy
        // is set.
        if (!destroy && !this.started) {
            return;
        }

        // Stops pending refreshes, releases the loaded adapter, cancels the request, drops the
        // banner view and marks the controller as stopped.
        cancelRefresh();
        releaseAdapter(this.loadedAdapter);
        this.visibilityTracker.cancel();
        adView = null;
        this.started = false;
    }

    public void startAd() {
        // Starting before any adapter has loaded is reported as INTERNAL_ERROR.
        if (this.loadedAdapter == null) {
            ErrorReporter.report(AdController.this.context, "api", ErrorCodes.NO_ADAPTER_ON_START, new com.facebook.ads.internal.protocol.b(
                    com.facebook.ads.internal.protocol.O000000o.NO_ADAPTER_ON_START,
                    "Adapter is null on startAd"));
            this.adListener.O000000o(com.facebook.ads.internal.protocol.O00000o0.O000000o(
                    com.facebook.ads.internal.protocol.O000000o.INTERNAL_ERROR, com.facebook.ads.internal.protocol.O000000o.INTERNAL_ERROR.O00000Oo()));
            return;
        }

        // A second start before stopAd is reported as AD_ALREADY_STARTED.
        if (this.started) {
            ErrorReporter.report(AdController.this.context, "api", ErrorCodes.AD_ALREADY_STARTED, new com.facebook.ads.internal.protocol.b(
                    com.facebook.ads.internal.protocol.O000000o.AD_ALREADY_STARTED,
                    "ad already started"));
            this.adListener.O000000o(com.facebook.ads.internal.protocol.O00000o0.O000000o(
                    com.facebook.ads.internal.protocol.O000000o.AD_ALREADY_STARTED,
                    com.facebook.ads.internal.protocol.O000000o.AD_ALREADY_STARTED.O00000Oo()));
            return;
        }

        // Set before dispatch so banner views that load later go straight to the listener.
        this.started = true;
        com.facebook.ads.internal.protocol.O00000Oo adType = loadedAdapter.O00000o();
        switch (adType) {
            case NATIVE:
            case NATIVE_BANNER:
                final com.facebook.ads.internal.adapters.O00O00o0 nativeAdapter = (com.facebook.ads.internal.adapters.O00O00o0) this.loadedAdapter;

                // If d_() is false the exception is thrown with started already set to true.
                if (!nativeAdapter.d_()) {
                    throw new IllegalStateException("ad is not ready or already displayed");
                }

                adListener.O000000o(nativeAdapter);
                break;
            case BANNER:
                // The banner view is handed out only if one was stored when the banner loaded.
                if (adView != null) {
                    adListener.O000000o(adView);
                }
                break;
            case INTERSTITIAL:
                com.facebook.ads.internal.adapters.O00000o interstitialAdapter = (com.facebook.ads.internal.adapters.O00000o) this.loadedAdapter;
                interstitialAdapter.O000000o();
                break;
            case REWARDED_VIDEO: {
                com.facebook.ads.internal.adapters.O0000Oo rewardedVideoAdapter = (com.facebook.ads.internal.adapters.O0000Oo) this.loadedAdapter;
                // The stored videoPosition is passed before the adapter is told to show.
                rewardedVideoAdapter.O000000o(videoPosition);
                rewardedVideoAdapter.O000000o();
                break;
            }
            case INSTREAM: {
                com.facebook.ads.internal.adapters.O000o0 instreamAdapter = (com.facebook.ads.internal.adapters.O000o0) this.loadedAdapter;
                instreamAdapter.O0000O0o();
                break;
            }
            default: {
                android.util.Log.e(LOG_TAG, "start unexpected adapter type");
                break;
            }
        }
    }

    public boolean isExpired() {
        // No placement counts as expired.
        return this.placement == null || this.placement.isExpired();
    }

    /**
     * Holds the controller through WeakRunnable; when get() returns null the task does nothing.
     */
    private static final class LoadTask extends WeakRunnable<AdController> {

        public LoadTask(AdController adController) {
            super(adController);
        }

        @Override
        public void run() {
            AdController adController = get();
            if (adController == null) {
                return;
            }

            // Clears the flag first so the coming response can schedule a new refresh, then sends
            // a request with null markup.
            adController.refreshPending = false;
            adController.handleResponseMarkup(null);
        }
    }

    /**
     * Re-runs scheduleRefresh; posted by the one-second screen-off recheck.
     */
    private static final class RefreshTask extends WeakRunnable<AdController> {

        public RefreshTask(AdController adController) {
            super(adController);
        }

        @Override
        public void run() {
            AdController adController = get();
            if (adController == null) {
                return;
            }
            adController.scheduleRefresh();
        }
    }

    /**
     * Screen off cancels a queued reload; screen on schedules one, which does anything only for
     * interstitials.
     */
    private class ScreenStateReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (Intent.ACTION_SCREEN_OFF.equals(action)) {
                AdController.this.cancelRefresh();
            } else if (Intent.ACTION_SCREEN_ON.equals(action)) {
                AdController.this.scheduleRefresh();
            }
        }

    }
}

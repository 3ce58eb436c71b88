/*
 * Loads an interstitial ad from a JSON payload in one of three ways, then launches a full-screen
 * activity to show it. loadAd picks a path by payload keys: markup becomes ready at once, a video
 * payload hands off to NativeVideoLoader and waits for its callbacks, and anything else is parsed
 * into an AdDataBundle whose images and videos are prefetched by MediaLoader. Each path sets
 * viewType, may set orientation and useCache, and finally sets ready, which showAd checks before
 * packing these fields into an Intent. The static activeViews map holds controllers keyed by the
 * same uniqueId that showAd puts in the Intent, so getActiveView can return them by that id.
 */
package com.facebook.ads.internal.adapters;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.text.TextUtils;
import android.view.Surface;
import android.view.View;
import android.view.WindowManager;

import com.facebook.ads.AdError;
import com.facebook.ads.AudienceNetworkActivity;
import com.facebook.ads.CacheFlag;
import com.facebook.ads.InterstitialAdActivity;
import com.facebook.ads.internal.view.AdViewController;

import java.util.EnumSet;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

import org.json.JSONObject;

import unnamed.AdCard;
import com.facebook.ads.internal.adapters.AdDataBundle;
import unnamed.AdDefinition;
import unnamed.AdEventHandler;
import unnamed.AdMedia;
import unnamed.AdRequestContext;
import unnamed.AdViewType;
import unnamed.DetectionUtils;
import unnamed.MediaLoadListener;
import unnamed.MediaLoader;

public class InterstitialAdapter extends AdAdapter2 {

    /**
     * Shared by all instances and threads and keyed by each adapter's uniqueId; entries are added
     * only when a native video finishes rendering and are removed only by onDestroy or
     * removeActiveView, so an entry stays until one of those runs.
     */
    private static final ConcurrentMap<String, AdViewController> activeViews = new ConcurrentHashMap<>();
    private Context context;
    private AdAdapterAdListener listener;
    /**
     * Random per instance, so adapters do not collide on an activeViews key; showAd also sends it
     * in the Intent.
     */
    private final String uniqueId = UUID.randomUUID().toString();
    private String placementId;
    private long requestTime;
    private AdViewType.ViewType viewType;
    private ViewTracker renderer;
    private AdDataBundle adDataBundle;
    private MarkupAdData markupData;
    private boolean useCache;
    /**
     * Set only by the load paths once the ad can be shown; showAd refuses to launch while it is
     * false.
     */
    private boolean ready = false;
    /**
     * Stays UNSPECIFIED unless markup properties or the video loader supply a value;
     * getPredefinedOrientation turns it into an ActivityInfo constant.
     */
    private Orientation orientation = Orientation.UNSPECIFIED;

    public static AdViewController getActiveView(final String uniqueId) {
        return activeViews.get(uniqueId);
    }

    private static void putActiveView(final String uniqueId, final AdViewController adViewController) {
        activeViews.put(uniqueId, adViewController);
    }

    /**
     * Matches by identity rather than by key, and removes every key that maps to the given
     * controller. Removing during iteration is allowed because ConcurrentHashMap iterators are
     * weakly consistent and do not throw ConcurrentModificationException.
     */
    public static void removeActiveView(final AdViewController adViewController) {
        for (final Map.Entry<String, AdViewController> entry : activeViews.entrySet()) {
            if (entry.getValue() == adViewController) {
                activeViews.remove(entry.getKey());
            }
        }
    }

    @Override
    public void loadAd(final Context context, final AdAdapterAdListener listener,
                              final Map<String, Object> params, final AdEventHandler adSession,
                              final EnumSet<CacheFlag> mediaTypes) {
        this.context = context;
        this.listener = listener;
        this.placementId = (String) params.get("placementId");
        // requestTime is unboxed from a Long, so params must hold this entry; it and placementId
        // are passed on unchanged in showAd's Intent.
        this.requestTime = (long) params.get("requestTime");
        final JSONObject payload = (JSONObject) params.get("data");

        final AdDefinition definition = (AdDefinition) params.get("definition");
        // The keys are checked in this order, so a payload with both markup and video is treated
        // as markup.
        if (payload.has("markup")) {
            viewType = AdViewType.ViewType.INTERSTITIAL_WEB_VIEW;
            markupData = MarkupAdData.parse(payload);
            // A positive detection fails the load before the tracker is created, so nothing has
            // been started that would need stopping.
            if (DetectionUtils.checkDetection(context, markupData, adSession)) {
                listener.onAdFailed(this, AdError.O00000Oo);
                return;
            }
            renderer = new ViewTracker(context, uniqueId, this, listener);
            renderer.start();
            final Map<String, String> props = markupData.getProperties();
            if (props.containsKey("orientation")) {
                // The property is a numeric string; a non-numeric value makes Integer.parseInt
                // throw NumberFormatException out of loadAd.
                orientation = Orientation.fromValue(Integer.parseInt(props.get("orientation")));
            }
            ready = true;
            if (listener != null) {
                listener.onAdLoaded(this);
            }
        } else if (payload.has("video")) {
            viewType = AdViewType.ViewType.INTERSTITIAL_OLD_NATIVE_VIDEO;
            renderer = new ViewTracker(context, uniqueId, this, listener);
            renderer.start();
            final NativeVideoLoader videoLoader = new NativeVideoLoader();
            // Loading and rendering arrive as separate callbacks, so ready is set on load, while
            // orientation and the activeViews entry are only known after render.
            videoLoader.loadAd(context,
                    new AdRequestContext() {

                        @Override
                        public void onAdLoaded(final InstreamAdapter nativeVideoAd) {
                            ready = true;
                            if (InterstitialAdapter.this.listener == null) {
                                return;
                            }
                            InterstitialAdapter.this.listener.onAdLoaded(InterstitialAdapter.this);
                        }

                        @Override
                        public void onAdRendered(final InstreamAdapter nativeVideoAd,
                                                 final View view) {
                            // Captured at render time so a later showAd locks the activity to the
                            // video's orientation.
                            orientation = videoLoader.getOrientation();
                            // The loader itself is registered as the controller for this adapter's
                            // uniqueId.
                            InterstitialAdapter.putActiveView(uniqueId, videoLoader);
                        }

                        @Override
                        public void onAdFailed(final InstreamAdapter nativeVideoAd,
                                               final AdError error) {
                            // The loader is released before the failure is forwarded, and ready
                            // stays false, so a later showAd reports an error instead of
                            // launching.
                            videoLoader.release();
                            InterstitialAdapter.this.listener.onAdFailed(InterstitialAdapter.this, error);
                        }

                        @Override
                        public void onAdClicked(final InstreamAdapter nativeVideoAd) {
                            // Video clicks are forwarded with an empty string and true as the
                            // extra arguments.
                            InterstitialAdapter.this.listener.onAdClicked(InterstitialAdapter.this, "", true);
                        }

                        @Override
                        public void onAdImpression(final InstreamAdapter nativeVideoAd) {
                        }

                        @Override
                        public void onAdClosed(final InstreamAdapter nativeVideoAd) {
                            InterstitialAdapter.this.listener.onAdClosed(InterstitialAdapter.this);
                        }
                    },
                    params,
                    adSession,
                    mediaTypes);
        } else {
            // Native path: the bundle's cards decide what is prefetched, and an empty card list
            // fails the load before the tracker starts.
            adDataBundle = AdDataBundle.parse(payload, context);
            if (definition != null) {
                adDataBundle.setExtras(definition.getExtras());
            }
            if (adDataBundle.getCards().size() == 0) {
                listener.onAdFailed(this, AdError.O00000Oo);
                return;
            }

            renderer = new ViewTracker(context, uniqueId, this, listener);
            renderer.start();

            final MediaLoadListener mediaLoadListener;
            final MediaLoader loader;
            if (payload.has("carousel")) {
                viewType = AdViewType.ViewType.INTERSTITIAL_NATIVE_CAROUSEL;
                loader = new MediaLoader(context);
                // The main image is queued with -1 for both dimensions, while card images pass
                // their media's width and height.
                loader.addImage(adDataBundle.getMainImage().getUrl(), -1, -1);
                final List<AdCard> cards = adDataBundle.getCards();
                final boolean loadVideos = mediaTypes.contains(CacheFlag.VIDEO);
                for (final AdCard card : cards) {
                    loader.addImage(card.getMedia().getImageUrl(), card.getMedia().getWidth(),
                            card.getMedia().getHeight());
                    // Card videos are prefetched only when CacheFlag.VIDEO was requested and the
                    // card has a non-empty video URL.
                    if (loadVideos && !TextUtils.isEmpty(card.getMedia().getVideoUrl())) {
                        loader.addVideo(card.getMedia().getVideoUrl());
                    }
                }
                mediaLoadListener = new MediaLoadListener() {
                    private void onResult(final boolean result) {
                        // useCache needs both a successful prefetch and no CacheFlag.NONE; for
                        // example a successful load with flags {IMAGE, VIDEO} gives true, while a
                        // failed load gives false whatever the flags. Either way the ad becomes
                        // ready, so a prefetch failure does not fail the load.
                        final boolean loadVideos = !mediaTypes.contains(CacheFlag.NONE);
                        useCache = result && loadVideos;
                        ready = true;
                        InterstitialAdapter.this.listener.onAdLoaded(InterstitialAdapter.this);
                    }

                    @Override
                    public void onSuccess() {
                        onResult(true);
                    }

                    @Override
                    public void onFailure() {
                        onResult(false);
                    }
                };
            } else if (payload.has("video_url")) {
                viewType = AdViewType.ViewType.INTERSTITIAL_NATIVE_VIDEO;
                loader = new MediaLoader(context);
                // Only the first card's media is used; the empty-cards check above makes get(0)
                // safe to reach here.
                final AdMedia media = adDataBundle.getCards().get(0).getMedia();
                loader.addImage(media.getImageUrl(), media.getWidth(), media.getHeight());
                loader.addImage(adDataBundle.getMainImage().getUrl(), -1, -1);
                if (mediaTypes.contains(CacheFlag.VIDEO)) {
                    loader.addVideo(media.getVideoUrl());
                }
                mediaLoadListener = new MediaLoadListener() {
                    private void onResult(final boolean result) {
                        useCache = result;
                        ready = true;
                        InterstitialAdapter.this.listener.onAdLoaded(InterstitialAdapter.this);
                    }

                    @Override
                    public void onSuccess() {
                        // The cache counts as usable only if the video was queued, that is VIDEO
                        // was requested; otherwise useCache stays false even though the images
                        // loaded.
                        onResult(mediaTypes.contains(CacheFlag.VIDEO));
                    }

                    @Override
                    public void onFailure() {
                        onResult(false);
                    }
                };
            } else {
                viewType = AdViewType.ViewType.INTERSTITIAL_NATIVE_IMAGE;
                loader = new MediaLoader(context);
                final AdMedia media = adDataBundle.getCards().get(0).getMedia();
                loader.addImage(media.getImageUrl(), media.getWidth(), media.getHeight());
                loader.addImage(adDataBundle.getMainImage().getUrl(), -1, -1);
                mediaLoadListener = new MediaLoadListener() {
                    // The image path never sets useCache, so it stays false, and success and
                    // failure both lead to a ready ad.
                    private void onResultReady() {
                        ready = true;
                        InterstitialAdapter.this.listener.onAdLoaded(InterstitialAdapter.this);
                    }

                    @Override
                    public void onSuccess() {
                        onResultReady();
                    }

                    @Override
                    public void onFailure() {
                        onResultReady();
                    }
                };
            }

            // Every native branch assigns both loader and mediaLoadListener, so this one call
            // starts the prefetch and completion arrives through the listener.
            loader.load(mediaLoadListener);
        }

    }

    @Override
    public boolean showAd() {
        // Calling before any load path has finished reports AdError.O00000oO to the listener and
        // starts no activity.
        if (!ready) {
            if (listener != null) {
                listener.onAdFailed(this, AdError.O00000oO);
            }
            return false;
        }
        final Intent intent = new Intent(context, AudienceNetworkActivity.class);
        // Orientation is resolved here against the current display rotation, not at load time.
        intent.putExtra("predefinedOrientationKey", getPredefinedOrientation());
        intent.putExtra("uniqueId", uniqueId);
        intent.putExtra("placementId", placementId);
        intent.putExtra("requestTime", requestTime);
        intent.putExtra("viewType", viewType);
        intent.putExtra("useCache", useCache);
        // Native ads send the whole bundle and markup ads add their own extras instead; the video
        // path adds neither, so its Intent carries only the shared fields.
        if (adDataBundle != null) {
            intent.putExtra("ad_data_bundle", adDataBundle);
        } else if (markupData != null) {
            markupData.setIntentExtras(intent);
        }
        // Starting an activity from a non-Activity Context requires FLAG_ACTIVITY_NEW_TASK; with
        // it the launch works whichever Context was given to loadAd.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (final ActivityNotFoundException e) {
            intent.setClass(context, InterstitialAdActivity.class);
            context.startActivity(intent);
        }
        return true;
    }

    /**
     * Stops the tracker and drops this adapter's activeViews entry.
     */
    @Override
    public void onDestroy() {
        if (renderer != null) {
            renderer.stop();
        }
        activeViews.remove(uniqueId);
    }

    private int getPredefinedOrientation() {
        // Rotation picks between the normal and reverse variants so the locked orientation matches
        // how the device is currently held.
        final int rotation = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getRotation();
        if (orientation == Orientation.UNSPECIFIED) {
            return ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
        } else if (orientation == Orientation.HORIZONTAL) {
            // For HORIZONTAL, rotations 180 and 270 give REVERSE_LANDSCAPE and 0 or 90 give
            // LANDSCAPE; a device at ROTATION_270, for example, is locked to reverse landscape.
            switch (rotation) {
                case Surface.ROTATION_180:
                case Surface.ROTATION_270:
                    return ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE;
                default:
                    return ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
            }
        } else {
            // Any other orientation is treated as portrait: only ROTATION_180 gives
            // REVERSE_PORTRAIT, while 0, 90 and 270 all give PORTRAIT.
            switch (rotation) {
                case Surface.ROTATION_180:
                    return ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT;
                default:
                    return ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
            }
        }
    }

    public enum Orientation {
        UNSPECIFIED,
        VERTICAL,
        HORIZONTAL;

        /**
         * Only 0 and 2 are mapped explicitly; 1 and every other integer, including negatives, fall
         * through to VERTICAL.
         */
        public static Orientation fromValue(final int value) {
            if (value == 0) {
                return UNSPECIFIED;
            }
            if (value == 2) {
                return HORIZONTAL;
            }
            return VERTICAL;
        }
    }
}

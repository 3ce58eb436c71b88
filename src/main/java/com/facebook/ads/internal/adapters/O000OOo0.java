/*
 * Native ad adapter that builds its content from a JSON payload and reports load, impression and
 * click events to a listener and an AdEventHandler. The public load method parses the payload
 * once, checks the required fields and then signals either a load or NO_FILL. A carousel array
 * produces one card adapter per element, each parsed the same way but flagged as a card.
 * Readiness, d_(), combines the parsed flag with that field check, and the event methods and most
 * content getters do nothing or return null until it is true. Impressions are logged once, and
 * text getters report the used URL on first read.
 */
package com.facebook.ads.internal.adapters;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ActionFactory;
import unnamed.AdAction;
import unnamed.AdDefinition;
import unnamed.AdEventHandler;
import unnamed.AdTracking;
import unnamed.ClickFilter;
import unnamed.DetectionUtils;
import unnamed.EventLogger;
import unnamed.InvalidationBehavior;
import unnamed.JsonUtils;
import unnamed.LockScreenDetector;
import unnamed.Logger;
import unnamed.StringUtils2;

public class O000OOo0 extends O00O00o0 implements DetectionUtils.DetectionCallback {

    private static final String O000000o_5 = O000OOo0.class.getSimpleName();

    private Context O00000Oo_3;
    private boolean O000OOoo;
    private boolean O000OOoO;
    private boolean O000Oo0;
    private boolean O000OOo;
    private int O000OOOo;
    /**
     * Card index, or -1 when this adapter is not a carousel card, since only the card setup
     * assigns it.
     */
    private int O000OO = -1;
    private O00O00o O00000o0;
    private com.facebook.ads.internal.n.O00000o.O00000o0 O00O0Oo;
    private List<com.facebook.ads.internal.n.O00000o> O000OO0o;
    private Uri O00000o;
    /**
     * Time and pending event of the last executed click action; O000000o(int) logs them together
     * once the view is visible again.
     */
    private AdTracking.PendingClickEvent O000Oo0o = null;
    private long O000Oo0O = 0L;
    private String O000OOo0_2;
    @Nullable
    private AdEventHandler O000OoO0;
    /**
     * Load timeout in ms taken from the ad definition, 200 when none is supplied.
     */
    private int O00oOoOo = 200;

    private boolean O000Oo00;
    private boolean O0000oo0;
    private boolean O0000oo;
    private int O0000ooO;
    private int O0000ooo;
    private int O00oOooO;
    private int O00oOooo;

    private String O00000oO;
    private String O00000oo;
    private String O0000O0o_3;
    private String O0000OOo;
    private String O0000Oo0_2;
    private String O0000Oo;
    private String O0000OoO;
    private com.facebook.ads.internal.n.O0000O0o O0000o0o;
    private com.facebook.ads.internal.n.O0000O0o O0000o;
    private com.facebook.ads.internal.n.O0000Oo0 O0000oO0;
    private String O0000Ooo;
    private String O0000o00;
    private String O0000o0_2;
    private String O0000o0O;
    private com.facebook.ads.internal.n.O0000O0o O000O0o;
    private String O000O0oO;
    private String O000O0oo;
    private String O000O0OO;
    private com.facebook.ads.internal.n.O0000o0 O000O0Oo;
    private String O000O00o;
    private String O000O0o0;
    private String O0000oO;
    private com.facebook.ads.internal.n.O0000Oo O000OO00;
    private InvalidationBehavior O0000oOO;
    private Collection<String> O0000oOo;

    @Override
    public InvalidationBehavior O000000o() {
        return O0000oOO;
    }

    @Override
    public void O000000o(int visibility) {
        if (!d_()) {
            return;
        }
        // A click becomes loggable only after O00000Oo set a non-zero time and a pending event;
        // resetting both below logs each click at most once, and visibility values other than
        // VISIBLE leave it pending.
        if (visibility == View.VISIBLE
                && O000Oo0O > 0
                && O000Oo0o != null) {
            EventLogger.log(
                    AdTracking.createClickEvent(O000Oo0O, O000Oo0o, O000O0oo));
            O000Oo0O = 0;
            O000Oo0o = null;
        }
    }

    @Override
    public void O000000o(Context context,
                         O00O00o adListener,
                         AdEventHandler eventHandler,
                         Map<String, Object> payload,
                         com.facebook.ads.internal.n.O00000o.O00000o0 carouselListener) {

        this.O00000Oo_3 = context;
        this.O00000o0 = adListener;
        this.O000OoO0 = eventHandler;
        this.O00O0Oo = carouselListener;

        // A missing "data" entry leaves data null, so parsing returns early and the adapter stays
        // unready; a missing "definition" keeps the 200 ms default.
        JSONObject data = (JSONObject) payload.get("data");
        AdDefinition adDefinition = (AdDefinition) payload.get("definition");
        O00oOoOo = adDefinition != null ? adDefinition.getTimeoutMs() : 200;

        String adTokenString = JsonUtils.getString(data, "ct");
        // Parsing happens before the block check, so a blocked ad is still parsed even though
        // NO_FILL is reported.
        O000000o(data, adTokenString);

        if (DetectionUtils.isBlocked(context, this, eventHandler)) {
            if (adListener != null) {
                adListener.O000000o(this,
                        new com.facebook.ads.internal.protocol.O00000o0(
                                com.facebook.ads.internal.protocol.O000000o.NO_FILL, "No Fill"));
            }
            return;
        }

        // The load callback fires without consulting d_(), so a payload that failed the field
        // check still reports a load.
        if (adListener != null) {
            adListener.O000000o(this);
        }

        // The request id becomes AdTracking's current request id only on this unblocked path,
        // after the load callback.
        AdTracking.currentRequestId = O000O0oo;
    }

    // Sets up this adapter as one card of a carousel ad.
    private void O000000o(
            Context context,
            JSONObject data,
            AdEventHandler eventHandler,
            String adToken,
            int cardIndex,
            int cardCount) {

        // The card flag relaxes the advertiser-name and icon rules in the field check, requires a
        // title, and makes impressions and clicks carry cardind and cardcnt; no listener is stored
        // for a card.
        O000OOo = true;
        this.O00000Oo_3 = context;
        this.O000OoO0 = eventHandler;
        this.O000OO = cardIndex;
        this.O000OOOo = cardCount;
        O000000o(data, adToken);
    }

    /**
     * Schedules the delayed view or snapshot log: payload is the caller's original map, of which
     * only the view and snapshot keys survive, and trackingParams is the enriched impression data.
     * The catch covers only building and posting, not the task when it later runs.
     */
    private void O000000o(final Map<String, String> payload, final Map<String, String> trackingParams) {
        try {
            final Map<String, String> filtered = payload == null ? new HashMap<String, String>() : O00000o0(payload);
            // The task runs on the main Looper. The delay is in seconds times 1000,
            // so the default of 4 gives 4000 ms. The token is read again when the task runs, and
            // an empty token skips logging.
            new Handler(Looper.getMainLooper()).postDelayed(
                    new Runnable() {
                        @Override
                        public void run() {
                            if (TextUtils.isEmpty(O000OOo0_2)) {
                                return;
                            }
                            Map<String, String> viewParams = new HashMap<>();
                            // Filtered caller values are added last, so they overwrite any view or
                            // snapshot entry already in the impression data.
                            viewParams.putAll(trackingParams);
                            viewParams.putAll(filtered);
                            if (O000OoO0 != null) {
                                O000OoO0.logView(O000OOo0_2, viewParams);
                            }
                        }
                    },
                    O0000ooO * 1000);
        } catch (Exception ignore) {
        }
    }

    /**
     * Parses every ad field from data once; a second call on an already parsed adapter throws, and
     * null data leaves it unparsed so d_() stays false.
     */
    private void O000000o(JSONObject data, String adToken) {
        if (O000OOoO) {
            throw new IllegalStateException("Adapter already loaded data");
        }
        if (data == null) {
            return;
        }

        Logger.log(O00000Oo_3, "Audience Network Loaded");

        this.O000OOo0_2 = adToken;
        String command = JsonUtils.getString(data, "fbad_command");
        O00000o = TextUtils.isEmpty(command) ? null : Uri.parse(command);

        O00000oO = JsonUtils.getString(data, "advertiser_name");
        O00000oo = JsonUtils.getString(data, "title");
        O0000O0o_3 = JsonUtils.getString(data, "subtitle");
        O0000OOo = JsonUtils.getString(data, "headline");
        O0000Oo0_2 = JsonUtils.getString(data, "body");
        O0000Oo = JsonUtils.getString(data, "call_to_action");

        // An empty call-to-action becomes null, which O0000o0o() then returns.
        if (TextUtils.isEmpty(O0000Oo)) {
            O0000Oo = null;
        }

        O0000OoO = JsonUtils.getString(data, "social_context");
        O0000Ooo = JsonUtils.getString(data, "link_description");
        O0000o00 = JsonUtils.getString(data, "sponsored_translation");
        O0000o0_2 = JsonUtils.getString(data, "ad_translation");
        O0000o0O = JsonUtils.getString(data, "promoted_translation");

        O0000o0o = com.facebook.ads.internal.n.O0000O0o.O000000o(data.optJSONObject("icon"));
        O0000o = com.facebook.ads.internal.n.O0000O0o.O000000o(data.optJSONObject("image"));
        O0000oO0 = com.facebook.ads.internal.n.O0000Oo0.O000000o(data.optJSONObject("star_rating"));
        O0000oO = JsonUtils.getString(data, "used_report_url");

        O0000oo0 = data.optBoolean("enable_view_log");
        O0000oo = data.optBoolean("enable_snapshot_log");
        // Defaults when absent: snapshot delay 4 s, compress quality 0, first viewability check
        // delay 0, check interval 1000.
        O0000ooO = data.optInt("snapshot_log_delay_second", 4);
        O0000ooo = data.optInt("snapshot_compress_quality", 0);
        O00oOooO = data.optInt("viewability_check_initial_delay", 0);
        O00oOooo = data.optInt("viewability_check_interval", 1000);

        JSONObject adChoicesIconData = data.optJSONObject("ad_choices_icon");
        JSONObject uiData = data.optJSONObject("native_ui_config");
        try {
            // An absent or empty native_ui_config gives null, as does one that the O0000Oo
            // constructor rejects with a JSONException.
            O000OO00 = (uiData != null && uiData.length() != 0)
                    ? new com.facebook.ads.internal.n.O0000Oo(uiData) : null;
        } catch (JSONException ignore) {
            O000OO00 = null;
        }

        O000O0o = adChoicesIconData != null ? com.facebook.ads.internal.n.O0000O0o.O000000o(adChoicesIconData) : null;
        O000O0oO = JsonUtils.getString(data, "ad_choices_link_url");
        O000O0oo = JsonUtils.getString(data, "request_id");
        O0000oOO = InvalidationBehavior.fromString(data.optString("invalidation_behavior"));

        JSONArray detections;
        try {
            // A missing or malformed detection_strings value makes the JSONArray constructor
            // throw; the trace is printed and null is passed to DetectionUtils.parse.
            detections = new JSONArray(data.optString("detection_strings"));
        } catch (JSONException e) {
            e.printStackTrace();
            detections = null;
        }

        O0000oOo = DetectionUtils.parse(detections);
        O000O00o = JsonUtils.getString(data, "video_url");
        O000O0OO = JsonUtils.getString(data, "video_mpd");

        // Tri-state autoplay: an absent key gives DEFAULT, true gives ON and false gives OFF, so
        // an explicit false yields OFF rather than DEFAULT.
        O000O0Oo = !data.has("video_autoplay_enabled") ? com.facebook.ads.internal.n.O0000o0.DEFAULT : data
                .optBoolean("video_autoplay_enabled")
                ? com.facebook.ads.internal.n.O0000o0.ON
                : com.facebook.ads.internal.n.O0000o0.OFF;

        O000O0o0 = JsonUtils.getString(data, "video_report_url");

        try {
            JSONArray carousel = data.optJSONArray("carousel");
            // Each element becomes its own card adapter with index i and the total count; a
            // three-element array yields cards 0, 1 and 2, all with count 3, each wrapped with the
            // shared carousel listener.
            if (carousel != null && carousel.length() > 0) {
                int cardCount = carousel.length();
                ArrayList<com.facebook.ads.internal.n.O00000o> items = new ArrayList<>(cardCount);
                for (int i = 0; i < cardCount; i++) {
                    O000OOo0 adAdapter = new O000OOo0();
                    adAdapter.O000000o(O00000Oo_3, carousel.getJSONObject(i), O000OoO0, adToken, i, cardCount);
                    items.add(new com.facebook.ads.internal.n.O00000o(O00000Oo_3, adAdapter, null, O00O0Oo));
                }
                // The list is assigned only after every card parsed, so a JSONException from any
                // element leaves no carousel at all rather than a partial one.
                this.O000OO0o = items;
            }
        } catch (JSONException ignore) {
            Log.e(O000000o_5, "Unable to parse carousel data.", ignore);
        }

        // The parsed flag is set before validation, so an adapter that fails the field check stays
        // unready and still cannot be parsed again.
        O000OOoO = true;
        O000OOoo = O000O0o0();
    }

    private Map<String, String> O00000o0(Map<String, String> payload) {
        Map<String, String> filterParams = new HashMap<>();
        // Only the view and snapshot keys are copied; all other caller keys are dropped.
        if (payload.containsKey("view")) {
            filterParams.put("view", payload.get("view"));
        }
        if (payload.containsKey("snapshot")) {
            filterParams.put("snapshot", payload.get("snapshot"));
        }
        return filterParams;
    }

    // Reports the used URL once, the first time ad content is read.
    private void O000O0o() {
        if (O000Oo0) {
            return;
        }
        if (O000OoO0 != null) {
            O000OoO0.reportUsed(O0000oO);
        }
        // The flag is set even when no handler exists, so the report is not attempted again later.
        O000Oo0 = true;
    }

    @Override
    public void O000000o(View view, List<View> clickable) {
        // no-op
    }

    @Override
    public void O000000o(O00O00o listener) {
        this.O00000o0 = listener;
    }

    @Override
    public void O000000o(Map<String, String> trackingParams) {
        if (!d_()) {
            return;
        }
        // O000Oo00 limits impressions to one per adapter; it is set only at the end, after the
        // listener, the impression log and the view-log scheduling have run.
        if (O000Oo00) {
            return;
        }
        if (O00000o0 != null) {
            O00000o0.O00000Oo(this);
        }
        Map<String, String> data = new HashMap<>();
        if (trackingParams != null) {
            data.putAll(trackingParams);
        }

        // Cards add their index and count, so the second of five cards sends cardind 1 and cardcnt
        // 5.
        if (O000OOo) {
            data.put("cardind", String.valueOf(O000OO));
            data.put("cardcnt", String.valueOf(O000OOOo));
        }

        // Impression logging needs a non-empty ad token and a handler; the listener above is
        // notified either way.
        if (!TextUtils.isEmpty(O00000o0()) && O000OoO0 != null) {
            O000OoO0.logImpression(O00000o0(), data);
        }
        // Enabling either view or snapshot logging schedules the delayed log, which gets both the
        // caller's raw map and the enriched copy.
        if (O0000O0o() || O00000oo()) {
            O000000o(trackingParams, data);
        }
        O000Oo00 = true;
    }

    @Override
    public Collection<String> O00000Oo() {
        return O0000oOo;
    }

    @Override
    public void O00000Oo(Map<String, String> clickParams) {
        if (!d_()) {
            return;
        }
        // A click that comes while the device is locked and that ClickFilter also flags is dropped
        // before the listener is notified.
        if (LockScreenDetector.isLocked(O00000Oo_3) && ClickFilter.isFiltered(clickParams)) {
            Log.e(O000000o_5, "Click happened on lockscreen ad");
            return;
        }
        Map<String, String> data = new HashMap<>();
        if (clickParams != null) {
            data.putAll(clickParams);
        }

        Logger.log(O00000Oo_3, "Click logged");
        if (O00000o0 != null) {
            O00000o0.O00000o0(this);
        }

        if (O000OOo) {
            data.put("cardind", String.valueOf(O000OO));
            data.put("cardcnt", String.valueOf(O000OOOo));
        }
        // The action gets the ad token, the fbad_command Uri (null if none was given) and the
        // enriched click data; a null action means nothing is executed or recorded.
        AdAction adAction = ActionFactory.create(O00000Oo_3, O000OoO0, O000OOo0_2, O00000o, data);

        if (adAction != null) {
            try {
                // Time and pending event are stored before execute, so they stay set even if
                // execute throws, and O000000o(int) can still log the click.
                O000Oo0O = System.currentTimeMillis();
                O000Oo0o = adAction.getPendingClickEvent();
                adAction.execute();
            } catch (Exception e) {
                Log.e(O000000o_5, "Error executing action", e);
            }
        }
    }

    @Override
    public String O00000o0() {
        return O000OOo0_2;
    }

    @Override
    public void O00000oO() {
        // no-op
    }

    @Override
    public boolean O00000oo() {
        return d_() && O0000oo;
    }

    @Override
    public boolean O0000O0o() {
        return d_() && O0000oo0;
    }

    @Override
    public boolean O0000OOo() {
        return true;
    }

    @Override
    public int O0000Oo() {
        return O00oOooO;
    }

    @Override
    public int O0000Oo0() {
        // Quality outside 0..100 falls back to 0: 150 gives 0, and 80 stays 80.
        return O0000ooo < 0 ||
                O0000ooo > 100
                ? 0
                : O0000ooo;
    }

    @Override
    public int O0000OoO() {
        return O00oOooo;
    }

    @Override
    public com.facebook.ads.internal.n.O0000O0o O0000Ooo() {
        return !d_() ? null : O0000o0o;
    }

    @Override
    public String O0000o() {
        if (!d_()) {
            return null;
        }
        // Reading any text field triggers the one-time used report; the image, video and AdChoices
        // getters do not.
        O000O0o();
        return O0000OoO;
    }

    @Override
    public String O0000o0() {
        if (!d_()) {
            return null;
        }
        O000O0o();
        return O00000oO;
    }

    @Override
    public com.facebook.ads.internal.n.O0000O0o O0000o00() {
        return !d_() ? null : O0000o;
    }

    @Override
    public String O0000o0O() {
        if (!d_()) {
            return null;
        }
        O000O0o();
        return StringUtils2.cleanString(O0000Oo0_2);
    }

    @Override
    public String O0000o0o() {
        if (!d_()) {
            return null;
        }
        O000O0o();
        return O0000Oo;
    }

    @Override
    public com.facebook.ads.internal.n.O0000O0o O0000oO() {
        return !d_() ? null : O000O0o;
    }

    @Override
    public String O0000oO0() {
        if (!d_()) {
            return null;
        }
        O000O0o();
        return O0000o00;
    }

    @Override
    public String O0000oOO() {
        return !d_() ? null : O000O0oO;
    }

    @Override
    public String O0000oOo() {
        if (!d_()) {
            return null;
        }
        return "AdChoices";
    }

    @Override
    public String O0000oo() {
        return !d_() ? null : O000O0OO;
    }

    @Override
    public String O0000oo0() {
        return !d_() ? null : O000O00o;
    }

    @Override
    public com.facebook.ads.internal.n.O0000o0 O0000ooO() {
        if (!d_()) {
            // Before readiness, autoplay reports DEFAULT rather than null.
            return com.facebook.ads.internal.n.O0000o0.DEFAULT;
        }
        return O000O0Oo;
    }

    @Override
    public int O0000ooo() {
        // Timeout, card index, card count and video report URL are returned even before the
        // adapter is ready.
        return O00oOoOo;
    }

    @Override
    public int O000O00o() {
        return O000OO;
    }

    @Override
    public int O000O0OO() {
        return O000OOOo;
    }

    public boolean O00oOoOo() {
        return O000OOo;
    }

    @Override
    public String O00oOooO() {
        return O000O0o0;
    }

    @Override
    public List<com.facebook.ads.internal.n.O00000o> O00oOooo() {
        if (!d_()) {
            return null;
        }
        return O000OO0o;
    }

    @Override
    public boolean b_() {
        // True only when the adapter is ready and the payload carried a non-empty fbad_command.
        return d_() && O00000o != null;
    }

    @Override
    public void c_() {
        // Calls O0000oo0() on each carousel item whether or not the adapter is ready, and does
        // nothing without cards.
        if (O000OO0o != null && !O000OO0o.isEmpty()) {
            for (com.facebook.ads.internal.n.O00000o item : O000OO0o) {
                item.O0000oo0();
            }
        }
    }

    @Override
    public boolean d_() {
        // Ready means parsed and passing the field check in O000O0o0().
        return O000OOoO && O000OOoo;
    }

    // Checks that the fields required to render the ad are present.
    private boolean O000O0o0() {
        // Top-level ads need an advertiser name and an icon, cards need a title, and both need an
        // image unless O00000o() reports NATIVE_BANNER; a card with a title and an image but no
        // icon passes, while a top-level ad with no icon fails.
        return ((O000OOo || !TextUtils.isEmpty(O00000oO)) &&
                (!TextUtils.isEmpty(O00000oo) || !O000OOo)) &&
                (O0000o0o != null || O000OOo) &&
                (O0000o != null || O00000o() == com.facebook.ads.internal.protocol.O00000Oo.NATIVE_BANNER);

    }
}

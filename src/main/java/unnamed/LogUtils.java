/*
 * Joins any number of values into one message and writes it to logcat under one tag, at the level
 * each method name picks.
 */
package unnamed;

import android.util.Log;

/**
 * The app's log helper; all write to logcat.
 */
public class LogUtils {
    private static final String TAG = "apurikakusu";

    private static String text(Object... msg) {
        // Values are separated by single spaces, with none before the first non-empty text.
        // d("id", 7, null) logs "id 7 null", and ("", "x") logs just "x".
        StringBuilder sb = new StringBuilder();
        for (Object o : msg) {
            if (sb.length() > 0) sb.append(' ');
            sb.append(o);
        }
        return sb.toString();
    }

    public static void d(Object... msg) { Log.d(TAG, text(msg)); }

    public static void v(Object... msg) { Log.v(TAG, text(msg)); }

    public static void i(Object... msg) { Log.i(TAG, text(msg)); }

    public static void w(Object... msg) { Log.w(TAG, text(msg)); }

    public static void e(Object... msg) { Log.e(TAG, text(msg)); }

    /**
     * Logged at error level together with a new Throwable, so the caller's stack trace appears in
     * logcat.
     */
    public static void trace(Object... msg) { Log.e(TAG, text(msg), new Throwable()); }
}

package unnamed;

import android.util.Log;

/**
 * The app's log helper. The screens call it under several method names; all write to logcat.
 */
public class LogUtils {
    private static final String TAG = "apurikakusu";

    private static String text(Object... msg) {
        StringBuilder sb = new StringBuilder();
        for (Object o : msg) {
            if (sb.length() > 0) sb.append(' ');
            sb.append(o);
        }
        return sb.toString();
    }

    public static void d(Object... msg) { Log.d(TAG, text(msg)); }

    public static void debug(Object... msg) { d(msg); }

    public static void logDebug(Object... msg) { d(msg); }

    public static void log(Object... msg) { d(msg); }

    public static void logMessage(Object... msg) { d(msg); }

    public static void logObject(Object... msg) { d(msg); }

    public static void verbose(Object... msg) { Log.v(TAG, text(msg)); }

    public static void i(Object... msg) { Log.i(TAG, text(msg)); }

    public static void info(Object... msg) { i(msg); }

    public static void logInfo(Object... msg) { i(msg); }

    public static void w(Object... msg) { Log.w(TAG, text(msg)); }

    public static void logWarning(Object... msg) { w(msg); }

    public static void e(Object... msg) { Log.e(TAG, text(msg)); }

    public static void error(Object... msg) { e(msg); }

    public static void logError(Object... msg) { e(msg); }

    public static void logFailure(Object... msg) { e(msg); }

    public static void trace(Object... msg) { Log.e(TAG, text(msg), new Throwable()); }

    public static void errorTrace(Object... msg) { trace(msg); }

    public static void printTrace() { trace("trace"); }
}

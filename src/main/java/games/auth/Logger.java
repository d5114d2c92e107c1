/*
 * Static wrappers over android.util.Log, one per level; the caller supplies the tag each time.
 */
package games.auth;

import android.util.Log;

final class Logger {
    private Logger() { }

    static void debug(String tag, String message) {
        Log.d(tag, message);
    }

    static void info(String tag, String message) {
        Log.i(tag, message);
    }

    static void warn(String tag, String message) {
        Log.w(tag, message);
    }

    /**
     * Unlike warn, this logs the cause's stack trace.
     */
    static void warnWithCause(String tag, String message, Throwable cause) {
        Log.w(tag, message, cause);
    }

    static void error(String tag, String message, Throwable cause) {
        Log.e(tag, message, cause);
    }
}

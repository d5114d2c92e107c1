/*
 * Logs an exception at warn level, tagged with this class's simple name.
 */
package games.auth;

import android.util.Log;

final class ExceptionLogger {
    private ExceptionLogger() { }

    static void log(Exception exception) {
        Log.w(ExceptionLogger.class.getSimpleName(), String.valueOf(exception), exception);
    }
}

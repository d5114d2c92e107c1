/*
 * Formats each message with Locale.US, so digits and separators don't change with the device
 * locale, and puts the prefix in front before logging.
 */
package app.integrity;

import android.util.Log;

import java.util.Locale;

/**
 * Writes a connector's messages to android.util.Log under one tag, each behind a fixed prefix.
 */
public class PrefixedLogger {
    private final String tag;
    private final String prefix;

    public PrefixedLogger(String tag, String prefix) {
        this.tag = tag;
        this.prefix = prefix;
    }

    public final void info(String format, Object... args) {
        // A format that doesn't match its args throws before Log is called.
        Log.i(tag, prefix + String.format(Locale.US, format, args));
    }

    public final void logException(Throwable throwable, String format, Object... args) {
        Log.e(tag, prefix + String.format(Locale.US, format, args), throwable);
    }
}

/*
 * Callers that catch IOException also catch this.
 */
package app.integrity;

import java.io.IOException;

/**
 * A pack stream whose magic or version is wrong.
 */
public final class PackFormatException extends IOException {
    public PackFormatException(String message) {
        super(message);
    }
}

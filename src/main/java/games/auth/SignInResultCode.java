/*
 * Holds one sign-in request as an immutable value behind a private constructor: forType builds a
 * plain request with a null result, and forTypeWithResult builds one that carries the given
 * string.
 */
package games.auth;

/**
 * One sign-in request: its type (0 explicit, 1 automatic) and, after a resolution, the value that
 * its result carries.
 */
final class SignInResultCode {
    private final int type;
    private final String result;
    /**
     * Set by whichever factory was used, so isPlainRequest tells the two kinds apart even when the
     * result passed in is null.
     */
    private final boolean plain;

    private SignInResultCode(int type, String result, boolean plain) {
        this.type = type;
        this.result = result;
        this.plain = plain;
    }

    static SignInResultCode forType(int type) {
        return new SignInResultCode(type, null, true);
    }

    static SignInResultCode forTypeWithResult(int type, String result) {
        return new SignInResultCode(type, result, false);
    }

    int type() {
        return type;
    }

    String result() {
        return result;
    }

    /**
     * True for a plain request, false for one that carries a resolution's result.
     */
    boolean isPlainRequest() {
        return plain;
    }
}

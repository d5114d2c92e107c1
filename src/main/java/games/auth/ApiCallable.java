package games.auth;

/**
 * The name that ApiClient's callers give an ApiCall.
 */
public interface ApiCallable extends ApiCall {
}

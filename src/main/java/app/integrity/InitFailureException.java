package app.integrity;

/**
 * What every queued call fails with when the system refuses to bind the service.
 */
public final class InitFailureException extends Exception {
}

package games.auth;

/**
 * AuthManager.authTaskFor reads the ordinals, so the order is fixed.
 */
enum AuthState {
    NOT_STARTED,
    IN_PROGRESS,
    AUTHENTICATED,
    NOT_AUTHENTICATED
}

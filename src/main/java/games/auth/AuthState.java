/*
 * Sign-in progress: not yet tried, running, succeeded or failed.
 */
package games.auth;

enum AuthState {
    NOT_STARTED,
    IN_PROGRESS,
    AUTHENTICATED,
    NOT_AUTHENTICATED
}

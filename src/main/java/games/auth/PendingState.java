/*
 * Tracks an explicit sign-in: none, asked for, or under way.
 */
package games.auth;

enum PendingState {
    NONE,
    EXPLICIT_REQUESTED,
    EXPLICIT_STARTED
}

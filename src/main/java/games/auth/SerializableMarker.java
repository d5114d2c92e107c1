package games.auth;

/**
 * Marks the immutable collections; it declares nothing.
 */
interface SerializableMarker {
}

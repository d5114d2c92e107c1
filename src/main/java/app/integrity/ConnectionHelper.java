package app.integrity;

/**
 * Handed to BoundServiceConnection, which keeps no use for it.
 */
interface ConnectionHelper {
}

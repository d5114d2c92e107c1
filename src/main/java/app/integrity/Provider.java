/*
 * Returns an untyped value that the caller must cast.
 */
package app.integrity;

/**
 * Supplies a value on demand; LazyProvider memoizes the first one.
 */
public interface Provider {
    Object get();
}

/*
 * Base for read-only iterators: subclasses supply hasNext and next, and remove is final so no
 * subclass can re-enable it.
 */
package games.auth;

import java.util.Iterator;

/**
 * An iterator that rejects remove with UnsupportedOperationException.
 */
public abstract class ImmutableIteratorBase implements Iterator {
    protected ImmutableIteratorBase() {
    }

    @Override // java.util.Iterator
    @Deprecated
    public final void remove() {
        throw new UnsupportedOperationException();
    }
}

/*
 * Base for read-only list iterators: subclasses supply traversal, while add and set are final and
 * throw UnsupportedOperationException.
 */
package games.auth;

import java.util.ListIterator;

public abstract class UnmodifiableListIterator extends ImmutableIteratorBase implements ListIterator {
    protected UnmodifiableListIterator() {
    }

    @Override // java.util.ListIterator
    @Deprecated
    public final void add(Object obj) {
        // Deprecated so calls on this type are flagged at their call sites even though they can
        // only throw.
        throw new UnsupportedOperationException();
    }

    @Override // java.util.ListIterator
    @Deprecated
    public final void set(Object obj) {
        throw new UnsupportedOperationException();
    }
}

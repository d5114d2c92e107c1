/*
 * An AbstractSet whose mutators are all final and throwing, so subclasses supply only reads such
 * as size, iterator and contains.
 */
package games.auth;

import java.util.AbstractSet;
import java.util.Collection;

/**
 * A set whose every mutator throws UnsupportedOperationException.
 */
public abstract class ImmutableSortedSetBase extends AbstractSet {
    /**
     * Package-private, so only this package's sets extend it.
     */
    ImmutableSortedSetBase() {
    }

    /**
     * Marked deprecated so that a call, which can only throw, draws a compile warning.
     */
    @Override // java.util.AbstractCollection
    @Deprecated
    public final boolean add(Object obj) {
        throw new UnsupportedOperationException();
    }

    @Override // java.util.AbstractCollection
    @Deprecated
    public final boolean remove(Object obj) {
        throw new UnsupportedOperationException();
    }

    @Override // java.util.AbstractCollection
    @Deprecated
    public final boolean addAll(Collection collection) {
        throw new UnsupportedOperationException();
    }

    @Override // java.util.AbstractSet
    @Deprecated
    public final boolean removeAll(Collection collection) {
        throw new UnsupportedOperationException();
    }

    @Override // java.util.AbstractCollection
    @Deprecated
    public final boolean retainAll(Collection collection) {
        throw new UnsupportedOperationException();
    }

    /**
     * clear is overridden as well, because AbstractCollection.clear would otherwise remove through
     * the iterator.
     */
    @Override // java.util.AbstractCollection
    @Deprecated
    public final void clear() {
        throw new UnsupportedOperationException();
    }
}

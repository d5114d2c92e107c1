/*
 * Abstract base for immutable sorted sets ordered by a stored Comparator. It implements the
 * NavigableSet view methods by checking their arguments and delegating to headSetImpl,
 * tailSetImpl, subSetImpl and descendingSetImpl, which subclasses supply. Every mutation method it
 * declares throws UnsupportedOperationException. The descending view is built once and linked both
 * ways, so the two sets return each other.
 */
package games.auth;

import java.util.Comparator;
import java.util.NavigableSet;
import java.util.SortedSet;

public abstract class SortedImmutableSet extends ImmutableSortedSetBase implements NavigableSet, SerializableMarker {
    /**
     * Shared by every range view built from this set; transient, so left out of default
     * serialization.
     */
    final transient Comparator comparator;
    /**
     * Lazily built opposite-order view, filled in by descendingSet for both this set and the view.
     */
    transient SortedImmutableSet descending;

    SortedImmutableSet(Comparator comparator) {
        this.comparator = comparator;
    }

    /**
     * Natural ordering reuses the shared NATURAL_EMPTY instance; any other comparator gets a new
     * empty set over RegularImmutableList.EMPTY.
     */
    static RegularSortedSet emptyWithComparator(Comparator comparator) {
        return NaturalOrdering.INSTANCE.equals(comparator) ? RegularSortedSet.NATURAL_EMPTY : new RegularSortedSet(RegularImmutableList.EMPTY, comparator);
    }

    /**
     * Each mutator here throws, and the Deprecated mark flags such calls at their call sites.
     */
    @Deprecated
    public final void addFirst(Object obj) {
        throw new UnsupportedOperationException();
    }

    @Deprecated
    public final void addLast(Object obj) {
        throw new UnsupportedOperationException();
    }

    @Override // java.util.SortedSet
    public final Comparator comparator() {
        return this.comparator;
    }

    @Override // java.util.NavigableSet
    public final NavigableSet descendingSet() {
        // Unsynchronized lazy cache; concurrent first calls may each build a view.
        SortedImmutableSet sortedImmutableSet = this.descending;
        if (sortedImmutableSet != null) {
            return sortedImmutableSet;
        }
        SortedImmutableSet descendingSetImpl = descendingSetImpl();
        this.descending = descendingSetImpl;
        // Back-link, so descendingSet() on the view returns this set rather than building a third
        // one.
        descendingSetImpl.descending = this;
        return descendingSetImpl;
    }

    @Override // java.util.SortedSet
    public abstract Object first();

    /**
     * getFirst and getLast delegate to the abstract first and last, so behavior on an empty set is
     * whatever the subclass gives.
     */
    public final Object getFirst() {
        return first();
    }

    public final Object getLast() {
        return last();
    }

    @Override // java.util.NavigableSet
    public final NavigableSet headSet(Object obj, boolean inclusive) {
        // getClass() throws NullPointerException on a null bound before any subclass code runs.
        obj.getClass();
        return headSetImpl(obj, inclusive);
    }

    @Override // java.util.SortedSet
    public final SortedSet headSet(Object obj) {
        obj.getClass();
        // The SortedSet form excludes obj, the same as headSet(obj, false).
        return headSetImpl(obj, false);
    }

    @Override // java.util.SortedSet
    public abstract Object last();

    @Override // java.util.NavigableSet
    public final SortedImmutableSet subSet(Object fromElement, boolean fromInclusive, Object toElement, boolean toInclusive) {
        fromElement.getClass();
        toElement.getClass();
        // Bounds must be in comparator order, and equal bounds pass. Example: with natural order,
        // subSet(5, true, 3, false) compares to a positive value and throws
        // IllegalArgumentException.
        if (this.comparator.compare(fromElement, toElement) <= 0) {
            return subSetImpl(fromElement, fromInclusive, toElement, toInclusive);
        }
        throw new IllegalArgumentException();
    }

    abstract SortedImmutableSet headSetImpl(Object obj, boolean inclusive);

    abstract SortedImmutableSet subSetImpl(Object fromElement, boolean fromInclusive, Object toElement, boolean toInclusive);

    abstract SortedImmutableSet tailSetImpl(Object obj, boolean inclusive);

    @Override // java.util.NavigableSet
    @Deprecated
    public final Object pollFirst() {
        throw new UnsupportedOperationException();
    }

    @Override // java.util.NavigableSet
    @Deprecated
    public final Object pollLast() {
        throw new UnsupportedOperationException();
    }

    abstract SortedImmutableSet descendingSetImpl();

    @Deprecated
    public final Object removeFirst() {
        throw new UnsupportedOperationException();
    }

    @Deprecated
    public final Object removeLast() {
        throw new UnsupportedOperationException();
    }

    @Override // java.util.SortedSet
    public final SortedSet subSet(Object fromElement, Object toElement) {
        // Half-open range: fromElement included, toElement excluded.
        return subSet(fromElement, true, toElement, false);
    }

    @Override // java.util.NavigableSet
    public final NavigableSet tailSet(Object obj, boolean inclusive) {
        obj.getClass();
        return tailSetImpl(obj, inclusive);
    }

    @Override // java.util.SortedSet
    public final SortedSet tailSet(Object obj) {
        obj.getClass();
        // Includes obj, unlike headSet(obj), which excludes it.
        return tailSetImpl(obj, true);
    }
}

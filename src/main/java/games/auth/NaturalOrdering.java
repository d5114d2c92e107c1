/*
 * A singleton comparator, used as the default order for sorted sets.
 */
package games.auth;

import java.util.Comparator;

/**
 * Orders Comparable elements by compareTo; a null element throws NullPointerException.
 */
final class NaturalOrdering implements Comparator {
    static final NaturalOrdering INSTANCE = new NaturalOrdering();

    private NaturalOrdering() { }

    @Override // java.util.Comparator
    public int compare(Object left, Object right) {
        // Elements of mixed types may throw ClassCastException from compareTo.
        return ((Comparable) left).compareTo(right);
    }
}

/*
 * Navigation works on indices found in the backing list, and head, tail, sub and descending sets
 * copy the matching range into a new RegularSortedSet instead of viewing this one.
 */
package games.auth;

import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * A SortedImmutableSet over a list already sorted by its comparator, without duplicates; every
 * lookup is a binary search.
 */
final class RegularSortedSet extends SortedImmutableSet {
    /**
     * The shared empty set in natural order.
     */
    static final RegularSortedSet NATURAL_EMPTY = new RegularSortedSet(RegularImmutableList.EMPTY, NaturalOrdering.INSTANCE);

    /**
     * Must be sorted by comparator and hold no duplicates, or the searches give wrong answers.
     */
    private final RegularImmutableList elements;

    RegularSortedSet(RegularImmutableList elements, Comparator comparator) {
        super(comparator);
        this.elements = elements;
    }

    @Override // java.util.AbstractCollection
    public int size() {
        return elements.size();
    }

    @Override // java.util.AbstractCollection
    public Iterator iterator() {
        return elements.iterator();
    }

    @Override // java.util.NavigableSet
    public Iterator descendingIterator() {
        return descendingSet().iterator();
    }

    @Override // java.util.AbstractCollection
    public boolean contains(Object obj) {
        // Null is reported absent instead of being passed to the comparator.
        if (obj == null) {
            return false;
        }
        try {
            return search(obj) >= 0;
        } catch (ClassCastException e) {
            return false;
        }
    }

    /**
     * first and last throw on an empty set, as SortedSet requires, instead of returning null.
     */
    @Override // games.auth.SortedImmutableSet
    public Object first() {
        if (elements.isEmpty()) {
            throw new NoSuchElementException();
        }
        return elements.get(0);
    }

    @Override // games.auth.SortedImmutableSet
    public Object last() {
        if (elements.isEmpty()) {
            throw new NoSuchElementException();
        }
        return elements.get(elements.size() - 1);
    }

    @Override // java.util.NavigableSet
    public Object lower(Object obj) {
        // headIndex(obj, false) counts the elements below obj, so the one just before that count
        // is the greatest below; elementAt turns -1 into null.
        return elementAt(headIndex(obj, false) - 1);
    }

    @Override // java.util.NavigableSet
    public Object floor(Object obj) {
        return elementAt(headIndex(obj, true) - 1);
    }

    /**
     * Over [2, 4, 6]: ceiling(4) is 4, higher(4) is 6, floor(5) is 4, and lower(2) is null.
     */
    @Override // java.util.NavigableSet
    public Object ceiling(Object obj) {
        return elementAt(tailIndex(obj, true));
    }

    @Override // java.util.NavigableSet
    public Object higher(Object obj) {
        return elementAt(tailIndex(obj, false));
    }

    @Override // games.auth.SortedImmutableSet
    SortedImmutableSet headSetImpl(Object obj, boolean inclusive) {
        return slice(0, headIndex(obj, inclusive));
    }

    @Override // games.auth.SortedImmutableSet
    SortedImmutableSet tailSetImpl(Object obj, boolean inclusive) {
        return slice(tailIndex(obj, inclusive), elements.size());
    }

    @Override // games.auth.SortedImmutableSet
    SortedImmutableSet subSetImpl(Object fromElement, boolean fromInclusive, Object toElement, boolean toInclusive) {
        // Takes the tail first and then the head of that tail; a fromElement above toElement ends
        // in slice(0, 0), an empty set.
        return tailSetImpl(fromElement, fromInclusive).headSetImpl(toElement, toInclusive);
    }

    @Override // games.auth.SortedImmutableSet
    SortedImmutableSet descendingSetImpl() {
        Comparator reversed = Collections.reverseOrder(comparator);
        if (elements.isEmpty()) {
            return emptyWithComparator(reversed);
        }
        // toArray copies, so reversing in place leaves this set's list untouched, and the reversed
        // array matches the reversed comparator, which keeps the ordering rule.
        Object[] array = elements.toArray();
        Collections.reverse(Arrays.asList(array));
        return new RegularSortedSet(new RegularImmutableList(array), reversed);
    }

    private int search(Object obj) {
        // Collections.binarySearch returns the index if obj is found, else minus the insertion
        // point, minus 1.
        return Collections.binarySearch(elements, obj, comparator);
    }

    /**
     * The count of elements below obj, or at most obj when inclusive.
     */
    private int headIndex(Object obj, boolean inclusive) {
        int index = search(obj);
        if (index >= 0) {
            return inclusive ? index + 1 : index;
        }
        // For a miss this yields the insertion point: searching 5 in [2, 4, 6] returns -3, and
        // -(-3) - 1 gives 2 elements below 5.
        return -index - 1;
    }

    /**
     * The index of the first element at least obj, or above obj when not inclusive.
     */
    private int tailIndex(Object obj, boolean inclusive) {
        int index = search(obj);
        if (index >= 0) {
            // If obj is found at index 1 of [2, 4, 6], the inclusive tail starts there and the
            // exclusive one at 2.
            return inclusive ? index : index + 1;
        }
        return -index - 1;
    }

    private Object elementAt(int index) {
        // An index out of range means there is no such element, which the navigation methods
        // report as null.
        return index < 0 || index >= elements.size() ? null : elements.get(index);
    }

    private SortedImmutableSet slice(int from, int to) {
        // The full range returns this set itself, with no copy.
        if (from == 0 && to == elements.size()) {
            return this;
        }
        if (from >= to) {
            return emptyWithComparator(comparator);
        }
        // toArray copies the subList range, so the new set never shares storage with this one.
        return new RegularSortedSet(new RegularImmutableList(elements.subList(from, to).toArray()), comparator);
    }
}

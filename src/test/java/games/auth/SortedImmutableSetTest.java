/*
 * Pins down the navigable-set contract of the immutable sorted set, using a four-element
 * natural-order fixture of 10, 20, 30 and 40, along with the list and iterator types it rests on.
 * Every test reads the shared fixture and none changes it; everyMutatorThrows confirms this by
 * checking the size afterwards.
 */
package games.auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.NavigableSet;
import java.util.NoSuchElementException;

import org.junit.Test;

public class SortedImmutableSetTest {
    /**
     * The backing array is already ascending, and every expected result below relies on that
     * order.
     */
    private final SortedImmutableSet set = new RegularSortedSet(new RegularImmutableList(new Object[]{10, 20, 30, 40}), NaturalOrdering.INSTANCE);

    private static List<Object> list(Iterable<?> items) {
        List<Object> out = new ArrayList<>();
        items.forEach(out::add);
        return out;
    }

    @Test
    public void navigatesInComparatorOrder() {
        assertEquals(Arrays.asList(10, 20, 30, 40), list(set));
        assertEquals(10, set.first());
        assertEquals(40, set.last());
        assertEquals(4, set.size());
        assertTrue(set.contains(30));
        assertFalse(set.contains(25));
        // Looking up an element of another type, or null, is expected to answer false rather than
        // throw.
        assertFalse(set.contains("text"));
        assertFalse(set.contains(null));

        assertEquals(20, set.lower(30));
        assertEquals(30, set.floor(30));
        // Between elements, floor and ceiling snap to the neighbours: 25 gives floor 20 and
        // ceiling 30.
        assertEquals(20, set.floor(25));
        assertEquals(30, set.ceiling(25));
        assertEquals(40, set.higher(30));
        assertNull(set.lower(10));
        assertNull(set.higher(40));

        List<Object> down = new ArrayList<>();
        set.descendingIterator().forEachRemaining(down::add);
        assertEquals(Arrays.asList(40, 30, 20, 10), down);
    }

    @Test
    public void boundsFollowTheirInclusiveFlags() {
        assertEquals(Arrays.asList(10, 20), list(set.headSet(30)));
        assertEquals(Arrays.asList(10, 20, 30), list(set.headSet(30, true)));
        assertEquals(Arrays.asList(30, 40), list(set.tailSet(30)));
        assertEquals(Arrays.asList(40), list(set.tailSet(30, false)));
        assertEquals(Arrays.asList(20, 30), list(set.subSet(20, 40)));
        assertEquals(Arrays.asList(30, 40), list(set.subSet(20, false, 40, true)));
        // Equal bounds give one element only when both are inclusive, and none when both are
        // exclusive.
        assertEquals(Arrays.asList(20), list(set.subSet(20, true, 20, true)));
        assertTrue(set.subSet(20, false, 20, false).isEmpty());
        // A headSet that covers every element returns the set itself, not a copy.
        assertSame(set, set.headSet(50));
        assertThrows(IllegalArgumentException.class, () -> set.subSet(30, 20));
        // Null bounds are rejected with NullPointerException on every view method.
        assertThrows(NullPointerException.class, () -> set.headSet(null));
        assertThrows(NullPointerException.class, () -> set.tailSet(null, true));
        assertThrows(NullPointerException.class, () -> set.subSet(10, null));
    }

    @Test
    public void descendingSetIsBuiltOnceAndPointsBack() {
        NavigableSet descending = set.descendingSet();

        // descendingSet is built once and cached, and reversing it again returns the original set.
        assertSame(descending, set.descendingSet());
        assertSame(set, descending.descendingSet());
        assertEquals(Arrays.asList(40, 30, 20, 10), list(descending));
        // Inside the descending view, order is reversed: higher(40) is 30, and headSet(20) holds
        // the elements before 20, which are 40 and 30.
        assertEquals(30, descending.higher(40));
        assertEquals(Arrays.asList(40, 30), list(descending.headSet(20)));
    }

    @Test
    public void emptySetsShareOneNaturalInstanceAndHaveNoEnds() {
        assertSame(RegularSortedSet.NATURAL_EMPTY, SortedImmutableSet.emptyWithComparator(NaturalOrdering.INSTANCE));
        RegularSortedSet reversed = SortedImmutableSet.emptyWithComparator(Collections.reverseOrder());
        assertTrue(reversed.isEmpty());
        assertThrows(NoSuchElementException.class, reversed::first);
        assertThrows(NoSuchElementException.class, RegularSortedSet.NATURAL_EMPTY::last);
        // A view that selects nothing collapses to the shared natural-order empty set; tailSet(50)
        // is already empty before headSet(60) is applied.
        assertSame(RegularSortedSet.NATURAL_EMPTY, set.tailSet(50).headSet(60));
    }

    @Test
    public void everyMutatorThrows() {
        List<Runnable> mutators = Arrays.asList(
                () -> set.add(50), () -> set.remove(10), () -> set.addAll(Arrays.asList(1)),
                () -> set.removeAll(Arrays.asList(10)), () -> set.retainAll(Arrays.asList(10)), set::clear,
                set::pollFirst, set::pollLast, () -> set.iterator().remove());
        for (Runnable mutator : mutators) {
            assertThrows(UnsupportedOperationException.class, mutator::run);
        }
        // The size check confirms that no call changed the set before throwing.
        assertEquals(4, set.size());
    }

    @Test
    public void listIteratorIsUnmodifiable() {
        RegularImmutableList items = new RegularImmutableList(new Object[]{"a", "b"});
        // listIterator(1) starts between a and b, so next and the first previous both return b.
        // The following previous returns a, and a third previous runs off the front.
        ListIterator iterator = items.listIterator(1);

        assertTrue(iterator instanceof UnmodifiableListIterator);
        assertEquals("b", iterator.next());
        assertEquals("b", iterator.previous());
        assertEquals("a", iterator.previous());
        assertThrows(NoSuchElementException.class, iterator::previous);
        assertThrows(UnsupportedOperationException.class, () -> iterator.add("c"));
        assertThrows(UnsupportedOperationException.class, () -> iterator.set("c"));
        assertThrows(UnsupportedOperationException.class, iterator::remove);
        Iterator plain = items.iterator();
        plain.next();
        assertThrows(UnsupportedOperationException.class, plain::remove);
    }

    @Test
    public void emptyImmutableListIsShared() {
        assertSame(ImmutableList.of(), ImmutableList.of());
        assertTrue(ImmutableList.of().isEmpty());
        assertThrows(UnsupportedOperationException.class, () -> ImmutableList.of().add("x"));
    }
}

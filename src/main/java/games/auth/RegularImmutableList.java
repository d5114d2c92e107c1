/*
 * get and size read the array directly, and iteration uses an anonymous cursor that sits between
 * elements. EMPTY is the one shared instance of size zero.
 */
package games.auth;

import java.util.Iterator;
import java.util.ListIterator;
import java.util.NoSuchElementException;
import java.util.RandomAccess;

/**
 * An immutable list over an array that it never changes; its iterators reject every mutator.
 */
final class RegularImmutableList extends ImmutableList implements RandomAccess {
    /**
     * Backed by a zero-length array, so of() never allocates a list.
     */
    static final RegularImmutableList EMPTY = new RegularImmutableList(new Object[0]);

    private final Object[] array;

    /**
     * Keeps the array by reference, so a caller that changes the array afterwards changes the
     * list.
     */
    RegularImmutableList(Object[] array) {
        this.array = array;
    }

    @Override // java.util.AbstractList
    public Object get(int index) {
        // An index out of range throws ArrayIndexOutOfBoundsException from the array itself.
        return array[index];
    }

    @Override // java.util.AbstractCollection
    public int size() {
        return array.length;
    }

    @Override // java.util.AbstractList
    public Iterator iterator() {
        // AbstractList.listIterator() calls listIterator(0), so iteration starts at the front.
        return listIterator();
    }

    @Override // java.util.AbstractList
    public UnmodifiableListIterator listIterator(int index) {
        // An index equal to size is allowed and places the cursor after the last element.
        if (index < 0 || index > array.length) {
            throw new IndexOutOfBoundsException(String.valueOf(index));
        }
        return new UnmodifiableListIterator() {
            // The cursor sits just before array[position]: next reads there and then moves up,
            // while previous moves down and then reads. With size 3 and index 3, previous gives
            // element 2 and leaves position at 2.
            private int position = index;

            @Override // java.util.ListIterator
            public boolean hasNext() {
                return position < array.length;
            }

            @Override // java.util.ListIterator
            public Object next() {
                if (!hasNext()) {
                    throw new NoSuchElementException();
                }
                return array[position++];
            }

            @Override // java.util.ListIterator
            public boolean hasPrevious() {
                return position > 0;
            }

            @Override // java.util.ListIterator
            public Object previous() {
                if (!hasPrevious()) {
                    throw new NoSuchElementException();
                }
                return array[--position];
            }

            @Override // java.util.ListIterator
            public int nextIndex() {
                return position;
            }

            @Override // java.util.ListIterator
            public int previousIndex() {
                return position - 1;
            }
        };
    }
}

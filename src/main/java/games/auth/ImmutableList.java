/*
 * The package-private constructor keeps subclasses in this package; of() returns one shared
 * instance, not a new list.
 */
package games.auth;

import java.util.AbstractList;

/**
 * An immutable list; of() is the shared empty one.
 */
public abstract class ImmutableList extends AbstractList {
    ImmutableList() {
    }

    public static ImmutableList of() {
        return RegularImmutableList.EMPTY;
    }
}

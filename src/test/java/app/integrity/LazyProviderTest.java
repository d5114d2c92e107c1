/*
 * Pins down LazyProvider's rules and checkNotNull. The first computed value, even null, is kept. A
 * nested get that leads to a different value throws. Wrapping a provider that is already lazy
 * returns it unchanged.
 */
package app.integrity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;

import org.junit.Test;

public class LazyProviderTest {
    @Test
    public void keepsTheFirstResultNullIncluded() {
        int[] calls = new int[1];
        // The delegate answers null on its first call and "later" after that, so two null results
        // with one call show that the null itself was cached.
        Provider lazy = LazyProvider.ensureLazy(() -> calls[0]++ == 0 ? null : "later");

        assertNull(lazy.get());
        assertNull(lazy.get());
        assertEquals(1, calls[0]);
    }

    @Test
    public void reentrantGetThatStoredAnotherValueThrows() {
        LazyProvider[] self = new LazyProvider[1];
        int[] depth = new int[1];
        // The outer computation re-enters get, where depth 1 answers "inner". The outer result is
        // then "inner!", a different value, and get must refuse it with IllegalStateException.
        self[0] = LazyProvider.asLazy(() -> depth[0]++ == 0 ? self[0].get() + "!" : "inner");

        assertThrows(IllegalStateException.class, () -> self[0].get());
    }

    @Test
    public void neverWrapsTwiceAndEnsureLazyRefusesNull() {
        Provider lazy = LazyProvider.ensureLazy(() -> "value");

        assertSame(lazy, LazyProvider.ensureLazy(lazy));
        assertSame(lazy, LazyProvider.asLazy(lazy));
        assertThrows(NullPointerException.class, () -> LazyProvider.ensureLazy(null));
    }

    @Test
    public void checkNotNullReturnsItsArgumentAndRefusesNull() {
        Object value = new Object();

        assertSame(value, Preconditions.checkNotNull(value));
        assertThrows(NullPointerException.class, () -> Preconditions.checkNotNull(null));
    }
}

/*
 * Delegates straight to Guava; both factories reject null elements with NullPointerException, and
 * copyOf takes a snapshot, so later changes to the source don't show.
 */
package app.collect;

import com.google.common.collect.ImmutableList;

import java.util.Collection;

/** Immutable list factories (Guava ImmutableList, shrunk). */
public final class ImmutableLists {
    private ImmutableLists() {
    }

    public static <E> ImmutableList<E> of(E element) {
        return ImmutableList.of(element);
    }

    public static <E> ImmutableList<E> copyOf(Collection<? extends E> elements) {
        return ImmutableList.copyOf(elements);
    }
}

/*
 * EMPTY is created once at class load and shared; it rejects every mutating call.
 */
package app.collect;

import com.google.common.collect.ImmutableList;

/** The shared empty immutable list (Guava RegularImmutableList.EMPTY). */
public final class RegularLists {
    public static final ImmutableList<Object> EMPTY = ImmutableList.of();

    private RegularLists() {
    }
}

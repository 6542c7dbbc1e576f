/*
 * Immutable list of sequences with a builder round-trip: buildUpon gives the builder the same list
 * reference, and build wraps whatever list the builder holds at that point.
 */
package app.editing;

import java.util.List;

/** The sequences of an edit (Media3 Composition). */
public final class MediaComposition {
    public static final class Builder {
        public List<ScrollListener> sequences;

        public MediaComposition build() {
            return new MediaComposition(sequences);
        }
    }

    public final List<ScrollListener> sequences;

    public MediaComposition(List<ScrollListener> sequences) {
        this.sequences = sequences;
    }

    public Builder buildUpon() {
        Builder builder = new Builder();
        builder.sequences = sequences;
        return builder;
    }
}

/*
 * Immutable values for an edited media item, each paired with a mutable builder for making changed
 * copies. buildUpon copies every field into a builder that the caller edits and builds from,
 * leaving the original untouched. Item's clipping round-trips too: buildUpon turns it into a
 * ClippingBuilder, and ItemBuilder.build wraps that back into a ClippingConfig.
 */
package app.editing;

import app.clipping.ClippingBuilder;
import app.mediaitem.ClippingConfig;

/** A media item with its edits (Media3 EditedMediaItem). */
public final class ActionRunnable {
    /** The media item (Media3 MediaItem): its uri and clipping. */
    public static final class Item {
        public final String uri;
        public final ClippingConfig clipping;

        public Item(String uri, ClippingConfig clipping) {
            this.uri = uri;
            this.clipping = clipping;
        }

        public ItemBuilder buildUpon() {
            ItemBuilder builder = new ItemBuilder();
            builder.uri = uri;
            // ItemBuilder holds a ClippingBuilder, so the config is converted rather than shared.
            builder.clipping = clipping.buildUpon();
            return builder;
        }
    }

    public static final class ItemBuilder {
        public String uri;
        /**
         * Starts with a fresh clipping builder, so an ItemBuilder made directly still gets a
         * default clipping.
         */
        public ClippingBuilder clipping = new ClippingBuilder();

        public Item build() {
            return new Item(uri, new ClippingConfig(clipping));
        }
    }

    public static final class Builder {
        public Item mediaItem;
        public boolean removeAudio;
        public boolean removeVideo;
        public long durationUs;
        public int frameRate;
        public ActivateButton effects;
    }

    public final Item mediaItem;
    public final boolean removeAudio;
    public final boolean removeVideo;
    public final long durationUs;
    public final int frameRate;
    public final ActivateButton effects;

    public ActionRunnable(Item mediaItem, boolean removeAudio, boolean removeVideo, long durationUs, int frameRate, ActivateButton effects) {
        this.mediaItem = mediaItem;
        this.removeAudio = removeAudio;
        this.removeVideo = removeVideo;
        this.durationUs = durationUs;
        this.frameRate = frameRate;
        this.effects = effects;
    }

    public Builder buildUpon() {
        Builder builder = new Builder();
        // Only references are copied: the new builder shares the same Item and effects.
        builder.mediaItem = mediaItem;
        builder.removeAudio = removeAudio;
        builder.removeVideo = removeVideo;
        builder.durationUs = durationUs;
        builder.frameRate = frameRate;
        builder.effects = effects;
        return builder;
    }
}

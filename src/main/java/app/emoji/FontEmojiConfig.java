/*
 * Immutable wrapper that keeps the one font request loader the emoji config uses.
 */
package app.emoji;

/** The emoji config that loads its font through a font request (emoji2 FontRequestEmojiCompatConfig). */
public final class FontEmojiConfig {
    public final PendingRequest loader;

    public FontEmojiConfig(PendingRequest loader) {
        this.loader = loader;
    }
}

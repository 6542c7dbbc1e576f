/*
 * Builds the trie recursively, one code point per level, making missing children sized for one
 * entry.
 */
package app.emoji;

import android.util.SparseArray;

/** Trie over code points: each path from the root spells an emoji's sequence, ending at its entry. */
public final class MetadataNode {
    public final SparseArray<MetadataNode> children;
    public TypefaceEmoji data;

    public MetadataNode(int capacity) {
        children = new SparseArray<>(capacity);
    }

    /** Adds the emoji along its code points start..end. */
    public void put(TypefaceEmoji emoji, int start, int end) {
        int codepoint = emoji.getCodepointAt(start);
        MetadataNode node = children.get(codepoint);
        if (node == null) {
            node = new MetadataNode(1);
            children.put(codepoint, node);
        }
        // Both ends are inclusive: start 0 and end 1 descends by code points 0 and 1 and stores
        // the emoji in the grandchild.
        if (end > start) {
            node.put(emoji, start + 1, end);
        } else {
            // A second emoji with the same sequence replaces the first.
            node.data = emoji;
        }
    }
}

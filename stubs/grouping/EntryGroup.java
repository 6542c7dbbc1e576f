// Stand-in for a shrunk media3 group entry: holds its items.
package grouping;

public class EntryGroup {
    public final Object items;

    public EntryGroup(Object items) {
        this.items = items;
    }
}

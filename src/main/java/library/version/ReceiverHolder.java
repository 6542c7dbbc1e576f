/*
 * Keeps one process-wide set of LibraryVersion entries, which register adds to while holding the
 * set's own lock; HashSet keeps values that are equal under LibraryVersion's equals only once.
 */
package library.version;

import java.util.HashSet;

/** The registry of library versions added at run time (Firebase's GlobalLibraryVersionRegistrar role). */
public final class ReceiverHolder {
    public static final ReceiverHolder INSTANCE = new ReceiverHolder();

    /** The shared registry as the component factory (PluginHandlerRouter) reads it, made there on first use when null. */
    public static ReceiverHolder instance = INSTANCE;

    public final HashSet<LibraryVersion> libraryVersions = new HashSet<>();

    public ReceiverHolder() {
    }

    /** kind is unused: the factory's form of the constructor. */
    public ReceiverHolder(int kind) {
    }

    public void register(LibraryVersion version) {
        // Readers must synchronize on this same set to see registrations made from other threads.
        synchronized (libraryVersions) {
            libraryVersions.add(version);
        }
    }
}

package library.version;

import java.util.HashSet;

/** The registry of library versions added at run time (Firebase's GlobalLibraryVersionRegistrar role). */
public final class ReceiverHolder {
    public static final ReceiverHolder INSTANCE = new ReceiverHolder();

    public final HashSet<LibraryVersion> libraryVersions = new HashSet<>();

    public void register(LibraryVersion version) {
        synchronized (libraryVersions) {
            libraryVersions.add(version);
        }
    }
}

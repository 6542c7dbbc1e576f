// Stand-in for a renamed media3 class (C): the empty UUID.
package constants;

import java.util.UUID;

public final class Ids {
    public static final UUID EMPTY_UUID = new UUID(0L, 0L);

    private Ids() {}
}

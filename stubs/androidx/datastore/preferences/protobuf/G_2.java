// Stands in for protobuf-lite's InvalidProtocolBufferException (shortened name in datastore's copy).
package androidx.datastore.preferences.protobuf;

import java.io.IOException;

public class G_2 extends IOException {
    public G_2(String message) {
        super(message);
    }
}

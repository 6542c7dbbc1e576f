// Stand-in for the firebase_auth pigeon codec (FirebaseAuthHostApiCodec): StandardMessageCodec plus its message types.
package auth;

import io.flutter.plugin.common.StandardMessageCodec;
import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.util.List;

/**
 * Only AuthRequest gets a custom type here; the plugin's generated codec registers many more
 * message types.
 */
public class ResultCodec extends StandardMessageCodec {
    public static final ResultCodec INSTANCE = new ResultCodec();

    @Override
    protected Object readValueOfType(byte type, ByteBuffer buffer) {
        if (type == (byte) 128) {
            return AuthRequest.fromList((List<Object>) readValue(buffer));
        }
        return super.readValueOfType(type, buffer);
    }

    @Override
    protected void writeValue(ByteArrayOutputStream stream, Object value) {
        if (value instanceof AuthRequest) {
            stream.write(128);
            writeValue(stream, ((AuthRequest) value).toList());
        } else {
            super.writeValue(stream, value);
        }
    }
}

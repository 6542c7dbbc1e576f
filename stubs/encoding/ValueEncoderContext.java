// Stand-in for Firebase encoders' ObjectEncoderContext (renamed): where an encoder adds its fields.
// (The first commit calls it encoding.EncoderContext, a name the ZXing stand-in already holds.)
package encoding;

import java.io.IOException;

public interface ValueEncoderContext {
    ValueEncoderContext add(FieldSpec field, Object value) throws IOException;
}

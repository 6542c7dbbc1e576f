// Stand-in for Glide's GifHeaderParser (renamed gif): the data it reads and the header it fills.
package gif;

import java.nio.ByteBuffer;

public class HeaderParser {
    public ByteBuffer rawData;
    public Object header;
}

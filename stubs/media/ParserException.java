// Stand-in for a renamed media3 exception (ParserException).
package media;

import java.io.IOException;

public class ParserException extends IOException {
    public ParserException(String message) {
        super(message);
    }
}

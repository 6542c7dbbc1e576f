// Stand-in for a renamed interface: adds one url-encoded parameter.
package params;

import java.io.UnsupportedEncodingException;

public interface ParameterWriter {
    void addParameter(String name, String value) throws UnsupportedEncodingException;
}

// Stand-in for Firebase encoders' FieldDescriptor (renamed): a field's name and its annotations by type.
package encoding;

import java.util.Collections;
import java.util.Map;

public final class FieldSpec {
    public final String name;
    public final Map properties;

    public FieldSpec(String name, Map properties) {
        this.name = name;
        this.properties = properties;
    }

    public static FieldSpec of(String name) {
        return new FieldSpec(name, Collections.emptyMap());
    }
}

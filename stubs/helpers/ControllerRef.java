// Stand-in for an R8-merged class: a DataSource over an opened input.
package helpers;

import storage.DataSource;

public class ControllerRef implements DataSource {
    public final Object input;
    public final int kind;

    public ControllerRef(Object input, int kind) {
        this.input = input;
        this.kind = kind;
    }
}

// Stands in for Flutter's MouseCursorPlugin cursor map (renamed pointer.CursorMap): cursor kinds by name.
package pointer;

import java.util.HashMap;

public class CursorMap extends HashMap<String, Integer> {
}

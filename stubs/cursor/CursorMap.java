// Stands in for Flutter's MouseCursorPlugin cursor map (renamed cursor.CursorMap): system cursor kinds by name.
package cursor;

import java.util.HashMap;

/**
 * This map starts empty here, while Flutter's MouseCursorPlugin fills its map with system cursor
 * kinds.
 */
public class CursorMap extends HashMap<Object, Object> {
}

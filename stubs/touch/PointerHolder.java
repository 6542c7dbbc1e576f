// Stands in for Flutter's MouseCursorChannel (renamed touch.PointerHolder): its handler.
package touch;

public class PointerHolder {
    public Object eventRelay;
}

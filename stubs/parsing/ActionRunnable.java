// Stands in for media3's TimestampAdjuster (renamed parsing.ActionRunnable); only passed along.
package parsing;

public class ActionRunnable {
}

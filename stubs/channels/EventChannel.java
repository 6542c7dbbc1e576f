// Stands in for Flutter's EventChannel (renamed channels.EventChannel); only held as a type.
package channels;

public class EventChannel {
}

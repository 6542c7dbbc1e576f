// Stands in for Flutter's EventChannel.EventSink (renamed stream.EventSink).
package stream;

/**
 * Only success here; Flutter's EventSink also has error and endOfStream.
 */
public interface EventSink {
    void success(Object event);
}

// Stands in for a renamed media3 media-source factory.
package player;

public class SourceFactory {
}

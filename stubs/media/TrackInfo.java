// Stands in for a renamed media3 track description.
package media;

public class TrackInfo {
}

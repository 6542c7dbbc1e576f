// Stands in for media3's ExtractorOutput (renamed bits.PendingRequest); only passed along.
package bits;

public class PendingRequest {
}

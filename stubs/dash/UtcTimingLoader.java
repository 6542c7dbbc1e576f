// Stand-in for a renamed media3 class (DashMediaSource.Iso8601Parser): parses an ISO 8601 server time.
package dash;

public class UtcTimingLoader {}

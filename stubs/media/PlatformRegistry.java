// Stands in for media3's DebugViewProvider (renamed media.PlatformRegistry); only passed along.
package media;

public class PlatformRegistry {
}

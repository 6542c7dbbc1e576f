// Stands in for a renamed media3 cache configuration.
package media;

public class CacheConfig {
}

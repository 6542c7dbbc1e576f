// Stands in for a renamed configuration source.
package config;

public class ConfigSource {
}

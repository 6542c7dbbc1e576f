// Stands in for media3's ColorInfo (renamed media.EngineSettings); only passed along.
package media;

public class EngineSettings {
}

// Stands in for media3's VideoGraph (renamed videograph.RenderingEngine).
package videograph;

public interface RenderingEngine {
}

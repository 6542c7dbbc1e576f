// Stands in for media3's VideoFrameProcessor.Factory (renamed media.EngineHandle); only passed along.
package media;

public class EngineHandle {
}

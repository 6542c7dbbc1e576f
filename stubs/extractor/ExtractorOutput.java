// Stand-in for a renamed media3 interface (ExtractorOutput): receives an extractor's tracks.
package extractor;

public interface ExtractorOutput {
    TrackOutput track(int id, int type);

    void endTracks();

    void setSeekMap(SeekMap seekMap);
}

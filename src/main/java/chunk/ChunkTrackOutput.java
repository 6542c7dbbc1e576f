/*
 * TrackOutput that forwards samples and formats to a switchable currentOutput, falling back for
 * good to its own SampleQueue once a sample's time reaches switchTimeUs. Formats are merged with
 * an optional override and remembered in outputFormat.
 */
package chunk;

import extractor.SampleMetadata;
import extractor.SampleQueue;
import extractor.TrackOutput;

import mediaformat.DataReader;
import mediaformat.ViewSize;

import mediautil.ParsableByteArray;
import mediautil.ParseConstants;

public final class ChunkTrackOutput implements TrackOutput
{

	public final int trackType;

	public final ViewSize overrideFormat;

	public final SampleQueue sampleQueue;

	/**
	 * Must be set by ChunkExtractor before any call, since every forwarding method dereferences
	 * it.
	 */
	public TrackOutput currentOutput;

	/**
	 * Defaults to 0, so until assigned any sample time of 0 or more switches to the queue.
	 */
	public long switchTimeUs;

	public ViewSize outputFormat;

	public ChunkTrackOutput(int primaryTrackType, int trackType, ViewSize overrideFormat)
	{
		this.trackType = trackType;
		this.overrideFormat = overrideFormat;
		this.sampleQueue = new SampleQueue();
	}

	@Override
	public final void sampleMetadata(long timeUs, int flags, int size, int offset, SampleMetadata encryptionData)
	{
		// With switchTimeUs 5000, a sample at 4000 goes to the current output; one at 5000
		// switches to the queue permanently.
		if ((this.switchTimeUs != -9223372036854775807L) && (timeUs >= this.switchTimeUs))
		{
			this.currentOutput = this.sampleQueue;
		}
		TrackOutput trackOutput = this.currentOutput;
		int i = ParseConstants.VERSION;
		trackOutput.sampleMetadata(timeUs, flags, size, offset, encryptionData);
	}

	@Override
	public final int sampleData(DataReader dataReader, int length, boolean allowEndOfInput)
	{
		TrackOutput trackOutput = this.currentOutput;
		int i = ParseConstants.VERSION;
		return trackOutput.sampleData(dataReader, length, allowEndOfInput);
	}

	@Override
	public final void sampleData(ParsableByteArray data, int length, int offset)
	{
		TrackOutput trackOutput = this.currentOutput;
		int i = ParseConstants.VERSION;
		trackOutput.sampleData(data, length, 0);
	}

	@Override
	public final void format(ViewSize format)
	{
		ViewSize overrideFormat = this.overrideFormat;
		if (overrideFormat != null)
		{
			format = format.mergeWith(overrideFormat);
		}
		// Kept so ChunkExtractor can replay it on reroute and collect it in endTracks.
		this.outputFormat = format;
		TrackOutput trackOutput = this.currentOutput;
		int i = ParseConstants.VERSION;
		trackOutput.format(format);
	}

}

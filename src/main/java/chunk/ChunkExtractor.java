/*
 * Receives tracks from an Extractor and routes each track's samples either to an output obtained
 * from trackProvider or to the track's own SampleQueue. init registers this object with the
 * extractor once and seeks; each later init seeks again and reroutes every known track. track
 * creates one ChunkTrackOutput per id in trackOutputs, and endTracks then collects their formats,
 * after which no new track may be created.
 */
package chunk;

import android.util.SparseArray;

import app.core.DispatchHolder;

import extractor.Extractor;
import extractor.ExtractorOutput;
import extractor.SeekMap;
import extractor.TrackOutput;

import app.measurement.Factory;

import com.xiaomi.push.service.j0_2;

import mediautil.Assertions;

import util.time.ElapsedTimer;

import mediaformat.ViewSize;

public final class ChunkExtractor implements ExtractorOutput, ChunkOutput
{

	public j0_2 trackProvider;

	/**
	 * Keyed by track id; SparseArray keeps keys sorted, so valueAt order, and with it the formats
	 * array, follows ascending id.
	 */
	public final SparseArray trackOutputs;

	public long startTimeUs;

	public boolean initialized;

	public SeekMap seekMap;

	public final Extractor extractor;

	public final int primaryTrackId;

	public final ViewSize primaryFormat;

	/**
	 * Null until endTracks runs; once set, track refuses new ids.
	 */
	public ViewSize[] formats;

	public static final DispatchHolder HOLDER;

	public static final ElapsedTimer EMPTY_TIMER;

	public ChunkExtractor(Extractor extractor, int primaryTrackId, ViewSize primaryFormat)
	{
		this.extractor = extractor;
		this.primaryTrackId = primaryTrackId;
		this.primaryFormat = primaryFormat;
		this.trackOutputs = new SparseArray<>();
	}

	@Override
	public final TrackOutput track(int id, int type)
	{
		ChunkTrackOutput trackOutput = (ChunkTrackOutput) this.trackOutputs.get(id);
		if (trackOutput == null)
		{
			// Fails when endTracks has already run, so every track must be declared before it.
			Assertions.checkState(this.formats == null);
			trackOutput = new ChunkTrackOutput(id, type, type == this.primaryTrackId ? this.primaryFormat : null);
			j0_2 trackProvider = this.trackProvider;
			long startTimeUs = this.startTimeUs;
			// Without a provider the samples are discarded.
			if (trackProvider == null)
			{
				trackOutput.currentOutput = trackOutput.sampleQueue;
			}
			else
			{
				// ChunkTrackOutput redirects samples at or after this time to its own sample
				// queue.
				trackOutput.switchTimeUs = startTimeUs;
				TrackOutput output = trackOutput.currentOutput = trackProvider.M(type);
				ViewSize outputFormat = trackOutput.outputFormat;
				if (outputFormat != null)
				{
					output.format(outputFormat);
				}
			}
			this.trackOutputs.put(id, trackOutput);
		}
		return trackOutput;
	}

	@Override
	public final void setSeekMap(SeekMap seekMap)
	{
		this.seekMap = seekMap;
	}

	public final void init(j0_2 trackProvider, long seekPositionUs, long startTimeUs)
	{
		this.trackProvider = trackProvider;
		this.startTimeUs = startTimeUs;
		if (!this.initialized)
		{
			this.extractor.init(this);
			// On the first call the sentinel value skips the seek entirely.
			if (seekPositionUs != -9223372036854775807L)
			{
				this.extractor.seek(0L, seekPositionUs);
			}
			this.initialized = true;
			return;
		}

		// Later calls always seek, mapping the sentinel to 0; a position of 2000000 is passed
		// through unchanged.
		this.extractor.seek(0L, seekPositionUs == -9223372036854775807L ? 0L : seekPositionUs);

		for (int i = 0; i < this.trackOutputs.size(); i++)
		{
			ChunkTrackOutput trackOutput = (ChunkTrackOutput) this.trackOutputs.valueAt(i);
			// Without a provider the samples are discarded.
			if (trackProvider == null)
			{
				trackOutput.currentOutput = trackOutput.sampleQueue;
			}
			else
			{
				trackOutput.switchTimeUs = startTimeUs;
				TrackOutput output = trackOutput.currentOutput = trackProvider.M(trackOutput.trackType);
				ViewSize outputFormat = trackOutput.outputFormat;
				// Replays a format seen earlier so the newly obtained output receives it before
				// further samples.
				if (outputFormat != null)
				{
					output.format(outputFormat);
				}
			}
		}
	}

	@Override
	public final void endTracks()
	{
		ViewSize[] formats = new ViewSize[this.trackOutputs.size()];

		for (int i = 0; i < this.trackOutputs.size(); i++)
		{
			ViewSize format = ((ChunkTrackOutput) this.trackOutputs.valueAt(i)).outputFormat;
			// Throws if any track has not yet received a format.
			Assertions.checkNotNull(format);
			formats[i] = format;
		}

		this.formats = formats;
	}

	static
	{
		DispatchHolder dispatchHolder = new DispatchHolder(3, false);

		dispatchHolder.target = new Factory(13);

		HOLDER = dispatchHolder;

		EMPTY_TIMER = new ElapsedTimer(0);
	}

}

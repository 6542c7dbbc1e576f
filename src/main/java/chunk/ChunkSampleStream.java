/*
 * Exposes one track of a chunked load as a SampleStream over a ChunkSampleQueue, taking readiness,
 * end-of-stream permission and the last media chunk from the ChunkHolder. Reads and skips stop at
 * the last media chunk's boundary index for this track, and the first read or nonzero skip
 * dispatches one event with the track's type, format and start time.
 */
package chunk;

import app.bridge2.MultiPurposeHolder;

import decoder.DecoderInputBuffer;

import dispatch.EventDispatcher;

import media.playback.ChunkSampleQueue;
import media.playback.SampleStream;

public final class ChunkSampleStream implements SampleStream
{

	public final ChunkHolder fallbackHolder;

	public final ChunkHolder holder;

	public final ChunkSampleQueue queue;

	/**
	 * Set after the first dispatch so notifyEvent reports at most once per stream.
	 */
	public boolean reported;

	public final int trackIndex;

	public ChunkSampleStream(ChunkHolder fallbackHolder, ChunkHolder holder, ChunkSampleQueue queue, int trackIndex)
	{
		this.holder = holder;
		this.fallbackHolder = fallbackHolder;
		this.queue = queue;
		this.trackIndex = trackIndex;
	}

	public final void notifyEvent()
	{
		if (!this.reported)
		{
			EventDispatcher eventDispatcher = this.holder.dispatcher;
			ChunkHolder fallbackHolder = this.holder;
			eventDispatcher.dispatch(fallbackHolder.trackTypes[this.trackIndex], fallbackHolder.trackFormats[this.trackIndex], 0, null, fallbackHolder.startTimeUs);
			this.reported = true;
		}
	}

	@Override
	public final boolean isReady()
	{
		return !this.holder.isFinished() && this.queue.isReady(this.holder.allowEndOfStream);
	}

	@Override
	public final int readData(MultiPurposeHolder formatHolder, DecoderInputBuffer buffer, int readFlags)
	{
		if (this.holder.isFinished())
		{
			return -3;
		}
		else
		{
			MediaChunk nextMediaChunk = this.holder.lastMediaChunk;
			// Stops at the boundary: with indexAt(trackIndex + 1) of 7 and a read index of 7,
			// nothing is read.
			if ((nextMediaChunk != null && nextMediaChunk.indexAt(this.trackIndex + 1) <= this.queue.getReadIndex()))
			{
				return -3;
			}
			else
			{
				this.notifyEvent();
				return this.queue.read(formatHolder, buffer, readFlags, this.holder.allowEndOfStream);
			}
		}
	}

	@Override
	public final void maybeThrowError()
	{

	}

	@Override
	public final int skipData(long positionUs)
	{
		if (this.holder.isFinished())
		{
			return 0;
		}
		else
		{
			boolean allowEndOfStream = this.holder.allowEndOfStream;
			int skipCount = this.queue.getSkipCount(positionUs, allowEndOfStream);
			MediaChunk mediaChunk = this.holder.lastMediaChunk;
			if (mediaChunk != null)
			{
				// Clamps to the boundary: the queue allows 5, the boundary is 12 and the read
				// index 10, so 2 are skipped.
				skipCount = Math.min(skipCount, mediaChunk.indexAt(this.trackIndex + 1) - this.queue.getReadIndex());
			}
			this.queue.skip(skipCount);
			if (skipCount > 0)
			{
				notifyEvent();
			}
			return skipCount;
		}
	}

}

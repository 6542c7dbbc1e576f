/*
 * Adds a segment index to a loadable chunk, passing 1 as the third constructor argument, and
 * derives the following chunk's index from it.
 */
package chunk;

import datasource.DataSource;
import datasource.DataSpec;
import mediaformat.ViewSize;

/** A chunk of media samples with its index in the segment list (media3 MediaChunk base). */
public abstract class SegmentChunk extends LoadableChunk
{
	public final long chunkIndex;

	public SegmentChunk(DataSource dataSource, DataSpec dataSpec, ViewSize trackFormat, int trackSelectionReason, Object trackSelectionData, long startTimeUs, long endTimeUs, long chunkIndex)
	{
		super(dataSource, dataSpec, 1, trackFormat, trackSelectionReason, trackSelectionData, startTimeUs, endTimeUs);
		this.chunkIndex = chunkIndex;
	}

	/** The index of the next chunk, or -1 when this chunk's index is unset. */
	public long getNextChunkIndex()
	{
		// -1 marks an unset index and carries through: index 7 gives 8, and -1 gives -1.
		return chunkIndex != -1 ? chunkIndex + 1 : -1;
	}
}

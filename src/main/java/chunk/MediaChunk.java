/*
 * Segment chunk that adds clip bounds and a per-track array of indices, which ChunkSampleStream
 * compares with queue read indices to cap reads and skips.
 */
package chunk;

import com.xiaomi.push.service.j0_2;

import datasource.DataSource;
import datasource.DataSpec;

import mediaformat.ViewSize;

import mediautil.Assertions;

public abstract class MediaChunk extends SegmentChunk
{

	public j0_2 trackProvider;

	public int[] indices;

	public final long clipStart;

	public final long clipEnd;

	public MediaChunk(DataSource dataSource, DataSpec dataSpec, ViewSize trackFormat, int trackSelectionReason, Object trackSelectionData, long startTimeUs, long endTimeUs, long clipStart, long clipEnd, long chunkIndex)
	{
		super(dataSource, dataSpec, trackFormat, trackSelectionReason, trackSelectionData, startTimeUs, endTimeUs, chunkIndex);
		this.clipStart = clipStart;
		this.clipEnd = clipEnd;
	}

	public final int indexAt(int index)
	{
		int[] indices = this.indices;
		// Throws until indices has been assigned; an index past its end throws
		// ArrayIndexOutOfBoundsException.
		Assertions.checkNotNull(indices);
		return indices[index];
	}

}

/*
 * Common state of a loadable chunk: the request spec, track format and selection details, media
 * time range, and a StatsDataSource wrapping the given source.
 */
package chunk;

import loader.LoadTask;

import media.playback.LoadEvent;

import mediaformat.ViewSize;

import datasource.DataSource;
import datasource.DataSpec;
import datasource.StatsDataSource;

public abstract class LoadableChunk implements LoadTask
{

	public final StatsDataSource dataSource;

	public final DataSpec dataSpec;

	public final int trackType;

	public final ViewSize trackFormat;

	public final int selectionReason;

	public final Object selectionData;

	public final long startTimeUs;

	public final long endTimeUs;

	public final long loadId;

	public LoadableChunk(DataSource dataSource, DataSpec dataSpec, int trackType, ViewSize trackFormat, int selectionReason, Object selectionData, long startTimeUs, long endTimeUs)
	{
		this.dataSource = new StatsDataSource(dataSource);
		this.dataSpec = dataSpec;
		this.trackType = trackType;
		this.trackFormat = trackFormat;
		this.selectionReason = selectionReason;
		this.selectionData = selectionData;
		this.startTimeUs = startTimeUs;
		this.endTimeUs = endTimeUs;
		// Taken from a shared counter, so each chunk gets a distinct id in creation order.
		this.loadId = LoadEvent.NEXT_ID.getAndIncrement();
	}

}

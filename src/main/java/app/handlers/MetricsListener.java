/*
 * Reports player events to an android.media.metrics PlaybackSession, timing each from when the
 * listener was made. Track changes become TrackChangeEvents sent at once, and a pending format
 * waits until its extra names the session manager's current session. The other fields carry state
 * between callbacks.
 */
package app.handlers;

import android.content.Context;
import android.media.metrics.PlaybackMetrics;
import android.media.metrics.PlaybackSession;
import android.media.metrics.TrackChangeEvent;
import android.os.SystemClock;
import media.Format;
import playback.ExoPlaybackException;
import support.ValueHolder;

/** Reports playback to an android.media.metrics session: formats, errors, network and state. */
public class MetricsListener {
    public final Context context;
    public final PlaybackSession playbackSession;
    public final long startTimeMs;
    public final PlaybackSessionManager sessionManager = new PlaybackSessionManager();
    public PlaybackMetrics.Builder metricsBuilder;
    public Object timeline;
    public int discontinuityReason;
    public int ioErrorType;
    public int audioUnderruns;
    public ExoPlaybackException pendingPlayerError;
    public boolean reportedEventsForCurrentSession;
    public Format currentVideoFormat;
    public Format currentAudioFormat;
    public Format currentTextFormat;
    public ValueHolder pendingVideoFormat;
    public ValueHolder pendingAudioFormat;
    public ValueHolder pendingTextFormat;
    public int currentNetworkType;
    public boolean isSeeking;
    public boolean hasFatalError;
    public int currentPlaybackState;

    public MetricsListener(Context context, PlaybackSession playbackSession) {
        this.context = context;
        this.playbackSession = playbackSession;
        // elapsedRealtime keeps counting in sleep and ignores wall-clock changes, so offsets only
        // grow.
        this.startTimeMs = SystemClock.elapsedRealtime();
    }

    /** A pending format is reported once it belongs to the current session. */
    public boolean canReportPendingFormatUpdate(ValueHolder update) {
        // A null update, a null extra or another session id gives false; for example, extra
        // session_2 while session_3 is current gives false.
        return update != null && update.extra != null && update.extra.equals(sessionManager.currentSessionId);
    }

    /** type: 0 audio, 1 video, 2 text; a null format reports the track as off. */
    public void reportTrackChangeEvent(int type, long realtimeMs, Format format, int reason) {
        TrackChangeEvent.Builder builder =
            new TrackChangeEvent.Builder(type).setTimeSinceCreatedMillis(realtimeMs - startTimeMs);
        if (format != null) {
            builder.setTrackState(TrackChangeEvent.TRACK_STATE_ON).setTrackChangeReason(reason);
            // -1 marks an unset dimension, which is left out rather than sent.
            if (format.width != -1) {
                builder.setWidth(format.width);
            }
            if (format.height != -1) {
                builder.setHeight(format.height);
            }
        } else {
            // An off event carries no reason or size.
            builder.setTrackState(TrackChangeEvent.TRACK_STATE_OFF);
        }
        reportedEventsForCurrentSession = true;
        playbackSession.reportTrackChangeEvent(builder.build());
    }

    /** Keeps the timeline of the period being measured. */
    public void maybeUpdateTimelineMetadata(Object timeline, Object mediaPeriodId) {
        // No builder means no period is being measured, and a null period has nothing to attach
        // to; in both cases the old timeline is kept.
        if (metricsBuilder == null || mediaPeriodId == null) {
            return;
        }
        this.timeline = timeline;
    }
}

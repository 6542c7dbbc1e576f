/*
 * Bundles many unrelated callback implementations into one class. Which behaviour runs depends on
 * the constructor's kind value and on which interface method is called. Each method casts primary
 * and secondary to the types its branch needs, so a handler must be built with a kind and
 * arguments that match the callback it serves, or the casts throw ClassCastException. The largest
 * path starts in invoke (kind 1), which records pending formats; onIterationFinished later turns
 * them into track change metrics, along with error, network and playback state metrics. Other
 * methods map billing results, decode bridge replies and forward task completions, and they share
 * no state beyond the three fields.
 */
package app.handlers

import android.content.Context
import android.content.Intent
import android.graphics.Point
import android.media.DeniedByServerException
import android.media.MediaCodec
import android.media.MediaDrm
import android.media.MediaDrmResetException
import android.media.NotProvisionedException
import android.media.metrics.PlaybackMetrics
import android.os.Build
import android.os.SystemClock
import android.os.Trace
import android.system.ErrnoException
import android.system.OsConstants
import android.util.Log
import android.util.SparseArray
import audio.AudioSinkInitializationException
import audio.AudioSinkWriteException
import auth.TaskPayload
import billing.BillingPlugin
import billing.InstallmentPlanModel
import billing.PriceModel
import billing.PricingPhaseModel
import billing.ProductDetailsModel
import billing.ProductDetailsReplies
import billing.ProductDetailsResponseModel
import billing.ProductType
import billing.RecurrenceMode
import billing.SubscriptionOfferModel
import billing.UnfetchedProductModel
import billingclient.BillingResult
import billingclient.ProductDetails
import billingclient.UnfetchedProduct
import bridge.BridgeHost
import bridge.BridgeRequest
import calls.CallDispatch
import calls.PendingCall
import io.flutter.plugin.common.BasicMessageChannel.Reply as MessageReply
import codec.DecoderInitializationException
import codec.MediaCodecDecoderException
import com.google.common.collect.ImmutableList
import com.google.common.collect.ImmutableList as ListSnapshot
import collection.RequestMap
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.firebase.FirebaseCommonRegistrar
import com.google.firebase.messaging.EnhancedIntentService
import common.Player
import components.Component
import components.ComponentFactory
import datasource.FileDataSourceException
import datasource.HttpDataSourceException
import datasource.InvalidContentTypeException
import datasource.InvalidResponseCodeException
import datasource.UdpDataSourceException
import state.AuthUserState as ComponentContainer
import drm.DrmSessionException
import drm.MissingSchemeDataException
import drm.UnsupportedDrmException
import errors.ErrorMapper
import guard.ReplyGuard
import inappreview.InAppReviewPlugin
import io.sentry.J0_2
import io.sentry.K0_2
import io.sentry.M_2
import io.sentry.b0_2
import io.sentry.h0_2
import java.io.FileNotFoundException
import java.io.IOException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.util.concurrent.atomic.AtomicReference
import loading.MediaLoadData
import mappers.BillingMappers
import mapping.PayloadMapper
import media.DrmInitData
import media.FlagSet
import media.Format
import media.MediaConstants
import media.ParserException
import media.TrackGroup
import nativebridge.BridgeException as FlutterError
import nativebridge.NativeBridgeResponse
import nativebridge.NativeBridgeCallback
import nativebridge.ReplyCallback
import nativebridge.RequestTracker as RequestRegistry
import pigeon.PluginResult
import pigeon.StringReply
import library.version.LibraryVersion
import playback.ExoPlaybackException
import playback.ExoPlayerImpl
import playback.MetricsEventBuilders
import io.flutter.plugin.common.MethodChannel.Result as MethodResult
import results.ProductQueryResult
import review.ReviewInfo
import support.NumberReader
import support.ValueHolder
import tasks.TaskForwarder
import trackselection.TextTrackInfo
import trackselection.TrackInfoFactory
import trackselection.TrackSelectorParameters
import trackselection.VideoTrackInfo
import util.IterationFinishedEvent
import common.ListenerEvent
import util.NetworkTypeObserver
import util.Util
import versions.VersionExtractor

/**
 * kind selects the branch inside create, invoke and onComplete; primary and secondary hold that
 * branch's two captured arguments, which are read only through casts.
 */
class MultiHandler(
    @JvmField val kind: Int,
    @JvmField val primary: Any?,
    @JvmField val secondary: Any?,
    ) :
    ListenerEvent,
    IterationFinishedEvent,
    MessageReply<Any?>,
    ComponentFactory,
    OnCompleteListener<Any?>,
    TrackInfoFactory,
    Continuation<Any?, Any?>,
    b0_2<Any?>,
    K0_2
{

    // Builds one track info per format in the group. Kind 19 gives VideoTrackInfo entries marked
    // with a viewport constraint flag; any other kind gives TextTrackInfo entries carrying the
    // filter string from secondary. formatSupport is indexed by format position, so it must be at
    // least trackGroups.length long.
    override fun create(rendererIndex: Int, trackGroups: TrackGroup, formatSupport: IntArray): ListSnapshot<Any> {
        when (kind) {
            19 -> {
                val parameters = primary as TrackSelectorParameters
                val rendererFormatSupport = secondary as IntArray
                // secondary holds per-renderer support values, and the entry for this renderer is
                // passed to every VideoTrackInfo.
                val mixedMimeTypeSupport = rendererFormatSupport[rendererIndex]
                val maxVideoWidth = parameters.viewportWidth
                val maxVideoHeight = parameters.viewportHeight
                val allowVideoMixedMimeTypeAdaptiveness = parameters.viewportOrientationMayChange
                var minimumVideoResolution = Int.MAX_VALUE
                // If either viewport dimension is still Int.MAX_VALUE, the minimum stays
                // Int.MAX_VALUE and every track counts as within constraints.
                if (maxVideoWidth != Int.MAX_VALUE && maxVideoHeight != Int.MAX_VALUE) {
                    for (groupIndex in 0 until trackGroups.length) {
                        val group = trackGroups.formats[groupIndex]
                        // Compute corresponding resolution bounds for this track group.
                        val groupWidth = group.width
                        val groupHeight = group.height
                        // Formats with an unknown or zero size cannot be fitted to the viewport,
                        // so they are skipped here.
                        val hasValidSize = groupWidth > 0 && groupHeight > 0
                        if (hasValidSize) {
                            val boundingWidth: Int
                            val boundingHeight: Int
                            // When orientation may change and the format's landscape/portrait
                            // shape differs from the viewport's, the viewport is rotated. For
                            // example, a 1080x1920 format against a 1920x1080 viewport is fitted
                            // into 1080x1920.
                            if (allowVideoMixedMimeTypeAdaptiveness && groupWidth > groupHeight != maxVideoWidth > maxVideoHeight) {
                                boundingWidth = maxVideoHeight
                                boundingHeight = maxVideoWidth
                            } else {
                                boundingWidth = maxVideoWidth
                                boundingHeight = maxVideoHeight
                            }
                            // Cross-multiplies instead of dividing so the aspect comparison stays
                            // in integers. Example: a 3840x2160 format against a 1920x1080
                            // viewport gives 3840*1080 = 4,147,200 against 1920*2160 = 4,147,200,
                            // so the width is pinned at 1920 and the height becomes
                            // ceil(4,147,200/3840) = 1080.
                            val groupAspectRatio = groupWidth * boundingHeight
                            val boundingAspectRatio = boundingWidth * groupHeight
                            val boundingRect =
                                if (groupAspectRatio >= boundingAspectRatio) {
                                    Point(boundingWidth, Util.ceilDivide(boundingAspectRatio, groupWidth))
                                } else {
                                    Point(Util.ceilDivide(groupAspectRatio, groupHeight), boundingHeight)
                                }
                            val groupPixelCount = groupWidth * groupHeight
                            // A group fits when it covers at least 98% of the bounding size.
                            val minimumWidth = (boundingRect.x * 0.98f).toInt()
                            val minimumHeight = (boundingRect.y * 0.98f).toInt()
                            val isTruncatedFullSizeSupported =
                                groupWidth >= minimumWidth && groupHeight >= minimumHeight
                            // Keeps the smallest pixel count among qualifying formats; in the
                            // example above, 3840x2160 sets it to 8,294,400.
                            if (isTruncatedFullSizeSupported && groupPixelCount < minimumVideoResolution) {
                                minimumVideoResolution = groupPixelCount
                            }
                        }
                    }
                }

                val trackScores = ImmutableList.builder<Any>()
                for (i in 0 until trackGroups.length) {
                    val group = trackGroups.formats[i]
                    val groupWidth = group.width
                    val groupHeight = group.height
                    // -1 marks an unknown dimension, and such formats fall outside the constraints
                    // once a minimum has been found.
                    val groupPixelCount = if (groupWidth != -1 && groupHeight != -1) groupWidth * groupHeight else -1
                    // A format is inside when no minimum was found or its pixel count does not
                    // exceed it. With a minimum of 8,294,400, a 1280x720 format (921,600) is
                    // inside and any larger one is not.
                    val isWithinConstraints =
                        minimumVideoResolution == Int.MAX_VALUE ||
                            groupPixelCount != -1 && groupPixelCount <= minimumVideoResolution
                    trackScores.add(
                        VideoTrackInfo(
                            rendererIndex,
                            trackGroups,
                            i,
                            parameters,
                            formatSupport[i],
                            mixedMimeTypeSupport,
                            isWithinConstraints,
                        ),
                    )
                }
                return trackScores.build()
            }
            else -> {
                val parameters = primary as TrackSelectorParameters
                val filter = secondary as String
                val trackScores = ImmutableList.builder<Any>()
                for (i in 0 until trackGroups.length) {
                    trackScores.add(
                        TextTrackInfo(
                            rendererIndex,
                            trackGroups,
                            i,
                            parameters,
                            formatSupport[i],
                            filter
                        ),
                    )
                }
                return trackScores.build()
            }
        }
    }

    // Tries F on the object held in jsonWriter.b, then E if F throws, then G if E throws, and
    // returns the first result obtained; an exception from G propagates to the caller.
    override fun b(): Any? {
        val obj = primary as NumberReader
        val jsonWriter = secondary as h0_2

        return try {
            (jsonWriter.b as io.sentry.vendor.gson.stream.a_2).F()
        } catch (e: Exception) {
            try {
                (jsonWriter.b as io.sentry.vendor.gson.stream.a_2).E()
            } catch (e: Exception) {
                (jsonWriter.b as io.sentry.vendor.gson.stream.a_2).G()
            }
        }
    }

    // Handles the end of one listener iteration in stages. It first resolves an event time for
    // each flagged event and updates sessions per event. It then derives and reports DRM type,
    // errors, track changes, network type and playback state, and finally ends every session when
    // event 1028 is flagged. The listener must be a MetricsListener and secondary an
    // ExoPlayerImpl, whose application thread is verified before each playbackInfo read.
    override fun onIterationFinished(listener: Any?, flags: FlagSet) {
        val reporter = primary as AnalyticsCollector
        val startTimeNs = secondary as Player
        val impl = listener as MetricsListener

        val extraBuilders = reporter.eventTimes
        // Copies event times for the flagged events only, so later lookups by event id do not go
        // back to the collector's full map.
        val eventTimes = SparseArray<EventTime>(flags.flags.size())
        for (i in 0 until flags.flags.size()) {
            val event = flags.get(i)
            val eventTime = extraBuilders[event] as EventTime
            eventTimes.append(event, eventTime)
        }
        // With no flags, nothing is updated or reported, not even playback state.
        if (flags.flags.size() == 0) {
            return
        }

        for (i in 0 until flags.flags.size()) {
            val event = flags.get(i)
            val eventTime = eventTimes.get(event) as EventTime
            // Event 0 swaps in the new timeline and drops every session that cannot be resolved
            // onto it or has already finished at this event time.
            if (event == 0) {
                val adManager = impl.sessionManager
                // Session map changes happen under the session manager's lock. The listener must
                // already be set, otherwise the !! throws before anything changes.
                synchronized(adManager) {
                    adManager.listener!!
                    val previousMediaPeriodId = adManager.currentTimeline
                    adManager.currentTimeline = eventTime.timeline
                    val iterator = adManager.sessions.values.iterator()
                    while (iterator.hasNext()) {
                        val mediaPeriodInfo = iterator.next() as SessionDescriptor
                        if (!mediaPeriodInfo.tryResolvingToNewTimeline(previousMediaPeriodId, adManager.currentTimeline) ||
                            mediaPeriodInfo.isFinishedAtEventTime(eventTime)
                        ) {
                            iterator.remove()
                            // Only sessions marked created are reported as finished. The current
                            // session is cleared first, so the listener sees it already detached.
                            if (mediaPeriodInfo.isCreated) {
                                if (mediaPeriodInfo.sessionId == adManager.currentSessionId) {
                                    adManager.clearCurrentSession(mediaPeriodInfo)
                                }
                                adManager.listener.onSessionFinished(eventTime, mediaPeriodInfo.sessionId)
                            }
                        }
                    }
                    // After removals, the current session is recomputed for the new event time.
                    adManager.updateCurrentSession(eventTime)
                }
            } else if (event == 11) {
                // Event 11 removes only sessions that have finished at this event time and leaves
                // the timeline unchanged.
                val adManager = impl.sessionManager
                val activeAdPlayback = impl.discontinuityReason
                synchronized(adManager) {
                    adManager.listener!!
                    val alwaysUpdate = activeAdPlayback == 0
                    val iterator = adManager.sessions.values.iterator()
                    while (iterator.hasNext()) {
                        val mediaPeriodInfo = iterator.next() as SessionDescriptor
                        if (mediaPeriodInfo.isFinishedAtEventTime(eventTime)) {
                            iterator.remove()
                            if (mediaPeriodInfo.isCreated) {
                                val removedFocusedItem = mediaPeriodInfo.sessionId == adManager.currentSessionId
                                if (alwaysUpdate && removedFocusedItem) {
                                    val adInfo = mediaPeriodInfo.isActive
                                }
                                if (removedFocusedItem) {
                                    adManager.clearCurrentSession(mediaPeriodInfo)
                                }
                                adManager.listener.onSessionFinished(eventTime, mediaPeriodInfo.sessionId)
                            }
                        }
                    }
                    adManager.updateCurrentSession(eventTime)
                }
            } else {
                // Every other flagged event just lets the session manager update sessions for its
                // event time.
                impl.sessionManager.updateSessions(eventTime)
            }
        }
        val realtimeMs = SystemClock.elapsedRealtime()
        // Timeline metadata is refreshed only while a metrics builder exists.
        if (flags.flags.get(0)) {
            val eventTime0 = eventTimes.get(0) as EventTime
            if (impl.metricsBuilder != null) {
                val thisLoadCancel = eventTime0.timeline
                val mediaPeriodId = eventTime0.mediaPeriodId
                impl.maybeUpdateTimelineMetadata(thisLoadCancel, mediaPeriodId)
            }
        }
        // Scans selected tracks in group order and stops at the first format that carries DRM
        // data; that data sets the DRM type on the metrics builder.
        if (flags.flags.get(2) && impl.metricsBuilder != null) {
            val player = startTimeNs as ExoPlayerImpl
            player.verifyApplicationThread()
            val periods = player.playbackInfo.trackSelectorResult.tracks.groups
            // DRM data of the first selected track that carries any.
            var mediaItem: DrmInitData? = null
            for (adGroup in periods) {
                for (i in 0 until adGroup.length) {
                    if (adGroup.trackSelected[i]) {
                        val segmentInfo = adGroup.mediaTrackGroup.formats[i].drmInitData
                        if (segmentInfo != null) {
                            mediaItem = segmentInfo
                            break
                        }
                    }
                }
                if (mediaItem != null) {
                    break
                }
            }
            if (mediaItem != null) {
                val builder = impl.metricsBuilder as PlaybackMetrics.Builder
                // Starts at 1 and takes the first recognised scheme: Widevine gives 3, PlayReady 2
                // and ClearKey 6. With no recognised scheme, the value stays 1.
                var drmType = 1
                var i = 0
                while (i < mediaItem.schemeDataCount) {
                    val uuid = mediaItem.schemeDatas[i].uuid
                    if (uuid == MediaConstants.WIDEVINE_UUID) {
                        drmType = 3
                        break
                    } else if (uuid == MediaConstants.PLAYREADY_UUID) {
                        drmType = 2
                        break
                    } else if (uuid == MediaConstants.CLEARKEY_UUID) {
                        drmType = 6
                        break
                    }
                    ++i
                }
                MetricsEventBuilders.setDrmType(builder, drmType)
            }
        }
        // Event 1011 increments the underrun counter by exactly one per iteration.
        if (flags.flags.get(1011)) {
            impl.audioUnderruns++
        }
        // A pending error is reported once and then cleared, so later iterations do not send it
        // again.
        val exception = impl.pendingPlayerError
        if (exception != null) {
            // Maps the pending player error to metrics error and sub-error codes.
            val errorCode = exception.errorCode
            val configuration = impl.context
            val isError = impl.ioErrorType == 4
            val playerError: ErrorInfo
            // Error code 1001 short-circuits to (20, 0) without inspecting the cause. Every other
            // code requires a non-null cause, since the !! below throws otherwise.
            if (errorCode != 1001) {
                var isNetworkError = false
                var errorCode2 = 0
                if (exception is ExoPlaybackException) {
                    // For an ExoPlaybackException with type 1, rendererFormatSupport picks the
                    // code further down: 0 or 1 gives 35, 3 gives 15 and 2 gives 23. This applies
                    // only when the cause is not an IOException, because that branch is tested
                    // first.
                    isNetworkError = exception.type == 1
                    errorCode2 = exception.rendererFormatSupport
                }
                val cause = exception.cause!!
                if (cause is IOException) {
                    // HTTP response code errors keep the response code as the sub-error; for
                    // example, a 404 response gives (5, 404).
                    if (cause is InvalidResponseCodeException) {
                        val captivePortalServerUrl = cause.responseCode
                        playerError = ErrorInfo(5, captivePortalServerUrl)
                    } else if (cause !is InvalidContentTypeException && cause !is ParserException) {
                        val isHttpError = cause is HttpDataSourceException
                        if (isHttpError || cause is UdpDataSourceException) {
                            // Network type 1 overrides the cause details and yields (3, 0) for
                            // every HTTP or UDP source error.
                            if (NetworkTypeObserver.getInstance(configuration).getNetworkType() == 1) {
                                playerError = ErrorInfo(3, 0)
                            } else {
                                // The wrapped cause decides the code: unknown host gives 6, socket
                                // timeout 7, an HTTP exception of type 1 gives 4, and anything
                                // else 8, all with sub-error 0.
                                val innerException = cause.cause
                                if (innerException is UnknownHostException) {
                                    playerError = ErrorInfo(6, 0)
                                } else if (innerException is SocketTimeoutException) {
                                    playerError = ErrorInfo(7, 0)
                                } else if (isHttpError && (cause as HttpDataSourceException).type == 1) {
                                    playerError = ErrorInfo(4, 0)
                                } else {
                                    playerError = ErrorInfo(8, 0)
                                }
                            }
                        } else if (errorCode == 1002) {
                            // Code 1002 is checked only after the HTTP/UDP test, so HTTP and UDP
                            // source errors still map by their network cause even with this code.
                            playerError = ErrorInfo(21, 0)
                        } else if (cause is DrmSessionException) {
                            // Requires a cause inside the DrmSessionException. The branches below
                            // test it against platform and library DRM exception types in order,
                            // and an unmatched one falls back to (30, 0).
                            val cryptoError = cause.cause!!
                            // The platform diagnostic string is turned into a numeric code, which
                            // is kept as the sub-error. Its mapped value picks the main code: 6002
                            // gives 24, 6003 gives 28, 6004 gives 25, 6005 gives 26 and anything
                            // else 27.
                            if (Util.SDK_INT >= 21 && cryptoError is MediaDrm.MediaDrmStateException) {
                                val diagnosticsInfo = cryptoError.diagnosticInfo
                                val errorCode3 = Util.getErrorCodeFromPlatformDiagnosticsInfo(diagnosticsInfo)
                                val event3 =
                                    when (Util.getErrorCodeForMediaDrmErrorCode(errorCode3)) {
                                        6002 -> 24
                                        6003 -> 28
                                        6004 -> 25
                                        6005 -> 26
                                        else -> 27
                                    }
                                playerError = ErrorInfo(event3, errorCode3)
                            } else if (Util.SDK_INT >= 23 && cryptoError is MediaDrmResetException) {
                                playerError = ErrorInfo(27, 0)
                            } else if (cryptoError is NotProvisionedException) {
                                playerError = ErrorInfo(24, 0)
                            } else if (cryptoError is DeniedByServerException) {
                                playerError = ErrorInfo(29, 0)
                            } else if (cryptoError is UnsupportedDrmException) {
                                playerError = ErrorInfo(23, 0)
                            } else if (cryptoError is MissingSchemeDataException) {
                                playerError = ErrorInfo(28, 0)
                            } else {
                                playerError = ErrorInfo(30, 0)
                            }
                        } else if (cause is FileDataSourceException && cause.cause is FileNotFoundException) {
                            // A missing file maps to 31, or to 32 when the nested cause is an
                            // ErrnoException with EACCES on API 21 and above.
                            val innerCause = cause.cause!!
                            val errorCause = innerCause.cause
                            playerError =
                                if (Util.SDK_INT >= 21 &&
                                    errorCause is ErrnoException &&
                                    errorCause.errno == OsConstants.EACCES) {
                                    ErrorInfo(32, 0)
                                } else {
                                    ErrorInfo(31, 0)
                                }
                        } else {
                            // Any other IOException falls back to (9, 0).
                            playerError = ErrorInfo(9, 0)
                        }
                    } else {
                        // Reached for InvalidContentTypeException and ParserException, giving 10
                        // when ioErrorType is 4 and 11 otherwise.
                        playerError = ErrorInfo(if (isError) 10 else 11, 0)
                    }
                } else if (isNetworkError && (errorCode2 == 0 || errorCode2 == 1)) {
                    playerError = ErrorInfo(35, 0)
                } else if (isNetworkError && errorCode2 == 3) {
                    playerError = ErrorInfo(15, 0)
                } else if (isNetworkError && errorCode2 == 2) {
                    playerError = ErrorInfo(23, 0)
                } else if (cause is DecoderInitializationException) {
                    // Decoder initialization errors carry the platform diagnostic code as the
                    // sub-error, while codec and audio sink errors below carry their own error
                    // codes.
                    playerError = ErrorInfo(13, Util.getErrorCodeFromPlatformDiagnosticsInfo(cause.diagnosticInfo))
                } else if (cause is MediaCodecDecoderException) {
                    playerError = ErrorInfo(14, cause.errorCode)
                } else if (cause is OutOfMemoryError) {
                    // OutOfMemoryError shares main code 14 with codec decoder errors but always
                    // has sub-error 0.
                    playerError = ErrorInfo(14, 0)
                } else if (cause is AudioSinkInitializationException) {
                    playerError = ErrorInfo(17, cause.errorCode)
                } else if (cause is AudioSinkWriteException) {
                    playerError = ErrorInfo(18, cause.errorCode)
                } else if (cause is MediaCodec.CryptoException) {
                    // Uses the same translation as the DRM session path: the platform crypto code
                    // stays the sub-error, and its mapped value selects a main code from 24 to 28.
                    val cryptoErrorCode = cause.errorCode
                    val newErrorCode =
                        when (Util.getErrorCodeForMediaDrmErrorCode(cryptoErrorCode)) {
                            6002 -> 24
                            6003 -> 28
                            6004 -> 25
                            6005 -> 26
                            else -> 27
                        }
                    playerError = ErrorInfo(newErrorCode, cryptoErrorCode)
                } else {
                    playerError = ErrorInfo(22, 0)
                }
            } else {
                playerError = ErrorInfo(20, 0)
            }
            // Time since creation runs from startTimeMs to the single realtimeMs sampled for this
            // iteration, so every event reported in one pass shares that timestamp.
            val duration = realtimeMs - impl.startTimeMs
            impl.playbackSession.reportPlaybackErrorEvent(
                MetricsEventBuilders.newPlaybackErrorEvent().setTimeSinceCreatedMillis(duration)
                    .setErrorCode(playerError.errorCode).setSubErrorCode(playerError.subErrorCode)
                    .setException(exception).build(),
            )
            impl.reportedEventsForCurrentSession = true
            impl.pendingPlayerError = null
        }
        // When the track set changes, each of video, audio and text that is no longer selected but
        // still has a current format is reported as changed to no format, and its current format
        // is reset.
        if (flags.flags.get(2)) {
            val player3 = startTimeNs as ExoPlayerImpl
            player3.verifyApplicationThread()
            val tracks = player3.playbackInfo.trackSelectorResult.tracks
            val isError2 = tracks.isTypeSelected(2)
            val isError3 = tracks.isTypeSelected(1)
            val isNetworkError4 = tracks.isTypeSelected(3)
            if (isError2 || isError3 || isNetworkError4) {
                if (!isError2 && !Util.areEqual(impl.currentVideoFormat, null)) {
                    // The current format is non-null inside this branch, so the reason passed here
                    // is 0.
                    val trackNarrow1 = if (impl.currentVideoFormat == null) 1 else 0
                    impl.currentVideoFormat = null
                    impl.reportTrackChangeEvent(1, realtimeMs, null, trackNarrow1)
                }
                if (!isError3 && !Util.areEqual(impl.currentAudioFormat, null)) {
                    val trackNarrow2 = if (impl.currentAudioFormat == null) 1 else 0
                    impl.currentAudioFormat = null
                    impl.reportTrackChangeEvent(0, realtimeMs, null, trackNarrow2)
                }
                if (!isNetworkError4 && !Util.areEqual(impl.currentTextFormat, null)) {
                    val trackNarrow3 = if (impl.currentTextFormat == null) 1 else 0
                    impl.currentTextFormat = null
                    impl.reportTrackChangeEvent(2, realtimeMs, null, trackNarrow3)
                }
            }
        }
        // A pending video format is consumed only when it can be reported and its height is known;
        // with height -1 it stays pending for a later iteration.
        if (impl.canReportPendingFormatUpdate(impl.pendingVideoFormat)) {
            val bufferedInfo = impl.pendingVideoFormat
            val bufferedFormat = bufferedInfo.value as Format
            if (bufferedFormat.height != -1) {
                val bufferedTrackSelectionReason = bufferedInfo.code
                if (!Util.areEqual(impl.currentVideoFormat, bufferedFormat)) {
                    // A first format (no current one) with reason 0 is reported with reason 1;
                    // otherwise the stored reason passes through. For example, a null current
                    // format with reason 0 gives 1, and reason 3 gives 3.
                    val trackNarrow4 =
                        if (impl.currentVideoFormat == null && bufferedTrackSelectionReason == 0) {
                            1
                        } else {
                            bufferedTrackSelectionReason
                        }
                    impl.currentVideoFormat = bufferedFormat
                    impl.reportTrackChangeEvent(1, realtimeMs, bufferedFormat, trackNarrow4)
                }
                // Cleared even when the format equals the current one, so an unchanged format is
                // dropped without an event.
                impl.pendingVideoFormat = null
            }
        }
        // Audio has no height check: any reportable pending audio format is consumed, but it is
        // reported only if it differs from the current one.
        if (impl.canReportPendingFormatUpdate(impl.pendingAudioFormat)) {
            val bufferedInfo2 = impl.pendingAudioFormat
            val bufferedFormat2 = bufferedInfo2.value as Format
            val bufferedTrackSelectionReason2 = bufferedInfo2.code
            if (!Util.areEqual(impl.currentAudioFormat, bufferedFormat2)) {
                val trackNarrow5 =
                    if (impl.currentAudioFormat == null && bufferedTrackSelectionReason2 == 0) {
                        1
                    } else {
                        bufferedTrackSelectionReason2
                    }
                impl.currentAudioFormat = bufferedFormat2
                impl.reportTrackChangeEvent(0, realtimeMs, bufferedFormat2, trackNarrow5)
            }
            impl.pendingAudioFormat = null
        }
        // Text follows the same rule as audio, reported with track type 2.
        if (impl.canReportPendingFormatUpdate(impl.pendingTextFormat)) {
            val bufferedInfo3 = impl.pendingTextFormat
            val bufferedFormat3 = bufferedInfo3.value as Format
            val bufferedTrackSelectionReason3 = bufferedInfo3.code
            if (!Util.areEqual(impl.currentTextFormat, bufferedFormat3)) {
                val trackNarrow6 =
                    if (impl.currentTextFormat == null && bufferedTrackSelectionReason3 == 0) {
                        1
                    } else {
                        bufferedTrackSelectionReason3
                    }
                impl.currentTextFormat = bufferedFormat3
                impl.reportTrackChangeEvent(2, realtimeMs, bufferedFormat3, trackNarrow6)
            }
            impl.pendingTextFormat = null
        }
        // Translates the observed network type into the metrics network type code.
        val networkType2 = NetworkTypeObserver.getInstance(impl.context).getNetworkType()
        // Example: an observed type of 4 becomes 5 and 10 becomes 7, while 6, 8 and anything above
        // 10 become 1.
        val trackNarrow7 =
            when (networkType2) {
                0 -> 0
                1 -> 9
                2 -> 2
                3 -> 4
                4 -> 5
                5 -> 6
                7 -> 3
                9 -> 8
                10 -> 7
                else -> 1
            }
        // Network events are sent only on a change, so repeated iterations on the same network
        // report nothing.
        if (trackNarrow7 != impl.currentNetworkType) {
            impl.currentNetworkType = trackNarrow7
            impl.playbackSession.reportNetworkEvent(
                MetricsEventBuilders.newNetworkEvent().setNetworkType(trackNarrow7)
                    .setTimeSinceCreatedMillis(realtimeMs - impl.startTimeMs).build(),
            )
        }

        val player2 = startTimeNs as ExoPlayerImpl
        player2.verifyApplicationThread()
        // The seeking flag survives only while the player is in state 2.
        if (player2.playbackInfo.playbackState != 2) {
            impl.isSeeking = false
        }

        player2.verifyApplicationThread()
        // The fatal flag is cleared whenever the player has no error, and it is set only when
        // event 10 arrives while an error is present. An error without event 10 leaves the flag as
        // it was.
        if (player2.playbackInfo.playbackError == null) {
            impl.hasFatalError = false
        } else if (flags.flags.get(10)) {
            impl.hasFatalError = true
        }
        player2.verifyApplicationThread()
        val playbackState = player2.playbackInfo.playbackState
        // Priority order is seeking (5), then fatal error (13), then state 4 (11), then states 2
        // and 3 refined by play-when-ready and suppression. Example: state 3 with playWhenReady
        // true and no suppression gives 3, with suppression 9, and when paused 4.
        val playbackState2 =
            if (impl.isSeeking) {
                5
            } else if (impl.hasFatalError) {
                13
            } else if (playbackState == 4) {
                11
            } else if (playbackState == 2) {
                val currentState = impl.currentPlaybackState
                // State 2 directly after states 0, 2 or 12 stays 2. After any other state it
                // becomes 7 when paused, 10 when suppressed and 6 otherwise.
                if (currentState != 0 && currentState != 2 && currentState != 12) {
                    if (!player2.getPlayWhenReady()) {
                        7
                    } else {
                        player2.verifyApplicationThread()
                        if (player2.playbackInfo.playbackSuppressionReason != 0) {
                            10
                        } else {
                            6
                        }
                    }
                } else {
                    2
                }
            } else if (playbackState == 3) {
                if (!player2.getPlayWhenReady()) {
                    4
                } else {
                    player2.verifyApplicationThread()
                    if (player2.playbackInfo.playbackSuppressionReason != 0) {
                        9
                    } else {
                        3
                    }
                }
            } else if (playbackState != 1 || impl.currentPlaybackState == 0) {
                // State 1 keeps the current value while that is still 0 and becomes 12 otherwise.
                // Any other state not matched above also keeps the current value.
                impl.currentPlaybackState
            } else {
                12
            }
        // A state event is sent, and the session marked as having events, only when the derived
        // state differs from the last one.
        if (impl.currentPlaybackState != playbackState2) {
            impl.currentPlaybackState = playbackState2
            impl.reportedEventsForCurrentSession = true
            impl.playbackSession.reportPlaybackStateEvent(
                StateEventBuilders.create().setState(impl.currentPlaybackState)
                    .setTimeSinceCreatedMillis(realtimeMs - impl.startTimeMs).build(),
            )
        }
        // Everything below runs only for event 1028, whose event time must be present in the array
        // built above.
        if (!flags.flags.get(1028)) {
            return
        }
        // Ends the current session and finishes every remaining one.
        val adManager3 = impl.sessionManager
        val eventTime3 = eventTimes.get(1028) as EventTime
        // The current session is cleared first, then every session is removed. Only created
        // sessions are reported finished, and only if a listener is set.
        synchronized(adManager3) {
            val currentSessionId = adManager3.currentSessionId
            if (currentSessionId != null) {
                val mediaPeriodInfo2 = adManager3.sessions.get(currentSessionId) as SessionDescriptor
                adManager3.clearCurrentSession(mediaPeriodInfo2)
            }

            val iterator3 = adManager3.sessions.values.iterator()
            while (iterator3.hasNext()) {
                val mediaPeriodInfo4 = iterator3.next() as SessionDescriptor
                iterator3.remove()
                if (mediaPeriodInfo4.isCreated) {
                    val listener3 = adManager3.listener
                    if (listener3 != null) {
                        listener3.onSessionFinished(eventTime3, mediaPeriodInfo4.sessionId)
                    }
                }
            }
        }
    }

    // Caches each returned product by id in the plugin, so a repeated id overwrites the earlier
    // entry. It then converts the whole query result into one response model and sends it to the
    // callback. A null product list gives no cache writes and an empty product list in the
    // response, and a null unfetched list also becomes empty.
    fun onProductDetailsResponse(billingResult: BillingResult?, queryResult: ProductQueryResult) {
        val adManager2 = primary as BillingPlugin
        val callback = secondary as ReplyCallback?
        val skuDetailsList = queryResult.productDetailsList as List<ProductDetails>?
        if (skuDetailsList != null) {
            for (skuDetails in skuDetailsList) {
                adManager2.productDetailsCache[skuDetails.productId] = skuDetails
            }
        }
        // The billing result is converted once, even when null, and placed in the response
        // alongside the mapped lists.
        val result0 = BillingMappers.toResultModel(billingResult)
        val skuDetails2 =
            if (skuDetailsList == null) {
                emptyList()
            } else {
                // Unknown product type strings fall back to INAPP. Optional offer fields stay null
                // when the product has none, and null elements in the one-time offer list are
                // dropped.
                skuDetailsList.map { detail ->
                    ProductDetailsModel(
                        detail.description,
                        detail.name,
                        detail.productId,
                        when (detail.productType) {
                            "inapp" -> ProductType.INAPP
                            "subs" -> ProductType.SUBS
                            else -> ProductType.INAPP
                        },
                        detail.title,
                        detail.oneTimePurchaseOfferDetails?.let {
                            PriceModel(
                                it.priceAmountMicros,
                                it.formattedPrice,
                                it.priceCurrencyCode,
                            )
                        },
                        detail.oneTimePurchaseOfferDetailsList?.mapNotNull { offer ->
                            offer?.let {
                                PriceModel(
                                    it.priceAmountMicros,
                                    it.formattedPrice,
                                    it.priceCurrencyCode,
                                )
                            }
                        },
                        detail.subscriptionOfferDetails?.map { subscriptionOfferDetails ->
                            SubscriptionOfferModel(
                                subscriptionOfferDetails.basePlanId,
                                subscriptionOfferDetails.offerId,
                                subscriptionOfferDetails.offerToken,
                                subscriptionOfferDetails.offerTags,
                                subscriptionOfferDetails.pricingPhases.pricingPhaseList.map {
                                    // The billing cycle count is widened to Long. Recurrence modes
                                    // 1, 2 and 3 map to infinite, finite and non-recurring, and
                                    // any other value also maps to non-recurring.
                                    PricingPhaseModel(
                                        it.billingCycleCount.toLong(),
                                        when (it.recurrenceMode) {
                                            1 -> RecurrenceMode.INFINITE_RECURRING
                                            2 -> RecurrenceMode.FINITE_RECURRING
                                            3 -> RecurrenceMode.NON_RECURRING
                                            else -> RecurrenceMode.NON_RECURRING
                                        },
                                        it.priceAmountMicros,
                                        it.billingPeriod,
                                        it.formattedPrice,
                                        it.priceCurrencyCode,
                                    )
                                },
                                subscriptionOfferDetails.installmentPlanDetails?.let {
                                    // Only the commitment payment count is widened to Long; the
                                    // subsequent count is passed as given.
                                    InstallmentPlanModel(it.commitmentPaymentsCount.toLong(), it.subsequentCommitmentPaymentsCount)
                                },
                            )
                        },
                    )
                }
            }
        val purchases =
            (queryResult.unfetchedProductList as List<UnfetchedProduct>?)?.map { unfetchedProduct ->
                UnfetchedProductModel(unfetchedProduct.productId)
            }
        val responseObj = ProductDetailsResponseModel(result0, skuDetails2, purchases ?: emptyList())
        // The reply is sent even when the billing result is null or the lists are empty, and the
        // callback itself may be null.
        ProductDetailsReplies.send(responseObj, callback)
    }

    // Kind 6 builds a LibraryVersion naming primary, with a value read from the app context. Any
    // other kind runs the component's factory inside a trace section named by primary.
    override fun create(container: ComponentContainer): Any {
        when (kind) {
            6 -> {
                val extractId = primary as String?
                val installOptions = secondary as VersionExtractor
                // Requires a Context registered in the container, since every value below is read
                // from it.
                val applicationContext = container.get(Context::class.java) as Context

                // installOptions.kind picks the value: 3 gives the target SDK, 4 the min SDK
                // (empty below API 24), 5 a device form factor, and anything else the installer
                // package.
                val installerName = when (installOptions.kind) {
                    3 -> applicationContext.getApplicationInfo()?.targetSdkVersion?.toString() ?: ""
                    4 -> if (Build.VERSION.SDK_INT >= 24) applicationContext.getApplicationInfo()?.minSdkVersion?.toString() ?: "" else ""
                    5 -> {
                        val sdkInt = Build.VERSION.SDK_INT
                        // Form factors are checked in the order tv, watch, auto, then embedded on
                        // API 26 and above. A device reporting several features gets the first
                        // match, and one reporting none gets an empty string.
                        if (applicationContext.packageManager.hasSystemFeature("android.hardware.type.television")) {
                            "tv"
                        } else if (applicationContext.packageManager.hasSystemFeature("android.hardware.type.watch")) {
                            "watch"
                        } else if (applicationContext.packageManager.hasSystemFeature("android.hardware.type.automotive")) {
                            "auto"
                        } else if (sdkInt >= 26 && applicationContext.packageManager.hasSystemFeature("android.hardware.type.embedded")) {
                            "embedded"
                        } else {
                            ""
                        }
                    }
                    else -> {
                        val installerPackageName = applicationContext.packageManager.getInstallerPackageName(applicationContext.packageName)
                        // With no installer recorded the value is an empty string; otherwise the
                        // installer name is passed through FirebaseCommonRegistrar.a before use.
                        if (installerPackageName != null) FirebaseCommonRegistrar.a(installerPackageName) else ""
                    }
                }

                return LibraryVersion(extractId, installerName)
            }
            else -> {
                val name = primary as String
                val callback = secondary as Component
                try {
                    // Calling endSection in finally keeps begin and end paired even when the
                    // factory throws.
                    Trace.beginSection(name)
                    return callback.factory.create(container)
                } finally {
                    Trace.endSection()
                }
            }
        }
    }

    // Reads b and r from the result and stores them in the first and second references. The result
    // must be a J0_2, or the cast throws before either reference is set.
    override fun f(result: M_2) {
        val eventIdQuery = primary as AtomicReference<Any?>
        val mediaInfoQuery = secondary as AtomicReference<Any?>

        val apply = result as J0_2
        val mediaInfoResult = apply.b
        eventIdQuery.set(mediaInfoResult)

        val mediaInfoResponse = apply.r
        mediaInfoQuery.set(mediaInfoResponse)
    }

    // Clears the guard's active flag before sending, so the flag is already false when the reply
    // is delivered.
    fun deliver(printerId: String?, result: String?) {
        val complet = primary as ReplyGuard
        val completer = secondary as StringReply
        complet.active = false
        completer.send(printerId, result)
    }

    // Decodes a channel reply into a Result for the request tracker, keyed by the request id of
    // the callback in primary. A list longer than one is an error triple of code, message and
    // details, and a single null element is a null-error. A single value is the success payload,
    // and a non-list reply, including null, is a channel-error naming the channel in secondary.
    override fun reply(reply: Any?) {
        val requestId = (primary as NativeBridgeCallback).requestId
        val channelSuffix = secondary as String
        if (reply is List<*>) {
            if (reply.size > 1) {
                RequestRegistry.complete(
                    Result.failure(FlutterError(reply[0] as String, reply[1] as String, reply[2] as String?)),
                    requestId,
                )
            } else if (reply[0] == null) {
                RequestRegistry.complete(
                    Result.failure(
                        FlutterError(
                            "null-error",
                            "Flutter api returned null value for non-null return value.",
                            "",
                        ),
                    ),
                    requestId,
                )
            } else {
                // The single element must be a NativeBridgeResponse, otherwise the cast throws
                // before the request is completed.
                val output = reply[0] as NativeBridgeResponse
                RequestRegistry.complete(Result.success(output), requestId)
            }
        } else {
            RequestRegistry.complete(
                Result.failure(
                    FlutterError(
                        "channel-error",
                        "Unable to establish connection on channel: '$channelSuffix'.",
                        "",
                    ),
                ),
                requestId,
            )
        }
    }

    // Kind 1 records a downstream format change as a pending format for later reporting; other
    // kinds dispatch a pending call to its target's handler.
    override fun invoke(listener: Any) {
        when (kind) {
            1 -> {
                val mediaPeriodInfo = primary as EventTime
                val loadEventInfo = secondary as MediaLoadData
                val impl = listener as MetricsListener
                val window = mediaPeriodInfo.mediaPeriodId
                // Load data without a media period id is ignored, so no pending format is
                // recorded.
                if (window != null) {
                    val format = loadEventInfo.trackFormat as Format
                    val trackSelectionReason = loadEventInfo.trackSelectionReason
                    val currentManifest = impl.sessionManager
                    val durationUs = mediaPeriodInfo.timeline
                    // The pending entry holds the format, the selection reason and the session id
                    // resolved for this timeline and period. onIterationFinished later checks it
                    // with canReportPendingFormatUpdate before reporting.
                    val timingInfo = currentManifest.getSessionForMediaPeriodId(durationUs, window)
                    val info = ValueHolder(format, trackSelectionReason, timingInfo, 2)
                    val mediaLoadData = loadEventInfo.trackType

                    // Track types 0 and 2 go to video, 1 to audio and 3 to text, and other types
                    // are dropped. A newer format replaces an unreported one in the same slot.
                    when (mediaLoadData) {
                        0, 2 -> {
                            impl.pendingVideoFormat = info
                        }
                        1 -> {
                            impl.pendingAudioFormat = info
                        }
                        3 -> {
                            impl.pendingTextFormat = info
                        }
                    }
                }
                return
            }
            else -> {
                val host = primary as BridgeHost
                val request = secondary as BridgeRequest?
                val channel = listener as PendingCall?
                host.owner!!
                // host must have an owner and the listener must be a non-null pending call, or the
                // !! assertions throw. The scheduler is started on the calling thread before the
                // call is posted.
                host.scheduler.start()
                val twilioWebChannel = channel!!.target
                // The call runs later on the target's handler with the original result, request,
                // method and both values.
                twilioWebChannel.handler.post(
                    CallDispatch(
                        channel.result,
                        request,
                        twilioWebChannel,
                        channel.method,
                        channel.firstValue,
                        channel.secondValue,
                    ),
                )
            }
        }
    }

    // kind routes the task result. Kinds 8, 9, 11, 12 and 14 to 17 forward the result, 10 and 13
    // forward completion only, and 18 answers a plugin result. Kind 23 hands the intent to the
    // service, and any other kind handles the in-app review request.
    override fun onComplete(result: Task<Any?>) {
        when (kind) {
            8, 9, 11, 12, 14, 15, 16, 17 -> {
                val callback = primary
                val message = secondary as ReplyCallback?
                val mediaType = (callback as TaskForwarder)
                TaskForwarder.forwardResult(result, message)
            }
            10, 13 -> {
                val callback2 = primary
                val message2 = secondary as ReplyCallback?
                val mediaType2 = (callback2 as TaskForwarder)
                TaskForwarder.forwardCompletion(result, message2)
            }
            18 -> {
                val callback3 = primary
                val message3 = secondary as TaskPayload?
                val mediaType3 = callback3 as PluginResult
                // On success it converts the payload captured in secondary, not the task's own
                // result; on failure it maps the task exception into the error.
                if (result.isSuccessful) {
                    mediaType3.success(PayloadMapper.convert(message3))
                } else {
                    mediaType3.error(ErrorMapper.fromException(result.exception))
                }
            }
            23 -> {
                // The task outcome is not inspected here; the service's a is called with the
                // captured intent whether the task succeeded or failed.
                val channelSuffix = primary as EnhancedIntentService
                val callback4 = secondary as Intent?
                channelSuffix.a(callback4)
            }
            else -> {
                val requestId = primary as InAppReviewPlugin?
                val result2 = secondary as MethodResult
                // On success the review info is stored on the plugin, which must then be non-null.
                // Failure still answers success(false) rather than an error, so the caller
                // receives a boolean either way.
                if (result.isSuccessful) {
                    Log.i("InAppReviewPlugin", "onComplete: Successfully requested review flow")
                    val reviewInfo = result.result as ReviewInfo?
                    requestId!!.reviewInfo = reviewInfo
                    result2.success(true)
                } else {
                    Log.w("InAppReviewPlugin", "onComplete: Unsuccessfully requested review flow")
                    result2.success(false)
                }
            }
        }
    }

    // Under the lock of the object in primary, casts its b to RequestMap and removes the key held
    // in secondary. It then returns the same task unchanged, so the chain continues with that
    // task's outcome.
    override fun then(result: Task<Any?>): Any? {
        val eventUrl = primary as com.google.firebase.messaging.i_2
        val reportUrl = secondary as String?
        synchronized(eventUrl) {
            val e = eventUrl.b as RequestMap
            e.remove(reportUrl)
            return result
        }
    }
}

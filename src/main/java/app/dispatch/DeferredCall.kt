/*
 * Runs one deferred action chosen by taskId, so a single Runnable can be posted to handlers,
 * executors or views for many unrelated jobs. In each branch, first and second are cast to the
 * types that branch needs, so the pair passed in must match the id, or the cast throws
 * ClassCastException. The branches cover playback state updates, camera feature reports,
 * forwarding results to callbacks, image compression, downloading border images into a file cache,
 * decoding thumbnails, swapping preview renderers, scrolling selector rows and handling RTSP
 * messages (id 20, in handleRtspResponse). Branches share no state with each other; each touches
 * only the objects captured in first and second.
 */
package app.dispatch

import A0.I_2
import A0.K_2
import A0.L_2
import A0.P_2
import A0.b0_2
import A0.g_2
import A0.l0_2
import A0.p_2
import A0.q0_2
import A0.v_2
import app.device.v0_2
import android.content.Context
import android.graphics.BitmapFactory
import android.graphics.Typeface
import android.hardware.camera2.CameraCharacteristics
import android.net.Uri
import android.os.Handler
import android.view.ViewGroup
import bridge.ResultForwarder
import camera.CacheCallback
import app.camera.CameraPage
import app.camera.BorderManager as ImageCache
import camera.MainThreadTask
import app.camera3.OverlayView
import app.camera.FileTask
import camera.RenderListener
import render.FrameRenderer
import app.log.AppLog
import app.log.NativePageHost as HandoffController
import i6.z0_2
import io.sentry.g1_2
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream
import java.net.HttpURLConnection
import java.net.URL
import java.util.Collections
import java.util.Locale
import kotlin.jvm.internal.Ref
import plugin.PendingResultHolder
import app.camera2.LutPreviewRenderer as CameraRenderer
import app.camera2.BlurPreviewView as RendererSwitcher
import widget.FilterItemView
import app.camera3.FilterPanel as FilterSelectorRow
import app.camera3.PhotoViewHolder as PreviewCell
import app.camera3.BorderItemView as QuoteCardItemView
import app.camera3.BorderSelectorView as QuoteCardSelectorRow
import app.camera3.ThumbnailHolder as ThumbnailCell
import app.util.DensityUtil

/**
 * Runs one of several deferred actions, chosen by [taskId], on the two captured values.
 */
class DeferredCall(
    val taskId: Int,
    val first: Any?,
    val second: Any?,
) : Runnable {

    /** Handles one RTSP message: a response to a pending request or a request from the server. */
    private fun handleRtspResponse() {
        // first supplies the client whose fields are read and changed throughout; second is the
        // message split into lines, with the start line first, then headers, a blank line and the
        // body.
        val messageListener = first as com.xiaomi.push.service.j0_2
        val lines: List<*> = second as i6.U_2<*>
        val client = messageListener.c as M0.n_2
        val sender = client.g
        val pendingRequests = client.f
        val statusLinePattern = M0.A_2.b
        // A start line that matches the status-line pattern marks a reply to one of our requests;
        // anything else is treated as a request from the server and handled in the else branch.
        if (statusLinePattern.matcher(lines[0] as CharSequence).matches()) {
            val matcher = statusLinePattern.matcher(lines[0] as CharSequence)
            v0.b_2.f(matcher.matches())
            val statusCode = matcher.group(1)!!.toInt()
            // The first empty line splits headers from body. For example, lines ["RTSP/1.0 200
            // OK", "CSeq: 3", "", "v=0"] give emptyLineIndex 2, header lines ["CSeq: 3"] and body
            // lines ["v=0"]. The check requires at least one line before the blank line.
            val emptyLineIndex = lines.indexOf("")
            v0.b_2.f(emptyLineIndex > 0)
            val headerLines = lines.subList(1, emptyLineIndex)
            val headersBuilder = Y7.b_2(5)
            headersBuilder.f(headerLines)
            val headers = M0.o_2(headersBuilder)
            val body = T8.a_2(M0.A_2.h).b(lines.subList(emptyLineIndex + 1, lines.size))
            // CSeq is required: a missing header fails on !!, and a non-numeric one throws
            // NumberFormatException.
            val cSeq = headers.b("CSeq")!!.toInt()
            val listener = client.a
            // A reply is matched to its request by CSeq. If no pending request has that CSeq, the
            // reply is dropped without any action.
            val request = pendingRequests.get(cSeq) as M0.B_2?
            if (request != null) {
                // The request is removed before the status is handled, so a second reply with the
                // same CSeq finds nothing and is ignored.
                pendingRequests.remove(cSeq)
                val method = request.b
                val noHeaders = z0_2.g
                try {
                    // Non-200 statuses are checked in this order: 401, then 461, then 301 or 302.
                    // Any other status becomes an error passed to M0.n_2.c, using the method name
                    // and status code as its text.
                    if (statusCode != 200) {
                        if (statusCode != 401) {
                            if (statusCode != 461) {
                                if (statusCode != 301 && statusCode != 302) {
                                    M0.n_2.c(client, D0.a_2(M0.A_2.h(method) + " " + statusCode))
                                    return
                                }
                                // For a redirect, o is set to 0 unless it is -1, in which case it
                                // stays -1.
                                if (client.o != -1) {
                                    client.o = 0
                                }
                                // A redirect without a Location header is reported to the listener
                                // and goes no further.
                                val location = headers.b("Location")
                                if (location == null) {
                                    listener.D("Redirection without new location.", null)
                                    return
                                }
                                // h and j are replaced with values derived from the new URI, and a
                                // method 2 request is then sent to the new address using the
                                // current session k.
                                val uri = Uri.parse(location)
                                client.h = M0.A_2.f(uri)
                                client.j = M0.A_2.d(uri)
                                sender.z(sender.r(2, client.k, noHeaders, client.h))
                                return
                            }
                            val message = M0.A_2.h(method) + " " + statusCode
                            // The Transport header is read from the pending request's own headers,
                            // not from the reply.
                            val transport = headers.let { request.c.b("Transport")!! }
                            // A 461 reply to method 10 whose Transport value has no "TCP" produces
                            // M0.u_2. Every other 461 produces D0.a_2.
                            M0.n_2.c(
                                client,
                                if (method == 10 && !transport.contains("TCP")) M0.u_2(message) else D0.a_2(message)
                            )
                            return
                        }
                        // A 401 is retried only once. After the retry q is true, so a second 401
                        // falls through to the error at the end of this block. A 401 is also
                        // treated as an error when j is null.
                        if (client.j != null && !client.q) {
                            val authHeaders = headers.a.d(M0.o_2.a("WWW-Authenticate"))
                            if (authHeaders.isEmpty()) {
                                throw s0.I_2.b("Missing WWW-Authenticate header in a 401 response.", null)
                            }
                            // Take the first authentication header with the preferred scheme, else the last one.
                            for (index in 0 until authHeaders.size) {
                                val authentication = M0.A_2.e(authHeaders[index] as String)
                                client.n = authentication
                                if (authentication.a == 2) {
                                    break
                                }
                            }
                            // Once n is set from the chosen header, sender.y() is called and the
                            // method returns, leaving the result to the next reply.
                            sender.y()
                            client.q = true
                            return
                        }
                        M0.n_2.c(client, D0.a_2(M0.A_2.h(method) + " " + statusCode))
                        return
                    }
                    // On status 200 the action depends on the request's method number. Methods 1,
                    // 3, 7, 8, 9, 11 and 12 need nothing further, and any number not listed throws
                    // IllegalStateException.
                    when (method) {
                        1, 3, 7, 8, 9, 11, 12 -> return
                        2 -> {
                            messageListener.K(g1_2(4, headers, M0.G_2.a(body)))
                            return
                        }
                        4 -> {
                            // The Public header is parsed into method numbers. An empty list
                            // counts as no restriction, so only a non-empty list without 2 stops
                            // the follow-up request.
                            val publicMethods = i6.U_2.m(M0.A_2.b(headers.b("Public")))
                            // If m is already set, this reply causes no follow-up request.
                            if (client.m != null) {
                                return
                            }
                            if (!publicMethods.isEmpty() && !publicMethods.contains(2)) {
                                listener.D("DESCRIBE not supported.", null)
                                return
                            }
                            sender.z(sender.r(2, client.k, noHeaders, client.h))
                            return
                        }
                        5 -> {
                            messageListener.L()
                            return
                        }
                        6 -> {
                            // Without a Range header the default M0.C_2.c is used. An unreadable
                            // RTP-Info header is treated like a missing one, giving an empty list
                            // instead of failing the reply.
                            val rangeHeader = headers.b("Range")
                            val timing = if (rangeHeader == null) M0.C_2.c else M0.C_2.a(rangeHeader)
                            val trackTimings = try {
                                val rtpInfo = headers.b("RTP-Info")
                                if (rtpInfo == null) {
                                    i6.u0_2.e
                                } else {
                                    M0.D_2.a(client.h, rtpInfo)
                                }
                            } catch (e: s0.I_2) {
                                i6.u0_2.e
                            }
                            val trackTimingList = i6.U_2.m(trackTimings)
                            val state = client.o
                            // This reply is accepted only when o is 1 or 2. o then becomes 2.
                            v0.b_2.m(state == 1 || state == 2)
                            client.o = 2
                            if (client.m == null) {
                                // The repeating task is created once, with a period of half of l;
                                // for example, l = 60000 gives 30000. Its c flag stops it from
                                // being posted twice.
                                val keepAliveIntervalMs = client.l / 2L
                                val keepAlive = M0.m_2(client, keepAliveIntervalMs)
                                client.m = keepAlive
                                if (!keepAlive.c) {
                                    keepAlive.c = true
                                    keepAlive.a.postDelayed(keepAlive, keepAliveIntervalMs)
                                }
                            }
                            // s is set back to the sentinel -9223372036854775807 before the timing
                            // is passed to client.b.
                            client.s = -9223372036854775807L
                            client.b.C(v0.w_2.M(timing.a), trackTimingList)
                            return
                        }
                        10 -> {
                            // A method 10 reply must carry both Session and Transport headers. If
                            // either is missing, the throw is caught below and turned into an
                            // error passed to M0.n_2.c.
                            val sessionHeader = headers.b("Session")
                            val transportHeader = headers.b("Transport")
                            if (sessionHeader == null || transportHeader == null) {
                                throw s0.I_2.b("Missing mandatory session or transport header", null)
                            }
                            val session = M0.A_2.c(sessionHeader)
                            // o must not be -1 here; it becomes 1, and k and l are taken from the
                            // parsed Session header before client.h() is called.
                            v0.b_2.m(client.o != -1)
                            client.o = 1
                            client.k = session.c as String
                            client.l = session.b
                            client.h()
                            return
                        }
                        else -> throw IllegalStateException()
                    }
                } catch (e: s0.I_2) {
                    // Header or parse failures (s0.I_2) and IllegalArgumentException both end up
                    // in M0.n_2.c instead of escaping run().
                    M0.n_2.c(client, D0.a_2(e))
                } catch (e: IllegalArgumentException) {
                    M0.n_2.c(client, D0.a_2(e))
                }
            }
        } else {
            // The request line is parsed and asserted like a status line. Only its CSeq header is
            // used to build the reply.
            val matcher = M0.A_2.a.matcher(lines[0] as CharSequence)
            v0.b_2.f(matcher.matches())
            M0.A_2.a(matcher.group(1)!!)
            Uri.parse(matcher.group(2)!!)
            val emptyLineIndex = lines.indexOf("")
            v0.b_2.f(emptyLineIndex > 0)
            val headerLines = lines.subList(1, emptyLineIndex)
            val headersBuilder = Y7.b_2(5)
            headersBuilder.f(headerLines)
            val headers = M0.o_2(headersBuilder)
            T8.a_2(M0.A_2.h).b(lines.subList(emptyLineIndex + 1, lines.size))
            val cSeq = headers.b("CSeq")!!.toInt()
            val owner = sender.d as M0.n_2
            // Every request from the server gets a 405 reply carrying its own CSeq, built from
            // owner.c and owner.k.
            val responseHeadersBuilder = Y7.b_2(owner.c, owner.k, cSeq)
            // Requests from the server are answered with "Method Not Allowed".
            val response = a9.o_2(M0.o_2(responseHeadersBuilder), 405, 10, "")
            val responseHeaders = response.c as M0.o_2
            val status = response.b
            // The reply must carry CSeq; the assertion fails if the builder left it out.
            v0.b_2.f(responseHeaders.b("CSeq") != null)
            val responseLines = i6.Q_2(4)
            // The reason phrase comes from a fixed table of status codes. A code not in the table
            // throws IllegalArgumentException.
            val reason = when (status) {
                200 -> "OK"
                461 -> "Unsupported Transport"
                500 -> "Internal Server Error"
                505 -> "RTSP Version Not Supported"
                301 -> "Move Permanently"
                302 -> "Move Temporarily"
                400 -> "Bad Request"
                401 -> "Unauthorized"
                404 -> "Not Found"
                405 -> "Method Not Allowed"
                454 -> "Session Not Found"
                455 -> "Method Not Valid In This State"
                456 -> "Header Field Not Valid"
                457 -> "Invalid Range"
                else -> throw IllegalArgumentException()
            }
            responseLines.a("RTSP/1.0 " + status + " " + reason)
            val headerMap = responseHeaders.a
            // Each value of a repeated header is written as its own "name: value" line. Locale.US
            // keeps the formatting independent of the device locale.
            val iterator = headerMap.d.keySet().j_4()
            while (iterator.hasNext()) {
                val name = iterator.next() as String
                val values = headerMap.d(name)
                for (index in 0 until values.size) {
                    responseLines.a(String.format(Locale.US, "%s: %s", name, values[index]))
                }
            }
            // The blank line ends the headers, and the body follows it as the final line before
            // the whole reply is sent through owner.i.
            responseLines.a("")
            responseLines.a(response.d as String)
            owner.i.h(responseLines.g())
            // sender.b is raised to at least cSeq + 1. For example, an incoming CSeq of 7 with b
            // at 5 sets b to 8; if b is already higher, it stays unchanged.
            sender.b = Math.max(sender.b, cSeq + 1)
        }
    }

    @Suppress("UNCHECKED_CAST")
    override fun run() {
        // Each branch returns after its single action. The casts of first and second define what
        // the caller must pass for that id.
        when (taskId) {
            0 -> {
                val owner = first as L_2
                val source = second as P_2
                // E counts outstanding updates, and source.b of them are settled here. Nothing is
                // applied until the count reaches zero, while F and G carry any discontinuity flag
                // across the updates that arrive before then.
                owner.E -= source.b
                val pendingCount = owner.E
                if (source.d) {
                    owner.F = source.e
                    owner.G = true
                }
                if (pendingCount == 0) {
                    val playbackInfo = source.f as l0_2
                    val timeline = playbackInfo.a
                    // When the current timeline is non-empty and the incoming one is empty, r0 and
                    // s0_3 are reset to -1 and 0.
                    if (!owner.q0.a.p() && timeline.p()) {
                        owner.r0 = -1
                        owner.s0_3 = 0L
                    }
                    if (!timeline.p()) {
                        val newTimelines = (timeline as q0_2).h.asList()
                        // The incoming timeline must hold exactly one entry per element of
                        // owner.p, and each element receives the entry at the same index.
                        v0.b_2.m(newTimelines.size == owner.p.size)
                        for (index in newTimelines.indices) {
                            (owner.p[index] as K_2).b = newTimelines[index] as s0.V_2
                        }
                    }
                    // A discontinuity is reported only when G was set and the period b or position
                    // d differs from what q0 holds. For a non-empty timeline whose b.b() is false,
                    // the reported position is d plus the period's e offset; otherwise it is d.
                    var discontinuity = true
                    var positionUs = -9223372036854775807L
                    if (owner.G) {
                        if (playbackInfo.b == owner.q0.b && playbackInfo.d == owner.q0.s) {
                            discontinuity = false
                        }
                        if (discontinuity) {
                            positionUs = if (!timeline.p() && !playbackInfo.b.b()) {
                                val period = owner.o
                                timeline.g(playbackInfo.b.a, period)
                                playbackInfo.d + period.e
                            } else {
                                playbackInfo.d
                            }
                        }
                    } else {
                        discontinuity = false
                    }
                    // G is cleared before b0 is called, so the next batch starts without a pending
                    // discontinuity.
                    owner.G = false
                    owner.b0(playbackInfo, 1, discontinuity, owner.F, positionUs, -1)
                }
                return
            }

            1 -> {
                val owner = first as com.xiaomi.push.service.j0_2
                synchronized(second as g_2) {}
                val cGroupDisksIoWeight = owner.c as I_2
                val collector = cGroupDisksIoWeight.a.s
                // Passes 1013 and p_2(23) to collector.J, together with the result of collector.F.
                collector.J(collector.F(collector.d.e as Q0.z_2), 1013, p_2(23))
                return
            }

            2 -> {
                val owner = first as V7.b_2
                val result = second as C0.O_2
                val isAudioCurve = (owner.b as C0.Q_2).T0
                // The post happens only if the handler is present; with a null handler the result
                // is dropped.
                val isVideoBlock = isAudioCurve.b as Handler?
                if (isVideoBlock != null) {
                    isVideoBlock.post(C0.o_2(isAudioCurve, result, 2))
                }
                return
            }

            3 -> {
                val callback = first as C9.x_2
                val result = second as G9.a_2
                // Passes only the b field of the result to callback.success.
                callback.success(result.b)
                return
            }

            4 -> {
                val togglePreviewSource = first as C9.c_2
                val previewSize = second as M9.a_2
                // Gathers the preview size, the exposure-lock and auto-focus feature values, and
                // whether the camera reports any metering regions, then posts them all together on
                // the messenger's handler thread.
                val cGroupCpuShares = togglePreviewSource.b
                val messenger = cGroupCpuShares.h
                val previewWidth: Int? = previewSize.c.width
                val previewHeight: Int? = previewSize.c.height
                val evAreaHeight =
                    ((cGroupCpuShares.a.b as HashMap<String, Any?>)["EXPOSURE_LOCK"] as F9.a_2).b
                val result =
                    ((cGroupCpuShares.a.b as HashMap<String, Any?>)["AUTO_FOCUS"] as E9.a_2).b
                val destY = (cGroupCpuShares.a.v().a.a as CameraCharacteristics)
                    .get(CameraCharacteristics.CONTROL_MAX_REGIONS_AE)
                // A null or zero value from CONTROL_MAX_REGIONS_AE or CONTROL_MAX_REGIONS_AF means
                // the camera has no regions, giving false.
                val cameraConstraints = destY != null && destY > 0
                val mutate = (cGroupCpuShares.a.w().a.a as CameraCharacteristics)
                    .get(CameraCharacteristics.CONTROL_MAX_REGIONS_AF)
                val canSwitchFocusModeBase = mutate != null && mutate > 0
                (messenger.b as Handler).post(
                    C9.o_2(
                        messenger, previewWidth, previewHeight,
                        cameraConstraints, canSwitchFocusModeBase, evAreaHeight, result
                    )
                )
                return
            }

            5 -> {
                val filterSet = first as C9.Q_2
                val names = second
                // Forwards second unchanged, whatever its type.
                filterSet.success(names)
                return
            }

            6 -> {
                val ruleGroups = first as B5.l_2
                val match = second as String
                val dirCopy = ruleGroups.d as v0_2
                val rules = f8.a_2(1)
                // The channel name is a fixed prefix followed by dirCopy.c, so each dirCopy gets
                // its own channel.
                val time = "dev.flutter.pigeon.camera_android.CameraEventApi.error" + (dirCopy.c as String)
                val filename = dirCopy.b as x9.f_2
                val last = C9.D_2.d
                val uri = a9.g_2(filename, time, last, null, 13)
                // The message is sent as a one-element list holding match, together with a C9.A_2
                // reply handler built from the channel name and rules.
                val fileUri = Collections.singletonList(match)
                uri.L(ArrayList(fileUri), C9.A_2(0, time, rules))
                return
            }

            7 -> {
                val delegate = first as I1.a0_2
                // The Typeface may be null and is passed on to x unchanged.
                val data = second as Typeface?
                delegate.x(data)
                return
            }

            8 -> {
                val pair = first as F8.g_2
                val thisObjB = second as F8.f_2
                // thisObjB.b runs first, and thisObjB is stored in pair.f before pair.e runs, so
                // pair.e sees the new value.
                thisObjB.b.run()
                pair.f = thisObjB
                pair.e.run()
                return
            }

            9 -> {
                val candidateList = first as F8.i_2
                val newEntry = second as F8.g_2
                synchronized(candidateList) {
                    // The snapshot of e is taken before newEntry is added, so the loop below calls
                    // g only on entries that were already in e, after newEntry itself.
                    val outdatedEntries = HashSet(candidateList.e as HashSet<Any?>)
                    (candidateList.f as HashSet<Any?>).remove(newEntry)
                    (candidateList.e as HashSet<Any?>).add(newEntry)
                    // The entry's key is removed from g only when f has no handle or its handle's
                    // j() is false, and only if f.a() is not null.
                    val handle = newEntry.f?.a
                    if (handle == null || !(handle.b as F8.e_2).j()) {
                        val queuedCandidate = newEntry.f
                        if (queuedCandidate?.a() != null) {
                            val interruptingEvictionCandidates = candidateList.g as HashMap<Any?, Any?>
                            val interruptingCandidate = newEntry.f
                            interruptingEvictionCandidates.remove(interruptingCandidate?.a())
                        }
                    }
                    candidateList.g(newEntry)
                    for (candidate in outdatedEntries) {
                        candidateList.g(candidate as F8.g_2)
                    }
                }
                return
            }

            10 -> {
                val thatOwner = first as G0.r_2
                val thatState = second as G0.k
                val renderer = thatOwner.c
                // Looks up the H0.b_2 registered under this state's m and calls c(true) on it.
                val playerId = thatState.m
                ((renderer.b as G0.l_2).b.d.get(playerId) as H0.b_2).c(true)
                return
            }

            11 -> {
                val p = first as H0.b_2
                val data = second as Uri?
                p.i = false
                // i is cleared before d runs, so d sees it as false.
                p.d(data)
                return
            }

            12 -> {
                val flutterEngine = first as d3.a_2
                // The result may be null. It is wrapped with the engine in v_2 and handed to e
                // with -1.
                val result = second as I1.b0_2?
                (flutterEngine.b as v0.n_2).e(-1, v_2(flutterEngine, result))
                return
            }

            13 -> {
                val compositionOptions = first as I1.i0_2
                val previewTextures = second as i6.Q_2
                val imageTextures = compositionOptions.e
                // The built list is stored in the exporter's progress state and o is cleared
                // before s is checked.
                val builtList = previewTextures.g()
                val exporter = imageTextures.b as I1.c0_2
                val progressState = exporter.n
                (progressState.b as i6.Q_2).d(builtList)
                exporter.o = null
                val videoSegmentTargetName = exporter.s
                // s selects the step. With value 1, s moves to 2 and the sequences are rebuilt
                // below. Values 4 and 6 (6 also sets progressState.a to 1) end in I1.c0_2.a.
                if (videoSegmentTargetName != 1) {
                    if (videoSegmentTargetName == 2) {
                        exporter.p = null
                        exporter.s = 3
                        throw NullPointerException()
                    }
                    if (videoSegmentTargetName == 3) {
                        exporter.s = 4
                        throw NullPointerException()
                    }
                    if (videoSegmentTargetName != 5) {
                        if (videoSegmentTargetName == 6) {
                            progressState.a = 1
                            I1.c0_2.a(exporter)
                        } else {
                            I1.c0_2.a(exporter)
                        }
                        return
                    }
                    exporter.s = 6
                    val videoTextures = exporter.q
                    (videoTextures.a[0] as I1.w_2).a[0] as I1.v_2
                    throw NullPointerException()
                }
                exporter.s = 2
                val renderContext = exporter.q
                val videoFrameTimeArea = renderContext.b()
                val importedAreas = renderContext.a
                val uriList = ArrayList<I1.w_2>()
                // Each sequence is copied item by item into new I1.v_2 objects with b set to true.
                // Only the first item of each sequence also gets its d and a fields recomputed.
                for (areasIndex in 0 until importedAreas.size) {
                    val areas = (importedAreas[areasIndex] as I1.w_2).a
                    val areaList = ArrayList<I1.v_2>()
                    for (videoArea in 0 until areas.size) {
                        val area = areas[videoArea] as I1.v_2
                        val byID = area.a()
                        val videoItemSourceArea = area.a
                        if (videoArea == 0) {
                            // The first item of each sequence gets its clipping start shifted by a zero offset.
                            val durationUs = videoItemSourceArea.e.a()
                            val duration = videoItemSourceArea.e.a
                            val startMs = v0.w_2.M(v0.w_2.Y(0L) + duration)
                            v0.b_2.f(startMs >= 0L)
                            durationUs.a = startMs
                            val videoItemTargetArea = s0.v_2(durationUs)
                            val id = videoItemSourceArea.a()
                            id.d = videoItemTargetArea.a()
                            byID.a = id.a()
                        }
                        byID.b = true
                        areaList.add(I1.v_2(byID.a, byID.b, byID.c, byID.d, byID.e, byID.f))
                    }
                    uriList.add(I1.w_2(0, areaList))
                }
                // An empty composition fails here with the given message, before anything is
                // stored in videoFrameTimeArea.
                v0.b_2.g(!uriList.isEmpty(), "The composition must contain at least one EditedMediaItemSequence.")
                videoFrameTimeArea.a = i6.U_2.m(uriList)
                videoFrameTimeArea.a()
                val source = exporter.p
                // p.q must be 1 at this point, and is moved to 2.
                v0.b_2.m(source.q == 1)
                source.q = 2
                throw NullPointerException()
            }

            14 -> {
                val jMatImage = first as J4.c_2
                val applicationContext = second as Context
                // Arguments arrive as a positional list. Indexes 0 to 8 are bytes, width, height,
                // quality, rotation, auto-correct flag, format, keep-EXIF flag and sample size.
                val map = jMatImage.e.b as List<*>
                val byteArray = map[0] as ByteArray
                val width = map[1] as Int
                val height = map[2] as Int
                val quality = map[3] as Int
                val rotate = map[4] as Int
                val autoCorrectionAngle = map[5] as Boolean
                val format = map[6] as Int
                val keepExif = map[7] as Boolean
                val inSampleSize = map[8] as Int
                var exifRotation = 0
                // The EXIF rotation is read only when auto-correction is requested. An unreadable
                // header leaves it at 0.
                if (autoCorrectionAngle) {
                    try {
                        exifRotation = j0.h_2(ByteArrayInputStream(byteArray)).o()
                    } catch (ignored: Exception) {
                    }
                }
                val targetWidth: Int
                val targetHeight: Int
                // A 90 or 270 degree EXIF rotation swaps the target sides; a requested 1080 x 1920
                // becomes 1920 x 1080.
                if (exifRotation != 90 && exifRotation != 270) {
                    targetWidth = width
                    targetHeight = height
                } else {
                    targetWidth = height
                    targetHeight = width
                }
                // The format number selects a converter. An unknown format produces a null result
                // instead of an exception.
                val conv = M4.a_2.a.get(format) as N4.a_2?
                if (conv == null) {
                    a.a_2.k("No support format.")
                    jMatImage.a(null)
                } else {
                    // The total angle adds the caller's rotation to the EXIF one; for example, 90
                    // plus an EXIF 90 gives 180.
                    val angle = rotate + exifRotation
                    val bos = ByteArrayOutputStream()
                    try {
                        conv.a(
                            applicationContext,
                            byteArray,
                            bos,
                            targetWidth,
                            targetHeight,
                            quality,
                            angle,
                            keepExif,
                            inSampleSize
                        )
                        jMatImage.a(bos.toByteArray())
                    } catch (e: Exception) {
                        // Any converter failure produces a null result, and the stack trace is
                        // printed only when I4.a_2.c is set.
                        if (I4.a_2.c) e.printStackTrace()
                        jMatImage.a(null)
                    } finally {
                        // The stream is closed in finally on both the success and failure paths.
                        bos.close()
                    }
                }
                return
            }

            15 -> {
                val wrapperInstance = first as x9.q_2?
                val message = second
                // A null wrapper drops the message.
                wrapperInstance?.success(message)
                return
            }

            16 -> {
                val receiver = first as ResultForwarder
                val args = second
                // The arguments are wrapped in fa.g_2 before being passed to the callback.
                receiver.callback.invoke(fa.g_2(args))
                return
            }

            17 -> {
                val manager = first as HandoffController
                val handoffId = second as String
                val pendingHandoff = manager.pendingHandoff
                // The timeout cancels only if the same handoff is still pending and has not been
                // presented. A later handoff or one already shown is left alone.
                if (pendingHandoff != null && (pendingHandoff.handoffId as String?) == handoffId && !pendingHandoff.presented) {
                    AppLog.error(manager.tag, "handoff timeout handoffId=$handoffId")
                    manager.cancelHandoff(handoffId, "prepare_timeout")
                }
                return
            }

            18 -> {
                val cache = first as ImageCache
                val mainHandler = cache.mainHandler
                val inFlightUrl = second as String
                val imageDir = cache.bordersDir
                val inFlight = cache.pendingIds
                // The cache file name is the MD5 hex of the URL plus its extension, so every URL
                // maps to one fixed file in bordersDir.
                val safeImageKey = n.E_2.h(ImageCache.md5Hex(inFlightUrl), ImageCache.getFileExtension(inFlightUrl))
                val imageFile = File(imageDir, safeImageKey)
                // Writing into a ".tmp" sibling means the final name appears only after a complete
                // download, through the rename.
                val tempFileName = n.E_2.h(imageFile.name, ".tmp")
                val outputFile = File(imageDir, tempFileName)
                // Download into a temporary file and move it into place once complete.
                val success = runCatching {
                    val connection = URL(inFlightUrl).openConnection() as HttpURLConnection
                    // Both the connect and read timeouts are 15000 ms.
                    connection.connectTimeout = 15000
                    connection.readTimeout = 15000
                    connection.inputStream.use { input ->
                        FileOutputStream(outputFile).use { output ->
                            a.a_2.g(input, output)
                        }
                    }
                    // The rename result is the success value. A failed rename and any exception
                    // thrown above both count as failure.
                    outputFile.renameTo(imageFile)
                }.getOrDefault(false)
                // Both outcomes remove the URL from pendingIds and post a CacheCallback, 0 for
                // success and 1 for failure. Failure also deletes the partial file and records the
                // URL in failedIds.
                if (success) {
                    cache.fileCache.put(inFlightUrl, imageFile)
                    inFlight.remove(inFlightUrl)
                    mainHandler.post(MainThreadTask(CacheCallback(cache, 0), 0))
                } else {
                    outputFile.delete()
                    cache.failedIds.add(inFlightUrl)
                    inFlight.remove(inFlightUrl)
                    mainHandler.post(MainThreadTask(CacheCallback(cache, 1), 0))
                }
                return
            }

            19 -> {
                val page = first as CameraPage
                val bytes = second as ByteArray
                // savePhoto returns null when saving did not complete, and that case is only
                // logged.
                val savedFile = page.navState.savePhoto(bytes)
                if (savedFile == null) {
                    AppLog.error(
                        "XtAiCameraPage",
                        "borderless photo save incomplete"
                    )
                } else {
                    // The saved file is handed to FileTask on the shared executor, off this
                    // thread.
                    CameraPage.sharedExecutor.execute(FileTask(page, savedFile))
                }
                return
            }

            20 -> {
                handleRtspResponse()
                return
            }

            21 -> {
                val shortInstance = first as FrameRenderer
                // Resetting frameCallbackTime to 0 with each new callback means the new callback
                // starts with no recorded time.
                shortInstance.frameCallback = second as ((Any?, Any?) -> Unit)?
                shortInstance.frameCallbackTime = 0L
                return
            }

            22 -> {
                val mainEnvironment = first as FrameRenderer
                // refresh(false) is called only when the renderer is active. Otherwise the new
                // listener is only stored.
                mainEnvironment.renderListener = second as RenderListener?
                if (mainEnvironment.active) {
                    mainEnvironment.refresh(false)
                }
                return
            }

            23 -> {
                val shortInstance = first as RendererSwitcher
                val newRendererRef = second as Ref.ObjectRef<*>
                val oldInstance = shortInstance.renderer
                // A missing renderer reference throws the same exception as an unset lateinit
                // property.
                val newRenderer = newRendererRef.element
                    ?: throw UninitializedPropertyAccessException("lateinit property newRenderer has not been initialized")
                // The texture view is made fully opaque only if the switcher still holds this same
                // renderer and has not been released, so a renderer replaced in the meantime does
                // not reveal the view.
                if (oldInstance === (newRenderer as CameraRenderer) && !shortInstance.released) {
                    shortInstance.textureView.setAlpha(1.0f)
                }
                return
            }

            24 -> {
                val cacheFile = first as File
                val chatAdapter = second as ThumbnailCell
                val options = BitmapFactory.Options()
                // The first decode reads only the image dimensions, so no pixels are allocated
                // while the sample size is chosen.
                options.inJustDecodeBounds = true
                BitmapFactory.decodeFile(cacheFile.absolutePath, options)
                // Largest power-of-two sample size that keeps both sides at 256 px or more.
                var largeScaleFactor = 1
                // With a 1200 x 900 image, factor 2 gives 600 x 450, both at least 256. Factor 4
                // would give 300 x 225, so the loop stops at 2.
                while (options.outWidth / (largeScaleFactor * 2) >= 256 && options.outHeight / (largeScaleFactor * 2) >= 256) {
                    largeScaleFactor *= 2
                }
                val smallBitmap = BitmapFactory.decodeFile(
                    cacheFile.absolutePath,
                    BitmapFactory.Options().apply {
                        inSampleSize = largeScaleFactor
                    })
                // The bitmap is posted to the cell's image view only when decoding succeeded; an
                // unreadable file is skipped silently.
                if (smallBitmap != null) {
                    chatAdapter.image.post(
                        b0_2(
                            chatAdapter,
                            cacheFile,
                            smallBitmap,
                            13
                        )
                    )
                }
                return
            }

            25 -> {
                val quoteCardSelectorRow = first as QuoteCardSelectorRow
                val selectedView = second as QuoteCardItemView
                val scroll = quoteCardSelectorRow.scrollView
                // The row scrolls so the selected item sits 16 dp from the left edge. A negative
                // target, as for items near the start, is clamped to 0.
                val scrollToX = selectedView.left - DensityUtil.dpToPx(quoteCardSelectorRow, 16.0f)
                val clampedX = if (scrollToX < 0) 0 else scrollToX
                scroll.scrollTo(clampedX, 0)
                return
            }

            26 -> {
                val hiddenRow = first as FilterSelectorRow
                val animate = second as FilterItemView
                val scrollSpringAnimation = hiddenRow.scrollView
                val calculatedScrollTargetX = animate.left - DensityUtil.dpToPx(hiddenRow, 16.0f)
                val mappedScrollX = if (calculatedScrollTargetX < 0) 0 else calculatedScrollTargetX
                scrollSpringAnimation.scrollTo(mappedScrollX, 0)
                // Highlights are refreshed after the scroll, unlike the quote card row.
                hiddenRow.refreshHighlights()
                return
            }

            27 -> {
                val removedBadge = first as OverlayView
                val onRemoved = second as (() -> Unit)?
                val container = removedBadge.parent
                (container as? ViewGroup)?.removeView(removedBadge)
                // The callback runs even when the view had no ViewGroup parent to remove it from.
                onRemoved?.invoke()
                return
            }

            28 -> {
                val textColor = first as File
                val bindIcon = second as PreviewCell
                // The file is decoded at full size, with no sampling. A failed decode posts
                // nothing.
                val favoriteIcon = BitmapFactory.decodeFile(textColor.absolutePath)
                if (favoriteIcon != null) {
                    bindIcon.image.post(b0_2(bindIcon, textColor, favoriteIcon, 14))
                }
                return
            }

            else -> {
                // Sends the value to the pending result, if there is one, and clears the
                // reference, so a later call sends nothing.
                val responseDrawableUrl = first as PendingResultHolder
                val padding = second
                responseDrawableUrl.pendingResult?.success(padding)
                responseDrawableUrl.pendingResult = null
            }
        }
    }
}

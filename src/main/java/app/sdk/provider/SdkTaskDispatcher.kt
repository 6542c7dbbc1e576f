/*
 * Runs one of many small, unrelated tasks, chosen by the integer kind fixed at construction. Each
 * interface entry point (a with a Context, c, onCompleted with a flag, f with a scope) switches on
 * kind, forwards to one private helper, and has a fallback helper for any kind it does not list. b
 * and e ignore kind. The Context helpers read package, application and settings data and turn most
 * failures into null. The onCompleted helpers act only when the flag is true, and most are guarded
 * by CrashGuard: a feature it already tracks is skipped, and a new failure is reported against
 * that feature.
 */
package app.sdk.provider

import android.app.ActivityManager
import android.content.Context
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.os.SystemClock
import android.provider.Settings
import app.anr.TaskRunnable
import app.config.ConfigParser
import app.config.ConfigResponse
import app.config.ContextProvider
import app.config.RemoteConfigLoader
import app.config.SdkLogger
import app.connection.ConnectionFeature
import app.crash.CrashGuard
import app.flags.ApiFeatureFlags
import app.flags.CacheFlags
import app.flags.EventFeatureFlags
import app.flags.ProfilingFlags
import app.flags.ThreadFlags
import app.frame.FrameFeature
import app.mcs.McsSupport
import app.replay.ReplayFeature
import app.session.SessionFeature
import app.tasks.PackageFlags
import io.sentry.DataCategory
import io.sentry.J0_2
import io.sentry.K0_2
import io.sentry.M_2
import io.sentry.R0_2
import io.sentry.b0_2
import io.sentry.clientreport.ClientReportKeys
import io.sentry.clientreport.DiscardReason
import io.sentry.protocol.t_2
import io.sentry.transport.f_2
import sampling.buffers.AnrFeature
import java.util.Collections
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicLong
import org.json.JSONException

/**
 * One instance implements several callback interfaces at once. The kind passed in decides which
 * branch each callback takes, so the same kind value can mean different tasks in a, c, onCompleted
 * and f.
 */
class SdkTaskDispatcher(childTokenStart: Int) : ContextProvider, K0_2, b0_2<Any?>, io.sentry.util.b_2<Any?>, f_2 {
    // Selects which of the bundled tasks this instance performs.
    @JvmField
    val kind: Int

    init {
        this.kind = childTokenStart
    }

    /**
     * Kinds 9 and 11 through 14 have their own loaders. Every other kind reads application info
     * through loadContextInfo.
     */
    override fun a(context: Context): Any? {
        return when (kind) {
            9 -> loadDeviceName(context)
            11 -> loadPackageInfoWithFlags(context)
            12 -> loadPackageInfo(context)
            13 -> loadApplicationLabel(context)
            14 -> loadApplicationInfoWithFlags(context)
            else -> loadContextInfo(context)
        }
    }

    /**
     * Returns null for every kind.
     */
    override fun b(): Any? {
        return null
    }

    /**
     * Kind 5 builds a new R0_2 and kind 10 reports foreground state. Any kind other than 5, 6 and
     * 10 returns a fresh lost-event counter map.
     */
    override fun c(): Any? {
        return when (kind) {
            5 -> createInstance()
            6 -> io.sentry.metrics.b_2()
            10 -> isInForeground()
            else -> createLostEventCounts()
        }
    }

    /**
     * Kinds 0 to 2 and 19 to 28 each map to their own helper. Any other kind runs the thread-flag
     * helper run. Every helper does nothing when enabled is false.
     */
    override fun onCompleted(enabled: Boolean) {
        when (kind) {
            0 -> getDefault(enabled)
            1 -> getUptimeMillis(enabled)
            2 -> createInstance(enabled)
            19 -> getCapacity(enabled)
            20 -> configure(enabled)
            21 -> isEnabled(enabled)
            22 -> getEnabled(enabled)
            23 -> Set_enabled(enabled)
            24 -> getDelay(enabled)
            25 -> isInvalidDownward(enabled)
            26 -> resetState(enabled)
            27 -> addCacheEntry(enabled)
            28 -> setEnabled(enabled)
            else -> run(enabled)
        }
    }

    /**
     * Returns uptime since boot for every kind; SystemClock.uptimeMillis does not count time spent
     * in deep sleep.
     */
    override fun e(): Long {
        return SystemClock.uptimeMillis()
    }

    /**
     * Every branch casts the scope to J0_2, so a scope of another type throws ClassCastException.
     * Kind 3 nulls three fields and empties several collections, calling a() and b() between the
     * clears.
     */
    override fun f(scope: M_2) {
        when (kind) {
            3 -> {
                val target = scope as J0_2
                target.b = null
                target.d = null
                target.c = null
                target.e.clear()
                target.a()
                target.g.clear()
                target.h.clear()
                target.i.clear()
                target.b()
                target.p.clear()
            }
            16 -> (scope as J0_2).c(t_2.b)
            else -> (scope as J0_2).e(io.sentry.cache.a_2(scope, 3))
        }
    }

    /**
     * Any failure, including a null context whose !! throws inside the try or an unknown package,
     * returns null instead of propagating.
     */
    private fun loadPackageInfoWithFlags(context: Context?): PackageInfo? {
        return try {
            val PackageManager = context!!.getPackageManager()
            PackageManager.getPackageInfo(context.getPackageName(), PackageFlags.signatureFlags())
        } catch (t: Throwable) {
            null
        }
    }

    private fun loadDeviceName(context: Context?): String? {
        // The !! sits outside any try, so a null context throws here. When the global setting is
        // absent, Settings.Global.getString returns null.
        return Settings.Global.getString(context!!.getContentResolver(), "device_name")
    }

    private fun loadPackageInfo(context: Context?): PackageInfo? {
        return try {
            val PackageManager = context!!.getPackageManager()
            PackageManager.getPackageInfo(context.getPackageName(), 0)
        } catch (t: Throwable) {
            null
        }
    }

    private fun loadApplicationLabel(context: Context?): String? {
        return try {
            val appInfo: ApplicationInfo = context!!.getApplicationInfo()
            val labelRes: Int = appInfo.labelRes
            // A labelRes of 0 means no string resource is set. The code then prefers
            // nonLocalizedLabel and falls back to PackageManager.getApplicationLabel. A nonzero
            // labelRes is resolved through the context's resources.
            if (labelRes == 0) {
                val nonLocalized: CharSequence? = appInfo.nonLocalizedLabel
                if (nonLocalized != null) nonLocalized.toString() else context.getPackageManager().getApplicationLabel(appInfo).toString()
            } else {
                context.getString(labelRes)
            }
        } catch (t: Throwable) {
            null
        }
    }

    private fun loadApplicationInfoWithFlags(context: Context?): ApplicationInfo? {
        return try {
            val PackageManager = context!!.getPackageManager()
            PackageManager.getApplicationInfo(context.getPackageName(), PackageFlags.metaDataFlags())
        } catch (t: Throwable) {
            null
        }
    }

    private fun loadContextInfo(context: Context?): ApplicationInfo? {
        return try {
            val PackageManager = context!!.getPackageManager()
            PackageManager.getApplicationInfo(context.getPackageName(), 128)
        } catch (t: Throwable) {
            null
        }
    }

    private fun createInstance(): R0_2? {
        return R0_2()
    }

    private fun isInForeground(): Boolean {
        return try {
            val info = ActivityManager.RunningAppProcessInfo()
            // getMyMemoryState fills the passed object in place. The importance is read from it
            // afterwards, and any exception yields false.
            ActivityManager.getMyMemoryState(info)
            // 100 is the foreground importance level
            info.importance == 100
        } catch (t: Throwable) {
            false
        }
    }

    /**
     * Creates one zero counter for every discard reason and data category pair. For example, 3
     * reasons and 5 categories give 15 keys. The unmodifiable wrapper fixes the key set, but each
     * AtomicLong can still be incremented.
     */
    private fun createLostEventCounts(): Map<Any, AtomicLong> {
        val map = ConcurrentHashMap<Any, AtomicLong>()
        for (discardReason in DiscardReason.values()) {
            for (category in DataCategory.values()) {
                map.put(
                    ClientReportKeys.of(discardReason.getReason(), category.getCategory()),
                    AtomicLong(0)
                )
            }
        }
        return Collections.unmodifiableMap(map)
    }

    /**
     * The holder flag can only be raised here. A false argument leaves any earlier true in place.
     */
    private fun getDefault(enabled: Boolean) {
        if (enabled) {
            FacebookSdkHolder.hasCustomTabsPrefetching = true
        }
    }

    private fun getUptimeMillis(enabled: Boolean) {
        if (enabled) {
            FacebookSdkHolder.ignoreAppSwitchToLoggedOut = true
        }
    }

    private fun createInstance(enabled: Boolean) {
        if (enabled) {
            FacebookSdkHolder.bypassAppSwitch = true
        }
    }

    private fun getCapacity(enabled: Boolean) {
        // Exceptions thrown while scheduling are swallowed silently. The Exception catch comes
        // first, so only non-Exception throwables such as errors reach reportAndTrack.
        if (enabled && !CrashGuard.isTracked(ReplayFeature::class.java)) {
            try {
                FacebookSdkHolder.backgroundExecutor().execute(TaskRunnable(7))
            } catch (e: Exception) {
            } catch (t: Throwable) {
                CrashGuard.reportAndTrack(t, ReplayFeature::class.java)
            }
        }
    }

    private fun configure(enabled: Boolean) {
        if (enabled) {
            if (!CrashGuard.isTracked(EventFeatureFlags::class.java)) {
                try {
                    EventFeatureFlags.initialize()
                    val allowedEvents = EventFeatureFlags.allowedEvents
                    // The feature is disabled only when both allowed events and allowed params are
                    // null or empty. For example, no events but one param still leaves enabled set
                    // to true.
                    if (allowedEvents == null || allowedEvents.isEmpty()) {
                        val allowedParams = EventFeatureFlags.allowedParams
                        if (allowedParams == null || allowedParams.isEmpty()) {
                            EventFeatureFlags.enabled = false
                            return
                        }
                    }
                    EventFeatureFlags.enabled = true
                } catch (t: Throwable) {
                    CrashGuard.reportAndTrack(t, EventFeatureFlags::class.java)
                }
            }
        }
    }

    private fun isEnabled(enabled: Boolean) {
        if (enabled) {
            val logger = Hasher.APP_EVENTS
            try {
                // Only JSONException is caught and logged. Any other exception from building or
                // sending the request propagates to the caller of onCompleted.
                val graphRequest = StagingRequest(
                    null,
                    FacebookSdkHolder.getApplicationId() + "/cloudbridge_settings",
                    null,
                    HttpMethod.GET, GraphRequestCallback(1)
                )
                SdkLogger.log(logger, "l4.c", " \n\nCreating Graph Request: \n=============\n%s\n\n ", graphRequest)
                graphRequest.send()
            } catch (e: JSONException) {
                SdkLogger.log(logger, "l4.c", " \n\nGraph Request Exception: \n=============\n%s\n\n ", McsSupport.stackTraceToString(e))
            }
        }
    }

    private fun getEnabled(enabled: Boolean) {
        if (enabled) {
            if (!CrashGuard.isTracked(SessionFeature::class.java)) {
                try {
                    SessionFeature.enabled = true
                    SessionFeature.start()
                } catch (t: Throwable) {
                    CrashGuard.reportAndTrack(t, SessionFeature::class.java)
                }
            }
        }
    }

    private fun Set_enabled(enabled: Boolean) {
        if (enabled) {
            if (!CrashGuard.isTracked(AnrFeature::class.java)) {
                try {
                    val task = TaskRunnable(14)
                    // The inner catch silently drops Exceptions from execute. The outer catch
                    // reports throwables that are not Exceptions from scheduling, and anything
                    // thrown while constructing the task.
                    try {
                        FacebookSdkHolder.backgroundExecutor().execute(task)
                    } catch (e: Exception) {
                    }
                } catch (t: Throwable) {
                    CrashGuard.reportAndTrack(t, AnrFeature::class.java)
                }
            }
        }
    }

    private fun getDelay(enabled: Boolean) {
        if (enabled) {
            if (!CrashGuard.isTracked(FrameFeature::class.java)) {
                try {
                    FrameFeature.enabled = true
                    FrameFeature.start()
                } catch (t: Throwable) {
                    CrashGuard.reportAndTrack(t, FrameFeature::class.java)
                }
            }
        }
    }

    private fun isInvalidDownward(enabled: Boolean) {
        if (enabled) {
            if (!CrashGuard.isTracked(ConnectionFeature::class.java)) {
                try {
                    ConnectionFeature.enabled.set(true)
                    ConnectionFeature.start()
                } catch (t: Throwable) {
                    CrashGuard.reportAndTrack(t, ConnectionFeature::class.java)
                }
            }
        }
    }

    private fun resetState(enabled: Boolean) {
        if (enabled) {
            if (!CrashGuard.isTracked(ProfilingFlags::class.java)) {
                try {
                    ProfilingFlags.enabled = true
                    ProfilingFlags.initialize()
                } catch (t: Throwable) {
                    CrashGuard.reportAndTrack(t, ProfilingFlags::class.java)
                }
            }
        }
    }

    private fun addCacheEntry(enabled: Boolean) {
        if (enabled && !CrashGuard.isTracked(CacheFlags::class.java)) {
            try {
                val app = CacheFlags
                if (!CrashGuard.isTracked(app)) {
                    try {
                        // A null response leaves remoteValue as it was. The check below can
                        // therefore enable the feature from a value stored earlier.
                        val configResponse: ConfigResponse? = RemoteConfigLoader.load(FacebookSdkHolder.getApplicationId(), false)
                        if (configResponse != null) {
                            CacheFlags.remoteValue = configResponse.cacheConfig
                        }
                    } catch (t: Throwable) {
                        CrashGuard.reportAndTrack(t, app)
                    }
                }
                // Enabling depends only on remoteValue being non-null, whether or not this call's
                // remote load succeeded.
                if (CacheFlags.remoteValue != null) {
                    CacheFlags.enabled = true
                }
            } catch (t: Throwable) {
                CrashGuard.reportAndTrack(t, CacheFlags::class.java)
            }
        }
    }

    private fun setEnabled(enabled: Boolean) {
        if (enabled) {
            if (!CrashGuard.isTracked(ApiFeatureFlags::class.java)) {
                try {
                    val app = ApiFeatureFlags
                    if (!CrashGuard.isTracked(app)) {
                        try {
                            val configResponse: ConfigResponse? = RemoteConfigLoader.load(FacebookSdkHolder.getApplicationId(), false)
                            if (configResponse != null) {
                                // The parsed set replaces allowedApis only when parsing yields a
                                // non-null set. A null result keeps the previous set.
                                val set = ConfigParser.parseSet(configResponse.apiSetRaw)
                                if (set != null) {
                                    ApiFeatureFlags.allowedApis = set
                                }
                            }
                        } catch (t: Throwable) {
                            CrashGuard.reportAndTrack(t, app)
                        }
                    }
                    val allowedApis = ApiFeatureFlags.allowedApis
                    // The flag is turned on only for a non-empty set. It is never turned off here,
                    // so an empty set leaves any earlier true in place.
                    if (allowedApis != null && !allowedApis.isEmpty()) {
                        ApiFeatureFlags.enabled = true
                    }
                } catch (t: Throwable) {
                    CrashGuard.reportAndTrack(t, ApiFeatureFlags::class.java)
                }
            }
        }
    }

    private fun run(enabled: Boolean) {
        if (enabled) {
            if (!CrashGuard.isTracked(ThreadFlags::class.java)) {
                try {
                    ThreadFlags.initialize()
                    // ThreadFlags.initialize must run first so that threadNames is populated
                    // before the emptiness check.
                    if (!ThreadFlags.threadNames.isEmpty()) {
                        ThreadFlags.enabled = true
                    }
                } catch (t: Throwable) {
                    CrashGuard.reportAndTrack(t, ThreadFlags::class.java)
                }
            }
        }
    }
}

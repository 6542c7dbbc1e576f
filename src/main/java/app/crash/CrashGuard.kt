/*
 * Records a failure's source object and, when SDK settings allow reporting, analyzes the error and
 * saves a CrashShield crash report. Nothing happens while enabled is false. Sources are held in a
 * weak-keyed set, so tracking does not keep them alive.
 */
package app.crash

import analysis.ErrorAnalyzer

import instrument.CrashReport

import reporting.ReportType

import sdk.SdkCore
import sdk.SdkSettings

import java.util.Collections
import java.util.WeakHashMap

object CrashGuard {

    @JvmField
    var enabled: Boolean = false

    @JvmField
    val trackedObjects: MutableSet<Any> = Collections.newSetFromMap(WeakHashMap())

    @JvmStatic
    fun reportAndTrack(e: Throwable, source: Any) {
        if (!enabled) return
        trackedObjects.add(source)
        // Touches the SDK singleton before its settings are read.
        SdkCore.instance
        if (SdkSettings.isReportingEnabled()) {
            ErrorAnalyzer.analyze(e)
            CrashReport.create(e, ReportType.CrashShield).save()
        }
    }

    @JvmStatic
    fun isTracked(obj: Any): Boolean = obj in trackedObjects
}

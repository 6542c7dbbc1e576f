// Stands in for a shrunk (R8-renamed) piece of the bundled media/plugin libraries, with the members the app's merged classes use.
package A0

import s0.Period
import s0.V_2

/** A media period id. */
class PeriodId(@JvmField val a: Any?, private val ad: Boolean = false) {
    fun b(): Boolean = ad
}

/** Playback info. */
class l0_2(@JvmField val a: V_2, @JvmField val b: PeriodId, @JvmField val d: Long) {
    @JvmField var s = d
}

/** A playlist timeline made of child timelines. */
class q0_2(@JvmField val h: Array<Any?>) : V_2() {
    override fun p(): Boolean = h.isEmpty()
}

/** A media source holder. */
class K_2 {
    @JvmField var b: V_2? = null
}

/** A playback info update. */
class P_2(@JvmField val b: Int, @JvmField val d: Boolean, @JvmField val e: Int, @JvmField val f: Any?)

/** The player's internal playback state. */
open class L_2(@JvmField var q0: l0_2) {
    @JvmField var E = 0
    @JvmField var F = 0
    @JvmField var G = false
    @JvmField var r0 = -1
    @JvmField var s0_3 = 0L
    @JvmField val p: MutableList<Any?> = ArrayList()
    @JvmField val o = Period()

    open fun b0(info: l0_2, reason: Int, discontinuity: Boolean, discontinuityReason: Int, positionUs: Long, mediaItemIndex: Int) {
        q0 = info
    }
}

class g_2

class p_2(@JvmField val kind: Int)

class EventCollector(@JvmField val d: EventSource) {
    val sent = ArrayList<Any?>()

    fun F(id: Q0.z_2?): Any? = id

    fun J(time: Any?, eventId: Int, event: p_2) {
        sent.add(Triple(time, eventId, event))
    }
}

class EventSource(@JvmField val e: Any?)

class Analytics(@JvmField val s: EventCollector)

class I_2(@JvmField val a: Analytics)

/** Posts a thumbnail bitmap to its cell if the cell still shows that file (kind 13 thumbnail, 14 preview). */
class b0_2(@JvmField val cell: Any?, @JvmField val file: java.io.File, @JvmField val bitmap: android.graphics.Bitmap, @JvmField val kind: Int) : Runnable {
    override fun run() {
        val view = cellField("image") as? android.widget.ImageView ?: return
        // The holder keeps the file it was last bound to (kind 13: file, kind 14: record); a late decode for another file is dropped.
        if (cellField(if (kind == 13) "file" else "record") == file) view.setImageBitmap(bitmap)
    }

    private fun cellField(name: String): Any? = runCatching { cell!!.javaClass.getField(name).get(cell) }.getOrNull()
}

class v_2(@JvmField val owner: Any?, @JvmField val result: Any?) : Runnable {
    override fun run() = Unit
}

// Stands in for a shrunk (R8-renamed) piece of the bundled media/plugin libraries, with the members the app's merged classes use.
package I1

/** A font request delegate. */
class a0_2 {
    var typeface: android.graphics.Typeface? = null
    fun x(font: android.graphics.Typeface?) {
        typeface = font
    }
}

class b0_2

/** Builder of a clipping range. */
class ClippingBuilder {
    @JvmField var a = 0L
}

class Clipping(@JvmField val a: Long) {
    fun a(): ClippingBuilder = ClippingBuilder().also { it.a = a }
}

/** Builder of a media item. */
class ItemBuilder {
    @JvmField var d: Any? = null
    fun a(): Any? = d
}

class SourceItem(@JvmField val e: Clipping) {
    fun a(): ItemBuilder = ItemBuilder()
}

/** Builder of an edited media item. */
class EditedBuilder(@JvmField var a: Any?, @JvmField var b: Boolean, @JvmField var c: Any?, @JvmField var d: Any?, @JvmField var e: Any?, @JvmField var f: Any?)

/** An edited media item. */
class v_2(a: Any?, b: Boolean, c: Any?, d: Any?, e: Any?, f: Any?) {
    @JvmField val a: SourceItem = (a as? SourceItem) ?: SourceItem(Clipping(0L))
    private val fields = arrayOf(a, b, c, d, e, f)

    fun a(): EditedBuilder = EditedBuilder(fields[0], fields[1] as Boolean, fields[2], fields[3], fields[4], fields[5])
}

/** A sequence of edited media items. */
class w_2(@JvmField val flags: Int, @JvmField val a: List<Any?>)

class CompositionBuilder {
    @JvmField var a: i6.U_2<Any?>? = null
    fun a(): Any? = a
}

class RenderContext(@JvmField val a: List<Any?>) {
    fun b(): CompositionBuilder = CompositionBuilder()
}

class ProgressState(@JvmField val b: Any?) {
    @JvmField var a = 0
}

class Options(@JvmField val b: Any?)

class i0_2(@JvmField val e: Options)

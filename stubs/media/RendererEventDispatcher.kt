// Stands in for media3's VideoRendererEventListener.EventDispatcher (renamed media.RendererEventDispatcher): the listener it reports to.
package media

/**
 * Takes no Handler, unlike media3's, which calls the listener through one.
 */
class RendererEventDispatcher(@JvmField val listener: Any?)

// Stands in for kotlin.coroutines.AbstractCoroutineContextElement (renamed context.BaseElement).
package context

abstract class BaseElement(override val key: Key) : Element

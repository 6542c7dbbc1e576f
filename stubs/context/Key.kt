// Stands in for kotlin.coroutines.CoroutineContext.Key (renamed context.Key).
package context

interface Key

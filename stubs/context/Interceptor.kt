// Stands in for kotlin.coroutines.ContinuationInterceptor (renamed context.Interceptor).
package context

interface Interceptor : Element

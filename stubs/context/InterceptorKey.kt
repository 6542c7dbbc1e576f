// Stands in for ContinuationInterceptor.Key (renamed context.InterceptorKey).
package context

object InterceptorKey : Key

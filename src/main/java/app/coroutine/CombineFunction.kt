/*
 * A two-argument function whose behavior is chosen by kind, for folding over context elements:
 * kinds 1 and 2 add an element to a context, 3 and 4 count, 5 keeps the first thread-bound
 * element, 7 builds a comma-separated description, and any other kind merges an element into a
 * context. Each kind casts its arguments to the types it expects, so a mismatch throws
 * ClassCastException.
 */
package app.coroutine

import context.Context
import context.Element
import context.EmptyContext
import context.Interceptor
import context.InterceptorKey
import context.JoinedContext
import dispatch.ContextState
import kotlin.jvm.functions.Function2

class CombineFunction(val kind: Int) : Function2<Any?, Any?, Any?> {
    override fun invoke(p1: Any?, p2: Any?): Any?  = when (kind) {
        0 -> p1 as Boolean
        1 -> (p1 as Context).plus(p2 as Element)
        2 -> (p1 as Context).plus(p2 as Element)
        3 -> (p1 as Int) + 1
        4 -> if (p2 is ThreadBoundElement) {
            val count = p1 as? Int ?: 1
            // A p1 that is not an Int counts as 1, so the first ThreadBoundElement yields 2, and
            // p1 = 2 yields 3.
            if (count == 0) p2 else count + 1
        } else {
            p1
        }
        5 -> (p1 as ThreadBoundElement?) ?: (p2 as? ThreadBoundElement)
        6 -> p1 as ContextState
        7 -> {
            val acc = p1 as String
            val element = p2 as Element
            if (acc.isEmpty()) element.toString() else "$acc, $element"
        }
        // Adds the element to the accumulated context, keeping any interceptor first.
        else -> {
            val acc = p1 as Context
            val element = p2 as Element
            // Removing the element's key first makes an element whose key is already present
            // replace the old one rather than appear twice.
            val rest = acc.minusKey(element.key)
            if (rest === EmptyContext) {
                element
            } else {
                val interceptor = rest.get(InterceptorKey) as Interceptor?
                if (interceptor == null) {
                    JoinedContext(element, rest)
                } else {
                    val left = rest.minusKey(InterceptorKey)
                    if (left === EmptyContext) {
                        JoinedContext(interceptor, element)
                    } else {
                        JoinedContext(interceptor, JoinedContext(element, left))
                    }
                }
            }
        }
    }
}

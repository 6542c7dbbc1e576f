package app.coroutine

import context.Element
import context.Key

/** Key resolved through [compute]; its [base] is [baseKey], unwrapped one level when that is a scoped key itself. */
class ScopedKey(
    baseKey: Key,
    val compute: (Element) -> Element?,
) : Key {
    /**
     * Bases are never scoped keys themselves, so one level of unwrapping is enough.
     */
    val base: Key = if (baseKey is ScopedKey) baseKey.base else baseKey
}

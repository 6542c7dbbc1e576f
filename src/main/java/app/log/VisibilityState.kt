/*
 * The presentation strings, not the constant names, are what Dart receives, so a changed string
 * must match on the Dart side.
 */
package app.log

/**
 * Who is shown over the native page host: the native page, Flutter being prepared over it, or
 * Flutter covering it. [presentation] is the name reported to Dart by native.page.status.
 */
enum class VisibilityState(val presentation: String) {
    NATIVE_VISIBLE("native_visible"),
    PREPARING_FLUTTER("preparing_flutter"),
    FLUTTER_COVERED("flutter_covered"),
}

/*
 * value holds the exact string Dart sends, matched by equality and so case-sensitive.
 */
package app.media

/** What a native media request picks; [value] is the name Dart sends. */
enum class MediaType(val value: String) {
    IMAGE("image"),
    VIDEO("video"),
    ALL("all"),
}

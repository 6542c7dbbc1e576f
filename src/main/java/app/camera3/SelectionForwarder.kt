package app.camera3

// kind 0 forwards a tile selection (null id for "no border"), any other kind forwards a loaded cover id
class SelectionForwarder(
    val owner: BorderSelectorView,
    val kind: Int,
) : (Any?) -> Any? {
    /**
     * Always returns Unit; the cast fails with ClassCastException if the value type does not match
     * the kind.
     */
    override fun invoke(value: Any?): Any? {
        when (kind) {
            0 -> {
                val selected = value as CameraBorderItem
                // The no-border tile reports null so listeners can treat it as clearing the
                // border.
                owner.onSelect?.invoke(if (selected.isNoBorder) null else selected.itemId)
            }
            else -> {
                val id = value as String
                owner.onCoverLoaded?.invoke(id)
            }
        }
        return Unit
    }
}

/*
 * Immutable description of one border choice: id, title, source type, cover and icon URLs,
 * privilege flag, optional logo, content insets and per-aspect cloud variants.
 */
package app.camera

import app.geometry.NormalizedInsets

data class BorderDefinition(val id: String, val title: String, val type: ModelSource, val coverUrl: String, val iconUrl: String, val needPrivilege: Boolean, val logoImageUrl: String?, val contentInsetsNorm: NormalizedInsets?, val cloudVariants: Map<PhotoAspect, CloudVariant>?) {
    /**
     * Prints every property under the XtAiBorderDefinition label.
     */
    override fun toString(): String =
        "XtAiBorderDefinition(id=$id, title=$title, type=$type, coverUrl=$coverUrl, iconUrl=$iconUrl, needPrivilege=$needPrivilege, logoImageUrl=$logoImageUrl, contentInsetsNorm=$contentInsetsNorm, cloudVariants=$cloudVariants)"
}

package app.ui

/** Something that resolves Flutter asset URIs. */
interface AssetSource

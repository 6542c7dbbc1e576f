package app.core;

/**
 * The debug-meta request a DebugMetaEntry names.
 */
public final class PendingRequest {
}

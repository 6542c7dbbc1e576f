/*
 * Declares an empty marker annotation that has no members.
 */
package annotations.internal;

public @interface InternalMarker {}

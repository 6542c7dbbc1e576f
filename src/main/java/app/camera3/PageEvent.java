/*
 * Common supertype for page events such as PageChanged.
 */
package app.camera3;

public abstract class PageEvent {
}

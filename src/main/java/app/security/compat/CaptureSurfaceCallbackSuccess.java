/*
 * Declares one no-argument callback method, so Java 8 and Kotlin callers can pass a lambda for it.
 */
package app.security.compat;

/** Called when every requested permission is already held. */
public interface CaptureSurfaceCallbackSuccess {
    void onSuccess();
}

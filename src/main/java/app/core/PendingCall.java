/*
 * Carries no state; ActivityLifecycleDispatcher.runWithCall hands an instance to a completion
 * callback.
 */
package app.core;

public class PendingCall {
}

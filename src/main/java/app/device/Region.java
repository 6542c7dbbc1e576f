/*
 * Five region constants with no fields or behaviour of their own.
 */
package app.device;

public enum Region { China, Global, Europe, Russia, India }

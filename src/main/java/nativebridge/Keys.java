/*
 * Exposes Logic.INSTANCE as a constant, and every implementer of this interface inherits it.
 */
package nativebridge;

public interface Keys {
    Logic fallback = Logic.INSTANCE;
}

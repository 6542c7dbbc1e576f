/*
 * Immutable product id with its type, in-app or subscription; neither field is checked for null.
 */
package app.billing;

/** A product asked for from Dart: its id and type (in_app_purchase pigeon message). */
public final class PlatformProduct {
    public enum Type { INAPP, SUBS }

    public final String id;
    public final Type type;

    public PlatformProduct(String id, Type type) {
        this.id = id;
        this.type = type;
    }
}

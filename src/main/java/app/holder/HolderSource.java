/*
 * A public class with no fields or methods, carrying only its type.
 */
package app.holder;

public class HolderSource {
}

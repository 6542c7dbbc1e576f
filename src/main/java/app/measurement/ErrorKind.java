/*
 * Base for variants bound to one HintType host, where each subclass decides isEnabled.
 */
package app.measurement;

/** A feature variant of the measurement host; subclasses say whether it is enabled. */
public abstract class ErrorKind {
    public final HintType hintType;

    public ErrorKind(HintType hintType) {
        this.hintType = hintType;
    }

    public abstract boolean isEnabled();
}

/*
 * ErrorKind variant, built from a HintType, whose isEnabled always returns false.
 */
package app.measurement;

public final class DisabledFeatureHelper extends ErrorKind {
    @Override
    public final boolean isEnabled() {
        return false;
    }

    public DisabledFeatureHelper(HintType hintType) {
        super(hintType);
    }
}

/*
 * Immutable user property whose three boxed value fields use null for an absent value; the
 * constructor stores all three as given without enforcing that only one is set.
 */
package app.measurement;

/** One user property: a name and at most one of a string, long or double value. */
public final class BatchUploadResult {
    public final String name;
    public final String stringValue;
    public final Long longValue;
    public final Double doubleValue;

    public BatchUploadResult(String name, String stringValue, Long longValue, Double doubleValue) {
        this.name = name;
        this.stringValue = stringValue;
        this.longValue = longValue;
        this.doubleValue = doubleValue;
    }
}

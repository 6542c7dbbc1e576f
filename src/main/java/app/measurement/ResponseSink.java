/*
 * Fixed-level logging front end: each method calls the owning MeasurementLogger's log with this
 * sink's level and two flags, passing the message, zero to three arguments, and null for the
 * unused argument slots.
 */
package app.measurement;

public final class ResponseSink {
    public final MeasurementLogger owner;
    public final int logLevel;
    public final boolean addTag;
    public final boolean addStack;

    /**
     * Level and flags are fixed for each sink, so one logger can hold several sinks, such as the
     * verbose and warn ones used elsewhere.
     */
    public ResponseSink(MeasurementLogger owner, int logLevel, boolean addTag, boolean addStack) {
        this.owner = owner;
        this.logLevel = logLevel;
        this.addTag = addTag;
        this.addStack = addStack;
    }

    public final void logMessage(String message) {
        this.owner.log(this.logLevel, this.addTag, this.addStack, message, null, null, null);
    }

    public final void logValue(Object value, String message) {
        this.owner.log(this.logLevel, this.addTag, this.addStack, message, value, null, null);
    }

    public final void logPair(String message, Object first, Object second) {
        this.owner.log(this.logLevel, this.addTag, this.addStack, message, first, second, null);
    }

    public final void logTriple(String message, Object first, Object second, Object third) {
        this.owner.log(this.logLevel, this.addTag, this.addStack, message, first, second, third);
    }
}

/*
 * Plain mutable record of a state name, event and time, which toString prints as one line.
 */
package app.device;

public final class BadCaseRecord {

    public String stateName;
    public String event;
    public long time;

    public final String toString() {
        return "KaBadCaseRecord{time=" + this.time + ", event='" + this.event
                + "', stateName='" + this.stateName + "'}";
    }
}

// Stand-in for a renamed measurement class (zzgt): the log levels.
package measurement;

public class EventTable {
    public final EventLog verbose = new EventLog("verbose");
    public final EventLog debug = new EventLog("debug");
    public final EventLog info = new EventLog("info");
    public final EventLog warnings = new EventLog("warnings");
    public final EventLog warningsFlagged = new EventLog("warningsFlagged");
    public final EventLog warningsUnflagged = new EventLog("warningsUnflagged");
    public final EventLog errors = new EventLog("errors");
    public final EventLog errorsFlagged = new EventLog("errorsFlagged");
    public final EventLog errorsUnflagged = new EventLog("errorsUnflagged");
}

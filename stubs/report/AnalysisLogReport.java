// Stands in for the Facebook SDK's instrument analysis report (renamed): offline, send() uploads nothing.
package report;

import org.json.JSONArray;

public class AnalysisLogReport {
    public LogType type;
    public Long timestamp;
    public JSONArray data;
    public String fileName;

    public void send() {
    }
}

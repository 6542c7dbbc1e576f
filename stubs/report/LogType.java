// Stands in for the Facebook SDK's instrument report type (renamed).
package report;

public enum LogType {
    Analysis
}

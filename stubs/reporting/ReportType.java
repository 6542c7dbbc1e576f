// Stands in for the Facebook SDK's InstrumentData.Type (renamed reporting.ReportType).
package reporting;

public enum ReportType {
    CrashShield,
    AnrReport
}

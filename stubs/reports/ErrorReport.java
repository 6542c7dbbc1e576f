// Stands in for the Facebook SDK's InstrumentData for ANR reports (renamed reports.ErrorReport):
// the ANR's short message and main-thread stack, saved as one JSON file like instrument.CrashReport.
package reports;

import instrument.CrashReport;

public final class ErrorReport {
    public final CrashReport report;

    private ErrorReport(CrashReport report) {
        this.report = report;
    }

    public static ErrorReport create(String shortMsg, String stack) {
        return new ErrorReport(new CrashReport("AnrReport", shortMsg, stack));
    }

    public void save() {
        report.save();
    }
}

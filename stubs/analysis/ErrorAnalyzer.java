// Stands in for the Facebook SDK's ErrorReportHandler/ExceptionAnalyzer (renamed analysis.ErrorAnalyzer):
// remembers the class names of the app's frames in each analysed throwable.
package analysis;

import java.util.ArrayList;
import java.util.List;

public final class ErrorAnalyzer {
    public static final List<String> analyzedFrames = new ArrayList<>();

    private ErrorAnalyzer() {
    }

    public static synchronized void analyze(Throwable e) {
        for (StackTraceElement frame : e.getStackTrace()) {
            analyzedFrames.add(frame.getClassName());
        }
    }
}

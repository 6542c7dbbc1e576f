// Stand-in for a renamed profileinstaller interface (ProfileInstaller.DiagnosticsCallback); the merged class
// also takes Sentry's content-provider caller check here.
package profiling;

import io.sentry.android.core.E_2;

public interface DiagnosticsCallback {
    void logCompressedDiagnostic();

    void onInstallResult(int resultCode, Object extras);

    void verifyCaller(E_2 provider);
}

// Stands in for Firebase Auth's reCAPTCHA/phone verification fallback flow (renamed authflow).
// Sign-in is refused offline: the flow completes with an all-null result.
package authflow;

import android.app.Activity;

import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.auth.FirebaseAuth;

public class VerificationFlow {
    public void start(FirebaseAuth auth, String provider, Activity activity, boolean useFallback, boolean forceRecaptcha, FallbackHandler fallbackHandler, TaskCompletionSource taskSource) {
        taskSource.trySetResult(new VerificationResult(null, null, null));
    }
}

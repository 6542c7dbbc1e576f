/*
 * Handles a failed reCAPTCHA Enterprise token request by logging the error, then, for instances
 * holding a TaskCompletionSource, either restarting verification through a VerificationFlow or
 * completing the task with an empty VerificationResult. The branch depends on a check reached
 * through FirebaseAuth.n(). Both outcomes resolve the same task source the listener was built
 * with.
 */
package app.core;

import app.device.MultiWrapper;
import app.device.TaskHost;
import authflow.FallbackHandler;
import authflow.VerificationFlow;
import authflow.VerificationResult;
import options.ClientOptions;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.auth.FirebaseAuth;

public final class RecaptchaFailureListener implements OnFailureListener
{
    /**
     * Fields hold different types depending on which constructor ran; onFailure reads them with
     * the meanings of the second constructor, and the first constructor's form only logs.
     */
    public final Object context;
    public final Object provider;
    public final Object config;
    public final Object fallbackHandler;
    public final Object taskSource;
    public final Object retryListener;
    /**
     * Not final because only the second constructor assigns it; the first form leaves it false.
     */
    public boolean useFallback;
    
    public RecaptchaFailureListener(final Context context, final TaskHost host, final ClientOptions options, final MultiWrapper wrapper) {
        this.context = context;
        this.provider = host;
        this.config = options;
        this.fallbackHandler = wrapper;
        // Builds two callbacks from this object itself; this form has no task to complete.
        this.taskSource = new BoundCallback(this, true);
        this.retryListener = new BoundCallback(this, false);
    }
    
    @Override
    public void onFailure(final Exception ex) {
        Log.e("n", "Failed to get reCAPTCHA enterprise token: " + ex.getMessage() + "\n\n Using fallback methods.");
        // An instanceof check separates the two forms: BoundCallback objects fail it, so nothing
        // further runs.
        if (!(this.taskSource instanceof TaskCompletionSource)) {
            return;
        }
        final TaskCompletionSource taskCompletionSource = (TaskCompletionSource)this.taskSource;
        final FirebaseAuth auth = (FirebaseAuth)this.context;
        // When the check passes, the same arguments this listener was built with go back to start,
        // with false in the fifth position.
        if (auth.n().J()) {
            ((VerificationFlow)this.retryListener).start(auth, (String)this.provider, (Activity)this.config, this.useFallback, false, (FallbackHandler)this.fallbackHandler, taskCompletionSource);
        }
        else {
            // Otherwise the task completes successfully with an all-null VerificationResult, so
            // waiters see a success rather than the failure.
            taskCompletionSource.setResult(new VerificationResult(null, null, null));
        }
    }
    
    /**
     * In this form context must be a FirebaseAuth, provider a String, config an Activity and
     * retryListener a VerificationFlow, matching onFailure's casts.
     */
    public RecaptchaFailureListener(final VerificationFlow retryListener, final FirebaseAuth context, final String provider, final Activity config, final boolean useFallback, final FallbackHandler fallbackHandler, final TaskCompletionSource taskSource) {
        super();
        this.context = context;
        this.provider = provider;
        this.config = config;
        this.useFallback = useFallback;
        this.fallbackHandler = fallbackHandler;
        this.taskSource = taskSource;
        this.retryListener = retryListener;
    }
}

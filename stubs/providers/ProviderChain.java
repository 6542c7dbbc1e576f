// Stands in for Firebase Auth's reCAPTCHA call step (renamed providers): once the reCAPTCHA token
// task is done, the protected call runs again with the token (kind 4: the owner's challenge request).
package providers;

import app.media2.AppHelper;
import app.recaptcha.RecaptchaContinuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public final class ProviderChain implements RecaptchaContinuation {
    public final int kind;
    public Object owner;

    public ProviderChain(int kind) {
        this.kind = kind;
    }

    @Override
    public Object then(Task task) {
        if (!task.isSuccessful()) {
            return Tasks.forException(task.getException());
        }
        return ((AppHelper) owner).requestChallenge((String) task.getResult());
    }
}

// Stands in for Firebase Auth's local-broadcast receiver of the web sign-in result (renamed
// authflow). Sign-in is refused offline: any result it receives fails the task.
package authflow;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.core.DispatchHolder;
import auth.UserInfo;

import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.auth.FirebaseAuth;

public final class AuthIntentReceiver extends BroadcastReceiver {
    public final DispatchHolder owner;
    public final Activity activity;
    public final TaskCompletionSource taskSource;
    public final FirebaseAuth auth;
    public final UserInfo user;

    public AuthIntentReceiver(DispatchHolder owner, Activity activity, TaskCompletionSource taskSource, FirebaseAuth auth, UserInfo user) {
        this.owner = owner;
        this.activity = activity;
        this.taskSource = taskSource;
        this.auth = auth;
        this.user = user;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        taskSource.trySetException(new IllegalStateException("Sign-in refused"));
        DispatchHolder.unregisterReceiver(context);
    }
}

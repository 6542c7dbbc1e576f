// Stands in for Google Sign-In's hub activity: d/e hold the result code and data it finishes with.
package com.google.android.gms.auth.api.signin.internal;

import android.app.Activity;
import android.content.Intent;

public class SignInHubActivity extends Activity {
    public int d;
    public Intent e;
}

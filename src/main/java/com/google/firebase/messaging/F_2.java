/*
 * Pairs an intent with a task completion source, whose task can be completed once that intent has
 * been handled.
 */
package com.google.firebase.messaging;

import android.content.Intent;

import com.google.android.gms.tasks.TaskCompletionSource;

public final class F_2 {
    public final Intent a;

    public final TaskCompletionSource b = new TaskCompletionSource();

    public F_2(Intent intent) {
        this.a = intent;
    }
}

package com.google.firebase.messaging;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import io.flutter.plugin.common.MethodChannel;
import kotlin.jvm.internal.Ref;

import java.util.ArrayDeque;

// One class, several roles picked by kind: the messaging service starter (M(): queued events d,
// cached service class name a_5, wake-lock permission O) and the activity's capture protector
// (activity a_5, recorded hidden state b, handler c, pending surface transition d).
public final class u_2 {
    private static u_2 instance;

    /**
     * 0 for the starter and 1 for the capture guard; what the generic fields below hold depends on
     * it.
     */
    public final int kind;
    public Object a_5;
    public Boolean b;
    public Object c;
    public Object d;

    public u_2(int kind) {
        this.kind = kind;
        if (kind == 0) {
            // Only the starter gets a queue in d. For the guard, d later holds the pending
            // transition's finisher.
            this.d = new ArrayDeque<>();
        }
    }

    /** The capture protector of an activity: the activity and a main-thread handler. */
    public u_2(Activity activity) {
        // Reuses the kind 1 setup, then keeps the activity and a main-looper handler used to
        // schedule the transition timeout.
        this(1);
        this.a_5 = activity;
        this.c = new Handler(Looper.getMainLooper());
    }

    /** The shared service starter. */
    public static synchronized u_2 M() {
        if (instance == null) {
            instance = new u_2(0);
        }
        return instance;
    }

    /** Whether the app holds the wake-lock permission (checked once). */
    public final boolean O(Context context) {
        // The answer is cached in b after the first call, and later calls never check again,
        // whatever context they pass.
        if (this.b == null) {
            this.b = context.checkCallingOrSelfPermission(Manifest.permission.WAKE_LOCK) == PackageManager.PERMISSION_GRANTED;
        }
        // Logs at debug level (3) on every call while the permission is missing, not only the
        // first time.
        if (!this.b && Log.isLoggable("FirebaseMessaging", 3)) {
            Log.d("FirebaseMessaging", "Missing Permission: android.permission.WAKE_LOCK this should normally be included by the manifest merger, but may needed to be manually added to your manifest");
        }
        return this.b;
    }

    /** The first SurfaceView under the given view (the Flutter surface), or null. */
    public static SurfaceView I(View view) {
        // Searches depth-first with children in order, so the first match in layout order wins;
        // returns null when there is none.
        if (view instanceof SurfaceView) {
            return (SurfaceView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                SurfaceView found = I(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Shared finish of a capture-protection transition: runs once (done), removes the timeout and
     * the surface callback, clears the pending transition, then records the state and replies true
     * when the surface came back valid, or keeps the window protected and replies an error.
     */
    public static void V(Ref.BooleanRef done, u_2 manager, Ref.ObjectRef<Runnable> timeout, SurfaceView target,
                         Ref.ObjectRef<SurfaceHolder.Callback> callback, boolean hidden, MethodChannel.Result result,
                         boolean valid) {
        // The done flag makes V idempotent, so both the timeout and the surface callback can call
        // it and only the first call counts.
        if (done.element) {
            return;
        }
        done.element = true;
        if (timeout.element != null) {
            ((Handler) manager.c).removeCallbacks(timeout.element);
        }
        if (callback.element != null) {
            target.getHolder().removeCallback(callback.element);
        }
        // Clearing d means a later release() finds nothing to invoke.
        manager.d = null;
        if (valid) {
            // Only a request to show clears FLAG_SECURE; a request to hide leaves the window flags
            // as they are.
            if (!hidden) {
                ((Activity) manager.a_5).getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
            }
            manager.b = hidden;
            result.success(true);
        } else {
            // On failure b keeps its old value, and the window keeps its flags.
            Log.w("XtCaptureProtector", "surface_transition_incomplete protection_retained");
            result.error("CAPTURE_SURFACE_TIMEOUT", "Flutter surface was not recreated", null);
        }
    }

    /** The activity is going away: a pending transition ends as failed. */
    @SuppressWarnings("unchecked")
    public void release() {
        Object pending = d;
        // Only a Function0 is invoked; anything else in d, such as the starter's queue, is
        // ignored.
        if (pending instanceof kotlin.jvm.functions.Function0) {
            ((kotlin.jvm.functions.Function0<Object>) pending).invoke();
        }
    }
}

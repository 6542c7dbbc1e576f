// Stand-in for the app's capture protector (shrunk into firebase-messaging's package as u_2): it keeps a
// Flutter activity's surface out of screenshots and recordings (FLAG_SECURE and SurfaceView.setSecure).
package com.google.firebase.messaging;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import io.flutter.plugin.common.MethodChannel;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Ref;

public final class u_2 {
    /** The activity whose window is protected. */
    public final Object a_5;
    /** The hidden state of the last completed transition; null when none is recorded. */
    public Boolean b;
    /** The main-thread Handler that runs the transition timeout. */
    public final Object c;
    /** The pending transition (a Function0 finishing it as failed), or null when none runs. */
    public Object d;

    public u_2(Activity activity) {
        this.a_5 = activity;
        this.c = new Handler(Looper.getMainLooper());
    }

    /** The first SurfaceView in the view tree under view (Flutter's surface), or null. */
    public static SurfaceView I(View view) {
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
     * Ends a transition once (callback, timeout or failure, whichever comes first): removes the
     * callback and the timeout and clears the pending transition. With a valid new surface the
     * state is recorded, FLAG_SECURE is dropped when content is shown again, and Dart gets true;
     * otherwise the window stays protected with no recorded state and Dart gets an error.
     */
    public static void V(Ref.BooleanRef done, u_2 manager, Ref.ObjectRef<Runnable> timeout, SurfaceView surface,
            Ref.ObjectRef<SurfaceHolder.Callback> callback, boolean hidden, MethodChannel.Result result,
            boolean surfaceValid) {
        if (done.element) {
            return;
        }
        done.element = true;
        if (timeout.element != null) {
            ((Handler) manager.c).removeCallbacks(timeout.element);
        }
        if (callback.element != null) {
            surface.getHolder().removeCallback(callback.element);
        }
        manager.d = null;
        if (surfaceValid) {
            if (!hidden) {
                ((Activity) manager.a_5).getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
            }
            manager.b = hidden;
            result.success(true);
        } else {
            Log.w("XtCaptureProtector", "surface_transition_incomplete protection_retained");
            result.error("CAPTURE_SURFACE_TIMEOUT", "Flutter surface was not recreated", null);
        }
    }

    /** The activity is going away: a pending transition ends as failed. */
    @SuppressWarnings("unchecked")
    public void release() {
        Object pending = d;
        if (pending instanceof Function0) {
            ((Function0<Object>) pending).invoke();
        }
    }
}

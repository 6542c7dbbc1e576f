/*
 * Bundles several unrelated roles into one class. Each constructor picks a type and fills target
 * with a role-specific object, and each method assumes its own role by casting target, so a call
 * in the wrong role throws ClassCastException. The closed flag is shared state whose meaning
 * changes with the role.
 */
package app.core;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcelable;
import android.util.SparseBooleanArray;
import android.view.KeyEvent;

import androidx.appcompat.widget.ActionMenuView;

import com.google.android.gms.auth.api.signin.internal.SignInHubActivity;
import com.google.android.gms.internal.firebase_auth_api.zzait;
import com.google.android.gms.internal.play_billing.zzc;
import com.google.android.gms.internal.play_billing.zzji;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.auth.FirebaseAuth;
import com.xiaomi.push.service.Y;

import app.events.MainThreadCallback;
import app.events.QueuedAction;
import app.holder.HolderSource;
import app.holder.TaggedHolder;
import auth.AssertionCredential;
import auth.UserInfo;
import authflow.AuthIntentReceiver;
import bar.ToolbarHost;
import broadcast.LocalBroadcasts;
import common.Checks;
import config.ConfigSource;
import keys.KeyDispatcher;
import logging.BillingLogEvent;
import media.CacheConfig;
import media.Flags;
import media.TrackInfo;
import menu.MenuBuilder;
import menu.MenuPopup;
import menu.MenuPresenterListener;
import parcel.MathUtil;
import player.LoadSettings;
import player.PlaybackObserver;
import player.PlayerClock;
import player.ResultListener;
import player.SourceFactory;
import signin.ConnectionHolder;
import sync.BlockingResult;
import toolbar.MenuItemDelegate;

public final class DispatchHolder implements MenuPresenterListener, androidx.lifecycle.B_2, PlaybackObserver, ResultListener {
    /**
     * Static holder read by unregisterReceiver, which throws NullPointerException if it has not
     * been assigned.
     */
    public static DispatchHolder instance;
    // selects which role this holder plays (set by the constructor used)
    public final int type;
    /**
     * Role payload, for example a SparseBooleanArray for type 10, a TaggedHolder for type 12 or a
     * ConnectionHolder for type 9.
     */
    public Object target;
    /**
     * Acts as a done marker for the flag builder, key callback and auth receiver, a reentrancy
     * marker in runOrPost and onMenuClosed, and an enable switch for the player callbacks.
     */
    public boolean closed;
    // the object that set itself as this holder's owner (MultiPurposeHolder kind 13)
    public Object owner;

    /**
     * Sentry's stack-trace factory role (MultiPurposeHolder's thread list): one frame per element,
     * innermost last; a null trace gives null.
     */
    public java.util.ArrayList getStackFrames(final StackTraceElement[] elements, final boolean snapshot) {
        if (elements == null) return null;
        final java.util.ArrayList<io.sentry.protocol.SentryStackFrame> frames = new java.util.ArrayList<>();
        for (final StackTraceElement element : elements) {
            final io.sentry.protocol.SentryStackFrame frame = new io.sentry.protocol.SentryStackFrame();
            frame.setModule(element.getClassName());
            frame.setFunction(element.getMethodName());
            frame.setFilename(element.getFileName());
            // A negative line number means unknown or native, so the frame's line number stays
            // unset.
            if (element.getLineNumber() >= 0) frame.setLineno(element.getLineNumber());
            frame.setNative(element.isNativeMethod());
            // Inserting at index 0 reverses the order: elements [a, b, c] produce frames [c, b,
            // a].
            frames.add(0, frame);
        }
        return frames;
    }
    
    /**
     * Unparcels the bytes under the verify-assertion extra with zzait.CREATOR; the extra must be
     * present, since a null value is dereferenced.
     */
    public static AssertionCredential parseVerifyAssertion(final Intent intent) {
        byte[] byteArrayExtra = intent.getByteArrayExtra("com.google.firebase.auth.internal.VERIFY_ASSERTION_REQUEST");
        final Parcelable.Creator<zzait> creator = zzait.CREATOR;
        return AssertionCredential.of(((zzait) (byteArrayExtra == null ? null : MathUtil.unmarshall(byteArrayExtra, creator))).zzc(true));
    }
    
    /**
     * Flag-builder role: may be called repeatedly until snapshot sets closed; a duplicate key just
     * stays true.
     */
    public void markKey(final int key) {
        Checks.checkState(!this.closed);
        ((SparseBooleanArray) this.target).append(key, true);
    }
    
    /**
     * Here closed means initialization failed, so events are dropped with a log line; a Throwable
     * from sending is caught and logged instead of reaching the caller.
     */
    public void logEvent(final zzji logEntry) {
        if (this.closed) {
            zzc.zzn("BillingLogger", "Skipping logging since initialization failed.");
            return;
        }
        try {
            ((Y) this.target).s(new BillingLogEvent(logEntry, null));
        }
        catch (final Throwable ex) {
            zzc.zzn("BillingLogger", "logging failed.");
        }
    }
    
    /**
     * Works on the static instance: clearing closed lets registerAuthReceiver register again, and
     * any stored receiver is unregistered before target is cleared.
     */
    public static void unregisterReceiver(final Context context) {
        DispatchHolder.instance.closed = false;
        if ((BroadcastReceiver)DispatchHolder.instance.target != null) {
            LocalBroadcasts.getInstance(context).unregister((BroadcastReceiver)DispatchHolder.instance.target);
        }
        DispatchHolder.instance.target = null;
    }
    
    public void onKeyEventHandled(final boolean handled) {
        if (this.closed) {
            throw new IllegalStateException("The onKeyEventHandledCallback should be called exactly once.");
        }
        this.closed = true;
        final com.google.android.gms.common.api.internal.x_2 pending = (com.google.android.gms.common.api.internal.x_2)this.target;
        // Each report decrements field a and ORs its result into b, and the event goes to
        // dispatchUnhandled only when a reaches 0 with b false. Example: with a=2, reports false
        // then false leave a=0, b=false, so the event is dispatched; false then true leave b=true,
        // so it is not.
        final int remaining = pending.a - 1;
        pending.a = remaining;
        final boolean anyHandled = pending.b = handled | pending.b;
        if (remaining == 0 && !anyHandled) {
            ((KeyDispatcher)pending.d).dispatchUnhandled((KeyEvent)pending.c);
        }
    }
    
    public Flags snapshot() {
        // closed ^ true equals !closed, so snapshot succeeds once and later markKey or snapshot
        // calls fail the guard.
        Checks.checkState(this.closed ^ true);
        this.closed = true;
        return new Flags((SparseBooleanArray)this.target);
    }
    
    @Override
    public boolean onMenuOpen(final MenuBuilder menuBuilder) {
        ((ToolbarHost)this.target).windowCallback.onMenuOpened(108, menuBuilder);
        return true;
    }
    
    public boolean registerAuthReceiver(final Activity activity, final TaskCompletionSource taskCompletionSource, final FirebaseAuth firebaseAuth, final UserInfo userInfo) {
        // Registers at most once: while closed is true it returns false, and only
        // unregisterReceiver, acting on the static instance, clears the flag.
        if (this.closed) {
            return false;
        }
        final AuthIntentReceiver receiver = new AuthIntentReceiver(this, activity, taskCompletionSource, firebaseAuth, userInfo);
        this.target = receiver;
        LocalBroadcasts.getInstance(activity).register(receiver, new IntentFilter("com.google.firebase.auth.ACTION_RECEIVE_FIREBASE_AUTH_INTENT"));
        this.closed = true;
        return true;
    }
    
    public void setFailure(final IllegalStateException ex) {
        // The first call wins: this holder closes itself, then under the BlockingResult holder's
        // monitor stores the exception and wakes waiting threads, unless that holder was already
        // completed.
        if (!this.closed) {
            this.closed = true;
            final BlockingResult result = (BlockingResult)this.target;
            final DispatchHolder lock = result.holder;
            synchronized (lock) {
                if (!lock.closed) {
                    lock.closed = true;
                    lock.target = ex;
                    lock.notifyAll();
                }
            }
        }
    }
    
    @Override
    public synchronized void onResume() {
        // Player role: these callbacks forward to the TaggedHolder only while closed is true and
        // otherwise do nothing.
        if (this.closed) {
            ((TaggedHolder)this.target).stopPlayback();
        }
    }
    
    @Override
    public synchronized void onReady() {
        if (this.closed) {
            ((TaggedHolder)this.target).releasePlayer();
        }
    }
    
    @Override
    public synchronized void onProgress(final TrackInfo trackInfo, final long n) {
        if (this.closed) {
            ((TaggedHolder)this.target).seekPlayback(trackInfo, n);
        }
    }
    
    public synchronized void runOrPost(final QueuedAction action, final boolean forcePost) {
        // closed marks an inline run in progress. With forcePost false and nothing running, the
        // action executes here; a nested call, or any forced call, is posted to the Handler as
        // message 1. Example: runOrPost(a, false) runs a, and if a calls runOrPost(b, false), b is
        // posted to the main looper.
        if (!this.closed) {
            if (!forcePost) {
                this.closed = true;
                action.execute();
                this.closed = false;
                return;
            }
        }
        ((Handler)this.target).obtainMessage(1, action).sendToTarget();
    }
    
    @Override
    public void r(final Object data) {
        // Sign-in role: marks closed, then sets the SignInHubActivity's result from two of its own
        // fields and finishes it.
        this.closed = true;
        final ConnectionHolder holder = (ConnectionHolder) this.target;
        final SignInHubActivity activity = (SignInHubActivity)holder.activity;
        activity.setResult(activity.d, activity.e);
        activity.finish();
    }
    
    @Override
    public void onPause() {
        if (this.closed) {
            ((TaggedHolder)this.target).pausePlayback();
        }
    }
    
    @Override
    public void onMenuClosed(final MenuBuilder menuBuilder, final boolean closeAll) {
        final ToolbarHost host = (ToolbarHost)this.target;
        // Reentrancy guard: a call arriving while a close is in progress returns at once, and the
        // flag clears only after the window callback learns the panel closed.
        if (this.closed) {
            return;
        }
        this.closed = true;
        final ActionMenuView menuView = host.decorToolbar.toolbar.menuView;
        if (menuView != null) {
            final MenuItemDelegate presenter = new MenuItemDelegate(menuView);
            if (presenter != null) {
                presenter.dismissPopups();
                final MenuPopup popup = presenter.overflowPopup;
                if (popup != null && popup.isShowing()) {
                    popup.window.dismiss();
                }
            }
        }
        host.windowCallback.onPanelClosed(108, menuBuilder);
        this.closed = false;
    }
    
    @Override
    public void dispatchEvent(final TrackInfo trackInfo) {
        if (this.closed) {
            ((TaggedHolder)this.target).onDataReceived(trackInfo);
        }
    }
    
    @Override
    public String toString() {
        // Only the sign-in role, type 9, delegates to its ConnectionHolder's text.
        switch (this.type) {
            case 9:
                return ((ConnectionHolder)this.target).toString();
            default:
                return super.toString();
        }
    }
    
    public DispatchHolder(final int type, final boolean flag) {
        this.type = type;
    }
    
    public DispatchHolder(final Object target, final int type) {
        this.type = type;
        this.target = target;
    }
    
    public DispatchHolder(final int type) {
        this.type = type;
        // Type 10 starts a flag builder; any other type gets a main-looper Handler, which
        // runOrPost needs.
        switch (type) {
            case 10:
                this.target = new SparseBooleanArray();
                return;
            default:
                this.target = new Handler(Looper.getMainLooper(), new MainThreadCallback());
                return;
        }
    }
    
    public DispatchHolder(final com.google.android.gms.common.api.internal.x_2 pending) {
        this.type = 8;
        this.target = pending;
        this.closed = false;
    }
    
    public DispatchHolder(final HolderSource source, final ConnectionHolder holder) {
        this.type = 9;
        this.closed = false;
        this.target = holder;
    }
    
    public DispatchHolder(final CacheConfig cacheConfig, final LoadSettings loadSettings, final SourceFactory sourceFactory, final PlayerClock clock) {
        this.type = 12;
        // closed starts false, so the player callbacks stay inactive until it is set.
        this.target = new TaggedHolder(cacheConfig, loadSettings, sourceFactory, clock);
    }
    
    public DispatchHolder(final ConfigSource source, final boolean closed) {
        this.type = 2;
        this.target = source;
        this.closed = closed;
    }
}

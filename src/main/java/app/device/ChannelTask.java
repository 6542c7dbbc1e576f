/*
 * Serves several unrelated roles chosen by the kind passed to the constructor, and fields of one
 * role stay unused in the others. The stats and report roles count events in shared preferences
 * with read, increment and commit steps. The channel role wraps a Flutter BasicMessageChannel, and
 * the retry role stores its inputs and acts as a Play services task continuation. State fields are
 * typed Object and cast where they are used, so each role must store the type its methods cast to.
 */
package app.device;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * One class, several roles picked by kind. Kind 5: the connect-stats monitor (its preferences,
 * the link state 0 down / 1 up, the monitoring switch, counters kept in "push_connect_stats").
 * Kind 11: a key-server receipt (code, message, ep, rp). Kind 20: the client report of a
 * context (getInstance(Context).report(eventId) counts an event).
 */
public class ChannelTask implements com.google.android.gms.tasks.Continuation {
    public static final String PREFS = "push_connect_stats";
    /**
     * Set lazily by getInstance and then shared by every caller for the life of the process.
     */
    private static ChannelTask reportInstance;

    public final int kind;
    public Object prefs;
    public Object connectState;
    public Object monitoring;
    public Object context;

    public String code;
    public String message;
    public String ep;
    public String rp;

    public ChannelTask(int kind) {
        this.kind = kind;
        // -1 is the starting value, before any link state has been stored.
        this.connectState = new AtomicInteger(-1);
        this.monitoring = new AtomicBoolean(false);
    }

    public ChannelTask(int kind, boolean flag) {
        // Builds the common state first, then sets the monitoring switch to flag.
        this(kind);
        ((AtomicBoolean) this.monitoring).set(flag);
    }

    /** The client report of the app. */
    public static synchronized ChannelTask getInstance(Context context) {
        if (reportInstance == null) {
            reportInstance = new ChannelTask(20);
            // The application context is kept when there is one, so the shared instance does not
            // hold on to the caller's context.
            Context app = context.getApplicationContext();
            reportInstance.context = app != null ? app : context;
            // report relies on these prefs being opened here. Instances built any other way have
            // no prefs until prefsOf sets them.
            reportInstance.prefs = ((Context) reportInstance.context).getSharedPreferences("push_client_report", 0);
        }
        return reportInstance;
    }

    /** Counts one occurrence of the event id. */
    public synchronized void report(String eventId) {
        SharedPreferences sp = (SharedPreferences) prefs;
        // Reads, adds one and writes under the instance lock, so concurrent reports through this
        // instance lose no counts: an id seen 3 times becomes 4. commit finishes the write before
        // returning.
        sp.edit().putInt(eventId, sp.getInt(eventId, 0) + 1).commit();
    }

    /** Kind 20's job scheduler: runs the job every interval seconds, the first time after delay seconds. */
    public synchronized boolean schedule(Runnable job, int interval, int delay) {
        // One single-thread scheduler is created on first use and shared by all later jobs, so a
        // slow job delays the others.
        if (scheduler == null) {
            scheduler = java.util.concurrent.Executors.newSingleThreadScheduledExecutor();
        }
        // The first run is delay seconds away, then one runs every interval seconds.
        // scheduleAtFixedRate rejects an interval of 0 or less.
        scheduler.scheduleAtFixedRate(job, delay, interval, java.util.concurrent.TimeUnit.SECONDS);
        return true;
    }

    private java.util.concurrent.ScheduledExecutorService scheduler;

    static SharedPreferences prefsOf(ChannelTask task, Context context) {
        // Opens "push_connect_stats" only when the task has no prefs yet. A task that already
        // holds other preferences keeps writing to those.
        if (task.prefs == null) {
            task.prefs = context.getSharedPreferences(PREFS, 0);
        }
        return (SharedPreferences) task.prefs;
    }

    /** Counts a reconnection and records its time and state. */
    public static void handleReconnection(ChannelTask task, Context context, long timestamp, int state) {
        SharedPreferences sp = prefsOf(task, context);
        // Each call adds one to the count, for example from 2 to 3, and the latest time and state
        // overwrite the previous ones.
        sp.edit().putInt("reconnect_count", sp.getInt("reconnect_count", 0) + 1)
                .putLong("last_reconnect_ts", timestamp)
                .putInt("last_reconnect_state", state).commit();
    }

    /** Counts a disconnection and records its time, retries, interval and reason. */
    public static void handleDisconnection(ChannelTask task, Context context, long timestamp, int retryCount, int interval, int state) {
        SharedPreferences sp = prefsOf(task, context);
        // Only the count accumulates; the time, retries, interval and state keep just the latest
        // disconnection.
        sp.edit().putInt("disconnect_count", sp.getInt("disconnect_count", 0) + 1)
                .putLong("last_disconnect_ts", timestamp)
                .putInt("last_retry_count", retryCount)
                .putInt("last_interval", interval)
                .putInt("last_disconnect_state", state).commit();
    }

    /** Records when the stats were last brought up to date. */
    public static void updateStats(ChannelTask task, Context context, long timestamp) {
        SharedPreferences sp = prefsOf(task, context);
        sp.edit().putLong("last_update_ts", timestamp).commit();
    }

    /** Counts a ping alarm. */
    public void handleAlarm(Context context) {
        SharedPreferences sp = prefsOf(this, context);
        sp.edit().putInt("alarm_count", sp.getInt("alarm_count", 0) + 1).commit();
    }
    // Kind 13: a Flutter basic message channel (messenger, name, codec, task queue); `target` is the
    // object a kind-13 task is read for elsewhere (PluginHandler.advancePage).
    public Object target;
    private io.flutter.plugin.common.BasicMessageChannel<Object> channel;

    public ChannelTask(io.flutter.plugin.common.BinaryMessenger messenger, String name, io.flutter.plugin.common.MessageCodec<Object> codec,
            io.flutter.plugin.common.BinaryMessenger.TaskQueue taskQueue, int kind) {
        this(kind);
        // Only this constructor creates the channel, so setMessageHandler and send work only on
        // instances built this way.
        this.channel = new io.flutter.plugin.common.BasicMessageChannel<>(messenger, name, codec, taskQueue);
    }

    public void setMessageHandler(io.flutter.plugin.common.BasicMessageChannel.MessageHandler<Object> handler) {
        channel.setMessageHandler(handler);
    }

    public void send(Object message, io.flutter.plugin.common.BasicMessageChannel.Reply<Object> reply) {
        channel.send(message, reply);
    }

    // Kind 12: the step after a reCAPTCHA-protected retry (key, auth state, action, the call's own step).
    public String key;
    public Object state;
    public Object action;
    public Object next;

    public ChannelTask(String key, app.auth.AuthUserState state, com.google.android.recaptcha.RecaptchaAction action,
                       Object next, int kind) {
        // Stores its inputs as given, with the state and action kept in Object fields.
        this(kind);
        this.key = key;
        this.state = state;
        this.action = action;
        this.next = next;
    }

    /** Kind 12: the retried call's outcome is the outcome. */
    @Override
    public Object then(com.google.android.gms.tasks.Task task) {
        // Returns the Task object it receives, not that task's result.
        return task;
    }
}

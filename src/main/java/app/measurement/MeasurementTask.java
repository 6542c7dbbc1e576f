/*
 * Packs one of three background jobs into a Runnable: each constructor fixes kind and stores its
 * inputs in the same generic fields, and run casts them back according to kind. Kinds 0 and 1 ask
 * the UploadDatabase's connected AppInstanceIdClient for user properties; kind 0 turns them into a
 * Bundle handed to a zzcu receiver, while kind 1 stores the raw list in an AtomicReference and
 * notifies a thread waiting on it. Kind 2 obtains a network Session for a URL, records the wait in
 * a RequestStatistic and has the RequestTask send its request.
 */
package app.measurement;

import android.os.Bundle;
import android.os.RemoteException;
import android.text.TextUtils;

import anet.channel.Session;
import anet.channel.SessionCenter;
import anet.channel.statist.RequestStatistic;
import anet.channel.util.HttpUrl;

import app.network.RequestTask;

import com.google.android.gms.internal.measurement.zzcu;

import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Runnable whose work is chosen by the constructor that built it.
 */
public final class MeasurementTask implements Runnable {

    /**
     * Chooses the branch of run; only 0, 1 and 2 are ever assigned, and any value other than 0 or
     * 1 falls to the session branch.
     */
    public final int kind;
    public final Object firstArg;
    public final Object secondArg;
    public final Object statistic;
    public final boolean flag;
    /**
     * The receiver for kind 0, the AtomicReference a caller waits on for kind 1, and the target
     * URL passed to resolveSession for kind 2.
     */
    public final Object holder;
    /**
     * The UploadDatabase supplying client and component for kinds 0 and 1, or the RequestTask for
     * kind 2.
     */
    public final Object owner;

    public MeasurementTask(UploadDatabase database, String firstArg, String secondArg, UploadBatch batch, boolean flag, zzcu receiver) {
        this.kind = 0;
        this.firstArg = firstArg;
        this.secondArg = secondArg;
        this.statistic = batch;
        this.flag = flag;
        this.holder = receiver;
        this.owner = database;
    }

    public MeasurementTask(UploadDatabase database, AtomicReference holder, String firstArg, String secondArg, UploadBatch batch, boolean flag) {
        this.kind = 1;
        this.holder = holder;
        this.firstArg = firstArg;
        this.secondArg = secondArg;
        this.statistic = batch;
        this.flag = flag;
        this.owner = database;
    }

    public MeasurementTask(RequestTask task, SessionCenter sessionCenter, HttpUrl url, RequestStatistic statistic, HttpUrl targetUrl, boolean flag) {
        this.kind = 2;
        this.owner = task;
        this.firstArg = sessionCenter;
        this.secondArg = url;
        this.statistic = statistic;
        this.holder = targetUrl;
        this.flag = flag;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0: {
                String secondArg = (String) this.secondArg;
                String firstArg = (String) this.firstArg;
                zzcu receiver = (zzcu) this.holder;
                UploadDatabase database = (UploadDatabase) this.owner;
                // Starts empty so the finally block has a bundle to send on every exit, including
                // the not-connected return and a RemoteException.
                Bundle bundle = new Bundle();
                try {
                    AppInstanceIdClient client = database.client;
                    AppMeasurementComponent component = (AppMeasurementComponent) database.component;
                    // Returning here still runs the finally block, so the receiver gets the empty
                    // bundle after the warning is logged.
                    if (client == null) {
                        EventTable eventTable = component.eventTable;
                        AppMeasurementComponent.checkEventTable(eventTable);
                        eventTable.logger.warn("Failed to get user properties; not connected to service", firstArg, secondArg);
                        return;
                    }
                    List properties = client.fetchUserProperties(firstArg, secondArg, this.flag, (UploadBatch) this.statistic);
                    Bundle result = new Bundle();
                    if (properties != null) {
                        Iterator iterator = properties.iterator();
                        while (iterator.hasNext()) {
                            BatchUploadResult property = (BatchUploadResult) iterator.next();
                            String stringValue = property.stringValue;
                            String name = property.name;
                            // Each property contributes one typed entry, preferring string over
                            // long over double; for example a property with a null string and a
                            // long of 5 becomes putLong(name, 5), and one with all three null is
                            // left out.
                            if (stringValue != null) {
                                result.putString(name, stringValue);
                            } else {
                                Long longValue = property.longValue;
                                if (longValue != null) {
                                    result.putLong(name, longValue.longValue());
                                } else {
                                    Double doubleValue = property.doubleValue;
                                    if (doubleValue != null) {
                                        result.putDouble(name, doubleValue.doubleValue());
                                    }
                                }
                            }
                        }
                    }
                    // The filled bundle is delivered even if releasing the client fails
                    bundle = result;
                    database.release();
                } catch (RemoteException e) {
                    EventTable eventTable = ((AppMeasurementComponent) database.component).eventTable;
                    AppMeasurementComponent.checkEventTable(eventTable);
                    eventTable.logger.warn("Failed to get user properties; remote exception", firstArg, e);
                } finally {
                    RemoteBundler remoteBundler = ((AppMeasurementComponent) database.component).remoteBundler;
                    AppMeasurementComponent.checkRemoteBundler(remoteBundler);
                    // Runs on success and failure alike, so the receiver is answered on every path
                    // through this branch.
                    remoteBundler.sendBundle(receiver, bundle);
                }
                return;
            }
            case 1: {
                AtomicReference reference = (AtomicReference) this.holder;
                // The lock is held while the reference is filled so that notify in finally, which
                // requires owning the monitor, wakes a caller waiting on the same object.
                synchronized (reference) {
                    try {
                        UploadDatabase database = (UploadDatabase) this.owner;
                        AppInstanceIdClient client = database.client;
                        if (client != null) {
                            if (TextUtils.isEmpty((CharSequence) null)) {
                                reference.set(client.fetchUserProperties((String) this.firstArg, (String) this.secondArg, this.flag, (UploadBatch) this.statistic));
                            } else {
                                reference.set(client.fetchUserPropertiesLegacy((String) null, (String) this.firstArg, (String) this.secondArg, this.flag));
                            }

                            database.release();
                        } else {
                            EventTable eventTable = ((AppMeasurementComponent) database.component).eventTable;
                            AppMeasurementComponent.checkEventTable(eventTable);
                            eventTable.logger.error("(legacy) Failed to get user properties; not connected to service", (Object) null, (String) this.firstArg, (String) this.secondArg);
                            // An empty list rather than null is stored on each failure path,
                            // giving the waiting caller a list as its result.
                            reference.set(Collections.EMPTY_LIST);
                        }
                    } catch (RemoteException e) {
                        EventTable eventTable = ((AppMeasurementComponent) ((UploadDatabase) this.owner).component).eventTable;
                        AppMeasurementComponent.checkEventTable(eventTable);
                        eventTable.logger.error("(legacy) Failed to get user properties; remote exception", (Object) null, (String) this.firstArg, e);
                        ((AtomicReference) this.holder).set(Collections.EMPTY_LIST);
                    } finally {
                        // notify wakes at most one waiting thread, and runs after the reference is
                        // set on both the success and failure paths.
                        reference.notify();
                    }
                }

                return;
            }
            default: {
                // connWaitTime is the wall-clock milliseconds spent in SessionCenter.get, which is
                // given 3000L as its last argument; for example a call started at 1000 and
                // returning at 1250 records 250.
                long startMillis = System.currentTimeMillis();
                Session session = ((SessionCenter) this.firstArg).get((HttpUrl) this.secondArg, anet.channel.entity.c_2.a, 3000L);
                ((RequestStatistic) this.statistic).connWaitTime = System.currentTimeMillis() - startMillis;
                ((RequestStatistic) this.statistic).spdyRequestSend = session != null;
                RequestTask task = (RequestTask) this.owner;
                Session resolved = task.resolveSession(session, (SessionCenter) this.firstArg, (HttpUrl) this.holder, this.flag);
                task = (RequestTask) this.owner;
                task.sendRequest(resolved, task.context.config.request);
            }
        }
    }
}

/*
 * Each call() dispatches on the integer a and treats b and c as that branch's two inputs, cast to
 * the types the branch expects, so a mismatched pair fails with ClassCastException only when
 * call() runs. Kind 0 queues a message intent and starts the app's messaging service, returning an
 * Integer status. Kinds 1 to 3 serialize an object into a byte array, and kind 4 fetches device
 * information. Kind 5 reads a URI's bytes and decodes a Bitmap, kind 6 runs a blocking job and
 * releases a latch, and any other kind loads an animation composition from an asset.
 */
package com.google.firebase.messaging;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.util.Log;

import animation.AnimationView;
import datasource.BitmapLoader;
import datasource.DataSource;
import datasource.DataSpec;
import datasource.StreamDataSource;
import io.sentry.J1_2;
import io.sentry.P_2;
import io.sentry.S0_2;
import io.sentry.android.core.SentryAndroidOptions;
import io.sentry.b1;
import app.bridge2.MultiPurposeHolder;
import com.airbnb.lottie.LottieCompositionFactory;
import work.BlockingCall;

import java.io.BufferedWriter;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.util.ArrayDeque;
import java.util.Arrays;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;

// Runs one of several unrelated jobs, selected by the kind passed to the constructor.
public final class g_2 implements Callable {
    /**
     * Values 0 through 6 select their own branch; every other value takes the default branch.
     */
    public final int a;
    public final Object b;
    public final Object c;

    public g_2(int kind, Object first, Object second) {
        this.a = kind;
        this.b = first;
        this.c = second;
    }

    @Override
    public final Object call() throws IOException {
        switch (this.a) {
            case 0:
                Context context = (Context) this.b;
                Intent messageIntent = (Intent) this.c;
                // The message intent goes onto the starter's deque d before any service start is
                // attempted, so it is already queued even if the start fails with one of the error
                // codes below.
                u_2 serviceStarter = u_2.M();
                if (Log.isLoggable("FirebaseMessaging", 3)) {
                    Log.d("FirebaseMessaging", "Starting service");
                }
                ((ArrayDeque) serviceStarter.d).offer(messageIntent);
                Intent serviceIntent = new Intent("com.google.firebase.MESSAGING_EVENT");
                serviceIntent.setPackage(context.getPackageName());
                String serviceClassName;
                // Resolve the app's own messaging service once and cache its class name.
                synchronized (serviceStarter) {
                    // A successful resolution is cached for good; when resolution fails a_5 stays
                    // null and the lookup is repeated on the next call.
                    if (serviceStarter.a_5 == null) {
                        ResolveInfo resolveInfo = context.getPackageManager().resolveService(serviceIntent, 0);
                        if (resolveInfo == null || resolveInfo.serviceInfo == null) {
                            Log.e("FirebaseMessaging", "Failed to resolve target intent service, skipping classname enforcement");
                        } else {
                            ServiceInfo serviceInfo = resolveInfo.serviceInfo;
                            if (!context.getPackageName().equals(serviceInfo.packageName) || serviceInfo.name == null) {
                                Log.e("FirebaseMessaging",
                                        "Error resolving target intent service, skipping classname enforcement. Resolved service was: "
                                        + serviceInfo.packageName + "/" + serviceInfo.name);
                            } else if (serviceInfo.name.startsWith(".")) {
                                serviceStarter.a_5 = context.getPackageName() + serviceInfo.name;
                            } else {
                                serviceStarter.a_5 = serviceInfo.name;
                            }
                        }
                    }
                    serviceClassName = (String) serviceStarter.a_5;
                }
                // Without a cached class name the intent is matched by action and package alone.
                if (serviceClassName != null) {
                    if (Log.isLoggable("FirebaseMessaging", 3)) {
                        Log.d("FirebaseMessaging", "Restricting intent to a specific service: ".concat(serviceClassName));
                    }
                    serviceIntent.setClassName(context.getPackageName(), serviceClassName);
                }
                // Status codes: -1 when a component was started, 404 when none was found, 401 on
                // SecurityException, 402 on IllegalStateException.
                int resultCode;
                try {
                    ComponentName componentName;
                    // When O(context) is true the start goes through D_2.c; otherwise startService
                    // is used directly and the missing-permission message is logged.
                    if (serviceStarter.O(context)) {
                        componentName = D_2.c(context, serviceIntent);
                    } else {
                        componentName = context.startService(serviceIntent);
                        Log.d("FirebaseMessaging", "Missing wake lock permission, service start may be delayed");
                    }
                    // Both start paths signal a missing target by returning null, which maps to
                    // 404.
                    if (componentName == null) {
                        Log.e("FirebaseMessaging", "Error while delivering the message: ServiceIntent not found.");
                        resultCode = 404;
                    } else {
                        resultCode = -1;
                    }
                } catch (SecurityException e) {
                    Log.e("FirebaseMessaging", "Error while delivering the message to the serviceIntent", e);
                    resultCode = 401;
                } catch (IllegalStateException e) {
                    com.google.android.gms.internal.firebase_auth_api.a_2.s("Failed to start service while in background: ",
                            e, "FirebaseMessaging");
                    resultCode = 402;
                }
                return resultCode;
            case 1:
                P_2 serializer = (P_2) this.b;
                J1_2 entry = (J1_2) this.c;
                // The entry is written as text in charset b1.d through the buffered writer, and
                // the bytes collected in the memory stream are returned.
                try (ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream(); BufferedWriter bufferedWriter = new BufferedWriter(new OutputStreamWriter(byteArrayOutputStream, b1.d))) {
                    serializer.d(entry, bufferedWriter);
                    return byteArrayOutputStream.toByteArray();
                }
            case 2:
                P_2 serializer2 = (P_2) this.b;
                S0_2 entry2 = (S0_2) this.c;
                // Same as kind 1, but for an S0_2 entry.
                try (ByteArrayOutputStream byteArrayOutputStream2 = new ByteArrayOutputStream(); BufferedWriter bufferedWriter2 = new BufferedWriter(new OutputStreamWriter(byteArrayOutputStream2, b1.d))) {
                    serializer2.d(entry2, bufferedWriter2);
                    return byteArrayOutputStream2.toByteArray();
                }
            case 3:
                P_2 serializer3 = (P_2) this.b;
                io.sentry.clientreport.b_2 clientReport = (io.sentry.clientreport.b_2) this.c;
                // Same as kind 1, but for a client report.
                try (ByteArrayOutputStream byteArrayOutputStream3 = new ByteArrayOutputStream(); BufferedWriter bufferedWriter3 = new BufferedWriter(new OutputStreamWriter(byteArrayOutputStream3, b1.d))) {
                    serializer3.d(clientReport, bufferedWriter3);
                    return byteArrayOutputStream3.toByteArray();
                }
            case 4:
                io.sentry.android.core.B_2 sentryComponent = (io.sentry.android.core.B_2) this.b;
                SentryAndroidOptions sentryAndroidOptions = (SentryAndroidOptions) this.c;
                // The device information object is obtained from the component's field a together
                // with the options.
                return io.sentry.android.core.DeviceInfoUtil.getInstance(sentryComponent.a, sentryAndroidOptions);
            case 5:
                BitmapLoader bitmapLoader = (BitmapLoader) this.b;
                Uri uri = (Uri) this.c;
                // A fresh data source is created on each call and closed on both the success and
                // the failure paths.
                DataSource dataSource = bitmapLoader.dataSourceFactory.createDataSource();
                BitmapFactory.Options options = bitmapLoader.options;
                StreamDataSource streamSource;
                Bitmap bitmap;
                try {
                    // The spec opens the URI from position 0.
                    DataSpec dataSpec = new DataSpec(uri, 0, -1);
                    streamSource = (StreamDataSource) dataSource;
                    streamSource.open(dataSpec);
                    // Read the whole stream, doubling the buffer whenever it is full.
                    byte[] buffer = new byte[1024];
                    int bytesRead = 0;
                    int totalRead = 0;
                    // Reads continue until read returns -1, and the buffer grows only when it is
                    // full, e.g. for a 1500-byte stream: 1024 bytes fill the buffer, it doubles to
                    // 2048, 476 more arrive, then -1 ends the loop with totalRead 1500.
                    while (bytesRead != -1) {
                        if (totalRead == buffer.length) {
                            buffer = Arrays.copyOf(buffer, buffer.length * 2);
                        }
                        bytesRead = streamSource.read(buffer, totalRead, buffer.length - totalRead);
                        if (bytesRead != -1) {
                            totalRead += bytesRead;
                        }
                    }
                    // Trims the buffer to the bytes actually read, so the decoder never sees the
                    // unused tail.
                    byte[] data = Arrays.copyOf(buffer, totalRead);
                    // BitmapFactory returns null for data it cannot decode, so the result of this
                    // branch may be null.
                    bitmap = BitmapFactory.decodeByteArray(data, 0, data.length, options);
                } catch (Throwable th) {
                    ((StreamDataSource) dataSource).close();
                    throw th;
                }
                streamSource.close();
                return bitmap;
            case 6:
                MultiPurposeHolder holder = (MultiPurposeHolder) this.b;
                BlockingCall job = (BlockingCall) this.c;
                // The latch may be null, in which case no waiter is signalled.
                CountDownLatch latch = (CountDownLatch) holder.latch;
                try {
                    // If the job throws, holder.result is left unassigned and the exception
                    // propagates after the finally block.
                    holder.result = job.call();
                } finally {
                    // Counting down in finally releases a waiting thread even when the job fails,
                    // so it is never left blocked.
                    if (latch != null) {
                        latch.countDown();
                    }
                }
                // The job's result reaches the caller through holder.result, not through this
                // return value.
                return null;
            default:
                AnimationView view = (AnimationView) this.b;
                String name = (String) this.c;
                // view.enabled chooses between the two-argument load and the three-argument load
                // with null; either way the asset named by c is loaded synchronously on the
                // calling thread.
                return view.enabled ? LottieCompositionFactory.fromAssetSync(view.getContext(), name) : LottieCompositionFactory.fromAssetSync(view.getContext(), name, null);
        }
    }
}

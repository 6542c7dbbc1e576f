/*
 * Runnable that carries four untyped values plus a mode, and runs one of four callback jobs on
 * whatever thread executes it. Mode 0 hands an upload result to the upload task's listener. Mode 1
 * stops a measurement service for a start id and completes its wakeful intent. Mode 2 checks a
 * log-retrieval request from the market caller, compresses logs, exposes them as a Uri and reports
 * the outcome to a remote callback. Any other mode updates batched passthrough-wake counters in
 * shared preferences, and the meaning of each slot depends on the mode.
 */
package app.measurement;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.RemoteException;
import android.text.TextUtils;

import com.xiaomi.push.service.UploadLogSDKService;
import com.xiaomi.push.service.logupload.LogUploadFileProvider;

import device.UploadLogCallback;
import device.UploadLogCallbackProxy;
import logging.Logger;
import app.util3.PrefsWriter;
import services.ServiceHelper;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public final class CallbackTask implements Runnable {
    /**
     * Selects the branch in run; the dedicated constructors fix 0 or 2, and the generic
     * constructor lets callers pick 1 or any other value.
     */
    public final int mode;
    /**
     * The slots below are recast in run per mode: target is the upload task, service helper,
     * request bundle or Context, and code is a status, start id, caller id or wake status.
     */
    public final Object target;
    public final int code;
    public final Object payload;
    public final Object extra;

    /**
     * Generic constructor for the other modes; if a mode is paired with slot values of the wrong
     * types, the mistake only shows up as a ClassCastException when run casts the slots.
     */
    public CallbackTask(Object target, int code, Object payload, Object extra, int mode) {
        this.mode = mode;
        this.target = target;
        this.code = code;
        this.payload = payload;
        this.extra = extra;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                UploadTask uploadTask = (UploadTask) this.target;
                int statusCode = this.code;
                Exception exception = (Exception) this.payload;
                byte[] responseBody = (byte[]) this.extra;
                ((UploadStatusListener) uploadTask.listener).onResult(statusCode, exception, responseBody);
                return;
            case 1:
                ServiceHelper serviceHelper = (ServiceHelper) this.target;
                int startId = this.code;
                MeasurementLogger requestLogger = (MeasurementLogger) this.payload;
                Intent intent = (Intent) this.extra;
                Object service = serviceHelper.service;
                ServiceCallbacks callbacks = (ServiceCallbacks) service;
                // Only when stopWithStartId returns true is this treated as the last pending
                // request, so the wakeful intent is completed; otherwise nothing more happens.
                if (callbacks.stopWithStartId(startId)) {
                    requestLogger.verbose.logValue(Integer.valueOf(startId), "Local AppMeasurementService processed last upload request. StartId");
                    MeasurementLogger serviceLogger = HintType.getInstance((Service) service, null, null).logger;
                    HintType.checkActive(serviceLogger);
                    serviceLogger.verbose.logMessage("Completed wakeful intent.");
                    callbacks.completeWakefulIntent(intent);
                    return;
                }
                return;
            case 2:
                final com.xiaomi.push.service.d_2 logHandler = (com.xiaomi.push.service.d_2) this.extra;
                final UploadLogSDKService uploadLogSDKService = logHandler.a;
                Bundle bundle = (Bundle) this.target;
                final UploadLogCallback callback = (UploadLogCallback) this.payload;
                int callerId = this.code;
                int serviceState = UploadLogSDKService.d;
                try {
                    // The caller check comes first, so a caller that is not the market gets result
                    // 302 without the bundle or logs being touched.
                    if (PrefsWriter.isMarketCaller(callerId, uploadLogSDKService)) {
                        if (callback == null) {
                            Logger.logInfo("UploadLogSDKService", "callback is null when reportStatus");
                        } else {
                            try {
                                ((UploadLogCallbackProxy) callback).reportStatus(3002);
                            } catch (RemoteException e) {
                                Logger.logWarn("UploadLogSDKService", "report status failed: " + e.getMessage());
                            }
                        }
                        if (bundle == null) {
                            Logger.logInfo("UploadLogSDKService", "bundle is null when handleGetCompressedLogUri.");
                            // Each failure exit calls a on the service with the callback, a null
                            // Uri and a result code; a missing bundle gives 301.
                            uploadLogSDKService.a(callback, null, 301);
                            return;
                        }
                        String retrievalId = bundle.getString("retrievalId");
                        long timestamp = bundle.getLong("timestamp", 0L);
                        // Absent keys fall back to timestamp 0, which the check below rejects, and
                        // to a size limit of 5242880.
                        long maxFileSize = bundle.getLong("maxFileSize", 5242880L);
                        if (TextUtils.isEmpty(retrievalId) || timestamp <= 0) {
                            Logger.logInfo("UploadLogSDKService", "retrievalId or timestamp is invalid when handleGetCompressedLogUri.");
                            uploadLogSDKService.a(callback, null, 301);
                            return;
                        }
                        // A null result means compression failed, and the error code is then read
                        // from field b of the same object and passed on.
                        File compressedLog = uploadLogSDKService.a.c(retrievalId, timestamp, maxFileSize, callback);
                        if (compressedLog == null) {
                            int errorCode = uploadLogSDKService.a.b;
                            Logger.logInfo("UploadLogSDKService", "compress logs failed, errorCode: " + errorCode);
                            uploadLogSDKService.a(callback, null, errorCode);
                            return;
                        }
                        Uri logUri = null;
                        try {
                            logUri = LogUploadFileProvider.a(uploadLogSDKService, compressedLog);
                        } catch (Exception e) {
                            Logger.logWarn("UploadLogSDKService", "getUriForFile failed: " + e.getMessage());
                        }
                        // Both an exception from the provider and a null Uri end with code 306.
                        if (logUri == null) {
                            Logger.logInfo("UploadLogSDKService", "get uri failed when handleGetCompressedLogUri.");
                            uploadLogSDKService.a(callback, null, 306);
                            return;
                        }
                        try {
                            // A failed grant is only logged, and the Uri is still reported with
                            // code 0.
                            uploadLogSDKService.grantUriPermission("com.xiaomi.market", logUri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        } catch (Exception e) {
                            Logger.logWarn("UploadLogSDKService", "grant permission failed: " + e.getMessage());
                        }
                        // Success path: the Uri is reported with code 0 after the read grant to
                        // com.xiaomi.market.
                        uploadLogSDKService.a(callback, logUri, 0);
                        return;
                    }
                    Logger.logInfo("UploadLogSDKService", "Caller is not market when handleGetCompressedLogUri.");
                    uploadLogSDKService.a(callback, null, 302);
                    return;
                } catch (Exception e) {
                    Logger.logWarn("UploadLogSDKService", "handleGetCompressedLogUri exception: " + e.getMessage());
                    uploadLogSDKService.a(callback, null, 306);
                    return;
                }
            default:
                try {
                    // The four stored values are read, updated and written back while the lock on
                    // U_2.d is held, so tasks that lock on it cannot interleave and lose counts.
                    synchronized (com.xiaomi.push.service.U_2.d) {
                        SharedPreferences sharedPreferences = ((Context) this.target).getSharedPreferences("passthrough_wake", 0);
                        int successCount = sharedPreferences.getInt("success_count", 0);
                        String successIds = sharedPreferences.getString("success_msg_ids", "");
                        String notSureIds = sharedPreferences.getString("not_sure_msg_ids", "");
                        int notSureCount = sharedPreferences.getInt("not_sure_count", 0);
                        int status = this.code;
                        // Status -1 skips batching: the stored entries go to U_2.m at once, the
                        // failing package and message id are added to the returned map when an id
                        // is present, and the store is cleared.
                        if (status == -1) {
                            HashMap stats = com.xiaomi.push.service.U_2.m((Context) this.target, successIds, notSureIds, successCount, notSureCount);
                            String failedPackage = (String) this.payload;
                            String failedMessageId = (String) this.extra;
                            if (failedMessageId != null) {
                                stats.put("failed_pkg", failedPackage);
                                stats.put("failed_permission", 2);
                                stats.put("f_msg_id", failedMessageId);
                            }
                            sharedPreferences.edit().clear().apply();
                        } else if (successCount + notSureCount + 1 >= 20) {
                            // Enough entries collected: report them and start over.
                            if (status == 1) {
                                // For example, 12 success and 7 not-sure entries plus this one
                                // reach 20, so this id is appended, everything goes to U_2.m and
                                // the store is emptied; a status other than 1 or 0 is not appended
                                // here.
                                successCount++;
                                successIds = successIds + ((String) this.extra) + ";";
                            } else if (status == 0) {
                                notSureCount++;
                                notSureIds = notSureIds + ((String) this.extra) + ";";
                            }
                            com.xiaomi.push.service.U_2.m((Context) this.target, successIds, notSureIds, successCount, notSureCount);
                            sharedPreferences.edit().clear().apply();
                        } else {
                            // Below the threshold the id is only appended, followed by a
                            // semicolon, and any status other than 1 counts as not sure.
                            if (status == 1) {
                                successCount++;
                                successIds = successIds + ((String) this.extra) + ";";
                            } else {
                                notSureCount++;
                                notSureIds = notSureIds + ((String) this.extra) + ";";
                            }
                            sharedPreferences.edit().putString("success_msg_ids", successIds).putString("not_sure_msg_ids", notSureIds).putInt("success_count", successCount).putInt("not_sure_count", notSureCount).apply();
                        }
                    }
                    return;
                } catch (Throwable t) {
                    Logger.logError("PAT-Track", "Failed to record pass through awake data:", t);
                    return;
                }
        }
    }

    /**
     * Upload-result constructor: fixes mode 0 and puts status, exception and body into code,
     * payload and extra.
     */
    public CallbackTask(UploadTask uploadTask, int statusCode, Exception exception, byte[] responseBody, Map headers) {
        this.mode = 0;
        this.target = uploadTask;
        this.code = statusCode;
        this.payload = exception;
        this.extra = responseBody;
    }

    /**
     * Log-retrieval constructor: fixes mode 2 and puts the handler in extra, the request bundle in
     * target, the remote callback in payload and the caller id in code.
     */
    public CallbackTask(com.xiaomi.push.service.d_2 logHandler, Bundle bundle, UploadLogCallback callback, int callerId) {
        this.mode = 2;
        this.extra = logHandler;
        this.target = bundle;
        this.payload = callback;
        this.code = callerId;
    }
}

/*
 * Click handler for BorderPanelView, with the action chosen by $r8$classId. Id 0 closes the panel.
 * Id 1 shares the photo at firstVisiblePosition through the system chooser. Any other id asks for
 * confirmation before deleting that photo. Both photo actions do nothing when the position is
 * outside items, because getOrNull returns null there.
 */
package app.camera3;

import app.camera.LocaleUtil;
import app.camera.XtAiPhotoRecord;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;

import app.log.AppLog;

import app.util.DeviceUtils;

import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;

import java.io.File;
import java.util.List;
import java.util.Set;

import kotlin.jvm.functions.Function0;

public final class PhotoActionClick implements View.OnClickListener {
    public final /* synthetic */ int $r8$classId;
    public final /* synthetic */ BorderPanelView this$0;

    public /* synthetic */ PhotoActionClick(BorderPanelView borderPanelView, int i) {
        this.$r8$classId = i;
        this.this$0 = borderPanelView;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = this.$r8$classId;
        final BorderPanelView borderPanelView = this.this$0;
        switch (i) {
            case 0:
                Function0 action = borderPanelView.onClose;
                if (action != null) {
                    action.invoke();
                    return;
                }
                return;
            case 1:
                List items = borderPanelView.items;
                // firstVisiblePosition is read at click time, so the action targets the photo on
                // screen now.
                Object orNull = CollectionsKt.getOrNull(items, borderPanelView.firstVisiblePosition);
                if (orNull != null) {
                    XtAiPhotoRecord photoRecord = (XtAiPhotoRecord) orNull;
                    final File file = photoRecord.getFile();
                    Object result;
                    try {
                        // Checking that the file exists and is readable before building the Uri
                        // sends a missing file to the same error dialog as any other failure.
                        if (!file.isFile() || !file.canRead()) {
                            throw new IllegalStateException("Photo unavailable");
                        }
                        // The FileProvider authority is the app's package name plus a fixed
                        // suffix. It must match a provider the app declares, or getUriForFile
                        // throws, which is caught below.
                        Uri uriForFile = FileProvider.getUriForFile(borderPanelView.getContext(), borderPanelView.getContext().getPackageName() + ".xt_ai_camera.photos", file);
                        Intent intent = new Intent("android.intent.action.SEND");
                        intent.setType("image/jpeg");
                        intent.putExtra("android.intent.extra.STREAM", uriForFile);
                        // ClipData carries the Uri so that the read grant from flag 1
                        // (FLAG_GRANT_READ_URI_PERMISSION) also reaches the app picked in the
                        // chooser.
                        intent.setClipData(ClipData.newUri(borderPanelView.getContext().getContentResolver(), "Photo", uriForFile));
                        intent.addFlags(1);
                        // Unwrap the context until an Activity is found.
                        Context context;
                        Context baseContext;
                        // The loop walks base contexts until it finds an Activity. It stops when a
                        // wrapper returns itself, which would otherwise loop forever. For a
                        // non-wrapper context it ends at once.
                        for (context = borderPanelView.getContext(); context instanceof ContextWrapper
                                && !(context instanceof Activity); context = baseContext) {
                            baseContext = ((ContextWrapper) context).getBaseContext();
                            if (baseContext == context) {
                                break;
                            }
                        }
                        Intent createChooser = Intent.createChooser(intent, null);
                        if (!(context instanceof Activity)) {
                            // 268435456 is FLAG_ACTIVITY_NEW_TASK, which startActivity requires
                            // when the context is not an Activity.
                            createChooser.addFlags(268435456);
                        }
                        context.startActivity(createChooser);
                        AppLog.info("Camera", "photoShare chooser_opened");
                        result = Unit.INSTANCE;
                    } catch (Throwable th) {
                        // Every Throwable from the share steps becomes a failure result, so a bad
                        // file, a bad authority, or no matching app all end in one path.
                        result = DeviceUtils.wrapFailure(th);
                    }
                    Throwable error = app.result.Result.exceptionOrNull(result);
                    if (error != null) {
                        Set tags = AppLog.tags;
                        // Only the exception's class name is logged, not its message.
                        AppLog.error("Camera", "photoShare failed type=" + error.getClass().getSimpleName());
                        AlertDialog.Builder alertBuilder = new AlertDialog.Builder(borderPanelView.getContext(), 2131755439);
                        boolean isChinese = LocaleUtil.isChinese;
                        // The dialog texts are chosen by LocaleUtil.isChinese, with English
                        // otherwise.
                        String message = isChinese ? "\u6682\u65f6\u65e0\u6cd5\u5206\u4eab\u7167\u7247" : "Unable to share photo";
                        alertBuilder.setTitle(message);
                        alertBuilder.setPositiveButton(isChinese ? "\u77e5\u9053\u4e86" : "OK", null);
                        alertBuilder.create().show();
                        return;
                    }
                    return;
                }
                return;
            default:
                List items2 = borderPanelView.items;
                Object orNull2 = CollectionsKt.getOrNull(items2, borderPanelView.firstVisiblePosition);
                if (orNull2 != null) {
                    final XtAiPhotoRecord photoRecord2 = (XtAiPhotoRecord) orNull2;
                    AlertDialog.Builder alertBuilder2 = new AlertDialog.Builder(borderPanelView.getContext(), 2131755439);
                    boolean isChinese2 = LocaleUtil.isChinese;
                    alertBuilder2.setTitle(isChinese2 ? "\u5220\u9664\u7167\u7247\uff1f" : "Delete photo?");
                    alertBuilder2.setMessage(isChinese2
                            ? "\u7167\u7247\u5c06\u4ece AI \u76f8\u518c\u4e2d\u79fb\u9664\uff0c\u7cfb\u7edf\u76f8\u518c\u4e2d\u7684\u7167\u7247\u4f1a\u4fdd\u7559\u3002"
                            : "The photo will be removed from AI Camera but kept in Photos.");
                    alertBuilder2.setNegativeButton(isChinese2 ? "\u53d6\u6d88" : "Cancel", null);
                    // The negative button has a null listener and only closes the dialog. The
                    // delete itself is left to DeleteConfirmListener with the panel and the record
                    // captured now.
                    alertBuilder2.setPositiveButton(isChinese2 ? "\u5220\u9664" : "Delete", new DeleteConfirmListener(borderPanelView, photoRecord2));
                    AlertDialog create = alertBuilder2.create();
                    create.show();
                    // getButton returns the button only after show(), so the colour must be set
                    // after show().
                    create.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(-38559);
                    return;
                }
                return;
        }
    }
}

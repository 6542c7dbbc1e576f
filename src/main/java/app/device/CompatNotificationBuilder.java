/*
 * Extends Notification.Builder so that build() first calls the prepareBuild hook, which is empty
 * here and can be overridden by subclasses. It keeps the constructor's context for resource
 * lookups. Its helpers pass extras and custom content views to the base builder, set the accent
 * color from a color string, and resolve resource ids by name.
 */
package app.device;

import android.app.Notification;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.RemoteViews;

import app.logging.Logger;

public class CompatNotificationBuilder extends Notification.Builder {
    /**
     * getResourceId returns 0 when this context is null.
     */
    public final Context context;

    public CompatNotificationBuilder(Context context) {
        super(context);
        this.context = context;
    }

    @Override // android.app.Notification.Builder
    public final Notification.Builder addExtras(Bundle bundle) {
        // Returns this builder, so chained calls stay typed as this subclass.
        super.addExtras(bundle);
        return this;
    }

    @Override // android.app.Notification.Builder
    public final Notification.Builder setCustomContentView(RemoteViews remoteViews) {
        super.setCustomContentView(remoteViews);
        return this;
    }

    @Override // android.app.Notification.Builder
    public final Notification build() {
        // The hook runs before the base builder assembles the Notification, so settings it applies
        // appear in the result.
        prepareBuild();
        return super.build();
    }

    public void prepareBuild() {
    }

    public final void addExtrasCompat(Bundle bundle) {
        super.addExtras(bundle);
    }

    public final void setContentViewCompat(RemoteViews remoteViews) {
        super.setCustomContentView(remoteViews);
    }

    public final void setColorHex(String color) {
        // Null or empty strings are ignored; a string that Color.parseColor rejects throws
        // IllegalArgumentException, which is caught and logged like a failed reflective call.
        if (!TextUtils.isEmpty(color)) {
            try {
                // setColor is invoked by name through ReflectionHelper with the parsed ARGB int;
                // "#FF0000" parses to 0xFFFF0000.
                ReflectionHelper.invokeMethod(this, "setColor", Color.parseColor(color));
            } catch (Exception e) {
                Logger.log("fail to set color. " + e);
            }
        }
    }

    public final int getResourceId(String res, String type, String packageName) {
        if (!TextUtils.isEmpty(res)) {
            Context context = this.context;
            if (context == null) {
                return 0;
            }
            if (TextUtils.equals(packageName, "com.xiaomi.xmsf")) {
                // initialises the shared flag on first use
                if (ChannelResolver.cachedFlag == null) {
                    ChannelResolver.cachedFlag = Boolean.FALSE;
                }
                ChannelResolver.cachedFlag.getClass();
            }
            // Looks up the id by name, type and package in this context's resources; getIdentifier
            // gives 0 when nothing matches, the same value returned for an empty name.
            return this.context.getResources().getIdentifier(res, type, packageName);
        }
        return 0;
    }
}

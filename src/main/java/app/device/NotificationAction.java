/*
 * A mutable record filled in field by field; extra is an untyped map of further values.
 */
package app.device;

import java.util.HashMap;

/** A notification-type action the push service reports. */
public final class NotificationAction {
    public String type;
    public String id;
    public String appId;
    public String packageName;
    public HashMap extra;
}

// Stand-in for a Xiaomi push notification message.
package device;

public class PushNotification {
}

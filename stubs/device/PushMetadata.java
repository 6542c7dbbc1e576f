// Stand-in for Xiaomi push message metadata.
package device;

public class PushMetadata {
}

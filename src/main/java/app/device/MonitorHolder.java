/*
 * Holds one shared static ChannelTask, built with argument 5.
 */
package app.device;

public abstract class MonitorHolder {
     public static final ChannelTask monitor = new ChannelTask(5);
}

// Stands in for a renamed startable config provider.
package config;

public class ConfigProvider {
    public static int count;
    public boolean started;

    public void start() {
        started = true;
    }

    public void stop() {
        started = false;
    }
}

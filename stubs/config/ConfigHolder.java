// Stands in for a renamed config-provider holder.
package config;

public class ConfigHolder {
    public Object provider;
}

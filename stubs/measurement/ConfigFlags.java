// Stands in for Firebase Analytics' config flags (renamed measurement).
package measurement;

public final class ConfigFlags {
    public static final ConfigFlag SGTM_UPLOAD = new ConfigFlag(Boolean.FALSE);
    public static final ConfigFlag SGTM_UPLOAD_LATENCY = new ConfigFlag(5000L);
    public static final ConfigFlag TRIGGER_URI_MAX_AGE = new ConfigFlag(86400000L);
    public static final ConfigFlag UPLOAD_DELAY = new ConfigFlag(1000L);
}

// Stands in for Firebase Analytics' config (renamed measurement).
package measurement;

public class MeasurementConfig {
    public UploadEnvironment environment;
    public Object source;

    public boolean isAlarmSuppressed() {
        return false;
    }

    public boolean isEnabled(String appId, ConfigFlag flag) {
        return Boolean.TRUE.equals(flag.get(null));
    }

    public long getLong(String appId, ConfigFlag flag) {
        return ((Long) flag.get(null)).longValue();
    }
}

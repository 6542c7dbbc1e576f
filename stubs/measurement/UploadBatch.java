// Stands in for Firebase Analytics' per-app upload data (renamed measurement).
package measurement;

public class UploadBatch {
    public String appId;
    public String appKey;
    public String consentSettings;

    public UploadBatch(String appId) {
        this.appId = appId;
    }
}

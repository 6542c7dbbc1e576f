// Stands in for Firebase Analytics' upload preferences (renamed measurement).
package measurement;

import app.dispatch.ServerError;

public class UploadPrefs {
    public final UploadController owner;
    public final ServerError initTime = new ServerError();

    public UploadPrefs(UploadController owner) {
        this.owner = owner;
    }

    public void initialize() {
        owner.componentsInitialized++;
    }
}

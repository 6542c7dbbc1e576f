// Stands in for the shortened Google datatransport TransportContext: the item an upload retry is for.
package model;

public final class UploadItem {
    public final String backendName;

    public UploadItem(String backendName) {
        this.backendName = backendName;
    }
}

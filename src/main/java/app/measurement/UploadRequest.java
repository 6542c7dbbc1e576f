/*
 * Describes one log upload request by retrieval id, file name and timestamp, with an optional
 * compression flag and size limit.
 */
package app.measurement;

public final class UploadRequest {
    public final String retrievalId;
    public final String fileName;
    public final long timestamp;
    /**
     * The only mutable field; it starts false and is left for callers to set.
     */
    public boolean uploaded;
    public final boolean compressed;
    public final long maxSize;

    public UploadRequest(String retrievalId, String fileName, long timestamp, boolean compressed, long maxSize) {
        this.retrievalId = retrievalId;
        this.fileName = fileName;
        this.timestamp = timestamp;
        this.uploaded = false;
        this.compressed = compressed;
        this.maxSize = maxSize;
    }

    /**
     * Defaults to uncompressed with a maxSize of 0.
     */
    public UploadRequest(String retrievalId, String fileName, long timestamp) {
        this(retrievalId, fileName, timestamp, false, 0L);
    }
}

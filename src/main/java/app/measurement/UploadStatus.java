/*
 * Four upload outcomes, each with a fixed integer value from 0 to 3.
 */
package app.measurement;

public enum UploadStatus {
    UNKNOWN(0),
    SUCCESS(1),
    FAILURE(2),
    BACKOFF(3);

    public final int value;

    UploadStatus(int value) {
        this.value = value;
    }
}
